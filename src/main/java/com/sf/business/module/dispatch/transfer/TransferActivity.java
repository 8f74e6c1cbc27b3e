/*
 * Drives the shelf-transfer scan screen: it builds its layout in createOverlayView, sends every
 * click to the presenter and draws what the presenter pushes back through the TransferView
 * methods. Waybills arrive by scan or through the manual input dialog, and the presenter hands the
 * resulting list to showInventory, which also updates the complete button. Two tabs switch between
 * shelf-number mode and take-code mode. Take-code rules are picked either in a native dialog or in
 * a Flutter page whose result comes back through onActivityResult under request code 991. Leaving
 * the screen asks the presenter to confirm whenever the list holds items.
 */
package com.sf.business.module.dispatch.transfer;

import android.Manifest.permission;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.sf.api.bean.scrowWarehouse.CheckStockRes;
import com.sf.business.module.adapter.InventoryAdapter;
import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.data.manager.StationSettingManager;
import com.sf.business.scan.newScanView.NewBaseScanActivity;
import com.sf.business.utils.dialog.ShelfNumberListDialog;
import com.sf.business.utils.dialog.WaybillInputDialog;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityTransferBinding;

import app.util.ScreenRectCalculator;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.shared.Logger;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 移库
 */
public class TransferActivity extends NewBaseScanActivity<TransferPresenter> implements TransferView {

    /**
     * Requested at the start of onCreate, before any view wiring.
     */
    private final String[] requiredPermissions = new String[]{permission.CAMERA, permission.VIBRATE, permission.BLUETOOTH, permission.BLUETOOTH_ADMIN};

    /**
     * Assigned only in createOverlayView, so that must have run before initView or any view method
     * touches it.
     */
    private ActivityTransferBinding binding;

    /**
     * Both dialogs are created on first use and reused afterwards, so each is added to the
     * inherited dialogs list only once.
     */
    private ShelfNumberListDialog ruleDialog;  //货架号选择弹窗
    private WaybillInputDialog shelfDialog;  //单号录入弹窗
    /**
     * Stays null until the first showInventory call; the back handlers treat null the same as an
     * empty list.
     */
    private InventoryAdapter inventoryAdapter;

    /**
     * The icon's selected state is flipped after the presenter call and serves as the on/off
     * indicator.
     */
    private void toggleFlashlight() {
        mPresenter.onFlashlightClick();

        binding.ivFlashlight.setSelected(!binding.ivFlashlight.isSelected());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onNeedPermissions(requiredPermissions);
        setStatusBarColor(R.color.auto_translucent, false);

        initView();
    }

    @Override
    @NonNull
    protected TransferPresenter createPresenter() {
        // The concrete presenter is TransferPresenter2; this activity calls it only through the
        // abstract TransferPresenter methods.
        return new TransferPresenter2();
    }

    private void initView() {
        // Same rule as onBackPressed: with at least one item the presenter must confirm, otherwise
        // the screen closes at once.
        binding.ivBack.setOnClickListener(view -> {
            if (inventoryAdapter != null && inventoryAdapter.getDataCount() > 0) {
                mPresenter.confirmExit();
            } else {
                finish();
            }
        });

        DisplayMetrics localDisplayMetrics = getViewContext().getResources().getDisplayMetrics();

        ViewGroup.LayoutParams layoutParams = binding.scanContainer.getLayoutParams();
        // The scan area takes the screen height minus the title bar, one padding and a third of
        // the screen; e.g. 1920 px high with a 100 px title and 30 px padding gives 1920 - 100 -
        // 30 - 640 = 1150 px.
        layoutParams.height = (int) (localDisplayMetrics.heightPixels - ViewUtils.getDimenPixelSize(R.dimen.default_title_height) - ViewUtils.getDimenPixelSize(R.dimen.auto_default_padding) - localDisplayMetrics.heightPixels / 3.0f);
        binding.scanContainer.setLayoutParams(layoutParams);

        //默认状态绑定
        binding.layoutBottom.btnComplete.setEnabled(false);
        // Starts disabled with bare text; updateCompleteButton later adds the count and enables it
        // once items exist.
        binding.layoutBottom.btnComplete.setText("完成");
        binding.layoutBottom.btnComplete.setOnClickListener(v -> mPresenter.confirmComplete());

        binding.ivSetting.setOnClickListener(view -> {  //设置
            // ivSetting opens manual waybill entry, while ivScan below opens the transfer
            // settings.
            mPresenter.onManualInputClick();
        });
        // Both the shelf-number view and the shelf label inside the take-code view open the same
        // shelf picker.
        binding.shelfNumView.setViewClickListener(position -> mPresenter.selectShelf("选择货架号"));  //选择货架号
        binding.takeCodeView.getTvShelfNum().setOnClickListener(v -> mPresenter.selectShelf("选择货架号")); //选择货架号
        // Visibility is decided once at creation from the presenter's camera state.
        if (mPresenter.isCameraEnabled()) {// 相机开关相关显示
            binding.ivFlashlight.setVisibility(View.VISIBLE);
        } else {
            binding.ivFlashlight.setVisibility(View.GONE);
        }
        binding.ivFlashlight.setOnClickListener(view -> {
            toggleFlashlight();
        });
        binding.ivScan.setOnClickListener(view -> {
            mPresenter.openTransferSetting();
        });
        {
            binding.tabLeft.setOnClickListener(v -> {
                // The left tab is the shelf-number mode and the right tab the take-code mode, as
                // laid out by updateTabSelection.
                mPresenter.switchMode(true);
            });
            binding.tabRight.setOnClickListener(v -> {
                mPresenter.switchMode(false);
            });

        }
        {
            binding.takeCodeView.getRlSettingView().setOnClickListener(view -> {
                mPresenter.openTakeCodeRules();
            });
        }
        // Runs last, so any view callback the presenter fires while reading the intent finds the
        // listeners already set.
        mPresenter.handleIntent(getIntent());

    }

