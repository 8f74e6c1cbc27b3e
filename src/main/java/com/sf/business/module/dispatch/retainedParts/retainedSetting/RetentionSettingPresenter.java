package com.sf.business.module.dispatch.retainedParts.retainedSetting;

import com.sf.frame.base.BasePresenter;

/**
 * Uses Object as its view type, so the presenter puts no view contract on the activity.
 */
public abstract class RetentionSettingPresenter extends BasePresenter<Object, RetentionSettingModel> {
}
