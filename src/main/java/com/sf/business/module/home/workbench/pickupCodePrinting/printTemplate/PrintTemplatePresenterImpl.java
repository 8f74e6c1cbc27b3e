/*
 * Drives the print template screen. parseIntent reads the printer id and an optional current
 * template, seeds the model's selection with that template and starts the load. On success, the
 * device for that printer id is matched against the loaded printer models, and the tab and
 * template lists are shown only if there is a match. The tap handlers update the model and refresh
 * the lists, and onConfirm returns the selected template to the caller and closes the screen.
 */
package com.sf.business.module.home.workbench.pickupCodePrinting.printTemplate;

import android.content.Intent;

import com.sf.api.bean.estation.PrintTemplateBean;
import com.sf.business.module.data.BluetoothDeviceEntity;
import com.sf.frame.execute.ExecuteObserver;

import print.bluetooth.BluetoothPrinterManager;

public class PrintTemplatePresenterImpl extends PrintTemplatePresenter {

    /**
     * Read from the extra "intoData2", defaulting to 0. It selects both the template type to
     * request and the Bluetooth device to match.
     */
    private int printerId;

    @Override
    protected PrintTemplateModel initModel() {
        return new PrintTemplateModel();
    }

    @Override
    void parseIntent(Intent intent) {
        printerId = intent.getIntExtra("intoData2", 0);
        intent.getStringExtra("intoType");

        // Seeding before the load lets groupTemplates keep this template selected when a loaded
        // template has the same templateTypeId.
        PrintTemplateBean currentTemplate = (PrintTemplateBean) intent.getSerializableExtra("intoData");
        if (currentTemplate != null) {
            getModel().selectTemplate(currentTemplate);
        }
        loadPrinterTemplates();
    }

    private void loadPrinterTemplates() {
        getView().showLoading("");
        getModel().loadTemplates(BluetoothPrinterManager.getTemplateType(printerId), new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(message);
            }

            @Override
            protected void onSuccess(Boolean bean) throws Exception {
                getView().dismissLoading();
                BluetoothDeviceEntity entity = BluetoothPrinterManager.getInstance().getDeviceByType(printerId);
                // When no model matches, only a toast is shown and neither list gets an adapter.
                if (!getModel().matchPrinter(entity)) {
                    getView().showToastMessage("不支持该打印机");
                } else {
                    getView().showTabs(getModel().getTabTemplates());
                    getView().showTemplates(getModel().getTemplates());
                }
            }
        });
    }

    @Override
    void onConfirm() {
        Intent intent = new Intent();
        // Passes whatever the model holds, which is null if nothing was seeded and no printer
        // matched.
        intent.putExtra("intoData", getModel().getSelectedTemplate());
        getView().setResult(intent);
        getView().onFinish();
    }

    @Override
    void onTemplateSelected(int position, PrintTemplateBean data) {
        getModel().selectTemplate(data);
        getView().refreshTemplateList();
    }

    @Override
    void onTabSelected(int position, PrintTemplateBean data) {
        // Tapping the tab that is already selected does nothing, so the template list is not
        // refilled.
        if (getModel().getSelectedTab().equals(data)) {
            return;
        }
        getModel().selectTab(data);
        getView().refreshTabList();
        getView().refreshTemplateList();
    }
}
