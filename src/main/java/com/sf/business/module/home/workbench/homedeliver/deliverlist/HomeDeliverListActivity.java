/*
 * Hosts three HomeDeliverListFragment tabs, keyed by type 0, 1 and 3, in one container and shows
 * one at a time. Tab clicks go to the presenter, which calls back updateTabState and showTab.
 * showTab creates a fragment on first use and adds it under the tag "type" plus its number;
 * switchFragment then hides the old fragment and shows the new one in the same transaction. After
 * a recreate, onCreate finds the restored fragments by those tags and hides them, so fresh
 * instances are not added on top.
 */
package com.sf.business.module.home.workbench.homedeliver.deliverlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sf.business.module.home.workbench.homedeliver.deliverlist.fragment.HomeDeliverListFragment;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.frame.base.BaseMvpFragment;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityHomeDeliverListBinding;

import app.util.ActivityRouter;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeDeliverListActivity extends BaseMvpActivity<HomeDeliverListPresenter> implements HomeDeliverListView {

    private ActivityHomeDeliverListBinding binding;

    @Override
    protected HomeDeliverListPresenter createPresenter() {
        return new HomeDeliverListPresenterImpl();
    }

    /**
     * The tab now shown; its onViewStop is called when another tab takes over.
     */
    private BaseMvpFragment<?> currentFragment;

    private HomeDeliverListFragment fragmentOfType0;    // 待签收
    private HomeDeliverListFragment fragmentOfType1;    // 已签收
    private HomeDeliverListFragment fragmentOfType3;    // 待配送

    private List<String> tabTitles = new ArrayList<>();

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Expects ft to already hold any add for target, since this method commits it. newCreate is
     * true only when target was added in this transaction, and it skips onViewStart for that
     * fragment. On the first call currentFragment is null, so nothing is hidden.
     */
    private void switchFragment(FragmentTransaction ft, boolean newCreate, BaseMvpFragment<?> target) {
        if (currentFragment != null) {
            currentFragment.onViewStop();
            // hide
            ft.hide(currentFragment);
        }

        // show
        currentFragment = target;
        ft.show(currentFragment).commitAllowingStateLoss();
        if (!newCreate) {
            currentFragment.onViewStart();
        }
    }

    private void initView() {
        binding.tabBarView.setLeftClickListener(v -> {
            // Back first closes an open keyboard; only a press with the keyboard hidden leaves the
            // screen.
            if (ViewUtils.isKeyboardShowing(binding.getRoot().getRootView())) {
                hideKeyboard();
            } else {
                finish();
            }
        });
        binding.cbWaitDispatch.setOnClickListener(v -> {
            mPresenter.selectTab(3);
        });
        binding.cbWaitSign.setOnClickListener(v -> {
            mPresenter.selectTab(0);
        });
        binding.cbHasSigned.setOnClickListener(v -> {
            mPresenter.selectTab(1);
        });

        mPresenter.initData(getIntent());
    }

    /**
     * type becomes the tab opened first; the presenter reads it from "intoType" and falls back to
     * 3.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, HomeDeliverListActivity.class);
        intent.putExtra("intoType", type);
        ActivityRouter.startRoutedActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_deliver_list);
        // A non-null bundle means the activity was recreated and the fragments may survive under
        // their tags while the fields are null again; they must be re-linked, or showTab would add
        // duplicates.
        if (savedInstanceState != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            fragmentOfType0 = restoreFragment(manager, ft, 0);
            fragmentOfType1 = restoreFragment(manager, ft, 1);
            fragmentOfType3 = restoreFragment(manager, ft, 3);
            ft.commitAllowingStateLoss();
        }
        initView();
    }

    /**
     * Returns null when no fragment has that tag, so showTab creates one later.
     */
    private HomeDeliverListFragment restoreFragment(FragmentManager manager, FragmentTransaction ft, int type) {
        HomeDeliverListFragment fragment = (HomeDeliverListFragment) manager.findFragmentByTag("type" + type);
        if (fragment != null) {
            ft.hide(fragment);
        }
        return fragment;
    }

    @Override
    public void showTab(int selectType) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        boolean newCreate = false;
        // Types other than 0, 1 and 3 match no case; the transaction is then never committed and
        // the view stays unchanged.
        switch (selectType) {
            case 0:
                if (fragmentOfType0 == null) {
                    fragmentOfType0 = HomeDeliverListFragment.newInstance(0);
                    ft.add(R.id.fl_content, fragmentOfType0, "type0");
                    newCreate = true;
                }
                switchFragment(ft, newCreate, fragmentOfType0);
                break;
            case 1:
                if (fragmentOfType1 == null) {
                    fragmentOfType1 = HomeDeliverListFragment.newInstance(1);
                    ft.add(R.id.fl_content, fragmentOfType1, "type1");
                    newCreate = true;
                }

                switchFragment(ft, newCreate, fragmentOfType1);
                break;
            case 3:
                if (fragmentOfType3 == null) {
                    fragmentOfType3 = HomeDeliverListFragment.newInstance(3);
                    ft.add(R.id.fl_content, fragmentOfType3, "type3");
                    newCreate = true;
                }

                switchFragment(ft, newCreate, fragmentOfType3);
                break;
        }
    }

    @Override
    public void updateTabState(int selectType) {
        // Checks the box matching selectType and unchecks the other two; an unknown type unchecks
        // all three.
        binding.cbHasSigned.setChecked(selectType == 1);
        binding.cbWaitSign.setChecked(selectType == 0);
        binding.cbWaitDispatch.setChecked(selectType == 3);
    }

}