    @Override
    public void setTakeCodeError(String msg) {
        binding.takeCodeView.getEtTakeCode().setError(msg);
    }

    @Override
    public void updateTabSelection(boolean selectLeft) {
        // Left shows shelfNumView and hides takeCodeLayout; right does the reverse, and each tab's
        // text color follows its selection.
        if (selectLeft) {
            binding.tabLeft.setSelected(true);
            binding.tabLeft.setContentTextColor(ViewUtils.getColor3(R.color.home_text_normal_color));
            binding.tabRight.setSelected(false);
            binding.tabRight.setContentTextColor(ViewUtils.getColor3(R.color.home_text_color_66));
            binding.shelfNumView.setVisibility(View.VISIBLE);
            binding.takeCodeLayout.setVisibility(View.GONE);
        } else {
            binding.tabLeft.setSelected(false);
            binding.tabLeft.setContentTextColor(ViewUtils.getColor3(R.color.home_text_color_66));
            binding.tabRight.setSelected(true);
            binding.tabRight.setContentTextColor(ViewUtils.getColor3(R.color.home_text_normal_color));
            binding.shelfNumView.setVisibility(View.GONE);
            binding.takeCodeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void openTakeCodeRulePage(List<TakeNumRuleEntity> rules, TakeNumRuleEntity currentRule) {
        // Without the station permission the call returns silently and no page opens.
        if (!StationSettingManager.getInstance().isHasPermission()) return;
        Map<String, Object> params = new HashMap<>();
        if (currentRule != null) {
            // Pre-selects the current rule on the Flutter page; the same key is read back in
            // onActivityResult.
            params.put("selectedRuleCode", currentRule.type);
        }
        params.put("source", "MoveHourse");
        Logger.error(TransferActivity.class.getSimpleName(), String.format("flutter 进入 选择取件码规则:%s", JsonUtils.toJson(params)));

        // The Flutter engine is kept when this page closes, since destroyEngineWithActivity is
        // false.
        Intent scanIntent = new FlutterBoostActivity.CachedEngineIntentBuilder(FlutterBoostActivity.class)
                .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.opaque)
                .destroyEngineWithActivity(false)
                .url("/flutter/home/take_code_rules")
                .urlParams(params)
                .build(TransferActivity.this);
        // 991 is the request code onActivityResult matches to read the chosen rule.
        startActivityForResult(scanIntent, 991);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 991 && data != null) {
            // The Flutter page returns a map under "ActivityResult"; a missing map or missing
            // selectedRuleCode leaves the current rule untouched.
            Map<String, Object> result = (Map<String, Object>) data.getSerializableExtra("ActivityResult");
            String takeRuleForm = result == null ? null : (String) result.get("selectedRuleCode");
            if (takeRuleForm != null) {
                // A code that maps to no known rule is still logged but never applied.
                TakeNumRuleEntity entity = InWarehousingManager.getRuleDescribe(takeRuleForm);
                if (entity != null) {
                    mPresenter.applyRule(entity);
                }
                Logger.error(TransferActivity.class.getSimpleName(), String.format("flutter 返回 选择取件码规则:%s", takeRuleForm));
            }
        }
        // Called for every request code so the base class still receives its own results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Rect calculateScanRect(int sw) {
        // The scan rectangle is offset by half the given width; e.g. sw = 600 gives an offset of
        // 300.
        int offset = sw / 2;
        return ScreenRectCalculator.getScreenRect(this, offset, ViewUtils.getDimenPixelSize(R.dimen.auto_default_padding), 10.0f);
    }

