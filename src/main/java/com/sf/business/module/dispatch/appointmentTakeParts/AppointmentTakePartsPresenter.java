/*
 * Abstract presenter contract for the reserved-pickup screen, built on the outbound warehouse
 * presenter with this screen's view and model. Four of its methods are package-private, so a
 * concrete presenter has to live in this package.
 */
package com.sf.business.module.dispatch.appointmentTakeParts;

import android.os.Bundle;

import com.sf.api.bean.scrowWarehouse.MorePackageWaybillBean;
import com.sf.api.bean.scrowWarehouse.WaybillReservationAssembly;

import app.warehouse.outbound.BaseWarehouseOutPresenter;

import java.util.List;

public abstract class AppointmentTakePartsPresenter extends BaseWarehouseOutPresenter<AppointmentTakePartsView, AppointmentTakePartsModel> {

    public abstract void onMorePackagesSelected(List<MorePackageWaybillBean> choices);

    abstract void initWithExtras(Bundle extras);

    abstract void refresh();

    abstract void loadMore();

    /**
     * operationId comes from the adapter's item listener, which passes it along with the clicked
     * assembly.
     */
    abstract void onAssemblyClick(int operationId, WaybillReservationAssembly assembly);
}
