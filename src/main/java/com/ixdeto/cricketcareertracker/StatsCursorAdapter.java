/*
 * Turns one match row from a cursor into the three text fields of a list item: opponent, a
 * combined score line and a format label. The row carries two parallel sets of batting and bowling
 * columns, the second suffixed with 2. Each set is formatted on its own and merged into one
 * string, then joined with the other set and the date. Missing text figures fall back to "0", and
 * a set with no balls faced and no bowling figures is left out entirely.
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

/**
 * Flag 0 passed to the superclass turns off both auto-requery and content-observer registration,
 * so a new cursor must arrive through swapCursor.
 */
public class StatsCursorAdapter extends CursorAdapter {
    public StatsCursorAdapter(Context context, Cursor c) {
        super(context, c, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflating with attachToRoot false lets the list attach the row itself; bindView then
        // fills it.
        return LayoutInflater.from(context).inflate(R.layout.list_item_stats, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView nameTextView = view.findViewById(R.id.opponent);
        TextView scoresTextView = view.findViewById(R.id.scores);
        TextView formatTextView = view.findViewById(R.id.format);

        // getColumnIndex returns -1 for a column the query did not select, so the cursor must
        // carry every column named here, format included.
        int opponentColumn = cursor.getColumnIndex("opponent");
        int dateColumn = cursor.getColumnIndex("date");
        int runsScoredColumn = cursor.getColumnIndex("runs");
        int ballsPlayedColumn = cursor.getColumnIndex("balls");
        int outOrNotOutColumn = cursor.getColumnIndex("out");

        int wicketsTakenColumn = cursor.getColumnIndex("wickets");
        int numberOfBallsBowledColumn = cursor.getColumnIndex("balls_bowled");
        int completeOversBowledColumn = cursor.getColumnIndex("overs");
        int maidenOversBowledColumn = cursor.getColumnIndex("maidens");
        int runsConcededColumn = cursor.getColumnIndex("runs_conceded");

        // The second set uses the same columns with a 2 suffix and goes through the same steps
        // below.
        int runsScoredColumn2 = cursor.getColumnIndex("runs2");
        int ballsPlayedColumn2 = cursor.getColumnIndex("balls2");
        int outOrNotOutColumn2 = cursor.getColumnIndex("out2");

        int wicketsTakenColumn2 = cursor.getColumnIndex("wickets2");
        int numberOfBallsBowledColumn2 = cursor.getColumnIndex("balls_bowled2");
        int completeOversBowledColumn2 = cursor.getColumnIndex("overs2");
        int maidenOversBowledColumn2 = cursor.getColumnIndex("maidens2");
        int runsConcededColumn2 = cursor.getColumnIndex("runs_conceded2");

        String opponent = cursor.getString(opponentColumn);
        String date = cursor.getString(dateColumn);

        // Runs, wickets and maidens are read as strings so an empty value can be detected and
        // replaced with "0" below; the remaining counts are read as ints.
        String runsScored = cursor.getString(runsScoredColumn);
        int ballsPlayed = cursor.getInt(ballsPlayedColumn);
        int outOrNotOut = cursor.getInt(outOrNotOutColumn);
        String wicketsTaken = cursor.getString(wicketsTakenColumn);
        int numberOfBallsBowled = cursor.getInt(numberOfBallsBowledColumn);
        int completeOversBowled = cursor.getInt(completeOversBowledColumn);
        String maidenOversBowled = cursor.getString(maidenOversBowledColumn);
        int runsConceded = cursor.getInt(runsConcededColumn);

        String runsScored2 = cursor.getString(runsScoredColumn2);
        int ballsPlayed2 = cursor.getInt(ballsPlayedColumn2);
        int outOrNotOut2 = cursor.getInt(outOrNotOutColumn2);
        String wicketsTaken2 = cursor.getString(wicketsTakenColumn2);
        int numberOfBallsBowled2 = cursor.getInt(numberOfBallsBowledColumn2);
        int completeOversBowled2 = cursor.getInt(completeOversBowledColumn2);
        String maidenOversBowled2 = cursor.getString(maidenOversBowledColumn2);
        int runsConceded2 = cursor.getInt(runsConcededColumn2);

        int format = cursor.getInt(cursor.getColumnIndex("format"));

        String battingScores, battingScores2, summary;

        // Empty or null text becomes "0" so the figures built below never contain a blank.
        if (TextUtils.isEmpty(runsScored)) {
            runsScored = "0";
        }

        if (TextUtils.isEmpty(wicketsTaken)) {
            wicketsTaken = "0";
        }

        if (TextUtils.isEmpty(maidenOversBowled)) {
            maidenOversBowled = "0";
        }

        if (TextUtils.isEmpty(runsScored2)) {
            runsScored2 = "0";
        }

        if (TextUtils.isEmpty(wicketsTaken2)) {
            wicketsTaken2 = "0";
        }

        if (TextUtils.isEmpty(maidenOversBowled2)) {
            maidenOversBowled2 = "0";
        }

        // An out flag of exactly 1 means dismissed; any other value adds a not-out star, so 45
        // runs from 30 balls not out gives "45(30)*".
        if (outOrNotOut == 1) {
            battingScores = runsScored + "(" + ballsPlayed + ")";
        } else {
            battingScores = runsScored + "(" + ballsPlayed + ")" + "*";
        }

        if (outOrNotOut2 == 1) {
            battingScores2 = runsScored2 + "(" + ballsPlayed2 + ")";
        } else {
            battingScores2 = runsScored2 + "(" + ballsPlayed2 + ")" + "*";
        }

        // Bowling figures in overs.balls-maidens-runs-wickets form: 4 overs and 2 balls, 1 maiden,
        // 20 runs and 3 wickets give "4.2-1-20-3".
        String bowlingString = completeOversBowled + "." + numberOfBallsBowled + "-" + maidenOversBowled + "-" + runsConceded + "-" + wicketsTaken;
        String bowlingString2 = completeOversBowled2 + "." + numberOfBallsBowled2 + "-" + maidenOversBowled2 + "-" + runsConceded2 + "-" + wicketsTaken2;

        // The date line is kept apart and later placed under the scores, or dropped when the date
        // is empty.
        summary = "on " + date;

        // No balls faced hides batting even if runs were recorded.
        if (ballsPlayed == 0) {
            battingScores = "";
        }

        // Bowling is dropped only when the overs, the balls and the runs conceded are all zero.
        if (completeOversBowled == 0 && numberOfBallsBowled == 0 && runsConceded == 0) {
            bowlingString = "";
        }

        if (ballsPlayed2 == 0) {
            battingScores2 = "";
        }

        if (completeOversBowled2 == 0 && numberOfBallsBowled2 == 0 && runsConceded2 == 0) {
            bowlingString2 = "";
        }

        if (TextUtils.isEmpty(date)) {
            summary = "";
        }

        // Merges the first set: nothing when there was no batting and no bowling, only the bowling
        // string when no balls were faced, and "45(30)* | 4.2-1-20-3" when both exist. From here
        // battingScores holds the first set's whole text.
        if (ballsPlayed == 0 && completeOversBowled == 0 && numberOfBallsBowled == 0 && runsConceded == 0) {
            battingScores = "";
        } else if (ballsPlayed == 0 && (completeOversBowled != 0 || numberOfBallsBowled != 0 || runsConceded != 0)) {
            battingScores = bowlingString;
        } else if (ballsPlayed != 0 && (completeOversBowled != 0 || numberOfBallsBowled != 0 || runsConceded != 0)) {
            battingScores += " | " + bowlingString;
        }

        // Same merge for the second set. From here on, battingScores2 holds the second set's whole
        // text, not just batting.
        if (ballsPlayed2 == 0 && completeOversBowled2 == 0 && numberOfBallsBowled2 == 0 && runsConceded2 == 0) {
            battingScores2 = "";
        } else if (ballsPlayed2 == 0 && (completeOversBowled2 != 0 || numberOfBallsBowled2 != 0 || runsConceded2 != 0)) {
            battingScores2 = bowlingString2;
        } else if (ballsPlayed2 != 0 && (completeOversBowled2 != 0 || numberOfBallsBowled2 != 0 || runsConceded2 != 0)) {
            battingScores2 += " | " + bowlingString2;
        }

        // Falls back to a fixed team name so the heading never reads just "vs. ".
        if (TextUtils.isEmpty(opponent)) {
            opponent = "Unknown Team";
        }

        nameTextView.setText("vs. " + opponent);

        String scoresText;

        // This default assumes both sets are present; the branches below drop the separator when
        // one side is empty.
        if (summary.equals("")) {
            scoresText = battingScores + ", " + battingScores2;
        } else {
            scoresText = battingScores + ", " + battingScores2 + "\n" + summary;
        }

        // Without a date the result is one set alone, both joined by ", ", or empty; summary
        // receives it because summary is what gets displayed.
        if (summary.equals("")) {
            if (battingScores.equals("")) {
                scoresText = battingScores2;
            }
            if (battingScores2.equals("")) {
                summary = battingScores;
            } else {
                summary = scoresText;
            }
            if (battingScores.equals("") && battingScores2.equals("")) {
                summary = "";
            }
        } else {
            // With a date, an empty set drops the comma so the other set sits directly above the
            // date line.
            if (battingScores.equals("")) {
                scoresText = battingScores2 + "\n" + summary;
            }
            if (battingScores2.equals("")) {
                scoresText = battingScores + "\n" + summary;
            }
            // With no scores at all only the date line is shown
            if (!battingScores.equals("") || !battingScores2.equals("")) {
                summary = scoresText;
            }
        }

        String formatLabel = "";

        // Format codes 1 to 4 map to labels; any other value leaves the format view blank.
        if (format == 1) {
            formatLabel = "Other";
        } else if (format == 2) {
            formatLabel = "FC";
        } else if (format == 3) {
            formatLabel = "List-A";
        } else if (format == 4) {
            formatLabel = "T20";
        }

        scoresTextView.setText(summary);
        formatTextView.setText(formatLabel);
    }
}
