/*
 * Edits one tournament row: its name, its start and end dates and a flag stored in the mot column.
 * onCreate reads the first path segment of the intent URI to choose between editing a tournament
 * and adding one to a player, and it loads the stored values only when editing. Both date fields
 * open a picker through setupDatePicker. The save item writes every field through saveTournament
 * and then finishes the screen whatever the outcome.
 */
package com.ixdeto.cricketcareertracker;

import android.app.DatePickerDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdeto.cricketcareertracker.data.StatsContract;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Adds a tournament to the player whose players/<id> URI it gets, or edits the tournament whose
 * tournament/<id> URI it gets.
 */
public class AddTournamentActivity extends AppCompatActivity {
    private EditText mNameEditText;
    private EditText mStartDateEditText;
    private EditText mEndDateEditText;
    private CheckBox mMotCheckbox;

    /**
     * Set in onCreate and read by saveTournament: either the tournament row to update or the
     * player URI whose id becomes player_id.
     */
    private Uri uri;
    /** True when uri names a tournament to edit, false when it names the player to add one to. */
    private boolean isEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tournament);

        mNameEditText = findViewById(R.id.edit_tournament_name);
        mStartDateEditText = findViewById(R.id.start_date);
        mEndDateEditText = findViewById(R.id.end_date);
        mMotCheckbox = findViewById(R.id.checkbox_mot);
        setupDatePicker(mStartDateEditText);
        setupDatePicker(mEndDateEditText);

        uri = getIntent().getData();
        // Any first segment other than tournament, such as players, means add mode. The intent URI
        // must have at least one path segment, because get(0) is called on it.
        isEdit = StatsContract.PATH_TOURNAMENT.equals(uri.getPathSegments().get(0));
        setTitle(getString(isEdit ? R.string.edit_tournament : R.string.add_tournament));
        if (!isEdit) {
            return;
        }
        // The column indexes below follow this projection's order. Only a stored mot of exactly 1
        // ticks the box.
        String[] projection = {"tournament_name", "start_date", "end_date", "mot"};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                mNameEditText.setText(cursor.getString(0));
                mStartDateEditText.setText(cursor.getString(1));
                mEndDateEditText.setText(cursor.getString(2));
                mMotCheckbox.setChecked(cursor.getInt(3) == 1);
            }
            cursor.close();
        }
    }

    /**
     * A click on the field opens a date picker, as in AddMatchActivity, and the picked date is
     * written as dd/MM/yyyy.
     */
    private void setupDatePicker(final EditText dateEditText) {
        dateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh Calendar is made on each click, so the picker opens on today's date, not
                // on the date already in the field.
                final Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(AddTournamentActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, as Calendar expects, so month 0 and day 5
                        // come out as 05/01 in dd/MM order. The fixed locale keeps the text in one
                        // form whatever the device language.
                        calendar.set(year, monthOfYear, dayOfMonth);
                        dateEditText.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.UK)
                                .format(calendar.getTime()));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_addstats, menu);
        // Tournaments are deleted from the tournaments list, not here.
        menu.findItem(R.id.action_delete).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                // The screen closes even when the save fails; the toast from saveTournament tells
                // which happened.
                saveTournament();
                finish();
                return true;
            case R.id.add_help:
                startActivity(new Intent(this, HelpActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void saveTournament() {
        ContentValues values = new ContentValues();
        // Blank fields are stored as empty strings rather than nulls, so an unset end date is
        // saved as ''.
        values.put("tournament_name", mNameEditText.getText().toString().trim());
        values.put("start_date", mStartDateEditText.getText().toString().trim());
        values.put("end_date", mEndDateEditText.getText().toString().trim());
        // The checkbox becomes 1 or 0, matching the == 1 test in onCreate.
        values.put("mot", mMotCheckbox.isChecked() ? 1 : 0);

        boolean saved;
        if (isEdit) {
            saved = getContentResolver().update(uri, values, null, null) != 0;
        } else {
            // Only an insert sets player_id, parsed from the players/<id> URI. An update leaves
            // the tournament's owner as it was.
            values.put("player_id", ContentUris.parseId(uri));
            saved = getContentResolver().insert(StatsContract.TournamentEntry.CONTENT_URI, values) != null;
        }
        Toast.makeText(this, getString(saved ? R.string.tournament_saved : R.string.error_save_tournament),
                Toast.LENGTH_SHORT).show();
    }
}
