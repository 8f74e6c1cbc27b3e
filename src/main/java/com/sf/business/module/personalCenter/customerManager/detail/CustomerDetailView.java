/*
 * Lists what a presenter may do with the customer detail screen. It can push the title, label,
 * type and tag selection, the special tags and the customer's fields in. It can open or refresh
 * the community picker. It can read the user's edited text back through the getters. The getters
 * return the screen's current text, not stored values.
 */
package com.sf.business.module.personalCenter.customerManager.detail;

import com.sf.business.module.data.SpecialTagEntity;
import com.sf.frame.base.BaseView;
import com.sf.greendao.entity.CustomerInfoEntity;

import java.util.List;

public interface CustomerDetailView extends BaseView {
    void setTitleBar(String title, String rightName);

    void setCustomerLabel(String customerLabel);

    void setMobileEditable(boolean editable);

    void setTypeSelected(boolean isNormalCustomer);

    void setBasicTagSelection(boolean isRed, boolean isYellow, boolean isBlacklist, boolean isDoor);

    void setTagSelection(boolean isRed, boolean isYellow, boolean isBlacklist, boolean isDoor, boolean isCall, boolean isLocker);

    void showSpecialTags(List<SpecialTagEntity> tagList);

    void showCommunityPicker();

    void refreshCommunityList();

    void showCustomerInfo(CustomerInfoEntity customer);

    String getRemark();

    String getName();

    String getCustomerMobile();

    /**
     * The activity returns the row's displayed text, which is its prompt when no community has
     * been set.
     */
    String getCommunityName();

    void setCommunityName(String communityName);

    String getHouseNumber();

    String getBuildingNumber();

    String getUnitNumber();
}
