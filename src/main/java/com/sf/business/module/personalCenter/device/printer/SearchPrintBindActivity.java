/*
 * Hosts printer binding with two lists, bound printers and scan results, each shown through an
 * adapter created on its first show call and only refreshed after that. Tapping a scan result
 * remembers it and asks the presenter to connect. The bottom button opens the bind screen with
 * that remembered device, which is null until a result is tapped. When returnFromBind is set,
 * onResume clears it and runs refreshDevices again.
 */
package com.sf.business.module.personalCenter.device.printer;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sf.api.bean.estation.DeviceInfoBean;
import com.sf.business.module.adapter.BindedPrinterAdapter;
import com.sf.business.module.adapter.SearchBindPrinterAdapter;
import com.sf.business.module.data.BluetoothDeviceEntity;
import com.sf.business.module.personalCenter.device.bind.DeviceBindActivity;
import com.sf.business.module.personalCenter.device.common.DeviceType;
import com.sf.business.module.personalCenter.device.detail.DeviceDetailActivity;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivitySearchPrinterBindBinding;

import java.util.List;

/**
 * 蓝牙打印机：站点已绑定的打印机与附近搜索到的打印机。点搜索结果连接打印机，
 * 底部按钮以最后连接的打印机去绑定到站点。
 */
public class SearchPrintBindActivity extends BaseMvpActivity<PrintBindPresenter> implements PrintBindView {

    /**
     * 绑定或删除打印机后置为true，回到本页时刷新已绑定列表
     */
    public static boolean returnFromBind;

    private ActivitySearchPrinterBindBinding binding;
    private BindedPrinterAdapter boundAdapter;
    private SearchBindPrinterAdapter searchAdapter;
    /**
     * Last tapped scan result; it is passed to DeviceBindActivity even when null.
     */
    private BluetoothDeviceEntity selectedDevice;

    @Override
    protected PrintBindPresenter createPresenter() {
        return new PrinterConnectPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_printer_bind);
        binding.titleView.setLeftClickListener(v -> mPresenter.onBackRequested());
        binding.tvSearch.setOnClickListener(v -> mPresenter.startSearch());
        binding.rvBound.setLayoutManager(new LinearLayoutManager(this));
        binding.rvSearch.setLayoutManager(new LinearLayoutManager(this));
        binding.bottomLayout.btnConfirm.setText(R.string.string_bind_printer);
        binding.bottomLayout.btnConfirm.setOnClickListener(v ->
                DeviceBindActivity.startActivity(this, DeviceType.BLUETOOTH_PRINTER, selectedDevice));
        // Cleared on create so a flag left over from an earlier instance does not cause a second
        // refresh on the first resume, right after the one below.
        returnFromBind = false;
        // The receiver's filter must exist before onStart registers it.
        mPresenter.initIntentFilter();
        mPresenter.refreshDevices();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (returnFromBind) {
            // Reset before refreshing so that each setting of the flag causes a single reload.
            returnFromBind = false;
            mPresenter.refreshDevices();
        }
    }

    @Override
    public void showScannedDevices(List<BluetoothDeviceEntity> devices) {
        // The adapter keeps the list passed on the first call; later calls only refresh, which
        // works because the model refills the same list instances.
        if (searchAdapter == null) {
            searchAdapter = new SearchBindPrinterAdapter(this, devices);
            searchAdapter.setClickListener((position, action, device) -> {
                selectedDevice = device;
                mPresenter.connectPrinter(device);
            });
            binding.rvSearch.setAdapter(searchAdapter);
        }
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshSearchAdapter() {
        if (searchAdapter != null) {
            searchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showBoundPrinters(List<DeviceInfoBean> printers) {
        if (boundAdapter == null) {
            boundAdapter = new BindedPrinterAdapter(this, printers);
            boundAdapter.setOnItemClickListener((position, action, printer) ->
                    DeviceDetailActivity.startActivity(this, printer, DeviceType.BLUETOOTH_PRINTER));
            binding.rvBound.setAdapter(boundAdapter);
        }
        boundAdapter.notifyDataSetChanged();
        // The empty label follows the list passed in; refreshBoundAdapter does not change it.
        binding.tvBoundEmpty.setVisibility(printers.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshBoundAdapter() {
        if (boundAdapter != null) {
            boundAdapter.notifyDataSetChanged();
        }
        // Bound and search rows are refreshed together.
        refreshSearchAdapter();
    }

    @Override
    public void setSearching(boolean searching) {
        // While a search runs the button is disabled, so it cannot start a second search.
        binding.tvSearch.setText(searching ? R.string.string_searching : R.string.string_search_again);
        binding.tvSearch.setEnabled(!searching);
    }
}
