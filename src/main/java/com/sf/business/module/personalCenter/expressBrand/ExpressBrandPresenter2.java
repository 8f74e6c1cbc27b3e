/*
 * Manages the brand list screen for the delivery brands a station has added. It reloads brands on
 * each start, lets the user pick brands in an edit mode to batch-delete them, and turns a brand's
 * sync service on or off. Dialogs are told apart by their tag strings, and onDialogConfirm sends
 * each tag to its follow-up action. Turning a service off takes two steps: a config query that
 * supplies the serviceCode, then the status update.
 */
package com.sf.business.module.personalCenter.expressBrand;

import android.content.Intent;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.estation.ExpressBrandServiceBean;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.home.personal.personalInformation.station.convenienceStore.ConvenienceStoreActivity;
import com.sf.business.module.home.personal.personalInformation.verified.station.StationVerifiedActivity;
import com.sf.business.module.personalCenter.expressBrand.add.AddExpressBrandActivity;
import com.sf.business.module.personalCenter.expressBrand.service.ExpressBrandServiceActivity;
import com.sf.business.web.WebActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.user.session.UserSession;
import app.util.ActivityRouter;
import app.util2.ViewUtils;
import app.shared.CollectionUtils;

import java.util.List;

public class ExpressBrandPresenter2 extends ExpressBrandPresenter{

    /**
     * Decides what the bottom action does: true means selected brands are deleted, false means the
     * add screen opens. It is changed only by enterEditMode.
     */
    private boolean editMode;

    /**
     * Set after the first list load succeeds.
     */
    private boolean dataLoaded;

    /**
     * Bottom button handler. In edit mode it deletes the current selection, or shows a toast if
     * nothing is selected. Otherwise it opens the add screen.
     */
    void startAddBrand() {
        if (editMode) {
            List<ExpressInfoBean> select = getModel().getSelectedBrands();

            if (!CollectionUtils.isEmptyCollection(select)) {
                // 删除品牌
                deleteBrands(select);
            } else {
                getView().showToastMessage("请先选择数据");
            }
        } else {
            startAddActivity();
        }
    }

    private void startAddActivity() {
        Intent intent = new Intent(getView().getViewContext(), AddExpressBrandActivity.class);
        ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
    }

    /**
     * The view is bound to the model's list object itself, so later notifyDataChanged calls show
     * in-place changes made by loads, deletes and status updates.
     */
    @Override
    void parseIntent(Intent intent) {
        getView().showBrands(getModel().getBrandList());

        // A child station gets a tip naming its parent station, with the operation text filled
        // into the prompt resource's format.
        if (UserSession.getInstance().isChildStationLogin()) {
            String operation = "进行派件品牌管理";

            getView().showTip(
                    String.format(ViewUtils.getStringRes(R.string.operation_child_station_prompt), UserSession.getInstance().getParentAndChildStation().stationName
                            , operation));
        }
    }

    /**
     * A type of 1 is the open-status switch on a row. Any other type is a row tap, which only
     * toggles selection while in edit mode. That branch uses brand without a null check, so brand
     * must be non-null there.
     */
    @Override
    void onBrandSwitched(int position, int type, ExpressInfoBean brand) {
        if (type == 1) {
            // 切换开通状态
            if (brand != null) {
                // A serviceOpenStatus of "0" means the switch is asking to close. The dialog
                // passes the brand as info under the tag "关闭服务", and on confirm onDialogConfirm
                // calls setServiceStatus(brand, "1").
                if ("0".equals(brand.serviceOpenStatus)) {
                    // 关闭服务
                    if (brand.isSF()) {
                        getView().showPromptDialog("提示", "关闭远航物流同步服务，将影响派件时效考核及佣金发放", "确定",
                                R.color.auto_sky_blue, "取消", R.color.auto_black, "关闭服务", brand, false);
                    } else {
                        getView().showPromptDialog("提示", "关闭物流同步后，快递物流记录里将无法展示驿站操作信息，确认关闭？", "确定",
                                R.color.auto_sky_blue, "取消", R.color.auto_black, "关闭服务", brand, false);
                    }
                } else {
                    // 开启服务
                    if (brand.isSF()) {
                        // When isSF() is true, opening goes through a station status check. Any
                        // success opens the web page, and the returned Boolean is not inspected.
                        getView().showLoading("");
                        getModel().checkStationStatus(new ExecuteObserver<Boolean>() {
                            @Override
                            protected void onSuccess(Boolean data) throws Exception {
                                getView().dismissLoading();
                                WebActivity.start(getView().getViewContext(), WebLoadData.getHomeOpenSFBusiness());
                            }

                            @Override
                            protected void onFail(int code, String msg) throws Exception {
                                getView().dismissLoading();
                                getView().showToastMessage(msg);
                            }
                        });
                    } else {
                        // For other brands, the brand is handed to the service screen under the
                        // extra key "intoData".
                        Intent intent = new Intent(getView().getViewContext(), ExpressBrandServiceActivity.class);
                        intent.putExtra("intoData", brand);
                        ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
                    }
                }
            }
        } else if (editMode) {
            // 处理选中状态
            brand.setSelected(!brand.isSelected());

            // The count comes from the model's selection after the toggle. For example, three
            // selected rows set the delete button text to "删除(3)".
            List<ExpressInfoBean> select = getModel().getSelectedBrands();
            int selectCount = select != null ? select.size() : 0;
            getView().setBottomButton(editMode, "取消", String.format("删除(%s)", selectCount));
            getView().notifyDataChanged();
        }
    }

