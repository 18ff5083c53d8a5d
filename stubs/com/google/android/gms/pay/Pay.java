package com.google.android.gms.pay;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Google Pay (play-services-pay is not served, and Google Wallet is a device
 * service): its client always answers that the Pay API is unavailable (status 1), so the app never
 * offers to save passes; saving does nothing.
 */
public class Pay {
    public static PayClient getClient(Context context) {
        return new PayClient() {
            @Override
            public Task<Integer> getPayApiAvailabilityStatus(int requestType) {
                return Tasks.forResult(1);
            }

            @Override
            public void savePassesJwt(String jwt, Activity activity, int requestCode) {
            }

            @Override
            public void savePasses(String json, Activity activity, int requestCode) {
            }
        };
    }
}
