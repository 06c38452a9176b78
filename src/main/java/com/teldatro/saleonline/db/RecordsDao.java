/*
 * Keeps every user's search keywords in one SQLite table, each row tagged with the user name given
 * at construction, and reads them back newest first by the autoincrement id. addRecords and
 * deleteUsernameAllRecords each finish by calling the optional NotifyDataChanged listener so a
 * shown list can reload. closeDatabase closes the helper once the owner is done.
 */
package com.teldatro.saleonline.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史: the keywords a user searched, kept in SQLite per user name, newest first.
 */
public class RecordsDao {

    private static final String TABLE = "records";

    private final RecordSQLiteOpenHelper mHelper;
    private final String mUsername;
    private NotifyDataChanged mNotifyDataChanged;

    public RecordsDao(Context context, String username) {
        mHelper = new RecordSQLiteOpenHelper(context);
        mUsername = username;
    }

    /**
     * Stores a keyword as the newest; a keyword stored before moves up instead of repeating.
     */
    public void addRecords(String record) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // Deleting the old row first gives the keyword a new, higher id, so it sorts first.
        // Example: with a(1) and b(2) stored, adding a again removes id 1 and inserts id 3, so the
        // reading order becomes a, b.
        db.delete(TABLE, "username = ? AND keyword = ?", new String[]{mUsername, record});
        ContentValues values = new ContentValues();
        values.put("username", mUsername);
        values.put("keyword", record);
        db.insert(TABLE, null, values);
        notifyDataChanged();
    }

    /**
     * The newest length keywords, newest first.
     */
    public List<String> getRecordsByNumber(int length) {
        List<String> records = new ArrayList<>();
        Cursor cursor = mHelper.getReadableDatabase().query(TABLE, new String[]{"keyword"}, "username = ?",
                new String[]{mUsername}, null, null, "id DESC", String.valueOf(length));
        try {
            while (cursor.moveToNext()) {
                records.add(cursor.getString(0));
            }
        } finally {
            // The finally block closes the cursor even when reading a row throws.
            cursor.close();
        }
        return records;
    }

    public void deleteUsernameAllRecords() {
        mHelper.getWritableDatabase().delete(TABLE, "username = ?", new String[]{mUsername});
        notifyDataChanged();
    }

    public void closeDatabase() {
        mHelper.close();
    }

    public void setNotifyDataChanged(NotifyDataChanged notifyDataChanged) {
        mNotifyDataChanged = notifyDataChanged;
    }

    public void removeNotifyDataChanged() {
        mNotifyDataChanged = null;
    }

    /**
     * The listener is optional; with none set, writes happen silently.
     */
    private void notifyDataChanged() {
        if (mNotifyDataChanged != null) {
            mNotifyDataChanged.notifyDataChanged();
        }
    }

    public interface NotifyDataChanged {
        void notifyDataChanged();
    }

    private static class RecordSQLiteOpenHelper extends SQLiteOpenHelper {

        RecordSQLiteOpenHelper(Context context) {
            super(context, "search_records.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The table has no unique key. A keyword does not repeat for one user only because
            // addRecords deletes before it inserts.
            db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, keyword TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
