/*
 * Draws a vertical route timeline in which each row has a connector line above and below a node
 * marker, plus a title, time and description. The marker depends on the row's position and on
 * whether the node has a name. The first and last rows trim their connectors so the line starts
 * and ends at a node. Position and route are saved in the holder for the picture button's click
 * handler, which reports action 1.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.order.RouterDetailBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterOperationRecordSendBinding;

import app.util2.StringUtil2;

import java.util.List;

/**
 * 操作记录路由列表
 */
public class OperationARoutAdapter extends BaseRecyclerAdapter<OperationARoutAdapter.RouteHolder> {

    private List<RouterDetailBean> routes;
    private ItemClickListener<RouterDetailBean> listener;

    public OperationARoutAdapter(Context context, List<RouterDetailBean> routes) {
        super(context, true);
        this.routes = routes;
    }

    @Override
    public int getDataCount() {
        return routes != null ? routes.size() : 0;
    }

    @Override
    public void bindItem(@NonNull RouteHolder holder, int position) {
        RouterDetailBean route = routes.get(position);
        holder.position = position;
        holder.route = route;

        // The first row gets its own marker and an invisible top line; INVISIBLE keeps the space
        // so markers stay aligned across rows.
        if (position == 0) {
            holder.binding.topLine.setVisibility(View.INVISIBLE);
            holder.binding.bottomLine.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_line_vertical_gray));
            holder.binding.firstNodeView.setVisibility(View.VISIBLE);
            holder.binding.namedNodeView.setVisibility(View.GONE);
            holder.binding.emptyNodeView.setVisibility(View.GONE);
        } else {
            holder.binding.topLine.setVisibility(View.VISIBLE);
            holder.binding.bottomLine.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_line_vertical_gray));
            holder.binding.firstNodeView.setVisibility(View.GONE);
            // Rows after the first show the empty marker when nodeName is null or empty, and the
            // named marker otherwise.
            if (TextUtils.isEmpty(route.nodeName)) {
                holder.binding.namedNodeView.setVisibility(View.GONE);
                holder.binding.emptyNodeView.setVisibility(View.VISIBLE);
            } else {
                holder.binding.namedNodeView.setVisibility(View.VISIBLE);
                holder.binding.emptyNodeView.setVisibility(View.GONE);
            }
        }

        // With three routes, row 2 is the last and loses its bottom line. A single route is both
        // first and last, so it has neither line.
        holder.binding.bottomLine.setVisibility(position == getDataCount() - 1 ? View.GONE : View.VISIBLE);
        // nodeName and desc pass through nullToEmpty, so a null shows as empty text.
        holder.binding.titleText.setText(StringUtil2.nullToEmpty(route.nodeName));
        holder.binding.timeText.setText(route.operationTime);
        holder.binding.descText.setText(StringUtil2.nullToEmpty(route.desc));
        // The picture button is hidden in every row of this adapter.
        holder.binding.pictureButton.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public RouteHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_operation_record_send, parent, false);
        return new RouteHolder(itemView);
    }


    class RouteHolder extends BaseRecyclerAdapter.ViewHolder {

        private int position;
        private RouterDetailBean route;

        AdapterOperationRecordSendBinding binding;

        public RouteHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            binding.pictureButton.setOnClickListener(v -> {
                if (listener != null && route != null) {
                    listener.onPositionItem(position, 1, route);
                }
            });
        }
    }
}
