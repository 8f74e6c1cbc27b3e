/*
 * Maps CustomerInfoEntity objects to rows of the CUSTOMER_INFO_ENTITY SQLite table through
 * greenDAO's AbstractDao, keyed by the Long _id column. The static createTable and dropTable
 * methods manage the schema. The two bindValues overloads write an entity's fields into statement
 * parameters, and the readEntity methods build or refill entities from cursor rows. All of them
 * depend on one column order: a Properties entry's ordinal is its position in CREATE TABLE, its
 * cursor column past offset, and its bind parameter index minus one. After an insert,
 * updateKeyAfterInsert writes the row id SQLite assigned back into the entity.
 */
package com.sf.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sf.greendao.entity.CustomerInfoEntity;

import org.greenrobot.greendao.Property;

/**
 * DAO for table "CUSTOMER_INFO_ENTITY".
 */
public class CustomerInfoEntityDao extends org.greenrobot.greendao.AbstractDao<CustomerInfoEntity, Long> {

    /**
     * Same name as the quoted table name in createTable and dropTable, so all three must change
     * together.
     */
    public static final String TABLENAME = "CUSTOMER_INFO_ENTITY";

    /**
     * Properties of entity CustomerInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * _id has ordinal 0 and is the primary key (fourth argument true), so it maps to the "_id"
         * column that readKey reads at offset + 0 and bindValues binds at parameter 1.
         */
        public final static Property
                _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * Each Property takes an ordinal, a Java type, the entity property name, a primary-key
         * flag and a column name. The ordinal must equal the column's position in createTable; for
         * example, Comment at 1 is COMMENT, bound at parameter 2 and read at offset + 1.
         */
        public final static Property Comment = new Property(1, String.class, "comment", false, "COMMENT");
        public final static Property CustomerId = new Property(2, Long.class, "customerId", false, "CUSTOMER_ID");
        public final static Property CustomerLabelColor = new Property(3, String.class, "customerLabelColor", false, "CUSTOMER_LABEL_COLOR");
        public final static Property CustomerLabelName = new Property(4, String.class, "customerLabelName", false, "CUSTOMER_LABEL_NAME");
        public final static Property CustomerMobile = new Property(5, String.class, "customerMobile", false, "CUSTOMER_MOBILE");
        public final static Property CustomerName = new Property(6, String.class, "customerName", false, "CUSTOMER_NAME");
        /**
         * CreateTime, UpdateTime and RevisionCode are SQLite INTEGER columns read back with
         * getLong, so they keep the full 64-bit Long range.
         */
        public final static Property CreateTime = new Property(7, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(8, Long.class, "updateTime", false, "UPDATE_TIME");

        public final static Property RevisionCode = new Property(9, Long.class, "revisionCode", false, "REVISION_CODE");

        public final static Property InNoticeType = new Property(10, String.class, "inNoticeType", false, "IN_NOTICE_TYPE");

        public final static Property StationId = new Property(11, String.class, "stationId", false, "STATION_ID");

        public final static Property Extra = new Property(12, String.class, "extra", false, "EXTRA");
        public final static Property ConfidenceFlag = new Property(13, String.class, "confidenceFlag", false, "CONFIDENCE_FLAG");

        public final static Property CollectSource = new Property(14, String.class, "collectSource", false, "COLLECT_SOURCE");

        public final static Property Aliases = new Property(15, String.class, "aliases", false, "ALIASES");
        /**
         * MajorName is the only Boolean property. bindValues stores it as INTEGER 1 or 0, and
         * readEntity turns it back into a Boolean by testing the stored short for non-zero,
         * leaving SQL NULL as null.
         */
        public final static Property MajorName = new Property(16, Boolean.class, "majorName", false, "MAJOR_NAME");
        public final static Property CommunityBuildingNumber = new Property(17, String.class, "communityBuildingNumber", false, "COMMUNITY_BUILDING_NUMBER");
        public final static Property CommunityHouseNumber = new Property(18, String.class, "communityHouseNumber", false, "COMMUNITY_HOUSE_NUMBER");
        public final static Property CommunityName = new Property(19, String.class, "communityName", false, "COMMUNITY_NAME");
        public final static Property CommunityUnitNumber = new Property(20, String.class, "communityUnitNumber", false, "COMMUNITY_UNIT_NUMBER");
    }


