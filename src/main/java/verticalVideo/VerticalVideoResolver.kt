/*
 * Maps the VERTICAL_VIDEO feature key to an Intent for the activity class given at construction,
 * ignoring the rest of the link.
 */
package verticalVideo

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.belravel.common.integration.util.URLResolver

/**
 * yc://feature/VERTICAL_VIDEO opens the given vertical video screen.
 */
class VerticalVideoResolver(private val activityClass: Class<*>) : URLResolver.FeatureResolver {
    override fun getFeatureKey() = "VERTICAL_VIDEO"

    override fun resolve(context: Context, url: Uri): Intent = Intent(context, activityClass)
}
