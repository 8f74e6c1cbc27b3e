/*
 * Shows the scanned parcels waiting to be moved to another storage location, lets the user choose
 * a notice type and a notice template, print labels, and confirm the move. Each click goes to the
 * presenter. The presenter redraws the screen through the TransferCompleteView methods implemented
 * here. The two selection dialogs are created once on first use, then reused and refilled on each
 * later call.
 */
package com.sf.business.module.dispatch.transfer.complete;

import android.text.Html;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.CheckStockRes;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.adapter.InventoryAdapter;
import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.business.module.data.manager.StationSettingManager;
import com.sf.business.utils.dialog.NoticeTemplateSelectDialog;
import com.sf.business.utils.dialog.SelectItemDialog2;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityTransferCompleteBinding;

import app.util2.NoticeTypeUtils;

import java.util.List;

public class TransferCompleteActivity extends BaseMvpActivity<TransferCompletePresenter> implements TransferCompleteView {


    private ActivityTransferCompleteBinding binding;
    private NoticeTemplateSelectDialog noticeTemplateDialog;

    private InventoryAdapter inventoryAdapter;


    private SelectItemDialog2 noticeTypeDialog;


    @Override
    protected TransferCompletePresenter createPresenter() {
        return new TransferCompletePresenterImpl();
    }

    @Override
    public void setNoticeVisible(boolean visible) {
        binding.layoutNoticeSetting.llTemplate.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 更新选中模板
     */
    @Override
    public void showNoticeTemplate(NoticeTemplateBean noticeTemplateBean) {
        if (noticeTemplateBean != null)
            binding.layoutNoticeSetting.tvTemplateContent.setText(Html.fromHtml(noticeTemplateBean.getText()));
        else
            binding.layoutNoticeSetting.tvTemplateContent.setText(Html.fromHtml(""));
        binding.layoutNoticeSetting.templateTitleView.setText(noticeTemplateBean != null ? noticeTemplateBean.title : "");
        binding.layoutNoticeSetting.templateTipView.setVisibility(View.GONE);
        binding.layoutNoticeSetting.tvTemplateSelect.setSelected(true);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // The binding must exist before any presenter call, because loadIntentData at the end of
        // this method can call showInventory synchronously.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_transfer_complete);
        binding.tabBarView.setLeftClickListener(v -> finish());

        //移库通知配置
        binding.layoutNoticeSetting.extraSettingView.setVisibility(View.GONE);
        binding.layoutNoticeSetting.tvNoticeType.setOnClickListener(v -> {
            mPresenter.showNoticeTypeList();
        });
        binding.layoutNoticeSetting.tvTemplateSelect.setOnClickListener(v -> {
            // Template clicks do nothing without the station-setting permission, while notice-type
            // clicks are not checked.
            if (!StationSettingManager.getInstance().isHasPermission()) return;
            mPresenter.showTemplateList();
        });
        binding.layoutNoticeSetting.templateTitleView.setViewClickListener(v -> {
            if (!StationSettingManager.getInstance().isHasPermission()) return;
            mPresenter.showTemplateList();
        });

        //确定
        binding.layoutBottomOne.btnConfirm.setText("确认移库");
        binding.layoutBottomOne.btnConfirm.setOnClickListener(v -> mPresenter.submitMove());
        binding.tvPrint.setOnClickListener(v -> mPresenter.printLabels());

        // Runs last, so the binding and all click listeners are ready when the presenter starts
        // calling back and loading the notice configuration.
        mPresenter.loadIntentData(getIntent());
    }

    @Override
    public void showTemplateDialog(List<NoticeTemplateBean> noticeTemplateBeanList) {
        // Built only on the first call; later calls just reload the items into the same dialog.
        if (noticeTemplateDialog == null) {
            noticeTemplateDialog = new NoticeTemplateSelectDialog(this, false) {
                @Override
                protected void onTemplateSelected(String selectType, NoticeTemplateBean selectedItem, List<WarehouseBean> list) {
                    // The presenter shows the choice, stores it in TransferManager and saves it as
                    // the station setting.
                    mPresenter.onTemplateSelected(selectedItem);
                }
            };
            // Added to the inherited dialogs collection together with the notice-type dialog.
            dialogs.add(noticeTemplateDialog);
        }
        noticeTemplateDialog.loadWithSettings(noticeTemplateBeanList);
        noticeTemplateDialog.show();
    }

    @Override
    public void showInventory(List<CheckStockRes> checkStockList) {
        // The count is the list size shown inside a coloured font tag. For example, 3 items render
        // as 共3单 with the 3 highlighted.
        binding.tvCount.setText(Html.fromHtml(String.format("共<font color='#F5A623'>%s</font>单", checkStockList.size())));
        // The adapter keeps the list passed on the first call, and later calls only notify it, so
        // changes show only if they are made to that same list instance.
        if (inventoryAdapter == null) {
            inventoryAdapter = new InventoryAdapter(getViewContext(), checkStockList);
            binding.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getViewContext(), LinearLayoutManager.VERTICAL, false));
            binding.recyclerView.setAdapter(inventoryAdapter);
        }
        inventoryAdapter.notifyDataSetChanged();
    }

    /**
     * 更新选通知方式
     */
    @Override
    public void showNoticeType(String dictiLabel, NoticeTemplateBean noticeTemplateBean) {
        // A send-ban label hides the whole template block. Any other label fills the template
        // content and title, as showNoticeTemplate does, and makes the block visible.
        if (NoticeTypeUtils.isSendBan(dictiLabel)) {
            binding.layoutNoticeSetting.llTemplate.setVisibility(View.GONE);
        } else {
            if (noticeTemplateBean != null)
                binding.layoutNoticeSetting.tvTemplateContent.setText(Html.fromHtml(noticeTemplateBean.getText()));
            else
                binding.layoutNoticeSetting.tvTemplateContent.setText(Html.fromHtml(""));
            binding.layoutNoticeSetting.templateTitleView.setText(noticeTemplateBean != null ? noticeTemplateBean.title : "");
            binding.layoutNoticeSetting.tvTemplateSelect.setSelected(true);
            binding.layoutNoticeSetting.templateTipView.setVisibility(View.GONE);
            binding.layoutNoticeSetting.llTemplate.setVisibility(View.VISIBLE);
        }
        // The label is shown in both branches, including the send-ban one.
        binding.layoutNoticeSetting.tvNoticeType.setText(dictiLabel);
    }

    @Override
    public void showNoticeTypeDialog(List<DictTypeBean> list) {
        if (noticeTypeDialog == null) {
            noticeTypeDialog = new SelectItemDialog2(this, 0.0f) {
                @Override
                protected void onItemSelected(String selectType, BaseSelectItemEntity selectedItem, Object o) {
                    // The cast relies on the presenter filling this dialog only with DictTypeBean
                    // items from TransferManager.
                    mPresenter.onNoticeTypeSelected((DictTypeBean) selectedItem);
                }
            };
            dialogs.add(noticeTypeDialog);
        }
        noticeTypeDialog.showWithItems("通知方式", "通知方式", list, false, false, null);
        noticeTypeDialog.show();
    }

}
