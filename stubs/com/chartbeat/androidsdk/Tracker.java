package com.chartbeat.androidsdk;

import android.content.Context;

/**
 * Stand-in for Chartbeat's tracker, which is not served here: it sends nothing and records what it
 * is given (the account, the view on screen with its title, authors and sections, the view left
 * last and the user interactions).
 */
public class Tracker {
    public static boolean DEBUG_MODE = false;

    public static String appId;
    public static String domain;
    public static String viewId;
    public static String viewTitle;
    public static String authors;
    public static String sections;
    public static String leftViewId;
    public static int interactions;

    public static void setupTracker(String accountId, String siteDomain, Context context) {
        appId = accountId;
        domain = siteDomain;
    }

    public static void trackView(Context context, String id, String title) {
        viewId = id;
        viewTitle = title;
    }

    public static void setAuthors(String value) {
        authors = value;
    }

    public static void setSections(String value) {
        sections = value;
    }

    public static void userLeftView(String id) {
        leftViewId = id;
    }

    public static void userInteracted() {
        interactions++;
    }
}
