/*
 * Runs a form for recording one cricket match (opponent, venue, date, format, and batting, bowling
 * and fielding figures), with a second set of innings fields that appears only for the first_class
 * format. It then either inserts the match through the content resolver or updates an existing
 * row. The intent's data URI picks the mode: a statistics row URI starts a loader whose
 * onLoadFinished fills the form for editing, while a tournament URI or any other URI leads to an
 * insert, and a tournament URI also attaches the tournament and its player id. Spinner listeners
 * and plus/minus buttons keep int fields in step with the widgets. saveMatch reads the text
 * fields, checks each innings for consistent figures and writes one ContentValues row. A shared
 * touch listener marks the form as changed, so leaving asks before discarding.
 */
package com.ixdeto.cricketcareertracker;

import android.app.DatePickerDialog;
import android.app.LoaderManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import com.ixdeto.cricketcareertracker.data.StatsContract;
import com.ixdeto.cricketcareertracker.data.StatsDbHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Implements the callbacks of the framework LoaderManager returned by getLoaderManager. The loader
 * is started only in edit mode, so these callbacks never run while a new match is being added.
 */
public class AddMatchActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Opponent and venue are stored exactly as typed after trimming and may be empty. An empty
     * opponent only matters to saveMatch's early exit for an untouched new form.
     */
    private EditText mOpponentEditText;
    private EditText mVenueEditText;
    /**
     * First-innings batting and bowling inputs. saveMatch parses them with Integer.parseInt, so
     * they carry whole numbers, and the part of an over is entered through ballsSpinner rather
     * than as a fraction of overs.
     */
    private EditText mRunsEditText;
    private EditText mBallsEditText;
    private EditText mFoursEditText;
    private EditText mSixesEditText;
    private EditText mOversEditText;
    private EditText mMaidensEditText;
    private EditText mRunsConcedeEditText;
    private EditText mWidesEditText;
    private EditText mNoballsEditText;
    /**
     * Read only when saving, into isOut and isMom, and stored as 1 or 0. onLoadFinished sets them
     * back from the out and mom columns by comparing with 1.
     */
    private CheckBox isOutCheckbox;
    private CheckBox isMomCheckbox;
    /**
     * Picks the balls bowled beyond complete overs. Its listener in setupSpinner turns the
     * selected text into ballsBowled, and postSpinner does the same for the batting position.
     */
    private Spinner ballsSpinner;
    private Spinner postSpinner;
    /**
     * Tapping opens a date picker and updateLabel writes the chosen date here. The clear label
     * empties it, and saveMatch stores whatever text remains.
     */
    private EditText dateEditText;
    private Spinner formatSpinner;
    /**
     * Extra balls, 0 to 5, added to six times the overs in saveMatch to get the total balls
     * bowled. It is also the spinner position restored by onLoadFinished.
     */
    private int ballsBowled;
    /**
     * 0 for the open entry up to 9 for the eleven entry. It is stored in the position column and
     * used directly as postSpinner's position when an edited match loads.
     */
    private int bat_post;
    /**
     * 1 for the chooseformat, other or any unmatched entry, 2 for first_class, 3 for list_a and 4
     * for t20, as set by the format listener. Only the value 2 makes saveMatch read and store the
     * second-innings fields.
     */
    private int format;
    private boolean isOut;
    private boolean isMom;
    /**
     * Id of the single loader this activity starts; onCreateLoader ignores it because there is no
     * other loader to tell apart.
     */
    private static final int ADD_MATCH_LOADER = 0;
    /**
     * The intent's data URI, kept for the whole activity. It decides add or edit mode, is the
     * target of update and delete, and is the URI the loader queries.
     */
    private Uri uri;
    private TextView clear;
    private Button mWicketsPlusButton;
    private Button mWicketsMinusButton;
    private TextView mWicketsTv;
    private Button mCatchesPlusButton;
    private Button mCatchesMinusButton;
    private TextView mCatchesTv;
    private Button mRunoutsPlusButton;
    private Button mRunoutsMinusButton;
    private TextView mRunoutsTv;
    private Button mStumpingsPlusButton;
    private Button mStumpingsMinusButton;
    private TextView mStumpingsTv;
    /**
     * Second-innings copies of the first-innings inputs, placed inside layout. Their values are
     * validated and written only when format is 2.
     */
    private EditText mRunsEditText2;
    private EditText mBallsEditText2;
    private EditText mFoursEditText2;
    private EditText mSixesEditText2;
    private EditText mOversEditText2;
    private EditText mMaidensEditText2;
    private EditText mRunsConcedeEditText2;
    private EditText mWidesEditText2;
    private EditText mNoballsEditText2;
    private CheckBox isOutCheckbox2;
    private Spinner ballsSpinner2;
    private Spinner postSpinner2;
    /**
     * Second-innings counterparts of ballsBowled, bat_post and isOut, set by their own spinner
     * listeners and checkbox.
     */
    private int ballsBowled2;
    private int bat_post2;
    private boolean isOut2;
    private Button mWicketsPlusButton2;
    private Button mWicketsMinusButton2;
    private TextView mWicketsTv2;
    private Button mCatchesPlusButton2;
    private Button mCatchesMinusButton2;
    private TextView mCatchesTv2;
    private Button mRunoutsPlusButton2;
    private Button mRunoutsMinusButton2;
    private TextView mRunoutsTv2;
    private Button mStumpingsPlusButton2;
    private Button mStumpingsMinusButton2;
    private TextView mStumpingsTv2;
    /**
     * Counters behind the plus/minus buttons. The buttons and onLoadFinished assign them and
     * refresh the matching labels, and saveMatch stores them as they stand rather than reading the
     * labels.
     */
    int wicketsInt = 0;
    int catchesInt = 0;
    int runoutsInt = 0;
    int stumpingsInt = 0;
    int wicketsInt2 = 0;
    int catchesInt2 = 0;
    int runoutsInt2 = 0;
    int stumpingsInt2 = 0;
    /**
     * Container for the second-innings views; the format listener shows it only for the
     * first_class entry.
     */
    private LinearLayout layout;
    /**
     * Codes sUriMatcher returns for a statistics row URI and a tournament URI. Any other URI gives
     * UriMatcher.NO_MATCH, which both onCreate and saveMatch treat as adding a plain match.
     */
    private static final int STAT_ID = 101;
    private static final int TOURNAMENT_ID = 201;
    /**
     * Null until the load callback delivers an ad, and set back to null once the ad shows or fails
     * to load. Because the ad is requested only once in onCreate, saveMatch shows at most one
     * interstitial per activity instance.
     */
    private InterstitialAd mInterstitialAd;
    Uri editedMatchUri;
    /**
     * Set to true by mTouchListener and never reset. The back and up handlers use it to decide
     * whether to ask before discarding, and saveMatch uses it to decide whether an empty new form
     * may be skipped.
     */
    private boolean mStatsHasChanged = false;
    /**
     * Shared by all instances and filled once in the static block below, before any activity uses
     * it.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Date the picker opens on. It starts at the current date and keeps each date picked, so
     * reopening the picker starts at the last choice rather than at the text in the field.
     */
    Calendar myCalendar = Calendar.getInstance();

    /**
     * The picker hands over a zero-based month, the same base Calendar.MONTH uses, so the three
     * values go into myCalendar unchanged before updateLabel formats them.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }

    };

    /**
     * Formats myCalendar as two-digit day, two-digit month and four-digit year separated by
     * slashes. Locale.UK keeps the text independent of the device locale, and this text is what
     * saveMatch stores in the date column.
     */
    private void updateLabel() {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.UK);
        dateEditText.setText(sdf.format(myCalendar.getTime()));
    }

    static {
        // Both patterns sit under one authority. The '#' matches a numeric final segment, so a row
        // URI ending in an id yields STAT_ID or TOURNAMENT_ID and ContentUris.parseId can read
        // that id back.
        sUriMatcher.addURI("com.example.cricketcareertracker", "statistics/#", STAT_ID);
        sUriMatcher.addURI("com.example.cricketcareertracker", "tournament/#", TOURNAMENT_ID);
    }

    /**
     * Chooses add or edit mode from the intent's URI, binds every view, attaches listeners, fills
     * the spinners and requests the ads. The loader started here for edit mode delivers its row
     * later through onLoadFinished, after onCreate has returned and the views below are bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_match);

        Intent intent = getIntent();
        uri = intent.getData();
        // editedMatchUri keeps the URI only while an existing statistics row is being edited. It
        // stays null when adding, and the menu, saveMatch and deleteMatch all use it to tell the
        // two modes apart.
        editedMatchUri = uri;

        // Any URI other than a statistics row, including a tournament URI, opens an empty form in
        // add mode. invalidateOptionsMenu makes onPrepareOptionsMenu run again so the delete item
        // is hidden.
        if (sUriMatcher.match(uri) != STAT_ID) {
            editedMatchUri = null;
            setTitle(getString(R.string.add_match));
            invalidateOptionsMenu();
        } else {
            setTitle(getString(R.string.edit_match));
            // Only edit mode starts the loader. onCreateLoader queries uri, and onLoadFinished
            // copies the row into the views and counters.
            getLoaderManager().initLoader(ADD_MATCH_LOADER, null, this);
        }

        layout = findViewById(R.id.layout);
        // The second-innings block starts hidden, so a fresh form shows one innings until the
        // format spinner reports the first_class entry.
        layout.setVisibility(View.GONE);

        mRunsEditText = findViewById(R.id.edit_runs);
        mBallsEditText = findViewById(R.id.edit_balls);
        mFoursEditText = findViewById(R.id.edit_fours);
        mSixesEditText = findViewById(R.id.edit_sixes);
        mOversEditText = findViewById(R.id.edit_overs);
        mMaidensEditText = findViewById(R.id.edit_maidens);
        mRunsConcedeEditText = findViewById(R.id.edit_runs_conceded);
        mWidesEditText = findViewById(R.id.edit_wides);
        mNoballsEditText = findViewById(R.id.edit_noballs);
        mWicketsPlusButton = findViewById(R.id.wickets_plus_button);
        mWicketsMinusButton = findViewById(R.id.wickets_minus_button);
        mWicketsTv = findViewById(R.id.edit_wickets);
        mCatchesPlusButton = findViewById(R.id.catches_plus_button);
        mCatchesMinusButton = findViewById(R.id.catches_minus_button);
        mCatchesTv = findViewById(R.id.edit_catches);
        mRunoutsPlusButton = findViewById(R.id.runouts_plus_button);
        mRunoutsMinusButton = findViewById(R.id.runouts_minus_button);
        mRunoutsTv = findViewById(R.id.edit_runouts);
        mStumpingsPlusButton = findViewById(R.id.stumpings_plus_button);
        mStumpingsMinusButton = findViewById(R.id.stumpings_minus_button);
        mStumpingsTv = findViewById(R.id.edit_stumpings);
        mRunsEditText2 = findViewById(R.id.edit_runs2);
        mBallsEditText2 = findViewById(R.id.edit_balls2);
        mFoursEditText2 = findViewById(R.id.edit_fours2);
        mSixesEditText2 = findViewById(R.id.edit_sixes2);
        mOversEditText2 = findViewById(R.id.edit_overs2);
        mMaidensEditText2 = findViewById(R.id.edit_maidens2);
        mRunsConcedeEditText2 = findViewById(R.id.edit_runs_conceded2);
        mWidesEditText2 = findViewById(R.id.edit_wides2);
        mNoballsEditText2 = findViewById(R.id.edit_noballs2);
        mWicketsPlusButton2 = findViewById(R.id.wickets_plus_button2);
        mWicketsMinusButton2 = findViewById(R.id.wickets_minus_button2);
        mWicketsTv2 = findViewById(R.id.edit_wickets2);
        mCatchesPlusButton2 = findViewById(R.id.catches_plus_button2);
        mCatchesMinusButton2 = findViewById(R.id.catches_minus_button2);
        mCatchesTv2 = findViewById(R.id.edit_catches2);
        mRunoutsPlusButton2 = findViewById(R.id.runouts_plus_button2);
        mRunoutsMinusButton2 = findViewById(R.id.runouts_minus_button2);
        mRunoutsTv2 = findViewById(R.id.edit_runouts2);
        mStumpingsPlusButton2 = findViewById(R.id.stumpings_plus_button2);
        mStumpingsMinusButton2 = findViewById(R.id.stumpings_minus_button2);
        mStumpingsTv2 = findViewById(R.id.edit_stumpings2);
        mOpponentEditText = findViewById(R.id.edit_opponent);
        mVenueEditText = findViewById(R.id.edit_venue);
        isOutCheckbox = findViewById(R.id.checkbox_out);
        isOutCheckbox2 = findViewById(R.id.checkbox_out2);
        isMomCheckbox = findViewById(R.id.checkbox_mom);
        ballsSpinner = findViewById(R.id.balls_spinner);
        ballsSpinner2 = findViewById(R.id.balls_spinner2);
        postSpinner = findViewById(R.id.post_spinner);
        postSpinner2 = findViewById(R.id.post_spinner2);
        formatSpinner = findViewById(R.id.format_spinner);
        dateEditText = findViewById(R.id.date);
        clear = findViewById(R.id.clear);
        // Clearing leaves an empty date string for saveMatch to store. myCalendar keeps its last
        // value, so the picker still opens there.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateEditText.setText("");
            }
        });

        // Every input, button, spinner and checkbox shares mTouchListener. Touching any of them
        // counts as a change, even if no value ends up different. Values written by onLoadFinished
        // do not count, because they arrive without a touch.
        mRunsEditText.setOnTouchListener(mTouchListener);
        mBallsEditText.setOnTouchListener(mTouchListener);
        mFoursEditText.setOnTouchListener(mTouchListener);
        mSixesEditText.setOnTouchListener(mTouchListener);
        mWicketsPlusButton.setOnTouchListener(mTouchListener);
        mWicketsMinusButton.setOnTouchListener(mTouchListener);
        mOversEditText.setOnTouchListener(mTouchListener);
        mMaidensEditText.setOnTouchListener(mTouchListener);
        mRunsConcedeEditText.setOnTouchListener(mTouchListener);
        mWidesEditText.setOnTouchListener(mTouchListener);
        mNoballsEditText.setOnTouchListener(mTouchListener);
        mCatchesPlusButton.setOnTouchListener(mTouchListener);
        mCatchesMinusButton.setOnTouchListener(mTouchListener);
        mRunoutsPlusButton.setOnTouchListener(mTouchListener);
        mRunoutsMinusButton.setOnTouchListener(mTouchListener);
        mStumpingsPlusButton.setOnTouchListener(mTouchListener);
        mStumpingsMinusButton.setOnTouchListener(mTouchListener);
        mRunsEditText2.setOnTouchListener(mTouchListener);
        mBallsEditText2.setOnTouchListener(mTouchListener);
        mFoursEditText2.setOnTouchListener(mTouchListener);
        mSixesEditText2.setOnTouchListener(mTouchListener);
        mWicketsPlusButton2.setOnTouchListener(mTouchListener);
        mWicketsMinusButton2.setOnTouchListener(mTouchListener);
        mOversEditText2.setOnTouchListener(mTouchListener);
        mMaidensEditText2.setOnTouchListener(mTouchListener);
        mRunsConcedeEditText2.setOnTouchListener(mTouchListener);
        mWidesEditText2.setOnTouchListener(mTouchListener);
        mNoballsEditText2.setOnTouchListener(mTouchListener);
        mCatchesPlusButton2.setOnTouchListener(mTouchListener);
        mCatchesMinusButton2.setOnTouchListener(mTouchListener);
        mRunoutsPlusButton2.setOnTouchListener(mTouchListener);
        mRunoutsMinusButton2.setOnTouchListener(mTouchListener);
        mStumpingsPlusButton2.setOnTouchListener(mTouchListener);
        mStumpingsMinusButton2.setOnTouchListener(mTouchListener);
        mOpponentEditText.setOnTouchListener(mTouchListener);
        mVenueEditText.setOnTouchListener(mTouchListener);
        isOutCheckbox.setOnTouchListener(mTouchListener);
        isOutCheckbox2.setOnTouchListener(mTouchListener);
        isMomCheckbox.setOnTouchListener(mTouchListener);
        dateEditText.setOnTouchListener(mTouchListener);
        clear.setOnTouchListener(mTouchListener);
        ballsSpinner.setOnTouchListener(mTouchListener);
        ballsSpinner2.setOnTouchListener(mTouchListener);
        postSpinner.setOnTouchListener(mTouchListener);
        postSpinner2.setOnTouchListener(mTouchListener);
        formatSpinner.setOnTouchListener(mTouchListener);

        // Opens a picker on myCalendar's date. The date listener above writes the choice back
        // through updateLabel.
        dateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(AddMatchActivity.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Must run after the spinners and layout are bound, because its listeners write the fields
        // and toggle layout's visibility.
        setupSpinner();

        // Banner ad in this screen's layout; it is loaded once and not referenced again.
        AdView mAdView = findViewById(R.id.addMatchBannerAd);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The same AdRequest serves the banner and this interstitial. The interstitial is
        // requested only here, so after it shows or fails nothing fetches another during this
        // activity's life.
        InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), adRequest, new
                InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // The ad can only be shown once, so drop the reference.
                        mInterstitialAd = null;
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                mInterstitialAd = null;
            }
        });

        // Wickets are capped at ten by passing the count as both the total and the value to
        // addOne. At 9 a press gives 10; at 10 it shows the toast and leaves 10.
        mWicketsPlusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wicketsInt = addOne(wicketsInt, wicketsInt, getString(R.string.cant_take_more_wickets));
                mWicketsTv.setText(wicketsInt + " wickets");
            }
        });

        // Wickets can't go below zero; subtractOne shows the toast instead.
        mWicketsMinusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wicketsInt = subtractOne(wicketsInt, getString(R.string.cant_take_less_wickets));
                mWicketsTv.setText(wicketsInt + " wickets");
            }
        });

        // Catches, run-outs and stumpings share one cap: their sum is the total passed to addOne.
        // With 6 catches, 3 run-outs and 1 stumping the total is 10, so this press toasts and
        // catches stays 6. The run-out and stumping buttons below follow the same rule.
        mCatchesPlusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int catchesAndRunouts = catchesInt + runoutsInt + stumpingsInt;
                catchesInt = addOne(catchesAndRunouts, catchesInt, getString(R.string.cant_take_more_catches_and_runouts));
                mCatchesTv.setText(catchesInt + " catches");
            }
        });

        mCatchesMinusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                catchesInt = subtractOne(catchesInt, getString(R.string.cant_take_less_catches));
                mCatchesTv.setText(catchesInt + " catches");
            }
        });

        // Adds to run-outs under the same combined cap of ten that applies to catches and
        // stumpings.
        mRunoutsPlusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int catchesAndRunouts = catchesInt + runoutsInt + stumpingsInt;
                runoutsInt = addOne(catchesAndRunouts, runoutsInt, getString(R.string.cant_take_more_catches_and_runouts));
                mRunoutsTv.setText(runoutsInt + " runouts");
            }
        });

        mRunoutsMinusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                runoutsInt = subtractOne(runoutsInt, getString(R.string.cant_take_less_runouts));
                mRunoutsTv.setText(runoutsInt + " runouts");
            }
        });

        // Adds to stumpings under the same combined cap of ten.
        mStumpingsPlusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int catchesAndRunouts = catchesInt + runoutsInt + stumpingsInt;
                stumpingsInt = addOne(catchesAndRunouts, stumpingsInt, getString(R.string.cant_take_more_catches_and_runouts));
                mStumpingsTv.setText(stumpingsInt + " stumpings");
            }
        });

        mStumpingsMinusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stumpingsInt = subtractOne(stumpingsInt, getString(R.string.cant_take_less_stumpings));
                mStumpingsTv.setText(stumpingsInt + " stumpings");
            }
        });

        // The second-innings buttons repeat the same rules on their own counters, so each innings
        // has its own cap of ten wickets and its own cap of ten combined catches, run-outs and
        // stumpings.
        mWicketsPlusButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wicketsInt2 = addOne(wicketsInt2, wicketsInt2, getString(R.string.cant_take_more_wickets));
                mWicketsTv2.setText(wicketsInt2 + " wickets");
            }
        });

        mWicketsMinusButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wicketsInt2 = subtractOne(wicketsInt2, getString(R.string.cant_take_less_wickets));
                mWicketsTv2.setText(wicketsInt2 + " wickets");
            }
        });

        // The combined total is taken from the second-innings counters only, so first-innings
        // dismissals don't count toward this cap.
        mCatchesPlusButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int catchesAndRunouts = catchesInt2 + runoutsInt2 + stumpingsInt2;
                catchesInt2 = addOne(catchesAndRunouts, catchesInt2, getString(R.string.cant_take_more_catches_and_runouts));
                mCatchesTv2.setText(catchesInt2 + " catches");
            }
        });

        mCatchesMinusButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                catchesInt2 = subtractOne(catchesInt2, getString(R.string.cant_take_less_catches));
                mCatchesTv2.setText(catchesInt2 + " catches");
            }
        });

        mRunoutsPlusButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int catchesAndRunouts = catchesInt2 + runoutsInt2 + stumpingsInt2;
                runoutsInt2 = addOne(catchesAndRunouts, runoutsInt2, getString(R.string.cant_take_more_catches_and_runouts));
                mRunoutsTv2.setText(runoutsInt2 + " runouts");
            }
        });

        mRunoutsMinusButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                runoutsInt2 = subtractOne(runoutsInt2, getString(R.string.cant_take_less_runouts));
                mRunoutsTv2.setText(runoutsInt2 + " runouts");
            }
        });

        mStumpingsPlusButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int catchesAndRunouts = catchesInt2 + runoutsInt2 + stumpingsInt2;
                stumpingsInt2 = addOne(catchesAndRunouts, stumpingsInt2, getString(R.string.cant_take_more_catches_and_runouts));
                mStumpingsTv2.setText(stumpingsInt2 + " stumpings");
            }
        });

        mStumpingsMinusButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stumpingsInt2 = subtractOne(stumpingsInt2, getString(R.string.cant_take_less_stumpings));
                mStumpingsTv2.setText(stumpingsInt2 + " stumpings");
            }
        });
    }

    // Increments the field unless the running total has already reached ten.
    private int addOne(int fieldsTotalVariable, int fieldVariable, String toastMessage) {
        // The test is equality, so the cap holds while the total rises by one per press. Because
        // the new value is returned, the caller must assign it back to its field, as every button
        // handler does.
        if (fieldsTotalVariable == 10) {
            Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show();
        } else {
            fieldVariable++;
        }
        return fieldVariable;
    }

    /**
     * Floors a counter at zero. At 0 it shows the toast and returns 0; otherwise it returns the
     * value minus one for the caller to store.
     */
    private int subtractOne(int fieldVariable, String toastMessage) {
        if (fieldVariable == 0) {
            Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show();
        } else {
            fieldVariable--;
        }
        return fieldVariable;
    }

    /**
     * Builds three adapters from string arrays and attaches listeners that turn the selected
     * entry's text into the ints saveMatch stores. The balls and position adapters are shared by
     * the first- and second-innings spinners, each spinner with its own listener and target field.
     */
    private void setupSpinner() {
        ArrayAdapter ballsSpinnerAdapter = ArrayAdapter.createFromResource(this,
                R.array.balls, android.R.layout.simple_spinner_item);

        ballsSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

        ballsSpinner.setAdapter(ballsSpinnerAdapter);

        ballsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Matching compares the entry's text with string resources, not its position. Any
                // entry not listed gives 0 balls, and an empty entry leaves ballsBowled unchanged.
                String selection = (String) parent.getItemAtPosition(position);
                if (!TextUtils.isEmpty(selection)) {
                    if (selection.equals(getString(R.string.one))) {
                        ballsBowled = 1;
                    } else if (selection.equals(getString(R.string.two))) {
                        ballsBowled = 2;
                    } else if (selection.equals(getString(R.string.three))) {
                        ballsBowled = 3;
                    } else if (selection.equals(getString(R.string.four))) {
                        ballsBowled = 4;
                    } else if (selection.equals(getString(R.string.five))) {
                        ballsBowled = 5;
                    } else {
                        ballsBowled = 0;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                ballsBowled = 0;
            }
        });

        // Shares the first spinner's adapter, so both innings offer the same entries in the same
        // order.
        ballsSpinner2.setAdapter(ballsSpinnerAdapter);

        ballsSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same text-to-number mapping as the first spinner, written into ballsBowled2 for
                // the second innings.
                String selection = (String) parent.getItemAtPosition(position);
                if (!TextUtils.isEmpty(selection)) {
                    if (selection.equals(getString(R.string.one))) {
                        ballsBowled2 = 1;
                    } else if (selection.equals(getString(R.string.two))) {
                        ballsBowled2 = 2;
                    } else if (selection.equals(getString(R.string.three))) {
                        ballsBowled2 = 3;
                    } else if (selection.equals(getString(R.string.four))) {
                        ballsBowled2 = 4;
                    } else if (selection.equals(getString(R.string.five))) {
                        ballsBowled2 = 5;
                    } else {
                        ballsBowled2 = 0;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                ballsBowled = 0;
            }
        });

        ArrayAdapter formatSpinnerAdapter = ArrayAdapter.createFromResource(this,
                R.array.format, android.R.layout.simple_spinner_item);

        formatSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

        formatSpinner.setAdapter(formatSpinnerAdapter);

        // Besides setting format, this listener controls the second-innings block: only the
        // first_class entry shows layout and gives 2, the code saveMatch tests. onLoadFinished
        // restores format by passing the stored code to formatSpinner.setSelection, so the entry
        // at each position must map back to that same code for an edited match to keep its format.
        formatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // An empty entry changes neither format nor layout's visibility.
                String selection = (String) parent.getItemAtPosition(position);
                if (!TextUtils.isEmpty(selection)) {
                    if (selection.equals(getString(R.string.chooseformat))) {
                        format = 1;
                        layout.setVisibility(View.GONE);
                    } else if (selection.equals(getString(R.string.other))) {
                        format = 1;
                        layout.setVisibility(View.GONE);
                    } else if (selection.equals(getString(R.string.first_class))) {
                        format = 2;
                        layout.setVisibility(View.VISIBLE);
                    } else if (selection.equals(getString(R.string.list_a))) {
                        format = 3;
                        layout.setVisibility(View.GONE);
                    } else if (selection.equals(getString(R.string.t20))) {
                        format = 4;
                        layout.setVisibility(View.GONE);
                    } else {
                        format = 1;
                        layout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                format = 1;
            }
        });


        // Position entries map to 0–9 in the listener below. onLoadFinished passes the stored
        // number straight to setSelection, so the entry order in R.array.positions has to follow
        // these numbers for a saved position to reload correctly.
        ArrayAdapter positionSpinnerAdapter = ArrayAdapter.createFromResource(this,
                R.array.positions, android.R.layout.simple_spinner_item);

        positionSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

        postSpinner.setAdapter(positionSpinnerAdapter);

        postSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selection = (String) parent.getItemAtPosition(position);
                if (!TextUtils.isEmpty(selection)) {
                    // The open entry gives 0, n_three 1, and so on up to eleven at 9. Text that
                    // matches none of them also gives 0, the same as open.
                    if (selection.equals(getString(R.string.open))) {
                        bat_post = 0;
                    } else if (selection.equals(getString(R.string.n_three))) {
                        bat_post = 1;
                    } else if (selection.equals(getString(R.string.n_four))) {
                        bat_post = 2;
                    } else if (selection.equals(getString(R.string.n_five))) {
                        bat_post = 3;
                    } else if (selection.equals(getString(R.string.six))) {
                        bat_post = 4;
                    } else if (selection.equals(getString(R.string.seven))) {
                        bat_post = 5;
                    } else if (selection.equals(getString(R.string.eight))) {
                        bat_post = 6;
                    } else if (selection.equals(getString(R.string.nine))) {
                        bat_post = 7;
                    } else if (selection.equals(getString(R.string.ten))) {
                        bat_post = 8;
                    } else if (selection.equals(getString(R.string.eleven))) {
                        bat_post = 9;
                    } else {
                        bat_post = 0;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                bat_post = 0;
            }
        });

        // Shares the position adapter with the first-innings spinner and writes bat_post2 with the
        // same mapping.
        postSpinner2.setAdapter(positionSpinnerAdapter);

        postSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selection = (String) parent.getItemAtPosition(position);
                if (!TextUtils.isEmpty(selection)) {
                    if (selection.equals(getString(R.string.open))) {
                        bat_post2 = 0;
                    } else if (selection.equals(getString(R.string.n_three))) {
                        bat_post2 = 1;
                    } else if (selection.equals(getString(R.string.n_four))) {
                        bat_post2 = 2;
                    } else if (selection.equals(getString(R.string.n_five))) {
                        bat_post2 = 3;
                    } else if (selection.equals(getString(R.string.six))) {
                        bat_post2 = 4;
                    } else if (selection.equals(getString(R.string.seven))) {
                        bat_post2 = 5;
                    } else if (selection.equals(getString(R.string.eight))) {
                        bat_post2 = 6;
                    } else if (selection.equals(getString(R.string.nine))) {
                        bat_post2 = 7;
                    } else if (selection.equals(getString(R.string.ten))) {
                        bat_post2 = 8;
                    } else if (selection.equals(getString(R.string.eleven))) {
                        bat_post2 = 9;
                    } else {
                        bat_post2 = 0;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                bat_post2 = 0;
            }
        });
    }

    /**
     * Hides the delete action whenever no statistics row is being edited. onCreate calls
     * invalidateOptionsMenu in add mode so this runs again after the menu is built.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (editedMatchUri == null) {
            MenuItem menuItem = menu.findItem(R.id.action_delete);
            menuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menu_addstats supplies the save, help and delete actions handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_addstats, menu);
        return true;
    }

    /**
     * Save always goes to saveMatch, and delete goes through a confirmation dialog first. Up and
     * back only ask about discarding when mStatsHasChanged is set.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                saveMatch();
                return true;
            case android.R.id.home:
                // With no touch recorded, up navigates straight to the parent. Otherwise the
                // dialog runs this listener only if the discard button is chosen.
                if (!mStatsHasChanged) {
                    NavUtils.navigateUpFromSameTask(AddMatchActivity.this);
                    return true;
                }
                DialogInterface.OnClickListener discardButtonClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NavUtils.navigateUpFromSameTask(AddMatchActivity.this);
                    }
                };
                showUnsavedChangesDialog(discardButtonClickListener);
                return true;
            case R.id.add_help:
                startActivity(new Intent(this, HelpActivity.class));
                return true;
            case R.id.action_delete:
                showDeleteConfirmationDialog();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Same guard as the up button, but choosing discard just finishes the activity instead of
     * navigating to the parent.
     */
    @Override
    public void onBackPressed() {
        if (!mStatsHasChanged) {
            super.onBackPressed();
            return;
        }
        DialogInterface.OnClickListener discardButtonClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        };
        showUnsavedChangesDialog(discardButtonClickListener);
    }

    /**
     * Reads the form, checks the first innings and, for format 2, the second, builds one
     * ContentValues row, then updates or inserts it depending on the URI. Any failed check shows a
     * toast and returns with nothing written, so the screen stays open for correction. A
     * successful or unsuccessful write ends with finish.
     */
    private void saveMatch() {

        // The interstitial is shown before any check runs. A loaded ad therefore appears on the
        // first save attempt even when the figures then fail a check, and not again, since the
        // reference is cleared when it shows.
        if(mInterstitialAd != null){
            mInterstitialAd.show(this);
        }

        String opponent = mOpponentEditText.getText().toString().trim();
        String venue = mVenueEditText.getText().toString().trim();
        String date = dateEditText.getText().toString().trim();
        String runs = mRunsEditText.getText().toString().trim();
        String balls = mBallsEditText.getText().toString().trim();
        String fours = mFoursEditText.getText().toString().trim();
        String sixes = mSixesEditText.getText().toString().trim();
        String overs = mOversEditText.getText().toString().trim();
        String maidens = mMaidensEditText.getText().toString().trim();
        String runs_conceded = mRunsConcedeEditText.getText().toString().trim();
        String wides = mWidesEditText.getText().toString().trim();
        String noballs = mNoballsEditText.getText().toString().trim();
        // Stored into the fields rather than locals, and written later as 1 or 0.
        isOut = isOutCheckbox.isChecked();
        isMom = isMomCheckbox.isChecked();

        // A new match with nothing typed and no view touched is not stored at all, and no message
        // is shown; the screen just closes. In edit mode this early return never applies. A failed
        // check below keeps the screen open so the figures can be corrected.
        if (editedMatchUri == null && !mStatsHasChanged && TextUtils.isEmpty(opponent) && TextUtils.isEmpty(runs) && TextUtils.isEmpty(balls) && TextUtils.isEmpty(overs) && TextUtils.isEmpty(maidens) && TextUtils.isEmpty(runs_conceded)) {
            finish();
            return;
        }

        // Runs, balls, overs and runs conceded get "0", so the text stored for them is never
        // empty. Fours, sixes, maidens, wides and no-balls are stored as typed and may be empty
        // strings, though they parse to 0 below.
        if (TextUtils.isEmpty(runs)) {
            runs = "0";
        }
        if (TextUtils.isEmpty(balls)) {
            balls = "0";
        }
        if (TextUtils.isEmpty(overs)) {
            overs = "0";
        }
        if (TextUtils.isEmpty(runs_conceded)) {
            runs_conceded = "0";
        }

        // After the defaults above, the isEmpty guards for runs, balls, overs and runs conceded
        // always pass. The guards still matter for the five fields that had no default.
        int runs_int = 0;
        if (!TextUtils.isEmpty(runs)) {
            runs_int = Integer.parseInt(runs);
        }

        int balls_int = 0;
        if (!TextUtils.isEmpty(balls)) {
            balls_int = Integer.parseInt(balls);
        }

        int fours_int = 0;
        if (!TextUtils.isEmpty(fours)) {
            fours_int = Integer.parseInt(fours);
        }

        int sixes_int = 0;
        if (!TextUtils.isEmpty(sixes)) {
            sixes_int = Integer.parseInt(sixes);
        }

        int overs_int = 0;
        if (!TextUtils.isEmpty(overs)) {
            overs_int = Integer.parseInt(overs);
        }

        int runs_conceded_int = 0;
        if (!TextUtils.isEmpty(runs_conceded)) {
            runs_conceded_int = Integer.parseInt(runs_conceded);
        }

        int maidens_int = 0;
        if (!TextUtils.isEmpty(maidens)) {
            maidens_int = Integer.parseInt(maidens);
        }

        int wides_int = 0;
        if (!TextUtils.isEmpty(wides)) {
            wides_int = Integer.parseInt(wides);
        }

        int noballs_int = 0;
        if (!TextUtils.isEmpty(noballs)) {
            noballs_int = Integer.parseInt(noballs);
        }

        // Sanity checks on the batting and bowling figures before saving.
        int runs_from_boundaries_int = 4 * fours_int + 6 * sixes_int;

        // The innings total can't be smaller than its boundary runs: 3 fours and 1 six need at
        // least 18 runs, so 15 is rejected.
        if (runs_int < runs_from_boundaries_int) {
            Toast.makeText(this, getString(R.string.runs_less_fours), Toast.LENGTH_LONG).show();
            return;
        }

        // Any runs or boundaries with 0 balls faced fail. 0 runs from 0 balls passes, which covers
        // an innings with no batting.
        if (balls_int == 0 && runs_int + runs_from_boundaries_int != 0) {
            Toast.makeText(this, getString(R.string.balls_zero), Toast.LENGTH_LONG).show();
            return;
        }

        // Each boundary takes one ball faced, so 5 boundaries in 4 balls fail.
        if ((fours_int + sixes_int) > balls_int) {
            Toast.makeText(this, getString(R.string.more_boundaries), Toast.LENGTH_LONG).show();
            return;
        }

        // When every ball faced was a boundary, runs can't exceed the boundary runs: 2 balls with
        // 1 four and 1 six allow exactly 10 runs, so 12 fails.
        if ((fours_int + sixes_int) == balls_int && runs_from_boundaries_int < runs_int) {
            Toast.makeText(this, getString(R.string.allruns_boundaries), Toast.LENGTH_LONG).show();
            return;
        }

        // Six runs per ball is the ceiling, so 31 runs from 5 balls fail.
        if (runs_int > balls_int * 6) {
            Toast.makeText(this, getString(R.string.sr600), Toast.LENGTH_LONG).show();
            return;
        }

        // Exactly six runs per ball is only possible if every ball went for six: 18 from 3 balls
        // passes with 3 sixes and fails with 2.
        if ((runs_int == balls_int * 6) && balls_int != sixes_int) {
            Toast.makeText(this, getString(R.string.sixes_less), Toast.LENGTH_LONG).show();
            return;
        }

        // Maidens are whole overs, so there can't be more maidens than overs: 3 overs with 4
        // maidens fail.
        if (overs_int < maidens_int) {
            Toast.makeText(this, getString(R.string.more_maidens), Toast.LENGTH_LONG).show();
            return;
        }

        // Total legal balls bowled; for example, 4 overs and 3 extra balls give 4·6 + 3 = 27.
        int balls_bowled_total_int = overs_int * 6 + ballsBowled;

        // Taking a wicket needs at least one ball bowled.
        if (balls_bowled_total_int == 0 && wicketsInt != 0) {
            Toast.makeText(this, getString(R.string.more_wickets), Toast.LENGTH_LONG).show();
            return;
        }

        // If every completed over was a maiden and no extra balls were bowled, nothing may be
        // conceded: 3 overs, 3 maidens and 5 runs conceded fail. The maidens != 0 term lets a
        // bowler with 0 overs and 0 maidens through to the checks below.
        if ((maidens_int == overs_int && ballsBowled == 0) && (runs_conceded_int != 0) && (maidens_int != 0)) {
            Toast.makeText(this, getString(R.string.more_runs), Toast.LENGTH_LONG).show();
            return;
        }

        // Wickets beyond the number of balls bowled each need at least one run conceded. With 2
        // balls, 4 wickets and 1 run conceded, 4 − 2 = 2 > 1 fails, while 2 runs conceded pass.
        if ((wicketsInt - balls_bowled_total_int) > runs_conceded_int) {
            Toast.makeText(this, getString(R.string.wick_wide), Toast.LENGTH_LONG).show();
            return;
        }

        // Wides and no-balls each count toward runs conceded, so their sum can't exceed it: 3
        // wides and 2 no-balls need 5 or more runs conceded.
        if (wides_int + noballs_int > runs_conceded_int) {
            Toast.makeText(this, getString(R.string.wide_noball), Toast.LENGTH_LONG).show();
            return;
        }

        // Column names must match the table the provider writes and the projection in
        // onCreateLoader. Counters, flags and spinner values go in as ints; the batting and
        // bowling figures go in as the strings read above.
        ContentValues values = new ContentValues();
        values.put("opponent", opponent);
        values.put("venue", venue);
        values.put("date", date);
        values.put("format", format);
        values.put("mom", isMom ? 1 : 0);
        values.put("position", bat_post);
        values.put("runs", runs);
        values.put("balls", balls);
        values.put("fours", fours);
        values.put("sixes", sixes);
        values.put("out", isOut ? 1 : 0);
        values.put("wickets", wicketsInt);
        values.put("overs", overs);
        values.put("balls_bowled", ballsBowled);
        values.put("maidens", maidens);
        values.put("runs_conceded", runs_conceded);
        values.put("wides", wides);
        values.put("noballs", noballs);
        values.put("catches", catchesInt);
        values.put("run_outs", runoutsInt);
        values.put("stumpings", stumpingsInt);

        // Only format 2 reads the second-innings views. The block repeats every first-innings
        // check on them, and a failure returns before anything is written, even though the first
        // innings already passed.
        if (format == 2) {
            String runs2 = mRunsEditText2.getText().toString().trim();
            String balls2 = mBallsEditText2.getText().toString().trim();
            String fours2 = mFoursEditText2.getText().toString().trim();
            String sixes2 = mSixesEditText2.getText().toString().trim();
            String overs2 = mOversEditText2.getText().toString().trim();
            String maidens2 = mMaidensEditText2.getText().toString().trim();
            String runs_conceded2 = mRunsConcedeEditText2.getText().toString().trim();
            String wides2 = mWidesEditText2.getText().toString().trim();
            String noballs2 = mNoballsEditText2.getText().toString().trim();
            // Both innings share opponent, venue, date, format and man-of-the-match; only batting,
            // bowling and fielding figures are duplicated.
            isOut2 = isOutCheckbox2.isChecked();

            if (TextUtils.isEmpty(runs2)) {
                runs2 = "0";
            }
            if (TextUtils.isEmpty(balls2)) {
                balls2 = "0";
            }
            if (TextUtils.isEmpty(overs2)) {
                overs2 = "0";
            }
            if (TextUtils.isEmpty(runs_conceded2)) {
                runs_conceded2 = "0";
            }

            int runs_int2 = 0;
            if (!TextUtils.isEmpty(runs2)) {
                runs_int2 = Integer.parseInt(runs2);
            }

            int balls_int2 = 0;
            if (!TextUtils.isEmpty(balls2)) {
                balls_int2 = Integer.parseInt(balls2);
            }

            int fours_int2 = 0;
            if (!TextUtils.isEmpty(fours2)) {
                fours_int2 = Integer.parseInt(fours2);
            }

            int sixes_int2 = 0;
            if (!TextUtils.isEmpty(sixes2)) {
                sixes_int2 = Integer.parseInt(sixes2);
            }

            int overs_int2 = 0;
            if (!TextUtils.isEmpty(overs2)) {
                overs_int2 = Integer.parseInt(overs2);
            }

            int runs_conceded_int2 = 0;
            if (!TextUtils.isEmpty(runs_conceded2)) {
                runs_conceded_int2 = Integer.parseInt(runs_conceded2);
            }

            int maidens_int2 = 0;
            if (!TextUtils.isEmpty(maidens2)) {
                maidens_int2 = Integer.parseInt(maidens2);
            }

            int wides_int2 = 0;
            if (!TextUtils.isEmpty(wides2)) {
                wides_int2 = Integer.parseInt(wides2);
            }

            int noballs_int2 = 0;
            if (!TextUtils.isEmpty(noballs2)) {
                noballs_int2 = Integer.parseInt(noballs2);
            }

            int runs_from_boundaries_int2 = 4 * fours_int2 + 6 * sixes_int2;

            if (runs_int2 < runs_from_boundaries_int2) {
                Toast.makeText(this, getString(R.string.runs_less_fours), Toast.LENGTH_LONG).show();
                return;
            }

            if (balls_int2 == 0 && runs_int2 + runs_from_boundaries_int2 != 0) {
                Toast.makeText(this, getString(R.string.balls_zero), Toast.LENGTH_LONG).show();
                return;
            }

            if ((fours_int2 + sixes_int2) > balls_int2) {
                Toast.makeText(this, getString(R.string.more_boundaries), Toast.LENGTH_LONG).show();
                return;
            }

            if ((fours_int2 + sixes_int2) == balls_int2 && runs_from_boundaries_int2 < runs_int2) {
                Toast.makeText(this, getString(R.string.allruns_boundaries), Toast.LENGTH_LONG).show();
                return;
            }

            if (runs_int2 > balls_int2 * 6) {
                Toast.makeText(this, getString(R.string.sr600), Toast.LENGTH_LONG).show();
                return;
            }

            if ((runs_int2 == balls_int2 * 6) && balls_int2 != sixes_int2) {
                Toast.makeText(this, getString(R.string.sixes_less), Toast.LENGTH_LONG).show();
                return;
            }

            if (overs_int2 < maidens_int2) {
                Toast.makeText(this, getString(R.string.more_maidens), Toast.LENGTH_LONG).show();
                return;
            }

            int balls_bowled_total_int2 = overs_int2 * 6 + ballsBowled2;

            if (balls_bowled_total_int2 == 0 && wicketsInt2 != 0) {
                Toast.makeText(this, getString(R.string.more_wickets), Toast.LENGTH_LONG).show();
                return;
            }

            if ((maidens_int2 == overs_int2 && ballsBowled2 == 0) && (runs_conceded_int2 != 0) && (maidens_int2 != 0)) {
                Toast.makeText(this, getString(R.string.more_runs), Toast.LENGTH_LONG).show();
                return;
            }

            if ((wicketsInt2 - balls_bowled_total_int2) > runs_conceded_int2) {
                Toast.makeText(this, getString(R.string.wick_wide), Toast.LENGTH_LONG).show();
                return;
            }

            if (wides_int2 + noballs_int2 > runs_conceded_int2) {
                Toast.makeText(this, getString(R.string.wide_noball), Toast.LENGTH_LONG).show();
                return;
            }

            // Same columns as the first innings with a 2 suffix, filled only when all
            // second-innings checks pass.
            values.put("position2", bat_post2);
            values.put("runs2", runs2);
            values.put("balls2", balls2);
            values.put("fours2", fours2);
            values.put("sixes2", sixes2);
            values.put("out2", isOut2 ? 1 : 0);
            values.put("wickets2", wicketsInt2);
            values.put("overs2", overs2);
            values.put("balls_bowled2", ballsBowled2);
            values.put("maidens2", maidens2);
            values.put("runs_conceded2", runs_conceded2);
            values.put("wides2", wides2);
            values.put("noballs2", noballs2);
            values.put("catches2", catchesInt2);
            values.put("run_outs2", runoutsInt2);
            values.put("stumpings2", stumpingsInt2);
        } else {
            values.put("runs2", 0);
            values.put("balls2", 0);
            values.put("fours2", 0);
            values.put("sixes2", 0);
            values.put("out2", 0);
            values.put("position2", 0);
            values.put("wickets2", 0);
            values.put("overs2", 0);
            values.put("balls_bowled2", 0);
            values.put("maidens2", 0);
            values.put("runs_conceded2", 0);
            values.put("wides2", 0);
            values.put("noballs2", 0);
            values.put("catches2", 0);
            values.put("run_outs2", 0);
            values.put("stumpings2", 0);
        }

        // A statistics row is updated in place. A tournament URI adds the tournament's ids to the
        // values for the insert below. A URI matching neither pattern adds nothing here, so its
        // insert has no tournament_id or player_id.
        switch (sUriMatcher.match(uri)) {
            case STAT_ID:
                // 0 rows updated means nothing matched uri. Only a toast reports it, and the
                // screen still closes.
                int rowsEdited = getContentResolver().update(uri, values, null, null);
                if (rowsEdited == 0) {
                    Toast.makeText(this, getString(R.string.error_update),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, getString(R.string.successful_update),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case TOURNAMENT_ID:
                // The tournament id is the URI's last path segment. It is copied into the row, and
                // the tournament's player_id is looked up directly through StatsDbHelper rather
                // than the content resolver. The cursor and database are closed before the insert
                // below.
                long tournament_id = ContentUris.parseId(uri);
                values.put("tournament_id", tournament_id);
                StatsDbHelper dbHelper = new StatsDbHelper(this);
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                Cursor cursor = db.rawQuery("SELECT * FROM tournament WHERE _id=" + tournament_id, null);
                // With no tournament row for that id, player_id is left out of the values
                // entirely.
                if (cursor.moveToFirst()) {
                    int player_id_index = cursor.getColumnIndex("player_id");
                    String player_id = cursor.getString(player_id_index);
                    values.put("player_id", player_id);
                }
                cursor.close();
                db.close();
                break;
        }

        // editedMatchUri is null for every URI except a statistics row, so new matches get here,
        // including ones opened from a tournament. In edit mode the update above has already
        // stored the data, so nothing is inserted.
        if (editedMatchUri == null) {
            Uri statUri = getContentResolver().insert(StatsContract.StatsEntry.CONTENT_URI, values);
            if (statUri == null) {
                Toast.makeText(this, getString(R.string.error_save),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.successful_save),
                        Toast.LENGTH_SHORT).show();
            }
        }
        // Reached after every write, successful or not; only a failed check earlier keeps the
        // screen open.
        finish();
    }

    /**
     * Deletes the row addressed by uri only in edit mode, toasting the outcome, and finishes in
     * every case. It runs only from the confirmation dialog, whose menu item onPrepareOptionsMenu
     * hides when adding.
     */
    private void deleteMatch() {
        if (editedMatchUri != null) {
            int rowsDeleted = getContentResolver().delete(uri, null, null);
            if (rowsDeleted == 0) {
                Toast.makeText(this, getString(R.string.error_delete),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.successful_delete),
                        Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }

    /**
     * Returning false leaves the event unconsumed, so each view still handles it normally: typing,
     * clicking and opening spinners. The listener only records that the form was touched.
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            mStatsHasChanged = true;
            return false;
        }
    };

    /**
     * The positive button runs the caller's listener, which navigates up or finishes. The negative
     * button only dismisses the dialog, leaving the form and mStatsHasChanged as they were.
     */
    private void showUnsavedChangesDialog(DialogInterface.OnClickListener discardButtonClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.discard_changes));
        builder.setPositiveButton(getString(R.string.discard), discardButtonClickListener);
        builder.setNegativeButton(getString(R.string.keep_editing), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        builder.create().show();
    }

    /**
     * Confirming calls deleteMatch, and cancelling just dismisses. The dialog is the only path to
     * deletion.
     */
    private void showDeleteConfirmationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.delete_match));
        builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteMatch();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        builder.create().show();
    }

    /**
     * Queries the statistics row in uri through the content resolver. The loader id and Bundle are
     * not read, since this activity runs a single loader without arguments. The projection lists
     * the columns onLoadFinished reads.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        String[] projection = {
                "_id",
                "opponent",
                "venue",
                "date",
                "format",
                "mom",
                "position",
                "runs",
                "balls",
                "fours",
                "sixes",
                "out",
                "wickets",
                "overs",
                "balls_bowled",
                "maidens",
                "wides",
                "noballs",
                "runs_conceded",
                "catches",
                "run_outs",
                "stumpings",
                "position2",
                "runs2",
                "balls2",
                "fours2",
                "sixes2",
                "out2",
                "wickets2",
                "overs2",
                "balls_bowled2",
                "maidens2",
                "runs_conceded2",
                "wides2",
                "noballs2",
                "catches2",
                "run_outs2",
                "stumpings2"
        };

        return new CursorLoader(this, uri, projection, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A missing or empty cursor leaves the form blank and the counters unchanged.
        if (data == null || data.getCount() < 1) {
            return;
        }

        if (data.moveToFirst()) {
            int opponentIndex = data.getColumnIndex("opponent");
            int venueIndex = data.getColumnIndex("venue");
            int dateIndex = data.getColumnIndex("date");
            int formatIndex = data.getColumnIndex("format");
            int postIndex = data.getColumnIndex("position");
            int runsIndex = data.getColumnIndex("runs");
            int ballsIndex = data.getColumnIndex("balls");
            int foursIndex = data.getColumnIndex("fours");
            int sixesIndex = data.getColumnIndex("sixes");
            int wicketsIndex = data.getColumnIndex("wickets");
            int oversIndex = data.getColumnIndex("overs");
            int balls_bowledIndex = data.getColumnIndex("balls_bowled");
            int maidensIndex = data.getColumnIndex("maidens");
            int runs_concededIndex = data.getColumnIndex("runs_conceded");
            int widesIndex = data.getColumnIndex("wides");
            int noballsIndex = data.getColumnIndex("noballs");
            int catchesIndex = data.getColumnIndex("catches");
            int runoutsIndex = data.getColumnIndex("run_outs");
            int post2Index = data.getColumnIndex("position2");
            int runs2Index = data.getColumnIndex("runs2");
            int balls2Index = data.getColumnIndex("balls2");
            int fours2Index = data.getColumnIndex("fours2");
            int sixes2Index = data.getColumnIndex("sixes2");
            int wickets2Index = data.getColumnIndex("wickets2");
            int overs2Index = data.getColumnIndex("overs2");
            int balls_bowled2Index = data.getColumnIndex("balls_bowled2");
            int maidens2Index = data.getColumnIndex("maidens2");
            int runs_conceded2Index = data.getColumnIndex("runs_conceded2");
            int wides2Index = data.getColumnIndex("wides2");
            int noballs2Index = data.getColumnIndex("noballs2");
            int catches2Index = data.getColumnIndex("catches2");
            int runouts2Index = data.getColumnIndex("run_outs2");
            // Flags are stored as ints, and only the value 1 counts as checked.
            Boolean is_out = data.getInt(data.getColumnIndex("out")) == 1;
            Boolean is_out2 = data.getInt(data.getColumnIndex("out2")) == 1;
            Boolean is_mom = data.getInt(data.getColumnIndex("mom")) == 1;
            String opponent = data.getString(opponentIndex);
            String venue = data.getString(venueIndex);
            String date = data.getString(dateIndex);
            // These locals shadow the format, bat_post and ballsBowled fields. Those fields are
            // not set from the row directly; they change only when the spinners report the
            // selections made below.
            int format = data.getInt(formatIndex);
            String runs = data.getString(runsIndex);
            String balls = data.getString(ballsIndex);
            String fours = data.getString(foursIndex);
            String sixes = data.getString(sixesIndex);
            // Counters are written to the fields, not just the labels, so the plus/minus buttons
            // and saveMatch continue from the loaded values.
            wicketsInt = data.getInt(wicketsIndex);
            String overs = data.getString(oversIndex);
            String maidens = data.getString(maidensIndex);
            String runs_conceded = data.getString(runs_concededIndex);
            String wides = data.getString(widesIndex);
            String noballs = data.getString(noballsIndex);
            catchesInt = data.getInt(catchesIndex);
            runoutsInt = data.getInt(runoutsIndex);
            stumpingsInt = data.getInt(data.getColumnIndex("stumpings"));
            int balls_bowled = data.getInt(balls_bowledIndex);
            int bat_post = data.getInt(postIndex);
            String runs2 = data.getString(runs2Index);
            String balls2 = data.getString(balls2Index);
            String fours2 = data.getString(fours2Index);
            String sixes2 = data.getString(sixes2Index);
            wicketsInt2 = data.getInt(wickets2Index);
            String overs2 = data.getString(overs2Index);
            String maidens2 = data.getString(maidens2Index);
            String runs_conceded2 = data.getString(runs_conceded2Index);
            String wides2 = data.getString(wides2Index);
            String noballs2 = data.getString(noballs2Index);
            catchesInt2 = data.getInt(catches2Index);
            runoutsInt2 = data.getInt(runouts2Index);
            stumpingsInt2 = data.getInt(data.getColumnIndex("stumpings2"));
            int balls_bowled2 = data.getInt(balls_bowled2Index);
            int bat_post2 = data.getInt(post2Index);

            mOpponentEditText.setText(opponent);
            mVenueEditText.setText(venue);
            dateEditText.setText(date);
            // Numbers are read back as strings and put into the text fields, so saveMatch later
            // parses them exactly as if they had been typed.
            mRunsEditText.setText(runs);
            mBallsEditText.setText(balls);
            mFoursEditText.setText(fours);
            mSixesEditText.setText(sixes);
            mWicketsTv.setText(wicketsInt + " wickets");
            mOversEditText.setText(overs);
            mMaidensEditText.setText(maidens);
            mWidesEditText.setText(wides);
            mNoballsEditText.setText(noballs);
            mRunsConcedeEditText.setText(runs_conceded);
            mRunoutsTv.setText(runoutsInt + " runouts");
            mCatchesTv.setText(catchesInt + " catches");
            mStumpingsTv.setText(stumpingsInt + " stumpings");
            mRunsEditText2.setText(runs2);
            mBallsEditText2.setText(balls2);
            mFoursEditText2.setText(fours2);
            mSixesEditText2.setText(sixes2);
            mWicketsTv2.setText(wicketsInt2 + " wickets");
            mOversEditText2.setText(overs2);
            mMaidensEditText2.setText(maidens2);
            mWidesEditText2.setText(wides2);
            mNoballsEditText2.setText(noballs2);
            mRunsConcedeEditText2.setText(runs_conceded2);
            mRunoutsTv2.setText(runoutsInt2 + " runouts");
            mCatchesTv2.setText(catchesInt2 + " catches");
            mStumpingsTv2.setText(stumpingsInt2 + " stumpings");
            // The stored balls and position numbers are used directly as spinner positions. The
            // spinner listeners then turn the selected text back into ballsBowled, bat_post and
            // their second-innings copies.
            ballsSpinner.setSelection(balls_bowled);
            ballsSpinner2.setSelection(balls_bowled2);
            postSpinner.setSelection(bat_post);
            postSpinner2.setSelection(bat_post2);
            // Selecting the stored code makes the format listener set format and, for the
            // first_class entry, show the second-innings block holding the values just loaded.
            formatSpinner.setSelection(format);
            isOutCheckbox.setChecked(is_out);
            isOutCheckbox2.setChecked(is_out2);
            isMomCheckbox.setChecked(is_mom);
        }
    }

    /**
     * Clears the text fields and zeroes the counters when the loader's data goes away. The counter
     * labels, spinners and checkboxes are left as they are.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

        mOpponentEditText.setText("");
        mVenueEditText.setText("");
        dateEditText.setText("");
        mRunsEditText.setText("");
        mBallsEditText.setText("");
        mFoursEditText.setText("");
        mSixesEditText.setText("");
        wicketsInt = 0;
        mOversEditText.setText("");
        mMaidensEditText.setText("");
        mRunsConcedeEditText.setText("");
        mWidesEditText.setText("");
        mNoballsEditText.setText("");
        catchesInt = 0;
        runoutsInt = 0;
        stumpingsInt = 0;
        mRunsEditText2.setText("");
        mBallsEditText2.setText("");
        mFoursEditText2.setText("");
        mSixesEditText2.setText("");
        wicketsInt2 = 0;
        mOversEditText2.setText("");
        mMaidensEditText2.setText("");
        mRunsConcedeEditText2.setText("");
        mWidesEditText2.setText("");
        mNoballsEditText2.setText("");
        catchesInt2 = 0;
        runoutsInt2 = 0;
        stumpingsInt2 = 0;
    }
}
