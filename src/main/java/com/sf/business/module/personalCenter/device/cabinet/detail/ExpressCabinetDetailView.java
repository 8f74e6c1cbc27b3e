/*
 * Single callback the detail presenter uses to display the equipment, which may be null.
 */
package com.sf.business.module.personalCenter.device.cabinet.detail;

import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.frame.base.BaseView;

public interface ExpressCabinetDetailView extends BaseView {

    void showEquipmentDetail(TerminalEquipmentEntity entity);

}
