/*
 * Drives activities under Robolectric the way a user would, and reads the content provider back
 * through the application's ContentResolver. open and follow build a screen from an intent and run
 * it to the resumed state. follow takes the intent that an earlier tap started, so a test taps a
 * view or menu item and then follows to the next screen. Each action that can post work ends by
 * running the main looper. Lists filled by a loader are awaited with waitFor, because their cursor
 * arrives from a background thread.
 */
package com.ixdeto.cricketcareertracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Test helpers that drive the screens as a user does and read the provider back. */
final class Screens {
    private Screens() {
    }

    static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    static <T extends Activity> ActivityController<T> open(Class<T> screen, Uri data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).setData(data);
        // setup runs create, start, post-create, resume and visible, so the screen can be tapped
        // right after open returns.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        idle();
        return controller;
    }

    /** Opens the screen that the given one started last, with the intent it started. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, started(from, screen)).setup();
        idle();
        return controller;
    }

    static Uri startedData(Activity from, Class<?> screen) {
        return started(from, screen).getData();
    }

    /** The intent that the given screen started last, which must open the expected screen. */
    private static Intent started(Activity from, Class<?> screen) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // intent can be consumed once; follow or startedData fails if called twice for one tap.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the CursorLoader's background load land, in a bounded loop. */
    static void waitFor(BooleanSupplier condition) {
        // Checks the condition before each 10 ms sleep and runs the main looper after it, for up
        // to 500 rounds, about five seconds. An interrupt fails the test instead of being
        // swallowed.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static void waitForRows(ListView list, int rows) {
        waitFor(() -> list.getAdapter().getCount() == rows);
    }

    static Uri insert(Uri uri, Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        // Reads column and value pairs, so the array must have even length. Each value is stored
        // as its String.valueOf text, so 4 goes in as "4".
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        }
        return resolver().insert(uri, values);
    }

    static int count(Uri uri, String selection, String... args) {
        try (Cursor cursor = resolver().query(uri, null, selection, args, null)) {
            return cursor.getCount();
        }
    }

    /** The URI of the table's only row. */
    static Uri onlyRow(Uri table) {
        try (Cursor cursor = resolver().query(table, new String[]{"_id"}, null, null, null)) {
            // Fails unless the table holds exactly one row, then appends that row's _id to the
            // table URI.
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            return ContentUris.withAppendedId(table, cursor.getLong(0));
        }
    }

    /** One column of the row at uri, as text. */
    static String column(Uri uri, String column) {
        try (Cursor cursor = resolver().query(uri, new String[]{column}, null, null, null)) {
            assertTrue("no row " + uri, cursor.moveToFirst());
            return cursor.getString(0);
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        TextView field = activity.findViewById(id);
        // The touch reaches the field before the text changes, as a user's finger would, so touch
        // listeners see it first.
        touch(field);
        field.setText(text);
    }

    static void touch(View view) {
        // Sends one ACTION_DOWN at the view's origin with zero down and event times, which
        // dispatchTouchEvent hands to any touch listener.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    static void select(Activity activity, int spinnerId, int position) {
        Spinner spinner = activity.findViewById(spinnerId);
        spinner.setSelection(position);
        // Idling lets the selection callback, which the spinner delivers through the main looper,
        // run before select returns.
        idle();
    }

    static void click(Activity activity, int id, int times) {
        for (int i = 0; i < times; i++) {
            touch(activity.findViewById(id));
            activity.findViewById(id).performClick();
        }
    }

    /**
     * Enters pairs of view id and value: text into a text field, a position into a spinner, or a
     * number of taps on a button or check box.
     */
    static void fill(Activity activity, Object... idsAndValues) {
        for (int i = 0; i < idsAndValues.length; i += 2) {
            int id = (Integer) idsAndValues[i];
            Object value = idsAndValues[i + 1];
            // A String is always typed. An Integer is a spinner position when the view is a
            // Spinner and a tap count otherwise, so {R.id.checkbox_out, 1} taps the box once and a
            // count of 0 does nothing.
            if (value instanceof String) {
                type(activity, id, (String) value);
            } else if (activity.findViewById(id) instanceof Spinner) {
                select(activity, id, (Integer) value);
            } else {
                click(activity, id, (Integer) value);
            }
        }
    }

    static void menu(Activity activity, int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        idle();
    }

    static AlertDialog dialog() {
        // The cast fails if the latest dialog is not an AppCompat AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void confirm() {
        AlertDialog dialog = dialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
