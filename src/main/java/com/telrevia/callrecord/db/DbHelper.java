/*
 * Opens callRecord.db at schema version 1 and, only when the file is first created, runs
 * SqlScripts.createTableSql to build the record table.
 */
package com.telrevia.callrecord.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context) {
        super(context, "callRecord.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String path = SqlScripts.createTableSql;
        Log.e("SQL path", path);
        db.execSQL(path);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
