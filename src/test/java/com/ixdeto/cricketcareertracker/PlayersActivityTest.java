/*
 * Tests the players list reached through the launcher intent, and the add-player form. One test
 * adds a player from the empty list and opens their tournaments by tapping the new row. The other
 * checks two things: a blank name is refused with a toast and no row is written, and saving a form
 * opened on an existing player updates that row in place.
 */
package com.ixdeto.cricketcareertracker;

import static com.ixdeto.cricketcareertracker.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.ixdeto.cricketcareertracker.data.StatsContract.PlayersEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayersActivityTest {
    @Test
    public void launcherAddsAPlayerAndOpensTheirTournaments() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher must resolve to PlayersActivity; the same intent then starts it.
        assertEquals(PlayersActivity.class.getName(), launch.getComponent().getClassName());
        PlayersActivity players = Robolectric.buildActivity(PlayersActivity.class, launch).setup().get();
        assertEquals(players.getString(R.string.empty_players_text), text(players, R.id.empty_view));

        players.findViewById(R.id.fab2).performClick();
        AddPlayerActivity add = follow(players, AddPlayerActivity.class).get();
        // The form is opened on the table URI, not on a row, so saving it inserts a new row.
        assertEquals(PlayersEntry.CONTENT_URI, add.getIntent().getData());
        type(add, R.id.edit_player_name, "  Asha Rao ");
        menu(add, R.id.action_save);
        assertTrue(add.isFinishing());

        ListView list = players.findViewById(R.id.list_view);
        waitForRows(list, 1);
        // The surrounding spaces were trimmed before saving, and the row layout shows the name in
        // its opponent view.
        assertEquals("Asha Rao", text(list.getAdapter().getView(0, null, list), R.id.opponent));
        long id = list.getItemIdAtPosition(0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, id);
        TournamentsActivity tournaments = follow(players, TournamentsActivity.class).get();
        // The tournaments screen gets the player's row URI, built from the list item's id.
        assertEquals(ContentUris.withAppendedId(PlayersEntry.CONTENT_URI, id), tournaments.getIntent().getData());
    }

    @Test
    public void anEmptyNameIsRefusedAndAnEditUpdatesTheName() {
        AddPlayerActivity add = open(AddPlayerActivity.class, PlayersEntry.CONTENT_URI).get();
        type(add, R.id.edit_player_name, "   ");
        menu(add, R.id.action_save);
        assertEquals(add.getString(R.string.player_name_empty), ShadowToast.getTextOfLatestToast());
        // A refused save keeps the form open and writes nothing.
        assertFalse(add.isFinishing());
        assertEquals(0, count(PlayersEntry.CONTENT_URI, null));

        Uri player = insert(PlayersEntry.CONTENT_URI, "name", "Asha");
        AddPlayerActivity edit = open(AddPlayerActivity.class, player).get();
        assertEquals("Asha", text(edit, R.id.edit_player_name));
        type(edit, R.id.edit_player_name, "Asha Rao");
        menu(edit, R.id.action_save);
        assertEquals("Asha Rao", column(player, "name"));
        // Still one row: saving on a row URI updated it instead of inserting.
        assertEquals(1, count(PlayersEntry.CONTENT_URI, null));
    }
}
