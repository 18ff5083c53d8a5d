/*
 * List adapter for InjuryRow items that picks one of four layouts by row type: team header,
 * player, updated text or no players. It recycles convertView per type. Taps on header cells are
 * forwarded to the owning InjuryFragment's sortTable along with the team name. Player rows show
 * three practice-status icons, mapped by iconForParticipation.
 */
package com.belravel.nba.mobile.injury;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belravel.common.android.ui.ArrayListAdapter;
import com.belravel.nfl.steelers.R;

public class InjuryAdapter extends ArrayListAdapter<InjuryRow> {

    public boolean asc = false;

    public InjuryAdapter(Context c){
        super(c);
    }

    /**
     * Only the two-argument constructor sets this. With the one-argument constructor it stays
     * null, although header click listeners call sortTable on it.
     */
    InjuryFragment fragment;

    public InjuryAdapter(Context c, InjuryFragment fragment) {
        super(c);
        this.fragment=fragment;
    }

    /**
     * There is one view type per InjuryRow.Type constant, and getItemViewType returns the ordinal.
     * Every value stays below the count, and recycled views only come back to rows of the same
     * type.
     */
    @Override
    public int getViewTypeCount() {
        return InjuryRow.Type.values().length;
    }

    @Override
    public int getItemViewType(InjuryRow item) {
        return item.type.ordinal();
    }

    /**
     * Only PLAYER rows are enabled. Header, updated and no-players rows cannot be selected.
     */
    @Override
    public boolean isEnabled(InjuryRow item) {
        switch(item.type){
            case PLAYER:
                return true;
            default:
                return false;
        }
    }


    @Override
    public View getView(View convertView, InjuryRow item, int position) {
        // A type with no case here returns convertView unchanged, which may be null.
        switch(item.type){
            case PLAYER:
                return getPlayerView(convertView, item);

            case HEADER:
                return getHeaderView(convertView, item);

            case UPDATED:
                return getUpdatedView(convertView, item);


            case NO_PLAYERS:
                return getNoPlayersView(convertView, item);
        }

        return convertView;
    }





    private View getHeaderView(View convertView, final InjuryRow item){
        if(convertView == null){
            convertView = inflate.inflate(R.layout.injury_row_header, null);
        }

        format.formatTextView(convertView, R.id.injury_team, item.team.name);
        // Tags the header view with the team name.
        convertView.setTag(item.team.name);

        final TextView team = convertView.findViewById(R.id.injury_team);
        final TextView wed = convertView.findViewById(R.id.injury_row_header_wed);
        final TextView thu = convertView.findViewById(R.id.injury_row_header_thu);
        final TextView fri = convertView.findViewById(R.id.injury_row_header_fri);

        // The team cell and each of the three day cells forward taps with the whole header view,
        // the tapped cell and the team name.
        setOnClickCustomListener(convertView,team,item.team.name);
        setOnClickCustomListener(convertView,wed,item.team.name);
        setOnClickCustomListener(convertView,thu,item.team.name);
        setOnClickCustomListener(convertView,fri,item.team.name);


        return convertView;
    }


    private View getPlayerView(View convertView, InjuryRow item){
        if(convertView == null){
            convertView = inflate.inflate(R.layout.injury_row_player, null);
        }

        format.formatTextView(convertView, R.id.injury_player_injury, item.player.injury);

        final TextView player = convertView.findViewById(R.id.injury_player_name);
        // Renders the number, two spaces, then the name in bold. For example, number 7 and name A
        // give "7  <b>A</b>".
        player.setText(Html.fromHtml(item.player.number + "  " + "<b>" + item.player.name + "</b>"));

        final ImageView wed = convertView.findViewById(R.id.injury_status_week_wed);
        final ImageView thu = convertView.findViewById(R.id.injury_status_week_thu);
        final ImageView fri = convertView.findViewById(R.id.injury_status_week_fri);

        // All three icons are set on every bind, so a recycled row never keeps another player's
        // status.
        wed.setImageResource(iconForParticipation(item.player.wed));
        thu.setImageResource(iconForParticipation(item.player.thu));
        fri.setImageResource(iconForParticipation(item.player.fri));

        return convertView;
    }


    private View getNoPlayersView(View convertView, InjuryRow item){
        if(convertView == null){
            convertView = inflate.inflate(R.layout.injury_row_no_injuries, null);
        }

        return convertView;
    }


    private View getUpdatedView(View convertView, InjuryRow item){
        if(convertView == null){
            convertView = inflate.inflate(R.layout.injury_row_updated, null);
        }

        format.formatTextView(convertView, R.id.injury_activity_list_item_updated_updated, item.updated_text);

        return convertView;
    }




    /**
     * NONE, FULL and UNKNOWN get their own icons. Every other status falls to the partial icon.
     */
    public static int iconForParticipation(InjuryPlayer.PracticeStatus practiceStatus){
        switch(practiceStatus){
            case NONE:      return R.drawable.icon_injury_practice_none;
            case FULL:      return R.drawable.icon_injury_practice_full;
            case UNKNOWN:   return R.drawable.icon_injury_practice_pending;

            default:        return R.drawable.icon_injury_practice_partial;
        }
    }


    /**
     * setOnClickListener replaces any earlier listener, so rebinding a recycled header does not
     * stack handlers.
     */
    private void setOnClickCustomListener(final View parentView,final View v, final String team) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.sortTable(parentView,v,team);
            }
        });
    }



}
