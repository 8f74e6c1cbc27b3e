/*
 * Concrete presenter for the retention settings screen; its only override builds a new
 * RetentionSettingModel.
 */
package com.sf.business.module.dispatch.retainedParts.retainedSetting;

public class RetentionSettingPresenterImpl extends RetentionSettingPresenter {
    @Override
    protected RetentionSettingModel initModel() {
        return new RetentionSettingModel();
    }
}
