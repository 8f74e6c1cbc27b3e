/*
 * Adds to BaseView the one callback that renders a loaded profile.
 */
package com.sf.business.module.home.personal.personalInformation.personal;

import com.sf.api.bean.euc.UserInfoBean;
import com.sf.frame.base.BaseView;

public interface PersonalInformationView extends BaseView {

    public void showUserInfo(UserInfoBean userInfo);
}
