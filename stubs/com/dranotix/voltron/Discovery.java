package com.dranotix.voltron;

import com.dranotix.voltron.datamodel.event.DiscoveryEventDetailsData;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Voltron's Discovery API client: GETs baseUrl + "events/ID.json?apikey=KEY" and reads
 * the event JSON. baseUrl is the setting that points it at a Discovery API; here it is the
 * backend stand-in on this machine.
 */
public class Discovery {
    public static String baseUrl = "http://localhost:8089/discovery/v2/";

    private static Discovery instance;
    private final String apiKey;

    public Discovery(String apiKey) {
        this.apiKey = apiKey;
    }

    static void setInstance(Discovery discovery) {
        instance = discovery;
    }

    public static Discovery getInstance() {
        return instance;
    }

    public NetworkCall<DiscoveryEventDetailsData> getEventDetails(final String eventId) {
        return new NetworkCall<>(() -> {
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + "events/" + eventId + ".json?apikey=" + apiKey).openConnection();
            int code = connection.getResponseCode();
            if (code != 200) {
                throw new NetworkCall.Failure(code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return DiscoveryEventDetailsData.fromJson(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            }
        });
    }
}
