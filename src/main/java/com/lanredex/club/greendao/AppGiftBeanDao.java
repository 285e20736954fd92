/*
 * Maps AppGiftBean to the APP_GIFT_BEAN SQLite table for greenDAO, keyed by the String giftId.
 * Each entry in Properties carries an ordinal, and that one ordinal fixes the column order in
 * createTable, the cursor offset in readEntity and, plus one, the bind slot in bindValues. Writes
 * pass through bindValues, and reads pass through readEntity and readKey. The key methods let
 * greenDAO match entities to rows by giftId for its identity scope and for insert-or-replace. The
 * three orders must change together, or values land in the wrong columns.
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
 * The second type argument makes the key a String, so lookups by key take a giftId and not a
 * SQLite rowid.
 */
public class AppGiftBeanDao extends AbstractDao<AppGiftBean, String> {

    /**
     * The same name is written out literally in createTable and dropTable, so a rename has to
     * change all three.
     */
    public static final String TABLENAME = "APP_GIFT_BEAN";

    /**
     * Each Property gives ordinal, Java type, field name, primary-key flag and column name.
     * DaoManager builds its where clauses from these constants.
     */
    public static class Properties {
        public final static Property GiftName = new Property(0, String.class, "giftName", false, "GIFT_NAME");
        public final static Property EnglishName = new Property(1, String.class, "englishName", false, "ENGLISH_NAME");
        public final static Property EnglishImage = new Property(2, String.class, "englishImage", false, "ENGLISH_IMAGE");
        /**
         * Only GiftId has the primary-key flag. Its ordinal 3 makes it bind slot 4 and cursor
         * column offset + 3.
         */
        public final static Property GiftId = new Property(3, String.class, "giftId", true, "GIFT_ID");
        public final static Property GiftCoins = new Property(4, String.class, "giftCoins", false, "GIFT_COINS");
        public final static Property GiftStatus = new Property(5, String.class, "giftStatus", false, "GIFT_STATUS");
        public final static Property GiftUrl = new Property(6, String.class, "giftUrl", false, "GIFT_URL");
        public final static Property GiftAnimationUrl = new Property(7, String.class, "giftAnimationUrl", false, "GIFT_ANIMATION_URL");
        public final static Property UnionGiftId = new Property(8, String.class, "unionGiftId", false, "UNION_GIFT_ID");
        public final static Property GiftNameI18n = new Property(9, String.class, "giftNameI18n", false, "GIFT_NAME_I18N");
        /**
         * The int and boolean columns are primitives, so they always carry a value and the table
         * declares them NOT NULL.
         */
        public final static Property GiftCategoryType = new Property(10, int.class, "giftCategoryType", false, "GIFT_CATEGORY_TYPE");
        public final static Property GiftCategoryTypeText = new Property(11, String.class, "giftCategoryTypeText", false, "GIFT_CATEGORY_TYPE_TEXT");
        public final static Property NobleLevelId = new Property(12, int.class, "nobleLevelId", false, "NOBLE_LEVEL_ID");
        /**
         * The boolean is stored as an INTEGER column holding 1 or 0.
         */
        public final static Property IsSelected = new Property(13, boolean.class, "isSelected", false, "IS_SELECTED");
    }


