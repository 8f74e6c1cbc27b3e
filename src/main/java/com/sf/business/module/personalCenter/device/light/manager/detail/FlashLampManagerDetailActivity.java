/*
 * Drives a flash-lamp device summary screen. Six tab buttons and a ViewPager2 hold one detail
 * fragment per category, and the header counts come from the presenter's loadStatistics. Search
 * text, scan results and retention-day filters are not passed to the pages directly. They are
 * published on RxBus as KeyValueBox events for typed presenters to handle, and the retention total
 * comes back the same way to updateRetentionSummary. currentTab is the state shared by tab clicks,
 * page swipes and searches, and selectTab keeps it, the pager and the tab highlights in step.
 */
package com.sf.business.module.personalCenter.device.light.manager.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.sf.api.bean.estation.FlashLampManagerEntity;
import com.sf.business.module.data.FlashLampTurnInfoEntity;
import com.sf.business.module.data.RetentionFilterEntity;
import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.business.module.personalCenter.device.light.manager.detail.adapter.ViewPageAdapter;
import com.sf.business.module.personalCenter.device.light.manager.detail.fragment.FlashLampManagerDetailFragment;
import com.sf.business.module.personalCenter.device.light.manager.detail.retention.RetentionFilterDialog;
import com.sf.business.module.scanBarcode.ScanBarcodeActivity;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityFlashLampManagerDetailBinding;

import app.analytics.EventTracker;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.shared.CollectionUtils;
import app.shared.KeyValueBox;
import app.shared.Logger;
import app.shared.RxBus;

import java.util.ArrayList;
import java.util.List;

public class FlashLampManagerDetailActivity extends BaseMvpActivity<FlashLampManagerDetailBasePresenter> implements FlashLampManagerDetailView {

    private ActivityFlashLampManagerDetailBinding binding;

    /**
     * Index 0 to 5 of the shown page, matching the order in which fragments are added in initView
     * and the indices used by the tab clicks. It is set from the "index" extra before initView
     * runs.
     */
    private int currentTab = 0;
    private List<Fragment> fragments;
    private ViewPageAdapter adapter;

    /**
     * Filters from the last confirmation in the retention dialog. It stays empty until the first
     * confirmation and is read by the search listener and by updateRetentionSummary.
     */
    private List<RetentionFilterEntity> retentionFilters = new ArrayList<>();

    /**
     * Created on first use and reused afterwards, so it is added to dialogs only once.
     */
    private RetentionFilterDialog retentionFilterDialog;

    @Override
    protected FlashLampManagerDetailBasePresenter createPresenter() {
        return new FlashLampManagerDetailPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_flash_lamp_manager_detail);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // The activity's own presenter subscribes before loadData and before any page can publish
        // UPDATE_RETENTION_COUNT, so no retention total is missed.
        mPresenter.registerEventBus();

