/*
 * Fills the print settings screen from shared state and keeps the stored print template in step
 * with what the user picks. handleIntent shows the saved template and the auto-print flag.
 * onActivityResult stores a newly chosen template in InWarehousingManager, and onStart refreshes
 * the printer name.
 */
package com.sf.business.module.dispatch.transfer.setting.transfer;

import android.app.Activity;
import android.content.Intent;

import com.sf.api.bean.estation.PrintTemplateBean;
import com.sf.business.module.data.BluetoothDeviceEntity;
import com.sf.business.module.data.manager.InWarehousingManager;

import app.shared.KvSettings;
import app.shared.Logger;
import app.util2.StringUtil2;
import print.bluetooth.BluetoothPrinterManager;

public class TransferSettingPresenterImpl extends TransferSettingPresenter {
    @Override
    void handleIntent(Intent intent) {

        PrintTemplateBean printTemplateBean = InWarehousingManager.getDefault().getPrintTemplateBean();
        // Without a saved template the template row keeps its layout text.
        if (printTemplateBean != null) {
            getView().setTemplateName(printTemplateBean.templateName);

        }
        // The flag defaults to false, so on first use the printer and template rows are hidden.
        boolean autoPrint = KvSettings.getInstance().getBooleanValue(KvSettings.getAutoPrintLabelKey(), false);
        getView().setPrintEnabled(autoPrint);
    }

    @Override
    protected TransferSettingModel initModel() {
        return new TransferSettingModel();
    }

    /**
     * 处理传来的页面数据
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info("TransferSettingPresenter", "requestCode = " + requestCode + " resultCode = " + resultCode);
        // Cancelled or failed results change nothing; only 10101, the template picker, is handled.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 10101) {
            //获取选择的模板
            PrintTemplateBean printTemplateBean = (PrintTemplateBean) data.getSerializableExtra("intoData");
            if (printTemplateBean != null) {
                InWarehousingManager.getDefault().setPrintTemplateBean(printTemplateBean);
                getView().setTemplateName(printTemplateBean.templateName);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        BluetoothDeviceEntity deviceEntity = BluetoothPrinterManager.getInstance().getCurrentDevice();
        // With no current device the name is set to empty, clearing any earlier name.
        if (null != deviceEntity)
            getView().setPrinterName(StringUtil2.nullToEmpty(deviceEntity.name));
        else
            getView().setPrinterName(StringUtil2.nullToEmpty(""));
    }
}
