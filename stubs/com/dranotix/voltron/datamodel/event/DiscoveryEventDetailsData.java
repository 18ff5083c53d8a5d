package com.dranotix.voltron.datamodel.event;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Voltron's event details, read from Discovery API event JSON: id, legacyId, name,
 * dates.start.localDate and dateTime, _embedded.venues[] name and country.countryCode.
 */
public class DiscoveryEventDetailsData implements Parcelable {
    private final String json;
    private final JSONObject event;

    private DiscoveryEventDetailsData(String json) throws JSONException {
        this.json = json;
        this.event = new JSONObject(json);
    }

    public static DiscoveryEventDetailsData fromJson(String json) throws JSONException {
        return new DiscoveryEventDetailsData(json);
    }

    public String id() {
        return event.optString("id", null);
    }

    public String legacyId() {
        return event.optString("legacyId", null);
    }

    public String name() {
        return event.optString("name", null);
    }

    /** The start's local date, yyyy-MM-dd; null when not set. */
    public String localDate() {
        JSONObject start = event.optJSONObject("dates") == null ? null : event.optJSONObject("dates").optJSONObject("start");
        return start == null ? null : start.optString("localDate", null);
    }

    public List<VenueData> venueDataList() {
        List<VenueData> venues = new ArrayList<>();
        JSONObject embedded = event.optJSONObject("_embedded");
        JSONArray array = embedded == null ? null : embedded.optJSONArray("venues");
        for (int i = 0; array != null && i < array.length(); i++) {
            venues.add(new VenueData(array.optJSONObject(i)));
        }
        return venues;
    }

    public static class VenueData {
        private final JSONObject venue;

        VenueData(JSONObject venue) {
            this.venue = venue;
        }

        public String name() {
            return venue.optString("name", null);
        }

        public String countryCode() {
            JSONObject country = venue.optJSONObject("country");
            return country == null ? null : country.optString("countryCode", null);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(json);
    }

    public static final Creator<DiscoveryEventDetailsData> CREATOR = new Creator<DiscoveryEventDetailsData>() {
        @Override
        public DiscoveryEventDetailsData createFromParcel(Parcel in) {
            try {
                return new DiscoveryEventDetailsData(in.readString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public DiscoveryEventDetailsData[] newArray(int size) {
            return new DiscoveryEventDetailsData[size];
        }
    };
}
