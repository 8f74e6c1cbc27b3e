/*
 * Maps AddressAreaEntity to the six-column ADDRESS_AREA_ENTITY table. Property ordinals, the
 * column order in createTable, the 1-based bind indexes and the 0-based cursor offsets all follow
 * one order (id, adCode, cantonId, parentCantonId, cantonLevel, cantonName), so a change to any
 * column has to be made in all of them. Writes go through bindValues, reads go through readEntity,
 * and an insert copies the new row id back into the entity through updateKeyAfterInsert.
 */
package com.sf.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sf.greendao.entity.AddressAreaEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ADDRESS_AREA_ENTITY".
 */
public class AddressAreaEntityDao extends AbstractDao<AddressAreaEntity, Long> {

    public static final String TABLENAME = "ADDRESS_AREA_ENTITY";

    /**
     * Properties of entity AddressAreaEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 must match the first column in createTable and offset + 0 in the read methods.
         * The true flag marks it as the primary key, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AdCode = new Property(1, String.class, "adCode", false, "AD_CODE");
        public final static Property CantonId = new Property(2, Long.class, "cantonId", false, "CANTON_ID");
        public final static Property ParentCantonId = new Property(3, Long.class, "parentCantonId", false, "PARENT_CANTON_ID");
        /**
         * Held as an Integer, while bindValues writes it with bindLong and the read methods use
         * getInt.
         */
        public final static Property CantonLevel = new Property(4, Integer.class, "cantonLevel", false, "CANTON_LEVEL");
        public final static Property CantonName = new Property(5, String.class, "cantonName", false, "CANTON_NAME");
    }

    public AddressAreaEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists, instead
        // of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With AUTOINCREMENT, SQLite never reuses the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"ADDRESS_AREA_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"AD_CODE\" TEXT," + // 1: adCode
                "\"CANTON_ID\" INTEGER," + // 2: cantonId
                "\"PARENT_CANTON_ID\" INTEGER," + // 3: parentCantonId
                "\"CANTON_LEVEL\" INTEGER," + // 4: cantonLevel
                "\"CANTON_NAME\" TEXT);"); // 5: cantonName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADDRESS_AREA_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AddressAreaEntity entity) {
        // The statement may be reused for several entities. A null field below leaves its
        // parameter unbound, which SQLite treats as NULL, so old values must be cleared first.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so on insert SQLite assigns the next key.
            stmt.bindLong(1, id);
        }

        String adCode = entity.getAdCode();
        if (adCode != null) {
            stmt.bindString(2, adCode);
        }

        Long cantonId = entity.getCantonId();
        if (cantonId != null) {
            stmt.bindLong(3, cantonId);
        }

        Long parentCantonId = entity.getParentCantonId();
        if (parentCantonId != null) {
            stmt.bindLong(4, parentCantonId);
        }

        Integer cantonLevel = entity.getCantonLevel();
        if (cantonLevel != null) {
            // The Integer is widened to long; the column is INTEGER either way.
            stmt.bindLong(5, cantonLevel);
        }

        String cantonName = entity.getCantonName();
        if (cantonName != null) {
            stmt.bindString(6, cantonName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AddressAreaEntity entity) {
        // Same bindings for the platform SQLiteStatement, so both overloads have to be changed
        // together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String adCode = entity.getAdCode();
        if (adCode != null) {
            stmt.bindString(2, adCode);
        }

        Long cantonId = entity.getCantonId();
        if (cantonId != null) {
            stmt.bindLong(3, cantonId);
        }

        Long parentCantonId = entity.getParentCantonId();
        if (parentCantonId != null) {
            stmt.bindLong(4, parentCantonId);
        }

        Integer cantonLevel = entity.getCantonLevel();
        if (cantonLevel != null) {
            stmt.bindLong(5, cantonLevel);
        }

        String cantonName = entity.getCantonName();
        if (cantonName != null) {
            stmt.bindString(6, cantonName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so each column is read at
        // offset plus its ordinal.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AddressAreaEntity readEntity(Cursor cursor, int offset) {
        // The arguments follow the entity constructor's parameter order. Each SQL NULL becomes a
        // Java null rather than 0 or an empty string.
        AddressAreaEntity entity = new AddressAreaEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // adCode
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // cantonId
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // parentCantonId
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // cantonLevel
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // cantonName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AddressAreaEntity entity, int offset) {
        // Refreshes an existing instance in place instead of creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAdCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCantonId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setParentCantonId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setCantonLevel(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCantonName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(AddressAreaEntity entity, long rowId) {
        // Writes the row id from the insert into the entity. For an INTEGER PRIMARY KEY column,
        // the row id is the _id value.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AddressAreaEntity entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AddressAreaEntity entity) {
        // An entity with a null id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and refresh calls for this entity type.
        return true;
    }

}
