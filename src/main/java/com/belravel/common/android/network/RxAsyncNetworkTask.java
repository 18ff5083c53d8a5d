package com.belravel.common.android.network;

import java.io.IOException;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Request;

/**
 * Runs one request off the main thread and hands its response, with the body already read, or its
 * failure to the callback on the main thread.
 */
public class RxAsyncNetworkTask {

    public interface Callback {
        void onResponse(Response response);

        void onFailure(IOException e);
    }

    private final Call call;
    private Disposable disposable;

    public RxAsyncNetworkTask(Request request) {
        call = OkConnectionFactory.getClient().newCall(request);
    }

    public RxAsyncNetworkTask execute(final Callback callback) {
        disposable = Single.fromCallable(() -> {
                    try (Response response = call.execute()) {
                        ResponseBody body = response.body();
                        byte[] bytes = body == null ? new byte[0] : body.bytes();
                        return response.newBuilder().body(ResponseBody.create(body == null ? null : body.contentType(), bytes)).build();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onResponse, error -> callback.onFailure(
                        error instanceof IOException ? (IOException) error : new IOException(error)));
        return this;
    }

    /** Stops the request; the callback hears nothing more. */
    public void cancel() {
        call.cancel();
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
