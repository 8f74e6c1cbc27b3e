/*
 * Runs the screen that edits one stored parcel's phone, name, express brand and community address,
 * and submits the change. handleIntent fills the model and view from the WarehouseBean in the
 * intent, so it must run before submit or the save callback, which both read the model's
 * warehouse. Typed phone input queries local customer records for suggestions, and a chosen
 * customer is stored in the model. submit compares the inputs with the warehouse and saves a
 * ModifyDetailBean only if something differs. After saving, it either sends a notice for this one
 * parcel or returns the updated bean as the screen result.
 */
package com.sf.business.module.dispatch.detail.modify;

import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.ModifyDetailBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.greendao.entity.CustomerInfoEntity;

import app.customer.CustomerInfoManager;
import app.util2.Validator;

import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ModifyDetailPresenter extends DetailModifyPresenter {

    //是否群发通知
    private boolean isBatchNotice = false;

    //群发通知类型
    private String noticeType;

    /**
     * Read from the intent's "intoType" extra, default 0. Only the value 111 shows the bottom area
     * and starts the server query for the in-warehouse image.
     */
    private int intoType = 0;

    //群发通知模版
    private NoticeTemplateBean noticeTemplate;

    /**
     * Name the parcel had on entry. submit uses it to detect a name change and to refuse clearing
     * a name that existed.
     */
    private String originalCustomerName;

    @Override
    public boolean isQueryVisible(String input) {
        return Validator.isMaskedPrefixed(input);
    }

    @Override
    public void searchCustomer(String prefix) {
        // Shows suggestions only when the prefix passes this check and the lookup finds records.
        // Otherwise the view is left as it was, unlike onInputChanged, which dismisses the list.
        if (Validator.hasMaskedTail(prefix)) {
            List lists = CustomerInfoManager.getInstance().queryLimitedByPhone(prefix);
            if (!CollectionUtils.isEmptyCollection(lists)) {
                List<CustomerInfoEntity> customerInfoList = new ArrayList<>();
                customerInfoList = CustomerInfoManager.getInstance().expandAliases(lists);
                getView().showCustomerInfoList(prefix, customerInfoList);
            }
        }
    }

    @Override
    void submit() {
        //手机号
        String mobile = getView().getInputContent();
        // Checks run phone first, then name. The first failure shows a toast and returns without
        // sending anything.
        if (!Validator.isMobileOrLandline(mobile)) {
            getView().showToastMessage("请输入正确的电话号码");
            return;
        }
        //姓名
        String name = getView().getNameText();
        // An empty name is rejected only when the parcel started with a name, so a parcel that had
        // no name can still be saved with an empty one.
        if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(originalCustomerName)) {
            getView().showToastMessage("请输入正确的姓名");
            return;
        }
        WarehouseBean warehouseBean = getModel().getWarehouse();
        boolean isMobileDiff = !mobile.equals(warehouseBean.customerMobile);
        // An empty name never counts as a change. Example: original "张三" and input "李四" gives
        // true, while an empty input gives false.
        boolean isNameDiff = !TextUtils.isEmpty(name) && !name.equals(originalCustomerName);
        ExpressInfoBean expressInfoBean = getModel().getSelectedExpress();
        // Counts as changed only when a brand was picked through selectExpressBrand and its code
        // differs from the stored one.
        boolean isExpressDiff = expressInfoBean != null && !expressInfoBean.code.equals(warehouseBean.expressBrandCode);
        boolean isCustomerChange = getModel().isCustomerChanged();
        // Any of the four community fields counts as changed when it is non-null and differs from
        // the warehouse value. A null field counts as unchanged.
        boolean isAddressesDiff =
                (null != getModel().getCustomerInfo().getCommunityName() && !getModel().getCustomerInfo().getCommunityName().equals(warehouseBean.communityName)) ||
                        (null != getModel().getCustomerInfo().getCommunityBuildingNumber() && !getModel().getCustomerInfo().getCommunityBuildingNumber().equals(warehouseBean.communityBuildingNumber)) ||
                        (null != getModel().getCustomerInfo().getCommunityUnitNumber() && !getModel().getCustomerInfo().getCommunityUnitNumber().equals(warehouseBean.communityUnitNumber)) ||
                        (null != getModel().getCustomerInfo().getCommunityHouseNumber() && !getModel().getCustomerInfo().getCommunityHouseNumber().equals(warehouseBean.communityHouseNumber));
        //没有发生变化
        if (!(isExpressDiff || isMobileDiff || isNameDiff || isCustomerChange || isAddressesDiff)) {
            getView().showToastMessage("数据没有发生变化，无需提交");
            return;
        }
        ModifyDetailBean modifyDetailBean = new ModifyDetailBean();
        modifyDetailBean.billCode = warehouseBean.billCode;
        modifyDetailBean.customerMobile = mobile;
        if (isMobileDiff) {
            // Set on the model's warehouse bean, not on the request.
            warehouseBean.customerMobileSource = "input";
        }
        modifyDetailBean.customerName = name;
        //物流品牌
        modifyDetailBean.expressBrandCode = (isExpressDiff ? expressInfoBean.code : null);
        //客户标签
        modifyDetailBean.customerLabelName = getModel().getWarehouse().customerLabel;
        modifyDetailBean.customerLabelColor = getModel().getWarehouse().customerLabelColor;
        // The address fields are copied only when customer info exists; otherwise they stay unset
        // in the request.
        if (getModel().getCustomerInfo() != null) {
            modifyDetailBean.communityName = getModel().getCustomerInfo().getCommunityName();
            modifyDetailBean.communityBuildingNumber = getModel().getCustomerInfo().getCommunityBuildingNumber();
            modifyDetailBean.communityUnitNumber = getModel().getCustomerInfo().getCommunityUnitNumber();
            modifyDetailBean.communityHouseNumber = getModel().getCustomerInfo().getCommunityHouseNumber();
        }
        submitModify(modifyDetailBean);
    }

    @Override
    public void confirmCustomer(CustomerInfoEntity customerInfo, String actGlobalInput) {
        // If the chosen customer's phone differs from the typed input, the phone field is reset to
        // actGlobalInput.
        if (!customerInfo.getCustomerMobile().equals(getView().getInputContent())) {
            getView().showPhoneInput(actGlobalInput);
        }
        // This throwaway bean only carries the name and label for display; it is not stored in the
        // model.
        WarehouseBean warehouseBean = new WarehouseBean();
        warehouseBean.customerName = customerInfo.getCustomerName();
        warehouseBean.customerLabel = customerInfo.getCustomerLabelName();
        warehouseBean.customerLabelColor = customerInfo.getCustomerLabelColor();
        getView().showCustomerInfo(customerInfo.getCustomerName(), "老用户", warehouseBean, customerInfo);
    }

    @Override
    public void onInputChanged(String intoInput, boolean isAdd) {
        // Empty input clears the shown customer and hides the list. Lookup starts at four
        // characters, so "138" hides the list and "1380" queries.
        if (TextUtils.isEmpty(intoInput)) {
            getView().showCustomerInfo("", null, null, null);
            getView().dismissCustomerInfo();
        } else {
            getView().showCustomerView();
            if (intoInput.length() >= 4) {
                List lists = CustomerInfoManager.getInstance().queryLimitedByPhone(intoInput);
                if (!CollectionUtils.isEmptyCollection(lists)) {
                    List<CustomerInfoEntity> customerInfoList = new ArrayList<>();
                    customerInfoList = CustomerInfoManager.getInstance().expandAliases(lists);
                    getView().showCustomerInfoList(intoInput, customerInfoList);
                } else {
                    getView().dismissCustomerInfo();
                }
            } else {
                getView().dismissCustomerInfo();
            }
        }
    }

    @Override
    public void saveCustomerInfo(WarehouseBean warehouseBean, CustomerInfoEntity customerInfoEntity) {
        // The entity is stored first, so the view receives the model's copy. The bean then goes to
        // the model's updateCustomer.
        getModel().setCustomerInfo(customerInfoEntity);
        getView().showCustomerInfo(warehouseBean.customerName, "老用户", warehouseBean, getModel().getCustomerInfo());
        getModel().updateCustomer(warehouseBean);
    }

    @Override
    public void clearInput(String currentInput) {

    }

    @Override
    void onExpressBrandClick() {
        // The express list is fetched only on the first click; later clicks reuse the cached list.
        loadModelData();
    }

    @Override
    void onToggleChecked(boolean isChecked) {
        // Switching on goes to the notice-template flow. Switching off turns batch notice off and
        // resets the switch in the view.
        if (isChecked) {
            onNoticeClick();
        } else {
            isBatchNotice = false;
            getView().setSwitchState(false);
        }
    }

    @Override
    void onNoticeClick() {
        sendNotice(null);

    }

    @Override
    void selectExpressBrand(ExpressInfoBean express) {
        // submit compares this stored selection with the warehouse's brand code.
        getModel().setSelectedExpress(express);
        getView().showExpressBrand(express.getIconUrl(), express.name);
    }

    @Override
    public void loadBottomImage(String imageKey) {
        loadImageUrls(imageKey);
    }

    @Override
    void selectNoticeTemplate(String noticeType, NoticeTemplateBean bean) {
        // Turns batch notice on and keeps the type and template until the save succeeds. The
        // template is also handed to InWarehousingManager.
        isBatchNotice = true;
        getView().setSwitchState(true);
        this.noticeType = noticeType;
        this.noticeTemplate = bean;
        // Only "call" maps to 云呼通知; every other value, including null, maps to 短信通知.
        String noticeTypeText = "call".equals(noticeType) ? "云呼通知" : "短信通知";
        getView().showDetailInfo(noticeTypeText, bean.title, bean.getText());
        InWarehousingManager.getDefault().setNoticeTemplate(bean);
    }

    @Override
    void handleIntent(Intent intent) {
        final WarehouseBean warehouseBean = (WarehouseBean) intent.getSerializableExtra("intoData");
        intoType = intent.getIntExtra("intoType", 0);
        if (warehouseBean != null) {
            // Captured before the bean goes into the model, so later edits to the model's bean do
            // not change it.
            originalCustomerName = warehouseBean.customerName;
            if (intoType == 111) {
                checkInWarehouseImage(warehouseBean.billCode);
            }
        }
        getModel().setWarehouse(warehouseBean);
        String url = ExpressDataManager.getDefault().findExpressUrlByCode(warehouseBean.expressBrandCode);
        getView().showExpressBrand(url, warehouseBean.expressBrandName);
        // Every entry starts with the notice switch off, matching the default of isBatchNotice.
        getView().setSwitchState(false);
        getView().showCustomerInfo(warehouseBean.customerName, "老用户", warehouseBean, getModel().getCustomerInfo());
        getView().showPhoneInput(warehouseBean.customerMobile);
        getView().setOrderNumber(warehouseBean.billCode);
        String bigImageUrl = null;
        boolean hasImage = false;
        // Accepts both in_warehouse and home_in_warehouse records with an image key. The last
        // match wins: records [in_warehouse with key A, home_in_warehouse with key B] give B.
        if (warehouseBean != null && !CollectionUtils.isEmptyCollection(warehouseBean.operateRecords)) {
            for (int i = 0; i < warehouseBean.operateRecords.size(); i++) {
                if (("in_warehouse".equals(warehouseBean.operateRecords.get(i).operateCode) || "home_in_warehouse".equals(warehouseBean.operateRecords.get(i).operateCode)) && !TextUtils.isEmpty(warehouseBean.operateRecords.get(i).operateImageKey)) {
                    bigImageUrl = warehouseBean.operateRecords.get(i).operateImageKey;
                    hasImage = true;
                }
            }
        }
        getView().setBottomVisible(intoType == 111);
        // When intoType is 111, the asynchronous checkInWarehouseImage result can later replace
        // what is shown here.
        getView().showBottomImage(hasImage, bigImageUrl);
    }

    /**
     * 加载明细页面其他所需数据
     */
    private void loadModelData() {
        // A null list means it has not been loaded yet. On failure the list stays null, so the
        // next click retries.
        if (null == getModel().getExpressList()) {
            getView().showLoading("加载数据...");
            getModel().loadExpressList(new ExecuteObserver<Boolean>() {

                @Override
                protected void onFail(int errCode, String errMsg) throws Exception {
                    getView().dismissLoading();
                    getView().showToastMessage(errMsg);
                }

                @Override
                protected void onSuccess(Boolean arrived) throws Exception {
                    getView().dismissLoading();
                    getView().showExpressBrandDialog(getModel().getExpressList());
                }
            });
        } else {
            getView().showExpressBrandDialog(getModel().getExpressList());
        }
    }

    void loadImageUrls(String imageKey) {
        // Queries the URLs for the key and opens the viewer at index 0.
        getView().showLoading("查询数据...");
        getModel().queryImageUrl(imageKey, new ExecuteObserver<ArrayList<String>>() {
            @Override
            protected void onSuccess(ArrayList<String> arrayLists) throws Exception {
                getView().dismissLoading();
                getView().showBigImages(arrayLists, 0);
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(errMsg);
            }
        });
    }

    /**
     * 提交修改
     */
    private void submitModify(ModifyDetailBean modifyDetailBean) {
        getView().showLoading("提交数据...");
        // The request bean is given to the observer, and onSuccess reads it back through
        // getData().
        getModel().saveDetail(modifyDetailBean, new ExecuteObserver<Boolean>(modifyDetailBean) {

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(errMsg);
            }

            @Override
            protected void onSuccess(Boolean arrived) throws Exception {
                // In the notice branch the loading dialog is not dismissed here. The screen closes
                // through onOperationFinished.
                if (isBatchNotice) {
                    List<WarehouseBean> list = new ArrayList<>(1);
                    list.add(getModel().getWarehouse());
                    sendBatchNotice(noticeType, noticeTemplate, list);
                } else {
                    getView().dismissLoading();
                    Intent intent = new Intent();
                    WarehouseBean warehouseBean = getModel().getWarehouse();
                    // Copies the saved name, phone and brand into the model's warehouse so the
                    // caller receives the new values. A null brand code keeps the old code. If the
                    // code is not found locally, the old brand name and icon stay.
                    if (getData() instanceof ModifyDetailBean) {
                        warehouseBean.customerName = ((ModifyDetailBean) getData()).customerName;
                        warehouseBean.customerMobile = ((ModifyDetailBean) getData()).customerMobile;
                        warehouseBean.expressBrandCode = ((ModifyDetailBean) getData()).expressBrandCode != null ? ((ModifyDetailBean) getData()).expressBrandCode : warehouseBean.expressBrandCode;
                        ExpressInfoBean expressInfoBean = ExpressDataManager.getDefault().findExpressByCode(warehouseBean.expressBrandCode);
                        if (expressInfoBean != null) {
                            warehouseBean.expressBrandName = expressInfoBean.expressBrandServiceName;
                            warehouseBean.expressBrandUrl = expressInfoBean.getIconUrl();
                        }
                    }
                    intent.putExtra("intoData", warehouseBean);
                    getView().setResult(intent);
                    getView().onFinish();
                }
            }
        });
    }

    @Override
    public void onImagePageSelected(int position) {

    }

    @Override
    protected void onNoticeTemplateSelected(List<NoticeTemplateBean> templates, List<WarehouseBean> warehouses) {
        // Only the templates are shown; the warehouses list is not used here.
        getView().showNoticeTemplateDialog(templates);
    }

    @Override
    protected DetailModifyModel initModel() {
        return new DetailModifyModel();
    }

    private void checkInWarehouseImage(String mailNo) {
        getModel().queryWarehouse(mailNo, new ExecuteObserver<WarehouseBean>() {

            @Override
            protected void onSuccess(WarehouseBean warehouseBean) throws Exception {
                boolean showImage = false;
                String imageKey = null;
                if (warehouseBean != null && !CollectionUtils.isEmptyCollection(warehouseBean.operateRecords)) {
                    for (int i = 0; i < warehouseBean.operateRecords.size(); i++) {
                        // Only in_warehouse records count here, unlike handleIntent, which also
                        // accepts home_in_warehouse. The last match wins, and on failure the image
                        // from handleIntent stays and a toast appears.
                        if ("in_warehouse".equals(warehouseBean.operateRecords.get(i).operateCode) && !TextUtils.isEmpty(warehouseBean.operateRecords.get(i).operateImageKey)) {
                            imageKey = warehouseBean.operateRecords.get(i).operateImageKey;
                            showImage = true;
                        }
                    }
                }
                getView().showBottomImage(showImage, imageKey);
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().showToastMessage(errMsg);
            }
        });
    }

    @Override
    protected void onOperationFinished(String action, Object data) {
        // Only the "批量通知" action closes the screen. It returns an empty intent, unlike the
        // non-notice path, which returns the updated warehouse bean.
        if ("批量通知".equals(action)) {
            getView().setResult(new Intent());
            getView().onFinish();
        }
    }

}
