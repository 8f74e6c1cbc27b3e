/*
 * Shows the notice settings screen with rows for type, time and template, and lets the user change
 * each through a dialog. Row clicks go to the presenter, which either reloads options or asks this
 * activity to open a dialog. Dialog picks go back to the presenter, which stores them and calls
 * the text and visibility setters here. Each dialog is created on first use, kept in a field and
 * reused.
 */
package com.sf.business.module.notice.setting;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.business.utils.dialog.NoticeTemplateSelectDialog;
import com.sf.business.utils.dialog.NoticeTimeDialog;
import com.sf.business.utils.dialog.SelectItemDialog2;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityNoticeSettingBinding;

import java.util.List;

public class NoticeSettingActivity extends BaseMvpActivity<NoticeSettingPresenter> implements NoticeSettingView {
    private ActivityNoticeSettingBinding binding;
    private SelectItemDialog2 typeDialog;
    private NoticeTemplateSelectDialog templateDialog;
    private NoticeTimeDialog timeDialog;

    @Override
    protected NoticeSettingPresenter createPresenter() {
        return new NoticeSettingPresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notice_setting);
        initView();
    }

    private void initView() {
        binding.titleView.setLeftClickListener(v -> finish());
        // Row clicks are forwarded unchanged; the presenter may load options instead of opening a
        // dialog when its cached list is empty.
        binding.civNoticeType.setViewClickListener(v -> mPresenter.onTypeClicked());
        binding.civNoticeTime.setViewClickListener(v -> mPresenter.onTimeClicked());
        binding.civNoticeTemplate.setViewClickListener(v -> mPresenter.onTemplateClicked());

        // Starts the first load of options, after which the presenter fills the rows.
        mPresenter.handleIntent(getIntent());
    }

    @Override
    public void setTypeText(String text) {
        binding.civNoticeType.setText(text);
    }

    @Override
    public void setTimeText(String text) {
        binding.civNoticeTime.setText(text);
    }

    @Override
    public void setTemplateText(String text) {
        binding.civNoticeTemplate.setText(text);
    }

    @Override
    public void setRowsVisible(boolean shouldShowTimeRow, boolean shouldShowTemplateRow) {
        // GONE removes the rows from layout; the presenter passes false for both when the chosen
        // type is flagged by NoticeTypeUtils.isSendBan.
        binding.civNoticeTime.setVisibility(shouldShowTimeRow ? View.VISIBLE : View.GONE);
        binding.civNoticeTemplate.setVisibility(shouldShowTemplateRow ? View.VISIBLE : View.GONE);

    }

    @Override
    public void showTypeDialog( List<DictTypeBean> typeList) {
        // Created once and added to the inherited dialogs collection; later calls only reload the
        // items and show it again.
        if (typeDialog == null) {
            typeDialog = (new SelectItemDialog2(this,0f) {
                @Override
                protected void onItemSelected(String dialogTag,BaseSelectItemEntity item, Object ext) {
                    // The cast holds because the items shown are the DictTypeBean type list.
                    mPresenter.onTypeSelected((DictTypeBean) item);
                }
            });
            dialogs.add(typeDialog);
        }
        typeDialog.showWithItems("通知方式", "通知方式",  typeList, false, false, null);
        typeDialog.show();
    }

    @Override
    public void showTimeDialog(DictTypeBean selectedTime) {
        if (timeDialog == null) {
            timeDialog = new NoticeTimeDialog(this) {
                @Override
                public void onConfirm(DictTypeBean dictTypeBean) {
                    mPresenter.onTimeSelected(dictTypeBean);
                }

            };
            dialogs.add(timeDialog);
        }
        // Set on every show so the dialog starts at the time currently stored, not the last one
        // picked in it.
        timeDialog.setInitialSelection(selectedTime);
        timeDialog.show();
    }



    @Override
    public void showTemplateDialog(List<NoticeTemplateBean> dataArray) {
        if (templateDialog == null) {
            templateDialog = new NoticeTemplateSelectDialog(this,false) {

                @Override
                protected void onTemplateSelected(String requestType, NoticeTemplateBean template, List<WarehouseBean> warehouseBeans) {
                    // Only the template is passed on; the request type and warehouse arguments are
                    // ignored here.
                    mPresenter.onTemplateSelected(template);
                }
            };
            dialogs.add(templateDialog);
        }
        // Reloaded on each show, so the selected flags the presenter just set on these templates
        // come with the list.
        templateDialog.loadWithSettings(dataArray);
        templateDialog.show();
    }

}
