/*
 * Calls a presenter makes on the reserved-pickup screen: control refresh state, redraw the list,
 * show waybills, and switch between the list and a QR code.
 */
package com.sf.business.module.dispatch.appointmentTakeParts;

import com.sf.api.bean.scrowWarehouse.WaybillReservationAssembly;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface AppointmentTakePartsView extends BaseView {
    // 停止刷新
    void stopRefreshing();

    void notifyAdapterChanged();

    /**
     * showQr swaps the list for a QR panel; disableLoadMore separately sets whether load-more is
     * allowed.
     */
    void switchQrView(boolean showQr, boolean disableLoadMore);

    void startRefreshing();

    void showWaybills(List<WaybillReservationAssembly> waybillDataList);
}
