/*
 * Callbacks the presenter uses to fill the agreement page: title text, brand image resource, flag
 * grid, and closing once the service is opened.
 */
package com.sf.business.module.personalCenter.expressBrand.service;

import com.sf.api.bean.estation.ExpressBrandServiceFlagBean;
import com.sf.frame.base.BaseView;

import java.util.List;

/**
 * description：快递品牌物流同步页面
 */
public interface ExpressBrandServiceView extends BaseView {
    
    void showTitle(String title);

    void showIcon(int res);

    void close();

    void showBrandList(List<ExpressBrandServiceFlagBean> flags);
}