    /**
     * Builds the DAO without a session, using only the table configuration.
     */
    public AppGiftBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * DaoSession uses this form, so the DAO takes part in that session's identity scope.
     */
    public AppGiftBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against a database that already has the table is a
        // no-op instead of an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns follow the Properties ordinals. Because GIFT_ID is TEXT PRIMARY KEY NOT NULL,
        // SQLite rejects a row whose giftId is null, since bindValues leaves that slot unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_GIFT_BEAN\" (" + //
                "\"GIFT_NAME\" TEXT," + // 0: giftName
                "\"ENGLISH_NAME\" TEXT," + // 1: englishName
                "\"ENGLISH_IMAGE\" TEXT," + // 2: englishImage
                "\"GIFT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 3: giftId
                "\"GIFT_COINS\" TEXT," + // 4: giftCoins
                "\"GIFT_STATUS\" TEXT," + // 5: giftStatus
                "\"GIFT_URL\" TEXT," + // 6: giftUrl
                "\"GIFT_ANIMATION_URL\" TEXT," + // 7: giftAnimationUrl
                "\"UNION_GIFT_ID\" TEXT," + // 8: unionGiftId
                "\"GIFT_NAME_I18N\" TEXT," + // 9: giftNameI18n
                "\"GIFT_CATEGORY_TYPE\" INTEGER NOT NULL ," + // 10: giftCategoryType
                "\"GIFT_CATEGORY_TYPE_TEXT\" TEXT," + // 11: giftCategoryTypeText
                "\"NOBLE_LEVEL_ID\" INTEGER NOT NULL ," + // 12: nobleLevelId
                "\"IS_SELECTED\" INTEGER NOT NULL );"); // 13: isSelected
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_GIFT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, AppGiftBean entity) {
        // Statements are reused across entities, and null strings are skipped rather than bound.
        // Without clearing, a null field would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();

        String giftName = entity.getGiftName();
        if (giftName != null) {
            // Bind slots are 1-based, so each slot is the property ordinal plus one: giftName,
            // ordinal 0, goes to slot 1.
            stmt.bindString(1, giftName);
        }

        String englishName = entity.getEnglishName();
        if (englishName != null) {
            stmt.bindString(2, englishName);
        }

        String englishImage = entity.getEnglishImage();
        if (englishImage != null) {
            stmt.bindString(3, englishImage);
        }

        String giftId = entity.getGiftId();
        if (giftId != null) {
            stmt.bindString(4, giftId);
        }

        String giftCoins = entity.getGiftCoins();
        if (giftCoins != null) {
            stmt.bindString(5, giftCoins);
        }

        String giftStatus = entity.getGiftStatus();
        if (giftStatus != null) {
            stmt.bindString(6, giftStatus);
        }

        String giftUrl = entity.getGiftUrl();
        if (giftUrl != null) {
            stmt.bindString(7, giftUrl);
        }

        String giftAnimationUrl = entity.getGiftAnimationUrl();
        if (giftAnimationUrl != null) {
            stmt.bindString(8, giftAnimationUrl);
        }

        String unionGiftId = entity.getUnionGiftId();
        if (unionGiftId != null) {
            stmt.bindString(9, unionGiftId);
        }

        String giftNameI18n = entity.getGiftNameI18n();
        if (giftNameI18n != null) {
            stmt.bindString(10, giftNameI18n);
        }
        // Primitive ints are always bound, through bindLong, so a missing JSON value reaches the
        // table as 0, never NULL.
        stmt.bindLong(11, entity.getGiftCategoryType());

        String giftCategoryTypeText = entity.getGiftCategoryTypeText();
        if (giftCategoryTypeText != null) {
            stmt.bindString(12, giftCategoryTypeText);
        }
        stmt.bindLong(13, entity.getNobleLevelId());
        // True is stored as 1 and false as 0, matching the reading side, which treats any nonzero
        // value as true.
        stmt.bindLong(14, entity.getIsSelected() ? 1L : 0L);
    }

    /**
     * Same slot mapping as the DatabaseStatement overload above, for a raw Android statement; the
     * two must be edited together.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, AppGiftBean entity) {
        stmt.clearBindings();

        String giftName = entity.getGiftName();
        if (giftName != null) {
            stmt.bindString(1, giftName);
        }

        String englishName = entity.getEnglishName();
        if (englishName != null) {
            stmt.bindString(2, englishName);
        }

        String englishImage = entity.getEnglishImage();
        if (englishImage != null) {
            stmt.bindString(3, englishImage);
        }

        String giftId = entity.getGiftId();
        if (giftId != null) {
            stmt.bindString(4, giftId);
        }

        String giftCoins = entity.getGiftCoins();
        if (giftCoins != null) {
            stmt.bindString(5, giftCoins);
        }

        String giftStatus = entity.getGiftStatus();
        if (giftStatus != null) {
            stmt.bindString(6, giftStatus);
        }

        String giftUrl = entity.getGiftUrl();
        if (giftUrl != null) {
            stmt.bindString(7, giftUrl);
        }

        String giftAnimationUrl = entity.getGiftAnimationUrl();
        if (giftAnimationUrl != null) {
            stmt.bindString(8, giftAnimationUrl);
        }

        String unionGiftId = entity.getUnionGiftId();
        if (unionGiftId != null) {
            stmt.bindString(9, unionGiftId);
        }

        String giftNameI18n = entity.getGiftNameI18n();
        if (giftNameI18n != null) {
            stmt.bindString(10, giftNameI18n);
        }
        stmt.bindLong(11, entity.getGiftCategoryType());

        String giftCategoryTypeText = entity.getGiftCategoryTypeText();
        if (giftCategoryTypeText != null) {
            stmt.bindString(12, giftCategoryTypeText);
        }
        stmt.bindLong(13, entity.getNobleLevelId());
        stmt.bindLong(14, entity.getIsSelected() ? 1L : 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; the key is the fourth
        // column, offset + 3.
        return cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }

    @Override
    public AppGiftBean readEntity(Cursor cursor, int offset) {
        // Nullable text columns become null through isNull checks, while int columns go through
        // getInt directly. isSelected is true for any nonzero stored value, so a stored 2 also
        // reads as true.
        AppGiftBean entity = new AppGiftBean( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // giftName
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // englishName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // englishImage
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // giftId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // giftCoins
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // giftStatus
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // giftUrl
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // giftAnimationUrl
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // unionGiftId
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // giftNameI18n
                cursor.getInt(offset + 10), // giftCategoryType
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // giftCategoryTypeText
                cursor.getInt(offset + 12), // nobleLevelId
                cursor.getShort(offset + 13) != 0 // isSelected
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppGiftBean entity, int offset) {
        // Refreshes an existing object in place with the same offsets as the constructor path, so
        // both readers must change together.
        entity.setGiftName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setEnglishName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEnglishImage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGiftId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGiftCoins(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGiftStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGiftUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGiftAnimationUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUnionGiftId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGiftNameI18n(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setGiftCategoryType(cursor.getInt(offset + 10));
        entity.setGiftCategoryTypeText(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setNobleLevelId(cursor.getInt(offset + 12));
        entity.setIsSelected(cursor.getShort(offset + 13) != 0);
    }

    @Override
    public final String updateKeyAfterInsert(AppGiftBean entity, long rowId) {
        // The key is the entity's own giftId, so the SQLite rowid from the insert is ignored.
        return entity.getGiftId();
    }

    @Override
    public String getKey(AppGiftBean entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getGiftId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppGiftBean entity) {
        // Only null counts as no key; an empty-string giftId is treated as a key.
        return entity.getGiftId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to update and refresh rows of this table, which relies on
        // the in-place readEntity above.
        return true;
    }

}
