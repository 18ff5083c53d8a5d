/*
 * Binds the SCHEDULE key to SteelersScheduleActivity through the ActivityFeatureResolver
 * constructor, with no behaviour of its own.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import com.belravel.common.integration.util.ActivityFeatureResolver;
import com.belravel.nba.mobile.schedule.SteelersScheduleActivity;

/** yc://feature/SCHEDULE opens the Steelers schedule. */
public class SteelersScheduleResolver extends ActivityFeatureResolver {
    public SteelersScheduleResolver() {
        super("SCHEDULE", SteelersScheduleActivity.class);
    }
}
