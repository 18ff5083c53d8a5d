package com.belravel.wallet.ui.util

import android.content.Context
import android.widget.ImageView

/**
 * Interface that defines methods which can be used to load images into ImageViews
 */
interface ImageLoader {

    /**
     * Load an image from a URL into the imageview
     */
    fun loadImageFromUrl(context: Context, icon: String?, target: ImageView)

    /**
     * Load an image from a drawable into the imageview
     */
    fun loadImageFromDrawable(context: Context, drawableId: Int, imageView: ImageView)

    companion object {
        /**
         * Return an instance of the library to use to load images
         * Defaults to Picasso
         */
        fun getInstance(
            imageLoadingLibrary: ImageLoadingLibrary = ImageLoadingLibrary.PICASSO
        ): ImageLoader {
            // The when has no else, so adding an ImageLoadingLibrary value stops compilation until
            // a loader is returned for it here.
            return when (imageLoadingLibrary) {
                ImageLoadingLibrary.PICASSO -> PicassoLoader
                ImageLoadingLibrary.GLIDE -> GlideLoader
            }
        }
    }
}
