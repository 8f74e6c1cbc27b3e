/*
 * Lists the callbacks the detail presenter uses: showing the loaded device detail, and updating
 * the light button with the state after a light command.
 */
package com.sf.business.module.personalCenter.device.light.device.detail;

import com.sf.business.module.data.FlashLampTurnInfoEntity;
import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.frame.base.BaseView;

public interface FlashLampDetailView extends BaseView {

    void showDetail(TerminalEquipmentEntity item);

    void updateLightState(FlashLampTurnInfoEntity data, String state);
}
