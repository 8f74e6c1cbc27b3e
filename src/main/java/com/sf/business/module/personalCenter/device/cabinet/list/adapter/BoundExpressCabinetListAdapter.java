/*
 * Binds express-cabinet entities to rows of the cabinet item layout, showing the manufacturer text
 * and a formatted serial number, with "-" when either is empty. It keeps the list it was given
 * without copying it, so row count and contents follow that list whenever the RecyclerView next
 * asks. Each holder remembers the entity and position of its last bind. A tap on the row reports
 * them to the listener set by setOnItemClickListener, with action 0.
 */
package com.sf.business.module.personalCenter.device.cabinet.list.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.business.module.adapter.BaseRecyclerAdapter;
import com.sf.business.module.adapter.ItemClickListener;
import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterExpressCabinetBinding;

import java.util.List;

/**
 * Describe: 已绑定设备列表
 */
public class BoundExpressCabinetListAdapter extends BaseRecyclerAdapter<BoundExpressCabinetListAdapter.CabinetViewHolder> {
    private Context context;
    private List<TerminalEquipmentEntity> entities;
    private ItemClickListener<TerminalEquipmentEntity> clickListener;

    public BoundExpressCabinetListAdapter(Context context, List<TerminalEquipmentEntity> entities) {
        super(context, false);
        this.context = context;
        this.entities = entities;
    }

    @Override
    public int getDataCount() {
        // A null list counts as zero rows.
        return entities != null ? entities.size() : 0;
    }

    @Override
    public void bindItem(@NonNull CabinetViewHolder holder, int position) {
        TerminalEquipmentEntity entity = entities.get(position);
        // Stored on the holder because its click listener is created once in the constructor and
        // must see the row's current data.
        holder.entity = entity;
        holder.position = position;


        holder.binding.textViewFirst.setText(TextUtils.isEmpty(entity.manufacturerText) ? "-" : entity.manufacturerText);
        // The express_cabinet_sn_code_1 string is a format that takes the serial as its single
        // argument.
        holder.binding.textViewSecond.setText(!TextUtils.isEmpty(entity.snCode) ? String.format(context.getString(R.string.express_cabinet_sn_code_1), entity.snCode) : "-");


    }

    @Override
    public CabinetViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_express_cabinet, parent, false);
        return new CabinetViewHolder(view);
    }

    public void setOnItemClickListener(ItemClickListener<TerminalEquipmentEntity> clickListener) {
        this.clickListener = clickListener;
    }


    class CabinetViewHolder extends BaseRecyclerAdapter.ViewHolder {
        private AdapterExpressCabinetBinding binding;
        private TerminalEquipmentEntity entity;
        /**
         * Set in bindItem for use by the click listener.
         */
        private int position;

        public CabinetViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // Without a binding, the row gets no click listener.
            if (binding == null) return;

            binding.rootLayout.setOnClickListener(v -> {
                // Clicks before the first bind are ignored because entity is still null.
                if (clickListener != null && entity != null) {
                    clickListener.onPositionItem(position, 0, entity);
                }
            });
        }
    }
}
