/*
 * Loads every zodiac sign ordered by _id and maps id, en_title and thumb into NameItem objects for
 * a background loader. Unlike the detail loaders, it returns null rather than an empty list when
 * the table has no rows. The cursor is closed in finally whatever happens.
 */
package com.cyviza.ZodiacSignsFunFacts.loader;

import android.content.Context;
import android.database.Cursor;

import com.cyviza.ZodiacSignsFunFacts.database.NameDatabaseDetail;
import com.cyviza.ZodiacSignsFunFacts.model.NameItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListCategoryLoader extends AbstractQueryLoader<List<NameItem>> {
    public String groupTitleLanguage;
    public Locale deviceLocale;

    public ListCategoryLoader(Context context) {
        super(context);
    }

    @Override
    public List<NameItem> loadInBackground() {
        Cursor cursor = null;
        try {
            // With a null selection every zodiac row is returned, and the last argument sorts them
            // by _id in ascending order.
            cursor = mDbHelper.getDb().query(
                    NameDatabaseDetail.NameListTable.TABLE_NAME,
                    new String[]{
                            NameDatabaseDetail.NameListTable.CATEGORY_ID,
                            NameDatabaseDetail.NameListTable.ENGLISH_TITLE,
                            NameDatabaseDetail.NameListTable.THUMB},
                    null,
                    null,
                    null,
                    null,
                    NameDatabaseDetail.NameListTable.CATEGORY_ID
            );
            // Stays null when the cursor is empty, so an empty table reaches the caller as null.
            List<NameItem> temp = null;
            if (cursor != null && cursor.moveToFirst()) {
                temp = new ArrayList<>();
                int id;
                String title, thumb;
                do {
                    // Column indexes follow the projection order: 0 is _id, 1 is en_title and 2 is
                    // thumb.
                    id = cursor.getInt(0);
                    title = cursor.getString(1);
                    thumb = cursor.getString(2);
                    temp.add(new NameItem(id, title, thumb));
                } while (cursor.moveToNext());
            }
            return temp;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
