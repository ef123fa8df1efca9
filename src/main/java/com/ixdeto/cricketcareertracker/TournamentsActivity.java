/*
 * Lists the tournaments of one player, whose content URI arrives as the intent data and whose id
 * filters every query and delete. A CursorLoader queries the tournament table for that player and
 * hands the cursor to a TournamentsCursorAdapter; tapping a row opens statistics for that
 * tournament's URI. The floating button, the all-time label and the edit-player menu item pass the
 * player URI on to other screens. The delete-all menu item removes, after confirmation, the
 * player's tournaments and then their match stats.
 */
package com.ixdeto.cricketcareertracker;

import android.app.LoaderManager;
import android.content.ContentUris;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ixdeto.cricketcareertracker.data.StatsContract;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class TournamentsActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Using the same id in onCreate and onResume makes the later initLoader call reuse the
     * existing loader instead of creating another.
     */
    private static final int TOURNAMENT_LOADER = 0;

    TournamentsCursorAdapter mCursorAdapter;

    long playerId;

    /**
     * Player URI from the launching intent; its trailing id becomes playerId.
     */
    Uri currentPlayerUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list_view);

        ListView listView = findViewById(R.id.list_view);

        TextView emptyView = findViewById(R.id.empty_view);
        emptyView.setText(getString(R.string.empty_tournaments_text));
        listView.setEmptyView(emptyView);

        TextView alltimeTextView = findViewById(R.id.alltime);

        alltimeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TournamentsActivity.this, StatsAllTimeActivity.class);
                // The all-time screen receives the same player URI so it can work on this player's
                // records.
                intent.setData(currentPlayerUri);
                startActivity(intent);
            }
        });

        // Starts without a cursor; onLoadFinished swaps one in when the query completes, and the
        // empty view shows while the adapter has no rows.
        mCursorAdapter = new TournamentsCursorAdapter(this, null);
        listView.setAdapter(mCursorAdapter);

        Intent intent = getIntent();
        currentPlayerUri = intent.getData();
        // parseId reads the last path segment, so the intent must carry a URI ending in the
        // player's numeric id. playerId must be set before initLoader below because onCreateLoader
        // builds its selection from it.
        playerId = ContentUris.parseId(currentPlayerUri);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(TournamentsActivity.this, StatisticsActivity.class);
                // The row id is the tournament's _id, so appending it to the tournament URI
                // addresses that single tournament.
                Uri uri = ContentUris.withAppendedId(StatsContract.TournamentEntry.CONTENT_URI, id);
                intent.setData(uri);

                startActivity(intent);
            }
        });

        FloatingActionButton fab2 = findViewById(R.id.fab2);

        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TournamentsActivity.this, AddTournamentActivity.class);
                intent.setData(currentPlayerUri);
                startActivity(intent);
            }
        });

        getLoaderManager().initLoader(TOURNAMENT_LOADER, null, this);

        AdView mAdView = findViewById(R.id.listBannerAd);
        // A default ad request loads the banner at the bottom of the list.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        // Called on every return to this screen; with a loader already registered under this id it
        // is reused rather than replaced.
        getLoaderManager().initLoader(TOURNAMENT_LOADER, null, this);

        super.onResume();
    }

    /**
     * Deletes tournament rows first and stats rows second, both filtered by player_id, and shows a
     * toast with each deleted count.
     */
    private void deleteAllTournaments() {

        int rows;
        String selection = "player_id=?";
        // Concatenating with "" turns the long id into the string form that selection arguments
        // require.
        String[] selectionArgs = {playerId + ""};

        rows = getContentResolver().delete(StatsContract.TournamentEntry.CONTENT_URI, selection, selectionArgs);
        Toast.makeText(this, rows + " " + getString(R.string.tournaments_deleted), Toast.LENGTH_SHORT).show();

        rows = getContentResolver().delete(StatsContract.StatsEntry.CONTENT_URI, selection, selectionArgs);
        Toast.makeText(this, rows + " " + getString(R.string.matches_deleted), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_history, menu);
        // The history menu is shared, so its delete item is retitled here to say that it removes
        // tournaments.
        MenuItem item = menu.findItem(R.id.action_delete_all_entries);
        item.setTitle(getString(R.string.action_delete_all_tournaments));
        return true;
    }

    private void showDeleteConfirmationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.delete_all_tournaments));
        // Nothing is deleted until the positive button is pressed.
        builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                deleteAllTournaments();
            }
        });

        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true; unhandled ones go to the superclass.
        switch (item.getItemId()) {
            case R.id.action_delete_all_entries:
                showDeleteConfirmationDialog();
                return true;

            case R.id.action_feedback:
                startFeedback();
                return true;

            case R.id.action_edit_player:
                Intent intent = new Intent(TournamentsActivity.this, AddPlayerActivity.class);
                intent.setData(currentPlayerUri);
                startActivity(intent);
                return true;

            case R.id.hist_help:
                intent = new Intent(TournamentsActivity.this, HelpActivity.class);
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // _id must be selected because CursorAdapter uses it for row ids; the remaining columns
        // are exactly those TournamentsCursorAdapter reads.
        String[] projection = {
                "_id",
                "tournament_name",
                "start_date",
                "end_date"
        };

        String selection = "player_id=?";
        String[] selectionArgs = {playerId + ""};

        return new CursorLoader(this,   // Parent activity context
                StatsContract.TournamentEntry.CONTENT_URI,   // Provider content URI to query
                projection,             // Columns to include in the resulting Cursor
                selection,                   // Only this player's tournaments
                selectionArgs,                   // The player id
                null);                  // Default sort order
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // swapCursor does not close the old cursor; the loader owns and closes the cursors it
        // delivers.
        mCursorAdapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        // Drops the adapter's reference before the loader closes its cursor, so the list never
        // reads a closed cursor.
        mCursorAdapter.swapCursor(null);
    }

    /**
     * Opens a mail app with subject and recipient prefilled; the mailto: data limits ACTION_SENDTO
     * to email apps.
     */
    public void startFeedback() {
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setData(Uri.parse("mailto:"));

        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for Cricket Career Stats Tracker");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app-support.example"});

        // resolveActivity returns null when no app can handle the intent, and startActivity would
        // then throw, so the request is skipped silently.
        if (sendIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(sendIntent);
        }
    }
}
