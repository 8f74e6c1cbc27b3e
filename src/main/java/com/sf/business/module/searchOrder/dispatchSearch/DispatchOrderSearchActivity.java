/*
 * Hosts two search fragments in one container and shows one at a time as the presenter asks.
 * onCreate sets the layout and passes the intent extras to the presenter, which calls back
 * switchFragment: 0 shows the new fragment, 1 the old one. Fragments are looked up by tag before
 * creation, so ones already held by the fragment manager are reused. Start, stop and activity
 * results are forwarded to the fragment currently shown.
 */
package com.sf.business.module.searchOrder.dispatchSearch;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.sf.business.module.searchOrder.dispatchSearch.fragment.newfrag.DispatchSearchNewFragment;
import com.sf.business.module.searchOrder.dispatchSearch.fragment.old.DispatchSearchOldFragment;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.frame.base.BaseMvpFragment;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityDispatchOrderSearchBinding;

import java.util.ArrayList;
import java.util.List;

public class DispatchOrderSearchActivity extends BaseMvpActivity<DispatchOrderPresenter>
        implements DispatchOrderView {

    /**
     * Null until switchFragment first handles that type; afterwards reused on every switch.
     */
    private DispatchSearchNewFragment newFragment;
    private DispatchSearchOldFragment oldFragment;
    private BaseMvpFragment<?> currentFragment; // 当前显示的fragment

    private static final String TAG_NEW_FRAGMENT = "dispatchSearchNewFragment";
    private static final String TAG_OLD_FRAGMENT = "dispatchSearchOldFragment";

    private List<BaseMvpFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityDispatchOrderSearchBinding dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_dispatch_order_search);

        // Must follow setContentView, because the presenter can call switchFragment straight away,
        // which adds fragments into flContent.
        initPresenterData();
    }

    private void initPresenterData() {
        mPresenter.initData(getIntent().getExtras());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Null until a fragment has been shown, for example when the saved type is neither 0 nor
        // 1.
        if (currentFragment != null) {
            currentFragment.onViewStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (currentFragment != null) {
            currentFragment.onViewStop();
        }
    }



    /**
     * fragment 切换
     *
     * @param tp          fragment事务
     * @param shouldStart 是否为新添加的fragment，新添加的不手动 start
     * @param bls         要展示的fragment对象
     */
    private void showFragment(FragmentTransaction tp, boolean shouldStart, BaseMvpFragment<?> bls) {
        // Switching to the fragment already shown stops it, hides and re-shows it in the same
        // transaction, then starts it again.
        if (currentFragment != null) {
            // 取消操作
            currentFragment.onViewStop();
            // 隐藏旧的
            tp.hide(currentFragment);
        }

        currentFragment = bls;
        // commitAllowingStateLoss lets the switch commit even after the activity's state has been
        // saved, so the change can be lost if that state is restored.
        tp.show(currentFragment).commitAllowingStateLoss();

        if (!shouldStart) {
            currentFragment.onViewStart();
        }
    }

    @NonNull
    @Override
    protected DispatchOrderPresenter createPresenter() {
        return new DispatchOrderPresenterImpl();
    }

    @Override
    public void switchFragment(int searchType) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // toStart is true only on the first use of a type in this activity instance, including
        // when the fragment was found by tag; showFragment then skips onViewStart.
        boolean toStart = false;
        switch (searchType) {
            case 0:
                if (newFragment == null) {
                    toStart = true;
                    newFragment = (DispatchSearchNewFragment) getSupportFragmentManager().findFragmentByTag(TAG_NEW_FRAGMENT);
                    if (newFragment == null) {
                        newFragment = new DispatchSearchNewFragment();
                        fragmentTransaction.add(R.id.flContent, newFragment, TAG_NEW_FRAGMENT);
                    }
                }
                // The presenter's bundle is set on every switch, so values it adds later, such as
                // intoData2, reach the fragment.
                Bundle b = mPresenter.getIntentBundle();
                newFragment.setArguments(b);
                showFragment(fragmentTransaction, toStart, newFragment);
                break;
            case 1:
                if (oldFragment == null) {
                    toStart = true;
                    oldFragment = (DispatchSearchOldFragment) getSupportFragmentManager().findFragmentByTag(TAG_OLD_FRAGMENT);
                    if (oldFragment == null) {
                        oldFragment = new DispatchSearchOldFragment();
                        fragmentTransaction.add(R.id.flContent, oldFragment, TAG_OLD_FRAGMENT);
                    }
                }
                Bundle b2 = mPresenter.getIntentBundle();
                oldFragment.setArguments(b2);
                showFragment(fragmentTransaction, toStart, oldFragment);
                break;
            // Other values leave the current fragment in place.
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 将事件分发到当前的fragment 中
        if (data != null && currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
