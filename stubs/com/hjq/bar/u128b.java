/* Stand-in for the title-bar library's support helper (not served), under the name its callers use. */
package com.hjq.bar;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class u128b {

    /** The drawable resource id, as the context's theme resolves it. */
    public static Drawable Ⴄ(Context context, int id) {
        return context.getDrawable(id);
    }
}
