/*
 * Maps content URIs to table operations. match() turns a URI into a code, tableFor() takes the
 * table from the code's hundreds digit, and isRow() spots the /<id> form from its last digit. For
 * a row URI, query, update and delete discard the caller's selection and use _id=? with the URI's
 * id instead; insert accepts only collection URIs. Each query registers its cursor on the URI it
 * received, and each write that changes something notifies that URI, which is how the screens'
 * loaders see changes.
 */
package com.ixdeto.cricketcareertracker.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

/**
 * Serves the players, tournament and statistics tables, each as a whole (with the caller's
 * selection) and as one row by its /<id>. Every change is notified on the URI so that the
 * CursorLoader lists refresh.
 */
public class StatsProvider extends ContentProvider {
    /**
     * Each code is the table number times 100, plus 0 for the whole table or 1 for one row, and
     * tableFor and isRow both rely on this. A new URI must follow the same layout: 301, for
     * example, means table 3 (statistics) in row form.
     */
    private static final int PLAYERS = 100;
    private static final int PLAYER_ID = 101;
    private static final int TOURNAMENTS = 200;
    private static final int TOURNAMENT_ID = 201;
    private static final int STATISTICS = 300;
    private static final int STATISTIC_ID = 301;

    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String authority = StatsContract.CONTENT_AUTHORITY;
        sUriMatcher.addURI(authority, StatsContract.PATH_PLAYERS, PLAYERS);
        // # matches only a numeric segment, so players/abc gives NO_MATCH and match() throws.
        sUriMatcher.addURI(authority, StatsContract.PATH_PLAYERS + "/#", PLAYER_ID);
        sUriMatcher.addURI(authority, StatsContract.PATH_TOURNAMENT, TOURNAMENTS);
        sUriMatcher.addURI(authority, StatsContract.PATH_TOURNAMENT + "/#", TOURNAMENT_ID);
        sUriMatcher.addURI(authority, StatsContract.PATH_STATISTICS, STATISTICS);
        sUriMatcher.addURI(authority, StatsContract.PATH_STATISTICS + "/#", STATISTIC_ID);
    }

    private StatsDbHelper mDbHelper;

    @Override
    public boolean onCreate() {
        // SQLiteOpenHelper opens the database only on the first getReadableDatabase or
        // getWritableDatabase call, so creating the provider stays cheap.
        mDbHelper = new StatsDbHelper(getContext());
        return true;
    }

    /** The table that a matched URI names: the code's hundreds select the path. */
    private static String tableFor(int match) {
        switch (match / 100) {
            case 1:
                return StatsContract.PlayersEntry.TABLE_NAME;
            case 2:
                return StatsContract.TournamentEntry.TABLE_NAME;
            case 3:
                return StatsContract.StatsEntry.TABLE_NAME;
            default:
                throw new IllegalArgumentException("Unknown URI");
        }
    }

    /**
     * Throws on an unmatched URI, so NO_MATCH never reaches tableFor; there, -1 / 100 is 0 and
     * would hit the default case.
     */
    private static int match(Uri uri) {
        int match = sUriMatcher.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match;
    }

    /** True for a /<id> URI, which names one row whatever the caller's selection. */
    private static boolean isRow(int match) {
        // Example: 201 % 100 is 1, a single tournament row, while 200 % 100 is 0, the whole table.
        return match % 100 == 1;
    }

    private static String[] rowArgs(Uri uri) {
        return new String[]{String.valueOf(ContentUris.parseId(uri))};
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        int match = match(uri);
        if (isRow(match)) {
            // The caller's selection is overwritten rather than combined, so any selection passed
            // with a row URI is ignored.
            selection = "_id=?";
            selectionArgs = rowArgs(uri);
        }
        Cursor cursor = mDbHelper.getReadableDatabase().query(tableFor(match), projection,
                selection, selectionArgs, null, null, sortOrder);
        // Registering on the received URI lets a later notifyChange on that URI tell this cursor
        // its data changed.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = match(uri);
        if (isRow(match)) {
            throw new IllegalArgumentException("Insertion is not supported for " + uri);
        }
        long id = mDbHelper.getWritableDatabase().insert(tableFor(match), null, values);
        // SQLiteDatabase.insert reports a failure as -1. The provider then returns null and
        // notifies nothing, and the screens treat that null as a failed save.
        if (id == -1) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        // The new row's URI is the collection URI with the id appended; players with id 7 gives
        // players/7.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = match(uri);
        if (isRow(match)) {
            selection = "_id=?";
            selectionArgs = rowArgs(uri);
        }
        int rows = mDbHelper.getWritableDatabase().update(tableFor(match), values, selection,
                selectionArgs);
        // A change is notified only when rows were touched, so a no-op update or delete does not
        // reload the lists. The returned count is what the screens compare with 0.
        if (rows != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rows;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = match(uri);
        if (isRow(match)) {
            selection = "_id=?";
            selectionArgs = rowArgs(uri);
        }
        int rows = mDbHelper.getWritableDatabase().delete(tableFor(match), selection, selectionArgs);
        if (rows != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rows;
    }

    @Override
    public String getType(Uri uri) {
        int match = match(uri);
        // Row URIs get the item MIME prefix and collection URIs the dir prefix, followed by the
        // authority and the table name.
        String type = isRow(match) ? "vnd.android.cursor.item/" : "vnd.android.cursor.dir/";
        return type + StatsContract.CONTENT_AUTHORITY + "/" + tableFor(match);
    }
}
