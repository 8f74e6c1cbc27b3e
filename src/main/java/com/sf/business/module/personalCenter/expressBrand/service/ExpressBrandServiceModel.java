/*
 * Holds the express brand being viewed and builds what the agreement page shows for it: a
 * three-entry feature list and a brand image chosen by brand code. It also sends the open-service
 * request. The server's result code becomes either true or an ExecuteException whose number the
 * presenter matches to pick a dialog. setExpressInfo must run before updateServiceStatus, which
 * reads the stored brand's code.
 */
package com.sf.business.module.personalCenter.expressBrand.service;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.estation.ExpressBrandServiceFlagBean;
import com.sf.api.bean.estation.UpdateExpressBrandServiceBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * description：快递品牌物流同步Model
 */
public class ExpressBrandServiceModel extends TaskExecutor {

    /**
     * Set by the presenter in loadData; updateServiceStatus reads its code, and the presenter
     * writes the new open status into it after success.
     */
    private ExpressInfoBean expressInfo;
    /**
     * Reused across calls: buildFlagList clears and refills this same list and returns it, so a
     * caller holding an earlier result sees the new contents.
     */
    private List<ExpressBrandServiceFlagBean> brandFlags = new ArrayList<>();

    public List<ExpressBrandServiceFlagBean> buildFlagList(String expressCode) {
        brandFlags.clear();

        brandFlags.add(new ExpressBrandServiceFlagBean(R.mipmap.brand_flag_one, "实时对接\n总部数据"));
        brandFlags.add(new ExpressBrandServiceFlagBean(R.mipmap.brand_flag_two, "物流信息\n实时同步"));

        // Only the third flag depends on the brand. "SF" or "FWSY" gets the commission-settlement
        // flag, and any other code, e.g. "ZTO", gets the inventory flag. A null code throws, since
        // a switch on a String calls its hashCode.
        switch (expressCode) {
            case "FWSY":
            case "SF":
                brandFlags.add(new ExpressBrandServiceFlagBean(R.mipmap.brand_flag_three, "总部佣金\n结算派费"));
                break;
            default:
                brandFlags.add(new ExpressBrandServiceFlagBean(R.mipmap.brand_flag_four, "库存管理\n一目了然"));
                break;
        }

        return brandFlags;
    }

    public ExpressInfoBean getExpressInfo() {
        return expressInfo;
    }

    /**
     * "YZPY" and "EMS" share one image, and any code not listed falls back to the generic brand
     * image.
     */
    public int getBrandImageRes(String expressCode) {
        switch (expressCode) {
            case "SF":
                return R.mipmap.express_brand_sf_img;
            case "YD":
                return R.mipmap.express_brand_yd_img;
            case "ZTO":
                return R.mipmap.express_brand_zt_img;
            case "YTO":
                return R.mipmap.express_brand_yt_img;
            case "STO":
                return R.mipmap.express_brand_st_img;
            case "HTKY":
                return R.mipmap.express_brand_bs_img;
            case "YZPY":
            case "EMS":
                return R.mipmap.express_brand_ems_img;
            case "FWSY":
                return R.mipmap.express_brand_fw_img;
            case "JTSD":
                return R.mipmap.express_brand_jt_img;
            default:
                return R.mipmap.express_brand_simple_img;
        }
    }

    public void setExpressInfo(ExpressInfoBean expressInfo) {
        this.expressInfo = expressInfo;
    }

    /**
     * serviceCode and status come from the caller, while the brand code is taken from the stored
     * expressInfo, so that must be set first.
     */
    public void updateServiceStatus(String serviceCode, String status, ExecuteObserver<Boolean> observer) {
        UpdateExpressBrandServiceBean updateServiceInfo = new UpdateExpressBrandServiceBean();
        updateServiceInfo.serviceCode = serviceCode;
        updateServiceInfo.expressBrandCode = expressInfo.code;
        updateServiceInfo.status = status;

        // The mapping runs on the API result before the observer sees it. "200" yields true, and
        // each of the four listed business codes becomes a fixed negative number, e.g.
        // "ant-station_104_B_109" becomes -104109. Any other code is passed on unchanged with its
        // message.
        execute(ApiManager.getInstance().getStationApi().updateExpressBrandService(updateServiceInfo).map(result -> {
            if ("200".equals(result.code)) {
                return true;
            } else if ("ant-station_104_B_108".equals(result.code)) {
                throw new ExecuteException(-104108, result.msg);
            } else if ("ant-station_104_B_109".equals(result.code)) {
                throw new ExecuteException(-104109, result.msg);
            } else if ("ant-station_104_B_110".equals(result.code)) {
                throw new ExecuteException(-104110, result.msg);
            } else if ("ant-escrow_102_B_107".equals(result.code)) {
                // This code maps to -104107, not to a number built from its own digits; the
                // presenter shows the real-name prompt for it.
                throw new ExecuteException(-104107, result.msg);
            } else {
                throw new ExecuteException(result.code, result.msg);
            }
        }), observer);
    }
}
