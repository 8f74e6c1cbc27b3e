/*
 * Shows one row per express brand with its retention day, lets the user pick 1 to 7 days for a
 * row, and switches automatic pickup-reminder SMS from a bottom button. onCreate inflates the
 * binding and runs initView, which wires clicks and the list, then asks the presenter to load; the
 * presenter answers through the RetentionTimeView callbacks. Row taps go to the presenter, which
 * calls back showRetentionDialog, and the dialog's choice goes back to the presenter's
 * saveRetentionDay together with the row position.
 */
package com.sf.business.module.personalCenter.personalSetting.retentiontime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.scrowWarehouse.RetentionDayBean;
import com.sf.api.bean.scrowWarehouse.StationRetentionConfigBean;
import com.sf.business.module.adapter.RententionTimeAdapter;
import com.sf.business.module.adapter.ItemClickListener;
import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.business.utils.dialog.SelectItemDialog2;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityRetationTimeBinding;

import app.util.ActivityRouter;
import app.util2.ViewUtils;

import java.util.List;

/**
 * Description : 滞留件时间设置
 */
public class RetentionTimeActivity extends BaseMvpActivity<BaseRetentionTimePresenter> implements RetentionTimeView {

    /**
     * Created on the first showStations call and reused; later calls only notify it, so it keeps
     * showing the list instance it was built with.
     */
    private RententionTimeAdapter adapter;
    /**
     * Built lazily by showRetentionDialog and reused for every row; the row position travels as
     * the dialog's data argument.
     */
    private SelectItemDialog2 selectDialog;

    public static void startActivity(Context context) {
        ActivityRouter.startRoutedActivity(context, new Intent(context, RetentionTimeActivity.class));
    }

    @NonNull
    @Override
    protected BaseRetentionTimePresenter createPresenter() {
        return new RetentionTimePresenter();
    }

    /**
     * isAutoUrge is true while automatic pickup-reminder SMS is on, so the button offers to turn it
     * off in red. Otherwise it offers to turn it on in orange. This also reveals the bottom bar
     * that initView hides.
     */
    @Override
    public void updateUrgeButton(boolean isAutoUrge) {
        binding.bottomOneBinding.layoutBottom.setVisibility(View.VISIBLE);
        if (isAutoUrge) {
            binding.bottomOneBinding.btnConfirm.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_round_red_inner_confirm));
            binding.bottomOneBinding.btnConfirm.setTextColor(ContextCompat.getColor(this, R.color.auto_white));
            binding.bottomOneBinding.btnConfirm.setText("关闭自动催取短信");
        } else {
            binding.bottomOneBinding.btnConfirm.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_round_orange_inner_confirm));
            binding.bottomOneBinding.btnConfirm.setTextColor(ContextCompat.getColor(this, R.color.auto_black));
            binding.bottomOneBinding.btnConfirm.setText("开启自动催取短信");
        }
    }

    /**
     * The presenter passes the model's retentionConfigs list, which the model clears and refills
     * in place on each load, so notifying the existing adapter is enough to show new data.
     */
    @Override
    public void showStations(List<StationRetentionConfigBean> stations) {
        if (adapter == null) {
            adapter = new RententionTimeAdapter(this, stations);
            adapter.setListener(new ItemClickListener<StationRetentionConfigBean>() {
                @Override
                public void onPositionItem(int position, int id, StationRetentionConfigBean data) {
                    mPresenter.onRetentionItemClick(position, id, data);
                }
            });
            binding.refreshListBinding.recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private ActivityRetationTimeBinding binding;

    /**
     * Views are wired before initData is called, so results arriving from the presenter find the
     * RecyclerView and the button ready. The bottom bar stays hidden until updateUrgeButton runs,
     * so it never shows a stale label; if loading the reminder setting fails it stays hidden.
     */
    public void initView() {
        this.binding.bottomOneBinding.layoutBottom.setVisibility(View.GONE);

        this.binding.tabBarView.setLeftClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                finish();
            }
        });
        this.binding.bottomOneBinding.btnConfirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                mPresenter.toggleAutoUrge();
            }
        });
        this.binding.refreshListBinding.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getViewContext(),
                RecyclerView.VERTICAL, false));
        DividerItemDecoration dividerItem = new DividerItemDecoration(getViewContext(), DividerItemDecoration.VERTICAL);
        dividerItem.setDrawable(getResources().getDrawable(R.drawable.divider_item_gray));
        this.binding.refreshListBinding.recyclerView.addItemDecoration(dividerItem);
        // Pull-to-refresh is turned off; data is loaded once through initData.
        this.binding.refreshListBinding.refreshLayout.setEnableRefresh(false);

        mPresenter.initData(getIntent());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be set before initView, which dereferences it throughout.
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_retation_time);
        this.initView();
    }

    /**
     * position is not read; the whole list is redrawn because the model has already written the
     * new day into the row's bean.
     */
    @Override
    public void onRetentionUpdated(int position) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * config.retentionDayBean holds the seven options built by the model, so the dialog lists days
     * 1 to 7 with the saved one selected.
     */
    @Override
    public void showRetentionDialog(StationRetentionConfigBean config, int position) {
        if (selectDialog == null) {
            (selectDialog = new SelectItemDialog2(this, 0.0F) {
                @Override
                protected void onItemSelected(String dialogTag, BaseSelectItemEntity dialogSelectItem, Object data) {
                    // data is the position handed to showWithItems below, unboxed here. A null would
                    // throw.
                    mPresenter.saveRetentionDay((RetentionDayBean) dialogSelectItem, (Integer) data);

                }
            }).setRightText(-1, "确定", ViewUtils.getColor3(R.color.auto_sky_blue));
            // Registered with the inherited dialogs list once, at the moment it is created.
            dialogs.add(selectDialog);
        }
        // position is passed as the data argument that onItemSelected casts back to Integer.
        selectDialog.showWithItems("滞留时间", "滞留时间", config.retentionDayBean, false, true, position);
        selectDialog.show();
    }

}
