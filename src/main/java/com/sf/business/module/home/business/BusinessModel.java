/*
 * Empty TaskExecutor subclass that serves as the tab host presenter's model.
 */
package com.sf.business.module.home.business;

import com.sf.frame.base.TaskExecutor;

public class BusinessModel extends TaskExecutor {
}
