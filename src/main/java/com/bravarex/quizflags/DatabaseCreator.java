/*
 * Opens the DBQUIZ SQLite database at schema version 1 and, on first creation, builds the Records
 * table with an autoincrement _id and an integer score; onUpgrade leaves the schema unchanged.
 */
package com.bravarex.quizflags;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseCreator extends SQLiteOpenHelper {



    public DatabaseCreator(Context context) {
        //name of DB
        super(context, "DBQUIZ", null, 1);

    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // CREATE TABLE
        sqLiteDatabase.execSQL("CREATE TABLE Records (_id INTEGER PRIMARY KEY AUTOINCREMENT, score INTEGER);");

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
