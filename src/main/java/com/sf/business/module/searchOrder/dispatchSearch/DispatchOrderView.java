/*
 * Lets the presenter tell the activity which search fragment to show.
 */
package com.sf.business.module.searchOrder.dispatchSearch;

import com.sf.frame.base.BaseView;

public interface DispatchOrderView extends BaseView {
    void switchFragment(int searchType);
}
