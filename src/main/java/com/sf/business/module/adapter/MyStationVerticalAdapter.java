/*
 * Abstract adapter for a vertical rolling list of station status messages; each row shows poll
 * content and an optional dot. On a tap, a subclass's onItemAction receives the bound bean and an
 * action code chosen from two mode flags. The base class is built with a null context, so the
 * inflater is created lazily from the parent view's context when the first holder is made.
 */
package com.sf.business.module.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.euc.StationStatusInfoBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterVerticalMsgContentBinding;

import java.util.List;

public abstract class MyStationVerticalAdapter extends BaseRecyclerAdapter<MyStationVerticalAdapter.StationVerticalViewHolder> {

    /**
     * 值列表 （轮询内容）
     */
    private List<StationStatusInfoBean.StationStatusVerticalBean> verticals;
    /**
     * 是否无限大
     */
    private boolean endless;
    private boolean primaryMode;
    private boolean secondaryMode;
    private LayoutInflater layoutInflater;

    protected MyStationVerticalAdapter() {
        super(null, false);
    }

    @Override
    public int getDataCount() {
        // In endless mode the count is Integer.MAX_VALUE so the list can keep scrolling; otherwise
        // it is the list size, or 0 for a null list.
        if (endless) {
            return Integer.MAX_VALUE;
        } else {
            return verticals != null ? verticals.size() : 0;
        }
    }

    @Override
    public void bindItem(@NonNull StationVerticalViewHolder holder, int position) {
        StationStatusInfoBean.StationStatusVerticalBean dataBean = verticals.get(position);
        holder.bean = dataBean;
        // Visibility is set on every bind so a recycled row does not keep another message's dot.
        holder.binding.nameAuthStatusNumText.setVisibility(dataBean.isShowPoint ? View.VISIBLE : View.GONE);
        holder.binding.authStatusText.setText(dataBean.pollContent);
    }

    @Override
    public StationVerticalViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Created on first use from the parent's context, since the constructor gives the base
        // class no context.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        return new StationVerticalViewHolder(layoutInflater.inflate(R.layout.adapter_vertical_msg_content, parent, false));
    }

    class StationVerticalViewHolder extends ViewHolder {

        private AdapterVerticalMsgContentBinding binding;
        private StationStatusInfoBean.StationStatusVerticalBean bean;

        public StationVerticalViewHolder(@NonNull View view) {
            super(view);
            binding = DataBindingUtil.bind(view);

            binding.rootLayout.setOnClickListener(v -> {
                if (bean != null) {
                    // Action 1 when primaryMode is set, else 2 when secondaryMode is set, else 0;
                    // primaryMode wins if both are true, and taps before any bind are ignored.
                    if (primaryMode) {
                        onItemAction(1, bean);
                    } else if (secondaryMode) {
                        onItemAction(2, bean);
                    } else {
                        onItemAction(0, bean);
                    }
                }
            });
        }
    }

    protected abstract void onItemAction(int action, StationStatusInfoBean.StationStatusVerticalBean bean);
}
