/*
 * Callbacks a presenter uses to drive the brand list screen: selection mode, title and bottom
 * button text, a tip banner, and list display and refresh.
 */
package com.sf.business.module.personalCenter.expressBrand;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface ExpressBrandView extends BaseView {
    void setSelectMode(boolean selected);

    void setBottomButton(boolean enable, String titleRightText, String buttonText);

    void showTip(String tip);

    void notifyDataChanged();

    void showBrands(List<ExpressInfoBean> brands);
}
