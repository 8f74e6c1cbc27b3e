/*
 * Screen for viewing and editing one customer: it shows the customer's fields, tags and type, and
 * hands every user action to its presenter. Data flows one way. The presenter pushes values in
 * through the view methods, and this activity reads the edited fields back through the getters
 * when asked. The binding must exist before initView runs, and initView wires all listeners before
 * asking the presenter to load the data from the launching intent. The community picker dialog and
 * the special-tag adapter are created on first use and then reused.
 */
package com.sf.business.module.personalCenter.customerManager.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sf.api.bean.estation.CustomerCommunityBean;
import com.sf.business.module.adapter.CustomerAliasAdapter;
import com.sf.business.module.data.SpecialTagEntity;
import com.sf.business.utils.dialog.CommunityDialogHelper;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.greendao.entity.CustomerInfoEntity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityCustomerDetailBinding;
import com.sf.tracer.ClickTracer;

import app.shared.CollectionUtils;
import app.util2.StringUtil2;
import app.util2.ToastUtil;
import app.util2.ViewUtils;

import java.util.List;

public class CustomerDetailActivity extends BaseMvpActivity<CustomerDetailPresenter> implements CustomerDetailView {

    private ActivityCustomerDetailBinding binding;
    private CommunityDialogHelper communityDialog;
    private CustomerAliasAdapter aliasAdapter;

    /**
     * Reached through the second type label's click listener; false tells the presenter the second
     * customer type was chosen.
     */
    @ClickTracer
    private void onSecondTypeClick() {
        mPresenter.switchCustomerType(false);
    }

