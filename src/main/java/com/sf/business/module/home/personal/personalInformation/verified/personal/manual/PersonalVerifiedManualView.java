/*
 * Callbacks the manual form presenter uses to read and update the fragment: field values,
 * agreement state, the ID type and sex pickers, sex field visibility and the cover prompt.
 */
package com.sf.business.module.home.personal.personalInformation.verified.personal.manual;

import android.widget.EditText;

import com.sf.api.bean.system.DictTypeBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface PersonalVerifiedManualView extends BaseView {

    void setName(String name);

    void submit();

    String getSex();

    boolean isAgreementChecked();

    void setIdType(String idType);

    void showCoverDialog(String message);

    EditText getNameInput();

    void setSex(String sex);

    void showSexDialog(String title,String selectCode, List<DictTypeBean> data);

    void setSexVisible(boolean hkMacauPass);

    void showIdTypeDialog(String title, String defItem, List<DictTypeBean> data);
}
