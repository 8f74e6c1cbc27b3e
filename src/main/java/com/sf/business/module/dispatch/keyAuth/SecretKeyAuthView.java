/*
 * Callbacks the key-auth presenter uses to show waybill info, read the typed code, switch input
 * modes and clear the input.
 */
package com.sf.business.module.dispatch.keyAuth;

import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.frame.base.BaseView;

public interface SecretKeyAuthView extends BaseView{
    void showExpressInfo(WarehouseBean bean);

    String getInputContent();


    void showKeyAuthMode();

    void showIdCardAuthMode();

    void clearInput();
}
