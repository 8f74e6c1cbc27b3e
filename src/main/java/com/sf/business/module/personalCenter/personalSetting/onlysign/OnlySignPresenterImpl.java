/*
 * Drives the only-sign screen. On start it loads the day range and the brand list. Each item
 * action becomes a model save, and every successful save is followed by a reload of the list from
 * the model's signList. Both save paths show a loading state, and on failure they dismiss it and
 * show a toast.
 */
package com.sf.business.module.personalCenter.personalSetting.onlysign;

import android.content.Intent;
import android.util.Pair;

import com.sf.api.bean.scrowWarehouse.OnlySysSignBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.List;

public class OnlySignPresenterImpl extends OnlySignPresenter {

    /**
     * Redraws the list and then picks the empty state from the same model list, so both reflect
     * the same data.
     */
    private void loadSignStatus() {
        getView().showLoading("加载中");
        getModel().querySignList(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().dismissLoading();
                getView().showSignList(getModel().getSignList());
                getView().showEmptyState(CollectionUtils.isEmptyCollection(getModel().getSignList()), false);
            }

            @Override
            protected void onFail(int errCode, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    /**
     * Fills durationOptions at start. Its result is not used here, and if it fails, onItemAction
     * fetches the range again when the picker is first needed.
     */
    private void loadDurationRange() {
        getModel().queryDurationRange(new ExecuteObserver<List<DictTypeBean>>() {
            @Override
            protected void onSuccess(List<DictTypeBean> data) throws Exception {

            }

            @Override
            protected void onFail(int errCode, String msg) throws Exception {

            }
        });
    }

    /**
     * The status string is sent as given, and the expire duration goes as null.
     */
    private void setAutoSignEnabled(String enabled, OnlySysSignBean data) {
        getView().showLoading("");
        getModel().updateSignConfig(data.expressBrandCode, enabled, null, new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean result) throws Exception {
                getView().dismissLoading();
                loadSignStatus();
            }

            @Override
            protected void onFail(int errCode, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    /**
     * Sends only the new day count, with null for the status.
     */
    private void setExpireDuration(String expireDuration, OnlySysSignBean data) {
        getView().showLoading("");
        getModel().updateSignConfig(data.expressBrandCode, null, expireDuration, new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean result) throws Exception {
                getView().dismissLoading();
                loadSignStatus();
            }

            @Override
            protected void onFail(int errCode, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    // id：1 设置签收天数，2 切换开关，3 确认开启
    @Override
    void onItemAction(int type, int id, OnlySysSignBean data) {
        // Marks the option whose value equals the brand's current expireDuration. String.valueOf
        // turns a null duration into "null", so in that case no option is marked. If the options
        // are not loaded yet, they are fetched first and the dialog opens on success.
        if (id == 1) {
            if (!CollectionUtils.isEmptyCollection(getModel().durationOptions)) {
                for (DictTypeBean item : getModel().durationOptions) {
                    item.setSelected(String.valueOf(data.expireDuration).equals(item.dictValue));
                }
                getView().showTimeSettingDialog(getModel().durationOptions, data);
            } else {
                getView().showLoading("");
                // The brand is handed to the observer, and getData() is cast back to
                // OnlySysSignBean for the dialog.
                getModel().queryDurationRange(new ExecuteObserver<List<DictTypeBean>>(data) {
                    @Override
                    protected void onSuccess(List<DictTypeBean> dictTypeBeans) throws Exception {
                        getView().dismissLoading();
                        for (DictTypeBean item : getModel().durationOptions) {
                            item.setSelected(String.valueOf(data.expireDuration).equals(item.dictValue));
                        }
                        getView().showTimeSettingDialog(getModel().durationOptions, (OnlySysSignBean) getData());
                    }

                    @Override
                    protected void onFail(int errCode, String msg) throws Exception {
                        getView().dismissLoading();
                        getView().showToastMessage(msg);
                    }
                });
            }
        } else if (id == 2) {
            // Switching off needs no confirmation and saves at once. Switching on first opens the
            // confirm dialog, whose confirm button comes back here as id 3.
            if (data.isOpened()) {
                setAutoSignEnabled("disable", data);
            } else {
                getView().showOpenConfirmDialog("switch_open", data);
            }
        } else if (id == 3) {
            setAutoSignEnabled("enable", data);
        }
    }

    @Override
    void handleIntent(Intent intent) {
        loadDurationRange();
        loadSignStatus();
    }

    @Override
    protected OnlySignModel initModel() {
        return new OnlySignModel();
    }

    @Override
    public void onDialogConfirm(String tag, Object callbackData) {
        super.onDialogConfirm(tag, callbackData);
        // The tag matches the one the activity gives the day picker. The pair holds the picked
        // option and the brand the picker was opened for, as built in showTimeSettingDialog.
        if ("time_setting".equals(tag)) {
            Pair<DictTypeBean, OnlySysSignBean> pair = (Pair<DictTypeBean, OnlySysSignBean>) callbackData;
            setExpireDuration(pair.first.dictValue, pair.second);
        }
    }
}
