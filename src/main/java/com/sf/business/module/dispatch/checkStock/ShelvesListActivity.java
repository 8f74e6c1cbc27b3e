/*
 * Lists every shelf with its stock and opens the stock-check screen, either for one shelf or for
 * all stock. The presenter fills in the list and total after loading. Both launches use request
 * code 101, and the presenter turns that result into a toast.
 */
package com.sf.business.module.dispatch.checkStock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.ShelfItem;
import com.sf.business.module.adapter.ShelvesListAdapter;
import com.sf.business.module.dispatch.checkStock.check.CheckStockActivity;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityShelvesListBinding;

import java.util.List;

public class ShelvesListActivity extends BaseMvpActivity<CheckStockPresenter> implements CheckStockView {

    private ActivityShelvesListBinding binding;
    private ShelvesListAdapter adapter;
    private long stockCount;

    @NonNull
    @Override
    protected CheckStockPresenter createPresenter() {
        return new ShelvesListPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_shelves_list);
        initView();
        mPresenter.handleIntent(getIntent());
    }

    private void initView() {
        // The all-stock button stays disabled until showStockCount reports a total of 50 or less.
        binding.includeBottom.btnConfirm.setEnabled(false);
        binding.includeBottom.btnConfirm.setText("全部库存盘点");

        binding.tabBarView.setLeftClickListener(v -> finish());

        binding.includeBottom.btnConfirm.setOnClickListener(v -> {
            // Checking all stock passes a blank ShelfItem whose only data is the total as
            // warehouseCount, plus intoType 1 and the label 全部货架.
            Intent intent = new Intent(ShelvesListActivity.this, CheckStockActivity.class);
            ShelfItem vo = new ShelfItem();
            vo.warehouseCount = stockCount + "";
            intent.putExtra("intoData", vo);
            intent.putExtra("intoType", "1");
            intent.putExtra("intoData2", "全部货架");
            intoActivity(101, intent);
        });
        mPresenter.handleIntent(getIntent());
    }

    @Override
    public void showStockCount(long stockCount) {
        this.stockCount = stockCount;
        // Totals above 50 hide the all-stock bar: a total of 50 shows and enables it, while 51
        // hides it.
        if (stockCount > 50) {
            binding.includeBottom.llContainer.setVisibility(View.GONE);
        } else {
            binding.includeBottom.llContainer.setVisibility(View.VISIBLE);
            binding.includeBottom.btnConfirm.setEnabled(true);
        }
        binding.tvTotal.setText("全部库存 " + stockCount);
    }

    @Override
    public void showShelves(List<ShelfItem> datas) {
        // The adapter is built on the first list received; later calls only notify it, which
        // relies on the same list object arriving each time, as the model's items list does.
        if (adapter == null) {
            binding.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getViewContext(), RecyclerView.VERTICAL, false));

            adapter = new ShelvesListAdapter(getViewContext(), datas);
            // Tapping a shelf passes the item and its tile name, without an intoType.
            adapter.setItemListener((pos, t) -> {
                Intent intent = new Intent(ShelvesListActivity.this, CheckStockActivity.class);
                intent.putExtra("intoData", t);
                intent.putExtra("intoData2", t.getTileName());
                intoActivity(101, intent);
            });
            binding.recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
