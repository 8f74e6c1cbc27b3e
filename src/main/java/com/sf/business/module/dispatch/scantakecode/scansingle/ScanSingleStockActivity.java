/*
 * Scan screen for stocktaking a single shelf, built on NewBaseScanActivity with a presenter that
 * handles decoding and actions. createOverlayView supplies the layout. onCreate then adapts it to
 * camera or non-camera mode, loads saved time filters from KvSettings, and builds two
 * ScanSingleListFragment pages, one per tab, with those filters as arguments. The back key, the
 * back arrow and key interception all go to onExitRequested. The presenter pushes the shelf title,
 * tab counts, shelf picker and manual input dialog back through ScanSingleStockView. Filter
 * changes are published on RxBus and stored again when the screen is destroyed.
 */
package com.sf.business.module.dispatch.scantakecode.scansingle;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.reflect.TypeToken;
import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.business.module.data.RetentionFilterEntity;
import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.business.module.data.takestock.TakeStockShelfBean;
import com.sf.business.module.dispatch.scantakecode.scansingle.fragment.ScanSingleListFragment;
import com.sf.business.module.personalCenter.device.light.manager.detail.adapter.ViewPageAdapter;
import com.sf.business.module.personalCenter.device.light.manager.detail.retention.RetentionFilterDialog;
import com.sf.business.scan.newScanView.NewBaseScanActivity;
import com.sf.business.utils.dialog.WaybillInputDialog;
import com.sf.business.utils.dialog.SelectNewItemDialog;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityScanSingleStockBinding;

