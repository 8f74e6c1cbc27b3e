package com.sf.business.module.dispatch.retainedParts.retainedSetting;

import com.sf.frame.base.BasePresenter;
import com.sf.frame.base.BaseView;

/**
 * Uses BaseView as its view type, so the presenter puts no view contract on the activity beyond
 * BaseView.
 */
public abstract class RetentionSettingPresenter extends BasePresenter<BaseView, RetentionSettingModel> {
}
