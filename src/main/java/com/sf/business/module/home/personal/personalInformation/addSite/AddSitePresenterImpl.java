/*
 * Supplies a fresh AddSiteModel and leaves handleIntent empty, so the launching intent's extras
 * are ignored.
 */
package com.sf.business.module.home.personal.personalInformation.addSite;

public class AddSitePresenterImpl extends AddSitePresenter {
    @Override
    protected AddSiteModel initModel() {
        return new AddSiteModel();
    }

    @Override
    void handleIntent(android.content.Intent intent) {
    }
}
