/*
 * Shows couriers as selectable rows, where each row's icon reflects the bean's selected flag and
 * its text joins name and phone with a fee label. A row click goes to the registered listener with
 * the row position, a fixed tab index of 0 and the bean. The adapter never changes the selection
 * itself. The listener's owner has to update the flags and redraw.
 */
package com.sf.business.module.send.detail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.business.module.adapter.BaseRecyclerAdapter;
import com.sf.business.module.adapter.ItemClickListener;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterCooperativeCourierlItemBinding;

import app.util2.StringUtil2;

import java.util.List;

public class CooperativeCourierAdapter extends BaseRecyclerAdapter<CooperativeCourierAdapter.CooperativeCourierViewHolder> {
    private List<CourierInfoBean> courierList;
    private ItemClickListener<CourierInfoBean> listener;

    public CooperativeCourierAdapter(Context context, List<CourierInfoBean> courierList) {
        super(context, false);
        this.courierList = courierList;
    }

    @Override
    public int getDataCount() {
        return courierList != null ? courierList.size() : 0;
    }

    @Override
    public void bindItem(@NonNull CooperativeCourierAdapter.CooperativeCourierViewHolder holder, int position) {
        // The rows read the list object passed to the constructor, so changes the caller makes to
        // that same list show up after a notify.
        CourierInfoBean courier = courierList.get(position);
        holder.courier = courier;
        holder.position = position;
        holder.binding.imgSelect.setSelected(courier.isSelected());
        // The entry whose courierName is the "no courier this time" text shows only its name and
        // phone. Every other entry has the fee label appended after a space.
        holder.binding.nameText.setText("本次寄件不选中快递员".equals(courier.courierName) ? courier.getNameAndPhone() : String.format("%s %s", StringUtil2.nullToEmpty(courier.getNameAndPhone()), formatFee(courier.cooperativeOrderFee, courier.cooperativeOrderFeeRule)));
    }


    @Override
    public CooperativeCourierAdapter.CooperativeCourierViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = inflater.inflate(R.layout.adapter_cooperative_courierl_item, parent, false);
        return new CooperativeCourierAdapter.CooperativeCourierViewHolder(rootView);
    }

    public void setOnItemClickListener(ItemClickListener<CourierInfoBean> listener) {
        this.listener = listener;
    }

    // Rule 1: percentage, rule 2: fixed amount per order, anything else: no fee shown
    private static String formatFee(final String fee, final int rule) {
        // Worked cases: fee "3" with rule 1 gives "3%", with rule 2 gives "3元/单", and with rule 0
        // or any other value gives "-" whatever the fee.
        switch (rule){
            case 1:
                return fee + "%";
            case 2:
                return String.format("%s元/单", fee);
            case 0:
            default:
                return "-";
        }
    }

    /**
     * Keeps the binding plus the bean and position from the latest bind, so the one click handler
     * set here reports whichever row the holder now shows.
     */
    class CooperativeCourierViewHolder extends BaseRecyclerAdapter.ViewHolder {
        private AdapterCooperativeCourierlItemBinding binding;
        private CourierInfoBean courier;
        private int position;

        public CooperativeCourierViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // Without a data binding on the view, no click handler is attached, so the row ignores
            // clicks.
            if (binding == null) {
                return;
            }

            binding.rootLayout.setOnClickListener(v -> {
                // Clicks that arrive before the first bind, or while no listener is set, are
                // dropped.
                if (listener == null || courier == null) return;
                listener.onPositionItem(position, 0, courier);
            });
        }
    }

}
