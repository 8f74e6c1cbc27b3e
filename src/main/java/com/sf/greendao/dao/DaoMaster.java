/*
 * Ties eight DAO classes to one schema version, 20, and builds sessions from them. OpenHelper
 * hands version 20 to the platform open helper and, when a new database file is created, runs
 * createAllTables, which asks each DAO to issue its CREATE TABLE; dropAllTables does the same with
 * DROP TABLE. The constructors wrap the database and register each DAO class, which fills the
 * inherited daoConfigMap that newSession passes to every DaoSession. The number 20 appears in the
 * helper, the log text and the constructor, so a schema change must update all three together.
 */
package com.sf.greendao.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Holds the schema version and the DAO classes and opens sessions on them.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Creates all tables when the database is created.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // This version is what the platform compares with the version stored in the file to
            // choose between create and upgrade, so it must match the 20 passed to super in the
            // DaoMaster constructor.
            super(context, name, 20);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 20");
            // false gives a plain CREATE TABLE. That is enough here because onCreate runs only for
            // a database that has just been created.
            createAllTables(db, false);
        }
    }

    /**
     * Adds nothing to OpenHelper, so it takes over that class's create behavior and version
     * unchanged.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
    }

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AddressAreaEntityDao.createTable(db, ifNotExists);
        CheckWaitingOutEntityDao.createTable(db, ifNotExists);
        CustomerCollectEntityDao.createTable(db, ifNotExists);
        CustomerInfoEntityDao.createTable(db, ifNotExists);
        PrintPointInfoBeanDao.createTable(db, ifNotExists);
        TakeCodeCacheEntityDao.createTable(db, ifNotExists);
        TakeCodeSyncCacheEntityDao.createTable(db, ifNotExists);
        UploadSaveImgEntityDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        AddressAreaEntityDao.dropTable(db, ifExists);
        CheckWaitingOutEntityDao.dropTable(db, ifExists);
        CustomerCollectEntityDao.dropTable(db, ifExists);
        CustomerInfoEntityDao.dropTable(db, ifExists);
        PrintPointInfoBeanDao.dropTable(db, ifExists);
        TakeCodeCacheEntityDao.dropTable(db, ifExists);
        TakeCodeSyncCacheEntityDao.dropTable(db, ifExists);
        UploadSaveImgEntityDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's Database interface so that both constructors
        // share the registration steps below.
        this(new StandardDatabase(db));
    }

    /**
     * Registers all DAO classes for schema version 20.
     */
    public DaoMaster(Database db) {
        // The base class keeps db and the version. Each registerDaoClass adds an entry to
        // daoConfigMap, and DaoSession reads that map by DAO class, so every DAO a session builds
        // must be registered here.
        super(db, 20);
        registerDaoClass(AddressAreaEntityDao.class);
        registerDaoClass(CheckWaitingOutEntityDao.class);
        registerDaoClass(CustomerCollectEntityDao.class);
        registerDaoClass(CustomerInfoEntityDao.class);
        registerDaoClass(PrintPointInfoBeanDao.class);
        registerDaoClass(TakeCodeCacheEntityDao.class);
        registerDaoClass(TakeCodeSyncCacheEntityDao.class);
        registerDaoClass(UploadSaveImgEntityDao.class);
    }
    
    public DaoSession newSession() {
        // Session scope means that, within one session, loading the same key again returns the
        // same cached entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the identity scope, for example IdentityScopeType.None to get a
        // new object on each load.
        return new DaoSession(db, type, daoConfigMap);
    }
}
