package com.belravel.nba.mobile.home.data;

/**
 * What a home page shows: its section of the app.
 */
public class HomeData {
    public final int sectionId;

    public HomeData(int sectionId) {
        this.sectionId = sectionId;
    }
}
