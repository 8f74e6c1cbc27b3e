/*
 * Lists customer addresses with name and phone and the detail address, plus four buttons for
 * select, real-name verification, delete and edit. All four report through one listener as a text
 * label together with the address bound last, so the listener tells actions apart by that text.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.mini.CustomerAddressBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterCustomerAddressItemBinding;

import java.util.List;

public class CustomerAddressAdapter extends BaseRecyclerAdapter<CustomerAddressAdapter.AddressViewHolder> {

    private List<CustomerAddressBean> addresses;
    private ActionListener<CustomerAddressBean> listener;

    public CustomerAddressAdapter(Context context, List<CustomerAddressBean> addresses) {
        super(context, true);
        this.addresses = addresses;
    }

    @Override
    public int getDataCount() {
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public void bindItem(@NonNull AddressViewHolder holder, int position) {
        CustomerAddressBean address = addresses.get(position);
        holder.address = address;
        holder.binding.tvNameAndPhone.setText(address.getNameAndPhone());
        holder.binding.tvAddress.setText(address.getDetailAddress());
        // The verification button shows only for addresses not yet marked real-name.
        holder.binding.realNameButton.setVisibility(address.realNameFlag ? View.GONE : View.VISIBLE);
    }

    @Override
    public AddressViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_customer_address_item, parent, false);
        return new AddressViewHolder(itemView);
    }

    class AddressViewHolder extends ViewHolder {
        private AdapterCustomerAddressItemBinding binding;
        private CustomerAddressBean address;

        public AddressViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // These labels are what the listener receives and compares, so changing a string
            // changes which action it sees.
            binding.selectButton.setOnClickListener(v -> dispatchAction("选择"));
            binding.realNameButton.setOnClickListener(v -> dispatchAction("实名认证"));
            binding.deleteButton.setOnClickListener(v -> dispatchAction("删除"));
            binding.editButton.setOnClickListener(v -> dispatchAction("编辑"));
        }

        private void dispatchAction(String action) {
            // Taps before a bind, or with no listener set, are ignored.
            if (listener != null && address != null) {
                listener.onTextItem(action, address);
            }
        }

    }

    public void setListener(ActionListener<CustomerAddressBean> listener) {
        this.listener = listener;
    }

}
