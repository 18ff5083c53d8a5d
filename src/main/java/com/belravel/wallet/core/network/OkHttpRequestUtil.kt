/*
 * Builds OkHttp calls and starts them asynchronously. The caller's URL gets URL-encoded query
 * parameters appended, and fixed JSON Accept and Content-Type headers are merged with the caller's
 * headers. A body, when present, turns the request into a POST. The byte-array overload wraps the
 * data in a RequestBody, takes its media type from the merged Content-Type header, and then
 * delegates to the RequestBody overload. That overload enqueues the call with the given callback
 * and returns it, or returns null when there is no URL and no parameters.
 */
package com.belravel.wallet.core.network

import android.util.Log
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class OkHttpRequestUtil(private val mClient: OkHttpClient){

    fun createRequest(url: String?, data: ByteArray?, rawHeaders: Map<String, String>?,
                      queryParams: Map<String, String>?, callback: Callback): Call? {
        // Null or empty data gives no body, so the builder's default GET method is used instead of
        // POST.
        val requestBody = if(data == null || data.isEmpty()) null else RequestBody.create(getMediaTypeFrom(validHeadersFrom(rawHeaders)), data)
        return createRequest(url, requestBody, rawHeaders, queryParams, callback)
    }

    fun createRequest(url: String?, body: RequestBody?, rawHeaders: Map<String, String>?,
                      queryParams: Map<String, String>?, callback: Callback): Call? {
        val fullUrl = addQueryParameters(url, queryParams)
        fullUrl?.let {
            val request = Request.Builder().url(fullUrl)
            val headers = validHeadersFrom(rawHeaders)
            getMediaTypeFrom(headers)
            request.headers(headers)
            body?.let {
                request.post(body)
            }
            val call = mClient.newCall(request.build())
            // Once enqueued, the call runs on OkHttp's dispatcher and reports to callback, so the
            // returned Call is already in flight.
            call.enqueue(callback)
            return call
        }

        return null
    }

    /**
     * Defaults are added first and caller headers after, and add keeps both values. For example, a
     * caller Content-Type of text/plain sits beside application/json, and Headers.get returns the
     * last value, so text/plain wins in getMediaTypeFrom.
     */
    private fun validHeadersFrom(rawHeaders: Map<String, String>?): Headers {
        val headerBuilder = Headers.Builder()

        defaultHeaders()?.isNotEmpty()?.let {
            for((key, value) in defaultHeaders()) {
                // add throws on an illegal header name or value, and that header is logged and
                // skipped instead of failing the whole request.
                try {
                    headerBuilder.add(key, value)
                } catch (e: Exception){
                    Log.d("OkHttpRequestUtil", "Ignoring bad header." + e.message)
                }
            }
        }

        rawHeaders?.isNotEmpty()?.let {
            for ((key, value) in rawHeaders) {
                try {
                    Log.d("OkHttpRequestUtil", "Heartland Key: $key")
                    headerBuilder.add(key, value)
                } catch (e: Exception){
                    Log.e("OkHttpRequestUtil", "Ignoring bad header." + e.message)
                }
            }
        }

        val headers = headerBuilder.build()

        return headers
    }

    private fun defaultHeaders(): Map<String, String> {
        val headers = mutableMapOf<String, String>()

        headers["Accept"] = "application/json"
        headers["Content-Type"] = "application/json"

        return headers
    }

    private fun getMediaTypeFrom(headers: Headers): MediaType? {
        var mediaType: MediaType? = null

        val mediaTypeTextField = headers.get("Content-Type")

        // A missing, blank or unparsable header leaves mediaType null, so the fallback below
        // becomes JSON with a UTF-8 charset.
        if (mediaTypeTextField != null && mediaTypeTextField.trim().isNotEmpty()) {
            try {
                mediaType = MediaType.parse(mediaTypeTextField)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        mediaType = mediaType ?: MediaType.parse("application/json; charset=utf-8")

        return mediaType
    }

    private fun addQueryParameters(url: String?, parameters: Map<String, String>?): String? {
        // With no parameters the URL is returned untouched, null included, while with parameters a
        // null or empty URL becomes an empty string.
        if(parameters == null || parameters.isEmpty()) {
            return url
        }

        if(url == null || url.isEmpty()) {
            return ""
        }

        val urlStringBuffer = StringBuffer()
        urlStringBuffer.append(url)
        // Keys keep the map's iteration order, and nothing here sorts them.
        val sortedKeys = ArrayList<String>(parameters.keys)

        if(sortedKeys.size > 0){
            // Example: "/api?a=1" with {b=2, c=3} becomes "/api?a=1&b=2&c=3", while "/api" gets
            // '?' as its first separator.
            if(url.indexOf('?') == -1) {
                urlStringBuffer.append('?')
            } else {
                urlStringBuffer.append('&')
            }
        }

        // Every key but the last is followed by '&', and the last is written after the loop, so no
        // trailing separator appears; the early return guarantees at least one key.
        for(ii in 0 until sortedKeys.size - 1){
            val key =  sortedKeys[ii]
            addEncodedParameter(key, parameters[key], urlStringBuffer)
            urlStringBuffer.append('&')
        }

        val key =  sortedKeys[sortedKeys.size - 1]
        addEncodedParameter(key, parameters[key], urlStringBuffer)

        return urlStringBuffer.toString()
    }

    private fun addEncodedParameter(key: String, value: String?, buffer: StringBuffer) {
        try {
            value?.let {
                // Keys and values are form-encoded, so a space becomes '+' and '&' becomes %26.
                buffer.append(URLEncoder.encode(key, "UTF-8"))
                buffer.append('=')
                buffer.append(URLEncoder.encode(value, "UTF-8"))
            }
        } catch (e: UnsupportedEncodingException) {
            // No recovery needed: UTF-8 is always supported
            Log.e("OkHttpRequestUtil", "UTF-8 not supported " + e)
        }
    }
}
