/*
 * Empty model that inherits all task execution from TaskExecutor and adds no requests of its own.
 */
package com.sf.business.module.dispatch.retainedParts.retainedSetting;

import com.sf.frame.base.TaskExecutor;

public class RetentionSettingModel extends TaskExecutor {
}
