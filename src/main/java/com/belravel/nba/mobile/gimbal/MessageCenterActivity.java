/*
 * Keeps the message inbox as one JSON array string under "messages" in the private "message inbox"
 * preferences file, and shows it as a plain list. addToMessageInbox rewrites the array with the
 * new message first and the stored ones after it, so index 0 is the newest. getMessageInbox reads
 * the messages back in that order. onCreate turns each message into a title-and-content row.
 */
package com.belravel.nba.mobile.gimbal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belravel.common.android.activity.YinzActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The message inbox: the messages the app was sent, newest first, kept in preferences.
 */
public class MessageCenterActivity extends YinzActivity {
    private static final String PREFERENCES = "message inbox";
    private static final String KEY_MESSAGES = "messages";

    public static void addToMessageInbox(Context context, Message message) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        try {
            // The "[]" default lets the first add start from an empty array.
            JSONArray messages = new JSONArray(preferences.getString(KEY_MESSAGES, "[]"));
            // The new message goes in first and the old ones are copied after it. For example,
            // stored [A, B] plus C gives [C, A, B].
            JSONArray updated = new JSONArray().put(new JSONObject()
                    .put("title", message.title).put("content", message.content).put("url", message.url));
            for (int i = 0; i < messages.length(); i++) {
                updated.put(messages.get(i));
            }
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a read right after sees the new message.
            preferences.edit().putString(KEY_MESSAGES, updated.toString()).apply();
        } catch (JSONException e) {
            // A JSON failure is rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    public static List<Message> getMessageInbox(Context context) {
        List<Message> inbox = new ArrayList<>();
        try {
            JSONArray messages = new JSONArray(context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY_MESSAGES, "[]"));
            for (int i = 0; i < messages.length(); i++) {
                JSONObject message = messages.getJSONObject(i);
                // Each entry must hold title, content and url. getString throws JSONException on a
                // missing key, and that surfaces as IllegalStateException.
                inbox.add(new Message(message.getString("title"), message.getString("content"), message.getString("url")));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return inbox;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> rows = new ArrayList<>();
        // Rows show only the title and content; the url is not displayed here.
        for (Message message : getMessageInbox(this)) {
            rows.add(message.title + "\n" + message.content);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(list);
    }
}
