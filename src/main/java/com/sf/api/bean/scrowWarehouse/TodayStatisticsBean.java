/*
 * Today's station counters, kept for display. Most are strings, while needReturnNum,
 * routeUploadFailed and userAskProcessing are ints, which stay 0 when not set.
 */
package com.sf.api.bean.scrowWarehouse;

public class TodayStatisticsBean {
    public String orderCount;
    public String inWarehouse;//"入库总数"
    public String outWarehouse;//"出库总数"
    public String retention;//"滞留总数"
    public String reservation;//预约总数
    public String toBeCompleteTaskNum;// 待完成任务笔数
    public String warehouseRecently;
    public int needReturnNum;//  "需退件数"
    public String failedNotice;//   "通知失败"
    public String noticeBalance;//   "通知余额"
    public int routeUploadFailed;  // "路由上传失败"
    public int userAskProcessing;
}
