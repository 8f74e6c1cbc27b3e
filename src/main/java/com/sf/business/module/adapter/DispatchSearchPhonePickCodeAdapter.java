/*
 * Shows the pickup-code cells of one phone-search row. A cell whose text is "查看全部" is drawn in its
 * own view, and every other cell is drawn in the code view with the app typeface. Both views
 * report only the bound cell index to PickCodeClickListener. The listener must map that index back
 * to the list it supplied.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterPickUpCodeItemBinding;

import app.util2.ViewUtils;

import java.util.List;

public class DispatchSearchPhonePickCodeAdapter extends BaseRecyclerAdapter<DispatchSearchPhonePickCodeAdapter.PickCodeViewHolder> {

    /**
     * Held by reference; null gives zero cells.
     */
    private List<String> codeList;
    private PickCodeClickListener clickListener;

    public DispatchSearchPhonePickCodeAdapter(Context context, List<String> phoneList) {
        // No footer row for this list.
        super(context, false);
        this.codeList = phoneList;
    }

    @Override
    public int getDataCount() {
        return codeList != null ? codeList.size() : 0;
    }

    @Override
    public void bindItem(@NonNull PickCodeViewHolder holder, int position) {
        String data = codeList.get(position);
        // Stored for the click listeners created in the holder's constructor.
        holder.position = position;
        // Matching on the text means a real code equal to "查看全部" would also be drawn as the
        // view-all cell.
        if("查看全部".equals(data)){
            holder.binding.tvText.setVisibility(View.GONE);
            holder.binding.tvAllText.setVisibility(View.VISIBLE);
            holder.binding.tvAllText.setText(data);
        }else{
            holder.binding.tvText.setVisibility(View.VISIBLE);
            holder.binding.tvAllText.setVisibility(View.GONE);

            holder.binding.tvText.setTypeface(ViewUtils.getAppTypeface());
            holder.binding.tvText.setText(data);
        }
    }

    @Override
    public PickCodeViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        //填充布局文件
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_pick_up_code_item, parent, false);
        return new PickCodeViewHolder(view);
    }

    class PickCodeViewHolder extends BaseRecyclerAdapter.ViewHolder {
        private AdapterPickUpCodeItemBinding binding;
        private int position;

        public PickCodeViewHolder(@NonNull View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
            // Both views send the same index, so the listener tells the view-all cell apart by its
            // position in the list.
            binding.tvText.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onCodeClick(position);
                }
            });
            binding.tvAllText.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onCodeClick(position);
                }
            });
        }

    }

    /**
     * Replaces any earlier listener; clicks are ignored while it is null.
     */
    public void setClickListener(PickCodeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface PickCodeClickListener {
        void onCodeClick(int position);
    }
}
