/*
 * Callback through which the presenter gives the screen the record and its entrance string to
 * display.
 */
package com.sf.business.module.personalCenter.finance.collection.detail;

import com.sf.api.bean.finance.CollectionChargeListBean;
import com.sf.frame.base.BaseView;

public interface CollectionDetailView extends BaseView {

    void showDetail(CollectionChargeListBean detail, String entrance);
}
