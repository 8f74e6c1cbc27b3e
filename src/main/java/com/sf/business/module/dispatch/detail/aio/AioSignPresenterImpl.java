/*
 * Runs the scan-out flow: a decoded waybill barcode triggers an order query, a successful query
 * submits the out-of-warehouse request with any captured photo, and every submit result resets the
 * screen for the next parcel. A busy flag set when a barcode is accepted blocks new barcodes until
 * the view hides its hint and calls setBusy(false). decodeResult carries the last accepted
 * barcode, its server-time check, the photo and timing marks across these steps.
 */
package com.sf.business.module.dispatch.detail.aio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.sf.api.bean.scrowWarehouse.AioOutDetail;
import com.sf.api.bean.scrowWarehouse.QueryOutOrder;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.core.ActivityStack;
import app.shared.KeyValueBox;
import app.shared.KvSettings;
import app.shared.Logger;
import app.shared.RxBus;
import app.upload.UploadImgManager;
import app.util2.DateUtils;
import app.util2.Validator;
import app.util2.ViewUtils;
import app.voice.SoundPlayer;
import app.voice.TtsManager;

import java.util.ArrayList;
import java.util.List;

public class AioSignPresenterImpl extends AioSignPresenter {
    /**
     * Incoming results are copied into this object field by field, so later decodes do not replace
     * the stored state.
     */
    private DecodeResult decodeResult = new DecodeResult();
    private List<PopupMenuListEntity> menuItems;
    private boolean hasResult;
    private boolean firstTypeSelect = true;
    /**
     * -1 until the first selectOutType; afterwards it indexes menuItems, so only 0 or 1 are valid.
     */
    private int outType = -1;
    private boolean busy = false;

    @Override
    void setBusy(boolean busy) {
        this.busy = busy;
    }

    /**
     * Keeps recognition and the view's switch in the same state.
     */
    void setScanEnabled(boolean checked) {
        setRecognitionEnabled(checked);
        getView().setSwitchChecked(checked);
    }

    @Override
    protected AioSignModel initModel() {
        return new AioSignModel();
    }

    @Override
    void initIntent(Intent intent) {
        // Pending uploads are cancelled before scanning is enabled, and the menu must exist before
        // selectOutType indexes into it.
        UploadImgManager.getInstance().cancelTasks();
        checkDeviceSupport();
        setScanEnabled(true);
        menuItems = new ArrayList<>();
        menuItems.add(new PopupMenuListEntity(false, ViewUtils.getStringRes(R.string.normal_out)));
        menuItems.add(new PopupMenuListEntity(true, ViewUtils.getStringRes(R.string.fast_out)));
        // Starts in type 1, the only type for which onDecodeSuccess submits when an order is
        // already cached.
        selectOutType(1, menuItems.get(1));
        getView().showScanHint(true, "请扫描运单号");
    }

    void selectOutType(int type, PopupMenuListEntity model) {
        // Repeating the current type does nothing. On the first call outType -1 skips the
        // deselect, index 1 is selected and saved as scan_out_type, and firstTypeSelect suppresses
        // speech; a later switch to 0 deselects 1 and speaks.
        if (outType != type) {
            if (outType != -1) {
                menuItems.get(outType).setSelected(false);
            }
            outType = type;
            menuItems.get(outType).setSelected(true);
            KvSettings.getInstance().setInt(ActivityStack.getInstance().getContext(), "scan_out_type", outType);
            getView().setModeText(model.content);
            //首次选择模式时不播报
            if (!firstTypeSelect)
                TtsManager.getInstance().speakFlush(model.content);
            firstTypeSelect = false;
        }
    }

    @Override
    public void onDecodeSuccess(DecodeResult decodeResult) {
        // While busy, a decode is dropped and the next scan is scheduled after 2000 ms.
        if (busy) {
            scheduleScan(2000L);
            return;
        }
        // The new barcode is not compared with the stored one; only a 2000 ms server-time gap is
        // tested. E.g. with checkTime 10000, a decode at 11500 is ignored and one at 12100 is
        // accepted; after resetScan checkTime is 0, so the next valid barcode passes.
        if (Validator.isWaybillCodeUpper(decodeResult.barcode) && (TextUtils.isEmpty(this.decodeResult.barcode) || DateUtils.getServerTimeMillis() - this.decodeResult.checkTime > 2000L)) {
            busy = true;
            if (getModel().getOutOrder() == null) {
                this.decodeResult.isDeviceSystemScan = decodeResult.isDeviceSystemScan;
                this.decodeResult.barcode = decodeResult.barcode;
                this.decodeResult.bitmap = decodeResult.bitmap;
                this.decodeResult.checkTime = DateUtils.getServerTimeMillis();
                SoundPlayer.getInstance().playSound("扫描");
                this.decodeResult.startApiTime=System.currentTimeMillis();
                this.decodeResult.startOcrTime=decodeResult.startOcrTime;
                this.decodeResult.endOcrTime=decodeResult.endOcrTime;
                queryOutOrder(this.decodeResult.barcode);
            } else if (getModel().getOutOrder() != null && !hasResult) {
                if (outType == 1) {
                    Log.e("scan out==>", "outOrder!=null");
                    submitOutOrder();
                }
            }
        }
        // Reached for accepted and rejected barcodes alike, scheduling the next scan after 2200
        // ms.
        scheduleScan(2200L);
    }

