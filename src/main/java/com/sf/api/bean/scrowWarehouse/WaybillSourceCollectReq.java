/*
 * Request body listing scanned waybills, each recording where its bill code, brand, mobile and OCR
 * data came from, plus timestamps for the entry steps. MobileSourceReqBean records extra detail on
 * where a mobile number came from. Both item classes offer reset() so one instance can be reused
 * between scans.
 */
package com.sf.api.bean.scrowWarehouse;

import java.io.Serializable;
import java.util.List;

/**
 * Description:搜集物运单信息来源....
 */

public class WaybillSourceCollectReq {
    public List<WaybillSourceCollect> items;

    public static class WaybillSourceCollect implements Serializable{
        public String billCode;//运单号
        public String expressBrandCode;//品牌code
        public String expressBrandSource; // 品牌识别来源
        /**
         * New items start with "manual" here and in billCodeSource. reset() sets both to null
         * instead, so a reset item differs from a new one.
         */
        public String mobileSource = "manual";
        public String ocrExtend;//退件类型
        public String ocrName;//ocr识别名字
        public String ocrPhone;//ocr识别手机号
        public String ocrAddress;//ocr识别地址
        public String scanType;//扫描方式
        public String mobileSourceJson;//手机号来源Json存储
        public boolean identityWaybillConstraint;
        public String stationCustomerName;
        public String customerLabelColor;

        public String billCodeSource = "manual";
        /**
         * Timestamps are primitive longs, so 0 stands for a step that is unset or cleared by
         * reset().
         */
        public long warehouseEntryTime;//入库时间
        public long reachWarehouseEntryTime;//上报入仓时间
        public long customerConfirmTime;//点击测号时间
        public long shelfSelectTime;//货架时间
        public long modifyMobileTime;//修改手机号时间
        public long customerMatchTime;
        public long ocrTime;
        public long apiTime;
        public String lightBarCode;

        /**
         * Clears the identity, source, OCR and four of the timestamp fields. scanType,
         * stationCustomerName, customerLabelColor, lightBarCode, reachWarehouseEntryTime,
         * customerMatchTime, ocrTime and apiTime are left as they were and carry over to the next
         * use.
         */
        public void reset() {
            this.billCode = null;
            this.billCodeSource = null;
            this.expressBrandCode = null;
            this.expressBrandSource = null;
            this.mobileSource = null;
            this.ocrExtend = null;
            this.ocrName = null;
            this.ocrPhone = null;
            this.ocrAddress = null;
            this.mobileSourceJson = null;

            this.identityWaybillConstraint = false;
            this.warehouseEntryTime = 0;
            this.customerConfirmTime = 0;
            this.shelfSelectTime = 0;
            this.modifyMobileTime = 0;
        }
    }

    //手机号搜集
    public static class MobileSourceReqBean {
        //手机号来源-识别算法：针对识别出绑定结果中mobileSource=BD才需要上传，取值范围OCR识别和二维码识别
        public String mobileSource = "MANUAL";
        //手机号来源-有效性：针对识别出绑定结果上传，取值范围：小于11位；11位中国大陆手机号；11位中国香港手机号；11位中国澳门手机号；11位中国台湾手机号；非手机号码等
        public String mobileIntegrity;
        //是否有权限：true打开GPS，false没有打开GPS
        public boolean enableLocationPermission;
        //手机号来源-咨询点-姓名：针对识别出绑定结果上传，且mobileIntegrity在（小于11位;非手机号码）的情况下上传，是否有姓名（咨询点解析）
        public String nameSource;
        //手机号来源-咨询点-地址：针对识别出绑定结果上传，且mobileIntegrity在（小于11位;非手机号码）的情况下上传，是否有地址（咨询点解析）
        public String addressMatch;
        //手机号来源-咨询点-手机号：针对识别出绑定结果上传，且mobileIntegrity在（小于11位;非手机号码）的情况下上传，是否有手机号（咨询点解析）
        public String phoneMatch;
        //客户匹配，客户姓名
        public String nameMatch;
        //客户匹配，Retain/Protruding/null（新增/保持/突出）
        public String fillStyle;

        /**
         * Restores every field to its initial value: mobileSource returns to "MANUAL" (upper case,
         * unlike the "manual" used above), the strings go to null and the permission flag goes to
         * false.
         */
        public void reset() {
            this.mobileSource = "MANUAL";
            this.mobileIntegrity = null;
            this.nameSource = null;
            this.addressMatch = null;
            this.phoneMatch = null;
            this.nameMatch = null;
            this.fillStyle = null;
            this.enableLocationPermission = false;
        }
    }

}
