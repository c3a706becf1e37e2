/*
 * Opens the "expressmandb" SQLite file at schema version 1 and creates the single table that
 * ExpressDao reads and writes, with five varchar columns that are all not null.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ExpressDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "expressmandb";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "expressmanguesstable";

    public ExpressDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order here fixes the cursor indices 0 to 4 that ExpressDao uses with select
        // *.
        db.execSQL("create table "+TABLE_NAME+" (post_id varchar not null,expressName varchar not null,expressCode varchar not null,expressLogo varchar not null,check_date varchar not null)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising DATABASE_VERSION runs this, which drops every stored row because the table is
        // recreated empty.
        db.execSQL("drop table if exists "+TABLE_NAME);
        onCreate(db);
    }

}
