/*
 * Presenter for the host activity; it holds on to the print template that a print screen returns.
 */
package com.sf.business.module.dispatch.shelfCode.add;

import android.app.Activity;
import android.content.Intent;

import com.sf.api.bean.estation.PrintTemplateBean;

import app.util2.JsonUtils;
import app.core.ActivityStack;

public class AddedShelfCodePresenter extends AddedShelfCodeBasePresenter {

    private PrintTemplateBean printTemplate;

    @Override
    protected AddedShelfCodeModel initModel() {
        return new AddedShelfCodeModel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on request code 10101 with RESULT_OK, the code ShelfAddPresenter uses to open
        // TakeCodePrintActivity. The template from the intoData extra is kept and stored under
        // SHELF_CODE_PRINT_SIZE.
        if (10101 == requestCode && Activity.RESULT_OK == resultCode) {
            if (data != null) {
                printTemplate = (PrintTemplateBean) data.getSerializableExtra("intoData");
                JsonUtils.saveObject(ActivityStack.getInstance().getContext(), "SHELF_CODE_PRINT_SIZE", printTemplate);
            }
        }
    }
}
