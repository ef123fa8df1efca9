/*
 * Tests the match history list reached from a tournament's statistics and from a player's all-time
 * statistics. The setup puts one match in each of two tournaments of one player, plus a match of
 * another player. The tournament list must therefore show one row and the player list two. The
 * tests read a row's texts, tap a row to edit it, and delete all entries through the confirmation
 * dialog.
 */
package com.ixdeto.cricketcareertracker;

import static com.ixdeto.cricketcareertracker.Screens.*;
import static org.junit.Assert.assertEquals;

import android.content.ContentUris;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.ixdeto.cricketcareertracker.data.StatsContract.PlayersEntry;
import com.ixdeto.cricketcareertracker.data.StatsContract.StatsEntry;
import com.ixdeto.cricketcareertracker.data.StatsContract.TournamentEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    /**
     * These are set for each test by the setup method: the player, the tournament holding the
     * detailed match, and that match's URI.
     */
    private Uri player;
    private Uri league;
    private Uri match;

    @Before
    public void addMatchesInTwoTournaments() {
        player = insert(PlayersEntry.CONTENT_URI, "name", "Asha");
        long playerId = ContentUris.parseId(player);
        league = insert(TournamentEntry.CONTENT_URI, "player_id", playerId);
        Uri cup = insert(TournamentEntry.CONTENT_URI, "player_id", playerId);
        match = insert(StatsEntry.CONTENT_URI, "player_id", playerId, "tournament_id", ContentUris.parseId(league),
                "opponent", "Rovers", "date", "05/01/2024", "format", 4, "runs", 45, "balls", 30,
                "out", 1, "overs", 3, "balls_bowled", 2, "maidens", 1, "runs_conceded", 24, "wickets", 2);
        insert(StatsEntry.CONTENT_URI, "player_id", playerId, "tournament_id", ContentUris.parseId(cup),
                "format", 2, "runs", 12, "balls", 20, "overs2", 2, "runs_conceded2", 9);
        // Another player's match is in neither list.
        insert(StatsEntry.CONTENT_URI, "player_id", playerId + 1, "tournament_id", ContentUris.parseId(league) + 5);
    }

    /**
     * Waits until the adapter holds exactly that many rows, since the loader fills it off the main
     * thread, and fails after the timeout otherwise.
     */
    private static ListView list(HistoryActivity history, int rows) {
        ListView list = history.findViewById(R.id.list_view);
        waitForRows(list, rows);
        return list;
    }

    @Test
    public void tournamentHistoryListsItsMatchesAndATapOpensOneForEditing() {
        StatisticsActivity stats = open(StatisticsActivity.class, league).get();
        menu(stats, R.id.action_history);
        HistoryActivity history = follow(stats, HistoryActivity.class).get();
        // When opened on a tournament, the screen hides its second floating button.
        assertEquals(View.GONE, history.findViewById(R.id.fab2).getVisibility());
        ListView list = list(history, 1);

        View row = list.getAdapter().getView(0, null, list);
        assertEquals("vs. Rovers", text(row, R.id.opponent));
        // Overs 3 and balls_bowled 2 read as 3.2, and out=1 leaves no asterisk after 45(30); the
        // date goes on a second line.
        assertEquals("45(30) | 3.2-1-24-2\non 05/01/2024", text(row, R.id.scores));
        assertEquals("T20", text(row, R.id.format));

        // Tapping the row must open the add-match form on that match's own URI.
        list.performItemClick(row, 0, list.getItemIdAtPosition(0));
        AddMatchActivity edit = follow(history, AddMatchActivity.class).get();
        assertEquals(match, edit.getIntent().getData());
    }

    @Test
    public void playerHistoryListsEveryTournamentsMatchesAndDeletesThemAfterConfirmation() {
        StatsAllTimeActivity career = open(StatsAllTimeActivity.class, player).get();
        menu(career, R.id.action_history);
        HistoryActivity history = follow(career, HistoryActivity.class).get();
        ListView list = list(history, 2);

        // A first-class row with no date: the first innings' batting, then the second's bowling.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("vs. Unknown Team", text(row, R.id.opponent));
        assertEquals("12(20)*, 2.0-0-9-0", text(row, R.id.scores));
        assertEquals("FC", text(row, R.id.format));

        // Delete all asks for confirmation first. The toast counts the two rows removed, and the
        // other player's match is the one row left in the table.
        menu(history, R.id.action_delete_all_entries);
        confirm();
        assertEquals("2 " + history.getString(R.string.matches_deleted), ShadowToast.getTextOfLatestToast());
        list(history, 0);
        assertEquals(1, count(StatsEntry.CONTENT_URI, null));
    }
}
