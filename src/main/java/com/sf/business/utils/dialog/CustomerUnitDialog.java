/*
 * Bottom dialog that lists the communities held by CustomerInfoManager. A row can be picked,
 * deleted after a prompt, or renamed, and new entries are added through a name input dialog. Add,
 * rename and delete calls go to the manager. On success, loadUnits fetches again and redraws
 * through updateSelection and setUnits, which read the manager's shared community list. showUnits
 * is the entry point: it shows cached rows at once, or fetches when the cache is empty. The
 * needRefresh flag decides whether an empty result opens a prompt to add a first entry. Subclasses
 * get the picked row through onUnitChecked and may react to renames in onUnitSaved.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sf.api.bean.estation.CustomerCommunityBean;
import com.sf.business.module.adapter.SelectCheckUnitAdapter;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogCustomerUnitListBinding;

import app.customer.CustomerInfoManager;
import app.util2.ToastUtil;
import app.shared.CollectionUtils;
import app.dialog.BaseDialog;
import app.dialog.PromptDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class CustomerUnitDialog extends AlertDialog {

    /**
     * Serves as the context for the child input and delete dialogs and for resolving colors.
     */
    private BaseMvpActivity activity;
    private DialogCustomerUnitListBinding binding;
    /**
     * Holds the caller's listener. The overridden setOnDismissListener only stores it here, and
     * the real dialog listener set in bindListeners forwards to it.
     */
    private OnDismissListener dismissListener;
    /**
     * Created on the first setUnits call and reused after that.
     */
    private SelectCheckUnitAdapter unitAdapter;
    /**
     * Built on first use with that call's operation. Later calls reuse it and pass the current
     * operation through configureInputUsingMinLength.
     */
    private UnitNameInputDialog inputDialog;
    /**
     * Built on first use; each confirmDelete call resets its text and payload before showing it.
     */
    private PromptDialog deleteDialog;
    /**
     * Set by showUnits. While true, an empty fetch result opens the add prompt, and cancelling that
     * prompt closes this dialog. Pull-to-refresh and delete clear it, so an empty list then shows
     * only the empty view.
     */
    private boolean needRefresh;

    /**
     * The binding is inflated before setupView, because setupView attaches its root to the window
     * and bindListeners reaches into its child views.
     */
    protected CustomerUnitDialog(BaseMvpActivity activity) {
        super(activity, R.style.dialog_style);
        this.activity = activity;
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_customer_unit_list, null, false);
        setupView();
    }

    /**
     * Called right after this dialog is dismissed, with key check_unit_dialog and the tapped row.
     */
    protected abstract void onUnitChecked(String key, CustomerCommunityBean t);

    /**
     * Exactly one of the list and the empty view is visible after each call.
     */
    private void showEmpty(boolean show) {
        if (show) {
            binding.refreshListBinding.recyclerView.setVisibility(View.GONE);
            binding.refreshListBinding.emptyView.setVisibility(View.VISIBLE);
        } else {
            binding.refreshListBinding.recyclerView.setVisibility(View.VISIBLE);
            binding.refreshListBinding.emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * On success the list is reloaded without clearing selections. On failure only a toast appears
     * and the list stays as it is.
     */
    private void addUnit(String newName) {
        CustomerInfoManager.getInstance().addCommunity(newName, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                ToastUtil.getInstance().showToastForce(errMsg);
            }

            @Override
            protected void onSuccess(Boolean result) throws Exception {
                loadUnits(false);
            }
        });
    }

    private void bindListeners() {
        binding.addUnitLayout.setOnClickListener(o -> showInputDialog(null, null, "add_unit_dialog"));
        // Tapping the title starts the refresh layout's refresh, which reaches the refresh
        // listener set below.
        binding.titleLayout.setOnClickListener(o -> binding.refreshListBinding.refreshLayout.autoRefresh());

        // super is called here because this class overrides setOnDismissListener to only store the
        // listener. The wrapper reads dismissListener at dismiss time, so callers can set or
        // replace it at any point.
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
            }
        });

        binding.refreshListBinding.refreshLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.auto_white));
        binding.refreshListBinding.refreshLayout.setEnableLoadMore(false);
        binding.refreshListBinding.refreshLayout.setEnableRefresh(true);
        binding.refreshListBinding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // Clearing the flag means a manual refresh that comes back empty only shows the
                // empty view, without opening the add prompt.
                needRefresh = false;
                loadUnits(false);
            }
        });
    }

    /**
     * The new name and the row travel in the observer's data as a Pair. onSuccess reads them back,
     * calls onUnitSaved with key modify_unit_dialog, then reloads without clearing selections.
     */
    private void modifyUnit(String newName, CustomerCommunityBean item) {
        CustomerInfoManager.getInstance().updateCommunity(newName, item.communityId, new
                ExecuteObserver<Boolean>(new Pair<>(newName, item)) {
                    @Override
                    protected void onFail(int errCode, String errMsg) throws Exception {
                        ToastUtil.getInstance().showToastForce(errMsg);
                    }

                    @Override
                    protected void onSuccess(Boolean result) throws Exception {
                        onUnitSaved("modify_unit_dialog", ((Pair<String, CustomerCommunityBean>) getData()).second,
                                ((Pair<String, CustomerCommunityBean>) getData()).first);
                        loadUnits(false);
                    }
                });
    }

    private void setupView() {
        // The bound root is attached to the window at bottom gravity before any listener is wired.
        BaseDialog.initDialogWindow(this, binding.getRoot(), 1.0f, 0.45f, Gravity.BOTTOM);
        bindListeners();
    }

    private void finishRefresh() {
        binding.refreshListBinding.refreshLayout.finishRefresh();
    }

    /**
     * resetSelection rides in the observer's data, so both callbacks can hand it to
     * updateSelection. Even on failure the cached manager list is used: an empty list shows the
     * empty view, and otherwise the cached rows are shown. show() is called only when rows exist,
     * so after showUnits with an empty cache the add prompt may appear without this dialog.
     */
    private void loadUnits(boolean resetSelection) {
        CustomerInfoManager.getInstance().fetchCommunities(new ExecuteObserver<Boolean>(resetSelection) {
            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                ToastUtil.getInstance().showToastForce(errMsg);
                finishRefresh();
                if (CollectionUtils.isEmptyCollection(CustomerInfoManager.getInstance().getCommunityList())) {
                    showEmpty(true);
                } else {
                    showEmpty(false);
                    updateSelection((Boolean) getData());
                    show();
                }
            }

            @Override
            protected void onSuccess(Boolean result) throws Exception {
                finishRefresh();
                if (CollectionUtils.isEmptyCollection(CustomerInfoManager.getInstance().getCommunityList())) {
                    showEmpty(true);
                    // Only true in the showUnits flow. Refresh and delete clear the flag first.
                    if (needRefresh) {
                        showInputDialog(null, null, "add_unit_dialog");
                    }
                } else {
                    showEmpty(false);
                    updateSelection((Boolean) getData());
                    show();
                }
            }
        });
    }

    /**
     * One prompt serves every row. Each call attaches the row as callback data, and
     * onConfirmAction reads the communityId back from that payload rather than from this method's
     * argument.
     */
    private void confirmDelete(CustomerCommunityBean item) {
        if (deleteDialog == null) {
            deleteDialog = new PromptDialog(activity) {

                @Override
                protected void onDismissAction(String key, Object payload) {
                    super.onDismissAction(key, payload);
                    // Closes the prompt after the base handling for the cancel button.
                    deleteDialog.dismiss();
                }

                @Override
                protected void onConfirmAction(String key, Object payload) {
                    super.onConfirmAction(key, payload);
                    List<Long> deleteIdList = new ArrayList<>();
                    deleteIdList.add(((CustomerCommunityBean) payload).communityId);
                    CustomerInfoManager.getInstance().deleteCommunities(deleteIdList, new ExecuteObserver<Boolean>() {
                        @Override
                        protected void onFail(int errCode, String errMsg) throws Exception {
                            ToastUtil.getInstance().showToastForce(errMsg);
                        }

                        @Override
                        protected void onSuccess(Boolean result) throws Exception {
                            // Clearing the flag means that deleting the last row shows the empty
                            // view instead of reopening the add prompt.
                            needRefresh = false;
                            loadUnits(false);
                        }
                    });
                }
            };
        }
        deleteDialog.setMessageCentered(true);
        deleteDialog.setButtons("温馨提示", "删除", R.color.send_tag_bg, "取消", R.color.home_text_color_66);
        deleteDialog.setPlainMessage(String.format("确定删除小区%s吗?", String.format("“%s”", item.communityName)));
        deleteDialog.setCallbackData("删除", item);
        deleteDialog.setCancelable(true);
        deleteDialog.show();
    }

    /**
     * title is the text to prefill and is null when adding. item is null for add and is the row
     * being renamed for modify.
     */
    private void showInputDialog(String title, CustomerCommunityBean item, String operation) {
        if (inputDialog == null) {
            inputDialog = new UnitNameInputDialog(activity,operation) {
                @Override
                public void onCancel(String key, Object payload) {
                    super.onCancel(key, payload);
                    // The whole dialog is closed only in the showUnits flow, and only while the
                    // manager still has no communities; otherwise just the prompt closes.
                    if (needRefresh && CollectionUtils.isEmptyCollection(CustomerInfoManager.getInstance().getCommunityList())) {
                        dismiss();
                    }
                }

                @Override
                public void onSubmit(String action, String newName, Object customizeData) {
                    super.onSubmit(action, newName, customizeData);
                    // action is the operation handed in through configureInputUsingMinLength. Any
                    // value other than the two known ones is ignored.
                    if (!TextUtils.isEmpty(action)) {
                        switch (action) {
                            case "add_unit_dialog":
                                addUnit(newName);
                                break;
                            case "modify_unit_dialog":
                                modifyUnit(newName, (CustomerCommunityBean) customizeData);
                                break;
                            default:
                                break;
                        }
                    }
                }
            };
        }

        inputDialog.setHeaderText("小区/乡村");
        inputDialog.setConfirmButton("确定", R.color.auto_sky_blue);
        inputDialog.setCancelButton("取消", R.color.home_text_color_66);
        // operation and item are passed here as well, and they come back to onSubmit as action and
        // customizeData.
        inputDialog.configureInputUsingMinLength("请输入小区/乡村", title, 8, 1, operation, item);
        // Not cancelable, so the prompt closes only through its buttons, which runs onCancel or
        // onSubmit.
        inputDialog.setCancelable(false);
        inputDialog.show();
    }

    /**
     * Empty by default; called only after a rename succeeds, just before the list reloads.
     */
    protected void onUnitSaved(String key, CustomerCommunityBean item, String newName) {

    }

    // resetSelection 为 true 时先清除所有小区的选中状态
    private void updateSelection(boolean resetSelection) {
        // Clearing happens on the shared manager entries themselves, so the cleared state also
        // holds for other readers of that list.
        if (resetSelection) {
            if (!CollectionUtils.isEmptyCollection(CustomerInfoManager.getInstance().getCommunityList())) {
                for (CustomerCommunityBean item : CustomerInfoManager.getInstance().getCommunityList()) {
                    item.setSelected(false);
                }
            }
        }
        setUnits(CustomerInfoManager.getInstance().getCommunityList());
    }

    /**
     * Sets needRefresh before anything else, so an empty fetch from here opens the add prompt.
     * With cached rows nothing is fetched, and finishRefresh stops any refresh indicator still
     * running.
     */
    public void showUnits(boolean resetSelection) {
        needRefresh = true;
        if (CollectionUtils.isEmptyCollection(CustomerInfoManager.getInstance().getCommunityList())) {
            loadUnits(resetSelection);
        } else {
            showEmpty(false);
            updateSelection(resetSelection);
            finishRefresh();
            show();
        }
    }

    /**
     * The first call creates the adapter and layout manager. Later calls only swap the items and
     * redraw.
     */
    public void setUnits(ArrayList<CustomerCommunityBean> data) {
        if (unitAdapter == null) {
            unitAdapter = new SelectCheckUnitAdapter(getContext(), data) {
                @Override
                protected void onItemAction(int position, int viewType, CustomerCommunityBean item) {
                    // position is matched as an action code: 0 picks the row, 1 asks to delete it,
                    // 2 opens the rename prompt prefilled with the row text. Any other value does
                    // nothing.
                    switch (position) {
                        case 0:
                            // Dismissed before the callback, so the subclass runs after this
                            // dialog has closed.
                            CustomerUnitDialog.this.dismiss();
                            onUnitChecked("check_unit_dialog", item);
                            break;
                        case 1:
                            confirmDelete(item);
                            break;
                        case 2:
                            showInputDialog(item.getText(), item, "modify_unit_dialog");
                            break;
                    }
                }
            };
            binding.refreshListBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            binding.refreshListBinding.recyclerView.setAdapter(unitAdapter);
        } else {
            unitAdapter.setItems(data);
            unitAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }
}
