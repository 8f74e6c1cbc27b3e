/*
 * Lists candidate outbound orders (OutOrderDetail), each with tags, a pick-up code, the recipient,
 * an image lookup and a per-row light-bar countdown. Tag flags and the light bar's code, expiry
 * and color live in the item's remark JSON, which bindViewHolder reads through RemarkEntity
 * helpers. updateLightBar rewrites that JSON and refreshes the list, so the next bind starts a
 * CountDownTimer. Each timer is kept both on the row's holder and in countDownTimers under its
 * bill code, so removeBill and cancelAllTimers can stop it outside a bind. Taps on the out and
 * light buttons go to the ActionListener as text actions, while the image area queries the
 * warehouse API directly.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.api.bean.scrowWarehouse.OutOrderDetail;
import com.sf.api.bean.scrowWarehouse.RemarkEntity;
import com.sf.api.http.ApiManager;
import com.sf.business.image.ReadBigImageActivity;
import com.sf.business.module.data.QueryWaybillInWarehouseImage;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.util2.JsonUtils;
import app.util2.ToastUtil;
import app.util2.ViewUtils;
import app.shared.CollectionUtils;
import app.shared.RxHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OutMaybeBillAdapter extends ViewHolderListAdapter<OutOrderDetail, OutMaybeBillAdapter.OutMaybeBillViewHolder> {
    private Context context;
    /**
     * Maps a bill code to the latest timer started for it. A rebind replaces the entry, and only
     * removeBill deletes one.
     */
    private Map<String, CountDownTimer> countDownTimers = new HashMap<>();
    /**
     * Receives the "直接出库" and "亮灯" actions together with the row's item. While it is null, those
     * taps do nothing.
     */
    public ActionListener<OutOrderDetail> listener;

    public OutMaybeBillAdapter(List<OutOrderDetail> items, Context context) {
        super(R.layout.adapter_bottom_maybe_bill_list, items);
        this.context = context;
    }


    @Override
    public void setItems(List<OutOrderDetail> items) {
        super.setItems(items);
    }

    /**
     * 取消所有计时器
     */
    public void cancelAllTimers() {
        if (null == countDownTimers) {
            return;
        }
        // Entries are cancelled but left in the map, so it still holds the stopped timers
        // afterwards.
        for (String billCode : countDownTimers.keySet()) {
            CountDownTimer countDownTimer = countDownTimers.get(billCode);
            if (null != countDownTimer) {
                countDownTimer.cancel();
            }
        }
    }


    @Override
    public OutMaybeBillViewHolder createViewHolder(View view) {
        return new OutMaybeBillViewHolder(view);
    }

    /**
     * 移除单个运单
     *
     * @param billCode
     */
    public void removeBill(String billCode) {
        // A bill code that is not in the list leaves items unchanged, but the list is still
        // refreshed below.
        int position = findPositionByBillCode(billCode);
        if (position != -1) {
            OutOrderDetail item = items.get(position);
            if (item != null) {
                // Without this cancel the timer would keep running on its own, writing into the
                // holder's views after the row is gone.
                CountDownTimer countDownTimer = countDownTimers.get(item.billCode);
                if (null != countDownTimer) {
                    countDownTimer.cancel();
                    countDownTimers.remove(item.billCode);
                }
            }
            items.remove(position);
        }
        notifyDataSetChanged();
    }

    /**
     * 更新运单灯条
     *
     * @param billCode
     * @param lightBarExpireTimeStamp
     * @param lightColor
     */
    public void updateLightBar(String billCode, String lightBarExpireTimeStamp, String lightColor) {
        // An unknown bill code is ignored and triggers no refresh.
        int position = findPositionByBillCode(billCode);
        if (position != -1) {
            OutOrderDetail item = items.get(position);
            if (item != null) {
                RemarkEntity remarkEntity;
                // An empty remark starts a fresh RemarkEntity. Otherwise the existing JSON is
                // parsed, so the fields already stored in it are kept through the rewrite.
                if (TextUtils.isEmpty(item.remark)) {
                    remarkEntity = new RemarkEntity();
                } else {
                    remarkEntity = JsonUtils.fromJson(item.remark, RemarkEntity.class);
                }
                // Expects epoch milliseconds as text, since bindViewHolder compares this value
                // with System.currentTimeMillis(). A non-numeric string throws
                // NumberFormatException here, before item.remark is changed.
                remarkEntity.lightBarExpireTime = Long.parseLong(lightBarExpireTimeStamp);
                remarkEntity.lightColor = lightColor;
                // Written back as JSON, which bindViewHolder reads on the refresh below to start the
                // countdown.
                item.remark = JsonUtils.serialize(remarkEntity);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 根据运单号查找角标
     *
     * @param billCode
     * @return
     */
    private int findPositionByBillCode(String billCode) {
        // A linear scan that returns the first match only. billCode must be non-null because
        // equals is called on it.
        for (int i = 0; i < this.items.size(); i++) {
            if (billCode.equals(items.get(i).billCode)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 查询运单图片
     *
     * @param waybillCode
     */
    private void loadBillImage(String waybillCode) {
        // Inside map, an unsuccessful response or one with null data is turned into an
        // ExecuteException with code -10001. That exception carries either the server message or
        // the no-image text that onFail shows as a toast.
        RxHelper.subscribeIoToMain(
                ApiManager.getInstance().getEscrowWarehouseApi().queryWaybillInWarehouseImage(new QueryWaybillInWarehouseImage.Body(waybillCode))
                        .map(response -> {
                            if (!response.success) {
                                throw new ExecuteException(-10001, response.msg);
                            } else if (response.data == null) {
                                throw new ExecuteException(-10001, "本单无底单图片");
                            } else {
                                return response.data;
                            }
                        }), new ExecuteObserver<QueryWaybillInWarehouseImage>() {
                    @Override
                    protected void onSuccess(QueryWaybillInWarehouseImage queryWaybillInWarehouseImage) throws Exception {

                        // A response can still bring an empty url list, which gets the same
                        // no-image toast. Otherwise the image viewer opens at index 0.
                        if (queryWaybillInWarehouseImage == null ||
                                CollectionUtils.isEmptyCollection(queryWaybillInWarehouseImage.imageUrls)) {
                            ToastUtil.getInstance().showToastForce("本单无底单图片");
                            return;
                        }
                        ReadBigImageActivity.intoActivity(OutMaybeBillAdapter.this.context, (ArrayList) queryWaybillInWarehouseImage.imageUrls, 0);
                    }

                    @Override
                    protected void onFail(int errorCode, String errorMsg) throws Exception {
                        ToastUtil.getInstance().showToastForce(errorMsg);
                    }
                });
    }


    public void setOnOperateListener(ActionListener<OutOrderDetail> listener) {
        this.listener = listener;
    }

    @Override
    public void bindViewHolder(int position, OutMaybeBillViewHolder holder, final OutOrderDetail item) {
        // Every visibility in this method is set in both directions, because holders are reused
        // for different items.
        holder.autoBillView.setText(item.getExpressNameAndWaybill());
        holder.cabinetTagView.setVisibility(RemarkEntity.isStoreInTheExpressCupboard(item.remark) ? View.VISIBLE : View.GONE);
        holder.abnormalTagView.setVisibility(RemarkEntity.isHasExceptionTag(item.remark) ? View.VISIBLE : View.GONE);
        holder.lightIcon.setVisibility(TextUtils.isEmpty(RemarkEntity.getLightBarCode(item.remark)) ? View.GONE : View.VISIBLE);
        holder.pickView.setText(item.getTakeCode());
        //姓名+联系电话
        holder.messageView.setText(item.getNameAndPhone());
        // Listeners are set again on each bind so that they capture the item this holder now
        // shows.
        holder.outView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTextItem("直接出库", item);
            }
        });

        holder.picLayout.setOnClickListener(v -> {
            loadBillImage(item.billCode);
        });

        holder.lightTextView.setVisibility(TextUtils.isEmpty(RemarkEntity.getLightBarCode(item.remark)) ? View.GONE : View.VISIBLE);

        // A light bar whose expiry is still ahead gets a new countdown for the remaining time,
        // ticking once per second. Example: with about 45,500 ms left, the first tick shows the
        // color text followed by "45S". The text counts down from there, and onFinish restores the
        // idle "亮灯" look.
        if (RemarkEntity.getLightBarExpireTime(item.remark) > System.currentTimeMillis()) {
            // Stops any timer left over from the item this holder showed before, so the old
            // countdown no longer writes into this view.
            if (null != holder.countDownTimer) {
                holder.countDownTimer.cancel();
            }
            //灯条倒计时
            holder.countDownTimer = new CountDownTimer(RemarkEntity.getLightBarExpireTime(item.remark) - System.currentTimeMillis(), 1000) {
                @Override
                public void onFinish() {
                    holder.lightTextView.setText("亮灯");
                    holder.lightTextView.setTextColor(ViewUtils.getColor3(R.color.home_text_color));
                    holder.lightTextView.setBackgroundResource(R.drawable.shape_cancel_normal_bg);
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    holder.lightTextView.setText(RemarkEntity.getLightColorText(item.remark) + millisUntilFinished / 1000 + "S");
                    holder.lightTextView.setTextColor(ViewUtils.getColor3(RemarkEntity.getLightColor(item.remark)));
                    holder.lightTextView.setBackgroundResource(RemarkEntity.getLightColorBg(item.remark));
                }
            }.start();
            // Stored under the bill code so that removeBill and cancelAllTimers can reach it
            // later.
            countDownTimers.put(item.billCode, holder.countDownTimer);
        } else {
            // For an expired or absent light bar, any timer on the reused holder is stopped and
            // the idle button is shown.
            if (null != holder.countDownTimer) {
                holder.countDownTimer.cancel();
            }
            holder.lightTextView.setText("亮灯");
            holder.lightTextView.setTextColor(ViewUtils.getColor3(R.color.home_text_color));
            holder.lightTextView.setBackgroundResource(R.drawable.shape_cancel_normal_bg);
        }

        // Debounced, so several quick taps do not fire the listener several times.
        holder.lightTextView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                if (OutMaybeBillAdapter.this.listener != null) {
                    OutMaybeBillAdapter.this.listener.onTextItem("亮灯", item);
                }
            }
        });

    }


    static class OutMaybeBillViewHolder extends ItemViewHolder {
        /**
         * The timer now driving lightTextView for the item bound to this holder. It stays null
         * until the holder first shows an active light bar.
         */
        CountDownTimer countDownTimer;
        TextView messageView;
        TextView outView;
        TextView cabinetTagView;
        TextView abnormalTagView;
        ImageView lightIcon;
        TextView autoBillView;
        TextView pickView;
        TextView lightTextView;
        ImageView picView;
        RelativeLayout picLayout;

        public OutMaybeBillViewHolder(View itemView) {
            super(itemView);
            messageView = itemView.findViewById(R.id.tvAutoMessage);
            cabinetTagView = itemView.findViewById(R.id.tvCabinetTag);
            abnormalTagView = itemView.findViewById(R.id.tvAbnormalTag);
            lightIcon = itemView.findViewById(R.id.iv_light);
            autoBillView = itemView.findViewById(R.id.tvAutoBill);
            pickView = itemView.findViewById(R.id.tvPick);
            picView = itemView.findViewById(R.id.ivPic);
            outView = itemView.findViewById(R.id.tvOut);
            lightTextView = itemView.findViewById(R.id.tv_light);
            picLayout = itemView.findViewById(R.id.rlPic);
        }

    }
}
