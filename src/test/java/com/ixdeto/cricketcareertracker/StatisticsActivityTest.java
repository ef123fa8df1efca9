package com.ixdeto.cricketcareertracker;

import static com.ixdeto.cricketcareertracker.Screens.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ContentUris;
import android.net.Uri;

import com.ixdeto.cricketcareertracker.data.StatsContract.PlayersEntry;
import com.ixdeto.cricketcareertracker.data.StatsContract.TournamentEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {
    private Uri player;
    private Uri tournament;

    @Before
    public void addPlayerAndTournament() {
        player = insert(PlayersEntry.CONTENT_URI, "name", "Asha");
        tournament = insert(TournamentEntry.CONTENT_URI, "player_id", ContentUris.parseId(player),
                "tournament_name", "Cup");
    }

    /** Adds a match through the fab and the form, then comes back as a user does. */
    static void addMatch(ActivityController<? extends Activity> screen, Object... form) {
        screen.get().findViewById(R.id.fab).performClick();
        AddMatchActivity match = follow(screen.get(), AddMatchActivity.class).get();
        fill(match, form);
        menu(match, R.id.action_save);
        screen.pause().resume();
    }

    /** A T20 match: 45(30) out with 4 fours and a six, 4.2-1-20-2, a catch, man of the match. */
    static final Object[] T20_MATCH = {R.id.format_spinner, 4, R.id.edit_runs, "45",
            R.id.edit_balls, "30", R.id.edit_fours, "4", R.id.edit_sixes, "1", R.id.checkbox_out, 1,
            R.id.edit_overs, "4", R.id.balls_spinner, 2, R.id.edit_maidens, "1",
            R.id.edit_runs_conceded, "20", R.id.wickets_plus_button, 2, R.id.catches_plus_button, 1,
            R.id.checkbox_mom, 1};

    /**
     * A first-class match: a duck, 0(5), and 10-3-30-3, then 120(150) not out with 12 fours and 2
     * sixes, 5.3-0-25-5, two catches and a run out.
     */
    static final Object[] FIRST_CLASS_MATCH = {R.id.format_spinner, 2, R.id.edit_runs, "0",
            R.id.edit_balls, "5", R.id.checkbox_out, 1, R.id.edit_overs, "10",
            R.id.edit_maidens, "3", R.id.edit_runs_conceded, "30", R.id.wickets_plus_button, 3,
            R.id.edit_runs2, "120", R.id.edit_balls2, "150", R.id.edit_fours2, "12",
            R.id.edit_sixes2, "2", R.id.edit_overs2, "5", R.id.balls_spinner2, 3,
            R.id.edit_runs_conceded2, "25", R.id.wickets_plus_button2, 5,
            R.id.catches_plus_button2, 2, R.id.runouts_plus_button2, 1};

    /** Checks each figure: pairs of view id and the text it must show. */
    static void assertFigures(Activity screen, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            assertEquals(screen.getResources().getResourceEntryName((Integer) idsAndTexts[i]),
                    idsAndTexts[i + 1], text(screen, (Integer) idsAndTexts[i]));
        }
    }

    @Test
    public void totalsAddUpBothInningsAndTheFormatSpinnerLimitsThem() {
        ActivityController<StatisticsActivity> screen = open(StatisticsActivity.class, tournament);
        // With no match yet, nothing is divided by zero: every rate shows 0.00.
        assertFigures(screen.get(), R.id.average_batting, "0.00", R.id.strikerate_batting, "0.00",
                R.id.average_bowling, "0.00", R.id.strikerate_bowling, "0.00", R.id.economy, "0.00");
        addMatch(screen, T20_MATCH);
        addMatch(screen, FIRST_CLASS_MATCH);
        StatisticsActivity stats = screen.get();

        // Runs 45 + 0 + 120 off 30 + 5 + 150 balls, out twice, the 45 a thirty and the 120 a
        // hundred only; 19 overs and 2 + 3 balls bowled make 119 balls, shown as 19.5, for 75 runs
        // and 10 wickets.
        assertFigures(stats, R.id.runs, "165", R.id.balls, "185", R.id.average_batting, "82.50",
                R.id.strikerate_batting, "89.19", R.id.fours, "16", R.id.sixes, "3",
                R.id.ducks, "1", R.id.thirties, "1", R.id.fifties, "0", R.id.hundreds, "1",
                R.id.two_hundreds, "0", R.id.best_batting, "120(150)*", R.id.innings_batting, "3",
                R.id.times_dismissed, "2", R.id.manofmatch, "1",
                R.id.wickets, "10", R.id.overs, "19.5", R.id.maidens, "4", R.id.runs_conceded, "75",
                R.id.three_fors, "1", R.id.four_fors, "0", R.id.five_fors, "1",
                R.id.best_bowling, "5-25(5.3)", R.id.average_bowling, "7.50",
                R.id.strikerate_bowling, "11.90", R.id.economy, "3.78", R.id.innings_bowling, "3",
                R.id.catches, "3", R.id.run_outs, "1", R.id.stumpings, "0", R.id.matches, "2");

        select(stats, R.id.format_spinner_stats, 4);
        assertFigures(stats, R.id.runs, "45", R.id.average_batting, "45.00",
                R.id.strikerate_batting, "150.00", R.id.best_batting, "45(30)", R.id.ducks, "0",
                R.id.overs, "4.2", R.id.economy, "4.62", R.id.best_bowling, "2-20(4.2)",
                R.id.catches, "1", R.id.manofmatch, "1", R.id.matches, "1");

        select(stats, R.id.format_spinner_stats, 2);
        assertFigures(stats, R.id.runs, "120", R.id.balls, "155", R.id.ducks, "1",
                R.id.best_batting, "120(150)*", R.id.overs, "15.3", R.id.wickets, "8",
                R.id.best_bowling, "5-25(5.3)", R.id.manofmatch, "0", R.id.matches, "1");

        // The chosen format is kept when the screen comes back.
        screen.pause().resume();
        assertFigures(stats, R.id.runs, "120", R.id.matches, "1");
    }

    @Test
    public void menuOpensEditTournamentAndHistory() {
        StatisticsActivity stats = open(StatisticsActivity.class, tournament).get();
        menu(stats, R.id.action_edit_tournament);
        assertEquals(tournament, startedData(stats, AddTournamentActivity.class));
        menu(stats, R.id.action_history);
        assertEquals(tournament, startedData(stats, HistoryActivity.class));
    }
}
