/*
 * Loads, in the background, the zodiac signs that have at least one favorite fact, ordered by _id,
 * as NameItem objects holding id, title and thumb. A subquery collects category_id from facts
 * whose fav equals the bound "1", and the outer query selects the zodiac rows with those ids. When
 * nothing matches it returns null, whereas FavoriteDetailLoader returns an empty list.
 */
package com.cyviza.ZodiacSignsFunFacts.loader;

import android.content.Context;
import android.database.Cursor;

import com.cyviza.ZodiacSignsFunFacts.database.NameDatabaseDetail;
import com.cyviza.ZodiacSignsFunFacts.model.NameItem;

import java.util.ArrayList;
import java.util.List;

public class FavoriteCategoryLoader extends AbstractQueryLoader<List<NameItem>> {

    public FavoriteCategoryLoader(Context context) {
        super(context);
    }

    @Override
    public List<NameItem> loadInBackground() {
        Cursor cursor = null;
        try {
            // IN makes each sign appear once however many favorites it has. For example, favorite
            // facts with category_id 3, 3 and 7 give zodiac rows 3 and 7.
            final String query = "SELECT "
                    + NameDatabaseDetail.NameListTable.CATEGORY_ID + ", "
                    + NameDatabaseDetail.NameListTable.ENGLISH_TITLE + ", "
                    + NameDatabaseDetail.NameListTable.THUMB
                    + " FROM " + NameDatabaseDetail.NameListTable.TABLE_NAME
                    + " WHERE " + NameDatabaseDetail.NameListTable.CATEGORY_ID + " IN (" +
                    "SELECT " + NameDatabaseDetail.NameDetailTable.GROUP_ID
                    + " FROM " + NameDatabaseDetail.NameDetailTable.TABLE_NAME
                    + " WHERE " + NameDatabaseDetail.NameDetailTable.FAV + "=?) "
                    + "ORDER BY " + NameDatabaseDetail.NameListTable.CATEGORY_ID;

            cursor = mDbHelper.getDb().rawQuery(
                    query,
                    new String[]{"1"}
            );
            // moveToFirst is false for an empty result, so control skips to the final return after
            // the finally block has closed the cursor.
            if (cursor != null && cursor.moveToFirst()) {
                List<NameItem> temp = new ArrayList<>();
                int id;
                String title, thumb;
                do {
                    id = cursor.getInt(0);
                    // Indexes follow the SELECT order: 1 is en_title, 2 is thumb.
                    title = cursor.getString(1);
                    thumb = cursor.getString(2);
                    temp.add(new NameItem(id, title, thumb));
                } while (cursor.moveToNext());
                return temp;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // A null result means no sign has a favorite fact, so callers must check for null rather
        // than for an empty list.
        return null;
    }
}
