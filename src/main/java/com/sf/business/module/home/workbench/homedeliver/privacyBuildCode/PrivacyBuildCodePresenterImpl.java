/*
 * Drives the screen. loadIntentData stores the parcel detail, starts the address request and fills
 * the view. onSave validates the fields and posts them, then finishes the screen with a result on
 * success. onCallClick fetches the real number and dials it through either a prompt or a menu.
 * Picker results update the shown community name, and the stored detail supplies the bill code to
 * saving and calling alike.
 */
package com.sf.business.module.home.workbench.homedeliver.privacyBuildCode;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.CallSuper;

import com.sf.api.bean.deliver.HomeDeliverBean;
import com.sf.api.bean.deliver.HomeDeliverListDetailBean;
import com.sf.api.bean.estation.CustomerCommunityBean;
import com.sf.api.bean.scrowWarehouse.AddressSFGetBean;
import com.sf.api.bean.scrowWarehouse.CallPhoneReturnBean;
import com.sf.business.utils.dialog.DialogItemInfo;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.tracer.ClickTracer;

import app.customer.CustomerInfoManager;
import app.util2.SystemUtil;

import java.util.ArrayList;

public class PrivacyBuildCodePresenterImpl extends PrivacyBuildCodePresenter {
    /**
     * Set once from the intent and read by onSave and onCallClick for the bill code; it stays null
     * if the extra is absent.
     */
    private HomeDeliverListDetailBean deliverDetail;


