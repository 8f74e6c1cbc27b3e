/*
 * Binds a list of terminal equipment entities into flash lamp rows that show the manufacturer, the
 * SN code and the online status, with "-" for any missing value. Each holder keeps the entity and
 * position from its latest bind. Its click handlers, attached once in the constructor, read those
 * fields and report them to the listener from setClickListener, with action 0 or 1 depending on
 * which view was tapped.
 */
package com.sf.business.module.personalCenter.device.light.device.list.adapter;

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
import com.sf.mylibrary.databinding.AdapterFlashLampBinding;

import java.util.List;

public class BoundFlashLampListAdapter extends BaseRecyclerAdapter<BoundFlashLampListAdapter.FlashLampViewHolder> {

    /**
     * Held as the reference the caller passed, so later changes to that list show up on the next
     * bind; a null list simply yields zero rows.
     */
    private List<TerminalEquipmentEntity> entities;

    private ItemClickListener<TerminalEquipmentEntity> clickListener;
    private Context context;

    public BoundFlashLampListAdapter(Context context, List<TerminalEquipmentEntity> entities) {
        super(context, false);
       this.context=context;
        this.entities = entities;
    }

    @Override
    public int getDataCount() {
        // bindItem is only asked for positions below this count, so with a null list it is never
        // reached.
        return entities != null ? entities.size() : 0;
    }

    @Override
    public void bindItem(@NonNull FlashLampViewHolder holder, int position) {
        TerminalEquipmentEntity entity = entities.get(position);
        // Storing the entity and position on the holder lets the click lambdas created in the
        // constructor report the row this holder currently shows.
        holder.entity = entity;
        holder.position = position;
        holder.binding.e.setText(TextUtils.isEmpty(entity.manufacturerText) ? "-" : entity.manufacturerText);
        holder.binding.f.setText(TextUtils.isEmpty(entity.snCode) ? "-" : String.format(context.getString(R.string.string_sn_code_format), entity.snCode));
        holder.binding.a.setVisibility(View.VISIBLE);

        // A row whose lightBarManage has a non-empty linkWaybill gets the fixed check icon and no
        // selection state; every other row gets the selector drawable, with its selected state
        // taken from isSelect().
        if (entity.lightBarManage != null && !TextUtils.isEmpty(entity.lightBarManage.linkWaybill)) {
            holder.binding.b.setImageResource(R.drawable.svg_check_enable);
        }else {
            holder.binding.b.setImageResource(R.drawable.check_rectangle_new_selector);
            holder.binding.b.setSelected(entity.isSelect());
        }

        // "online".equals tolerates a null status, so null or any other value leaves the view
        // unselected.
        holder.binding.g.setSelected("online".equals(entity.onlineStatus));
        holder.binding.g.setText(!TextUtils.isEmpty(entity.onlineStatusName) ? entity.onlineStatusName : "-");

    }

    @Override
    public FlashLampViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View view = inflater.inflate(R.layout.adapter_flash_lamp, parent, false);
        return new FlashLampViewHolder(view);
    }

    class FlashLampViewHolder extends BaseRecyclerAdapter.ViewHolder {

        private AdapterFlashLampBinding binding;
        private TerminalEquipmentEntity entity;

        private int position;

        public FlashLampViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // With no binding, no click handlers are attached, so this holder never reports
            // clicks.
            if (binding == null) {
                return;
            }
            binding.d.setOnClickListener(v -> {
                // The entity check ignores a click that arrives before the holder's first bind.
                if (clickListener != null && entity != null) {
                    clickListener.onPositionItem(position, 0, entity);
                }
            });
            binding.a.setOnClickListener(v -> {
                if (clickListener != null && entity != null) {
                    clickListener.onPositionItem(position, 1, entity);
                }
            });

        }
    }

    /**
     * The handlers read this field at click time, so a listener set after holders exist still
     * receives their clicks.
     */
    public void setClickListener(ItemClickListener<TerminalEquipmentEntity> listener) {
        this.clickListener = listener;

    }
}
