/*
 * Hosts the screen for adding brands. It shows two lists and a bottom add button, and forwards
 * taps to the presenter. The presenter pushes the model's list objects in once through
 * showBrandLists, then asks for adapter refreshes after loads and adds. The button text and the
 * added-count prompt are set by the presenter.
 */
package com.sf.business.module.personalCenter.expressBrand.add;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.business.module.adapter.ExpressBrandAdapter;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityAddExpressBrandBinding;

import java.util.List;

public class AddExpressBrandActivity extends BaseMvpActivity<AddExpressBrandPresenter> implements AddExpressBrandView{

    private ActivityAddExpressBrandBinding binding;
    private ExpressBrandAdapter candidateAdapter;
    private ExpressBrandAdapter addedAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView touches its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_express_brand);
        initView();
    }

    private void initView() {
        binding.titleView.setLeftClickListener(v -> finish());
        binding.bottomOne.btnConfirm.setText("添加");
        // The selected state is set once and never changed here.
        binding.bottomOne.btnConfirm.setSelected(true);

        binding.bottomOne.btnConfirm.setOnClickListener(v -> {
            mPresenter.onActionClick();
        });

        binding.rlvHasAddedList.setLayoutManager(new CustomLinearLayoutManager(
                AddExpressBrandActivity.this, RecyclerView.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getViewContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_item_gray));
        binding.rlvHasAddedList.addItemDecoration(itemDecoration);

        binding.rlvList.setLayoutManager(new CustomLinearLayoutManager(
                AddExpressBrandActivity.this, RecyclerView.VERTICAL, false));
        binding.rlvList.addItemDecoration(itemDecoration);

        // Called last because the presenter calls showBrandLists right away, and that needs the
        // layout managers already set.
        mPresenter.onIntentReceived(getIntent());
    }

    @Override
    protected AddExpressBrandPresenter createPresenter() {
        return new AddExpressBrandPresenterImpl();
    }

    /**
     * Adapters are created only once and wrap the model's own lists, so later changes become
     * visible through the refresh methods rather than through new calls to this one.
     */
    @Override
    public void showBrandLists(List<ExpressInfoBean> candidate, List<ExpressInfoBean> added) {
        // 显示候选和已添加列表
        if (candidateAdapter == null) {
            candidateAdapter = new ExpressBrandAdapter(this, candidate, false);
            // Only the candidate adapter is in select mode, and its item events go to onItemClick.
            candidateAdapter.setSelectMode(true);
            candidateAdapter.setOnItemEventListener((id, type, object) -> {
                mPresenter.onItemClick(id, type, object);
            });

            binding.rlvHasAddedList.setAdapter(candidateAdapter);
        }

        if (addedAdapter == null) {
            addedAdapter = new ExpressBrandAdapter(this, added, false);

            binding.rlvList.setAdapter(addedAdapter);
        }
    }

    @Override
    public void setAddButtonText(String text) {
        // 设置添加按钮文本
        binding.bottomOne.btnConfirm.setText(text);

    }

    /**
     * The null checks let a refresh arriving before showBrandLists do nothing.
     */
    @Override
    public void refreshCandidateList() {
        // 刷新候选列表
        if (candidateAdapter != null) {
            candidateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshAddedList() {
        // 刷新已添加列表
        if (addedAdapter != null) {
            addedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showAddedCount(boolean emptyCandidate, String msg) {
        // 显示已添加品牌数量
        binding.tvHasAddedPrompt.setText(msg);
        // The empty-state view appears when no candidate brands are left to add.
        binding.tvNotAddData.setVisibility(emptyCandidate ? View.VISIBLE : View.GONE);
    }
}
