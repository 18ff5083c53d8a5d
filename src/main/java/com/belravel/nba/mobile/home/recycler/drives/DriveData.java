package com.belravel.nba.mobile.home.recycler.drives;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.drive.play.Play;

import java.util.ArrayList;
import java.util.List;

/**
 * A drive of the game, from a Drive element: Id, Index (0 for the current drive), Team (the
 * offense's tricode), ResultLong, From, Yards, Duration, HomeScore and AwayScore after the drive,
 * HomeTeam and AwayTeam (Tricode), PreviousDrive (the scores before it) and its Play elements.
 */
public class DriveData {
    public final String driveId;
    public final int driveIndex;
    public final String currentTeam;
    public final String resultLong;
    public final String from;
    public final String yards;
    public final String duration;
    public final String driveHomeScore;
    public final String driveAwayScore;
    public final Team homeTeam;
    public final Team awayTeam;
    public final DriveData previousDriveData;
    public final List<Play> plays = new ArrayList<>();

    public DriveData(Node node) {
        driveId = node.getAttributeWithName("Id");
        String index = node.getAttributeWithName("Index");
        driveIndex = index == null ? 0 : Integer.parseInt(index.trim());
        currentTeam = node.getAttributeWithName("Team");
        resultLong = node.getAttributeWithName("ResultLong");
        from = node.getAttributeWithName("From");
        yards = node.getAttributeWithName("Yards");
        duration = node.getAttributeWithName("Duration");
        driveHomeScore = node.getAttributeWithName("HomeScore");
        driveAwayScore = node.getAttributeWithName("AwayScore");
        homeTeam = new Team(node.getChildWithName("HomeTeam"));
        awayTeam = new Team(node.getChildWithName("AwayTeam"));
        previousDriveData = node.hasChildWithName("PreviousDrive") ? new DriveData(node.getChildWithName("PreviousDrive")) : null;
        for (Node play : node.getChildrenWithName("Play")) {
            plays.add(new Play(play));
        }
    }

    public static class Team {
        public final String tricode;

        Team(Node node) {
            tricode = node.getAttributeWithName("Tricode");
        }
    }
}
