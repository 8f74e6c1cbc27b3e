/*
 * Lists parent and child stations as cards showing name, contact, address, a routing line and
 * counts of paid and unpaid return orders. bindItem turns each ParentAndChildStationInfoBean into
 * text and hides the routing and count lines when their data is missing or not positive. Taps on
 * the detail area or the delete button go to a single ActionListener with the labels "详情" and
 * "删除", together with the bean from the last bind. The host tells the two actions apart by that
 * string. Each click reads the listener field at that moment, so the listener can be set or
 * replaced at any time.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.estation.SFBusinessBean;
import com.sf.api.bean.estation.parentAndChild.ParentAndChildStationInfoBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterParentAndChildStationBinding;

import app.util2.StringUtil2;

import java.util.List;

/**
 * 父子站点管理
 */
public class ParentAndChildStationAdapter extends BaseRecyclerAdapter<ParentAndChildStationAdapter.ParentAndChildStationViewHolder> {
    private List<ParentAndChildStationInfoBean> stationList;

    public ParentAndChildStationAdapter(Context context, List<ParentAndChildStationInfoBean> stationList) {
        // Replaces the inherited inflater with one built from this context; createItemViewHolder
        // depends on it being set here.
        super(context, true);
        inflater = LayoutInflater.from(context);
        this.stationList = stationList;
    }

    @Override
    public int getDataCount() {
        return stationList == null ? 0 : stationList.size();
    }

    @Override
    public void bindItem(@NonNull ParentAndChildStationViewHolder holder, int position) {
        ParentAndChildStationInfoBean stationBean = stationList.get(position);
        // Stored so the click listeners, which are set once per holder, report the bean the card
        // currently shows.
        holder.stationBean = stationBean;

        // 站点信息
        holder.binding.stationLayout.stationNameText.setText(StringUtil2.nullToEmpty(stationBean.stationName));
        holder.binding.stationLayout.contactView.setName(StringUtil2.nullToEmpty(stationBean.contactPerson));
        holder.binding.stationLayout.contactView.setText(StringUtil2.nullToEmpty(stationBean.contactMobile));

        // 站点地址
        holder.binding.stationLayout.addressView.setText(StringUtil2.nullToEmpty(stationBean.getAddress()));
        // 顺丰路由
        SFBusinessBean stationSFBusiness = stationBean.stationSFBusiness;
        // Without routing info the whole routing line is hidden.
        if (stationSFBusiness != null) {
            // 网点、工号
            holder.binding.stationLayout.routeText.setVisibility(View.VISIBLE);
            // Order of the three labels: a stateCode of not_opened wins whatever the business type
            // is. Otherwise town_agency shows the network and employee codes. Any other type shows
            // the type name followed directly by convenienceCode, with no separator.
            if ("not_opened".equals(stationBean.stationSFBusiness.stateCode)) {
                holder.binding.stationLayout.routeText.setText("顺丰路由(未开通)");
            } else if ("town_agency".equals(stationBean.stationSFBusiness.sfBusinessType)) {
                holder.binding.stationLayout.routeText.setText(String.format("顺丰路由(网点%s, 工号%s)", StringUtil2.nullToEmpty(stationBean.stationSFBusiness.sfNetworkCode), StringUtil2.nullToEmpty(stationBean.stationSFBusiness.sfEmployeeCode)));
            } else {
                holder.binding.stationLayout.routeText.setText(String.format("顺丰路由(%s%s)", StringUtil2.nullToEmpty(stationBean.stationSFBusiness.sfBusinessTypName), StringUtil2.nullToEmpty(stationBean.stationSFBusiness.convenienceCode)));
            }
        } else {
            holder.binding.stationLayout.routeText.setVisibility(View.GONE);
        }

        // 电退订单
        holder.binding.stationLayout.paidReturnText.setVisibility(stationBean.noStationCollectOrderCount != null && stationBean.noStationCollectOrderCount > 0 ? View.VISIBLE : View.GONE);
        // The text is set even when the line is hidden. The line is visible only for a non-null
        // count above zero, so null or 0 hides it and a count of 3 shows it.
        holder.binding.stationLayout.paidReturnText.setText(String.format("电退已付款 %s", StringUtil2.integerToString(stationBean.noStationCollectOrderCount)));

        // Same rule for unpaid returns: a null or 0 count hides the line.
        holder.binding.stationLayout.unpaidReturnText.setVisibility(stationBean.noPayOrderCount != null && stationBean.noPayOrderCount > 0 ? View.VISIBLE : View.GONE);
        holder.binding.stationLayout.unpaidReturnText.setText(String.format("电退未付款 %s", StringUtil2.integerToString(stationBean.noPayOrderCount)));

    }

    @NonNull
    @Override
    public ParentAndChildStationViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the inflater created in the constructor.
        View view = inflater.inflate(R.layout.adapter_parent_and_child_station, parent, false);
        return new ParentAndChildStationViewHolder(view);
    }

    /**
     * Optional; while it is null, taps on the detail area and the delete button do nothing.
     */
    private ActionListener<ParentAndChildStationInfoBean> onItemActionListener;

    public void setOnItemActionListener(ActionListener<ParentAndChildStationInfoBean> onItemActionListener) {
        this.onItemActionListener = onItemActionListener;
    }

    class ParentAndChildStationViewHolder extends BaseRecyclerAdapter.ViewHolder {
        private ParentAndChildStationInfoBean stationBean;
        private AdapterParentAndChildStationBinding binding;

        public ParentAndChildStationViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);

            // Disabled once per holder; bindItem never re-enables these two views.
            binding.stationLayout.addressView.setEnabled(false);
            binding.stationLayout.contactView.setEnabled(false);
            binding.stationLayout.detailLayout.setOnClickListener(v -> {
                // Checks both the listener and the bean, because a click can arrive before the
                // first bind or while no listener is set.
                if (onItemActionListener != null && stationBean != null) {
                    onItemActionListener.onTextItem("详情", stationBean);
                }
            });
            binding.deleteButton.setOnClickListener(v -> {
                if (onItemActionListener != null && stationBean != null) {
                    onItemActionListener.onTextItem("删除", stationBean);
                }
            });
        }
    }
}
