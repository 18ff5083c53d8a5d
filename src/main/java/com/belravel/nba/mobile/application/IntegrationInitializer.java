/*
 * Sets up the VR feature with a title from the app's string resources, then registers schedule,
 * injury, game-leader, ticketing and audio handlers with the shared URL resolver. init relies on
 * the instance returned by YCUrlResolver.get(); the application class creates that instance with
 * YCUrlResolver.init during its own startup.
 */
package com.belravel.nba.mobile.application;

import android.app.Activity;

import com.belravel.integrations.ticketmaster.resolver.TMIgniteGateResolver;
import com.belravel.integrations.ticketmaster.resolver.TicketMasterTicketsUrlResolver;
import com.belravel.integrations.ticketmaster.resolver.TicketmasterPreRetailResolver;
import com.belravel.integrations.ticketmaster.resolver.TicketmasterRetailResolver;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.CueAudioActivityResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.GameLeadersResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.SteelersInjuryResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.SteelersScheduleResolver;
import com.belravel.nfl.steelers.R;

public class IntegrationInitializer {
    public void init(Activity activity){


        // The title is read through the Application's resources rather than the activity's own,
        // and is passed to the VR setup with the "YINZ_VR" key.
        String VRTitle = activity.getApplication().getResources().getString(R.string.cardboard_activity_title);

        YinzVRInitializer.initialize(VRTitle, "YINZ_VR");

        // Two registration methods are used: addFeatureResolver for the schedule and game-leaders
        // handlers, and addOrOverrideFeatureResolver for all the others. The calls register
        // handlers in the order written.
        YCUrlResolver.get().addFeatureResolver(new SteelersScheduleResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new SteelersInjuryResolver());
        YCUrlResolver.get().addFeatureResolver(new GameLeadersResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new TicketMasterTicketsUrlResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new TMIgniteGateResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new TicketmasterRetailResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new TicketmasterPreRetailResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new CueAudioActivityResolver());


    }
}
