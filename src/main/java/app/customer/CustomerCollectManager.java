/*
 * Stores customer records marked as collected in a greenDAO table through a lazily created
 * singleton, and converts between those rows and CustomerInfoEntity objects. The two converters
 * copy the same nineteen fields in opposite directions, so those fields survive a round trip.
 * Reads are scoped to the station of the current UserSession.
 */
package app.customer;

import com.sf.greendao.dao.CustomerCollectEntityDao;
import com.sf.greendao.entity.CustomerCollectEntity;
import com.sf.greendao.entity.CustomerInfoEntity;

import app.shared.CollectionUtils;
import app.shared.Logger;
import app.user.session.UserSession;
import data.db.GreenDaoManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * @desc: 客户收藏信息管理
 */
public class CustomerCollectManager {

  /**
   * Volatile so the double-checked locking in getInstance hands other threads a fully built
   * manager.
   */
  private static volatile CustomerCollectManager instance;
  private final CustomerCollectEntityDao collectDao;

  private CustomerCollectManager() {
    // Enables greenDAO's static SQL and bind-value logging, which affects every query builder,
    // whenever Logger is enabled.
    if (Logger.isEnabled()) {
      QueryBuilder.LOG_SQL = true;
      QueryBuilder.LOG_VALUES = true;
    }
    collectDao = GreenDaoManager.getInstance().getDaoSession().getCustomerCollectEntityDao();
  }

  public static CustomerCollectManager getInstance() {
    if (instance == null) {
      synchronized (CustomerCollectManager.class) {
        if (instance == null) {
          instance = new CustomerCollectManager();
        }
      }
    }
    return instance;
  }

  /**
   * 保存
   */
  public void saveAll(List<CustomerCollectEntity> collectList) {
    if (!CollectionUtils.isEmptyCollection(collectList)) {
      collectDao.deleteInTx(collectList);
    }
  }

  /**
   * 保存
   */
  public void save(CustomerCollectEntity collectEntity) {
    // A null entity is ignored. Saving uses greenDAO's plain insert, not insert-or-replace.
    if (collectEntity != null) {
      collectDao.insert(collectEntity);
    }
  }

  /**
   * 保存
   */
  public void saveFromInfo(CustomerInfoEntity infoEntity) {
    // toCollectEntity never returns null, so a null info still inserts an entity with none of the
    // copied fields set.
    CustomerCollectEntity collectEntity = toCollectEntity(infoEntity);
    save(collectEntity);
  }

  /**
   * 加载已收藏客户列表信息
   */
  public List<CustomerCollectEntity> loadAll() {
    final QueryBuilder<CustomerCollectEntity> query = collectDao.queryBuilder();
    // Only rows whose StationId equals the session's station are returned, and the query is
    // rebuilt on each call.
    query.where(CustomerCollectEntityDao.Properties.StationId.eq(UserSession.getInstance().getStationId()));
    return query.build().list();
  }

  /**
   * 转换为收藏信息
   */
  public CustomerCollectEntity toCollectEntity(CustomerInfoEntity info) {
    // The entity is always created, so a null info yields an empty entity rather than null.
    CustomerCollectEntity collect = new CustomerCollectEntity();
    if (info != null) {
      collect.setCustomerId(info.getCustomerId());
      collect.setComment(info.getComment());
      collect.setCustomerLabelName(info.getCustomerLabelName());
      collect.setCustomerLabelColor(info.getCustomerLabelColor());
      collect.setCustomerMobile(info.getCustomerMobile());
      collect.setCustomerName(info.getCustomerName());
      collect.setCreateTime(info.getCreateTime());
      collect.setUpdateTime(info.getUpdateTime());
      collect.setRevisionCode(info.getRevisionCode());
      collect.setInNoticeType(info.getInNoticeType());
      collect.setStationId(info.getStationId());
      collect.setExtra(info.getExtra());
      collect.setConfidenceFlag(info.getConfidenceFlag());
      collect.setCollectSource(info.getCollectSource());
      collect.setMajorName(info.getMajorName());
      collect.setCommunityName(info.getCommunityName());
      collect.setCommunityBuildingNumber(info.getCommunityBuildingNumber());
      collect.setCommunityUnitNumber(info.getCommunityUnitNumber());
      collect.setCommunityHouseNumber(info.getCommunityHouseNumber());
    }
    return collect;
  }

  /**
   * 收藏信息转换
   */
  public CustomerInfoEntity toInfoEntity(CustomerCollectEntity collect) {
    // Mirrors toCollectEntity: always returns a new entity, which stays empty when collect is
    // null.
    CustomerInfoEntity info = new CustomerInfoEntity();
    if (collect != null) {
      info.setCustomerId(collect.getCustomerId());
      info.setComment(collect.getComment());
      info.setCustomerLabelName(collect.getCustomerLabelName());
      info.setCustomerLabelColor(collect.getCustomerLabelColor());
      info.setCustomerMobile(collect.getCustomerMobile());
      info.setCustomerName(collect.getCustomerName());
      info.setCreateTime(collect.getCreateTime());
      info.setUpdateTime(collect.getUpdateTime());
      info.setRevisionCode(collect.getRevisionCode());
      info.setInNoticeType(collect.getInNoticeType());
      info.setStationId(collect.getStationId());
      info.setExtra(collect.getExtra());
      info.setConfidenceFlag(collect.getConfidenceFlag());
      info.setCollectSource(collect.getCollectSource());
      info.setMajorName(collect.getMajorName());
      info.setCommunityName(collect.getCommunityName());
      info.setCommunityBuildingNumber(collect.getCommunityBuildingNumber());
      info.setCommunityUnitNumber(collect.getCommunityUnitNumber());
      info.setCommunityHouseNumber(collect.getCommunityHouseNumber());
    }
    return info;
  }

  /**
   * 收藏信息转换
   */
  public List<CustomerInfoEntity> toInfoEntities(List<CustomerCollectEntity> collectList) {
    // Returns an empty list, never null, for null or empty input. Elements are converted in order,
    // and a null element becomes a blank CustomerInfoEntity.
    List<CustomerInfoEntity> infoList = new ArrayList<>();
    if (!CollectionUtils.isEmptyCollection(collectList)) {
      for (CustomerCollectEntity collect : collectList) {
        infoList.add(toInfoEntity(collect));
      }
    }
    return infoList;
  }

}
