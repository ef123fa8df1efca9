/*
 * Robolectric tests that drive AddMatchActivity through its widgets and menu, then check the
 * statistics table through the content provider. Before each test, a player and a tournament owned
 * by that player are inserted. newMatch opens the form on that tournament's URI, so a saved match
 * must carry both the tournament's and the player's ids. The tests cover a full save, the
 * validation refusals, the counter caps, the first-class second innings, editing, deleting, the
 * prompt before discarding changes, and the date picker.
 */
package com.ixdeto.cricketcareertracker;

import static com.ixdeto.cricketcareertracker.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.ixdeto.cricketcareertracker.data.StatsContract.PlayersEntry;
import com.ixdeto.cricketcareertracker.data.StatsContract.StatsEntry;
import com.ixdeto.cricketcareertracker.data.StatsContract.TournamentEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Robolectric runs the activities on the JVM; ShadowToast and ShadowDialog expose the latest toast
 * and dialog for the asserts.
 */
@RunWith(RobolectricTestRunner.class)
public class AddMatchActivityTest {
    private long playerId;
    private Uri tournament;

    @Before
    public void addPlayerAndTournament() {
        // The player's id is parsed from the URI that the insert returns and is kept so that tests
        // can compare it with player_id.
        playerId = ContentUris.parseId(insert(PlayersEntry.CONTENT_URI, "name", "Asha"));
        tournament = insert(TournamentEntry.CONTENT_URI, "player_id", playerId, "tournament_name", "Cup");
    }

    private AddMatchActivity newMatch() {
        // Opening on a tournament URI rather than a statistics row puts the form in add mode,
        // which gives the add_match title.
        return open(AddMatchActivity.class, tournament).get();
    }

