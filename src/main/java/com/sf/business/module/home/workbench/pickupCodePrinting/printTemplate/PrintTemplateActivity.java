/*
 * Screen for choosing a print template. It sets up two lists, passes the launching intent to the
 * presenter, and after that only draws what the presenter sends back. Once loading succeeds the
 * presenter calls showTabs and showTemplates, which create the adapters. Taps in either list go
 * back to the presenter, which updates the model's selection flags and then asks for
 * refreshTabList or refreshTemplateList. The Done button returns the chosen template through the
 * presenter's onConfirm.
 */
package com.sf.business.module.home.workbench.pickupCodePrinting.printTemplate;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.estation.PrintTemplateBean;
import com.sf.business.module.adapter.PrintTemplateAdapter;
import com.sf.business.module.adapter.PrintTemplateTabAdapter;
import com.sf.business.utils.view.CustomGridLayoutManager;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityPrintTemplateBinding;

import java.util.List;

/**
 * 描述：打印设置
 */
public class PrintTemplateActivity extends BaseMvpActivity<PrintTemplatePresenter> implements PrintTemplateView {
    private ActivityPrintTemplateBinding binding;
    /**
     * Both adapters stay null until the presenter's load succeeds, which is why the refresh
     * methods check for null.
     */
    private PrintTemplateTabAdapter tabAdapter;
    private PrintTemplateAdapter templateAdapter;

    private void initView() {
        binding.tabBarView.setLeftClickListener(v -> finish());

        binding.layoutBottomOne.btnConfirm.setText("完成");
        binding.layoutBottomOne.btnConfirm.setEnabled(true);
        binding.layoutBottomOne.btnConfirm.setOnClickListener(v -> mPresenter.onConfirm());

        // recyclerViewSecond holds the dimension tabs in three columns and recyclerViewFirst holds
        // the templates of the selected tab, matching the adapters attached in showTabs and
        // showTemplates.
        binding.recyclerViewSecond.setLayoutManager(new CustomGridLayoutManager(this, 3));
        binding.recyclerViewFirst.setLayoutManager(new CustomLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Called last, after both layout managers are set, because loading starts here and its
        // callbacks attach adapters to these lists.
        mPresenter.parseIntent(getIntent());
    }

    @NonNull
    @Override
    protected PrintTemplatePresenter createPresenter() {
        return new PrintTemplatePresenterImpl();
    }

    @Override
    public void showTabs(List<PrintTemplateBean> tabs) {
        // The adapter wraps the model's own tab list, so later selection changes only need
        // notifyDataSetChanged rather than a new adapter.
        tabAdapter = new PrintTemplateTabAdapter(this, tabs);
        tabAdapter.setActionListener((position, viewId, data) -> mPresenter.onTabSelected(position, data));
        binding.recyclerViewSecond.setAdapter(tabAdapter);
    }

    @Override
    public void refreshTemplateList() {
        if (templateAdapter != null) {
            templateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshTabList() {
        if (tabAdapter != null) {
            tabAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showTemplates(List<PrintTemplateBean> templates) {
        templateAdapter = new PrintTemplateAdapter(this, templates);
        templateAdapter.setActionListener((position, viewId, data) -> mPresenter.onTemplateSelected(position, data));
        binding.recyclerViewFirst.setAdapter(templateAdapter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView, which reaches every view through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_print_template);
        initView();
    }
}
