/*
 * Presenter contract for the add-site screen, using the plain BaseView and AddSiteModel, with a
 * single hook for the launching intent.
 */
package com.sf.business.module.home.personal.personalInformation.addSite;

import com.sf.frame.base.BasePresenter;
import com.sf.frame.base.BaseView;

public abstract class AddSitePresenter extends BasePresenter<BaseView, AddSiteModel> {
    abstract void handleIntent(android.content.Intent intent);
}
