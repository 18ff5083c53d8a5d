/*
 * Wraps a blocking HTTP fetch of box-score XML in an RxJava Observable. On subscription the
 * callable builds the URL from the configured base URL, a string-resource path and the default
 * query parameters, then runs it on the cached OkHttp client. A successful body is parsed into
 * BoxScoreData. IO failures are caught and printed or ignored, so the result is null rather than
 * an error.
 */
package com.belravel.nba.mobile.http;

import android.content.Context;

import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.network.OkConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.steelers.R;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;

public class CurrentGameRequest {
    Context context;

    public CurrentGameRequest(Context context) {
        this.context = context;
    }

    /**
     * Nothing runs until subscription, and execute() blocks, so the work runs on whatever
     * scheduler the subscriber supplies.
     */
    public Observable<BoxScoreData> call() {
        return Observable.fromCallable(new Callable<BoxScoreData>() {
            @Override
            public BoxScoreData call() throws Exception {
                String url = ConnectionFactory.addQueryParameters(Config.getBaseUrl() + context.getString(R.string.LOADING_PATH_GAMESTATS_BOXSCORE), ConnectionFactory.DEFAULT_PARAMETERS);
                Request request = new Request.Builder().url(url).build();
                Response response = null;
                BoxScoreData boxScoreData = null;

                try {
                    DLog.v("RxLoad", "Requesting: " + request.url().toString());
                    // An IOException here leaves response null, which skips both checks below and
                    // returns null.
                    response = OkConnectionFactory.getCachedClient().newCall(request).execute();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (response != null && response.isSuccessful()) {
                    try {
                        // A failed body read is ignored and leaves boxScoreData null.
                        boxScoreData = new BoxScoreData(NodeFactory.nodeFromBytes(response.body().bytes()));
                    } catch (IOException ex) {
                    }
                }
                // Closes any non-null response, including unsuccessful ones, whether or not
                // parsing succeeded.
                if (response != null) {
                    response.close();
                }
                return boxScoreData;
            }
        });
    }
}
