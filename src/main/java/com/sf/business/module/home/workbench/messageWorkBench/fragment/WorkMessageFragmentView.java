/*
 * Callbacks the list presenter uses to drive the fragment: render or notify the list, stop the
 * refresh spinners, toggle the empty state and load-more, start a refresh, and get the host
 * activity.
 */
package com.sf.business.module.home.workbench.messageWorkBench.fragment;

import android.app.Activity;

import com.sf.business.module.data.WorkMessageEntity;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface WorkMessageFragmentView extends BaseView {
    void notifyItemChanged(int position);

    void stopRefreshing();

    void notifyDataChanged();

    void showEmptyState(boolean visible, boolean canLoadMore);

    void startRefresh();

    void showList(List<WorkMessageEntity> items);

    Activity getHostActivity();
}
