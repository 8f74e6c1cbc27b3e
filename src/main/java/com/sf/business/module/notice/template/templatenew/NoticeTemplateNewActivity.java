/*
 * Shows notice templates under two tabs, system templates and custom templates, each in its own
 * fragment inside fl_content. A tab click goes to the presenter's selectTab, which calls back into
 * updateTabSelection and showFragment. Each fragment is created and added only the first time its
 * tab is shown. After that it is hidden and shown rather than replaced, and currentFragment tracks
 * which one is visible. The add button opens the custom template screen and is visible only while
 * the custom tab is shown.
 */
package com.sf.business.module.notice.template.templatenew;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.sf.business.module.notice.template.diy.NoticeTemPlateDiyActivity;
import com.sf.business.module.notice.template.fragment.NoticeTemPlateSysFragment;
import com.sf.business.module.notice.template.fragment.diyFragment.NoticeTemPlateDiyFragment;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.frame.base.BaseMvpFragment;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityTemplateNoticeNewBinding;

import app.util.ActivityRouter;

/**
 * @desc: 新模板
 */
public class NoticeTemplateNewActivity extends BaseMvpActivity<NoticeTemplateNewPresenter> implements NoticeTemplateNewView {
    private ActivityTemplateNoticeNewBinding binding;
    /**
     * Null until the first showFragment; switchFragment stops and hides it before showing another
     * fragment.
     */
    private BaseMvpFragment<?> currentFragment;
    private NoticeTemPlateSysFragment sysFragment;
    private NoticeTemPlateDiyFragment diyFragment;


    /**
     * The checked tab is also drawn bold and the other in normal weight, so both calls are needed
     * to keep the two tabs consistent.
     */
    private void setTabChecked(RadioButton tabView, boolean isSelected) {
        tabView.setChecked(isSelected);
        tabView.setTypeface(Typeface.defaultFromStyle(isSelected ? Typeface.BOLD : Typeface.NORMAL));
    }

    private void initView() {
        binding.ivBack.setOnClickListener(v -> finish());

        binding.tvSystem.setOnClickListener(v -> mPresenter.selectTab(0));

        binding.tvDiy.setOnClickListener(v -> mPresenter.selectTab(1));

        binding.imgAdd.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // Passes null as the second argument of the custom template screen's start method.
                NoticeTemPlateDiyActivity.onStart(getViewContext(), null);
            }
        });

        // Runs last so the listeners exist before the presenter selects tab 0 and the first
        // fragment appears.
        mPresenter.handleIntent(getIntent());
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, NoticeTemplateNewActivity.class);
        ActivityRouter.startRoutedActivity(context, intent);
    }

    /**
     * isNotExist is true when the fragment was added in this same transaction, and then
     * onViewStart is not called here; only a fragment that already existed gets onViewStart.
     */
    private void switchFragment(FragmentTransaction ft, boolean isNotExist, BaseMvpFragment<?> fragment) {
        if (currentFragment != null) {
            currentFragment.onViewStop();
            ft.hide(currentFragment);
        }
        currentFragment = fragment;
        // commitAllowingStateLoss does not throw if the activity state has already been saved, but
        // the change may then be lost on restore.
        ft.show(fragment).commitAllowingStateLoss();
        if (!isNotExist) {
            currentFragment.onViewStart();
        }
    }

    @Override
    protected NoticeTemplateNewPresenter createPresenter() {
        return new NoticeTemplateNewPresenterImpl();
    }

    @Override
    public void updateTabSelection(int position) {
        setTabChecked(binding.tvSystem, position == 0);
        setTabChecked(binding.tvDiy, position == 1);
    }

    @Override
    public void showFragment(int position) {
        // Set to true only when the fragment for this position is created and added in this
        // transaction.
        boolean isNotExist = false;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                if (sysFragment == null) {
                    isNotExist = true;
                    sysFragment = new NoticeTemPlateSysFragment();
                    ft.add(R.id.fl_content, sysFragment);
                }
                switchFragment(ft, isNotExist, sysFragment);
                binding.imgAdd.setVisibility(View.GONE);
                break;
            case 1:
                if (diyFragment == null) {
                    isNotExist = true;
                    diyFragment = new NoticeTemPlateDiyFragment();
                    ft.add(R.id.fl_content, diyFragment);
                }
                switchFragment(ft, isNotExist, diyFragment);
                binding.imgAdd.setVisibility(View.VISIBLE);
                break;
            // Any other position begins a transaction that is never committed and changes nothing.
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be assigned before initView, which reads its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_template_notice_new);
        initView();
    }
}
