/*
 * Fetches and saves per-brand auto-sign settings and turns a min/max dictionary into the list of
 * day choices. It keeps the latest results in fields that the presenter reads after a successful
 * call: signList for the brand list and durationOptions for the picker.
 */
package com.sf.business.module.personalCenter.personalSetting.onlysign;

import com.sf.api.bean.scrowWarehouse.OnlySysSignBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class OnlySignModel extends TaskExecutor {

    /**
     * Filled in place by querySignList, so the same list object is handed to the view on every
     * reload.
     */
    private List<OnlySysSignBean> signList = new ArrayList<>();
    private int minDuration;
    private int maxDuration;
    /**
     * Package-visible so the presenter can read it and mark the selected day. It stays empty until
     * queryDurationRange succeeds.
     */
    List<DictTypeBean> durationOptions = new ArrayList<>();

    public List<OnlySysSignBean> getSignList() {
        return signList;
    }

    /**
     * Reads only the min and max labels, parsing each with Integer.parseInt. The options run from
     * min to max inclusive: min 3 and max 5 give 第3天, 第4天 and 第5天 with values 3, 4 and 5. If max
     * is below min, the list stays empty. The observer receives the raw dictionary, not the
     * options.
     */
    public void queryDurationRange(ExecuteObserver<List<DictTypeBean>> observer) {
        execute(ApiManager.getInstance().getSystemApi().queryDictTypes("auto_sign_no_out_warehouse_duration_range").map(data -> {
            if ("200".equals(data.code)) {
                if (data.data == null || CollectionUtils.isEmptyCollection(data.data)) {
                    throw new ExecuteException(-10001, data.msg);
                }
                // 字典只返回 min / max 两项，据此生成可选天数
                for (DictTypeBean item : data.data) {
                    if ("min".equals(item.dictLabel)) {
                        minDuration = Integer.parseInt(item.dictValue);
                    } else if ("max".equals(item.dictLabel)) {
                        maxDuration = Integer.parseInt(item.dictValue);
                    }
                }

                durationOptions.clear();
                for (int i = minDuration; i <= maxDuration; i++) {
                    DictTypeBean item = new DictTypeBean();
                    item.dictLabel = String.format("第%s天", i);
                    item.dictValue = String.valueOf(i);
                    durationOptions.add(item);
                }

                return data.data;
            }
            throw new ExecuteException(-10001, data.msg);
        }), observer);
    }

    public void querySignList(ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getEscrowWarehouseApi().listOnlySysSigns().map(data -> {
            if ("200".equals(data.code)) {
                // Cleared first so that a reply with no brands leaves an empty list rather than
                // the previous one.
                signList.clear();
                if (!CollectionUtils.isEmptyCollection(data.data)) {
                    signList.addAll(data.data);
                }
                return true;
            }
            throw new ExecuteException(-10001, data.msg);
        }), observer);
    }

    /**
     * All three values go into one request body; callers pass null for the value they are not
     * changing.
     */
    public void updateSignConfig(String expressBrandCode, String enableStatus, String expireDuration, ExecuteObserver<Boolean> observer) {
        OnlySysSignBean.Body config = new OnlySysSignBean.Body();
        config.expressBrandCode = expressBrandCode;
        config.enableStatus = enableStatus;
        config.expireDuration = expireDuration;
        execute(ApiManager.getInstance().getEscrowWarehouseApi().saveOnlySysSign(config).map(data -> {
            if ("200".equals(data.code)) {
                return true;
            }
            throw new ExecuteException(-10001, data.msg);
        }), observer);
    }

}
