/*
 * Builds the version 1 SQLite schema when the database file is first created. It makes a players
 * table, a tournament table tied to a player by player_id, and a statistics table tied to both a
 * player and a tournament. The statistics statement is assembled in a loop so that each innings
 * figure appears twice: once as named and once with a 2 suffix.
 */
package com.ixdeto.cricketcareertracker.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixdeto.cricketcareertracker.data.StatsContract.PlayersEntry;
import com.ixdeto.cricketcareertracker.data.StatsContract.StatsEntry;
import com.ixdeto.cricketcareertracker.data.StatsContract.TournamentEntry;

/**
 * Creates the players, tournament and statistics tables. Every statistics figure defaults to 0,
 * since the screens add the first and second innings columns together in SQL.
 */
public class StatsDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "cricket.db";
    private static final int DATABASE_VERSION = 1;

    /** The figures of one innings; the second innings has the same columns suffixed 2. */
    private static final String[] INNINGS_COLUMNS = {"position", "runs", "balls", "fours", "sixes",
            "out", "wickets", "overs", "balls_bowled", "maidens", "runs_conceded", "wides",
            "noballs", "catches", "run_outs", "stumpings"};

    public StatsDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + PlayersEntry.TABLE_NAME + " ("
                + PlayersEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + PlayersEntry.COLUMN_PLAYER_NAME + " TEXT)");

        db.execSQL("CREATE TABLE " + TournamentEntry.TABLE_NAME + " ("
                + TournamentEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "player_id INTEGER, "
                + "tournament_name TEXT DEFAULT '', "
                + "start_date TEXT, "
                + "end_date TEXT, "
                + "mot INTEGER DEFAULT 0)");

        // Rows inserted without format get 1 instead of null, and mom starts at 0.
        StringBuilder statistics = new StringBuilder("CREATE TABLE " + StatsEntry.TABLE_NAME + " ("
                + StatsEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "player_id INTEGER, "
                + "tournament_id INTEGER, "
                + "opponent TEXT, "
                + "venue TEXT, "
                + "date TEXT, "
                + "format INTEGER DEFAULT 1, "
                + "mom INTEGER DEFAULT 0");
        // Each name yields a pair, so the 16 names give 32 columns in the order position,
        // position2, runs, runs2 and so on. A name added to INNINGS_COLUMNS appears only in a
        // newly created database, since onCreate runs once per database file.
        for (String column : INNINGS_COLUMNS) {
            statistics.append(", ").append(column).append(" INTEGER DEFAULT 0");
            statistics.append(", ").append(column).append("2 INTEGER DEFAULT 0");
        }
        // The closing parenthesis is added only after the loop, which ends the column list.
        db.execSQL(statistics.append(")").toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema so far.
    }
}
