/*
 * Shows a home-delivery parcel's recipient and address, and lets the courier fill in the
 * community, building, unit and house number, then save them or call the recipient. The activity
 * only renders and reads widgets. Every button and picker tap is forwarded to the presenter, which
 * answers through the view methods below. The parcel arrives as the "intoData" extra and is handed
 * to the presenter only after initView has wired all listeners.
 */
package com.sf.business.module.home.workbench.homedeliver.privacyBuildCode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.deliver.HomeDeliverListDetailBean;
import com.sf.api.bean.estation.CustomerCommunityBean;
import com.sf.business.utils.dialog.CommunityDialogHelper;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityPrivacyBuildCodeBinding;

import app.util2.StringUtil2;
import app.util2.ViewUtils;

public class PrivacyBuildCodeActivity extends BaseMvpActivity<PrivacyBuildCodePresenter> implements PrivacyBuildCodeView {
    private ActivityPrivacyBuildCodeBinding binding;
    /**
     * Created on the first picker open and reused afterwards, so refreshCommunityList does nothing
     * until the picker has been shown once.
     */
    private CommunityDialogHelper communityDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_privacy_build_code);
        initView();
    }

    private void initView() {
        binding.titleView.setLeftClickListener(v -> {
            finish();
        });
        binding.btnSave.setOnClickListener(v -> {
            mPresenter.onSave();
        });
        // Both the row's view-click callback and its ordinary click listener open the same picker.
        binding.viewCommunity.setViewClickListener(v -> {
            mPresenter.showCommunityPicker();
        });
        binding.viewCommunity.setOnClickListener(v -> {
            mPresenter.showCommunityPicker();
        });
        binding.btnCall.setOnClickListener(v -> {
            mPresenter.onCallClick();
        });

        //仅允许数字输入
        binding.inputBuildingNumber.getEtInput().setRawInputType(InputType.TYPE_CLASS_NUMBER);
        binding.inputUnitNumber.getEtInput().setRawInputType(InputType.TYPE_CLASS_NUMBER);
        binding.inputHouseNumber.getEtInput().setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // Runs last, after the listeners exist; the presenter reads the extra put by
        // onStartActivity and fills the screen through showDeliverDetail.
        mPresenter.loadIntentData(getIntent());
    }

    /**
     * Starts the screen for a result with request code 213; the detail bean travels as a
     * Serializable under the "intoData" key, which loadIntentData reads back.
     */
    public static void onStartActivity(Activity activity, HomeDeliverListDetailBean data) {
        Intent intent = new Intent(activity, PrivacyBuildCodeActivity.class);
        intent.putExtra("intoData", data);
        activity.startActivityForResult(intent, 213);
    }

    @Override
    public void showPackageAddress(String address) {
        // A null or empty address, including the null sent when the address request fails, is
        // shown as "无" after the "包裹地址：" label.
        binding.tvAddress.setText(String.format("包裹地址：%s", TextUtils.isEmpty(address) ? "无" : address));
    }

    @Override
    public void showDeliverDetail(HomeDeliverListDetailBean deliverDetail) {
        binding.tvNameAndPhone.setText(deliverDetail.getAdapterNameAndPhone());

        // With no stored community the placeholder prompt is shown in the lighter colour; onSave
        // in the presenter compares against this exact text, so both literals must stay identical.
        if (TextUtils.isEmpty(deliverDetail.communityName)) {
            binding.viewCommunity.setText("请选择小区/乡村");
            binding.viewCommunity.setContentTextColor(ViewUtils.getColor3(R.color.home_text_color_66));
        } else {
            binding.viewCommunity.setText(deliverDetail.communityName);
            binding.viewCommunity.setContentTextColor(ViewUtils.getColor3(R.color.home_text_color));
        }
        binding.inputBuildingNumber.setInputText(StringUtil2.nullToEmpty(deliverDetail.communityBuildingNumber));
        binding.inputUnitNumber.setInputText(StringUtil2.nullToEmpty(deliverDetail.communityUnitNumber));
        binding.inputHouseNumber.setInputText(StringUtil2.nullToEmpty(deliverDetail.communityHouseNumber));
        // The call button is only made visible when a mobile exists and is not the bare "*"; it is
        // never hidden here, so otherwise it stays as the layout defines it.
        if (!"*".equals(deliverDetail.customerMobile) && !TextUtils.isEmpty(deliverDetail.customerMobile)) {
            binding.btnCall.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCommunityDialog() {
        boolean isNew;
        if (communityDialog == null) {
            communityDialog = CommunityDialogHelper.newInstance(this);
            isNew = true;
        } else {
            isNew = false;
        }
        // The listener is replaced on every open and forwards renames and selections to the
        // presenter, which filters them by dialog key.
        communityDialog.setListener(new CommunityDialogHelper.CommunitySelectListener() {
            @Override
            public void onUnitSaved(String key, CustomerCommunityBean community, String newName) {
                mPresenter.onModifyUnitResult(key, community, newName);
            }

            @Override
            public void onUnitChecked(String key, CustomerCommunityBean community) {
                mPresenter.onCheckUnitResult(key, community);
            }
        });
        // isNew is true only for the first open of this helper instance.
        communityDialog.show(isNew);
    }

    @Override
    protected PrivacyBuildCodePresenter createPresenter() {
        return new PrivacyBuildCodePresenterImpl();
    }

    @Override
    public void refreshCommunityList() {
        if (communityDialog != null) {
            communityDialog.refreshList();
        }
    }

    @Override
    public String getBuildingNumber() {
        return binding.inputBuildingNumber.getInputContent();
    }

    @Override
    public void setCommunityName(String name) {
        // A chosen or renamed community is drawn in the normal text colour, which replaces the
        // placeholder styling.
        binding.viewCommunity.setText(name);
        binding.viewCommunity.setContentTextColor(ViewUtils.getColor3(R.color.home_text_color));
    }

    @Override
    public String getUnitNumber() {
        return binding.inputUnitNumber.getInputContent();
    }

    @Override
    public String getHouseNumber() {
        return binding.inputHouseNumber.getInputContent();
    }

    @Override
    public String getCommunityName() {
        // Returns the displayed text, which is still the placeholder prompt when nothing was
        // picked.
        return binding.viewCommunity.getText();
    }
}
