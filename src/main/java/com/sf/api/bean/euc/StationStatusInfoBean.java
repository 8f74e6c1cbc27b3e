/*
 * Aggregates a station's status codes and names for opening, business, certification, convenience,
 * VI and self audit. It also holds the business, certification and convenience detail beans.
 */
package com.sf.api.bean.euc;

import com.sf.api.bean.estation.SFBusinessBean;
import com.sf.api.bean.estation.StationCertificationBean;
import com.sf.api.bean.estation.StationConvenienceBean;

public class StationStatusInfoBean {
    public String registrationStatus;//开通状态
    public String sfBusinessStateName ;//商务状态名称
    public String sfBusinessStateCode ;//商务状态编码
    public String certificationStatus ;//资质变更状态
    public String convenienceStatus ;//站点便利功能变更状态
    public String viImageInfoStateName ;//VI功能变更状态名称
    public String viImageInfoState ;//VI功能变更状态编码
    public String auditStatus ;//自主审核状态
    /// 站点商务信息
    public SFBusinessBean stationSFBusiness;
    /// 资质变更信息
    public StationCertificationBean stationCertification;
    /// 站点便利信息
    public StationConvenienceBean stationConvenience;

    public StationStatusInfoBean() {}


    /**
     * Pairs a text to show with a flag for whether a point marker is shown. Both are set through
     * its only constructor, and there is no no-argument form.
     */
    public static class StationStatusVerticalBean {
        public boolean isShowPoint;
        public String pollContent;

        public StationStatusVerticalBean(boolean isShowPoint , String pollContent) {
            this.isShowPoint = isShowPoint;
            this.pollContent = pollContent;
        }
    }

}
