/*
 * Drives the list screen. Each onStart reloads quotations into the model's shared list, then
 * updates the empty state and refreshes. Deleting takes two steps: handleAction shows a prompt
 * whose title is the action string, and onDialogConfirm matches that title before deleting by
 * brand code. The add and detail actions both open the detail screen, and only the detail action
 * passes a brand code.
 */
package com.sf.business.module.send.quotation;

import android.content.Intent;

import com.sf.api.bean.order.quotation.QuotationBean;
import com.sf.business.module.send.quotation.detail.QuotationDetailActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.shared.CollectionUtils;

import java.util.List;

public class QuotationPresenterImpl extends QuotationPresenter {


    @Override
    protected QuotationModel initModel() {
        return new QuotationModel();
    }

    private void deleteQuotation(QuotationBean data) {
        getView().showLoading("删除中...");
        // The bean given to the observer is read back with getData, so exactly that entry can be
        // removed locally without reloading.
        getModel().deleteQuotation(data.expressBrandCode, new ExecuteObserver<Boolean>(data) {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(msg);
            }

            @Override
            protected void onSuccess(Boolean result) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("操作成功");
                getModel().getQuotations().remove(getData());
                // The empty state is worked out after the removal, so deleting the only entry
                // shows the empty view.
                getView().setEmptyVisible(CollectionUtils.isEmptyCollection(getModel().getQuotations()));
                getView().refreshList();
            }
        });
    }

    @Override
    public void onDialogConfirm(String title, Object data) {
        super.onDialogConfirm(title, data);
        // The title has to equal the action string that handleAction passed as the prompt's title,
        // or nothing is deleted.
        if ("删除报价单详情".equals(title)) this.deleteQuotation((QuotationBean) data);
    }


    @Override
    void handleAction(String action, QuotationBean data) {
        // Actions not listed are ignored. "详情" reads data.expressBrandCode, so that action needs a
        // non-null bean.
        switch (action) {
            case "添加": {
                Intent intent = new Intent(getView().getViewContext(), QuotationDetailActivity.class);
                getView().intoActivity(50, intent);
                return;
            }
            case "删除报价单详情":
                // The action string and the bean are handed to the prompt, and they come back
                // through onDialogConfirm once the user confirms.
                getView().showPromptDialog("提示", "删除报价单后，客户寄件下单时将无法看到预估价格，确认删除？", "确认", R.color.auto_sky_blue, action, data);
                break;
            case "详情":
                openDetail(data.expressBrandCode);
                break;
        }
    }

    private void openDetail(String expressBrandCode) {
        Intent intent = new Intent(getView().getViewContext(), QuotationDetailActivity.class);
        // The brand code travels under the "intoData" key to the detail screen.
        intent.putExtra("intoData", expressBrandCode);
        getView().intoActivity(50, intent);
    }

    @Override
    void onIntentReceived(Intent intent) {
        // The model's list is handed over while it may still be empty. Its contents arrive later
        // in loadQuotations, filled in place.
        this.getView().showQuotations(getModel().getQuotations());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloading on every start makes the list show changes made on the detail screen after
        // returning.
        this.loadQuotations();
    }

    private void loadQuotations() {
        getView().showLoading("加载数据...");
        getModel().fetchQuotations(new ExecuteObserver<List<QuotationBean>>() {
            @Override
            protected void onSuccess(List<QuotationBean> result) throws Exception {
                getView().dismissLoading();
                // The empty check reads the model's list, which is the same instance that was just
                // filled and returned as the result.
                getView().setEmptyVisible(CollectionUtils.isEmptyCollection(getModel().getQuotations()));
                getView().refreshList();
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(msg);
            }
        });
    }
}
