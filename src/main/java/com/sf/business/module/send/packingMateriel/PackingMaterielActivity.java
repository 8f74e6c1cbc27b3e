/*
 * Screen where the user picks packing material quantities from a list grouped by category, with a
 * running count, a pop-up panel of the chosen items, search and a sticky category header. initView
 * wires the listeners, then asks the presenter to load; showMaterials then builds the main list
 * adapter on first use, and every quantity change reads the total back from the presenter into the
 * badge. The badge text doubles as state: toggleDetailPanel opens the panel only when that text
 * parses to a positive number. Confirm returns the selection as a result, while back and the
 * title-bar left button leave without one.
 */
package com.sf.business.module.send.packingMateriel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.order.MaterialDetailBean;
import com.sf.api.bean.order.MaterialListDetailBean;
import com.sf.business.module.adapter.PackingMaterialDetailAdapter;
import com.sf.business.module.adapter.materiaAdapter.PackingMaterialNewDetailAdapter;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityPackingMaterielBinding;

import app.util.ActivityRouter;
import app.shared.CollectionUtils;

import java.io.Serializable;
import java.util.List;

public class PackingMaterielActivity extends BaseMvpActivity<PackingMaterielPresenter> implements PackingMaterielView {

    private ActivityPackingMaterielBinding binding;
    /**
     * Main grouped list adapter; null until the first showMaterials call, so the listeners that
     * redraw it rely on showMaterials having run.
     */
    private PackingMaterialNewDetailAdapter newDetailAdapter;
    /**
     * Adapter for the selected-items panel, created when the panel first opens and built on the
     * list the presenter returns from getPackedMaterials.
     */
    private PackingMaterialDetailAdapter detailAdapter;
    /**
     * Shared by the main list and the scroll listener; created in initView before loadIntentData
     * so that showMaterials can attach it.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Empties the selection: the model zeroes every quantity and clears its selected list, the
     * panel list is redrawn with its empty text, and the badge is set to 0. Setting the badge
     * before toggleDetailPanel makes the toggle take its closing branch, so an open panel is
     * hidden and the main list is redrawn with the zeroed quantities.
     */
    private void resetAll() {
        mPresenter.clearPacked();
        detailAdapter.notifyDataSetChanged();
        binding.tvEmptyData.setVisibility(View.VISIBLE);
        showSelectedCount(0);
        toggleDetailPanel();
    }

