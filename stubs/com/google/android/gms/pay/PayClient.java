package com.google.android.gms.pay;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google Pay's pass client (play-services-pay is not served): the members this app
 * calls. See Pay.
 */
public interface PayClient {
    Task<Integer> getPayApiAvailabilityStatus(int requestType);

    void savePassesJwt(String jwt, Activity activity, int requestCode);

    void savePasses(String json, Activity activity, int requestCode);
}
