/*
 * View for the detail screen: it receives the entity parsed from the intent, or null, in which
 * case the activity closes.
 */
package com.sf.business.module.personalCenter.device.accesscontrolequipment.detail;

import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.frame.base.BaseView;

public interface AccessControlEquipmentDetailView extends BaseView {

    void showEquipmentDetail(TerminalEquipmentEntity entity);
}
