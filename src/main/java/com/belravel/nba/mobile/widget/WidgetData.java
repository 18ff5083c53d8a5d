/*
 * Builds an in-memory model of a widget feed from a parsed XML Node tree. The WidgetData
 * constructor reads the state code and update period, then hands child nodes to ScoreBar and to
 * the nested WidgetMediaData and WidgetGameData parsers. Those parsers in turn build Headline and
 * Team objects from their own children. All fields are public and set in constructors, so readers
 * take them straight from the object after construction; gameData stays null when the feed has no
 * Game node.
 */
package com.belravel.nba.mobile.widget;

import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.home.data.ScoreBar;
import com.belravel.nfl.steelers.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WidgetData {

    public enum State {
        GAME, OFFSEASON, PREVIEW, FINAL;
        /**
         * Maps the one-letter state code: "O" gives OFFSEASON, "P" PREVIEW and "F" FINAL. Any
         * other text, such as "G", falls through to GAME. The argument must be non-null because
         * equals is called on it.
         */
        public static State fromString(final String state) {
            if (state.equals("O"))
                return OFFSEASON;
            else if (state.equals("P"))
                return PREVIEW;
            else if (state.equals("F"))
                return FINAL;
            else
                return GAME; // assume G
        }
    }

    private static final String NODE_MEDIA = "Media";
    private static final String NODE_GAME = "Game";
	private static final String NODE_STATE = "State";
	private static final String NODE_UPDATE = "Update";
    /**
     * The pattern gives a short day name, a literal comma, a short month name and an unpadded day
     * of month, in the default locale. WidgetGameData upper-cases the result before storing it.
     */
    public static final SimpleDateFormat DATE_FORMATTER_DOW_SHORTEST = new SimpleDateFormat("EEE',' MMM d");

	public WidgetData(final Node node) {
		state = State.fromString(node.getTextForChild(NODE_STATE));
		// 0L is handed to the lookup as the fallback for the Update child.
		updatePeriod = node.getLongChildWithName(NODE_UPDATE, 0L);
		scoreData = new ScoreBar(node.getChildWithName("ScoreBar"));
		// The Items child is parsed first, so mediaData is set even without a Media node. When a
		// Media child is present, it replaces this value just below.
		mediaData = new WidgetMediaData(node.getChildWithName("Items"));

        if (node.hasChildWithName(NODE_MEDIA)){
            mediaData =  new WidgetMediaData(node.getChildWithName(NODE_MEDIA));
        }

        if (node.hasChildWithName(NODE_GAME)){
            gameData =  new WidgetGameData(node.getChildWithName(NODE_GAME));
        }
	}

	public WidgetGameData gameData;
	public WidgetMediaData mediaData;
	public State state;
	public ScoreBar scoreData;
	public long updatePeriod;

    public class WidgetMediaData {

		private static final String NODE_TEAM = "Team",
				NODE_DESC = "Description", NODE_HEAD = "Headline";

		public WidgetMediaData(final Node node) {
			team = node.getTextForChild(NODE_TEAM);
			description = node.getTextForChild(NODE_DESC);
			headline = node.getTextForChild(NODE_HEAD);
            triCode = node.getTextForChild("Tricode");

            headlines = new ArrayList<Headline>();
            // Each Item child becomes one Headline, in the order the lookup returns them.
            List<Node> headlinesNodes = node.getChildrenWithName("Item");

            for (Node aNode : headlinesNodes) {
                this.headlines.add(new Headline(aNode));
            }
		}

		public String team;
		public String triCode;
		public String description;
		public String headline;

        public ArrayList<Headline> headlines;

	}

    public class Headline{

        /**
         * Id and Headline are read from attributes of the Item node, while Tricode and Description
         * are read from child elements.
         */
        public Headline(Node node){
            id = node.getAttributeWithName("Id");
            headline = node.getAttributeWithName("Headline");
            triCode = node.getTextForChild("Tricode");
            description = node.getTextForChild("Description");

        }

        public String id;
        public String headline;
        public String triCode;
        public String description;
    }

    public class WidgetGameData {

        private static final String ATTR_STATE1 = "State1";
        private static final String ATTR_STATE2 = "State2";

        private static final String NODE_HOME = "HomeTeam";
        private static final String NODE_AWAY = "AwayTeam";

        public String state1;
        public String state2;

        public WidgetGameData(final Node node) {
            state1 = node.getAttributeWithName(ATTR_STATE1);
            state2 = node.getAttributeWithName(ATTR_STATE2);

            homeTeam = new Team(node.getChildWithName(NODE_HOME));
            awayTeam = new Team(node.getChildWithName(NODE_AWAY));

            // isTBA is boxed but is unboxed by the if below. tBAText takes the feed's TBAText,
            // falls back to the app's tba string resource when that text is empty, and is ""
            // whenever the game is not TBA.
            isTBA = node.getBooleanChildWithName("IsTBA");
            if (isTBA) {
                tBAText = node.getTextForChild("TBAText");
                if (tBAText.equalsIgnoreCase("")){
                    tBAText = BaseApplication.getInstance().getResources().getString(R.string.tba);
                }
            }else{
                tBAText = "";
            }

            // The timestamp is parsed as ISO 8601. On success it is turned into upper-cased time
            // and date strings, with false passed as the second argument of formatTime.
            String timeStampString = node.getTextForChild("Timestamp");

            Date date = null;
            try {
                date = DateFormatter.parseIso8601(timeStampString);
                this.time = DateFormatter.formatTime(date,false).toUpperCase(Locale.getDefault());
                this.date = DATE_FORMATTER_DOW_SHORTEST.format(date).toUpperCase(Locale.getDefault());
                DLog.v("Widget game date: " + this.date + " , time: " + this.time);
            } catch (ParseException e) {
                DLog.e("Error parsing widget game data from timestamp: " + timeStampString, e);
                this.time = "";
                this.date = "";
            }
		}

        public class Team{

            private static final String ATTR_TRI = "TriCode";
            private static final String ATTR_RECORD = "Record";
            private static final String ATTR_SCORE = "Score";
            private static final String ATTR_STAT = "Stat";

            public String triCode;
            public String record;
            public String score;
            public String stat;

            /**
             * Reads four attributes of a HomeTeam or AwayTeam node and keeps each as a raw string,
             * so score and record are not parsed as numbers.
             */
            public Team(final Node node){
                triCode = node.getAttributeWithName(ATTR_TRI);
                score = node.getAttributeWithName(ATTR_SCORE);
                stat  = node.getAttributeWithName(ATTR_STAT);
                record = node.getAttributeWithName(ATTR_RECORD);
            }
        }

        public Team homeTeam;
        public Team awayTeam;
        public String time;
        public String date;

        public String record;

        public Boolean isTBA;
        public String tBAText = "";

    }

}
