/*
 * Shows one player's career statistics, read from the local SQLite statistics and tournament
 * tables: batting, bowling and fielding totals, averages, milestone counts and best figures. The
 * player comes from the content URI in the launching intent. On each resume the database is
 * reopened, and either updateStats (all formats) or updateStatsFormat (one format) runs, depending
 * on the format field that the spinner sets. Both sum paired innings columns such as runs and
 * runs2 into shared fields, derive rates, close cursors and database, then call updateUi to fill
 * the views. Menu items open editing, history, help or an email app, with an interstitial ad shown
 * first when one has loaded.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdeto.cricketcareertracker.data.StatsDbHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.DecimalFormat;

public class StatsAllTimeActivity extends AppCompatActivity {

    //DatabaseHelper
    private SQLiteDatabase db;
    /**
     * Created anew in every onResume; both update methods call getReadableDatabase on this helper,
     * so they rely on onResume having set it first.
     */
    private StatsDbHelper mDbHelper;
    /**
     * Counts and totals are held as doubles so the averages and rates below divide in floating
     * point; updateUi prints them with a pattern that drops a zero fraction, so 250.0 appears as
     * 250.
     */
    private double runs = 0;
    private double balls = 0;
    private double averageBat = 0;
    private double strikerateBat = 0;
    private double fours = 0;
    private double sixes = 0;
    private double ducks = 0;
    private double thirties = 0;
    private double fifties = 0;
    private double hundreds = 0;
    private double twoHundreds = 0;
    private double threeHundreds = 0;
    private double inningsBat = 0;
    private double timesDismissed = 0;
    /**
     * Runs, balls and out flag of the single best batting innings, copied from the winning cursor
     * row; bestBatOut 0 means not out and makes updateUi add an asterisk.
     */
    private int bestBatRuns = 0;
    private int bestBatBalls = 0;
    private int bestBatOut = 0;
    /**
     * Selected match format: 0 is all formats, and 1 to 4 are other, first class, list A and T20.
     * A nonzero value is appended to every statistics query as a format filter. The field survives
     * pause and resume, so onResume reloads the same view.
     */
    private int format = 0;
    private double wickets = 0;
    /**
     * Holds the summed overs column until the calculation step, which adds the complete overs
     * contained in the loose balls; after that it counts whole overs only.
     */
    private double overs = 0;
    private double ballsBowled = 0;
    /**
     * Balls beyond the last complete over, from 0 to 5, shown after the dot in the overs text.
     */
    private double ballsBowledRemainder = 0;
    private double maidens = 0;
    private double runsConceded = 0;
    private double wides = 0;
    private double noballs = 0;
    private double economy = 0;
    private double averageBowl = 0;
    private double strikerateBowl = 0;
    /**
     * Figures of the best bowling innings, copied from one winning row and printed by updateUi as
     * wickets-runs(overs.balls).
     */
    private int bestBowlOvers = 0;
    private int bestBowlRuns = 0;
    private int bestBowlBalls = 0;
    private int bestBowlWickets = 0;
    private double inningsBowl = 0;
    private double threeFors = 0;
    private double fourFors = 0;
    private double fiveFors = 0;
    private double catches = 0;
    private double runouts = 0;
    private double stumpings = 0;
    /**
     * Number of statistics rows for the player, each row standing for one match with first and
     * second innings columns.
     */
    private double matches = 0;
    private double mom = 0;
    private double mot = 0;

    //Views
    private TextView runsTv;
    private TextView ballsTv;
    private TextView averageBatTv;
    private TextView strikerateBatTv;
    private TextView foursTv;
    private TextView sixesTv;
    private TextView fiftiesTv;
    private TextView ducksTv;
    private TextView thirtiesTv;
    private TextView hundredsTv;
    private TextView twoHundredsTv;
    private TextView threeHundredsTv;
    private TextView bestBatTv;
    private TextView inningsBatTv;
    private TextView timesDismissedTv;
    private TextView wicketsTv;
    private TextView oversTv;
    private TextView maidensTv;
    private TextView runsConcededTv;
    private TextView widesTv;
    private TextView noballsTv;
    private TextView threeforsTv;
    private TextView fourforsTv;
    private TextView fiveforsTv;
    private TextView bestBowlTv;
    private TextView averageBowlTv;
    private TextView strikerateBowlTv;
    private TextView inningsBowlTv;
    private TextView economyTv;
    private TextView catchesTv;
    private TextView runoutsTv;
    private TextView stumpingsTv;
    private TextView matchesTv;
    private TextView momTv;
    private TextView motTv;

    /**
     * Filled by setupSpinner from the format_stats array; its listener sets format and reloads the
     * figures.
     */
    private Spinner formatSpinner;

    /**
     * Numeric id parsed from the intent URI; every query restricts rows to this player_id.
     */
    private long playerId;

    /**
     * Passed on unchanged to the edit and history screens so they open the same player.
     */
    private Uri mCurrentPlayerUri;

    /**
     * Null until an ad loads, and set back to null when it is shown or fails to load, so each menu
     * handler checks it before calling show.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Setup all basic parameters of the activity
     * 1. Initiate views
     * 2. Get Data extra
     * 3. Setup spinner for to select match type
     * 4. Load banner and interstitial ads
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);

        //Initiate Views
        runsTv = findViewById(R.id.runs);
        // Each id must exist in activity_statistics; updateUi writes to every one of these views
        // on each refresh.
        ballsTv = findViewById(R.id.balls);
        averageBatTv = findViewById(R.id.average_batting);
        strikerateBatTv = findViewById(R.id.strikerate_batting);
        foursTv = findViewById(R.id.fours);
        sixesTv = findViewById(R.id.sixes);
        fiftiesTv = findViewById(R.id.fifties);
        ducksTv = findViewById(R.id.ducks);
        thirtiesTv = findViewById(R.id.thirties);
        hundredsTv = findViewById(R.id.hundreds);
        twoHundredsTv = findViewById(R.id.two_hundreds);
        threeHundredsTv = findViewById(R.id.three_hundreds);
        bestBatTv = findViewById(R.id.best_batting);
        inningsBatTv = findViewById(R.id.innings_batting);
        timesDismissedTv = findViewById(R.id.times_dismissed);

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

        catchesTv = findViewById(R.id.catches);
        runoutsTv = findViewById(R.id.run_outs);
        stumpingsTv = findViewById(R.id.stumpings);
        matchesTv = findViewById(R.id.matches);
        momTv = findViewById(R.id.manofmatch);
        motTv = findViewById(R.id.manoftournament);

        formatSpinner = findViewById(R.id.format_spinner_stats);

        //Get intent data
        Intent intent = getIntent();
        // The launching intent must carry a content URI ending in a numeric id;
        // ContentUris.parseId reads that last path segment and throws if it is not a number.
        mCurrentPlayerUri = intent.getData();
        playerId = ContentUris.parseId(mCurrentPlayerUri);

        // The statistics layout includes a floating action button that this screen does not use,
        // so it is hidden.
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setVisibility(View.GONE);

        //Setup Spinner
        setupSpinner();

        // The banner and the interstitial below are requested with the same AdRequest object.
        AdView mAdView = findViewById(R.id.statisticsBannerAd);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Create the InterstitialAd and set the ad unit ID.
        InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    // onCreate requests only one interstitial, so after it has been shown once no
                    // further ad appears for the rest of this activity's life.
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            // Called when fullscreen content is shown.
                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // No ad available to show.
                        mInterstitialAd = null;
                    }
                });

    }

    /**
     * Re initialize the database helper, so that fresh values are read
     * Check which index of format spinner is selected
     * Update Ui
     * Close db
     */
    @Override
    protected void onResume() {
        // A new helper and database are opened on every resume so figures changed on the edit
        // screen show on return. Each update method reopens the database, closes it and calls
        // updateUi itself; updateUi then runs once more here.
        super.onResume();
        mDbHelper = new StatsDbHelper(this);
        db = mDbHelper.getReadableDatabase();
        if (db != null) {
            // format keeps the spinner's last choice, so zero reloads the all-format totals and
            // any other value reloads that single format.
            if (format == 0) {
                updateStats();
            } else {
                updateStatsFormat();
            }
        }
        updateUi();
        db.close();
    }

    /**
     * Get item at position
     * Check whether that position is matching with string array
     * set format number and update ui accordingly
     */
    private void setupSpinner() {
        // Entries come from the format_stats string array. The listener matches the chosen label
        // against string resources rather than using the position, so reordering the array keeps
        // each label tied to the same format number.
        final ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(this,
                R.array.format_stats, android.R.layout.simple_spinner_item);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        formatSpinner.setAdapter(spinnerAdapter);

        formatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Label to number: all formats 0, other 1, first class 2, list A 3, T20 4; a label
                // matching none of these falls back to 0 and the all-format totals. An empty label
                // leaves format and the shown figures unchanged. Each branch reloads at once, and
                // the update methods call updateUi themselves.
                String selection = (String) parent.getItemAtPosition(position);
                if (!TextUtils.isEmpty(selection)) {
                    if (selection.equals(getString(R.string.all_formats))) {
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
                        format = 0;
                        updateStats();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With nothing selected the screen falls back to all formats.
                format = 0;
                updateStats();
            }
        });
    }

    /**
     * Create cursor for every statistic query
     * Query for statistic and store in precreated cursor
     * If cursor is not empty and points at first row, return statistic eg. runs
     * Calculate average, strikerate, overs correctly
     * Close all cursors and close db and final updateUi() to update layout
     */
    private void updateStats() {
        /* Batting Queries */
        //Runs Query
        db = mDbHelper.getReadableDatabase();
        // SUM over the innings pair gives one total across both innings of every match. An
        // aggregate without GROUP BY returns exactly one row, so moveToFirst succeeds even for a
        // player with no rows, where SUM yields NULL. A row whose runs or runs2 is NULL adds
        // nothing, because the addition inside is NULL.
        String runsQuery = "SELECT SUM(runs + runs2) FROM statistics WHERE player_id=" + playerId;
        Cursor runsCursor = db.rawQuery(runsQuery, null);
        if (runsCursor.moveToFirst()) {
            runs = runsCursor.getInt(0);
        }
        //Ball Query
        String ballsQuery = "SELECT SUM(balls + balls2) FROM statistics WHERE player_id=" + playerId;
        Cursor ballsCursor = db.rawQuery(ballsQuery, null);
        if (ballsCursor.moveToFirst()) {
            balls = ballsCursor.getInt(0);
        }
        //Four Query
        String foursQuery = "SELECT SUM(fours + fours2) FROM statistics WHERE player_id=" + playerId;
        Cursor foursCursor = db.rawQuery(foursQuery, null);
        if (foursCursor.moveToFirst()) {
            fours = foursCursor.getInt(0);
        }
        //Six Query
        String sixesQuery = "SELECT SUM(sixes + sixes2) FROM statistics WHERE player_id=" + playerId;
        Cursor sixesCursor = db.rawQuery(sixesQuery, null);
        if (sixesCursor.moveToFirst()) {
            sixes = sixesCursor.getInt(0);
        }
        //Best Bat Runs, Balls, Not Out
        String batWhere = "player_id=?";
        String[] batWhereArgs = new String[]{"" + playerId};
        // Columns for both innings; the choice below reads runs, balls and out from the first
        // cursor or runs2, balls2 and out2 from the second.
        String[] batBest = {"runs", "balls", "out", "runs2", "balls2", "out2"};

        // More runs ranks first; among equal runs the innings with fewer balls faced ranks first.
        String batOrderNo1 = "runs DESC, balls ASC";
        String batOrderNo2 = "runs2 DESC, balls2 ASC";
        Cursor batCursor1 = db.query("statistics", batBest, batWhere, batWhereArgs,
                null, null, batOrderNo1);
        Cursor batCursor2 = db.query("statistics", batBest,
                batWhere, batWhereArgs, null, null, batOrderNo2);
        int bestRuns1 = 0;
        int bestBalls1 = 0;
        boolean hasRow1 = false;
        int bestRuns2 = 0;
        int bestBalls2 = 0;
        boolean hasRow2 = false;
        // Only the top row of each sorted cursor is read. Both queries share the same WHERE
        // clause, so hasRow1 and hasRow2 are either both true or both false.
        if (batCursor1.moveToFirst()) {
            bestRuns1 = batCursor1.getInt(batCursor1.getColumnIndex("runs"));
            bestBalls1 = batCursor1.getInt(batCursor1.getColumnIndex("balls"));
            hasRow1 = true;
        }
        if (batCursor2.moveToFirst()) {
            bestRuns2 = batCursor2.getInt(batCursor2.getColumnIndex("runs2"));
            bestBalls2 = batCursor2.getInt(batCursor2.getColumnIndex("balls2"));
            hasRow2 = true;
        }

        // More runs win; equal runs go to fewer balls; a full tie keeps the first innings.
        // Example: first innings best 85 off 60, second innings best 85 off 70, so bestBalls2 >
        // bestBalls1 and 85(60) is kept. The winning cursor still sits on its first row, so the
        // out flag read from it belongs to the same innings.
        if (!hasRow1 && !hasRow2) {
            //No matches recorded
            bestBatRuns = 0;
            bestBatBalls = 0;
            bestBatOut = 0;
        } else if (bestRuns1 > bestRuns2) {
            bestBatRuns = batCursor1.getInt(batCursor1.getColumnIndex("runs"));
            bestBatBalls = batCursor1.getInt(batCursor1.getColumnIndex("balls"));
            bestBatOut = batCursor1.getInt(batCursor1.getColumnIndex("out"));
        } else if (bestRuns2 > bestRuns1) {
            bestBatRuns = batCursor2.getInt(batCursor2.getColumnIndex("runs2"));
            bestBatBalls = batCursor2.getInt(batCursor2.getColumnIndex("balls2"));
            bestBatOut = batCursor2.getInt(batCursor2.getColumnIndex("out2"));
        } else if (bestRuns1 == bestRuns2) {
            //Check for row with less balls
            if (bestBalls1 > bestBalls2) {
                bestBatRuns = batCursor2.getInt(batCursor2.getColumnIndex("runs2"));
                bestBatBalls = batCursor2.getInt(batCursor2.getColumnIndex("balls2"));
                bestBatOut = batCursor2.getInt(batCursor2.getColumnIndex("out2"));
            } else if (bestBalls2 > bestBalls1) {
                bestBatRuns = batCursor1.getInt(batCursor1.getColumnIndex("runs"));
                bestBatBalls = batCursor1.getInt(batCursor1.getColumnIndex("balls"));
                bestBatOut = batCursor1.getInt(batCursor1.getColumnIndex("out"));
            } else if (bestBalls1 == bestBalls2) {
                bestBatRuns = batCursor1.getInt(batCursor1.getColumnIndex("runs"));
                bestBatBalls = batCursor1.getInt(batCursor1.getColumnIndex("balls"));
                bestBatOut = batCursor1.getInt(batCursor1.getColumnIndex("out"));
            }
        }

        /* Bowling Queries */
        //Overs Query
        String oversQuery = "SELECT SUM(overs + overs2) FROM statistics WHERE player_id=" + playerId;
        Cursor oversCursor = db.rawQuery(oversQuery, null);
        if (oversCursor.moveToFirst()) {
            overs = oversCursor.getInt(0);
        }
        //Balls Bowled Query
        String ballsBowledQuery = "SELECT SUM(balls_bowled + balls_bowled2) FROM statistics WHERE player_id="
                + playerId;
        Cursor ballsBowledCursor = db.rawQuery(ballsBowledQuery, null);
        if (ballsBowledCursor.moveToFirst()) {
            ballsBowled = ballsBowledCursor.getInt(0);
        }

        //Maidens Query
        String maidensQuery = "SELECT SUM(maidens + maidens2) FROM statistics WHERE player_id=" + playerId;
        Cursor maidensCursor = db.rawQuery(maidensQuery, null);
        if (maidensCursor.moveToFirst()) {
            maidens = maidensCursor.getInt(0);
        }
        //Runs Conceded Query
        String runsConcededQuery = "SELECT SUM(runs_conceded + runs_conceded2) FROM statistics WHERE player_id=" + playerId;
        Cursor runsConcededCursor = db.rawQuery(runsConcededQuery, null);
        if (runsConcededCursor.moveToFirst()) {
            runsConceded = runsConcededCursor.getInt(0);
        }
        //Wickets Query
        String wicketsQuery = "SELECT SUM(wickets + wickets2) FROM statistics WHERE player_id=" + playerId;
        Cursor wicketsCursor = db.rawQuery(wicketsQuery, null);
        if (wicketsCursor.moveToFirst()) {
            wickets = wicketsCursor.getInt(0);
        }
        //Wides Query
        String widesQuery = "SELECT SUM(wides + wides2) FROM statistics WHERE player_id=" + playerId;
        Cursor widesCursor = db.rawQuery(widesQuery, null);
        if (widesCursor.moveToFirst()) {
            wides = widesCursor.getInt(0);
        }
        //Noballs Query
        String noballsQuery = "SELECT SUM(noballs + noballs2) FROM statistics WHERE player_id=" + playerId;
        Cursor noballsCursor = db.rawQuery(noballsQuery, null);
        if (noballsCursor.moveToFirst()) {
            noballs = noballsCursor.getInt(0);
        }

        //Best Bowling Figures
        String bowlBestNo1Query = "SELECT * FROM statistics WHERE player_id=" + playerId +
                " ORDER BY wickets DESC, runs_conceded ASC";
        String bowlBestNo2Query = "SELECT * FROM statistics WHERE player_id=" + playerId +
                " ORDER BY wickets2 DESC, runs_conceded2 ASC";

        Cursor bowlBest1 = db.rawQuery(bowlBestNo1Query, null);
        Cursor bowlBest2 = db.rawQuery(bowlBestNo2Query, null);

        int bestWickets1 = 0;
        int bestConceded1 = 0;
        boolean hasBowlRow1 = false;
        int bestWickets2 = 0;
        int bestConceded2 = 0;
        boolean hasBowlRow2 = false;
        if (bowlBest1.moveToFirst()) {
            bestWickets1 = bowlBest1.getInt(bowlBest1.getColumnIndex("wickets"));
            bestConceded1 = bowlBest1.getInt(bowlBest1.getColumnIndex("runs_conceded"));
            hasBowlRow1 = true;
        }
        if (bowlBest2.moveToFirst()) {
            bestWickets2 = bowlBest2.getInt(bowlBest2.getColumnIndex("wickets2"));
            bestConceded2 = bowlBest2.getInt(bowlBest2.getColumnIndex("runs_conceded2"));
            hasBowlRow2 = true;
        }

        // More wickets win; equal wickets go to fewer runs conceded; a full tie keeps the first
        // innings. Example: 4 for 30 in a first innings against 4 for 25 in a second gives
        // bestConceded1 > bestConceded2, so the second-innings figures are stored and printed as
        // 4-25 with that innings' overs and balls.
        if (!hasBowlRow1 && !hasBowlRow2) {
            //No matches recorded
            bestBowlWickets = 0;
            bestBowlOvers = 0;
            bestBowlRuns = 0;
            bestBowlBalls = 0;
        } else if (bestWickets1 > bestWickets2) {
            bestBowlWickets = bowlBest1.getInt(bowlBest1.getColumnIndex("wickets"));
            bestBowlOvers = bowlBest1.getInt(bowlBest1.getColumnIndex("overs"));
            bestBowlRuns = bowlBest1.getInt(bowlBest1.getColumnIndex("runs_conceded"));
            bestBowlBalls = bowlBest1.getInt(bowlBest1.getColumnIndex("balls_bowled"));
        } else if (bestWickets2 > bestWickets1) {
            bestBowlWickets = bowlBest2.getInt(bowlBest2.getColumnIndex("wickets2"));
            bestBowlOvers = bowlBest2.getInt(bowlBest2.getColumnIndex("overs2"));
            bestBowlRuns = bowlBest2.getInt(bowlBest2.getColumnIndex("runs_conceded2"));
            bestBowlBalls = bowlBest2.getInt(bowlBest2.getColumnIndex("balls_bowled2"));
        } else if (bestWickets1 == bestWickets2) {
            //Check for row with less runs conceded
            if (bestConceded1 > bestConceded2) {
                bestBowlWickets = bowlBest2.getInt(bowlBest2.getColumnIndex("wickets2"));
                bestBowlOvers = bowlBest2.getInt(bowlBest2.getColumnIndex("overs2"));
                bestBowlRuns = bowlBest2.getInt(bowlBest2.getColumnIndex("runs_conceded2"));
                bestBowlBalls = bowlBest2.getInt(bowlBest2.getColumnIndex("balls_bowled2"));
            } else if (bestConceded2 > bestConceded1) {
                bestBowlWickets = bowlBest1.getInt(bowlBest1.getColumnIndex("wickets"));
                bestBowlOvers = bowlBest1.getInt(bowlBest1.getColumnIndex("overs"));
                bestBowlRuns = bowlBest1.getInt(bowlBest1.getColumnIndex("runs_conceded"));
                bestBowlBalls = bowlBest1.getInt(bowlBest1.getColumnIndex("balls_bowled"));
            } else if (bestConceded1 == bestConceded2) {
                bestBowlWickets = bowlBest1.getInt(bowlBest1.getColumnIndex("wickets"));
                bestBowlOvers = bowlBest1.getInt(bowlBest1.getColumnIndex("overs"));
                bestBowlRuns = bowlBest1.getInt(bowlBest1.getColumnIndex("runs_conceded"));
                bestBowlBalls = bowlBest1.getInt(bowlBest1.getColumnIndex("balls_bowled"));
            }
        }

        /* Fielding Queries */
        //Catches Query
        String catchesQuery = "SELECT SUM(catches + catches2) FROM statistics WHERE player_id=" + playerId;
        Cursor catchesCursor = db.rawQuery(catchesQuery, null);
        if (catchesCursor.moveToFirst()) {
            catches = catchesCursor.getInt(0);
        }
        //RunOuts query
        String runOutsQuery = "SELECT SUM(run_outs + run_outs2) FROM statistics WHERE player_id=" + playerId;
        Cursor runOutsCursor = db.rawQuery(runOutsQuery, null);
        if (runOutsCursor.moveToFirst()) {
            runouts = runOutsCursor.getInt(0);
        }
        //Stumpings Query
        String stumpingsQuery = "SELECT SUM(stumpings + stumpings2) FROM statistics WHERE player_id=" + playerId;
        Cursor stumpingsCursor = db.rawQuery(stumpingsQuery, null);
        if (stumpingsCursor.moveToFirst()) {
            stumpings = stumpingsCursor.getInt(0);
        }

        /* Misc Queries */
        String matchesQuery = "SELECT * FROM statistics WHERE player_id=" + playerId;
        Cursor matchesCursor = db.rawQuery(matchesQuery, null);
        matches = matchesCursor.getCount();
        //Ducks Query
        String duckQuery = "SELECT runs FROM statistics WHERE (runs=0) AND (out=1) AND player_id=" +
                playerId;
        Cursor duckCursor = db.rawQuery(duckQuery, null);
        int duck1 = duckCursor.getCount();
        String duck2Query = "SELECT runs2 FROM statistics WHERE (runs2=0) AND (out2=1) AND player_id=" +
                playerId;
        Cursor duck2Cursor = db.rawQuery(duck2Query, null);
        int duck2 = duck2Cursor.getCount();
        ducks = duck1 + duck2;
        //Thirties Query
        String thirtyQuery = "SELECT runs FROM statistics WHERE (runs BETWEEN 30 and 49) AND player_id=" +
                playerId;
        // Counts innings of 30 to 49, so a 120 is counted among the hundreds only. This band and
        // the 50, 100 and 200 bands below do not overlap, since BETWEEN includes both ends.
        Cursor thirtyCursor = db.rawQuery(thirtyQuery, null);
        int thirty1 = thirtyCursor.getCount();
        String thirty2Query = "SELECT runs2 FROM statistics WHERE (runs2 BETWEEN 30 and 49) AND player_id=" +
                playerId;
        Cursor thirty2Cursor = db.rawQuery(thirty2Query, null);
        int thirty2 = thirty2Cursor.getCount();
        thirties = thirty1 + thirty2;
        //Fifties Query
        String fiftyQuery = "SELECT runs FROM statistics WHERE runs BETWEEN 50 and 99 AND player_id=" +
                playerId;
        Cursor fiftyCursor = db.rawQuery(fiftyQuery, null);
        int fifty1 = fiftyCursor.getCount();
        String fifty2Query = "SELECT runs2 FROM statistics WHERE runs2 BETWEEN 50 and 99 AND player_id=" +
                playerId;
        Cursor fifty2Cursor = db.rawQuery(fifty2Query, null);
        int fifty2 = fifty2Cursor.getCount();
        fifties = fifty1 + fifty2;
        //Hundreds Query
        String hundredQuery = "SELECT runs FROM statistics WHERE (runs BETWEEN 100 and 199) AND player_id=" +
                playerId;
        Cursor hundredCursor = db.rawQuery(hundredQuery, null);
        int hundred1 = hundredCursor.getCount();
        String hundred2Query = "SELECT runs2 FROM statistics WHERE (runs2 BETWEEN 100 and 199) AND player_id=" +
                playerId;
        Cursor hundred2Cursor = db.rawQuery(hundred2Query, null);
        int hundred2 = hundred2Cursor.getCount();
        hundreds = hundred1 + hundred2;
        //2 Hundreds Query
        String twoHundredQuery = "SELECT runs FROM statistics WHERE (runs BETWEEN 200 and 299) AND player_id=" +
                playerId;
        Cursor twoHundredCursor = db.rawQuery(twoHundredQuery, null);
        int twoHundred1 = twoHundredCursor.getCount();
        String twoHundred2Query = "SELECT runs2 FROM statistics WHERE (runs2 BETWEEN 200 and 299) AND player_id=" +
                playerId;
        Cursor twoHundred2Cursor = db.rawQuery(twoHundred2Query, null);
        int twoHundred2 = twoHundred2Cursor.getCount();
        twoHundreds = twoHundred1 + twoHundred2;
        //3 Hundreds Query
        String threeHundredQuery = "SELECT runs FROM statistics WHERE (runs>=300) AND player_id=" +
                playerId;
        Cursor threeHundredCursor = db.rawQuery(threeHundredQuery, null);
        int threeHundred1 = threeHundredCursor.getCount();
        String threeHundred2Query = "SELECT runs2 FROM statistics WHERE (runs2>=300) AND player_id=" +
                playerId;
        Cursor threeHundred2Cursor = db.rawQuery(threeHundred2Query, null);
        int threeHundred2 = threeHundred2Cursor.getCount();
        threeHundreds = threeHundred1 + threeHundred2;

        //Times dismissed Query
        String timesDismissedQuery = "SELECT  * FROM statistics WHERE out=1 AND player_id=" +
                playerId;
        Cursor timesDismissedCursor = db.rawQuery(timesDismissedQuery, null);
        int timesDismissed1 = timesDismissedCursor.getCount();
        String timesDismissed2Query = "SELECT  * FROM statistics WHERE out2=1 AND player_id=" +
                playerId;
        Cursor timesDismissed2Cursor = db.rawQuery(timesDismissed2Query, null);
        int timesDismissed2 = timesDismissed2Cursor.getCount();
        timesDismissed = timesDismissed1 + timesDismissed2;

        //MOM Query
        String momQuery = "SELECT  * FROM statistics WHERE mom=1 AND player_id=" +
                playerId;
        Cursor momCursor = db.rawQuery(momQuery, null);
        mom = momCursor.getCount();

        //MOT Query
        String motQuery = "SELECT  * FROM tournament WHERE mot=1 AND player_id=" +
                playerId;
        Cursor motCursor = db.rawQuery(motQuery, null);
        mot = motCursor.getCount();

        //Innings Played Batting Query
        String inningsBatting1Query = "SELECT balls FROM statistics WHERE balls>0 AND player_id=" +
                playerId;
        Cursor inningsBatting1Cursor = db.rawQuery(inningsBatting1Query, null);
        int inningsBatting1 = inningsBatting1Cursor.getCount();
        String inningsBatting2Query = "SELECT balls FROM statistics WHERE balls2>0 AND player_id=" +
                playerId;
        Cursor inningsBatting2Cursor = db.rawQuery(inningsBatting2Query, null);
        int inningsBatting2 = inningsBatting2Cursor.getCount();
        inningsBat = inningsBatting1 + inningsBatting2;

        //Calculations
        // A figure with nothing to divide by (no dismissal, ball or wicket) shows as 0.00.
        averageBat = timesDismissed == 0 ? 0 : runs / timesDismissed;
        // Runs per hundred balls: 250 runs off 200 balls gives 125.00.
        strikerateBat = balls == 0 ? 0 : runs / balls * 100;
        // All bowling is turned into balls: 10 overs and 8 loose balls give 10 * 6 + 8 = 68. The
        // remainder 68 % 6 = 2 is the part-over, and the 8 - 2 = 6 other loose balls add one
        // complete over, so overs becomes 11 and updateUi shows 11.2. The total must be taken
        // before overs is reassigned, because it uses the raw sum.
        double totalBallsBowled = overs * 6 + ballsBowled;
        ballsBowledRemainder = totalBallsBowled % 6;
        overs = overs + (ballsBowled - ballsBowledRemainder) / 6;
        // Economy is runs per six balls: 55 runs off 68 balls gives 55 / 68 * 6 = 4.85. Average is
        // runs per wicket and strike rate balls per wicket, so 5 wickets give 11.00 and 13.60.
        economy = totalBallsBowled == 0 ? 0 : runsConceded / totalBallsBowled * 6;
        averageBowl = wickets == 0 ? 0 : runsConceded / wickets;
        strikerateBowl = wickets == 0 ? 0 : totalBallsBowled / wickets;

        //Bowling Statistics
        //3 Wickets Query
        String threeForQuery = "SELECT wickets FROM statistics WHERE (wickets=3) AND player_id=" +
                playerId;
        Cursor threeForCursor = db.rawQuery(threeForQuery, null);
        int threeFor1 = threeForCursor.getCount();
        String threeFor2Query = "SELECT wickets FROM statistics WHERE (wickets2=3) AND player_id=" +
                playerId;
        Cursor threeFor2Cursor = db.rawQuery(threeFor2Query, null);
        int threeFor2 = threeFor2Cursor.getCount();
        threeFors = threeFor1 + threeFor2;
        //4 Wickets Query
        String fourForQuery = "SELECT wickets FROM statistics WHERE (wickets=4) AND player_id=" +
                playerId;
        Cursor fourForCursor = db.rawQuery(fourForQuery, null);
        int fourFor1 = fourForCursor.getCount();
        String fourFor2Query = "SELECT wickets FROM statistics WHERE (wickets2=4) AND player_id=" +
                playerId;
        Cursor fourFor2Cursor = db.rawQuery(fourFor2Query, null);
        int fourFor2 = fourFor2Cursor.getCount();
        fourFors = fourFor1 + fourFor2;
        //5 Wickets Query
        String fiveForQuery = "SELECT wickets FROM statistics WHERE wickets>=5 AND player_id=" +
                playerId;
        Cursor fiveForCursor = db.rawQuery(fiveForQuery, null);
        int fiveFor1 = fiveForCursor.getCount();
        String fiveFor2Query = "SELECT wickets2 FROM statistics WHERE wickets2>=5 AND player_id=" +
                playerId;
        Cursor fiveFor2Cursor = db.rawQuery(fiveFor2Query, null);
        int fiveFor2 = fiveFor2Cursor.getCount();
        fiveFors = fiveFor1 + fiveFor2;

        //Innings Played Bowling Query
        String inningsBowling1Query = "SELECT overs FROM statistics WHERE (overs>0 or balls_bowled>0) AND player_id="
                + playerId;
        Cursor inningsBowling1Cursor = db.rawQuery(inningsBowling1Query, null);
        int inningsBowling1 = inningsBowling1Cursor.getCount();
        String inningsBowling2Query = "SELECT overs2 FROM statistics WHERE (overs2>0 or balls_bowled2>0) AND player_id="
                + playerId;
        Cursor inningsBowling2Cursor = db.rawQuery(inningsBowling2Query, null);
        int inningsBowling2 = inningsBowling2Cursor.getCount();
        inningsBowl = inningsBowling1 + inningsBowling2;


        // Every cursor opened above is closed before the database itself; updateUi then copies the
        // refreshed fields into the views.
        timesDismissedCursor.close();
        timesDismissed2Cursor.close();
        runsCursor.close();
        ballsCursor.close();
        foursCursor.close();
        sixesCursor.close();
        duckCursor.close();
        thirtyCursor.close();
        fiftyCursor.close();
        hundredCursor.close();
        inningsBatting1Cursor.close();
        twoHundredCursor.close();
        threeHundredCursor.close();
        duck2Cursor.close();
        thirty2Cursor.close();
        fifty2Cursor.close();
        hundred2Cursor.close();
        twoHundred2Cursor.close();
        threeHundred2Cursor.close();
        inningsBatting2Cursor.close();
        batCursor1.close();
        batCursor2.close();
        momCursor.close();
        motCursor.close();

        oversCursor.close();
        ballsBowledCursor.close();
        maidensCursor.close();
        runsConcededCursor.close();
        wicketsCursor.close();
        widesCursor.close();
        noballsCursor.close();
        threeForCursor.close();
        fourForCursor.close();
        fiveForCursor.close();
        inningsBowling1Cursor.close();
        threeFor2Cursor.close();
        fourFor2Cursor.close();
        fiveFor2Cursor.close();
        inningsBowling2Cursor.close();
        bowlBest1.close();
        bowlBest2.close();
        catchesCursor.close();
        runOutsCursor.close();
        stumpingsCursor.close();
        matchesCursor.close();

        db.close();

        updateUi();
    }

    /**
     * Mirrors updateStats but adds AND format=N to each statistics query, using the current format
     * field, so every total, count and best figure covers one format only. format must be set
     * before the call, which the spinner listener and onResume do. The calculations, closing and
     * final updateUi follow the same order.
     */
    private void updateStatsFormat() {
        /* Batting Queries */
        //Runs Query
        db = mDbHelper.getReadableDatabase();
        String runsQuery = "SELECT SUM(runs + runs2) FROM statistics WHERE player_id=" + playerId
                + " AND format=" + format;
        Cursor runsCursor = db.rawQuery(runsQuery, null);
        if (runsCursor.moveToFirst()) {
            runs = runsCursor.getInt(0);
        }
        //Ball Query
        String ballsQuery = "SELECT SUM(balls + balls2) FROM statistics WHERE player_id=" + playerId
                + " AND format=" + format;
        Cursor ballsCursor = db.rawQuery(ballsQuery, null);
        if (ballsCursor.moveToFirst()) {
            balls = ballsCursor.getInt(0);
        }
        //Four Query
        String foursQuery = "SELECT SUM(fours + fours2) FROM statistics WHERE player_id=" + playerId
                + " AND format=" + format;
        Cursor foursCursor = db.rawQuery(foursQuery, null);
        if (foursCursor.moveToFirst()) {
            fours = foursCursor.getInt(0);
        }
        //Six Query
        String sixesQuery = "SELECT SUM(sixes + sixes2) FROM statistics WHERE player_id=" + playerId
                + " AND format=" + format;
        Cursor sixesCursor = db.rawQuery(sixesQuery, null);
        if (sixesCursor.moveToFirst()) {
            sixes = sixesCursor.getInt(0);
        }
        //Best Bat Runs, Balls, Not Out
        String batOrderNo1 = "SELECT * FROM statistics WHERE player_id=" + playerId
                + " AND format=" + format + " ORDER BY runs DESC, balls ASC";
        String batOrderNo2 = "SELECT * FROM statistics WHERE player_id=" + playerId
                + " AND format=" + format + " ORDER BY runs2 DESC, balls2 ASC";
        Cursor batCursor1 = db.rawQuery(batOrderNo1, null);
        Cursor batCursor2 = db.rawQuery(batOrderNo2, null);
        int bestRuns1 = 0;
        int bestBalls1 = 0;
        boolean hasRow1 = false;
        int bestRuns2 = 0;
        int bestBalls2 = 0;
        boolean hasRow2 = false;
        if (batCursor1.moveToFirst()) {
            bestRuns1 = batCursor1.getInt(batCursor1.getColumnIndex("runs"));
            bestBalls1 = batCursor1.getInt(batCursor1.getColumnIndex("balls"));
            hasRow1 = true;
        }
        if (batCursor2.moveToFirst()) {
            bestRuns2 = batCursor2.getInt(batCursor2.getColumnIndex("runs2"));
            bestBalls2 = batCursor2.getInt(batCursor2.getColumnIndex("balls2"));
            hasRow2 = true;
        }

        // With no matches in this format both cursors are empty, and the zeros print as 0(0)*
        // because an out flag of 0 is shown as not out.
        if (!hasRow1 && !hasRow2) {
            //No matches recorded for this format
            bestBatRuns = 0;
            bestBatBalls = 0;
            bestBatOut = 0;
        } else if (bestRuns1 > bestRuns2) {
            bestBatRuns = batCursor1.getInt(batCursor1.getColumnIndex("runs"));
            bestBatBalls = batCursor1.getInt(batCursor1.getColumnIndex("balls"));
            bestBatOut = batCursor1.getInt(batCursor1.getColumnIndex("out"));
        } else if (bestRuns2 > bestRuns1) {
            bestBatRuns = batCursor2.getInt(batCursor2.getColumnIndex("runs2"));
            bestBatBalls = batCursor2.getInt(batCursor2.getColumnIndex("balls2"));
            bestBatOut = batCursor2.getInt(batCursor2.getColumnIndex("out2"));
        } else if (bestRuns1 == bestRuns2) {
            //Check for row with less balls
            if (bestBalls1 > bestBalls2) {
                bestBatRuns = batCursor2.getInt(batCursor2.getColumnIndex("runs2"));
                bestBatBalls = batCursor2.getInt(batCursor2.getColumnIndex("balls2"));
                bestBatOut = batCursor2.getInt(batCursor2.getColumnIndex("out2"));
            } else if (bestBalls2 > bestBalls1) {
                bestBatRuns = batCursor1.getInt(batCursor1.getColumnIndex("runs"));
                bestBatBalls = batCursor1.getInt(batCursor1.getColumnIndex("balls"));
                bestBatOut = batCursor1.getInt(batCursor1.getColumnIndex("out"));
            } else if (bestBalls1 == bestBalls2) {
                bestBatRuns = batCursor1.getInt(batCursor1.getColumnIndex("runs"));
                bestBatBalls = batCursor1.getInt(batCursor1.getColumnIndex("balls"));
                bestBatOut = batCursor1.getInt(batCursor1.getColumnIndex("out"));
            }
        }

        /* Bowling Queries */
        //Overs Query
        String oversQuery = "SELECT SUM(overs + overs2) FROM statistics WHERE player_id=" + playerId
                + " AND format=" + format;
        Cursor oversCursor = db.rawQuery(oversQuery, null);
        if (oversCursor.moveToFirst()) {
            overs = oversCursor.getInt(0);
        }
        //Balls Bowled Query
        String ballsBowledQuery = "SELECT SUM(balls_bowled + balls_bowled2) FROM statistics WHERE player_id="
                + playerId + " AND format=" + format;
        Cursor ballsBowledCursor = db.rawQuery(ballsBowledQuery, null);
        if (ballsBowledCursor.moveToFirst()) {
            ballsBowled = ballsBowledCursor.getInt(0);
        }

        //Maidens Query
        String maidensQuery = "SELECT SUM(maidens + maidens2) FROM statistics WHERE player_id=" + playerId
                + " AND format=" + format;
        Cursor maidensCursor = db.rawQuery(maidensQuery, null);
        if (maidensCursor.moveToFirst()) {
            maidens = maidensCursor.getInt(0);
        }
        //Runs Conceded Query
        String runsConcededQuery = "SELECT SUM(runs_conceded + runs_conceded2) FROM statistics WHERE player_id=" + playerId
                + " AND format=" + format;
        Cursor runsConcededCursor = db.rawQuery(runsConcededQuery, null);
        if (runsConcededCursor.moveToFirst()) {
            runsConceded = runsConcededCursor.getInt(0);
        }
        //Wickets Query
        String wicketsQuery = "SELECT SUM(wickets + wickets2) FROM statistics WHERE player_id=" + playerId
                + " AND format=" + format;
        Cursor wicketsCursor = db.rawQuery(wicketsQuery, null);
        if (wicketsCursor.moveToFirst()) {
            wickets = wicketsCursor.getInt(0);
        }
        //Wides Query
        String widesQuery = "SELECT SUM(wides + wides2) FROM statistics WHERE player_id=" + playerId
                + " AND format=" + format;
        Cursor widesCursor = db.rawQuery(widesQuery, null);
        if (widesCursor.moveToFirst()) {
            wides = widesCursor.getInt(0);
        }
        //Noballs Query
        String noballsQuery = "SELECT SUM(noballs + noballs2) FROM statistics WHERE player_id=" + playerId
                + " AND format=" + format;
        Cursor noballsCursor = db.rawQuery(noballsQuery, null);
        if (noballsCursor.moveToFirst()) {
            noballs = noballsCursor.getInt(0);
        }

        //Best Bowling Figures
        String bowlBestNo1Query = "SELECT * FROM statistics WHERE player_id=" + playerId
                + " AND format=" + format + " ORDER BY wickets DESC, runs_conceded ASC";
        String bowlBestNo2Query = "SELECT * FROM statistics WHERE player_id=" + playerId
                + " AND format=" + format + " ORDER BY wickets2 DESC, runs_conceded2 ASC";

        Cursor bowlBest1 = db.rawQuery(bowlBestNo1Query, null);
        Cursor bowlBest2 = db.rawQuery(bowlBestNo2Query, null);

        int bestWickets1 = 0;
        int bestConceded1 = 0;
        boolean hasBowlRow1 = false;
        int bestWickets2 = 0;
        int bestConceded2 = 0;
        boolean hasBowlRow2 = false;
        if (bowlBest1.moveToFirst()) {
            bestWickets1 = bowlBest1.getInt(bowlBest1.getColumnIndex("wickets"));
            bestConceded1 = bowlBest1.getInt(bowlBest1.getColumnIndex("runs_conceded"));
            hasBowlRow1 = true;
        }
        if (bowlBest2.moveToFirst()) {
            bestWickets2 = bowlBest2.getInt(bowlBest2.getColumnIndex("wickets2"));
            bestConceded2 = bowlBest2.getInt(bowlBest2.getColumnIndex("runs_conceded2"));
            hasBowlRow2 = true;
        }

        // With no rows in this format best bowling prints as 0-0(0.0).
        if (!hasBowlRow1 && !hasBowlRow2) {
            //No matches recorded for this format
            bestBowlWickets = 0;
            bestBowlOvers = 0;
            bestBowlRuns = 0;
            bestBowlBalls = 0;
        } else if (bestWickets1 > bestWickets2) {
            bestBowlWickets = bowlBest1.getInt(bowlBest1.getColumnIndex("wickets"));
            bestBowlOvers = bowlBest1.getInt(bowlBest1.getColumnIndex("overs"));
            bestBowlRuns = bowlBest1.getInt(bowlBest1.getColumnIndex("runs_conceded"));
            bestBowlBalls = bowlBest1.getInt(bowlBest1.getColumnIndex("balls_bowled"));
        } else if (bestWickets2 > bestWickets1) {
            bestBowlWickets = bowlBest2.getInt(bowlBest2.getColumnIndex("wickets2"));
            bestBowlOvers = bowlBest2.getInt(bowlBest2.getColumnIndex("overs2"));
            bestBowlRuns = bowlBest2.getInt(bowlBest2.getColumnIndex("runs_conceded2"));
            bestBowlBalls = bowlBest2.getInt(bowlBest2.getColumnIndex("balls_bowled2"));
        } else if (bestWickets1 == bestWickets2) {
            //Check for row with less runs conceded
            if (bestConceded1 > bestConceded2) {
                bestBowlWickets = bowlBest2.getInt(bowlBest2.getColumnIndex("wickets2"));
                bestBowlOvers = bowlBest2.getInt(bowlBest2.getColumnIndex("overs2"));
                bestBowlRuns = bowlBest2.getInt(bowlBest2.getColumnIndex("runs_conceded2"));
                bestBowlBalls = bowlBest2.getInt(bowlBest2.getColumnIndex("balls_bowled2"));
            } else if (bestConceded2 > bestConceded1) {
                bestBowlWickets = bowlBest1.getInt(bowlBest1.getColumnIndex("wickets"));
                bestBowlOvers = bowlBest1.getInt(bowlBest1.getColumnIndex("overs"));
                bestBowlRuns = bowlBest1.getInt(bowlBest1.getColumnIndex("runs_conceded"));
                bestBowlBalls = bowlBest1.getInt(bowlBest1.getColumnIndex("balls_bowled"));
            } else if (bestConceded1 == bestConceded2) {
                bestBowlWickets = bowlBest1.getInt(bowlBest1.getColumnIndex("wickets"));
                bestBowlOvers = bowlBest1.getInt(bowlBest1.getColumnIndex("overs"));
                bestBowlRuns = bowlBest1.getInt(bowlBest1.getColumnIndex("runs_conceded"));
                bestBowlBalls = bowlBest1.getInt(bowlBest1.getColumnIndex("balls_bowled"));
            }
        }

        /* Fielding Queries */
        //Catches Query
        String catchesQuery = "SELECT SUM(catches + catches2) FROM statistics WHERE player_id=" + playerId
                + " AND format=" + format;
        Cursor catchesCursor = db.rawQuery(catchesQuery, null);
        if (catchesCursor.moveToFirst()) {
            catches = catchesCursor.getInt(0);
        }
        //RunOuts query
        String runOutsQuery = "SELECT SUM(run_outs + run_outs2) FROM statistics WHERE player_id=" + playerId
                + " AND format=" + format;
        Cursor runOutsCursor = db.rawQuery(runOutsQuery, null);
        if (runOutsCursor.moveToFirst()) {
            runouts = runOutsCursor.getInt(0);
        }
        //Stumpings Query
        String stumpingsQuery = "SELECT SUM(stumpings + stumpings2) FROM statistics WHERE player_id=" + playerId
                + " AND format=" + format;
        Cursor stumpingsCursor = db.rawQuery(stumpingsQuery, null);
        if (stumpingsCursor.moveToFirst()) {
            stumpings = stumpingsCursor.getInt(0);
        }

        /* Misc Queries */
        String matchesQuery = "SELECT * FROM statistics WHERE player_id=" + playerId + " AND format=" + format;
        Cursor matchesCursor = db.rawQuery(matchesQuery, null);
        matches = matchesCursor.getCount();
        //Ducks Query
        String duckQuery = "SELECT runs FROM statistics WHERE (runs=0) AND (out=1) AND player_id=" +
                playerId + " AND format=" + format;
        Cursor duckCursor = db.rawQuery(duckQuery, null);
        int duck1 = duckCursor.getCount();
        String duck2Query = "SELECT runs2 FROM statistics WHERE (runs2=0) AND (out2=1) AND player_id=" +
                playerId + " AND format=" + format;
        Cursor duck2Cursor = db.rawQuery(duck2Query, null);
        int duck2 = duck2Cursor.getCount();
        ducks = duck1 + duck2;
        //Thirties Query
        String thirtyQuery = "SELECT runs FROM statistics WHERE (runs BETWEEN 30 and 49) AND player_id=" +
                playerId + " AND format=" + format;
        Cursor thirtyCursor = db.rawQuery(thirtyQuery, null);
        int thirty1 = thirtyCursor.getCount();
        String thirty2Query = "SELECT runs2 FROM statistics WHERE (runs2 BETWEEN 30 and 49) AND player_id=" +
                playerId + " AND format=" + format;
        Cursor thirty2Cursor = db.rawQuery(thirty2Query, null);
        int thirty2 = thirty2Cursor.getCount();
        thirties = thirty1 + thirty2;
        //Fifties Query
        String fiftyQuery = "SELECT runs FROM statistics WHERE runs BETWEEN 50 and 99 AND player_id=" +
                playerId + " AND format=" + format;
        Cursor fiftyCursor = db.rawQuery(fiftyQuery, null);
        int fifty1 = fiftyCursor.getCount();
        String fifty2Query = "SELECT runs FROM statistics WHERE runs2 BETWEEN 50 and 99 AND player_id=" +
                playerId + " AND format=" + format;
        Cursor fifty2Cursor = db.rawQuery(fifty2Query, null);
        int fifty2 = fifty2Cursor.getCount();
        fifties = fifty1 + fifty2;
        //Hundreds Query
        String hundredQuery = "SELECT runs FROM statistics WHERE (runs BETWEEN 100 and 199) AND player_id=" +
                playerId + " AND format=" + format;
        Cursor hundredCursor = db.rawQuery(hundredQuery, null);
        int hundred1 = hundredCursor.getCount();
        String hundred2Query = "SELECT runs2 FROM statistics WHERE (runs2 BETWEEN 100 and 199) AND player_id=" +
                playerId + " AND format=" + format;
        Cursor hundred2Cursor = db.rawQuery(hundred2Query, null);
        int hundred2 = hundred2Cursor.getCount();
        hundreds = hundred1 + hundred2;
        //2 Hundreds Query
        String twoHundredQuery = "SELECT runs FROM statistics WHERE (runs BETWEEN 200 and 299) AND player_id=" +
                playerId + " AND format=" + format;
        Cursor twoHundredCursor = db.rawQuery(twoHundredQuery, null);
        int twoHundred1 = twoHundredCursor.getCount();
        String twoHundred2Query = "SELECT runs2 FROM statistics WHERE (runs2 BETWEEN 200 and 299) AND player_id=" +
                playerId + " AND format=" + format;
        Cursor twoHundred2Cursor = db.rawQuery(twoHundred2Query, null);
        int twoHundred2 = twoHundred2Cursor.getCount();
        twoHundreds = twoHundred1 + twoHundred2;
        //3 Hundreds Query
        String threeHundredQuery = "SELECT runs FROM statistics WHERE (runs>=300) AND player_id=" +
                playerId + " AND format=" + format;
        Cursor threeHundredCursor = db.rawQuery(threeHundredQuery, null);
        int threeHundred1 = threeHundredCursor.getCount();
        String threeHundred2Query = "SELECT runs2 FROM statistics WHERE (runs2>=300) AND player_id=" +
                playerId + " AND format=" + format;
        Cursor threeHundred2Cursor = db.rawQuery(threeHundred2Query, null);
        int threeHundred2 = threeHundred2Cursor.getCount();
        threeHundreds = threeHundred1 + threeHundred2;

        //Times dismissed Query
        String timesDismissedQuery = "SELECT  * FROM statistics WHERE out=1 AND player_id=" +
                playerId + " AND format=" + format;
        Cursor timesDismissedCursor = db.rawQuery(timesDismissedQuery, null);
        int timesDismissed1 = timesDismissedCursor.getCount();
        String timesDismissed2Query = "SELECT  * FROM statistics WHERE out2=1 AND player_id=" +
                playerId + " AND format=" + format;
        Cursor timesDismissed2Cursor = db.rawQuery(timesDismissed2Query, null);
        int timesDismissed2 = timesDismissed2Cursor.getCount();
        timesDismissed = timesDismissed1 + timesDismissed2;

        //MOM Query
        String momQuery = "SELECT  * FROM statistics WHERE mom=1 AND player_id=" +
                playerId + " AND format=" + format;
        Cursor momCursor = db.rawQuery(momQuery, null);
        mom = momCursor.getCount();

        //MOT Query
        String motQuery = "SELECT  * FROM tournament WHERE mot=1 AND player_id=" +
                playerId;
        Cursor motCursor = db.rawQuery(motQuery, null);
        mot = motCursor.getCount();

        //Innings Played Batting Query
        String inningsBatting1Query = "SELECT balls FROM statistics WHERE balls>0 AND player_id=" +
                playerId + " AND format=" + format;
        Cursor inningsBatting1Cursor = db.rawQuery(inningsBatting1Query, null);
        int inningsBatting1 = inningsBatting1Cursor.getCount();
        String inningsBatting2Query = "SELECT balls FROM statistics WHERE balls2>0 AND player_id=" +
                playerId + " AND format=" + format;
        Cursor inningsBatting2Cursor = db.rawQuery(inningsBatting2Query, null);
        int inningsBatting2 = inningsBatting2Cursor.getCount();
        inningsBat = inningsBatting1 + inningsBatting2;

        //Calculations
        // A figure with nothing to divide by (no dismissal, ball or wicket) shows as 0.00.
        averageBat = timesDismissed == 0 ? 0 : runs / timesDismissed;
        strikerateBat = balls == 0 ? 0 : runs / balls * 100;
        // Same conversion as in updateStats: 3 overs and 14 loose balls give 32 balls, remainder
        // 2, and 3 + (14 - 2) / 6 = 5 overs, shown as 5.2.
        double totalBallsBowled = overs * 6 + ballsBowled;
        ballsBowledRemainder = totalBallsBowled % 6;
        overs = overs + (ballsBowled - ballsBowledRemainder) / 6;
        economy = totalBallsBowled == 0 ? 0 : runsConceded / totalBallsBowled * 6;
        averageBowl = wickets == 0 ? 0 : runsConceded / wickets;
        strikerateBowl = wickets == 0 ? 0 : totalBallsBowled / wickets;

        //Bowling Statistics
        //3 Wickets Query
        String threeForQuery = "SELECT wickets FROM statistics WHERE (wickets=3) AND player_id="
                + playerId + " AND format=" + format;
        Cursor threeForCursor = db.rawQuery(threeForQuery, null);
        int threeFor1 = threeForCursor.getCount();
        String threeFor2Query = "SELECT wickets FROM statistics WHERE (wickets2=3) AND player_id=" +
                playerId + " AND format=" + format;
        Cursor threeFor2Cursor = db.rawQuery(threeFor2Query, null);
        int threeFor2 = threeFor2Cursor.getCount();
        threeFors = threeFor1 + threeFor2;
        //4 Wickets Query
        String fourForQuery = "SELECT wickets FROM statistics WHERE (wickets=4) AND player_id=" +
                playerId + " AND format=" + format;
        Cursor fourForCursor = db.rawQuery(fourForQuery, null);
        int fourFor1 = fourForCursor.getCount();
        String fourFor2Query = "SELECT wickets FROM statistics WHERE (wickets2=4) AND player_id=" +
                playerId + " AND format=" + format;
        Cursor fourFor2Cursor = db.rawQuery(fourFor2Query, null);
        int fourFor2 = fourFor2Cursor.getCount();
        fourFors = fourFor1 + fourFor2;
        //5 Wickets Query
        String fiveForQuery = "SELECT wickets FROM statistics WHERE wickets>=5 AND player_id=" +
                playerId + " AND format=" + format;
        Cursor fiveForCursor = db.rawQuery(fiveForQuery, null);
        int fiveFor1 = fiveForCursor.getCount();
        String fiveFor2Query = "SELECT wickets FROM statistics WHERE wickets2>=5 AND player_id=" +
                playerId + " AND format=" + format;
        Cursor fiveFor2Cursor = db.rawQuery(fiveFor2Query, null);
        int fiveFor2 = fiveFor2Cursor.getCount();
        fiveFors = fiveFor1 + fiveFor2;

        //Innings Played Bowling Query
        String inningsBowling1Query = "SELECT overs FROM statistics WHERE (overs>0 or balls_bowled>0) AND player_id="
                + playerId + " AND format=" + format;
        Cursor inningsBowling1Cursor = db.rawQuery(inningsBowling1Query, null);
        int inningsBowling1 = inningsBowling1Cursor.getCount();
        String inningsBowling2Query = "SELECT overs FROM statistics WHERE (overs2>0 or balls_bowled2>0) AND player_id="
                + playerId + " AND format=" + format;
        Cursor inningsBowling2Cursor = db.rawQuery(inningsBowling2Query, null);
        int inningsBowling2 = inningsBowling2Cursor.getCount();
        inningsBowl = inningsBowling1 + inningsBowling2;


        timesDismissedCursor.close();
        timesDismissed2Cursor.close();
        runsCursor.close();
        ballsCursor.close();
        foursCursor.close();
        sixesCursor.close();
        duckCursor.close();
        thirtyCursor.close();
        fiftyCursor.close();
        hundredCursor.close();
        inningsBatting1Cursor.close();
        twoHundredCursor.close();
        threeHundredCursor.close();
        duck2Cursor.close();
        thirty2Cursor.close();
        fifty2Cursor.close();
        hundred2Cursor.close();
        twoHundred2Cursor.close();
        threeHundred2Cursor.close();
        inningsBatting2Cursor.close();
        batCursor1.close();
        batCursor2.close();
        momCursor.close();
        motCursor.close();

        oversCursor.close();
        ballsBowledCursor.close();
        maidensCursor.close();
        runsConcededCursor.close();
        wicketsCursor.close();
        widesCursor.close();
        noballsCursor.close();
        threeForCursor.close();
        fourForCursor.close();
        fiveForCursor.close();
        inningsBowling1Cursor.close();
        threeFor2Cursor.close();
        fourFor2Cursor.close();
        fiveFor2Cursor.close();
        inningsBowling2Cursor.close();
        bowlBest1.close();
        bowlBest2.close();
        catchesCursor.close();
        runOutsCursor.close();
        stumpingsCursor.close();
        matchesCursor.close();

        db.close();

        updateUi();
    }

    /**
     * Writes every field into its view without touching the database, so it can run after either
     * update method. df drops a zero fraction for counts, while df2 always shows two decimals for
     * averages, strike rates and economy.
     */
    private void updateUi() {
        DecimalFormat df = new DecimalFormat("0.##");
        DecimalFormat df2 = new DecimalFormat("0.00");
        //Batting
        runsTv.setText(df.format(runs));
        ballsTv.setText(df.format(balls));
        averageBatTv.setText(df2.format(averageBat));
        strikerateBatTv.setText(df2.format(strikerateBat));
        foursTv.setText(df.format(fours));
        sixesTv.setText(df.format(sixes));
        ducksTv.setText(df.format(ducks));
        thirtiesTv.setText(df.format(thirties));
        fiftiesTv.setText(df.format(fifties));
        hundredsTv.setText(df.format(hundreds));
        twoHundredsTv.setText(df.format(twoHundreds));
        threeHundredsTv.setText(df.format(threeHundreds));
        // An out flag of zero marks a not-out best, e.g. 85(60)*; a dismissed best prints as
        // 85(60).
        if (bestBatOut == 0)
            bestBatTv.setText(bestBatRuns + "(" + bestBatBalls + ")*");
        else
            bestBatTv.setText(bestBatRuns + "(" + bestBatBalls + ")");
        timesDismissedTv.setText(df.format(timesDismissed));
        inningsBatTv.setText(df.format(inningsBat));
        momTv.setText(df.format(mom));
        motTv.setText(df.format(mot));

        //Bowling
        String oversString = df.format(overs);
        String ballsRemainderString = df.format(ballsBowledRemainder);
        wicketsTv.setText(df.format(wickets));
        oversTv.setText(oversString + "." + ballsRemainderString);
        maidensTv.setText(df.format(maidens));
        runsConcededTv.setText(df.format(runsConceded));
        widesTv.setText(df.format(wides));
        noballsTv.setText(df.format(noballs));
        averageBowlTv.setText(df2.format(averageBowl));
        strikerateBowlTv.setText(df2.format(strikerateBowl));
        economyTv.setText(df2.format(economy));
        threeforsTv.setText(df.format(threeFors));
        fourforsTv.setText(df.format(fourFors));
        fiveforsTv.setText(df.format(fiveFors));
        // Prints wickets-runs(overs.balls) from the stored integers of the chosen innings, e.g.
        // 4-25(8.2).
        bestBowlTv.setText(bestBowlWickets + "-" + bestBowlRuns + "(" + bestBowlOvers + "." +
                bestBowlBalls + ")");
        inningsBowlTv.setText(df.format(inningsBowl));

        //Fielding
        catchesTv.setText(df.format(catches));
        runoutsTv.setText(df.format(runouts));
        stumpingsTv.setText(df.format(stumpings));
        matchesTv.setText(df.format(matches));
    }

    /**
     * Inflates the statistics menu and renames its item with id action_edit_tournament to the
     * edit-player title, so this screen reuses that menu resource.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu options from the res/menu/menu_statistics.xml file.
        // This adds menu items to the app bar.
        getMenuInflater().inflate(R.menu.menu_statistics, menu);
        MenuItem menuItem = menu.findItem(R.id.action_edit_tournament);
        menuItem.setTitle(getString(R.string.edit_player));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // User clicked on a menu option in the app bar overflow menu
        switch (item.getItemId()) {
            // Respond to a click on the "Edit player" menu option
            case R.id.action_edit_tournament:
                // The edit screen gets the same player URI; on return, onResume reloads the
                // figures with any changes.
                Intent intent = new Intent(this, AddPlayerActivity.class);
                intent.setData(mCurrentPlayerUri);
                startActivity(intent);
                return true;

            case R.id.action_history:
                // Show an ad
                if (mInterstitialAd != null) {
                    // The ad and the history screen start from the same click; the callback clears
                    // the reference as soon as the ad appears, so it is shown only once.
                    mInterstitialAd.show(this);
                }
                // History receives the player URI as data, like the edit screen.
                intent = new Intent(this, HistoryActivity.class);
                intent.setData(mCurrentPlayerUri);
                startActivity(intent);
                return true;

            case R.id.action_feedback:
                // Opens the email composer described in startFeedback.
                startFeedback();
                return true;
            case R.id.stats_help:
                // Show an ad
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(this);
                }
                // Activity that will teach the user on how to use the app etc
                Intent intentHelp = new Intent(this, HelpActivity.class);
                // The help screen gets no data, since it is not tied to a player.
                startActivity(intentHelp);
                return true;
        }
        // Other items, such as Up navigation, go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens an email app with a prefilled subject and recipient list. ACTION_SENDTO with a bare
     * mailto: URI matches email clients only. The resolveActivity check skips startActivity when
     * no such app is installed, where starting it would throw ActivityNotFoundException.
     */
    public void startFeedback() {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for Cricket Statistics Calculator");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example", "support@mail.example", "contact@mail.example"});
        if (emailIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(emailIntent);
        }
    }
}