    /**
     * Opens the selected-items panel when it is hidden and the badge holds a positive count;
     * otherwise it closes the panel if it is open. A hidden panel with a zero or empty badge stays
     * hidden. For example, badge "3" with the panel gone opens it, while badge "0" can only close
     * it. Each opening first has the model rebuild its selected list from the current quantities,
     * then redraws the panel list.
     */
    private void toggleDetailPanel() {
        if (binding.maskRl.getVisibility() != View.VISIBLE
            && !TextUtils.isEmpty(binding.tvGoodsNumTag.getText().toString())
            && Integer.parseInt(binding.tvGoodsNumTag.getText().toString()) > 0) {
            binding.maskRl.setVisibility(View.VISIBLE);
            if (detailAdapter == null) {
                detailAdapter = new PackingMaterialDetailAdapter(this,mPresenter.getPackedMaterials());
                // Fires when a quantity is changed in the panel; the total comes from the model's
                // sum over every fetched item, not from the panel list.
                detailAdapter.setItemListener((op, bean) -> {
                    int count = mPresenter.getSelectedCount();
                    showSelectedCount(count);
                    if (count == 0) {
                        // refreshes the selected list backing the detail adapter
                        mPresenter.getPackedMaterials();
                        detailAdapter.notifyDataSetChanged();
                    }
                    //如果全部移除，展示默认文案
                    binding.tvEmptyData.setVisibility(detailAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    // The panel rows are the same material objects the main list shows, so the
                    // main list is redrawn to show the changed quantity.
                    newDetailAdapter.notifyDataSetChanged();
                });
                binding.rvList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                binding.rvList.setAdapter(detailAdapter);
            } else {
                // Reuses the adapter: collectSelected clears and refills the list instance the
                // adapter was built with, so notifying is enough.
                mPresenter.getPackedMaterials();
                detailAdapter.notifyDataSetChanged();
            }
            binding.tvEmptyData.setVisibility(detailAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        } else if (binding.maskRl.getVisibility() == View.VISIBLE) {
            binding.maskRl.setVisibility(View.GONE);
            newDetailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Wires every control and then starts loading. loadIntentData must stay last because the load
     * ends in showMaterials, which needs layoutManager from above.
     */
    private void initView() {
        binding.tvConfirm.setEnabled(true);
        binding.tabBarView.setLeftClickListener(v -> mPresenter.cancelPacking());
        binding.tvConfirm.setOnClickListener(v -> mPresenter.confirmPacking());
        binding.flShoppingCart.setOnClickListener(v -> toggleDetailPanel());
        binding.tvCancelBottomSheet.setOnClickListener(v -> toggleDetailPanel());
        // Tapping the dim mask closes the panel directly and returns true, consuming the touch.
        binding.ivMask.setOnTouchListener((v, event) -> {
            binding.maskRl.setVisibility(View.GONE);
            newDetailAdapter.notifyDataSetChanged();
            return true;
        });
        binding.tvEmptyShoppingCart.setOnClickListener(v -> resetAll());
        // Load-more starts off; the presenter switches it later through setLoadMoreEnabled.
        binding.layoutRefreshList.refreshLayout.setEnableLoadMore(false);
        layoutManager = new LinearLayoutManager(getViewContext(), RecyclerView.VERTICAL, false);
        binding.searchInputView.setSearchTextListener((op, text) -> mPresenter.search(op, text));
        // The search button reruns the filter with the input's current text.
        binding.tvConfirmSearch.setOnClickListener(v ->
            mPresenter.search(0, binding.searchInputView.getText()));
        // The sticky header stays hidden until the list is scrolled away from its top.
        setHeaderVisible(false);
        binding.layoutRefreshList.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // An offset of zero or below means the first row sits at the very top or no row is
                // laid out, so the header would only duplicate the first category row and is
                // hidden.
                int childHeight = getScrollOffset(layoutManager);
                if (childHeight <= 0) {
                    setHeaderVisible(false);
                } else {
                    setHeaderVisible(true);
                }
                // Exceptions from binding the header, such as a failed cast in bindCategoryHeader,
                // are printed so that scrolling keeps working.
                try {
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    // findFirstVisibleItemPosition returns NO_POSITION (-1) when no item is
                    // visible, for example while the list is empty.
                    if (firstVisibleItemPosition < 0) {
                        return;
                    }
                    mPresenter.onFirstItemChanged(firstVisibleItemPosition);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        mPresenter.loadIntentData(getIntent());
    }

    /**
     * Launches the picker for a result with request code 101. The code goes under "intoData2", and
     * the presenter sends it as the waybill for the material query. A non-empty earlier selection
     * goes under "intoData", the same key the result uses, so a returned list can be passed back
     * in to restore its quantities. The list's class must be Serializable, or the cast throws.
     */
    public static void startActivity(Activity activity, String code,
                                     List<MaterialDetailBean> materials) {
        Intent intent = new Intent(activity, PackingMaterielActivity.class);
        if (!CollectionUtils.isEmptyCollection(materials)) {
            intent.putExtra("intoData", (Serializable) materials);
        }
        intent.putExtra("intoData2", code);
        ActivityRouter.startRoutedActivityForResult(activity, 101, intent);
    }

    @Override
    public void finishLoadMore() {
        // Ends the refresh layout's load-more state after a load completes.
        binding.layoutRefreshList.refreshLayout.finishLoadMore();
    }

    @NonNull
    @Override
    protected PackingMaterielPresenter createPresenter() {
        return new PackingMaterielPresenterImpl();
    }

    /**
     * Approximate vertical scroll offset of the list, based on the first visible item.
     */
    public int getScrollOffset(LinearLayoutManager linearLayoutManager) {
        // Multiplies the first visible position by that row's height and subtracts the row's top,
        // which assumes equal row heights. Example: position 2, height 100 and top -30 give 2*100
        // - (-30) = 230, while position 0 with top 0 gives 0. Returns 0 when no view exists for
        // the position.
        int offset = linearLayoutManager.findFirstVisibleItemPosition();
        View firstVisibleItem = linearLayoutManager.findViewByPosition(offset);
        if (firstVisibleItem != null) {
            return offset * firstVisibleItem.getHeight() - firstVisibleItem.getTop();

        }
        return 0;
    }

    private void setHeaderVisible(boolean isVis) {
        if (isVis) {
            binding.adapterPackingMaterialSpanTitle.layoutTitle.setVisibility(View.VISIBLE);
        } else {
            binding.adapterPackingMaterialSpanTitle.layoutTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSelectedCount(int count) {
        // At zero the badge becomes INVISIBLE rather than GONE, so it keeps its space; it still
        // receives the text "0" that toggleDetailPanel reads.
        binding.tvGoodsNumTag.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        binding.tvGoodsNumTag.setText(String.format("%d", count));
        String selectNumStr = String.format("\u5df2\u9009%s\u4e2a", count);
        SpannableStringBuilder builder = new SpannableStringBuilder(selectNumStr);
        // The span runs from index 2 to just before the last character, so only the formatted
        // count between the template's fixed characters is coloured, with one colour for a
        // positive count and another for zero.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(count > 0 ? "#FFBE27" : "#EFF0F3")),
            2,
            selectNumStr.length() - 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvGoodsNunHint.setText(builder);
    }

    @Override
    public void showMaterials(List<MaterialListDetailBean> datas, String keyword) {
        // The adapter, its listener and the layout manager are attached only once; later calls
        // just swap the keyword and the rows.
        if (newDetailAdapter == null) {
            newDetailAdapter = new PackingMaterialNewDetailAdapter();
            newDetailAdapter.setKeyword(keyword);
            newDetailAdapter.setList(datas);
            // A quantity change in the main list re-sums all quantities through the presenter to
            // refresh the badge.
            newDetailAdapter.setDetailListener((op, bean) ->
                showSelectedCount(mPresenter.getSelectedCount()));
            binding.layoutRefreshList.recyclerView.setLayoutManager(layoutManager);
            binding.layoutRefreshList.recyclerView.setAdapter(newDetailAdapter);
        } else {
            newDetailAdapter.setKeyword(keyword);
            newDetailAdapter.setList(datas);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_packing_materiel);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
            && event.getAction() == KeyEvent.ACTION_DOWN) {
            mPresenter.cancelPacking();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void bindCategoryHeader(int position) {
        // The data mixes category rows and material rows. For a material row, findParentNode(position) must
        // point to a MaterialListDetailBean or the cast throws. The arrow points down when
        // expanded and right when collapsed.
        if (newDetailAdapter.getData().get(position) instanceof MaterialListDetailBean) {
            binding.adapterPackingMaterialSpanTitle.tvTitle.setText(((MaterialListDetailBean) this.newDetailAdapter.getData().get(
                position)).categoryName);
            if (((MaterialListDetailBean) this.newDetailAdapter.getData().get(position)).isExpanded()) {
                binding.adapterPackingMaterialSpanTitle.ivArrow.setImageResource(R.drawable.svg_arrow_down_new);
            } else {
                binding.adapterPackingMaterialSpanTitle.ivArrow.setImageResource(R.drawable.svg_right_arrow_new);
            }
        } else if ((this.newDetailAdapter.getData().get(position) instanceof MaterialDetailBean)) {
            // Material rows show the categoryName the model copies onto each item when loading or
            // filtering.
            binding.adapterPackingMaterialSpanTitle.tvTitle.setText(((MaterialDetailBean) this.newDetailAdapter.getData().get(position)).categoryName);
            if (((MaterialListDetailBean) this.newDetailAdapter.getData().get(this.newDetailAdapter
                .findParentNode(position)))
                .isExpanded()) {
                binding.adapterPackingMaterialSpanTitle.ivArrow.setImageResource(R.drawable.svg_arrow_down_new);
            } else {
                binding.adapterPackingMaterialSpanTitle.ivArrow.setImageResource(R.drawable.svg_right_arrow_new);
            }
        }
        // This listener is reassigned on every scroll, so a tap uses the latest first visible
        // position. The arrow is set opposite to the state read before expandOrCollapse runs.
        binding.adapterPackingMaterialSpanTitle.layoutTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PackingMaterielActivity.this.newDetailAdapter.getData().get(position) instanceof MaterialListDetailBean) {
                    if (((MaterialListDetailBean) PackingMaterielActivity.this.newDetailAdapter.getData().get(position)).isExpanded()) {
                        binding.adapterPackingMaterialSpanTitle.ivArrow.setImageResource(R.drawable.svg_right_arrow_new);
                    } else {
                        binding.adapterPackingMaterialSpanTitle.ivArrow.setImageResource(R.drawable.svg_arrow_down_new);
                    }
                    if (PackingMaterielActivity.this.newDetailAdapter != null) {
                        // A category row toggles itself.
                        PackingMaterielActivity.this.newDetailAdapter.expandOrCollapse(position);
                    }
                } else if (PackingMaterielActivity.this.newDetailAdapter.getData().get(position) instanceof MaterialDetailBean) {
                    if (((MaterialListDetailBean) PackingMaterielActivity.this.newDetailAdapter.getData().get(
                        PackingMaterielActivity.this.newDetailAdapter.findParentNode(position))).isExpanded()
                    ) {
                        binding.adapterPackingMaterialSpanTitle.ivArrow.setImageResource(R.drawable.svg_right_arrow_new);
                    } else {
                        binding.adapterPackingMaterialSpanTitle.ivArrow.setImageResource(R.drawable.svg_arrow_down_new);
                    }
                    if (PackingMaterielActivity.this.newDetailAdapter != null) {
                        // A material row toggles its parent category, so the tap acts on the group
                        // whose name the header shows.
                        PackingMaterielActivity.this.newDetailAdapter.expandOrCollapse(PackingMaterielActivity.this.newDetailAdapter
                            .findParentNode(position));
                    }
                }
            }
        });
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        binding.layoutRefreshList.refreshLayout.setEnableLoadMore(enabled);
    }
}