import app.analytics.EventTracker;
import app.scan.ScanCallbackHelper;
import app.util.ActivityRouter;
import app.util.ScreenRectCalculator;
import app.util2.DateUtils;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.shared.CollectionUtils;
import app.shared.KeyValueBox;
import app.shared.KvSettings;
import app.shared.Logger;
import app.shared.RxBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScanSingleStockActivity extends NewBaseScanActivity<ScanSingleStockPresenter> implements ScanSingleStockView {
    /**
     * Only assigned in createOverlayView. onCreate uses it right after super.onCreate, so the base
     * class must inflate the overlay during that call.
     */
    private ActivityScanSingleStockBinding binding8;
    /**
     * Requested at the start of onCreate through onNeedPermissions.
     */
    private final String[] requiredPermissions2 = {
            Manifest.permission.CAMERA,
            Manifest.permission.VIBRATE,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN};
    /**
     * Index of the shown page: 0 for the checked tab, 1 for the unchecked tab. selectTab reads it
     * to decide whether to animate.
     */
    private int currentTab = 0;
    private SelectNewItemDialog shelfPickerDialog;
    private RetentionFilterDialog timeFilterDialog;
    /**
     * savedFilters holds what an earlier session stored in KvSettings. currentFilters is its
     * selected subset, handed to both fragments when they are created.
     */
    private List<RetentionFilterEntity> savedFilters,currentFilters;

    private List<Fragment> fragments;
    private ScanSingleListFragment firstFragment, secondFragment;
    private ViewPageAdapter pagerAdapter;
    /**
     * The back arrow, the back key and onInterceptKeyDown share this path, so the presenter
     * decides how the screen closes.
     */
    private void requestExit() {
        mPresenter.onExitRequested();
    }

    @Override
    @NonNull
    protected ScanSingleStockPresenter createPresenter() {
        return new ScanSinglePresenter();
    }

    @Override
    protected boolean isStatusBarDarkColor() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onNeedPermissions(requiredPermissions2);
        setStatusBarColor(R.color.transparent, false);
        binding8.ivBack.setOnClickListener(v -> requestExit());

        // Camera mode example: a 2400 px screen with a 132 px title and 30 px padding gives the
        // list 2400 - 132 - 30 - 800 = 1438 px. The cast drops any fraction.
        if (mPresenter.isCameraEnabled()) {
            //相机模式：列表高度为屏幕高度减去标题栏、边距及三分之一屏高
            DisplayMetrics dm = getViewContext().getResources().getDisplayMetrics();
            int previewH = (int) (dm.heightPixels - ViewUtils.getDimenPixelSize(R.dimen.default_title_height) - ViewUtils.getDimenPixelSize(R.dimen.auto_default_padding) - (dm.heightPixels / 3f));
            ViewGroup.LayoutParams previewParams8 = binding8.listContainer.getLayoutParams();
            previewParams8.height = previewH;
            binding8.listContainer.setLayoutParams(previewParams8);
        } else {
            // Without a camera the scan area is hidden and the bars turn white. The back icon, the
            // title and the other icons switch to dark variants, and the flashlight button is
            // removed.
            binding8.scanContainer.setVisibility(View.GONE);
            setStatusBarColor(R.color.auto_white, true);
            binding8.titleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.auto_white));//白色导航栏
            binding8.ivBack.setImageResource(R.drawable.svg_back_black);
            binding8.tvShelfTitle.setTextColor(ContextCompat.getColor(getViewContext(), R.color.auto_black));
            binding8.tvShelfTitle.setTypeface(Typeface.DEFAULT_BOLD);
            binding8.ivFlashlight.setVisibility(View.GONE);

            binding8.ivSwitch.setImageResource(R.drawable.svg_select_change_black);
            binding8.ivManualEdit.setImageResource(R.drawable.svg_manual_edit_new_black);
            //软键盘弹出时调整布局
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        binding8.ivManualEdit.setOnClickListener(v -> mPresenter.onManualEditClick());
        // The flashlight button goes through toggleSelectMode, which tells the presenter and then
        // inverts the icon's selected state.
        binding8.ivFlashlight.setOnClickListener(v -> toggleSelectMode());

        // Runs before the filters and pager are set up, so the presenter has seen the intent
        // before createTabArguments is called.
        mPresenter.initWithIntent(getIntent());
        //筛选
        String string = KvSettings.getInstance().getStringValue("SAVE_RETENTION_FILTER_ENTITIES", "");
        // If nothing was stored, savedFilters and currentFilters stay null and both fragments are
        // built with a null filter list.
        if (!TextUtils.isEmpty(string))
            savedFilters = (List<RetentionFilterEntity>) JsonUtils.fromJsonByType(string, new TypeToken<List<RetentionFilterEntity>>() {
            }.getType());
        if (!CollectionUtils.isEmptyCollection(savedFilters))
            currentFilters =  RetentionFilterDialog.getSelectedFilters(savedFilters);
        // The indicator marks that at least one saved filter is selected.
        if (!CollectionUtils.isEmptyCollection(currentFilters))
            binding8.filterIndicator.setVisibility(View.VISIBLE);

        //盘点列表
        initViewPager();
        //盘点tab
        binding8.checkedTab.setOnClickListener(v -> selectTab(0));
        binding8.uncheckedTab.setOnClickListener(v -> selectTab(1));
        binding8.llTimeFilter.setOnClickListener(v -> showTimeFilter());
        binding8.tvShelfTitle.setOnClickListener((v) -> mPresenter.onShelfTitleClick());

        adjustLayoutForDevice();
    }

    /**
     * Page 0 gets tab argument 1 and page 1 gets argument 2. The filters must already be loaded,
     * because they are handed to createTabArguments here.
     */
    private void initViewPager() {
        fragments = new ArrayList<>();
        firstFragment = new ScanSingleListFragment();
        firstFragment.setArguments(mPresenter.createTabArguments(1,currentFilters));

        secondFragment = new ScanSingleListFragment();
        secondFragment.setArguments(mPresenter.createTabArguments(2,currentFilters));

        fragments.add(firstFragment);
        fragments.add(secondFragment);

        pagerAdapter = new ViewPageAdapter(this, fragments);
        binding8.viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count, two here, keeps both fragments alive while the other
        // tab is shown.
        binding8.viewPager.setOffscreenPageLimit(fragments.size());

        // Swipes also go through selectTab, so currentTab and the tab highlight follow the page.
        binding8.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                selectTab(position);
            }
        });

        // Sets the starting page and highlight, which is tab 0 on first creation.
        selectTab(currentTab);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Filters are written back only if the dialog was opened during this session; otherwise
        // the stored JSON stays as it was.
        if (timeFilterDialog != null)
            KvSettings.getInstance().setStringValue("SAVE_RETENTION_FILTER_ENTITIES", JsonUtils.serialize(timeFilterDialog.getFilters()));
    }

    private void showTimeFilter() {
        EventTracker.trackMenuClick("盘库-时间筛选");
        if (timeFilterDialog == null) {
            // Created once and then reused, so choices made in it remain across openings.
            timeFilterDialog = new RetentionFilterDialog(this) {
                @Override
                public void onFiltersConfirmed(List<RetentionFilterEntity> list) {
                    Logger.info("ScanSingleStockActivity",JsonUtils.toJson(list));
                    // The indicator follows the confirmed list. The list is published on RxBus
                    // under "UPDATE_LIST" for any subscriber that reloads with it.
                    binding8.filterIndicator.setVisibility(CollectionUtils.isEmptyCollection(list) ?View.GONE:View.VISIBLE);
                    RxBus.getInstance().publish(new KeyValueBox("UPDATE_LIST",list));
                }
            };
            // With no saved filters, the dialog starts with one custom entry. Its range runs from
            // the start of the day at offset -1 to the end of the day at offset 0, both formatted
            // as "yyyy-MM-dd HH:mm". Otherwise the stored entries are restored.
            if (CollectionUtils.isEmptyCollection(savedFilters)) {
                List<RetentionFilterEntity> addFilters = new ArrayList<>();
                RetentionFilterEntity entity = new RetentionFilterEntity("自定义", 9);
                entity.setStartTime(DateUtils.formatMillis(DateUtils.startOfDayMillis(new Date(), -1),"yyyy-MM-dd HH:mm"));
                entity.setEndTime(DateUtils.formatMillis(DateUtils.endOfDayMillis(new Date(), 0),"yyyy-MM-dd HH:mm"));
                addFilters.add(entity);
                timeFilterDialog.addFilters(addFilters);
            } else {
                timeFilterDialog.restoreFromCache(savedFilters);
            }
            // Registered in the inherited dialogs list, as the manual input dialog is.
            dialogs.add(timeFilterDialog);
        }
        timeFilterDialog.show();
    }

    @Override
    public void onBackPressed() {
        requestExit();
    }

    // 根据扫码布局高度计算扫码区域
    @Override
    public Rect calculateScanRect(int scanLayoutHeight) {
        // Uses half the scan layout height plus the default padding. For example, a 600 px layout
        // passes 300 as the first value.
        return ScreenRectCalculator.getScreenRect(this,
                scanLayoutHeight / 2,
                ViewUtils.getDimenPixelSize(R.dimen.auto_default_padding),
                10.0F);
    }

    private WaybillInputDialog manualInputDialog;

    @Override
    public void showManualInputDialog() {
        //手动输入
        if (manualInputDialog == null) {
            // Built once, and the confirmed text goes to onManualCodeInput.
            manualInputDialog = new WaybillInputDialog(this) {
                @Override
                protected void onInputConfirmed(String input) {
                    mPresenter.onManualCodeInput(input);
                }
            };
            dialogs.add(manualInputDialog);
        }
        // Focus is requested on every opening, not only the first.
        manualInputDialog.focusInput();
        manualInputDialog.show();
    }

    public void selectTab(int index) {
        // Example: moving from tab 0 to tab 1 gives a diff of 1, so the switch is animated, while
        // a jump of two or more pages would be instant. With the two pages here, every switch is
        // animated.
        int diff = Math.abs(index - currentTab);
        currentTab = index;
        EventTracker.trackMenuClick("盘库-选择tab " + index);
        binding8.viewPager.setCurrentItem(index, diff <= 1);
        updateTabState(index);
    }

    public void updateTabState(int index) {
        // For index 0 or 1 exactly one tab is selected; any other index clears both.
        binding8.checkedTab.setSelected(index == 0);
        binding8.uncheckedTab.setSelected(index == 1);
    }

    private void toggleSelectMode() {
        mPresenter.onFlashlightClick();
        boolean nowOpen = !binding8.ivFlashlight.isSelected();
        binding8.ivFlashlight.setSelected(nowOpen);
    }

    @Override
    public void showShelfCode(String currentShelf) {
        // An empty or null shelf code shows the empty-shelf text. For example, "A01" becomes "货架
        // A01".
        binding8.tvShelfTitle.setText(TextUtils.isEmpty(currentShelf) ? "空货架" : String.format("货架 %s", currentShelf));
    }

    @Override
    public void showCheckedCount(String count) {
        // The count arrives as a ready string and is appended after the label.
        binding8.checkedTab.setText("已盘点 " + count);
    }

    @Override
    public void showUncheckedCount(String count) {
        binding8.uncheckedTab.setText("未盘点 " + count);
    }

    @Override
    public boolean onInterceptKeyDown() {
        // Returning true consumes the key, so only the presenter handles leaving.
        mPresenter.onExitRequested();
        return true;
    }

    private void adjustLayoutForDevice() {
        // 判断字体大小是否需要动态调整
        if (!mPresenter.isCameraEnabled() && !"HHT7".equals(ScanCallbackHelper.getEngineName())) {
            binding8.checkedTab.setTextSize(16);
            binding8.uncheckedTab.setTextSize(16);
            LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) binding8.tabLayout.getLayoutParams();
            llParams.height = 60;
            binding8.tabLayout.setLayoutParams(llParams);
        }
    }

    @Override
    public void showShelfPicker(List<TakeNumRuleEntity> list) {
        // A new dialog is built on each call, so the list passed now is the one offered. The
        // picked item goes to onShelfSelected.
        shelfPickerDialog = new SelectNewItemDialog(this) {
            @Override
            protected void onItemSelected(String itemName, BaseSelectItemEntity bean, Object extra) {
                mPresenter.onShelfSelected(itemName, bean, extra);
            }
        };
        shelfPickerDialog.show("选择货架", null, list, null);
        shelfPickerDialog.show();
    }

    /**
     * bean must be non-null, because its shelfCode is read for the second extra. The whole bean
     * goes under "intoData" and the code alone under "intoData2".
     */
    public static void onStart(Context context, TakeStockShelfBean bean) {
        Intent intent = new Intent(context, ScanSingleStockActivity.class);
        intent.putExtra("intoData", bean);
        intent.putExtra("intoData2", bean.shelfCode);
        ActivityRouter.startRoutedActivity(context, intent);
    }

    @Override
    public View createOverlayView() {
        // Inflated without a parent; the returned view is handed to the base class, and binding8
        // is bound to it here.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_scan_single_stock, null, false);
        binding8 = DataBindingUtil.bind(view);
        return view;
    }
}
