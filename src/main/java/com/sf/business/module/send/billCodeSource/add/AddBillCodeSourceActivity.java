/*
 * Shows brand waybill sources in two lists, those not yet enabled and those already enabled, and
 * hands a tapped item to the presenter to open its authorization screen. onCreate inflates the
 * binding, sets up both recycler views and then passes the intent to the presenter. The presenter
 * hands over the model's two lists through showLists and loads them. Both the title back button
 * and the back key close the screen, first setting an empty result intent when the presenter
 * reports changes, so a caller that started it through onStart with request code 101 can reload.
 */
package com.sf.business.module.send.billCodeSource.add;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.business.module.adapter.BillCodeSourceAdapter;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityAddBillCodeSourceBinding;

import app.util.ActivityRouter;

import java.util.List;

public class AddBillCodeSourceActivity extends BaseMvpActivity<AddBillCodeSourcePresenter> implements AddBillCodeSourceView {
    private ActivityAddBillCodeSourceBinding binding;

    private BillCodeSourceAdapter disabledAdapter;
    private BillCodeSourceAdapter enabledAdapter;

    private void initView(){
        // When hasChanges reports changed data, an empty result intent is set before closing so the
        // caller can reload. Otherwise the screen just closes.
        binding.titleView.setLeftClickListener(l -> {
            if (mPresenter.hasChanges()) {
                setResult(new Intent());
                finish();
            } else {
                finish();
            }
        });

        // rlvList holds the disabled sources and rlvHasAddedList the enabled ones; one divider
        // decoration instance is added to both.
        binding.rlvList.setLayoutManager(new CustomLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        DividerItemDecoration decoration = new DividerItemDecoration(getViewContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.divider_item_gray));
        binding.rlvList.addItemDecoration(decoration);

        binding.rlvHasAddedList.setLayoutManager(new CustomLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.rlvHasAddedList.addItemDecoration(decoration);

        // Called last so both recycler views have layout managers before the presenter calls
        // showLists.
        mPresenter.handleIntent(getIntent());
    }

    /**
     * 进入活动。
     * @param context 上下文
     */
    public static void onStart(Context context){
        Intent intent = new Intent(context, AddBillCodeSourceActivity.class);
        // context must be an Activity, since it is cast for startRoutedActivityForResult; any
        // other Context throws ClassCastException.
        ActivityRouter.startRoutedActivityForResult((Activity) context, 101, intent);
    }


    //*************************************************************************************************
    //******* AddBillCodeSource View
    //*************************************************************************************************
    @Override
    public void refreshEnabledList() {
        // Each adapter is null until showLists has run, so a refresh before that does nothing.
        if (enabledAdapter != null){
            enabledAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshDisabledList() {
        if (disabledAdapter != null){
            disabledAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLists(List<BillCodeSourceBean> disables, List<BillCodeSourceBean> enabledList) {
        // Each adapter is made once on the given list and forwards taps with group, item and bean
        // to onItemClick. Later calls do not replace the adapters, so fresh data must go into the
        // same lists.
        if (disabledAdapter == null){
            disabledAdapter = new BillCodeSourceAdapter(this, disables, false);
            disabledAdapter.setListener((group, item, data) -> mPresenter.onItemClick(group, item, data));
            binding.rlvList.setAdapter(disabledAdapter);
        }

        if (enabledAdapter == null){
            enabledAdapter = new BillCodeSourceAdapter(this, enabledList, false);
            enabledAdapter.setListener((group, item, data) -> mPresenter.onItemClick(group, item, data));
            binding.rlvHasAddedList.setAdapter(enabledAdapter);
        }
    }

    @Override
    public void showAddedCount(boolean notAdd, String addedCount) {
        // The presenter passes true when no disabled sources remain, and that shows tvNotAddData.
        binding.tvHasAddedPrompt.setText(addedCount);
        binding.tvNotAddData.setVisibility(notAdd ? View.VISIBLE : View.GONE);
    }

    //*************************************************************************************************
    //******* activity 基类实现及基操作
    //*************************************************************************************************

    @Override
    protected AddBillCodeSourcePresenter createPresenter() {
        return new AddBillCodeSourcePresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_bill_code_source);
        initView();
    }

    @Override
    public boolean onInterceptKeyDown() {
        // Follows the same rule as the title back button and returns true after finishing. Without
        // changes, the decision is left to the base class.
        if (mPresenter.hasChanges()) {
            setResult(new Intent());
            finish();
            return true;
        } else {
            return super.onInterceptKeyDown();
        }
    }
}
