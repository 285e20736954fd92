/*
 * Maps UserIMBean to and from its five-column table for greenDAO. Writing goes through values(),
 * whose array order is the column order, so bind position i+1 gets field i. Reading goes through
 * the three-argument readEntity, which the two-argument one calls on an empty entity. Properties,
 * createTable, values() and the cursor offsets all share one order: customerId, photo, nickName,
 * sex, age.
 */
package com.lanredex.club.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the USER_IMBEAN table, keyed by the String customerId column (index 0).
 */
public class UserIMBeanDao extends AbstractDao<UserIMBean, String> {

    public static final String TABLENAME = "USER_IMBEAN";

    public static class Properties {
        public final static Property CustomerId = new Property(0, String.class, "customerId", true, "CUSTOMER_ID");
        public final static Property Photo = new Property(1, String.class, "photo", false, "PHOTO");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property Sex = new Property(3, String.class, "sex", false, "SEX");
        public final static Property Age = new Property(4, String.class, "age", false, "AGE");
    }

    public UserIMBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_IMBEAN\" (" + //
                "\"CUSTOMER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: customerId
                "\"PHOTO\" TEXT," + // 1: photo
                "\"NICK_NAME\" TEXT," + // 2: nickName
                "\"SEX\" TEXT," + // 3: sex
                "\"AGE\" TEXT);"); // 4: age
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_IMBEAN\"");
    }

    /**
     * Fields come in column order, with index 0 the key, and a change here moves every bound
     * column. Example: nickName sits at index 2, so it binds to parameter 3, the NICK_NAME column.
     */
    private static String[] values(UserIMBean entity) {
        return new String[]{entity.customerId, entity.photo, entity.nickName, entity.sex, entity.age};
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, UserIMBean entity) {
        // Bindings are cleared first, so a null field stays NULL rather than keeping the previous
        // entity's binding; null entries are skipped, not bound.
        stmt.clearBindings();
        String[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 1, values[i]);
            }
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, UserIMBean entity) {
        stmt.clearBindings();
        String[] values = values(entity);
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 1, values[i]);
            }
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public UserIMBean readEntity(Cursor cursor, int offset) {
        // Starts from all-null fields, so the row's values come only from the shared reader below;
        // a NULL column stays null.
        UserIMBean entity = new UserIMBean(null, null, null, null, null);
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserIMBean entity, int offset) {
        // offset is the cursor column of customerId and the others follow at offset+1 to offset+4,
        // so the query must select the columns in table order.
        entity.customerId = cursor.isNull(offset) ? null : cursor.getString(offset);
        entity.photo = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.nickName = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.sex = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.age = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
    }

    @Override
    public final String updateKeyAfterInsert(UserIMBean entity, long rowId) {
        // customerId is the key, so the SQLite row id is not used and the key is returned
        // unchanged.
        return entity.customerId;
    }

    @Override
    public String getKey(UserIMBean entity) {
        return entity != null ? entity.customerId : null;
    }

    @Override
    public boolean hasKey(UserIMBean entity) {
        // An entity with a null customerId counts as having no key; the key column is NOT NULL, so
        // such an entity cannot be stored.
        return entity.customerId != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
