/*
 * Carries one express brand's quote for a set of provinces, with a first-weight price and a per-kg
 * continued-weight price. It also builds two display strings from those fields: a price line and a
 * list of province names.
 */
package com.sf.api.bean.order.quotation;

import app.util2.StringUtil2;
import app.shared.CollectionUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 分开件数报价
 */
public class OrderQuotationBean implements Serializable {

    /** 快递品牌code */
    public String expressBrandCode;

    public String quotationId;
    /** 省份 */
    public List<String> provinces;

    /** 首重报价 */
    public Double firstWeightPrice;
    /** 续重，元/kg */
    public Double continuedWeightPrice;

    /** 首重，kg */
    public Double firstWeight;
    /** 续重，kg */
    public Double continuedWeight;

    /** 操作类型 */
    public String operateType = "update";

    /**
     * 报价唯一标识，本地生成
     */
    public String localQuotationId;

    /**
     * Both prices must be set before calling, because each Double is unboxed with doubleValue()
     * and a null one throws. Each value is formatted with the "#.#" pattern, and the two results
     * fill the two %s slots in the template.
     */
    public String getPriceDes() {
        return String.format("首重%s元,续重%s元", StringUtil2.formatDouble(firstWeightPrice.doubleValue(), "#.#"), StringUtil2.formatDouble(continuedWeightPrice.doubleValue(), "#.#"));
    }

    public String getProvinceDes() {
        StringBuilder builder = new StringBuilder();
        if (!CollectionUtils.isEmptyCollection(provinces)) {
            for (String p : provinces) {
                builder.append(p);
                builder.append("、");
            }
            // Deletes only the last character, which is the one-character "、" added after the
            // final province, so ["A","B"] becomes "A、B". A null or empty list skips the loop and
            // the method returns "".
            builder.delete(builder.length() - 1, builder.length());
        }
        return builder.toString().trim();
    }
}
