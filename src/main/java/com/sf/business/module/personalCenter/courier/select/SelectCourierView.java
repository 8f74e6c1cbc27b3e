/*
 * The view calls the select presenter makes: show the entry list once, then redraw it after each
 * change.
 */
package com.sf.business.module.personalCenter.courier.select;

import com.sf.api.bean.estation.ExpressCourierInfoEntity;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface SelectCourierView extends BaseView {
    /**
     * 展示当前所有选中的快递员
     */
    void showCourierList(List<ExpressCourierInfoEntity> dataList);

    /**
     * 刷新当前列表
     */
    void refreshList();
}
