/*
 * Callbacks the presenter uses to mark the selected tab and show its content.
 */
package com.sf.business.module.home.businessgraph;

import com.sf.frame.base.BaseView;

public interface BusinessGraphView extends BaseView {
    void updateTabState(int selectedType);

    void showTypeFragment(int selectedType);
}
