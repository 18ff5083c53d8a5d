/*
 * Base activity for the app's screens. On create it sets the window's status bar colour when the
 * static resource id is non-zero, then passes each lifecycle callback to every extension in a
 * static, process-wide list. Extensions are called in registration order, each after the platform
 * has handled the step. The list and the colour are shared by all instances, so an extension
 * registered after a screen's onCreate still hears that screen's later steps but not its creation.
 */
package com.belravel.common.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: colours the status bar and tells the registered lifecycle
 * extensions of each lifecycle step.
 */
public class YinzActivity extends AppCompatActivity {

    /** A colour resource id; 0 leaves the theme's status bar colour. */
    public static int STATUS_BAR_COLOR = 0;

    /** Told of every lifecycle step of every YinzActivity. */
    public interface ActivityLifecycleExtensionExt {
        void onActivityCreated(Activity activity);

        void onActivityStarted(Activity activity);

        void onActivityResumed(Activity activity);

        void onActivityPaused(Activity activity);

        void onActivityStopped(Activity activity);

        void onActivityDestroyed(Activity activity);

        void onNewIntent(Activity activity, Intent data);

        void onUserInteraction(Activity activity);
    }

    /**
     * Nothing here removes an entry, so registered extensions outlive every activity they are told
     * about. Registering the same extension twice makes it hear each step twice.
     */
    private static final List<ActivityLifecycleExtensionExt> extensions = new ArrayList<>();

    public static void registerLifecycleExtension(ActivityLifecycleExtensionExt extension) {
        extensions.add(extension);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The platform's onCreate runs first, so the window and theme exist before the status bar
        // colour is set and before extensions see the activity.
        super.onCreate(savedInstanceState);
        if (STATUS_BAR_COLOR != 0) {
            // ContextCompat.getColor turns the resource id into an ARGB value using this
            // activity's theme.
            getWindow().setStatusBarColor(ContextCompat.getColor(this, STATUS_BAR_COLOR));
        }
        for (ActivityLifecycleExtensionExt extension : extensions) {
            extension.onActivityCreated(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (ActivityLifecycleExtensionExt extension : extensions) {
            extension.onActivityStarted(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (ActivityLifecycleExtensionExt extension : extensions) {
            extension.onActivityResumed(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (ActivityLifecycleExtensionExt extension : extensions) {
            extension.onActivityPaused(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (ActivityLifecycleExtensionExt extension : extensions) {
            extension.onActivityStopped(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Extensions hear this after the platform has torn the activity down, so the activity they
        // receive is already destroyed.
        super.onDestroy();
        for (ActivityLifecycleExtensionExt extension : extensions) {
            extension.onActivityDestroyed(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        for (ActivityLifecycleExtensionExt extension : extensions) {
            extension.onNewIntent(this, intent);
        }
    }

    @Override
    public void onUserInteraction() {
        // The platform calls onUserInteraction for each key, touch or trackball event delivered to
        // the activity, so extensions hear this one often.
        super.onUserInteraction();
        for (ActivityLifecycleExtensionExt extension : extensions) {
            extension.onUserInteraction(this);
        }
    }
}
