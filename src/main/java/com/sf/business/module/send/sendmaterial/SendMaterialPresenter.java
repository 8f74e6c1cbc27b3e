package com.sf.business.module.send.sendmaterial;

import android.content.Intent;

import com.sf.api.bean.order.MaterialDetailBean;
import com.sf.business.scan.newScanView.DecodePresenter;

/**
 * description: 发件扫码
 */
public abstract class SendMaterialPresenter extends DecodePresenter<SendMaterialView, SendMaterialModel> {

    /**
     * Reads the order number and an optional starting list from the launch intent.
     */
    abstract void handleIntent(Intent intent);

    //完成,返回结果
    public abstract void finishWithResult(boolean isBackPressed);

    //开启物料包装列表
    public abstract void openPackingMaterial();

    //清空列表
    public abstract void promptClearList();

    public abstract void closePage();

    //手工输入条码
    public abstract void submitMaterialCode(String materialCode);

    /**
     * position must match the model index, because the adapter shows the
     * model list.
     */
    public abstract void onMaterialNumChanged(int position, MaterialDetailBean bean);

}
