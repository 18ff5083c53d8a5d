/*
 * Binds the GAME_LEADERS key to GameLeadersActivity through the ActivityFeatureResolver
 * constructor and adds no behaviour of its own.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import com.belravel.common.integration.util.ActivityFeatureResolver;
import com.belravel.nba.mobile.gameleaders.GameLeadersActivity;

/** yc://feature/GAME_LEADERS opens the game leaders. */
public class GameLeadersResolver extends ActivityFeatureResolver {
    public GameLeadersResolver() {
        super("GAME_LEADERS", GameLeadersActivity.class);
    }
}
