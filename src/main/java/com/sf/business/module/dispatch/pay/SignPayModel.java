/*
 * Holds the order being paid and wraps two escrow API calls on its billCode, one fetching the
 * payment link and one checking payment. setWarehouse must be called before either request.
 */
package com.sf.business.module.dispatch.pay;

import com.sf.api.bean.scrowWarehouse.GetPayUrlData;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.warehouse.outbound.OutWarehouseModel;

public class SignPayModel extends OutWarehouseModel
{
    private WarehouseBean warehouse;

    public WarehouseBean getWarehouse()
    {
        return warehouse;
    }

    public void setWarehouse(WarehouseBean warehouse)
    {
        this.warehouse = warehouse;
    }

    void requestPayUrl(ExecuteObserver<GetPayUrlData> observer)
    {
        // Unwraps the result. Success yields the data. Code ant-escrow_104_B_106 becomes
        // ExecuteException -2100, which the presenter shows as a prompt. Any other failure becomes
        // -10001 with the server message.
        execute(ApiManager.getInstance().getEscrowWarehouseApi().getPayUrl(warehouse.billCode)
            .map(getPayUrlDataBaseResultData -> {
                if (getPayUrlDataBaseResultData.success)
                {
                    return getPayUrlDataBaseResultData.data;
                }
                else if ("ant-escrow_104_B_106".equals(getPayUrlDataBaseResultData.code))
                {
                    throw new ExecuteException(-2100, getPayUrlDataBaseResultData.msg);
                }
                throw new ExecuteException(-10001, getPayUrlDataBaseResultData.msg);
            }), observer);
    }

    void queryPayStatus(ExecuteObserver<Boolean> observer)
    {
        // The API's result goes to execute as returned, with no mapping.
        execute(ApiManager.getInstance()
            .getEscrowWarehouseApi()
            .checkPaymentAndOut(warehouse.billCode), observer);
    }
}
