/*
 * Callbacks the detail presenter uses to drive the screen: state layouts, logs, tab selection,
 * brand, goods and value-added text, print choices and the result of code verification.
 */
package com.sf.business.module.send.ec.detail.vip;

import com.sf.api.bean.order.RouterDetailBean;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface VipSendDetailView extends BaseView {
    void setLogTabsSelected(boolean isOpArSel, boolean isCollectTabSel);

    void setExpressBrand(boolean isExpressBrandVisible, String expressBrandDes);

    void showPrintDialog(SendOrderBean copy);

    void setValueAddedText(String addTypeStr);

    void setConsignorAddress(SendOrderBean copy);

    /**
     * Should be called only after a verify dialog has been shown, because the implementation uses
     * that dialog in both outcomes.
     */
    void onWriteOffResult(boolean isSuccess);

    void showRouters(List<RouterDetailBean> routerDetailBeansList);

    void showPendingCollectState(SendOrderBean copy);

    void showOperateLogs(SendOrderBean orderBean);

    void setGoodsInfo(String goodsTypeStr);

    void showOrderState(SendOrderBean orderBean);
}
