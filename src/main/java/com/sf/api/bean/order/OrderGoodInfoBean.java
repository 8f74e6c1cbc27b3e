/*
 * Models the goods on an order: a type label, actual and volumetric weight, optional dimensions
 * and, for mother orders, per-item specifications. The weight helpers take the heavier of actual
 * and volumetric weight, either for the item or summed over the specifications, and getGoodsMsg
 * joins the label, that weight and the volume or count into one summary line.
 */
package com.sf.api.bean.order;

import android.text.TextUtils;

import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.business.module.data.UploadImageData;

import app.util2.StringUtil2;
import app.shared.CollectionUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderGoodInfoBean implements BaseSelectItemEntity {

    /**
     * 商品类型
     */
    public String goodType;
    /**
     * 隐藏属性: 货物属性简称，用于下单接口传值
     */
    public String goodPropertyAbbr;
    /**
     * 重量(KG)
     */
    public double weight;
    /**
     * 量方重量
     */
    public double volumeWeight;

    /**
     * 输入内容
     * 非必填
     */
    public String inputContent;

    /**
     * 是否启用输入内容
     */
    public boolean isEnableInput;

    /**
     * 是否选中
     */
    public boolean isSelected;

    public String orderType;

    public boolean isSfExp;

    /**
     * Starts as an empty list rather than null.
     */
    public List<String> photoKeyList = new ArrayList<>();
    /**
     * These are wrappers, so null means unset; copyVolume may store nulls and resetVolume returns
     * all four to null.
     */
    public Double length;
    public Double width;
    public Double height;
    public Double volume;
    /**
     * Divisor for volumetric weight in largestMotherWeight; null or non-positive turns it off for
     * every specification.
     */
    public Integer lightFactor;
    public String productName;

    /**
     * 货物数量
     */
    public int commodityNum = 1;

    /**
     * 商品规格信息
     */
    public List<CommoditySpecificationBean> specificationList;


    /**
     * Sets weight to 1 so getRealWeight and largestWeight see a positive value rather than the
     * field default 0.
     */
    public OrderGoodInfoBean() {
        weight = 1;
    }

    /**
     * 预设商品类型，重量默认1kg
     *
     * @param goodType 商品类型
     */
    public OrderGoodInfoBean(String goodType) {
        this.goodType = goodType;
        weight = 1;
    }

    /**
     * 预设商品类型和对应的重量
     *
     * @param goodType 商品类型
     * @param weight   重量
     */
    public OrderGoodInfoBean(String goodType, double weight, String inputContent) {
        // Unlike the shorter constructors, weight is taken as given, so passing 0 leaves
        // getRealWeight at '--'.
        this.goodType = goodType;
        this.weight = weight;
        this.inputContent = inputContent;
    }

    /**
     * 预设商品类型和对应的重量
     *
     * @param goodType 商品类型
     * @param weight   重量
     * @param volumeWeight 量方重量
     * @param inputContent 货物备注
     */
    public OrderGoodInfoBean(String goodType, double weight, double volumeWeight, String inputContent) {
        this.goodType = goodType;
        this.weight = weight;
        this.volumeWeight = volumeWeight;
        this.inputContent = inputContent;
    }

    /**
     * 复制体积及长宽高
     */
    public void copyVolume(Double volume, Double length, Double width, Double height) {
        this.volume = volume;
        this.length = length;
        this.width = width;
        this.height = height;
    }

    public void resetVolume() {
        volume = null;
        length = null;
        width = null;
        height = null;
    }

    @Override
    public String getText() {
        if (goodType == null) {
            return "";
        }
        return goodType;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isEnableInput() {
        return isEnableInput;
    }

    @Override
    public boolean isSatisfyFilter(String filterKey) {
        // Returns false for every key, so this item never matches a filter.
        return false;
    }

    public String getRealWeight() {
        // Zero or negative weight counts as unset and shows as '--'.
        if (weight > 0) {
            return StringUtil2.formatDouble(weight, "#.####kg");
        }
        return "--";
    }

    public double largestWeight() {
        // Volumetric weight wins only when it is positive and strictly above actual weight; weight
        // 2 with volumeWeight 3.5 gives 3.5, while volumeWeight 1.5 or 0 gives 2.
        if(volumeWeight > 0 &&  volumeWeight > weight){
            return volumeWeight;
        }
        return weight;
    }

    public double largestMotherWeight() {
        // Without specifications the item's own weight is returned, with no volumetric comparison.
        if (CollectionUtils.isEmptyCollection(specificationList)) {
            return weight;
        }
        double count = 0;
        for (CommoditySpecificationBean bean : specificationList) {
            // actualWeight and num must be numeric strings, since Double.parseDouble throws on
            // null or non-numeric text; the dimensions are parsed the same way once all three are
            // non-empty.
            double m = Double.parseDouble(bean.actualWeight);
            double n = 0;
            // Volumetric weight is computed only when all three dimensions are present and
            // lightFactor is positive (none, 0, -1 or -2 count no volumetric weight, as the spec
            // editor and the order sent do); otherwise n stays 0.
            if (!TextUtils.isEmpty(bean.length) && !TextUtils.isEmpty(bean.width) && !TextUtils.isEmpty(bean.height)) {
                BigDecimal bigDecimal = BigDecimal.valueOf(Double.parseDouble(bean.length) *
                        Double.parseDouble(bean.width) * Double.parseDouble(bean.height));
                if (lightFactor != null && lightFactor > 0) {
                    // Rounds up to two decimals: 30 x 20 x 10 = 6000 over a factor of 6000 gives
                    // 1.00, and 6001 over 6000 gives 1.01.
                    n = bigDecimal.divide(BigDecimal.valueOf(lightFactor), 2, BigDecimal.ROUND_CEILING).doubleValue();
                }
            }
            // Adds the heavier of actual and volumetric weight times the line count; actual 0.8,
            // volumetric 1.00 and num 2 add max(1.6, 2.0) = 2.0.
            count += Math.max(m * Double.parseDouble(bean.num), n * Double.parseDouble(bean.num));
        }
        return count;
    }

    public String getVolumeWeight() {
        if (volumeWeight > 0) {
            return String.format("%skg", volumeWeight);
        }
        return "--";
    }

    /**
     * Gives the same text as getVolumeWeight: volumeWeight via %s with a kg suffix, so 3.5 gives
     * 3.5kg, or '--' when it is not positive.
     */
    public String getShowLargestWeight() {
        if (volumeWeight > 0) {
            return String.format("%skg", volumeWeight);
        }
        return "--";
    }

    public String getGoodsMsgNew() {
        String goodsTypeStr = StringUtil2.nullToEmpty(goodType);
        // With free input enabled, the typed content replaces the type label even if it is null or
        // empty.
        if(isEnableInput){
            goodsTypeStr = inputContent;
        }
        return goodsTypeStr;
    }

    public String getGoodsMsg() {
        // Mother orders show the label, the summed specification weight and the item count, e.g.
        // Food/2.0kg/3件; an empty label gives an empty string.
        if ("mother".equals(orderType)) {
            String goodsTypeStr = StringUtil2.nullToEmpty(goodType);
            if (isEnableInput) {
                goodsTypeStr = inputContent;
            }
            if (TextUtils.isEmpty(goodsTypeStr)) {
                return "";
            }

            return String.format("%s/%skg/%s件", goodsTypeStr, largestMotherWeight(), commodityNum);
        }

        String goodsTypeStr = StringUtil2.nullToEmpty(goodType);
        if (isEnableInput) {
            goodsTypeStr = inputContent;
        }
        // A positive volume appends the volume and builds the string even for an empty label;
        // otherwise an empty label gives an empty string, and a non-empty one gives e.g.
        // Food/2.0kg.
        if (volume != null && volume > 0) {
            return String.format("%s/%skg/%sm³", goodsTypeStr, largestWeight(), StringUtil2.formatDouble(volume, "#.####"));
        } else {
            if (TextUtils.isEmpty(goodsTypeStr)) {
                return "";
            }
            return String.format("%s/%skg", goodsTypeStr, largestWeight());
        }
    }

    public SendGoodAssociationBean.GoodAssociationBean replaceAssBean() {
        // Fills only the label and abbreviation; the category, label-insurance and empty-content
        // fields keep their defaults.
        SendGoodAssociationBean.GoodAssociationBean bean = new SendGoodAssociationBean.GoodAssociationBean();
        bean.associationName = goodType;
        bean.goodPropertyAbbr = goodPropertyAbbr;
        return bean;
    }

    /**
     * 商品信息数据
     * 页面上的商品类型与图片数据
     */
    public static class GoodsInfoDataList implements Serializable {
        public List<OrderGoodInfoBean> goodsTypeList;
        public List<UploadImageData> imageDataList;
    }

    /**
     * Keeps every numeric value as a string, parsed on demand by largestMotherWeight.
     */
    public static class CommoditySpecificationBean implements Serializable {
        /**
         * 包材全名
         */
        public String modelName;
        /**
         * 商品数量
         */
        public String num;
        /**
         * 实际重量
         */
        public String actualWeight;
        /**
         * 量方重量
         */
        public String volumeWeight;
        /**
         * 体积
         */
        public String volume;
        /**
         * 长
         */
        public String length;
        /**
         * 宽
         */
        public String width;
        /**
         * 高
         */
        public String height;
        /**
         * 商品序号
         */
        public int position;

        public static CommoditySpecificationBean copy(CommoditySpecificationBean bean) {
            // Copies all nine fields one by one, so reassigning a field on the copy leaves the
            // source unchanged; a null source throws NullPointerException.
            CommoditySpecificationBean commoditySpecificationBean = new CommoditySpecificationBean();
            commoditySpecificationBean.actualWeight = bean.actualWeight;
            commoditySpecificationBean.volume = bean.volume;
            commoditySpecificationBean.length = bean.length;
            commoditySpecificationBean.width = bean.width;
            commoditySpecificationBean.height = bean.height;
            commoditySpecificationBean.num = bean.num;
            commoditySpecificationBean.volumeWeight = bean.volumeWeight;
            commoditySpecificationBean.modelName = bean.modelName;
            commoditySpecificationBean.position = bean.position;
            return commoditySpecificationBean;
        }
    }

}
