/*
 * Shows one screen with two tabs that switch between two task-list fragments, one for pending
 * tasks and one for handled tasks. A ViewPager and a tab bar stay in step: each one's selection
 * listener moves the other. The index of each tab is passed to its fragment as the type of list
 * that fragment shows. After the views are set up, the presenter is given the launching intent.
 */
package com.sf.business.module.send.waitTask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sf.business.module.adapter.MyViewPageAdapter;
import com.sf.business.module.data.TabEntity;
import com.sf.business.module.send.waitTask.fragment.WaitSendTaskFragment;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.frame.base.BaseView;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityWaitSendTaskBinding;

import app.util.ActivityRouter;

import java.util.ArrayList;

/**
 * 待处理任务页面，包含待处理和已处理两个Tab
 */
public class WaitSendTaskActivity extends BaseMvpActivity<WaitSendTaskPresenter> implements BaseView {
    /**
     * Set once in onCreate and used by every later view call.
     */
    private ActivityWaitSendTaskBinding binding;

    /**
     * Kept in the same order as tabTitles, so position i in the pager, the tab bar and the titles
     * all refer to the same fragment.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private final String[] tabTitles = {"待处理", "已处理"};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    @Override
    protected WaitSendTaskPresenter createPresenter() {
        return new WaitSendTaskPresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_wait_send_task);

        initView();
    }

    private void initView() {
        binding.backView.setOnClickListener(v -> finish());
        // The loop index becomes the fragment's intoType, so tab 0 gets type 0 (pending) and tab 1
        // gets type 1 (handled).
        for (int i = 0; i < tabTitles.length; i++) {
            fragments.add(WaitSendTaskFragment.newInstance(i));
            // The same drawable is passed for both the selected and the unselected icon of every
            // tab.
            tabEntities.add(new TabEntity(tabTitles[i], R.drawable.svg_received_icon, R.drawable.svg_received_icon));
        }

        binding.contentViewPager.setAdapter(new MyViewPageAdapter(getSupportFragmentManager(), fragments, tabTitles));
        binding.tabLayout.setTabData(tabEntities);
        // The limit equals the page count, 2, so the pager keeps both fragments alive and neither
        // list reloads when the user switches tabs.
        binding.contentViewPager.setOffscreenPageLimit(tabTitles.length);
        // A swipe in the pager moves the tab bar to the same position.
        binding.contentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                binding.tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        // Tapping a tab moves the pager, which closes the two-way link with the pager listener
        // above.
        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                binding.contentViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {}
        });
        binding.tabLayout.setCurrentTab(0);
        //解析参数
        mPresenter.handleIntent(getIntent());
    }

    /**
     * Builds an explicit intent for this screen with no extras and starts it through
     * ActivityRouter.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, WaitSendTaskActivity.class);
        ActivityRouter.startRoutedActivity(context, intent);
    }
}
