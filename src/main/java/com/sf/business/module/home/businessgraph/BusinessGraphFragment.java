/*
 * Hosts three BusinessGraphTagFragment children, one for each tab type 1, 2 and 3, and switches
 * between them as the presenter directs. Tab clicks go to presenter.selectTab, which calls back
 * updateTabState and showTypeFragment. Each child is created once, on its first selection: it gets
 * its type in an "intoType" argument, is added to fl_content, and afterwards is only hidden and
 * shown. currentFragment tracks the visible child so the next switch can stop and hide it.
 */
package com.sf.business.module.home.businessgraph;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.sf.business.module.home.businessgraph.businessgraphtag.BusinessGraphTagFragment;
import com.sf.frame.base.BaseMvpFragment;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.FragmentBusinessGraphBinding;

public class BusinessGraphFragment extends BaseMvpFragment<BusinessGraphPresenter> implements BusinessGraphView {
    private FragmentBusinessGraphBinding binding;

    private BusinessGraphTagFragment inboundFragment;
    private BusinessGraphTagFragment outboundFragment;
    private BusinessGraphTagFragment returnFragment;

    /**
     * The visible child; null until the first showTypeFragment call.
     */
    private BaseMvpFragment<?> currentFragment;

    /**
     * Tab bars map to types as follows: brand is 1, employee is 2 and daily is 3.
     */
    private void bindClickListeners() {
        binding.brandTopBar.setOnClickListener(view -> presenter.selectTab(1));
        binding.employeeTopBar.setOnClickListener(view -> presenter.selectTab(2));
        binding.dailyTopBar.setOnClickListener(view -> presenter.selectTab(3));
    }

    /**
     * Stops and hides the old child, then shows the new one and commits the same transaction that
     * may have added it. A freshly added child does not get onViewStart here; only a child that
     * already existed is restarted.
     */
    private void switchFragment(FragmentTransaction transaction, boolean isPreparing, BaseMvpFragment<?> other) {
        if (currentFragment != null) {
            currentFragment.onViewStop();
            transaction.hide(currentFragment);
        }
        currentFragment = other;
        // commitAllowingStateLoss lets the switch go through even after the state has been saved,
        // but the change can then be lost on restore.
        transaction.show(currentFragment).commitAllowingStateLoss();
        if (!isPreparing) currentFragment.onViewStart();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // onInit runs before the first tab is selected, so the presenter's default date range
        // exists first. Type 3 opens first.
        presenter.onInit();
        presenter.selectTab(3);
    }

    @Override
    protected void initView(View rootView) {
        bindClickListeners();
    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_business_graph, container, false));
        return binding.getRoot();
    }

    @NonNull
    @Override
    protected BusinessGraphPresenter createPresenter() {
        return new BusinessGraphPresenterImpl();
    }

    @Override
    public void updateTabState(int selectedType) {
        switch (selectedType) {
            case 1:
                binding.dailyTopBar.setSelected(false);
                binding.brandTopBar.setSelected(true);
                binding.employeeTopBar.setSelected(false);
                break;
            case 2:
                binding.dailyTopBar.setSelected(false);
                binding.brandTopBar.setSelected(false);
                binding.employeeTopBar.setSelected(true);
                break;
            case 3:
                binding.dailyTopBar.setSelected(true);
                binding.brandTopBar.setSelected(false);
                binding.employeeTopBar.setSelected(false);
                break;
            default:
                // Any other type throws here, whereas showTypeFragment does nothing for it.
                throw new IllegalStateException("Unexpected value: " + selectedType);
        }
    }

    @Override
    public void showTypeFragment(int selectedType) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        boolean isPreparing = false;
        switch (selectedType) {
            case 1:
                // isPreparing marks a child created in this call, so switchFragment skips
                // onViewStart for it.
                if (inboundFragment == null) {
                    isPreparing = true;
                    inboundFragment = new BusinessGraphTagFragment();
                    transaction.add(R.id.fl_content, inboundFragment);
                    Bundle bundle = new Bundle();
                    bundle.putInt("intoType", 1);
                    // Arguments are set before switchFragment commits the transaction, so the
                    // child has its type when it is attached.
                    inboundFragment.setArguments(bundle);
                }
                switchFragment(transaction, isPreparing, inboundFragment);
                break;
            case 2:
                if (outboundFragment == null) {
                    isPreparing = true;
                    outboundFragment = new BusinessGraphTagFragment();
                    transaction.add(R.id.fl_content, outboundFragment);
                    Bundle bundle = new Bundle();
                    bundle.putInt("intoType", 2);
                    outboundFragment.setArguments(bundle);
                }
                switchFragment(transaction, isPreparing, outboundFragment);
                break;
            case 3:
                if (returnFragment == null) {
                    isPreparing = true;
                    returnFragment = new BusinessGraphTagFragment();
                    transaction.add(R.id.fl_content, returnFragment);
                    Bundle bundle = new Bundle();
                    bundle.putInt("intoType", 3);
                    returnFragment.setArguments(bundle);
                }
                switchFragment(transaction, isPreparing, returnFragment);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
