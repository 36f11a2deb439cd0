/*
 * Shows the zodiac signs, or one sign's facts, as a list of plain text rows. onCreate reads the
 * group and favourites extras from the intent and starts loader 0. onCreateLoader picks one of
 * four loaders from those two values, and onLoadFinished turns the result into strings in a new
 * adapter. A tap uses the list position to index mItems, so rows and mItems must keep the same
 * order. A tap on a sign opens a new instance; a tap on a fact writes its fav flag to the database
 * and restarts the loader.
 */
package com.cyviza.ZodiacSignsFunFacts;

import android.app.ListActivity;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyviza.ZodiacSignsFunFacts.database.ExternalDbOpenHelper;
import com.cyviza.ZodiacSignsFunFacts.database.NameDatabaseDetail;
import com.cyviza.ZodiacSignsFunFacts.loader.FavoriteCategoryLoader;
import com.cyviza.ZodiacSignsFunFacts.loader.FavoriteDetailLoader;
import com.cyviza.ZodiacSignsFunFacts.loader.ListCategoryLoader;
import com.cyviza.ZodiacSignsFunFacts.loader.NameDetailLoader;
import com.cyviza.ZodiacSignsFunFacts.model.NameItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one list: the signs, or the facts of the sign in EXTRA_GROUP; with EXTRA_FAVOURITES only
 * those with favourite facts. Tapping a sign opens its facts in a new instance, so Back returns
 * to the list before; tapping a fact marks or unmarks it as a favourite.
 */
public class MainActivity extends ListActivity
        implements LoaderManager.LoaderCallbacks<List<NameItem>> {

    /**
     * Holds a sign's id; absent or 0 selects the list of signs instead of one sign's facts.
     */
    public static final String EXTRA_GROUP = "group";
    public static final String EXTRA_FAVOURITES = "favourites";

    /**
     * 0 means the sign list; any other value is handed to the detail loaders as the sign id.
     */
    private int mGroup;
    private boolean mFavourites;
    /**
     * Holds the last delivered items in row order, so that onListItemClick can map a position
     * straight to its item.
     */
    private List<NameItem> mItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGroup = getIntent().getIntExtra(EXTRA_GROUP, 0);
        mFavourites = getIntent().getBooleanExtra(EXTRA_FAVOURITES, false);
        // Only one loader is used, always with id 0, so restartLoader below reruns the same query
        // slot.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<List<NameItem>> onCreateLoader(int id, Bundle args) {
        // Group 0 with favourites gives FavoriteCategoryLoader and without gives
        // ListCategoryLoader; any other group with favourites gives FavoriteDetailLoader and
        // without gives NameDetailLoader.
        if (mGroup == 0) {
            return mFavourites ? new FavoriteCategoryLoader(this) : new ListCategoryLoader(this);
        }
        return mFavourites ? new FavoriteDetailLoader(this, mGroup)
                : new NameDetailLoader(this, mGroup);
    }

    @Override
    public void onLoadFinished(Loader<List<NameItem>> loader, List<NameItem> data) {
        // FavoriteCategoryLoader gives null when no fact is a favourite.
        mItems = data == null ? new ArrayList<>() : data;
        List<String> rows = new ArrayList<>();
        for (NameItem item : mItems) {
            if (mGroup == 0) {
                rows.add(item.getTitle());
            } else {
                // fact_row joins title, English text and reference, for example "Ruled by
                // Mars\nThe ruling planet of Aries is Mars.\nRuling planet".
                String row = getString(R.string.fact_row, item.getTitle(), item.getEnglish(),
                        item.getReference());
                // The favourite mark goes on its own extra line after the fact text.
                rows.add(item.isFav() ? row + "\n" + getString(R.string.favourite_mark) : row);
            }
        }
        // Each load builds a new adapter instead of updating the old one, which is how the
        // activity test detects that a reload has finished.
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onLoaderReset(Loader<List<NameItem>> loader) {
        // Drops the adapter because the rows came from data the loader no longer holds.
        setListAdapter(null);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        NameItem item = mItems.get(position);
        if (mGroup == 0) {
            // Carries the favourites flag forward, so a sign picked from the favourite signs opens
            // only that sign's favourite facts.
            startActivity(new Intent(this, MainActivity.class)
                    .putExtra(EXTRA_GROUP, item.getId())
                    .putExtra(EXTRA_FAVOURITES, mFavourites));
            return;
        }
        // Flips the flag that was loaded with the item: a favourite is set to 0 and any other fact
        // to 1, matched by the fact's id. The write runs on the main thread through the shared
        // helper.
        ExternalDbOpenHelper.getInstance(this).getDb().execSQL(
                "UPDATE " + NameDatabaseDetail.NameDetailTable.TABLE_NAME
                        + " SET " + NameDatabaseDetail.NameDetailTable.FAV + " = ?"
                        + " WHERE " + NameDatabaseDetail.NameDetailTable.NAME_ID + " = ?",
                new Object[]{item.isFav() ? 0 : 1, item.getId()});
        // Reruns the query so that the row's mark and mItems show the new flag; in the favourites
        // view, an unmarked fact drops out of the list.
        getLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.favourites) {
            // Sets no group, so the new instance opens with group 0, the list of signs that have
            // favourite facts.
            startActivity(new Intent(this, MainActivity.class).putExtra(EXTRA_FAVOURITES, true));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
