/*
 * A list adapter for print labels. Each row shows the carrier name found by brand code, then the
 * waybill, plus a selection mark bound to the label's selected flag. Tapping a row flips that flag
 * in the held list and redraws every row, so callers read the choice back from the same list
 * through getData. The list is kept by reference and replaced only through the constructor or
 * setPrintLabels.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.business.module.data.PrintLabelEntity;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.mylibrary.R;

import java.util.List;

/**
 * @describe 订单列表
 */
public class SendChildOrderPrintAdapter extends BaseRecyclerAdapter<SendChildOrderPrintAdapter.OrderPrintViewHolder> {

    private List<PrintLabelEntity> printLabels;

    public SendChildOrderPrintAdapter(Context context, List<PrintLabelEntity> printLabels) {
        super(context, false);
        this.printLabels = printLabels;
    }

    @Override
    public int getDataCount() {
        // A null list gives zero rows instead of failing.
        return printLabels == null ? 0 : printLabels.size();
    }

    /**
     * Returns the same list that row taps change, so its selected flags reflect what the user
     * toggled.
     */
    public List<PrintLabelEntity> getData() {
        return printLabels;
    }

    protected int getItemLayoutId() {
        return R.layout.adapter_send_order_child_print;
    }

    @Override
    public void bindItem(@NonNull OrderPrintViewHolder holder, int position) {
        PrintLabelEntity printLabelEntity = printLabels.get(position);
        // The click handler below uses the captured position argument, not this field.
        holder.position = position;

        ExpressInfoBean expressInfoBean = ExpressDataManager.getDefault().findExpressByCode(printLabelEntity.expressBrandCode);
        // The name keeps a trailing space, so a found brand gives "Name waybill". An unknown
        // brand code shows the waybill alone.
        String expressName = expressInfoBean != null ? expressInfoBean.name + " " : "";

        holder.orderIdText.setText(String.format("%s%s", expressName, printLabelEntity.waybill));
        holder.selectImage.setSelected(printLabelEntity.selected);
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the label at the position captured when this listener was set.
                // notifyDataSetChanged then rebinds every row, so the selection image picks up the
                // new flag.
                printLabels.get(position).selected = !printLabels.get(position).selected;
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public OrderPrintViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(getItemLayoutId(), parent, false);
        return new OrderPrintViewHolder(view);
    }

    /**
     * Does not refresh anything; rows change only after the adapter is notified.
     */
    public void setPrintLabels(List<PrintLabelEntity> printLabels) {
        this.printLabels = printLabels;
    }

    /**
     * Caches the waybill text, selection image and tappable row, looked up once per inflated view.
     */
    static class OrderPrintViewHolder extends ViewHolder {
        TextView orderIdText;
        ImageView selectImage;
        LinearLayout rowLayout;

        int position;

        public OrderPrintViewHolder(@NonNull View itemView) {
            super(itemView);
            orderIdText = itemView.findViewById(R.id.tvOrderId);
            selectImage = itemView.findViewById(R.id.img_select);
            rowLayout = itemView.findViewById(R.id.rlOrder);
        }
    }
}
