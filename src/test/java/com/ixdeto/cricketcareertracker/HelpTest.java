/*
 * Taps the help item in the menu of each of seven screens and checks that it opens HelpActivity
 * showing the help text resource. Each row pairs a screen, opened on a player or tournament URI,
 * with the item id its menu uses, since the screens share three help ids between them.
 */
package com.ixdeto.cricketcareertracker;

import static com.ixdeto.cricketcareertracker.Screens.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ContentUris;
import android.net.Uri;

import com.ixdeto.cricketcareertracker.data.StatsContract.PlayersEntry;
import com.ixdeto.cricketcareertracker.data.StatsContract.TournamentEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {
    @Test
    public void everyMenusHelpItemOpensTheHelpText() {
        Uri player = insert(PlayersEntry.CONTENT_URI, "name", "Asha");
        Uri tournament = insert(TournamentEntry.CONTENT_URI, "player_id", ContentUris.parseId(player));
        Object[][] screens = {
                {open(TournamentsActivity.class, player).get(), R.id.hist_help},
                {open(StatisticsActivity.class, tournament).get(), R.id.stats_help},
                {open(StatsAllTimeActivity.class, player).get(), R.id.stats_help},
                {open(HistoryActivity.class, player).get(), R.id.hist_help},
                {open(AddMatchActivity.class, tournament).get(), R.id.add_help},
                {open(AddPlayerActivity.class, player).get(), R.id.add_help},
                {open(AddTournamentActivity.class, tournament).get(), R.id.add_help}};
        for (Object[] screen : screens) {
            // follow then takes the intent this tap started, fails unless it targets HelpActivity,
            // and builds that screen from it.
            menu((Activity) screen[0], (Integer) screen[1]);
            HelpActivity help = follow((Activity) screen[0], HelpActivity.class).get();
            // The text is compared with the string resource, so the check holds whatever the help
            // text says.
            assertEquals(help.getString(R.string.help_text), text(help, R.id.help_text));
        }
    }
}
