package com.sf.business.module.personalCenter.courier.detail;

import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.frame.base.BaseView;

public interface CourierDetailView extends BaseView {

    /**
     * Renders header fields and the brand list for info.
     */
    void showCourierInfo(CourierInfoBean info);

    /**
     * A null or empty tips value hides the tip on every brand row.
     */
    void showTips(String tips);

    /**
     * 展示操作按钮：两个按钮文字都为空时隐藏按钮区域；
     * singleButton 为 true 时只展示一个按钮，否则展示两个按钮。
     */
    void showActionButtons(boolean singleButton, String firstText, String secondText);

}
