/*
 * Carries the list of supported sign-return type codes, which is null when the JSON leaves it out.
 */
package com.sf.api.bean.order;

import java.io.Serializable;
import java.util.List;

public class OrderSignReturnFeeBean implements Serializable {

    /**
     * 支持的费用运作类型code
     */
    public List<String> signReturnTypeCodeList;

}
