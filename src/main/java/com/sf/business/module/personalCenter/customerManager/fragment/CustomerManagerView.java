/*
 * Declares what the customer list presenter can ask the fragment to do, on top of the base view
 * calls.
 */
package com.sf.business.module.personalCenter.customerManager.fragment;

import com.sf.business.module.data.SpecialTagEntity;
import com.sf.frame.base.BaseView;
import com.sf.greendao.entity.CustomerInfoEntity;

import java.util.List;

public interface CustomerManagerView extends BaseView {

    /**
     * Called again after a selection change to redraw the same tag list.
     */
    void setTags(List<SpecialTagEntity> tags, String[] tagNames);

    void finishRefreshing();

    void showEmptyState(boolean isEmpty, boolean hasNoMoreData);

    void autoRefresh();

    void setLayoutType(int intoType);

    void showCustomers(List<CustomerInfoEntity> customers, int intoType);

    void updateAdapterMode(int intoType);
}
