/*
 * Lists one day's collection-charge entries, one row per courier, and opens a detail screen when a
 * row is tapped. Each row shows either a single collection amount or separate receiving and
 * delivery amounts, chosen by the entry's cooperative mode, plus the courier's name, mobile and
 * icon. The view holder keeps the entry it last bound, so the click listener set once at creation
 * reads it and passes it with the adapter's day group to openCollectionDetail. That method copies
 * the group's operate date onto the entry as its query date before sending the entry as the
 * "intoData" extra.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.finance.CollectionChargeDayGroupBean;
import com.sf.api.bean.finance.CollectionChargeDayListBean;
import com.sf.business.module.personalCenter.finance.collection.courier.CourierCollectionChargeActivity;
import com.sf.business.module.personalCenter.finance.collection.town.TownAgencyDetailActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterCourierCollectionChargeListBinding;
import com.sf.tracer.ClickTracer;

import app.util.ActivityRouter;
import app.util2.StringUtil2;
import app.util2.ViewUtils;
import app.shared.Logger;

import java.util.List;

public class CourierCollectionChargeListAdapter extends BaseRecyclerAdapter<CourierCollectionChargeListAdapter.CollectionChargeViewHolder> {

    private static final String TAG = "CourierCollectionChargeListAdapter";

    /**
     * Entries shown as rows; a null list is treated as empty by getDataCount.
     */
    private List<CollectionChargeDayListBean> collectionChargeDays;
    /**
     * Day group whose operateDate becomes each opened entry's queryDate; clicks are ignored while
     * it is null.
     */
    private CollectionChargeDayGroupBean dayGroup;

    public CourierCollectionChargeListAdapter(Context context, CollectionChargeDayGroupBean dayGroup, List<CollectionChargeDayListBean> collectionChargeDays) {
        super(context, false);
        this.collectionChargeDays = collectionChargeDays;
        this.dayGroup = dayGroup;
    }

    @Override
    public int getDataCount() {
        return collectionChargeDays == null ? 0 : collectionChargeDays.size();
    }

    @Override
    public void bindItem(@NonNull CollectionChargeViewHolder holder, int position) {
        CollectionChargeDayListBean collectionChargeDay = collectionChargeDays.get(position);
        // Holders are reused, so the click listener must read the entry bound last rather than one
        // captured at creation.
        holder.dayListBean = collectionChargeDay;
        // Only "collection_fee" uses the single-amount layout; any other mode, including null,
        // takes the receiving/delivery branch.
        if ("collection_fee".equals(collectionChargeDay.cooperativeMode)) {
            holder.binding.tvCollectionAmount.setVisibility(View.VISIBLE);
            holder.binding.tvReceivingAmount.setVisibility(View.GONE);
            holder.binding.tvDeliveryAmount.setVisibility(View.GONE);

            holder.binding.tvCollectionAmount.setText(StringUtil2.formatDouble(collectionChargeDay.numbers, "￥0.00"));
        } else {
            holder.binding.tvCollectionAmount.setVisibility(View.GONE);
            // Each of the receiving and delivery amounts is hidden when null; formatting 0 in its
            // place keeps a null boxed value from being unboxed.
            holder.binding.tvReceivingAmount.setVisibility(collectionChargeDay.receivingNumbers == null ? View.GONE : View.VISIBLE);
            holder.binding.tvReceivingAmount.setText(StringUtil2.formatDouble(collectionChargeDay.receivingNumbers == null ? 0 : collectionChargeDay.receivingNumbers, "收件 ￥0.00"));

            holder.binding.tvDeliveryAmount.setVisibility(collectionChargeDay.deliveryNumbers == null ? View.GONE : View.VISIBLE);
            holder.binding.tvDeliveryAmount.setText(StringUtil2.formatDouble(collectionChargeDay.deliveryNumbers == null ? 0 : collectionChargeDay.deliveryNumbers, "派件 ￥0.00"));
        }

        // nullToEmpty makes a missing name or mobile clear the text left from a previously bound
        // row.
        holder.binding.tvCourierName.setText(StringUtil2.nullToEmpty(collectionChargeDay.courierName));
        holder.binding.tvCourierMobile.setText(StringUtil2.nullToEmpty(collectionChargeDay.courierMobile));

        // The my-team icon is the placeholder for a missing or loading courier image.
        ViewUtils.loadImageWithPlaceholder(context, holder.binding.ivCourierIcon, collectionChargeDay.iconUrl, R.mipmap.ic_my_team);
    }

    @Override
    public CollectionChargeViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_courier_collection_charge_list, parent, false);
        return new CollectionChargeViewHolder(itemView);
    }

    class CollectionChargeViewHolder extends ViewHolder {
        private AdapterCourierCollectionChargeListBinding binding;
        private CollectionChargeDayListBean dayListBean;

        public CollectionChargeViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // Set once per holder; dayListBean and dayGroup are read only at click time.
            binding.itemLayout.setOnClickListener(v -> {
                if (dayListBean == null || dayGroup == null) return;
                openCollectionDetail(dayListBean, dayGroup);
            });
        }
    }

    @ClickTracer
    private void openCollectionDetail(CollectionChargeDayListBean item, CollectionChargeDayGroupBean dayGroup) {
        // An entry with no mode is logged and not opened.
        if (TextUtils.isEmpty(item.cooperativeMode)) {
            Logger.info(TAG, "cooperativeMode is empty");
            return;
        }

        Logger.info(TAG, "methodItemClick: " + item.cooperativeMode);
        // Only "collection_fee" and "town_agency" open a screen; any other mode is logged and
        // nothing else happens.
        switch (item.cooperativeMode) {
            case "collection_fee":
                Intent intentA = new Intent(context, CourierCollectionChargeActivity.class);
                // This writes to the entry in the adapter's list, so queryDate stays set on it
                // after the screen is opened.
                item.queryDate = dayGroup.operateDate;
                intentA.putExtra("intoData", item);
                ActivityRouter.startRoutedActivity(context, intentA);
                break;
            case "town_agency":
                Intent intentB = new Intent(context, TownAgencyDetailActivity.class);
                item.queryDate = dayGroup.operateDate;
                intentB.putExtra("intoData", item);
                ActivityRouter.startRoutedActivity(context, intentB);
                break;
        }
    }

}
