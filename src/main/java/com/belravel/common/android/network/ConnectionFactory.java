/*
 * Builds and runs blocking HTTP requests with OkHttp. The caller's query parameters, and then
 * optionally the default platform and version parameters, are appended to the URL, and headers are
 * set. POST sends the body as application/xml. The request uses a copy of one of
 * OkConnectionFactory's two shared clients, chosen by useCache and adjusted for redirects and
 * timeouts. The status and any non-empty body go into a Connection; an IOException is logged and
 * leaves code 0 with no data. Calls block, so run them off the main thread.
 */
package com.belravel.common.android.network;

import android.net.Uri;

import com.belravel.common.android.util.DLog;
import com.belravel.nba.mobileapp.BuildConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking HTTP requests to the app's backend.
 */
public class ConnectionFactory {

    public enum RequestMethod { GET, POST }

    /** Sent with every feed request that asks for them: the platform and the app version. */
    public static final Map<String, String> DEFAULT_PARAMETERS = new HashMap<>();

    static {
        DEFAULT_PARAMETERS.put("platform", "Android");
        DEFAULT_PARAMETERS.put("version", BuildConfig.VERSION_NAME);
    }

    public static String addQueryParameters(String url, Map<String, String> parameters) {
        if (parameters == null || parameters.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            builder.appendQueryParameter(parameter.getKey(), parameter.getValue());
        }
        return builder.build().toString();
    }

    public static Connection getConnection(String url, RequestMethod method, byte[] body, Map<String, String> headers,
                                           Map<String, String> parameters, boolean addDefaultParameters,
                                           boolean useCache, boolean followRedirects) {
        // Both timeouts default to ten seconds.
        return getConnection(url, method, body, headers, parameters, addDefaultParameters, useCache, followRedirects, 10000, 10000);
    }

    /**
     * Runs the request and returns its outcome; a request that fails to connect gives code 0, and
     * an empty body no data.
     */
    public static Connection getConnection(String url, RequestMethod method, byte[] body, Map<String, String> headers,
                                           Map<String, String> parameters, boolean addDefaultParameters,
                                           boolean useCache, boolean followRedirects,
                                           int connectTimeoutMillis, int readTimeoutMillis) {
        Connection connection = new Connection();
        String fullUrl = addQueryParameters(url, parameters);
        if (addDefaultParameters) {
            // The defaults are appended after the caller's parameters, so a caller's own "version"
            // and the default one both appear.
            fullUrl = addQueryParameters(fullUrl, DEFAULT_PARAMETERS);
        }
        Request.Builder request = new Request.Builder().url(fullUrl);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
        }
        if (method == RequestMethod.POST) {
            // A null body is sent as an empty one because OkHttp requires a body for POST. For GET
            // the body argument is ignored.
            request.post(RequestBody.create(MediaType.parse("application/xml"), body == null ? new byte[0] : body));
        }
        // newBuilder shares the base client's connection pool and cache, so these per-request
        // settings leave the shared client unchanged.
        OkHttpClient client = (useCache ? OkConnectionFactory.getCachedClient() : OkConnectionFactory.getClient()).newBuilder()
                .followRedirects(followRedirects)
                .connectTimeout(connectTimeoutMillis, java.util.concurrent.TimeUnit.MILLISECONDS)
                .readTimeout(readTimeoutMillis, java.util.concurrent.TimeUnit.MILLISECONDS)
                .build();
        // try-with-resources closes the response, which releases its connection.
        try (Response response = client.newCall(request.build()).execute()) {
            connection.code = response.code();
            byte[] data = response.body() == null ? null : response.body().bytes();
            // An empty body is stored as null, so a 2xx response with no content, such as a 204,
            // fails successfulResponse.
            connection.data = data == null || data.length == 0 ? null : data;
        } catch (IOException e) {
            DLog.v("ConnectionFactory", "Request failed: " + fullUrl + " " + e);
        }
        return connection;
    }
}
