/*
 * Runs a problem-piece scanning screen. Waybill codes arrive from the camera decoder or from typed
 * input; once a problem type is chosen, each new code is looked up remotely, then added to the
 * model's scan list, which is cached. The user can select rows, delete them and upload the list.
 * The decodeResult field holds the last accepted code and the time used to space failure sounds.
 * The selectAll field drives scan pausing and list display. Prompt dialogs are tagged with a
 * button name, and onDialogConfirm and onDialogCancel branch on that name to finish each flow.
 */
package com.sf.business.module.dispatch.questionscan;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.business.module.data.scanproblem.ScanProblemDataBean;
import com.sf.business.module.data.takestock.TakeStockShelfInfoDetailBean;
import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.shared.CollectionUtils;
import app.util2.DateUtils;
import app.util2.Validator;
import app.voice.SoundPlayer;
import app.voice.TtsManager;

import java.util.List;

public class QuestionScanPresenter extends ScanQuestionPresenter {


    /**
     * Keeps the last accepted code, its check time and an image reference; the check time also
     * throttles repeated failure sounds.
     */
    private DecodeResult decodeResult = new DecodeResult();

    /**
     * When true, scanning is paused; the flag is passed to every showProblemList call.
     */
    private boolean selectAll;


    public QuestionScanPresenter() {
        selectAll = false;
    }

    @Override
    protected ScanQuestionModel initModel() {
        return new ScanQuestionModel();
    }

    @Override
    protected void onDecodeSuccess(DecodeResult detectResult) {
        // Frames decoded while any dialog is open are discarded and decoding simply resumes, so a
        // code cannot be accepted behind a prompt.
        if (getView().isShowDialog()) {
            startScanLoop();
            return;
        }
        if (Validator.isWaybillCodeUpper(detectResult.barcode)) {
            if (getModel().getExceptionType() == null) {
                getView().showToastMessage("请选择问题类型");
                onExceptionTypeClick();
                startScanLoop();
            } else if (getModel().containsBillCode(detectResult.barcode)) {
                getView().showToastMessage("该单号已扫描，请勿重复扫描");
                // 重复扫描时，失败提示音至少间隔 500ms
                if (DateUtils.getServerTimeMillis() - decodeResult.checkTime > 500) {
                    SoundPlayer.getInstance().playSound("失败");
                    // The time is only refreshed when the sound plays: a sound at 1000 ms silences
                    // a duplicate at 1300 ms, and one at 1600 ms plays again.
                    decodeResult.checkTime = DateUtils.getServerTimeMillis();
                }
                startScanLoop();
            } else {
                // Scanning stays paused during the lookup; every success or failure path of
                // fetchPieceInfo restarts it with startScanLoop.
                pauseScan();
                getView().playSound("扫描");
                decodeResult.barcode = detectResult.barcode;
                decodeResult.checkTime = DateUtils.getServerTimeMillis();
                fetchPieceInfo(detectResult.barcode);
            }

        } else {
            // Codes that fail the waybill check are ignored without any message.
            startScanLoop();
        }
    }


    /**
     * 执行是否选中
     */
    private void execSelected(boolean isSelected) {
        // Turning selection mode on pauses the camera, and turning it off resumes scanning.
        selectAll = isSelected;
        if (selectAll) {
            pauseScan();
        } else {
            startScanLoop();
        }
        getView().onLoadingChanged(selectAll);
        //更新bean
        setAllItemsSelected(false);
    }

    /**
     * 删除
     *
     * @param data 要删除的运单
     */
    private void deleteProblem(ScanProblemDataBean data) {
        // Only a successful removal recounts the selection and saves the list; the list is redrawn
        // either way.
        if (getModel().removeItem(data)) {
            updateSelectCount();
            getModel().saveList();
            getView().refreshList();
            getView().showToastMessage("已删除");
        } else {
            getView().showToastMessage("删除失败，请重新操作");
        }
        getView().showProblemList(getModel().getScanList(), selectAll);
    }

