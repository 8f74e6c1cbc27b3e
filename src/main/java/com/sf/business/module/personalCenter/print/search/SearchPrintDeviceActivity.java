/*
 * Lists the printers used before for the print type and the printers found nearby. A click on a
 * row connects, and in manage mode the delete action removes a saved printer. The presenter
 * supplies both lists through showBindDevices and showFoundDevices. Each adapter is created on the
 * first call and only notified afterwards, and refreshLists assumes both already exist. The right
 * title button switches manage mode, which makes the saved-printer rows checkable.
 */
package com.sf.business.module.personalCenter.print.search;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sf.business.module.adapter.SearchDeviceAdapter;
import com.sf.business.module.data.BluetoothDeviceEntity;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivitySearchPrintDeviceBinding;

import java.util.List;

/**
 * 打印设置里选择蓝牙打印机：连接过的打印机（管理时可删除）与附近搜索到的打印机，点一项即连接它
 */
public class SearchPrintDeviceActivity extends BaseMvpActivity<SearchPrintDevicePresenter> implements SearchPrintDeviceView {

    private ActivitySearchPrintDeviceBinding binding;
    private SearchDeviceAdapter bindAdapter;
    private SearchDeviceAdapter foundAdapter;
    /**
     * Manage mode applies only to the saved-printer list; the found list has no manage mode.
     */
    private boolean managing;

    @Override
    protected SearchPrintDevicePresenter createPresenter() {
        return new SearchPrintDevicePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_print_device);
        binding.titleView.setLeftClickListener(v -> finish());
        binding.titleView.setRightClickListener(v -> {
            managing = !managing;
            // The title shows "done" while managing and "manage" otherwise, so each tap flips both
            // the label and the mode.
            binding.titleView.setRightContent(-1, getString(managing ? R.string.string_done : R.string.string_manage));
            // Uses bindAdapter, so this needs showBindDevices to have run first.
            bindAdapter.setCheckable(managing);
            bindAdapter.notifyDataSetChanged();
        });
        binding.tvSearch.setOnClickListener(v -> mPresenter.startSearch());
        binding.rvBind.setLayoutManager(new LinearLayoutManager(this));
        binding.rvFound.setLayoutManager(new LinearLayoutManager(this));
        // The presenter reads its settings from the intent and fills both lists.
        mPresenter.init(getIntent());
    }

    @Override
    public void showBindDevices(List<BluetoothDeviceEntity> devices) {
        // Built once over the presenter's list; later calls only notify, so the same list instance
        // must be passed each time.
        if (bindAdapter == null) {
            bindAdapter = new SearchDeviceAdapter(this, devices);
            // Action 1 is the delete button, shown while managing.
            bindAdapter.setClickListener((position, action, device) -> {
                // Any action other than 1 is treated as a click on the row and connects to the
                // device.
                if (action == 1) {
                    mPresenter.delete(device);
                } else {
                    mPresenter.connect(device);
                }
            });
            binding.rvBind.setAdapter(bindAdapter);
        }
        bindAdapter.notifyDataSetChanged();
    }

    @Override
    public void showFoundDevices(List<BluetoothDeviceEntity> devices) {
        if (foundAdapter == null) {
            foundAdapter = new SearchDeviceAdapter(this, devices);
            // Found printers have no delete action, so every click connects.
            foundAdapter.setClickListener((position, action, device) -> mPresenter.connect(device));
            binding.rvFound.setAdapter(foundAdapter);
        }
        foundAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshLists() {
        // Both adapters must exist, so this is only valid after both show methods have run.
        bindAdapter.notifyDataSetChanged();
        foundAdapter.notifyDataSetChanged();
    }

    @Override
    public void setSearching(boolean searching) {
        binding.tvSearch.setText(searching ? R.string.string_searching : R.string.string_search_again);
        // The button is disabled during a search so a second search can't start until the first
        // ends.
        binding.tvSearch.setEnabled(!searching);
    }
}
