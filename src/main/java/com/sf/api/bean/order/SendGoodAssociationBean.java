/*
 * Holds goods-type suggestions for the send form, each pairing a display word with the
 * abbreviation used when ordering, plus three category levels. DYSendConfigBean separately carries
 * maximum length and weight limits, both 0 when not set.
 */
package com.sf.api.bean.order;

import java.io.Serializable;
import java.util.List;

/**
 * 寄件填写-货物类型字段联想接口
 *
 */
public class SendGoodAssociationBean implements Serializable {

    /**
     * 联想数据
     */
    public List<GoodAssociationBean> goodAssociationItems;

    /**
     * OrderGoodInfoBean.replaceAssBean fills only associationName and goodPropertyAbbr of this
     * type.
     */
    public static class GoodAssociationBean implements Serializable {

        /**
         * 联想词：与goodPropertyAbbr一一对应，提交给服务器下单使用
         */
        public String associationName;

        /**
         * 接口传值：货物属性简称，用于下单接口传值
         */
        public String goodPropertyAbbr;

        /**
         * 一级货物类型
         */
        public String firstCategory;

        /**
         * 二级货物类型
         */
        public String secondCategory;

        /**
         * 三级货物类型
         */
        public String thirdCategory;

        /**
         * 标签与保价标识
         */
        public String labelInsurance;

        /**
         * true:下单货物内容填写转为代输入
         */
        public boolean isEmptyContent;

    }

    public static class DYSendConfigBean{

        /**
         * 最大寄件长度限制
         */
        public double maxLength;

        /**
         * 最大寄件重量限制
         */
        public double maxWeight;

    }
}
