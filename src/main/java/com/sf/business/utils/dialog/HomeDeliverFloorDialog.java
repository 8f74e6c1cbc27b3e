/*
 * A centred dialog showing how parcels are spread across the floors of one building, with a toggle
 * that flips the floor order between top-down and bottom-up. The order flag lives in KvSettings
 * under getFloorSortDescKey and defaults to true (descending), so the choice outlives the dialog.
 * setFloors reads the flag only to draw the direction label and shows the list in the order given.
 * toggleSortOrder writes the flipped flag, notifies the listener, and re-sorts the stored list.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sf.api.bean.deliver.HomeDeliverFloorBean;
import com.sf.business.module.adapter.HomeDeliverFloorAdapter;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogHomeDeliverFloorBinding;

import app.shared.CollectionUtils;
import app.shared.KvSettings;
import app.dialog.BaseDialog;

import java.util.Collections;
import java.util.List;

public class HomeDeliverFloorDialog extends AlertDialog {
    private BaseMvpActivity activity;
    private DialogHomeDeliverFloorBinding binding;
    private HomeDeliverFloorAdapter adapter;
    private List<HomeDeliverFloorBean.HomeDeliverFloorInnerBean> floors;
    private OnDirectionChangeListener listener;

    public interface OnDirectionChangeListener {
        void onDirectionChanged(boolean desc);
    }

    public HomeDeliverFloorDialog(BaseMvpActivity context) {
        super(context, R.style.dialog_style_four);
        this.activity = context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.dialog_home_deliver_floor, null, false);
        BaseDialog.initDialogWindow(this, binding.getRoot(), 0.85f, 0.63f, Gravity.CENTER, false);
        setCancelable(true);
        initListeners();
    }

    /**
     * A true flag shows the top-down text with the arrow unselected; a false flag selects the
     * arrow.
     */
    private void updateDirectionView(boolean desc) {
        if (desc) {
            binding.tvChangeText.setText("由上到下层");
            binding.imgArrow.setSelected(false);
        } else {
            binding.tvChangeText.setText("由下到上层");
            binding.imgArrow.setSelected(true);
        }
    }

    private void initListeners() {
        binding.rvFloor.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        binding.btnAutoConfirm.setOnClickListener(v -> dismiss());
        binding.tvChangeText.setOnClickListener(v -> toggleSortOrder());
        binding.imgArrow.setOnClickListener(v -> toggleSortOrder());
    }

    private void toggleSortOrder() {
        // Reading with a default of true means that, when nothing is stored yet, the first toggle
        // writes false and switches to bottom-up.
        if (KvSettings.getInstance().getBoolean(null, KvSettings.getInstance().getFloorSortDescKey(), true)) {
            KvSettings.getInstance().setBoolean(null, KvSettings.getInstance().getFloorSortDescKey(), false);
            updateDirectionView(false);
            if (listener != null) listener.onDirectionChanged(false);
        } else {
            KvSettings.getInstance().setBoolean(null, KvSettings.getInstance().getFloorSortDescKey(), true);
            updateDirectionView(true);
            if (listener != null) listener.onDirectionChanged(true);
        }
        // The sort runs only when setFloors stored a non-empty list, and that same path created
        // the adapter, so adapter is non-null here.
        if (!CollectionUtils.isEmptyCollection(floors)) {
            if (KvSettings.getInstance().getBoolean(null, KvSettings.getInstance().getFloorSortDescKey(), true)) {
                // Floor names are parsed as integers, so a non-numeric name throws
                // NumberFormatException. Descending order turns "1","3","2" into 3, 2, 1.
                Collections.sort(floors, (o1, o2) -> Integer.parseInt(o1.floorName) > Integer.parseInt(o2.floorName) ? -1 : 1);
            } else {
                Collections.sort(floors, (o1, o2) -> Integer.parseInt(o1.floorName) > Integer.parseInt(o2.floorName) ? 1 : -1);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void setListener(OnDirectionChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The list is stored even when it is null or empty; in that case the placeholder replaces the
     * content and the toggle has nothing to sort.
     */
    public void setFloors(List<HomeDeliverFloorBean.HomeDeliverFloorInnerBean> floors) {
        this.floors = floors;
        if (!CollectionUtils.isEmptyCollection(floors)) {
            binding.tvEmptyData.setVisibility(View.GONE);
            binding.llContent.setVisibility(View.VISIBLE);
            if (adapter == null) {
                adapter = new HomeDeliverFloorAdapter(activity, floors);
                binding.rvFloor.setAdapter(adapter);
            } else {
                adapter.setItems(floors);
                adapter.notifyDataSetChanged();
            }
            updateDirectionView(KvSettings.getInstance().getBoolean(null, KvSettings.getInstance().getFloorSortDescKey(), true));
        } else {
            binding.tvEmptyData.setVisibility(View.VISIBLE);
            binding.tvEmptyDataText.setText("暂无楼层信息");
            binding.llContent.setVisibility(View.GONE);
        }
    }

    public void showHouseInfo(HomeDeliverFloorBean.HomeDeliverHouseNumInnerBean house) {
        // A null house or an empty homeBuildInfo falls back to the plain title.
        if (house != null && !TextUtils.isEmpty(house.homeBuildInfo)) {
            binding.tvTitle.setText(String.format("【%s】 包裹分布", house.homeBuildInfo));
        } else {
            binding.tvTitle.setText("包裹分布");
        }
    }
}
