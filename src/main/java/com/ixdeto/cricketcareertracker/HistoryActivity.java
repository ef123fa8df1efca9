/*
 * Shows the matches of one tournament or one player in a list that a CursorLoader fills from the
 * statistics URI. onCreate derives a selection and its argument once from the intent URI. The same
 * pair scopes both the loader's query and the delete-all action, so the list and the deletion
 * cover the same rows. A tap opens AddMatchActivity on that match's statistics row. The menu
 * offers delete-all behind a confirmation dialog, a feedback email and help. The provider notifies
 * the statistics URI after a delete, and that notice makes the loader refresh the list.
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

/**
 * Lists the matches of the tournament (tournament/<id>) or of the player (players/<id>) whose URI
 * arrives as intent data. A tap opens the match for editing.
 */
public class HistoryActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final int HISTORY_LOADER = 0;

    StatsCursorAdapter mCursorAdapter;

    /** Scopes the list and the delete: tournament_id=? or player_id=?, with the URI's id. */
    private String selection;
    private String[] selectionArgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view);

        Uri uri = getIntent().getData();
        // The first path segment picks the filter column: tournament/<id> filters on
        // tournament_id, and any other path, such as players/<id>, filters on player_id. The
        // trailing number becomes the bound argument.
        boolean isTournament = StatsContract.PATH_TOURNAMENT.equals(uri.getPathSegments().get(0));
        selection = isTournament ? "tournament_id=?" : "player_id=?";
        selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};

        ListView listView = findViewById(R.id.list_view);
        TextView emptyView = findViewById(R.id.empty_view);
        emptyView.setText(getString(R.string.empty_history_text));
        listView.setEmptyView(emptyView);

        // The shared layout's all-time line and add button belong to the tournaments screen.
        findViewById(R.id.alltime).setVisibility(View.GONE);
        findViewById(R.id.fab2).setVisibility(View.GONE);

        mCursorAdapter = new StatsCursorAdapter(this, null);
        listView.setAdapter(mCursorAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(HistoryActivity.this, AddMatchActivity.class);
                // The click id is the row's _id column, so the URI names exactly that match in the
                // statistics table.
                intent.setData(ContentUris.withAppendedId(StatsContract.StatsEntry.CONTENT_URI, id));
                startActivity(intent);
            }
        });

        // initLoader calls onCreateLoader, which reads selection and selectionArgs, so both must
        // be set above before this line runs.
        getLoaderManager().initLoader(HISTORY_LOADER, null, this);

        // Builds a default ad request and loads it into the layout's banner view.
        AdView mAdView = findViewById(R.id.listBannerAd);
        mAdView.loadAd(new AdRequest.Builder().build());
    }

    private void deleteAllMatches() {
        // Uses the same selection as the list, so only this tournament's or this player's matches
        // are removed. The toast shows the number deleted, which is 0 when the list was already
        // empty.
        int rows = getContentResolver().delete(StatsContract.StatsEntry.CONTENT_URI, selection, selectionArgs);
        Toast.makeText(this, rows + " " + getString(R.string.matches_deleted), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_history, menu);
        // Editing a player has no meaning on a list of matches.
        menu.findItem(R.id.action_edit_player).setVisible(false);
        return true;
    }

    private void showDeleteConfirmationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.delete_all_matches));
        builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                deleteAllMatches();
            }
        });
        // A null listener on cancel just closes the dialog and leaves every match in place.
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.create().show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete_all_entries:
                showDeleteConfirmationDialog();
                return true;

            case R.id.action_feedback:
                startFeedback();
                return true;

            case R.id.hist_help:
                startActivity(new Intent(this, HelpActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // StatsCursorAdapter reads both innings' columns, so every column is projected.
        return new CursorLoader(this, StatsContract.StatsEntry.CONTENT_URI, null, selection,
                selectionArgs, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // swapCursor, unlike changeCursor, does not close the old cursor; the loader that owns it
        // does that.
        mCursorAdapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference before the loader closes the cursor.
        mCursorAdapter.swapCursor(null);
    }

    public void startFeedback() {
        // ACTION_SENDTO with a bare "mailto:" URI limits the choice to email apps; with none,
        // nothing happens.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setData(Uri.parse("mailto:"));
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for Cricket Career Stats Tracker");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app-support.example"});
        if (sendIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(sendIntent);
        }
    }
}
