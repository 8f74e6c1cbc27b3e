/*
 * The outer class holds no fields and only groups two request bodies. updateBody sends new
 * province, city, county and street parts for both parties of one order. Body sends bill source,
 * goods, insured-value and packing data for an order.
 */
package com.sf.api.bean.order;

import com.sf.api.bean.estation.BillCodeSourceBean;

import java.io.Serializable;
import java.util.List;

public class SubmitDouyinOrder  implements Serializable {

    public static class updateBody{
        public String orderCode;
        public String consignorProvince;
        public String consignorCity;
        public String consignorCounty;
        public String consignorAddress;
        public String consigneeProvince;
        public String consigneeCity;
        public String consigneeCounty;
        public String consigneeAddress;
    }

    public static class Body{
        public String orderCode;
        public BillCodeSourceBean orderBillSource;
        public OrderGoodInfoBean goodInfo;
        public ValueInsuranceFeeBean valueInsuranceFee;
        public List<MaterialDetailBean> packingFeeList;

        /**
         * orderCode is the only field set on construction; the rest start null.
         */
        public Body(String orderCode) {
            this.orderCode = orderCode;
        }
    }
}
