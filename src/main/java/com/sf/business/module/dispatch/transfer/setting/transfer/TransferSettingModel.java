/*
 * Empty model; the settings presenter works directly on shared managers and KvSettings.
 */
package com.sf.business.module.dispatch.transfer.setting.transfer;

import com.sf.frame.base.TaskExecutor;

public class TransferSettingModel extends TaskExecutor {

}
