/*
 * Shows the per-brand statistics detail screen as a title bar over a three-page pager for in, out
 * and return, with one StatisticsExpFragmentFragment per page built from the same brand bean and
 * time. onStart puts the bean and time into an Intent under "intoData" and "intoData2". onCreate
 * binds the layout and hides the tab strip, then initView hands the Intent to the presenter. The
 * presenter calls back showTitle and then setupTabs. Once setupTabs has run, the pager and the tab
 * strip each drive the other through listeners, so a swipe or a tab tap keeps both on the same
 * index.
 */
package com.sf.business.module.dispatch.statisticsData.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.estation.BusinessExpListBean;
import com.sf.business.module.adapter.MyViewPageAdapter;
import app.tab.TabEntity2;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.module.dispatch.statisticsData.detail.fragment.StatisticsExpFragmentFragment;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityStationQrCodeNewBinding;

import app.util.ActivityRouter;

import java.util.ArrayList;

public class StatisticsDetailActivity extends BaseMvpActivity<StatisticsDetailPresenter> implements StatisticsDetailView {
    private ActivityStationQrCodeNewBinding binding;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Index i here is also the type passed to each fragment: 0 is in, 1 is out, 2 is return, so
     * the order must stay the same as in the fragment and its presenter.
     */
    private final String[] titles = {
            "入库", "出库", "退回"
    };

    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    private void initView() {
        binding.tabBarView.setLeftClickListener(v -> finish());
        binding.tabBarView.setTitle("");
        // Must run after binding is assigned in onCreate, because the presenter calls showTitle
        // and setupTabs right away and both write to binding.
        mPresenter.handleIntent(getIntent());
    }

    /**
     * 跳转到 StatisticsDetailActivity
     */
    public static void onStart(Context content, BusinessExpListBean expListBean, long timeMillis) {
        Intent intent = new Intent(content, StatisticsDetailActivity.class);
        intent.putExtra("intoData", expListBean);
        intent.putExtra("intoData2", timeMillis);
        ActivityRouter.startRoutedActivity(content, intent);
    }

    @Override
    protected StatisticsDetailPresenter createPresenter() {
        return new StatisticsDetailPresenterImpl();
    }

    @Override
    public void showTitle(BusinessExpListBean expListBean) {
        if (expListBean != null) {
            // The title is the brand name found by its code; if no brand matches, the empty title
            // set in initView stays.
            ExpressInfoBean infoBean = ExpressDataManager.getDefault().findExpressByCode(expListBean.expressBrandCode);
            if (infoBean != null) {
                binding.tabBarView.setTitle(infoBean.name);
            }
        } else {
            binding.tabBarView.setTitle("");
        }
    }

    @Override
    public void setupTabs(BusinessExpListBean expListBean, long timeMillis) {
        // Appends to fields that are never cleared, so a second call would add three more
        // fragments and tab entries.
        for (int i = 0; i < 3; i++) {
            fragments.add(StatisticsExpFragmentFragment.newInstance(i, expListBean, timeMillis));
            tabEntities.add(new TabEntity2(titles[i], titles[i]));
        }
        binding.viewPager.setAdapter(new MyViewPageAdapter(getSupportFragmentManager(), fragments, titles));
        binding.tabLayout.setTabData(tabEntities);
        // A limit of 3 keeps all three pages alive, so each fragment keeps its loaded list and
        // scroll position while the user swipes between them.
        binding.viewPager.setOffscreenPageLimit(3);

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step with swipes, even though onCreate hides the strip.
                binding.tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                binding.viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        binding.tabLayout.setCurrentTab(0);
    }

    /**
     * Left empty, so the flags that the presenter's switchTab sends do not change anything on
     * screen.
     */
    @Override
    public void updateTabState(boolean statisticsIn, boolean statisticsOut, boolean statisticsReturn) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_station_qr_code_new);
        // With the strip gone, users move between pages only by swiping the pager.
        binding.tabLayout.setVisibility(View.GONE);
        initView();
    }
}
