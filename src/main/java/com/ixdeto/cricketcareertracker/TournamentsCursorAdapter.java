/*
 * Binds one tournament row to a list item: the name goes into the heading view, and the date range
 * shows as "start to end" only when both dates are present.
 */
package com.ixdeto.cricketcareertracker;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

public class TournamentsCursorAdapter extends CursorAdapter {
    public TournamentsCursorAdapter(Context context, Cursor c) {
        super(context, c, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.list_item_stats, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView nameTextView = view.findViewById(R.id.opponent);
        TextView datesTextView = view.findViewById(R.id.scores);

        int tournamentNameColumn = cursor.getColumnIndex("tournament_name");
        int startDateColumn = cursor.getColumnIndex("start_date");
        int endDateColumn = cursor.getColumnIndex("end_date");

        String tournamentName = cursor.getString(tournamentNameColumn);
        String startDate = cursor.getString(startDateColumn);
        String endDate = cursor.getString(endDateColumn);

        // Built before the checks but only used on the branch where both dates are non-empty.
        String dates = startDate + " to " + endDate;

        // Only an empty string gets the placeholder name.
        if (tournamentName.equals("")) {
            tournamentName = "Unknown Tournament Name";
        }

        // One missing date hides the whole range rather than showing half of it.
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            datesTextView.setVisibility(View.GONE);
        } else {
            // Recycled rows may have been hidden before
            datesTextView.setVisibility(View.VISIBLE);
            datesTextView.setText(dates);
        }

        nameTextView.setText(tournamentName);
    }
}
