/*
 * Model with no operations of its own; the settings presenter works through the shared settings
 * manager instead.
 */
package com.sf.business.module.personalCenter.device.accesscontrolequipment.remote.setting;

import com.sf.frame.base.TaskExecutor;

/**
 * 远程开门
 */
public class RemoteSettingModel extends TaskExecutor {
    public RemoteSettingModel() {
    }
}
