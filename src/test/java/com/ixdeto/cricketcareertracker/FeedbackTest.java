/*
 * Checks that the feedback menu item of four screens starts a mailto SENDTO intent only once the
 * package manager can resolve one. A player and one of their tournaments give each screen a row to
 * open on. The same screen instances are tapped twice: first with no mail handler installed, then
 * after an activity with a matching intent filter is registered in Robolectric's shadow package
 * manager.
 */
package com.ixdeto.cricketcareertracker;

import static com.ixdeto.cricketcareertracker.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.ixdeto.cricketcareertracker.data.StatsContract.PlayersEntry;
import com.ixdeto.cricketcareertracker.data.StatsContract.TournamentEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Test
    public void eachScreensFeedbackItemMailsOnlyWhenAnEmailAppIsThere() {
        Uri player = insert(PlayersEntry.CONTENT_URI, "name", "Asha");
        Uri tournament = insert(TournamentEntry.CONTENT_URI, "player_id", ContentUris.parseId(player));
        Activity[] screens = {open(TournamentsActivity.class, player).get(),
                open(StatisticsActivity.class, tournament).get(),
                open(StatsAllTimeActivity.class, player).get(),
                open(HistoryActivity.class, tournament).get()};

        for (Activity screen : screens) {
            menu(screen, R.id.action_feedback);
            // getNextStartedActivity removes the intent it returns, so null here means this tap
            // started nothing at all.
            assertNull(shadowOf(screen).getNextStartedActivity());
        }

        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        packages.addActivityIfNotPresent(mail);
        // The filter needs the DEFAULT category as well as the action and the mailto scheme,
        // because implicit startActivity resolution matches only filters in that category.
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        packages.addIntentFilterForActivity(mail, mailto);

        for (Activity screen : screens) {
            menu(screen, R.id.action_feedback);
            Intent sent = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_SENDTO, sent.getAction());
            assertEquals(Uri.parse("mailto:"), sent.getData());
        }
    }
}
