/*
 * Maps PrintPointInfoBean objects to rows of the PRINT_POINT_INFO_BEAN SQLite table through
 * greenDAO's AbstractDao, keyed by a Long id stored in the "_id" column. createTable and dropTable
 * manage the schema, the two bindValues overloads copy entity fields into statement parameters,
 * and the readEntity methods turn cursor rows back into entities. All of them use the same column
 * order: a property's ordinal is its createTable position, its cursor column past offset, and its
 * bind index minus one. After an insert, updateKeyAfterInsert stores the row id SQLite assigned in
 * the entity.
 */
package com.sf.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sf.greendao.entity.PrintPointInfoBean;

import org.greenrobot.greendao.Property;

/**
 * DAO for table "PRINT_POINT_INFO_BEAN".
 */
public class PrintPointInfoBeanDao extends org.greenrobot.greendao.AbstractDao<PrintPointInfoBean, Long> {

    /**
     * Same name as the quoted table name in createTable and dropTable, so all three must change
     * together.
     */
    public static final String TABLENAME = "PRINT_POINT_INFO_BEAN";

    /**
     * Properties of entity PrintPointInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Java property is id but the column is "_id", so queries should reference
         * Properties.Id to get the right column name.
         */
        public final static Property
                Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BillCode = new Property(1, String.class, "billCode", false, "BILL_CODE");
        public final static Property PrintDeviceName = new Property(2, String.class, "printDeviceName", false, "PRINT_DEVICE_NAME");
        public final static Property PrintModelName = new Property(3, String.class, "printModelName", false, "PRINT_MODEL_NAME");
        public final static Property PrintType = new Property(4, String.class, "printType", false, "PRINT_TYPE");
        public final static Property StationId = new Property(5, String.class, "stationId", false, "STATION_ID");
        /**
         * OperationTime is an INTEGER column read with getLong. CurrentPointTimeText is a separate
         * TEXT column that nothing in this class keeps in step with it.
         */
        public final static Property OperationTime = new Property(6, Long.class, "operationTime", false, "OPERATION_TIME");
        public final static Property CurrentPointTimeText = new Property(7, String.class, "currentPointTimeText", false, "CURRENT_POINT_TIME_TEXT");

        /**
         * MacAddress is the last column, ordinal 8, bound at parameter 9 and read at offset + 8. A
         * new property would take ordinal 9 and need matching edits in createTable, both
         * bindValues overloads, both readEntity methods and the entity constructor.
         */
        public final static Property MacAddress = new Property(8, String.class, "macAddress", false, "MAC_ADDRESS");
    }


    public PrintPointInfoBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left alone. No index is created, so filters
        // on BILL_CODE or STATION_ID scan the whole table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // A NULL id on insert lets AUTOINCREMENT assign the next row id, which SQLite does not
        // reuse after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"PRINT_POINT_INFO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BILL_CODE\" TEXT," + // 1: billCode
                "\"PRINT_DEVICE_NAME\" TEXT," + // 2: printDeviceName
                "\"PRINT_MODEL_NAME\" TEXT," + // 3: printModelName
                "\"PRINT_TYPE\" TEXT," + // 4: printType
                "\"STATION_ID\" TEXT," + // 5: stationId
                "\"OPERATION_TIME\" INTEGER," + // 6: operationTime
                "\"CURRENT_POINT_TIME_TEXT\" TEXT," + // 7: currentPointTimeText
                "\"MAC_ADDRESS\" TEXT);"); // 8: macAddress
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, SQLite fails if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRINT_POINT_INFO_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds each non-null field at its 1-based parameter index; for example, stationId at ordinal
     * 5 goes to parameter 6.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PrintPointInfoBean entity) {
        // Clearing first makes any null field NULL, rather than leaving the previous entity's
        // value bound on the reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String billCode = entity.getBillCode();
        if (billCode != null) {
            stmt.bindString(2, billCode);
        }

        String printDeviceName = entity.getPrintDeviceName();
        if (printDeviceName != null) {
            stmt.bindString(3, printDeviceName);
        }

        String printModelName = entity.getPrintModelName();
        if (printModelName != null) {
            stmt.bindString(4, printModelName);
        }

        String printType = entity.getPrintType();
        if (printType != null) {
            stmt.bindString(5, printType);
        }

        String stationId = entity.getStationId();
        if (stationId != null) {
            stmt.bindString(6, stationId);
        }

        Long operationTime = entity.getOperationTime();
        if (operationTime != null) {
            stmt.bindLong(7, operationTime);
        }

        String currentPointTimeText = entity.getCurrentPointTimeText();
        if (currentPointTimeText != null) {
            stmt.bindString(8, currentPointTimeText);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(9, macAddress);
        }
    }

    /**
     * Must bind the same fields at the same indices as the SQLiteStatement overload, so rows match
     * whichever statement type greenDAO uses.
     */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, PrintPointInfoBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String billCode = entity.getBillCode();
        if (billCode != null) {
            stmt.bindString(2, billCode);
        }

        String printDeviceName = entity.getPrintDeviceName();
        if (printDeviceName != null) {
            stmt.bindString(3, printDeviceName);
        }

        String printModelName = entity.getPrintModelName();
        if (printModelName != null) {
            stmt.bindString(4, printModelName);
        }

        String printType = entity.getPrintType();
        if (printType != null) {
            stmt.bindString(5, printType);
        }

        String stationId = entity.getStationId();
        if (stationId != null) {
            stmt.bindString(6, stationId);
        }

        Long operationTime = entity.getOperationTime();
        if (operationTime != null) {
            stmt.bindLong(7, operationTime);
        }

        String currentPointTimeText = entity.getCurrentPointTimeText();
        if (currentPointTimeText != null) {
            stmt.bindString(8, currentPointTimeText);
        }

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(9, macAddress);
        }
    }

    /**
     * Returns null both for a null entity and for an entity that has not been inserted yet.
     */
    @Override
    public Long getKey(PrintPointInfoBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Reads the row at the cursor's current position, starting at offset. With offset 0,
     * operationTime comes from column 6, and a NULL there becomes a null Long rather than 0.
     */
    @Override
    public PrintPointInfoBean readEntity(Cursor cursor, int offset) {
        PrintPointInfoBean entity = new PrintPointInfoBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // billCode
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // printDeviceName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // printModelName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // printType
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // stationId
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // operationTime
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // currentPointTimeText
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8)  //macAddress
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity, id included, with the same offset and null
     * handling as the constructing readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, PrintPointInfoBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBillCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPrintDeviceName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPrintModelName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPrintType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStationId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOperationTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setCurrentPointTimeText(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMacAddress(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    /**
     * Reads only the key column; a NULL "_id" yields null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Writes the row id SQLite assigned into the entity, so later getKey and hasKey calls see it.
     */
    @Override
    protected final Long updateKeyAfterInsert(PrintPointInfoBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Reports whether the id is set, by a null check on the entity's getter.
     */
    @Override
    public boolean hasKey(PrintPointInfoBean entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true marks these entities as updatable after insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
