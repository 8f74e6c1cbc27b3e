/*
 * Shows the paged list of flash lamp devices and forwards each user action to the presenter: pull
 * to refresh, load more, search, scan, select all, remove and add. The presenter calls back
 * through BoundFlashLampListView to update the list, the paging footer and the selection bar. In
 * onCreate the binding must exist before initView wires the listeners. refreshDeviceList then
 * creates the adapter over the model's list before the first page is requested.
 */
package com.sf.business.module.personalCenter.device.light.device.list;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.analytics.EventTracker;
import app.shared.CollectionUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.business.module.personalCenter.device.light.device.add.AddFlashLampActivity;
import com.sf.business.module.personalCenter.device.light.device.detail.FlashLampDetailActivity;
import com.sf.business.module.personalCenter.device.light.device.list.adapter.BoundFlashLampListAdapter;
import com.sf.business.module.scanBarcode.ScanBarcodeActivity;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityBoundFlashLampListBinding;

import java.util.List;

/**
 * 光条设备绑定列表
 */
public class BoundFlashLampListActivity extends BaseMvpActivity<BoundFlashLampListBasePresenter> implements BoundFlashLampListView {
    private ActivityBoundFlashLampListBinding binding;
    private BoundFlashLampListAdapter adapter;

    private void initView() {
        // The back arrow closes the screen.
        binding.titleView.setLeftClickListener(v -> finish());
        binding.listLayout.recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext(), LinearLayoutManager.VERTICAL, false));
        RecyclerViewItemDecoration itemDecoration = new RecyclerViewItemDecoration(LinearLayoutManager.VERTICAL, 32);
        binding.listLayout.recyclerView.addItemDecoration(itemDecoration);
        binding.listLayout.refreshLayout.setEnableRefresh(true);
        binding.listLayout.refreshLayout.setEnableLoadMore(true);
        binding.listLayout.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadNextPage();

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.refreshFirstPage();

            }
        });
        binding.selectAllButton.setOnClickListener(v -> {
            //全选逻辑
            mPresenter.selectAll(!binding.selectAllButton.getIvIcon().isSelected());

        });

        binding.removeTextView.setOnClickListener(v -> {
            EventTracker.trackMenuClick("灯条设备列表-移除灯条");
            mPresenter.showDeleteDialog();
        });


        binding.scanLayout.setOnClickListener(v -> {
            startScanActivity();

        });

        // Only clearing the box triggers a reload, which is unfiltered. Typed text is applied on
        // the search key, on refresh or on load more.
        binding.editTextInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    mPresenter.refreshFirstPage();
                }
            }
        });
        // The search key reloads page 1 with the trimmed text. Other editor actions return false
        // so the default handling still runs.
        binding.editTextInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //搜索
                mPresenter.refreshFirstPage();
                return true;
            }
            return false;
        });
        binding.addTextView.setOnClickListener(v -> {
            //新增灯条
            EventTracker.trackMenuClick("灯条设备列表-新增灯条");
            // The list is closed after opening the add screen, so it is not kept in the back
            // stack.
            intoActivity(new Intent(getViewContext(), AddFlashLampActivity.class));
            finish();
        });
    }

    @Override
    public String getSearchText() {
        // The trimmed text is sent as the snCode filter, and an empty string means no filter.
        return binding.editTextInput.getText().toString().trim();
    }

    @Override
    public void setLoadMoreState(boolean state) {
        // true ends the load-more animation and re-enables loading. false marks the list as fully
        // loaded.
        if (state) {
            binding.listLayout.refreshLayout.finishLoadMore();
            binding.listLayout.refreshLayout.setNoMoreData(false);
        } else {
            binding.listLayout.refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void setSearchText(String text) {
        binding.editTextInput.setText(text);
    }


    @Override
    protected BoundFlashLampListBasePresenter createPresenter() {
        return new BoundFlashLampListPresenter();
    }

    /**
     * 打开扫描二维码页面
     */
    public void startScanActivity() {
        Intent intent = new Intent(getViewContext(), ScanBarcodeActivity.class);
        // Request code 110. The presenter's onActivityResult reads the scanned code from the
        // intoData extra of the result.
        intent.putExtra("intoData", getString(R.string.string_scan_sn_code));
        intent.putExtra("intoData2", getString(R.string.string_scan_sn_code_tip));
        intent.putExtra("CodeType", "FlashLamp");//过滤灯条二维码
        intoActivity(110, intent);
    }

    @Override
    public void refreshList() {
        // The adapter exists only after the first showList, so earlier calls do nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showEmptyView(boolean isEmpty, boolean isFinish) {
        // isFinish is not used. Only isEmpty controls the empty view.
        binding.listLayout.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateSelectionState(List<TerminalEquipmentEntity> selectList, int canSelectSize) {
        // With at least one row selected, remove replaces add. Select-all is marked only when the
        // selected count equals the selectable count: with 3 selectable rows, 3 selected marks it
        // and 2 do not. With no selection the text reads "已选择0个".
        boolean hasSelect = !CollectionUtils.isEmptyCollection(selectList);
        binding.removeTextView.setVisibility(hasSelect ? View.VISIBLE : View.GONE);
        binding.addTextView.setVisibility(hasSelect ? View.GONE : View.VISIBLE);
        binding.removeTextView.setSelected(hasSelect);
        binding.selectAllButton.setSelected(hasSelect && (canSelectSize == selectList.size()));
        binding.selectNumberTextView.setText(String.format("已选择%s个", hasSelect ? selectList.size() : 0));
    }

    @Override
    public void showList(List<TerminalEquipmentEntity> list) {
        // The first call builds the adapter over the given list. Later calls only notify, so it
        // relies on the model always returning the same list object.
        if (adapter == null) {
            adapter = new BoundFlashLampListAdapter(getViewContext(), list);
            adapter.setClickListener((position, action, data) -> {
                // action 1 toggles the row's selection. Any other click opens the detail screen,
                // which reads "snCode" from the intent.
                if (action == 1) {
                    //选择
                    mPresenter.toggleSelect(position, data);
                    // Redraws right away so the toggled row shows its new selection.
                    adapter.notifyDataSetChanged();
                } else {
                    //进入详情页

                    Intent intent = new Intent(getViewContext(), FlashLampDetailActivity.class);
                    // The detail presenter's handleIntent reads this snCode extra.
                    intent.putExtra("snCode", data.snCode);
                    intoActivity(intent);
                }

            });
            binding.listLayout.recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void stopRefreshing() {
        binding.listLayout.refreshLayout.finishRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bound_flash_lamp_list);

        initView();

        // Creates the adapter over the model's list, which is still empty, then requests page 1.
        mPresenter.refreshDeviceList();
        mPresenter.refreshFirstPage();
    }
}
