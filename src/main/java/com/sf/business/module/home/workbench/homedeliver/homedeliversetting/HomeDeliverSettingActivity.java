/*
 * Screen for home-delivery notice settings. Four switch views forward their changes to the
 * presenter. The presenter answers by setting switch states and by supplying two notice-template
 * lists, each shown in its own RecyclerView only while its switch is on. createPresenter supplies
 * the presenter, and onCreate asks it to load the stored switch states once the listeners are
 * attached.
 */
package com.sf.business.module.home.workbench.homedeliver.homedeliversetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.business.module.adapter.NoticeTemplateAdapter;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityHomeDeliverSettingBinding;

import app.util.ActivityRouter;

import java.util.List;

public class HomeDeliverSettingActivity extends BaseMvpActivity<HomeDeliverSettingPresenter> implements HomeDeliverSettingView {
    /**
     * Set in onCreate before any other member reads it; initView and every view callback depend on
     * it.
     */
    private ActivityHomeDeliverSettingBinding binding;
    private NoticeTemplateAdapter firstTemplateAdapter; // 领取短信
    private NoticeTemplateAdapter secondTemplateAdapter; // 签收短信

    /**
     * Wiring of views to presenter calls: civHomeDeliverNotice goes to onFirstSwitchChanged,
     * civHomeDeliverSignNotice to onSecondSwitchChanged, civHomeDeliverNormalRoute to
     * onSignSwitchChanged, and civHomeDeliverSound to onPackageSwitchChanged.
     */
    private void initView() {
        binding.tabBarView.setLeftClickListener(v -> {
            onFinish();
        });
        binding.civHomeDeliverNotice.setCheckedChangeListener(isChecked -> {
            mPresenter.onFirstSwitchChanged(isChecked);
        });
        // 签收通知
        binding.civHomeDeliverSignNotice.setCheckedChangeListener(isChecked -> {
            mPresenter.onSecondSwitchChanged(isChecked);
        });
        // 普通领取
        binding.civHomeDeliverNormalRoute.setCheckedChangeListener(isChecked -> {
            mPresenter.onSignSwitchChanged(isChecked);
        });
        binding.civHomeDeliverSound.setCheckedChangeListener(isChecked -> {
            mPresenter.onPackageSwitchChanged(isChecked);
        });
    }

    /**
     * The context is cast to Activity, so a context of any other type throws ClassCastException.
     */
    public static void onStart(Context context) {
        Intent intent = new Intent(context, HomeDeliverSettingActivity.class);
        ActivityRouter.startRoutedActivity((Activity) context, intent);
    }

    /**
     * The first call builds the adapter and layout manager. Later calls only swap in the new list
     * and redraw. Only this list reports taps, passing the tapped template to
     * selectNoticeTemplate.
     */
    @Override
    public void showFirstTemplateList(List<NoticeTemplateBean> templates) {
        if (firstTemplateAdapter == null) {
            firstTemplateAdapter = new NoticeTemplateAdapter(this, templates, true);
            firstTemplateAdapter.setSelectListener((position, action, obj) -> {
                NoticeTemplateBean template = obj;
                mPresenter.selectNoticeTemplate(template);
            });
            binding.rlvList.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            binding.rlvList.setAdapter(firstTemplateAdapter);
        } else {
            firstTemplateAdapter.setTemplates(templates);
            firstTemplateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected HomeDeliverSettingPresenter createPresenter() {
        return new HomeDeliverSettingPresenterImpl();
    }

    /**
     * Same lazy setup as the first list, but without a select listener, so taps here reach no
     * presenter method.
     */
    @Override
    public void showSecondTemplateList(List<NoticeTemplateBean> templates) {
        if (secondTemplateAdapter == null) {
            secondTemplateAdapter = new NoticeTemplateAdapter(this, templates, true);
            binding.rlvSignList.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            binding.rlvSignList.setAdapter(secondTemplateAdapter);
        } else {
            secondTemplateAdapter.setTemplates(templates);
            secondTemplateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setSignSwitch(boolean isOpen) {
        binding.civHomeDeliverNormalRoute.setChecked(isOpen);
    }

    @Override
    public void setPackageSwitch(boolean isOpen) {
        binding.civHomeDeliverSound.setChecked(isOpen);
    }

    /**
     * Only isOpen is used: it sets the switch and shows or hides the sign-notice list. The text
     * and flag arguments are ignored here.
     */
    @Override
    public void setSecondSwitchState(boolean isOpen, String selectedNoticeTemplateText, String selectedNeedDsTemplateText, String selectedBackSignNoticeTemplateText, boolean showMultiSMS) {
        binding.civHomeDeliverSignNotice.setChecked(isOpen);
        if (isOpen) {
            binding.rlvSignList.setVisibility(View.VISIBLE);
        } else {
            binding.rlvSignList.setVisibility(View.GONE);
        }
    }

    /**
     * As with the second switch, only isOpen matters; it sets the switch and the first list's
     * visibility.
     */
    @Override
    public void setFirstSwitchState(boolean isOpen, String selectedTemplateText, String selectedTemplateCountdesc, boolean showMultiSMS) {
        binding.civHomeDeliverNotice.setChecked(isOpen);
        if (isOpen) {
            binding.rlvList.setVisibility(View.VISIBLE);
        } else {
            binding.rlvList.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView reads it. loadIntentData comes last, so the
        // listeners are already in place when the stored states are applied.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_deliver_setting);
        initView();
        mPresenter.loadIntentData(getIntent());
    }

}
