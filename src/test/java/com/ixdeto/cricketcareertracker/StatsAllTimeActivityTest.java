/*
 * Robolectric tests of one player's all-time career screen. The data is two tournaments, each
 * holding one match added through the statistics screen, plus a second player's tournament and
 * match inserted straight into the provider. The first test reaches the screen from the
 * tournaments list and checks the combined figures. It then picks two positions of the format
 * spinner and checks that the figures narrow to one match each. The second test checks that both
 * menu items start their screens with the player's URI as data.
 */
package com.ixdeto.cricketcareertracker;

import static com.ixdeto.cricketcareertracker.Screens.*;
import static com.ixdeto.cricketcareertracker.StatisticsActivityTest.*;
import static org.junit.Assert.assertEquals;

import android.content.ContentUris;
import android.net.Uri;

import com.ixdeto.cricketcareertracker.data.StatsContract.PlayersEntry;
import com.ixdeto.cricketcareertracker.data.StatsContract.StatsEntry;
import com.ixdeto.cricketcareertracker.data.StatsContract.TournamentEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatsAllTimeActivityTest {
    /**
     * Content URI of the player under test; each test opens its screens with it as the intent
     * data.
     */
    private Uri player;

    @Before
    public void addTwoPlayers() {
        player = insert(PlayersEntry.CONTENT_URI, "name", "Asha");
        long playerId = ContentUris.parseId(player);
        // Only the League tournament is flagged with mot 1, so the career screen's tournament
        // award count below is expected to be 1 and not 2.
        Uri league = insert(TournamentEntry.CONTENT_URI, "player_id", playerId, "tournament_name", "League", "mot", 1);
        Uri cup = insert(TournamentEntry.CONTENT_URI, "player_id", playerId, "tournament_name", "Cup");
        addMatch(open(StatisticsActivity.class, league), T20_MATCH);
        addMatch(open(StatisticsActivity.class, cup), FIRST_CLASS_MATCH);

        // Another player's tournament and match must count nowhere.
        Uri other = insert(PlayersEntry.CONTENT_URI, "name", "Ben");
        Uri otherCup = insert(TournamentEntry.CONTENT_URI, "player_id", ContentUris.parseId(other), "mot", 1);
        insert(StatsEntry.CONTENT_URI, "player_id", ContentUris.parseId(other), "tournament_id",
                ContentUris.parseId(otherCup), "format", 4, "runs", 60, "balls", 40, "mom", 1);
    }

    @Test
    public void careerTotalsCoverEveryTournamentWithMomAndMotCounts() {
        TournamentsActivity tournaments = open(TournamentsActivity.class, player).get();
        tournaments.findViewById(R.id.alltime).performClick();
        StatsAllTimeActivity career = follow(tournaments, StatsAllTimeActivity.class).get();

        // The totals tie to each other: 165 runs over 2 dismissals gives 82.50 and 165 runs from
        // 185 balls gives 89.19. 19.5 overs are 119 balls, so 10 wickets give a strike rate of
        // 11.90 and 75 runs an economy of 450/119 = 3.78. Ben's 60 runs and award would push runs
        // to 225 and man of the match to 2.
        assertFigures(career, R.id.runs, "165", R.id.balls, "185", R.id.average_batting, "82.50",
                R.id.strikerate_batting, "89.19", R.id.fours, "16", R.id.sixes, "3",
                R.id.ducks, "1", R.id.thirties, "1", R.id.hundreds, "1",
                R.id.best_batting, "120(150)*", R.id.innings_batting, "3", R.id.times_dismissed, "2",
                R.id.manofmatch, "1", R.id.manoftournament, "1",
                R.id.wickets, "10", R.id.overs, "19.5", R.id.maidens, "4", R.id.runs_conceded, "75",
                R.id.three_fors, "1", R.id.five_fors, "1", R.id.best_bowling, "5-25(5.3)",
                R.id.average_bowling, "7.50", R.id.strikerate_bowling, "11.90",
                R.id.economy, "3.78", R.id.innings_bowling, "3",
                R.id.catches, "3", R.id.run_outs, "1", R.id.matches, "2");

        // Position 4 of the spinner narrows the figures to the match worth 45 runs: 45 from 30
        // balls is 150.00, and 4.2 overs are 26 balls.
        select(career, R.id.format_spinner_stats, 4);
        assertFigures(career, R.id.runs, "45", R.id.strikerate_batting, "150.00",
                R.id.best_batting, "45(30)", R.id.overs, "4.2", R.id.economy, "4.62",
                R.id.manofmatch, "1", R.id.manoftournament, "1", R.id.matches, "1");

        // Position 2 keeps only the other match, which holds the 120, the duck and the 5-25 spell
        // but no man-of-the-match award.
        select(career, R.id.format_spinner_stats, 2);
        assertFigures(career, R.id.runs, "120", R.id.ducks, "1", R.id.overs, "15.3",
                R.id.best_bowling, "5-25(5.3)", R.id.manofmatch, "0", R.id.matches, "1");
    }

    @Test
    public void menuOpensEditPlayerAndHistory() {
        // Opened directly with the player URI, without going through the tournaments list.
        StatsAllTimeActivity career = open(StatsAllTimeActivity.class, player).get();
        menu(career, R.id.action_edit_tournament);
        assertEquals(player, startedData(career, AddPlayerActivity.class));
        menu(career, R.id.action_history);
        assertEquals(player, startedData(career, HistoryActivity.class));
    }
}
