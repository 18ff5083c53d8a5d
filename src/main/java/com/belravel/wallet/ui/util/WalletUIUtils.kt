package com.belravel.wallet.ui.util

import android.content.Context
import android.content.res.Resources
import android.view.View
import com.google.android.gms.common.util.DeviceProperties
import com.belravel.wallet.ui.R
import java.math.BigDecimal
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Date
import java.util.Locale

//Adds extension methods to facilitate setting view.visibility

fun View.showView() = run { visibility = View.VISIBLE }
fun View.hideView() = run { visibility = View.GONE }
fun View.setViewInvisible() = run { visibility = View.INVISIBLE }
// The same, called as plain functions
@JvmName("showViewOf") fun showView(view: View) = view.showView()
@JvmName("hideViewOf") fun hideView(view: View) = view.hideView()
@JvmName("setViewInvisibleOf") fun setViewInvisible(view: View) = view.setViewInvisible()

// Converts dp to pixels using the system display density
fun convertDpToPixels(dp: Int): Int = Resources.getSystem().displayMetrics.density.times(dp).toInt()

/**
 * Takes in a [BigDecimal] object and ISO code for the currency
 * Returns the string equivalent of [balance] preceded by the corresponding symbol for [currencyCode]
 */

fun formatAmount(balance: BigDecimal, currencyCode: String?): String {
    // An unknown currency code makes Currency.getInstance throw, which falls through to return an
    // empty string.
    try {
        // BigDecimal equality includes scale, so only an unscaled zero drops the symbol; 0.00 with
        // "USD" still yields "$0.00" in a US locale.
        val currency = if (balance != BigDecimal.ZERO && !currencyCode.isNullOrEmpty()) {
            Currency.getInstance(currencyCode)
        } else {
            null
        }

        val format: NumberFormat = NumberFormat.getInstance()

        // Set the precision of the currency amount
        format.maximumFractionDigits = 2
        format.minimumFractionDigits = 2
        currency?.let { format.currency = it }

        // The plain number format prints no symbol itself, so it is prepended, e.g. 12.5 with
        // "USD" gives "$12.50".
        return "${currency?.symbol ?: ""}${format.format(balance)}"

    } catch (e: Exception) {
        e.printStackTrace()
    }

    return ""
}

/**
 * Takes in a [BigDecimal] discount
 * Returns the string equivalent of [discount] with at most two fraction digits
 */

fun formatDiscount(discount: BigDecimal): String {
    try {
        val format: NumberFormat = NumberFormat.getInstance()

        // Set the precision of the discount
        format.maximumFractionDigits = 2
        // Whole discounts drop decimals: 10 gives "10" and 12.5 gives "12.5".
        format.minimumFractionDigits = 0

        return format.format(discount)

    } catch (e: Exception) {
        e.printStackTrace()
    }

    return discount.toString()
}

/**
 * Takes in a [Long] object and Date format
 * Returns a formatted String of the Date
 */

fun formatDate(timestamp: Long, format: String): String {
    try {
        // Locale.US keeps month and day names in English on any device. An invalid pattern throws
        // and returns an empty string.
        val sdf = SimpleDateFormat(format, Locale.US)
        return sdf.format(Date(timestamp))

    } catch (e: Exception) {
        e.printStackTrace()
    }

    return ""
}

/**
 * Gets the device type of a provided [Context] object.
 * Currently the check for this is: tablet vs mobile
 */
fun getFormFactor(context: Context?) : String {
    return context?.let {
        if (DeviceProperties.isTablet(it)) "tablet" else "mobile"
    } ?: "mobile"
}

fun isTablet(context: Context): Boolean {
    return context.resources.getBoolean(R.bool.wallet_ui_is_tablet)
}

const val KEY_SERVICE_ID = "SERVICE ID"
