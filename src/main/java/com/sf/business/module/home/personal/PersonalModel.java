/*
 * Fetches and caches the data behind the personal screen: station review states, user info,
 * account balances, banners and custom menus. Each fetch runs an API call through
 * TaskExecutor.execute and maps the response into fields and a value for the observer, or into an
 * ExecuteException that reaches the observer as an error. Getters return whatever the last
 * successful fetch stored, so callers should read them on the observer's success path.
 * fetchUserInfo also copies the user into the session and saves it.
 */
package com.sf.business.module.home.personal;

import android.text.TextUtils;

import com.sf.api.bean.estation.CustomMineBean;
import com.sf.api.bean.euc.StationInfoBean;
import com.sf.api.bean.euc.StationStatusInfoBean;
import com.sf.api.bean.euc.UserInfoBean;
import com.sf.api.bean.finance.AccountBalanceBean;
import com.sf.api.bean.userSystem.BannerBean;
import com.sf.api.bean.userSystem.UserInfo;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.user.session.UserSession;
import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class PersonalModel extends TaskExecutor {
    /**
     * Raw result of the last successful fetchStationStatus; statusItems is derived from it.
     */
    public StationStatusInfoBean stationStatus;
    private UserInfoBean userInfo;

    private AccountBalanceBean ybAccount;  //钱包余额
    private AccountBalanceBean cmsAccount;  //佣金余额

    /**
     * fetchBanners replaces this reference with the response list, so a list obtained earlier from
     * getBanners may no longer be the current one.
     */
    private List<BannerBean> banners = new ArrayList<>();
    private List<AccountBalanceBean> accountBalances = new ArrayList<>();
    private List<StationStatusInfoBean.StationStatusVerticalBean> statusItems;

    /**
     * Turns the three review states into notice rows, reusing one list so references from
     * getStatusItems see the new rows. Each check adds at most one row, passing true for empty,
     * rejected or not-opened states and false for in-review or closed ones; other states add
     * nothing. For example, an empty viImageInfoState, "doing_registration" and an "auditing"
     * business give three rows: true, false, false. If no check adds a row, a single all-passed
     * row is added, so the list is never empty.
     */
    private void buildStatusItems(StationStatusInfoBean currentData) {
        if (statusItems == null) {
            statusItems = new ArrayList<>();
        } else {
            statusItems.clear();
        }

        //1、门店形象审核
        if (TextUtils.isEmpty(currentData.viImageInfoState) || "no_pass".equals(currentData.viImageInfoState)) {
            statusItems.add(new StationStatusInfoBean.StationStatusVerticalBean(
                    true, String.format("门店形象%s", currentData.viImageInfoStateName)));
        } else if ("auditing".equals(currentData.viImageInfoState)) {
            statusItems.add(new StationStatusInfoBean.StationStatusVerticalBean(
                    false, String.format("门店形象%s", currentData.viImageInfoStateName)));
        }

        //2、门店备案
        if (TextUtils.isEmpty(currentData.registrationStatus) || "wait_registration".equals(currentData.registrationStatus)) {
            statusItems.add(new StationStatusInfoBean.StationStatusVerticalBean(
                    true, "门店备案待认证"));
        } else if ("no_pass_registration".equals(currentData.registrationStatus)) {
            statusItems.add(new StationStatusInfoBean.StationStatusVerticalBean(
                    true, "门店备案未通过"));
        } else if ("doing_registration".equals(currentData.registrationStatus)) {
            statusItems.add(new StationStatusInfoBean.StationStatusVerticalBean(
                    false, "门店备案审核中"));
        }

        //3、顺丰业务审核
        if (currentData == null || currentData.stationSFBusiness == null || TextUtils.isEmpty(currentData.stationSFBusiness.stateCode)
                || "not_opened".equals(currentData.stationSFBusiness.stateCode)) {
            statusItems.add(new StationStatusInfoBean.StationStatusVerticalBean(
                    true, String.format("顺丰业务%s", currentData.stationSFBusiness == null ? "" : currentData.stationSFBusiness.stateName)));
        } else if ("auditing".equals(currentData.stationSFBusiness.stateCode) || "closed".equals(currentData.stationSFBusiness.stateCode)) {
            statusItems.add(new StationStatusInfoBean.StationStatusVerticalBean(
                    false, String.format("顺丰业务%s", currentData.stationSFBusiness.stateName)));
        }

        if (statusItems.size() == 0) {
            statusItems.add(new StationStatusInfoBean.StationStatusVerticalBean(
                    false, "已通过全部认证"));
        }
    }

    public List<AccountBalanceBean> getAccountBalances() {
        return accountBalances;
    }

    public List<BannerBean> getBanners() {
        return banners;
    }

    public AccountBalanceBean getYbAccount() {
        return ybAccount;
    }

    public AccountBalanceBean getCmsAccount() {
        return cmsAccount;
    }

    public void fetchStationStatus(ExecuteObserver<Boolean> observer) {
        //查询门店的形象及备案
        execute(ApiManager.getInstance().getStationApi().getStationStatus().map(result -> {
            // Success needs code "200" and non-null data; otherwise the server's code and message
            // become the error.
            if ("200".equals(result.code) && result.data != null) {
                stationStatus = result.data;
                buildStatusItems(stationStatus);
                return true;
            }
            throw new ExecuteException(result.code, result.msg);
        }), observer);
    }

    //查询用户信息
    public void fetchUserInfo(ExecuteObserver<Boolean> observer) {
        String employeeId = UserSession.getInstance().getUserId();
        execute(ApiManager.getInstance().getStationApi().getUserInfo(employeeId).map(result -> {
            // result.success alone decides the outcome. The session user object is expected to
            // exist, and only the listed fields are copied before saving.
            if (result.success) {
                userInfo = result.data;
                UserInfo realUserInfo = UserSession.getInstance().getUserInfo();
                realUserInfo.employeeId = userInfo.employeeId;
                realUserInfo.employeeCode = userInfo.employeeCode;
                realUserInfo.nickName = userInfo.nickName; //昵称
                realUserInfo.realName = userInfo.realName;
                realUserInfo.mobile = userInfo.mobile;
                realUserInfo.employeeTypeCode = userInfo.employeeTypeCode; //员工角色
                realUserInfo.employeeTypeName = userInfo.employeeTypeName;
                realUserInfo.stationId = userInfo.stationId;
                realUserInfo.stationName = userInfo.stationName;
                realUserInfo.stationCode = userInfo.stationCode; //门店编码
                realUserInfo.abbreviation = userInfo.abbreviation; //驿站简称

                UserSession.getInstance().saveUserInfo();
                return true;
            }
            // Failures use the fixed code -10001 with the server message.
            throw new ExecuteException(-10001, result.msg);
        }), observer);
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public List<StationStatusInfoBean.StationStatusVerticalBean> getStatusItems() {
        return statusItems;
    }

    //获取账户余额
    public void fetchAccountBalances(ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getFinanceApi().getAccountBalances().map(result -> {
            if (result.success) {
                // The list is rebuilt each time, but ybAccount and cmsAccount are overwritten only
                // when a matching type appears, so a type missing from the new response keeps its
                // earlier value. If a type occurs twice, the later entry wins.
                accountBalances.clear();
                if (!CollectionUtils.isEmptyCollection(result.data)) {
                    accountBalances.addAll(result.data);
                    for (AccountBalanceBean accountBalance : result.data) {
                        if ("YB".equals(accountBalance.type)) {
                            ybAccount = accountBalance;
                        } else if ("CMS".equals(accountBalance.type)) {
                            cmsAccount = accountBalance;
                        }
                    }
                }
                return true;
            }
            throw new ExecuteException(-10001, result.msg);
        }), observer);
    }

    void fetchBanners(ExecuteObserver<List<BannerBean>> observer) {
        BannerBean.Body body = new BannerBean.Body();
        body.position = "my_banner";
        execute(ApiManager.getInstance().getEBeaconApi()
                .getValidBanners(body).map(result -> {
                    if (result.success) {
                        // A successful but empty response clears banners and still throws with
                        // code 0, so the observer sees an error rather than an empty list. A
                        // failed response throws without clearing.
                        if (result.data != null && !CollectionUtils.isEmptyCollection(result.data.list)) {
                            banners = result.data.list;
                            return banners;
                        }
                        banners.clear();
                    }
                    throw new ExecuteException(0, result.msg);
                }), observer);
    }

    public void fetchCustomMenus(ExecuteObserver<List<CustomMineBean>> observer) {
        execute(ApiManager.getInstance().getStationApi().listCustomMine().map(result -> {
            // Code "200" with no data yields an empty list, so the observer gets success either
            // way; only other codes become errors.
            if ("200".equals(result.code)) {
                if (!CollectionUtils.isEmptyCollection(result.data)) {
                    return result.data;
                }
            } else {
                throw new ExecuteException(result.code, result.msg);
            }
            return new ArrayList<>();
        }), observer);
    }

    public void fetchStationInfo(ExecuteObserver<StationInfoBean> observer) {
        // The observable comes from UserSession; this model only executes it.
        execute(UserSession.getInstance().fetchStationInfo(false), observer);
    }
}
