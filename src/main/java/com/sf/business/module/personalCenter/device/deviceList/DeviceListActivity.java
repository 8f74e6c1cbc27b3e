/*
 * Shows the devices bound for one device type in a pull-to-refresh list, with a button that opens
 * the binding page for that type. The type arrives as a serializable "device_type" extra. It is
 * read here for the title and the buttons, and the presenter reads it again on each resume. The
 * presenter's refresh request fires the refresh listener, which asks the presenter to query the
 * model. The presenter then calls back into the view methods to stop the indicator, fill the list
 * and show or hide the empty view.
 */
package com.sf.business.module.personalCenter.device.deviceList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.api.bean.estation.DeviceInfoBean;
import com.sf.business.module.adapter.DeviceInfoAdapter;
import com.sf.business.module.adapter.ItemClickListener;
import com.sf.business.module.personalCenter.device.bind.DeviceBindActivity;
import com.sf.business.module.personalCenter.device.common.DeviceType;
import com.sf.business.module.personalCenter.device.detail.DeviceDetailActivity;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityDeviceListBinding;

import app.util.ActivityRouter;

import java.util.List;

/**
 * @Description 设备列表页面
 */
public class DeviceListActivity extends BaseMvpActivity<DeviceListPresenter> implements DeviceListView {

    private ActivityDeviceListBinding binding;
    private DeviceInfoAdapter adapter;
    /**
     * Read once in initView and reused for the title, the bind button and each item click that
     * opens a detail page.
     */
    private DeviceType deviceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_device_list);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the bind or detail page, so the hint is
        // set again and the list reloads each time the page comes back into view.
        mPresenter.loadDeviceType(getIntent());
    }

    @Override
    protected DeviceListPresenter createPresenter() {
        return new DeviceListPresenterImpl();
    }

    private void initView() {
        Intent intent = getIntent();
        // Needs the launch intent to carry extras with a non-null "device_type", as startActivity
        // below puts there; otherwise this line or the title line below throws a
        // NullPointerException.
        deviceType = (DeviceType) intent.getExtras().getSerializable("device_type");
        binding.tabBarView.setLeftClickListener(view -> finish());
        binding.bottomOneLayout.btnConfirm.setText("新增绑定");
        binding.bottomOneLayout.btnConfirm.setOnClickListener(view -> DeviceBindActivity.startActivity(this, deviceType, null));
        binding.tabBarView.setTitle(deviceType.getName());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getViewContext(), RecyclerView.VERTICAL, false);
        binding.refreshListLayout.recyclerView.setLayoutManager(layoutManager);
        binding.refreshListLayout.refreshLayout.setEnableRefresh(true);
        // A pull-down calls refreshData; the load-more gesture calls loadMore, which in this
        // presenter only ends the indicator.
        binding.refreshListLayout.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.refreshData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadMore();
            }
        });
    }

    public static void startActivity(Context context, DeviceType deviceType) {
        Intent intent = new Intent(context, DeviceListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("device_type", deviceType);
        intent.putExtras(bundle);
        ActivityRouter.startRoutedActivity(context, intent);
    }

    @Override
    public void finishRefresh() {
        // Stops both indicators, so one call ends a pull-down refresh or a load-more, whichever is
        // running.
        binding.refreshListLayout.refreshLayout.finishRefresh();
        binding.refreshListLayout.refreshLayout.finishLoadMore();
    }

    @Override
    public void startRefreshing() {
        // autoRefresh shows the refresh header and fires the listener's onRefresh, and that is
        // what starts the query.
        binding.refreshListLayout.refreshLayout.autoRefresh();
    }

    @Override
    public void showEmptyState(boolean isEmpty) {
        binding.refreshListLayout.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        binding.refreshListLayout.tvEmpty.setText("暂无数据");
    }

    @Override
    public void showTypeHint(DeviceType deviceType) {
        if (deviceType == null) {
            return;
        }
        // Only the "bar" and "aio" types set a hint; any other type leaves the hint text as the
        // layout had it.
        switch (deviceType.getType()) {
            case "bar":
                binding.deviceHintText.setText(getString(R.string.device_list_bar_hint));
                break;
            case "aio":
                binding.deviceHintText.setText(getString(R.string.device_list_aoi_hint));
                break;
            default:
                break;
        }
    }

    @Override
    public void showDeviceList(List<DeviceInfoBean> deviceInfoList) {
        // The adapter is built once, on the first result, with the list object the model returned.
        if (adapter == null) {
            adapter = new DeviceInfoAdapter(getViewContext(), deviceInfoList);
            adapter.setListener(new ItemClickListener<DeviceInfoBean>() {
                @Override
                public void onPositionItem(int position, int action, DeviceInfoBean device) {
                    // Each click opens the detail page for the clicked device, together with this
                    // page's device type; position and action are not used.
                    DeviceDetailActivity.startActivity(getViewContext(), device, deviceType);
                }
            });
            binding.refreshListLayout.recyclerView.setAdapter(adapter);
        } else {
            // The new list is not passed in here: the model returns the same list object on every
            // successful query, cleared and refilled in place, so only a redraw is left to do.
            adapter.notifyDataSetChanged();
        }
    }

}
