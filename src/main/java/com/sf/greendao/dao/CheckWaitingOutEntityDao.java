/*
 * Maps CheckWaitingOutEntity objects to rows of a twelve-column SQLite table on top of greenDAO's
 * AbstractDao. The table has one Long key column and eleven nullable TEXT columns. Writes go
 * through bindValues, which turns each field into a numbered statement parameter. Reads go through
 * readEntity, which pulls the same fields back from a cursor, and after an insert
 * updateKeyAfterInsert stores the new row id in the object. The property ordinals, the column
 * order in createTable, the parameter numbers and the cursor offsets all follow one sequence, so
 * any column that is added or moved must be changed in all of them together.
 */
package com.sf.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sf.greendao.entity.CheckWaitingOutEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHECK_WAITING_OUT_ENTITY".
 */
public class CheckWaitingOutEntityDao extends AbstractDao<CheckWaitingOutEntity, Long> {

    /**
     * Table name given to greenDAO; createTable and dropTable spell the same name out in their own
     * SQL, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "CHECK_WAITING_OUT_ENTITY";

    /**
     * Properties of entity CheckWaitingOutEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, mapped to the "_id" column. Each ordinal is also the
         * column's position after the cursor offset in readEntity, and the ordinal plus one is its
         * parameter number in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinals 1 to 11 must keep the column order of createTable; the last argument is the SQL
         * column name to use in QueryBuilder conditions.
         */
        public final static Property StationId = new Property(1, String.class, "stationId", false, "STATION_ID");
        public final static Property BillCode = new Property(2, String.class, "billCode", false, "BILL_CODE");
        public final static Property TakeCode = new Property(3, String.class, "takeCode", false, "TAKE_CODE");
        public final static Property ShelfCode = new Property(4, String.class, "shelfCode", false, "SHELF_CODE");
        public final static Property TakeCodeType = new Property(5, String.class, "takeCodeType", false, "TAKE_CODE_TYPE");
        public final static Property VersionCode = new Property(6, String.class, "versionCode", false, "VERSION_CODE");
        /**
         * The column is named CURRENT_DATE, which SQLite also reads as the keyword for today's
         * date. Hand-written SQL must double-quote it, as createTable does, or it gets the date
         * instead of the stored value.
         */
        public final static Property CurrentDate = new Property(7, String.class, "currentDate", false, "CURRENT_DATE");
        public final static Property StorageState = new Property(8, String.class, "storageState", false, "STORAGE_STATE");
        public final static Property TellPhone = new Property(9, String.class, "tellPhone", false, "TELL_PHONE");
        public final static Property Extra = new Property(10, String.class, "extra", false, "EXTRA");
        public final static Property FlashLampCode = new Property(11, String.class, "flashLampCode", false, "FLASH_LAMP_CODE");
    }

    public CheckWaitingOutEntityDao(DaoConfig config, DaoSession daoSession) {
        // Hands the config, which carries the table name, the columns and the statements, and the
        // session up to AbstractDao.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // if the table is already there; with false it fails on an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring _id as INTEGER PRIMARY KEY AUTOINCREMENT makes it the SQLite row id, so an
        // insert with a NULL id gets a fresh id that is not reused after deletes. All other
        // columns are nullable TEXT with no constraints or defaults.
        db.execSQL("CREATE TABLE " + constraint + "\"CHECK_WAITING_OUT_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"STATION_ID\" TEXT," + // 1: stationId
                "\"BILL_CODE\" TEXT," + // 2: billCode
                "\"TAKE_CODE\" TEXT," + // 3: takeCode
                "\"SHELF_CODE\" TEXT," + // 4: shelfCode
                "\"TAKE_CODE_TYPE\" TEXT," + // 5: takeCodeType
                "\"VERSION_CODE\" TEXT," + // 6: versionCode
                "\"CURRENT_DATE\" TEXT," + // 7: currentDate
                "\"STORAGE_STATE\" TEXT," + // 8: storageState
                "\"TELL_PHONE\" TEXT," + // 9: tellPhone
                "\"EXTRA\" TEXT," + // 10: extra
                "\"FLASH_LAMP_CODE\" TEXT);"); // 11: flashLampCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, IF EXISTS is added, so dropping a missing table does nothing instead
        // of raising an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHECK_WAITING_OUT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CheckWaitingOutEntity entity) {
        // Statements are reused from one entity to the next, so every parameter is first reset to
        // NULL. A field skipped below because it is null is then stored as NULL, not as the
        // previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, which makes SQLite assign the next AUTOINCREMENT
        // id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String stationId = entity.getStationId();
        if (stationId != null) {
            // SQLite parameters count from 1, so each field binds at its property ordinal plus
            // one; here stationId, with ordinal 1, goes to parameter 2.
            stmt.bindString(2, stationId);
        }

        String billCode = entity.getBillCode();
        if (billCode != null) {
            stmt.bindString(3, billCode);
        }

        String takeCode = entity.getTakeCode();
        if (takeCode != null) {
            stmt.bindString(4, takeCode);
        }

        String shelfCode = entity.getShelfCode();
        if (shelfCode != null) {
            stmt.bindString(5, shelfCode);
        }

        String takeCodeType = entity.getTakeCodeType();
        if (takeCodeType != null) {
            stmt.bindString(6, takeCodeType);
        }

        String versionCode = entity.getVersionCode();
        if (versionCode != null) {
            stmt.bindString(7, versionCode);
        }

        String currentDate = entity.getCurrentDate();
        if (currentDate != null) {
            stmt.bindString(8, currentDate);
        }

        String storageState = entity.getStorageState();
        if (storageState != null) {
            stmt.bindString(9, storageState);
        }

        String tellPhone = entity.getTellPhone();
        if (tellPhone != null) {
            stmt.bindString(10, tellPhone);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(11, extra);
        }

        String flashLampCode = entity.getFlashLampCode();
        if (flashLampCode != null) {
            stmt.bindString(12, flashLampCode);
        }
    }

    /**
     * Binds the same parameters for the plain Android SQLiteStatement. Both overloads must stay
     * identical, or the stored row would depend on which statement type greenDAO passes in.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CheckWaitingOutEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String stationId = entity.getStationId();
        if (stationId != null) {
            stmt.bindString(2, stationId);
        }

        String billCode = entity.getBillCode();
        if (billCode != null) {
            stmt.bindString(3, billCode);
        }

        String takeCode = entity.getTakeCode();
        if (takeCode != null) {
            stmt.bindString(4, takeCode);
        }

        String shelfCode = entity.getShelfCode();
        if (shelfCode != null) {
            stmt.bindString(5, shelfCode);
        }

        String takeCodeType = entity.getTakeCodeType();
        if (takeCodeType != null) {
            stmt.bindString(6, takeCodeType);
        }

        String versionCode = entity.getVersionCode();
        if (versionCode != null) {
            stmt.bindString(7, versionCode);
        }

        String currentDate = entity.getCurrentDate();
        if (currentDate != null) {
            stmt.bindString(8, currentDate);
        }

        String storageState = entity.getStorageState();
        if (storageState != null) {
            stmt.bindString(9, storageState);
        }

        String tellPhone = entity.getTellPhone();
        if (tellPhone != null) {
            stmt.bindString(10, tellPhone);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(11, extra);
        }

        String flashLampCode = entity.getFlashLampCode();
        if (flashLampCode != null) {
            stmt.bindString(12, flashLampCode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the offset; a NULL key gives null rather than whatever
        // getLong returns for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CheckWaitingOutEntity readEntity(Cursor cursor, int offset) {
        // Builds the entity from columns offset through offset+11 in ordinal order, turning each
        // SQL NULL into null. The offset lets the row start anywhere in a wider cursor: with
        // offset 3, the id is column 3 and flashLampCode is column 14.
        CheckWaitingOutEntity entity = new CheckWaitingOutEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // stationId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // billCode
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // takeCode
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // shelfCode
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // takeCodeType
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // versionCode
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // currentDate
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // storageState
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // tellPhone
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // extra
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // flashLampCode
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CheckWaitingOutEntity entity, int offset) {
        // Overwrites every field of an existing object from the same twelve columns, so a NULL
        // column clears the field to null instead of keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStationId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBillCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTakeCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShelfCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTakeCodeType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVersionCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCurrentDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStorageState(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTellPhone(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setExtra(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFlashLampCode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(CheckWaitingOutEntity entity, long rowId) {
        // Writes the row id from the insert back into the entity, so later updates and deletes
        // through hasKey and getKey find this row, and returns that id as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CheckWaitingOutEntity entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CheckWaitingOutEntity entity) {
        // An id of null marks an entity that has no row key yet, as before its first insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true unconditionally; the entity has a setter for every column, which the
        // in-place readEntity and updateKeyAfterInsert both depend on.
        return true;
    }

}
