/*
 * Adds or renames one player through the content provider. onCreate checks the intent data to
 * choose the mode, and in edit mode it reads the stored name into the field. The save item runs
 * savePlayer, which inserts on the players URI or updates the row URI held in mCurrentPlayerUri.
 * The screen then finishes unless the name was empty. The help item opens HelpActivity.
 */
package com.ixdeto.cricketcareertracker;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdeto.cricketcareertracker.data.StatsContract;

/**
 * Adds a player when opened with the players URI, or edits the one whose players/<id> URI it
 * gets.
 */
public class AddPlayerActivity extends AppCompatActivity {
    private EditText mNameEditText;

    /** The player being edited, or null when adding one. */
    private Uri mCurrentPlayerUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_player);

        mNameEditText = findViewById(R.id.edit_player_name);

        Uri uri = getIntent().getData();
        // Only the exact players collection URI means add, and that case leaves mCurrentPlayerUri
        // null, which savePlayer reads as insert mode. Every other URI is kept as the row to edit.
        if (StatsContract.PlayersEntry.CONTENT_URI.equals(uri)) {
            setTitle(getString(R.string.add_player));
            return;
        }
        mCurrentPlayerUri = uri;
        setTitle(getString(R.string.edit_player));
        // The projection has one column, so index 0 is the name. A cursor with no rows, such as
        // for an id that matches nothing, leaves the field blank.
        Cursor cursor = getContentResolver().query(uri,
                new String[]{StatsContract.PlayersEntry.COLUMN_PLAYER_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                mNameEditText.setText(cursor.getString(0));
            }
            cursor.close();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_addstats, menu);
        // Players are not deleted from this screen.
        menu.findItem(R.id.action_delete).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                if (savePlayer()) {
                    finish();
                }
                return true;
            case R.id.add_help:
                startActivity(new Intent(this, HelpActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the name, with a toast telling whether it was stored. Returns false, so that the
     * screen stays open, only when an empty name is refused.
     */
    private boolean savePlayer() {
        // Trimming first means a name of only spaces counts as empty and is refused.
        String name = mNameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, getString(R.string.player_name_empty), Toast.LENGTH_SHORT).show();
            return false;
        }

        ContentValues values = new ContentValues();
        values.put(StatsContract.PlayersEntry.COLUMN_PLAYER_NAME, name);

        boolean saved;
        // Success is judged by what the provider returns: a null URI from insert, or 0 rows from
        // update, gives the error toast.
        if (mCurrentPlayerUri == null) {
            saved = getContentResolver().insert(StatsContract.PlayersEntry.CONTENT_URI, values) != null;
        } else {
            saved = getContentResolver().update(mCurrentPlayerUri, values, null, null) != 0;
        }
        Toast.makeText(this, getString(saved ? R.string.player_saved : R.string.error_save_player),
                Toast.LENGTH_SHORT).show();
        // Returns true even when storing failed, so the screen closes after the error toast.
        return true;
    }
}
