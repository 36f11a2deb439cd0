/*
 * Drives the real activity under Robolectric against the bundled database. The single test
 * launches from the launcher intent and checks the twelve signs and the empty favourites list. It
 * then opens Aries' facts, taps one to mark it, and follows the favourites menu down to that one
 * fact. Loaders run on real background threads, so every step that loads waits on the adapter
 * through TestSupport.idleUntil.
 */
package com.cyviza.ZodiacSignsFunFacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        // Resets the helper so the test opens a fresh database copy with no favourites set.
        TestSupport.dropDbHelper();
    }

    /** Starts the activity with the intent and waits until its list has loaded. */
    private static MainActivity open(Intent intent) throws InterruptedException {
        // setup() creates and resumes the activity, which starts its loader; the adapter stays
        // null until onLoadFinished, so a non-null adapter marks a finished load.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> activity.getListAdapter() != null);
        return activity;
    }

    private static String row(MainActivity activity, int position) {
        return (String) activity.getListAdapter().getItem(position);
    }

    private static void click(MainActivity activity, int position) {
        ListView list = activity.getListView();
        // Passes a null view; onListItemClick only uses the position, so the click still reaches
        // the activity's tap handling.
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
    }

    /** Taps the row and opens the list that the tap started. */
    private static MainActivity tap(MainActivity activity, int position) throws InterruptedException {
        click(activity, position);
        // Robolectric only records the started intent, so the next list is built from that intent
        // by hand.
        return open(shadowOf(activity).getNextStartedActivity());
    }

    private static MainActivity openFavourites(MainActivity activity) throws InterruptedException {
        // clickMenuItem reports onOptionsItemSelected's result, which is true only for the
        // favourites item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.favourites));
        return open(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void browseSignsAndFactsAndMarkAFavourite() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity signs = open(launch);
        assertEquals(12, signs.getListAdapter().getCount());
        assertEquals("Aries", row(signs, 0));
        assertEquals("Pisces", row(signs, 11));
        // No fact is marked yet, so the loader gives null and the activity shows an empty list.
        assertEquals(0, openFavourites(signs).getListAdapter().getCount());

        MainActivity facts = tap(signs, 0);
        assertEquals(4, facts.getListAdapter().getCount());
        assertEquals("Ruled by Mars\nThe ruling planet of Aries is Mars.\nRuling planet",
                row(facts, 2));

        ListAdapter before = facts.getListAdapter();
        click(facts, 2);
        // The tap restarts the loader, which installs a new adapter; waiting for a different
        // adapter instance waits for the reload.
        TestSupport.idleUntil(() -> facts.getListAdapter() != before);
        assertEquals("Ruled by Mars\nThe ruling planet of Aries is Mars.\nRuling planet\n"
                + "★ Favourite", row(facts, 2));

        // The menu intent has no group, so this opens the favourite signs list even though it
        // starts from a facts list.
        MainActivity favouriteSigns = openFavourites(facts);
        assertEquals(1, favouriteSigns.getListAdapter().getCount());
        assertEquals("Aries", row(favouriteSigns, 0));
        MainActivity favouriteFacts = tap(favouriteSigns, 0);
        assertEquals(1, favouriteFacts.getListAdapter().getCount());
        assertTrue(row(favouriteFacts, 0).startsWith("Ruled by Mars\n"));
    }
}
