/*
 * Lets layouts bind an image URL to an ImageView through the imageUrl attribute, loading the image
 * with Picasso.
 */
package cn.com.garmerio.psr_pda.utils

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import cn.com.garmerio.psr_pda.R
import com.squareup.picasso.Picasso

object ImageBindingAdapter {
    @BindingAdapter("imageUrl")
    @JvmStatic
    fun loadImage(view: ImageView, url: String?) {
        // Null or empty URLs show the fallback drawable directly; the same drawable is also
        // Picasso's placeholder and error image.
        if (url.isNullOrEmpty()) {
            view.setImageResource(R.drawable.ic_restaurant)
        } else {
            Picasso.get()
                .load(url)
                .placeholder(R.drawable.ic_restaurant)
                .error(R.drawable.ic_restaurant)
                .into(view)
        }
    }
}
