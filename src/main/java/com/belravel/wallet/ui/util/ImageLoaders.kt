/*
 * Two ImageLoader implementations that load a URL or a drawable resource into an ImageView through
 * Picasso or Glide; ImageLoadingLibrary names these two choices.
 */
package com.belravel.wallet.ui.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.squareup.picasso.Picasso

/** The image libraries that ImageLoader can load through. */
enum class ImageLoadingLibrary { PICASSO, GLIDE }

object PicassoLoader : ImageLoader {
    /**
     * Picasso uses its process-wide instance, so context goes unused here.
     */
    override fun loadImageFromUrl(context: Context, icon: String?, target: ImageView) {
        Picasso.get().load(icon).into(target)
    }

    override fun loadImageFromDrawable(context: Context, drawableId: Int, imageView: ImageView) {
        Picasso.get().load(drawableId).into(imageView)
    }
}

object GlideLoader : ImageLoader {
    override fun loadImageFromUrl(context: Context, icon: String?, target: ImageView) {
        // Glide ties the request to the given context's lifecycle.
        Glide.with(context).load(icon).into(target)
    }

    override fun loadImageFromDrawable(context: Context, drawableId: Int, imageView: ImageView) {
        Glide.with(context).load(drawableId).into(imageView)
    }
}
