/*
 * Routes row actions, toolbar actions and dialog confirmations from outbound-warehouse screens to
 * the model, the shared managers and other screens. Row taps enter handleItemAction and toolbar
 * actions enter handleBatchAction. Prompt dialogs report back through onDialogConfirm under the
 * event string that opened them, so the case labels there must match the strings passed to
 * showPromptDialog. Network work runs through ExecuteObserver callbacks; several of these carry a
 * payload (a bean, a bean list or a cache entity) that they read back with getData. Notice sending
 * first makes sure templates are cached in InWarehousingManager, then marks one as selected before
 * passing the result to the subclass.
 */
package app.warehouse.outbound;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.CallSuper;

import com.sf.api.bean.TurnOnLightBar;
import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.AddressSFGetBean;
import com.sf.api.bean.scrowWarehouse.CallPhoneReturnBean;
import com.sf.api.bean.scrowWarehouse.OutOrderDetail;
import com.sf.api.bean.scrowWarehouse.QueryOutOrder;
import com.sf.api.bean.scrowWarehouse.RemarkEntity;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.business.module.data.DataCacheEntity;
import com.sf.business.module.data.PrintLabelEntity;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.module.data.manager.FlashLampManager;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.dispatch.detail.DispatchDetailActivity;
import com.sf.business.module.dispatch.fastSign.ScanSignActivity;
import com.sf.business.module.dispatch.keyAuth.SecretKeyAuthActivity;
import com.sf.business.module.dispatch.pay.SignPayActivity;
import com.sf.business.module.dispatch.scanningWarehousing.printSetting.TakeCodePrintActivity;
import com.sf.business.module.dispatch.takecodesign.ScanSignTakeCodeActivity;
import com.sf.business.module.notice.recharge.NoticeRechargeActivity;
import com.sf.business.module.notice.setting.NoticeSettingActivity;
import com.sf.business.module.personalCenter.device.light.change.SwitchFlashLampActivity;
import com.sf.business.module.signout.SendSignActivity;
import com.sf.business.utils.dialog.DialogItemInfo;
import com.sf.business.utils.dialog.OnlySignConfirmDialog;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.frame.base.BasePresenter;
import com.sf.frame.base.BaseView;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;
import com.sf.tracer.ClickTracer;

import app.scan.ScanCallbackHelper;
import app.shared.CollectionUtils;
import app.shared.KeyValueBox;
import app.shared.RxBus;
import app.user.session.UserSession;
import app.util.ActivityRouter;
import app.util2.JsonUtils;
import app.util2.StringUtil2;
import app.util2.SystemUtil;
import app.util2.ToastUtil;
import app.voice.TtsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared presenter for outbound-warehouse screens. Subclasses react to finished work through
 * onOperationFinished and onNoticeTemplateSelected, and can turn off two failure redirects through
 * isSignPayAllowed and isSecretKeyAuthAllowed. Calls that show a loading indicator dismiss it in both the
 * success and the failure callback.
 */
public abstract class BaseWarehouseOutPresenter<V extends BaseView, M extends OutWarehouseModel> extends BasePresenter<V, M> {

    /**
     * Lights the bar for one waybill. On success it writes the returned expiry time and colour
     * into the matching model bean's JSON remark, so the list bean holds the new state without a
     * reload. When the model finds no matching bean, the remark is left alone and the hook is not
     * called.
     */
    public void turnOnLightBar(WarehouseBean bean) {
        getView().showLoading("正在点亮...");

        List<String> billCodes = new ArrayList<>();
        billCodes.add(bean.billCode);
        FlashLampManager.turnOnLightBar(billCodes, new ExecuteObserver<TurnOnLightBar.Result>() {
            @Override
            protected void onFail(int errorCode, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }

            @Override
            protected void onSuccess(TurnOnLightBar.Result data) throws Exception {
                getView().dismissLoading();
                WarehouseBean remoteBillBean = getModel().findMatchingBean(bean);
                if (remoteBillBean == null) {
                    return;
                }
                // The remark is read, changed and written back as JSON. expireTime arrives as text
                // and is parsed to a long, so "3600" becomes 3600L.
                RemarkEntity remark = JsonUtils.fromJson(remoteBillBean.remark, RemarkEntity.class);
                remark.lightBarExpireTime = Long.parseLong(data.expireTime);
                remark.lightColor = data.color;
                remoteBillBean.remark =  JsonUtils.serialize(remark);

                onOperationFinished("亮灯", data);
            }
        });
    }


