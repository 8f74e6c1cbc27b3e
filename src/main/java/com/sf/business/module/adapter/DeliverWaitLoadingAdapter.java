/*
 * Lists out-order items waiting to be uploaded. Each row shows its building and house number,
 * photo time, courier brand icon and bill code, up to five photo thumbnails, and an upload-failure
 * message when one is recorded. Every bind builds a fresh nested DeliverWaitLoadPicAdapter for
 * that row's photos, and tapping a thumbnail opens the full-size viewer over the row's whole photo
 * list. The view holder keeps the bound item and position so its click handlers can report them to
 * the ItemClickListener from setListener: action 0 for the content and edit areas, 1 for delete.
 * The copy button puts the bill code on the clipboard.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.deliver.HomeDeliverFloorBean;
import com.sf.api.bean.scrowWarehouse.OutOrderDetail;
import com.sf.business.image.ReadBigImageActivity;
import com.sf.business.module.data.UploadImageData;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterDeliverWaitLoadBinding;

import app.shared.CollectionUtils;
import app.util2.DateUtils;
import app.util2.StringUtil2;
import app.util2.SystemUtil;
import app.util2.ToastUtil;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class DeliverWaitLoadingAdapter extends BaseRecyclerAdapter<DeliverWaitLoadingAdapter.DeliverWaitLoadingViewHolder> {

    private List<OutOrderDetail.OrderDetailSpBean> items;

    private ItemClickListener<OutOrderDetail.OrderDetailSpBean> listener;

    public DeliverWaitLoadingAdapter(Context context, List<OutOrderDetail.OrderDetailSpBean> data) {
        super(context, true);
        this.items = data;
    }

    @Override
    public int getDataCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void bindItem(@NonNull DeliverWaitLoadingViewHolder holder, int position) {
        OutOrderDetail.OrderDetailSpBean bean = items.get(position);
        // The holder keeps the bean and position so that its click handlers, set once in the
        // constructor, report the row currently shown.
        holder.item = bean;
        holder.position = position;
        HomeDeliverFloorBean.HomeDeliverHouseInfoBean houseInfoVO = bean.houseInfoVO;
        // The building text is homeBuildInfo followed by -houseNumber when a house number exists,
        // so B2 and 301 give B2-301. Without building info, the row shows the house number alone,
        // or a fixed placeholder when that is empty too.
        if (houseInfoVO != null && !TextUtils.isEmpty(houseInfoVO.homeBuildInfo)) {
            holder.binding.tvBuildingInfo.setText(String.format("%s%s", houseInfoVO.homeBuildInfo, TextUtils.isEmpty(bean.houseInfoVO.communityHouseNumber) ? "" : String.format("-%s", bean.houseInfoVO.communityHouseNumber)));
        } else {
            holder.binding.tvBuildingInfo.setText(houseInfoVO != null && !TextUtils.isEmpty(houseInfoVO.communityHouseNumber) ? bean.houseInfoVO.communityHouseNumber : "无楼栋信息");
        }
        holder.binding.tvScanTime.setText(String.format("拍照时间：%s", DateUtils.formatWithDayLabel(bean.scanTime, "HH:mm:ss")));
        // The brand code is looked up in the shared express data. When the brand is unknown, the
        // text shows only the bill code.
        ExpressInfoBean expressInfo = ExpressDataManager.getDefault().findExpressByCode(bean.expressBrandCode);
        if (expressInfo != null) {
            ViewUtils.loadImage(context, holder.binding.ivExpressIcon, expressInfo.getIconUrl());
            holder.binding.tvBillCode.setText(String.format("%s %s", StringUtil2.nullToEmpty(expressInfo.name), StringUtil2.nullToEmpty(bean.billCode)));
        } else {
            holder.binding.tvBillCode.setText(String.format("%s", StringUtil2.nullToEmpty(bean.billCode)));
        }
        if (CollectionUtils.isEmptyCollection(bean.picList)) {
            holder.binding.rvPictures.setVisibility(View.GONE);
            holder.binding.viewEdit.setVisibility(View.GONE);
        } else {
            List<UploadImageData> list = new ArrayList<>();
            // At most five photos go to the thumbnail list. subList returns a view backed by
            // picList, not a copy.
            if (bean.picList.size() > 5) {
                list = bean.picList.subList(0, 5);
            } else {
                list = bean.picList;
            }
            // showWaitMore is true only when there are more than five photos, which makes the
            // fifth thumbnail show its overlay.
            DeliverWaitLoadPicAdapter photoAdapter = new DeliverWaitLoadPicAdapter(context, list, bean.picList.size() > 5) {
                @Override
                protected void onPicClick(int position) {
                    // The viewer gets every photo path, not only the five shown. The tapped index
                    // still lines up because the shown photos are the first five, in the same
                    // order.
                    ArrayList<String> wait = new ArrayList<>();
                    for (UploadImageData data :
                            bean.picList) {
                        wait.add(data.filePath);
                    }
                    ReadBigImageActivity.intoActivity(DeliverWaitLoadingAdapter.this.context, wait, position);
                }
            };
            // A new layout manager and adapter are attached on every bind, so the nested list
            // always reflects this row's photos.
            holder.binding.rvPictures.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            holder.binding.rvPictures.setAdapter(photoAdapter);
            holder.binding.rvPictures.setVisibility(View.VISIBLE);

            //按图片数量调整该区域的宽度
            if (bean.picList.size() <= 2) {
                holder.binding.viewEdit.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.binding.viewEdit.getLayoutParams();
                params.width = ViewUtils.getDimenPixelSize(R.dimen.dp_200);
                holder.binding.viewEdit.setLayoutParams(params);
            } else if (bean.picList.size() == 3) {
                holder.binding.viewEdit.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.binding.viewEdit.getLayoutParams();
                params.width = ViewUtils.getDimenPixelSize(R.dimen.dp_100);
                holder.binding.viewEdit.setLayoutParams(params);
            } else {
                holder.binding.viewEdit.setVisibility(View.GONE);
            }
        }
        //上传失败的时候显示失败提示
        if (!TextUtils.isEmpty(bean.loadFailed)) {
            // The recorded reason follows a fixed prefix. Text and icon are hidden again when the
            // reason is empty, so recycled rows do not show an old failure.
            holder.binding.tvLoadFailed.setText(String.format("上传失败：%s", bean.loadFailed));
            holder.binding.tvLoadFailed.setVisibility(View.VISIBLE);
            holder.binding.ivLoadFailed.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tvLoadFailed.setVisibility(View.GONE);
            holder.binding.ivLoadFailed.setVisibility(View.GONE);
        }

        // The selection icon follows the bean's selected flag; this adapter never changes that
        // flag itself.
        holder.binding.ivSelect.setSelected(bean.selected);
    }


    @Override
    public DeliverWaitLoadingViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeliverWaitLoadingViewHolder(inflater.inflate(R.layout.adapter_deliver_wait_load, parent, false));
    }

    /**
     * Non-static so the click handlers can read the adapter's listener and context.
     */
    class DeliverWaitLoadingViewHolder extends BaseRecyclerAdapter.ViewHolder {

        private OutOrderDetail.OrderDetailSpBean item;

        private AdapterDeliverWaitLoadBinding binding;

        private int position;

        public DeliverWaitLoadingViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // Taps before the first bind are ignored because item is still null then.
            binding.layoutContent.setOnClickListener(v -> {
                if (listener != null && item != null) {
                    listener.onPositionItem(position, 0, item);
                }
            });
            // The edit area reports the same action code 0 as the content area, so the listener
            // cannot tell the two apart by code.
            binding.viewEdit.setOnClickListener(v -> {
                if (listener != null && item != null) {
                    listener.onPositionItem(position, 0, item);
                }
            });
            binding.tvCopy.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    // Copies the bound item's bill code to the clipboard, then shows a
                    // confirmation toast.
                    SystemUtil.copyToClipboard(getOuter().context, item.billCode);
                    ToastUtil.getInstance().showToastForce("已复制运单到粘贴板");
                }
            });
            binding.tvDelete.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    // Delete is reported as action 1 with the same item and position.
                    if (listener != null && item != null) {
                        listener.onPositionItem(position, 1, item);
                    }
                }
            });
        }

        /**
         * Gives the anonymous listener above a handle on the enclosing adapter, through which it
         * reaches the context.
         */
        final DeliverWaitLoadingAdapter getOuter() {
            return DeliverWaitLoadingAdapter.this;
        }
    }


    /**
     * Holders read this field at tap time, so a listener set after binding still takes effect.
     */
    public void setListener(ItemClickListener<OutOrderDetail.OrderDetailSpBean> listener) {
        this.listener = listener;
    }

    /**
     * Only replaces the reference; the caller must notify the adapter to redraw.
     */
    public void setItems(List<OutOrderDetail.OrderDetailSpBean> items) {
        this.items = items;
    }
}
