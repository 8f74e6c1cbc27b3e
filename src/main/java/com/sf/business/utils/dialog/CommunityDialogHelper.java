/*
 * Shows a picker of the customer's communities (小区/乡村), loading them first when the shared
 * CustomerInfoManager list is empty, and falls back to a name-input dialog when there are none at
 * all. A successful add from that input dialog reopens the picker. Both dialogs are built on first
 * use and then reused. Picker events go to an optional CommunitySelectListener, which may be set
 * or replaced at any time because it is read when each event fires.
 */
package com.sf.business.utils.dialog;

import android.text.TextUtils;

import com.sf.api.bean.estation.CustomerCommunityBean;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;

import app.customer.CustomerInfoManager;
import app.util2.ToastUtil;
import app.shared.CollectionUtils;
import com.sf.frame.execute.ExecuteObserver;

public class CommunityDialogHelper {

    /**
     * Host activity for both dialogs; set once through newInstance.
     */
    public BaseMvpActivity activity;
    private CustomerUnitDialog communityDialog;
    private UnitNameInputDialog addUnitDialog;
    private CommunitySelectListener listener;

    private CommunityDialogHelper(BaseMvpActivity activity) {
        this.activity = activity;
    }

    /**
     * 添加小区
     *
     * @param communityName 小区名称
     */
    private void checkCommunityName(String communityName) {
        // Only on success is the picker shown, with need2Bind false, so a freshly added community
        // is offered for selection but not bound; on failure the server message is toasted.
        CustomerInfoManager.getInstance().addCommunity(communityName, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                ToastUtil.getInstance().showToastForce(msg);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                showCommunityDialog(false);
            }
        });
    }

    public static CommunityDialogHelper newInstance(BaseMvpActivity activity) {
        return new CommunityDialogHelper(activity);
    }

    private void queryAndShow(boolean need2bind) {
        // need2bind is handed to the observer's constructor and read back through getData() in
        // onSuccess, carrying the caller's choice across the asynchronous fetch.
        CustomerInfoManager.getInstance().fetchCommunities(new ExecuteObserver<Boolean>(need2bind) {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                ToastUtil.getInstance().showToastForce(msg);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                // The list is checked again after the fetch: still empty means there is nothing to
                // pick, so the user is asked to add one instead.
                if (CollectionUtils.isEmptyCollection(CustomerInfoManager.getInstance().getCommunityList())) {
                    showAddUnitDialog();
                } else {
                    showCommunityDialog((Boolean) getData());
                }
            }
        });
    }

    private void showCommunityDialog(boolean need2Bind) {
        // Created only once; later calls reuse the same dialog and its anonymous callbacks.
        if (communityDialog == null) {
            communityDialog = new CustomerUnitDialog(activity) {

                @Override
                protected void onUnitChecked(String key, CustomerCommunityBean community) {
                    if (listener != null) {
                        listener.onUnitChecked(key, community);
                    }
                }

                @Override
                protected void onUnitSaved(String key, CustomerCommunityBean community, String newName) {
                    // super runs first so the dialog's own save handling happens before the
                    // listener is told.
                    super.onUnitSaved(key, community, newName);
                    if (listener != null) {
                        listener.onUnitSaved(key, community, newName);
                    }
                }
            };
        }

        communityDialog.showUnits(need2Bind);
    }

    private void showAddUnitDialog() {
        // 设置回调
        if (addUnitDialog == null) {
            addUnitDialog = new UnitNameInputDialog(activity, "add_unit_dialog") {

                @Override
                public void onCancel(String action, Object bundle) {
                    super.onCancel(action, bundle);
                }

                @Override
                public void onSubmit(String action, String content, Object bundle) {
                    super.onSubmit(action, content, bundle);
                    // A submit without an action tag is ignored.
                    if (TextUtils.isEmpty(action)) {
                        return;
                    }
                    // The tag compared here must match the one passed to
                    // configureInputUsingMinLength below, or submissions do nothing.
                    switch (action) {
                        case "add_unit_dialog":
                            checkCommunityName(content);
                            break;
                    }
                }
            };
        }
        // Texts and input settings are reapplied on every show, not only on creation.
        addUnitDialog.setHeaderText("小区/乡村");
        addUnitDialog.setConfirmButton("确定", R.color.auto_sky_blue);
        addUnitDialog.setCancelButton("取消", R.color.auto_enable_text);
        addUnitDialog.configureInputUsingMinLength("请输入小区/乡村", null, 8, 1, "add_unit_dialog", null);
        // Not cancelable, so a back press or an outside tap cannot dismiss it; the user must
        // confirm or cancel.
        addUnitDialog.setCancelable(false);
        addUnitDialog.show();
    }

    public void setListener(CommunitySelectListener listener) {
        this.listener = listener;
    }

    /**
     * 刷新小区列表
     */
    public void refreshList() {
        // Does nothing until the picker has been shown once, since the dialog does not exist
        // before that.
        if (communityDialog != null) {
            communityDialog.setUnits(CustomerInfoManager.getInstance().getCommunityList());
        }
    }

    /**
     * 显示小区/乡村dialog
     *
     * @param need2bind 需要绑定这个小区
     */
    public void show(boolean need2bind) {
        // A cached non-empty list skips the network fetch.
        if (CollectionUtils.isEmptyCollection(CustomerInfoManager.getInstance().getCommunityList())) {
            queryAndShow(need2bind);
        } else {
            showCommunityDialog(need2bind);
        }
    }

    public interface CommunitySelectListener {
        void onUnitSaved(String key, CustomerCommunityBean community, String newName);

        void onUnitChecked(String key, CustomerCommunityBean community);
    }
}
