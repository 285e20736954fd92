/*
 * Ties the three entity DAOs to schema version 4 and creates sessions over one database. Each
 * session receives the configs registered in the constructor. OpenHelper creates every table on a
 * new database. DevOpenHelper handles a version change by dropping every table and recreating it,
 * so any stored rows are lost on upgrade.
 */
package com.lanredex.club.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {

    /**
     * Raising this number makes Android call onUpgrade on helpers built from OpenHelper; with
     * DevOpenHelper, that erases all three tables.
     */
    public static final int SCHEMA_VERSION = 4;

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // DaoSession looks up each config in daoConfigMap by DAO class, so every DAO it builds
        // must be registered here.
        registerDaoClass(AppGiftBeanDao.class);
        registerDaoClass(RemarkBeanDao.class);
        registerDaoClass(UserIMBeanDao.class);
    }

    public static void createAllTables(Database db, boolean ifNotExists) {
        AppGiftBeanDao.createTable(db, ifNotExists);
        RemarkBeanDao.createTable(db, ifNotExists);
        UserIMBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        AppGiftBeanDao.dropTable(db, ifExists);
        RemarkBeanDao.dropTable(db, ifExists);
        UserIMBeanDao.dropTable(db, ifExists);
    }

    /**
     * Opens the named database through DevOpenHelper, so a schema version change wipes its data
     * before this session sees it.
     */
    public static DaoSession newDevSession(Context context, String name) {
        DevOpenHelper devOpenHelper = new DevOpenHelper(context, name);
        Database db = devOpenHelper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    @Override
    public DaoSession newSession() {
        // The default Session identity scope makes repeated loads of one row inside a session
        // return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is used because onCreate only runs for a new database, where none of the
            // tables exist yet.
            createAllTables(db, false);
        }

    }

    public static class DevOpenHelper extends OpenHelper {

        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so the drop succeeds even when a table is missing from the old
            // database; onCreate then rebuilds all three.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