    /**
     * The DaoConfig carries the table and column metadata; both it and the session are handed
     * straight to AbstractDao.
     */
    public CustomerInfoEntityDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The same prefix guards both the table and its index. With ifNotExists true, rerunning
        // createTable on an existing schema changes nothing; with false, SQLite fails on an
        // existing table or index. The composite index orders CUSTOMER_MOBILE before STATION_ID,
        // so it serves filters on mobile alone or on mobile plus station, but not on station
        // alone.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // This column order fixes the ordinals used everywhere else in the class. Because _id is
        // INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns a row id when the bound _id is NULL
        // and does not reuse the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOMER_INFO_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"COMMENT\" TEXT," + // 1: comment
                "\"CUSTOMER_ID\" INTEGER," + // 2: customerId
                "\"CUSTOMER_LABEL_COLOR\" TEXT," + // 3: customerLabelColor
                "\"CUSTOMER_LABEL_NAME\" TEXT," + // 4: customerLabelName
                "\"CUSTOMER_MOBILE\" TEXT," + // 5: customerMobile
                "\"CUSTOMER_NAME\" TEXT," + // 6: customerName
                "\"CREATE_TIME\" INTEGER," + // 7: createTime
                "\"UPDATE_TIME\" INTEGER," +
                "\"REVISION_CODE\" INTEGER," +
                "\"IN_NOTICE_TYPE\" TEXT," +
                "\"STATION_ID\" TEXT," + // 11: stationId
                "\"EXTRA\" TEXT," + // 12: extra
                "\"CONFIDENCE_FLAG\" TEXT," + // 13: confidenceFlag
                "\"COLLECT_SOURCE\" TEXT," + // 14: collectSource
                "\"ALIASES\" TEXT," + // 15: aliases
                "\"MAJOR_NAME\" INTEGER," + // 16: majorName
                "\"COMMUNITY_BUILDING_NUMBER\" TEXT," + // 17: communityBuildingNumber
                "\"COMMUNITY_HOUSE_NUMBER\" TEXT," + // 18: communityHouseNumber
                "\"COMMUNITY_NAME\" TEXT," + // 19: communityName
                "\"COMMUNITY_UNIT_NUMBER\" TEXT);"); // 20: communityUnitNumber
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_CUSTOMER_INFO_ENTITY_CUSTOMER_MOBILE_STATION_ID" +
                " ON \"CUSTOMER_INFO_ENTITY\"" +
                " (\"CUSTOMER_MOBILE\" ASC,\"STATION_ID\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes SQLite fail. SQLite drops the
        // table's mobile/station index along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOMER_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Fills the parameters of an insert or update statement in column order, using 1-based
     * indices, so property ordinal n goes to parameter n + 1.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomerInfoEntity entity) {
        // Clearing first matters because the statement is reused. A field that is null is simply
        // not bound; without the clear, it would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();

        // A null _id stays unbound and therefore NULL, so the AUTOINCREMENT column picks a new row
        // id on insert.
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
        // RevisionCode takes parameter 10 because its ordinal is 9.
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

        String aliases = entity.getAliases();
        if (aliases != null) {
            stmt.bindString(16, aliases);
        }
        // A null Boolean leaves MAJOR_NAME as NULL; otherwise true is stored as 1 and false as 0,
        // which matches the non-zero test in readEntity.
        Boolean majorName = entity.getMajorName();
        if (majorName != null) {
            stmt.bindLong(17, majorName ? 1L : 0L);
        }

        String communityBuildingNumber = entity.getCommunityBuildingNumber();
        if (communityBuildingNumber != null) {
            stmt.bindString(18, communityBuildingNumber);
        }
        String communityHouseNumber = entity.getCommunityHouseNumber();
        if (communityHouseNumber != null) {
            stmt.bindString(19, communityHouseNumber);
        }
        String communityName = entity.getCommunityName();
        if (communityName != null) {
            stmt.bindString(20, communityName);
        }
        // COMMUNITY_UNIT_NUMBER is the last column, ordinal 20, so it binds at parameter 21. A new
        // column would take ordinal 21 and need matching edits in createTable, both bindValues
        // overloads, both readEntity methods and the entity constructor.
        String communityUnitNumber = entity.getCommunityUnitNumber();
        if (communityUnitNumber != null) {
            stmt.bindString(21, communityUnitNumber);
        }
    }

    /**
     * Makes the same bindings as the SQLiteStatement overload, through greenDAO's
     * DatabaseStatement wrapper. The two bodies must list the same fields at the same indices, or
     * stored rows would depend on which statement type was used.
     */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, CustomerInfoEntity entity) {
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

        String aliases = entity.getAliases();
        if (aliases != null) {
            stmt.bindString(16, aliases);
        }
        Boolean majorName = entity.getMajorName();
        if (majorName != null) {
            stmt.bindLong(17, majorName ? 1L : 0L);
        }

        String communityBuildingNumber = entity.getCommunityBuildingNumber();
        if (communityBuildingNumber != null) {
            stmt.bindString(18, communityBuildingNumber);
        }
        String communityHouseNumber = entity.getCommunityHouseNumber();
        if (communityHouseNumber != null) {
            stmt.bindString(19, communityHouseNumber);
        }
        String communityName = entity.getCommunityName();
        if (communityName != null) {
            stmt.bindString(20, communityName);
        }
        String communityUnitNumber = entity.getCommunityUnitNumber();
        if (communityUnitNumber != null) {
            stmt.bindString(21, communityUnitNumber);
        }
    }

    /**
     * Returns null both for a null entity and for an entity whose _id is not yet set.
     */
    @Override
    public Long getKey(CustomerInfoEntity entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /**
     * Builds a new entity from the cursor's current row. offset is the index of this table's first
     * column in the result; with offset 0, column 16 holds MAJOR_NAME. Each column is checked with
     * isNull so that SQL NULL becomes a null field rather than 0. The arguments must follow the
     * entity constructor's parameter order, which mirrors the column order.
     */
    @Override
    public CustomerInfoEntity readEntity(Cursor cursor, int offset) {
        CustomerInfoEntity entity = new CustomerInfoEntity( //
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
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // aliases
                cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // majorName
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // communityBuildingNumber
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // communityHouseNumber
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // communityName
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20)
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity, including _id, using the same offset and null
     * rules as the constructing readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, CustomerInfoEntity entity, int offset) {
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
        entity.setAliases(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // A stored 1 reads as true, 0 as false and NULL as null; any other non-zero value also
        // reads as true.
        entity.setMajorName(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setCommunityBuildingNumber(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCommunityHouseNumber(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCommunityName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCommunityUnitNumber(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
    }

    /**
     * Reads only the key column; a NULL _id yields null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Called with the row id SQLite assigned on insert. Storing it in the entity means later
     * getKey and hasKey calls see the new key.
     */
    @Override
    protected final Long updateKeyAfterInsert(CustomerInfoEntity entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    /**
     * Reports whether _id is set, by a null check on the entity's getter.
     */
    @Override
    public boolean hasKey(CustomerInfoEntity entity) {
        return entity.get_id() != null;
    }

    /**
     * Returning true marks these entities as updatable after insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
