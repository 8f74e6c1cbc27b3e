/*
 * Drives the add screen. It binds the model's lists to the view, loads them, and keeps the add
 * button's count and the added-count text in step with selections. Pressing add first asks the
 * server which selected brands offer the sync service. If none do, the brands are added straight
 * away. Otherwise a dialog tagged "开通服务" lets the user add them with or without opening the
 * service.
 */
package com.sf.business.module.personalCenter.expressBrand.add;

import android.content.Intent;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.shared.CollectionUtils;

import java.util.List;

public class AddExpressBrandPresenterImpl extends AddExpressBrandPresenter {
    @Override
    void onItemClick(int id, int type, ExpressInfoBean object) {
        object.setSelected(!object.isSelected());
        getView().refreshCandidateList();

        refreshAddButton();
    }

    @Override
    void onActionClick() {
        // 添加选中的快递
        List<ExpressInfoBean> select = getModel().getSelectedCandidates();

        if (!CollectionUtils.isEmptyCollection(select)) {
            checkServiceAndAdd(select);
        } else {
            getView().showToastMessage("请先选择数据");
        }
    }

    @Override
    void onIntentReceived(Intent intent) {
        // The lists are bound before loading so the load's refresh calls have adapters to notify.
        getView().showBrandLists(getModel().getCandidateBrands(), getModel().getAddedBrands());

        loadData();
    }

    private void loadData() {
        getView().showLoading("加载数据...");
        getModel().loadBrands(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().dismissLoading();
                getView().refreshCandidateList();
                getView().refreshAddedList();
                // 显示数量
                refreshCountText();
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    private void checkServiceAndAdd(List<ExpressInfoBean> select) {
        getView().showLoading("查询服务...");
        // The selection is given to the observer and read back with getData(), which also becomes
        // the dialog's info so both dialog callbacks receive the list.
        getModel().queryServiceNames(select, new ExecuteObserver<String>(select) {
            @Override
            protected void onSuccess(String data) throws Exception {
                getView().dismissLoading();

                // The model returns "无服务" when no selected brand offers the service, so the brands
                // are added without opening it.
                if ("无服务".equals(data)) {
                    addBrands((List<ExpressInfoBean>) getData(), false);
                } else {
                    // 提示服务
                    String content = String.format("你添加的快递品牌中：%s可开通【物流同步】功能，开通后入库即完成时效考核，是否开通？", data);
                    getView().showPromptDialog("温馨提示", content,
                            "一键开通", R.color.auto_sky_blue, "暂不开通",
                            R.color.auto_enable_text, "开通服务", getData(), false);
                }
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    private void addBrands(List<ExpressInfoBean> data, boolean openService) {
        // 添加
        getView().showLoading("提交数据...");
        getModel().addBrands(data, openService, new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean data) throws Exception {
                // 执行成功
                getView().dismissLoading();
                // 提示
                getView().showToastMessage("已添加");

                // Both lists change on success because the model moved the brands.
                getView().refreshCandidateList();
                getView().refreshAddedList();

                // The added brands are no longer candidates, so the count drops to zero and the
                // button goes back to "添加".
                refreshAddButton();

                // 刷新统计
                refreshCountText();
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                // 执行失败
                getView().dismissLoading();
                // -104110 comes from the model's mapping of a specific server code. It gets an
                // error dialog instead of a toast.
                if (-104110 == code) {
                    getView().showErrorDialog("远航物流同步失败！", "您的驿站未绑定远航便利店，如果开通远航物流同步，请联系服务商或城市经理进行便利店申请！", "知道了");
                } else {
                    getView().dismissLoading();
                    getView().showToastMessage(msg);
                }
            }
        });
    }

    /**
     * The label reflects the current candidate selection. Two checked rows give "添加(2)".
     */
    private void refreshAddButton() {
        List<ExpressInfoBean> select = getModel().getSelectedCandidates();
        if (!CollectionUtils.isEmptyCollection(select)) {
            getView().setAddButtonText(String.format("添加(%s)", select.size()));
        } else {
            getView().setAddButtonText("添加");
        }
    }

    /**
     * With five added brands the text reads "已添加5个快递品牌". The flag is true when no candidates
     * remain, which shows the empty-state view.
     */
    private void refreshCountText() {
        String content = String.format("已添加%s个快递品牌", getModel().getAddedBrands().size());
        getView().showAddedCount(CollectionUtils.isEmptyCollection(getModel().getCandidateBrands()), content);
    }

    @Override
    protected AddExpressBrandModel initModel() {
        return new AddExpressBrandModel();
    }

    @Override
    public void onDialogCancel(String cancel, Object info) {
        super.onDialogCancel(cancel, info);
        // Declining the service still adds the brands, with openService false.
        if ("开通服务".equals(cancel)) {
            // 直接添加
            addBrands((List<ExpressInfoBean>) info, false);
        }
    }

    @Override
    public void onDialogConfirm(String sure, Object info) {
        super.onDialogConfirm(sure, info);
        // Confirming adds the brands and asks the server to open the service at the same time.
        if ("开通服务".equals(sure)) {
            // 开通服务并添加
            addBrands((List<ExpressInfoBean>) info, true);
        }
    }
}
