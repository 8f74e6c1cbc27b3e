/*
 * The screen contract for the whitelist presenter: show the company list with selection flags, and
 * stop the pull-to-refresh indicator.
 */
package com.sf.business.module.dispatch.scanningWarehousing.whitelist;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface WhitelistView extends BaseView {

    void showWhitelist(List<ExpressInfoBean> infoBeans);

    void finishRefreshing();
}
