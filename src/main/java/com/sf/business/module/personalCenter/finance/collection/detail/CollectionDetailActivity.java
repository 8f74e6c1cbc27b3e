/*
 * Shows a single collection charge record. onCreate binds the layout, then initView wires the
 * clicks to the presenter and calls handleIntent, which reads the record and calls back
 * showDetail. showDetail fills the text fields, loads the express brand icon and styles the status
 * badge. The entrance string from the intent, together with the record's type, decides which
 * fields and which badge style appear.
 */
package com.sf.business.module.personalCenter.finance.collection.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.finance.CollectionChargeListBean;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityCollectionDetailBinding;

import app.util2.DateUtils;
import app.util2.StringUtil2;
import app.util2.ViewUtils;

public class CollectionDetailActivity extends BaseMvpActivity<CollectionDetailPresenter> implements CollectionDetailView {

    private ActivityCollectionDetailBinding binding;

    @Override
    protected CollectionDetailPresenter createPresenter() {
        return new CollectionDetailPresenterImpl();
    }

    private void initView() {
        binding.d.setLeftClickListener(v -> finish());
        binding.a.setViewClickListener(v -> mPresenter.openBillDetail());
        binding.b.setOnClickListener(v -> mPresenter.copyBillCode());
        // Called last, because handleIntent calls showDetail directly, and showDetail needs the
        // binding created in onCreate.
        mPresenter.handleIntent(getIntent());
    }

    @Override
    public void showDetail(CollectionChargeListBean detail, String entrance) {
        binding.a.setName(detail.getExpressNameAndWaybill());
        binding.p.setText(StringUtil2.nullToEmpty(detail.type));
        binding.r.setText(detail.getExpressNameAndWaybill());
        // Prints the amount with two decimals, for example "12.5" becomes "12.50"; an empty value
        // or the literal text "null" shows "--".
        binding.g.setText(!TextUtils.isEmpty(detail.numbers) && !"null".equals(detail.numbers)
                ? StringUtil2.formatDouble(Double.parseDouble(detail.numbers), "0.00") : "--");
        binding.h.setText(detail.tradingNum);
        binding.n.setText(DateUtils.formatMillis(detail.tradingTime, "yyyy-MM-dd HH:mm:ss"));
        binding.j.setText(StringUtil2.nullToEmpty(detail.remark));
        binding.l.setText(StringUtil2.nullToEmpty(detail.tradingSource));
        // The brand is looked up by code; an unknown brand gives an empty icon url.
        ExpressInfoBean express = ExpressDataManager.getDefault().findExpressByCode(detail.expressBrandCode);
        String iconUrl = express != null ? express.getIconUrl() : "";
        ViewUtils.loadImage(this, binding.a.getIvLeftIcon(), iconUrl);

        // True when the entrance is "ConsignmentFee" or the record type is "派件收入"; in that case
        // the next two views are hidden.
        boolean isConsignment = ("ConsignmentFee".equals(entrance) || "派件收入".equals(detail.type));
        binding.f.setVisibility(isConsignment ? View.GONE : View.VISIBLE);
        binding.e.setVisibility(isConsignment ? View.GONE : View.VISIBLE);
        binding.e.setText(StringUtil2.nullToDash(detail.inAccountDate));

        // For the "ConsignmentFee" entrance the badge always shows the fixed "已生效" text in the
        // green style, and the code-based styling below is skipped.
        if ("ConsignmentFee".equals(entrance)) {
            binding.c.setText("已生效");
            binding.c.setBackground(getResources().getDrawable(R.drawable.shape_bg_e4f9e7_ede4ad_4));
            binding.c.setTextColor(ViewUtils.getColor3(R.color.color_20A551));
            return;
        }

        // The badge is hidden when there is no status name.
        binding.c.setVisibility(TextUtils.isEmpty(detail.numbersStatusName) ? View.GONE : View.VISIBLE);
        binding.c.setText(detail.numbersStatusName);
        // badge colours depend on the settlement status code
        switch (detail.numbersStatus) {
            // Codes other than "0", "1" and "2" leave the badge background and text colour as the
            // layout sets them.
            case "0":
                binding.c.setBackground(getResources().getDrawable(R.drawable.shape_bg_fef0e0_ffb056_4));
                binding.c.setTextColor(ViewUtils.getColor3(R.color.color_FA8A0A));
                break;
            case "2":
                binding.c.setBackground(getResources().getDrawable(R.drawable.shape_bg_fff3f2_fca5a2_4));
                binding.c.setTextColor(ViewUtils.getColor3(R.color.light_color_4));
                break;
            case "1":
                binding.c.setBackground(getResources().getDrawable(R.drawable.shape_bg_e4f9e7_ede4ad_4));
                binding.c.setTextColor(ViewUtils.getColor3(R.color.color_20A551));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.auto_item_background, true);
        // The binding must exist before initView uses it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_collection_detail);
        initView();
    }
}
