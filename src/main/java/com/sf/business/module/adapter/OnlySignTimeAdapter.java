/*
 * Lists per-brand sign settings, each row with a brand name and icon, an open switch, an optional
 * day setting and an optional last-modified time. Each row looks up its brand by code through
 * ExpressDataManager; an unknown code gives an empty name and a null icon URL. Taps on the time
 * text or its icon report action 1, and taps on the switch report action 2. Both go through the
 * listener using the position and bean the holder stored at bind time. setSignList only swaps the
 * backing list, so the caller must trigger a refresh.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.scrowWarehouse.OnlySysSignBean;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterOnlySignTimeBinding;

import app.util2.StringUtil2;
import app.util2.ViewUtils;
import app.util2.DateUtils;

import java.util.List;

public class OnlySignTimeAdapter extends BaseRecyclerAdapter<OnlySignTimeAdapter.SignTimeHolder> {

    private List<OnlySysSignBean> signList;
    private ItemClickListener<OnlySysSignBean> listener;

    public OnlySignTimeAdapter(Context context, List<OnlySysSignBean> signList) {
        super(context, true);
        this.signList = signList;
    }

    @Override
    public int getDataCount() {
        return signList != null ? signList.size() : 0;
    }

    @Override
    public void bindItem(@NonNull SignTimeHolder holder, int position) {
        OnlySysSignBean signBean = signList.get(position);
        holder.bean = signBean;
        holder.position = position;
        ExpressInfoBean expressInfoBean = ExpressDataManager.getDefault().findExpressByCode(signBean.expressBrandCode);
        // A missing brand and a null brand name both show as empty text.
        holder.binding.expressNameText.setText(expressInfoBean != null ? StringUtil2.nullToEmpty(expressInfoBean.name) : "");
        ViewUtils.loadImage(context, holder.binding.expressIcon, expressInfoBean != null ? expressInfoBean.getIconUrl() : null);
        // The switch shows on or off through the selected state, not a checked state.
        holder.binding.openSwitch.setSelected(signBean.isOpened());
        if (signBean.isOpened()) {
            holder.binding.timeSettingText.setVisibility(View.VISIBLE);
            holder.binding.timeSettingIcon.setVisibility(View.VISIBLE);
            // For example, an expireDuration of 3 shows 时间设置：第3天. The time setting is visible only
            // while the switch is on.
            holder.binding.timeSettingText.setText(String.format("时间设置：第%s天", signBean.expireDuration));
        } else {
            holder.binding.timeSettingText.setVisibility(View.GONE);
            holder.binding.timeSettingIcon.setVisibility(View.GONE);
        }
        // Zero or a negative value means no recorded update, and the line is hidden. Otherwise the
        // millis are formatted as month-day hour:minute:second and followed by 修改.
        if (signBean.lastUpdateTime > 0) {
            holder.binding.updateTimeText.setVisibility(View.VISIBLE);
            holder.binding.updateTimeText.setText(String.format("%s修改", DateUtils.formatMillis(signBean.lastUpdateTime, "MM-dd HH:mm:ss")));
        } else {
            holder.binding.updateTimeText.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public SignTimeHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_only_sign_time, parent, false);
        return new SignTimeHolder(itemView);
    }

    public void setListener(ItemClickListener<OnlySysSignBean> listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list without notifying the adapter, so the views change only once the caller
     * refreshes.
     */
    public void setSignList(List<OnlySysSignBean> signList) {
        this.signList = signList;
    }

    class SignTimeHolder extends BaseRecyclerAdapter.ViewHolder {

        private int position;
        private OnlySysSignBean bean;
        private AdapterOnlySignTimeBinding binding;

        public SignTimeHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // The text and the icon share action 1 so that both open the same time setting. Each
            // fires only when a listener is set and a bean has been bound.
            binding.timeSettingText.setOnClickListener(v -> {
                if (listener != null && bean != null) {
                    listener.onPositionItem(position, 1, bean);
                }
            });
            binding.timeSettingIcon.setOnClickListener(v -> {
                if (listener != null && bean != null) {
                    listener.onPositionItem(position, 1, bean);
                }
            });
            // Action 2 is the switch. The adapter does not flip isOpened itself, so the new state
            // appears only after the bean is updated and the row is rebound.
            binding.openSwitch.setOnClickListener(v -> {
                if (listener != null && bean != null) {
                    listener.onPositionItem(position, 2, bean);
                }
            });
        }


    }

}
