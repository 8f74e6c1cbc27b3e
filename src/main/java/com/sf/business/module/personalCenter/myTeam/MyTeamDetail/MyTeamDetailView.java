/*
 * Callbacks the detail presenter uses to render loaded details and to reach the editable name
 * field.
 */
package com.sf.business.module.personalCenter.myTeam.MyTeamDetail;

import com.sf.api.bean.estation.EmployeeDetailInfoBean;
import com.sf.business.utils.view.CustomItemView;
import com.sf.frame.base.BaseView;

public interface MyTeamDetailView extends BaseView {

    void showDetail(EmployeeDetailInfoBean detail);

    CustomItemView getNameItem();
}
