/*
 * Builds one DAO per entity table for a single session, each with its own copy of the
 * configuration that DaoMaster registered. The constructor clones every DaoConfig from the shared
 * map, so the identity scope set up here belongs to this session alone and does not affect other
 * sessions built from the same map. It then creates the DAOs on those clones and registers each
 * one under its entity class, which lets the inherited session methods find the right DAO for an
 * entity object. The DAOs are created once and kept in final fields, and the getters return them.
 */
package com.sf.greendao.dao;

import com.sf.greendao.entity.AddressAreaEntity;
import com.sf.greendao.entity.CheckWaitingOutEntity;
import com.sf.greendao.entity.CustomerCollectEntity;
import com.sf.greendao.entity.CustomerInfoEntity;
import com.sf.greendao.entity.PrintPointInfoBean;
import com.sf.greendao.entity.TakeCodeCacheEntity;
import com.sf.greendao.entity.TakeCodeSyncCacheEntity;
import com.sf.greendao.entity.UploadSaveImgEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * These are per-session clones of the registered configurations. Each one carries the identity
     * scope chosen by the type argument, and all DAOs of this session use that scope.
     */
    private final DaoConfig addressAreaEntityDaoConfig;
    private final DaoConfig checkWaitingOutEntityDaoConfig;
    private final DaoConfig customerCollectEntityDaoConfig;
    private final DaoConfig customerInfoEntityDaoConfig;
    private final DaoConfig printPointInfoBeanDaoConfig;
    private final DaoConfig takeCodeCacheEntityDaoConfig;
    private final DaoConfig takeCodeSyncCacheEntityDaoConfig;
    private final DaoConfig uploadSaveImgEntityDaoConfig;

    /**
     * Each DAO is built once in the constructor and shared by every caller of this session. It is
     * bound to the config clone for the same entity and to this session.
     */
    private final AddressAreaEntityDao addressAreaEntityDao;
    private final CheckWaitingOutEntityDao checkWaitingOutEntityDao;
    private final CustomerCollectEntityDao customerCollectEntityDao;
    private final CustomerInfoEntityDao customerInfoEntityDao;
    private final PrintPointInfoBeanDao printPointInfoBeanDao;
    private final TakeCodeCacheEntityDao takeCodeCacheEntityDao;
    private final TakeCodeSyncCacheEntityDao takeCodeSyncCacheEntityDao;
    private final UploadSaveImgEntityDao uploadSaveImgEntityDao;

    /**
     * daoConfigMap must hold an entry for every DAO class read below, which DaoMaster's
     * constructor registers. type sets how each DAO caches loaded entities by key.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone must come before initIdentityScope. The map entries are shared across
        // sessions, so setting the scope on them directly would give every session built later the
        // same entity cache.
        addressAreaEntityDaoConfig = daoConfigMap.get(AddressAreaEntityDao.class).clone();
        addressAreaEntityDaoConfig.initIdentityScope(type);

        checkWaitingOutEntityDaoConfig = daoConfigMap.get(CheckWaitingOutEntityDao.class).clone();
        checkWaitingOutEntityDaoConfig.initIdentityScope(type);

        customerCollectEntityDaoConfig = daoConfigMap.get(CustomerCollectEntityDao.class).clone();
        customerCollectEntityDaoConfig.initIdentityScope(type);

        customerInfoEntityDaoConfig = daoConfigMap.get(CustomerInfoEntityDao.class).clone();
        customerInfoEntityDaoConfig.initIdentityScope(type);

        printPointInfoBeanDaoConfig = daoConfigMap.get(PrintPointInfoBeanDao.class).clone();
        printPointInfoBeanDaoConfig.initIdentityScope(type);

        takeCodeCacheEntityDaoConfig = daoConfigMap.get(TakeCodeCacheEntityDao.class).clone();
        takeCodeCacheEntityDaoConfig.initIdentityScope(type);

        takeCodeSyncCacheEntityDaoConfig = daoConfigMap.get(TakeCodeSyncCacheEntityDao.class).clone();
        takeCodeSyncCacheEntityDaoConfig.initIdentityScope(type);

        uploadSaveImgEntityDaoConfig = daoConfigMap.get(UploadSaveImgEntityDao.class).clone();
        uploadSaveImgEntityDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config has its identity scope. Passing this gives each
        // DAO a reference back to the session.
        addressAreaEntityDao = new AddressAreaEntityDao(addressAreaEntityDaoConfig, this);
        checkWaitingOutEntityDao = new CheckWaitingOutEntityDao(checkWaitingOutEntityDaoConfig, this);
        customerCollectEntityDao = new CustomerCollectEntityDao(customerCollectEntityDaoConfig, this);
        customerInfoEntityDao = new CustomerInfoEntityDao(customerInfoEntityDaoConfig, this);
        printPointInfoBeanDao = new PrintPointInfoBeanDao(printPointInfoBeanDaoConfig, this);
        takeCodeCacheEntityDao = new TakeCodeCacheEntityDao(takeCodeCacheEntityDaoConfig, this);
        takeCodeSyncCacheEntityDao = new TakeCodeSyncCacheEntityDao(takeCodeSyncCacheEntityDaoConfig, this);
        uploadSaveImgEntityDao = new UploadSaveImgEntityDao(uploadSaveImgEntityDaoConfig, this);

        // Registering by entity class rather than DAO class lets session-level calls that take an
        // entity object, such as insert or delete, look up the matching DAO.
        registerDao(AddressAreaEntity.class, addressAreaEntityDao);
        registerDao(CheckWaitingOutEntity.class, checkWaitingOutEntityDao);
        registerDao(CustomerCollectEntity.class, customerCollectEntityDao);
        registerDao(CustomerInfoEntity.class, customerInfoEntityDao);
        registerDao(PrintPointInfoBean.class, printPointInfoBeanDao);
        registerDao(TakeCodeCacheEntity.class, takeCodeCacheEntityDao);
        registerDao(TakeCodeSyncCacheEntity.class, takeCodeSyncCacheEntityDao);
        registerDao(UploadSaveImgEntity.class, uploadSaveImgEntityDao);
    }

    /**
     * Returns the instance built in the constructor. It is the same object on every call for the
     * life of this session.
     */
    public CheckWaitingOutEntityDao getCheckWaitingOutEntityDao() {
        return checkWaitingOutEntityDao;
    }

    public CustomerCollectEntityDao getCustomerCollectEntityDao() {
        return customerCollectEntityDao;
    }

    public CustomerInfoEntityDao getCustomerInfoEntityDao() {
        return customerInfoEntityDao;
    }

    public PrintPointInfoBeanDao getPrintPointInfoBeanDao() {
        return printPointInfoBeanDao;
    }

    public TakeCodeCacheEntityDao getTakeCodeCacheEntityDao() {
        return takeCodeCacheEntityDao;
    }

    public TakeCodeSyncCacheEntityDao getTakeCodeSyncCacheEntityDao() {
        return takeCodeSyncCacheEntityDao;
    }

    public UploadSaveImgEntityDao getUploadSaveImgEntityDao() {
        return uploadSaveImgEntityDao;
    }

}
