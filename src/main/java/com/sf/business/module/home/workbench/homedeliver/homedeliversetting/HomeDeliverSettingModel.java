/*
 * Data access for the home-delivery settings screen. It reads and writes the server-side
 * "station_setting" flag for sign notices and loads sign-notice templates, keeping them in a list
 * cache. Delivery templates are loaded through InWarehousingManager. Each call maps the response
 * to a Boolean and runs it through the inherited execute with the caller's observer; a non-200
 * code becomes an ExecuteException with -10001 and the server message.
 */
package com.sf.business.module.home.workbench.homedeliver.homedeliversetting;

import android.text.TextUtils;

import com.sf.api.bean.estation.SaveConfigBean;
import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.dispatch.scanningWarehousing.ScanDirectInfoSetting.ScanDirectInfoModel;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;
import app.util2.JsonUtils;
import app.util2.StringUtil2;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * The execute method used by every call here comes from ScanDirectInfoModel.
 */
public class HomeDeliverSettingModel extends ScanDirectInfoModel {
    /**
     * Cache of sign-notice templates. It is empty until the first successful load, is then
     * replaced by the server's list, and lets later loads skip the request.
     */
    private List<NoticeTemplateBean> noticeTemplates = new ArrayList<>();

    public List<NoticeTemplateBean> getNoticeTemplates() {
        return noticeTemplates;
    }

    /**
     * 获取网点配置
     */
    public void fetchSignNoticeConfig(ExecuteObserver<Boolean> observer) {
        // Result mapping: code 200 with empty data gives false, and code 200 with a parsed bean
        // gives its homeDeliverySignNotice. Code 200 with data that parses to null fails with
        // -10001, as does any other code. Non-ASCII characters and whitespace are stripped from
        // the data before parsing.
        Observable<Boolean> wrapperObservable = ApiManager.getInstance().getStationApi().getConfigJson("station_setting")
                .map(result -> {
                    if ("200".equals(result.code)) {
                        if (TextUtils.isEmpty(result.data)) {
                            return false;
                        }
                        SaveConfigBean.HomeDeliverSignNoticeBean signNoticeBean = JsonUtils.fromJson(StringUtil2.removeNonAsciiAndWhitespace(result.data),
                                SaveConfigBean.HomeDeliverSignNoticeBean.class);
                        if (signNoticeBean != null) {
                            return signNoticeBean.homeDeliverySignNotice;
                        }
                    }
                    throw new ExecuteException(-10001, result.msg);
                });

        execute(wrapperObservable, observer);
    }

    /**
     * 获取签收短信模板列表
     */
    public void loadSignNoticeTemplates(ExecuteObserver<Boolean> observer) {
        Observable<Boolean> wrapperObservable;
        // A non-empty cache answers at once. Only the first page of at most 100 templates is
        // requested. A non-200 code fails with -10001 and the server message, so the
        // observer's onFail runs.
        if (!CollectionUtils.isEmptyCollection(noticeTemplates)) {
            wrapperObservable = Observable.just(Boolean.TRUE);
        } else {
            NoticeTemplateBean.Request request = new NoticeTemplateBean.Request();
            request.pageNumber = 1;
            request.pageSize = 100;
            request.templateSceneType = "home_sign";
            wrapperObservable = ApiManager.getInstance().getENoticeApi().getNoticeTemplatesByQuery(request)
                    .map(result -> {
                        if ("200".equals(result.code)) {
                            // This list is what getNoticeTemplates returns afterwards, and the
                            // presenter marks its first entry as selected.
                            noticeTemplates = result.data.list;
                            return true;
                        }
                        throw new ExecuteException(-10001, result.msg);
                    });
        }

        execute(wrapperObservable, observer);
    }


    /**
     * 获取领取短信模板列表
     */
    public void loadDeliverNoticeTemplates(boolean isForce, ExecuteObserver<Boolean> observer) {
        // isForce is passed straight to InWarehousingManager; that manager holds the delivery
        // templates and the chosen one.
        Observable<Boolean> wrapperObservable = InWarehousingManager.getDefault().queryNoticeDeliverTemplateList(isForce);
        execute(wrapperObservable, observer);
    }

    /**
     * Writes the sign-notice flag to the server. Both observer callbacks are empty, so neither the
     * result nor an error reaches the caller or the screen.
     */
    public void saveSignNoticeConfig(boolean isEnable) {
        SaveConfigBean params = new SaveConfigBean();
        params.configType = "station_setting";
        SaveConfigBean.HomeDeliverSignNoticeBean signNoticeBean = new SaveConfigBean.HomeDeliverSignNoticeBean();
        signNoticeBean.homeDeliverySignNotice = isEnable;
        params.configs = signNoticeBean;
        Observable<Boolean> wrapperObservable = ApiManager.getInstance().getStationApi().saveConfig(params)
                .map(result -> {
                    if (!"200".equals(result.code)) {
                        throw new ExecuteException(-10001, result.msg);
                    }
                    return true;
                });

        execute(wrapperObservable, new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean data) throws Exception {

            }

            @Override
            protected void onFail(int code, String errorMsg) throws Exception {

            }
        });
    }
}
