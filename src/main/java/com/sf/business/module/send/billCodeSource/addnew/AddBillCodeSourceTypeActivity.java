/*
 * Shows a two-column grid of bill code source types that the user picks from to start adding a
 * source. The presenter fills the grid through showBillCodeSourceTypes and handles each item
 * click. The screen is opened with onStart so that it runs under request code 101. When a step it
 * launched reports RESULT_OK, its presenter passes the result back and closes the screen.
 */
package com.sf.business.module.send.billCodeSource.addnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.estation.BillCodeSourceTypeBean;
import com.sf.business.module.adapter.BillCodeSourceTypeAdapter;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.utils.view.CustomGridLayoutManager;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.business.web.WebActivity;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityAddNewBillCodeSourceBinding;

import app.analytics.EventTracker;
import app.util.ActivityRouter;
import app.util2.ViewUtils;

import java.util.List;

public class AddBillCodeSourceTypeActivity extends BaseMvpActivity<AddBillCodeSourceTypePresenter> implements AddBillCodeSourceTypeView {

    /**
     * The context must be an Activity, because it is cast to one in order to start this screen for
     * a result; any other context type throws ClassCastException.
     */
    public static void onStart(Context context) {
        Intent intent = new Intent(context, AddBillCodeSourceTypeActivity.class);
        ActivityRouter.startRoutedActivityForResult(((Activity) context), 101, intent);
    }

    private ActivityAddNewBillCodeSourceBinding binding;
    private BillCodeSourceTypeAdapter adapter;

    @Override
    protected AddBillCodeSourceTypePresenter createPresenter() {
        return new AddBillCodeSourceTypePresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_new_bill_code_source);

        initView();
    }

    private void initView() {
        binding.titleView.setLeftClickListener(v -> finish());
        binding.titleView.setRightContent(-1, "操作指引");
        // The right title button logs a menu click, then opens the operation guide page in
        // WebActivity with its title bar shown.
        binding.titleView.setRightClickListener(v -> {
            EventTracker.trackMenuClick("添加单号原-淘宝电子面单");
            WebLoadData webLoadData = new WebLoadData();
            webLoadData.url = "https://mp.weixin.qq.com/s/G_x1ffa20IZlqqOKBHt9Wg";
            webLoadData.showTitle = true;
            webLoadData.title = "操作指引";
            WebActivity.start(AddBillCodeSourceTypeActivity.this, webLoadData);
        });

        binding.rlvList.setLayoutManager(new CustomGridLayoutManager(this, 2));
        RecyclerViewItemDecoration itemDecoration = new RecyclerViewItemDecoration(2, ViewUtils.getDimenPixelSize(R.dimen.dp_12));
        binding.rlvList.addItemDecoration(itemDecoration);

        // Loading runs last, after the list has its layout manager and spacing, so the adapter
        // that showBillCodeSourceTypes attaches lands on a list that is already set up.
        mPresenter.loadData(getIntent());
    }

    @Override
    public void showBillCodeSourceTypes(List<BillCodeSourceTypeBean> list) {
        // Only the first call builds and attaches the adapter, and it forwards each item click to
        // the presenter with its positions and bean; later calls leave the existing adapter in
        // place.
        if (adapter == null) {
            adapter = new BillCodeSourceTypeAdapter(this, list, false);
            adapter.setItemListener((groupPosition, position, type) -> mPresenter.onItemClick(groupPosition, position, type));
            binding.rlvList.setAdapter(adapter);
        }
    }
}
