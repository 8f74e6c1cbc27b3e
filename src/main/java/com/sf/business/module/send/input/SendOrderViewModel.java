/*
 * Holds the send order being filled in and runs the network calls around it through execute. Each
 * call turns a "200" response into its data and fails with an ExecuteException carrying the server
 * message for any other code. Most requests are built from sendOrder through
 * createSendPlaceOrderBean, so sendOrder must be filled in before they are called. Some responses
 * write back into shared state: fees into sendOrder, entries into insuranceFeeList, and the
 * looked-up order into queriedOrder. insuranceFeeList is handed out by reference and edited in
 * place by the selection methods. The photo list keeps a trailing empty slot for the next picture.
 */
package com.sf.business.module.send.input;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.api.bean.estation.BillCodeSourceDetailBean;
import com.sf.api.bean.estation.PaymentTypeBean;
import com.sf.api.bean.mini.CustomerAddressBean;
import com.sf.api.bean.order.CheckAddressAccessAbilityBean;
import com.sf.api.bean.order.CheckBusinessPeakBean;
import com.sf.api.bean.order.OrderGoodInfoBean;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.api.bean.order.SendPlaceOrderBean;
import com.sf.api.bean.order.ValueInsuranceFeeBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.UploadImageData;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.billcode.cache.BillCodeSourceManager;
import app.util2.FileUtils;
import app.util2.ViewUtils;
import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SendOrderViewModel extends TaskExecutor {

    /**
     * 当前寄件订单
     */
    private SendOrderBean sendOrder = new SendOrderBean();
    /**
     * 用户填写运单号查询出来的实时订单
     */
    private SendOrderBean queriedOrder;
    /**
     * 支持的订单图片的最大数目
     */
    private int maxImageCount = 8;
    /**
     * 上传的图片列表
     */
    private List<UploadImageData> uploadImages;
    /**
     * 寄件计费标准链接
     */
    private String billingStandardsUrl;
    /**
     * 包裹类型列表
     */
    private List<OrderGoodInfoBean> goodInfoList;
    /**
     * 保价费用列表
     */
    private List<ValueInsuranceFeeBean> insuranceFeeList = new ArrayList<>();
    /**
     * 当前的付款类型
     */
    private PaymentTypeBean paymentType;

    /**
     * The request bean is built once, when placeOrder is called, so later edits to sendOrder do
     * not reach this submission; the flatMap only adds photo keys before the API call.
     */
    public void placeOrder(ExecuteObserver<SendOrderBean> observer) {
        SendPlaceOrderBean placeOrderBean = sendOrder.createSendPlaceOrderBean(true);
        io.reactivex.Observable<SendOrderBean> ob = io.reactivex.Observable.just(placeOrderBean).flatMap(sendPlaceOrderBean -> {
            List<UploadImageData> uploadImages = getUploadImages();
            // A list of one entry is only the empty slot from getUploadImages, so photo keys are
            // attached only after at least one photo was added.
            if (uploadImages.size() > 1) {
                List<String> fileKeyList = new ArrayList<>();
                FileUtils.getUploadSubDirPath("/e-sendOrder");
                for (UploadImageData uploadImage : uploadImages) {
                    // Only entries with a cosKey are sent, so the trailing empty slot and any
                    // photo without a key are left out.
                    if (!TextUtils.isEmpty(uploadImage.cosKey)) {
                        fileKeyList.add(uploadImage.cosKey);
                    }
                }
                sendPlaceOrderBean.goodPhotoKeyList = fileKeyList;
            }

            return ApiManager.getInstance().getEOrderApi().createOrder(sendPlaceOrderBean);
        }).map(hrResult -> {
            if ("200".equals(hrResult.code)) {
                // On success the consignor address is stored in BillCodeSourceManager as the last
                // one used.
                BillCodeSourceManager.getInstance().setLastConsignorAddress(this.sendOrder.consignorOrderAddress);
                return hrResult.data;
            }
            throw new ExecuteException(-10001, hrResult.msg);
        });
        execute(ob, observer);
    }

    /**
     * 查询单号详情
     */
    public void queryBillCodeDetail(String billCodeSourceId, String brandCode, String siteCode, ExecuteObserver<BillCodeSourceDetailBean> observer) {
        execute(BillCodeSourceManager.getInstance().fetchRemoteDetail(brandCode, billCodeSourceId, siteCode), observer);
    }

    /**
     * 加载单号缓存数据
     */
    public void loadBillCodeSource(ExecuteObserver<Boolean> observer) {
        execute(BillCodeSourceManager.getInstance().loadTopBillSources(true), observer);
    }

    /**
     * 获取寄件计费标准链接
     *
     * @param observer
     */
    public void loadBillingStandardsUrl(ExecuteObserver<Boolean> observer) {
        io.reactivex.Observable<Boolean> observable;
        // The link is kept in the field once found, so only calls made before the first success
        // reach the server.
        if (TextUtils.isEmpty(billingStandardsUrl)) {
            observable = ApiManager.getInstance().getSystemApi().queryDictTypes("common_url").map(hrResult -> {
                if ("200".equals(hrResult.code)
                        && !CollectionUtils.isEmptyCollection((Collection<?>) hrResult.data)) {
                    for (DictTypeBean dictTypeBean : hrResult.data) {
                        if ("mail_billing_standards_url".equals(dictTypeBean.dictLabel)) {
                            billingStandardsUrl = dictTypeBean.dictValue;
                            return Boolean.TRUE;
                        }
                    }
                }
                // This is also reached on a "200" whose list lacks the mail_billing_standards_url
                // label, so that case fails too, with hrResult.msg as its message.
                throw new ExecuteException(-10001, hrResult.msg);
            });
        } else {
            //已有链接时不再请求
            observable = io.reactivex.Observable.just(Boolean.TRUE);
        }
        execute(observable, observer);
    }

    /**
     * 查询订单详情
     *
     * @param orderNo
     * @param observer
     */
    public void queryOrder(String orderNo, ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getEOrderApi().preCheckOneMore(orderNo).map(hrResult -> {
            if ("200".equals(hrResult.code)) {
                // A "200" with null data keeps the earlier queriedOrder and still emits true, so
                // callers should check getQueriedOrder for null.
                if (hrResult.data != null) {
                    queriedOrder = hrResult.data;
                }
                return Boolean.TRUE;
            }
            throw new ExecuteException(-10001, hrResult.msg);
        }), observer);
    }

    /**
     * 判断当前订单是否支持保价服务
     *
     * @param observer
     */
    public void checkValueInsuranceEnabled(ExecuteObserver<Boolean> observer) {
        // This passes true to createSendPlaceOrderBean, as placeOrder does; a "200" with null data
        // counts as a failure here.
        execute(ApiManager.getInstance().getEOrderApi().checkPlaceOrderService(sendOrder.createSendPlaceOrderBean(true)).map(hrResult -> {
            if ("200".equals(hrResult.code) && hrResult.data != null) {
                return hrResult.data.valueInsurance;
            }
            throw new ExecuteException(-10001, hrResult.msg);
        }), observer);
    }

    /**
     * 请求保价费用列表
     *
     * @param observer
     */
    public void loadInsuranceFees(ExecuteObserver<List<ValueInsuranceFeeBean>> observer) {
        //清除保价数据
        sendOrder.valueInsuranceFee = null;

        // The order's chosen insurance is cleared before the new list is fetched, so an earlier
        // choice does not stay attached to a fee list that replaces it.
        ValueInsuranceFeeBean.Body body = ValueInsuranceFeeBean.Body.createRequestBody(sendOrder);
        execute(ApiManager.getInstance().getEOrderApi().queryValueInsuranceFees(body).map(hrResult -> {
            if ("200".equals(hrResult.code)) {
                // The list is cleared and refilled rather than replaced, so anyone holding it from
                // getInsuranceFeeList sees the new entries.
                insuranceFeeList.clear();
                insuranceFeeList.addAll((Collection<ValueInsuranceFeeBean>) hrResult.data);
                return insuranceFeeList;
            }
            throw new ExecuteException(-10001, hrResult.msg);
        }), observer);
    }

    /**
     * 设置付款类型
     *
     * @param paymentType
     */
    public void setPaymentType(PaymentTypeBean paymentType) {
        this.paymentType = paymentType;
    }

    public PaymentTypeBean getPaymentType() {
        return paymentType;
    }

    /**
     * 检查地址可达性
     */
    public void checkAddressAccessAbility(ExecuteObserver<CheckAddressAccessAbilityBean> observer) {
        execute(ApiManager.getInstance().getEOrderApi().checkAddressAccessAbility(sendOrder.createSendPlaceOrderBean(false)).map(hrResult -> {
            if ("200".equals(hrResult.code)) {
                return hrResult.data;
            }
            throw new ExecuteException(-10001, hrResult.msg);
        }), observer);
    }

    /**
     * 判断是否为业务高峰
     *
     * @param observer
     */
    public void checkBusinessPeak(ExecuteObserver<CheckBusinessPeakBean> observer) {
        execute(ApiManager.getInstance().getEOrderApi().checkBusinessPeak(sendOrder.createSendPlaceOrderBean(false)).map(hrResult -> {
            if ("200".equals(hrResult.code)) {
                return hrResult.data;
            }
            throw new ExecuteException(-10001, hrResult.msg);
        }), observer);
    }

    /**
     * 预估费用
     *
     * @param observer
     */
    public void loadOrderFee(ExecuteObserver<Spannable> observer) {
        execute(ApiManager.getInstance().getEOrderApi().calculateOrderFee(sendOrder.createSendPlaceOrderBean(false)).map(hrResult -> {
            if ("200".equals(hrResult.code)) {
                SendPlaceOrderBean.OrderFeeResult feeResult = hrResult.data;
                sendOrder.totalFee = feeResult.totalFee;
                sendOrder.costDetails = feeResult.costDetails;
                if (sendOrder.valueInsuranceFee != null) {
                    // The returned insurance amount is stored only when an insurance choice is set
                    // on the order.
                    sendOrder.valueInsuranceFee.mInsuranceCost = feeResult.valueInsuranceAmount;
                }
                Spannable spannable = new SpannableString(feeResult.totalFee);
                // The size span covers the whole fee string.
                spannable.setSpan(new AbsoluteSizeSpan(ViewUtils.getDimenPixelSize(R.dimen.auto_default_title_text_size)), 0, feeResult.totalFee.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                return spannable;
            } else if ("e-order_102_B_131".equals(hrResult.code)) { //该错误码时提示以实际收费为准
                Spannable spannable = new SpannableString("以店主实际收费为准");
                // The span end of 9 equals the length of the fixed nine-character text above.
                // costDetails is cleared so a breakdown from an earlier estimate does not remain
                // next to this notice.
                spannable.setSpan(new AbsoluteSizeSpan(ViewUtils.getDimenPixelSize(R.dimen.auto_default_last_small_text_size)), 0, 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                sendOrder.costDetails = null;
                return spannable;
            }
            throw new ExecuteException(-10001, hrResult.msg);
        }), observer);
    }

    public String getBillingStandardsUrl() {
        return billingStandardsUrl;
    }

    public SendOrderBean getSendOrder() {
        return sendOrder;
    }

    public CustomerAddressBean getCustomerAddress(boolean isConsignor) {
        // true gives the consignor address, false the consignee address.
        return isConsignor ? sendOrder.consignorOrderAddress : sendOrder.consigneeOrderAddress;
    }

    public SendOrderBean getQueriedOrder() {
        return queriedOrder;
    }

    /**
     * This and the source getters below return null when no bill code source is set on the order.
     */
    public String getExpressBrandCode() {
        if (sendOrder.sourceBean != null) {
            //如果有该品牌单号，则返回此品牌编码
            return sendOrder.sourceBean.expressBrandCode;
        } else {
            return null;
        }
    }

    public String getStationBillSourceId() {
        if (sendOrder.sourceBean != null) {
            return sendOrder.sourceBean.stationBillSourceId;
        } else {
            return null;
        }
    }

    public String getBillSourceType() {
        if (sendOrder.sourceBean != null) {
            return sendOrder.sourceBean.billSourceType;
        } else {
            return null;
        }
    }

    /**
     * Returns true when the cached source list is empty or no source has a brand code; for
     * example, two sources with "" and null give true, and one with any non-empty code gives
     * false.
     */
    public boolean isAllExpressBrandCodeEmpty(){
        if (CollectionUtils.isEmptyCollection(BillCodeSourceManager.getInstance().getBillCodeSources())) {
            return true;
        }
        for (BillCodeSourceBean billSource : BillCodeSourceManager.getInstance().getBillCodeSources()) {
            if (!TextUtils.isEmpty(billSource.expressBrandCode)) {
                return false;
            }
        }
        return true;
    }

    public String getApiExpressSiteCode() {
        if (sendOrder.sourceBean != null) {
            return sendOrder.sourceBean.apiExpressSiteCode;
        } else {
            return null;
        }
    }

    public List<OrderGoodInfoBean> getGoodInfoList() {
        if (goodInfoList == null) {
            // The types are fetched once and cached, so later changes in the manager are not
            // picked up; a null result is fetched again on the next call.
            goodInfoList = BillCodeSourceManager.getInstance().getOrderGoodTypes();
        }
        return goodInfoList;
    }

    //--------------------------------------保价---------------------------------------//

    public List<ValueInsuranceFeeBean> getInsuranceFeeList() {
        return insuranceFeeList;
    }

    /**
     * 重置保价信息
     *
     * @param insuranceFee 保价信息
     */
    private void resetInsurance(ValueInsuranceFeeBean insuranceFee) {
        // Whichever entry is reset, the order's chosen insurance is cleared as well.
        sendOrder.valueInsuranceFee = null;
        insuranceFee.mIsSelect = false;
        insuranceFee.declaredValue = null;
        insuranceFee.mInsuranceCost = 0;
    }

    /**
     * 同步保价金额
     *
     * @param source 应用此金额的保价信息
     */
    public void applyDeclaredValue(@NotNull ValueInsuranceFeeBean source) {
        // The source's declared value is copied to every selected entry, including the source
        // itself if it is selected.
        for (ValueInsuranceFeeBean insuranceFee : insuranceFeeList) {
            if (insuranceFee.mIsSelect) {
                insuranceFee.declaredValue = source.declaredValue;
            }
        }
    }

    /**
     * 设置具体的保价信息
     *
     * @param position       保价选择的位置
     * @param insuranceFee   选中的保价信息，为null且位置为-1时表示全部取消
     * @param allowMultiple  为false时已选中的保价会被重置
     */
    public void selectInsurance(int position, ValueInsuranceFeeBean insuranceFee, boolean allowMultiple) {
        // Example with three entries, entry 0 selected, position 2 and allowMultiple false: entry
        // 0 is reset, entry 1 is deselected, and entry 2 takes the given value and cost. Calling
        // again with position 2 resets entry 2, because a selected entry is reset whenever
        // allowMultiple is false. With allowMultiple true, an entry already selected reaches the
        // last branch and is deselected unless it is at position. This method never sets
        // sendOrder.valueInsuranceFee itself.
        for (int i = 0; i < insuranceFeeList.size(); i++) {
            ValueInsuranceFeeBean oldInsurance = insuranceFeeList.get(i);
            if (position == -1 && insuranceFee == null) {
                //将之前选中的保价信息重置
                resetInsurance(oldInsurance);
            } else if (oldInsurance.mIsSelect && !allowMultiple) {
                //如果之前已经选中，则重置
                resetInsurance(oldInsurance);
            } else {
                //设置选中的保价
                oldInsurance.mIsSelect = (i == position);
                oldInsurance.declaredValue = (i == position) ? insuranceFee.declaredValue : null;
                oldInsurance.mInsuranceCost = (i == position) ? insuranceFee.mInsuranceCost : 0;
            }
        }
    }

    //--------------------------------------照片拍摄、上传---------------------------------------//

    public List<UploadImageData> getUploadImages() {
        // The list is created with one empty slot, which addImagePath fills.
        if (uploadImages == null) {
            uploadImages = new ArrayList<>();
            uploadImages.add(new UploadImageData());
        }
        return uploadImages;
    }

    /**
     * 添加图片路径
     *
     * @param path
     */
    public void addImagePath(String path) {
        // This reads the field directly, so getUploadImages must have been called first. The path
        // fills the last slot, and a new empty slot is added while the list is under
        // maxImageCount. Example: a list of seven ending in an empty slot gets filled to seven
        // photos plus a new slot, making eight. The next call fills the eighth slot and adds none,
        // and any later call overwrites that last path.
        List<UploadImageData> imageList = uploadImages;
        UploadImageData uploadImage = imageList.get(CollectionUtils.isEmptyCollection(imageList) ? 0 : imageList.size() - 1);
        uploadImage.filePath = path;
        if (imageList.size() < maxImageCount) {
            imageList.add(new UploadImageData());
        }
    }

    /**
     * Returns the index of the trailing empty slot; for example [photo, empty] gives 1. If the
     * last entry is filled, the list is full and the size is returned, so eight photos give 8.
     */
    public int getNextImageIndex() {
        if (!CollectionUtils.isEmptyCollection(uploadImages)) {
            int size = uploadImages.size();
            if (TextUtils.isEmpty(uploadImages.get(size - 1).filePath)) {
                return size - 1;
            } else {
                return size;
            }
        } else {
            return 0;
        }
    }
}
