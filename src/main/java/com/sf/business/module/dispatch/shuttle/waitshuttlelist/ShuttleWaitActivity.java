/*
 * Shows the bags of one shuttle handover that are waiting to be handed over, and lets the user
 * toggle bags, confirm the handover or open the scan page. The screen only wires up its views and
 * forwards clicks to the presenter. The presenter reads the launch extras, fills the list and
 * title, and finishes the screen with a result.
 */
package com.sf.business.module.dispatch.shuttle.waitshuttlelist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sf.api.bean.shuttle.ShuttleWaitHandoverBean;
import com.sf.business.module.adapter.ShuttleWaitListAdapter;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityShuttleWaitListBinding;

import java.util.List;

/**
 * 待交接包裹列表页面
 */
public class ShuttleWaitActivity extends BaseMvpActivity<ShuttleWaitPresenter> implements ShuttleWaitView {

    private ActivityShuttleWaitListBinding binding;
    private ShuttleWaitListAdapter adapter;

    /**
     * Must run after the binding is set in onCreate. handleIntent comes last so the list's layout
     * manager exists before showBags attaches an adapter.
     */
    private void initView() {
        binding.refreshListLayout.recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext(), LinearLayoutManager.VERTICAL, false));
        // Pull-to-refresh is off because the list is filled only from the launch intent.
        binding.refreshListLayout.refreshLayout.setEnableRefresh(false);
        binding.titleView.setLeftClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {ShuttleWaitActivity.this.finish();}
        });
        binding.tvConfirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {mPresenter.showSubmitConfirm();}
        });
        // Opens the single-number scan page through the presenter, which passes along the same
        // handover and type.
        binding.tvCancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {mPresenter.startScan();}
        });
        mPresenter.handleIntent(getIntent());

    }

    /**
     * Launches with request code 1. The "intoData" and "intoType" keys must match what the
     * presenter's handleIntent reads, and the result comes back to the caller's onActivityResult.
     */
    public static void startActivity(Activity activity, ShuttleWaitHandoverBean bean, int type) {
        Intent intent = new Intent(activity, ShuttleWaitActivity.class);
        intent.putExtra("intoData", bean);
        intent.putExtra("intoType", type);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected ShuttleWaitPresenter createPresenter() {
        return new ShuttleWaitPresenterImpl();
    }

    @Override
    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Creates the adapter only on the first call and keeps that list reference. Later calls only
     * redraw, so a different list passed afterwards would not be shown.
     */
    @Override
    public void showBags(List<ShuttleWaitHandoverBean.ShuttleBusTaskBag> bags) {
        if (adapter == null) {
            adapter = new ShuttleWaitListAdapter(getViewContext(), bags);
            adapter.setListener((titlePosition, childPosition, item) -> mPresenter.onBagSelected(titlePosition, childPosition, item));
            binding.refreshListLayout.recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_shuttle_wait_list);
        initView();
    }

    @Override
    public void showTitle(String title) {
        binding.tvAllContent.setText(title);
    }

}
