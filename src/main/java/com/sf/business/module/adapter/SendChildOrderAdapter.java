/*
 * Lists child order ids; each row shows the order id prefixed with the name of the express company
 * set by setExpressCode, and a tap copies the id to the clipboard and shows a toast. The express
 * name is looked up afresh in ExpressDataManager on every bind. setExpressCode and setOrderIds
 * trigger no refresh, so a change shows only on rows bound after it.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.mylibrary.R;

import app.util2.SystemUtil;
import app.util2.ToastUtil;

import java.util.List;

public class SendChildOrderAdapter extends BaseRecyclerAdapter<SendChildOrderAdapter.ChildOrderViewHolder> {
    private String expressCode;
    private List<String> orderIds;

    public SendChildOrderAdapter(Context context, List<String> orderIds) {
        super(context, false);
        this.orderIds = orderIds;
    }

    @Override
    public int getDataCount() {
        return orderIds == null ? 0 : orderIds.size();
    }

    /**
     * Subclasses can override this to use another layout; it must contain a TextView tvOrderId and
     * a LinearLayout rlOrder.
     */
    protected int getItemLayoutRes() {
        return R.layout.adapter_send_order_child;
    }

    @Override
    public void bindItem(@NonNull ChildOrderViewHolder holder, int position) {
        String orderId = orderIds.get(position);
        holder.position = position;
        ExpressInfoBean infoBean = ExpressDataManager.getDefault().findExpressByCode(expressCode);
        // When no express matches the code, only the id is shown; otherwise the name and id are
        // joined by a space, so name "A" and id "123" give "A 123".
        holder.orderIdText.setText(String.format("%s%s", infoBean != null ? infoBean.name + " " : "", orderId));
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the id alone, without the express name prefix.
                SystemUtil.copyToClipboard(context, orderId);
                ToastUtil.getInstance().showToast("已复制到粘贴板");
            }
        });
    }

    @Override
    public ChildOrderViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(getItemLayoutRes(), parent, false);
        return new ChildOrderViewHolder(view);
    }

    public void setExpressCode(String code) {
        expressCode = code;
    }

    public void setOrderIds(List<String> orderIds) {
        this.orderIds = orderIds;
    }

    static class ChildOrderViewHolder extends ViewHolder {
        TextView orderIdText;
        LinearLayout container;
        int position;

        public ChildOrderViewHolder(@NonNull View itemView) {
            super(itemView);
            orderIdText = itemView.findViewById(R.id.tvOrderId);
            container = itemView.findViewById(R.id.rlOrder);
        }
    }
}
