/*
 * Shows a location screen where the user picks an address from a list and submits it, with all
 * logic delegated to StationLocationPresenter. onCreate requests location permissions, inflates
 * the data-binding layout and then runs initView, which wires the buttons, the list, paging and
 * search before handing the launching Intent to the presenter. The presenter drives the screen
 * back through the StationLocationView callbacks. showAddressList attaches the adapter,
 * updateListState toggles the empty view and paging, refreshAdapter redraws after data changes,
 * and finishRefreshing ends a page load.
 */
package com.sf.business.module.home.personal.personalInformation.station.location;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.api.bean.location.LocationPoiResultBean;
import com.sf.business.module.adapter.ItemClickListener;
import com.sf.business.module.adapter.LocationAddressInfoAdapter;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.business.utils.view.SearchInputView;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityStationLocationBinding;
import com.melravan.api.maps.model.LatLng;

import java.util.List;

public class StationLocationActivity extends BaseMvpActivity<StationLocationPresenter> implements StationLocationView {
    private ActivityStationLocationBinding binding;
    private final String[] locationPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private LocationAddressInfoAdapter locationAdapter;

    /**
     * 初始化View和绑定事件
     */
    private void initView() {
        //关闭当前页面
        binding.btnBack.setOnClickListener((View v) -> finish());
        //重新定位当前位置
        binding.btnRelocate.setOnClickListener(v -> mPresenter.relocate());
        //提交
        binding.btnSubmit.setOnClickListener((View v) -> mPresenter.submit());
        //初始化列表
        setupList();
        //向Presenter传递Intent数据
        mPresenter.init(this.getIntent());
    }

    /**
     * 初始化RecyclerView列表
     */
    private void setupList(){
        getViewContext();
        // The list is a plain vertical list in natural order, not reversed.
        binding.layoutList.recyclerView.setLayoutManager(new CustomLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        RecyclerViewItemDecoration itemDecoration = new RecyclerViewItemDecoration(1, 1);
        binding.layoutList.recyclerView.addItemDecoration(itemDecoration);

        // Pull-to-refresh is turned off, so only the load-more half of the listener ever fires;
        // onRefresh is left empty for that reason.
        binding.layoutList.refreshLayout.setEnableRefresh(false);
        binding.layoutList.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Paging is owned by the presenter; it must later call finishRefreshing, or the
                // load-more footer keeps spinning.
                mPresenter.loadMore();
            }
        });

        binding.searchInput.setSearchTextListener(new SearchInputView.SearchTextListener() {
            @Override
            public void onSearch(int searchType, String data) {
                // Only search type 1 starts a keyword search; any other type from the search box
                // is ignored.
                if (searchType == 1) {
                    mPresenter.search(data);//以最新一個關鍵字進行搜索
                }
            }
        });
    }

    //region Module Implement
    @Override
    public void showCurrentLocation(LatLng currentLL) {
        // The marker is revealed on the first location result and left visible; the check skips
        // redundant visibility changes on later updates.
        if(binding.locationMarker.getVisibility() != View.VISIBLE)binding.locationMarker.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCameraChanged(LatLng center, float zoomLv) {

    }

    @Override
    public void finishRefreshing() {
        binding.layoutList.refreshLayout.finishLoadMore();
    }

    @Override
    public void updateListState(boolean isShowEmpty, boolean enableLoadMore) {
        // The empty placeholder and the list footer follow presenter state rather than the
        // adapter's item count.
        binding.layoutList.emptyView.setVisibility(isShowEmpty ? View.VISIBLE : View.GONE);
        binding.layoutList.refreshLayout.setEnableLoadMore(enableLoadMore);
        if (locationAdapter != null) {
            // The footer is shown only while more pages can load; before the adapter exists this
            // step is skipped, and the next call applies it.
            locationAdapter.setShowFooter(enableLoadMore);
        }
    }

    @Override
    public void showAddressList( List<LocationPoiResultBean> dataList) {
        // Only the first call builds and attaches the adapter with the given list; later calls
        // leave it untouched, so later data changes reach the screen through refreshAdapter.
        if (locationAdapter == null) {
            locationAdapter = new LocationAddressInfoAdapter(this, dataList);


            binding.layoutList.recyclerView.setAdapter(locationAdapter);
            locationAdapter.setOnItemClickListener(new ItemClickListener<LocationPoiResultBean>() {
                @Override
                public void onPositionItem(int indexGroup, int indexChild, LocationPoiResultBean item) {
                    // A tap forwards the group index, child index and row item to the presenter,
                    // which decides what selection means.
                    mPresenter.onAddressSelected(indexGroup, indexChild, item);
                }
            });
        }
    }

    @Override
    public void refreshAdapter() {
        if (locationAdapter != null) {
            // Rebinds every row, since the presenter does not report which rows changed.
            locationAdapter.notifyDataSetChanged();

        }
    }
//endregion

    @Override
    protected StationLocationPresenter createPresenter() {
        return new StationLocationPresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Location permissions are requested before the layout is set.
        onNeedPermissions(locationPermissions);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_station_location);

        // initView must run after setContentView, because binding is null until then and every
        // listener set-up dereferences it.
        initView();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
