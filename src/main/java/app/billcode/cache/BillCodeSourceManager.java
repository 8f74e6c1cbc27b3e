/*
 * Keeps one process-wide store of waybill-source data for the order screens: the sources bound to
 * the account, a non-B2B list with B2B entries moved to the front, all logistics brands,
 * per-waybill detail lookups, the last consignor address and an agreement flag. It starts from
 * JSON lists saved in KvSettings, and its load methods return Observables that refill the
 * Vector-backed lists on the main thread once a response with code "200" arrives. A loaded flag
 * lets later non-forced loads return TRUE without a request. clearCache drops the persisted keys
 * and the bound sources, so the next preloadTopSources fetches again.
 */
package app.billcode.cache;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.api.bean.estation.BillCodeSourceDetailBean;
import com.sf.api.bean.estation.BillTypeCodeSourceBean;
import com.sf.api.bean.mini.CustomerAddressBean;
import com.sf.api.bean.order.OrderGoodInfoBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.execute.ExecuteException;

import app.user.session.UserSession;
import app.util2.JsonUtils;
import app.core.ActivityStack;
import app.shared.CollectionUtils;
import app.shared.RxHelper;
import app.shared.KvSettings;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class BillCodeSourceManager {
  /**
   * Volatile, so the double-checked locking in getInstance never hands out a reference to a partly
   * built manager.
   */
  private static volatile BillCodeSourceManager instance;

  /**
   * Bound sources for a normal login; getBillCodeSources switches to alternateSources for a
   * child-station login, so callers and loadTopBillSources should go through that getter.
   */
  private List<BillCodeSourceBean> billCodeSources = new Vector<>();
  /**
   * Filled only by loadBillCodeSources, in this order: B2B sources, then the TOP placeholder if
   * one was added, then the rest in server order.
   */
  private List<BillCodeSourceBean> nonB2BSources = new Vector<>();
  private List<BillCodeSourceBean> alternateSources = new Vector<>();
  /**
   * Null means not read yet; getAgreement fills it lazily from the "isAgreement" key.
   */
  private Boolean agreement;
  private boolean allSourcesLoaded;
  private boolean topSourcesLoaded;
  public CustomerAddressBean lastConsignorAddress;

  /**
   * Both detail maps use keys from buildDetailKey and differ only in which fetch method writes
   * them.
   */
  private Map<String, BillCodeSourceDetailBean> remoteDetailCache = new ConcurrentHashMap<>();
  private Map<String, BillCodeSourceDetailBean> detailCache = new ConcurrentHashMap<>();

  private List<BillCodeSourceBean> allBrandSources = new Vector<>();
  private boolean brandSourcesLoaded;

  public static BillCodeSourceManager getInstance() {
    if (instance == null) {
      synchronized (BillCodeSourceManager.class) {
        if (instance == null) {
          // The second null check stops two threads that both passed the first check from building
          // two managers.
          instance = new BillCodeSourceManager();
        }
      }
    }
    return instance;
  }

  private BillCodeSourceManager() {
    // A corrupt or unreadable saved list only logs the error, so the manager is still created with
    // whatever lists were filled before the failure.
    try {
      loadCachedSources();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private String buildDetailKey(String waybillCode, String sourceCode, String productCode) {
    // Joins the source code first, so the detail getters, which pass (waybillNo, expressBrandCode,
    // sourceAuthUserId), get keys like "B-W1-U" for waybill "W1", brand "B" and user "U".
    return sourceCode + "-" + waybillCode + "-" + productCode;
  }

  private void loadCachedSources() throws Exception {
    String orderSourceJsn = KvSettings.getInstance().getString(ActivityStack.getInstance().getContext(), "bindBillCodeSource", null);
    if (!TextUtils.isEmpty(orderSourceJsn)) {
      TypeToken<List<BillCodeSourceBean>> t = new TypeToken<List<BillCodeSourceBean>>() {};
      List<BillCodeSourceBean> orderSources = (List<BillCodeSourceBean>) JsonUtils.fromJsonByType(orderSourceJsn, t.getType());

      if (!CollectionUtils.isEmptyCollection(orderSources)) {
        // Restores the bound list saved under "bindBillCodeSource" into billCodeSources only, even
        // when a child station is logged in.
        billCodeSources.addAll(orderSources);
      }
    }

    String brandSourceJsn = KvSettings.getInstance().getString(ActivityStack.getInstance().getContext(), "allBillCodeSource", null);
    if (!TextUtils.isEmpty(brandSourceJsn)) {
      TypeToken<List<BillCodeSourceBean>> t = new TypeToken<List<BillCodeSourceBean>>() {};
      List<BillCodeSourceBean> orderSources = (List<BillCodeSourceBean>) JsonUtils.fromJsonByType(brandSourceJsn, t.getType());

      if (!CollectionUtils.isEmptyCollection(orderSources)) {
        allBrandSources.addAll(orderSources);
      }
    }
  }

  public void clearAsync() {
    // Runs clearCache inside an Observable subscribed through RxHelper, so the KvSettings removals
    // happen on whatever scheduler RxHelper sets up.
    RxHelper.subscribe(Observable.create(e -> {
      clearCache();
      e.onNext(Boolean.TRUE);
    }));
  }

  public void clearCache() {
    Context ctx = ActivityStack.getInstance().getContext();
    KvSettings.getInstance().removeKey(ctx, "lastConsignorOrderAddress");
    KvSettings.getInstance().removeKey(ctx, "bindBillCodeSource");
    KvSettings.getInstance().removeKey(ctx, "isAgreement");

    this.lastConsignorAddress = null;
    CollectionUtils.clearCollection(billCodeSources);
    CollectionUtils.clearCollection(alternateSources);
    // Set to FALSE rather than null, so getAgreement does not read the removed key again.
    agreement = Boolean.FALSE;
    // Only the bound-source flag is reset; allSourcesLoaded and brandSourcesLoaded keep their
    // values, so those lists are not refetched by the preload methods.
    topSourcesLoaded = false;
  }

  public BillCodeSourceBean findByExpressBrandCode(String expressBrandCode) {
    // Returns null when the brand list has not been filled or the code is empty, as well as when
    // nothing matches.
    if (CollectionUtils.isEmptyCollection(allBrandSources) || TextUtils.isEmpty(expressBrandCode)) {
      return null;
    }

    // Linear scan that returns the first brand whose expressBrandCode equals the argument.
    for (BillCodeSourceBean brandSource : allBrandSources) {
      if (expressBrandCode.equals(brandSource.expressBrandCode)) {
        return brandSource;
      }
    }

    return null;
  }

  public void removeBillCodeSource(BillCodeSourceBean billCodeSource) {
    // Removes the first equal element from the list chosen for the current login type.
    this.getBillCodeSources().remove(billCodeSource);
  }

  public void setAgreement(Boolean agreement) {
    this.agreement = agreement;
    // Writes through to KvSettings straight away, so the value survives a restart.
    KvSettings.getInstance().setBoolean(ActivityStack.getInstance().getContext(), "isAgreement", this.agreement);
  }

  public void setLastConsignorAddress(CustomerAddressBean lastConsignorAddress) {
    this.lastConsignorAddress = lastConsignorAddress;
    JsonUtils.saveObject(ActivityStack.getInstance().getContext(), "lastConsignorOrderAddress", lastConsignorAddress);
  }

  public CustomerAddressBean getLastConsignorAddress() {
    // Loads lazily from storage; while nothing is stored the field stays null and each call tries
    // again.
    if (this.lastConsignorAddress == null) {
      this.lastConsignorAddress = JsonUtils.loadObject(
          ActivityStack.getInstance().getContext(),
          "lastConsignorOrderAddress",
          CustomerAddressBean.class);
    }
    return lastConsignorAddress;
  }

  public BillCodeSourceDetailBean getRemoteCachedDetail(String waybillNo, String expressBrandCode, String sourceAuthUserId) {
    // Returns null until fetchRemoteDetail has succeeded for the same three values.
    return remoteDetailCache.get(buildDetailKey(waybillNo, expressBrandCode, sourceAuthUserId));
  }

  public BillCodeSourceDetailBean getCachedDetail(String waybillNo, String expressBrandCode, String sourceAuthUserId) {
    return detailCache.get(buildDetailKey(waybillNo, expressBrandCode, sourceAuthUserId));
  }

  public List<BillCodeSourceBean> getBillCodeSources() {
    // Child-station logins read and write a separate list, so switching login type does not mix
    // the two sets of sources.
    if (UserSession.getInstance().isChildStationLogin()) {
      return alternateSources;
    }
    return billCodeSources;
  }

  public List<BillCodeSourceBean> getNonB2BSources() {
    return nonB2BSources;
  }

  public Boolean getAgreement() {
    if (this.agreement == null) {
      this.agreement = KvSettings.getInstance().getBoolean(ActivityStack.getInstance().getContext(), "isAgreement", false);
    }

    return this.agreement;
  }

  public List<OrderGoodInfoBean> getOrderGoodTypes() {
    // A new list on each call, with nine fixed entries in display order.
    List<OrderGoodInfoBean> goodInfoBeans = new ArrayList<>();

    goodInfoBeans.add(new OrderGoodInfoBean("文件"));
    goodInfoBeans.add(new OrderGoodInfoBean("衣服"));
    goodInfoBeans.add(new OrderGoodInfoBean("鞋子"));
    goodInfoBeans.add(new OrderGoodInfoBean("手机"));
    goodInfoBeans.add(new OrderGoodInfoBean("二手手机"));
    goodInfoBeans.add(new OrderGoodInfoBean("电脑"));
    goodInfoBeans.add(new OrderGoodInfoBean("二手电脑"));
    goodInfoBeans.add(new OrderGoodInfoBean("生鲜水果"));
    goodInfoBeans.add(new OrderGoodInfoBean("白酒"));

    return goodInfoBeans;
  }

  public Observable<BillCodeSourceDetailBean> fetchRemoteDetail(String waybillNo, String expressBrandCode, String sourceAuthUserId) {
    // sourceAuthUserId is not sent to the server; it only becomes part of the cache key.
    return ApiManager.getInstance().getStationApi().getBillCodeSourceDetail(waybillNo, expressBrandCode)
        .map(resp -> {
          // Any code other than "200" turns into an error for the subscriber and leaves the cache
          // untouched.
          if (!"200".equals(resp.code)) {
            throw new ExecuteException(-10001, resp.msg);
          }

          remoteDetailCache.put(
              buildDetailKey(waybillNo, expressBrandCode, sourceAuthUserId),
              resp.data);

          return resp.data;
        });
  }

  public Observable<BillCodeSourceDetailBean> fetchBillCodeDetail(String waybillNo, String expressBrandCode, String sourceAuthUserId) {
    return ApiManager.getInstance().getStationApi().getBillCodeSourceDetail(waybillNo, expressBrandCode)
        .map(resp -> {
          if (!"200".equals(resp.code)) {
            throw new ExecuteException(-10001, resp.msg);
          }

          detailCache.put(
              buildDetailKey(waybillNo, expressBrandCode, sourceAuthUserId),
              resp.data);

          return resp.data;
        });
  }

  public boolean isBrandSourcesLoaded() {
      return brandSourcesLoaded;
  }

  public List<BillCodeSourceBean> getAllBrandSources() {
      return allBrandSources;
  }

  public void preloadTopSources() {
      // The bound-source request is skipped once loaded, but the brand list is always refetched
      // with forceLoad set.
      if (!topSourcesLoaded) {
          RxHelper.subscribe(loadTopBillSources(true));
      }
      RxHelper.subscribe(loadAllBrandSources(true));
  }

  public void preloadBillCodeSources() {
      // Same pattern as preloadTopSources, but for the non-B2B list guarded by allSourcesLoaded.
      if (!allSourcesLoaded) {
          RxHelper.subscribe(loadBillCodeSources(true));
      }
      RxHelper.subscribe(loadAllBrandSources(true));
  }

  /**
   * 拉取全部品牌运单源；请求失败时若已有缓存则沿用缓存
   */
  public Observable<Boolean> loadAllBrandSources(boolean forceLoad) {
    if (brandSourcesLoaded && !forceLoad) {
      return Observable.just(Boolean.TRUE);
    }
    return ApiManager.getInstance().getStationApi().listLogisticsCompanies()
        .observeOn(AndroidSchedulers.mainThread())
        .map(resp -> {
          // Throwing before the clear keeps the previous brand list when the server reports a
          // failure.
          if (!"200".equals(resp.code)) {
            throw new ExecuteException(-10001, resp.msg);
          }
          allBrandSources.clear();
          if (!CollectionUtils.isEmptyCollection(resp.data)) {
            allBrandSources.addAll(resp.data);
          }
          brandSourcesLoaded = true;
          return true;
        })
        .onErrorResumeNext(throwable -> {
          // A failed request with brands already in memory, from storage or an earlier load, still
          // emits TRUE, though brandSourcesLoaded is not set.
          if (!CollectionUtils.isEmptyCollection(allBrandSources)) {
            return Observable.just(Boolean.TRUE);
          }
          return Observable.error(throwable);
        });
  }

  /**
   * 远程拉取运单源；未返回淘宝来源时在首位补一个空的淘宝项
   */
  public Observable<Boolean> loadTopBillSources(boolean forceLoad) {
    // A child-station login always fetches, whatever forceLoad and topSourcesLoaded say.
    if (!UserSession.getInstance().isChildStationLogin() && topSourcesLoaded
            && !forceLoad) {
      return Observable.just(Boolean.TRUE);
    }
    // The lists are refilled on the main thread, where the screens' adapters read them.
    return ApiManager.getInstance().getEOrderApi().queryBillTypeCodes(false)
            .observeOn(AndroidSchedulers.mainThread())
            .map(resp -> {
              if (!"200".equals(resp.code)) {
                throw new ExecuteException(-10001, resp.msg);
              }
              // Goes through the getter, so a child-station login refills alternateSources and a
              // normal login refills billCodeSources.
              List<BillCodeSourceBean> target = getBillCodeSources();
              target.clear();
              boolean topFound = false;
              if (!CollectionUtils.isEmptyCollection(resp.data)) {
                for (BillTypeCodeSourceBean typeSource : resp.data) {
                  // A group with entries contributes each entry, stamped with the group's name and
                  // auth fields; the group's billSourceType is not copied onto these entries.
                  if (!CollectionUtils.isEmptyCollection(typeSource.list)) {
                    for (BillCodeSourceBean source : typeSource.list) {
                      source.enable = Boolean.TRUE;
                      source.billSourceTypeName = typeSource.billSourceTypeName;
                      source.authUserId = typeSource.authUserId;
                      source.authUsername = typeSource.authUsername;
                      source.authExpired = typeSource.authExpired;
                      target.add(source);
                    }
                  } else {
                    // A group with no entries still shows up as one header-style item carrying the
                    // group's type, with showSimpleTitle set.
                    BillCodeSourceBean source = new BillCodeSourceBean();
                    source.enable = Boolean.TRUE;
                    source.billSourceTypeName = typeSource.billSourceTypeName;
                    source.authUserId = typeSource.authUserId;
                    source.authUsername = typeSource.authUsername;
                    source.authExpired = typeSource.authExpired;
                    source.billSourceType = typeSource.billSourceType;
                    source.showSimpleTitle = true;
                    target.add(source);
                  }
                  if ("TOP".equals(typeSource.billSourceType)) {
                    topFound = true;
                  }
                }
              }

              // When no group has type "TOP", a placeholder marked emptyTop goes to index 0; for
              // groups [EXP with 2 entries] the list becomes [placeholder, exp1, exp2].
              if (!topFound) {
                BillCodeSourceBean source = new BillCodeSourceBean();
                source.enable = Boolean.TRUE;
                source.billSourceTypeName = "淘宝电子面单";
                source.billSourceType = "TOP";
                source.showSimpleTitle = true;
                source.emptyTop = true;
                target.add(0, source);
              }

              topSourcesLoaded = true;
              return true;
            });

  }

  /**
   * 远程拉取运单源，B2B 来源排在最前；未返回淘宝来源时补一个空的淘宝项
   */
  public Observable<Boolean> loadBillCodeSources(boolean forceLoad) {
    if (allSourcesLoaded && !forceLoad) {
      return Observable.just(Boolean.TRUE);
    }

    return ApiManager.getInstance().getEOrderApi().queryBillTypeCodes(true)
        .observeOn(AndroidSchedulers.mainThread())
        .map(resp -> {
          if (!"200".equals(resp.code)) {
            throw new ExecuteException(-10001, resp.msg);
          }

          List<BillCodeSourceBean> target = getNonB2BSources();
          target.clear();
          boolean topFound = false;
          List<BillCodeSourceBean> b2bSources = new ArrayList<>();
          boolean b2bFound = false;
          if (!CollectionUtils.isEmptyCollection(resp.data)) {
            for (BillTypeCodeSourceBean typeSource : resp.data) {
              // Non-B2B groups are handled as in loadTopBillSources; B2B entries are held apart so
              // they can be moved to the front later.
              if (!"B2B".equals(typeSource.billSourceType)) {
                if (!CollectionUtils.isEmptyCollection(typeSource.list)) {
                  for (BillCodeSourceBean source : typeSource.list) {
                    source.enable = Boolean.TRUE;
                    source.billSourceTypeName = typeSource.billSourceTypeName;
                    source.authUserId = typeSource.authUserId;
                    source.authUsername = typeSource.authUsername;
                    source.authExpired = typeSource.authExpired;
                    target.add(source);
                  }
                } else {
                  BillCodeSourceBean source = new BillCodeSourceBean();
                  source.enable = Boolean.TRUE;
                  source.billSourceTypeName = typeSource.billSourceTypeName;
                  source.authUserId = typeSource.authUserId;
                  source.authUsername = typeSource.authUsername;
                  source.authExpired = typeSource.authExpired;
                  source.billSourceType = typeSource.billSourceType;
                  source.showSimpleTitle = true;
                  target.add(source);
                }
              } else {
                // A B2B group with no entries adds nothing and leaves b2bFound false, so no header
                // item is made for it.
                if (!CollectionUtils.isEmptyCollection(typeSource.list)) {
                  for (BillCodeSourceBean source : typeSource.list) {
                    source.enable = Boolean.TRUE;
                    source.billSourceTypeName = typeSource.billSourceTypeName;
                    source.authUserId = typeSource.authUserId;
                    source.authUsername = typeSource.authUsername;
                    source.authExpired = typeSource.authExpired;
                    b2bSources.add(source);
                  }
                  b2bFound = true;
                }
              }

              // The TOP check runs for every group, including one with an empty list, which then
              // counts as found.
              if ("TOP".equals(typeSource.billSourceType)) {
                topFound = true;
              }
            }
          }

          if (!topFound) {
            BillCodeSourceBean source = new BillCodeSourceBean();
            source.enable = Boolean.TRUE;
            source.billSourceTypeName = "淘宝电子面单";
            source.billSourceType = "TOP";
            source.showSimpleTitle = true;
            source.emptyTop = true;

            target.add(0, source);
          }

          if (b2bFound) {
            // Runs after the placeholder insert, so B2B entries end up first; groups [EXP with 2
            // entries, B2B with 1] give [b2b1, placeholder, exp1, exp2].
            target.addAll(0, b2bSources);
          }

          allSourcesLoaded = true;

          return true;
        });
  }

}
