/*
 * Lists what the return-order detail presenter needs from its screen. This covers rendering the
 * init or finished order, the goods, sender, value-added and source-brand text, the two log tabs,
 * mother-order printing and the verification result.
 */
package com.sf.business.module.send.ec.detail.douyin;

import com.sf.api.bean.order.RouterDetailBean;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface ReturnDetailView extends BaseView {

    void showInitOrder(SendOrderBean order);

    void showOperateLogs(SendOrderBean order);

    /**
     * 设置单号源
     */
    void showSourceBrand(boolean result, String expressBrandName);

    void showMotherOrder(SendOrderBean order);

    void showValueAddedDesc(String des);

    void showOrderDetail(SendOrderBean sendOrderBean);

    void showGoodsMsg(String msg);

    void showSenderNamePhone(SendOrderBean order);

    void onWriteOffResult(boolean success);

    void showRouteLogs(List<RouterDetailBean> data);

    void showTabs(boolean isOperateLogs, boolean isRouteLogs);

}
