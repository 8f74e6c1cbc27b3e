/*
 * Binds OutOrderDetail rows with cabinet, exception and light-bar indicators decoded from each
 * item's remark, plus the express name with waybill and the pick-up code. It attaches no listeners
 * or timers, and it does not keep the Context passed to the constructor.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sf.api.bean.scrowWarehouse.OutOrderDetail;
import com.sf.api.bean.scrowWarehouse.RemarkEntity;
import com.sf.mylibrary.R;

import java.util.List;

public class OutOrderListAdapter extends ViewHolderListAdapter<OutOrderDetail, OutOrderListAdapter.OutOrderViewHolder> {


    public OutOrderListAdapter(List<OutOrderDetail> items, Context context) {
        super(R.layout.adapter_bottom_bill_list, items);
    }


    @Override
    public void setItems(List<OutOrderDetail> items) {
        super.setItems(items);
    }

    @Override
    public OutOrderViewHolder createViewHolder(View view) {
        return new OutOrderViewHolder(view);
    }

    @Override
    public void bindViewHolder(int position, OutOrderViewHolder holder, final OutOrderDetail item) {
        // Each indicator is shown or hidden on every bind, so a recycled row never carries a flag
        // from its previous item. The light icon appears whenever the remark holds a non-empty
        // light-bar code, whatever that code's expiry.
        holder.cabinetTagView.setVisibility(RemarkEntity.isStoreInTheExpressCupboard(item.remark) ? View.VISIBLE : View.GONE);
        holder.abnormalTagView.setVisibility(RemarkEntity.isHasExceptionTag(item.remark) ? View.VISIBLE : View.GONE);
        holder.lightView.setVisibility(TextUtils.isEmpty(RemarkEntity.getLightBarCode(item.remark)) ? View.GONE : View.VISIBLE);

        holder.messageView.setText(item.getExpressNameAndWaybill());
        holder.pickView.setText(item.getTakeCode());
    }


    static class OutOrderViewHolder extends ItemViewHolder {

        TextView messageView;
        //柜机签
        TextView cabinetTagView;
        //异常签
        TextView abnormalTagView;
        //灯条标记
        ImageView lightView;
        //取件码
        TextView pickView;

        public OutOrderViewHolder(View itemView) {
            super(itemView);
            messageView = itemView.findViewById(R.id.tvAutoMessage);
            cabinetTagView = itemView.findViewById(R.id.tvCabinetTag);
            abnormalTagView = itemView.findViewById(R.id.tvAbnormalTag);
            lightView = itemView.findViewById(R.id.iv_light);
            pickView = itemView.findViewById(R.id.tvPick);
        }
    }
}
