/*
 * Hosts the proxy-sign screen, where the user picks a receiver name tag and a location tag. Tag
 * and button clicks go to ReplaceSignPresenter, and the screen draws whatever tag lists and
 * dialogs the presenter asks for. The bottom button's current label doubles as the command: each
 * press hands that text to the presenter, which switches on it. Tag adapters and the add-tag
 * dialog are built lazily on first use and reused afterwards.
 */
package com.sf.business.module.signout.replaceSign;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.userSystem.InsteadInfoBean;
import com.sf.business.module.adapter.SelectTagAdapter;
import com.sf.business.utils.dialog.AddInsteadInfoDialog;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityReplaceSignBinding;

import app.dialog.BaseDialog;

import java.util.List;

/**
 * 代签
 */
public class ReplaceSignActivity extends BaseMvpActivity<ReplaceSignPresenter> implements ReplaceSignView {
    private ActivityReplaceSignBinding binding;

    /**
     * Null until the first showTagDialog call, then reused for every later add.
     */
    private AddInsteadInfoDialog tagDialog;

    /**
     * Each adapter keeps the list it was created with, and later refreshes only notify it, so the
     * model must keep handing back the same list objects.
     */
    private SelectTagAdapter<InsteadInfoBean> nameAdapter;
    private SelectTagAdapter<InsteadInfoBean> addressAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_replace_sign);
        initView();
    }

    private void initView() {
        binding.titleBinding.tvTitle.setText("代签");
        binding.bottomOneBinding.btnConfirm.setText("确认");
        binding.titleBinding.ivBack.setOnClickListener((v) -> onFinish());
        // Sends the button's trimmed label rather than a fixed action, so relabelling through
        // setActionText changes what the next press does.
        binding.bottomOneBinding.btnConfirm.setOnClickListener((v) -> mPresenter.onActionClick(binding.bottomOneBinding.btnConfirm.getText().toString().trim()));
        // Hands the launch intent to the presenter, which stores its extras and starts loading the
        // tag lists.
        mPresenter.onReceiveIntent(getIntent());
    }

    @Override
    public void dismissTagDialog() {
        BaseDialog.dismissDialog(tagDialog);
    }

    @Override
    public void setTitleState(boolean isDeleteMode, String actionText) {
    }


    @Override
    public void showAddresses(List<InsteadInfoBean> tags) {
        // The first call creates the adapter over the given list and attaches it; later calls
        // ignore their argument and just redraw the original list.
        if (addressAdapter == null) {
            addressAdapter = new SelectTagAdapter<InsteadInfoBean>(this, tags) {
                @Override
                public void onTagAction(int action, InsteadInfoBean data) {
                    mPresenter.onItemAction(action, data);
                }
            };
            binding.addressTagView.setAdapter(addressAdapter);
        } else {
            addressAdapter.notifyDataChanged();
        }
    }

    @Override
    public void showTagDialog(int tagType) {
        // reset(tagType) runs before every show, so the reused dialog is set up for the type of
        // the tapped add tile.
        if (tagDialog == null) {
            tagDialog = new AddInsteadInfoDialog(this) {
                @Override
                protected void onSubmit(InsteadInfoBean data) {
                    mPresenter.onAddTag(data);
                }
            };
            dialogs.add(tagDialog);
        }

        tagDialog.reset(tagType);
        tagDialog.show();
    }

    @Override
    @NonNull
    protected ReplaceSignPresenter createPresenter() {
        return new ReplaceSignPresenterImpl();
    }

    @Override
    public void setActionText(boolean mEnableEdit, boolean isActionEnable, String actionText) {
        // Only the label is applied here; the two flags are not used. The label becomes the
        // command of the next button press.
        binding.bottomOneBinding.btnConfirm.setText(actionText);
    }

    @Override
    public void setEditMode(boolean hasEditMode) {
        // Either adapter may still be null if its list has not loaded yet.
        if (addressAdapter != null) {
            addressAdapter.setEnableDelete(hasEditMode);
        }
        if (nameAdapter != null) {
            nameAdapter.setEnableDelete(hasEditMode);
        }
    }

    @Override
    public void showNames(List<InsteadInfoBean> tags) {
        if (nameAdapter == null) {
            nameAdapter = new SelectTagAdapter<InsteadInfoBean>(this, tags) {
                @Override
                public void onTagAction(int action, InsteadInfoBean data) {
                    mPresenter.onItemAction(action, data);
                }
            };
            binding.nameTagView.setAdapter(nameAdapter);
        } else {
            nameAdapter.notifyDataChanged();
        }
    }

}
