/*
 * What the recruitment presenter can ask of the screen: getters for the current field texts,
 * setters for the picked payment type and deadline, fillData for a whole bean, and calls that show
 * the option grids and the picker dialogs.
 */
package com.sf.business.module.home.workbench.recruitment;

import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.data.RecruitmentBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface RecruitmentView extends BaseView {

    String getStationName();

    String getHighMoney();

    void setPaymentType(String type);

    void fillData(RecruitmentBean recruitment);

    String getWorkDays();

    void showWorkTypes(List<DictTypeBean> dictTypes, RecruitmentBean recruitment);

    String getPaymentType();

    String getInstruction();

    void showRecruitmentTypes(List<DictTypeBean> dictTypes, RecruitmentBean recruitment);

    void showPaymentDialog(List<DictTypeBean> dictTypes);

    void showDeadlineDialog();

    String getPeopleNum();

    String getPhone();

    /**
     * The text is shown as given, and the deadline picker later reads it back in the yyyy/MM/dd
     * format.
     */
    void setDeadline(String data);

    String getLowMoney();

    String getWorkAddress();
}
