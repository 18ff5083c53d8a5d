/*
 * Binds the CUE_AUDIO key to CUEActivity through the ActivityFeatureResolver constructor and adds
 * no behaviour of its own.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import com.belravel.common.integration.util.ActivityFeatureResolver;
import com.cueaudio.live.CUEActivity;

/** yc://feature/CUE_AUDIO opens the CUE light show. */
public class CueAudioActivityResolver extends ActivityFeatureResolver {
    public CueAudioActivityResolver() {
        super("CUE_AUDIO", CUEActivity.class);
    }
}
