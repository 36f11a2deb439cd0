/*
 * Holds the table and column names that the loaders use to build their queries. Rows in facts
 * point to a row in zodiac because their category_id matches zodiac._id. DB_NAME and DB_VERSION
 * repeat the values that ExternalDbOpenHelper uses.
 */
package com.cyviza.ZodiacSignsFunFacts.database;

import android.provider.BaseColumns;

public class NameDatabaseDetail {

    public static final String DB_NAME = "zodiac_facts.sqlite3";

    public static final int DB_VERSION = 1;

    public static final class NameDetailTable implements BaseColumns {

        public static final String TABLE_NAME = "facts";

        public static final String NAME_ID = "_id";

        /**
         * Stored as an integer; the loaders treat exactly 1 as a favorite and any other value as
         * not one.
         */
        public static final String FAV = "fav";

        public static final String TITLE = "title";

        public static final String ENGLISH_TRANSLATION = "en_translation";

        public static final String ENGLISH_REFERENCE = "en_reference";

        public static final String GROUP_ID = "category_id";
    }

    public static final class NameListTable implements BaseColumns {

        public static final String TABLE_NAME = "zodiac";

        public static final String CATEGORY_ID = "_id";

        public static final String ENGLISH_TITLE = "en_title";

        public static final String THUMB = "thumb";
    }
}
