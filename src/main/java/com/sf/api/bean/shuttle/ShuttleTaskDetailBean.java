/*
 * Describes one bag row of a shuttle task detail: handover status and time, bag code, bag and bill
 * counts, a virtual bag flag, and a local selected flag. Its bills are listed in mData. Each bill
 * is a ShuttleBillBean whose equality and hash use only billCode. As a result, list lookups,
 * removals and hash sets treat two items with the same bill code as one bill, whatever their
 * isHandover values.
 */
package com.sf.api.bean.shuttle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class ShuttleTaskDetailBean implements Serializable {


    /**
     * 默认填充数据
     */
    public String handoverStatus;

    /**
     * 默认填充数据
     */
    public String handoverStatusName;

    /**
     * 默认填充数据
     * 交接时间
     */
    public long handoverTime;

    /**
     * 默认填充数据
     */
    public String bagCode;

    /**
     * 默认填充数据
     */
    public String bagNum;

    /**
     * 默认填充数据
     */
    public String billCount;

    /**
     * 默认填充数据
     */
    public boolean virtualBagFlag;

    //判断是否被选中
    public boolean selected;

    //服务器返回数据
    public ArrayList<ShuttleBillBean> mData = new ArrayList<>();

    public static class ShuttleBillBean implements Serializable {
        /**
         * 运单号
         */
        public String billCode;

        /**
         * 是否交接
         */
        public boolean isHandover;

        /**
         * isHandover stays false until it is set.
         */
        public ShuttleBillBean(String billCode) {
            this.billCode = billCode;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // The exact class check means an instance of a subclass never equals a
            // ShuttleBillBean.
            if (o == null || ShuttleBillBean.class != o.getClass()) return false;
            ShuttleBillBean that = (ShuttleBillBean) o;
            // Two null bill codes count as equal.
            return Objects.equals(billCode, that.billCode);
        }

        @Override
        public int hashCode() {
            return Objects.hash(billCode);
        }
    }

}
