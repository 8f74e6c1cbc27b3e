/*
 * Presenter for a list of pending home-delivery sign-offs, each a bill with its pictures. It fills
 * the model from the intent, tracks which rows are selected and uploads up to 100 selected bills
 * as sign-outs. It also deletes bills after a confirm dialog and changes a bill's waybill code and
 * brand. After uploads and code changes it writes the model's whole list to storage under the
 * deliver-wait-load key, then redraws. The list goes back to the caller under the same "intoData"
 * key that loadFromIntent reads.
 */
package com.sf.business.module.home.workbench.homedeliver.deliverwaitload;

import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.deliver.HomeDeliverSignOutBean;
import com.sf.api.bean.scrowWarehouse.OutOrderDetail;
import com.sf.api.bean.scrowWarehouse.QueryOutOrder;
import com.sf.business.module.data.UploadImageData;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.module.home.workbench.homedeliver.TakeCodeDeliverSign.TakeCodeDeliverSignModel;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.core.ActivityStack;
import app.shared.CollectionUtils;
import app.shared.KvSettings;
import app.shared.Logger;
import app.upload.UploadImgManager;
import app.util2.JsonUtils;
import app.util2.StringUtil2;
import app.util2.ToastUtil;

import java.io.Serializable;
import java.util.List;

