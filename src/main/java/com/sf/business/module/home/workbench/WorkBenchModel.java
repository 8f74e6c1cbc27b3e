/*
 * Loads the data shown on the workbench home screen from remote services and keeps the latest
 * results in fields that the getters hand out as live references. Each query maps the server
 * response through a status check. A failed check throws ExecuteException, so the observer passed
 * to execute receives a failure instead of data. Some results are written elsewhere instead: the
 * ask-order badge goes to KvSettings, while the shuttle and pending-return counts and refreshed
 * tokens go to UserSession. getTodayStatistics and getRouteUploadFailedCount only reflect data
 * after queryBranchNumbers has succeeded.
 */
package com.sf.business.module.home.workbench;

import android.text.TextUtils;
import android.util.Log;

import com.sf.api.bean.beacon.CarouseMsgBean;
import com.sf.api.bean.estation.AbnormalRemindInfoEntity;
import com.sf.api.bean.euc.RefreshToken;
import com.sf.api.bean.order.FunctionCornerMarkCountBody;
import com.sf.api.bean.scrowWarehouse.TodayStatisticsBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.bean.userSystem.BannerBean;
import com.sf.api.bean.userSystem.UserInfo;
import com.sf.api.bean.userSystem.functionMenu.FunctionMenuBean;
import com.sf.api.bean.userSystem.homeNum.HomeBranchNumBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.business.module.data.WorkMessageEntity;
import com.sf.business.module.data.WorkMessageUnreadEntity;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.user.session.UserSession;
import app.util2.JsonUtils;
import app.util2.StringUtil2;
import app.util2.WorkbenchMenus;
import app.core.ActivityStack;
import app.shared.CollectionUtils;
import app.shared.KvSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class WorkBenchModel extends TaskExecutor {

    /**
     * Set by queryBranchNumbers; null until then, or when that response carried no data.
     */
    private TodayStatisticsBean todayStatistics;
    /**
     * Cleared and rebuilt in place by queryCarouselMessages, so a list obtained from
     * getWorkMessages sees later refreshes.
     */
    private List<WorkMessageEntity> workMessages = new Vector<>();
    /**
     * A successful queryBanners replaces this reference, so a list fetched earlier through
     * getBanners keeps the old contents.
     */
    private List<BannerBean> banners = new ArrayList<>();
    /**
     * Filled lazily by getFunctionMenus; addFunctionMenu only inserts once this has content.
     */
    private List<FunctionMenuBean> functionMenus = new Vector<>();
    /**
     * Copied from the statistics in buildBranchNumbers; stays 0 until the first load and keeps its
     * old value when a later response has no data.
     */
    private int routeUploadFailedCount;
    private List<TerminalEquipmentEntity> terminalEquipments = new ArrayList<>();

    /**
     * The same instance is cleared, refilled and handed to the observer on every
     * queryBranchNumbers call.
     */
    private ArrayList<HomeBranchNumBean> branchNumbers = new ArrayList<>();
    /**
     * Cached after the first successful lookup so later queryShopUrl calls skip the network.
     */
    private String shopUrl;

    /**
     * 首页统计数据构造入口
     */
    private void buildBranchNumbers(TodayStatisticsBean bean) {
        // Appends eight entries in this fixed order and does not clear first, so the caller must
        // clear the list or entries pile up. Null string counts become empty strings and numeric
        // counts go through String.valueOf.
        routeUploadFailedCount = bean.routeUploadFailed;
        branchNumbers.add(new HomeBranchNumBean(StringUtil2.nullToEmpty(bean.warehouseRecently), "待出库", "待出库"));
        branchNumbers.add(new HomeBranchNumBean(String.valueOf(bean.routeUploadFailed), "路由失败", "路由失败"));
        branchNumbers.add(new HomeBranchNumBean(StringUtil2.nullToEmpty(bean.retention), "滞留件", "滞留件"));
        branchNumbers.add(new HomeBranchNumBean(StringUtil2.nullToEmpty(bean.reservation), "扫码取件", "扫码取件"));
        branchNumbers.add(new HomeBranchNumBean(StringUtil2.nullToEmpty(bean.failedNotice), "通知失败", "通知失败"));
        // Unlike the fields above, an empty or null to-do count shows as "0" rather than an empty
        // string.
        branchNumbers.add(new HomeBranchNumBean(TextUtils.isEmpty(bean.toBeCompleteTaskNum) ? "0" : bean.toBeCompleteTaskNum, "待办任务", "代办任务"));
        branchNumbers.add(new HomeBranchNumBean(String.valueOf(bean.needReturnNum), "待退回", "待退件包裹"));
        branchNumbers.add(new HomeBranchNumBean(String.valueOf(bean.userAskProcessing), "咨询工单", "咨询工单"));
    }

    /**
     * Queries the unread work message counts.
     */
    void queryUnreadMessage(ExecuteObserver<WorkMessageUnreadEntity> observer) {

        // Any code other than "200" fails with code 0 and the server message; otherwise the
        // observer receives the data unchanged.
        execute(ApiManager.getInstance().getENoticeApi().getWorkMessageUnread().map((r) -> {
            if (!"200".equals(r.code)) {
                throw new ExecuteException(0, r.msg);
            }
            return r.data;
        }), observer);
    }

    public void updateAskProcessPoint(ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getEBeaconApi().getUnreadAskCount().map((r) -> {
            if (!"200".equals(r.code)) {
                // Passes the server's own code to the failure instead of 0.
                throw new ExecuteException(r.code, r.msg);
            }
            // The observer always gets true on success, so the badge state must be read from this
            // flag: an unread count of 3 stores true and 0 stores false.
            KvSettings.getInstance().setBoolean(null, "ASK_PROCESS_POINT_SHOW", r.data > 0);
            return true;
        }), observer);
    }


    /**
     * Query terminal equipment information
     */
    public void queryTerminalEquipments(ExecuteObserver<List<TerminalEquipmentEntity>> observer) {
        TerminalEquipmentEntity.Request body = new TerminalEquipmentEntity.Request();
        // The query is limited to this fixed device type and manufacturer.
        body.deviceType = "gate_machine";
        body.manufacturer = "yingda";
        execute(ApiManager.getInstance().getStationApi().queryTerminalEquipments(body).map((r) -> {
            if (!"200".equals(r.code)) {
                throw new ExecuteException(0, r.msg);
            }
            // Clearing before adding leaves only the latest result in the field, and the field
            // itself is what the observer receives.
            terminalEquipments.clear();
            terminalEquipments.addAll(r.data);
            return terminalEquipments;
        }), observer);
    }


    /**
     * function角标数量查询
     */
    public void queryCornerMarkCount(ExecuteObserver<String> observer) {
        // Sent with a default, empty body.
        FunctionCornerMarkCountBody body = new FunctionCornerMarkCountBody();
        execute(ApiManager.getInstance().getEOrderApi().queryCornerMarkCount(body).map((r) -> {
            if (!"200".equals(r.code)) {
                throw new ExecuteException(0, r.msg);
            }

            return r.data;
        }), observer);
    }

    public void refreshSystemTime(ExecuteObserver<Boolean> observer) {
        Log.e("aaaaa", "刷新系统时间");
        // Delegates to the warehousing manager's network-time observable and reports its Boolean
        // result.
        execute(InWarehousingManager.getDefault().getNetTime(), observer);
    }

    /**
     * Inserts the menu at the given position when the menu list is not empty and lacks it.
     */
    public void addFunctionMenu(FunctionMenuBean functionMenuBean, int position) {
        // Returns without adding when menus are not loaded yet, so calling this before
        // getFunctionMenus has no effect.
        if (CollectionUtils.isEmptyCollection(functionMenus)) {
            return;
        }
        // Duplicates are judged by FunctionMenuBean equality; position must lie between 0 and the
        // current size or the insert throws IndexOutOfBoundsException.
        if (!functionMenus.contains(functionMenuBean)) {
            functionMenus.add(position, functionMenuBean);
        }
    }

    /**
     * Queries the abnormal remind info; an empty entity is returned when there is none.
     */
    public void queryAbnormalRemind(ExecuteObserver<AbnormalRemindInfoEntity> observer) {
        execute(ApiManager.getInstance().getStationApi().getAbnormalRemindInfo().map((r) -> {
            if (!"200".equals(r.code)) {
                throw new ExecuteException(0, r.msg);
            }
            // Null data becomes an empty entity, so the observer never receives null on success.
            return r.data == null ? new AbnormalRemindInfoEntity() : r.data;
        }), observer);
    }

    public List<BannerBean> getBanners() {
        return this.banners;
    }

    public List<FunctionMenuBean> getFunctionMenus() {
        // Loads only when empty: first the menus saved as JSON under "menu_function", else the
        // default WorkbenchMenus list. If the saved list is non-null but empty, the menus stay
        // empty and the next call tries again.
        if (functionMenus.isEmpty()) {
            List<FunctionMenuBean> localList = loadLocalFunctionMenus();
            functionMenus.clear();
            if (localList != null) {
                functionMenus.addAll(localList);
            } else {
                functionMenus.addAll(WorkbenchMenus.menus);
            }
        }
        return functionMenus;
    }

    //Get work message
    public List<WorkMessageEntity> getWorkMessages() {
        return this.workMessages;
    }

    public int getRouteUploadFailedCount() {
        return routeUploadFailedCount;
    }

    public List<FunctionMenuBean> loadLocalFunctionMenus() {
        // A missing key yields an empty string for the parser; the caller covers a null result.
        String content = KvSettings.getInstance().getString(ActivityStack.getInstance().getContext(), "menu_function", "");
        return JsonUtils.fromJsonByType(content, new com.google.gson.reflect.TypeToken<List<FunctionMenuBean>>() {
        }.getType());
    }

    /**
     * Stores the queried count in the session and reports whether it is positive.
     */
    public void fetchShuttleWaitCount(ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getEscrowWarehouseApi().getShuttleWaitHandoverCount().map((r) -> {
            // Success is judged by the success flag rather than a code, and failure uses code
            // -10001.
            if (!r.success) {
                throw new ExecuteException(-10001, r.msg);
            }

            // The data is parsed with StringUtil2.toInt and stored in the session; for example "3"
            // stores 3 and reports true.
            UserSession.getInstance().setShuttleWaitCount(StringUtil2.toInt(r.data));
            if (StringUtil2.toInt(r.data) > 0) {
                return true;
            } else {
                return false;
            }
        }), observer);
    }

    public TodayStatisticsBean getTodayStatistics() {
        return todayStatistics;
    }

    /**
     * refresh token
     */
    public void refreshToken() {
        Log.e("aaaaa", "刷新token");

        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        // Without a logged-in user, no request is made.
        if (userInfo == null) return;

        RefreshToken refreshToken = new RefreshToken();
        refreshToken.refresh_token = userInfo.refreshToken;

        execute(ApiManager.getInstance().getEUcApi().refreshToken(refreshToken).map((r) -> {
            if (!"200".equals(r.code)) {
                // These two codes become a -10104 login-invalid failure; any other code is parsed
                // as an integer and passed on with the server message.
                if ("e-uc_401_B_103".equals(r.code) || "e-uc_401_B_105".equals(r.code)) {
                    throw new ExecuteException(-10104, "登录失效");
                } else
                    throw new ExecuteException(Integer.parseInt(r.code), r.msg);
            } else {
                // Both the access and refresh tokens are replaced in the session user and then
                // persisted.
                UserSession.getInstance().getUserInfo().token = r.data.accessToken;
                UserSession.getInstance().getUserInfo().refreshToken = r.data.refreshToken;
                UserSession.getInstance().saveUserInfo();
                return true;
            }

        }), new ExecuteObserver<Boolean>() {
            // Both callbacks are empty, so neither the outcome nor any failure of the refresh
            // reaches a caller.
            @Override
            protected void onSuccess(Boolean returnValue) throws Exception {
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
            }
        });

    }

    /**
     * Loads the banner list.
     */
    void queryBanners(ExecuteObserver<List<BannerBean>> observer) {

        execute(ApiManager.getInstance().getEBeaconApi().getValidBanners(new BannerBean.Body()).map((r) -> {

            // Only a successful response with a non-empty list succeeds and swaps in the new list.
            // A successful but empty response clears the cached banners and then fails with code
            // 0. An unsuccessful response fails and leaves the banners untouched.
            if (r.success) {
                if (r.data != null
                        && !CollectionUtils.isEmptyCollection(r.data.list)) {
                    banners = r.data.list;
                    return banners;
                }
                banners.clear();
            }
            throw new ExecuteException(0, r.msg);
        }), observer);
    }

    /**
     * Unread and important messages come first; read ones are appended unless there are
     * more than two of the former and none of them is a read important announcement.
     */
    void queryCarouselMessages(ExecuteObserver<List<WorkMessageEntity>> observer) {
        CarouseMsgBean.Body body = new CarouseMsgBean.Body();
        execute(ApiManager.getInstance().getEBeaconApi().getCarouselMessages(body).map((r) -> {
            if (!"200".equals(r.code)) {
                throw new ExecuteException(0, r.msg);
            } else {

                if (CollectionUtils.isEmptyCollection(r.data)) {
                    workMessages.clear();
                } else {

                    workMessages.clear();
                    List<WorkMessageEntity> unReads = new ArrayList<>();
                    List<WorkMessageEntity> reads = new ArrayList<>();
                    boolean isImportant = false;
                    for (CarouseMsgBean carouseMsgBean : r.data) {
                        // Groups with no notice messages are skipped, and only the first message
                        // of each group is considered.
                        if (CollectionUtils.isEmptyCollection(carouseMsgBean.noticeMessageList)) {
                            continue;
                        }
                        WorkMessageEntity entity = carouseMsgBean.noticeMessageList.get(0);
                        // Important announcements go to the first group whatever their status.
                        // Other messages are kept only when their status is "read", so messages
                        // with any other status are dropped.
                        if ("unread".equals(entity.status) || "important_announcement".equals(entity.category)) {
                            if ("important_announcement".equals(entity.category) && "read".equals(entity.status)) {
                                isImportant = true;
                            }
                            unReads.add(entity);
                        } else {
                            if ("read".equals(entity.status)) {
                                reads.add(entity);
                            }
                        }
                    }

                    // Example: three unread and two read with no read important announcement shows
                    // only the three unread. Two unread and four read shows all six, unread first.
                    // Three unread that include a read important announcement also shows every
                    // read message after them.
                    if (isImportant || unReads.size() <= 2) {
                        if (!CollectionUtils.isEmptyCollection(unReads)) {
                            workMessages.addAll(unReads);
                        }
                        if (!CollectionUtils.isEmptyCollection(reads)) {
                            workMessages.addAll(reads);
                        }

                    } else {
                        workMessages.addAll(unReads);
                    }
                }

                return workMessages;
            }
        }), observer);
    }

    public void queryShopUrl(ExecuteObserver<String> observer) {
        io.reactivex.Observable<String> input;
        // A cached non-empty URL is emitted directly without a request.
        if (!TextUtils.isEmpty(shopUrl)) {
            input = io.reactivex.Observable.just(shopUrl);
        } else {
            input = ApiManager.getInstance().getSystemApi().queryDictTypes("common_url").map((r) -> {
                // The first entry labelled "shop_url_new" wins and is cached. If there is none, or
                // the code is not "200", the call fails with -10001 even when the server reported
                // success.
                if ("200".equals(r.code) && !CollectionUtils.isEmptyCollection(r.data)) {
                    for (DictTypeBean dictTypeBean : r.data) {
                        if ("shop_url_new".equals(dictTypeBean.dictLabel)) {
                            shopUrl = dictTypeBean.dictValue;
                            return shopUrl;
                        }
                    }
                }

                throw new ExecuteException(-10001, r.msg);
            });
        }

        execute(input, observer);
    }

    /**
     * Loads today's statistics and rebuilds the branch numbers.
     */
    void queryBranchNumbers(ExecuteObserver<ArrayList<HomeBranchNumBean>> observer) {
        execute(ApiManager.getInstance().getEscrowWarehouseApi().getTodayStatistics().map((r) -> {
            if (!"200".equals(r.code)) {
                throw new ExecuteException(r.code, r.msg);
            }
            if (branchNumbers != null) {
                // Cleared before rebuilding so repeated refreshes do not stack entries.
                branchNumbers.clear();
            }
            // When data is null the list stays empty, todayStatistics becomes null and
            // routeUploadFailedCount keeps its previous value.
            todayStatistics = r.data;
            if (todayStatistics != null) {
                buildBranchNumbers(todayStatistics);
            }

            if (r.data != null) {
                // The pending-return count is also written to the session for use outside this
                // model.
                UserSession.getInstance().setPendingReturnCount(r.data.needReturnNum);
            }
            return branchNumbers;
        }), observer);
    }
}
