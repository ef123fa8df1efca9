/*
 * Lists every player by name, using a CursorLoader on the players URI and a SimpleCursorAdapter on
 * the shared list layout. Tapping a row passes players/<id> to TournamentsActivity. The floating
 * button passes the bare players URI to AddPlayerActivity, which reads that URI as add mode. The
 * provider notifies the players URI after an insert, so a newly added player appears through the
 * loader.
 */
package com.ixdeto.cricketcareertracker;

import android.app.LoaderManager;
import android.content.ContentUris;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdeto.cricketcareertracker.data.StatsContract;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The launcher: lists the players. The button adds one, and a tap opens that player's
 * tournaments.
 */
public class PlayersActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final int PLAYERS_LOADER = 0;

    SimpleCursorAdapter mCursorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_view);

        ListView listView = findViewById(R.id.list_view);
        TextView emptyView = findViewById(R.id.empty_view);
        emptyView.setText(getString(R.string.empty_players_text));
        listView.setEmptyView(emptyView);

        // The shared layout's all-time line belongs to a single player's screen.
        findViewById(R.id.alltime).setVisibility(View.GONE);

        // Each row shows the player's name in the list item's name view.
        mCursorAdapter = new SimpleCursorAdapter(this, R.layout.list_item_stats, null,
                new String[]{StatsContract.PlayersEntry.COLUMN_PLAYER_NAME}, new int[]{R.id.opponent}, 0);
        listView.setAdapter(mCursorAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(PlayersActivity.this, TournamentsActivity.class);
                // The click id is the row's _id, which is why the loader's projection includes
                // _id.
                intent.setData(ContentUris.withAppendedId(StatsContract.PlayersEntry.CONTENT_URI, id));
                startActivity(intent);
            }
        });

        FloatingActionButton fab2 = findViewById(R.id.fab2);
        fab2.setContentDescription(getString(R.string.add_player));
        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PlayersActivity.this, AddPlayerActivity.class);
                // Passing the collection URI rather than a row URI is what makes AddPlayerActivity
                // add instead of edit.
                intent.setData(StatsContract.PlayersEntry.CONTENT_URI);
                startActivity(intent);
            }
        });

        // initLoader reuses an existing loader with the same id, so its cursor is kept rather than
        // queried afresh.
        getLoaderManager().initLoader(PLAYERS_LOADER, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // SimpleCursorAdapter needs the _id column as well as the bound name column. The sort
        // order is null, so the row order is left to SQLite.
        String[] projection = {"_id", StatsContract.PlayersEntry.COLUMN_PLAYER_NAME};
        return new CursorLoader(this, StatsContract.PlayersEntry.CONTENT_URI, projection, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // swapCursor leaves the old cursor open for the loader to close.
        mCursorAdapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        mCursorAdapter.swapCursor(null);
    }
}
