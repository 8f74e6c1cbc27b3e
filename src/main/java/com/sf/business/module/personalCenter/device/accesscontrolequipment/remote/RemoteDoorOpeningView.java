/*
 * Callbacks the remote door opening presenter uses to show a device chooser and to report whether
 * the door opened.
 */
package com.sf.business.module.personalCenter.device.accesscontrolequipment.remote;

import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.frame.base.BaseView;

import java.util.List;

/**
 * 远程开门
 */
public interface RemoteDoorOpeningView extends BaseView {
    void showDeviceList(List<TerminalEquipmentEntity> entities);

    void onOpenDoorResult(boolean opened);
}
