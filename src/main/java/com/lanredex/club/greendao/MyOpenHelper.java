/*
 * Opens the database through DaoMaster's helper. On an upgrade it ignores both version numbers and
 * only runs DaoMaster.createAllTables with its flag true, so each table creation is skipped when
 * that table already exists.
 */
package com.lanredex.club.greendao;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app database; an upgrade adds the tables a newer schema has and keeps the rows
 * already stored.
 */
public class MyOpenHelper extends DaoMaster.OpenHelper {

    public MyOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}
