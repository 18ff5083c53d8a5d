/*
 * Builds a list view in code, fetches the injury report on a background thread, and hands the
 * parsed teams to the main thread to flatten into adapter rows. mInjuryData is the shared state:
 * the load writes it, and populate and sortTable read it, so sorting relies on a load having
 * finished. A sort reorders one team's players in place and then rebuilds every row. The adapter's
 * asc flag carries the direction from one tap to the next.
 */
package com.belravel.nba.mobile.injury;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.steelers.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import butterknife.Unbinder;

/**
 * The injury report: loads the report XML (base URL + LOADING_PATH_INJURY, with the report id)
 * and lists each team's header, players and the update time; a header tap sorts that team.
 */
public class InjuryFragment extends Fragment {
    public static final String TAG = "InjuryFragment";

    protected Unbinder mUnbinder;
    protected InjuryData mInjuryData;
    private InjuryAdapter adapter;

    /**
     * The values go into the arguments bundle, so they survive the fragment being recreated;
     * onViewCreated and sortTable read them back from there.
     */
    public static InjuryFragment createFragment(int reportType, String id, boolean useCards) {
        Bundle args = new Bundle();
        args.putString("ARG_ID", id);
        args.putInt("ARG_REPORT_TYPE", reportType);
        args.putBoolean("ARG_CARD_VIEW", useCards);
        InjuryFragment fragment = new InjuryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getContext());
        list.setId(R.id.injury_list);
        adapter = new InjuryAdapter(getContext(), this);
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final int reportType = requireArguments().getInt("ARG_REPORT_TYPE");
        String id = requireArguments().getString("ARG_ID");
        String url = Config.getBaseUrl() + getString(R.string.LOADING_PATH_INJURY);
        // With no id the plain URL is fetched; otherwise the id is added as a query parameter.
        final String fullUrl = id == null ? url : ConnectionFactory.addQueryParameters(url, Collections.singletonMap("id", id));
        new Thread(() -> {
            Node root = NodeFactory.nodeFromUrl(fullUrl);
            // A null root is parsed as an empty Node, so InjuryData is still built.
            final InjuryData data = new InjuryData(root == null ? new Node() : root);
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    // The fragment may be detached, or its view destroyed, while the thread runs;
                    // the result is then dropped.
                    if (isAdded() && getView() != null) {
                        mInjuryData = data;
                        populate(reportType);
                    }
                });
            }
        }, "injury").start();
    }

    /** Shows mInjuryData as the given report type. */
    protected void populate(int reportType) {
        List<InjuryRow> rows = new ArrayList<>();
        // Each team gives a header and then either a NO_PLAYERS row or one PLAYER row per player.
        // For example, teams with 2 and 0 players give header, player, player, header, no-players,
        // and then an UPDATED row if the report has an Updated value.
        for (InjuryTeam team : mInjuryData) {
            InjuryRow header = new InjuryRow(InjuryRow.Type.HEADER);
            header.team = team;
            rows.add(header);
            if (team.isEmpty()) {
                InjuryRow none = new InjuryRow(InjuryRow.Type.NO_PLAYERS);
                none.team = team;
                rows.add(none);
            }
            for (InjuryPlayer player : team) {
                InjuryRow row = new InjuryRow(InjuryRow.Type.PLAYER);
                row.team = team;
                row.player = player;
                rows.add(row);
            }
        }
        if (mInjuryData.updated != null) {
            InjuryRow updated = new InjuryRow(InjuryRow.Type.UPDATED);
            updated.updated_text = mInjuryData.updated;
            rows.add(updated);
        }
        adapter.setItems(rows);
    }

    /**
     * Sorts the named team's players by the tapped column of its header (the team label sorts by
     * name, a day column by that day's status) and flips the order for the next tap.
     */
    public void sortTable(View header, View column, String teamName) {
        final int id = column.getId();
        Comparator<InjuryPlayer> comparator;
        if (id == R.id.injury_row_header_wed) {
            // Statuses compare in enum order NONE, LIMITED, FULL, UNKNOWN, so a missing or
            // unrecognised status sorts last when ascending.
            comparator = (a, b) -> a.wed.compareTo(b.wed);
        } else if (id == R.id.injury_row_header_thu) {
            comparator = (a, b) -> a.thu.compareTo(b.thu);
        } else if (id == R.id.injury_row_header_fri) {
            comparator = (a, b) -> a.fri.compareTo(b.fri);
        } else {
            // String.valueOf turns a null name into "null", so nameless players sort among the n's
            // instead of throwing.
            comparator = (a, b) -> String.valueOf(a.name).compareTo(String.valueOf(b.name));
        }
        // The flag is shared by every team and column, so each tap reverses the direction used by
        // the tap before it.
        if (!adapter.asc) {
            comparator = comparator.reversed();
        }
        for (InjuryTeam team : mInjuryData) {
            // A team with no name never matches.
            if (team.name != null && team.name.equals(teamName)) {
                Collections.sort(team, comparator);
            }
        }
        adapter.asc = !adapter.asc;
        populate(requireArguments().getInt("ARG_REPORT_TYPE"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
