/*
 * Binds the header row of one delivery group: its name, its parcel count, an arrow that shows
 * whether it is expanded, and a selection box shown in select mode. Tapping the count area expands
 * or collapses the group in the adapter and then tells expandListener. Tapping the selection area
 * reports the group to groupClickListener, but only in select mode. Like the detail rows, it picks
 * its background and divider from the view type of the next row.
 */
package com.sf.business.module.adapter.homeDeliverAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sf.api.bean.deliver.HomeDeliverListOutBean;
import com.sf.business.module.adapter.ActionListener;
import com.sf.mylibrary.R;

import app.shared.CollectionUtils;

/**
 * Binds a group header row with its parcel count, expand arrow and selection box. It returns 0
 * from getItemViewType(), while the next-row check below compares against the 1 returned by the detail provider.
 */
public class HomeDeliverSpanProvider extends BaseNodeProvider {
    /**
     * Read both at bind time and at tap time, so taps follow the current value, but the box's
     * visibility waits for a rebind.
     */
    private boolean selectMode;
    private OnGroupSelectListener groupClickListener;
    private ActionListener<HomeDeliverListOutBean> expandListener;


    @Override
    public int getLayoutId() {
        return R.layout.adapter_home_deliver_span_title;
    }

    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, BaseNode item) {
        HomeDeliverListOutBean itemBean = (HomeDeliverListOutBean) item;

        TextView tvName = holder.findView(R.id.tvName);
        ImageView imgArrow = holder.findView(R.id.imgArrow);
        ImageView ivSelect = holder.findView(R.id.ivSelect);
        RelativeLayout rlSelect = holder.findView(R.id.rlSelect);
        RelativeLayout rlNum = holder.findView(R.id.rlNum);
        TextView tvNum = holder.findView(R.id.tvNum);
        TextView tvEndHint = holder.findView(R.id.tvEndHint);
        View line = holder.findView(R.id.line);

        tvName.setText(itemBean.groupName);

        // A null or empty child list shows a count of 0.
        tvNum.setText(String.format("包裹数 %s", CollectionUtils.isEmptyCollection(itemBean.list) ? 0 : itemBean.list.size()));

        if (itemBean.isExpanded()) {
            imgArrow.setImageResource(R.drawable.svg_down_arrow_black);
        } else {
            imgArrow.setImageResource(R.drawable.svg_right_arrow_black);
        }

        if (selectMode) {
            ivSelect.setVisibility(View.VISIBLE);
            ivSelect.setSelected(itemBean.selected);
        } else {
            ivSelect.setVisibility(View.GONE);
        }

        int position = getAdapter().getItemPosition(itemBean);
        // In normal mode this tap does nothing, even though the area stays visible.
        rlSelect.setOnClickListener(v -> {
            if (selectMode && groupClickListener != null) {
                int position1 = getAdapter().getItemPosition(itemBean);
                groupClickListener.onGroupSelect(position1, itemBean);

            }
        });

        rlNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapter().getItemPosition(itemBean);
                // The position is looked up again at tap time, because earlier expands can move
                // this header. The adapter's expandOrCollapse inserts or removes the child rows.
                getAdapter().expandOrCollapse(position);
                if (expandListener != null) {
                    expandListener.onTextItem("父类展开", itemBean);
                }
            }
        });

        // If the next row is a parcel row (type 1), the header gets top corners and no divider so
        // the group reads as one card. If it is the last row or another header, it gets a plain
        // background and a divider.
        if (position == getAdapter().getData().size() - 1) {
            //是最后一个
            line.setVisibility(View.VISIBLE);
            tvEndHint.setVisibility(View.VISIBLE);
            rlSelect.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_white_bg));
        } else if (getAdapter().getItemViewType(position + 1) == 1) {
            //下一个是子类布局
            line.setVisibility(View.GONE);
            tvEndHint.setVisibility(View.GONE);
            rlSelect.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_top_corner_white_bg));
        } else {
            //下一个是父类布局
            line.setVisibility(View.VISIBLE);
            tvEndHint.setVisibility(View.GONE);
            rlSelect.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_white_bg));
        }
    }

    /**
     * Left empty so that taps on the row as a whole do nothing; the header reacts only through the
     * two click listeners set in convert.
     */
    @Override
    public void onClick(@NonNull BaseViewHolder holder, @NonNull View view, BaseNode data, int position) {
    }

    public void setExpandListener(ActionListener<HomeDeliverListOutBean> expandListener) {
        this.expandListener = expandListener;
    }

    public void setGroupClickListener(OnGroupSelectListener groupClickListener) {
        this.groupClickListener = groupClickListener;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public interface OnGroupSelectListener {
        void onGroupSelect(int position, HomeDeliverListOutBean groupBean);
    }
}
