/*
 * Abstract presenter pairing AboutView with AboutModel and declaring the two checks the About
 * buttons trigger.
 */
package com.sf.business.module.personalCenter.personalSetting.accountSecurity.about;

import com.sf.frame.base.BasePresenter;

public abstract class AboutPresenter extends BasePresenter<AboutView, AboutModel> {
    abstract void checkUpgrade();
    abstract void checkRollback();
}
