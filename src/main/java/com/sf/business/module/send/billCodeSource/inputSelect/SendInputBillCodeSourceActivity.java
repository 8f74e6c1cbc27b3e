/*
 * Shows a page for picking one bill code source while sending a parcel, with a button to add a new
 * source. onCreate binds the layout, then initView wires the title, bottom button and list, and
 * asks SendInputPresenter to read the launch intent. The presenter answers through
 * showBillCodeSources and redraws later through notifyDataChanged. Taps on rows go back to the
 * presenter's onItemClick.
 */
package com.sf.business.module.send.billCodeSource.inputSelect;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.business.module.adapter.BillCodeSourceSelectAdapter;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityBillCodeSourceManagerBinding;

import java.util.List;

public class SendInputBillCodeSourceActivity extends BaseMvpActivity<SendInputPresenter> implements SendInputView {

    private ActivityBillCodeSourceManagerBinding binding;
    private BillCodeSourceSelectAdapter adapter;

    private void initView() {
        binding.titleView.setLeftClickListener(v -> finish());
        binding.titleView.setTitle("选择快递公司");

        binding.bottomLayout.confirmText.setText("添加单号源");
        // The management page hides extraView; this picker shows it.
        binding.bottomLayout.extraView.setVisibility(View.VISIBLE);
        binding.bottomLayout.confirmButton.setSelected(true);
        binding.bottomLayout.confirmButton.setOnClickListener(v -> mPresenter.onAddBillCodeSource());

        binding.recyclerView.setLayoutManager(new CustomLinearLayoutManager(this, CustomLinearLayoutManager.VERTICAL, false));

        // Must come last, because the presenter calls straight back into showBillCodeSources,
        // which needs the recycler view set up above.
        mPresenter.loadFromIntent(getIntent());
    }

    @Override
    protected SendInputPresenter createPresenter() {
        return new SendInputPresenterImpl();
    }

    @Override
    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showBillCodeSources(List<BillCodeSourceBean> sources) {
        // Only the first call builds the adapter and later calls are ignored, so any later change
        // reaches the screen through notifyDataChanged on the list given here.
        if (adapter == null) {
            adapter = new BillCodeSourceSelectAdapter(this, sources);
            adapter.setItemListener((pos, type, data) -> mPresenter.onItemClick(pos, type, data));
            binding.recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be set before initView, which reads its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bill_code_source_manager);
        initView();
    }
}
