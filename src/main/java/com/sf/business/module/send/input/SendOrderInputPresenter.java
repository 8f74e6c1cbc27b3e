/*
 * Drives the send-order entry screen by filling the model's shared SendOrderBean from address,
 * courier, product, payment, goods, insurance, packing and image inputs, and showing each change
 * on the view. Setup runs in onParseIntent: it restores the stored agreement and last sender, then
 * loads bill code sources, after first loading an order when editing. The first source with a
 * brand code is chosen, and its detail, taken from the cache or fetched, seeds the default product
 * and payment. Most changes then go through refreshInsuranceAndCheck or refreshSubmitState, which
 * reload insurance options and, once the order is complete, request freight. Submission runs a
 * fixed chain of local checks, an optional value-insurance prompt for "SF", a business-peak check,
 * and then placeOrder.
 */
package com.sf.business.module.send.input;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.cmd.BaseJsResultBean;
import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.api.bean.estation.BillCodeSourceDetailBean;
import com.sf.api.bean.estation.PaymentTypeBean;
import com.sf.api.bean.mini.CustomerAddressBean;
import com.sf.api.bean.order.CheckAddressAccessAbilityBean;
import com.sf.api.bean.order.CheckBusinessPeakBean;
import com.sf.api.bean.order.ExpressProductBean;
import com.sf.api.bean.order.FreshInsuranceFeeBean;
import com.sf.api.bean.order.MaterialDetailBean;
import com.sf.api.bean.order.OrderGoodInfoBean;
import com.sf.api.bean.order.RealNameInfo;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.api.bean.order.SendPlaceOrderBean;
import com.sf.api.bean.order.ValueInsuranceFeeBean;
import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.business.module.data.ScanSignOutData;
import com.sf.business.module.data.UploadImageData;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.home.personal.personalInformation.verified.personal.PersonalVerifiedActivity;
import com.sf.business.module.send.address.edit.AddressEditActivity;
import com.sf.business.module.send.address.manager.AddressManagerActivity;
import com.sf.business.module.send.billCodeSource.addnew.AddBillCodeSourceTypeActivity;
import com.sf.business.module.send.billCodeSource.inputSelect.SendInputBillCodeSourceActivity;
import com.sf.business.module.send.detail.SendDetailActivity;
import com.sf.business.module.send.goodstype.SendGoodsNormalTypeActivity;
import com.sf.business.module.send.input.insuredService.InsuredServiceActivity;
import com.sf.business.module.send.sendmaterial.ScanSendMaterialsActivity;
import com.sf.business.web.WebActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.billcode.cache.BillCodeSourceManager;
import app.upload.UploadImgManager;
import app.user.session.UserSession;
import app.util.ActivityRouter;
import app.util2.FileUtils;
import app.util2.JsonUtils;
import app.util2.StringUtil2;
import app.util2.ToastUtil;
import app.shared.CollectionUtils;
import app.shared.KeyValueBox;
import app.shared.KvSettings;
import app.shared.Logger;
import app.shared.RxBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SendOrderInputPresenter extends SendInputPresenter {

    /**
     * Set when an address-book deletion event clears the selected sender; onStart redraws the
     * sender row through setAddress while this is true.
     */
    private boolean consignorCleared;
    /**
     * Receiver counterpart of consignorCleared, read by onStart.
     */
    private boolean consigneeCleared;
    /**
     * Mirrors the service-agreement checkbox, and onSubmitClick stops while it is false. Change it
     * only through setInsuranceAgreement, which also stores the value in BillCodeSourceManager so
     * the next entry restores it.
     */
    private boolean agreementChecked;
    /**
     * Comes from the "intoType" extra. 1 means "intoData" holds an order code to display, 2 means
     * "intoData" identifies an order to load for editing, and -1 means the extra was absent.
     */
    private int entryType = -1;
    /**
     * Lets only one freight request run at a time: calculateFreight returns early while it is
     * true, and both fee callbacks and onStop clear it.
     */
    private boolean calculating;

    /**
     * Stores a copy of the goods info returned by the goods page, so later changes to the returned
     * object do not reach the order. It then marks the matching type in the model's goods list and
     * refreshes insurance and submit state.
     */
    void applyGoodsInfo(OrderGoodInfoBean info) {
        //拷贝数据，防止引用
        OrderGoodInfoBean kg = new OrderGoodInfoBean(info.goodType, info.weight, info.volumeWeight, info.inputContent);
        // The fields the four-argument constructor does not take are copied one by one;
        // photoKeyList is assigned by reference, so the list itself is shared.
        kg.goodPropertyAbbr = info.goodPropertyAbbr;
        kg.isEnableInput = info.isEnableInput;
        kg.copyVolume(info.volume, info.length, info.width, info.height);
        kg.photoKeyList = info.photoKeyList;
        getModel().getSendOrder().goodInfo = kg;
        getView().setItemType(info.getGoodsMsg());
        //更新选中的状态
        List<OrderGoodInfoBean> list = getModel().getGoodInfoList();
        // Each entry's flag is reset against the chosen type; for example, entries A, B and C with
        // info.goodType B leave only B selected. goodType must be non-null on every list entry,
        // because equals is called on it.
        for (OrderGoodInfoBean g : list) {
            g.isSelected = g.goodType.equals(info.goodType);
        }
        refreshInsuranceAndCheck();
    }

    @Override
    public void onAccountChanged(String account) {
        // The account parameter is not read; the view is queried instead. An empty field leaves
        // the previous order account in place rather than clearing it.
        if (!TextUtils.isEmpty(getView().getAccount())) {
            getModel().getSendOrder().account = getView().getAccount();
        }
    }

    @Override
    void openInsuranceCalculation(String pageType, ValueInsuranceFeeBean fee) {
        // Serialises the current order as a place-order body stamped with the session's station
        // id. It opens the web insurance calculator under request code 10000, whose result
        // onActivityResult handles under that same code.
        SendPlaceOrderBean placeOrderBean = getModel().getSendOrder().createSendPlaceOrderBean(false);
        placeOrderBean.stationId = UserSession.getInstance().getStationId();
        String requestBodyJson = JsonUtils.toJson(placeOrderBean);
        Logger.info("pageType = " + pageType + " vasCode = " + fee.vasCode +
                " requestBodyJson = " + requestBodyJson);
        WebActivity.start(getView().getViewContext(), 10000,
                WebLoadData.getInsuranceCalculation(pageType, requestBodyJson, fee));
    }

    @Override
    void onSelectClick(String tag) {
        // Routes taps by tag. The real-name branch needs a non-null sender address, because it
        // passes the sender name and the whole address to the verification page under request code
        // 1005.
        switch (tag) {
            case "选择物品类型": {//选物品类型
                openGoodsTypeSelect();
                break;
            }
            case "实名认证": {
                Intent intent = new Intent(getView().getViewContext(), PersonalVerifiedActivity.class);
                intent.putExtra("intoType", 1);
                intent.putExtra("intoData", getModel().getSendOrder().consignorOrderAddress.name);
                Bundle bundle = new Bundle();
                bundle.putSerializable("intoData2_extra", getModel().getSendOrder().consignorOrderAddress);
                intent.putExtras(bundle);
                getView().intoActivity(1005, intent);
                break;
            }
            case "选择物流公司": {//选择物流公司
                Intent intent = new Intent(getView().getViewContext(), SendInputBillCodeSourceActivity.class);
                // Null source ids are sent as empty strings so the selection page always receives
                // all three extras; its result comes back under 1002 into selectBillCodeSource.
                intent.putExtra("intoData", StringUtil2.nullToEmpty(getModel().getStationBillSourceId()));
                intent.putExtra("intoData2", StringUtil2.nullToEmpty(getModel().getBillSourceType()));
                intent.putExtra("intoData2_extra", StringUtil2.nullToEmpty(getModel().getApiExpressSiteCode()));
                getView().intoActivity(1002, intent);
                break;
            }
            // Product and payment taps share one path; openBillCodeDetailSelect branches on the
            // tag to decide which list the dialog shows.
            case "选择产品类型":
            case "选择支付方式": {
                openBillCodeDetailSelect(tag);
                break;
            }
            case "send_calculate_url": {
                // The pricing URL is loaded into the model first and read back from it in
                // onSuccess; a failure only shows the server message.
                getModel().loadBillingStandardsUrl(new ExecuteObserver<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean t) throws Exception {
                        WebLoadData data = new WebLoadData();
                        data.url = getModel().getBillingStandardsUrl();
                        WebActivity.start(getView().getViewContext(), data);
                    }

                    @Override
                    protected void onFail(int code, String msg) throws Exception {
                        getView().showToastMessage(msg);
                    }
                });
                break;
            }
        }
    }

    @Override
    void onAgreementToggled(boolean isAccepted) {
        setInsuranceAgreement(isAccepted);
    }

    /**
     * Two addresses match only when the first has a non-empty addressBookId equal to the second's.
     * A null on either side, or an address with no book id, never counts as the same, so addresses
     * typed in without a book entry are not compared.
     */
    private boolean isSameAddress(CustomerAddressBean old, CustomerAddressBean customerAddress) {
        if (old == null || customerAddress == null) {
            return false;
        }
        if (TextUtils.isEmpty(old.addressBookId)) {
            return false;
        }
        return old.addressBookId.equals(customerAddress.addressBookId);
    }

    @Override
    void onAddressTypeClick(int type, boolean isAdd) {
        // Type 2 is the sender: it prefills the stored sender and uses request code 1000. Any
        // other type is the receiver with 1001, and onActivityResult maps these back through
        // setAddress(requestCode == 1000, ...). With isAdd the edit page opens, otherwise the
        // address manager.
        Intent intent;
        if (isAdd) {
            intent = buildAddressEditIntent(type, getModel().getCustomerAddress(2 == type));
        } else {
            intent = new Intent(getView().getViewContext(), AddressManagerActivity.class);
            intent.putExtra("intoType", type);
        }
        getView().intoActivity(2 == type ? 1000 : 1001, intent);
    }

    @Override
    void onSelectResult(String tag, BaseSelectItemEntity t, Object data) {
        // The casts hold because showDetailSelectDialog fills the product dialog from productList
        // and the payment dialog from paymentList.
        switch (tag) {
            case "选择产品类型":
                selectExpressProduct((ExpressProductBean) t, true);
                break;
            case "选择支付方式":
                selectPayment((PaymentTypeBean) t);
                break;
        }
    }

    private void selectPayment(PaymentTypeBean t) {
        // Marks the chosen payment by code inside the cached source detail, so the next dialog
        // opens with it checked, and stores the matching cached entry in the model. It relies on a
        // cached detail existing for the current source type, brand and station id. For example,
        // with cached payments A and B, choosing B clears A, checks B and stores B.
        SendOrderBean bean = getModel().getSendOrder();
        BillCodeSourceDetailBean cache = BillCodeSourceManager.getInstance().getRemoteCachedDetail(getModel().getBillSourceType(),
                getModel().getExpressBrandCode(), getModel().getStationBillSourceId());
        for (PaymentTypeBean b : cache.paymentList) {
            if (b.paymentCode.equals(t.paymentCode)) {
                b.setSelected(true);
                getModel().setPaymentType(b);
            } else {
                b.setSelected(false);
            }
        }
        // The order's payment code is taken from the argument, so it is set even when no cached
        // entry has the same code.
        bean.paymentType = t.paymentCode;
        getView().setPaymentName(t.paymentName);
        refreshSubmitState();
    }

    private void selectExpressProduct(ExpressProductBean t, boolean refreshDeclaration) {
        // Same marking pattern as selectPayment, applied to the cached product list.
        // refreshDeclaration is false on the default-load path, so picking a default product there
        // does not start insurance or freight requests.
        SendOrderBean bean = getModel().getSendOrder();
        BillCodeSourceDetailBean cache = BillCodeSourceManager.getInstance().getRemoteCachedDetail(getModel().getBillSourceType(),
                getModel().getExpressBrandCode(), getModel().getStationBillSourceId());
        for (ExpressProductBean b : cache.productList) {
            b.setSelected(b.code.equals(t.code));
        }
        bean.expressProduct = t;
        getView().setProductType(t.name);
        if (refreshDeclaration) {
            refreshInsuranceAndCheck();
        }
    }

    private void refreshInsuranceAndCheck() {
        // Common follow-up after an order change: insurance options are reloaded first, then
        // submit and freight are re-evaluated.
        checkInsuranceRequest();
        refreshSubmitState();
    }

    private void refreshSubmitState() {
        // The submit button needs both a complete order and a payment code. A complete order
        // without a payment still triggers a freight request, with the button left disabled.
        SendOrderBean bean = getModel().getSendOrder();
        if (isOrderComplete()) {
            getView().setSubmitEnabled(bean.paymentType != null);
            calculateFreight();
        } else {
            getView().setSubmitEnabled(false);
        }
    }

    private void calculateFreight() {
        // Requests are dropped, not queued, while one is in flight, so a change made during a
        // request is not recalculated until the next refresh.
        if (calculating) {
            return;
        }
        calculating = true;
        // The light factor must be written into goodInfo before the fee request, which is built
        // from the order; goodInfo is non-null here because only refreshSubmitState calls this,
        // after isOrderComplete.
        getModel().getSendOrder().goodInfo.lightFactor = StringUtil2.getCoefficient(getModel().getSendOrder());
        getView().showLoading("计算运费...");
        getModel().loadOrderFee(new ExecuteObserver<Spannable>() {
            @Override
            protected void onSuccess(Spannable t) throws Exception {
                calculating = false;
                getView().dismissLoading();
                // After the freight text is shown, declared-value fees are re-applied and the view
                // shows the order's total fee and cost details as they stand after loadOrderFee.
                getView().setFreightFee(t);
                refreshInsuranceFee();
                getView().setCostDetails(getModel().getSendOrder().totalFee, getModel().getSendOrder().costDetails);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
                // On failure the fee and cost rows are blanked so a stale price is not left
                // showing.
                getView().setFreightFee(null);
                getView().setCostDetails("", null);
                calculating = false;
            }
        });
    }

    /**
     * Does nothing while the old insurance service is switched on or when the order's source brand
     * is not SF. Otherwise it re-applies the order's stored declared value to the model's fee list
     * before showing that list, so the shown fees follow the declared value.
     */
    public void refreshInsuranceFee() {
        if (ValueInsuranceFeeBean.InsuranceServiceSwitch.isShowOldInsuranceService()) {
            return;
        }
        boolean isSatisfiedInsuredProduct = getModel().getSendOrder().sourceBean != null && BillCodeSourceBean.isSF(getModel().getSendOrder().sourceBean.expressBrandCode);
        if (!isSatisfiedInsuredProduct) {
            return;
        }
        if (getModel().getSendOrder().valueInsuranceFee != null) {
            getModel().applyDeclaredValue(getModel().getSendOrder().valueInsuranceFee);
        }
        getView().setInsuranceServices(getModel().getInsuranceFeeList());
    }

    /**
     * 判断订单信息是否填写完整
     *
     * @return true ：填写完整
     */
    private boolean isOrderComplete() {
        SendOrderBean bean = getModel().getSendOrder();
        // The payment type is not part of completeness; refreshSubmitState checks it separately
        // when enabling submit.
        if (bean.consignorOrderAddress == null || bean.consigneeOrderAddress == null || bean.sourceBean == null
                || bean.goodInfo == null || bean.expressProduct == null) {
            return false;
        }
        return true;
    }

    @Override
    void onSubmitClick() {
        // Checks run in a fixed order and the first failure stops with a message: sender, sender
        // real-name status, receiver, courier, goods type, payment, product, then agreement. The
        // real-name prompt uses the same tag that onDialogConfirm sends back to the verification
        // page.
        SendOrderBean bean = getModel().getSendOrder();
        if (bean.consignorOrderAddress == null) {
            getView().showToastMessage("请完善寄件人信息");
            return;
        }
        if (!bean.consignorOrderAddress.realNameFlag) {
            getView().showPromptDialog("提示", "根据国家邮政局规定，寄件需要实名登记", null,
                    -1, "去实名", R.color.auto_sky_blue, "实名认证", null, false, true);
            return;
        }
        if (bean.consigneeOrderAddress == null) {
            getView().showToastMessage("请完善收件人信息");
            return;
        }
        if (bean.sourceBean == null) {
            getView().showToastMessage("请选择快递公司");
            return;
        }
        if (bean.goodInfo == null || TextUtils.isEmpty(bean.goodInfo.goodType)) {
            getView().showToastMessage("请选择物品信息");
            return;
        }
        if (bean.paymentType == null) {
            getView().showToastMessage("请选择付款方式");
            return;
        }
        if (bean.expressProduct == null) {
            getView().showToastMessage("请选择产品类型");
            return;
        }
        if (!agreementChecked) {
            getView().showToastMessage("请勾选服务协议");
            return;
        }
        // Monthly settlement ("cash_every_month") needs a card number from the view. When one is
        // present it is copied onto the source's account before the order is submitted.
        if ("cash_every_month".equals(getModel().getSendOrder().paymentType) && TextUtils.isEmpty(getView().getAccount())) {
            ToastUtil.getInstance().showToast("请填写月结卡号");
            return;
        } else if ("cash_every_month".equals(getModel().getSendOrder().paymentType)) {
            getModel().getSendOrder().sourceBean.account = getView().getAccount();
        }
        // For SF, a missing insurance entry or a declared value that is null or not above zero
        // goes through the value-insurance check first. For example, a declared value of 0 takes
        // that path, while 500 goes straight to the business-peak check.
        if ("SF".equals(bean.sourceBean.expressBrandCode)) {
            if (bean.valueInsuranceFee == null) {
                checkValueInsuranceThenPeak();
                return;
            }
            Double cargoPrice = bean.valueInsuranceFee.declaredValue;
            if (cargoPrice == null || cargoPrice <= 0) {
                checkValueInsuranceThenPeak();
                return;
            }
        }
        checkBusinessPeak();
    }

    private void checkValueInsuranceThenPeak() {
        // A true result shows a prompt tagged "valueInsuranceFee": confirming leads to insurance
        // selection through onDialogConfirm, and declining continues submission through
        // onDialogCancel. A false result continues to checkBusinessPeak directly, and a failure
        // stops with the message.
        getModel().checkValueInsuranceEnabled(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
            }

            @Override
            protected void onSuccess(Boolean result) throws Exception {
                if (result) {
                    getView().showPromptDialog("温馨提示",
                            "本次寄递的物品价值较高，建议选择保价服务，若不选择保价服务，物品在寄递过程中发生损坏或遗失，将按照运费赔偿",
                            "去保价", R.color.auto_sky_blue, "确定不保价", R.color.auto_unable_text, "valueInsuranceFee", null, false);
                } else {
                    checkBusinessPeak();
                }
            }
        });
    }

    /**
     * True when any entry in the model's insurance list has mIsSelect set; a null or empty list
     * gives false.
     */
    public boolean hasSelectedInsurance() {
        if (CollectionUtils.isEmptyCollection(getModel().getInsuranceFeeList())) {
            return false;
        }
        for (ValueInsuranceFeeBean item : getModel().getInsuranceFeeList()) {
            if (item.mIsSelect) {
                return true;
            }
        }
        return false;
    }

    private void setInsuranceAgreement(boolean isAccepted) {
        // Keeps the field, the checkbox and the value stored in BillCodeSourceManager in step, so
        // one call updates all three.
        agreementChecked = isAccepted;
        getView().setAgreementChecked(isAccepted);
        BillCodeSourceManager.getInstance().setAgreement(isAccepted);
    }

    private void openBillCodeDetailSelect(String action) {
        // A brand code is required. A cached detail opens the dialog at once; otherwise the detail
        // is fetched and the fetch callback opens the dialog with the same action.
        String expressBrandCode = getModel().getExpressBrandCode();
        if (TextUtils.isEmpty(expressBrandCode)) {
            getView().showToastMessage("请先选择快递公司");
            return;
        }
        BillCodeSourceDetailBean cacheDetail = BillCodeSourceManager.getInstance().getRemoteCachedDetail(getModel().getBillSourceType(),
                expressBrandCode, getModel().getStationBillSourceId());
        if (cacheDetail != null) {
            showDetailSelectDialog(action, cacheDetail);
        } else {
            loadBillCodeSourceDetail(expressBrandCode, getModel().getBillSourceType(), getModel().getStationBillSourceId(), action);
        }
    }

    private void showDetailSelectDialog(String action, BillCodeSourceDetailBean bean) {
        // The two select tags open their dialogs. Any other action, such as the default-load tag
        // passed by selectBillCodeSource, quietly picks the first product without refreshing
        // insurance. That branch needs a non-empty productList.
        if ("选择产品类型".equals(action)) {
            getView().showSelectDialog("产品类型",
                    "选择产品类型", bean.productList, false);
        } else if ("选择支付方式".equals(action)) {
            getView().showSelectDialog("付款方式",
                    "选择支付方式", bean.paymentList, false);
        } else {
            selectExpressProduct(bean.productList.get(0), false);
        }
    }

    private void applyBillCodeDetail(BillCodeSourceDetailBean bean) {
        String expressBrandCode = getModel().getExpressBrandCode();
        // SF always shows both rows; other brands show a row only when it has more than one
        // option. For example, a non-SF source with a single payment hides the payment row but
        // still selects that payment below.
        boolean showProduct = "SF".equals(expressBrandCode)
                || !CollectionUtils.isEmptyCollection(bean.productList) && bean.productList.size() > 1;
        boolean showPayment = "SF".equals(expressBrandCode)
                || !CollectionUtils.isEmptyCollection(bean.paymentList) && bean.paymentList.size() > 1;
        // The first product is assigned directly rather than through selectExpressProduct, so the
        // cached product selection flags are left as they were.
        getModel().getSendOrder().expressProduct = bean.productList.get(0);
        selectPayment(bean.paymentList.get(0));
        // This stores the detail's own first entry, which replaces the cached entry selectPayment
        // stored when the two are different objects.
        getModel().setPaymentType(bean.paymentList.get(0));
        // The prefilled account comes from KvSettings for the current source account (or ""
        // without a source) and the brand code. submitOrder saves monthly accounts under the brand
        // code, and this call reads them back. The source bean must be non-null when it is written
        // back below.
        String account = KvSettings.getCompanyAccount(getModel().getSendOrder() != null && getModel().getSendOrder().sourceBean != null
                ? getModel().getSendOrder().sourceBean.account : "", expressBrandCode);
        getModel().getSendOrder().sourceBean.account = account;
        getView().setAccount(account);
        getView().setProductTypeVisible(showProduct, bean);
        getView().showPaymentTypes(showPayment, bean);
    }

    /**
     * The prefill extra is left out when there is no address, so the edit page starts empty.
     */
    private Intent buildAddressEditIntent(int type, CustomerAddressBean bean) {
        Intent intent = new Intent(getView().getViewContext(), AddressEditActivity.class);
        intent.putExtra("intoType", type);
        if (bean != null) {
            intent.putExtra("intoData", bean);
        }
        return intent;
    }

    private void setAddress(boolean isSender, CustomerAddressBean customerAddress) {
        // Sets or clears one side of the order. An address matching the other side is rejected
        // with a message, and the order is left unchanged. A null address clears the row to empty
        // texts, and for the sender also hides the real-name tip.
        SendOrderBean bean = getModel().getSendOrder();
        if (isSender) {
            if (isSameAddress(bean.consigneeOrderAddress, customerAddress)) {//判断地址是否相同
                getView().showToastMessage("寄件人和收件人不可以相同");
                return;
            }
            bean.consignorOrderAddress = customerAddress;
            String name = "";
            String detail = "";
            if (customerAddress != null) {
                name = customerAddress.getNameAndPhone();
                detail = customerAddress.getDetailAddress();
                // The real-name tip shows only for a sender whose realNameFlag is false.
                getView().showRealNameTip(!customerAddress.realNameFlag);
            } else {
                getView().showRealNameTip(false);
            }
            getView().setSenderInfo(name, detail);
        } else {
            if (isSameAddress(bean.consignorOrderAddress, customerAddress)) {
                getView().showToastMessage("寄件人和收件人不可以相同");
                return;
            }
            bean.consigneeOrderAddress = customerAddress;
            String name = "";
            String detail = "";
            if (customerAddress != null) {
                name = customerAddress.getNameAndPhone();
                detail = customerAddress.getDetailAddress();
            }
            getView().setReceiverInfo(name, detail);
        }
        // The server access check runs only once both addresses and a courier are present; the
        // refresh after it runs on every accepted change.
        if (getModel().getSendOrder().consignorOrderAddress != null && getModel().getSendOrder().consigneeOrderAddress != null &&
                getModel().getSendOrder().sourceBean != null) {
            checkAddressAccess();
        }
        refreshInsuranceAndCheck();
    }

    private void checkAddressAccess() {
        // Asks the server whether the courier can serve this address pair. An inaccessible result
        // only shows the server message in a dialog and changes no order data.
        getView().showLoading("提交数据...");
        getModel().checkAddressAccessAbility(new ExecuteObserver<CheckAddressAccessAbilityBean>() {
            @Override
            protected void onSuccess(CheckAddressAccessAbilityBean data) throws Exception {
                getView().dismissLoading();
                if (!data.accessible) {
                    getView().showErrorDialog(data.extraMsg);
                }
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    @Override
    void onParseIntent(Intent intent) {
        // Registering for RxBus first lets address deletions made on later pages reach onRxEvent.
        // For entry type 1 the order code is kept on the order, where uploadPictures also uses it
        // to name image files.
        registerRxBus();
        entryType = intent.getIntExtra("intoType", -1);
        if (entryType == 1) {
            String orderCode = intent.getStringExtra("intoData");
            if (!TextUtils.isEmpty(orderCode)) {
                getView().setTipMessage(orderCode);
                getModel().getSendOrder().orderCode = orderCode;
            }
        }
        // The insurance list is shown as it stands before any load. The stored agreement, last
        // sender and uploaded images are restored before any source loads, and the last sender
        // goes through setAddress like a user choice.
        getView().setInsuranceServices(getModel().getInsuranceFeeList());
        boolean agreement = BillCodeSourceManager.getInstance().getAgreement();
        setInsuranceAgreement(agreement);
        setAddress(true, BillCodeSourceManager.getInstance().getLastConsignorAddress());
        getView().showUploadedImages(getModel().getUploadImages());
        // Editing loads the order first and then loads the source list from its callbacks; other
        // entries load the source list straight away.
        if (entryType == 2) {
            loadOrderForEdit(intent.getStringExtra("intoData"));
        } else {
            checkBillCodeSourceList();
        }
    }

    /**
     * Copies both addresses from the queried order onto the working order. Real-name status comes
     * from the order's idCardNum: an empty id sets realNameFlag to false and shows the tip, and a
     * non-empty one sets it to true. realNameInfo is replaced by one that holds only the id
     * number.
     */
    private void applyOrderAddresses(SendOrderBean order) {
        SendOrderBean bean = getModel().getSendOrder();
        bean.consignorOrderAddress = order.consignorOrderAddress;
        bean.consigneeOrderAddress = order.consigneeOrderAddress;
        if (bean.consignorOrderAddress != null) {
            getView().showRealNameTip(TextUtils.isEmpty(order.idCardNum));
            RealNameInfo realNameInfo = new RealNameInfo();
            realNameInfo.identityCardNum = order.idCardNum;
            bean.consignorOrderAddress.realNameInfo = realNameInfo;
            bean.consignorOrderAddress.realNameFlag = !TextUtils.isEmpty(order.idCardNum);
            getView().setSenderInfo(bean.consignorOrderAddress.getNameAndPhone(), bean.consignorOrderAddress.getDetailAddress());
        }
        if (bean.consigneeOrderAddress != null) {
            getView().setReceiverInfo(bean.consigneeOrderAddress.getNameAndPhone(), bean.consigneeOrderAddress.getDetailAddress());
        }
        if (!TextUtils.isEmpty(order.errorMsg)) {
            getView().showToastMessage(order.errorMsg);
        }
    }

    /**
     * The action travels as the observer's data and is read back with getData in onSuccess. After
     * the dialog or default pick, applyBillCodeSource sets the default payment, product and
     * account, either from the cache or through another query.
     */
    private void loadBillCodeSourceDetail(String expressBrandCode, String billSourceType,
                                          String stationBillSourceId, String action) {
        getView().showLoading("加载数据...");
        getModel().queryBillCodeDetail(expressBrandCode, billSourceType,
                stationBillSourceId, new ExecuteObserver<BillCodeSourceDetailBean>(action) {
                    @Override
                    protected void onSuccess(BillCodeSourceDetailBean t) throws Exception {
                        getView().dismissLoading();
                        showDetailSelectDialog((String) getData(), t);
                        applyBillCodeSource(expressBrandCode);
                    }

                    @Override
                    protected void onFail(int code, String msg) throws Exception {
                        getView().dismissLoading();
                        getView().showToastMessage(msg);
                    }
                });
    }

    @Override
    public void onDialogConfirm(String tag, Object data) {
        // Three tags are handled: the add-source prompt opens the add page, and the real-name tag
        // repeats the real-name tap. "valueInsuranceFee" opens the old insured-service page with
        // the whole order under 1003 while the old switch is on, and otherwise scrolls the view to
        // the insurance section.
        super.onDialogConfirm(tag, data);
        if ("添加单号源".equals(tag)) {
            AddBillCodeSourceTypeActivity.onStart(getView().getViewContext());
        } else if ("valueInsuranceFee".equals(tag)) {
            Logger.info("VALUE_INSURANCE_FEE");
            if (ValueInsuranceFeeBean.InsuranceServiceSwitch.isShowOldInsuranceService()) {
                Intent intent = new Intent(getView().getViewContext(), InsuredServiceActivity.class);
                intent.putExtra("intoData", getModel().getSendOrder());
                getView().intoActivity(1003, intent);
            } else {
                getView().scrollToInsurance();
            }
        } else if ("实名认证".equals(tag)) {
            onSelectClick("实名认证");
        }
    }

    @Override
    public void onDialogCancel(String tag, Object data) {
        // Declining to add a bill code source closes the screen. Declining value insurance
        // continues submission with the business-peak check.
        super.onDialogCancel(tag, data);
        if ("添加单号源".equals(tag)) {
            getView().onFinish();
        } else if ("valueInsuranceFee".equals(tag)) {
            checkBusinessPeak();
        }
    }

    private void checkBillCodeSourceList() {
        getView().showLoading("加载数据...");
        // When every brand code is empty, the user is asked to add a source. Otherwise the first
        // source with a non-empty brand code is selected, and later sources are ignored.
        getModel().loadBillCodeSource(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean isEnabled) throws Exception {
                getView().dismissLoading();
                if (getModel().isAllExpressBrandCodeEmpty()) {
                    getView().showPromptDialog("温馨提示", "您还没有添加单号源，是否立即添加？",
                            "去添加", R.color.auto_sky_blue, "退出", R.color.auto_unable_text,
                            "添加单号源", null, false);
                } else {
                    if (!CollectionUtils.isEmptyCollection(BillCodeSourceManager.getInstance().getBillCodeSources())) {
                        for (BillCodeSourceBean item : BillCodeSourceManager.getInstance().getBillCodeSources()) {
                            if (!TextUtils.isEmpty(item.expressBrandCode)) {
                                selectBillCodeSource(item);
                                // selectBillCodeSource already starts a detail load whose callback
                                // also calls applyBillCodeSource. Defaults are applied now when
                                // the cache has the detail, and again when that load returns.
                                applyBillCodeSource(item.expressBrandCode);
                                break;
                            }
                        }
                    }
                }
                // In edit mode the loaded addresses bypassed setAddress, so the access check runs
                // here once a source is set and both addresses are present.
                if (entryType == 2 && getModel().getSendOrder().consignorOrderAddress != null && getModel().getSendOrder()
                        .consigneeOrderAddress != null && getModel().getSendOrder().sourceBean != null) {
                    checkAddressAccess();
                }
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    private void applyBillCodeSource(String expressBrandCode) {
        // A cache hit applies the defaults at once; a miss fetches the detail with no loading
        // indicator and applies it when the fetch returns.
        if (BillCodeSourceManager.getInstance().getRemoteCachedDetail(getModel().getBillSourceType(),
                expressBrandCode, getModel().getStationBillSourceId()) != null) {
            applyBillCodeDetail(BillCodeSourceManager.getInstance().getRemoteCachedDetail(getModel().getBillSourceType(),
                    expressBrandCode, getModel().getStationBillSourceId()));
        } else {
            loadBillCodeDetailAndApply(expressBrandCode, getModel().getBillSourceType(),
                    getModel().getStationBillSourceId(), "");
        }
    }

    private void loadBillCodeDetailAndApply(String expressBrandCode, String billSourceType,
                                            String stationBillSourceId, String tag) {
        // The tag is stored on the observer but not read back, and a failure only shows the
        // message.
        getModel().queryBillCodeDetail(expressBrandCode, billSourceType,
                stationBillSourceId, new ExecuteObserver<BillCodeSourceDetailBean>(tag) {
                    @Override
                    protected void onSuccess(BillCodeSourceDetailBean t) throws Exception {
                        applyBillCodeDetail(t);
                    }

                    @Override
                    protected void onFail(int code, String msg) throws Exception {
                        getView().showToastMessage(msg);
                    }
                });
    }

    @Override
    protected void onRxEvent(KeyValueBox b) {
        super.onRxEvent(b);
        // When a deleted address-book entry is the current sender or receiver, that side is set to
        // null and flagged, and onStart redraws the view. The comparison calls equals on the
        // selected address's addressBookId, so that id must be non-null.
        if ("deleteCustomerAddress".equals(b.key)) {
            CustomerAddressBean customerAddress = (CustomerAddressBean) b.value;
            if (customerAddress != null) {
                SendOrderBean bean = getModel().getSendOrder();
                CustomerAddressBean co = bean.consignorOrderAddress;
                CustomerAddressBean ci = bean.consigneeOrderAddress;
                if (co != null && co.addressBookId.equals(customerAddress.addressBookId)) {
                    bean.consignorOrderAddress = null;
                    consignorCleared = true;
                }
                if (ci != null && ci.addressBookId.equals(customerAddress.addressBookId)) {
                    bean.consigneeOrderAddress = null;
                    consigneeCleared = true;
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Passing the now-null address through setAddress blanks the row and reruns the insurance
        // and submit refresh.
        if (consignorCleared) {
            setAddress(true, getModel().getSendOrder().consignorOrderAddress);
        }
        if (consigneeCleared) {
            setAddress(false, getModel().getSendOrder().consigneeOrderAddress);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the flag lets a new freight request start after the screen returns, even if the
        // earlier request's callbacks never ran.
        calculating = false;
    }

    private void loadOrderForEdit(String stringExtra) {
        // The source list is loaded whether the order query succeeds or fails; addresses are
        // applied only when the model holds a queried order.
        getModel().queryOrder(stringExtra, new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean t) throws Exception {
                if (getModel().getQueriedOrder() != null) {
                    applyOrderAddresses(getModel().getQueriedOrder());
                }
                checkBillCodeSourceList();
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
                checkBillCodeSourceList();
            }
        });
    }

    private void loadValueInsuranceList() {
        getModel().loadInsuranceFees(new ExecuteObserver<List<ValueInsuranceFeeBean>>() {
            @Override
            protected void onSuccess(List<ValueInsuranceFeeBean> t) throws Exception {
                // The view receives the model's list rather than the callback argument.
                getView().setInsuranceServices(getModel().getInsuranceFeeList());
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
            }
        });
    }

    @Override
    protected SendOrderViewModel initModel() {
        return new SendOrderViewModel();
    }

    @Override
    public void onOldInsuranceClick() {
        // Needs a complete order. It opens the old insured-service page with the whole order, and
        // the result under 1003 goes to updateDeclaredValue.
        if (!isOrderComplete()) {
            getView().showToastMessage("请先完善信息再操作");
            return;
        }
        Intent intent = new Intent(getView().getViewContext(), InsuredServiceActivity.class);
        intent.putExtra("intoData", getModel().getSendOrder());
        getView().intoActivity(1003, intent);
    }

    /**
     * 去选择商品类型
     */
    private void openGoodsTypeSelect() {
        // Checks prerequisites in order: sender address text, receiver address text, a courier
        // with a brand code, and for SF a product with a code. It then clears any insurance
        // selection and redraws it before opening the goods page with the current goods, order,
        // type list and images.
        SendOrderBean bean = getModel().getSendOrder();
        if (bean == null) {
            ToastUtil.getInstance().showToastForce("请填写信息！");
            return;
        }
        boolean hasConsignor = bean.consignorOrderAddress != null;
        boolean inputedAddressConsignor = hasConsignor && !TextUtils.isEmpty(bean.consignorOrderAddress.address);
        if (!hasConsignor || !inputedAddressConsignor) {
            ToastUtil.getInstance().showToastForce("请添加寄件地址后再选择！");
            return;
        }
        if (bean.consigneeOrderAddress == null || TextUtils.isEmpty(bean.consigneeOrderAddress.address)) {
            ToastUtil.getInstance().showToastForce("请添加收件地址后再选择！");
            return;
        }
        if (bean.sourceBean == null || TextUtils.isEmpty(bean.sourceBean.expressBrandCode)) {
            ToastUtil.getInstance().showToastForce("请先选择快递公司！");
            return;
        }
        boolean itemEmpty = bean.expressProduct == null || TextUtils.isEmpty(bean.expressProduct.code);
        boolean isSf = "SF".equals(bean.sourceBean.expressBrandCode);
        if (isSf && itemEmpty) {
            ToastUtil.getInstance().showToastForce("请先选择产品类型！");
            return;
        }
        OrderGoodInfoBean.GoodsInfoDataList extraDate = new OrderGoodInfoBean.GoodsInfoDataList();
        extraDate.goodsTypeList = getModel().getGoodInfoList();
        extraDate.imageDataList = getModel().getUploadImages();
        getModel().selectInsurance(-1, null, true);
        getView().setInsuranceServices(getModel().getInsuranceFeeList());
        SendGoodsNormalTypeActivity.onStart((Activity) getView().getViewContext(), getModel().getSendOrder().goodInfo, getModel().getSendOrder(), extraDate);
    }

    /**
     * 判断订单是否满足保价产品的请求条件
     */
    private boolean isInsuredProductSatisfied() {
        SendOrderBean bean = getModel().getSendOrder();
        CustomerAddressBean consignorOrderAddress = bean.consignorOrderAddress;
        boolean hasSenderInfo = consignorOrderAddress != null;
        CustomerAddressBean consigneeOrderAddress = bean.consigneeOrderAddress;
        boolean hasRecipientInfo = consigneeOrderAddress != null;
        BillCodeSourceBean backCodeInfo = bean.sourceBean;
        boolean hasExpressInfo = backCodeInfo != null;
        OrderGoodInfoBean goodsInfo = bean.goodInfo;
        boolean hasParcelInfo = goodsInfo != null;
        ExpressProductBean expressProductInfo = bean.expressProduct;
        boolean hasExpressProductTypeInfo = expressProductInfo != null;
        // For any source other than SF, including no source at all, the view's insurance list is
        // emptied even when other parts are missing. True is returned only when all five parts are
        // present and the source is SF.
        boolean isSf = hasExpressInfo && BillCodeSourceBean.isSF(backCodeInfo.expressBrandCode);
        if (!isSf) {
            getView().setInsuranceServices(new ArrayList<>());
        }
        Logger.info("enter isSatisfyInsuredProductRequest hasSenderInfo = " + hasSenderInfo
                + " hasRecipientInfo = " + hasRecipientInfo + " hasExpressInfo = " + hasExpressInfo +
                " hasParcelInfo = " + hasParcelInfo + " hasExpressProductTypeInfo = " + hasExpressProductTypeInfo +
                " isSf = " + isSf);
        return hasSenderInfo && hasRecipientInfo && hasExpressInfo && hasParcelInfo
                && hasExpressProductTypeInfo && isSf;
    }

    private void checkInsuranceRequest() {
        // The old-service switch turns the new insurance list off completely; otherwise the list
        // is reloaded only when the order qualifies.
        if (ValueInsuranceFeeBean.InsuranceServiceSwitch.isShowOldInsuranceService()) {
            Logger.info("config is close ,current version is 4.54.0");
            return;
        }
        if (!isInsuredProductSatisfied()) {
            return;
        }
        loadValueInsuranceList();
    }

    private void submitOrder() {
        // On success, a monthly account is saved for the brand so applyBillCodeDetail can prefill
        // it next time. The detail page then opens with the returned order, this screen finishes,
        // and a "send_data_refresh" event goes out.
        getView().showLoading("提交数据...");
        getModel().placeOrder(new ExecuteObserver<SendOrderBean>() {
            @Override
            protected void onSuccess(SendOrderBean t) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("下单成功");
                if ("cash_every_month".equals(getModel().getSendOrder().paymentType) && !TextUtils.isEmpty(getView().getAccount())) {
                    KvSettings.saveCompanyAccount(getView().getAccount(), getModel().getExpressBrandCode());
                }
                Intent intent = new Intent(getView().getViewContext(), SendDetailActivity.class);
                intent.putExtra("intoData", t);
                ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
                getView().onFinish();
                RxBus.getInstance().publish(new KeyValueBox("send_data_refresh", null));
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    private void checkBusinessPeak() {
        // A result with control set shows the server message and does not submit; a null result or
        // control false goes on to submitOrder.
        getView().showLoading("提交数据...");
        getModel().checkBusinessPeak(new ExecuteObserver<CheckBusinessPeakBean>() {
            @Override
            protected void onSuccess(CheckBusinessPeakBean data) throws Exception {
                getView().dismissLoading();
                if (data != null && data.control) {
                    getView().showErrorDialog(data.extraMsg);
                } else {
                    submitOrder();
                }
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    @Override
    void onInsuranceChecked(int position, ValueInsuranceFeeBean bean, boolean isSelected) {
        // The model receives the inverse of isSelected, while applyInsuranceSelection receives it
        // unchanged as its needCalculate flag.
        getModel().selectInsurance(position, bean, !isSelected);
        getView().setInsuranceServices(getModel().getInsuranceFeeList());
        applyInsuranceSelection(bean, isSelected);
    }

    private void applyInsuranceSelection(ValueInsuranceFeeBean valueInsuranceFee, boolean needCalculate) {
        // When any option is selected, the bean becomes the order's insurance and no freight
        // refresh happens. When none is selected the order's insurance is left as it was, and
        // freight is refreshed only when needCalculate is true and the bean is non-null.
        if (hasSelectedInsurance()) {
            Logger.info("has select data");
            getModel().getSendOrder().valueInsuranceFee = valueInsuranceFee;
            return;
        }
        if (valueInsuranceFee == null) {
            Logger.error("valueInsuranceFeeBean is null");
            return;
        }
        Logger.info("isNeedCalculateTheCost = " + needCalculate);
        if (!needCalculate) {
            return;
        }
        refreshSubmitState();
    }

    @Deprecated
    private void updateDeclaredValue(SendOrderBean bean) {
        // Takes the insurance entry from the order returned by the old insured-service page. The
        // description is empty when the declared value is null or not above zero, and otherwise
        // shows the value formatted with the "#" pattern.
        getModel().getSendOrder().valueInsuranceFee = bean.valueInsuranceFee;
        if (bean.valueInsuranceFee == null || bean.valueInsuranceFee.declaredValue == null
                || bean.valueInsuranceFee.declaredValue <= 0) {
            getView().setInsuranceDesc("");
        } else {
            getView().setInsuranceDesc(String.format("声明价值 %s元",
                    StringUtil2.formatDouble(bean.valueInsuranceFee.declaredValue, "#")));
        }
        refreshInsuranceAndCheck();
    }

    private void selectBillCodeSource(BillCodeSourceBean resp) {
        // Choosing a source stores it, takes its apiAccount as the order account and clears the
        // product. It then loads the detail with the default-load tag, so the first product is
        // picked. A null result clears the source and resets the courier header.
        if (resp != null) {
            getModel().getSendOrder().sourceBean = resp;
            getModel().getSendOrder().sourceBean.account = resp.apiAccount;
            getView().setLogisticsCompany(BillCodeSourceBean.isSF(resp.expressBrandCode), resp.expressBrandName);
            //选择了快递公司后要清空产品类型
            getModel().getSendOrder().expressProduct = null;
            loadBillCodeSourceDetail(resp.expressBrandCode, resp.billSourceType, resp.stationBillSourceId, "默认加载");
        } else {
            getModel().getSendOrder().sourceBean = null;
            getView().setLogisticsCompany(true, "");
            getView().setInsuranceServices(getModel().getInsuranceFeeList());
        }
        refreshInsuranceAndCheck();
    }

    @Override
    protected void onBatchPictureResult(List<String> strings) {
        getView().showLoading("上传中");
        uploadPictures(strings);
    }

    /**
     * localPaths must be non-empty. The first picked file is copied into the upload directory
     * under a name built from the order code and index 0, then uploaded; later files are chained
     * from the success callback.
     */
    private void uploadPictures(List<String> localPaths) {
        String destDir = FileUtils.getUploadSubDirPath("/e-sendOrder");
        String fileName = UploadImgManager.generateItemFileName(
                getModel().getSendOrder().orderCode, 0);
        FileUtils.copyFileByPath(localPaths.get(0), destDir + "/" + fileName);
        //上传本地图片到云端
        uploadImage(destDir + "/" + fileName, localPaths, 0);
    }

    /**
     * Uploads run one at a time. Each success records the local path and marks the model image at
     * getNextImageIndex() - 1 as uploaded, with its cosKey prefixed by the upload directory. The
     * view is redrawn, and then the next path is copied and uploaded. For three paths, positions
     * 0, 1 and 2 upload in turn, and loading ends after position 2. A failure stops the chain,
     * leaving the remaining images un-uploaded.
     */
    private void uploadImage(String filePath, List<String> paths, int index) {
        try {
            File file = new File(filePath);
            UploadImgManager.getInstance().uploadTaggedFile(file.getParentFile().getName(), file, index, null, new UploadImgManager.UploadResultListener() {
                @Override
                public void onUploadSuccess(ScanSignOutData.UploadTagBean uploadTagBean) {
                    //保存成功写入
                    Logger.error(String.format("寄件商品图片保存成功：%s", filePath));
                    getModel().addImagePath(paths.get(uploadTagBean.position));
                    getModel().getUploadImages().get(getModel().getNextImageIndex() - 1).isUpload = true;
                    getModel().getUploadImages().get(getModel().getNextImageIndex() - 1)
                            .cosKey = String.format("%s/%s", "/e-sendOrder", uploadTagBean.cosKey);
                    getView().showUploadedImages(getModel().getUploadImages());
                    // The next index comes from the position the upload manager reports, not from
                    // the index argument.
                    if (uploadTagBean.position < paths.size() - 1) {
                        String destDir = FileUtils.getUploadSubDirPath("/e-sendOrder");
                        String fileName = UploadImgManager.generateItemFileName(getModel().getSendOrder().orderCode, uploadTagBean.position + 1);
                        FileUtils.copyFileByPath(paths.get(uploadTagBean.position + 1), destDir + "/" + fileName);
                        uploadImage(destDir + "/" + fileName, paths, uploadTagBean.position + 1);
                    } else {
                        getView().dismissLoading();
                    }
                }

                @Override
                public void onUploadFail(int code, String msg) {
                    Logger.error(String.format("商品图片保存失败：%s，msg : %s", filePath, msg));
                    getView().dismissLoading();
                    // The index in this message is one-based, so the first image shows as 1.
                    getView().showToastMessage(String.format("图片%s上传失败", index + 1));
                }
            });
        } catch (Exception e) {
            Logger.error(e.getMessage());
            getView().dismissLoading();
        }
    }

    @Override
    public void onInsuranceValueClick() {
        // Needs a complete order. It opens the packing-materials page with the brand code and the
        // current packing list; the comment in onActivityResult marks request code 100 as the
        // return from that page.
        if (!isOrderComplete()) {
            getView().showToastMessage(getView().getViewContext().getString(R.string.string_operation_check_reminder));
            return;
        }

        ScanSendMaterialsActivity.startActivity((Activity) getView().getViewContext(),
                getModel().getSendOrder().getExpressBrandCode(), getModel().getSendOrder().packingFeeList);
    }

    @Override
    public void onRealNameToggled(boolean isCheck) {
        // Needs a complete order. Checking stores an enabled FreshInsuranceFeeBean on the order,
        // and unchecking sets it to null; either way the view updates and freight is recalculated.
        if (!isOrderComplete()) {
            getView().showToastMessage(getView().getViewContext().getString(R.string.string_operation_check_reminder));
            return;
        }
        FreshInsuranceFeeBean freshInsuranceFeeBean = null;
        if (isCheck) {
            freshInsuranceFeeBean = new FreshInsuranceFeeBean();
            freshInsuranceFeeBean.enable = true;

        }
        getModel().getSendOrder().freshInsuranceFee = freshInsuranceFeeBean;
        getView().setRealNameState(isCheck, true);
        refreshSubmitState();
    }

    private void setPackingFee(List<MaterialDetailBean> list) {
        // A null or empty list clears the packing fees and their text; otherwise the list is
        // stored and its getPackingDes text is shown. Either way freight is rechecked.
        if (CollectionUtils.isEmptyCollection(list)) {
            getModel().getSendOrder().packingFeeList = null;
            getView().setInsuranceValue("");
        } else {
            getModel().getSendOrder().packingFeeList = list;
            getView().setInsuranceValue(getModel().getSendOrder().getPackingDes());
        }
        refreshSubmitState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info("resultCode = " + resultCode + " requestCode = " + requestCode);
        // Only RESULT_OK results change the order, except a cancelled web calculation (10000),
        // which clears the insurance selection.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                //从包材页面返回数据
                if (data != null && data.hasExtra("intoData")) {
                    List<MaterialDetailBean> list = (List<MaterialDetailBean>) data.getSerializableExtra("intoData");
                    setPackingFee(list);
                } else {
                    setPackingFee(null);
                }
            } else if (requestCode == 111) {
                // A result from the agreement page counts as acceptance and is stored like a
                // checkbox tap.
                setInsuranceAgreement(true);
            } else if (requestCode == 191) {
                // data must be non-null here. Uploaded images are replaced only when a non-empty
                // list comes back, and goods are applied only when present.
                OrderGoodInfoBean info = (OrderGoodInfoBean) data.getSerializableExtra("intoData");
                List<UploadImageData> list = (List<UploadImageData>) data.getSerializableExtra("intoData2");
                if (!CollectionUtils.isEmptyCollection(list)) {
                    getModel().getUploadImages().clear();
                    getModel().getUploadImages().addAll(list);
                }
                if (info != null) {
                    applyGoodsInfo(info);
                }
            } else if (requestCode == 1005) {
                // A sender must already be set. It is marked as real-name verified and renamed
                // from the returned info, or given an empty name without info, then redrawn
                // through setAddress, which hides the tip.
                CustomerAddressBean customerAddress = getModel().getSendOrder().consignorOrderAddress;
                customerAddress.realNameFlag = true;
                RealNameInfo realNameInfo = (RealNameInfo) data.getSerializableExtra("intoData");
                customerAddress.name = realNameInfo == null ? "" : realNameInfo.name;
                customerAddress.realNameInfo = realNameInfo;
                setAddress(true, customerAddress);
            } else if (requestCode == 10000) {
                //jsBridge 回传数据
                BaseJsResultBean.ParamGotoNativeActivityBean.DateBean insuranceInfo =
                        (BaseJsResultBean.ParamGotoNativeActivityBean.DateBean)
                                data.getSerializableExtra("InsuranceInfo");
                // A missing insurance result clears the selection, redraws the list and returns
                // without a freight refresh.
                if (insuranceInfo == null) {
                    Logger.info("dateBean is null");
                    getModel().selectInsurance(-1, null, true);
                    getView().setInsuranceServices(getModel().getInsuranceFeeList());
                    return;
                }
                if (getModel().getSendOrder().valueInsuranceFee != null) {
                    // The declared value is parsed with Double.valueOf, so a non-numeric string
                    // throws NumberFormatException. It is written only when the order already
                    // holds an insurance entry.
                    getModel().getSendOrder().valueInsuranceFee.declaredValue = Double.valueOf(insuranceInfo.declaredValue);
                }
                refreshInsuranceFee();
                refreshSubmitState();
            } else if (requestCode == 1000 || requestCode == 1001) {
                CustomerAddressBean customerAddress = (CustomerAddressBean)
                        data.getSerializableExtra("intoData");
                // 1000 returns the sender and 1001 the receiver, matching the codes chosen in
                // onAddressTypeClick.
                setAddress(requestCode == 1000, customerAddress);
            } else if (requestCode == 1002) {
                BillCodeSourceBean resp = (BillCodeSourceBean) data.getSerializableExtra("intoData");
                selectBillCodeSource(resp);
            } else if (requestCode == 1003) {
                // requireNonNull throws NullPointerException when the old insured-service page
                // returns no order.
                updateDeclaredValue((SendOrderBean) Objects.requireNonNull(data.getSerializableExtra("intoData")));
            }
        } else {
            // A cancelled web calculation clears any insurance selection and rechecks freight, so
            // fees from an abandoned choice are not kept.
            if (requestCode == 10000) {
                Logger.info("back webView");
                getModel().selectInsurance(-1, null, true);
                getView().setInsuranceServices(getModel().getInsuranceFeeList());
                refreshSubmitState();
            }
        }
    }

}
