/*
 * View side of the create-site form. The presenter calls it to re-run validation, read the
 * abbreviation, toggle the submit button and show the chosen address.
 */
package com.sf.business.module.home.personal.personalInformation.addSite.create;

import com.sf.frame.base.BaseView;

public interface CreateSiteView  extends BaseView {
    void refreshFormState();
    String getAbbreviation();
    void setSubmitEnabled(boolean enabled);
    void setAddressText(String address);
}