    @Override
    public void showShelfDialog() {
        if (null == shelfDialog) {
            shelfDialog = new WaybillInputDialog(TransferActivity.this) {
                // Each confirmed entry goes to the presenter's onWaybillInput, the same path a
                // scanned waybill takes.
                @Override
                protected void onInputConfirmed(String data) {
                    mPresenter.onWaybillInput(data);
                }
            };
            dialogs.add(shelfDialog);
        }
        // The input is cleared on every opening so no earlier waybill is left in the field.
        shelfDialog.showInput("", null);
        shelfDialog.show();
    }

    @Override
    public View createOverlayView() {
        // Inflated without a parent; the base scan activity decides where this overlay sits.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_transfer, null, false);
        binding = DataBindingUtil.bind(view);
        return view;
    }

    @Override
    public String getTakeCodeContent() {
        return binding.takeCodeView.getTakeCodeContent();
    }

    ///------------------------一下是实现view接口-------------------------------
    //货架号输入接口
    @Override
    public void setShelfNum(String shelfNum) {
        // Written to both views so either tab shows the same shelf.
        binding.shelfNumView.setText(shelfNum);
        binding.takeCodeView.setShelfNumText(shelfNum);
    }

    @Override
    public CharSequence getShelfNum() {
        // Only shelfNumView is read, so it is the single source of the shelf number.
        return binding.shelfNumView.getText();
    }

    /**
     * Set by updateCompleteButton and checked by showRuleDialog to block shelf changes once items
     * exist.
     */
    private boolean hasScannedItems;
    public void updateCompleteButton(int itemCount) {
        hasScannedItems = itemCount > 0;
        // With 3 items the button reads "完成 (3)" and is enabled; with 0 it reads "完成 (0)" and is
        // disabled.
        String buttonText = String.format("完成 (%s)", itemCount);
        binding.layoutBottom.btnComplete.setEnabled(itemCount > 0);
        binding.layoutBottom.btnComplete.setText(buttonText);
    }

    @Override
    public String getTakeCode() {
        return binding.takeCodeView.getTakeCode();
    }

    @Override
    public void setTakeCodeText(String value) {
        binding.takeCodeView.setTakeCodeText(value);
    }

    @Override
    public String getDate() {
        return binding.takeCodeView.getDate();
    }

    @Override
    public void showRuleType(String ruleType) {
        binding.takeCodeView.setInputMode(ruleType);
    }

    @Override
    public void showRuleDialog(List<TakeNumRuleEntity> rules, TakeNumRuleEntity currentRule) {
        // Once any item is in the list the shelf cannot change, so the dialog is refused with a
        // toast.
        if (hasScannedItems) {
            showToastMessage("不可以中途切换货架");
            return;
        }
        if (null == ruleDialog) {
            ruleDialog = new ShelfNumberListDialog(TransferActivity.this) {

                @Override
                protected void onResult(String ruleTxt, TakeNumRuleEntity data) {
                    mPresenter.confirmRule(ruleTxt, data);
                }
            };
            dialogs.add(ruleDialog);
        }
        // The current rule is marked before the list is reloaded, then the dialog shows the new
        // rules.
        ruleDialog.setSelectedGroup(currentRule);
        ruleDialog.resetData(rules);
        ruleDialog.show();
    }


    //表格
    @Override
    public void showInventory(List<CheckStockRes> list) {
        // The list must be non-null; its size drives the complete button on every call.
        int listCount = list.size();
        updateCompleteButton(listCount);
        if (inventoryAdapter == null) {

            // The adapter is built once with the first list given; later calls only notify it, so
            // they do not hand it a different list object.
            inventoryAdapter = new InventoryAdapter(getViewContext(), list) {
                @Override
                public void onItemDeleted(CheckStockRes record) {
                    super.onItemDeleted(record);
                    // After a delete the count comes from the adapter, so the button stays in step
                    // without a presenter round trip.
                    updateCompleteButton(inventoryAdapter.getDataCount());
                }

                @Override
                protected void onItemClicked(CheckStockRes inventoryRecord, int position) {
                    super.onItemClicked(inventoryRecord, position);
                    // A click also has the presenter open the item's edit page, with the item's position.
                    mPresenter.editItem(inventoryRecord, position);
                }
            };
            // Rows can be removed both by a delete control and by swiping.
            inventoryAdapter.setShowDelete(true);
            inventoryAdapter.setSwipeEnabled(true);

            binding.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getViewContext(), LinearLayoutManager.VERTICAL, false));
            binding.recyclerView.setAdapter(inventoryAdapter);
        }

        inventoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Same check as the back icon in initView.
        if (inventoryAdapter != null && inventoryAdapter.getDataCount() > 0) {
            mPresenter.confirmExit();
        } else {
            finish();
        }
    }
}