    /**
     * Reached through the first type label's click listener; true selects the first customer type.
     */
    @ClickTracer
    private void onFirstTypeClick() {
        mPresenter.switchCustomerType(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every view access below goes through this binding, so it has to be assigned before
        // initView.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_customer_detail);
        initView();
    }

    @Override
    public boolean onInterceptKeyDown() {
        mPresenter.onBackClick();
        return true;
    }

    @Override
    protected CustomerDetailPresenter createPresenter() {
        return new CustomerDetailPresenter2();
    }

    /**
     * Wires the title bar, save button, community row, tag chips and type labels to the presenter,
     * then starts the data load last, so any data the presenter pushes arrives after the listeners
     * are in place.
     */
    private void initView() {
        binding.titleView.setLeftClickListener(v -> mPresenter.onBackClick());
        binding.titleView.setRightClickListener(v -> mPresenter.onTitleRightClick());
        binding.layoutBottom.btnConfirm.setText("保存");
        binding.layoutBottom.btnConfirm.setEnabled(true);
        binding.layoutBottom.btnConfirm.setOnClickListener(v -> mPresenter.onSaveClick());

        // The community row is wired through both its own view-click hook and the plain click
        // listener, and both lead to the same presenter call.
        binding.communityView.setViewClickListener(v -> mPresenter.onCommunityClick());
        binding.communityView.setOnClickListener(v -> mPresenter.onCommunityClick());

        // Each chip sends the opposite of its current selected state and does not change itself.
        // The highlight only moves when the presenter calls setTagSelection or
        // setBasicTagSelection. For example, tapping an unselected red chip sends true while the
        // chip stays unselected until then.
        binding.tvTagRed.setOnClickListener(v -> mPresenter.onTagToggle("标红", !binding.tvTagRed.isSelected()));
        binding.tvTagBlacklist.setOnClickListener(v -> mPresenter.onTagToggle("黑名单", !binding.tvTagBlacklist.isSelected()));
        binding.tvTagYellow.setOnClickListener(v -> mPresenter.onTagToggle("标黄", !binding.tvTagYellow.isSelected()));
        binding.tvTagDoor.setOnClickListener(v -> mPresenter.onTagToggle("上门", !binding.tvTagDoor.isSelected()));
        binding.tvTagCall.setOnClickListener(v -> mPresenter.onTagToggle("需电联", !binding.tvTagCall.isSelected()));
        binding.tvTagLocker.setOnClickListener(v -> mPresenter.onTagToggle("丰巢", !binding.tvTagLocker.isSelected()));

        binding.tvTypeFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFirstTypeClick();
            }
        });

        binding.tvTypeSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSecondTypeClick();
            }
        });

        //输入数字控制
        binding.inputBuildingNumber.getEtInput().setRawInputType(InputType.TYPE_CLASS_NUMBER);
        binding.inputUnitNumber.getEtInput().setRawInputType(InputType.TYPE_CLASS_NUMBER);
        binding.inputHouseNumber.getEtInput().setRawInputType(InputType.TYPE_CLASS_NUMBER);

        mPresenter.loadCustomerData(getIntent());
    }

    /**
     * The extras do not follow the parameter order: the name goes into intoData3 and the address
     * key into intoData2. intoType is always 1. The result comes back to the caller with request
     * code 213.
     */
    public static void onStartActivity(Activity context, String customerMobile, String customerName, String addressKey) {
        Intent intent = new Intent(context, CustomerDetailActivity.class);
        intent.putExtra("intoType", 1);
        intent.putExtra("intoData", customerMobile);
        intent.putExtra("intoData2", addressKey);
        intent.putExtra("intoData3", customerName);
        context.startActivityForResult(intent, 213);
    }

    @Override
    public void showCustomerInfo(CustomerInfoEntity customer) {
        String name = customer.getCustomerName();
        if ("新用户".equals(name) || "老用户".equals(name)) {
            name = "";
        }
        binding.inputName.setInputText(StringUtil2.nullToEmpty(name));
        binding.inputMobile.setInputText(StringUtil2.nullToEmpty(customer.getCustomerMobile()));
        binding.etRemark.setText(StringUtil2.nullToEmpty(customer.getComment()));

        // With no community, the row shows a prompt in the lighter colour. getCommunityName later
        // returns that prompt text, not an empty string.
        if (TextUtils.isEmpty(customer.getCommunityName())) {
            binding.communityView.setText("请选择小区/乡村");
            binding.communityView.setContentTextColor(ViewUtils.getColor3(R.color.home_text_color_66));
        } else {
            binding.communityView.setText(customer.getCommunityName());
            binding.communityView.setContentTextColor(ViewUtils.getColor3(R.color.home_text_color));
        }
        binding.inputBuildingNumber.setInputText(StringUtil2.nullToEmpty(customer.getCommunityBuildingNumber()));
        binding.inputUnitNumber.setInputText(StringUtil2.nullToEmpty(customer.getCommunityUnitNumber()));
        binding.inputHouseNumber.setInputText(StringUtil2.nullToEmpty(customer.getCommunityHouseNumber()));
    }

    @Override
    public void setCustomerLabel(String customerLabel) {
        if (!TextUtils.isEmpty(customerLabel)) {
            binding.layoutCustomerLabel.setVisibility(View.VISIBLE);
            binding.tvCustomerLabel.setText(customerLabel);
        } else {
            binding.layoutCustomerLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitleBar(String title, String rightText) {
        binding.titleView.setTitle(title);
        // The -1 is passed through to the title view unchanged.
        binding.titleView.setRightContent(-1, rightText);
    }

    @Override
    public void setMobileEditable(boolean editable) {
        binding.inputMobile.setEnableClear(editable);
        binding.inputMobile.setInputEnable(editable);
        if (!editable) {
            binding.inputMobile.getEtContent().setOnClickListener((v) -> {
                ToastUtil.getInstance().showToastForce("手机号不允许修改");
            });
        }
    }

    @Override
    public void showCommunityPicker() {
        boolean isForceRefresh = false;
        if (communityDialog == null) {
            isForceRefresh = true;
            communityDialog = CommunityDialogHelper.newInstance(this);
        }
        communityDialog.setListener(new CommunityDialogHelper.CommunitySelectListener() {
            @Override
            public void onUnitSaved(String key, CustomerCommunityBean community, String newName) {
                mPresenter.onCommunityConfirmed(key, community, newName);
            }

            @Override
            public void onUnitChecked(String key, CustomerCommunityBean community) {
                mPresenter.onCommunityItemSelected(key, community);
            }
        });

        communityDialog.show(isForceRefresh);
    }

    @Override
    public void refreshCommunityList() {
        if (communityDialog != null) {
            communityDialog.refreshList();
        }
    }

    /**
     * 设置客户类型是否选中
     */
    @Override
    public void setTypeSelected(boolean isNormalCustomer) {
        binding.tvTypeFirst.setSelected(isNormalCustomer);
        binding.tvTypeSecond.setSelected(!isNormalCustomer);
        binding.tvTypeFirst.setTypeface(isNormalCustomer ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        binding.tvTypeSecond.setTypeface(!isNormalCustomer ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    /**
     * 设置客户基础标签是否选中
     */
    @Override
    public void setBasicTagSelection(boolean isRed, boolean isYellow, boolean isBlacklist, boolean isDoor) {
        setTagSelection(isRed, isYellow, isBlacklist, isDoor, false, false);
    }

    /**
     * 设置客户标签是否选中
     */
    @Override
    public void setTagSelection(boolean isRed, boolean isYellow, boolean isBlacklist, boolean isDoor,
                                boolean isCall, boolean isLocker) {
        binding.tvTagRed.setSelected(isRed);
        binding.tvTagYellow.setSelected(isYellow);
        binding.tvTagBlacklist.setSelected(isBlacklist);
        binding.tvTagDoor.setSelected(isDoor);
        binding.tvTagCall.setSelected(isCall);
        binding.tvTagLocker.setSelected(isLocker);

        binding.tvTagRed.setTypeface(isRed ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        binding.tvTagYellow.setTypeface(isYellow ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        binding.tvTagBlacklist.setTypeface(isBlacklist ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        binding.tvTagDoor.setTypeface(isDoor ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        binding.tvTagCall.setTypeface(isCall ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        binding.tvTagLocker.setTypeface(isLocker ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

        if (isBlacklist) {
            binding.tvBlacklistTip.setVisibility(View.VISIBLE);
        } else {
            binding.tvBlacklistTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSpecialTags(List<SpecialTagEntity> tags) {
        if (!CollectionUtils.isEmptyCollection(tags)) {
            binding.layoutSpecialTags.setVisibility(View.VISIBLE);

            if (aliasAdapter == null) {
                aliasAdapter = new CustomerAliasAdapter(this, tags);
                aliasAdapter.setListener(new CustomerAliasAdapter.OnTagDeleteListener() {
                    @Override
                    public void onDelete(int position, SpecialTagEntity tag) {
                        mPresenter.onTagClick(position, tag);
                    }
                });
                binding.rvSpecialTags.setLayoutManager(new LinearLayoutManager(this));
                binding.rvSpecialTags.setAdapter(aliasAdapter);
            } else {
                aliasAdapter.setTags(tags);
                aliasAdapter.notifyDataSetChanged();
            }
        } else {
            binding.layoutSpecialTags.setVisibility(View.GONE);
        }
    }

    @Override
    public String getRemark() {
        // Only the remark is trimmed here. The other getters return whatever their input widgets
        // supply.
        return binding.etRemark.getText().toString().trim();
    }

    @Override
    public String getCommunityName() {
        return binding.communityView.getText();
    }

    @Override
    public String getHouseNumber() {
        return binding.inputHouseNumber.getInputContent();
    }

    @Override
    public String getName() {
        return binding.inputName.getInputContent();
    }

    @Override
    public String getCustomerMobile() {
        return binding.inputMobile.getInputContent();
    }

    @Override
    public String getBuildingNumber() {
        return binding.inputBuildingNumber.getInputContent();
    }

    @Override
    public String getUnitNumber() {
        return binding.inputUnitNumber.getInputContent();
    }

    @Override
    public void setCommunityName(String communityName) {
        // Also switches the row to the normal text colour, replacing the lighter prompt colour set
        // when the row was empty.
        binding.communityView.setText(communityName);
        binding.communityView.setContentTextColor(ViewUtils.getColor3(R.color.home_text_color));
    }
}
