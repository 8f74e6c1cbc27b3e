/*
 * Presenter that connects camera decodes and typed codes to the model's lookup and refreshes the
 * view after each change, showing the total before the list. After a lookup succeeds or fails, and
 * after a skipped frame, it restarts the scan loop so scanning resumes. Finishing returns the
 * model's list as the "intoData" extra. Clearing waits for a confirmation dialog identified by its
 * tag.
 */
package com.sf.business.module.send.sendmaterial;

import android.app.Activity;
import android.content.Intent;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.order.MaterialDetailBean;
import com.sf.business.module.send.packingMateriel.PackingMaterielActivity;
import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.util2.DateUtils;
import app.util2.Validator;
import app.voice.SoundPlayer;

import java.io.Serializable;
import java.util.List;

public class SendMaterialPresenterImpl extends SendMaterialPresenter {

    /**
     * Keeps the time and barcode of the last accepted scan for the one-second throttle in
     * onDecodeSuccess.
     */
    private DecodeResult lastDecodeResult = new DecodeResult();

    @Override
    protected SendMaterialModel initModel() {
        return new SendMaterialModel();
    }


    /**
     * Replaces the model's list, then refreshes the total and the list.
     */
    private void updateMaterials(List<MaterialDetailBean> materialBeans) {
        getModel().setMaterials(materialBeans);//存入
        getView().showTotalCount(getModel().getTotalCount());
        getView().showMaterials(getModel().getMaterials());
    }

    private void queryByCode(String code) {
        // The loading indicator stays until either callback dismisses it.
        getView().showLoading("");
        getModel().queryMaterial(code, new ExecuteObserver<BaseResultBean<List<MaterialDetailBean>>>() {
            @Override
            protected void onSuccess(BaseResultBean<List<MaterialDetailBean>> bean) throws Exception {
                getView().dismissLoading();
                //获取包材物料信息成功
                getView().showTotalCount(getModel().getTotalCount());
                getView().showMaterials(getModel().getMaterials());
                // Resumes scanning; onFail below does the same, so one lookup never stops the
                // camera.
                startScanLoop();
            }

            @Override
            protected void onFail(int errCode, String errorMsg) throws Exception {
                getView().dismissLoading();

                SoundPlayer.getInstance().playSound("失败");
                getView().showToastMessage(errorMsg);
                startScanLoop();
            }
        });
    }

    private void returnMaterialResult() {
        List<MaterialDetailBean> materialBeans = getModel().getMaterials();
        Intent data = new Intent();
        // The model's own list object is put in the result intent.
        data.putExtra("intoData", (Serializable) materialBeans);
        getView().setResult(data);
    }

    //完成,返回结果
    @Override
    public void finishWithResult(boolean isBackPressed) {
        // The result is set before closing, so it is in place when the page finishes.
        returnMaterialResult();
        closePage();
    }

    //开启物料包装列表
    @Override
    public void openPackingMaterial() {
        // Hands the current order number and list to the packing material screen.
        PackingMaterielActivity.startActivity((Activity)getView().getViewContext(),getModel().getOrderNo(),getModel().getMaterials());
    }

    @Override
    public void promptClearList() {
        // The last argument is the tag that onDialogConfirm matches to clear the list.
        getView().showPromptDialog("温馨提示", "是否清空列表?", "清空", R.color.auto_sky_blue, "清空物料", null);
    }

    @Override
    public void closePage() {
        getView().onFinish();
    }

    @Override
    void handleIntent(Intent intent) {
        // The order number is read whether or not a list was passed.
        String orderNo = intent.getStringExtra("intoData2");
        getModel().setOrderNo(orderNo);
        if (intent.hasExtra("intoData")) {
            updateMaterials((List<MaterialDetailBean>) intent.getSerializableExtra("intoData"));
        } else {
            getView().showMaterials(getModel().getMaterials());
        }
    }

    @Override
    protected void onDecodeSuccess(DecodeResult result) {
        // Frames that arrive while a dialog is showing are dropped, but the loop keeps running.
        if (getView().isShowDialog()) {
            startScanLoop();
            return;
        }

        // Accepts a non-empty barcode only when more than 1000 ms have passed since the last
        // accepted one. For example, after a scan at t=5000, a frame at 5800 is skipped and a
        // frame at 6001 is looked up. The stored barcode is not compared, so repeats of the same
        // code and new codes are throttled alike.
        if (Validator.isNotEmpty(result.barcode) && DateUtils.getServerTimeMillis() - lastDecodeResult.checkTime > 1000) {
            lastDecodeResult.checkTime = DateUtils.getServerTimeMillis();
            getView().playSound("扫描");
            lastDecodeResult.barcode = result.barcode;
            queryByCode(result.barcode);
        } else {
            startScanLoop();
        }
    }

    @Override
    public void submitMaterialCode(String materialCode) {
        // Typed codes skip both the dialog check and the throttle.
        queryByCode(materialCode);
    }

    @Override
    public void onMaterialNumChanged(int position, MaterialDetailBean bean) {
        // Only a count below 1 changes the model here, by removing that row. Totals are then
        // recomputed from the model.
        if (bean.num < 1) {
            getModel().removeMaterial(position);
        }
        getView().showTotalCount(getTotalCount());
        getView().showMaterials(getModel().getMaterials());
    }

    public int getTotalCount() {
        return getModel().getTotalQuantity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results or results without data leave the list as it is.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // Request 101 with a list replaces the model's contents and refreshes the screen.
        if (requestCode == 101 && data.hasExtra("intoData")) {
            updateMaterials((List<MaterialDetailBean>) data.getSerializableExtra("intoData"));
        }
    }

    @Override
    public void onDialogConfirm(String dialogTag, Object object) {
        super.onDialogConfirm(dialogTag, object);
        // Only the clear tag is handled; other tags fall through to the base class call above.
        switch (dialogTag) {
            case "清空物料":
                getModel().clearMaterials();
                getView().showTotalCount(getTotalCount());
                getView().showMaterials(getModel().getMaterials());
                break;
        }
    }
}
