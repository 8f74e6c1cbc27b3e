/*
 * The presenter calls these in order on each tab change: button state first, then page content.
 */
package com.sf.business.module.home.business;

import com.sf.frame.base.BaseView;

public interface BusinessView extends BaseView {
    void updateTabs(int selectedTab);

    void showContent(int selectedTab);
}