    /**
     * 判断是否为顺丰件
     *
     * @param bean 件信息
     * @return true 不是顺丰
     */
    private boolean checkNonSfPiece(TakeStockShelfInfoDetailBean bean) {
        // Returns true after a toast and speech whenever the model's canAdd returns true for the
        // bean; recordPiece records only when this returns false.
        if (getModel().canAdd(bean)) {
            getView().showToastMessage("不是顺丰件，无法录入");
            TtsManager.getInstance().speakFlush("不是顺丰件，无法录入");
            return true;
        }
        return false;
    }

    /**
     * 获取件信息,并判断是否为顺丰件
     *
     * @param billCode 运单号
     */
    private void fetchPieceInfo(String billCode) {
        //获取件信息
        getView().showLoading("获取数据...");
        getModel().queryTakeStockDetail(billCode, new ExecuteObserver<BaseResultBean<TakeStockShelfInfoDetailBean>>() {
            @Override
            protected void onSuccess(BaseResultBean<TakeStockShelfInfoDetailBean> data) throws Exception {
                getView().dismissLoading();
                //提示询问框
                if ("1".equals(data.code)) {
                    // The dialog is named 拦截件 and carries the piece as its tag. A cancel with that
                    // name records the piece through onDialogCancel, while a confirm only clears
                    // the bill-code field.
                    getView().showPromptDialog("温馨提示",
                            data.msg, "暂不录入", R.color.auto_sky_blue,
                            "强制录入", R.color.auto_black, "拦截件", data.data, false);
                } else if (data.data != null && TextUtils.isEmpty(data.data.expressBrandName)) {
                    getView().showToastMessage("无法识别快递品牌");
                    TtsManager.getInstance().speakFlush("无法识别快递品牌");

                } else {
                    //语音播报
                    if (data.data != null && !TextUtils.isEmpty(data.data.expressBrandName)) {
                        TtsManager.getInstance().speakFlush(data.data.expressBrandName);
                    }
                    recordPiece(data.data);
                }
                // Scanning resumes even while the intercept prompt is open; onDecodeSuccess drops
                // frames until it closes.
                startScanLoop();
            }

            @Override
            protected void onFail(int errorCode, String message) throws Exception {
                getView().dismissLoading();
                SoundPlayer.getInstance().playSound("失败");
                getView().showToastMessage(message);
                startScanLoop();
            }
        });
    }

    /**
     * 录入件
     */
    private void recordPiece(TakeStockShelfInfoDetailBean data) {
        if (!checkNonSfPiece(data)) {
            // Drops the image reference so the stored entry does not keep it alive.
            if (decodeResult.bitmap != null) {
                decodeResult.bitmap = null;
            }
            // Saves the list to the cache right after the add, so the entry survives if the screen
            // is reopened.
            getModel().addItem(data, getView().getTitleText());
            getView().showProblemList(getModel().getScanList(), selectAll);
            getModel().saveListToCache(getModel().getScanList());
            updateSelectCount();
            getView().onLoadingChanged(selectAll);
            getView().setBillCode("");

        }
    }

    /**
     * 展示问题件类型弹框
     */
    private void showProblemTypes() {
        // The current type is passed so the dialog can mark it; an empty type list shows an error
        // dialog instead.
        if (!CollectionUtils.isEmptyCollection(getModel().getExceptionTypes())) {
            getView().showExceptionTypeDialog(getModel().getExceptionTypes(), getModel().getExceptionType());
        } else {
            getView().showErrorDialog("温馨提示", "暂无问题类型", "确定");
        }
    }

    /**
     * Applies one flag to every row, then recounts and redraws so the counter matches the rows.
     */
    private void setAllItemsSelected(boolean flag) {
        getModel().selectAll(flag);
        updateSelectCount();
        getView().refreshList();
    }

    private void updateSelectCount() {
        List<ScanProblemDataBean> selectList = getModel().getSelectedList();
        int selectCount = 0;
        // A null or empty selection counts as zero.
        if (!CollectionUtils.isEmptyCollection(selectList)) {
            selectCount = selectList.size();
        }
        // Reports whether every row is selected. For example, 3 of 5 gives (false, 3), 5 of 5
        // gives (true, 5), and an empty list gives (true, 0).
        if (selectCount == getModel().getScanList().size()) {
            getView().onPageStateChanged(true, selectCount);
        } else {
            getView().onPageStateChanged(false, selectCount);
        }
    }