    @Test
    public void savesANewMatchWithTheTournamentsAndPlayersIds() {
        AddMatchActivity form = newMatch();
        assertEquals(form.getString(R.string.add_match), form.getTitle().toString());
        type(form, R.id.edit_opponent, "Rovers");
        type(form, R.id.edit_runs, "45");
        type(form, R.id.edit_balls, "30");
        type(form, R.id.edit_fours, "4");
        type(form, R.id.edit_sixes, "1");
        ((CheckBox) form.findViewById(R.id.checkbox_out)).setChecked(true);
        // Spinner positions are stored as they are: position 2 here is expected as 2 in the
        // position column, and the same holds for balls_spinner and balls_bowled.
        select(form, R.id.post_spinner, 2);
        type(form, R.id.edit_overs, "4");
        select(form, R.id.balls_spinner, 2);
        type(form, R.id.edit_runs_conceded, "20");
        // Two taps on the wickets plus button give 2 wickets, which are expected as 2 in the
        // stored row.
        click(form, R.id.wickets_plus_button, 2);
        click(form, R.id.catches_plus_button, 1);
        select(form, R.id.format_spinner, 4);

        menu(form, R.id.action_save);

        assertEquals(form.getString(R.string.successful_save), ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        Uri row = onlyRow(StatsEntry.CONTENT_URI);
        assertEquals(String.valueOf(ContentUris.parseId(tournament)), column(row, "tournament_id"));
        assertEquals(String.valueOf(playerId), column(row, "player_id"));
        assertEquals("Rovers", column(row, "opponent"));
        assertEquals("45", column(row, "runs"));
        assertEquals("1", column(row, "out"));
        assertEquals("2", column(row, "position"));
        assertEquals("2", column(row, "balls_bowled"));
        assertEquals("2", column(row, "wickets"));
        assertEquals("1", column(row, "catches"));
        assertEquals("4", column(row, "format"));
        // Second-innings columns the form never filled keep the schema's default of 0.
        assertEquals("0", column(row, "runs2"));
    }

    /** Each row: field ids and texts to enter, then the refusal that saveMatch must show, keeping the form open. */
    @Test
    public void eachCheckRefusesWithItsToastAndStoresNothing() {
        // Examples of what the rows set up: 20 runs from 4 balls with 5 fours has more boundaries
        // than balls. 11 runs from 2 balls with one four and one six leaves a run beyond the
        // boundaries with no ball left. 2 maiden overs are paired with 5 runs conceded. 2 runs
        // conceded are paired with 2 wides and a no-ball.
        Object[][] cases = {
                {R.string.runs_less_fours, R.id.edit_runs, "10", R.id.edit_balls, "5", R.id.edit_fours, "3"},
                {R.string.balls_zero, R.id.edit_runs, "4"},
                {R.string.more_boundaries, R.id.edit_runs, "20", R.id.edit_balls, "4", R.id.edit_fours, "5"},
                {R.string.allruns_boundaries, R.id.edit_runs, "11", R.id.edit_balls, "2", R.id.edit_fours, "1", R.id.edit_sixes, "1"},
                {R.string.sr600, R.id.edit_runs, "40", R.id.edit_balls, "6"},
                {R.string.sixes_less, R.id.edit_runs, "12", R.id.edit_balls, "2", R.id.edit_sixes, "1"},
                {R.string.more_maidens, R.id.edit_overs, "2", R.id.edit_maidens, "3"},
                {R.string.more_wickets, R.id.wickets_plus_button, 1},
                {R.string.more_runs, R.id.edit_overs, "2", R.id.edit_maidens, "2", R.id.edit_runs_conceded, "5"},
                {R.string.wick_wide, R.id.edit_overs, "1", R.id.wickets_plus_button, 8, R.id.edit_runs_conceded, "1"},
                {R.string.wide_noball, R.id.edit_overs, "1", R.id.edit_runs_conceded, "2", R.id.edit_wides, "2", R.id.edit_noballs, "1"},
                // The second innings of a first-class match goes through the same checks.
                {R.string.balls_zero, R.id.format_spinner, 2, R.id.edit_runs2, "4"},
        };
        for (Object[] refused : cases) {
            AddMatchActivity form = newMatch();
            // Drops element 0, the expected message id, and passes the remaining id and value
            // pairs to fill.
            fill(form, Arrays.copyOfRange(refused, 1, refused.length));
            menu(form, R.id.action_save);
            assertEquals(form.getString((Integer) refused[0]), ShadowToast.getTextOfLatestToast());
            // Checked after every case, so a save that slips past any one check fails at once;
            // since the count is cumulative, 0 also shows that no earlier case stored a row.
            assertEquals(0, count(StatsEntry.CONTENT_URI, null));
            // A refused save must leave the form open so the user can correct it.
            assertFalse(form.isFinishing());
        }

        // An untouched empty form is dropped without a word.
        ShadowToast.reset();
        AddMatchActivity empty = newMatch();
        menu(empty, R.id.action_save);
        assertTrue(empty.isFinishing());
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(0, count(StatsEntry.CONTENT_URI, null));
    }

    @Test
    public void countersStepAndStopAtTheirCaps() {
        AddMatchActivity form = newMatch();
        // At 0 wickets, the minus button shows a refusal toast instead of going below zero.
        click(form, R.id.wickets_minus_button, 1);
        assertEquals(form.getString(R.string.cant_take_less_wickets), ShadowToast.getTextOfLatestToast());
        // Eleven taps stop at 10; the eleventh is refused with the more-wickets toast.
        click(form, R.id.wickets_plus_button, 11);
        assertEquals("10 wickets", text(form, R.id.edit_wickets));
        assertEquals(form.getString(R.string.cant_take_more_wickets), ShadowToast.getTextOfLatestToast());

        // Catches, run outs and stumpings share one cap of ten.
        click(form, R.id.catches_plus_button, 6);
        // 6 catches plus 4 run outs reach the shared cap of 10, so the stumping tap is refused and
        // stumpings stay at 0.
        click(form, R.id.runouts_plus_button, 4);
        click(form, R.id.stumpings_plus_button, 1);
        assertEquals("0 stumpings", text(form, R.id.edit_stumpings));
        assertEquals(form.getString(R.string.cant_take_more_catches_and_runouts), ShadowToast.getTextOfLatestToast());
        // Removing one catch leaves 9, so one stumping now fits: 5 + 4 + 1 = 10.
        click(form, R.id.catches_minus_button, 1);
        click(form, R.id.stumpings_plus_button, 1);
        assertEquals("5 catches", text(form, R.id.edit_catches));
        assertEquals("1 stumpings", text(form, R.id.edit_stumpings));
    }

    @Test
    public void firstClassShowsAndSavesTheSecondInnings() {
        AddMatchActivity form = newMatch();
        View secondInnings = form.findViewById(R.id.layout);
        // Format position 2 shows the second-innings layout, and position 3 hides it again.
        select(form, R.id.format_spinner, 2);
        assertEquals(View.VISIBLE, secondInnings.getVisibility());
        select(form, R.id.format_spinner, 3);
        assertEquals(View.GONE, secondInnings.getVisibility());
        select(form, R.id.format_spinner, 2);

        // 0 runs from 5 balls is a valid first innings, so this save is expected to store a row
        // rather than be refused.
        type(form, R.id.edit_runs, "0");
        type(form, R.id.edit_balls, "5");
        select(form, R.id.post_spinner2, 1);
        type(form, R.id.edit_runs2, "120");
        type(form, R.id.edit_balls2, "150");
        type(form, R.id.edit_overs2, "5");
        // Position 3 on the second balls spinner is expected as 3 in balls_bowled2, following the
        // same rule as the first innings.
        select(form, R.id.balls_spinner2, 3);
        type(form, R.id.edit_runs_conceded2, "25");
        click(form, R.id.wickets_plus_button2, 5);
        click(form, R.id.runouts_plus_button2, 1);
        menu(form, R.id.action_save);

        Uri row = onlyRow(StatsEntry.CONTENT_URI);
        assertEquals("2", column(row, "format"));
        assertEquals("1", column(row, "position2"));
        assertEquals("120", column(row, "runs2"));
        assertEquals("3", column(row, "balls_bowled2"));
        assertEquals("5", column(row, "wickets2"));
        assertEquals("1", column(row, "run_outs2"));
    }

    /**
     * Inserts a complete first-class match straight through the provider, without the form, so the
     * edit and delete tests start from known stored values.
     */
    private Uri savedMatch() {
        return insert(StatsEntry.CONTENT_URI, "tournament_id", ContentUris.parseId(tournament),
                "player_id", playerId, "opponent", "Rovers", "date", "05/01/2024", "format", 2,
                "mom", 1, "position", 3, "runs", 45, "balls", 30, "out", 1, "wickets", 3,
                "overs", 4, "balls_bowled", 2, "runs_conceded", 20, "catches", 2, "runs2", 7,
                "balls2", 9, "position2", 9);
    }

    @Test
    public void editingLoadsTheRowAndUpdatesIt() {
        Uri row = savedMatch();
        AddMatchActivity form = open(AddMatchActivity.class, row).get();
        // The stored values may not be in the fields right after creation, so the test waits for
        // the opponent text before reading the other fields.
        waitFor(() -> text(form, R.id.edit_opponent).equals("Rovers"));
        idle();
        assertEquals(form.getString(R.string.edit_match), form.getTitle().toString());
        assertEquals("05/01/2024", text(form, R.id.date));
        assertEquals("3 wickets", text(form, R.id.edit_wickets));
        assertEquals("2 catches", text(form, R.id.edit_catches));
        // The spinners come back at the stored positions, 3 and 9, the reverse of how saving
        // stores a position.
        assertEquals(3, ((Spinner) form.findViewById(R.id.post_spinner)).getSelectedItemPosition());
        assertEquals(9, ((Spinner) form.findViewById(R.id.post_spinner2)).getSelectedItemPosition());
        // The stored format of 2 makes the second-innings layout visible on load.
        assertEquals(View.VISIBLE, form.findViewById(R.id.layout).getVisibility());
        assertTrue(((CheckBox) form.findViewById(R.id.checkbox_mom)).isChecked());
        assertEquals("7", text(form, R.id.edit_runs2));

        // Only runs changes. The asserts after the save check that untouched columns keep their
        // stored values and that no second row appears.
        type(form, R.id.edit_runs, "50");
        menu(form, R.id.action_save);

        assertEquals(form.getString(R.string.successful_update), ShadowToast.getTextOfLatestToast());
        assertEquals("50", column(row, "runs"));
        assertEquals("3", column(row, "wickets"));
        assertEquals("9", column(row, "position2"));
        assertEquals("2", column(row, "balls_bowled"));
        assertEquals(1, count(StatsEntry.CONTENT_URI, null));
    }

    @Test
    public void deletesTheMatchAfterConfirmation() {
        Uri row = savedMatch();
        AddMatchActivity form = open(AddMatchActivity.class, row).get();
        // The delete item only opens a confirmation, so the row stays until confirm() accepts it.
        menu(form, R.id.action_delete);
        assertEquals(1, count(StatsEntry.CONTENT_URI, null));
        confirm();
        assertEquals(form.getString(R.string.successful_delete), ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(StatsEntry.CONTENT_URI, null));
        assertTrue(form.isFinishing());
    }

    @Test
    public void backAndUpAskBeforeDroppingTouchedFields() {
        AddMatchActivity untouched = newMatch();
        // With nothing typed, back finishes at once and shows no dialog.
        untouched.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(untouched.isFinishing());

        AddMatchActivity touched = newMatch();
        type(touched, R.id.edit_runs, "12");
        // android.R.id.home is the up button; once a field has been touched, it asks before
        // leaving, as back does.
        menu(touched, android.R.id.home);
        assertTrue(dialog().isShowing());
        // The negative button goes back to editing, so the form must not be finishing.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(touched.isFinishing());
        touched.onBackPressed();
        assertTrue(dialog().isShowing());
        confirm();
        assertTrue(touched.isFinishing());
    }

    @Test
    public void datePickerFillsTheDateAndClearEmptiesIt() {
        AddMatchActivity form = newMatch();
        form.findViewById(R.id.date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 0 is January, and the field should read day
        // 05, then month 01, then the year.
        picker.updateDate(2024, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("05/01/2024", text(form, R.id.date));
        // The clear button sets the date field to the empty string.
        form.findViewById(R.id.clear).performClick();
        assertEquals("", text(form, R.id.date));
    }
}
