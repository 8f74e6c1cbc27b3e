/*
 * Holds the data for the intercept-whitelist screen: express companies that can be whitelisted,
 * and the codes already saved in the server's "scan" config. queryInterceptWhiteList fills
 * selectedCodes. refreshExpressList reloads companies and then rebuilds expressList. Both lists
 * are returned by reference and changed in place, so the presenter and adapter keep working on the
 * same instances. joinSelectedCodes turns the per-company selection flags back into the string
 * sent back to the caller.
 */
package com.sf.business.module.dispatch.scanningWarehousing.whitelist;

import android.text.TextUtils;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.estation.SaveConfigBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.util2.JsonUtils;
import app.util2.StringUtil2;
import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WhitelistModel extends TaskExecutor {
    private List<ExpressInfoBean> expressList = new ArrayList<>();
    private List<String> selectedCodes = new ArrayList();

    public List<String> getSelectedCodes() {
        return selectedCodes;
    }

    public List<ExpressInfoBean> getExpressList() {
        return expressList;
    }

    /**
     * Reads the live selection flags, not selectedCodes. For selected codes A and B it gives
     * "A,B," with a trailing comma, and "" when nothing is selected.
     */
    public String joinSelectedCodes() {
        StringBuffer result = new StringBuffer();
        for (ExpressInfoBean infoBean : expressList) {
            if (infoBean.isSelected()) {
                result.append(infoBean.code).append(",");
            }
        }
        return result.toString();
    }

    public void queryInterceptWhiteList(ExecuteObserver<List<String>> observer) {
        execute(ApiManager.getInstance().getStationApi().getConfigJson("scan")
                .map(result -> {
                    // Any response code other than "200" becomes an ExecuteException (-10001)
                    // carrying the server message, so the observer receives the failure.
                    if (!"200".equals(result.code)) {
                        throw new ExecuteException(-10001, result.msg);
                    }

                    // Non-ASCII characters and whitespace are stripped from the payload before it
                    // is parsed.
                    SaveConfigBean.InterceptWhiteEntity bean = JsonUtils.fromJson(StringUtil2.removeNonAsciiAndWhitespace(result.data), SaveConfigBean.InterceptWhiteEntity.class);
                    // Cleared before parsing, so old codes never survive. A null bean or an empty
                    // whitelist leaves the list empty.
                    selectedCodes.clear();
                    if (bean == null) {
                        return selectedCodes;
                    }

                    if (TextUtils.isEmpty(bean.interceptWhiteList)) {
                        return selectedCodes;
                    }

                    // "A,B" yields [A, B]. String.split drops trailing empty strings, so "A,B,"
                    // also yields [A, B].
                    String[] codeArray = bean.interceptWhiteList.split(",");
                    Collections.addAll(selectedCodes, codeArray);
                    return selectedCodes;
                }), observer);
    }

    public void refreshExpressList(ExecuteObserver<Boolean> observer) {
        execute(ExpressDataManager.getDefault()
                .queryExpressList(true)
                .map(result -> {
                    // Rebuilds expressList from the manager's data after the query and passes the
                    // query result through unchanged.
                    loadExpressList();
                    return result;
                }), observer);
    }

    /**
     * 加载快递列表
     */
    public void loadExpressList() {
        // Each reload starts from an empty list, so a reload discards any selection the user has
        // toggled.
        List<ExpressInfoBean> list = ExpressDataManager.getDefault().getData();
        expressList.clear();
        if (!CollectionUtils.isEmptyCollection(list)) {
            for (ExpressInfoBean bean : list) {
                // An entry is skipped when either its name or its code matches these literals.
                if (!"顺丰".equals(bean.name) && !"SF".equals(bean.code)) {
                    // Clones keep selection toggles out of the manager's shared data. Each clone
                    // starts unselected, and the presenter reapplies the saved codes.
                    ExpressInfoBean cloneData = bean.cloneData();
                    cloneData.setSelected(false);
                    expressList.add(cloneData);
                }
            }
        }
    }

}
