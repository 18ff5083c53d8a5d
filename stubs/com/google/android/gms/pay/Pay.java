package com.google.android.gms.pay;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Google Pay (play-services-pay is not served, and Google Wallet is a device
 * service): its client answers that the Pay API is available (status 0), so the app offers to save
 * passes; saving logs the pass it is given (tag "Pay") and does nothing else.
 */
public class Pay {
    public static PayClient getClient(Context context) {
        return new PayClient() {
            @Override
            public Task<Integer> getPayApiAvailabilityStatus(int requestType) {
                return Tasks.forResult(0);
            }

            @Override
            public void savePassesJwt(String jwt, Activity activity, int requestCode) {
                Log.i("Pay", "savePassesJwt " + jwt);
            }

            @Override
            public void savePasses(String json, Activity activity, int requestCode) {
                Log.i("Pay", "savePasses " + json);
            }
        };
    }
}
