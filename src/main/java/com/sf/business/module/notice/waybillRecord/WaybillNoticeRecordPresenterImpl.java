/*
 * Drives the record screen. handleIntent stores the WarehouseBean and seeds the model's list with
 * its records. Paging fetches pages of 20 by the recipient's mobile and merges them into that same
 * list, then updates the view. Tapping a record stores it as current and shows feedback options,
 * fetching the dictionary first when none is cached. Choosing an option sends feedback, then shows
 * a prompt for SMS-based notices or a toast otherwise. currentBean is used by every path, so
 * handleIntent must run first.
 */
package com.sf.business.module.notice.waybillRecord;

import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.notice.NoticeRecordBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.utils.dialog.DialogItemInfo;
import com.sf.business.web.WebActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.util.ActivityRouter;
import app.shared.CollectionUtils;

import java.util.List;

public class WaybillNoticeRecordPresenterImpl extends WaybillNoticeRecordPresenter {
    /**
     * Last page loaded successfully; it starts at 0, so the first loadNextPage requests page 1.
     */
    private int currentPage;
    /**
     * True while a page request is in flight; only refreshRecords checks it.
     */
    private boolean isLoading;
    private WarehouseBean currentBean;

    /**
     * For example, a reply of 20 records keeps load-more on, and a reply of 7 turns it off.
     */
    private void fetchRecords(String mobile, int page, boolean isRefresh) {
        isLoading = true; // 防止重复加载
        final int pageSize = 20;
        getModel().loadRecords(mobile, page, pageSize, new ExecuteObserver<List<NoticeRecordBean>>() {
            @Override
            protected void onSuccess(List<NoticeRecordBean> s) throws Exception {
                isLoading = false;
                // Advances only on success, so a failed page is requested again with the same
                // number.
                currentPage = page;

                List<NoticeRecordBean> records = getModel().getRecords();

                // A refresh replaces the list, while load-more appends to it.
                if (isRefresh) {
                    records.clear();
                }
                if (!CollectionUtils.isEmptyCollection(s)) {
                    records.addAll(s);
                }

                getView().finishRefreshAndLoad();
                // Emptiness is judged on the whole list, not the page; a null or short page counts
                // as no more data.
                getView().updateListState(CollectionUtils.isEmptyCollection(records), s == null || s.size() < pageSize);
                getView().notifyDataChanged();
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
                getView().finishRefreshAndLoad();
                // currentPage is left unchanged here.
                isLoading = false;
            }
        });
    }

    @Override
    public void openGuidePage() {
        getModel().loadGuideUrl(new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String url) throws Exception {
                // An empty URL is treated as a configuration error instead of opening a blank
                // page.
                if(TextUtils.isEmpty(url)){
                    getView().showToastMessage("跳转地址配置异常");
                    return;
                }
                Intent intent = new Intent(getView().getViewContext(), WebActivity.class);
                intent.putExtra("intoData", new WebLoadData("",url));
                ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
            }
        });
    }

    @Override
    void handleIntent(Intent intent) {
        currentBean = (WarehouseBean) intent.getSerializableExtra("intoData");
        getView().showRecipientInfo(currentBean);
        List<NoticeRecordBean> sendNoticeRecords = currentBean.sendNoticeRecords;
        // Appending the bean's own records lets the list show before any page request.
        getModel().getRecords().addAll(sendNoticeRecords);
        getView().setRecords(getModel().getRecords());
    }

    @Override
    public void showMenu(int position, int itemId, NoticeRecordBean bean) {
        getModel().setCurrentRecord(bean);
        // Once the dictionary has loaded with entries, later taps show the menu without a request.
        if (!CollectionUtils.isEmptyCollection(getModel().getDictTypes())) {
            getView().showMenuDialog(getModel().buildFeedbackOptions(), null);
        } else {
            getView().showLoading("");
            getModel().loadFeedbackDict(new ExecuteObserver<Boolean>() {
                @Override
                protected void onSuccess(Boolean s) throws Exception {
                    getView().dismissLoading();
                    // Also shown when the reply had no entries, in which case the menu has no
                    // items.
                    getView().showMenuDialog(getModel().buildFeedbackOptions(), null);
                }

                @Override
                protected void onFail(int code, String msg) throws Exception {
                    getView().showToastMessage(msg);
                    getView().dismissLoading();
                }
            });
        }
    }

    @Override
    void loadNextPage() {
        // Unlike refreshRecords, this does not check isLoading.
        fetchRecords(currentBean.customerMobile, currentPage + 1, false);
    }

    @Override
    void refreshRecords() {
        if (!isLoading) {
            // Page 1 with isRefresh set clears the list once the reply arrives.
            fetchRecords(currentBean.customerMobile, 1, true);
        }
    }

    @Override
    protected WaybillNoticeRecordModel initModel() {
        return new WaybillNoticeRecordModel();
    }

    @Override
    public void onBottomItemSelected(DialogItemInfo t, Integer index) {
        // Sends feedback for the launch bean with the chosen item; the current record was stored
        // by showMenu.
        super.onBottomItemSelected(t, index);

        getView().showLoading("");
        getModel().sendFeedback(currentBean, t, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
                getView().dismissLoading();
            }

            @Override
            protected void onSuccess(Boolean s) throws Exception {
                getView().dismissLoading();
                // Notice types "sms", "sms&wx" and "sms&wx&call" get a prompt that suggests the
                // recipient follow the WeChat account; any other type gets a plain success toast.
                if ("sms".equals(getModel().getCurrentRecord().noticeType) || "sms&wx".equals(getModel().getCurrentRecord().noticeType) || "sms&wx&call".equals(getModel().getCurrentRecord().noticeType)) {
                    getView().showPromptDialog("反馈成功", "短信通知因手机、信号、用户设置等因素有一定概率会发送失败。建议引导用户关注<font color='#FF9F00'>微信公众号【包裹通知小助手】</font>，微信推送较稳定，可减少接收通知的异常情况。", null,
                            -1,
                            "我知道了",
                            R.color.auto_enable_text, null, null, false);
                } else {
                    getView().showToastMessage("提交成功");
                }
            }
        });

    }
}
