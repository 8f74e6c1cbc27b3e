/*
 * State for the recruitment form: the RecruitmentBean being edited and three option lists, for
 * work type, recruitment type and payment type. The lists are built locally with fixed labels
 * rather than fetched. The set methods copy the chosen entry's dictLabel into the bean.
 */
package com.sf.business.module.home.workbench.recruitment;

import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.data.RecruitmentBean;
import com.sf.frame.base.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

public class RecruitmentModel extends TaskExecutor {
    /**
     * Null until setRecruitment is called; the three set methods do nothing while it is null.
     */
    private RecruitmentBean recruitment;
    private List<DictTypeBean> workTypes;
    private List<DictTypeBean> recruitmentTypes;
    private List<DictTypeBean> paymentTypes;

    public List<DictTypeBean> getPaymentTypes() {
        return paymentTypes;
    }

    public List<DictTypeBean> getRecruitmentTypes() {
        return recruitmentTypes;
    }

    public RecruitmentBean getRecruitment() {
        return recruitment;
    }

    public List<DictTypeBean> getWorkTypes() {
        return workTypes;
    }

    /**
     * Rebuilds all three lists with three entries each, filled by position. Index 0 gives "全部",
     * "全部", "日薪"; index 1 gives the middle labels and marks them selected; index 2 gives the last
     * labels. Each call assigns new lists, so references taken earlier keep the old entries.
     */
    public void loadDictionaries() {


        workTypes = new ArrayList<>(3);
        recruitmentTypes = new ArrayList<>(3);
        paymentTypes = new ArrayList<>(3);

        DictTypeBean workType, recruitmentType, paymentType;
        for (int i = 0; i < 3; i++) {
            workType = new DictTypeBean();
            recruitmentType = new DictTypeBean();
            paymentType = new DictTypeBean();

            switch (i) {
                case 0:
                    workType.dictLabel = "全部";
                    recruitmentType.dictLabel = "全部";
                    paymentType.dictLabel = "日薪";
                    break;
                case 1:
                    workType.dictLabel = "收派员";
                    workType.setSelected(true);
                    recruitmentType.dictLabel = "全职";
                    recruitmentType.setSelected(true);
                    paymentType.dictLabel = "月薪";
                    paymentType.setSelected(true);
                    break;
                case 2:
                    workType.dictLabel = "站内店员";
                    recruitmentType.dictLabel = "兼职";
                    paymentType.dictLabel = "时薪";
                    break;
            }


            workTypes.add(workType);
            recruitmentTypes.add(recruitmentType);
            paymentTypes.add(paymentType);
        }
    }

    /**
     * Only the label is stored, which is why the presenter has to look entries up by label to show
     * a selection.
     */
    public void setPaymentType(DictTypeBean dataBean2) {
        if (recruitment != null) {
            recruitment.paymentType = dataBean2.dictLabel;
        }
    }

    public void setRecruitment(RecruitmentBean recruitment) {
        this.recruitment = recruitment;
    }

    public void setRecruitmentType(DictTypeBean dictTypeBean) {
        if (recruitment != null) {
            recruitment.recruitmentType = dictTypeBean.dictLabel;
        }
    }

    public void setWorkType(DictTypeBean dictTypeBean) {
        if (recruitment != null) {
            recruitment.workType = dictTypeBean.dictLabel;
        }
    }
}
