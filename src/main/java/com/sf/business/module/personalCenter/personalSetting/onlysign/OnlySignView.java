/*
 * Screen operations the only-sign presenter calls: drawing the brand list and its empty state, and
 * opening the day picker and the switch-on confirm dialog.
 */
package com.sf.business.module.personalCenter.personalSetting.onlysign;

import com.sf.api.bean.scrowWarehouse.OnlySysSignBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface OnlySignView extends BaseView {
    void showTimeSettingDialog(List<DictTypeBean> options, OnlySysSignBean bean);

    void showEmptyState(boolean show, boolean showOnlyScrollView);

    void showSignList(List<OnlySysSignBean> list);

    void showOpenConfirmDialog(String operateType, OnlySysSignBean bean);
}