    private void submitBuildInfo(HomeDeliverBean.HomeDeliverSaveBuildBody body) {
        getView().showLoading("保存中...");
        getModel().saveBuildInfo(body, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errCode, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }

            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().dismissLoading();
                // An empty Intent is passed to the view's setResult before it finishes, so the
                // launching screen gets its result for this save.
                getView().setResult(new Intent());
                getView().onFinish();
            }
        });
    }

    private void loadAddress(String billCode) {
        getModel().fetchAddress(billCode, new ExecuteObserver<AddressSFGetBean>() {
            @Override
            protected void onSuccess(AddressSFGetBean data) throws Exception {
                getView().showPackageAddress(data.address);
            }

            @Override
            protected void onFail(int errCode, String msg) throws Exception {
                // On failure the address line still appears, showing "无" through the view's
                // empty-address handling.
                getView().showPackageAddress(null);
            }
        });
    }

    @ClickTracer
    @Override
    public void onCallClick() {
        getView().showLoading("");
        // The detail bean is given to the observer so the callbacks can read the bill code back
        // through getData().
        getModel().fetchCallPhone(deliverDetail.billCode, new ExecuteObserver<CallPhoneReturnBean>(deliverDetail) {
            @Override
            protected void onSuccess(CallPhoneReturnBean data) throws Exception {
                getView().dismissLoading();
                // A null result, an empty number or a lone comma is refused with a toast and
                // nothing is dialed.
                if (data == null || TextUtils.isEmpty(data.phone) || ",".equals(data.phone)) {
                    getView().showToastMessage("号码有误，无法拨号");
                    return;
                }

                // Privacy numbers get a single confirm dialog tagged "call"; confirming reaches
                // onDialogConfirm, which dials info.name with the bill code as remark.
                if (data.isPrivacy) {
                    DialogItemInfo info = new DialogItemInfo(data.phone, "call");
                    info.remark = ((HomeDeliverListDetailBean) getData()).billCode;
                    getView().showPromptDialog("提示", "本次通话将通过虚拟号段播出并进行通话录音，通话全程免费", "确认拨打", "call", info);
                } else {
                    // Otherwise a menu lists the plain number and, when present, the number with
                    // extension, its commas shown as "转"; e.g. "123,45" is listed as "123转45", and
                    // onBottomItemSelected turns it back before dialing.
                    ArrayList<DialogItemInfo> callInfo = new ArrayList<>();
                    DialogItemInfo info = new DialogItemInfo(data.phone, "call");
                    info.remark = ((HomeDeliverListDetailBean) getData()).billCode;
                    callInfo.add(info);
                    if (!TextUtils.isEmpty(data.phoneWithExtension)) {
                        info = new DialogItemInfo(data.phoneWithExtension.replace(",", "转"), "call");
                        info.remark = ((HomeDeliverListDetailBean) getData()).billCode;
                        callInfo.add(info);
                    }
                    getView().showMenuDialog(callInfo, 1);
                }
            }

            @Override
            protected void onFail(int errCode, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }


    @Override
    void onSave() {
        // Building and house numbers are required and checked in that order, so only the first
        // missing one is reported; the unit number may be empty.
        if (TextUtils.isEmpty(getView().getBuildingNumber())) {
            getView().showToastMessage("请填写楼栋号");
            return;
        }
        if (TextUtils.isEmpty(getView().getHouseNumber())) {
            getView().showToastMessage("请填写门牌号");
            return;
        }

        HomeDeliverBean.HomeDeliverSaveBuildBody body = new HomeDeliverBean.HomeDeliverSaveBuildBody();
        // Untouched placeholder text means no community was picked, so communityName is left unset
        // in the body.
        if (!"请选择小区/乡村".equals(getView().getCommunityName())) {
            body.communityName = getView().getCommunityName();
        }
        body.communityBuildingNumber = getView().getBuildingNumber();
        body.communityUnitNumber = getView().getUnitNumber();
        body.communityHouseNumber = getView().getHouseNumber();
        body.billCode = deliverDetail.billCode;
        submitBuildInfo(body);
    }

    @Override
    void loadIntentData(Intent intent) {
        deliverDetail = (HomeDeliverListDetailBean) intent.getSerializableExtra("intoData");
        // Without the extra nothing is loaded and the view keeps its layout defaults.
        if (deliverDetail != null) {
            loadAddress(deliverDetail.billCode);
            getView().showDeliverDetail(deliverDetail);
        }
    }

    @Override
    public void onCheckUnitResult(String dialogName, CustomerCommunityBean checkUnitInfo) {
        // Only results under the "check_unit_dialog" key are handled: the pick is stored as the
        // selected community in CustomerInfoManager, the open list is refreshed and the name is
        // shown.
        switch (dialogName) {
            case "check_unit_dialog":
                CustomerInfoManager.getInstance().selectCommunity(checkUnitInfo);
                getView().refreshCommunityList();
                getView().setCommunityName(checkUnitInfo.communityName);
                break;
        }
    }

    @Override
    public void onModifyUnitResult(String dialogName, CustomerCommunityBean list, String input) {
        switch (dialogName) {
            case "modify_unit_dialog":
                // A rename only matters when it targets the community currently displayed; e.g.
                // while "A" is shown, renaming A to "B" updates the field to "B", but renaming
                // another community leaves it unchanged.
                if (!list.communityName.equals(getView().getCommunityName())) {
                    return;
                }
                getView().setCommunityName(input);
                break;
        }
    }

    @Override
    public void showCommunityPicker() {
        getView().showCommunityDialog();
    }

    @Override
    protected PrivacyBuildCodeModel initModel() {
        return new PrivacyBuildCodeModel();
    }

    @Override
    public void onBottomItemSelected(DialogItemInfo info, Integer type) {
        super.onBottomItemSelected(info, type);
        // Menu items are recognised by their phone field equal to "call"; the text to dial is held
        // in name.
        if ("call".equals(info.phone)) {
            // 分机号显示为“转”，拨号前换回逗号
            SystemUtil.callPhoneAndTrack(getView().getViewContext(), info.name.replace("转", ","), info.remark);
        }
    }

    @CallSuper
    @Override
    public void onDialogConfirm(String tag, Object data) {
        // The base handling runs first; the "call" tag then dials the privacy number exactly as
        // received, with no "转" conversion, because this path never adds one.
        super.onDialogConfirm(tag, data);
        switch (tag) {
            case "call":
                DialogItemInfo info = (DialogItemInfo) data;
                SystemUtil.callPhoneAndTrack(getView().getViewContext(), info.name, info.remark);
                break;
        }
    }
}
