/*
 * Shows one player's batting, bowling and fielding figures for one tournament, read from a SQLite
 * database. The tournament arrives as the data URI of the starting intent, and its numeric id
 * filters every query. onResume and the format spinner each call one of two loaders. updateStats
 * covers all formats, and updateStatsFormat covers only the format held in the format field. Each
 * loader fills the many numeric fields through SUM and row-count queries, then calls updateUi to
 * write them into the text views. A floating button and the options menu open related screens for
 * the same tournament, and banner and interstitial ads are loaded on creation.
 */
package com.ixdeto.cricketcareertracker;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdeto.cricketcareertracker.data.StatsContract;
import com.ixdeto.cricketcareertracker.data.StatsDbHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.DecimalFormat;

/**
 * Every statistic is a field shared by the two loaders and updateUi, so a loader must set all of
 * them before updateUi runs. Counts are held as doubles so that divisions such as runs over
 * dismissals keep their fractional part instead of truncating.
 */
public class StatisticsActivity extends AppCompatActivity {

    //Database access
    private SQLiteDatabase db;
    /**
     * Created in onResume and reused by both loaders. Each loader opens its own readable
     * connection from it and closes that connection before returning.
     */
    private StatsDbHelper mDbHelper;

    //uri of the current tournament being viewed and the respective player
    private Uri mCurrentTournamentUri;
    /**
     * Taken from the intent URI in onCreate. Every statistics query filters on tournament_id equal
     * to this value.
     */
    private long tournamentId;
    private Uri mCurrentPlayerUri;
    /**
     * Read from the player_id column of the tournament row on each load. It keeps its previous
     * value, starting at 0, when no tournament row matches.
     */
    private long playerId;

    //runs scored by the batsman
    private double runs = 0;
    //balls faced of the batsman
    private double balls = 0;
    //Average of the Batsman
    private double averageBat = 0;
    //Strike rate of the batsman
    private double strikerateBat = 0;
    //Number of fours of the batsman
    private double fours = 0;
    //Number of sixes of the batsman
    private double sixes = 0;
    //Number if ducks
    private double ducks = 0;
    //Number of thirties
    private double thirties = 0;
    //Number of fifties
    private double fifties = 0;
    //Number of hundreds
    private double hundreds = 0;
    //Number of two hundreds
    private double twoHundreds = 0;
    //Number of three hundreds
    private double threeHundreds = 0;
    //innings played by the batsman
    private double inningsBat = 0;
    //times dismissed of the bastman
    private double timesDismissed = 0;
    //Man of the match of the batsman
    private double mom = 0;
    //Best batting performance
    private int bestBatRuns = 0;
    /**
     * The best innings is the highest score, with fewer balls faced breaking a tie. These three
     * values are always read from the same row and the same innings.
     */
    private int bestBatBalls = 0;
    /**
     * Out flag of the best innings. updateUi appends an asterisk when it is 0, so 0 reads as not
     * out.
     */
    private int bestBatOut = 0;

    //format of type of stats to view
    private int format = 0;

    //number of wickets taken by the bowler
    private double wickets = 0;
    //overs bowled by the bowler
    private double overs = 0;
    //total balls bowled
    private double ballsBowled = 0;
    /**
     * Balls bowled past the last completed over, always 0 to 5 because it is taken modulo 6.
     * updateUi prints it after the dot in the overs figure.
     */
    private double ballsBowledRemainder = 0;
    //number of maidens by the bowler
    private double maidens = 0;
    //number of runs conceded
    private double runsConceded = 0;
    //wides conceded by the bowler
    private double wides = 0;
    //no balls bowled by the bowler
    private double noballs = 0;
    //economy of the bowler
    private double economy = 0;
    //Average of the bowler
    private double averageBowl = 0;
    //strike rate of the bowler
    private double strikerateBowl = 0;
    //Best bowling performance
    private int bestBowlOvers = 0;
    /**
     * Best figures are the most wickets, with fewer runs conceded breaking a tie. All four values
     * come from one row and one innings so updateUi can print them together as
     * wickets-runs(overs.balls).
     */
    private int bestBowlRuns = 0;
    private int bestBowlBalls = 0;
    private int bestBowlWickets = 0;
    //innings played by the bowler
    private double inningsBowl = 0;
    //number of three fors
    private double threeFors = 0;
    //number of four fors
    private double fourFors = 0;
    //number of five fors
    private double fiveFors = 0;

    //catches taken by the player (includes bat and bowl)
    private double catches = 0;
    //runouts taken by the player (includes bat and bowl)
    private double runouts = 0;
    //stumpings taken by the player (includes bat and bowl)
    private double stumpings = 0;
    //matches played by the player (includes bat and bowl)
    private double matches = 0;

    //Textviews for Batting
    private TextView runsTv;
    private TextView ballsTv;
    private TextView averageBatTv;
    private TextView strikerateBatTv;
    private TextView foursTv;
    private TextView sixesTv;
    private TextView ducksTv;
    private TextView thirtiesTv;
    private TextView fiftiesTv;
    private TextView hundredsTv;
    private TextView twoHundredsTv;
    private TextView threeHundredsTv;
    private TextView inningsBatTv;
    private TextView bestBatTv;
    private TextView timesDismissedTv;
    private TextView momTv;

    //Textview for Bowling
    private TextView wicketsTv;
    private TextView oversTv;
    private TextView widesTv;
    private TextView noballsTv;
    private TextView maidensTv;
    private TextView runsConcededTv;
    private TextView threeforsTv;
    private TextView fourforsTv;
    private TextView fiveforsTv;
    private TextView averageBowlTv;
    private TextView strikerateBowlTv;
    private TextView inningsBowlTv;
    private TextView economyTv;
    private TextView bestBowlTv;

    //Textviews for Fielding
    private TextView catchesTv;
    private TextView runoutsTv;
    private TextView stumpingsTv;
    private TextView matchesTv;

    //Format spinner
    private Spinner formatSpinner;

    //Ad
    private InterstitialAd mInterstitialAd;

