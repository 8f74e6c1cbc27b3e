package com.sf.business.module.personalCenter.courier.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.business.module.personalCenter.courier.detail.adapter.CooperativeBrandInfoAdapter;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityCourierDetailBinding;

import app.util2.ViewUtils;
import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class CourierDetailActivity extends BaseMvpActivity<CourierDetailPresenter> implements CourierDetailView {

    private ActivityCourierDetailBinding binding;
    private CooperativeBrandInfoAdapter adapter;
    /**
     * The adapter is given this same list object, so it is only ever cleared and refilled in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    private List<CourierInfoBean> courierList = new ArrayList<>();

    /**
     * Copies the brand entries into the shared list. A null info or an empty courierInfoList
     * leaves the list empty. The adapter and layout manager are created once, on the first call.
     */
    private void updateBrandList(CourierInfoBean info) {
        courierList.clear();
        if (info != null && !CollectionUtils.isEmptyCollection(info.courierInfoList))
            courierList.addAll(info.courierInfoList);
        if (adapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getViewContext(), LinearLayoutManager.VERTICAL, false);
            binding.rvBrandList.setLayoutManager(linearLayoutManager);
            adapter = new CooperativeBrandInfoAdapter(getViewContext(), courierList);
            binding.rvBrandList.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    private void initView() {
        binding.titleBar.setLeftClickListener(v -> finish());
        // The button's visible text is the action key. The presenter compares it against exact
        // labels, so changing a button label changes which action runs.
        binding.btnFirst.setOnClickListener(v -> mPresenter.onActionClick(binding.btnFirst.getText().toString().trim()));
        binding.btnSecond.setOnClickListener(v -> mPresenter.onActionClick(binding.btnSecond.getText().toString().trim()));
        // This needs binding to be set already, because the presenter calls straight back into
        // views that use it.
        mPresenter.handleIntent(getIntent());
    }


    @Override
    public void showCourierInfo(CourierInfoBean info) {
        // Falls back to the mobile number when the name is empty.
        binding.avatarView.setNameOrAvatar(TextUtils.isEmpty(info.courierName) ? info.courierMobile : info.courierName, info.iconUrl);
        binding.tvNameAndPhone.setText(info.getNameAndPhone());
        binding.tvStatus.setText(info.cooperativeStatusName);
        binding.tvStatus.setSelected("wait_audit".equals(info.cooperativeStatusCode));
        updateBrandList(info);
    }

    /**
     * Writes the same tip onto every brand entry. This relies on showCourierInfo having run first,
     * because the adapter is only created there.
     */
    @Override
    public void showTips(String tips) {
        for (CourierInfoBean bean : courierList) {
            bean.tips = tips;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_courier_detail);
        initView();
    }

    @Override
    protected CourierDetailPresenter createPresenter() {
        return new CourierDetailPresenterImpl();
    }

    @Override
    public void showActionButtons(boolean singleButton, String firstText, String secondText) {
        // When both labels are empty, the method returns before the status colour or button texts
        // are touched.
        if (TextUtils.isEmpty(firstText) && TextUtils.isEmpty(secondText)) {
            binding.llButtons.setVisibility(View.GONE);
            return;
        } else {
            binding.llButtons.setVisibility(View.VISIBLE);
        }
        if (!singleButton) {
            binding.tvStatus.setTextColor(ContextCompat.getColor(getViewContext(), R.color.auto_yellow_E69400));
        } else {
            binding.tvStatus.setTextColor(ContextCompat.getColor(getViewContext(), R.color.auto_enable_text));
        }
        // Single-button mode shows only firstText; two-button mode puts firstText on btnFirst and
        // secondText on btnSecond.
        if (singleButton) {
            binding.btnFirst.setText(firstText);
            binding.btnFirst.setTextColor(ViewUtils.getColor3(R.color.white));
            binding.btnFirst.setBackgroundResource(R.drawable.selector_round_red_or_gray_bg);
            binding.btnSecond.setVisibility(View.GONE);
        } else {
            binding.btnFirst.setText(firstText);
            binding.btnFirst.setTextColor(ViewUtils.getColor3(R.drawable.text_color_default_cancel));
            binding.btnFirst.setBackgroundResource(R.drawable.selector_round_orange_or_gray_no_bg);
            binding.btnSecond.setText(secondText);
            binding.btnSecond.setVisibility(View.VISIBLE);
        }
    }

}
