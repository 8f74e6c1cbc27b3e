/*
 * Drives the reserved-pickup list screen. It reloads reservation groups from the model on every
 * start and refresh, and turns a tapped group's operation id into one of four things: a scan-sign
 * launch, a removal prompt, a batch outbound prompt or a privacy notice. Prompt dialogs carry an
 * action tag and a payload, and onDialogConfirm later dispatches on that tag to delete the group
 * or submit the outbound list. The scan-sign and outbound paths stop with a no-permission toast
 * whenever the session's scanSignEnabled flag is set.
 */
package com.sf.business.module.dispatch.appointmentTakeParts;

import android.content.Intent;
import android.os.Bundle;

import com.sf.api.bean.TurnOnLightBar;
import com.sf.api.bean.scrowWarehouse.MorePackageWaybillBean;
import com.sf.api.bean.scrowWarehouse.OutOrderDetail;
import com.sf.api.bean.scrowWarehouse.QueryOutOrder;
import com.sf.api.bean.scrowWarehouse.RemarkEntity;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.scrowWarehouse.WaybillReservationAssembly;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.module.data.manager.FlashLampManager;
import com.sf.business.module.dispatch.fastSign.ScanSignActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.analytics.EventTracker;
import app.shared.CollectionUtils;
import app.shared.KeyValueBox;
import app.shared.RxBus;
import app.user.session.UserSession;
import app.util.ActivityRouter;
import app.util2.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AppointmentTakePresenter extends AppointmentTakePartsPresenter {
    @Override
    protected AppointmentTakePartsModel initModel() {
        return new AppointmentTakePartsModel();
    }

    /**
     * Left empty because reservations come from a single loadWaybillList call with no paging.
     */
    @Override
    void loadMore() {
        // no need
    }

    @Override
    void refresh() {
        loadReservations();
    }

    /**
     * The view is handed the model's waybill list only here; every later load just calls
     * notifyAdapterChanged.
     */
    @Override
    void initWithExtras(Bundle extras) {
        //显示添加的预约件
        getView().showWaybills(getModel().getWaybillList());

        // Brand data is requested only when not every brand has been loaded yet.
        if (!ExpressDataManager.getDefault().isLoadAllBrand()) {
            ExpressDataManager.getDefault().onRefreshData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        loadReservations();
    }

    /**
     * Shared by onStart and refresh. On success it stops the spinner, shows the QR view when the
     * returned list is empty (the first switchQrView argument is true) and redraws the adapter. On
     * failure it toasts the server message.
     */
    private void loadReservations() {
        getModel().loadWaybillList(new ExecuteObserver<List<WaybillReservationAssembly>>() {

            @Override
            protected void onSuccess(List<WaybillReservationAssembly> waybillReservationAssemblies) throws Exception {
                getView().stopRefreshing();
                getView().dismissLoading();
                getView().switchQrView(CollectionUtils.isEmptyCollection(waybillReservationAssemblies), true);
                getView().notifyAdapterChanged();
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();

                getView().showToastMessage(message);
                getView().stopRefreshing();
            }
        });
    }

    @Override
    void onAssemblyClick(int operationId, WaybillReservationAssembly waybillReservationAssembly) {
        if (operationId == 0) {
            //扫码取件
            if (UserSession.getInstance().scanSignEnabled) {
                ToastUtil.getInstance().showToast("无权限，如需操作，请联系驿站老板");
            }else {
                // currentWaybill carries only the customer's mobile and name. Each reserved
                // waybill becomes one OutOrderDetail in moreWaybills, so a group of three waybills
                // yields three entries, with haveMore set.
                QueryOutOrder.Result result = new QueryOutOrder.Result();
                result.haveMore = true;
                OutOrderDetail outOrderDetail = new OutOrderDetail();
                outOrderDetail.customerMobile = waybillReservationAssembly.customerMobile;
                outOrderDetail.customerName = waybillReservationAssembly.customerName;
                result.currentWaybill = outOrderDetail;
                result.moreWaybills = new ArrayList<>();
                for (MorePackageWaybillBean waybillBean : waybillReservationAssembly.waybillInfos) {
                    OutOrderDetail temp = new OutOrderDetail();
                    temp.billCode = waybillBean.billCode;
                    temp.pickupCodeSuffix = waybillBean.pickupCodeSuffix;
                    temp.pickupCode = waybillBean.pickupCode;
                    temp.shelfCode = waybillBean.shelfCode;
                    temp.expressBrandCode = waybillBean.expressBrandCode;
                    temp.remark = waybillBean.remark;
                    result.moreWaybills.add(temp);
                }

                Intent intent = new Intent(getView().getViewContext(), ScanSignActivity.class);
                intent.putExtra("intoData", result);
                intent.putExtra("intoType", 1);
                ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
            }
        } else if (1 == operationId) {
            // The action tag 移除 travels with the group and is what onDialogConfirm matches to
            // delete it.
            getView().showPromptDialog("温馨提示", "是否确认忽略该用户取件？", "忽略", R.color.auto_sky_blue, "移除", waybillReservationAssembly);
        } else if (2 == operationId) {
            if (UserSession.getInstance().scanSignEnabled) {
                ToastUtil.getInstance().showToast("无权限，如需操作，请联系驿站老板");
            }else {
                List<WarehouseBean> list = new ArrayList<>();
                //批量出库
                boolean privacy = false;
                boolean cupboard = false;
                // Privacy-flagged waybills are never added to the list and only set privacy. Other
                // waybills are copied into WarehouseBeans, and any whose remark marks it as stored
                // in an express cupboard sets cupboard.
                for (MorePackageWaybillBean bean: waybillReservationAssembly.waybillInfos) {
                    if (!bean.privacyFlag){
                        if (RemarkEntity.isStoreInTheExpressCupboard(bean.remark)){
                            cupboard = true;
                        }
                        WarehouseBean warehouseBean = new WarehouseBean();
                        warehouseBean.billCode = bean.billCode;
                        warehouseBean.expressBrandCode = bean.expressBrandCode;
                        warehouseBean.pickupCode = bean.pickupCode;
                        warehouseBean.pickupCodeSuffix = bean.pickupCodeSuffix;
                        warehouseBean.shelfCode = bean.shelfCode;
                        warehouseBean.remark = bean.remark;
                        list.add(warehouseBean);
                    }else{
                        privacy = true;
                    }
                }

                String title = "温馨提示";
                String prompt = String.format("确认批量出库当前%s件运单？",list.size());
                // Example: a group has three waybills, one privacy-flagged and two others, one of
                // which is in a cupboard. That gives privacy and cupboard true with a list of two,
                // so the cupboard-filtered list is offered if it is non-empty. A group of only
                // privacy waybills ends in a toast instead.
                if(privacy && CollectionUtils.isEmptyCollection(list)) {
                    ToastUtil.getInstance().showToastForce("隐私包裹需要先核对单独出库");
                } else if (privacy && !CollectionUtils.isEmptyCollection(list)) {
                    if (cupboard){
                        // An empty filtered list means every non-privacy waybill is in a cupboard,
                        // so only a toast is shown.
                        if(CollectionUtils.isEmptyCollection(getModel().filterOutCupboard(list))){
                            ToastUtil.getInstance().showToastForce("在柜件请从柜机操作出库");
                        }else {
                            prompt = "一键出库不包括隐私包裹、在柜包裹，隐私包裹需先核对单独出库，在柜包裹需在快递柜中出库，是否继续一键出库？";
                            getView().showPromptDialog(title, prompt, "继续出库", R.color.auto_sky_blue, "出库非快递柜包裹", getModel().filterOutCupboard(list));
                        }
                    }else {
                        prompt = "一键出库不包括隐私包裹，隐私包裹需先核对单独出库，是否继续一键出库？";
                        getView().showPromptDialog(title, prompt, "继续出库", R.color.auto_sky_blue, "包含隐私面单", list);
                    }
                } else if (!privacy && !CollectionUtils.isEmptyCollection(list) && cupboard) {
                    if(CollectionUtils.isEmptyCollection(getModel().filterOutCupboard(list))){
                        ToastUtil.getInstance().showToastForce("在柜件请从柜机操作出库");
                    }else {
                        prompt = "一键出库不包括在柜包裹，在柜包裹需在快递柜中出库，是否继续一键出库？";
                        getView().showPromptDialog(title, prompt, "继续出库", R.color.auto_sky_blue, "出库非快递柜包裹", getModel().filterOutCupboard(list));
                    }
                } else {
                    // Reached when no waybill is privacy-flagged or in a cupboard; an empty group
                    // also lands here and prompts with a count of 0.
                    getView().showPromptDialog(title, prompt, "确认出库", R.color.auto_sky_blue, "批量出库", list);
                }
            }
        } else if (3 == operationId) {
            EventTracker.trackMenuClick("扫码取件-疑似包裹提示");
            // Reports privacyWaybillNum after logging the menu click; this dialog carries null
            // extras.
            getView().showPromptDialog("温馨提示", String.format("存在%s个疑似该用户的隐私包裹，出库请核对个人信息", waybillReservationAssembly.privacyWaybillNum), null, -1,
                    "我知道了", R.color.auto_sky_blue, null, null);
        }
    }

    @Override
    public void onDialogConfirm(String action, Object extras) {
        super.onDialogConfirm(action, extras);
        if ("移除".equals(action)) {
            removeReservation((WaybillReservationAssembly) extras);
        } else if ("包含隐私面单".equals(action)) {
            if (UserSession.getInstance().scanSignEnabled) {
                ToastUtil.getInstance().showToast("无权限，如需操作，请联系驿站老板");
            }else {
                List<WarehouseBean> list = (List<WarehouseBean>)extras;
                if (!CollectionUtils.isEmptyCollection(list)) {
                    submitOutStock(list);
                }
            }
        } else if ("出库非快递柜包裹".equals(action)) {
            List<WarehouseBean> list = (List<WarehouseBean>)extras;
            submitOutStock(list);
        }
    }


    @Override
    protected void onOperationFinished(String action, Object extras) {
        // Reloads the list through the refresh layout once an outbound operation finishes.
        if("出库".equals(action)){
            getView().startRefreshing();
        }
    }

    /**
     * Success toasts and redraws the adapter without reloading from the server; failure toasts the
     * server message.
     */
    private void removeReservation(final WaybillReservationAssembly waybillReservationAssembly) {
        getView().showLoading("提交数据...");
        getModel().deleteAssembly(waybillReservationAssembly, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("操作成功");
                getView().notifyAdapterChanged();
            }
        });
    }

    @Override
    public void onMorePackagesSelected(List<MorePackageWaybillBean> beans) {
        getView().showLoading("正在点亮...");
        List<String> list = new ArrayList<>();
        for(int i = 0; i < beans.size(); i++){
            list.add(beans.get(i).billCode);
        }
        FlashLampManager.turnOnLightBar(list, new ExecuteObserver<TurnOnLightBar.Result>() {
            @Override
            protected void onSuccess(TurnOnLightBar.Result result) throws Exception {
                getView().dismissLoading();
                RxBus.getInstance().publish(new KeyValueBox("dispatch_data_refresh", null));
                getView().startRefreshing();
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }
        });
    }
}
