package com.cueaudio.live;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the CUE Live light-show SDK's screen, which is not served here: it opens and says
 * that the light show needs the SDK.
 */
public class CUEActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setId(R.id.cue_light_show);
        text.setText(R.string.cue_light_show);
        setContentView(text);
    }
}
