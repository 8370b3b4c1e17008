/* Stand-in for the title-bar library's base style (not served): a white bar, children pressed grey. */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class BaseTitleBarStyle {

    /** Background of the bar itself. */
    public Drawable getDefaultBackground(Context context) {
        return new ColorDrawable(Color.WHITE);
    }

    /** Background of the bar's buttons: grey while pressed, clear otherwise. */
    public Drawable getBackgroundDrawable(Context context) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0x1F000000));
        drawable.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        return drawable;
    }
}
