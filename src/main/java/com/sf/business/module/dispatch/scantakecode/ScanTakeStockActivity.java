/*
 * Runs the shelf stock-take scan screen. Shelf codes come from the camera or from the typed search
 * field, and the presenter turns them into a shelf list and counts that this activity renders. The
 * binding is created in createOverlayView and then used by initView, which wires all listeners and
 * asks the presenter to do the first load. When the camera is disabled, the scan view is hidden,
 * the manual input row is shown and fonts and margins are enlarged. Tapping the shelf or package
 * totals opens the matching list activity.
 */
package com.sf.business.module.dispatch.scantakecode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.business.module.adapter.ActionListener;
import com.sf.business.module.adapter.ScanStockShelfDataListAdapter;
import com.sf.business.module.data.takestock.TakeStockShelfBean;
import com.sf.business.module.dispatch.scantakecode.scanpkglist.ScanPkgListActivity;
import com.sf.business.module.dispatch.scantakecode.scanshelflist.ScanShelfListActivity;
import com.sf.business.scan.newScanView.NewBaseScanActivity;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.business.utils.view.SimpleTextWatcher;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityScanTakeStockNewBinding;

import app.shared.CollectionUtils;
import app.shared.KvSettings;
import app.util.ActivityRouter;
import app.util.ScreenRectCalculator;
import app.util2.ViewUtils;

import java.util.List;

public class ScanTakeStockActivity extends NewBaseScanActivity<TakeStockPresenter> implements TakeStockView {

    /**
     * Set only in createOverlayView; every view access in this class goes through it, so it must
     * be bound before initView runs.
     */
    private ActivityScanTakeStockNewBinding binding;
    /**
     * Created lazily on the first showShelfList call with the model's list instance; later calls
     * only notify it of changes.
     */
    private ScanStockShelfDataListAdapter adapter;


    @Override
    protected TakeStockPresenter createPresenter() {
        return new TakeStockPresenterImpl();
    }

