/*
 * Binds an indexed contact list through IndexableAdapter, which mixes index title rows with
 * content rows for AddContactBean items. Each row kind has its own layout and holder, and each
 * bind method casts the holder back to the type that the matching create method built.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.userSystem.AddContactBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ItemContactBinding;
import com.sf.mylibrary.databinding.ItemIndexContactBinding;

import me.yokeyword.indexablerv.IndexableAdapter;

public class AddContactAdapter extends IndexableAdapter<AddContactBean> {

    private Context context;

    public AddContactAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        // The cast holds because title holders only come from onCreateTitleViewHolder.
        IndexContactViewHolder contactViewHolder = (IndexContactViewHolder) holder;
        contactViewHolder.binding.indexText.setText(indexTitle);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        // Inflates with the stored context and attachToRoot false, so parent only supplies layout
        // params and RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_contact, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_index_contact, parent, false);
        return new IndexContactViewHolder(view);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, AddContactBean addBean) {
        ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
        contactViewHolder.binding.nameText.setText(addBean.name);
        // The icon's selected state mirrors the bean flag, so a changed isSelected shows only once
        // the row is bound again.
        contactViewHolder.binding.selectIcon.setSelected( addBean.isSelected);
    }

    /**
     * Holds the data binding attached to the inflated item_contact view.
     */
    private class ContactViewHolder extends RecyclerView.ViewHolder {
        private ItemContactBinding binding;

        public ContactViewHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }
    }

    private class IndexContactViewHolder extends RecyclerView.ViewHolder {
        private ItemIndexContactBinding binding;

        public IndexContactViewHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }
    }
}