    /**
     * 提交
     */
    @Override
    public void onUploadClick(boolean batch) {
        // The batch flag is not used; the dialog's name 确认 routes its confirm to the upload branch
        // of onDialogConfirm.
        getView().showPromptDialog("确认上传", "确认上传数据吗? ", "确定", "确认", null);
    }

    @Override
    public void resetExceptionType() {
        // Clears the chosen type and also blanks any bill-code error text.
        getModel().clearExceptionType();
        getView().showExceptionType(null);
        getView().onBillCodeError("");

    }

    /**
     * 列表操作按钮
     *
     * @param itemMultipleButtons 按钮文字
     * @param data                当前运单
     */
    @Override
    public void onItemAction(String itemMultipleButtons, ScanProblemDataBean data) {
        switch (itemMultipleButtons) {
            //全选所有数据
            case "选择所有数据":
                setAllItemsSelected(true);
                break;
            //取消选择所有选中数据
            case "取消所有选中数据":
                setAllItemsSelected(false);
                break;
            //删除按钮
            case "删除":
                // The row rides as the dialog tag, and only the confirm runs deleteProblem.
                getView().showPromptDialog("确认删除", "确认移除当前运单吗？", "确定", itemMultipleButtons, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onInputChanged(String input) {

    }

    @Override
    public void onBackPressed() {
        if (!CollectionUtils.isEmptyCollection(getModel().getScanList())) {
            // Confirming the dialog named 退出 finishes the screen; with no scanned rows it finishes
            // at once.
            getView().showPromptDialog("温馨提示", "您扫描的运单还没提交，是否确认退出？", "退出", R.color.auto_sky_blue, "取消", R.color.auto_enable_text, "退出", null, false);

        } else {
            getView().onFinish();
        }
    }

    @Override
    void handleIntent(Intent intent) {
        // The list and the type dialog are only shown after loadAll succeeds; a failure leaves the
        // loading removed and shows only the message.
        checkDeviceSupport();
        //异步初始化数据
        getView().showLoading("数据初始化...");
        getModel().loadAll(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errorCode, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }

            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().dismissLoading();
                getView().showProblemList(getModel().getScanList(), selectAll);
                showProblemTypes();
            }
        });
    }

    @Override
    public void onInputDialogConfirm(String code) {
        // Empty input is ignored silently. The problem type is not checked here, because
        // onManualInputClick requires one before this dialog opens.
        if (!TextUtils.isEmpty(code)) {
            if (Validator.isWaybillCodeUpper(code)) {
                if (getModel().containsBillCode(code)) {
                    getView().showToastMessage("该单号已扫描，请勿重复扫描");
                } else {
                    decodeResult.barcode = code;
                    decodeResult.bitmap = null;
                    decodeResult.checkTime = DateUtils.getServerTimeMillis();
                    fetchPieceInfo(code);
                }
            } else {
                getView().showToastMessage("输入单号不合法");
            }
        }
    }

    @Override
    public void onItemSelected(BaseSelectItemEntity baseSelectItemEntity) {
        // The cast assumes the selection dialog only supplies DictTypeBean items; any other type
        // throws ClassCastException.
        DictTypeBean dictTypeBean = (DictTypeBean) baseSelectItemEntity;
        getModel().setExceptionType(dictTypeBean);
        getView().showExceptionType(dictTypeBean);
    }

    //手动输入录入
    @Override
    public void onInputSubmit(String input) {
        // Nothing happens unless a view is attached, because every branch calls getView().
        if (isAttachView()) {
            if (getModel().getExceptionType() == null) {
                getView().showToastMessage("请选择问题类型");
                onExceptionTypeClick();
                startScanLoop();
                return;
            }
            if (Validator.isWaybillCodeUpper(input)) {

                if (getModel().containsBillCode(input)) {
                    getView().showToastMessage("该单号已扫描，请勿重复扫描");
                } else {
                    fetchPieceInfo(input);
                }
            } else {
                // Invalid non-empty input clears the field with a hint, while empty input is left
                // alone.
                if (input.length()>0){
                    getView().setBillCode("");
                    getView().showToastMessage("请输入正确的运单号");
                }

            }
        }

    }

