/*
 * Wraps three escrow-warehouse API calls: fetching the full phone number, fetching the parcel
 * address and saving the build info. Each call is keyed by or carries the bill code. Each one
 * unwraps the response envelope before passing the stream to execute with the caller's observer,
 * so a rejected response becomes an ExecuteException instead of a value.
 */
package com.sf.business.module.home.workbench.homedeliver.privacyBuildCode;

import com.sf.api.bean.deliver.HomeDeliverBean;
import com.sf.api.bean.scrowWarehouse.AddressSFGetBean;
import com.sf.api.bean.scrowWarehouse.CallPhoneReturnBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

public class PrivacyBuildCodeModel extends TaskExecutor {

    public void fetchCallPhone(String billCode, ExecuteObserver<CallPhoneReturnBean> observer) {
        execute(ApiManager.getInstance().getEscrowWarehouseApi().getFullPhoneNumber(billCode)
                .map(result -> {
                    // A response with success set yields only its data; otherwise an
                    // ExecuteException with code -10001 and the server message is thrown inside
                    // the stream.
                    if (result.success) {
                        return result.data;
                    }
                    throw new ExecuteException(-10001, result.msg);
                }), observer);
    }

    public void fetchAddress(String billCode, ExecuteObserver<AddressSFGetBean> observer) {
        execute(ApiManager.getInstance().getEscrowWarehouseApi().getAddressSF(billCode)
                .map(result -> {
                    if (result.success) {
                        return result.data;
                    }
                    throw new ExecuteException(-10001, result.msg);
                }), observer);
    }

    public void saveBuildInfo(HomeDeliverBean.HomeDeliverSaveBuildBody body, ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getEscrowWarehouseApi().saveHomeDeliverBuild(body)
                .map(result -> {
                    // Saving is judged by the string code "200" rather than a success flag and
                    // emits only true; any other code becomes an ExecuteException carrying the
                    // server message.
                    if ("200".equals(result.code)) {
                        return true;
                    }
                    throw new ExecuteException(-10001, result.msg);
                }), observer);
    }
}