public class DeliverWaitLoadPresenter2 extends DeliverWaitLoadPresenter
    {
    @Override
    protected DeliverWaitLoadModel initModel()
    {
        return new DeliverWaitLoadModel();
    }

    @Override
    public void onActivityResult(int requestCode,
        int resultCode,
        Intent data)
    {
        super.onActivityResult(requestCode,
            resultCode,
            data);
    }

    /**
     * Re-keys one bill to a new waybill code and brand. The new key for each picture is built from
     * that picture's current cosKey plus the new code and brand. The picture file is copied to a
     * path with the old key swapped for the new one. Then the bill's own fields and imgCosKey are
     * rewritten, the list is saved and the view is refreshed.
     */
    private void changeWaybillCode(String billCode,
        String expressBrandCode,
        OutOrderDetail.OrderDetailSpBean orderDetailSpBean)
    {
        // 修改快递品牌，所有关于单号的都需要修改
        for (UploadImageData uploadImage : orderDetailSpBean.picList)
            {
            Logger.error(String.format("changeWaybillData begin cosKey:%s,filePath:%s",uploadImage.cosKey,uploadImage.filePath));
            String replaceCode = StringUtil2.buildSplitCode(uploadImage.cosKey,
                billCode,
                expressBrandCode);

            // 拷贝文件
            UploadImgManager.getInstance().saveOnlyCopyFile(uploadImage.filePath,
                uploadImage.filePath.replace(uploadImage.cosKey,
                    replaceCode));
            // The copy on the line above uses the old filePath, so it must run before filePath is
            // reassigned here. Both calls rely on the old cosKey appearing inside filePath;
            // String.replace swaps every occurrence of it.
            uploadImage.filePath = uploadImage.filePath.replace(uploadImage.cosKey,
                replaceCode);
            uploadImage.cosKey = replaceCode;
            Logger.error(String.format("changeWaybillData end cosKey:%s,filePath:%s",replaceCode,uploadImage.filePath));
            }

        // This runs while billCode still holds the old code, so it drops the cached result of the
        // old bill. If it ran after the next line, it would target the new code instead.
        getModel().removeCachedResult(orderDetailSpBean.billCode);

        orderDetailSpBean.billCode = billCode;
        orderDetailSpBean.expressBrandCode = expressBrandCode;
        // imgCosKey is rebuilt from its own old value in the same way as each picture key.
        orderDetailSpBean.imgCosKey = StringUtil2.buildSplitCode(orderDetailSpBean.imgCosKey,
            billCode,
            expressBrandCode);

        JsonUtils.saveObject(ActivityStack.getInstance().getContext(),
            KvSettings.getDeliverWaitLoadDataKey(),
            getModel().getOrderDetails());
        getView().refreshList();
        ToastUtil.getInstance().showToast("修改成功");
    }

    /**
     * Sends one batch as sign-outs and keeps the list in step with the result. On a failed request
     * the loading is dismissed, the message is shown, and the list and storage stay unchanged.
     */
    private void signWaybills(List<OutOrderDetail.OrderDetailSpBean> orderDetailSpBeanList)
    {
        getView().showLoading("");
        // The batch is handed to the observer and read back with getData() in onSuccess, so the
        // bills that are removed or updated are exactly the ones sent.
        getModel().uploadSignOut(orderDetailSpBeanList, new ExecuteObserver<HomeDeliverSignOutBean>(orderDetailSpBeanList)
        {
            @Override
            protected void onSuccess(HomeDeliverSignOutBean data) throws Exception
            {
                getView().dismissLoading();
                // The batch is fully signed when no count is left over. For example, totalCount 5
                // and successCount 5 give 0, and the whole batch is dropped from the model.
                if (data.totalCount - data.successCount == 0)
                    {
                    getModel().removeOrderDetails((List<OutOrderDetail.OrderDetailSpBean>)getData());
                    ToastUtil.getInstance().showToastForce("全部签收成功");
                    }
                else
                    {
                    // Partial result: every failure except error code "ant-escrow_102_B_101" is
                    // listed as "billCode errorMsg" lines. If only that code failed, the builder
                    // stays empty and the all-signed toast is shown. If failedBillCodeList is
                    // empty, neither a dialog nor a toast appears.
                    if (!CollectionUtils.isEmptyCollection(data.failedBillCodeList))
                        {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (HomeDeliverSignOutBean.FailedBillBean failedBillBean : data.failedBillCodeList)
                            {
                            if (!"ant-escrow_102_B_101".equals(failedBillBean.errorCode))
                                stringBuilder.append(String.format("%s %s\n",failedBillBean.billCode,failedBillBean.errorMsg));
                            }
                        if (!TextUtils.isEmpty(stringBuilder))
                            {
                            // 有可能有错误，
                            getView().showPromptDialog("以下运单签收失败",
                                stringBuilder.toString(),
                                null,
                                -1,
                                "我知道了",
                                R.color.auto_sky_blue,
                                "签收失败",
                                data,
                                false);
                            }
                        else
                            ToastUtil.getInstance().showToastForce("全部签收成功");
                        }
                    // Runs for any partial result, whatever was shown above, so the model can sort
                    // the batch by the server's answer.
                    getModel().handleSignOutResult(data,
                        (List<OutOrderDetail.OrderDetailSpBean>)getData());
                    }
                // Reached in both branches, so storage always matches the model after a successful
                // response.
                JsonUtils.saveObject(ActivityStack.getInstance().getContext(),
                    KvSettings.getDeliverWaitLoadDataKey(),
                    getModel().getOrderDetails());
                getView().showOrders(getModel().getOrderDetails());
                refreshSelectionInfo();
            }

            @Override
            protected void onFail(int code,
                String errorMsg) throws Exception
            {
                getView().dismissLoading();
                getView().showToastMessage(errorMsg);
            }
        });
    }

    /**
     * Fallback when the brand of a new code is not known offline: the server query supplies
     * currentWaybill.expressBrandCode. An empty brand is refused, "SF" is refused, and any other
     * brand goes on to changeWaybillCode.
     */
    private void checkAndChangeWaybill(String billCode,
        OutOrderDetail.OrderDetailSpBean orderDetailSpBean)
    {
        getView().showLoading("");
        getModel().queryOutOrder(billCode, new ExecuteObserver<QueryOutOrder.Result>()
        {
            @Override
            protected void onSuccess(QueryOutOrder.Result data) throws Exception
            {
                getView().dismissLoading();
                // 判断是否是顺丰单号
                if (!TextUtils.isEmpty(data.currentWaybill.expressBrandCode))
                    {
                    if (!"SF".equals(data.currentWaybill.expressBrandCode))
                        {
                        changeWaybillCode(billCode,
                            data.currentWaybill.expressBrandCode,
                            orderDetailSpBean);
                        }
                    else
                        getView().showToastMessage("不支持修改为顺丰单号");
                    }
                else
                    ToastUtil.getInstance().showToast("无法识别快递品牌");
            }

            @Override
            protected void onFail(int code,
                String errorMsg) throws Exception
            {
                getView().dismissLoading();
                // Error code 104103 shows the same unknown-brand text as an empty brand. Other
                // failures show the server's message.
                if (104103 == code)
                    {
                    ToastUtil.getInstance().showToast("无法识别快递品牌");
                    return;
                    }
                ToastUtil.getInstance().showToast(errorMsg);
            }
        });
    }

    private void selectAll(boolean selected)
    {
        getModel().selectAll(selected);
        refreshSelectionInfo();
        getView().refreshList();
    }

    /**
     * Tells the view how many rows are selected and whether that equals the list size. For
     * example, 3 of 3 gives (true, 3) and 2 of 3 gives (false, 2). An empty list with nothing
     * selected also gives (true, 0).
     */
    private void refreshSelectionInfo()
    {
        int selectCount = 0;
        List<OutOrderDetail.OrderDetailSpBean> selectDetails = getModel().getSelectedDetails();
        if (!CollectionUtils.isEmptyCollection(selectDetails))
            selectCount = selectDetails.size();

        if (selectCount == getModel().getOrderDetails().size())
            {
            getView().updateSelectedCount(true,
                selectCount);
            }
        else
            {
            getView().updateSelectedCount(false,
                selectCount);
            }
    }

    /**
     * Caps one upload at 100 bills by taking the first 100 selected in model order. For example,
     * 130 selected sends 100 with a toast, and the other 30 are not sent in this call.
     */
    @Override
    public void uploadSignIn()
    {
        List<OutOrderDetail.OrderDetailSpBean> selectDetails = getModel().getSelectedDetails();
        if (!CollectionUtils.isEmptyCollection(selectDetails))
            {
            if (selectDetails.size() > 100)
                {
                selectDetails = selectDetails.subList(0,
                    100);
                ToastUtil.getInstance().showToastForce(String.format("批量上传最大支持%s单，稍后请继续上传",100));
                }

            signWaybills(selectDetails);
            }
        else
            ToastUtil.getInstance().showToastForce("请选择待上传的运单");
    }

    /**
     * Only asks for confirmation here. The dialog carries type "批量删除" and the selected list as its
     * payload, and onDialogConfirm does the actual removal.
     */
    @Override
    public void deleteSelected()
    {
        List<OutOrderDetail.OrderDetailSpBean> selectDetails = getModel().getSelectedDetails();
        if (!CollectionUtils.isEmptyCollection(selectDetails))
            {
            getView().showPromptDialog("温馨提示",
                String.format("请确认是否删除已选择的%s个签收包裹及图片？",
                    selectDetails.size()),
                "确认删除",
                R.color.send_tag_bg,
                "取消",
                R.color.auto_unable_text,
                "批量删除",
                selectDetails);
            }
        else
            ToastUtil.getInstance().showToastForce("请选择待删除的运单");
    }

    @Override
    void toggleSelectAll(String action)
    {
        // Only these two literals act, and each is remembered
        // in selectAllAction; any other value is ignored.
        switch (action)
            {
                case "选择所有数据":
                    getModel().selectAllAction = "选择所有数据";
                    selectAll(true);
                    break;
                case "取消所有选中数据":
                    getModel().selectAllAction = "取消所有选中数据";
                    selectAll(false);
                    break;
                default:
                    break;
            }
    }

    /**
     * A missing or empty "intoData" extra leaves the model's current list as it is. A non-empty
     * static waybillResultMap from TakeCodeDeliverSignModel is handed to the model as its result
     * cache.
     */
    @Override
    void loadFromIntent(Intent intent)
    {
        List<OutOrderDetail.OrderDetailSpBean> orderDetails =
            (List<OutOrderDetail.OrderDetailSpBean>)intent.getSerializableExtra("intoData");
        if (!CollectionUtils.isEmptyCollection(orderDetails))
            getModel().setOrderDetails(orderDetails);

        if (!CollectionUtils.isEmptyMap(TakeCodeDeliverSignModel.waybillResultMap))
            getModel().setResultCache(TakeCodeDeliverSignModel.waybillResultMap);

        getView().showOrders(getModel().getOrderDetails());
        refreshSelectionInfo();
    }

    /**
     * The duplicate check runs first, so a code already in the list never reaches a lookup. A
     * brand found offline skips the network. Otherwise the brand comes from checkAndChangeWaybill.
     * "SF" is refused on both paths.
     */
    @Override
    public void onWaybillCodeEntered(String selectWaybillCode,
        OutOrderDetail.OrderDetailSpBean orderDetailSpBean)
    {
        if (getModel().containsBill(selectWaybillCode))
            {
            ToastUtil.getInstance().showToast("单号重复");
            return;
            }
        // 查看是否是自己查询的快递单号,看看是否是离线快递单号
        String offLineExpress = ExpressDataManager.getDefault().getOffLineExpress(selectWaybillCode);
        if (!TextUtils.isEmpty(offLineExpress))
            {
            if (!"SF".equals(offLineExpress))
                changeWaybillCode(selectWaybillCode,
                    offLineExpress,
                    orderDetailSpBean);
            else
                getView().showToastMessage("不支持修改为顺丰单号");
            }
        else
            {
            checkAndChangeWaybill(selectWaybillCode,
                orderDetailSpBean);
            }
        }

    /**
     * The current list goes back under "intoData", the same key loadFromIntent reads, so the
     * caller sees deletions and code changes.
     */
    @Override
    public void cancelAndExit()
    {
        Intent intent = new Intent();
        intent.putExtra("intoData",
            (Serializable)getModel().getOrderDetails());
        getView().setResult(intent);
        getView().onFinish();
    }

    /**
     * Action 0 flips the selection of the row at position, taken from the model's list rather than
     * from the passed orderDetail. Action 1 asks to confirm deleting the passed item. Any other
     * action is ignored.
     */
    @Override
    void onItemAction(int position,
        int action,
        OutOrderDetail.OrderDetailSpBean orderDetail)
    {
        switch (action)
            {
                case 0:
                    getModel().getOrderDetails().get(position).selected = !getModel().getOrderDetails().get(position).selected;
                    refreshSelectionInfo();
                    getView().refreshList();
                    break;
                case 1:
                    getView().showDeleteConfirm(orderDetail);
                    break;
                default:
                    break;
            }
    }

    @Override
    public void onDialogConfirm(String type,
        Object obj)
    {
        super.onDialogConfirm(type,
            obj);
        // The base class handles the dialog first. Only the batch-delete type is handled here, and
        // its obj is the list given in deleteSelected.
        if ("批量删除".equals(type))
            {
            getModel().removeSignedBills((List<OutOrderDetail.OrderDetailSpBean>)obj);
            getView().showOrders(getModel().getOrderDetails());
            refreshSelectionInfo();
            }
    }
    }
