/*
 * Lets the share presenter render the recruitment card and get the view it captures as an image.
 */
package com.sf.business.module.home.workbench.recruitmentShare;

import android.view.View;

import com.sf.business.module.data.RecruitmentBean;
import com.sf.frame.base.BaseView;

public interface RecruitmentShareView extends BaseView {

    void showRecruitment(RecruitmentBean bean);

    View getShareCardView();
}
