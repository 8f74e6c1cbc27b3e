/*
 * Contract the bound-device presenter drives: it passes the model's list once, then reports the
 * empty state and the end of each load, and can ask for a refresh.
 */
package com.sf.business.module.personalCenter.device.accesscontrolequipment.list;

import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.frame.base.BaseView;

import java.util.List;

/**
 * 已绑定的门禁或验包设备列表
 */
public interface BoundDeviceListView extends BaseView {

    void finishLoading();

    /**
     * 收到模型自己的列表，之后只需刷新
     */
    void showDevices(List<TerminalEquipmentEntity> devices);

    void updateEmptyView(boolean isEmpty);

    void autoRefresh();
}
