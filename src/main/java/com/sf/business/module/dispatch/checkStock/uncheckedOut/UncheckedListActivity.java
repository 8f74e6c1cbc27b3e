/*
 * Full-screen list of the records a stocktake did not scan on a shelf, with one button that checks
 * all of them out. On create it binds the layout and wires the back arrow and the button. Then
 * UncheckedListPresenter reads the intent, sets the title, fetches the list and reports back
 * through showList and showScanCount.
 */
package com.sf.business.module.dispatch.checkStock.uncheckedOut;

import android.os.Bundle;
import android.text.Html;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.scrowWarehouse.CheckStockRes;
import com.sf.business.module.adapter.InventoryAdapter;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityUncheckedListBinding;

import app.util2.ViewUtils;

import java.util.List;

/**
 * 未扫描单号列表 for 盘点
 */
public class UncheckedListActivity extends BaseMvpActivity<UncheckedListPresenter> implements UncheckedListView {


    private ActivityUncheckedListBinding binding;

    private InventoryAdapter adapter;


    /**
     * 初始化控件
     */
    private void initView() {
        binding.bottomOneBinding.confirmButton.setEnabled(true);
        binding.bottomOneBinding.confirmButton.setText("出库未扫描包裹");
        binding.tabBarView.setLeftClickListener(v -> finish());

        binding.bottomOneBinding.confirmButton.setOnClickListener(v -> {
            mPresenter.submitCheckout();
        });

        // Runs after the listeners are set, since it starts the request whose results call back
        // into this activity.
        mPresenter.handleIntent(getIntent());
    }

    @NonNull
    @Override
    protected UncheckedListPresenter createPresenter() {
        return new UncheckedListPresenterImpl();
    }


    @Override
    public void showScanCount(int scan, int unScan) {
        // Only the unscanned count goes through ViewUtils.formatColoredText, and Html.fromHtml
        // renders the markup that returns. With scan 3 and unScan 5 the text reads 剩余 5 件未扫描 (已扫描
        // 3 件), with the 5 styled.
        String text = String.format("剩余 %s 件未扫描 (已扫描 %s 件)", ViewUtils.formatColoredText("" + unScan, R.color.auto_black), scan);
        binding.totalText.setText(Html.fromHtml(text));
    }

    @Override
    public void showTitle(String text) {
        binding.tabBarView.setTitle(text);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView, which uses it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_unchecked_list);
        initView();
    }

    @Override
    public void showList(List<CheckStockRes> list) {
        // Adapter built once; later lists are not passed in, only notified.
        if (adapter == null) {
            adapter = new InventoryAdapter(getViewContext(), list);
            binding.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getViewContext(), RecyclerView.VERTICAL, false));
            binding.recyclerView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }
}
