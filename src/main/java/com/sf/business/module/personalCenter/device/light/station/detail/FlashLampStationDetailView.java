/*
 * View contract for the base station detail screen, adding only the device display callback.
 */
package com.sf.business.module.personalCenter.device.light.station.detail;

import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.frame.base.BaseView;

/**
 * 描述	  ： 灯条基站设备详情
 */
public interface FlashLampStationDetailView extends BaseView {

    void showDeviceInfo(TerminalEquipmentEntity entity);
}