        // A missing extra gives tab 0. Any other value goes to selectTab without a range check.
        currentTab = intent.getIntExtra("index", 0);
        initView();
        mPresenter.loadData();
    }

    private void initView() {
        // The order here fixes the tab indices: 0 all, 1 retention, 2 offline, 3 low battery, 4
        // linked, 5 unlinked.
        fragments = new ArrayList<>();
        fragments.add(FlashLampManagerDetailFragment.newInstance("all"));
        fragments.add(FlashLampManagerDetailFragment.newInstance("retention"));
        fragments.add(FlashLampManagerDetailFragment.newInstance("offline"));
        fragments.add(FlashLampManagerDetailFragment.newInstance("lowBattery"));
        fragments.add(FlashLampManagerDetailFragment.newInstance("linked"));
        fragments.add(FlashLampManagerDetailFragment.newInstance("unlinked"));

        binding.tabAll.setOnClickListener(v -> selectTab(0));
        binding.tabRetention.setOnClickListener(v -> selectTab(1));
        binding.tabOffline.setOnClickListener(v -> selectTab(2));
        binding.tabLowBattery.setOnClickListener(v -> selectTab(3));
        binding.tabLinked.setOnClickListener(v -> selectTab(4));
        binding.tabUnlinked.setOnClickListener(v -> selectTab(5));

        binding.backButton.setOnClickListener(v -> {
            binding.searchView.getEtInput().clearFocus();
            ViewUtils.hideKeyboard(binding.searchView.getEtInput());
            finish();
        });

        // An empty text publishes an empty search only while no retention filter is set. The
        // presenters that receive it store an empty searchValue and reload without a search. While
        // filters are set, an empty text publishes nothing.
        binding.searchView.setSearchTextListener((position, searchText) -> {
            if (TextUtils.isEmpty(searchText)) {
                if (CollectionUtils.isEmptyCollection(retentionFilters)) {
                    RxBus.getInstance().publish(new KeyValueBox("SEARCH_FLASH_LAMP_CODE", "", currentTab));
                }
                return;
            }
            RxBus.getInstance().publish(new KeyValueBox("SEARCH_FLASH_LAMP_CODE", searchText, currentTab));
        });
        binding.searchView.getEtInput().setHint("请输入/扫描灯条SN编码/运单号");
        // setRawInputType changes only the keyboard type requested; it does not filter the
        // characters typed or pasted.
        binding.searchView.getEtInput().setRawInputType(InputType.TYPE_CLASS_NUMBER);
        binding.searchView.setViewClickListener(type -> {
            EventTracker.trackMenuClick("灯条明细列表-搜索灯条");
            // Type 1 opens the scanner. Other click types are only tracked.
            if (type == 1) {
                openScanBarcode();
            }
        });
        binding.searchButton.setOnClickListener(v -> {
            EventTracker.trackMenuClick("灯条明细列表-搜索灯条");
            // Unlike the search listener, the button rejects an empty box with a toast instead of
            // publishing an empty search.
            String sn = binding.searchView.getEtInput().getText().toString().trim();
            if (TextUtils.isEmpty(sn)) {
                showToastMessage("请输入搜索灯条sn");
                return;
            }
            RxBus.getInstance().publish(new KeyValueBox("SEARCH_FLASH_LAMP_CODE", sn, currentTab));
        });

        binding.retentionFilterButton.setOnClickListener(v -> showRetentionFilterDialog());

        adapter = new ViewPageAdapter(this, fragments);
        binding.viewPager.setAdapter(adapter);
        // With a limit equal to the page count, every page stays created while it is not visible.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The guard prevents a loop. selectTab sets currentTab before calling
                // setCurrentItem, so the callback that call triggers sees the same index and does
                // nothing. Only swipes get through to selectTab here.
                if (position != currentTab) {
                    selectTab(position);
                }
            }
        });
        // Called last, so the adapter, the page callback and the tab listeners all exist before
        // the starting tab is applied.
        selectTab(currentTab);
    }


    /**
     * 打开扫描界面
     */
    private void openScanBarcode() {
        // Uses request code 110. The presenter's onActivityResult reads the "intoData" extra of
        // the returned Intent and puts it into the search box through setSearchText.
        Intent intent = new Intent(getViewContext(), ScanBarcodeActivity.class);
        intent.putExtra("intoData", "扫描灯条/运单号");
        intent.putExtra("intoData2", "请扫描灯条码/运单号");
        intoActivity(110, intent);
    }

    /**
     * 滞留件数量统计
     *
     * @param allCount:全部数量
     */
    @Override
    public void updateRetentionSummary(int allCount) {
        Logger.info("FlashLampManagerDetailActivity", "allCount = " + allCount);
        // With no filters confirmed, the label shows the all-in-stock text with allCount.
        if (CollectionUtils.isEmptyCollection(retentionFilters)) {
            binding.retentionSummaryText.setText(String.format("全部在库 (%s)", allCount));
            return;
        }
        StringBuffer stringBuffer = new StringBuffer();
        int num = 0;
        // num counts only the selected entries, and only their texts are appended to stringBuffer.
        for (int i = 0; i < retentionFilters.size(); i++) {
            if (retentionFilters.get(i).isSelected()) {
                stringBuffer.append(retentionFilters.get(i).getText());
                num++;
            }
            if (i != retentionFilters.size() - 1) {
                stringBuffer.append(",");
            }
        }

        // Exactly 8 selected entries show the same all-in-stock label as having no filters. Any
        // other count, including 0, shows the retention label. For example, 2 selected entries
        // with allCount 35 give the two texts followed by (35).
        if (num == 8) {
            binding.retentionSummaryText.setText(String.format("全部在库 (%s)", allCount));
        } else {
            binding.retentionSummaryText.setText(String.format("滞留%s (%s)", stringBuffer.toString(), allCount));
        }
    }

    public void selectTab(int position) {
        // delta is taken before currentTab changes, so only a move to a neighbouring page scrolls
        // smoothly. From 0 to 1, delta is 1 and the move animates; from 0 to 4, delta is 4 and the
        // pager jumps.
        int delta = Math.abs(position - currentTab);
        currentTab = position;
        EventTracker.trackMenuClick("灯条明细列表-选择tab " + currentTab);
        binding.viewPager.setCurrentItem(position, delta <= 1);
        updateTabSelection(position);
    }

    /**
     * Exactly one tab is marked selected for positions 0 to 5. Any other position leaves the marks
     * unchanged but still hides the filter bar.
     */
    private void updateTabSelection(int position) {
        switch (position) {
            case 0:
                binding.tabAll.setSelected(true);
                binding.tabRetention.setSelected(false);
                binding.tabOffline.setSelected(false);
                binding.tabLowBattery.setSelected(false);
                binding.tabLinked.setSelected(false);
                binding.tabUnlinked.setSelected(false);
                break;
            case 1:
                binding.tabAll.setSelected(false);
                binding.tabRetention.setSelected(true);
                binding.tabOffline.setSelected(false);
                binding.tabLowBattery.setSelected(false);
                binding.tabLinked.setSelected(false);
                binding.tabUnlinked.setSelected(false);
                break;
            case 2:
                binding.tabAll.setSelected(false);
                binding.tabRetention.setSelected(false);
                binding.tabOffline.setSelected(true);
                binding.tabLowBattery.setSelected(false);
                binding.tabLinked.setSelected(false);
                binding.tabUnlinked.setSelected(false);
                break;
            case 3:
                binding.tabAll.setSelected(false);
                binding.tabRetention.setSelected(false);
                binding.tabOffline.setSelected(false);
                binding.tabLowBattery.setSelected(true);
                binding.tabLinked.setSelected(false);
                binding.tabUnlinked.setSelected(false);
                break;
            case 4:
                binding.tabAll.setSelected(false);
                binding.tabRetention.setSelected(false);
                binding.tabOffline.setSelected(false);
                binding.tabLowBattery.setSelected(false);
                binding.tabLinked.setSelected(true);
                binding.tabUnlinked.setSelected(false);
                break;
            case 5:
                binding.tabAll.setSelected(false);
                binding.tabRetention.setSelected(false);
                binding.tabOffline.setSelected(false);
                binding.tabLowBattery.setSelected(false);
                binding.tabLinked.setSelected(false);
                binding.tabUnlinked.setSelected(true);
                break;
        }
        // the retention filter bar is only shown on the retention tab
        binding.retentionFilterLayout.setVisibility(1 == position ? View.VISIBLE : View.GONE);
    }

    private void showRetentionFilterDialog() {
        EventTracker.trackMenuClick("灯条明细列表-滞留件筛选");
        if (retentionFilterDialog == null) {
            retentionFilterDialog = new RetentionFilterDialog(getViewContext()) {
                @Override
                public void onFiltersConfirmed(List<RetentionFilterEntity> selectedList) {
                    Logger.info("FlashLampManagerDetailActivity", JsonUtils.toJson(selectedList));
                    // The list is replaced rather than merged, so it always matches the last
                    // confirmation.
                    retentionFilters.clear();
                    retentionFilters.addAll(selectedList);
                    List<Integer> inWarehouseDaysList = new ArrayList<>();
                    for (RetentionFilterEntity filter : selectedList) {
                        inWarehouseDaysList.add(filter.getTimeValue());
                    }
                    // Search text is cleared only when at least one filter was confirmed.
                    // retentionFilters is filled first, so if clearing the text reaches the search
                    // listener, it sees the filters and publishes no empty search.
                    if (!CollectionUtils.isEmptyCollection(inWarehouseDaysList)) {
                        FlashLampManagerDetailActivity.this.binding.searchView.getEtInput().getText().clear();
                    }
                    // The label shows 0 until the retention page reloads and its presenter
                    // publishes UPDATE_RETENTION_COUNT with the real total.
                    FlashLampManagerDetailActivity.this.updateRetentionSummary(0);
                    // Published even for an empty list. The retention presenter then stores the
                    // empty day list and refreshes from page 1.
                    RxBus.getInstance().publish(new KeyValueBox("RETENTION_FILTER", inWarehouseDaysList));
                }
            };
            dialogs.add(retentionFilterDialog);
        }
        retentionFilterDialog.show();
    }


    @Override
    public void showCounts(FlashLampManagerEntity entity) {
        // A null result leaves the previous counts on screen.
        if (entity == null) return;
        binding.allCountText.setText(String.valueOf(entity.getCount()));
        binding.retentionCountText.setText(String.valueOf(entity.getRetentionCount()));
        binding.offlineCountText.setText(String.valueOf(entity.getOfflineCount()));
        binding.lowBatteryCountText.setText(String.valueOf(entity.getLowBatteryCount()));
        binding.linkedCountText.setText(String.valueOf(entity.getLinkedCount()));
        binding.unlinkedCountText.setText(String.valueOf(entity.getUnlinkedCount()));
    }

    /**
     * The activity keeps no list of its own, so this callback and the paging and batch callbacks
     * below show nothing here.
     */
    @Override
    public void showLightBarList(List<TerminalEquipmentEntity.LightBarManageEntity> entityList) {

    }

    @Override
    public void setSearchText(String searchText) {
        // Receives the scanned code passed on from the presenter's onActivityResult.
        binding.searchView.setText(searchText);
    }

    @Override
    public void finishRefreshing() {

    }

    @Override
    public void onHasMoreData(boolean hasMore) {

    }

    @Override
    public void onBatchOperateResult(FlashLampTurnInfoEntity result, String device, String operateType) {

    }
}
