/*
 * init replaces the process-wide instance and starts a thread that fetches the onboarding feed and
 * parses its Page elements into the page list. Until that finishes, or if the fetch returns no
 * root, the list is empty and there is nothing to show. Pages to show are those whose id is not in
 * a set of seen ids kept in private preferences, and markPageShown adds to that set. Seen ids
 * persist across launches, while the pages are fetched again on each init.
 */
package com.belravel.common.android.onboarding.modern;

import android.content.Context;
import android.content.SharedPreferences;

import com.belravel.common.android.onboarding.interfaces.OnboardingConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nfl.steelers.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Loads the onboarding feed (base URL + LOADING_PATH_ONBOARDING: Page elements with Id, Title and
 * Text) in the background and remembers which pages the user has seen.
 */
public class ModernOnboardingManager implements OnboardingConfig {
    private static final String PREFS = "ModernOnboarding";
    private static final String SEEN = "seen_pages";
    private static ModernOnboardingManager instance;

    private final SharedPreferences prefs;
    /**
     * volatile makes the list swapped in by the loading thread visible to readers on other
     * threads. The list is always replaced whole, never changed in place.
     */
    private volatile List<OnboardingPage> pages = Collections.emptyList();

    private ModernOnboardingManager(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void init(Context context, String baseUrl) {
        final ModernOnboardingManager manager = new ModernOnboardingManager(context.getApplicationContext());
        // The instance is published before the fetch, so getInstance right after init returns a
        // manager with no pages yet. Before any init it returns null.
        instance = manager;
        final String url = baseUrl + context.getString(R.string.LOADING_PATH_ONBOARDING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Node root = NodeFactory.nodeFromUrl(url);
                if (root != null) {
                    manager.setPages(root);
                }
            }
        }, "onboarding").start();
    }

    public static ModernOnboardingManager getInstance() {
        return instance;
    }

    void setPages(Node root) {
        List<OnboardingPage> parsed = new ArrayList<>();
        for (Node page : root.getChildrenWithName("Page")) {
            parsed.add(new OnboardingPage(page.getAttributeWithName("Id"), page.getTextForChild("Title"), page.getTextForChild("Text")));
        }
        pages = parsed;
    }

    @Override
    public boolean hasOnBoardingPagesToShow() {
        return !getPagesToShow().isEmpty();
    }

    @Override
    public List<OnboardingPage> getPagesToShow() {
        // The set from getStringSet must not be modified, so it is only read here.
        Set<String> seen = prefs.getStringSet(SEEN, Collections.<String>emptySet());
        List<OnboardingPage> result = new ArrayList<>();
        for (OnboardingPage page : pages) {
            // Pages that share an id share one seen state.
            if (!seen.contains(page.id)) {
                result.add(page);
            }
        }
        return result;
    }

    @Override
    public void markPageShown(OnboardingPage page) {
        // A copy is edited because the stored set must not be changed in place. For example, seen
        // {"a"} plus page "b" saves {"a","b"}, and marking "a" again leaves the set as it is.
        Set<String> seen = new HashSet<>(prefs.getStringSet(SEEN, Collections.<String>emptySet()));
        seen.add(page.id);
        prefs.edit().putStringSet(SEEN, seen).apply();
    }
}
