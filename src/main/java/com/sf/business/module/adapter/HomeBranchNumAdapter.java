/*
 * Shows home statistic tiles, each with a label and a number, and passes taps to the abstract
 * onItemClick with the tile's position and entry. The two text colors are resolved once in the
 * constructor, and bindItem picks one for each tile by comparing its number text. A red dot
 * depends on the tile's action and on a flag stored in KvSettings. The holder keeps the last bound
 * entry and position for its click listener.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.userSystem.homeNum.HomeBranchNumBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterHomeBranchNumBinding;

import app.shared.KvSettings;

import java.util.List;

public abstract class HomeBranchNumAdapter extends BaseRecyclerAdapter<HomeBranchNumAdapter.HomeBranchNumViewHolder> {
    private LayoutInflater inflater5;
    private List<HomeBranchNumBean> items;

    /**
     * Color for number text that is exactly "0"; highlightColor is used for any other text.
     */
    @ColorInt
    private int zeroColor;
    @ColorInt
    private int highlightColor;

    public HomeBranchNumAdapter(Context context, List<HomeBranchNumBean> list) {
        super(context, false);
        items = list;
        inflater5 = LayoutInflater.from(context);
        highlightColor = context.getResources().getColor(R.color.home_num_text_color); //初始化默认颜色
        zeroColor = context.getResources().getColor(R.color.cancel_normal_bg_color);
    }

    @Override
    public int getDataCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void bindItem(@NonNull HomeBranchNumViewHolder holder, int position) {
        HomeBranchNumBean itemBean = items.get(position);
        holder.item = itemBean;
        holder.position = position;
        holder.binding.tvContent.setText(itemBean.content);
        //根据数量设置不同的显示效果
        holder.binding.tvNum.setTextColor("0".equals(itemBean.num) ? zeroColor : highlightColor);
        holder.binding.tvNum.setText(itemBean.num);

        /*
         * 根据动作类型显示/隐藏红点
         * 只有"咨询工单"类型才显示红点
         */
        if ("咨询工单".equals(itemBean.action)) {
            // Read from KvSettings at every bind, so a change shows once the row is bound again. A
            // missing key means the dot stays hidden.
            boolean isShow = KvSettings.getInstance().getBoolean(null, "ASK_PROCESS_POINT_SHOW", false);
            if (isShow) {
                holder.binding.readStatus.setVisibility(View.VISIBLE);
            } else {
                holder.binding.readStatus.setVisibility(View.GONE);
            }
        } else {
            // Set explicitly so a recycled tile does not keep the dot from an earlier entry.
            holder.binding.readStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public HomeBranchNumViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HomeBranchNumViewHolder(inflater5.inflate(R.layout.adapter_home_branch_num, parent, false));
    }

    /**
     * 点击事件回调
     */
    protected abstract void onItemClick(int position, HomeBranchNumBean clickBean);

    /**
     * Replaces the backing list. getDataCount reports the new size at once, and rows update when
     * they are bound again.
     */
    public void setData(List<HomeBranchNumBean> datas) {
        this.items = datas;
    }

    class HomeBranchNumViewHolder extends ViewHolder {
        private HomeBranchNumBean item;
        private int position;

        private AdapterHomeBranchNumBinding binding;

        public HomeBranchNumViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // Reports the position from the last bind. Taps before any bind are ignored.
            binding.rootLayout.setOnClickListener(v -> {
                if (item != null) {
                    onItemClick(position, item);
                }
            });
        }
    }
}
