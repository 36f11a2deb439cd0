/*
 * Loads the favorite facts of the one zodiac group chosen at construction, as NameItem objects.
 * The selection puts mGroup straight into the SQL text and adds fav = 1, so only favorites of that
 * group come back. Each row is mapped in column order, and the cursor is closed in finally even
 * when the mapping throws. The result is an empty list, not null, when nothing matches.
 */
package com.cyviza.ZodiacSignsFunFacts.loader;

import android.content.Context;
import android.database.Cursor;

import com.cyviza.ZodiacSignsFunFacts.database.NameDatabaseDetail;
import com.cyviza.ZodiacSignsFunFacts.model.NameItem;

import java.util.ArrayList;
import java.util.List;

public class FavoriteDetailLoader extends AbstractQueryLoader<List<NameItem>> {

    /**
     * Fixed for the life of the loader; to load another group, create a new loader.
     */
    private int mGroup;

    public FavoriteDetailLoader(Context context, int group) {
        super(context);
        this.mGroup = group;
    }

    @Override
    public List<NameItem> loadInBackground() {
        Cursor cursor = null;
        try {
            cursor = mDbHelper.getDb().query(
                    NameDatabaseDetail.NameDetailTable.TABLE_NAME,
                    new String[]{
                            NameDatabaseDetail.NameDetailTable.NAME_ID,
                            NameDatabaseDetail.NameDetailTable.FAV,
                            NameDatabaseDetail.NameDetailTable.TITLE,
                            NameDatabaseDetail.NameDetailTable.ENGLISH_TRANSLATION,
                            NameDatabaseDetail.NameDetailTable.ENGLISH_REFERENCE},
                    NameDatabaseDetail.NameDetailTable.GROUP_ID + "=" + mGroup  + " AND " + NameDatabaseDetail.NameDetailTable.FAV + "= 1",
                    null,
                    null,
                    null,
                    null
            );
            List<NameItem> temp = new ArrayList<>();
            if (cursor != null && cursor.moveToFirst()) {
                int id;
                boolean fav;
                String title, english, ref;
                do {
                    // _id is read as text and parsed, so a value that is not numeric would throw
                    // NumberFormatException.
                    id = Integer.parseInt(cursor.getString(0));
                    // Given the fav = 1 filter, this is true for every row loaded here.
                    fav = cursor.getInt(1) == 1;
                    title = cursor.getString(2);
                    english = cursor.getString(3);
                    ref = cursor.getString(4);
                    // The sixth argument is always an empty string in this loader.
                    temp.add(new NameItem(id, fav, title, english, ref,""));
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
