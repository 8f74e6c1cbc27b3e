/*
 * Callbacks the presenter uses to push results to the screen: a batch on/off outcome with its
 * batch and operation, and the statistics counts.
 */
package com.sf.business.module.personalCenter.device.light.manager;

import com.sf.api.bean.estation.FlashLampManagerEntity;
import com.sf.business.module.data.FlashLampTurnInfoEntity;
import com.sf.frame.base.BaseView;

public interface FlashLampManagerView extends BaseView {

    void showTurnInfo(FlashLampTurnInfoEntity flashLampTurnInfoEntity, String batchType, String operateType);

    void showStatistics(FlashLampManagerEntity flashLampManagerEntity);
}
