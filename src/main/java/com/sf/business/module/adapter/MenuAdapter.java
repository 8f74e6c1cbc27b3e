/*
 * Binds DialogItemInfo entries into bottom-menu rows, each with a main text, a remark, optional
 * left and right icons and an optional fee status badge. The base class creates a MenuViewHolder
 * per row view and calls bindViewHolder for each position. The AbsListView passed to the
 * constructor serves only as the Context for badge drawables and colors.
 */
package com.sf.business.module.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sf.business.utils.dialog.DialogItemInfo;
import com.sf.mylibrary.R;

import java.util.List;

public class MenuAdapter extends ViewHolderListAdapter<DialogItemInfo, MenuAdapter.MenuViewHolder> {
    /**
     * Read only in bindViewHolder, as the Context for ContextCompat drawable and color lookups.
     */
    private AbsListView listView;

    public MenuAdapter(AbsListView listView, List<DialogItemInfo> items) {
        super(R.layout.adapter_bottom_menu, items);
        this.listView = listView;
    }

    @Override
    public MenuViewHolder createViewHolder(View view) {
        return new MenuViewHolder(view);
    }

    @Override
    public void bindViewHolder(int position, MenuViewHolder holder, DialogItemInfo item) {
        holder.messageView.setText(item.name);
        holder.remarkView.setText(item.address);
        // item.width carries a drawable resource id for the left icon, and 0 or less means no
        // icon. With an icon the message is only vertically centered beside it; without one it is
        // centered in both directions.
        if (item.width > 0) {
            holder.leftIconView.setImageResource(item.width);
            holder.leftIconView.setVisibility(View.VISIBLE);
            holder.messageView.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            holder.leftIconView.setVisibility(View.GONE);
            holder.messageView.setGravity(Gravity.CENTER);
        }

        // item.height likewise holds the right icon's resource id, and the icon is hidden when the
        // value is not positive.
        if (item.height > 0) {
            holder.rightIconView.setImageResource(item.height);
            holder.rightIconView.setVisibility(View.VISIBLE);
        } else {
            holder.rightIconView.setVisibility(View.GONE);
        }
        // item.title selects the badge style. near_no_enough and no_enough both show item.code,
        // each with its own background and text color, and any other value, null included, hides
        // the badge. Every branch sets visibility, so a recycled row never keeps a badge from its
        // previous item.
        if ("near_no_enough".equals(item.title)) {
            holder.feeStatusView.setVisibility(View.VISIBLE);
            holder.feeStatusView.setText(item.code);
            holder.feeStatusView.setBackground(ContextCompat.getDrawable(listView.getContext(), R.drawable.dispatch_leave_charge_new_bg));
            holder.feeStatusView.setTextColor(ContextCompat.getColor(listView.getContext(), R.color.dispatch_tv_status_wait_out));
        } else if ("no_enough".equals(item.title)) {
            holder.feeStatusView.setVisibility(View.VISIBLE);
            holder.feeStatusView.setText(item.code);
            holder.feeStatusView.setBackground(ContextCompat.getDrawable(listView.getContext(), R.drawable.bg_red_round_r4));
            holder.feeStatusView.setTextColor(ContextCompat.getColor(listView.getContext(), R.color.msg_notice_error_text_color));
        } else {
            holder.feeStatusView.setVisibility(View.GONE);
        }
    }


    public static class MenuViewHolder extends ItemViewHolder {

        TextView messageView;
        TextView remarkView;
        TextView feeStatusView;
        ImageView leftIconView;
        ImageView rightIconView;

        public MenuViewHolder(View itemView) {
            super(itemView);
            messageView = itemView.findViewById(R.id.tvAutoMessage);
            feeStatusView = itemView.findViewById(R.id.tvFeeStatus);
            leftIconView = itemView.findViewById(R.id.ivAutoLeftIcon);
            rightIconView = itemView.findViewById(R.id.ivAutoRightIcon);
            remarkView = itemView.findViewById(R.id.tvRemark);
        }
    }
}
