/*
 * Task executor for the add-site screen that adds nothing to TaskExecutor.
 */
package com.sf.business.module.home.personal.personalInformation.addSite;

import com.sf.frame.base.TaskExecutor;

public class AddSiteModel extends TaskExecutor {
}
