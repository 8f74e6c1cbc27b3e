/*
 * Drives the retention-time screen from the model's results. initData starts two independent
 * requests, the brand retention list and the reminder setting, each reporting to the view when
 * done. Row taps open the day picker, a picked day is saved and written back into the shared list,
 * and the reminder button shows a confirmation prompt whose confirm comes back through
 * onDialogConfirm, which sets the cached flag and then saves it.
 */
package com.sf.business.module.personalCenter.personalSetting.retentiontime;

import android.content.Intent;

import com.sf.api.bean.scrowWarehouse.RetentionDayBean;
import com.sf.api.bean.scrowWarehouse.StationRetentionConfigBean;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.user.session.UserSession;

import java.util.List;

public class RetentionTimePresenter extends BaseRetentionTimePresenter {

    @Override
    void initData(Intent intent) {
        loadRetentionConfigs();
        refreshAutoUrgeButton();

    }

    /**
     * Shows the model's list rather than the callback argument; the model emits that same list
     * object.
     */
    private void loadRetentionConfigs() {
        getView().showLoading("加载中");
        getModel().queryRetentionConfigs(new ExecuteObserver<List<StationRetentionConfigBean>>() {
            @Override
            protected void onSuccess(List<StationRetentionConfigBean> stationRetentionConfigBeans) throws Exception {
                getView().dismissLoading();
                getView().showStations(getModel().getRetentionConfigs());
            }

            @Override
            protected void onFail(int errorCode, String errorMessage) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(errorMessage);
            }
        });
    }

    /**
     * On failure nothing is shown, so the bottom bar hidden by the activity stays hidden.
     */
    private void refreshAutoUrgeButton() {
        getModel().loadAutoUrgeSetting(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().updateUrgeButton(getModel().isAutoUrge());
            }

            @Override
            protected void onFail(int errorCode, String errorMessage) throws Exception {

            }
        });
    }

    /**
     * Sends whatever onDialogConfirm just put in the model's flag; on success the button is
     * restyled from that flag.
     */
    private void saveAutoUrge() {
        getView().showLoading("");
        getModel().saveAutoUrgeSetting(getModel().isAutoUrge(), new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errorCode, String errorMessage) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(errorMessage);
            }
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                getView().updateUrgeButton(getModel().isAutoUrge());
            }
        });
    }

    @Override
    void onRetentionItemClick(int position, int id, StationRetentionConfigBean data) {
        getView().showRetentionDialog(data, position);
    }

    /**
     * The prompt's confirm tag is "关闭" when turning off and "开通" when turning on, and
     * onDialogConfirm matches on those; the turn-on text fills %s with the station address from
     * the user session.
     */
    @Override
    public void toggleAutoUrge() {
        if (getModel().isAutoUrge()) {
            getView().showPromptDialog("温馨提示",
                    "关闭自动催取短信后，系统将停止每天向滞留件用户发送短信。", "确认关闭", R.color.audit_text_color,
                    "关闭", null);
        } else {
            getView().showPromptDialog("温馨提示",
                    String.format("开通自动催取短信后，若超过设置滞留时间，系统将每日16:00自动向用户发送滞留件催取短信，模版如下：\r\n\r\n" +
                            " 【取件通】您有2个包裹在 <font color='#F77234'>%s</font>，请前往代收点取件", UserSession.getInstance().getStationAddress()),
                    "确认开通", R.color.audit_text_color, "取消", R.color.auto_unable_text, "开通", null, false, false, false);
        }
    }

    @Override
    public void onDialogConfirm(String title, Object obj) {
        super.onDialogConfirm(title, obj);
        // Any other title is handled by the superclass only.
        if ("开通".equals(title)) {
            getModel().setAutoUrge(true);
            saveAutoUrge();
        } else if ("关闭".equals(title)) {
            getModel().setAutoUrge(false);
            saveAutoUrge();
        }
    }

    @Override
    protected RetentionTimeModel initModel() {
        return new RetentionTimeModel();
    }

    @Override
    void saveRetentionDay(RetentionDayBean retentionDay, int position) {
        getView().showLoading("提交数据...");
        StationRetentionConfigBean.questBody questBody = new StationRetentionConfigBean.questBody();
        // A selected option supplies its own day, e.g. picking 4 sends "4"; otherwise the row's
        // current day is sent again unchanged. position indexes the model's list, as passed in
        // when the dialog was opened for that row.
        questBody.retentionDay = retentionDay.isSelected() ? retentionDay.retentionDay + "" : getModel().getRetentionConfigs().get(position).retentionDay;
        questBody.expressBrandCode = getModel().getRetentionConfigs().get(position).expressBrandCode;
        getModel().saveRetentionDay(questBody, position, new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String retentionDay) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("设置成功");
                getView().onRetentionUpdated(position);
            }
            @Override
            protected void onFail(int errorCode, String errorMessage) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(errorMessage);
            }
        });
    }

}
