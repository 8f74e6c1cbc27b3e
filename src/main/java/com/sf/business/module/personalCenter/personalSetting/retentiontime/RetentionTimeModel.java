/*
 * Holds the retention-time screen's data and talks to the server. queryRetentionConfigs fetches
 * per-brand retention settings after the brand list query, builds seven day options per brand and
 * stores them in retentionConfigs, the same list the presenter hands to the view.
 * loadAutoUrgeSetting and saveAutoUrgeSetting read and write the station_setting config that
 * carries the auto-reminder flag, cached in autoUrge. Each request treats code "200" as success
 * and otherwise fails with ExecuteException -10001 carrying the server message.
 */
package com.sf.business.module.personalCenter.personalSetting.retentiontime;

import android.text.TextUtils;

import com.sf.api.bean.estation.SaveConfigBean;
import com.sf.api.bean.scrowWarehouse.RetentionDayBean;
import com.sf.api.bean.scrowWarehouse.StationRetentionConfigBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.RetentionTimeSettingEntity;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.util2.JsonUtils;
import app.util2.StringUtil2;
import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RetentionTimeModel extends TaskExecutor {

    private Map<String, String> dimensionMap = new HashMap<>();
    /**
     * Filled only by queryRetentionConfigs and mutated in place, never replaced, so the adapter
     * built over it sees every reload and per-row update.
     */
    private List<StationRetentionConfigBean> retentionConfigs = new ArrayList<>();
    /**
     * Cached reminder flag: set from the server by loadAutoUrgeSetting and by the presenter before
     * it calls saveAutoUrgeSetting.
     */
    private boolean autoUrge;

    public List<StationRetentionConfigBean> getRetentionConfigs() {
        return retentionConfigs;
    }

    /**
     * The station config request starts only after the brand query emits, via concatMap; the
     * mapped result is the shared retentionConfigs list, which becomes the observer's value.
     */
    public void queryRetentionConfigs(ExecuteObserver<List<StationRetentionConfigBean>> observer) {
        execute(ExpressDataManager.getDefault().
                queryAllExpressBrand().
                concatMap(expressBrandBeans ->
                ApiManager.getInstance().getEscrowWarehouseApi().getStationRetentionConfig().map(configResult -> {
                    if ("200".equals(configResult.code)) {
                        List<StationRetentionConfigBean> list = configResult.data;
                        if (!CollectionUtils.isEmptyCollection(list)) {
                            // Build the selectable 1..7 day options for each brand
                            for (StationRetentionConfigBean config : list) {
                                List<RetentionDayBean> retentionDayList = new ArrayList<>();
                                for (int i = 1; i <= 7; i++) {
                                    RetentionDayBean retentionDayBean = new RetentionDayBean();
                                    retentionDayBean.retentionDay = i;
                                    // retentionDay is a string, so it is compared to the text of
                                    // i: a config with "3" gets option 3 selected and the other
                                    // six unselected; a value outside 1..7 leaves all seven
                                    // unselected.
                                    retentionDayBean.setSelected(String.valueOf(i).equals(config.retentionDay));
                                    retentionDayList.add(retentionDayBean);
                                }
                                config.retentionDayBean = retentionDayList;
                            }
                        }
                        // Cleared even when the server returns null or no rows, so the screen then
                        // shows an empty list rather than old data.
                        retentionConfigs.clear();
                        if (list != null) {
                            retentionConfigs.addAll(list);
                        }
                        return retentionConfigs;
                    } else {
                        throw new ExecuteException(-10001, configResult.msg);
                    }
                })), observer);
    }

    public boolean isAutoUrge() {
        return autoUrge;
    }

    public void loadAutoUrgeSetting(ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getStationApi().getConfigJson("station_setting").map(dataJSONObjectBaseResultBean -> {
            if ("200".equals(dataJSONObjectBaseResultBean.code)) {
                if (!TextUtils.isEmpty(dataJSONObjectBaseResultBean.data)) {
                    // The raw data string is cleaned before parsing; if it is empty or parses to
                    // null, autoUrge keeps its previous value and the call still reports success.
                    String data = StringUtil2.removeNonAsciiAndWhitespace(dataJSONObjectBaseResultBean.data);
                    RetentionTimeSettingEntity stationSetting = JsonUtils.fromJson(data, RetentionTimeSettingEntity.class);
                    if (stationSetting != null) {
                        autoUrge = stationSetting.autoSendUrgeMsg;
                    }
                }
            } else {
                throw new ExecuteException(-10001, dataJSONObjectBaseResultBean.msg);
            }
            return true;
        }), observer);
    }

    public void saveAutoUrgeSetting(boolean isChecked, ExecuteObserver<Boolean> observer) {
        // Only autoSendUrgeMsg is filled in the body; autoUrge itself is not touched here, since
        // the presenter sets it before calling.
        SaveConfigBean body = new SaveConfigBean();
        body.configType = "station_setting";
        RetentionTimeSettingEntity stationSetting = new RetentionTimeSettingEntity();
        stationSetting.autoSendUrgeMsg = isChecked;
        body.configs = stationSetting;
        execute(ApiManager.getInstance().getStationApi().saveConfig(body).map(voidBaseResultBean -> {
            if ("200".equals(voidBaseResultBean.code)) {
                return true;
            } else {
                throw new ExecuteException(-10001, voidBaseResultBean.msg);
            }
        }), observer);
    }

    public void setAutoUrge(boolean autoUrge) {
        this.autoUrge = autoUrge;
    }

    public void saveRetentionDay(StationRetentionConfigBean.questBody questBody, int position, ExecuteObserver<String> observer) {
        execute(ApiManager.getInstance().getEscrowWarehouseApi().saveStationRetentionConfig(questBody).map(jsonObjectBaseResultBean -> {
            if ("200".equals(jsonObjectBaseResultBean.code)) {
                // The local row is updated only after the server accepts the change; the emitted
                // value is the day string that was sent.
                updateLocalRetentionDay(questBody, position);
                return questBody.retentionDay;
            } else {
                throw new ExecuteException(-10001, jsonObjectBaseResultBean.msg);
            }
        }), observer);
    }

    /**
     * Copies the day of the first option whose selected flag is set into the row's retentionDay
     * string, e.g. option 5 selected gives "5". position must be a valid index into
     * retentionConfigs; if no option is selected the stored day is left as it was.
     */
    public void updateLocalRetentionDay(StationRetentionConfigBean.questBody questBody, int position) {
        if (!CollectionUtils.isEmptyCollection(getRetentionConfigs())) {
            StationRetentionConfigBean stationRetentionConfigBean = getRetentionConfigs().get(position);
            for (RetentionDayBean retentionDayBean : stationRetentionConfigBean.retentionDayBean) {
                if (retentionDayBean.isSelected()) {
                    stationRetentionConfigBean.retentionDay = retentionDayBean.retentionDay + "";
                    break;
                }
            }
            getRetentionConfigs().set(position, stationRetentionConfigBean);
        }
    }
}
