/*
 * Holds the state of a goods-information form in a send-order flow and runs its network requests
 * through the inherited execute method, which receives each mapped Observable and its callback.
 * Callers fill it through setters (order, goods info, image list, carrier flags), and the request
 * methods write their results into fields that the getters later expose. The image list is a list
 * of UploadImageData that, while below the cap, ends in an empty placeholder entry that new images
 * fill. Setting the douyin flag loads size and weight caps from a global config, and the exceeds
 * checks compare goods against those caps.
 */
package com.sf.business.module.send.goodstype;

import android.text.TextUtils;

import com.sf.api.bean.mini.CustomerAddressBean;
import com.sf.api.bean.order.OrderGoodInfoBean;
import com.sf.api.bean.order.SendGoodAssociationBean;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.api.bean.storage.CosUploadBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.UploadImageData;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.util2.JsonUtils;
import app.util2.ImageUtils2;
import app.shared.CollectionUtils;
import app.shared.Logger;
import app.shared.KvSettings;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class GoodsTypeViewModel extends TaskExecutor {
    private double totalNum;
    private List<OrderGoodInfoBean> goodInfoList;
    private List<UploadImageData> imageList;
    private OrderGoodInfoBean goodInfo;
    private boolean uploading;
    private SendGoodAssociationBean.GoodAssociationBean selectedAssociation;
    private List<SendGoodAssociationBean.GoodAssociationBean> associationList = new ArrayList<>();
    private double dyMaxLength;
    private double dyMaxWeight;
    private double volumeWeight;
    private boolean sfExpress;
    private String billingStandardsUrl;
    private boolean douyin;
    /**
     * Cap on image list entries, placeholder included: addImagePath only appends a new placeholder
     * while the size is below it, so a full list holds 15 filled entries and no placeholder.
     */
    private int maxImageCount = 15;
    /**
     * Stays null until calculateVolumetricFactor succeeds.
     */
    private Integer volumetricFactor;
    private SendOrderBean sendOrder;

    /**
     * 商品数量有误
     */
    public boolean isCommodityNumMismatch() {
        // Sums the num strings of every specification. A non-numeric num makes Double.parseDouble
        // throw. Example: specs "2" and "3" give 5, so commodityNum 5 means no mismatch. With no
        // specifications the form's totalNum is compared instead. Requires goodInfo to be set
        // first.
        double specificationNum = 0d;
        if (!CollectionUtils.isEmptyCollection(goodInfo.specificationList)) {
            for (OrderGoodInfoBean.CommoditySpecificationBean specificationBean : goodInfo.specificationList) specificationNum += Double.parseDouble(specificationBean.num);
        } else specificationNum = totalNum;

        // Exact double comparison, so 4.9999 against 5 counts as a mismatch.
        return goodInfo.commodityNum != specificationNum;
    }

    /**
     * 获取寄件计费标准链接，已获取过时直接返回
     */
    public void fetchBillingStandardsUrl(ExecuteObserver<Boolean> callback) {
        Observable<Boolean> observable;
        // An earlier success is reused without a request. An empty value counts as not fetched and
        // triggers a new query.
        if (!TextUtils.isEmpty(billingStandardsUrl)) {
            observable = Observable.just(true);
        } else {
            // Scans the "common_url" dictionary for the entry labelled mail_billing_standards_url
            // and keeps its value.
            observable = ApiManager.getInstance().getSystemApi().queryDictTypes("common_url").map(response -> {
                if ("200".equals(response.code) && !CollectionUtils.isEmptyCollection(response.data)) {
                    for (DictTypeBean dictTypeBean : response.data) {
                        if ("mail_billing_standards_url".equals(dictTypeBean.dictLabel)) {
                            billingStandardsUrl = dictTypeBean.dictValue;
                            return true;
                        }
                    }
                }

                // Reached on a non-200 code, empty data or no matching label. The URL stays unset,
                // so the next call queries again.
                throw new ExecuteException(-10001, response.msg);

            });
        }

        execute(observable, callback);
    }

    /***
     * 查询图片下载地址
     */
    public void loadImageUrls(String[] cosKeys, ExecuteObserver<Boolean> callback) {
        // Matches each returned cosKey against imagePath, not cosKey, of every image. Every
        // matching entry gets the download URL.
        execute(ApiManager.getInstance().getEStorageApi().getCosDownloadUrls(cosKeys).map(response -> {
            // A failed response stops before any image is changed and before uploading is reset.
            if (!"200".equals(response.code)) throw new ExecuteException(-10001, response.msg);
            for (CosUploadBean cosUploadBean : response.data) {
                for (UploadImageData imageData : imageList) {
                    if (cosUploadBean.cosKey.equals(imageData.imagePath)) {
                        imageData.imageUrl = cosUploadBean.cosUrl;
                    }
                }
            }
            uploading = false;
            return true;
        }), callback);
    }

    /**
     * 填写货物信息
     * 根据货物类型，查询可能匹配的货物
     */
    public void fetchAssociations(String goodType, ExecuteObserver<Boolean> callback) {
        SendOrderBean.GoodTypeBody body = new SendOrderBean.GoodTypeBody();
        body.goodType = goodType;
        execute(ApiManager.getInstance().getEOrderApi().queryGoodAssociation(body).map(response -> {
            if (!"200".equals(response.code)) throw new ExecuteException(-10001, response.msg);

            // Cleared and refilled in place, so a list obtained earlier from getAssociationList
            // shows the new results.
            associationList.clear();
            if (response.data != null && !CollectionUtils.isEmptyCollection(response.data.goodAssociationItems)) {
                associationList.addAll(response.data.goodAssociationItems);
            }

            // With no matches, one entry flagged isEmptyContent is added, so after success the
            // list is never empty. Example: goodType "书" gives the name 物品名称：“书”.
            if (CollectionUtils.isEmptyCollection(associationList)) {
                SendGoodAssociationBean.GoodAssociationBean goodAssociationBean = new SendGoodAssociationBean.GoodAssociationBean();
                goodAssociationBean.isEmptyContent = true;
                goodAssociationBean.associationName = String.format("物品名称：“%s”", goodType);
                associationList.add(goodAssociationBean);
            }

            return true;
        }), callback);

    }

    /**
     * 填写货物信息
     * 请求体积重系数
     */
    public void calculateVolumetricFactor(ExecuteObserver<Boolean> callback) {
        SendOrderBean.CalculateBean body = new SendOrderBean.CalculateBean();
        // Needs sendOrder and its sourceBean to be set. Otherwise this throws before any request
        // is made.
        body.expressBrandCode = sendOrder.sourceBean.expressBrandCode;
        if (sendOrder.expressProduct != null) {
            body.expressProductCode = sendOrder.expressProduct.code;
        }
        if (sendOrder.consignorOrderAddress != null) {
            // Only these six fields are copied into a new address bean for the request.
            CustomerAddressBean addressBean = new CustomerAddressBean();
            addressBean.name = sendOrder.consignorOrderAddress.name;
            addressBean.province = sendOrder.consignorOrderAddress.province;
            addressBean.city = sendOrder.consignorOrderAddress.city;
            addressBean.county = sendOrder.consignorOrderAddress.county;
            addressBean.address = sendOrder.consignorOrderAddress.address;
            addressBean.mobile = sendOrder.consignorOrderAddress.mobile;
            body.sender = addressBean;
        }
        if (sendOrder.consigneeOrderAddress != null) {
            CustomerAddressBean addressBean = new CustomerAddressBean();
            addressBean.name = sendOrder.consigneeOrderAddress.name;
            addressBean.province = sendOrder.consigneeOrderAddress.province;
            addressBean.city = sendOrder.consigneeOrderAddress.city;
            addressBean.county = sendOrder.consigneeOrderAddress.county;
            addressBean.address = sendOrder.consigneeOrderAddress.address;
            addressBean.mobile = sendOrder.consigneeOrderAddress.mobile;
            body.receiver = addressBean;
        }
        // bizCase is sent only in the douyin flow and is omitted otherwise.
        if (douyin) {
            body.bizCase = "tiktok";
        }

        execute(ApiManager.getInstance().getEOrderApi().calculateVolumetricFactor(body).map(response -> {
            // Unlike the other requests, the error carries the server's own code rather than
            // -10001.
            if (!"200".equals(response.code)) throw new ExecuteException(response.code, response.msg);
            // The factor is kept for getVolumetricFactor and, when goodInfo exists, copied into it
            // together with the current sfExpress flag.
            volumetricFactor = response.data.volumetricFactor;
            if (goodInfo != null) {
                goodInfo.lightFactor = volumetricFactor;
                goodInfo.isSfExp = sfExpress;
            }
            return true;
        }), callback);
    }

    /**
     * 移除图片
     */
    public void removeImage(int index) {
        // index must be in range, or List.remove throws. After removal, a placeholder is appended
        // when the last entry has an imageUrl or cosKey. Example: removing one of 15 filled
        // entries leaves 14 and appends a placeholder, giving 15.
        if (CollectionUtils.isEmptyCollection(imageList)) return;
        imageList.remove(index);
        if (imageList.size() > 0 && (!TextUtils.isEmpty(imageList.get(imageList.size() - 1).imageUrl) || !TextUtils.isEmpty(imageList.get(imageList.size() - 1).cosKey))) {
            imageList.add(new UploadImageData());
        }
    }

    public void setTotalNum(double totalNum) {
        this.totalNum = totalNum;
    }

    public void setGoodInfoList(List<OrderGoodInfoBean> goodInfoList) {
        this.goodInfoList = goodInfoList;
    }

    public void setImageList(List<UploadImageData> imageList) {
        this.imageList = imageList;
    }

    public void setGoodInfo(OrderGoodInfoBean goodInfo) {
        // A missing goods info is replaced by a new one with weight 1, so later reads of goodInfo
        // find an object.
        if (goodInfo == null) {
            goodInfo = new OrderGoodInfoBean();
            goodInfo.weight = 1;
        }
        this.goodInfo = goodInfo;
    }

    public void setSfExpress(boolean sfExpress) {
        this.sfExpress = sfExpress;
    }

    public void setSelectedAssociation(SendGoodAssociationBean.GoodAssociationBean association) {
        selectedAssociation = association;
    }

    public void setSendOrder(SendOrderBean sendOrder) {
        this.sendOrder = sendOrder;
    }

    public void setVolumeWeight(double volumeWeight) {
        this.volumeWeight = volumeWeight;
    }

    public void setDouyin(boolean douyin) {
        this.douyin = douyin;
        if (douyin) {
            SendGoodAssociationBean.DYSendConfigBean config = null;
            try {
                // A read or parse failure is logged and leaves the caps at their previous values.
                // They start at 0, which the exceeds checks treat as no limit. Setting false keeps
                // the caps, but the checks ignore them.
                String json = KvSettings.getInstance().getGlobalConfig("dy_send_config");
                config = JsonUtils.fromJson(json, SendGoodAssociationBean.DYSendConfigBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(e);
            }
            if (config != null) {
                dyMaxWeight = config.maxWeight;
                dyMaxLength = config.maxLength;
            }
        }

    }

    public void addImagePath(String availableUrl) {
        // getImageList first creates a list with one placeholder when none exists. A non-null
        // empty list gets a placeholder here.
        if (CollectionUtils.isEmptyCollection(getImageList())) imageList.add(new UploadImageData());
        // Writes into the last entry, which is expected to be the trailing placeholder.
        imageList.get(imageList.size() - 1).filePath = availableUrl;
        // Example: [A, empty] becomes [A, B] and then [A, B, empty]. At 15 entries no placeholder
        // is added.
        if (imageList.size() < maxImageCount) imageList.add(new UploadImageData());
    }

    public boolean exceedsDyLimit(OrderGoodInfoBean goodInfo) {
        if (douyin) {
            // Each dimension is checked separately against the single length cap. Null or
            // non-positive dimensions are skipped, and a cap of 0 disables the check. Example: cap
            // 100 and length 120 gives true.
            if (goodInfo.length != null && goodInfo.length > 0 && getDyMaxLength() != 0 && goodInfo.length > getDyMaxLength()) return true;
            else if (goodInfo.width != null && goodInfo.width > 0 && getDyMaxLength() != 0 && goodInfo.width > getDyMaxLength()) return true;
            else if (goodInfo.height != null && goodInfo.height > 0 && getDyMaxLength() != 0 && goodInfo.height > getDyMaxLength()) return true;
        }
        return false;
    }

    public boolean exceedsDyWeight(OrderGoodInfoBean goodInfo) {
        // Same rule for weight: only a positive weight above a non-zero cap, in the douyin flow,
        // counts.
        return douyin && goodInfo.weight > 0 && getDyMaxWeight() != 0 && goodInfo.weight > getDyMaxWeight();

    }

    public String getBillingStandardsUrl() {
        return billingStandardsUrl;
    }

    public List<SendGoodAssociationBean.GoodAssociationBean> getAssociationList() {
        return associationList;
    }

    public List<OrderGoodInfoBean> getGoodInfoList() {
        return goodInfoList;
    }

    public int getFirstEmptyIndex() {
        // Gives the slot for the next image: the last index when that entry has no filePath, else
        // the size. Example: [filled, placeholder] gives 1. A null or empty list gives 0.
        if (CollectionUtils.isEmptyCollection(imageList)) return 0;
        int size = imageList.size();
        return TextUtils.isEmpty(imageList.get(size - 1).filePath) ? size - 1 : size;
    }

    public ArrayList<String> getUploadedImageInfos() {
        if (!CollectionUtils.isEmptyCollection(imageList)) {
            ArrayList<String> imageInfos = new ArrayList<>();
            for (UploadImageData imageData : imageList) {
                // Only entries with a cosKey are included, each turned into a display string by
                // ImageUtils2.
                if (!TextUtils.isEmpty(imageData.cosKey)) imageInfos.add(ImageUtils2.getImageDisplayUrl(imageData));
            }
            // Returns null rather than an empty list when nothing qualifies.
            return CollectionUtils.isEmptyCollection(imageInfos) ? null : imageInfos;
        }
        return null;
    }

    public Integer getVolumetricFactor() {
        return volumetricFactor;
    }

    public double getDyMaxLength() {
        return dyMaxLength;
    }

    public Integer getMaxImageCount() {
        return maxImageCount;
    }

    public double getDyMaxWeight() {
        return dyMaxWeight;
    }

    public OrderGoodInfoBean getGoodInfo() {
        return goodInfo;
    }

    public SendGoodAssociationBean.GoodAssociationBean getSelectedAssociation() {
        return selectedAssociation;
    }

    public SendOrderBean getSendOrder() {
        return sendOrder;
    }

    public List<UploadImageData> getImageList() {
        // Created lazily with one placeholder, so callers always get a list that has a slot to
        // fill.
        if (imageList == null) {
            imageList = new ArrayList<>();
            imageList.add(new UploadImageData());
        }
        return imageList;
    }

    public double getVolumeWeight() {
        return volumeWeight;
    }

    /**
     * 确保最后有一个空图片
     */
    public void ensureTrailingPlaceholder(List<UploadImageData> currentList) {
        // A null list or a full list is left unchanged. Otherwise a placeholder is added when the
        // list is empty or the last entry has an imageUrl.
        if (currentList == null || currentList.size() >= maxImageCount) {
            return;
        }
        int size = currentList.size();
        if (size == 0) {
            currentList.add(new UploadImageData());
            return;
        }
        UploadImageData latest = currentList.get(size - 1);
        // Only imageUrl is checked here, so an entry that has just a cosKey gets no placeholder
        // after it.
        if (!TextUtils.isEmpty(latest.imageUrl)) {
            currentList.add(new UploadImageData());
        }

    }

    public boolean isDouyin() {
        return douyin;
    }

    public boolean isUploading() {
        return uploading;
    }

    public boolean isSfExpress() {
        return sfExpress;
    }
}