    /**
     * Marks one template as selected: the one last stored in InWarehousingManager, or else the
     * first in the list. Matching is by code. With codes [A, B, C] and B stored, only B is
     * selected; with nothing stored, A is selected. If the stored code is not in the list, no
     * template ends up selected.
     */
    private void selectDefaultTemplate(List<NoticeTemplateBean> noticeTemplateBeanList, List<WarehouseBean> warehouseBeans) {
        //判断选择那一条模板
        NoticeTemplateBean selectTemplate = InWarehousingManager.getDefault().getNoticeTemplate();
        if (selectTemplate == null) {
            selectTemplate = noticeTemplateBeanList.get(0);
        }
        for (NoticeTemplateBean bean : noticeTemplateBeanList) {
            bean.setSelected(selectTemplate != null && selectTemplate.code.equals(bean.code));
        }

        // The marked list and the untouched waybills go to onNoticeTemplateSelected, which is
        // empty in this class.
        onNoticeTemplateSelected(noticeTemplateBeanList, warehouseBeans);
    }

    /**
     * Empty hook that runs after selectDefaultTemplate has set the selected flags.
     */
    protected void onNoticeTemplateSelected(List<NoticeTemplateBean> noticeTemplateBeanList, List<WarehouseBean> warehouseBeans) {

    }

    /**
     * Batch out-stock. The server's reply text is spoken and also shown as a toast. The hook then
     * runs with action 出库, the same name confirmOutStock uses, so subclasses see one name for both
     * single and batch out-stock.
     */
    protected void submitOutStock(List<WarehouseBean> warehouseBeans) {
        getView().showLoading("提交数据...");
        getModel().batchOutWarehouse(warehouseBeans, new ExecuteObserver<String>() {
            @Override
            protected void onFail(int errorCode, String message) throws Exception {
                getView().showErrorDialog(message);
                getView().dismissLoading();
            }

            @Override
            protected void onSuccess(String data) throws Exception {
                getView().dismissLoading();
                TtsManager.getInstance().speakFlush(data);
                getView().showToastMessage(data);
                onOperationFinished("出库", data);
            }
        });
    }

    /**
     * Returning false makes error 104108 from confirmOutStock show the plain error dialog instead
     * of opening SignPayActivity.
     */
    protected boolean isSignPayAllowed() {
        return true;
    }

    /**
     * Returning false makes error 104109 from confirmOutStock show the plain error dialog instead
     * of opening SecretKeyAuthActivity.
     */
    protected boolean isSecretKeyAuthAllowed() {
        return true;
    }

