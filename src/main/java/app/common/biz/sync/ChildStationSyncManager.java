/*
 * Fetches the logged-in station's info from the station API and copies seven of its fields into
 * the UserSession singleton. The call is fire-and-forget through RxHelper.subscribe, and nothing
 * here reads the boolean the map step yields. After a failed response the session keeps the values
 * it held before.
 */
package app.common.biz.sync;

import com.sf.api.bean.estation.LoginStationInfoBean;
import com.sf.api.http.ApiManager;

import app.shared.Logger;
import app.shared.RxHelper;
import app.user.session.UserSession;

/**
 * 子站点登录时同步子站点的站点信息与权限，写入 UserSession（与切换子站点时写入的字段相同）。
 * 结果不回调，失败只记日志，沿用上次的值。
 */
public class ChildStationSyncManager {
    private static final ChildStationSyncManager INSTANCE = new ChildStationSyncManager();

    public static ChildStationSyncManager getInstance() {
        return INSTANCE;
    }

    public void syncChildStationData() {
        RxHelper.subscribe(ApiManager.getInstance().getStationApi().getLoginStationInfo().map(result -> {
            // Anything other than code "200" with data counts as a failure, and no session field
            // is touched then.
            if (!"200".equals(result.code) || result.data == null) {
                Logger.info("ChildStationSyncManager", "子站点信息同步失败：" + result.msg);
                return false;
            }
            LoginStationInfoBean info = result.data;
            UserSession session = UserSession.getInstance();
            session.setChildCanSignOut(info.canSignOut);
            session.setChildCanQueryAddress(info.canQueryAddress);
            session.setChildStationAddTemplate(info.stationAddTemplate);
            session.setChildCheckPhoneNumber(info.checkPhoneNumber);
            session.setChildPermissionItems(info.disabledPermissions);
            session.setChildCanCheck130(info.canCheck130);
            session.setChildNeedCheckLocationPermission(info.needCheckLocationPermission);
            return true;
        }));
    }
}
