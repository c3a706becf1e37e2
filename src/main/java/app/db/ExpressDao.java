/*
 * Stores and reads parcel rows in the "expressmanguesstable" SQLite table that ExpressDbHelper
 * creates, one row per courier entry under an order id. Each method gets a database from the
 * shared helper, runs one insert, delete, update or query, and closes the database before it
 * returns. No connection outlives a call, so the methods can be called in any order. Reads map the
 * five columns by position into a Tag, in the column order of the create statement.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.model.Tag;

import java.util.ArrayList;
import java.util.List;

public class ExpressDao {

    /**
     * There is one helper per DAO, and each method asks it for a database again rather than
     * keeping one open.
     */
    private ExpressDbHelper dbHelper;

    private static final String TABLE_NAME = "expressmanguesstable";

    public ExpressDao(Context context) {
        this.dbHelper = new ExpressDbHelper(context);
    }

    public void saveGuessCategory(String guess_cat) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("guess_cat", guess_cat);
        database.insert(TABLE_NAME, null, values);
        database.close();
    }

    // 新增到数据库
    public void saveExpress(String post_id, String expressName, String expressCode, String expressLogo, String check_date) {
        // Nothing checks for duplicates, so saving the same post_id and expressName twice stores
        // two rows. All five columns are declared not null, so a null argument makes insert fail
        // and return -1 without throwing, and no row is added.
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("post_id", post_id);
        values.put("expressName", expressName);
        values.put("expressCode", expressCode);
        values.put("expressLogo", expressLogo);
        values.put("check_date", check_date);

        database.insert(TABLE_NAME, null, values);
        database.close();
    }

    // 删除所有属于某个订单的快递
    public void deleteByPostId(String postid) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // Removes every row whose post_id matches, whatever its expressName; an unknown id deletes
        // nothing.
        database.delete(TABLE_NAME, "post_id=?", new String[] { postid });
        database.close();
    }

    //删除某个订单的某个快递
    public void deleteByPostIdAndName(String postid, String name) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // Both conditions must match, and every duplicate row with that pair is deleted.
        database.delete(TABLE_NAME, "post_id=? and expressName=?", new String[] { postid, name });
        database.close();
    }

    //删除数据库所有的快递
    public void deleteAll() {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.delete(TABLE_NAME, null, null);
        database.close();
    }

    // 获得某个订单的快递（有多条时取最后一条）
    public Tag findByPostId(String postid) {
        Tag tag = null;
        // Reads also go through getWritableDatabase. With no match the loop body never runs and
        // null is returned.
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor cursor = database.rawQuery(
                "select * from expressmanguesstable where post_id=?",
                new String[] { postid });
        // Each pass overwrites tag, so the result is the row the cursor yields last. The query has
        // no order by, so row order is whatever SQLite returns.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            // Indices 0 to 4 are post_id, expressName, expressCode, expressLogo and check_date, in
            // the order of the create statement in ExpressDbHelper; reordering those columns would
            // shuffle the Tag fields.
            tag = new Tag(cursor.getString(0),cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4));
        }
        cursor.close();
        database.close();
        return tag;
    }

    //查询某个订单的某个快递
    public Tag findByPostIdAndName(String postid, String name) {
        Tag tag = null;
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor cursor = database.rawQuery(
                "select * from expressmanguesstable where post_id=? and expressName=?",
                new String[] { postid, name });
        // The same last-row rule applies when saveExpress stored the same pair twice.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            tag = new Tag(cursor.getString(0),cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4));
        }
        cursor.close();
        database.close();
        return tag;
    }

    //更新快递
    public void updateExpress(String postid, String name,String expressCode, String expressLogo, String check_date) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("expressCode", expressCode);
        values.put("expressLogo", expressLogo);
        values.put("check_date", check_date);
        // post_id and expressName select the rows and are not themselves changed. Every matching
        // row gets the three new values; a missing pair changes nothing and adds no row.
        database.update(TABLE_NAME, values, "post_id=? and expressName=?", new String[] { postid, name });
        database.close();
    }

    //查询所有快递，没有记录时返回null
    public List<Tag> findAll() {
        Tag tag = null;
        List<Tag> tags = null;
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        tags = new ArrayList<Tag>();

        Cursor cursor = database.rawQuery("select * from expressmanguesstable", null);

        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            tag = new Tag(cursor.getString(0),cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4));
            tags.add(tag);
        }
        cursor.close();
        database.close();
        // tag is set only inside the loop, so it stays null exactly when the cursor had no rows;
        // callers must check for null rather than for an empty list.
        return tag != null ? tags : null;
    }

}
