/*
 * Lists a parent station's child stations in a RecyclerView, with a search box, an add link and
 * two title-bar entries. Item actions, the add link and search input all go to
 * ChildStationPresenter. The presenter calls showStationList once to attach the adapter to the
 * model's filtered list, then calls onStationsUpdated after each load, search or delete. Those
 * updates change that list in place and only notify the adapter.
 */
package com.sf.business.module.parentAndChildStation.child;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.estation.parentAndChild.ParentAndChildStationInfoBean;
import com.sf.business.module.adapter.ParentAndChildStationAdapter;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.searchOrder.childsearch.DispatchChildOrderSearchActivity;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.business.utils.view.RecyclerViewItemVerticalDecoration;
import com.sf.business.web.WebActivity;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityChildStationBinding;

import app.util.ActivityRouter;
import app.util2.ViewUtils;

import java.util.List;

public class ChildStationActivity extends BaseMvpActivity<ChildStationPresenter> implements ChildStationView {
    private ActivityChildStationBinding binding;
    /**
     * Null until the first showStationList call builds it.
     */
    private ParentAndChildStationAdapter stationAdapter;

    private void initView() {
        binding.tabBarView.setLeftClickListener(v -> finish());
        binding.refreshList.recyclerView.setLayoutManager(new CustomLinearLayoutManager(this, RecyclerView.VERTICAL,false));
        binding.refreshList.recyclerView.addItemDecoration(new RecyclerViewItemVerticalDecoration(ViewUtils.getDimenPixelSize(R.dimen.dp_14)));
        binding.addedText.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // Sends the "添加" action with no station; the presenter opens the add-child screen
                // for it.
                mPresenter.onItemAction("添加",null);
            }
        });
        binding.tabBarView.setRightContent(-1, "查件");
        binding.tabBarView.getIvRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebLoadData webData=new WebLoadData();
                // The right icon opens a web page with a default WebLoadData.
                WebActivity.start(getViewContext(),webData);
            }
        });
        binding.tabBarView.getTvRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right text opens the order search screen, passing 12 under the intoType
                // extra and starting it through ActivityRouter.
                int type = 12;
                Intent intent = new Intent(getViewContext(), DispatchChildOrderSearchActivity.class);
                intent.putExtra("intoType", type);
                ActivityRouter.startRoutedActivity(getViewContext(), intent);
            }
        });
        binding.searchInputView.setSearchTextListener((type, searchText) -> {
            // The presenter forwards the type but filters on the search text alone.
            mPresenter.onSearch(type,searchText);
        });

        // Called after every listener is set. The presenter registers for bus events here and
        // attaches the adapter with the current filtered list, which is empty until the first
        // load.
        mPresenter.handleIntent(getIntent());
    }

    @Override
    protected ChildStationPresenter createPresenter() {
        return new ChildStationPresenterImpl();
    }

    @Override
    public void showStationList(List<ParentAndChildStationInfoBean> list) {
        // The first call builds the adapter and routes its item actions, such as "详情" and "删除", to
        // the presenter. Later calls only refresh the existing adapter.
        if (stationAdapter == null){
            stationAdapter = new ParentAndChildStationAdapter(this,list);
            stationAdapter.setOnItemActionListener((action, data) -> mPresenter.onItemAction(action,data));
             binding.refreshList.recyclerView.setAdapter(stationAdapter);
        }else {
            stationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStationsUpdated() {
        // Re-enables the add link on each update; the null check covers an update that arrives
        // before showStationList has built the adapter.
        binding.addedText.setEnabled(true);
        if (stationAdapter != null){
            stationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_child_station);
        initView();
    }
}
