/*
 * Renders the transfer notice settings screen and forwards its clicks to the presenter, which
 * calls back through the TransferNoticeSettingView methods. The template row (customItemFirst) and
 * the notice-type row (customItemSecond) open selection dialogs. Each dialog is built once, kept
 * in a field and reused, and passes the picked bean to onTemplateSelected or onNoticeTypeSelected.
 */
package com.sf.business.module.dispatch.transfer.setting;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.business.utils.dialog.NoticeTemplateSelectDialog;
import com.sf.business.utils.dialog.SelectItemDialog2;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityTransferNoticeSettingBinding;

import java.util.List;

/**
 * 用于视图的渲染，以及事件的处理；
 */
public class TransferNoticeSettingActivity extends BaseMvpActivity<TransferNoticeSettingPresenter> implements TransferNoticeSettingView {

    /**
     * Set in onCreate before initView, and every view method reads it, so no presenter callback
     * may run before then.
     */
    private ActivityTransferNoticeSettingBinding binding;
    private SelectItemDialog2 dictDialog;
    private NoticeTemplateSelectDialog templateDialog;

    @Override
    protected TransferNoticeSettingPresenter createPresenter() {
        return new TransferNoticePresenter();
    }

    /**
     * 设置模板是否可见
     *
     * @param visible true可见、false不可见
     */
    @Override
    public void setTemplateVisible(boolean visible) {
        binding.customItemFirst.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置模板文本
     *
     * @param templateText 模板名称
     */
    @Override
    public void setTemplateText(String templateText) {
        binding.customItemFirst.setText(templateText);
    }

    /**
     * 设置通知类型文本
     *
     * @param noticeTypeText 通知类型名称
     */
    @Override
    public void setNoticeTypeText(String noticeTypeText) {
        binding.customItemSecond.setText(noticeTypeText);
    }

    /**
     * 显示通知类型弹框
     */
    @Override
    public void showNoticeTypeDialog(List<DictTypeBean> dictList) {
        // Created on the first call and reused afterwards; the new list is passed in each time the
        // dialog is shown.
        if (dictDialog == null) {
            dictDialog = new SelectItemDialog2(this, 0.0F) {
                @Override
                protected void onItemSelected(String title, BaseSelectItemEntity entity, Object bean) {
                    // The chosen entity is cast back to DictTypeBean, which holds because the
                    // items shown are the DictTypeBean list passed in.
                    mPresenter.onNoticeTypeSelected((DictTypeBean) entity);
                }
            };
            dialogs.add(dictDialog);
        }
        dictDialog.showWithItems("通知方式", "通知方式", dictList, false, false, null);
        dictDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView, because handleIntent can update the view at once
        // when selections are already cached.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_transfer_notice_setting);
        initView();
    }

    /**
     * 显示通知模板弹框数据
     */
    @Override
    public void showTemplateDialog(List<NoticeTemplateBean> list) {
        if (templateDialog == null) {
            templateDialog = new NoticeTemplateSelectDialog(this, false) {
                @Override
                protected void onTemplateSelected(String templateTypeName, NoticeTemplateBean templateBean, List<WarehouseBean> selectWarehouseList) {
                    mPresenter.onTemplateSelected(templateBean);
                }
            };
            dialogs.add(templateDialog);
        }
        // Reloaded with the freshly copied list on each show, so the selected mark follows the
        // current template.
        templateDialog.loadWithSettings(list);
        templateDialog.show();
    }

    private void initView() {
        binding.tabBarView.setLeftClickListener(v -> finish());
        binding.customItemSecond.setViewClickListener(v -> mPresenter.onNoticeTypeClicked());
        binding.customItemFirst.setViewClickListener(v -> mPresenter.onTemplateClicked());
        mPresenter.handleIntent(getIntent());
    }
}
