/*
 * Lists what the presenter can read from and push to the address edit screen. That covers the
 * three input values submit checks, setters for the title and fields, the station fill button, the
 * phone suggestion popup, and the area and clipboard dialogs.
 */
package com.sf.business.module.send.address.edit;

import com.sf.api.bean.mini.CustomerAddressBean;
import com.sf.api.bean.userSystem.AddressAreaBean;
import com.sf.frame.base.BaseView;
import com.sf.greendao.entity.CustomerInfoEntity;

import java.util.List;

public interface AddressEditView extends BaseView {
    String getName();
    String getMobile();
    String getAddressDetail();

    void setTitle(String text);
    void setNameText(String text);
    void setAddressText(String text);
    void setAreaText(String areaText);
    void setMobileText(String text);

    void showFillButton(String detailAddress);

    void setMobileHtml(String mobileNumber, String html);
    void hideSuggestions();
    void showSuggestions(String phoneInput, List<CustomerInfoEntity> customerInfoEntities);

    void showAreaPicker(int level, List<AddressAreaBean> areaList);
    void showClipboardDialog(String title, CustomerAddressBean addressBean);
}
