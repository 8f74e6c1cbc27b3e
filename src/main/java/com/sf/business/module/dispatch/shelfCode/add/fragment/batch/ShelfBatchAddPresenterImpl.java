/*
 * Drives saving and shelf-code printing for the batch-add screen. submitData reads both counts
 * from the view, shows a loading message and asks the model to save. On success it reloads the
 * shelf list, returns printTemplate in the result intent and finishes the screen; on failure it
 * shows the server message. The print action opens TakeCodePrintActivity with request code 10101.
 * onActivityResult stores the returned template in printTemplate and persists it under
 * "SHELF_CODE_PRINT_SIZE", so the print flow and the save result share that field.
 */
package com.sf.business.module.dispatch.shelfCode.add.fragment.batch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sf.api.bean.estation.PrintTemplateBean;
import com.sf.business.module.data.PrintLabelEntity;
import com.sf.business.module.dispatch.scanningWarehousing.printSetting.TakeCodePrintActivity;
import com.sf.frame.execute.ExecuteObserver;

import app.util2.JsonUtils;
import app.core.ActivityStack;

import java.util.ArrayList;

public class ShelfBatchAddPresenterImpl extends ShelfBatchAddPresenter {

    /**
     * Stays null until a print screen returns RESULT_OK for request 10101.
     */
    private PrintTemplateBean printTemplate;

    @Override
    void handleArguments(Bundle arguments) {
    }

    private void submitData() {
        String shelfCount = getView().getShelfCount();
        String storeyCount = getView().getShelfStorey();
        getView().showLoading("提交数据...");
        getModel().saveShelves(shelfCount, storeyCount, new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("已新增");
                getModel().loadShelfList();
                Intent intent = new Intent();
                // Can be null if no print round trip happened during this screen's lifetime.
                intent.putExtra("intoData", printTemplate);
                getView().setResult(intent);
                getView().onFinish();
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                // Dismisses loading on failure too, so the progress message does not stay up after
                // an error toast.
                getView().showToastMessage(errMsg);
                getView().dismissLoading();
            }
        });
    }

    @Override
    void handleAction(String actionType, Object intoData) {
        if ("保存".equals(actionType)) {
            submitData();
        } else if ("打印货架号".equals(actionType)) {
            // For this action intoData must be a String; any other type makes this cast throw
            // ClassCastException. The value is wrapped in a one-element list for the print screen.
            String shelfCodeList = (String) intoData;
            PrintLabelEntity printLabelEntity = new PrintLabelEntity();
            printLabelEntity.shelfCode = shelfCodeList;
            ArrayList<PrintLabelEntity> takeCodeList = new ArrayList<>(1);
            takeCodeList.add(printLabelEntity);
            Intent intent = new Intent(getView().getViewContext(), TakeCodePrintActivity.class);
            intent.putExtra("intoData", takeCodeList);
            intent.putExtra("intoData2", printTemplate);
            intent.putExtra("intoType", 2);
            getView().intoActivity(10101, intent);
        }
    }

    @Override
    void onInputChanged(String shelfCount, String storeyCount) {
        // Save is enabled only when both trimmed texts are non-empty. For example, ("5", "")
        // disables it and ("5", "3") enables it.
        getView().setSaveEnabled(!TextUtils.isEmpty(shelfCount) && !TextUtils.isEmpty(storeyCount));
    }

    @Override
    protected ShelfBatchAddModel initModel() {
        return new ShelfBatchAddModel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the 10101 request code used by the print action; cancelled results and null data
        // leave printTemplate unchanged.
        if (10101 == requestCode && Activity.RESULT_OK == resultCode && data != null) {
            printTemplate = (PrintTemplateBean) data.getSerializableExtra("intoData");
            JsonUtils.saveObject(ActivityStack.getInstance().getContext(), "SHELF_CODE_PRINT_SIZE", printTemplate);
        }
    }
}
