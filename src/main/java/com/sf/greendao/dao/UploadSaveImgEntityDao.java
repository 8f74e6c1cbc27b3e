/*
 * Maps UploadSaveImgEntity objects to the UPLOAD_SAVE_IMG_ENTITY table for greenDAO. DaoMaster
 * creates and drops the table through the static methods, and AbstractDao calls bindValues to
 * write rows, readEntity and readKey to read them, and updateKeyAfterInsert to store the generated
 * id. Unlike the other DAOs here, the key property is named id but is stored in the _id column,
 * and every column apart from the key accepts NULL, so no value is bound unconditionally. The
 * column order _id, FILE_NAME, STATION_ID, OPERATION_TIME, OPERATION_TIME_TEXT, BILL_CODES, EXTRA
 * is shared by the SQL, the cursor offsets, the bind indexes and Properties.
 */
package com.sf.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sf.greendao.entity.UploadSaveImgEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class UploadSaveImgEntityDao extends AbstractDao<UploadSaveImgEntity, Long> {

    public static final String TABLENAME = "UPLOAD_SAVE_IMG_ENTITY";

    public UploadSaveImgEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint makes CREATE TABLE fail on an existing table. ifNotExists turns that
        // case into a no-op.
        String constraint = "";
        if (ifNotExists) {
            constraint = "IF NOT EXISTS ";
        }

        // OPERATION_TIME is stored as an INTEGER and read back as a nullable Long.
        // OPERATION_TIME_TEXT is a separate TEXT column, and nothing here keeps it in step with
        // OPERATION_TIME.
        db.execSQL("CREATE TABLE " + constraint + "\"UPLOAD_SAVE_IMG_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"FILE_NAME\" TEXT,\"STATION_ID\" TEXT,\"OPERATION_TIME\" INTEGER,\"OPERATION_TIME_TEXT\" TEXT,\"BILL_CODES\" TEXT,\"EXTRA\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        StringBuilder sql = new StringBuilder();
        sql.append("DROP TABLE ");
        String constraint = "";
        if (ifExists) {
            constraint = "IF EXISTS ";
        }

        sql.append(constraint);
        sql.append("\"UPLOAD_SAVE_IMG_ENTITY\"");
        // Without ifExists, dropping an absent table makes execSQL fail.
        db.execSQL(sql.toString());
    }

    @Override
    public Long getKey(UploadSaveImgEntity entity) {
        // The key comes from getId, not get_id as in the other DAOs. A null entity gives null.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public UploadSaveImgEntity readEntity(Cursor cursor, int offset) {
        // Every column goes through an isNull check because every field is an object type. A NULL
        // OPERATION_TIME therefore becomes a null Long, not 0.
        UploadSaveImgEntity entity = new UploadSaveImgEntity(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UploadSaveImgEntity entity, int offset) {
        // Fills an existing object from the row at offset, in the same column order as the
        // constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStationId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOperationTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setOperationTimeText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBillCodes(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExtra(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column after offset. A NULL value gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(UploadSaveImgEntity entity, long rowId) {
        // Writes the id SQLite assigned back into the entity so that later updates and deletes can
        // find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public boolean hasKey(UploadSaveImgEntity entity) {
        // A null id means the entity has not been stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UploadSaveImgEntity entity) {
        // Clearing matters here because any field may be null and skipped. Without it, a reused
        // statement would carry the previous entity's value into that index.
        stmt.clearBindings();
        // The number and text variables are reused for several fields, so each field's index must
        // follow the right getter. For example, getOperationTime goes to index 4 and not to index
        // 1.
        Long number = entity.getId();
        if (number != null) {
            stmt.bindLong(1, number);
        }

        // For an entity with fileName null and a non-null stationId, index 2 stays unbound and
        // stores NULL while index 3 is bound.
        String text = entity.getFileName();
        if (text != null) {
            stmt.bindString(2, text);
        }

        text = entity.getStationId();
        if (text != null) {
            stmt.bindString(3, text);
        }

        number = entity.getOperationTime();
        if (number != null) {
            stmt.bindLong(4, number);
        }

        text = entity.getOperationTimeText();
        if (text != null) {
            stmt.bindString(5, text);
        }

        text = entity.getBillCodes();
        if (text != null) {
            stmt.bindString(6, text);
        }

        text = entity.getExtra();
        if (text != null) {
            stmt.bindString(7, text);
        }

    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UploadSaveImgEntity entity) {
        // Binds the same seven values as the SQLiteStatement overload through greenDAO's Database
        // wrapper. Both overloads must stay identical.
        stmt.clearBindings();
        Long number = entity.getId();
        if (number != null) {
            stmt.bindLong(1, number);
        }

        String text = entity.getFileName();
        if (text != null) {
            stmt.bindString(2, text);
        }

        text = entity.getStationId();
        if (text != null) {
            stmt.bindString(3, text);
        }

        number = entity.getOperationTime();
        if (number != null) {
            stmt.bindLong(4, number);
        }

        text = entity.getOperationTimeText();
        if (text != null) {
            stmt.bindString(5, text);
        }

        text = entity.getBillCodes();
        if (text != null) {
            stmt.bindString(6, text);
        }

        text = entity.getExtra();
        if (text != null) {
            stmt.bindString(7, text);
        }

    }

    /**
     * Id has ordinal 0, carries the primary-key flag and maps to the _id column. The other
     * ordinals equal each column's cursor offset and bind index minus one.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property FileName = new Property(1, String.class, "fileName", false, "FILE_NAME");
        public static final Property StationId = new Property(2, String.class, "stationId", false, "STATION_ID");
        public static final Property OperationTime = new Property(3, Long.class, "operationTime", false, "OPERATION_TIME");
        public static final Property OperationTimeText = new Property(4, String.class, "operationTimeText", false, "OPERATION_TIME_TEXT");
        public static final Property BillCodes = new Property(5, String.class, "billCodes", false, "BILL_CODES");
        public static final Property Extra = new Property(6, String.class, "extra", false, "EXTRA");
    }
}
