package com.dranotix.purchase;

/**
 * The purchase flow's settings: the Discovery API key, debug mode (errors crash), the brand colour
 * of its bars and the brand name that the event page is asked for.
 */
public class TicketmasterConfig {
    private final String apiKey;
    private final boolean debug;
    private final int brandColor;
    private final String brandName;

    public TicketmasterConfig(String apiKey, boolean debug, int brandColor, String brandName) {
        this.apiKey = apiKey;
        this.debug = debug;
        this.brandColor = brandColor;
        this.brandName = brandName;
    }

    public String getApiKey() {
        return apiKey;
    }

    public boolean isDebug() {
        return debug;
    }

    public int getBrandColor() {
        return brandColor;
    }

    public String getBrandName() {
        return brandName;
    }
}
