/*
 * Stores quiz scores as rows of the Records table through a writable SQLite handle that the
 * constructor opens once via DatabaseCreator.
 */
package com.bravarex.quizflags;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseAdapter {
    private SQLiteDatabase database;

    public DatabaseAdapter(Context context) {
        DatabaseCreator helper = new DatabaseCreator(context);
        database = helper.getWritableDatabase();
    }

    public void saveScore(int score) {
        ContentValues cv = new ContentValues();
        cv.put("score", score);
        database.insert("Records",null,cv);
    }

    public int getScore() {
        String[] from = { "_id", "score" };
        Cursor cursor = database.query("Records", from, null, null,
                null, null, null);

        try {
            // Returns the score column of the last row the cursor yields, or 0 when the table is
            // empty; the finally closes the cursor on both paths.
            if (cursor.moveToLast())
                return cursor.getInt(1);
            else
                return 0;
        } finally {
            cursor.close();
        }
    }
}
