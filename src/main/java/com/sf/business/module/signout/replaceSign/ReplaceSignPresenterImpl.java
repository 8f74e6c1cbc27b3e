/*
 * Drives the proxy-sign screen: loads both tag lists on launch, tracks one picked name and one
 * picked address in normal mode, and switches into an edit mode where taps mark tags for deletion
 * instead. The chosen name and address text are submitted with the sign-out. The bottom button's
 * label is the command string handled in onActionClick. If a submit fails with one of the
 * converted error codes, the user is offered a switch to the payment or key-auth screen, which
 * receives the warehouse from the launch intent.
 */
package com.sf.business.module.signout.replaceSign;

import android.content.Intent;

import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.storage.CosUploadBean;
import com.sf.api.bean.userSystem.InsteadInfoBean;
import com.sf.business.module.data.ScanSignOutData;
import com.sf.business.module.data.UploadImageData;
import com.sf.business.module.dispatch.keyAuth.SecretKeyAuthActivity;
import com.sf.business.module.dispatch.pay.SignPayActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.upload.UploadImgManager;
import app.voice.TtsManager;
import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 代签
 */
public class ReplaceSignPresenterImpl extends ReplaceSignPresenter {
    /**
     * Read from the launch intent only to be forwarded to SignPayActivity or
     * SecretKeyAuthActivity.
     */
    private WarehouseBean warehouse;

    /**
     * Current picks in normal mode. Each points at an object inside the model's lists, and submit
     * needs both.
     */
    private InsteadInfoBean selectedAddressTag;
    private InsteadInfoBean selectedNameTag;
    private boolean editing;