    /**
     * Runs from onStart, so the list reloads every time the screen comes back, for example after
     * brands were added on the add screen.
     */
    private void loadBrands() {
        getView().showLoading("加载数据...");
        getModel().loadBrands(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().dismissLoading();
                dataLoaded = true;
                getView().notifyDataChanged();
                // An empty list opens a prompt tagged "添加品牌" with null info. Confirming opens the
                // add screen, and cancelling closes this screen through onDialogCancel.
                if (CollectionUtils.isEmptyCollection(getModel().getBrandList())) {
                    getView().showPromptDialog("温馨提示", "您还没有添加快递品牌，是否立即添加？",
                            "去添加", R.color.auto_sky_blue, "退出", R.color.auto_unable_text, "添加品牌", null, false);
                }
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    private void deleteBrands(List<ExpressInfoBean> brands) {
        getView().showLoading("提交数据...");
        getModel().batchDeleteBrands(brands, new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("已删除");

                // If the deletion emptied the list, enterEditMode is called while editMode is
                // still true, and its "|| editMode" condition lets it toggle off edit mode.
                // Otherwise the delete button loses its count, because the selected brands are
                // gone.
                if (CollectionUtils.isEmptyCollection(getModel().getBrandList())) {
                    // 退出编辑模式
                    enterEditMode();
                    return;
                } else {
                    getView().setBottomButton(editMode, "取消", "删除");
                    getView().notifyDataChanged();
                }
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    /**
     * Toggles edit mode. Entering needs a non-empty list, but leaving is always allowed. Bottom
     * texts are ("取消", "删除") while editing and ("删除", "添加快递品牌") otherwise.
     */
    @Override
    void enterEditMode() {
        if (!CollectionUtils.isEmptyCollection(getModel().getBrandList()) || editMode) {
            editMode = !editMode;
            if (editMode) {
                getView().setSelectMode(true);
                getView().setBottomButton(editMode, "取消", "删除");
            } else {
                // 退出编辑模式，清除已选数据
                getModel().unselectAll();
                getView().setSelectMode(false);
                getView().setBottomButton(editMode, "删除", "添加快递品牌");
            }
            getView().notifyDataChanged();
        }
    }

    @Override
    protected ExpressBrandModel initModel() {
        return new ExpressBrandModel();
    }

    @Override
    public void onDialogCancel(String tag, Object info) {
        // Only the empty-list prompt reacts to cancel: declining to add brands closes the screen.
        if ("添加品牌".equals(tag)) {
            getView().onFinish();
        }
    }

    @Override
    public void onDialogConfirm(String tag, Object info) {
        super.onDialogConfirm(tag, info);
        // Routes the tags used by this class. "绑定编码" and "经营认证" come from the failure prompts in
        // setServiceStatus and updateServiceStatus.
        if ("添加品牌".equals(tag)) {
            // 添加
            startAddActivity();
        } else if ("关闭服务".equals(tag)){
            setServiceStatus((ExpressInfoBean) info, "1");
        } else if ("绑定编码".equals(tag)) {
            ActivityRouter.startRoutedActivity(getView().getViewContext(), new Intent(getView().getViewContext(), ConvenienceStoreActivity.class));
        } else if ("经营认证".equals(tag)) {
            ActivityRouter.startRoutedActivity(getView().getViewContext(), new Intent(getView().getViewContext(), StationVerifiedActivity.class));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 重新加载数据
        loadBrands();
    }

    /**
     * The loading indicator shown here stays up through both network steps. It is dismissed only
     * in the final callbacks or in this query's failure.
     */
    private void setServiceStatus(ExpressInfoBean expressInfo, String status) {
        getView().showLoading("加载数据...");
        getModel().queryServiceConfig(expressInfo, new ExecuteObserver<ExpressBrandServiceBean>() {
            @Override
            protected void onSuccess(ExpressBrandServiceBean data) throws Exception {
                updateServiceStatus(data, expressInfo, status);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                // Each of the two codes -104109 and -104108 opens a prompt whose tag leads to a
                // setup screen. -104110 is handled only at this step, with an error dialog.
                if (-104109 == code) {
                    getView().showPromptDialog("提示", msg, "去绑定", "绑定编码", null);
                } else if (-104108 == code) {
                    getView().showPromptDialog("提示", msg, "去认证", "经营认证", null);
                }else if (-104110 == code) {
                    getView().showErrorDialog("远航物流同步失败！", "您的驿站未绑定远航便利店，如果开通远航物流同步，请联系服务商或城市经理进行便利店申请！", "知道了");
                } else {
                    getView().showToastMessage(msg);
                }
            }
        });
    }

    private void updateServiceStatus(ExpressBrandServiceBean data, ExpressInfoBean expressInfo, String status) {
        // The serviceCode comes from the config returned by the first step.
        getModel().updateServiceStatus(data.serviceCode, expressInfo, status, new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().dismissLoading();

                // Updates the local bean so the switch shows the new status without a reload.
                expressInfo.serviceOpenStatus = status;
                getView().notifyDataChanged();
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                if (-104109 == code) {
                    getView().showPromptDialog("提示", msg, "去绑定", "绑定编码", null);
                } else if (-104108 == code) {
                    getView().showPromptDialog("提示", msg, "去认证", "经营认证", null);
                } else {
                    getView().showToastMessage(msg);
                }
            }
        });
    }
}