    private void resetScan() {
        if (hasResult) {
            hasResult = false;
            getView().setScanMode(false);
            getView().setPhotoButtonState(false);
        }
        getView().showScanHint(true, "请扫描运单号");
        // With the photo dropped, the next submit carries no image unless a new picture is taken;
        // with checkTime zeroed, the time-gap test passes at once.
        decodeResult.bitmap = null;
        decodeResult.checkTime = 0L;
        getModel().resetOutOrder(getModel().getOutOrder());
        // Clearing the cached order makes the next accepted barcode query again instead of
        // submitting.
        getModel().setOutOrder(null);
        getView().clear();
        startScanLoop();
    }

    private void queryOutOrder(String barcode) {
        getView().showLoading("获取数据...");
        getModel().queryOutOrder(barcode, new ExecuteObserver<QueryOutOrder.Result>(barcode) {
            @Override
            protected void onSuccess(QueryOutOrder.Result body) throws Exception {
                decodeResult.endApiTime=System.currentTimeMillis();
                getView().dismissLoading();
                Logger.error(String.format("出库操作全链路耗时===>超超SDK耗时:%s,接口耗时:%s,出库识别总耗时:%s", decodeResult.getOcrTime(), decodeResult.getApiTime(), decodeResult.getAllTime()));
                // A successful query submits right away with whatever bitmap decodeResult holds at
                // that moment.
                submitOutOrder();
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                decodeResult.endApiTime=System.currentTimeMillis();
                getView().dismissLoading();
                // busy stays true here until the error hint hides after 2000 ms; codes 104102 and
                // 104103 get fixed prompts, and any other code shows the server message.
                startScanLoop();
                Log.e("scan out==>", "outOrder==null barcode:" + barcode + "failed code:" + code + " msg:" + message);
                if (104102 == code) {
                    TtsManager.getInstance().speakFlush("已出库，请取走");
                    getView().showErrorHint("您已完成取件,请勿重复扫描", "");
                } else if (104103 == code) {
                    TtsManager.getInstance().speakFlush("出库失败，请联系工作人员");
                    getView().showErrorHint("该件未入库，请联系工作人员处理", "");
                } else {
                    TtsManager.getInstance().speakFlush("出库失败，请联系工作人员");
                    getView().showErrorHint(message, "出库失败");
                }
            }
        });
    }

    @Override
    void submitOutOrder() {
        getView().showLoading("提交数据...");
        getModel().submitOutWithImage(decodeResult.bitmap, new ExecuteObserver<AioOutDetail>() {
            @Override
            protected void onSuccess(AioOutDetail data) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("出库成功");
                // E.g. three waybills left gives n = 3 and num "3", so the count shows; with none
                // left num is "" and the count is hidden.
                if (data.haveMore) {
                    int n = data.moreWaybills.size();
                    TtsManager.getInstance().speakFlush(String.format("出库成功，还有%s个包裹", n));
                    getView().showSuccessHint(String.format("出库成功，还有%s个包裹", n), "", data.moreWaybills.size() + "");
                } else {
                    TtsManager.getInstance().speakFlush("请取走包裹");
                    getView().showSuccessHint("请取走包裹", "请取走包裹", "");
                }

                RxBus.getInstance().publish(new KeyValueBox("dispatch_data_refresh", null));
                Log.e("scan out==>", "outOrder!=null onSuccess ");
                // resetScan does not touch barcode; saving and restoring it keeps
                // decodeResult.barcode non-empty, while the zeroed checkTime still lets the next
                // valid barcode through.
                String oldCode = decodeResult.barcode;
                resetScan();
                decodeResult.barcode = oldCode;
                Log.e("scan out==>", "outOrder!=null onSuccess 保存上次扫描条码，避免下次扫描被快扫处理 barcode:" + oldCode);
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                Log.e("scan out==>", "outOrder!=null failed code:" + code + " msg:" + message);
                // Each listed code gets its own prompt and any other code shows the server
                // message; every failure still resets below, dropping the cached order.
                if (104108 == code) {
                    //到付件
                    TtsManager.getInstance().speakFlush("出库失败，请联系工作人员");
                    getView().showErrorHint("到付件，请联系工作人员处理", message);
                } else if (104109 == code) {
                    //口令件
                    TtsManager.getInstance().speakFlush("出库失败，请联系工作人员");
                    getView().showErrorHint("口令件，请验证口令", "出库失败");
                } else if (104102 == code) {
                    TtsManager.getInstance().speakFlush("已出库，请取走");
                    getView().showErrorHint("您已完成取件,请勿重复扫描", "出库失败");
                } else if (104103 == code) {
                    TtsManager.getInstance().speakFlush("出库失败，请联系工作人员");
                    getView().showErrorHint("该件未入库，请联系工作人员处理", "出库失败");
                } else {
                    TtsManager.getInstance().speakFlush("出库失败，请联系工作人员");
                    getView().showErrorHint(message, "出库失败");
                }
                String oldCode = decodeResult.barcode;
                resetScan();
                decodeResult.barcode = oldCode;
            }
        });
    }

    @Override
    public void onRetakeClick() {
        // Drops the photo, so a submit goes out without an image until onPictureProcessed stores a
        // new one.
        startScanLoop();
        decodeResult.bitmap = null;
        getView().setPhotoButtonState(false);
    }

    @Override
    protected void onPictureProcessed(Bitmap bitmap) {
        // This bitmap is what the next submitOutOrder passes to the model.
        decodeResult.bitmap = bitmap;
        getView().setPhotoButtonState(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        checkDeviceSupport();
        onLoadLanAddress();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * 弹框返回事件
     */
    @Override
    public void onDialogConfirm(String eventTag, Object data) {
        super.onDialogConfirm(eventTag, data);
    }
}
