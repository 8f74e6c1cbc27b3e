/*
 * Contract for the detail presenter: the activity calls parseIntent once its views are set up,
 * passing the intent that carries the device entity and the device type.
 */
package com.sf.business.module.personalCenter.device.accesscontrolequipment.detail;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class  AccessControlEquipmentDetailPresenter extends BasePresenter<AccessControlEquipmentDetailView, AccessControlEquipmentDetailModel> {

    abstract void parseIntent(Intent intent);
}