    /**
     * Binds the views, wires the button, fills the spinner and starts the ads. No statistics are
     * read here, because onResume follows onCreate and performs the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);

        Intent intent = getIntent();
        // The launching screen sets the tournament's content URI as data. This same URI is passed
        // on unchanged to the add-match, edit-tournament and history screens.
        mCurrentTournamentUri = intent.getData();

        // parseId reads the number after the last slash, so a URI ending in /7 gives tournament id
        // 7.
        tournamentId = ContentUris.parseId(mCurrentTournamentUri);

        //Intent passing of current tournament. This contains the tournament ID to get the arguments needed to pull up
        //the players data for this tournament only

        //Batting Section
        runsTv = findViewById(R.id.runs);
        ballsTv = findViewById(R.id.balls);
        averageBatTv = findViewById(R.id.average_batting);
        strikerateBatTv = findViewById(R.id.strikerate_batting);
        foursTv = findViewById(R.id.fours);
        sixesTv = findViewById(R.id.sixes);
        ducksTv = findViewById(R.id.ducks);
        thirtiesTv = findViewById(R.id.thirties);
        fiftiesTv = findViewById(R.id.fifties);
        hundredsTv = findViewById(R.id.hundreds);
        twoHundredsTv = findViewById(R.id.two_hundreds);
        threeHundredsTv = findViewById(R.id.three_hundreds);
        bestBatTv = findViewById(R.id.best_batting);
        inningsBatTv = findViewById(R.id.innings_batting);
        timesDismissedTv = findViewById(R.id.times_dismissed);
        momTv = findViewById(R.id.manofmatch);

        //Bowling Section
        wicketsTv = findViewById(R.id.wickets);
        oversTv = findViewById(R.id.overs);
        maidensTv = findViewById(R.id.maidens);
        runsConcededTv = findViewById(R.id.runs_conceded);
        widesTv = findViewById(R.id.wides);
        noballsTv = findViewById(R.id.noballs);
        threeforsTv = findViewById(R.id.three_fors);
        fourforsTv = findViewById(R.id.four_fors);
        fiveforsTv = findViewById(R.id.five_fors);
        bestBowlTv = findViewById(R.id.best_bowling);
        averageBowlTv = findViewById(R.id.average_bowling);
        strikerateBowlTv = findViewById(R.id.strikerate_bowling);
        inningsBowlTv = findViewById(R.id.innings_bowling);
        economyTv = findViewById(R.id.economy);

        //Fielding Section
        catchesTv = findViewById(R.id.catches);
        runoutsTv = findViewById(R.id.run_outs);
        stumpingsTv = findViewById(R.id.stumpings);
        matchesTv = findViewById(R.id.matches);

        formatSpinner = findViewById(R.id.format_spinner_stats);

        FloatingActionButton floatingActionButton = findViewById(R.id.fab);

        // Opens the add-match screen for this tournament. When the user comes back, onResume
        // reloads the figures, so a newly saved match shows up without any further code here.
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent updateMatch = new Intent(StatisticsActivity.this, AddMatchActivity.class);

                updateMatch.setData(mCurrentTournamentUri);
                startActivity(updateMatch);
            }
        });

        // The man-of-the-tournament row of the layout is hidden with GONE, which, unlike
        // INVISIBLE, also frees the space it would take.
        LinearLayout linearLayout = findViewById(R.id.man_of_tournament_layout);
        linearLayout.setVisibility(View.GONE);

        // The spinner listener queries through mDbHelper, which is only created in onResume. A
        // selection must therefore not be delivered before onResume has run.
        setupSpinner();

        // Banner ad for this screen. The same AdRequest object is then reused for the interstitial
        // load below.
        AdView statistics = findViewById(R.id.statisticsBannerAd);
        // Create an ad request to load an ad into the AdView.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Load an ad into the AdView.
        statistics.loadAd(adRequest);

        // Loads a full-screen ad asynchronously. Until onAdLoaded fires, mInterstitialAd stays
        // null, and the menu handlers skip showing it.
        InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        // Clearing the reference once the ad is on screen means each loaded ad is
                        // shown at most once. This class makes no new load request afterwards, so
                        // later menu taps in the same activity show no ad.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Set the reference to null so the ad is not
                                // shown a second time.
                                mInterstitialAd = null;
                            }
                        });
                    }
                    // A failed load leaves nothing to show, and no retry is made here.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // No ad available
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Runs on first display and each time the user returns from the match, edit or history
     * screens, so figures entered elsewhere appear here. It reloads with whichever format was last
     * chosen in the spinner.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // To access our database, we instantiate our subclass of SQLiteOpenHelper
        // and pass the context, which is the current activity.
        mDbHelper = new StatsDbHelper(this);

        // Gets the data repository in read mode. open the connection
        db = mDbHelper.getReadableDatabase();

        if(db != null) {
            // The format field survives pauses. A value of 0 reloads across all formats, and any
            // other value reloads the filtered view the user had selected.
            if (format == 0) {
                updateStats();
            } else {
                updateStatsFormat();
            }
        }

        // Both loaders already end by calling updateUi, so this writes the same values again after
        // the load.
        updateUi();
        db.close();
    }

    /**
     * Fills the spinner from the format_stats string array. It maps the chosen label to the number
     * stored in the format column of the statistics table.
     */
    private void setupSpinner(){
        ArrayAdapter<CharSequence> formatSpinnerAdapter = ArrayAdapter.createFromResource(this,
                R.array.format_stats, android.R.layout.simple_spinner_item);

        // Sets the layout used for each row of the open drop-down list, separately from the closed
        // spinner's own item layout.
        formatSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

        formatSpinner.setAdapter(formatSpinnerAdapter);

        formatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Labels are matched by text against string resources, so the array entries must
                // equal those strings exactly. Any label that matches none falls back to all
                // formats in the final branch.
                String selection = (String) parent.getItemAtPosition(position);
                // TextUtils.isEmpty is true for null or zero-length text. In that case no reload
                // happens and the previous figures stay on screen.
                if (!TextUtils.isEmpty(selection)) {
                    if (selection.equals(getString(R.string.all_formats))) {
                        // 0 means no format filter and goes through updateStats. The values 1 to 4
                        // go through updateStatsFormat, which appends the number to every
                        // statistics query. For example, choosing the first-class label sets 2, so
                        // only rows stored with format 2 are counted.
                        format = 0;
                        updateStats();
                    } else if (selection.equals(getString(R.string.other))) {
                        format = 1;
                        updateStatsFormat();
                    } else if (selection.equals(getString(R.string.first_class))) {
                        format = 2;
                        updateStatsFormat();
                    } else if (selection.equals(getString(R.string.list_a))) {
                        format = 3;
                        updateStatsFormat();
                    } else if (selection.equals(getString(R.string.t20))) {
                        format = 4;
                        updateStatsFormat();
                    } else {
                        //For any unspecified conditions
                        format = 0;
                        updateStats();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // When the selection is cleared, the screen falls back to the all-formats view.
                format = 0;
                updateStats();
            }
        });
    }

    //We want to access our database and read information from it here
    private void updateStats(){

        // Opens a fresh connection on each call, because the previous load closed its connection
        // at the end. This loader counts every row of the tournament, whatever its format.
        db = mDbHelper.getReadableDatabase();

        // The tournament row supplies the player id. If no row matches, playerId keeps its old
        // value and the player URI below is built from that value.
        String queryTournament = "SELECT * FROM tournament WHERE _id=" + tournamentId;

        Cursor tournament = db.rawQuery(queryTournament,null );

        if (tournament.moveToFirst()) {
            playerId = tournament.getLong(tournament.getColumnIndex("player_id"));
        }

        tournament.close();

        // Appends the id to the players content URI, so player 7 gives that URI followed by /7.
        mCurrentPlayerUri = ContentUris.withAppendedId(StatsContract.PlayersEntry.CONTENT_URI, playerId);

        //Batting stats

        //Get runs for the tournament ID
        String queryRuns = "SELECT SUM(runs + runs2) FROM statistics WHERE tournament_id=" + tournamentId;

        // Each statistics row holds two innings, with the second innings in columns ending in 2,
        // so every total adds both columns per row before summing. For example, rows with runs 40
        // and 12 and with runs 0 and 25 sum to 77. An aggregate without GROUP BY yields exactly
        // one row, so moveToFirst succeeds even when the tournament has no matches.
        Cursor c_runs = db.rawQuery(queryRuns, null);

        if (c_runs.moveToFirst()) {
            runs = c_runs.getInt(0);
        }

        String queryBallsFaced = "SELECT SUM(balls + balls2) FROM statistics WHERE tournament_id=" + tournamentId;

        Cursor c_balls = db.rawQuery(queryBallsFaced, null);

        if (c_balls.moveToFirst()) {
            balls = c_balls.getInt(0);
        }

        String queryFours = "SELECT SUM(fours + fours2) FROM statistics WHERE tournament_id=" + tournamentId;

        Cursor c_fours = db.rawQuery(queryFours, null);

        if (c_fours.moveToFirst()) {
            fours = c_fours.getInt(0);
        }

        String querySixes = "SELECT SUM(sixes + sixes2) FROM statistics WHERE tournament_id=" + tournamentId;

        Cursor c_sixes = db.rawQuery(querySixes, null);

        if (c_sixes.moveToFirst()) {
            sixes = c_sixes.getInt(0);
        }

        // Columns that describe a best innings. One list serves both orderings, so each cursor
        // also carries the other innings' columns, which go unused there.
        String[] bat = new String[]{
                "runs",
                "balls",
                "out",
                "runs2",
                "balls2",
                "out2"
        };

        // The two best-innings queries are the only ones in this loader that bind the id as a
        // selection argument. The rest concatenate it into the SQL text.
        String selection = "tournament_id=?";

        String args []= {""+tournamentId};

        // Sorting by runs descending, then balls ascending, puts the best first innings on the
        // first row, so moveToFirst alone finds it. The cursor stays on that row for the reads in
        // the comparison below.
        Cursor cursor = db.query("statistics",
                bat,
                selection,
                args,
                null,
                null,
                "runs DESC, balls ASC");

        // The same ordering for the second innings. The two top rows may come from different
        // matches.
        Cursor cursor2 = db.query("statistics",
                bat,
                selection,
                args,
                null,
                null,
                "runs2 DESC, balls2 ASC");

        // Set when either cursor has a row. With no matches at all, the best innings is reset
        // below and shows as 0(0)*, because the out flag is also 0.
        boolean is_there = false;

        int bestRuns1 = 0;
        int bestBalls1 = 0;
        int bestRuns2 = 0;
        int bestBalls2 = 0;

        if (cursor.moveToFirst()) {
            bestRuns1 = cursor.getInt(cursor.getColumnIndex("runs"));
            bestBalls1 = cursor.getInt(cursor.getColumnIndex("balls"));
            is_there = true;
        }

        if (cursor2.moveToFirst()) {
            bestRuns2 = cursor2.getInt(cursor2.getColumnIndex("runs2"));
            bestBalls2 = cursor2.getInt(cursor2.getColumnIndex("balls2"));
            is_there = true;
        }

        // The better of the two top innings wins. More runs wins first, then fewer balls on equal
        // runs, and the first innings is kept when both are equal. For example, a best first
        // innings of 75 off 60 and a best second innings of 75 off 50 gives 75(50) from the second
        // cursor.
        if(is_there) {
            if (bestRuns1 > bestRuns2) {
                bestBatRuns = cursor.getInt(cursor.getColumnIndex("runs"));
                bestBatBalls = cursor.getInt(cursor.getColumnIndex("balls"));
                bestBatOut = cursor.getInt(cursor.getColumnIndex("out"));
            }
            else if (bestRuns2 > bestRuns1)
            {
                bestBatRuns = cursor2.getInt(cursor2.getColumnIndex("runs2"));
                bestBatBalls = cursor2.getInt(cursor2.getColumnIndex("balls2"));
                bestBatOut = cursor2.getInt(cursor2.getColumnIndex("out2"));
            }
            else if (bestRuns1 == bestRuns2)
            {
                // With equal runs, more balls in the first innings means the second innings was
                // scored faster, so the second cursor's row is used.
                if(bestBalls1 > bestBalls2){
                    bestBatRuns = cursor2.getInt(cursor2.getColumnIndex("runs2"));
                    bestBatBalls = cursor2.getInt(cursor2.getColumnIndex("balls2"));
                    bestBatOut = cursor2.getInt(cursor2.getColumnIndex("out2"));
                }
                else if(bestBalls2 > bestBalls1){
                    bestBatRuns = cursor.getInt(cursor.getColumnIndex("runs"));
                    bestBatBalls = cursor.getInt(cursor.getColumnIndex("balls"));
                    bestBatOut = cursor.getInt(cursor.getColumnIndex("out"));
                }
                else if(bestBalls1 == bestBalls2){
                    bestBatRuns = cursor.getInt(cursor.getColumnIndex("runs"));
                    bestBatBalls = cursor.getInt(cursor.getColumnIndex("balls"));
                    bestBatOut = cursor.getInt(cursor.getColumnIndex("out"));
                }
            }
        } else {
            // The reset matters because the fields keep the last load's values. Without it,
            // switching to a format with no matches would still show the old best innings.
            bestBatRuns = 0;
            bestBatBalls = 0;
            bestBatOut = 0;
        }

        //Bowling Stats

        //Overs Bowled
        String queryOvers = "SELECT SUM(overs + overs2) FROM statistics WHERE tournament_id=" + tournamentId;

        // The overs column holds completed overs only. Loose balls come from balls_bowled and are
        // folded in during the bowling calculations below.
        Cursor c_overs_bowled = db.rawQuery(queryOvers, null);

        if (c_overs_bowled.moveToFirst()) {
            overs = c_overs_bowled.getInt(0);
        }

        //Extra balls bowled
        String queryBallsBowled = "SELECT SUM(balls_bowled + balls_bowled2) FROM statistics WHERE tournament_id=" + tournamentId;

        // Loose balls from all innings are summed here before any conversion. For example, 4 and 4
        // make 8, which may contain a whole over.
        Cursor c_balls_bowled = db.rawQuery(queryBallsBowled, null);

        if (c_balls_bowled.moveToFirst()) {
            ballsBowled = c_balls_bowled.getInt(0);
        }

        //Maidens
        String queryMaidens = "SELECT SUM(maidens + maidens2) FROM statistics WHERE tournament_id=" + tournamentId;

        Cursor c_maidens = db.rawQuery(queryMaidens, null);

        if (c_maidens.moveToFirst()) {
            maidens = c_maidens.getInt(0);
        }

        //Runs Conceded
        String queryRunsConceded = "SELECT SUM(runs_conceded + runs_conceded2) FROM statistics WHERE tournament_id=" + tournamentId;

        Cursor c_runsConceded = db.rawQuery(queryRunsConceded, null);

        if (c_runsConceded.moveToFirst()) {
            runsConceded = c_runsConceded.getInt(0);
        }

        //Wickets
        String queryWickets = "SELECT SUM(wickets + wickets2) FROM statistics WHERE tournament_id=" + tournamentId;

        Cursor c_wickets = db.rawQuery(queryWickets, null);

        if (c_wickets.moveToFirst()) {
            wickets = c_wickets.getInt(0);
        }

        //Wides
        String queryWides = "SELECT SUM(wides + wides2) FROM statistics WHERE tournament_id=" + tournamentId;

        Cursor c_wides = db.rawQuery(queryWides, null);

        if (c_wides.moveToFirst()) {
            wides = c_wides.getInt(0);
        }

        //no balls
        String queryNoballs = "SELECT SUM(noballs + noballs2) FROM statistics WHERE tournament_id=" + tournamentId;

        Cursor c_noballs = db.rawQuery(queryNoballs, null);

        if (c_noballs.moveToFirst()) {
            noballs = c_noballs.getInt(0);
        }

        //Get best bowling
        String querybestball = "SELECT * FROM statistics WHERE tournament_id=" + tournamentId
                + " ORDER BY wickets DESC, runs_conceded ASC";

        // The same best-row ordering for the second innings' wicket and run columns.
        String querybestball2 = "SELECT * FROM statistics WHERE tournament_id=" + tournamentId
                + " ORDER BY wickets2 DESC, runs_conceded2 ASC";

        // The first row of each cursor is the best bowling innings of that side: most wickets,
        // then fewest runs conceded.
        Cursor c_bestball = db.rawQuery(querybestball, null);

        Cursor c_bestball2 = db.rawQuery(querybestball2, null);

        boolean is_there_ball = false;

        int bestConceded1 = 0;
        int bestWickets1 = 0;
        int bestConceded2 = 0;
        int bestWickets2 = 0;

        if (c_bestball.moveToFirst()) {
            bestWickets1 = c_bestball.getInt(c_bestball.getColumnIndex("wickets"));
            bestConceded1 = c_bestball.getInt(c_bestball.getColumnIndex("runs_conceded"));
            is_there_ball = true;
        }

        if (c_bestball2.moveToFirst()) {
            bestWickets2 = c_bestball2.getInt(c_bestball2.getColumnIndex("wickets2"));
            bestConceded2 = c_bestball2.getInt(c_bestball2.getColumnIndex("runs_conceded2"));
            is_there_ball = true;
        }

        // The same rule as for batting: more wickets wins, then fewer runs, and exact ties keep
        // the first innings. For example, 3 for 20 in a first innings against 3 for 18 in a second
        // gives 3-18 from the second cursor.
        if(is_there_ball) {
            if (bestWickets1 > bestWickets2) {
                bestBowlWickets = c_bestball.getInt(c_bestball.getColumnIndex("wickets"));
                bestBowlOvers = c_bestball.getInt(c_bestball.getColumnIndex("overs"));
                bestBowlRuns = c_bestball.getInt(c_bestball.getColumnIndex("runs_conceded"));
                bestBowlBalls = c_bestball.getInt(c_bestball.getColumnIndex("balls_bowled"));
            }
            else if (bestWickets2 > bestWickets1)
            {
                bestBowlWickets = c_bestball2.getInt(c_bestball2.getColumnIndex("wickets2"));
                bestBowlOvers = c_bestball2.getInt(c_bestball2.getColumnIndex("overs2"));
                bestBowlRuns = c_bestball2.getInt(c_bestball2.getColumnIndex("runs_conceded2"));
                bestBowlBalls = c_bestball2.getInt(c_bestball2.getColumnIndex("balls_bowled2"));
            }
            else if (bestWickets1 == bestWickets2)
            {
                // Equal wickets with more runs conceded in the first innings means the second
                // innings was cheaper, so its row is used.
                if(bestConceded1 > bestConceded2){
                    bestBowlWickets = c_bestball2.getInt(c_bestball2.getColumnIndex("wickets2"));
                    bestBowlOvers = c_bestball2.getInt(c_bestball2.getColumnIndex("overs2"));
                    bestBowlRuns = c_bestball2.getInt(c_bestball2.getColumnIndex("runs_conceded2"));
                    bestBowlBalls = c_bestball2.getInt(c_bestball2.getColumnIndex("balls_bowled2"));
                }
                else if (bestConceded2 > bestConceded1){
                    bestBowlWickets = c_bestball.getInt(c_bestball.getColumnIndex("wickets"));
                    bestBowlOvers = c_bestball.getInt(c_bestball.getColumnIndex("overs"));
                    bestBowlRuns = c_bestball.getInt(c_bestball.getColumnIndex("runs_conceded"));
                    bestBowlBalls = c_bestball.getInt(c_bestball.getColumnIndex("balls_bowled"));
                }
                else if(bestConceded2 == bestConceded1){
                    bestBowlWickets = c_bestball.getInt(c_bestball.getColumnIndex("wickets"));
                    bestBowlOvers = c_bestball.getInt(c_bestball.getColumnIndex("overs"));
                    bestBowlRuns = c_bestball.getInt(c_bestball.getColumnIndex("runs_conceded"));
                    bestBowlBalls = c_bestball.getInt(c_bestball.getColumnIndex("balls_bowled"));
                }
            }
        } else {
            // Prevents stale figures when nothing matches. The display then reads 0-0(0.0).
            bestBowlWickets = 0;
            bestBowlOvers = 0;
            bestBowlRuns = 0;
            bestBowlBalls = 0;
        }

        //Fielding Stats
        //Get catches
        String queryCatches = "SELECT SUM(catches + catches2) FROM statistics WHERE tournament_id=" + tournamentId;

        // Fielding totals sum both innings columns per row, the same way as batting and bowling.
        Cursor c_catches = db.rawQuery(queryCatches, null);

        if (c_catches.moveToFirst()) {
            catches = c_catches.getInt(0);
        }

        //Get runouts
        String queryRunouts = "SELECT SUM(run_outs + run_outs2) FROM statistics WHERE tournament_id=" + tournamentId;

        Cursor c_runouts = db.rawQuery(queryRunouts, null);

        if (c_runouts.moveToFirst()) {
            runouts = c_runouts.getInt(0);
        }

        //Get Stumpings
        String queryStumpings = "SELECT SUM(stumpings + stumpings2) FROM statistics WHERE tournament_id=" + tournamentId;

        Cursor c_stumpings = db.rawQuery(queryStumpings, null);

        if (c_stumpings.moveToFirst()) {
            stumpings = c_stumpings.getInt(0);
        }

        String querymatches = "SELECT * FROM statistics WHERE tournament_id=" + tournamentId;

        Cursor c_matches = db.rawQuery(querymatches,null);

        // Every statistics row counts as one match, whatever it contains, so a row holding only
        // fielding figures still adds one.
        matches = c_matches.getCount();

        //Check all ducks for batting
        String ducks1 = "SELECT runs FROM statistics WHERE (runs=0) AND (out=1) AND tournament_id=" + tournamentId;

        // A duck is an innings with no runs and the out flag set, so a not-out 0 is not counted.
        // Each innings is counted in its own query, and the two counts are added.
        Cursor c_ducks1 = db.rawQuery(ducks1, null);

        int size1 = c_ducks1.getCount();

        String ducks2 = "SELECT runs2 FROM statistics WHERE (runs2=0) AND (out2=1) AND tournament_id=" + tournamentId;

        Cursor c_ducks2 = db.rawQuery(ducks2, null);

        int size2 = c_ducks2.getCount();

        ducks = size1 + size2;

        //Check all thirties for batting
        String thirties1 = "SELECT runs FROM statistics WHERE (runs BETWEEN 30 and 49) AND tournament_id=" + tournamentId;

        // BETWEEN includes both ends, so 30 and 49 are thirties and 50 starts the fifties band.
        // The bands 30–49, 50–99, 100–199, 200–299 and 300 upward do not overlap, so an innings
        // lands in at most one of them.
        Cursor c_thirties1 = db.rawQuery(thirties1, null);

        int size3 = c_thirties1.getCount();

        String thirties2 = "SELECT runs2 FROM statistics WHERE (runs2 BETWEEN 30 and 49) AND tournament_id=" + tournamentId;

        Cursor c_thirties2 = db.rawQuery(thirties2, null);

        int size4 = c_thirties2.getCount();

        thirties = size3 + size4;

        //Check all fifties for batting
        String fifties1 = "SELECT runs FROM statistics WHERE (runs BETWEEN 50 and 99) AND tournament_id=" + tournamentId;

        Cursor c_fifties1 = db.rawQuery(fifties1, null);

        int size5 = c_fifties1.getCount();

        String fifties2 = "SELECT runs2 FROM statistics WHERE (runs2 BETWEEN 50 and 99) AND tournament_id=" + tournamentId;

        Cursor c_fifties2 = db.rawQuery(fifties2, null);

        int size6 = c_fifties2.getCount();

        fifties = size5 + size6;

        //Check all hundreds(100-199) for batting
        String hundreds1 = "SELECT runs FROM statistics WHERE (runs BETWEEN 100 and 199) AND tournament_id=" + tournamentId;

        // A score of 100 to 199 counts here. 99 stays a fifty, and 200 moves to the next band.
        Cursor c_hundreds1 = db.rawQuery(hundreds1, null);

        int size7 = c_hundreds1.getCount();

        String hundreds2 = "SELECT runs2 FROM statistics WHERE (runs2 BETWEEN 100 and 199) AND tournament_id=" + tournamentId;

        Cursor c_hundreds2 = db.rawQuery(hundreds2, null);

        int size8 = c_hundreds2.getCount();

        hundreds = size7 + size8;

        //Check all two hundreds(200 - 299) for batting
        String two_hundreds1 = "SELECT runs FROM statistics WHERE (runs BETWEEN 200 and 299) AND tournament_id=" + tournamentId;

        Cursor c_twohundreds1 = db.rawQuery(two_hundreds1, null);

        int size9 = c_twohundreds1.getCount();

        String two_hundreds2 = "SELECT runs2 FROM statistics WHERE (runs2 BETWEEN 200 and 299) AND tournament_id=" + tournamentId;

        Cursor c_twohundreds2 = db.rawQuery(two_hundreds2, null);

        int size10 = c_twohundreds2.getCount();

        twoHundreds = size9 + size10;

        //Check all three hundreds for batting
        String three_hundreds1 = "SELECT runs FROM statistics WHERE (runs>=300) AND tournament_id=" + tournamentId;

        // Open-ended band: any innings of 300 or more counts once here.
        Cursor c_threehundreds1 = db.rawQuery(three_hundreds1, null);

        int size11 = c_threehundreds1.getCount();

        String three_hundreds2 = "SELECT runs2 FROM statistics WHERE (runs2>=300) AND tournament_id=" + tournamentId;

        Cursor c_threehundreds2 = db.rawQuery(three_hundreds2, null);

        int size12 = c_threehundreds2.getCount();

        threeHundreds = size11 + size12;

        //Check all times dismissed by the batsman
        String getTimesDismissed1 = "SELECT  * FROM statistics WHERE (out=1) AND tournament_id=" + tournamentId;

        // out is a per-innings flag, so dismissals are counted as matching rows rather than
        // summed. This total is the divisor for the batting average.
        Cursor c_dismissal_batsman1 = db.rawQuery(getTimesDismissed1, null);

        int size13 = c_dismissal_batsman1.getCount();

        String getTimesDismissed2 = "SELECT  * FROM statistics WHERE (out2=1) AND tournament_id=" + tournamentId;

        Cursor c_dismissal_batsman2 = db.rawQuery(getTimesDismissed2, null);

        int size14 = c_dismissal_batsman2.getCount();

        timesDismissed = size13 + size14;

        //Check all man of the matches awarded
        String getMOM = "SELECT  * FROM statistics WHERE mom=1 AND tournament_id=" + tournamentId;

        // The award is a single flag per row, so one query covers the whole match.
        Cursor c_get_mom = db.rawQuery(getMOM, null);

        mom = c_get_mom.getCount();

        //Check all innings played
        String innings_bat1 = "SELECT * FROM statistics WHERE (balls>0) AND tournament_id=" + tournamentId;

        // An innings counts as batted only when at least one ball was faced. A row with balls at 0
        // is left out here even if it records runs or a dismissal.
        Cursor c_innings_batting1 = db.rawQuery(innings_bat1, null);

        int size15 = c_innings_batting1.getCount();

        String innings_bat2 = "SELECT * FROM statistics WHERE (balls2>0) AND tournament_id=" + tournamentId;

        Cursor c_innings_batting2 = db.rawQuery(innings_bat2, null);

        int size16 = c_innings_batting2.getCount();

        inningsBat = size15 + size16;

        //Batting Calculations
        // A figure with nothing to divide by (no dismissal, ball or wicket) shows as 0.00.
        averageBat = timesDismissed == 0 ? 0 : runs / timesDismissed;
        // With 77 runs, 2 dismissals and 60 balls, the average is 38.5, shown as 38.50, and the
        // strike rate is 77 / 60 × 100, shown as 128.33.
        strikerateBat = balls == 0 ? 0 : (runs / balls) * 100;

        //Bowling calculations
        double fullOverBalls = overs * 6;
        // For example, 10 completed overs and 8 loose balls give 60 balls from full overs and 68
        // in all.
        double totalBallsBowled = ballsBowled + fullOverBalls;
        // fullOverBalls is a multiple of 6, so this equals the loose balls modulo 6: 68 % 6 leaves
        // 2.
        ballsBowledRemainder = totalBallsBowled % 6;

        // Whole overs hidden in the loose balls: (8 − 2) / 6 gives 1.
        double carriedOvers = (ballsBowled - ballsBowledRemainder) / 6;

        // overs becomes 11 in the example, shown as 11.2. This must follow the total-balls line,
        // because adjusting overs first would count the carried balls twice. It does not build up
        // across loads, since overs is re-read from the database earlier in each load.
        overs += carriedOvers;

        // Economy is runs per ball times 6. For example, 40 runs off 68 balls gives 3.53. The
        // strike rate below is balls per wicket: 68 balls and 4 wickets give 17.00.
        economy = totalBallsBowled == 0 ? 0 : (runsConceded / totalBallsBowled) * 6;
        // Runs per wicket. For example, 40 runs for 4 wickets gives 10.00.
        averageBowl = wickets == 0 ? 0 : runsConceded / wickets;
        strikerateBowl = wickets == 0 ? 0 : totalBallsBowled / wickets;


        //Check all three fors for bowling
        String three_fors1 = "SELECT wickets FROM statistics WHERE (wickets=3) AND tournament_id=" + tournamentId;

        // Exactly three wickets in an innings. Four are counted separately and five or more
        // together, so an innings falls in at most one of these groups.
        Cursor c_threefors1 = db.rawQuery(three_fors1, null);

        int size17 = c_threefors1.getCount();

        // Only the row count is used, so selecting wickets while filtering on wickets2 still
        // counts second-innings hauls of three.
        String three_fors2 = "SELECT wickets FROM statistics WHERE (wickets2=3) AND tournament_id=" + tournamentId;

        Cursor c_threefors2 = db.rawQuery(three_fors2, null);

        int size18 = c_threefors2.getCount();

        threeFors = size17 + size18;

        //Check all four fors for bowling
        String four_fors1 = "SELECT wickets FROM statistics WHERE (wickets=4) AND tournament_id=" + tournamentId;

        Cursor c_fourfors1 = db.rawQuery(four_fors1, null);

        int size19 = c_fourfors1.getCount();

        String four_fors2 = "SELECT wickets FROM statistics WHERE (wickets2=4) AND tournament_id=" + tournamentId;

        Cursor c_fourfors2 = db.rawQuery(four_fors2, null);

        int size20 = c_fourfors2.getCount();

        fourFors = size19 + size20;

        //Check all five fors for bowling
        String five_fors1 = "SELECT wickets FROM statistics WHERE (wickets>=5) AND tournament_id=" + tournamentId;

        // Five or more wickets in an innings. A ten-wicket innings still adds only one here.
        Cursor c_fivefors1 = db.rawQuery(five_fors1, null);

        int size21 = c_fivefors1.getCount();

        String five_fors2 = "SELECT wickets FROM statistics WHERE (wickets2>=5) AND tournament_id=" + tournamentId;

        Cursor c_fivefors2 = db.rawQuery(five_fors2, null);

        int size22 = c_fivefors2.getCount();

        fiveFors = size21 + size22;

        //Check all innings played
        String innings_bowl = "SELECT * FROM statistics WHERE (overs>0 or balls_bowled>0) AND tournament_id=" + tournamentId;

        // An innings counts as bowled when either a completed over or a loose ball was recorded.
        Cursor c_innings_bowling = db.rawQuery(innings_bowl, null);

        int size23 = c_innings_bowling.getCount();

        String innings_bowl2 = "SELECT * FROM statistics WHERE (overs2>0 or balls_bowled2>0) AND tournament_id=" + tournamentId;

        Cursor c_innings_bowling2 = db.rawQuery(innings_bowl2, null);

        int size24 = c_innings_bowling2.getCount();

        inningsBowl = size23 + size24;

        // Every cursor is closed once its value or count has been copied into a field. The
        // connection is closed after them.
        c_dismissal_batsman1.close();
        c_dismissal_batsman2.close();
        c_runs.close();
        c_balls.close();
        c_fours.close();
        c_sixes.close();
        c_threehundreds2.close();
        c_ducks1.close();
        c_fifties2.close();
        c_hundreds1.close();
        c_twohundreds2.close();
        c_thirties2.close();
        c_innings_batting1.close();
        cursor.close();
        cursor2.close();
        c_get_mom.close();
        c_balls_bowled.close();
        c_overs_bowled.close();
        c_maidens.close();
        c_runsConceded.close();
        c_wickets.close();
        c_wides.close();
        c_noballs.close();
        c_threefors1.close();
        c_fourfors1.close();
        c_fivefors1.close();
        c_innings_bowling.close();
        c_threefors2.close();
        c_fourfors2.close();
        c_ducks2.close();
        c_thirties1.close();
        c_fifties1.close();
        c_hundreds2.close();
        c_twohundreds1.close();
        c_threehundreds1.close();
        c_innings_batting2.close();
        c_fivefors2.close();
        c_innings_bowling2.close();
        c_bestball.close();
        c_bestball2.close();
        c_catches.close();
        c_runouts.close();
        c_stumpings.close();
        c_matches.close();
        // Each load holds the connection only for its own duration. The next load reopens it
        // through mDbHelper.
        db.close();
        // Refreshes the views directly, so a spinner change updates the screen without going
        // through onResume.
        updateUi();

    }

    /**
     * The same queries and comparison rules as updateStats, with the current format number
     * appended to every statistics query. The tournament lookup itself is not filtered. onResume
     * calls this only when format is not 0, and the spinner calls it only with 1 to 4.
     */
    private void updateStatsFormat() {

        // Reopens the connection for the same reason as in updateStats: the previous load closed
        // it.
        db = mDbHelper.getReadableDatabase();

        String queryTournament = "SELECT * FROM tournament WHERE _id=" + tournamentId;

        Cursor tournament = db.rawQuery(queryTournament,null );

        if (tournament.moveToFirst()) {
            playerId = tournament.getLong(tournament.getColumnIndex("player_id"));
        }

        mCurrentPlayerUri = ContentUris.withAppendedId(StatsContract.PlayersEntry.CONTENT_URI, playerId);

        tournament.close();

        //Batting stats

        //Get runs for the tournament ID
        String queryRuns = "SELECT SUM(runs + runs2) FROM statistics WHERE tournament_id=" + tournamentId + " AND format=" + format;

        // For tournament 7 in format 3, the condition reads tournament_id=7 AND format=3, so
        // totals cover only rows stored with format 3.
        Cursor c_runs = db.rawQuery(queryRuns, null);

        if (c_runs.moveToFirst()) {
            runs = c_runs.getInt(0);
        }

        String queryBallsFaced = "SELECT SUM(balls + balls2) FROM statistics WHERE tournament_id=" + tournamentId + " AND format=" + format;

        Cursor c_balls = db.rawQuery(queryBallsFaced, null);

        if (c_balls.moveToFirst()) {
            balls = c_balls.getInt(0);
        }

        String queryFours = "SELECT SUM(fours + fours2) FROM statistics WHERE tournament_id=" + tournamentId + " AND format=" + format;

        Cursor c_fours = db.rawQuery(queryFours, null);

        if (c_fours.moveToFirst()) {
            fours = c_fours.getInt(0);
        }

        String querySixes = "SELECT SUM(sixes + sixes2) FROM statistics WHERE tournament_id=" + tournamentId + " AND format=" + format;

        Cursor c_sixes = db.rawQuery(querySixes, null);

        if (c_sixes.moveToFirst()) {
            sixes = c_sixes.getInt(0);
        }

        // The best innings is found with raw SQL and ORDER BY here. The selection and ordering
        // match updateStats, plus the format condition.
        String querybestbat = "SELECT * FROM statistics WHERE tournament_id=" + tournamentId + " AND format=" + format
                + " ORDER BY runs DESC, balls ASC";

        String querybestbat2 = "SELECT * FROM statistics WHERE tournament_id=" + tournamentId + " AND format=" + format
                + " ORDER BY runs2 DESC, balls2 ASC";

        Cursor cursor = db.rawQuery(querybestbat, null);

        Cursor cursor2 = db.rawQuery(querybestbat2, null);

        boolean is_there = false;

        int bestRuns1 = 0;
        int bestBalls1 = 0;
        int bestRuns2 = 0;
        int bestBalls2 = 0;

        if (cursor.moveToFirst()) {
            bestRuns1 = cursor.getInt(cursor.getColumnIndex("runs"));
            bestBalls1 = cursor.getInt(cursor.getColumnIndex("balls"));
            is_there = true;
        }

        if (cursor2.moveToFirst()) {
            bestRuns2 = cursor2.getInt(cursor2.getColumnIndex("runs2"));
            bestBalls2 = cursor2.getInt(cursor2.getColumnIndex("balls2"));
            is_there = true;
        }

        if(is_there) {
            if (bestRuns1 > bestRuns2) {
                bestBatRuns = cursor.getInt(cursor.getColumnIndex("runs"));
                bestBatBalls = cursor.getInt(cursor.getColumnIndex("balls"));
                bestBatOut = cursor.getInt(cursor.getColumnIndex("out"));
            }
            else if (bestRuns2 > bestRuns1)
            {
                bestBatRuns = cursor2.getInt(cursor2.getColumnIndex("runs2"));
                bestBatBalls = cursor2.getInt(cursor2.getColumnIndex("balls2"));
                bestBatOut = cursor2.getInt(cursor2.getColumnIndex("out2"));
            }
            else if (bestRuns1 == bestRuns2)
            {
                if(bestBalls1 > bestBalls2){
                    bestBatRuns = cursor2.getInt(cursor2.getColumnIndex("runs2"));
                    bestBatBalls = cursor2.getInt(cursor2.getColumnIndex("balls2"));
                    bestBatOut = cursor2.getInt(cursor2.getColumnIndex("out2"));
                }
                else if(bestBalls2 > bestBalls1){
                    bestBatRuns = cursor.getInt(cursor.getColumnIndex("runs"));
                    bestBatBalls = cursor.getInt(cursor.getColumnIndex("balls"));
                    bestBatOut = cursor.getInt(cursor.getColumnIndex("out"));
                }
                else if(bestBalls1 == bestBalls2){
                    bestBatRuns = cursor.getInt(cursor.getColumnIndex("runs"));
                    bestBatBalls = cursor.getInt(cursor.getColumnIndex("balls"));
                    bestBatOut = cursor.getInt(cursor.getColumnIndex("out"));
                }
            }
        } else {
            bestBatRuns = 0;
            bestBatBalls = 0;
            bestBatOut = 0;
        }

        //Bowling Stats

        //Overs Bowled
        String queryOvers = "SELECT SUM(overs + overs2) FROM statistics WHERE tournament_id=" + tournamentId + " AND format=" + format;

        Cursor c_overs_bowled = db.rawQuery(queryOvers, null);

        if (c_overs_bowled.moveToFirst()) {
            // Completed overs only, filtered by format. Loose balls are folded in later, exactly
            // as in updateStats.
            overs = c_overs_bowled.getInt(0);
        }

        //Extra balls bowled
        String queryBallsBowled = "SELECT SUM(balls_bowled + balls_bowled2) FROM statistics WHERE tournament_id=" + tournamentId + " AND format=" + format;

        Cursor c_balls_bowled = db.rawQuery(queryBallsBowled, null);

        if (c_balls_bowled.moveToFirst()) {
            ballsBowled = c_balls_bowled.getInt(0);
        }

        //Maidens
        String queryMaidens = "SELECT SUM(maidens + maidens2) FROM statistics WHERE tournament_id=" + tournamentId + " AND format=" + format;

        Cursor c_maidens = db.rawQuery(queryMaidens, null);

        if (c_maidens.moveToFirst()) {
            maidens = c_maidens.getInt(0);
        }

        //Runs Conceded
        String queryRunsConceded = "SELECT SUM(runs_conceded + runs_conceded2) FROM statistics WHERE tournament_id=" + tournamentId + " AND format=" + format;

        Cursor c_runsConceded = db.rawQuery(queryRunsConceded, null);

        if (c_runsConceded.moveToFirst()) {
            runsConceded = c_runsConceded.getInt(0);
        }

        //Wickets
        String queryWickets = "SELECT SUM(wickets + wickets2) FROM statistics WHERE tournament_id=" + tournamentId + " AND format=" + format;

        Cursor c_wickets = db.rawQuery(queryWickets, null);

        if (c_wickets.moveToFirst()) {
            wickets = c_wickets.getInt(0);
        }

        //Wides
        String queryWides = "SELECT SUM(wides + wides2) FROM statistics WHERE tournament_id=" + tournamentId + " AND format=" + format;

        Cursor c_wides = db.rawQuery(queryWides, null);

        if (c_wides.moveToFirst()) {
            wides = c_wides.getInt(0);
        }

        //no balls
        String queryNoballs = "SELECT SUM(noballs + noballs2) FROM statistics WHERE tournament_id=" + tournamentId + " AND format=" + format;

        Cursor c_noballs = db.rawQuery(queryNoballs, null);

        if (c_noballs.moveToFirst()) {
            noballs = c_noballs.getInt(0);
        }

        //Get best bowling
        String querybestball = "SELECT * FROM statistics WHERE tournament_id=" + tournamentId + " AND format=" + format
                + " ORDER BY wickets DESC, runs_conceded ASC";

        // The second-innings best-bowling ordering, limited to the chosen format.
        String querybestball2 = "SELECT * FROM statistics WHERE tournament_id=" + tournamentId + " AND format=" + format
                + " ORDER BY wickets2 DESC, runs_conceded2 ASC";

        Cursor c_bestball = db.rawQuery(querybestball, null);

        Cursor c_bestball2 = db.rawQuery(querybestball2, null);

        boolean is_there_ball = false;

        int bestConceded1 = 0;
        int bestWickets1 = 0;
        int bestConceded2 = 0;
        int bestWickets2 = 0;

        if (c_bestball.moveToFirst()) {
            bestWickets1 = c_bestball.getInt(c_bestball.getColumnIndex("wickets"));
            bestConceded1 = c_bestball.getInt(c_bestball.getColumnIndex("runs_conceded"));
            is_there_ball = true;
        }

        if (c_bestball2.moveToFirst()) {
            bestWickets2 = c_bestball2.getInt(c_bestball2.getColumnIndex("wickets2"));
            bestConceded2 = c_bestball2.getInt(c_bestball2.getColumnIndex("runs_conceded2"));
            is_there_ball = true;
        }

        if(is_there_ball) {
            if (bestWickets1 > bestWickets2) {
                bestBowlWickets = c_bestball.getInt(c_bestball.getColumnIndex("wickets"));
                bestBowlOvers = c_bestball.getInt(c_bestball.getColumnIndex("overs"));
                bestBowlRuns = c_bestball.getInt(c_bestball.getColumnIndex("runs_conceded"));
                bestBowlBalls = c_bestball.getInt(c_bestball.getColumnIndex("balls_bowled"));
            }
            else if (bestWickets2 > bestWickets1)
            {
                bestBowlWickets = c_bestball2.getInt(c_bestball2.getColumnIndex("wickets2"));
                bestBowlOvers = c_bestball2.getInt(c_bestball2.getColumnIndex("overs2"));
                bestBowlRuns = c_bestball2.getInt(c_bestball2.getColumnIndex("runs_conceded2"));
                bestBowlBalls = c_bestball2.getInt(c_bestball2.getColumnIndex("balls_bowled2"));
            }
            else if (bestWickets1 == bestWickets2)
            {
                if(bestConceded1 > bestConceded2){
                    bestBowlWickets = c_bestball2.getInt(c_bestball2.getColumnIndex("wickets2"));
                    bestBowlOvers = c_bestball2.getInt(c_bestball2.getColumnIndex("overs2"));
                    bestBowlRuns = c_bestball2.getInt(c_bestball2.getColumnIndex("runs_conceded2"));
                    bestBowlBalls = c_bestball2.getInt(c_bestball2.getColumnIndex("balls_bowled2"));
                }
                else if (bestConceded2 > bestConceded1){
                    bestBowlWickets = c_bestball.getInt(c_bestball.getColumnIndex("wickets"));
                    bestBowlOvers = c_bestball.getInt(c_bestball.getColumnIndex("overs"));
                    bestBowlRuns = c_bestball.getInt(c_bestball.getColumnIndex("runs_conceded"));
                    bestBowlBalls = c_bestball.getInt(c_bestball.getColumnIndex("balls_bowled"));
                }
                else if(bestConceded2 == bestConceded1){
                    bestBowlWickets = c_bestball.getInt(c_bestball.getColumnIndex("wickets"));
                    bestBowlOvers = c_bestball.getInt(c_bestball.getColumnIndex("overs"));
                    bestBowlRuns = c_bestball.getInt(c_bestball.getColumnIndex("runs_conceded"));
                    bestBowlBalls = c_bestball.getInt(c_bestball.getColumnIndex("balls_bowled"));
                }
            }
        } else {
            bestBowlWickets = 0;
            bestBowlOvers = 0;
            bestBowlRuns = 0;
            bestBowlBalls = 0;
        }

        //Fielding Stats
        //Get catches
        String queryCatches = "SELECT SUM(catches + catches2) FROM statistics WHERE tournament_id=" + tournamentId + " AND format=" + format;

        Cursor c_catches = db.rawQuery(queryCatches, null);

        if (c_catches.moveToFirst()) {
            catches = c_catches.getInt(0);
        }

        //Get runouts
        String queryRunouts = "SELECT SUM(run_outs + run_outs2) FROM statistics WHERE tournament_id=" + tournamentId + " AND format=" + format;

        Cursor c_runouts = db.rawQuery(queryRunouts, null);

        if (c_runouts.moveToFirst()) {
            runouts = c_runouts.getInt(0);
        }

        //Get Stumpings
        String queryStumpings = "SELECT SUM(stumpings + stumpings2) FROM statistics WHERE tournament_id=" + tournamentId + " AND format=" + format;

        Cursor c_stumpings = db.rawQuery(queryStumpings, null);

        if (c_stumpings.moveToFirst()) {
            stumpings = c_stumpings.getInt(0);
        }

        // The match count is limited to rows of the chosen format, so it can be lower than the
        // all-formats count.
        String querymatches = "SELECT * FROM statistics WHERE tournament_id=" + tournamentId + " AND format=" + format;

        Cursor c_matches = db.rawQuery(querymatches,null);

        matches = c_matches.getCount();

        //Check all ducks for batting
        String ducks1 = "SELECT runs FROM statistics WHERE (runs=0) AND (out=1) AND tournament_id=" + tournamentId
                + " AND format=" + format;

        Cursor c_ducks1 = db.rawQuery(ducks1, null);

        // Only the row count of these cursors is used, so the column named in SELECT does not
        // affect the result.
        int size1 = c_ducks1.getCount();

        String ducks2 = "SELECT runs2 FROM statistics WHERE (runs2=0) AND (out2=1) AND tournament_id=" + tournamentId
                + " AND format=" + format;

        Cursor c_ducks2 = db.rawQuery(ducks2, null);

        int size2 = c_ducks2.getCount();

        ducks = size1 + size2;

        //Check all thirties for batting
        String thirties1 = "SELECT runs FROM statistics WHERE (runs BETWEEN 30 and 49) AND tournament_id=" + tournamentId
                + " AND format=" + format;

        Cursor c_thirties1 = db.rawQuery(thirties1, null);

        int size3 = c_thirties1.getCount();

        String thirties2 = "SELECT runs2 FROM statistics WHERE (runs2 BETWEEN 30 and 49) AND tournament_id=" + tournamentId
                + " AND format=" + format;

        Cursor c_thirties2 = db.rawQuery(thirties2, null);

        int size4 = c_thirties2.getCount();

        thirties = size3 + size4;

        //Check all fifties for batting
        String fifties1 = "SELECT runs FROM statistics WHERE (runs BETWEEN 50 and 99) AND tournament_id=" + tournamentId
                + " AND format=" + format;

        Cursor c_fifties1 = db.rawQuery(fifties1, null);

        int size5 = c_fifties1.getCount();

        // As with every band query, the count is all that is read, and the WHERE clause decides
        // which second innings qualify.
        String fifties2 = "SELECT runs FROM statistics WHERE (runs2 BETWEEN 50 and 99) AND tournament_id=" + tournamentId
                + " AND format=" + format;

        Cursor c_fifties2 = db.rawQuery(fifties2, null);

        int size6 = c_fifties2.getCount();

        fifties = size5 + size6;

        //Check all hundreds(100-199) for batting
        String hundreds1 = "SELECT runs FROM statistics WHERE (runs BETWEEN 100 and 199)  AND tournament_id=" + tournamentId
                + " AND format=" + format;

        Cursor c_hundreds1 = db.rawQuery(hundreds1, null);

        int size7 = c_hundreds1.getCount();

        String hundreds2 = "SELECT runs2 FROM statistics WHERE (runs2 BETWEEN 100 and 199)  AND tournament_id=" + tournamentId
                + " AND format=" + format;

        Cursor c_hundreds2 = db.rawQuery(hundreds2, null);

        int size8 = c_hundreds2.getCount();

        hundreds = size7 + size8;

        //Check all two hundreds(200 - 299) for batting
        String two_hundreds1 = "SELECT runs FROM statistics WHERE (runs BETWEEN 200 and 299) AND tournament_id=" + tournamentId
                + " AND format=" + format;

        Cursor c_twohundreds1 = db.rawQuery(two_hundreds1, null);

        int size9 = c_twohundreds1.getCount();

        String two_hundreds2 = "SELECT runs2 FROM statistics WHERE (runs2 BETWEEN 200 and 299) AND tournament_id=" + tournamentId
                + " AND format=" + format;

        Cursor c_twohundreds2 = db.rawQuery(two_hundreds2, null);

        int size10 = c_twohundreds2.getCount();

        twoHundreds = size9 + size10;

        //Check all three hundreds for batting
        String three_hundreds1 = "SELECT runs FROM statistics WHERE (runs>=300) AND tournament_id=" + tournamentId
                + " AND format=" + format;

        Cursor c_threehundreds1 = db.rawQuery(three_hundreds1, null);

        int size11 = c_threehundreds1.getCount();

        String three_hundreds2 = "SELECT runs2 FROM statistics WHERE (runs2>=300) AND tournament_id=" + tournamentId
                + " AND format=" + format;

        Cursor c_threehundreds2 = db.rawQuery(three_hundreds2, null);

        int size12 = c_threehundreds2.getCount();

        threeHundreds = size11 + size12;

        //Check all times dismissed by the batsman
        String getTimesDismissed1 = "SELECT  * FROM statistics WHERE (out=1) AND tournament_id=" + tournamentId
                + " AND format=" + format;

        Cursor c_dismissal_batsman1 = db.rawQuery(getTimesDismissed1, null);

        int size13 = c_dismissal_batsman1.getCount();

        String getTimesDismissed2 = "SELECT  * FROM statistics WHERE (out2=1) AND tournament_id=" + tournamentId
                + " AND format=" + format;

        Cursor c_dismissal_batsman2 = db.rawQuery(getTimesDismissed2, null);

        int size14 = c_dismissal_batsman2.getCount();

        timesDismissed = size13 + size14;

        //Check all man of the matches awarded
        String getMOM = "SELECT  * FROM statistics WHERE mom=1 AND tournament_id=" + tournamentId + " AND format=" + format;

        Cursor c_get_mom = db.rawQuery(getMOM, null);

        mom = c_get_mom.getCount();

        //Check all innings played
        String innings_bat1 = "SELECT * FROM statistics WHERE (balls>0) AND tournament_id=" + tournamentId
                + " AND format=" + format;

        Cursor c_innings_batting1 = db.rawQuery(innings_bat1, null);

        int size15 = c_innings_batting1.getCount();

        String innings_bat2 = "SELECT * FROM statistics WHERE (balls2>0) AND tournament_id=" + tournamentId
                + " AND format=" + format;

        Cursor c_innings_batting2 = db.rawQuery(innings_bat2, null);

        int size16 = c_innings_batting2.getCount();

        // Innings batted in this format only: rows of other formats are excluded even when balls
        // were faced.
        inningsBat = size15 + size16;

        //Batting Calculations
        // A figure with nothing to divide by (no dismissal, ball or wicket) shows as 0.00.
        averageBat = timesDismissed == 0 ? 0 : runs / timesDismissed;
        strikerateBat = balls == 0 ? 0 : (runs / balls) * 100;

        //Bowling calculations
        double fullOverBalls = overs * 6;
        double totalBallsBowled = ballsBowled + fullOverBalls;
        ballsBowledRemainder = totalBallsBowled % 6;

        double carriedOvers = (ballsBowled - ballsBowledRemainder) / 6;

        // This follows the total-balls computation for the same reason as in updateStats. Economy
        // and strike rate below use totalBallsBowled, not the adjusted overs.
        overs += carriedOvers;

        economy = totalBallsBowled == 0 ? 0 : (runsConceded / totalBallsBowled) * 6;
        averageBowl = wickets == 0 ? 0 : runsConceded / wickets;
        strikerateBowl = wickets == 0 ? 0 : totalBallsBowled / wickets;


        //Check all three fors for bowling
        String three_fors1 = "SELECT wickets FROM statistics WHERE (wickets=3) AND tournament_id=" + tournamentId
                + " AND format=" + format;

        Cursor c_threefors1 = db.rawQuery(three_fors1, null);

        int size17 = c_threefors1.getCount();

        String three_fors2 = "SELECT wickets FROM statistics WHERE (wickets2=3) AND tournament_id=" + tournamentId
                + " AND format=" + format;

        Cursor c_threefors2 = db.rawQuery(three_fors2, null);

        int size18 = c_threefors2.getCount();

        threeFors = size17 + size18;

        //Check all four fors for bowling
        String four_fors1 = "SELECT wickets FROM statistics WHERE (wickets=4) AND tournament_id=" + tournamentId
                + " AND format=" + format;

        Cursor c_fourfors1 = db.rawQuery(four_fors1, null);

        int size19 = c_fourfors1.getCount();

        String four_fors2 = "SELECT wickets FROM statistics WHERE (wickets2=4) AND tournament_id=" + tournamentId
                + " AND format=" + format;

        Cursor c_fourfors2 = db.rawQuery(four_fors2, null);

        int size20 = c_fourfors2.getCount();

        fourFors = size19 + size20;

        //Check all five fors for bowling
        String five_fors1 = "SELECT wickets FROM statistics WHERE (wickets>=5 ) AND tournament_id=" + tournamentId
                + " AND format=" + format;

        Cursor c_fivefors1 = db.rawQuery(five_fors1, null);

        int size21 = c_fivefors1.getCount();

        String five_fors2 = "SELECT wickets FROM statistics WHERE (wickets2>=5) AND tournament_id=" + tournamentId
                + " AND format=" + format;

        Cursor c_fivefors2 = db.rawQuery(five_fors2, null);

        int size22 = c_fivefors2.getCount();

        fiveFors = size21 + size22;

        //Check all innings played
        String innings_bowl = "SELECT * FROM statistics WHERE (overs>0 or balls_bowled>0) AND tournament_id=" + tournamentId
                + " AND format=" + format;

        Cursor c_innings_bowling = db.rawQuery(innings_bowl, null);

        int size23 = c_innings_bowling.getCount();

        String innings_bowl2 = "SELECT * FROM statistics WHERE (overs2>0 or balls_bowled2>0) AND tournament_id=" + tournamentId
                + " AND format=" + format;

        Cursor c_innings_bowling2 = db.rawQuery(innings_bowl2, null);

        int size24 = c_innings_bowling2.getCount();

        inningsBowl = size23 + size24;

        // Every cursor opened in this loader is closed here before the connection.
        c_dismissal_batsman1.close();
        c_dismissal_batsman2.close();
        c_runs.close();
        c_balls.close();
        c_fours.close();
        c_sixes.close();
        c_ducks1.close();
        c_thirties1.close();
        c_fifties1.close();
        c_innings_batting1.close();
        c_hundreds1.close();
        c_twohundreds1.close();
        c_threehundreds1.close();
        c_innings_batting2.close();
        cursor.close();
        cursor2.close();
        c_get_mom.close();
        c_balls_bowled.close();
        c_overs_bowled.close();
        c_maidens.close();
        c_runsConceded.close();
        c_wickets.close();
        c_wides.close();
        c_noballs.close();
        c_threefors1.close();
        c_fourfors1.close();
        c_fivefors1.close();
        c_innings_bowling.close();
        c_threefors2.close();
        c_fourfors2.close();
        c_ducks2.close();
        c_thirties2.close();
        c_fifties2.close();
        c_hundreds2.close();
        c_twohundreds2.close();
        c_threehundreds2.close();
        c_fivefors2.close();
        c_innings_bowling2.close();
        c_bestball.close();
        c_bestball2.close();
        c_catches.close();
        c_runouts.close();
        c_stumpings.close();
        c_matches.close();
        db.close();
        // Writes the filtered figures to the views as soon as they are loaded.
        updateUi();
    }

    //Updates all TextViews with the current values
    private void updateUi(){

        // Pattern 0.## drops a zero fraction, so a count held as 77.0 prints as 77, and it shows
        // at most two decimals.
        DecimalFormat decim = new DecimalFormat("0.##");

        // Pattern 0.00 always prints two decimals, so 38.5 becomes 38.50 and 0 becomes 0.00.
        DecimalFormat avg = new DecimalFormat("0.00");

        //Batting Stats
        runsTv.setText(decim.format(runs));
        ballsTv.setText(decim.format(balls));
        averageBatTv.setText(avg.format(averageBat));
        strikerateBatTv.setText(avg.format(strikerateBat));
        foursTv.setText(decim.format(fours));
        sixesTv.setText(decim.format(sixes));
        ducksTv.setText(decim.format(ducks));
        thirtiesTv.setText(decim.format(thirties));
        fiftiesTv.setText(decim.format(fifties));
        hundredsTv.setText(decim.format(hundreds));
        twoHundredsTv.setText(decim.format(twoHundreds));
        threeHundredsTv.setText(decim.format(threeHundreds));
        // A not-out best innings of 75 off 50 prints as 75(50)*, and a dismissal drops the
        // asterisk.
        if(bestBatOut == 0) {
            bestBatTv.setText(bestBatRuns + "(" + bestBatBalls + ")*");
        } else {
            bestBatTv.setText(bestBatRuns + "(" + bestBatBalls + ")");
        }
        timesDismissedTv.setText(decim.format(timesDismissed));
        inningsBatTv.setText(decim.format(inningsBat));
        momTv.setText(decim.format(mom));

        //Bowling Stats
        String oversDecim = decim.format(overs);
        String ballsBowledRemainderString = decim.format(ballsBowledRemainder);
        wicketsTv.setText(decim.format(wickets));
        // The part after the dot is a ball count, not a decimal fraction. 11 overs and 2 balls
        // print as 11.2, and since the remainder never exceeds 5, the digit stays below 6.
        oversTv.setText(oversDecim + "." + ballsBowledRemainderString);
        maidensTv.setText(decim.format(maidens));
        runsConcededTv.setText(decim.format(runsConceded));
        widesTv.setText(decim.format(wides));
        noballsTv.setText(decim.format(noballs));
        averageBowlTv.setText(avg.format(averageBowl));
        strikerateBowlTv.setText(avg.format(strikerateBowl));
        economyTv.setText(avg.format(economy));
        threeforsTv.setText(decim.format(threeFors));
        fourforsTv.setText(decim.format(fourFors));
        fiveforsTv.setText(decim.format(fiveFors));
        // Built straight from the int fields. For example, 3 wickets for 18 runs in 4 overs and 2
        // balls prints as 3-18(4.2).
        bestBowlTv.setText(bestBowlWickets + "-" + bestBowlRuns + "(" + bestBowlOvers + "." + bestBowlBalls + ")");
        inningsBowlTv.setText(decim.format(inningsBowl));

        //Fielding Stats
        catchesTv.setText(decim.format(catches));
        runoutsTv.setText(decim.format(runouts));
        stumpingsTv.setText(decim.format(stumpings));
        // Matches counts every statistics row of the current view, including rows where the player
        // neither batted nor bowled.
        matchesTv.setText(decim.format(matches));

    }

    /**
     * Inflate the menu options from the res/menu/menu_statistics.xml file.
     * This adds menu items to the app bar.
     */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.menu_statistics, menu);
        return true;
    }

    /**
     * This method implements the action bar button clicks
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each handled item returns true to consume the click. Any other id is passed to the
        // superclass.
        switch (item.getItemId())
        {
            case R.id.action_edit_tournament:
                // The edit screen receives the same tournament URI. On return, onResume reloads
                // the figures.
                Intent updateTournament = new Intent(StatisticsActivity.this, AddTournamentActivity.class);

                updateTournament.setData(mCurrentTournamentUri);
                startActivity(updateTournament);

                return true;

                case R.id.action_feedback:
                    // Opens an email composer through startFeedback. Nothing happens when no app
                    // can take the intent.
                    startFeedback();
                    return true;

            case R.id.action_history:
                // The ad is shown and the history screen started in the same tap, without waiting
                // for the ad to close.
                if(mInterstitialAd != null) {
                    mInterstitialAd.show(this);
                }
                Intent history = new Intent(StatisticsActivity.this, HistoryActivity.class);

                history.setData(mCurrentTournamentUri);
                startActivity(history);

                return true;

                case R.id.stats_help:
                    if(mInterstitialAd != null) {
                        mInterstitialAd.show(this);
                    }
                    // Unlike the other screens opened here, help receives no tournament URI.
                    Intent statsHelp = new Intent(this, HelpActivity.class);

                    startActivity(statsHelp);
                    return true;

            default:
                // Unhandled items, including ones the superclass or its framework add, fall
                // through to the default handling.
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds an email intent with a fixed subject and recipient list, then starts it only if some
     * app can handle it.
     */
    public void startFeedback(){

        // ACTION_SENDTO with a bare mailto: URI restricts handlers to email apps. The recipients
        // and subject are passed as extras instead of in the URI.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for Cricket Career Stats Tracker");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"player.one@mail.example", "player.two@mail.example", "player.three@mail.example"});
        // resolveActivity returns null when no installed app can handle the intent. Checking first
        // avoids the exception startActivity would throw, so the tap just does nothing.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }

    }
}
