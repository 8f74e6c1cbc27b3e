/*
 * Drives the waiting-handover screen. It reads the handover and type from the launch intent, puts
 * the bags into the model and view, toggles selection, and submits after the user confirms the
 * dialog. A successful submit or an OK result from the scan page sets a result and finishes the
 * screen, so the caller learns the handover ended.
 */
package com.sf.business.module.dispatch.shuttle.waitshuttlelist;

import android.app.Activity;
import android.content.Intent;

import com.sf.api.bean.shuttle.ShuttleWaitHandoverBean;
import com.sf.business.module.dispatch.shuttle.singleshuttle.ShuttleScanSingleActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.shared.CollectionUtils;

public class ShuttleWaitPresenterImpl extends ShuttleWaitPresenter {
    private ShuttleWaitHandoverBean handoverBean;
    /**
     * Submit type read from "intoType", defaulting to 0. It is also forwarded to the scan page.
     */
    private int type;

    @Override
    void startScan() {
        // 进去单号扫描页面
        ShuttleScanSingleActivity.startActivity((Activity) getView().getViewContext(), handoverBean, type);
    }

    @Override
    void handleIntent(Intent intent) {
        handoverBean = (ShuttleWaitHandoverBean) intent.getSerializableExtra("intoData");
        type = intent.getIntExtra("intoType", 0);
        // With no bean or no bags nothing is shown and the model keeps its empty list, so the
        // confirm button later shows only the empty-data toast.
        if (handoverBean != null && !CollectionUtils.isEmptyCollection(handoverBean.bags)) {
            getModel().setBags(handoverBean.bags);
            getView().showBags(handoverBean.bags);
            getView().showTitle(String.format("%s包%s件 共%s件", getModel().countNormalBags(), getModel().countVirtualBills(), getModel().countBills()));
        }
    }

    /**
     * 选中操作
     */
    @Override
    void onBagSelected(int titlePosition, int childPosition, ShuttleWaitHandoverBean.ShuttleBusTaskBag item) {
        // Flips the selection and pushes it into the model's matching bags before redrawing. The
        // two branches differ only in the new value.
        if (!item.selected) {
            item.selected = true;
            getModel().updateBag(item);
            getView().notifyDataChanged();
        } else {
            item.selected = false;
            getModel().updateBag(item);
            getView().notifyDataChanged();
        }
    }

    @Override
    void showSubmitConfirm() {
        if (CollectionUtils.isEmptyCollection(getModel().getBags())) {
            getView().showToastMessage("数据为空");
            return;
        }
        // The "一键交接" argument is the title that onDialogConfirm matches to start the submit.
        getView().showPromptDialog(
                "提示",
                String.format("确认交接“%s包%s件 共%s件”包裹吗？",
                        getModel().countNormalBags(),
                        getModel().countVirtualBills(),
                        getModel().countBills()
                ),
                "确定",
                R.color.auto_sky_blue,
                "一键交接",
                null);
    }

    @Override
    protected ShuttleWaitModel initModel() {
        return new ShuttleWaitModel();
    }

    /**
     * Shows a loading dialog that both outcomes dismiss. On failure the screen stays open and
     * shows the server message; on success it sets an empty result and finishes.
     */
    public void submitHandover(ShuttleWaitHandoverBean handoverBean) {
        getView().showLoading("提交中");
        getModel().submitBags(handoverBean, type, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                // 成功后走回调
                getView().dismissLoading();
                getView().showToastMessage("交接完成");
                getView().setResult(new Intent());
                getView().onFinish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted. An OK result, such as one from the scan page, is passed on
        // unchanged to this screen's caller.
        if (Activity.RESULT_OK == resultCode) {
            getView().setResult(data);
            getView().onFinish();
        }
    }

    @Override
    public void onDialogConfirm(String title, Object tag) {
        super.onDialogConfirm(title, tag);
        switch (title) {
            // 一键交接
            case "一键交接":
                submitHandover(handoverBean);
                break;
            default:
                break;
        }
    }
}
