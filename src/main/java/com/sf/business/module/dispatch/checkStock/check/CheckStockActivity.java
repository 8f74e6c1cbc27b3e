/*
 * Runs the stock-check scan screen. The base scan activity decodes camera frames, and the inflated
 * overlay shows the shelf code, the checked and unchecked counts, a manual-input button and two
 * tabs. Clicks go to CheckStockPresenter, which calls back through CheckStockView to update text,
 * open the input dialog, switch tabs and pass the model's results to the tab fragments. Each
 * fragment is created the first time its tab opens and is kept in fl_content. Tabs are then
 * swapped by hiding one fragment and showing the other, and currentFragment tracks the one on
 * screen.
 */
package com.sf.business.module.dispatch.checkStock.check;

import android.Manifest;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.sf.api.bean.scrowWarehouse.CheckStockRes;
import com.sf.business.module.dispatch.checkStock.checkfragment.CheckListFragment;
import com.sf.business.module.dispatch.checkStock.uncheckedfragment.UnCheckedFragment;
import com.sf.business.scan.newScanView.NewBaseScanActivity;
import com.sf.business.utils.dialog.WaybillInputDialog;
import com.sf.frame.base.BaseMvpFragment;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityCheckStockBinding;

import app.util.ScreenRectCalculator;
import app.util2.ViewUtils;

import java.util.List;

public class CheckStockActivity extends NewBaseScanActivity<CheckStockPresenter> implements CheckStockView {

