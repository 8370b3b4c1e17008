/*
 * Supplies title bar backgrounds that prefer the theme's borderless selectable-item ripple and
 * fall back to the base style's drawables when the theme lacks that attribute. Both background
 * getters resolve the attribute again on every call, so no state is kept between calls.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public class BorderlessTitleBarStyle extends BaseTitleBarStyle {

    @Override
    public Drawable getDefaultBackground(Context context) {
        // A non-null theme ripple overrides the base default; otherwise the base style decides.
        Drawable borderlessBackground = getBorderlessBackground(context);
        if (borderlessBackground != null) {
            return borderlessBackground;
        }
        return super.getDefaultBackground(context);
    }

    @Override
    public Drawable getBackgroundDrawable(Context context) {
        Drawable borderlessBackground = getBorderlessBackground(context);
        if (borderlessBackground != null) {
            return borderlessBackground;
        }
        return super.getBackgroundDrawable(context);
    }

    // Theme's borderless ripple background, or null if the theme does not define one.
    public Drawable getBorderlessBackground(Context context) {
        TypedValue typedValue = new TypedValue();
        // Passing true follows attribute references, so resourceId names the final drawable
        // resource rather than another attribute.
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValue, true)) {
            return com.hjq.bar.TitleBarSupport.getDrawable(context, typedValue.resourceId);
        }
        return null;
    }
}