    @Override
    public void onItemDelete(int position, ScanProblemDataBean clickData) {
        if (!CollectionUtils.isEmptyCollection(getModel().getScanList())) {
            // Toggles the row's selection rather than removing it; the bean is written back at the
            // same position, then the counter is updated.
            clickData.isSelected = !clickData.isSelected;
            getModel().getScanList().set(position, clickData);
        }
        getView().refreshList();
        updateSelectCount();
    }

    @Override
    public void updateSelectAll(boolean isSelected) {
        execSelected(isSelected);
    }

    @Override
    public void onExceptionTypeClick() {
        // Cached types open the dialog directly. Otherwise they are fetched first, and
        // showProblemTypes reports if the list is still empty.
        if (!CollectionUtils.isEmptyCollection(getModel().getExceptionTypes())) {
            getView().showExceptionTypeDialog(getModel().getExceptionTypes(), getModel().getExceptionType());
        } else {
            //刷新数据
            getView().showLoading("");
            getModel().fetchExceptionTypes(new ExecuteObserver<Boolean>() {
                @Override
                protected void onFail(int errorCode, String message) throws Exception {
                    getView().dismissLoading();
                    getView().showToastMessage(message);
                }

                @Override
                protected void onSuccess(Boolean data) throws Exception {
                    getView().dismissLoading();
                    showProblemTypes();
                }
            });
        }
    }

    @Override
    public void onManualInputClick() {
        // Manual entry needs a problem type, just like scanning.
        if (getModel().getExceptionType() == null) {
            getView().showToastMessage("请选择问题类型");
            onExceptionTypeClick();
            startScanLoop();
        } else {
            getView().showInputDialog();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // A returned code is passed to onBillCodeError; a cancelled or empty result is
            // ignored.
            String code = data.getStringExtra("intoData2_extra");
            getView().onBillCodeError(code);

        }
    }

    /**
     * 对话框的按钮回调
     *
     * @param name 按钮文字
     * @param tag  附带对象，可能为空
     */
    @Override
    public void onDialogCancel(String name, Object tag) {
        super.onDialogCancel(name, tag);
        // Handles the intercept prompt from fetchPieceInfo, where the tag is the looked-up piece.
        if ("拦截件".equals(name)) {
            recordPiece((TakeStockShelfInfoDetailBean) tag);
        }
    }

    @Override
    public void onDialogConfirm(String name, Object tag) {
        super.onDialogConfirm(name, tag);
        switch (name) {
            //确认按钮
            case "确认":
                getView().showLoading("上传数据...");
                getModel().uploadScanList(new ExecuteObserver<Boolean>() {
                    @Override
                    protected void onFail(int errorCode, String message) throws Exception {
                        getView().dismissLoading();
                        getView().showToastMessage(message);
                        SoundPlayer.getInstance().playSound("失败");
                    }

                    @Override
                    protected void onSuccess(Boolean data) throws Exception {
                        getView().dismissLoading();
                        getView().showProblemList(getModel().getScanList(), selectAll);
                        // The upload counts as complete only if it leaves the scan list empty; any
                        // rows that remain are reported as a failed submit.
                        if (CollectionUtils.isEmptyCollection(getModel().getScanList())) {
                            getView().showToastMessage("提交完成");
                            TtsManager.getInstance().speakFlush("问题件录入成功");
                        } else {
                            getView().showToastMessage("提交失败");
                            SoundPlayer.getInstance().playSound("失败");
                        }
                    }
                });
                break;

            case "删除":
                deleteProblem((ScanProblemDataBean) tag);
                break;
            //退出
            case "退出":
                getView().onFinish();
                break;
            case "拦截件":
                // Confirming the intercept prompt records nothing and only clears the bill-code
                // field.
                getView().setBillCode("");
                break;
            default:
                break;
        }
    }


}
