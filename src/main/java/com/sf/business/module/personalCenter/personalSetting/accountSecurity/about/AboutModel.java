/*
 * Empty model; all behaviour is inherited from TaskExecutor.
 */
package com.sf.business.module.personalCenter.personalSetting.accountSecurity.about;

import com.sf.frame.base.TaskExecutor;

public class AboutModel extends TaskExecutor {
}
