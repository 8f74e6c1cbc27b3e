/*
 * Maps TakeCodeCacheEntity objects to rows of the TAKE_CODE_CACHE_ENTITY table and back for
 * greenDAO. DaoMaster calls the static createTable and dropTable to manage the table, and the
 * inherited AbstractDao logic calls the instance methods: bindValues fills insert and update
 * statements, readEntity and readKey turn cursor rows into objects, and updateKeyAfterInsert
 * writes the generated row id back. All of them rely on one column order, _id, VERSION, LAST_NUM,
 * SHELF_NUM, RULE_TYPE, IS_NO_ALREADY_USE, STATION_ID, which the Properties ordinals and the
 * 1-based statement indexes also follow. A column change must therefore be made in every method at
 * once.
 */
package com.sf.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sf.greendao.entity.TakeCodeCacheEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TakeCodeCacheEntityDao extends AbstractDao<TakeCodeCacheEntity, Long> {

    public static final String TABLENAME = "TAKE_CODE_CACHE_ENTITY";

    public TakeCodeCacheEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if the table already exists.
        // With ifNotExists the statement does nothing in that case.
        String constraint = "";
        if (ifNotExists) {
            constraint = "IF NOT EXISTS ";
        }
        // AUTOINCREMENT on _id keeps SQLite from handing out the ids of deleted rows again.
        // LAST_NUM and IS_NO_ALREADY_USE are NOT NULL to match the primitive int and boolean
        // properties, while the other columns accept null.
        db.execSQL("CREATE TABLE " + constraint + "\"TAKE_CODE_CACHE_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"VERSION\" INTEGER,\"LAST_NUM\" INTEGER NOT NULL ,\"SHELF_NUM\" TEXT,\"RULE_TYPE\" TEXT,\"IS_NO_ALREADY_USE\" INTEGER NOT NULL ,\"STATION_ID\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        StringBuilder sql = new StringBuilder();
        sql.append("DROP TABLE ");
        String constraint = "";
        if (ifExists) {
            constraint = "IF EXISTS ";
        }

        sql.append(constraint);
        sql.append("\"TAKE_CODE_CACHE_ENTITY\"");
        // Without ifExists, dropping a table that does not exist makes execSQL fail.
        db.execSQL(sql.toString());
    }

    @Override
    public Long getKey(TakeCodeCacheEntity entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.get_id() : null;
    }

    @Override
    public TakeCodeCacheEntity readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, so the same code works when this table's columns
        // start partway along a wider cursor row. Nullable columns become null, and LAST_NUM is
        // read as a plain int. Any nonzero IS_NO_ALREADY_USE reads as true, so a stored 1 or 2
        // both give true.
        TakeCodeCacheEntity entity = new TakeCodeCacheEntity(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), cursor.getInt(offset + 2), cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), cursor.getShort(offset + 5) != 0, cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TakeCodeCacheEntity entity, int offset) {
        // Uses the same column mapping as the method above, but overwrites the fields of an
        // existing object instead of building a new one.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersion(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLastNum(cursor.getInt(offset + 2));
        entity.setShelfNum(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRuleType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsNoAlreadyUse(cursor.getShort(offset + 5) != 0);
        entity.setStationId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column after offset. A NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(TakeCodeCacheEntity entity, long rowId) {
        // rowId is the value SQLite put in _id, so after an insert the entity holds its new key.
        // For example, the first insert into a table that has never held rows gives rowId 1, and
        // the entity's _id becomes 1.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public boolean hasKey(TakeCodeCacheEntity entity) {
        // A null _id means the entity has not been given a key yet.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TakeCodeCacheEntity entity) {
        // clearBindings comes first because null fields are simply not bound. Without it, a
        // statement reused for the next entity would keep the previous entity's value instead of
        // NULL.
        stmt.clearBindings();
        Long id = entity.get_id();
        if (id != null) {
            // Index 1 is _id. Leaving it unbound inserts NULL, so SQLite assigns a new id.
            stmt.bindLong(1, id);
        }

        Long version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(2, version);
        }

        // The int is widened to long and bound every time, because LAST_NUM is NOT NULL and has no
        // null case.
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

    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TakeCodeCacheEntity entity) {
        // Binds the same values as the SQLiteStatement overload, but through greenDAO's Database
        // wrapper, so the two overloads must be changed together.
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

    }

    /**
     * Each ordinal equals the cursor offset and the bind index minus one. The true flag marks _id
     * as the primary key, and the last argument is the column name used to build queries.
     */
    public static class Properties {
        public static final Property _id = new Property(0, Long.class, "_id", true, "_id");
        public static final Property Version = new Property(1, Long.class, "version", false, "VERSION");
        public static final Property LastNum = new Property(2, Integer.TYPE, "lastNum", false, "LAST_NUM");
        public static final Property ShelfNum = new Property(3, String.class, "shelfNum", false, "SHELF_NUM");
        public static final Property RuleType = new Property(4, String.class, "ruleType", false, "RULE_TYPE");
        public static final Property IsNoAlreadyUse = new Property(5, Boolean.TYPE, "isNoAlreadyUse", false, "IS_NO_ALREADY_USE");
        public static final Property StationId = new Property(6, String.class, "stationId", false, "STATION_ID");
    }
}
