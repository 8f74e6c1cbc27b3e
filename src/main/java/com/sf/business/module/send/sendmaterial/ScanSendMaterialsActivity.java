/*
 * Screen for adding packing materials to an order by camera scan or by typed code. Its layout is
 * inflated and bound in createOverlayView. initView then wires back, confirm, clear, done and
 * packing-list clicks to the presenter and finally hands it the launch intent. The presenter calls
 * back into showMaterials and showTotalCount whenever the model's list changes, and this class
 * redraws the list, the empty state and the total. Every view access goes through binding, so it
 * relies on createOverlayView having run before onCreate reaches initView.
 */
package com.sf.business.module.send.sendmaterial;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.order.MaterialDetailBean;
import com.sf.business.module.adapter.PackingMaterialDetailAdapter;
import com.sf.business.scan.newScanView.NewBaseScanActivity;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityScanSendMaterialBinding;

import app.shared.CollectionUtils;
import app.util.ActivityRouter;
import app.util.ScreenRectCalculator;
import app.util2.ViewUtils;

import java.io.Serializable;
import java.util.List;

/**
 * description: 扫描添加物料
 */
public class ScanSendMaterialsActivity extends NewBaseScanActivity<SendMaterialPresenter> implements SendMaterialView {
    /**
     * Created lazily on the first showMaterials call and reused afterwards.
     */
    private PackingMaterialDetailAdapter adapter;
    /**
     * Assigned only in createOverlayView.
     */
    private ActivityScanSendMaterialBinding binding;

    @Override
    public Rect calculateScanRect(int type) {
        // Passes half of type to the calculator using integer division, so 4 and 5 both become 2,
        // together with the default padding and 10f.
        return ScreenRectCalculator.getScreenRect(this, type / 2, ViewUtils.getDimenPixelSize(R.dimen.auto_default_padding), 10f);
    }

    @Override
    public void showMaterials(List<MaterialDetailBean> materialList) {
        // The first call builds the adapter and routes row count edits to the presenter. Later
        // calls swap in the new list and ask for a full redraw.
        if (adapter == null) {
            adapter = new PackingMaterialDetailAdapter(this, materialList);
            adapter.setItemListener((position, bean) -> mPresenter.onMaterialNumChanged(position, bean));
            binding.recyclerView.setAdapter(adapter);
        } else {
            adapter.setMaterials(materialList);
            adapter.notifyDataSetChanged();
        }
        // An empty list shows the empty layout and hides the list and its header; any rows reverse
        // all three.
        binding.emptyLayout.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        binding.recyclerView.setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        binding.listHeaderLayout.setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public View createOverlayView() {
        // Inflated with no parent; the binding keeps a handle on this view for all later lookups.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_scan_send_material, null, false);
        binding = DataBindingUtil.bind(view);
        return view;
    }

    @Override
    protected SendMaterialPresenter createPresenter() {
        return new SendMaterialPresenterImpl();
    }

    @Override
    public void showTotalCount(int count) {
        // Puts the count into HTML with the number coloured. For example, 3 renders the number 3
        // highlighted between the two fixed words.
        binding.tvTotalCount.setText(Html.fromHtml(String.format("共 <font color='#F5A623'>%s</font> 个", count)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Transparent suits the camera header; the no-camera branch of initView replaces it with
        // white.
        setStatusBarColor(R.color.transparent, false);

        initView();
    }

    @Override
    public boolean onInterceptKeyDown() {
        // Closes through the presenter's closePage, which finishes without setting a result,
        // unlike the Done button.
        mPresenter.closePage();
        return true;
    }

    @Override
    protected boolean isStatusBarDarkColor() {
        return false;
    }

    private void initView() {
        getScanAreaView().setTextAndFrameVisible(true, "请扫描物料包装二维码");

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.closePage();
            }
        });

        // With a camera the scan area is sized and kept. Without one it is hidden and the header
        // is restyled for a white background.
        if (mPresenter.isCameraEnabled()) {
            // Posted so it runs after layout. The cast requires scanLayout's parent to be a
            // LinearLayout.
            binding.contentLayout.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.scanLayout.getLayoutParams();
                    // Scales the height as 185/375 of the screen width, e.g. a width of 1080 gives
                    // 1080*185/375 = 532 in integer math.
                    layoutParams.height = ViewUtils.getScreenWidth() * 185 / 375;
                    binding.scanLayout.setLayoutParams(layoutParams);
                }
            });
            binding.includeInput.inputView.setInputHint("请输入物料包材条码");
        } else {
            // Hides the scan area, shows the divider, and switches the status bar, title, back
            // icon and list link to dark-on-white styling.
            binding.scanLayout.setVisibility(View.GONE);
            binding.includeInput.dividerView.setVisibility(View.VISIBLE);
            setStatusBarColor(R.color.auto_white, true);
            binding.titleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.auto_white));
            binding.ivBack.setImageResource(R.drawable.svg_back);
            binding.tvTitle.setTextColor(ContextCompat.getColor(getViewContext(), R.color.auto_black));
            binding.tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            binding.tvPackingList.setTextColor(ContextCompat.getColor(this, R.color.home_text_normal_color));
            binding.includeInput.inputView.setInputHint("请输入或扫描物料包材条码");
        }
        // The input row is shared with the name dialog; its 取消 is the dialog's and stays hidden here.
        binding.includeInput.btnAutoCancel.setVisibility(View.GONE);
        // Hides the keyboard first, then submits the input in upper case, so typed codes reach the
        // lookup in the same case.
        binding.includeInput.btnConfirm.setVisibility(View.VISIBLE);
        binding.includeInput.btnConfirm.setOnClickListener(v -> {
            ViewUtils.hideKeyboard(binding.includeInput.inputView.getEtInput());
            mPresenter.submitMaterialCode(binding.includeInput.inputView.getInputContentUpperCase());
        });
        // Only opens a confirmation dialog; the list is cleared in the presenter when that dialog
        // is confirmed.
        binding.tvClear.setOnClickListener(view -> mPresenter.promptClearList());

        binding.includeBottom.btnDone.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // false marks this as a normal finish; the presenter stores the list as the result
                // before closing.
                mPresenter.finishWithResult(false);
            }
        });
        binding.tvPackingList.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                mPresenter.openPackingMaterial();
            }
        });

        binding.tvEmpty.setText("暂未添加包材物料");
        // Set before handleIntent, because handleIntent may call showMaterials, which attaches the
        // adapter.
        binding.recyclerView.setLayoutManager(new CustomLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.includeBottom.btnDone.setText("完成");
        // Runs last, so initial data arrives after every listener and the layout manager are in
        // place.
        mPresenter.handleIntent(getIntent());
    }

    /**
     * The list extra is added only when non-empty, so the presenter then shows the model's empty
     * list. The order number is always added, even when null. The activity is started for a result
     * with request code 100.
     */
    public static void startActivity(Activity pActivity, String orderNo, List<MaterialDetailBean> orderBeans) {
        Intent intent = new Intent(pActivity, ScanSendMaterialsActivity.class);
        if (!CollectionUtils.isEmptyCollection(orderBeans)) {
            intent.putExtra("intoData", (Serializable) orderBeans);
        }
        intent.putExtra("intoData2", orderNo);
        ActivityRouter.startRoutedActivityForResult(pActivity, 100, intent);
    }
}
