/*
 * Creates the schema of the app's single SQLite database at version 1, with a one-row login table
 * and a notification table keyed by message id; DAOManager opens one helper and shares it between
 * LoginServ and NotificationServer.
 */
package com.valdaren.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database: the login (one row) and the received notifications.
 */
class DBHelper extends SQLiteOpenHelper {

    static final String NAME = "pointspay.db";

    DBHelper(Context context) {
        // Passes no cursor factory; onCreate runs only when no database file exists yet.
        super(context, NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE login (id INTEGER PRIMARY KEY, token TEXT, refresh_token TEXT, user_id INTEGER, user TEXT)");
        db.execSQL("CREATE TABLE notification (message_id TEXT PRIMARY KEY, message_type TEXT, message_date TEXT,"
                + " resource TEXT, resource_type TEXT, is_read INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
