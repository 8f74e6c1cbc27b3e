/*
 * Operations the message list fragment calls on its presenter: argument parsing at init, item
 * taps, and refresh or load-more from the refresh layout.
 */
package com.sf.business.module.home.workbench.messageWorkBench.fragment;

import android.os.Bundle;

import com.sf.business.module.data.WorkMessageEntity;
import com.sf.frame.base.BasePresenter;

public abstract class WorkMessageFragmentPresenter extends BasePresenter<WorkMessageFragmentView, WorkMessageFragmentModel> {

    abstract void parseArguments(Bundle bundle);

    abstract void onItemClick(int position, WorkMessageEntity item);

    abstract void loadMore();

    abstract void refresh();
}
