/*
 * Hosts the frequent-contacts screen, with two tabs that each hold a CustomerManagerFragment in
 * one shared container. Clicks are forwarded to the presenter, which decides the tab and calls
 * back selectTab and showFragment, and reports counts through showCustomerCount and
 * showLocalCount. Each fragment is created the first time its tab is shown and is afterwards
 * hidden and shown rather than replaced. onViewStop and onViewStart are called by hand so a
 * fragment knows when it leaves or returns to view. initView ends by handing the intent to the
 * presenter, which opens tab 0.
 */
package com.sf.business.module.personalCenter.customerManager;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.sf.business.module.personalCenter.customerManager.fragment.CustomerManagerFragment;
import com.sf.business.module.personalCenter.customerManager.search.CustomerSearchActivity;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.frame.base.BaseMvpFragment;
import com.sf.greendao.entity.CustomerInfoEntity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityCustomerManagerBinding;

import app.util2.ContactImportMenu;

import java.util.List;

/**
 * 常用联系人
 */
public class CustomerManagerActivity extends BaseMvpActivity<CustomerManagerPresenter> implements CustomerManagerView {
    /**
     * The fragment now shown; it stays null until the first showFragment call.
     */
    private BaseMvpFragment<?> currentFragment;

    private CustomerManagerFragment customerFragment;
    private CustomerManagerFragment partnerFragment;
    private ActivityCustomerManagerBinding binding;

    /**
     * The transaction must already contain any add for showFragment, because the commit happens
     * here. commitAllowingStateLoss lets the switch go through even after the activity's state has
     * been saved.
     */
    private void switchFragment(FragmentTransaction transaction, boolean needAdd, BaseMvpFragment<?> showFragment) {
        if (currentFragment != null) {
            currentFragment.onViewStop();
            transaction.hide(currentFragment);
        }
        currentFragment = showFragment;
        transaction.show(currentFragment).commitAllowingStateLoss();
        // A fragment added in this same transaction does not get onViewStart here, but one shown
        // again does. Example: the first switch to tab 1 adds partnerFragment with needAdd true,
        // so only customerFragment's onViewStop runs. Returning to tab 0 then calls
        // customerFragment.onViewStart.
        if (!needAdd)
            currentFragment.onViewStart();

    }

    private void initView() {
        binding.ivBack.setOnClickListener(v -> finish());
        // The title-bar button passes addLabel, which makes the presenter open the detail screen
        // for a new contact.
        binding.titleBar.tvRight.setText("添加新用户");
        // The bottom add button goes through onAddClicked, which passes importLabel and so opens
        // the add-contact screen instead.
        binding.tvAddContact.setOnClickListener((v) -> {
            mPresenter.onAddClicked();
        });
        binding.titleBar.tvRight.setOnClickListener((v) -> {
            mPresenter.onEntryClicked(ContactImportMenu.addLabel);
        });
        binding.tvSyncAll.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                mPresenter.finishAll();
            }
        });
        binding.llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerSearchActivity.onStartActivity(getViewContext());
            }
        });
        binding.tabCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.switchTab(0);
            }
        });
        binding.tabPartner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.switchTab(1);
            }
        });

        // This must run after the binding is set, because the presenter calls selectTab and
        // showFragment from here at once.
        mPresenter.handleIntent(getIntent());
    }

    @Override
    public void showCustomerCount(long count) {
        binding.tvCustomerCount.setText(String.valueOf(count));
    }

    @Override
    protected CustomerManagerPresenter createPresenter() {
        return new CustomerManagerPresenterImpl();
    }

    @Override
    public void showCustomerList(List<CustomerInfoEntity> dataList) {

    }

    @Override
    public void selectTab(int tab) {
        // Values other than 0 and 1 leave both tab checks unchanged.
        switch (tab) {
            case 0:
                binding.tabCustomer.setChecked(true);
                binding.tabPartner.setChecked(false);
                break;
            case 1:
                binding.tabCustomer.setChecked(false);
                binding.tabPartner.setChecked(true);
                break;
        }
    }

    @Override
    public void showLocalCount(String localCount, String currentPageCount) {
        binding.tvLocalCount.setText(localCount);
    }

    @Override
    public void showFragment(int tab) {
        // Tells switchFragment whether the fragment was added in this transaction, so onViewStart
        // is skipped for it.
        boolean isNew = false;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (tab) {
            case 0:
                if (customerFragment == null) {
                    customerFragment = CustomerManagerFragment.newInstance(0);
                    isNew = true;
                    transaction.add(R.id.fl_content, customerFragment);
                }
                switchFragment(transaction, isNew, customerFragment);
                break;
            case 1:
                if (partnerFragment == null) {
                    partnerFragment = CustomerManagerFragment.newInstance(1);
                    transaction.add(R.id.fl_content, partnerFragment);
                    isNew = true;
                }
                switchFragment(transaction, isNew, partnerFragment);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_customer_manager);
        initView();
    }
}
