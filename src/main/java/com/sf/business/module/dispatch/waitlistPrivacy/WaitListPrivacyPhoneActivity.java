/*
 * Screen that lists warehouse records for the privacy-phone flow and forwards each user action to
 * WaitListPrivacyPresenter, which calls back through the WaitListPrivacyView methods implemented
 * here. onCreate inflates the data-binding layout, then initView wires the two tabs, the filter,
 * select-all, confirm and submit buttons and the pull-to-refresh list, and asks the presenter to
 * load data. The presenter decides the display state: the list, the selection count, the tab
 * highlight, the filter icon and the dialogs. This class only renders that state, keeping the
 * adapter and both dialogs as lazily created, reused instances.
 */
package com.sf.business.module.dispatch.waitlistPrivacy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.adapter.DispatchManagerNewListAdapter;
import com.sf.business.utils.dialog.SharePhoneDialog;
import com.sf.business.utils.dialog.StockSearchDialog2;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityWaitListPrivacyPhoneBinding;

import java.util.List;

public class WaitListPrivacyPhoneActivity
        extends BaseMvpActivity<WaitListPrivacyPresenter>
        implements WaitListPrivacyView {

    /**
     * Set in onCreate before initView runs; every view method reads it, so none of them may be
     * called before onCreate.
     */
    private ActivityWaitListPrivacyPhoneBinding binding;
    private StockSearchDialog2 selectDialog;
    /**
     * Created by the first showWarehouseList call; notifyListChanged, updateListState and
     * onDestroy check it for null because it does not exist before then.
     */
    private DispatchManagerNewListAdapter adapter;
    private SharePhoneDialog tipDialog;

    /**
     * 初始化视图
     */
    private void initView() {
        binding.backImage.setOnClickListener(v -> finish());
        binding.filterLayout.setOnClickListener(v -> mPresenter.onSearchClick());

        // 第一个Tab
        binding.temporaryText.setOnClickListener(v -> {
            mPresenter.onTemporaryNumberClick();
        });

        // 第二个Tab
         binding.virtualText.setOnClickListener(v -> {
             mPresenter.onVirtualNumberClick();
         });

        binding.bottomOperation.confirmButton.setEnabled(true);

        binding.refreshList.recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext(), RecyclerView.VERTICAL, false));

        androidx.recyclerview.widget.DividerItemDecoration decoration = new androidx.recyclerview.widget.DividerItemDecoration(
                getViewContext(),
                LinearLayout.VERTICAL
        );
        decoration.setDrawable(getResources().getDrawable(R.drawable.divider_item_gray_12));
        binding.refreshList.recyclerView.addItemDecoration(decoration);

        binding.bottomOperation.actionLayout.setVisibility(View.VISIBLE);
        binding.bottomOperation.confirmButton.setText("补录手机号");
        binding.bottomOperation.confirmButton.setOnClickListener(v -> {
            // The presenter receives the button's own label text, which is set a few lines above.
            mPresenter.addPhoneNumber(binding.bottomOperation.confirmButton.getText().toString().trim());
        });

        binding.bottomOperation.extraAction.setVisibility(View.GONE);
        binding.refreshList.refreshLayout.setEnableRefresh(true);

        binding.bottomOperation.selectAllView.setOnClickListener(v -> {
            // Reads the icon state before flipping it: a selected icon means everything is
            // selected, so the deselect-all label is sent, otherwise the select-all label. The
            // icon is toggled right after, and updateSelectedCount can set it again.
            boolean selected = binding.bottomOperation.selectAllView.getIvIcon().isSelected();
            mPresenter.selectItem(selected ? "取消所有选中数据" : "选择所有数据", null);
            binding.bottomOperation.selectAllView.setSelected(!selected);
        });

        binding.refreshList.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.refreshData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadMore();
            }
        });
        binding.submitButton.setOnClickListener(v -> mPresenter.onSubmitClick());
        // Called last so that every listener above is attached before the presenter starts
        // loading.
        mPresenter.initData(getIntent().getExtras());
    }

    /**
     * Launches the screen with no extras, so getIntent().getExtras() in initView yields null and
     * initData receives null.
     */
    public static void onStart(Context context) {
        Intent starter = new Intent(context, WaitListPrivacyPhoneActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected WaitListPrivacyPresenter createPresenter() {
        return new WaitListPrivacyPresenterImpl();
    }

    @Override
    public void finishRefreshing() {
        // Ends both the refresh and the load-more animation, whichever one is running.
        binding.refreshList.refreshLayout.finishRefresh();
        binding.refreshList.refreshLayout.finishLoadMore();
    }

    @Override
    public void notifyListChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateListState(boolean refreshEnable, boolean hasData) {
        // The first argument shows the empty view. A true second argument turns off load-more and
        // shows the adapter footer; false turns load-more back on and hides the footer.
        binding.refreshList.emptyView.setVisibility(refreshEnable ? View.VISIBLE : View.GONE);
        binding.refreshList.refreshLayout.setEnableLoadMore(!hasData);
        if (adapter != null) {
            adapter.setShowFooter(hasData);
        }
    }

    @Override
    public void showFilterDialog(StockSearchDialog2.SearchParams searchParams, List<ExpressInfoBean> expressInfoBeans, boolean emptyCurrentWarehouse, boolean anyCurrentWarehouseNameSelected, List<DictTypeBean> waybillTypeItems, List<DictTypeBean> noticeTypeItems, List<DictTypeBean> noticeStateItems) {
        if (selectDialog == null) {
            // Built once with an onConfirm that hands the chosen params to onFilterConfirmed, then
            // registered in dialogs; later calls only rebind the current params and lists before
            // showing it again.
            selectDialog = new StockSearchDialog2(getViewContext()) {
                @Override
                public void onConfirm(StockSearchDialog2.SearchParams params) {
                    mPresenter.onFilterConfirmed(params);
                }
            };
            dialogs.add(selectDialog);
        }
        selectDialog.bindParams(searchParams, expressInfoBeans, emptyCurrentWarehouse, anyCurrentWarehouseNameSelected, waybillTypeItems, noticeTypeItems, noticeStateItems);
        selectDialog.show();
    }

    @Override
    public void startRefreshing() {
        binding.refreshList.refreshLayout.autoRefresh();
    }

    @Override
    public void showWarehouseList(List<WarehouseBean> warehouseBeans) {
        // The adapter is bound to the first list instance passed in, and later calls only notify
        // it and ignore their argument. Changes therefore appear only when they are made to that
        // same list instance.
        if (adapter == null) {
            adapter = new DispatchManagerNewListAdapter(getViewContext(), warehouseBeans);
            adapter.setBatchConfig(true, "");
            // Each item event from the adapter goes to selectItem with the event type and the
            // bean.
            adapter.setListener((type, bean) -> {
                mPresenter.selectItem(type, bean);
            });
            binding.refreshList.recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateSelectedCount(boolean selectAll, int count) {
        binding.bottomOperation.selectAllView.setSelected(selectAll);
        binding.bottomOperation.selectedCountText.setText(String.format("已选 %s 个", count));
        String text = (String) binding.bottomOperation.selectedCountText.getText();
        // Colours the label in three spans: the two-character prefix in the normal colour, the
        // count with its surrounding spaces in the highlight colour, and the trailing unit in the
        // normal colour. For a count of 12 the text is "已选 12 个", 7 characters long; 个 is at index
        // 6, so the spans cover 0–2, 2–6 and 6–7.
        int index = text.indexOf("个");
        ForegroundColorSpan foregroundSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.dispatch_search_bg_color));
        ForegroundColorSpan foregroundSpan3 = new ForegroundColorSpan(getResources().getColor(R.color.home_text_normal_color));
        SpannableStringBuilder builder = new SpannableStringBuilder(binding.bottomOperation.selectedCountText.getText().toString());
        builder.setSpan(foregroundSpan3, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(foregroundSpan2, 2, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.home_text_normal_color)), index, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.bottomOperation.selectedCountText.setText(builder);
    }

    @Override
    public void setFirstTabSelected(boolean selected) {
        // Bold when selected and regular otherwise; setSecondTabSelected does the same for the
        // other tab.
        binding.temporaryText.setSelected(selected);
        if (selected) {
            binding.temporaryText.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            binding.temporaryText.setTypeface(Typeface.DEFAULT);
        }
    }

    @Override
    public void showTipDialog(String message) {
        if (tipDialog == null) {
            // Created once as an anonymous subclass and reused; each call replaces the code shown
            // in it with message.
            tipDialog = new SharePhoneDialog(this){};
        }
        tipDialog.setShareCode(message);
        tipDialog.show();
    }

    @Override
    public void updateFilterState(boolean isSelectStatus) {
        // Shows the highlighted colour and icon while a filter is active, and the dimmed ones
        // otherwise.
        binding.filterText.setTextColor(getResources().getColor(isSelectStatus ? R.color.home_text_normal_color : R.color.send_tab_unselect_text_color));
        binding.filterImage.setImageDrawable(getResources().getDrawable(isSelectStatus ? R.drawable.svg_filter_selected : R.drawable.svg_filter_dim));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_wait_list_privacy_phone);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Stops the adapter's timers before the activity is torn down; this is skipped when no
        // list was ever shown.
        if (adapter != null) {
            adapter.releaseTimers();
        }
        super.onDestroy();
    }

    @Override
    public void setSecondTabSelected(boolean selected) {
        binding.virtualText.setSelected(selected);
        if (selected) {
            binding.virtualText.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            binding.virtualText.setTypeface(Typeface.DEFAULT);
        }
    }
}
