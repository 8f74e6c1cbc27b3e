/*
 * Lists the calls the add-brand presenter uses to bind both brand lists, refresh them, and update
 * the add button and added-count text.
 */
package com.sf.business.module.personalCenter.expressBrand.add;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface AddExpressBrandView extends BaseView {
    void showBrandLists(List<ExpressInfoBean> candidate, List<ExpressInfoBean> added);

    void setAddButtonText(String msg);

    void refreshCandidateList();

    void refreshAddedList();

    void showAddedCount(boolean emptyCandidate, String msg);
}
