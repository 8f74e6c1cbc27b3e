package com.sf.api.bean.scrowWarehouse;

import java.io.Serializable;
import java.util.List;

/** 仅系统签收设置 */

public class OnlySysSignBean implements Serializable {

    public String stationId;
    /**
     * operationType (string, optional): 操作类型 ADD 增加 REMOVE 删除 ,
     * signTypeId (string, optional): 仅系统签收自定义服务类型编码 ,
     * signTypeName (string, optional): 仅系统签收自定义服务类型 名称 ,
     * expressBrandCode (string, optional): 快递公司编码 ,
     * expireDuration (integer, optional): 时效 1 = 3小时 2 = 6小时 3 = 9小时 4 = 12小时（默认） ,
     * lastUpdateTime (integer, optional): 最后更新时间戳 ,
     * enableStatus (string, optional): 启用disable不启用 enable启用
     */

    public String enableStatus; //开关状态   enable  disable
    /**
     * A code, not hours: hours = code × 3, so 4 means 12 hours. The int default 0 is outside the
     * listed codes.
     */
    public int expireDuration; //1 = 3小时 2 = 6小时 3 = 9小时 4 = 12小时
    public String expressBrandCode; // 快递品牌编码
    public long lastUpdateTime; //时间戳
    public String expressBrandName; //快递品牌名称


    /**
     * enable 开关打开状态
     */
    public boolean isOpened() {
        // Exact, case-sensitive match; null or "ENABLE" count as not enabled.
        return "enable".equals(enableStatus);
    }

    public static class AddSignTypeBean {
        /**
         * recordId : 1
         * signTypeName : 仅系统签收自定义服务类型
         */

        public String recordId;
        public String signTypeName;
    }

    /**
     * expireDuration is sent as a String here but read as an int in the outer bean, e.g. 4 is sent
     * as "4".
     */
    public static class Body {
        public String expireDuration;
        public String expressBrandCode;
        public String enableStatus;
    }

    public static class DeleteBody {
        public List<String> signTypeIds;
    }
}
