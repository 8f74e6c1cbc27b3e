/*
 * Model for the reserved-pickup screen, extending the outbound warehouse model. It keeps the
 * current waybills in one shared Vector that loadWaybillList refills and deleteAssembly trims, so
 * any caller holding that list sees both changes. Network calls go through execute with a mapping
 * step that turns any response code other than "200" into an ExecuteException before the list is
 * touched.
 */
package com.sf.business.module.dispatch.appointmentTakeParts;

import com.sf.api.bean.scrowWarehouse.MorePackageWaybillBean;
import com.sf.api.bean.scrowWarehouse.RemarkEntity;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.scrowWarehouse.WaybillReservationAssembly;
import com.sf.api.http.ApiManager;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;
import app.warehouse.outbound.OutWarehouseModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class AppointmentTakePartsModel extends OutWarehouseModel {

    /**
     * The same instance is returned by getWaybillList and by loadWaybillList; it is cleared and
     * refilled, never replaced.
     */
    private List<WaybillReservationAssembly> waybillList = new Vector<>();

    public List<WaybillReservationAssembly> getWaybillList() {
        return waybillList;
    }

    /**
     * 除去电子柜
     */
    public List<WarehouseBean> filterOutCupboard(List<WarehouseBean> warehouseBeans) {
        List<WarehouseBean> outCupboardList = new ArrayList<>();
        // Keeps the beans whose remark is not flagged as stored in the express cupboard, in input
        // order; the input list is not modified and an empty input yields an empty list.
        for (WarehouseBean warehouseBean : warehouseBeans) {
            if (!RemarkEntity.isStoreInTheExpressCupboard(warehouseBean.remark)) {
                outCupboardList.add(warehouseBean);
            }
        }
        return outCupboardList;
    }

    /**
     * 获取待取件运单列表
     */
    public void loadWaybillList(ExecuteObserver<List<WaybillReservationAssembly>> observer) {
        execute(ApiManager.getInstance().getEscrowWarehouseApi().listWaybillReservations().map(baseResultBean -> {
            // The list is cleared only after a 200 code, so a failed load keeps the previous
            // contents.
            if (!"200".equals(baseResultBean.code)) {
                throw new ExecuteException(-10001, baseResultBean.msg);
            }
            waybillList.clear();
            // Null or empty data leaves the list empty rather than failing.
            if (!CollectionUtils.isEmptyCollection(baseResultBean.data)) {
                waybillList.addAll(baseResultBean.data);
            }
            return waybillList;
        }), observer);
    }

    /**
     * 删除任务
     */
    public void deleteAssembly(WaybillReservationAssembly assembly, ExecuteObserver<Boolean> observer) {
        WaybillReservationAssembly.Batch batch = new WaybillReservationAssembly.Batch();
        batch.billCodes = new ArrayList<>();
        // Collects the bill code of every package in the assembly into one batch, so ignoring the
        // reservation covers all its parcels in a single request.
        for (MorePackageWaybillBean morePackageWaybillBean : assembly.waybillInfos) {
            batch.billCodes.add(morePackageWaybillBean.billCode);
        }
        execute(ApiManager.getInstance().getEscrowWarehouseApi().ignoreReservation(batch).map(baseResultBean -> {
            if (!"200".equals(baseResultBean.code)) {
                throw new ExecuteException(-10001, baseResultBean.msg);
            }
            // Removes the assembly from the local list only after the server accepted the batch;
            // on failure the list is unchanged.
            waybillList.remove(assembly);
            return true;
        }), observer);
    }
}