    @Override
    protected boolean isStatusBarDarkColor() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.auto_blue_272B33, false);

        initView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        KvSettings.getInstance().removeKeyValue("SAVE_RETENTION_FILTER_ENTITIES");
    }

    /**
     * Only applies in manual-entry mode (no camera): larger count and label text, 24dp arrow icons
     * with small offsets, and a taller search input with 18dp vertical margins and 16sp text.
     */
    private void applyLayoutSizes() {
        if (!mPresenter.isCameraEnabled()) {
            binding.stockNumLayout.tvShelfCount.setTextSize(18f);
            binding.stockNumLayout.tvPackageCount.setTextSize(18f);
            binding.stockNumLayout.tvShelfLabel.setTextSize(17f);
            binding.stockNumLayout.tvPackageLabel.setTextSize(17f);

            {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.stockNumLayout.ivShelfArrow.getLayoutParams();
                params.height = ViewUtils.getDimenPixelSize(R.dimen.dp_24);
                params.topMargin = ViewUtils.getDimenPixelSize(R.dimen.dp_4);
                params.leftMargin = ViewUtils.getDimenPixelSize(R.dimen.dp_2);
                binding.stockNumLayout.ivShelfArrow.setLayoutParams(params);
            }
            {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.stockNumLayout.ivPackageArrow.getLayoutParams();
                params.height = ViewUtils.getDimenPixelSize(R.dimen.dp_24);
                params.topMargin = ViewUtils.getDimenPixelSize(R.dimen.dp_4);
                params.leftMargin = ViewUtils.getDimenPixelSize(R.dimen.dp_2);
                binding.stockNumLayout.ivPackageArrow.setLayoutParams(params);
            }

            {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.itemSearchLayout.searchInputView.getLayoutParams();
                params.height = ViewUtils.getDimenPixelSize(R.dimen.dp_54);
                params.topMargin = ViewUtils.getDimenPixelSize(R.dimen.dp_18);
                params.bottomMargin = ViewUtils.getDimenPixelSize(R.dimen.dp_18);
                binding.itemSearchLayout.searchInputView.setLayoutParams(params);
            }
            binding.itemSearchLayout.searchInputView.setInputTextSize(16);
        }
    }

    private void initView() {
        // Shows the scan frame with the shelf-scan prompt before the presenter starts decoding.
        getScanAreaView().setTextAndFrameVisible(true, "请扫描货架");

        binding.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.finishView();
            }
        });

        if (mPresenter.isCameraEnabled()) {
            // Posted so the scan view's height is set on the UI thread after the current layout
            // pass; it keeps a 375:200 width-to-height ratio.
            binding.listLayout.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)binding.scanView.getLayoutParams();
                    // Integer math, for example a 1080px wide screen gives 1080 * 200 / 375 =
                    // 576px.
                    layoutParams.height = ViewUtils.getScreenWidth() * 200 / 375;
                    binding.scanView.setLayoutParams(layoutParams);
                }
            });
        } else {
            // Without a camera the preview is removed and the typed input row becomes the only way
            // to enter a shelf code.
            binding.scanView.setVisibility(View.GONE);
            binding.itemSearchLayout.inputContainer.setVisibility(View.VISIBLE);
        }

        binding.itemSearchLayout.searchInputView.getEtInput().setOnEditorActionListener((v, actionId, event) -> {
            // Pressing the keyboard search action hides the keyboard and submits the typed code;
            // other actions fall through to default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ViewUtils.hideKeyboard(binding.itemSearchLayout.searchInputView.getEtInput());
                mPresenter.onBarcodeSubmitted(binding.itemSearchLayout.searchInputView.getInputContent());
                return true;
            }
            return false;
        });
        binding.itemSearchLayout.searchInputView.setInputHint("请输入或扫描货架编号");
        binding.itemSearchLayout.searchInputView.getEtInput().setOnFocusChangeListener((v, hasFocus) -> {
            // Leaving the field also submits its content; the presenter ignores empty input.
            if (!hasFocus) {
                mPresenter.onBarcodeSubmitted(binding.itemSearchLayout.searchInputView.getInputContent());
            }
        });

        binding.itemSearchLayout.searchInputView.getEtInput().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String sContent = editable.toString().trim();
                // Only edits made while the field has focus, or a cleared field, reach the
                // presenter, so text set by setInputText from a scan does not echo back.
                if (binding.itemSearchLayout.searchInputView.hasFocus() || sContent.length() == 0) {
                    mPresenter.onInputChanged(sContent);
                }
            }
        });

        binding.itemSearchLayout.searchInputView.getEtInput().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Re-shows the cursor on touch; returning false lets the EditText still handle
                // focus and selection.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    binding.itemSearchLayout.searchInputView.getEtInput().setCursorVisible(true);
                }
                return false;
            }
        });

        binding.stockNumLayout.shelfCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanShelfListActivity.onStart(getActivity());
            }
        });
        binding.stockNumLayout.packageCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanPkgListActivity.onStart(getActivity());
            }
        });

        binding.recyclerView.setLayoutManager(new CustomLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Draws a 12dp vertical gap between shelf rows.
        binding.recyclerView.addItemDecoration(new RecyclerViewItemDecoration(1, ViewUtils.getDimenPixelSize(R.dimen.dp_12)));

        // Sizing must run after the visibility choice above, and handleIntent comes last so the
        // first load finds all views and listeners ready.
        applyLayoutSizes();
        mPresenter.handleIntent(getIntent());
    }

    @Override
    public void showShelfCount(int scanCount, int shouldCheck) {
        // The first value fills the shelf counter and the second the package counter; the
        // presenter passes the shelf list size and the amount to check.
        binding.stockNumLayout.tvShelfCount.setText(String.format("%s", scanCount));
        binding.stockNumLayout.tvPackageCount.setText(String.format("%s", shouldCheck));
    }

    @Override
    public void showShelfList(List<TakeStockShelfBean> list, boolean checkOnly) {
        int sCount = 0;

        // A null or empty list shows the empty-state text, clears the input and leaves single-scan
        // mode, which also resumes the scan loop.
        if (!CollectionUtils.isEmptyCollection(list)) {
            sCount = list.size();
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.emptyDataLayout.setVisibility(View.GONE);
        } else {
            binding.recyclerView.setVisibility(View.GONE);
            binding.emptyDataLayout.setVisibility(View.VISIBLE);
            binding.emptyDataText.setText("暂无扫描货架数据");
            mPresenter.clearInput();
            mPresenter.setSingleScanMode(false);
        }
        onShelfCountChanged(sCount);
        // The model mutates one list instance in place, so after the first call a change
        // notification refreshes the rows.
        if (adapter == null) {
            adapter = new ScanStockShelfDataListAdapter(getViewContext(), list);
            adapter.setListener(new ActionListener<TakeStockShelfBean>() {
                @Override
                public void onTextItem(String key, TakeStockShelfBean obj) {
                    // Row actions such as one-tap stock check or single check are passed to the
                    // presenter with their shelf bean.
                    mPresenter.onShelfOperation(key, obj);
                }
            });
            binding.recyclerView.setAdapter(adapter);
            adapter.setListener(new ActionListener<TakeStockShelfBean>() {
                @Override
                public void onTextItem(String key, TakeStockShelfBean obj) {
                    mPresenter.onShelfOperation(key, obj);
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void onShelfCountChanged(int count) {}

    @Override
    public View createOverlayView() {
        // Inflated without a parent, and the base scan activity places the returned view over the
        // preview.
        View overlay = LayoutInflater.from(this).inflate(R.layout.activity_scan_take_stock_new, null, false);
        binding = DataBindingUtil.bind(overlay);
        return overlay;
    }

    @Override
    public Rect calculateScanRect(int previewWidth) {
        // Gives the calculator a frame width of five sixths of the preview, for example 1080
        // becomes 900, with the default padding.
        return ScreenRectCalculator.getScreenRect(this, previewWidth * 5 /  6, ViewUtils.getDimenPixelSize(R.dimen.auto_default_padding), 10);
    }

    @Override
    public void setInputText(String input) {
        binding.itemSearchLayout.searchInputView.setInputText(input);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Launches through ActivityRouter instead of calling startActivity directly.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ScanTakeStockActivity.class);
        ActivityRouter.startRoutedActivity(context, intent);
    }
}
