/*
 * Lazily builds one greenDAO database stack for the app: an open helper over "MyGreenDb.db", a
 * DaoMaster on that helper's writable database, and a DaoSession created from that master. Callers
 * go through getInstance and then getDaoSession, which builds the master when it is first needed.
 * All three lazy steps use double-checked locking on the class object. On a schema upgrade the
 * helper passes six DAO classes to MigrationHelper, with callbacks that create and drop all
 * tables. On a downgrade it drops and recreates every table, so the stored rows are lost.
 */
package data.db;

import android.database.sqlite.SQLiteDatabase;

import app.core.ActivityStack;

import com.sf.greendao.dao.AddressAreaEntityDao;
import com.sf.greendao.dao.CheckWaitingOutEntityDao;
import com.sf.greendao.dao.CustomerInfoEntityDao;
import com.sf.greendao.dao.DaoMaster;
import com.sf.greendao.dao.DaoSession;
import com.sf.greendao.dao.MigrationHelper;
import com.sf.greendao.dao.PrintPointInfoBeanDao;
import com.sf.greendao.dao.TakeCodeCacheEntityDao;
import com.sf.greendao.dao.UploadSaveImgEntityDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

/**
 * Description : 提供给大家以DaoSession对象接口调用，该类同步锁线程，保证单例模式
 */
public class GreenDaoManager {
    /**
     * volatile makes sure the unlocked null check in getInstance never sees a half-built manager.
     */
    private static volatile GreenDaoManager instance;
    private DaoMaster.OpenHelper openHelper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    /**
     * Only the helper is built here, so ActivityStack must already hold a context. The database
     * file itself is not opened until getDaoMaster runs.
     */
    private GreenDaoManager() {
        openHelper = new DaoMaster.DevOpenHelper(ActivityStack.getInstance().getContext(), "MyGreenDb.db") {

            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                // MigrationHelper receives only the six listed DAO classes. The two callbacks let
                // it create and drop the whole schema while it migrates.
                MigrationHelper.migrate(db, new MigrationHelper.TablesListener() {
                            @Override
                            public void onCreateAllTables(Database db, boolean ifExists) {
                                DaoMaster.createAllTables(db, ifExists);
                            }

                            @Override
                            public void onDropAllTables(Database db, boolean ifExists) {
                                DaoMaster.dropAllTables(db, ifExists);
                            }

                        }, CustomerInfoEntityDao.class
                        , UploadSaveImgEntityDao.class
                        , TakeCodeCacheEntityDao.class
                        , PrintPointInfoBeanDao.class
                        , CheckWaitingOutEntityDao.class
                        , AddressAreaEntityDao.class);
            }

            @Override
            public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // onDowngrade gets a raw SQLiteDatabase, but DaoMaster's static table methods take
                // greenDAO's Database, so the raw database is wrapped first.
                StandardDatabase wrapperDB = new StandardDatabase(db);
                // Drop comes before create so that every table is rebuilt empty under the current
                // schema. Passing true makes both steps tolerate tables that are missing or
                // already present.
                DaoMaster.dropAllTables(wrapperDB, true);
                DaoMaster.createAllTables(wrapperDB, true);
            }
        };
    }

    public static GreenDaoManager getInstance() {
        if (null == instance) {
            synchronized (GreenDaoManager.class) {
                if (null == instance) {
                    instance = new GreenDaoManager();
                }
            }
        }
        return instance;
    }

    //获取可读写数据库
    public DaoMaster getDaoMaster() {
        if (null == daoMaster) {
            synchronized (GreenDaoManager.class) {
                if (null == daoMaster) {
                    // getWritableDatabase is the point where SQLiteOpenHelper opens the file and
                    // runs onCreate, onUpgrade or onDowngrade, so the migration callbacks fire on
                    // the first call here.
                    daoMaster = new DaoMaster(openHelper.getWritableDatabase());
                }
            }
        }
        return daoMaster;
    }

    public DaoSession getDaoSession() {
        if (null == daoSession) {
            synchronized (GreenDaoManager.class) {
                if (null == daoSession) {
                    // getDaoMaster takes the same class monitor while it is already held here.
                    // Java monitors are reentrant, so this does not deadlock.
                    daoSession = getDaoMaster().newSession();
                }
            }
        }
        return daoSession;
    }


}
