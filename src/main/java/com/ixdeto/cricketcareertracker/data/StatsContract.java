package com.ixdeto.cricketcareertracker.data;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Names the content provider's authority, its tables and the URIs the screens use. The authority
 * and the tournament and statistics paths are the ones AddMatchActivity's UriMatcher expects.
 */
public final class StatsContract {
    public static final String CONTENT_AUTHORITY = "com.example.cricketcareertracker";
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    public static final String PATH_PLAYERS = "players";
    public static final String PATH_TOURNAMENT = "tournament";
    public static final String PATH_STATISTICS = "statistics";

    /**
     * Private so that this holder of constants is never instantiated.
     */
    private StatsContract() {
    }

    /**
     * BaseColumns supplies _ID, the key that the provider's /<id> row URIs are matched against.
     */
    public static final class PlayersEntry implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_PLAYERS);
        public static final String TABLE_NAME = "players";
        public static final String COLUMN_PLAYER_NAME = "name";
    }

    public static final class TournamentEntry implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_TOURNAMENT);
        public static final String TABLE_NAME = "tournament";
    }

    public static final class StatsEntry implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, PATH_STATISTICS);
        public static final String TABLE_NAME = "statistics";
    }
}
