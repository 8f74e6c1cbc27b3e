/*
 * Stores TakeCodeSyncCacheEntity objects in TAKE_CODE_SYNC_CACHE_ENTITY, which has the same seven
 * columns as the table in TakeCodeCacheEntityDao plus a nullable EXTRA text column at position 7.
 * DaoMaster calls createTable and dropTable, and the inherited AbstractDao logic uses bindValues
 * for writes, readEntity and readKey for reads, and updateKeyAfterInsert to store the generated
 * id. Column position, cursor offset, Properties ordinal and bind index minus one are the same
 * number for every column. A new column must therefore be appended consistently in the SQL, both
 * readEntity methods, both bindValues overloads and Properties.
 */
package com.sf.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sf.greendao.entity.TakeCodeSyncCacheEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TakeCodeSyncCacheEntityDao extends AbstractDao<TakeCodeSyncCacheEntity, Long> {

    public static final String TABLENAME = "TAKE_CODE_SYNC_CACHE_ENTITY";

    public TakeCodeSyncCacheEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement is skipped silently if the table is already there.
        // Without it, CREATE TABLE fails on an existing table.
        String constraint = "";
        if (ifNotExists) {
            constraint = "IF NOT EXISTS ";
        }

        // _id is an AUTOINCREMENT key, so ids of deleted rows are not reused. LAST_NUM and
        // IS_NO_ALREADY_USE are NOT NULL to match their primitive int and boolean properties.
        // VERSION and all text columns, including EXTRA, accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TAKE_CODE_SYNC_CACHE_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"VERSION\" INTEGER,\"LAST_NUM\" INTEGER NOT NULL ,\"SHELF_NUM\" TEXT,\"RULE_TYPE\" TEXT,\"IS_NO_ALREADY_USE\" INTEGER NOT NULL ,\"STATION_ID\" TEXT,\"EXTRA\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        StringBuilder sql = new StringBuilder();
        sql.append("DROP TABLE ");
        String constraint = "";
        if (ifExists) {
            constraint = "IF EXISTS ";
        }

        sql.append(constraint);
        sql.append("\"TAKE_CODE_SYNC_CACHE_ENTITY\"");
        // Without ifExists, a missing table makes execSQL fail.
        db.execSQL(sql.toString());
    }

    @Override
    public Long getKey(TakeCodeSyncCacheEntity entity) {
        // Gives null for a null entity instead of throwing.
        return entity != null ? entity.get_id() : null;
    }

    @Override
    public TakeCodeSyncCacheEntity readEntity(Cursor cursor, int offset) {
        // The argument order must match the entity constructor's parameter order, which mirrors
        // the column order. Nullable columns become null instead of 0 or an empty string. LAST_NUM
        // uses getInt directly, and IS_NO_ALREADY_USE counts any nonzero value as true.
        TakeCodeSyncCacheEntity entity = new TakeCodeSyncCacheEntity(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), cursor.getInt(offset + 2), cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), cursor.getShort(offset + 5) != 0, cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TakeCodeSyncCacheEntity entity, int offset) {
        // Refreshes an existing object from the row at offset, using the same column positions as
        // the constructor form.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersion(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLastNum(cursor.getInt(offset + 2));
        entity.setShelfNum(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRuleType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsNoAlreadyUse(cursor.getShort(offset + 5) != 0);
        entity.setStationId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExtra(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, so callers can get the id without building an entity. A NULL
        // _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(TakeCodeSyncCacheEntity entity, long rowId) {
        // Copies the id SQLite assigned during the insert into the entity and returns it. The
        // first insert into a table that has never held a row gets 1.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public boolean hasKey(TakeCodeSyncCacheEntity entity) {
        // The entity counts as having a key only when its _id is non-null.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TakeCodeSyncCacheEntity entity) {
        // Bindings are cleared first because null fields are skipped. On a reused statement, a
        // skipped index would otherwise keep the value from the entity bound before it.
        stmt.clearBindings();
        Long id = entity.get_id();
        if (id != null) {
            // An unbound index 1 inserts NULL into _id, and SQLite then picks the next id.
            stmt.bindLong(1, id);
        }

        Long version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(2, version);
        }

        // LAST_NUM is a primitive int, so it is always bound. With lastNum 5 the column receives
        // 5L.
        stmt.bindLong(3, (long) entity.getLastNum());
        String text = entity.getShelfNum();
        if (text != null) {
            stmt.bindString(4, text);
        }

        text = entity.getRuleType();
        if (text != null) {
            stmt.bindString(5, text);
        }

        // booleans are stored as 0/1
        byte noAlreadyUse = 0;
        if (entity.getIsNoAlreadyUse()) {
            noAlreadyUse = 1;
        }

        stmt.bindLong(6, (long) noAlreadyUse);
        text = entity.getStationId();
        if (text != null) {
            stmt.bindString(7, text);
        }

        // EXTRA is bound at index 8, one past its column position 7, because statement indexes
        // start at 1.
        text = entity.getExtra();
        if (text != null) {
            stmt.bindString(8, text);
        }

    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TakeCodeSyncCacheEntity entity) {
        // Mirrors the SQLiteStatement overload value for value through greenDAO's Database
        // wrapper. Any change to one overload must also be made in the other.
        stmt.clearBindings();
        Long id = entity.get_id();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(2, version);
        }

        stmt.bindLong(3, (long) entity.getLastNum());
        String text = entity.getShelfNum();
        if (text != null) {
            stmt.bindString(4, text);
        }

        text = entity.getRuleType();
        if (text != null) {
            stmt.bindString(5, text);
        }

        // booleans are stored as 0/1
        byte noAlreadyUse = 0;
        if (entity.getIsNoAlreadyUse()) {
            noAlreadyUse = 1;
        }

        stmt.bindLong(6, (long) noAlreadyUse);
        text = entity.getStationId();
        if (text != null) {
            stmt.bindString(7, text);
        }

        text = entity.getExtra();
        if (text != null) {
            stmt.bindString(8, text);
        }

    }

    /**
     * Ordinals 0 to 7 follow the column order. _id alone carries the primary-key flag, and the
     * last argument is the column name used in generated queries.
     */
    public static class Properties {
        public static final Property _id = new Property(0, Long.class, "_id", true, "_id");
        public static final Property Version = new Property(1, Long.class, "version", false, "VERSION");
        public static final Property LastNum = new Property(2, Integer.TYPE, "lastNum", false, "LAST_NUM");
        public static final Property ShelfNum = new Property(3, String.class, "shelfNum", false, "SHELF_NUM");
        public static final Property RuleType = new Property(4, String.class, "ruleType", false, "RULE_TYPE");
        public static final Property IsNoAlreadyUse = new Property(5, Boolean.TYPE, "isNoAlreadyUse", false, "IS_NO_ALREADY_USE");
        public static final Property StationId = new Property(6, String.class, "stationId", false, "STATION_ID");
        public static final Property Extra = new Property(7, String.class, "extra", false, "EXTRA");
    }
}
