/*
 * Robolectric test of the content provider's three tables. For each table it checks the directory
 * and item MIME types and that an insert with an explicit _id returns that row's id URI. It also
 * checks that an id URI acts on its own row whatever selection is passed. It ends by checking that
 * an insert on an id URI and a query on an unknown path both throw IllegalArgumentException.
 */
package com.ixdeto.cricketcareertracker;

import static com.ixdeto.cricketcareertracker.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;

import com.ixdeto.cricketcareertracker.data.StatsContract;
import com.ixdeto.cricketcareertracker.data.StatsContract.PlayersEntry;
import com.ixdeto.cricketcareertracker.data.StatsContract.StatsEntry;
import com.ixdeto.cricketcareertracker.data.StatsContract.TournamentEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatsProviderTest {
    @Test
    public void eachTableServesItsRowsAndEachIdUriOneRow() {
        Uri[] tables = {PlayersEntry.CONTENT_URI, TournamentEntry.CONTENT_URI, StatsEntry.CONTENT_URI};
        String[] names = {"players", "tournament", "statistics"};
        for (int t = 0; t < tables.length; t++) {
            assertEquals("vnd.android.cursor.dir/com.example.cricketcareertracker/" + names[t],
                    resolver().getType(tables[t]));
            // Inserting _id 7 must return the table URI with 7 appended, so the provider keeps the
            // given id.
            assertEquals(ContentUris.withAppendedId(tables[t], 7), insert(tables[t], "_id", 7));
            Uri second = insert(tables[t], "_id", 8);
            assertEquals("vnd.android.cursor.item/com.example.cricketcareertracker/" + names[t],
                    resolver().getType(second));

            // An id URI reads, updates and deletes its own row whatever the selection says.
            assertEquals(1, count(second, "_id=?", "7"));
            ContentValues values = new ContentValues();
            values.put("_id", 9);
            // The update moves row 8 to id 9 even though the selection names 7, leaving row 7
            // untouched.
            assertEquals(1, resolver().update(second, values, "_id=?", new String[]{"7"}));
            assertEquals(1, count(tables[t], "_id=?", "9"));
            // No row 8 exists any more, so deleting by its URI removes nothing.
            assertEquals(0, resolver().delete(second, null, null));
            assertEquals(1, resolver().delete(ContentUris.withAppendedId(tables[t], 9), "_id=?", new String[]{"7"}));
            // Only row 7 is left, the one row never addressed by an id URI.
            assertEquals(1, count(tables[t], null));
        }
        assertThrows(IllegalArgumentException.class,
                () -> resolver().insert(ContentUris.withAppendedId(PlayersEntry.CONTENT_URI, 7), new ContentValues()));
        assertThrows(IllegalArgumentException.class, () -> resolver().query(
                Uri.withAppendedPath(StatsContract.BASE_CONTENT_URI, "umpires"), null, null, null, null));
    }
}
