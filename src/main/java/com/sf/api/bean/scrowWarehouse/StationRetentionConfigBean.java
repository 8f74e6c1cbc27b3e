/*
 * Retention-day setting of a station for one express brand, with the day count kept as text, plus
 * the list of RetentionDayBean options; questBody carries the same two fields as a query.
 */
package com.sf.api.bean.scrowWarehouse;

import java.io.Serializable;
import java.util.List;

/**
 * Describe: 驿站保留天数配置
 */

public class StationRetentionConfigBean implements Serializable {
    public String retentionDay;
    public String expressBrandCode;
    public List<RetentionDayBean> retentionDayBean;

    /**
     * 查询驿站状态保留天数请求参数
     */
    public static class questBody {
        public String retentionDay;
        public String expressBrandCode;
    }
}
