/*
 * Callbacks the delivery list presenter uses to check a tab and show its fragment.
 */
package com.sf.business.module.home.workbench.homedeliver.deliverlist;

import com.sf.frame.base.BaseView;

public interface HomeDeliverListView extends BaseView {

    /**
     * 显示指定的Fragment.
     */
    void showTab(int fragmentTag);

    void updateTabState(int selectType);

}