    /**
     * Bound in createOverlayView. onCreate uses it right after super.onCreate, so the overlay must
     * already exist by then.
     */
    private ActivityCheckStockBinding binding2;
    @Override
    protected boolean isStatusBarDarkColor() {
        return false;
    }
    private final String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.VIBRATE,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,};
    /**
     * Created on the first showInputDialog and reused after that, so it is added to the base
     * class's dialogs list only once.
     */
    private WaybillInputDialog inputDialog;
    private CheckListFragment checkListFragment;
    private UnCheckedFragment unCheckedFragment;
    /**
     * Null until the first showTab. switchFragment calls onViewStop on it and hides it before
     * replacing it.
     */
    private BaseMvpFragment<?> currentFragment;
    @Override
    public void showInputDialog() {
        if (inputDialog == null) {
            inputDialog = new WaybillInputDialog(this) {
                @Override
                protected void onInputConfirmed(String barCode) {
                    mPresenter.onScanCode(barCode);
                }
            };
            dialogs.add(inputDialog);
        }
        inputDialog.focusInput();
        inputDialog.show();
    }

    @Override
    public void showShelfCode(String shelfCode) {
        binding2.tvShelfCode.setText(shelfCode);
    }

    @Override
    public View createOverlayView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_check_stock, null, false);
        binding2 = DataBindingUtil.bind(view);
        return view;
    }

    @NonNull
    @Override
    protected CheckStockPresenter createPresenter() {
        return new CheckStockPresenterImpl();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onNeedPermissions(permissions);
        setStatusBarColor(R.color.auto_translucent, false);
        binding2.ivBack.setOnClickListener(v -> handleBack());
        Context context = getViewContext();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // the panel fills the screen below the title, leaving the top third for the scan area
        int panelHeight = (int) (metrics.heightPixels
                - ViewUtils.getDimenPixelSize(R.dimen.default_title_height)
                - ViewUtils.getDimenPixelSize(R.dimen.auto_default_padding)
                - metrics.heightPixels / 3f);
        // Worked example: a 1920 px screen with a 144 px title and 30 px padding gives 1920 - 144
        // - 30 - 640 = 1106 px.
        ViewGroup.LayoutParams params = binding2.layoutPanel.getLayoutParams();
        params.height = panelHeight;
        binding2.layoutPanel.setLayoutParams(params);
        binding2.tvInput.setOnClickListener(v -> mPresenter.onInputClick());
        // A click on the flashlight icon goes through onFinishCheck to the presenter's
        // onFlashlightClick.
        binding2.ivFlashlight.setOnClickListener(v -> onFinishCheck());
        // The intent is read before any tab is selected, so shelfCode and intoType are set before
        // createUncheckedArguments can run. selectTab(1) then opens the checked tab and records it
        // as the presenter's current tab.
        mPresenter.handleIntent(getIntent());
        mPresenter.selectTab(1);
        binding2.tvChecked.setOnClickListener(v -> mPresenter.selectTab(1));
        binding2.tvUnchecked.setOnClickListener(v -> mPresenter.selectTab(2));
    }
    /**
     * With at least one checked result, onBackConfirm asks for confirmation before leaving. With
     * none, the activity closes at once.
     */
    private void handleBack() {
        if (mPresenter.getCheckedCount() > 0) {
            mPresenter.onBackConfirm();
        } else {
            finish();
        }
    }

    /**
     * This method commits the transaction with commitAllowingStateLoss, so callers must not commit
     * it themselves.
     */
    private void switchFragment(FragmentTransaction transaction, boolean needLifecycle, BaseMvpFragment<?> target) {
        if (currentFragment != null) {
            currentFragment.onViewStop();
            transaction.hide(currentFragment);
        }
        currentFragment = target;
        transaction.show(currentFragment).commitAllowingStateLoss();
        // a fragment that was only hidden is started by hand; a newly added one starts with its lifecycle
        if (!needLifecycle) {
            currentFragment.onViewStart();
        }
    }

    private void onFinishCheck() {
        mPresenter.onFlashlightClick();
    }

    @Override
    public void showCheckedCount(String count) {
        binding2.tvChecked.setText("已盘点 " + count);

    }

    @Override
    public void showUncheckedCount(String count) {
        binding2.tvUnchecked.setText("未盘点 " + count);
    }

    @Override
    public Rect calculateScanRect(int height) {
        // Passes half the given height, the default padding and 10f to ScreenRectCalculator to get
        // the decode rectangle.
        return ScreenRectCalculator.getScreenRect(this, height / 2,
                ViewUtils.getDimenPixelSize(R.dimen.auto_default_padding), 10f);
    }
    @Override
    public void showTab(int tabIndex) {
        // Each tab fragment is built and added only once, and later calls just show it. An index
        // other than 1 or 2 leaves the transaction uncommitted and changes nothing.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        boolean needLifecycle = false;
        switch (tabIndex) {
            case 1:
                needLifecycle = false;
                if (checkListFragment == null) {
                    needLifecycle = true;
                    checkListFragment = new CheckListFragment();
                    transaction.add(R.id.fl_content, checkListFragment);
                }
                switchFragment(transaction, needLifecycle, checkListFragment);
                break;
            case 2:
                if (unCheckedFragment == null) {
                    needLifecycle = true;
                    // These arguments are a snapshot of the bill codes, shelf code and intoType
                    // taken the first time the unchecked tab opens. Later results reach the
                    // fragment only through refreshFragments.
                    unCheckedFragment = new UnCheckedFragment();
                    unCheckedFragment.setArguments(mPresenter.createUncheckedArguments());
                    transaction.add(R.id.fl_content, unCheckedFragment);
                }
                switchFragment(transaction, needLifecycle, unCheckedFragment);
                break;
        }
    }

    @Override
    public void setTabSelected(int tabIndex) {
        binding2.tvChecked.setSelected(tabIndex == 1);
        binding2.tvUnchecked.setSelected(tabIndex == 2);
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Goes through the presenter, so its current-tab guard skips the tab if it is already shown.
     */
    public void showUncheckedTab() {
        mPresenter.selectTab(2);
    }
    @Override
    public void refreshFragments(List<CheckStockRes> results) {
        if (checkListFragment != null) {
            checkListFragment.submitList(results);
        }
        if (unCheckedFragment != null) {
            unCheckedFragment.submitList(results);
        }
    }

    @Override
    public void showCheckedResultCount(List<CheckStockRes> results) {
        showCheckedCount(results.size()+"");
    }
}
