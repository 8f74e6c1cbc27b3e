/*
 * Request for a waybill's details during outbound, filled with the scan data and the operator's
 * position. Its Result returns the scanned waybill and any further waybills in moreWaybills and
 * privacyWaybills. MoreBody is a request that carries only a bill code.
 */
package com.sf.api.bean.scrowWarehouse;

import com.sf.api.bean.deliver.HomeDeliverFloorBean;

import app.user.session.UserSession;
import app.shared.CollectionUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Describe:出库工具：查询运单详情
 */

public class QueryOutOrder implements Serializable {

    public String billCode;
    public String outSource;
    public String outDescription;
    public String outImageKey;
    public Long scanTime;
    /**
     * The position is taken from the session when the request object is constructed.
     */
    public String operateLongitude = UserSession.getInstance().getLongitude();
    public String operateLatitude = UserSession.getInstance().getLatitude();

    /**
     * 多件分拨详情查询结果
     */
    public static class Result implements Serializable {
        public OutOrderDetail currentWaybill;
        public List<OutOrderDetail> moreWaybills;
        public List<OutOrderDetail> privacyWaybills;// 与 moreWaybills 一并计数
        public String customerMobile;
        public int privacyWaybillSize;
        public boolean haveMore;//是否有分拨件
        /**
         * Counts both lists together, and an empty list counts as zero, so 2 privacy waybills and
         * 3 others give 5; the separate privacyWaybillSize field is not used here.
         */
        public int getMoreCount() {
           return (CollectionUtils.isEmptyCollection(privacyWaybills) ? 0 : privacyWaybills.size())
                   + (CollectionUtils.isEmptyCollection(moreWaybills) ? 0 : moreWaybills.size());
        }

        public HomeDeliverFloorBean.HomeDeliverHouseInfoBean houseInfoVO;
    }

    /**
     * 多件分拨详情查询请求体
     */
    public static class MoreBody {
        public String billCode;
    }
}
