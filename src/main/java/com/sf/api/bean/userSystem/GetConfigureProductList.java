/*
 * Shipping product of a logistics company, shown as a selectable list item: getText and
 * isSatisfyFilter work off productName, and the selected flag is private state behind the
 * interface. Body and Request form a query of a company code, a network id and a list of recipient
 * entries.
 */
package com.sf.api.bean.userSystem;

import com.sf.business.module.data.BaseSelectItemEntity;

import java.util.List;

public class GetConfigureProductList implements BaseSelectItemEntity {

    //寄件返回参数
    //productCode、productName、logisticsCompanyId、
    //logisticsCompanyName,、logisticsCompanyCode 在数据库中是主键
    //queryProductCode 查询产品编码，数据库中查询产品编码是唯一，
    //id:Id
    public String id;

    //productName:产品名称	string
    public String productName;

    //logisticsCompanyId:物流公司ID
    public int logisticsCompanyId;

    //logisticsCompanyCode:物流公司code	string
    public String logisticsCompanyCode;

    //meProductCode:美团配送产品编码 string
    public String meProductCode;

    //logisticsCompanyName:物流公司名称	string
    public String logisticsCompanyName;

    //queryProductCode: 时效产品编码	string
    public String queryProductCode;

    //logisticsCompanyImg:物流公司图标	string/text
    public String  logisticsCompanyImg;
    //是否选中
    private boolean isSelected;

    /**
     * True only when logisticsCompanyId is exactly 1.
     */
    public boolean isSF() {
        return logisticsCompanyId == 1;
    }

    @Override
    public String getText() {
        // Returns "" for a null name, so callers never get null.
        if (productName == null){
            return  "";
        }
        return productName;
    }

    @Override
    public boolean isSatisfyFilter(String query) {
        // Case-sensitive prefix match on productName: a null name gives false, an empty query
        // matches any non-null name, and a null query with a set name throws NullPointerException.
        return !(productName == null) && productName.startsWith(query);
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }


    public static class Body{
        public String addressId;
        public String dragThings;
        public double weight;

        /**
         * Argument order differs from field order: addressId comes last.
         */
        public Body(String dragThings , double weight, String addressId) {
            this.dragThings = dragThings;
            this.weight = weight;
            this.addressId = addressId;
        }

        public Body(){
        }
    }

    public static class Request{
        //logisticsCompanyCode	string	是	example ：SF		快递公司代码, 汇通[圆通]改为圆通
        //networkId:网点ID
        //recipientList：list<Body>是集合，里面是body参数
        public String logisticsCompanyCode;
        public String networkId;
        public List<Body> recipientList;
    }

}
