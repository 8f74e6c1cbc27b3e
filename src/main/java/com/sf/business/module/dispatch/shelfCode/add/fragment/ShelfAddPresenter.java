/*
 * Runs single shelf-code entry. A save checks the typed code against InWarehousingManager, posts
 * it through ShelfAddModel, records it locally and then shows its Code 128 barcode. Printing from
 * that barcode dialog opens TakeCodePrintActivity with request code 10101. A RESULT_OK reply sets
 * printTemplate, which later print requests and later save results carry along; until such a reply
 * arrives, printTemplate is null.
 */
package com.sf.business.module.dispatch.shelfCode.add.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.estation.PrintTemplateBean;
import com.sf.business.module.data.PrintLabelEntity;
import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.dispatch.scanningWarehousing.printSetting.TakeCodePrintActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.barcode.BarcodeBitmaps;
import app.core.ActivityStack;
import app.util2.JsonUtils;
import app.util2.ViewUtils;

import java.util.ArrayList;

public class ShelfAddPresenter extends ShelfAddBasePresenter {

    private PrintTemplateBean printTemplate;

    /**
     * 生成货架号图片
     */
    private void generateShelfCodeImage(TakeNumRuleEntity takeNum) {
        String shelfCode = takeNum.describe;
        try {
            // The input is cleared before the barcode is built, so it is gone even when creation
            // fails and only the toast appears.
            getView().clearInput(); // 清除输入
            Bitmap bitmap = BarcodeBitmaps.createCode128Bitmap(shelfCode, ViewUtils.getDimenPixelSize(R.dimen.dp_400),
                    ViewUtils.getDimenPixelSize(R.dimen.dp_120));
            getView().showShelfCode(shelfCode, bitmap);
            // clearInput has already disabled save through onInputChanged, and this call keeps it
            // off while the dialog shows.
            getView().setSubmitEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
            getView().showToastMessage("货架号条形码生成失败");
        }
    }

    /**
     * 提交新增货架号
     */
    private void submitShelfCode() {
        // The text is read once before the request and captured as final, so the code stored and
        // shown matches the one sent even if the field changes while the request runs.
        final String inputShelfCode = getView().getInputText(); // 获取输入文字
        // 发送到后台
        getView().showLoading("提交数据...");
        getModel().requestAddShelfNum(inputShelfCode, new ExecuteObserver<BaseResultBean<Object>>() {
            @Override
            protected void onSuccess(BaseResultBean<Object> baseResultBean) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("已新增");
                // 保存到本地
                TakeNumRuleEntity takeNum = new TakeNumRuleEntity();
                takeNum.describe = inputShelfCode;
                // Order on success: the code is cached locally with lastNum 1, then the list
                // reload starts, then the result intent is set, and only then is the barcode
                // shown.
                takeNum.lastNum = 1;
                InWarehousingManager.getDefault().addedShelfNum(takeNum);
                getModel().loadShelfList(); // 自动加载
                // 通知上一级
                Intent intent = new Intent();
                intent.putExtra("intoData", printTemplate);
                getView().setResult(intent);
                // 生成货架号图片
                generateShelfCodeImage(takeNum);
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().showErrorDialog(errMsg);
                getView().dismissLoading();
            }
        });
    }

    @Override
    void handleArguments(Bundle arguments) {

    }

    @Override
    void handleAction(String action, Object params) {
        if ("保存".equals(action)) {
            // 判断货架号是否存在
            if (InWarehousingManager.getDefault().findShelfRule(getView().getInputText()) != null) {
                getView().showToastMessage("当前货架号已存在，请重新输入");
                return;
            }
            // 提交保存新增货架号
            submitShelfCode();
        } else if ("打印货架号".equals(action)) {
            // The only caller, the dialog's onPrintClick, passes a String.
            String shelfCode = (String) params;
            PrintLabelEntity label = new PrintLabelEntity();
            label.shelfCode = shelfCode;
            ArrayList<PrintLabelEntity> labels = new ArrayList<>(1);
            labels.add(label);

            // 界面跳转
            Intent intent = new Intent(getView().getViewContext(), TakeCodePrintActivity.class);
            intent.putExtra("intoData", labels);
            intent.putExtra("intoData2", printTemplate);
            intent.putExtra("intoType", 2);
            // This request code has to match the check in onActivityResult for the chosen template
            // to be kept.
            getView().intoActivity(10101, intent);
        }
    }

    @Override
    void onInputChanged(String text) {
        // Example: "  " trims to "" and disables save, while "A1" enables it.
        getView().setSubmitEnabled(!TextUtils.isEmpty(text));
    }

    @Override
    protected ShelfAddModel initModel() {
        return new ShelfAddModel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (10101 == requestCode && Activity.RESULT_OK == resultCode) {
            if (data != null) {
                // If the extra is missing, printTemplate becomes null.
                printTemplate = (PrintTemplateBean) data.getSerializableExtra("intoData");
                JsonUtils.saveObject(ActivityStack.getInstance().getContext(), "SHELF_CODE_PRINT_SIZE", printTemplate);
            }
        }
    }
}
