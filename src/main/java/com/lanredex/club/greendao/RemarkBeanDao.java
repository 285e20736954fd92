/*
 * Maps RemarkBean to and from its table for greenDAO. createTable and dropTable build the SQL, the
 * bindValues pair writes an entity into an insert or update statement, and readKey and the
 * readEntity methods rebuild it from a cursor row. Properties, the CREATE statement, the bind
 * positions and the cursor offsets all share one column order, so a column added in one must go at
 * the same place in all four.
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
 * DAO for the REMARK_BEAN table, keyed by the String customerId column (index 0).
 */
public class RemarkBeanDao extends AbstractDao<RemarkBean, String> {

    public static final String TABLENAME = "REMARK_BEAN";

    public static class Properties {
        /**
         * Indexes 0 and 1 match the column order of createTable and the offsets readEntity uses;
         * the true flag marks customerId as the primary key.
         */
        public final static Property CustomerId = new Property(0, String.class, "customerId", true, "CUSTOMER_ID");
        public final static Property Remark = new Property(1, String.class, "remark", false, "REMARK");
    }

    public RemarkBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"REMARK_BEAN\" (" + //
                "\"CUSTOMER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: customerId
                "\"REMARK\" TEXT);"); // 1: remark
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REMARK_BEAN\"");
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, RemarkBean entity) {
        // Bindings are cleared first, so a null field leaves its parameter NULL instead of the
        // value bound for the previous entity; positions are 1-based, so customerId binds to 1 and
        // remark to 2.
        stmt.clearBindings();
        if (entity.customerId != null) {
            stmt.bindString(1, entity.customerId);
        }
        if (entity.remark != null) {
            stmt.bindString(2, entity.remark);
        }
    }

    /**
     * The same binding for the platform SQLiteStatement; greenDAO calls whichever variant matches
     * the database it wraps.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, RemarkBean entity) {
        stmt.clearBindings();
        if (entity.customerId != null) {
            stmt.bindString(1, entity.customerId);
        }
        if (entity.remark != null) {
            stmt.bindString(2, entity.remark);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public RemarkBean readEntity(Cursor cursor, int offset) {
        return new RemarkBean(cursor.isNull(offset) ? null : cursor.getString(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, RemarkBean entity, int offset) {
        entity.customerId = cursor.isNull(offset) ? null : cursor.getString(offset);
        entity.remark = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    public final String updateKeyAfterInsert(RemarkBean entity, long rowId) {
        // The key is the text customerId, not the SQLite row id, so rowId is ignored and the
        // entity's own key is returned.
        return entity.customerId;
    }

    @Override
    public String getKey(RemarkBean entity) {
        return entity != null ? entity.customerId : null;
    }

    @Override
    public boolean hasKey(RemarkBean entity) {
        return entity.customerId != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
