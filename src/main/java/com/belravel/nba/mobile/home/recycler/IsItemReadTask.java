package com.belravel.nba.mobile.home.recycler;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.belravel.nba.mobile.media.MediaActivity;

/**
 * Looks up off the main thread whether a media item was opened before and shows the read overlay
 * when it was, hides it when not.
 */
public class IsItemReadTask extends AsyncTask<String, Void, Boolean> {
    private final View readOverlay;
    private final Context context;

    public IsItemReadTask(View readOverlay, Context context) {
        this.readOverlay = readOverlay;
        this.context = context.getApplicationContext();
    }

    @Override
    protected Boolean doInBackground(String... itemIds) {
        return MediaActivity.isItemRead(context, itemIds[0]);
    }

    @Override
    protected void onPostExecute(Boolean read) {
        readOverlay.setVisibility(read ? View.VISIBLE : View.GONE);
    }
}
