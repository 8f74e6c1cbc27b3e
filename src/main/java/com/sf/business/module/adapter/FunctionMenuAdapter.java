/*
 * Renders function menu entries as tiles with an icon or animated image, a name, an optional
 * action marker and a count badge, and reports taps through the abstract onMenuClick. getDataCount
 * caps the visible tiles while collapsed. bindItem fills each tile from items and from counts read
 * from UserSession. The view holder's click listener turns the current addMode and deleteMode
 * flags into a mode code for onMenuClick. Binding and click handling read the same flags, so the
 * marker a tile shows and the code its tap sends follow the same state.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.userSystem.functionMenu.FunctionMenuBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterFunctionMenuBinding;

import app.user.session.UserSession;
import app.util2.ImageUrls;
import app.util2.ViewUtils;

import java.util.List;

public abstract class FunctionMenuAdapter extends BaseRecyclerAdapter<FunctionMenuAdapter.FunctionMenuViewHolder> {
    private LayoutInflater inflater3;

    private List<FunctionMenuBean> items;
    /**
     * Starts collapsed, so at most 10 tiles are counted until toggleCollapsed is called.
     */
    private boolean collapsed = true;
    private boolean addMode;
    private boolean deleteMode;

    public FunctionMenuAdapter(Context context, List<FunctionMenuBean> list) {
        super(context, false);
        items = list;
        inflater3 = LayoutInflater.from(context);
    }

    @Override
    public int getDataCount() {
        if (items == null) {
            return 0;
        }
        // Example: 14 items give 10 while collapsed and 14 after toggleCollapsed, while 6 items
        // give 6 either way.
        return collapsed && items.size() > 10
                ? 10
                : items.size();
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    @Override
    public void bindItem(@NonNull FunctionMenuViewHolder holder, int position) {
        FunctionMenuBean itemBean = items.get(position);
        // Stored so the click listener knows which entry this recycled holder currently shows.
        holder.bean = itemBean;
        holder.binding.tvName.setText(itemBean.iconName);
        // The entry with this exact name shows an animated image from its default raw resource
        // instead of the normal icon. Each branch sets both views' visibility so a recycled tile
        // does not keep the other one.
        if ("骑士卡申请".equals(itemBean.getIconName())) {
            holder.binding.ivGif.setVisibility(View.VISIBLE);
            holder.binding.ivIcon.setVisibility(View.GONE);
            ViewUtils.loadGif(holder.binding.rootLayout.getContext(), holder.binding.ivGif, itemBean.getDefaultRawId());
        } else {
            holder.binding.ivGif.setVisibility(View.GONE);
            holder.binding.ivIcon.setVisibility(View.VISIBLE);
            // Other entries load the icon from the full URL built from iconUrl, with the default
            // raw resource as the placeholder.
            ViewUtils.loadImageWithPlaceholder(
                    holder.binding.rootLayout.getContext(),
                    holder.binding.ivIcon,
                    ImageUrls.getFullImageUrl(itemBean.getIconUrl()),
                    itemBean.getDefaultRawId()
            );
        }
        // addMode takes precedence over deleteMode when both are set.
        if (addMode) {
            holder.binding.ivAction.setVisibility(View.VISIBLE);
            holder.binding.ivAction.setImageResource(R.drawable.svg_add_2);
        } else if (deleteMode) {
            holder.binding.ivAction.setVisibility(View.VISIBLE);
            holder.binding.ivAction.setImageResource(R.drawable.svg_delete_red);
        } else {
            holder.binding.ivAction.setVisibility(View.GONE);
        }
        // Runs after the action marker step, so for status 1 it overrides that step and hides the
        // marker together with the tile. The entry named "全部功能" stays visible whatever its status.
        if (!"全部功能".equals(itemBean.getIconName()) && itemBean.getStatus() == 1) {
            holder.binding.menuLayout.setVisibility(View.GONE);
            holder.binding.ivAction.setVisibility(View.GONE);
        } else {
            holder.binding.menuLayout.setVisibility(View.VISIBLE);
        }
        if ("送货上门".equals(itemBean.getIconName())) {
            holder.binding.deliverTag.setVisibility(View.VISIBLE);
        } else {
            holder.binding.deliverTag.setVisibility(View.GONE);
        }
        // Reset first so a recycled tile never keeps an earlier entry's badge. Each check below
        // matches a different name, so at most one of them shows the badge.
        holder.binding.tvBadge.setVisibility(View.GONE);
        //接驳接单红点
        int attachCount = UserSession.getInstance().getShuttleWaitCount();
        if ("接驳".equals(itemBean.getIconName()) && attachCount > 0) {
            holder.binding.tvBadge.setVisibility(View.VISIBLE);
            // Example: 150 waiting shows "99+", 99 shows "99", and 0 leaves the badge hidden.
            if (attachCount > 99) {
                holder.binding.tvBadge.setText("99+");
            } else {
                holder.binding.tvBadge.setText(String.valueOf(attachCount));
            }
        }
        //退件红点
        int backCount = UserSession.getInstance().getPendingReturnCount();
        // Same rule and 99+ cap as the shuttle badge, driven by the pending return count.
        if ("退件".equals(itemBean.getIconName()) && backCount > 0) {
            holder.binding.tvBadge.setVisibility(View.VISIBLE);
            if (backCount > 99) {
                holder.binding.tvBadge.setText("99+");
            } else {
                holder.binding.tvBadge.setText(String.valueOf(backCount));
            }
        }
        //寄件红点
        int collectedCount = UserSession.getInstance().getSendBadgeCount();
        // Same rule again, driven by the send badge count.
        if ("寄件".equals(itemBean.getIconName()) && collectedCount > 0) {
            holder.binding.tvBadge.setVisibility(View.VISIBLE);
            if (collectedCount > 99) {
                holder.binding.tvBadge.setText("99+");
            } else {
                holder.binding.tvBadge.setText(String.valueOf(collectedCount));
            }
        }
    }

    @Override
    public FunctionMenuViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FunctionMenuViewHolder(inflater3.inflate(R.layout.adapter_function_menu, parent, false));
    }

    protected abstract void onMenuClick(int mode, FunctionMenuBean bean3);

    /**
     * Switches between the 10-tile cap and the full list. notifyDataSetChanged is needed because
     * the item count changes.
     */
    public void toggleCollapsed() {
        collapsed = !collapsed;
        notifyDataSetChanged();
    }

    /**
     * Replaces the backing list. Tiles already on screen change only when they are bound again,
     * for example after toggleCollapsed.
     */
    public void setData(List<FunctionMenuBean> datas) {
        this.items = datas;
    }

    class FunctionMenuViewHolder extends ViewHolder {
        private FunctionMenuBean bean;

        private AdapterFunctionMenuBinding binding;

        public FunctionMenuViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // Mode codes passed to onMenuClick are 1 in add mode, 2 in delete mode and 0
            // otherwise, checked in that order. Taps before a bind has set bean are ignored.
            binding.menuLayout.setOnClickListener(v -> {
                if (bean == null) {
                    return;
                }
                if (addMode) {
                    onMenuClick(1, bean);
                    return;
                }
                if (deleteMode) {
                    onMenuClick(2, bean);
                    return;
                }
                onMenuClick(0, bean);
            });
        }
    }
}
