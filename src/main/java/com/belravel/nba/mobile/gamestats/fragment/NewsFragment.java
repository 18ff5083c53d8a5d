package com.belravel.nba.mobile.gamestats.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * The news list of a game; apps that set UseStaggeredGridLayout show it in two staggered columns.
 */
public class NewsFragment extends Fragment {
    public static boolean UseStaggeredGridLayout = false;

    public static RecyclerView.LayoutManager createLayoutManager(Context context) {
        if (UseStaggeredGridLayout) {
            return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        }
        return new LinearLayoutManager(context);
    }
}
