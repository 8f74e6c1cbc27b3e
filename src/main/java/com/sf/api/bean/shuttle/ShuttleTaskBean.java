/*
 * Describes a shuttle handover task: driver, handover code, planned and creation timestamps,
 * latest handover time, type, status, and bill and bag counts. The nested types are request and
 * response bodies. ShuttleTaskListSend pages the task list, ShuttleTaskSend returns a handover
 * code, ShuttleSendSubmitBody sends bare bill codes, and ShuttleSubmitSend submits a task with its
 * bags, each bag listing its bill codes.
 */
package com.sf.api.bean.shuttle;

import java.io.Serializable;
import java.util.List;

/**
 * Counts are strings, so callers must parse them before doing arithmetic. The long timestamp
 * fields default to 0 until set.
 */
public class ShuttleTaskBean implements Serializable {

    /**
     * 揽件司机
     */
    public String shuttleEmployeeName;

    /**
     * 揽件司机手机号
     */
    public String shuttleEmployeeMobile;

    /**
     * 交接单号
     */
    public String taskCode;
    /**
     * 班车计划发车时间戳
     */
    public long expectArriveTime;

    /**
     * 班单创建时间戳
     */
    public long taskTime;


    /**
     * 最新运单交接时间戳
     */
    public long lastUpdateTime;


    /**
     * 班车类型
     */
    public String shuttleType;


    /**
     * 交接单状态编码
     */
    public String status;

    /**
     * 交接单状态
     */
    public String statusName;

    /**
     * 单量
     */
    public String billCount;

    /**
     * 号段真包数
     */
    public String realBagNum;

    /**
     * 虚包数
     */
    public String virtualBillNum;

    /**
     * 实际交接单量
     */
    public String handoverBillCount;


    /**
     * 返回
     * 交接单号
     */
    public static class ShuttleTaskSend {
        /**
         * 交接单号
         */
        public String handoverCode;
    }

    /**
     * 班车任务列表请求体
     */
    public static class ShuttleTaskListSend {
        /**
         * 当前页数
         */
        public long pageNumber;

        /**
         * 每页数量
         */
        public long pageSize;
    }

    /**
     * Carries only bill codes, with no task or bag context.
     */
    public static class ShuttleSendSubmitBody {
        /**
         * 运单号集合
         */
        public List<String> billCodes;

    }

    /**
     * Repeats the header fields of ShuttleWaitHandoverBean. Its bags carry plain bill code strings
     * rather than ShuttleBillBean items with handover flags.
     */
    public static class ShuttleSubmitSend{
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

        /**
         * 集包信息
         */
        public List<ShuttleSubmitBag> bags;

        /**
         * Groups bill codes under one bag code.
         */
        public static class ShuttleSubmitBag{
            /**
             * 集包号
             */
            public String bagCode;
            /**
             * 集包运单集合
             */
            public List<String> billCodes;
        }

    }

}
