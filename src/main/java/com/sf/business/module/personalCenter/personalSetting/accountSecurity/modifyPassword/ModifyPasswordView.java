package com.sf.business.module.personalCenter.personalSetting.accountSecurity.modifyPassword;

import com.sf.frame.base.BaseView;

/**
 * 修改密码view
 *
 */
public interface ModifyPasswordView extends BaseView {
}
