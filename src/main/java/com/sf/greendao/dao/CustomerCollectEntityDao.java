/*
 * Maps CustomerCollectEntity objects to rows of the CUSTOMER_COLLECT_ENTITY SQLite table through
 * greenDAO's AbstractDao. createTable and dropTable manage the schema, and Properties records each
 * column's ordinal, Java type, property name, primary-key flag and column name. The two bindValues
 * overloads write an entity's twenty fields into a prepared statement by 1-based position, and the
 * readEntity methods read them back from a cursor by 0-based offset. One column order is shared by
 * the CREATE TABLE text, the Properties ordinals, the bind indexes (ordinal plus one) and the
 * cursor offsets, so a column added or moved in one place must move in all of them. After an
 * insert the generated row id is stored back into the entity through updateKeyAfterInsert.
 */
package com.sf.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sf.greendao.entity.CustomerCollectEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "CUSTOMER_COLLECT_ENTITY".
*/
public class CustomerCollectEntityDao extends AbstractDao<CustomerCollectEntity, Long> {

    /**
     * The same name is typed out again inside the SQL strings of createTable and dropTable rather
     * than built from this constant, so a rename must change all three.
     */
    public static final String TABLENAME = "CUSTOMER_COLLECT_ENTITY";

    /**
     * Properties of entity CustomerCollectEntity.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true primary-key flag mark this as the key column. Its column name
         * stays "_id" rather than the upper-case form used by every other column, so the SQL in
         * createTable must spell it the same way.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Comment = new Property(1, String.class, "comment", false, "COMMENT");
        public final static Property CustomerId = new Property(2, Long.class, "customerId", false, "CUSTOMER_ID");
        public final static Property CustomerLabelColor = new Property(3, String.class, "customerLabelColor", false, "CUSTOMER_LABEL_COLOR");
        public final static Property CustomerLabelName = new Property(4, String.class, "customerLabelName", false, "CUSTOMER_LABEL_NAME");
        public final static Property CustomerMobile = new Property(5, String.class, "customerMobile", false, "CUSTOMER_MOBILE");
        public final static Property CustomerName = new Property(6, String.class, "customerName", false, "CUSTOMER_NAME");
        public final static Property CreateTime = new Property(7, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(8, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property RevisionCode = new Property(9, Long.class, "revisionCode", false, "REVISION_CODE");
        public final static Property InNoticeType = new Property(10, String.class, "inNoticeType", false, "IN_NOTICE_TYPE");
        public final static Property StationId = new Property(11, String.class, "stationId", false, "STATION_ID");
        public final static Property Extra = new Property(12, String.class, "extra", false, "EXTRA");
        public final static Property ConfidenceFlag = new Property(13, String.class, "confidenceFlag", false, "CONFIDENCE_FLAG");
        public final static Property CollectSource = new Property(14, String.class, "collectSource", false, "COLLECT_SOURCE");
        /**
         * Declared Boolean but stored in an INTEGER column, so bindValues and readEntity convert
         * it to and from 0 and 1.
         */
        public final static Property MajorName = new Property(15, Boolean.class, "majorName", false, "MAJOR_NAME");
        public final static Property CommunityBuildingNumber = new Property(16, String.class, "communityBuildingNumber", false, "COMMUNITY_BUILDING_NUMBER");
        public final static Property CommunityHouseNumber = new Property(17, String.class, "communityHouseNumber", false, "COMMUNITY_HOUSE_NUMBER");
        public final static Property CommunityName = new Property(18, String.class, "communityName", false, "COMMUNITY_NAME");
        public final static Property CommunityUnitNumber = new Property(19, String.class, "communityUnitNumber", false, "COMMUNITY_UNIT_NUMBER");
    }


    /**
     * The DaoConfig and DaoSession are handed straight to AbstractDao, which uses them to prepare
     * and run this table's statements.
     */
    public CustomerCollectEntityDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Passing true makes the call harmless on a database that already has the table. For
        // example, it yields "CREATE TABLE IF NOT EXISTS "CUSTOMER_COLLECT_ENTITY" (...)"; with
        // false, SQLite raises an error if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id has a constraint. It is an INTEGER PRIMARY KEY with AUTOINCREMENT, so inserting
        // a NULL there makes SQLite assign a new, never reused row id. Every other column accepts
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOMER_COLLECT_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"COMMENT\" TEXT," + // 1: comment
                "\"CUSTOMER_ID\" INTEGER," + // 2: customerId
                "\"CUSTOMER_LABEL_COLOR\" TEXT," + // 3: customerLabelColor
                "\"CUSTOMER_LABEL_NAME\" TEXT," + // 4: customerLabelName
                "\"CUSTOMER_MOBILE\" TEXT," + // 5: customerMobile
                "\"CUSTOMER_NAME\" TEXT," + // 6: customerName
                "\"CREATE_TIME\" INTEGER," + // 7: createTime
                "\"UPDATE_TIME\" INTEGER," + // 8: updateTime
                "\"REVISION_CODE\" INTEGER," + // 9: revisionCode
                "\"IN_NOTICE_TYPE\" TEXT," + // 10: inNoticeType
                "\"STATION_ID\" TEXT," + // 11: stationId
                "\"EXTRA\" TEXT," + // 12: extra
                "\"CONFIDENCE_FLAG\" TEXT," + // 13: confidenceFlag
                "\"COLLECT_SOURCE\" TEXT," + // 14: collectSource
                "\"MAJOR_NAME\" INTEGER," + // 15: majorName
                "\"COMMUNITY_BUILDING_NUMBER\" TEXT," + // 16: communityBuildingNumber
                "\"COMMUNITY_HOUSE_NUMBER\" TEXT," + // 17: communityHouseNumber
                "\"COMMUNITY_NAME\" TEXT," + // 18: communityName
                "\"COMMUNITY_UNIT_NUMBER\" TEXT);"); // 19: communityUnitNumber
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite raise an error
        // instead of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOMER_COLLECT_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomerCollectEntity entity) {
        // Prepared statements are reused between entities, and null fields below are simply not
        // bound. Without clearing first, a null field would keep the value bound for the previous
        // entity instead of becoming NULL.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // A null id leaves parameter 1 as NULL, which lets the AUTOINCREMENT key pick the row id
        // on insert.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(2, comment);
        }
 
        // Each field follows the same pattern: bind at its ordinal plus one when non-null,
        // otherwise leave the parameter NULL. customerId, at ordinal 2, goes to index 3.
        Long customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindLong(3, customerId);
        }
 
        String customerLabelColor = entity.getCustomerLabelColor();
        if (customerLabelColor != null) {
            stmt.bindString(4, customerLabelColor);
        }
 
        String customerLabelName = entity.getCustomerLabelName();
        if (customerLabelName != null) {
            stmt.bindString(5, customerLabelName);
        }
 
        String customerMobile = entity.getCustomerMobile();
        if (customerMobile != null) {
            stmt.bindString(6, customerMobile);
        }
 
        String customerName = entity.getCustomerName();
        if (customerName != null) {
            stmt.bindString(7, customerName);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(8, createTime);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(9, updateTime);
        }
 
        Long revisionCode = entity.getRevisionCode();
        if (revisionCode != null) {
            stmt.bindLong(10, revisionCode);
        }
 
        String inNoticeType = entity.getInNoticeType();
        if (inNoticeType != null) {
            stmt.bindString(11, inNoticeType);
        }
 
        String stationId = entity.getStationId();
        if (stationId != null) {
            stmt.bindString(12, stationId);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(13, extra);
        }
 
        String confidenceFlag = entity.getConfidenceFlag();
        if (confidenceFlag != null) {
            stmt.bindString(14, confidenceFlag);
        }
 
        String collectSource = entity.getCollectSource();
        if (collectSource != null) {
            stmt.bindString(15, collectSource);
        }
 
        Boolean majorName = entity.getMajorName();
        if (majorName != null) {
            // Stores true as 1 and false as 0. A null Boolean leaves the column NULL, so the
            // column keeps three states: true, false and unset.
            stmt.bindLong(16, majorName ? 1L: 0L);
        }
 
        String communityBuildingNumber = entity.getCommunityBuildingNumber();
        if (communityBuildingNumber != null) {
            stmt.bindString(17, communityBuildingNumber);
        }
 
        String communityHouseNumber = entity.getCommunityHouseNumber();
        if (communityHouseNumber != null) {
            stmt.bindString(18, communityHouseNumber);
        }
 
        String communityName = entity.getCommunityName();
        if (communityName != null) {
            stmt.bindString(19, communityName);
        }
 
        String communityUnitNumber = entity.getCommunityUnitNumber();
        if (communityUnitNumber != null) {
            // communityUnitNumber has ordinal 19, so it binds at index 20, the last of the twenty
            // parameters.
            stmt.bindString(20, communityUnitNumber);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, CustomerCollectEntity entity) {
        // Mirrors the SQLiteStatement overload with the same indexes and null handling, but writes
        // through greenDAO's DatabaseStatement abstraction. The two overloads must stay identical,
        // or rows would differ depending on which statement type greenDAO uses.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(2, comment);
        }
 
        Long customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindLong(3, customerId);
        }
 
        String customerLabelColor = entity.getCustomerLabelColor();
        if (customerLabelColor != null) {
            stmt.bindString(4, customerLabelColor);
        }
 
        String customerLabelName = entity.getCustomerLabelName();
        if (customerLabelName != null) {
            stmt.bindString(5, customerLabelName);
        }
 
        String customerMobile = entity.getCustomerMobile();
        if (customerMobile != null) {
            stmt.bindString(6, customerMobile);
        }
 
        String customerName = entity.getCustomerName();
        if (customerName != null) {
            stmt.bindString(7, customerName);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(8, createTime);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(9, updateTime);
        }
 
        Long revisionCode = entity.getRevisionCode();
        if (revisionCode != null) {
            stmt.bindLong(10, revisionCode);
        }
 
        String inNoticeType = entity.getInNoticeType();
        if (inNoticeType != null) {
            stmt.bindString(11, inNoticeType);
        }
 
        String stationId = entity.getStationId();
        if (stationId != null) {
            stmt.bindString(12, stationId);
        }
 
        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(13, extra);
        }
 
        String confidenceFlag = entity.getConfidenceFlag();
        if (confidenceFlag != null) {
            stmt.bindString(14, confidenceFlag);
        }
 
        String collectSource = entity.getCollectSource();
        if (collectSource != null) {
            stmt.bindString(15, collectSource);
        }
 
        Boolean majorName = entity.getMajorName();
        if (majorName != null) {
            // Uses the same 1/0 encoding as the other overload, so readEntity's non-zero test
            // reads back whichever path wrote the row.
            stmt.bindLong(16, majorName ? 1L: 0L);
        }
 
        String communityBuildingNumber = entity.getCommunityBuildingNumber();
        if (communityBuildingNumber != null) {
            stmt.bindString(17, communityBuildingNumber);
        }
 
        String communityHouseNumber = entity.getCommunityHouseNumber();
        if (communityHouseNumber != null) {
            stmt.bindString(18, communityHouseNumber);
        }
 
        String communityName = entity.getCommunityName();
        if (communityName != null) {
            stmt.bindString(19, communityName);
        }
 
        String communityUnitNumber = entity.getCommunityUnitNumber();
        if (communityUnitNumber != null) {
            stmt.bindString(20, communityUnitNumber);
        }
    }

    /** @inheritdoc */
    @Override
    public Long getKey(CustomerCollectEntity entity) {
        // A null entity yields a null key instead of throwing. A non-null entity returns its _id,
        // which is itself null until the row has been inserted.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public CustomerCollectEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from twenty consecutive columns starting at offset, so the entity's
        // columns can sit anywhere in a wider cursor. For example, offset 5 reads _id from column
        // 5 and communityUnitNumber from column 24. Each column is checked with isNull first
        // because Android's getLong and getShort return 0 for a NULL value, which would otherwise
        // turn an absent value into 0 or false. For majorName, any non-zero stored value becomes
        // true.
        CustomerCollectEntity entity = new CustomerCollectEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // comment
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // customerId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // customerLabelColor
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // customerLabelName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // customerMobile
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // customerName
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // createTime
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // updateTime
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // revisionCode
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // inNoticeType
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // stationId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // extra
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // confidenceFlag
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // collectSource
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // majorName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // communityBuildingNumber
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // communityHouseNumber
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // communityName
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // communityUnitNumber
        );
        // The constructor arguments must stay in the same order as the column ordinals, because
        // they are matched by position rather than by name.
        return entity;
    }

    /**
     * Fills an existing instance instead of allocating a new one, overwriting every field
     * including _id with the cursor's values. NULL columns set the field to null rather than
     * leaving its old value.
     */
    @Override
    public void readEntity(Cursor cursor, CustomerCollectEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setComment(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCustomerId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCustomerLabelColor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCustomerLabelName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCustomerMobile(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCustomerName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setUpdateTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setRevisionCode(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setInNoticeType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStationId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setExtra(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setConfidenceFlag(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCollectSource(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // Uses the same decoding as the constructor path: NULL becomes null, 0 becomes false, and
        // any other number becomes true.
        entity.setMajorName(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setCommunityBuildingNumber(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCommunityHouseNumber(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCommunityName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCommunityUnitNumber(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CustomerCollectEntity entity, long rowId) {
        // rowId is the id SQLite assigned on insert. Writing it into _id makes later calls to
        // hasKey and getKey see the stored row, so a later update or delete can find it.
        entity.set_id(rowId);
        // The returned key is what greenDAO uses for the just-inserted row, so it must equal the
        // value set on the entity.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset plus 0, which relies on _id being ordinal 0 in
        // Properties and first in the CREATE TABLE text.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    

    /** @inheritdoc */
    @Override
    public boolean hasKey(CustomerCollectEntity entity) {
        // Unlike getKey, this dereferences the entity without a null check. greenDAO's save uses
        // this result to choose between updating an existing row and inserting a new one.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run UPDATE statements on these rows, using the key from
        // getKey to find each one.
        return true;
    }
    
}
