/*
 * Hosts a two-page screen for adding shelf codes: the tab strip and the ViewPager get one entry
 * per title, with page 0 a ShelfAddFragment and page 1 a ShelfBatchAddFragment. onCreate has to
 * set binding before initView runs, because every view access goes through it. Two listeners keep
 * the strip and the pager in step, each one pushing its selection to the other.
 */
package com.sf.business.module.dispatch.shelfCode.add;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sf.business.module.adapter.MyViewPageAdapter;
import com.sf.business.module.data.TabEntity;
import com.sf.business.module.dispatch.shelfCode.add.fragment.ShelfAddFragment;
import com.sf.business.module.dispatch.shelfCode.add.fragment.batch.ShelfBatchAddFragment;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.frame.base.BaseView;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityShelfNumManagerBinding;

import java.util.ArrayList;

public class AddedShelfCodeActivity extends BaseMvpActivity<AddedShelfCodeBasePresenter> implements BaseView {

    private ActivityShelfNumManagerBinding binding;
    /**
     * Filled in initView in the same index order as titles, so position i in the pager, in the tab
     * strip and in titles all name the same page.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private final String[] titles = {"逐个添加", "批量添加"};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    private void initView() {
        binding.tabBarView.setLeftClickListener(view -> {
            finish();
        });

        // Only indexes 0 and 1 get a fragment here, so titles has to stay at two entries to keep
        // fragments and tabEntities the same length.
        for (int i = 0; i < titles.length; i++) {
            if (i == 0) {
                fragments.add(ShelfAddFragment.newInstance(i));
            } else if (i == 1) {
                fragments.add(ShelfBatchAddFragment.newInstance(i));
            }

            tabEntities.add(new TabEntity(titles[i], -1, -1));
        }

        binding.viewPager.setAdapter(new MyViewPageAdapter(getSupportFragmentManager(), fragments, titles));
        binding.tabLayout.setTabData(tabEntities);
        // With only two pages, a limit of 3 keeps both fragments alive, so neither page's view is
        // torn down by swiping between them.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes are mirrored into the tab strip, and tab taps are mirrored back through
                // onTabSelect below.
                binding.tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                // The index given to onTabSelect is passed straight to the pager.
                binding.viewPager.setCurrentItem(position);
            }
        });

        // Starts the strip on the first tab, which matches the pager's initial item 0.
        binding.tabLayout.setCurrentTab(0);
    }

    @NonNull
    @Override
    protected AddedShelfCodeBasePresenter createPresenter() {
        return new AddedShelfCodePresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_shelf_num_manager);

        initView();
    }
}
