/*
 * Checks the bundled database and the four loaders directly, without an activity. Each test starts
 * from a fresh copy, marks favourites with markFavourite the same way a tap in MainActivity does,
 * and reads results through TestSupport.load. The expected numbers come from the bundled data: 12
 * signs with ids 1 to 12, and 48 facts, four per sign in id order. So facts 1 to 4 belong to Aries
 * and 45 to 48 to Pisces.
 */
package com.cyviza.ZodiacSignsFunFacts;

import static com.cyviza.ZodiacSignsFunFacts.TestSupport.load;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.cyviza.ZodiacSignsFunFacts.database.ExternalDbOpenHelper;
import com.cyviza.ZodiacSignsFunFacts.loader.FavoriteCategoryLoader;
import com.cyviza.ZodiacSignsFunFacts.loader.FavoriteDetailLoader;
import com.cyviza.ZodiacSignsFunFacts.loader.ListCategoryLoader;
import com.cyviza.ZodiacSignsFunFacts.loader.NameDetailLoader;
import com.cyviza.ZodiacSignsFunFacts.model.NameItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZodiacDataTest {

    private Context mContext;

    @Before
    public void setUp() throws Exception {
        TestSupport.dropDbHelper();
        mContext = RuntimeEnvironment.getApplication();
    }

    /**
     * Always sets the flag to 1 and names the facts table and its columns literally, unlike the
     * toggle in MainActivity.
     */
    private void markFavourite(int factId) {
        ExternalDbOpenHelper.getInstance(mContext).getDb()
                .execSQL("UPDATE facts SET fav = ? WHERE _id = ?", new Object[]{1, factId});
    }

    @Test
    public void firstOpenCopiesTheAssetAndALaterOpenKeepsTheCopy() throws Exception {
        File file = mContext.getDatabasePath(ExternalDbOpenHelper.DB_NAME);
        // Each test gets a new data directory, so no copy exists before the first getDb.
        assertFalse(file.exists());
        SQLiteDatabase db = ExternalDbOpenHelper.getInstance(mContext).getDb();
        assertTrue(file.exists());
        // 48 facts is 12 signs times four facts each.
        assertEquals(48, DatabaseUtils.queryNumEntries(db, "facts"));
        markFavourite(7);

        // Closes and forgets the helper, then opens again. The second open must reuse the copied
        // file rather than copy the asset again, or fact 7 would lose its flag.
        TestSupport.dropDbHelper();
        db = ExternalDbOpenHelper.getInstance(mContext).getDb();
        assertEquals(1, DatabaseUtils.longForQuery(db, "SELECT fav FROM facts WHERE _id = ?",
                new String[]{"7"}));
    }

    @Test
    public void listCategoryLoaderGivesTheTwelveSignsInOrder() throws Exception {
        List<NameItem> signs = load(new ListCategoryLoader(mContext));
        assertEquals(12, signs.size());
        for (int i = 0; i < 12; i++) {
            // The signs come back in id order, 1 for Aries up to 12 for Pisces.
            assertEquals(i + 1, signs.get(i).getId());
        }
        assertEquals("Aries", signs.get(0).getTitle());
        assertEquals("aries", signs.get(0).getThumb());
        assertEquals("Pisces", signs.get(11).getTitle());
        assertEquals("pisces", signs.get(11).getThumb());
    }

    @Test
    public void nameDetailLoaderGivesEveryFactOfTheSignWithItsFlag() throws Exception {
        // Fact 6 is the second fact of sign 2, so exactly one of the four Taurus facts must carry
        // the flag.
        markFavourite(6);
        List<NameItem> facts = load(new NameDetailLoader(mContext, 2));
        assertEquals(4, facts.size());
        for (NameItem fact : facts) {
            assertEquals(fact.getId() == 6, fact.isFav());
        }
        NameItem dates = facts.get(0);
        assertEquals("Taurus season", dates.getTitle());
        assertTrue(dates.getEnglish().contains("April 20 to May 20"));
        assertEquals("Dates", dates.getReference());

        // No sign has id 13; this loader then gives an empty list, not null.
        assertTrue(load(new NameDetailLoader(mContext, 13)).isEmpty());
    }

    @Test
    public void favoriteCategoryLoaderListsEachSignWithAFavouriteOnce() throws Exception {
        // With no favourite, this loader gives null rather than an empty list, which is why
        // MainActivity replaces null with an empty list.
        assertNull(load(new FavoriteCategoryLoader(mContext)));

        // Marks fact 46 of sign 12 first, then facts 1 and 2 of sign 1. The result lists sign 1
        // once and before sign 12, so the order follows sign id, not marking order.
        markFavourite(46);
        markFavourite(1);
        markFavourite(2);
        List<NameItem> signs = load(new FavoriteCategoryLoader(mContext));
        assertEquals(2, signs.size());
        assertEquals(1, signs.get(0).getId());
        assertEquals("Aries", signs.get(0).getTitle());
        assertEquals("aries", signs.get(0).getThumb());
        assertEquals(12, signs.get(1).getId());
    }

    @Test
    public void favoriteDetailLoaderGivesOnlyTheSignsFavourites() throws Exception {
        // Fact 3 belongs to sign 1 and fact 5 to sign 2, so loading sign 1 returns only fact 3.
        markFavourite(3);
        markFavourite(5);
        List<NameItem> facts = load(new FavoriteDetailLoader(mContext, 1));
        assertEquals(1, facts.size());
        assertEquals(3, facts.get(0).getId());
        assertTrue(facts.get(0).isFav());
        assertEquals("Ruling planet", facts.get(0).getReference());
    }
}