    /**
     * Starts both loads together. Only the name load closes the loading indicator or reports an
     * error; an address failure shows nothing.
     */
    private void loadData() {
        getView().showLoading("加载数据...");
        getModel().loadNameTags(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(errMsg);
            }

            @Override
            protected void onSuccess(Boolean result) throws Exception {
                getView().dismissLoading();
                getView().showNames(getModel().getNameTags());
            }
        });
        getModel().loadAddressTags(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean result) throws Exception {
                getView().showAddresses(getModel().getAddressTags());
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {

            }
        });
    }

    private void confirmDelete() {
        List<InsteadInfoBean> list = getModel().getSelectedTags();
        if (CollectionUtils.isEmptyCollection(list)) {
            getView().showToastMessage("请先选择标签");
        } else {
            getView().showPromptDialog("确认删除", "确认删除您当前选中的选项吗？", "确认", "删除", list);
        }
    }

    /**
     * The name is checked first, so with nothing selected the message asks for both. After that,
     * the tags' signContent text is what gets submitted.
     */
    private void submit() {
        if (selectedNameTag == null) {
            getView().showToastMessage("请选择签收人和签收地址");
            return;
        }
        if (selectedAddressTag == null) {
            getView().showToastMessage("请选择签收地址");
            return;
        }
        getView().showLoading("");
        getModel().submitSign(selectedNameTag.signContent, selectedAddressTag.signContent, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().dismissLoading();
                // These numbers come from the model's code conversion, and the second button label
                // of each prompt is the string onDialogConfirm matches.
                if (104109 == errCode) {
                    getView().showPromptDialog("温馨提示", "当前暂不支持口令件扫码签收\n可先选择普通出库，后生成付款二维码进行支付确认", "普通出库"
                            , R.color.audit_text_color, "口令件出库", null);
                } else if (104108 == errCode) {
                    getView().showPromptDialog("温馨提示", "当前暂不支持到付件扫码签收\n可先选择普通出库，后生成付款二维码进行支付确认", "普通出库"
                            , R.color.audit_text_color, "到付件出库", null);
                } else {
                    getView().showToastMessage(errMsg);
                }
            }

            @Override
            protected void onSuccess(Boolean result) throws Exception {
                // One request object is reused: its cosKey is set to each image's key in turn
                // before it is handed to the upload manager.
                CosUploadBean.UploadRequest request = new CosUploadBean.UploadRequest();
                request.billCode = getModel().getUploadTag().orderId;
                request.imageType = "signature";
                request.expressBrandCode = getModel().getUploadTag().exCode;
                for (UploadImageData i : getModel().getUploadImages()) {
                    request.cosKey = i.cosKey;
                    UploadImgManager.getInstance().uploadRequest(request);
                }

                getView().dismissLoading();
                TtsManager.getInstance().speakFlush("签收成功");
                getView().setResult(new Intent());
                getView().onFinish();
            }
        });
    }

    /**
     * In edit mode a tap only flips the mark, and only a tag that is already marked or deletable
     * can change. Otherwise selection acts like one radio group per type: with name A picked,
     * tapping B deselects A and picks B, and tapping B again leaves no name picked. The button
     * label is then set to the confirm text, with its enabled flag true only when both a name and
     * an address are picked.
     */
    private void toggleTag(InsteadInfoBean data) {
        if (editing) {
            if (data.isSelected || data.isEnableDelete()) {
                data.isSelected = !data.isSelected;
            } else {
                getView().showToastMessage("此标签为默认项，不可删除");
            }
        } else {
            if (!data.isSelected) {
                data.isSelected = true;
                if (data.type == 1) {
                    if (selectedNameTag != null) {
                        selectedNameTag.isSelected = false;
                    }
                    selectedNameTag = data;
                } else {
                    if (selectedAddressTag != null) {
                        selectedAddressTag.isSelected = false;
                    }
                    selectedAddressTag = data;
                }
            } else {
                data.isSelected = false;
                if (data.type == 1) {
                    selectedNameTag = null;
                } else {
                    selectedAddressTag = null;
                }
            }
            if (selectedNameTag != null && selectedAddressTag != null) {
                getView().setActionText(false, true, "确认");
            } else {
                getView().setActionText(false, false, "确认");
            }
        }
    }


    /**
     * Both directions start from no selection anywhere. Entering edit mode drops the trailing add
     * tiles so they cannot be marked. Leaving it restores one tile per list (names as type 1,
     * addresses as type 2), subject to the size cap.
     */
    private void setEditing(boolean hasEditMode) {
        editing = hasEditMode;
        if (selectedNameTag != null) {
            selectedNameTag.isSelected = false;
            selectedNameTag = null;
        }
        if (selectedAddressTag != null) {
            selectedAddressTag.isSelected = false;
            selectedAddressTag = null;
        }

        getModel().clearSelection();

        if (hasEditMode) {
            getModel().removeAddTag(getModel().getAddressTags());
            getModel().removeAddTag(getModel().getNameTags());
            getView().setTitleState(true, "完成");
            getView().setActionText(true, true, "删除");
            getView().setEditMode(true);
        } else {
            getModel().addAddTag(getModel().getNameTags(), 1);
            getModel().addAddTag(getModel().getAddressTags(), 2);
            getView().setEditMode(false);
            getView().setTitleState(true, "编辑");
            getView().setActionText(false, false, "确认");
        }
    }

    private void refreshLists(boolean init) {
        getView().showNames(getModel().getNameTags());
        getView().showAddresses(getModel().getAddressTags());
    }

    @Override
    protected ReplaceSignModel initModel() {
        return new ReplaceSignModel();
    }

    /**
     * Unknown labels do nothing.
     */
    @Override
    void onActionClick(String action) {
        switch (action) {
            case "编辑":
                setEditing(true);
                break;
            case "完成":
                setEditing(false);
                break;
            case "删除":
                confirmDelete();
                break;

            case "确认":
                submit();
                break;
        }
    }

    @Override
    void onAddTag(InsteadInfoBean data) {
        // Rejects a tag equal to one already in its type's list.
        if (getModel().containsTag(data)) {
            getView().showToastMessage("不可重复添加相同内容");
        } else {
            getView().showLoading("加载数据...");
            // The tag is carried in the observer and read back with getData, so onSuccess works on
            // the submitted object.
            getModel().saveTag(data, new ExecuteObserver<Boolean>(data) {
                @Override
                protected void onFail(int errCode, String errMsg) throws Exception {
                    getView().dismissLoading();
                    getView().showToastMessage(errMsg);
                }

                @Override
                protected void onSuccess(Boolean result) throws Exception {
                    getView().dismissLoading();
                    getView().dismissTagDialog();
                    InsteadInfoBean data = (InsteadInfoBean) getData();
                    // Outside edit mode, a tag submitted as selected is cleared and passed through
                    // toggleTag, so it replaces the current pick of its type instead of becoming a
                    // second selection.
                    if (data.isSelected) {
                        data.isSelected = false;
                        toggleTag(data);
                    }
                    refreshLists(true);
                }
            });
        }
    }

    @Override
    void onReceiveIntent(Intent intent) {
        // These are unchecked casts of serializable extras; a missing extra yields null. The value
        // from intoData is later needed by submitSign.
        List<UploadImageData> list = (List<UploadImageData>) intent.getSerializableExtra("intoData2");
        warehouse = (WarehouseBean) intent.getSerializableExtra("intoData2_extra");
        ScanSignOutData.UploadTagBean uploadTag = (ScanSignOutData.UploadTagBean) intent.getSerializableExtra("intoData");
        getModel().setUploadImages(list);
        getModel().setUploadTag(uploadTag);
        loadData();
    }

    @Override
    void onItemAction(int action, InsteadInfoBean data) {
        // Action 1 is a tap: an add tile opens the add dialog for its list type, and any other tag
        // is toggled and both lists redrawn. Action 2 asks to delete just that tag; other codes
        // are ignored.
        if (action == 1) {
            if (data.isAddTag) {
                getView().showTagDialog(data.type);
            } else {
                toggleTag(data);
                refreshLists(false);
            }
        } else if (action == 2) {
            List<InsteadInfoBean> list = new ArrayList<>(1);
            list.add(data);
            getView().showPromptDialog("确认删除", "确认删除您当前选中的选项吗？", "确认", "删除", list);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        onLoadLanAddress();
    }

    @Override
    public void onDialogConfirm(String btn, Object param) {
        super.onDialogConfirm(btn, param);
        // These labels match the buttons of the two submit-failure prompts. Either way the
        // warehouse is passed on and this screen closes.
        if ("到付件出库".equals(btn)) {
            Intent intent = new Intent(getView().getViewContext(), SignPayActivity.class);
            intent.putExtra("intoData", warehouse);
            getView().intoActivity(intent);
            getView().onFinish();
        } else if ("口令件出库".equals(btn)) {
            Intent intent = new Intent(getView().getViewContext(), SecretKeyAuthActivity.class);
            intent.putExtra("intoData", warehouse);
            getView().intoActivity(intent);
            getView().onFinish();
        }
    }
}
