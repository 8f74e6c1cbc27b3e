/*
 * Describes one terminal device at a station, with its channel, online status, SN code, model, OS
 * and vendor details. It also holds a light-bar management record and a list of light-bar
 * operation records. Nested request bodies cover querying, paging, rebinding, batch lookup and
 * batch switching of these devices. Status and operation codes are plain Strings or ints; the
 * constants declared here name the expected values, but nothing enforces them.
 */
package com.sf.business.module.data;

import com.sf.api.bean.BasePageQueryBean;

import java.io.Serializable;
import java.util.List;

/**
 * Entity fields are public and set directly, apart from the private selection flag and its
 * accessors.
 */
public class TerminalEquipmentEntity implements Serializable {
    /**
     * Expected values of onlineStatus. Compare with equals, because the field is an ordinary
     * String and may also be null or hold other values.
     */
    public static final String ONLINE = "online";
    public static final String OFFLINE = "offline";
    public static final String WAITING = "waiting";
    /**
     * 渠道
     */
    public String channel;
    /**
     * 渠道名称
     */
    public String channelName;
    /**
     * 设备id
     */
    public String deviceId;
    /**
     * 在线状态
     */
    public String onlineStatus;
    /**
     * 在线状态名称
     */
    public String onlineStatusName;
    /**
     * SN码
     */
    public String snCode;
    /**
     * 供应商
     */
    public String supplier;
    /**
     * 设备信息
     */
    public LightBarManageEntity lightBarManage;
    /**
     * 操作信息
     */
    public List<LightBarRecordsEntity> lightBarRecords;

    /**
     * 设备型号
     */
    public String deviceType;
    public String articleAssets;
    /**
     * 手机型号
     */
    public String name;
    /**
     * 操作系统
     */
    public String os;
    public String appVersion;
    public String version;
    /**
     * MAC地址
     */
    public String macAddress;
    public String stationId;
    /**
     * 设备厂商
     */
    public String manufacturer;
    /**
     * 设备厂商名称
     */
    public String manufacturerText;

    /**
     * 设置接入时间
     */
    public Long accessTime;

    /**
     * Selection flag, false until setSelect is called; it is not transient, so Java serialization
     * carries it along with the data fields.
     */
    private boolean mIsSelect;

    public boolean isSelect() {
        return mIsSelect;
    }

    public void setSelect(boolean select) {
        mIsSelect = select;
    }


    /**
     * Every value here except lowBatteryFlag is a String, including battery percent, the day
     * counts and accessTime, which the outer class holds as a Long. Callers must parse these
     * values before comparing them or doing arithmetic, and parsing can fail on null or
     * non-numeric text.
     */
    public static class LightBarManageEntity implements Serializable {
        /**
         * 接入时间
         */
        public String accessTime;
        /**
         * 在架时长
         */
        public String inTime;
        /**
         * 设备id
         */
        public String deviceId;
        /**
         * 电池电量
         */
        public String batteryPercent;
        /**
         * 在线状态
         */
        public String onlineStatus;
        /**
         * 在线状态名称
         */
        public String onlineStatusName;
        /**
         * SN码
         */
        public String snCode;
        /**
         * 供应商
         */
        public String expressBrandCode;

        /**
         * 设备类型
         */
        public String deviceType;

        /**
         * 型号
         */
        public String name;
        /**
         * 低电量
         */
        public boolean lowBatteryFlag;
        /**
         * 留存天数
         */
        public String retentionDay;
        /**
         * 入库天数
         */
        public String inWarehouseDay;
        /**
         * 绑定单号
         */
        public String linkWaybill;
        /**
         * stationId
         */
        public String stationId;
    }

    /**
     * One operation on a light bar. lastUpdateTime is a long and defaults to 0 when absent.
     * operateType is an int that defaults to 0, which matches none of the three codes below.
     */
    public static class LightBarRecordsEntity implements Serializable {
        /**
         * 解绑
         */
        public final static int  BE_PUT_IN_STORAGE   = 1;
        /**
         * 绑定
         */
        public final static int  DELIVERY_FROM_STORAGE  = 2;
        /**
         * 强制亮灯
         */
        public final static int LIGHT_UP  = 3;
        /**
         * 自动绑定解绑操作时间
         */
        public long lastUpdateTime;
        /**
         * 账号名字
         */
        public String lastUpdaterName;
        /**
         * 绑定运单号
         */
        public String billCode;
        /**
         * 灯光颜色,接口是英文大写，需要转换成中文
         */
        public String lightColor;
        /**
         * 操作类型（1.解绑 2.绑定 3.强制亮灯）
         */
        public int operateType;
        /**
         * 操作类型描述，（解绑、绑定、强制亮灯）
         */
        public String operateTypeTitle;
        /**
         * 操作节点
         */
        public String operateNode;
        /**
         * 操作来源
         */
        public String operateSource;
        /**
         * 操作来源描述，（一键录单、封签录入、取件码录入）
         */
        public String operateSourceName;
        /**
         * 操作结果
         */
        public String operateTitle;
    }

    /**
     * 换绑使用
     */
    public static class SnCodeBody {

        /**
         * 设备唯一标识
         */
        public String snCode;
    }

    /**
     * 设备详情
     */
    public static class TerminalEquipmentDetailBody {
        /**
         * 设备唯一标识
         */
        public String snCode;
        public String deviceType;
    }


    /**
     * Adds deviceType and manufacturer filters to whatever paging fields BasePageQueryBean
     * declares.
     */
    public static class Request extends BasePageQueryBean {
        /**
         * 设备类型
         */
        public String deviceType;
        public String manufacturer;
    }

    /**
     * Like Request, but filters by deviceType and snCode instead of manufacturer.
     */
    public static class PagingBody extends BasePageQueryBean {

        /**
         * 设备类型
         */
        public String deviceType;
        /**
         * 设备唯一标识
         */
        public String snCode;
    }

    /**
     * 批量设备查询参数
     */
    public static class BatchDeviceBody {
        /**
         * 设备类型
         */
        public String deviceType;

        /**
         * 设备唯一标识集合
         */
        public List<String> snCodes;

        /**
         * 设备厂商
         */
        public String manufacturer;

    }

    /**
     * 灯带设备分页查询参数
     */
    public static class FlashLampManagerBody {
        /**
         * 设备唯一标识
         */
        public String snCode;

        /**
         * 统计类型
         */
        public String statisticsType;

        /**
         * 已入库时长
         */
        public List<Integer> inWarehouseDays;

        /**
         * 条件筛选关键字
         */
        public String searchValue;

        /**
         * 页码
         */
        public int pageNumber;

        /**
         * 每页数量
         */
        public int pageSize;

    }

    /**
     * 批量亮/熄灭灯带装置参数
     */
    public static class BatchOperateBody {
        /**
         * Values for operateType, which is a plain String, so a typo or null is not rejected here.
         * Prefer the snCodes list to the deprecated single snCode.
         */
        public static final String ON = "on";
        public static final String OFF = "off";
        /**
         * 设备唯一标识
         */
        @Deprecated
        public String snCode;

        /**
         * 操作类型：on/off
         */
        public String operateType;

        /**
         * 设备唯一标识列表
         */
        public List<String> snCodes;

        /**
         * 批量类型
         */
        public String batchType;

        /**
         * 搜索关键字
         */
        public String searchValue;

        /**
         * 已入库时长
         */
        public List<Integer> inWarehouseDays;

        /**
         * 闪烁 false表示常亮 true表示闪烁
         */
        public boolean flashing;

        /**
         * 强制打开灯带
         */
        public boolean forceOpen;

    }
}
