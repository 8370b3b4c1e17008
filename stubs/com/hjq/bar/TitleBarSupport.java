/* Stand-in for the title-bar library's support helper (not served), its drawable lookup. */
package com.hjq.bar;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class TitleBarSupport {

    /** The drawable resource id, as the context's theme resolves it. */
    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