    /**
     * Signs the waybills without taking them out of stock, through the model's batchSmsNotice.
     * autoCall is the input flag of NotOutSignDialog, carried in through onDialogConfirm's Pair.
     * The hook receives the server's Boolean.
     */
    protected void signWithoutOutStock(List<WarehouseBean> warehouseBeans, boolean autoCall) {
        getView().showLoading("加载数据...");
        getModel().batchSmsNotice(warehouseBeans, autoCall, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errorCode, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }

            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("操作成功");
                onOperationFinished("签收不出库", data);
            }
        });
    }

    @Override
    public void onBottomItemSelected(DialogItemInfo seleted, Integer position) {
        super.onBottomItemSelected(seleted, position);
        // Rows built in the 拨打电话 case are recognised by "call" in the phone field and dialled from
        // name. The 转 shown for an extension is turned back into the comma the server returned.
        if ("call".equals(seleted.phone)) {
            SystemUtil.callPhoneAndTrack(getView().getViewContext(), seleted.name.replace("转", ","), seleted.remark);
        }
    }

    /**
     * Dispatches prompt confirmations by event string. The data type depends on the case: a single
     * bean for 出库; a bean list for 发送短信, 批量通知 and 批量出库; a Pair of auto-call flag and list for
     * 签收不出库; a DialogItemInfo for call. Overrides that skip super lose all of these cases.
     */
    @CallSuper
    @Override
    public void onDialogConfirm(String event, Object data) {
        super.onDialogConfirm(event, data);
        switch (event) {
            case "出库":
                confirmOutStock((WarehouseBean) data);
                break;
            case "发送短信":
            case "批量通知":
                sendNotice((List<WarehouseBean>) data);
                break;
            case "批量出库":
                // The same scanSignEnabled check guards 出库, 签字/扫码签收 and 拍照出库 in handleItemAction,
                // and 确认出库 in handleBatchAction. 签收不出库 has no such check.
                if (UserSession.getInstance().scanSignEnabled) {
                    ToastUtil.getInstance().showToast("无权限，如需操作，请联系驿站老板");
                    return;
                }
                // Submission waits for the location-permission callback. The cast requires the
                // view context to be a BaseMvpActivity.
                ActivityRouter.requestLocationPermission(((BaseMvpActivity) getView().getViewContext()), "批量出库", (List<WarehouseBean>) data, result -> {
                    submitOutStock((List<WarehouseBean>) data);
                });
                break;
            case "通知设置":
                Intent intentSet = new Intent(getView().getViewContext(), NoticeSettingActivity.class);
                getView().intoActivity(intentSet);
                break;
            case "签收不出库":
                // first is the dialog's input flag, used as autoCall; second is the selected list.
                Pair<Boolean, List<WarehouseBean>> dataPair = (Pair<Boolean, List<WarehouseBean>>) data;
                signWithoutOutStock(dataPair.second, dataPair.first);
                break;
            case "去充值":
                Intent intentRecharge = new Intent(getView().getViewContext(), NoticeRechargeActivity.class);
                getView().intoActivity(intentRecharge);
                break;
            case "call":
                // Reached from the privacy prompt built in 拨打电话, where remark was set to the
                // waybill code.
                DialogItemInfo dialog = (DialogItemInfo) data;
                SystemUtil.callPhoneAndTrack(getView().getViewContext(), dialog.name, dialog.remark);
                break;
        }
    }

    @Override
    protected void onRxEvent(KeyValueBox data) {
        super.onRxEvent(data);
    }

    /**
     * Per-row entry point, where identity is the action label. For 出库, identity is also used as
     * the prompt's event, so confirming returns to onDialogConfirm's 出库 case and from there to
     * confirmOutStock.
     */
    @CallSuper
    public void handleItemAction(String identity, WarehouseBean bean) {
        switch (identity) {
            case "选择数据":
                // The bean is flipped in place, and the hook receives that same bean.
                bean.setSelected(!bean.isSelected());
                onOperationFinished(identity, bean);
                break;
            case "详情":
                Intent intentDetail = new Intent(getView().getViewContext(), DispatchDetailActivity.class);
                intentDetail.putExtra("intoData", bean.billCode);
                getView().intoActivity(105, intentDetail);
                break;
            case "出库": {
                if (UserSession.getInstance().scanSignEnabled) {
                    ToastUtil.getInstance().showToast("无权限，如需操作，请联系驿站老板");
                    return;
                }
                // The prompt body has two lines: name and phone first, then courier and waybill.
                String message = bean.getNameAndPhone() + "\n" + bean.getExpressNameAndWaybill();
                // getSpecialTagText gives text to announce, or empty when there is nothing to say. It is
                // spoken before the confirm dialog or sign screen opens.
                String packageDescription = bean.getSpecialTagText();
                if (!TextUtils.isEmpty(packageDescription)) {
                    TtsManager.getInstance().speakFlush(packageDescription);
                }
                // The title, the confirm text and the event all come from the bean's out-stock
                // wording and the identity, which here is 出库.
                getView().showPromptDialog(String.format("确认%s包裹", bean.wareOutTagText()), message, bean.wareOutText(), R.color.auto_blue_006BE5, "取消", R.color.auto_black, identity, bean);
                break;
            }
            case "签字/扫码签收": {
                if (UserSession.getInstance().scanSignEnabled) {
                    ToastUtil.getInstance().showToast("无权限，如需操作，请联系驿站老板");
                    return;
                }
                String packageDescription = bean.getSpecialTagText();
                if (!TextUtils.isEmpty(packageDescription)) {
                    TtsManager.getInstance().speakFlush(packageDescription);
                }
                SendSignActivity.onStart(getView().getViewContext(), bean);
                break;
            }
            case "拍照出库":
                if (UserSession.getInstance().scanSignEnabled) {
                    ToastUtil.getInstance().showToast("无权限，如需操作，请联系驿站老板");
                    return;
                }

                openScanSignPage(bean);
                break;

            case "发送短信":
                // Wraps the single bean in a list so it follows the batch notice path through
                // onDialogConfirm and sendNotice.
                List<WarehouseBean> item = new ArrayList<>();
                item.add(bean);
                onDialogConfirm("发送短信", item);
                break;
            case "亮灯":
                // A null bean is dropped here, because turnOnLightBar reads bean.billCode.
                if (bean == null){
                    return;
                }
                turnOnLightBar(bean);
                break;
            case "换绑灯条":
                Intent intent = new Intent(getView().getViewContext(), SwitchFlashLampActivity.class);
                Bundle bundle = new Bundle();
                // The bean travels as Serializable, together with the TYPE_SWITCH_BIND type, to
                // SwitchFlashLampActivity.
                bundle.putString("type", "TYPE_SWITCH_BIND");
                bundle.putSerializable("WarehouseBean",bean);
                intent.putExtras(bundle);

                getView().intoActivity(30000,intent);
                break;
            case "打印取件码":
                // Builds a one-label print job from the row. takeCode uses the pickup code suffix,
                // not the full pickupCode.
                ArrayList<PrintLabelEntity> printEntities = new ArrayList<>(1);
                PrintLabelEntity printLabelEntity = new PrintLabelEntity();
                printLabelEntity.waybill = bean.billCode;
                printLabelEntity.takeCode = bean.pickupCodeSuffix;
                printLabelEntity.shelfCode = bean.shelfCode;
                printLabelEntity.expressBrandCode = bean.expressBrandCode;
                printLabelEntity.customerName = bean.customerName;
                printEntities.add(printLabelEntity);

                Intent printIntent = new Intent(getView().getViewContext(), TakeCodePrintActivity.class);
                printIntent.putExtra("intoData", printEntities);
                printIntent.putExtra("intoType", 1);
                getView().intoActivity(10101, printIntent);
                break;
            case "拨打电话":
                getView().showLoading("");
                // The row bean is stored in the observer and read back with getData to give each
                // dialog item the waybill code.
                getModel().queryCallPhoneReturn(bean.billCode, new ExecuteObserver<CallPhoneReturnBean>(bean) {
                    @Override
                    protected void onFail(int errorCode, String message) throws Exception {
                        getView().dismissLoading();
                        getView().showToastMessage(message);
                    }

                    @Override
                    protected void onSuccess(CallPhoneReturnBean callPhoneReturnBean) throws Exception {
                        getView().dismissLoading();
                        // A null reply, an empty phone or a lone comma all count as unusable
                        // numbers.
                        if (callPhoneReturnBean == null ||
                                TextUtils.isEmpty(callPhoneReturnBean.phone) || ",".equals(callPhoneReturnBean.phone)) {
                            getView().showToastMessage("号码有误，无法拨号");
                            return;
                        }
                        // A privacy number goes through a confirm prompt whose event is call,
                        // which returns to onDialogConfirm. A plain number goes into a menu whose
                        // choice returns to onBottomItemSelected.
                        if (callPhoneReturnBean.isPrivacy) {
                            DialogItemInfo item = new DialogItemInfo(callPhoneReturnBean.phone, "call");
                            item.remark = ((WarehouseBean) getData()).billCode;
                            getView().showPromptDialog("提示", "本次通话将通过虚拟号段播出并进行通话录音，通话全程免费", "确认拨打",
                                    "call", item);
                        } else {
                            ArrayList<DialogItemInfo> items = new ArrayList<>();
                            DialogItemInfo item = new DialogItemInfo(callPhoneReturnBean.phone, "call");
                            item.remark = ((WarehouseBean) getData()).billCode;
                            items.add(item);
                            // The extension variant is displayed with 转 in place of the comma, so
                            // "4001234567,89" reads "4001234567转89". onBottomItemSelected reverses
                            // this before dialling.
                            if (!TextUtils.isEmpty(callPhoneReturnBean.phoneWithExtension)) {
                                DialogItemInfo item1 = new DialogItemInfo(callPhoneReturnBean.phoneWithExtension.replace(",", "转"), "call");
                                item1.remark = ((WarehouseBean) getData()).billCode;
                                items.add(item1);
                            }
                            getView().showMenuDialog(items, 1);
                        }
                    }
                });
                break;
            case "收件地址":
                getView().showLoading("");
                getModel().queryAddressSF(bean.billCode, new ExecuteObserver<AddressSFGetBean>() {
                    @Override
                    protected void onFail(int errorCode, String message) throws Exception {
                        getView().dismissLoading();
                        getView().showToastMessage(message);
                    }

                    @Override
                    protected void onSuccess(AddressSFGetBean bean) throws Exception {
                        getView().dismissLoading();
                        // Missing fields print as empty text rather than "null".
                        getView().showErrorDialog("收件地址", String.format("单号：%s\n%s", StringUtil2.nullToEmpty(bean.billCode), StringUtil2.nullToEmpty(bean.address)), "确定");
                    }
                });
                break;
        }
    }

    /**
     * Copies the row's waybill, customer, courier, pickup and shelf fields into a new
     * QueryOutOrder.Result for the scan-sign screen. When ScanCallbackHelper reports the decoder
     * ready, the take-code screen replaces the plain one. Both screens get the same extras:
     * intoType 2, the delivery mode and camera scan mode on.
     */
    @ClickTracer
    private void openScanSignPage(WarehouseBean bean) {
        QueryOutOrder.Result result = new QueryOutOrder.Result();
        OutOrderDetail currentWaybill = new OutOrderDetail();
        currentWaybill.billCode = bean.billCode;
        currentWaybill.customerMobile = bean.customerMobile;
        currentWaybill.customerName = bean.customerName;
        currentWaybill.expressBrandCode = bean.expressBrandCode;
        currentWaybill.pickupCode = bean.pickupCode;
        currentWaybill.pickupCodeSuffix = bean.pickupCodeSuffix;
        currentWaybill.shelfCode = bean.shelfCode;
        result.currentWaybill = currentWaybill;
        Intent intent = new Intent(getView().getViewContext(), ScanSignActivity.class);
        if (ScanCallbackHelper.isDecoderReady()) {
            intent = new Intent(getView().getViewContext(), ScanSignTakeCodeActivity.class);
        }
        intent.putExtra("intoType", 2);
        intent.putExtra("intoData", result);
        intent.putExtra("intoData2_extra", bean.deliveryMode);
        intent.putExtra("OpenCameraScanMode", true);
        getView().intoActivity(intent);
    }

    /**
     * Uses the cached templates when there are any, and otherwise loads them first. Either way the
     * flow ends in selectDefaultTemplate.
     */
    protected void sendNotice(List<WarehouseBean> warehouseBeans) {
        List<NoticeTemplateBean> noticeTemplateBeanList = InWarehousingManager.getDefault().getNoticeTemplateBeanList();
        if (CollectionUtils.isEmptyCollection(noticeTemplateBeanList)) {
            loadNoticeTemplatesThenNotify(warehouseBeans);
        } else {
            selectDefaultTemplate(noticeTemplateBeanList, warehouseBeans);
        }
    }

    /**
     * Empty hook. The actions passed here are 亮灯 (light result), 出库 (reply text or bean), 签收不出库
     * (Boolean), 选择数据 (toggled bean) and 批量通知 (Boolean).
     */
    protected void onOperationFinished(String action, Object data) {

    }

    /**
     * Acts on the model's selected rows; an empty selection stops with a toast before any action
     * runs. 确认出库 asks for confirmation under event 批量出库, and onDialogConfirm then requests
     * location permission again before submitOutStock. 签收不出库 opens NotOutSignDialog, whose confirm
     * re-enters onDialogConfirm. 重新通知 and 确认发送 go to sendNotice.
     */
    @ClickTracer
    public void handleBatchAction(String identity) {
        List<WarehouseBean> needOutList = getModel().getSelectedList();
        if (CollectionUtils.isEmptyCollection(needOutList)) {
            getView().showToastMessage("请选择数据");
            return;
        }
        if ("确认出库".equals(identity)) {
            if (UserSession.getInstance().scanSignEnabled) {
                ToastUtil.getInstance().showToast("无权限，如需操作，请联系驿站老板");
                return;
            }
            ActivityRouter.requestLocationPermission(((BaseMvpActivity) getView().getViewContext()), "批量出库", null, result -> {
                // With 3 rows selected, the prompt reads 确认批量出库当前3件运单？
                String tips = String.format("确认批量出库当前%s件运单？", needOutList.size());
                getView().showPromptDialog("提示", tips, "确认出库", R.color.auto_sky_blue, "批量出库", needOutList);
            });
        }

        // This is a separate if rather than an else-if after 确认出库. Because identity can equal only
        // one label, at most one branch runs.
        if ("签收不出库".equals(identity)) {
            ActivityRouter.requestLocationPermission(((BaseMvpActivity) getView().getViewContext()), "批量出库", null, result -> {
                OnlySignConfirmDialog dialog = new NotOutSignDialog(this, (Activity) getView().getViewContext(), needOutList);
                // One row gets the singular wording. Several rows get the count, so 3 rows give
                // 已选中的3件包裹.
                dialog.setMessage(needOutList.size() == 1 ? "确认签收该件包裹？（请提前确认客户取件意向，避免引起投诉）" :
                        String.format("确认批量签收已选中的%s件包裹？（请提前确认客户取件意向，避免引起投诉）", needOutList.size()));
                dialog.setPayload(needOutList);
                dialog.show();
            });
        } else if ("重新通知".equals(identity) || "确认发送".equals(identity)) {
            sendNotice(needOutList);
        }
    }

    /**
     * Calls back at once when ExpressDataManager already holds the express list, and otherwise
     * queries it behind a loading indicator. A failure shows an error dialog and never calls the
     * callback, so callers only ever see success true.
     */
    protected void ensureExpressListLoaded(ResultCallback resultCb) {
        if (ExpressDataManager.getDefault().isLoad()) {
            resultCb.onResult(true, null);
        } else {
            getView().showLoading("获取数据...");
            ExpressDataManager.getDefault().queryExpressList(new ExecuteObserver<Boolean>() {
                @Override
                protected void onSuccess(Boolean data) {
                    getView().dismissLoading();
                    if (resultCb != null) {
                        resultCb.onResult(true, null);
                    }
                }

                @Override
                protected void onFail(int errorCode, String message) {
                    getView().dismissLoading();
                    getView().showErrorDialog(message);
                }
            });
        }
    }

    /**
     * Same pattern for all brands, but with no loading indicator, and a failure shows only a
     * toast. The callback is again not called on failure.
     */
    protected void ensureAllBrandLoaded(ResultCallback resultCb) {
        if (ExpressDataManager.getDefault().isLoadAllBrand()) {
            resultCb.onResult(true, null);
        } else {
            getModel().queryExpressBrands(new ExecuteObserver<Boolean>() {
                @Override
                protected void onSuccess(Boolean data) throws Exception {
                    if (resultCb != null) {
                        resultCb.onResult(true, null);
                    }
                }

                @Override
                protected void onFail(int errorCode, String message) throws Exception {
                    getView().showToastMessage(message);
                }
            });
        }
    }

    /**
     * The chosen template is stored before sending, so the next selectDefaultTemplate preselects
     * it even when the send fails.
     */
    public void sendBatchNotice(String title, NoticeTemplateBean template, List<WarehouseBean> warehouseBeans) {
        getView().showLoading("提交数据...");
        InWarehousingManager.getDefault().setNoticeTemplate(template);
        getModel().sendNotice(title, template.code, warehouseBeans, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errorCode, String message) throws Exception {
                getView().dismissLoading();
                // Error 1040102 offers a prompt whose 去充值 event opens NoticeRechargeActivity
                // through onDialogConfirm. Any other error shows its message.
                if (1040102 == errorCode) {
                    getView().showPromptDialog("温馨提示", message, "去充值", R.color.auto_sky_blue, "去充值", null);
                } else {
                    getView().showErrorDialog(message);
                }
            }

            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("操作成功");
                onOperationFinished("批量通知", data);
            }
        });
    }

    /**
     * Loads one page into dataEntity, which is carried by the observer and read back with getData.
     * On success the callback gets true and the entity; on failure it gets false and the error
     * message.
     */
    protected void queryPagedList(String code, WarehouseBean.Request params,
                                  boolean refresh, DataCacheEntity<WarehouseBean> dataEntity,
                                  ResultCallback callback) {
        getModel().queryWarehouseList(code, params, new ExecuteObserver<List<WarehouseBean>>(dataEntity) {
            @Override
            protected void onFail(int errorCode, String message) throws Exception {
                getView().showErrorDialog(message);
                callback.onResult(false, message);
            }

            @Override
            protected void onSuccess(List<WarehouseBean> data) throws Exception {
                DataCacheEntity<WarehouseBean> entity = (DataCacheEntity<WarehouseBean>) getData();

                // A refresh resets the entity and clears the model's list before the new page is
                // added.
                if (refresh) {
                    entity.onReset();
                    getModel().clearWarehouseList();
                }

                // The entity places the page by its pageNumber and pageSize.
                entity.addList(params.pageNumber, data, params.pageSize);

                // A non-empty entity's full data replaces the contents of the model's list. When
                // the entity is empty, the model list stays as it was, which after a refresh is
                // the cleared list.
                if (!entity.isEmpty) {
                    CollectionUtils.replaceList(getModel().getWarehouseList(), entity.mData);
                }

                callback.onResult(true, entity);
            }
        });
    }

    /**
     * The waybills ride in the observer. The Boolean reply is not used; the template list is read
     * back from InWarehousingManager instead.
     */
    protected void loadNoticeTemplatesThenNotify(List<WarehouseBean> warehouseBeans) {
        getView().showLoading("加载数据...");
        getModel().queryNoticeTemplates(new ExecuteObserver<Boolean>(warehouseBeans) {
            @Override
            protected void onFail(int errorCode, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }

            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().dismissLoading();
                List<NoticeTemplateBean> list = InWarehousingManager.getDefault().getNoticeTemplateBeanList();
                selectDefaultTemplate(list, (List<WarehouseBean>) getData());
            }
        });
    }

    /**
     * Single-waybill out-stock. The bean rides in the observer so that a failure can pass it to
     * SignPayActivity (error 104108) or SecretKeyAuthActivity (error 104109), each only when its
     * allow hook returns true; every other failure shows the message.
     */
    protected void confirmOutStock(WarehouseBean warehouseBeans) {
        getView().showLoading("提交数据...");
        getModel().outWarehouse(warehouseBeans, new ExecuteObserver<WarehouseBean>(warehouseBeans) {
            @Override
            protected void onFail(int errorCode, String message) throws Exception {
                getView().dismissLoading();
                WarehouseBean data = (WarehouseBean) getData();
                if (104108 == errorCode && isSignPayAllowed()) {
                    Intent intent = new Intent(getView().getViewContext(), SignPayActivity.class);
                    intent.putExtra("intoData", data);
                    getView().intoActivity(intent);
                } else if (104109 == errorCode && isSecretKeyAuthAllowed()) {
                    Intent intent = new Intent(getView().getViewContext(), SecretKeyAuthActivity.class);
                    intent.putExtra("intoData", data);
                    getView().intoActivity(intent);
                } else {
                    getView().showErrorDialog(message);
                }
            }

            @Override
            protected void onSuccess(WarehouseBean data) throws Exception {
                getView().dismissLoading();
                // Success speaks and force-toasts a fixed message and runs the hook. It then
                // publishes dispatch_data_refresh on RxBus for any other listeners.
                TtsManager.getInstance().speakFlush("出库成功");
                ToastUtil.getInstance().showToastForce("出库成功");
                onOperationFinished("出库", data);
                RxBus.getInstance().publish(new KeyValueBox("dispatch_data_refresh", null));
            }
        });
    }
}
