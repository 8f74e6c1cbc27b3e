/*
 * Shows location search results as rows of place name and address, and reports a tap on a row's
 * address area to the registered ItemClickListener. Each holder remembers the location and
 * position from its last bind so the click handler can pass them on with action code 1.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.location.LocationPoiResultBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterLocationAddressInfoBinding;

import app.util2.StringUtil2;

import java.util.List;

public class LocationAddressInfoAdapter extends BaseRecyclerAdapter<LocationAddressInfoAdapter.LocationViewHolder> {

    private List<LocationPoiResultBean> locations;
    private ItemClickListener<LocationPoiResultBean> listener;

    public LocationAddressInfoAdapter(Context context, List<LocationPoiResultBean> locations) {
        super(context, true);
        this.locations = locations;
    }

    @Override
    public int getDataCount() {
        // A null list counts as empty.
        return locations != null ? locations.size() : 0;
    }

    @Override
    public void bindItem(@NonNull LocationViewHolder holder, int position) {
        LocationPoiResultBean location = locations.get(position);
        // Stored on the holder because its click listener is created once in the constructor and
        // has to read the current row's data.
        holder.location = location;
        holder.position = position;
        // A null name or address shows as empty text.
        holder.binding.detailText.setText(StringUtil2.nullToEmpty(location.name));
        holder.binding.addressText.setText(StringUtil2.nullToEmpty(location.address));
    }

    @Override
    public LocationAddressInfoAdapter.LocationViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_location_address_info, parent, false);
        return new LocationViewHolder(itemView);
    }

    class LocationViewHolder extends ViewHolder {
        private AdapterLocationAddressInfoBinding binding;
        private int position;
        private LocationPoiResultBean location;

        public LocationViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            binding.addressLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are dropped until setOnItemClickListener supplies a listener.
                    if (listener != null) {
                        listener.onPositionItem(position, 1, location);
                    }
                }
            });
        }
    }


    /**
     * Replaces any earlier listener.
     */
    public void setOnItemClickListener(ItemClickListener<LocationPoiResultBean> listener) {
        this.listener = listener;
    }

}
