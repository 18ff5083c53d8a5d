package androidx.viewbinding;

import android.view.View;

/**
 * Stand-in for AndroidX's view binding runtime, which is not served here: a binding gives its
 * root view.
 */
public interface ViewBinding {
    View getRoot();
}
