/*
 * Actions the recruitment screen forwards: parsing the intent, publishing, going back, opening the
 * deadline and payment pickers, and grid selections. It also declares lookups that turn a stored
 * label back into an option entry.
 */
package com.sf.business.module.home.workbench.recruitment;

import android.content.Intent;

import com.sf.api.bean.system.DictTypeBean;
import com.sf.frame.base.BasePresenter;

public abstract class RecruitmentPresenter extends BasePresenter<RecruitmentView, RecruitmentModel> {
    abstract void parseIntent(Intent intent);

    abstract void onPublish();

    /**
     * Takes the label held in RecruitmentBean.workType and returns the option entry that the grid
     * should mark as selected.
     */
    public abstract DictTypeBean findWorkType(String workType);

    public abstract DictTypeBean findRecruitmentType(String recruitmentType);

    public abstract void onDeadlineClick();
    public abstract void onPaymentClick();
    public abstract void onBack();
    public abstract void selectWorkType(DictTypeBean bean);

    public abstract void selectRecruitmentType(DictTypeBean dictTypeBean);
}
