/*
 * Copies a prebuilt SQLite file from the app's assets into the app's databases directory the first
 * time it is needed, then keeps one read-write connection open for the loaders. getInstance
 * creates a single shared helper. Its private constructor sets DB_PATH and calls openDataBase. On
 * its first call, openDataBase runs createDataBase, which uses checkDataBase and then copyDataBase
 * if the file is absent, before opening the file directly with SQLiteDatabase.openDatabase. getDb
 * hands out that connection. onCreate and onUpgrade do nothing, so the schema comes only from the
 * copied asset.
 */
package com.cyviza.ZodiacSignsFunFacts.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ExternalDbOpenHelper extends SQLiteOpenHelper {

    /**
     * Static and shared by every instance, and assigned only in the private constructor, so it
     * stays null until getInstance has run once.
     */
    public static String DB_PATH;
    public static final String DB_NAME = "zodiac_facts.sqlite3";
    public static final int DB_VERSION = 1;
    /**
     * Created on the first getInstance call and returned unchanged on every later call.
     */
    private static ExternalDbOpenHelper sInstance;
    public Context context;
    String myPath;
    /**
     * Stays null until openDataBase succeeds. Once it is set, later openDataBase calls return it
     * without checking, copying or reopening the file.
     */
    public SQLiteDatabase database;
    public SQLiteDatabase checkDB;
    String outFileName;

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Passing the application context keeps the shared helper from holding on to an Activity that
     * has gone.
     */
    public static ExternalDbOpenHelper getInstance(Context appContext) {
        if (sInstance == null) {
            sInstance = new ExternalDbOpenHelper(appContext.getApplicationContext(), DB_NAME);
        }
        return sInstance;
    }

    public SQLiteDatabase getDb() {
        return database;
    }

    private ExternalDbOpenHelper(Context appContext, String databaseName) {
        super(appContext, databaseName, null, DB_VERSION);
        context = appContext;

        // From API 28 DB_PATH holds the full file path, before that only the directory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DB_PATH = appContext.getDatabasePath(DB_NAME).getPath();
        } else {
            DB_PATH = String.format("//data//data//%s//databases//", appContext.getPackageName());
        }

        // Because the copy and open happen here, getDb already returns a live connection once
        // getInstance returns. checkDB and database are then the same object, so the next line
        // affects the shared connection.
        checkDB = openDataBase();
        checkDB.disableWriteAheadLogging();
    }

    /**
     * Unlike the private constructor, this sets neither context nor DB_PATH and opens nothing; it
     * only logs the current static DB_PATH.
     */
    public ExternalDbOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        Log.i("DB-Path", DB_PATH);
    }

    public void createDataBase() {
        boolean dbExist = checkDataBase();
        if (!dbExist) {
            // Lets SQLiteOpenHelper create an empty file and its directory, then closes it so that
            // copyDataBase can overwrite that file.
            this.getReadableDatabase();
            close();
            try {
                copyDataBase();
            } catch (IOException e) {
                Log.e(this.getClass().toString(), "Copying error");
                // Throwing an Error stops startup outright rather than leaving the app to run
                // against an empty database.
                throw new Error("Error copying database!");
            }
        } else {
            Log.i(this.getClass().toString(), "Database already exists");
        }

    }
    private boolean checkDataBase() {
        // Only the file's existence is checked, not its contents, so a partly copied file counts
        // as present and is not copied again.
        File database = new File(context.getDatabasePath(DB_NAME).getPath());
        Log.d("DBPATH", "DB Path is " + database.getPath());
        if (database.exists()) {
            return true;
        } else {
            // Make sure the databases directory exists before copying
            File dbDirectory = database.getParentFile();
            if (!dbDirectory.exists()) {
                dbDirectory.mkdirs();
            }
            return false;
        }
    }
    private void copyDataBase() throws IOException {
        //Open your local db as the input stream
        InputStream myInput = context.getAssets().open(DB_NAME);
        // Path to the just created empty db
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            outFileName = DB_PATH;
        } else {
            outFileName = DB_PATH + DB_NAME;
        }
        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);
        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream. For example, a 2500-byte asset is written as 1024,
        // 1024 and then 452 bytes.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        //Close the streams
        myOutput.close();
        myInput.close();
    }

    public SQLiteDatabase openDataBase() throws SQLException {
        //Open the database
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            myPath = DB_PATH;
        } else {
            myPath = DB_PATH + DB_NAME;
        }
        // Only the first call copies and opens; if the open throws, database stays null and the
        // next call tries again.
        if (database == null) {
            createDataBase();
            database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
        }
        return database;
    }

    @Override
    public synchronized void close() {
        // Closes the directly opened connection as well as any connection held by SQLiteOpenHelper
        // itself.
        if (database != null)
            database.close();
        super.close();
    }
}
