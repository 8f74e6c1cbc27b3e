/*
 * Bottom dialog for managing sign-for methods. showSignTypes shows the list, or opens a text input
 * dialog straight away when the list is empty; the add row opens the same input dialog. A
 * submitted name is reported to onSignTypeAction as "add", and a delete tap on a row as "delete".
 * That method has an empty body here, so subclasses decide what to do. The dialog keeps its own
 * dismiss listener and forwards to the listener that callers set.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sf.api.bean.estation.CustomerCommunityBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.adapter.SelectAddSignTypeAdapter;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogAddSignTypeBinding;

import app.shared.CollectionUtils;
import app.dialog.BaseDialog;

import java.util.List;

/**
 * 添加签收方式
 */
public class SignTypeDialog extends AlertDialog {

    private DialogAddSignTypeBinding binding;
    /**
     * Used to build the input dialog and to resolve the list background colour.
     */
    private BaseMvpActivity activity;

    private SelectAddSignTypeAdapter adapter;
    private SignNameInputDialog inputDialog;
    /**
     * Holds the listener callers set through setOnDismissListener. The listener registered on the
     * superclass forwards to it.
     */
    private DialogInterface.OnDismissListener dismissListener;

    protected SignTypeDialog(BaseMvpActivity context) {
        super(context, R.style.dialog_style);
        this.activity = context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_add_sign_type, null, false);

        init();
    }

    private void init() {
        BaseDialog.initDialogWindow(this, binding.getRoot(), 1, 0.5f, Gravity.BOTTOM);
        bindListeners();
    }

    private void bindListeners() {
        binding.llAddUnit.setOnClickListener(v -> {
            showInputDialog(null, null, "add");
        });

        binding.rlTitle.setOnClickListener(v -> binding.layoutRefreshList.refreshLayout.autoRefresh());

        // Registered on super so the override below, which only stores the caller's listener,
        // cannot replace it. A null caller listener is skipped.
        super.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
            }
        });
        binding.layoutRefreshList.refreshLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.auto_white));
        // Pull-to-refresh and load-more are both turned off, so the list changes only through
        // setSignTypes.
        binding.layoutRefreshList.refreshLayout.setEnableLoadMore(false);
        binding.layoutRefreshList.refreshLayout.setEnableRefresh(false);
    }

    protected void onSignTypeAction(String action, int position, @Nullable DictTypeBean item,
                                    @Nullable String data) {
    }

    /**
     * The input dialog is created once and reused. Its title, buttons, hint, initial content and
     * type are applied again on every call. Only an "add" submission is forwarded, as
     * onSignTypeAction("add", -1, null, name).
     */
    private void showInputDialog(String content, @Nullable CustomerCommunityBean commondityBean, String type) {
        if (inputDialog == null) {
            inputDialog = new SignNameInputDialog(activity, type) {
                @Override
                public void onCancel(String type, Object userData) {
                    super.onCancel(type, userData);
                }

                @Override
                public void onSubmit(String type, String msgContent, Object userData) {
                    super.onSubmit(type, msgContent, userData);
                    // Types other than "add" only run the parent onSubmit.
                    if (!TextUtils.isEmpty(type)) {
                        switch (type) {
                            case "add": {
                                onSignTypeAction("add", -1, null, msgContent);
                                break;
                            }
                        }
                    }
                }
            };
        }

        //设置标题
        inputDialog.setHeaderText("签收方式");

        //设置确认按钮文字及颜色
        inputDialog.setConfirmButton("确定", R.color.auto_sky_blue);

        //设置取消按钮文字及颜色
        inputDialog.setCancelButton("取消", R.color.home_text_color_66);

        inputDialog.configureInputUsingMinLength("请输入自定义签收方式", content, 10, 1, type
                , commondityBean);
        inputDialog.setCancelable(false);
        inputDialog.setCounterVisible(false);
        inputDialog.show();
    }

    /**
     * Shows either the list or the empty view, never both at once.
     */
    private void setEmptyState(boolean empty) {
        if (empty) {
            binding.layoutRefreshList.recyclerView.setVisibility(View.GONE);
            binding.layoutRefreshList.emptyView.setVisibility(View.VISIBLE);
        } else {
            binding.layoutRefreshList.recyclerView.setVisibility(View.VISIBLE);
            binding.layoutRefreshList.emptyView.setVisibility(View.GONE);
        }
    }

    public void dismissInputDialog() {
        if (inputDialog != null) {
            inputDialog.dismiss();
        }
    }

    /**
     * The first call builds the adapter with items and attaches it with a vertical layout. Later
     * calls pass the new list to setItems and refresh. In both cases the empty view follows
     * whether items is null or empty.
     */
    public void setSignTypes(List<DictTypeBean> items) {
        if (adapter == null) {
            this.adapter = new SelectAddSignTypeAdapter(getContext(), items) {

                @Override
                protected void onItemClick(int type, int position, DictTypeBean item) {

                    // Item action type 1 is reported as "delete" with the row position and bean.
                    // Other types are ignored.
                    switch (type) {
                        case 1: {
                            onSignTypeAction("delete", position, item, null);
                            break;
                        }
                    }

                }
            };
            binding.layoutRefreshList.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            binding.layoutRefreshList.recyclerView.setAdapter(adapter);
        } else {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
        setEmptyState(CollectionUtils.isEmptyCollection(items));
    }

    public void showSignTypes(List<DictTypeBean> items) {
        // With nothing to list, this dialog stays hidden and the user goes straight to adding a
        // method.
        if (CollectionUtils.isEmptyCollection(items)) {
            showInputDialog(null, null, "add");
            return;
        }

        setSignTypes(items);
        super.show();
    }

    /**
     * Stores the listener instead of registering it, so the forwarding listener set in
     * bindListeners stays in place.
     */
    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }
}
