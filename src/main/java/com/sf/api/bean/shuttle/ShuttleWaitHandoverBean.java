/*
 * Describes a shuttle task awaiting handover, with its task, org, city and handover codes and its
 * bags. Each bag lists ShuttleBillBean bills, a virtual bag flag and a local selected flag.
 */
package com.sf.api.bean.shuttle;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class ShuttleWaitHandoverBean implements Serializable {
    /**
     * 交接单信息
     */
    public String taskCode;
    /**
     * 代理点code
     */
    public String orgCode;
    /**
     * 城市code
     */
    public String cityCode;
    /**
     * 交接代码目
     */
    public String handoverCode;

    public List<ShuttleBusTaskBag> bags;


    /**
     * A bag's identity is its bagCode alone. Two bags with the same code match regardless of their
     * bills or flags.
     */
    public static class ShuttleBusTaskBag implements Serializable{
        public String bagCode;
        public List<ShuttleTaskDetailBean.ShuttleBillBean> billCodes;
        public boolean virtualBagFlag;
        public boolean selected;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || ShuttleBusTaskBag.class != o.getClass()) return false;
            ShuttleBusTaskBag that = (ShuttleBusTaskBag) o;
            // Requires this bag's bagCode to be non-null, or equals throws NullPointerException.
            // hashCode, through Objects.hash, accepts null.
            return bagCode.equals(that.bagCode);
        }

        @Override
        public int hashCode() {
            return Objects.hash(bagCode);
        }
    }


}
