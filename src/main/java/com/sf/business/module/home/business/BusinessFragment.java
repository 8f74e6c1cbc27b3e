/*
 * Hosts three switchable pages under a row of radio buttons, with the presenter deciding which one
 * is active. A click asks the presenter to select tab 1, 2 or 3, and the presenter calls back
 * updateTabs and then showContent. showContent creates the matching child fragment the first time
 * it is needed and adds it to fl_content. It then hides the current page and shows the new one in
 * the same transaction. Tab 1 is a web chart page, tab 2 a graph fragment and tab 3 a web quality
 * page, and initData opens tab 1 at start.
 */
package com.sf.business.module.home.business;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import app.shared.SystemUtils2;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.home.businessgraph.BusinessGraphFragment;
import com.sf.business.module.home.webfragment.WebViewFragment;
import com.sf.frame.base.BaseMvpFragment;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.FragmentBusinessBinding;

public class BusinessFragment extends BaseMvpFragment<BusinessPresenter> implements BusinessView{

    private FragmentBusinessBinding binding;

    //统计数据
    private WebViewFragment firstWebFragment;
    private WebViewFragment secondWebFragment;
    private BusinessGraphFragment graphFragment;

    //正在使用的Fragment
    private BaseMvpFragment<?> currentFragment;
    /**
     * When true, initView shows ivIcon and makes it close this screen through onFinish.
     */
    private boolean showBackButton;

    /**
     * Hides the outgoing page and shows the target in one commit; commitAllowingStateLoss avoids
     * the exception a plain commit throws after state is saved. The outgoing page gets onViewStop.
     * onViewStart is called only when the target was already added earlier, so a page added in
     * this same transaction does not get it here.
     */
    private void switchFragment(FragmentTransaction fragmentTransaction, boolean add, BaseMvpFragment<?> target){
        if(currentFragment != null) {
            currentFragment.onViewStop();
            fragmentTransaction.hide(currentFragment);
        }

        currentFragment = target;
        fragmentTransaction.show(currentFragment).commitAllowingStateLoss();

        if(!add) {
            currentFragment.onViewStart();
        }
    }

    /**
     * Bolds the checked button and resets the others to normal weight so only the active tab
     * stands out.
     */
    private void setTabChecked(RadioButton button,boolean checked){
        button.setChecked(checked);
        button.setTypeface(Typeface.defaultFromStyle(checked ? Typeface.BOLD : Typeface.NORMAL));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The presenter's stored tab starts at 0, so this first request for tab 1 always passes
        // its repeat check and builds the first page.
        presenter.selectTab(1);
    }

    @Override
    protected void initView(View contentView) {
        // Posted so it runs once the view is laid out and its layout params are set; the divider's
        // height becomes the status bar height, and the cast requires its parent to be a
        // LinearLayout.
        binding.viewDivider.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams)binding.viewDivider.getLayoutParams();
                layoutParams.height = SystemUtils2.getStatusBarHeight(getViewContext());
                binding.viewDivider.setLayoutParams(layoutParams);
            }
        });

        binding.rbFirst.setOnClickListener(view -> presenter.selectTab(1));
        binding.rbSecond.setOnClickListener(view -> presenter.selectTab(2));
        binding.rbThird.setOnClickListener(view -> presenter.selectTab(3));
        if (showBackButton) {
            binding.ivIcon.setVisibility(View.VISIBLE);
            binding.ivIcon.setOnClickListener(
                    (courierGrabSettingAdapterView) -> onFinish());
        }
    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflated without attaching to the container; the fragment base class adds the returned
        // root.
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_business, container, false));
        return binding.getRoot();
    }

    @NonNull
    @Override
    protected BusinessPresenter createPresenter() {
        return new BusinessPresenterImpl();
    }

    @Override
    public void updateTabs(int selectedTab) {
        // For 1 to 3 exactly one button ends up checked; any other value unchecks all three.
        setTabChecked(binding.rbFirst,selectedTab == 1);
        setTabChecked(binding.rbSecond,selectedTab == 2);
        setTabChecked(binding.rbThird,selectedTab == 3);
    }

    @Override
    public void showContent(int selectedTab) {
        // Each case adds the fragment if needed and commits through switchFragment; the default
        // case never commits and leaves the current page showing.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        switch (selectedTab){
            case 1:
                boolean addFirst = false;
                if(firstWebFragment == null){
                    firstWebFragment = WebViewFragment.newInstance(WebLoadData.getClause(WebLoadData.TYPE.WEB_CHART));
                    fragmentTransaction.add(R.id.fl_content,firstWebFragment);
                    addFirst = true;
                }
                switchFragment(fragmentTransaction,addFirst,firstWebFragment);
                break;
            case 2:
                boolean addSecond = false;
                if(graphFragment == null){
                    graphFragment = new BusinessGraphFragment();
                    fragmentTransaction.add(R.id.fl_content,graphFragment);
                    addSecond = true;
                }
                switchFragment(fragmentTransaction,addSecond,graphFragment);
                break;
            case 3:
                boolean addThird = false;
                if(secondWebFragment == null) {
                    secondWebFragment = WebViewFragment.newInstance(WebLoadData.getClause(WebLoadData.TYPE.WEB_QUALITY));
                    fragmentTransaction.add(R.id.fl_content, secondWebFragment);
                    addThird = true;
                }
                switchFragment(fragmentTransaction,addThird,secondWebFragment);
                break;
            default:break;
        }
    }
}
