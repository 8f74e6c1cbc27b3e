/*
 * Declares the actions the customer detail screen hands to its presenter: loading from the
 * launching intent, back and title taps, saving, switching customer type, toggling and removing
 * tags, and choosing a community. The presenter is bound to CustomerDetailView and
 * CustomerDetailModel, and concrete subclasses supply the behaviour.
 */
package com.sf.business.module.personalCenter.customerManager.detail;

import android.content.Intent;

import com.sf.api.bean.estation.CustomerCommunityBean;
import com.sf.business.module.data.SpecialTagEntity;
import com.sf.frame.base.BasePresenter;

public abstract class CustomerDetailPresenter extends BasePresenter<CustomerDetailView, CustomerDetailModel> {
    abstract void loadCustomerData(Intent intent);

    public abstract void switchCustomerType(boolean isNormalCustomer);

    public abstract void onBackClick();

    public abstract void onCommunityClick();

    public abstract void onCommunityConfirmed(String tag, CustomerCommunityBean community, String newName);

    abstract void onSaveClick();

    abstract void onTitleRightClick();

    /**
     * The activity passes a fixed tag label together with the negation of that chip's current
     * selected state.
     */
    abstract void onTagToggle(String tagName, boolean selected);

    /**
     * Called from the special-tag list's delete callback with the row position and tag.
     */
    public abstract void onTagClick(int position, SpecialTagEntity tag);

    public abstract void onCommunityItemSelected(String tag, CustomerCommunityBean community);
}
