/*
 * Robolectric tests of a player's tournaments list screen, each starting from two players where
 * only the second, Ben, owns a tournament. They check the empty text and row labels, and adding a
 * tournament from the floating button then editing it from its statistics screen. They also check
 * the delete-all menu action with its confirmation and the edit-player menu item. Rows are read
 * back through both the provider and the list's adapter, so a test sees what was stored and what
 * is shown.
 */
package com.ixdeto.cricketcareertracker;

import static com.ixdeto.cricketcareertracker.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TournamentsActivityTest {
    /**
     * URI and id of the player under test, and the id of the second player whose rows must
     * survive.
     */
    private Uri player;
    private long playerId;
    private long otherId;

    @Before
    public void addTwoPlayers() {
        player = insert(PlayersEntry.CONTENT_URI, "name", "Asha");
        playerId = ContentUris.parseId(player);
        otherId = ContentUris.parseId(insert(PlayersEntry.CONTENT_URI, "name", "Ben"));
        // Ben's tournament lets each test check that only the opened player's rows are listed or
        // deleted.
        insert(TournamentEntry.CONTENT_URI, "player_id", otherId, "tournament_name", "Ben's Cup");
    }

    private ListView list(TournamentsActivity screen) {
        return screen.findViewById(R.id.list_view);
    }

    @Test
    public void listsThePlayersTournamentsOrTheEmptyText() {
        TournamentsActivity empty = open(TournamentsActivity.class, player).get();
        // Ben's Cup exists but belongs to another player, so the screen must still show the empty
        // text.
        assertEquals(empty.getString(R.string.empty_tournaments_text), text(empty, R.id.empty_view));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_view).getVisibility());

        insert(TournamentEntry.CONTENT_URI, "player_id", playerId, "tournament_name", "League",
                "start_date", "01/01/2024", "end_date", "31/01/2024");
        // This row has an empty name and only a start date; the test expects the default label and
        // a hidden date line for it.
        insert(TournamentEntry.CONTENT_URI, "player_id", playerId, "tournament_name", "",
                "start_date", "01/02/2024");
        TournamentsActivity screen = open(TournamentsActivity.class, player).get();
        ListView list = list(screen);
        // The test waits for both rows to reach the list before building their views through the
        // adapter.
        waitForRows(list, 2);
        View league = list.getAdapter().getView(0, null, list);
        assertEquals("League", text(league, R.id.opponent));
        assertEquals("01/01/2024 to 31/01/2024", text(league, R.id.scores));
        View unnamed = list.getAdapter().getView(1, null, list);
        assertEquals("Unknown Tournament Name", text(unnamed, R.id.opponent));
        assertEquals(View.GONE, unnamed.findViewById(R.id.scores).getVisibility());
    }

    @Test
    public void addsATournamentThroughTheFabAndEditsItFromItsStatistics() {
        TournamentsActivity screen = open(TournamentsActivity.class, player).get();
        screen.findViewById(R.id.fab2).performClick();
        AddTournamentActivity add = follow(screen, AddTournamentActivity.class).get();
        type(add, R.id.edit_tournament_name, "League");
        add.findViewById(R.id.start_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 2 is March and the stored date reads
        // 09/03/2024.
        picker.updateDate(2024, 2, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Ticks the man-of-the-tournament box, which is read back below as mot 1.
        click(add, R.id.checkbox_mot, 1);
        menu(add, R.id.action_save);
        assertEquals(add.getString(R.string.tournament_saved), ShadowToast.getTextOfLatestToast());

        // The list refreshes by itself from the provider's change notice.
        ListView list = list(screen);
        waitForRows(list, 1);
        // The row id from the list gives the new tournament's URI, used to read its columns
        // straight from the provider.
        Uri tournament = ContentUris.withAppendedId(TournamentEntry.CONTENT_URI, list.getItemIdAtPosition(0));
        assertEquals(String.valueOf(playerId), column(tournament, "player_id"));
        assertEquals("09/03/2024", column(tournament, "start_date"));
        assertEquals("1", column(tournament, "mot"));

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getItemIdAtPosition(0));
        StatisticsActivity stats = follow(screen, StatisticsActivity.class).get();
        menu(stats, R.id.action_edit_tournament);
        AddTournamentActivity edit = follow(stats, AddTournamentActivity.class).get();
        assertEquals("League", text(edit, R.id.edit_tournament_name));
        assertEquals("09/03/2024", text(edit, R.id.start_date));
        type(edit, R.id.edit_tournament_name, "Premier League");
        // Clicking the box again unticks it, so mot goes back to 0.
        click(edit, R.id.checkbox_mot, 1);
        menu(edit, R.id.action_save);
        assertEquals("Premier League", column(tournament, "tournament_name"));
        assertEquals("0", column(tournament, "mot"));
        // Two rows in all, Ben's and this one, show that saving the edit updated the row instead
        // of adding another.
        assertEquals(2, count(TournamentEntry.CONTENT_URI, null));
    }

    @Test
    public void deleteAllRemovesOnlyThisPlayersTournamentsAndMatches() {
        for (int i = 0; i < 2; i++) {
            Uri tournament = insert(TournamentEntry.CONTENT_URI, "player_id", playerId);
            insert(StatsEntry.CONTENT_URI, "player_id", playerId, "tournament_id", ContentUris.parseId(tournament));
        }
        // A match of Ben's that must survive the delete.
        insert(StatsEntry.CONTENT_URI, "player_id", otherId, "tournament_id", 1);

        TournamentsActivity screen = open(TournamentsActivity.class, player).get();
        menu(screen, R.id.action_delete_all_entries);
        // Nothing is removed until the dialog is confirmed: two tournaments of this player plus
        // Ben's are still there.
        assertEquals(3, count(TournamentEntry.CONTENT_URI, null));
        confirm();

        // Exactly two toasts appear, one per table, each starting with the number of rows removed.
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast("2 " + screen.getString(R.string.tournaments_deleted)));
        assertEquals("2 " + screen.getString(R.string.matches_deleted), ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(TournamentEntry.CONTENT_URI, "player_id=?", String.valueOf(otherId)));
        assertEquals(1, count(StatsEntry.CONTENT_URI, "player_id=?", String.valueOf(otherId)));
        // Only Ben's Cup is left among the tournaments.
        assertEquals(1, count(TournamentEntry.CONTENT_URI, null));
        assertEquals(0, count(StatsEntry.CONTENT_URI, "player_id=?", String.valueOf(playerId)));
    }

    @Test
    public void menuOpensEditPlayer() {
        TournamentsActivity screen = open(TournamentsActivity.class, player).get();
        menu(screen, R.id.action_edit_player);
        assertEquals(player, startedData(screen, AddPlayerActivity.class));
    }
}
