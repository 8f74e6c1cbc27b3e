/*
 * Lists packing materials, each row with a name, a code-plus-full-name line and an editable
 * quantity. A change in the number view is written straight back into the bound bean's num field.
 * The change is then reported through OnItemValueChangeListener with the holder's current adapter
 * position. Inflation uses a LayoutInflater created from the constructor's context. setMaterials
 * only swaps the list, and the caller refreshes.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.order.MaterialDetailBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterPackingMaterialDetailBinding;

import app.util2.StringUtil2;

import java.util.List;

/**
 * 打包耗材 -- 打包耗材号码，名称，及数量
 */

public class PackingMaterialDetailAdapter extends BaseRecyclerAdapter<PackingMaterialDetailAdapter.MaterialHolder> {

    private List<MaterialDetailBean> materials;
    private LayoutInflater layoutInflater;
    private OnItemValueChangeListener itemListener;

    public PackingMaterialDetailAdapter(Context context, List<MaterialDetailBean> materials) {
        super(context, true);
        this.layoutInflater = LayoutInflater.from(context);
        this.materials = materials;
    }

    @Override
    public int getDataCount() {
        return materials == null ? 0 : materials.size();
    }

    @Override
    public void bindItem(@NonNull MaterialHolder holder, int position) {
        MaterialDetailBean material = materials.get(position);
        holder.material = material;

        holder.binding.name.setText(material.getText());
        // For example, code A01 and full name Box give A01 Box. A null part becomes empty text,
        // and the separating space stays.
        holder.binding.content.setText(String.format("%s %s",
                StringUtil2.nullToEmpty(material.code), StringUtil2.nullToEmpty(material.fullName)));
        // The quantity is restored from the bean on each bind, and edits were stored into num, so
        // they survive recycling.
        holder.binding.numberView.setNumber(holder.material.num);
        // The cpvNumber view is hidden in every row.
        holder.binding.cpvNumber.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public MaterialHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = layoutInflater.inflate(R.layout.adapter_packing_material_detail, parent, false);
        return new MaterialHolder(itemView);
    }


    public void setItemListener(OnItemValueChangeListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setMaterials(List<MaterialDetailBean> materials) {
        this.materials = materials;
    }


    class MaterialHolder extends BaseRecyclerAdapter.ViewHolder {

        private MaterialDetailBean material;

        private AdapterPackingMaterialDetailBinding binding;

        public MaterialHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);

            // The bean is changed before the listener runs, so the listener sees the updated num.
            // getAdapterPosition returns NO_POSITION while the row has no current adapter
            // position, for example during removal.
            binding.numberView.setValueChangeListener(num -> {
                material.num = num;
                if (itemListener != null) {
                    itemListener.onItemChanged(getAdapterPosition(), material);
                }
            });
        }

    }

    public interface OnItemValueChangeListener {
        /**
         * Receives the row's adapter position and the material, whose num already holds the new
         * value.
         */
        void onItemChanged(int position, MaterialDetailBean material);
    }

}
