package com.dranotix.voltron;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * Stand-in for Voltron's request: runs the call off the main thread and answers the callback on
 * it, unless cancelled first.
 */
public class NetworkCall<T> {
    /** What a failed call throws. */
    public static class Failure extends Exception {
        final int httpCode;

        public Failure(int httpCode) {
            this.httpCode = httpCode;
        }
    }

    private final Callable<T> call;
    private volatile boolean cancelled;

    NetworkCall(Callable<T> call) {
        this.call = call;
    }

    public void execute(final NetworkCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                final T result = call.call();
                main.post(() -> {
                    if (!cancelled) {
                        callback.onSuccess(result);
                    }
                });
            } catch (Exception e) {
                final int code = e instanceof Failure ? ((Failure) e).httpCode : 0;
                main.post(() -> {
                    if (!cancelled) {
                        callback.onFail(new NetworkFailure(code));
                    }
                });
            }
        }, "voltron").start();
    }

    public void cancel() {
        cancelled = true;
    }
}
