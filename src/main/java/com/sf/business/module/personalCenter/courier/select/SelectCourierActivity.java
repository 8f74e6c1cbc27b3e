/*
 * Shows the entries passed in by the caller and lets the user pick a courier for each one, while
 * the presenter owns the data and the result. onCreate sets the binding and then calls initView.
 * initView wires the back button, sets up a vertical list with 12dp gaps, and asks the presenter
 * to load the entries from the launching intent. The presenter calls showCourierList once to build
 * the adapter and calls refreshList after each pick. Both the title-bar back button and the back
 * key go through finishWithResult, so the selections are returned on either path.
 */
package com.sf.business.module.personalCenter.courier.select;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sf.api.bean.estation.ExpressCourierInfoEntity;
import com.sf.business.module.adapter.SelectCourierAdapter;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivitySelectCourierBinding;

import app.util2.ViewUtils;

import java.util.List;

public class SelectCourierActivity extends BaseMvpActivity<SelectCourierPresenter> implements SelectCourierView {
    private ActivitySelectCourierBinding binding;
    private SelectCourierAdapter adapter;

    private void initView() {
        binding.tabBarView.setLeftClickListener(v -> mPresenter.finishWithResult());
        binding.refreshListLayout.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getViewContext(), LinearLayoutManager.VERTICAL, false));
        binding.refreshListLayout.recyclerView.addItemDecoration(new RecyclerViewItemDecoration(LinearLayoutManager.VERTICAL, ViewUtils.getDimenPixelSize(R.dimen.dp_12)));
        mPresenter.loadSelected(getIntent());
    }

    @Override
    protected SelectCourierPresenter createPresenter() {
        return new SelectCourierPresenterImpl();
    }


    @Override
    public void showCourierList(List<ExpressCourierInfoEntity> dataList) {
        // The adapter is built only on the first call, and later calls are ignored. Later changes
        // must therefore be made to the same entry objects and followed by refreshList.
        if (adapter == null) {
            adapter = new SelectCourierAdapter(this, dataList);
            adapter.setListener((adapterPosition, viewId, data) -> mPresenter.onItemClicked(adapterPosition, data));
            binding.refreshListLayout.recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void refreshList() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be set before initView, which reads it straight away.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_courier);
        initView();
    }

    @Override
    public boolean onInterceptKeyDown() {
        // Routes the back key through finishWithResult so the result is set before the screen
        // closes. It returns true for every key this hook receives.
        mPresenter.finishWithResult();
        return true;
    }
}
