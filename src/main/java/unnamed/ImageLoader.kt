/*
 * Loads pictures into views by passing each URL straight to Glide.
 */
package unnamed

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/** Loads pictures by URL into image views (Glide). */
object ImageLoader {

    @JvmStatic
    fun loadImage(context: Context?, url: String?, view: ImageView) {
        // A null context returns without loading anything, and the view keeps what it showed.
        Glide.with(context ?: return).load(url).into(view)
    }

    @JvmStatic
    fun loadCircleUrl(context: Context?, url: String?, view: ImageView) {
        // Crops the picture to a circle.
        Glide.with(context ?: return).load(url).apply(RequestOptions.circleCropTransform()).into(view)
    }
}
