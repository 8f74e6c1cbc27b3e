/*
 * Binds a list of warehouse items into dialog rows and turns taps on those rows into named
 * operations for a single ActionListener. bindItem fills the shared row text, applying keyword
 * highlighting when setHighlight has enabled it, then sets the selection and header views, and
 * hands off to bindItemStatus. bindItemStatus branches on the item's warehouse state to choose
 * which status, time, fee and remark views show. Taps on the holder's views go through
 * dispatchAction. A tap on the outbound tag goes through OutboundClickListener and a location
 * permission request before showOutboundMenu opens a bottom menu, whose selection also reports to
 * the same listener.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.scrowWarehouse.RemarkEntity;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.business.module.data.SpecialTagEntity;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.utils.dialog.BottomMenuDialog;
import com.sf.business.utils.dialog.DialogItemInfo;
import com.sf.business.utils.view.MyLayoutManager;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterDispatchNewDialogManagerListBinding;

import app.core.ActivityStack;
import app.customer.CustomerInfoManager;
import app.shared.CollectionUtils;
import app.user.session.UserSession;
import app.util2.DateUtils;
import app.util2.StringUtil2;
import app.util2.ToastUtil;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class DispatchManagerDialogNewListAdapter extends BaseRecyclerAdapter<DispatchManagerDialogNewListAdapter.ItemViewHolder> {
    /**
     * Kept by reference as passed in; a null list counts as zero rows, so bindItem is only asked
     * for positions inside a non-null list.
     */
    private List<WarehouseBean> warehouseList;
    /**
     * When true, bindItem shows h and B and mirrors the bean's selected flag on h; otherwise both
     * are hidden.
     */
    private boolean selectMode;
    /**
     * When true, taps on k and B are ignored, and bindItem hides g and v after the status branches
     * have run.
     */
    private boolean disabled;
    private String keyword;
    /**
     * Read by the B tap handler: in the "批量出库" operation, items with the freight-collect tag
     * cannot be selected.
     */
    private String operationType;
    private boolean highlight;
    /**
     * Works with foregroundMask: on API 23 and above, every row whose state is not "待出库" gets the
     * mask as the foreground of k.
     */
    private boolean maskEnabled = false;
    /**
     * Reloaded in each createItemViewHolder call, so every row draws the most recently loaded
     * drawable.
     */
    private Drawable foregroundMask;
    /**
     * Replaced on each showOutboundMenu call, so only the newest menu is held.
     */
    private BottomMenuDialog menuDialog;


    /**
     * showFooter goes to the base adapter; the mask flag decides whether bindItemStatus applies
     * foregroundMask.
     */
    public DispatchManagerDialogNewListAdapter(boolean showFooter, boolean isForgroundMaskEnable, Context context, List<WarehouseBean> list) {
        super(context, showFooter);
        warehouseList = list;
        maskEnabled = isForgroundMaskEnable;
    }


    @Override
    public int getDataCount() {
        return warehouseList == null ? 0 : warehouseList.size();
    }


    @Override
    public void bindItem(@NonNull ItemViewHolder holder, int position) {
        WarehouseBean bean = warehouseList.get(position);
        // Stored on the holder so that the tap handlers, which are set once in the holder
        // constructor, act on whichever item the recycled view shows now.
        holder.bean = bean;
        ExpressInfoBean expressInfoBean = ExpressDataManager.getDefault().findExpressByCode(bean.expressBrandCode);
        // An unknown brand code yields no ExpressInfoBean, and an empty icon string is passed
        // instead.
        ViewUtils.loadImage(ActivityStack.getInstance().getCurrentActivity(), holder.binding.e, expressInfoBean != null ? expressInfoBean.icon : "");
        if (highlight) {
            // highlightMatch returns markup that Html.fromHtml renders; the pickup code is turned
            // from null to an empty string before matching.
            String result = StringUtil2.highlightMatch(keyword, bean.getExpressNameAndWaybill());
            holder.binding.r.setText(Html.fromHtml(result));
            String result2 = StringUtil2.highlightMatch(keyword, bean.getAdapterNameAndPhone());
            holder.binding.t.setText(Html.fromHtml(result2));
            String result3 = StringUtil2.highlightMatch(keyword, StringUtil2.nullToEmpty(bean.pickupCode));
            holder.binding.y.setText(Html.fromHtml(result3));
        } else {
            holder.binding.r.setText(bean.getExpressNameAndWaybill());
            holder.binding.t.setText(bean.getAdapterNameAndPhone());
            holder.binding.y.setText(StringUtil2.nullToEmpty(bean.pickupCode));
        }


        // Caches the brand URL on the bean on first bind; if the lookup returns null, the next
        // bind looks it up again.
        if (bean.expressBrandUrl == null) {
            bean.expressBrandUrl = ExpressDataManager.getDefault().findExpressUrlByCode(bean.expressBrandCode);
        }

        if (selectMode) {
            holder.binding.h.setVisibility(View.VISIBLE);
            holder.binding.h.setSelected(bean.isSelected());
            holder.binding.g.setVisibility(View.GONE);
            holder.binding.B.setVisibility(View.VISIBLE);
        } else {
            holder.binding.h.setVisibility(View.GONE);
            holder.binding.B.setVisibility(View.GONE);
            holder.binding.g.setVisibility(View.GONE);
        }

        // The header shows when prompt text exists; b.b and b.a appear only for childCount > 1,
        // matching the tap handlers. For example, childCount 1 hides both, and tapping b.g does
        // nothing.
        if (!TextUtils.isEmpty(bean.heardPromptText)) {
            holder.binding.b.g.setText(bean.heardPromptText);
            holder.binding.b.d.setVisibility(View.VISIBLE);
            holder.binding.b.b.setVisibility(bean.childCount > 1 ? View.VISIBLE : View.GONE);
            holder.binding.b.a.setVisibility(bean.childCount > 1 ? View.VISIBLE : View.GONE);
        } else {
            holder.binding.b.d.setVisibility(View.GONE);
        }

        // Runs after the selection block and before the disabled block, so disabled still hides v
        // even where the return branch made it visible.
        bindItemStatus(holder, bean);

        //站点名称
        if (!TextUtils.isEmpty(bean.stationName)) {
            holder.binding.w.setVisibility(View.VISIBLE);
            holder.binding.w.setText(bean.stationName);
        } else {
            holder.binding.w.setVisibility(View.GONE);
        }
        if (disabled) {
            holder.binding.g.setVisibility(View.GONE);
            holder.binding.v.setVisibility(View.GONE);
        }

    }

    /**
     * 构建特殊标签数据
     */
    private List<SpecialTagEntity> buildSpecialTags(boolean isSF, WarehouseBean bean) {
        List<SpecialTagEntity> tagList = new ArrayList<>();
        tagList.add(new SpecialTagEntity(bean.wareOutTagText(), R.color.auto_orange_F77234, R.drawable.orange_stroke_bg, true));
        return tagList;
    }


    /**
     * Reached from both location callbacks after the permission request, whatever its result. The
     * menu's selection reports item.phone as the operation name, with the bean taken back from the
     * dialog's extra data.
     */
    final void showOutboundMenu(WarehouseBean bean) {
        // With scanSignEnabled set, only a toast is shown and no menu is built.
        if (UserSession.getInstance().scanSignEnabled) {
            ToastUtil.getInstance().showToast("无权限，如需操作，请联系驿站老板");
            return;
        }

        menuDialog = new BottomMenuDialog(ActivityStack.getInstance().getCurrentActivity()) {
            @Override
            protected void onItemSelected(int position, DialogItemInfo item, Integer tag) {
                // This is the bean stored by setExtraData below; setting it before show lets the
                // anonymous dialog reach the row's item.
                Object extraData = this.getExtraData();
                if (listener != null && extraData != null) {
                    listener.onTextItem(item.phone, (WarehouseBean) extraData);
                }
            }
        };

        // Two entries are always present, and a third is added under the permission and brand
        // check.
        List<DialogItemInfo> items = new ArrayList<>();
        items.add(new DialogItemInfo(bean.wareOutText(), "出库"));
        items.add(new DialogItemInfo(bean.wareOutTakePicText(), "拍照出库"));
        // The sign/scan option is offered only with the sign-out permission and for brand codes "SF" or
        // "FWSY".
        if (UserSession.getInstance().canSignOut() && ("SF".equals(bean.expressBrandCode) || "FWSY".equals(bean.expressBrandCode))) {
            items.add(new DialogItemInfo("签字/扫码签收", "签字/扫码签收"));
        }

        menuDialog.setItems(items, 1);
        menuDialog.setExtraData(bean);
        menuDialog.show();
    }

    private void bindExtras(WarehouseBean bean, ItemViewHolder holder) {

    }

    /**
     * The order of the branches decides the case: "待出库" and "已出库" are tested before the return
     * fields. For example, an item in state "待出库" that also has a returnType still takes the first
     * branch.
     */
    private void bindItemStatus(ItemViewHolder holder, WarehouseBean bean) {
        bindExtras(bean, holder);

        // View.setForeground exists only from API 23 (M), hence the version guard; on older
        // devices no mask is drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            holder.binding.k.setForeground(maskEnabled && !"待出库".equals(bean.warehouseState) ? foregroundMask : null);
        }
        // Reset before the state branches, because holders are recycled. The final branch, for
        // returned items, never touches these views, so they stay hidden there.
        holder.binding.n.setVisibility(View.GONE);
        holder.binding.m.setVisibility(View.GONE);
        holder.binding.o.setVisibility(View.GONE);
        // The remark is parsed once and reused by every branch and by the light bar check at the
        // end.
        RemarkEntity remarkEntity = RemarkEntity.getRemarkEntity(bean.remark);

        if ("待出库".equals(bean.warehouseState)) {//待出库

            holder.binding.v.setVisibility(View.GONE);
            // i and o are opposites on the cupboard flag: an item stored in the cupboard shows o
            // and hides the outbound tag on i.
            holder.binding.i.setVisibility(RemarkEntity.isStoreInTheExpressCupboard(remarkEntity) ? View.GONE : View.VISIBLE);

            SpecialTagEntity tagEntity = new SpecialTagEntity(bean.wareOutTagText(), R.color.auto_orange_F77234, R.drawable.orange_stroke_bg, true);
            holder.binding.o.setVisibility(RemarkEntity.isStoreInTheExpressCupboard(remarkEntity) ? View.VISIBLE : View.GONE);
            String poiAddress = RemarkEntity.getCabinetAddress(remarkEntity);
            // n needs both the cupboard flag and a non-empty cabinet address, though its text is
            // set either way.
            holder.binding.n.setVisibility((RemarkEntity.isStoreInTheExpressCupboard(remarkEntity) && !TextUtils.isEmpty(poiAddress)) ? View.VISIBLE : View.GONE);
            // 设置POI地址
            holder.binding.n.setText(poiAddress);
            // 设置异常标签
            holder.binding.m.setVisibility(RemarkEntity.isHasExceptionTag(remarkEntity) ? View.VISIBLE : View.GONE);
            holder.binding.i.setText(tagEntity.tagName);
            holder.binding.i.setTextColor(ViewUtils.getColor3(tagEntity.textColor));
            holder.binding.i.setBackgroundResource(tagEntity.background);
            holder.binding.i.setTypeface(Typeface.defaultFromStyle(tagEntity.bold ? Typeface.BOLD : Typeface.NORMAL));

            // For example, home delivery with sub-state "A" and inWarehouseDay "2" gives "上门 A
            // 在库2"; an empty day drops the "在库" part.
            if ("home_delivery".equals(bean.deliveryMode)) {
                if (TextUtils.isEmpty(bean.inWarehouseDay)) {
                    holder.binding.x.setText(String.format("上门 %s", StringUtil2.nullToEmpty(bean.warehouseSubState)));
                } else {
                    holder.binding.x.setText(String.format("上门 %s 在库%s", StringUtil2.nullToEmpty(bean.warehouseSubState),
                            StringUtil2.nullToEmpty(bean.inWarehouseDay)));
                }

                holder.binding.x.setTextColor(ContextCompat.getColor(context, R.color.auto_sky_blue));
            } else {
                if (TextUtils.isEmpty(bean.inWarehouseDay)) {
                    holder.binding.x.setText(String.format("%s", StringUtil2.nullToEmpty(bean.warehouseState)));
                } else {
                    holder.binding.x.setText(String.format("%s 在库%s", StringUtil2.nullToEmpty(bean.warehouseState),
                            StringUtil2.nullToEmpty(bean.inWarehouseDay)));
                }
                holder.binding.x.setTextColor(ContextCompat.getColor(context, R.color.dispatch_tv_status_wait_out));
            }

            // Only this branch can show d, and only when retentionTime is non-empty; every other
            // branch hides it.
            if (!TextUtils.isEmpty(bean.retentionTime)) {
                holder.binding.d.setVisibility(View.VISIBLE);
            } else {
                holder.binding.d.setVisibility(View.GONE);
            }

            String time = DateUtils.formatWithDayLabel(bean.inTime, "HH:mm:ss");

            holder.binding.z.setText(String.format("入库时间: %s", time));
            boolean isHaveCod = false;
            boolean isHaveFreightCollect = false;
            // A null or empty specialTags list leaves both flags false, which hides p, s and A.
            if (!CollectionUtils.isEmptyCollection(bean.specialTags)) {
                isHaveCod = bean.specialTags.contains("cod");
                isHaveFreightCollect = bean.specialTags.contains("freight_collect");
            }

            if (isHaveCod) {
                holder.binding.p.setVisibility(View.VISIBLE);//代收货款
            } else {
                holder.binding.p.setVisibility(View.GONE);
            }

            if (isHaveFreightCollect) {
                holder.binding.s.setVisibility(View.VISIBLE);//到付
            } else {
                holder.binding.s.setVisibility(View.GONE);
            }

            if (isHaveCod || isHaveFreightCollect) {
                holder.binding.A.setVisibility(View.VISIBLE);
                // Shown when either fee tag is present; a missing amount is printed through
                // nullToZero.
                holder.binding.A.setText(String.format("应收 %s元", StringUtil2.nullToZero(bean.receivableAmt)));
            } else {
                holder.binding.A.setVisibility(View.GONE);
            }


            // l is hidden in every branch, even though the holder constructor gives it a layout
            // manager and spacing.
            holder.binding.l.setVisibility(View.GONE);

            List<SpecialTagEntity> tagList = buildSpecialTags(bean.hasSFAddress && bean.isSFAddress(), bean);
            // The tap goes through OutboundClickListener, which debounces it and requests location
            // permission before the outbound menu opens.
            holder.binding.i.setOnClickListener(new OutboundClickListener(this, bean));

            DispatchCallBtnAdapter callBtnAdapter = new DispatchCallBtnAdapter(context, tagList);
            // Tag taps from this adapter are routed by position through MenuItemClickListener for
            // this bean.
            callBtnAdapter.setListener(new MenuItemClickListener(this, bean));

        } else if ("已出库".equals(bean.warehouseState)) { //已出库

            // In the "已出库" state, o stays hidden from the reset above, and the time comes from
            // outTime rather than inTime.
            String poiAddress = RemarkEntity.getCabinetAddress(remarkEntity);
            holder.binding.n.setVisibility((RemarkEntity.isStoreInTheExpressCupboard(remarkEntity) && !TextUtils.isEmpty(poiAddress)) ? View.VISIBLE : View.GONE);
            // 设置POI地址
            holder.binding.n.setText(poiAddress);
            holder.binding.l.setVisibility(View.GONE);
            holder.binding.v.setVisibility(View.GONE);
            holder.binding.p.setVisibility(View.GONE);
            holder.binding.s.setVisibility(View.GONE);
            holder.binding.A.setVisibility(View.GONE);
            String time = DateUtils.formatWithDayLabel(bean.outTime, "HH:mm:ss");
            // Home delivery shows a fixed signed-for label with a signing-time prefix; other items
            // show the raw state with an outbound-time prefix.
            if ("home_delivery".equals(bean.deliveryMode)) {
                holder.binding.x.setText("上门 已签收");
                holder.binding.z.setText(String.format("签收时间: %s", time)); //签收时间

            } else {
                holder.binding.x.setText(bean.warehouseState);
                holder.binding.z.setText(String.format("出库时间: %s", time));
            }
            holder.binding.x.setTextColor(ContextCompat.getColor(context, R.color.dispatch_tv_status_has_warehouse_out));
            holder.binding.d.setVisibility(View.GONE);
            holder.binding.i.setVisibility(View.GONE);

        } else if (!TextUtils.isEmpty(bean.returnType) || !TextUtils.isEmpty(bean.returnTypeName)) {

            // Reached when the state is neither of the two above but returnType or returnTypeName
            // is non-empty; the remaining state strings show unchanged in x.
            holder.binding.o.setVisibility(RemarkEntity.isStoreInTheExpressCupboard(remarkEntity) ? View.VISIBLE : View.GONE);
            String poiAddress = RemarkEntity.getCabinetAddress(remarkEntity);
            holder.binding.n.setVisibility((RemarkEntity.isStoreInTheExpressCupboard(remarkEntity) && !TextUtils.isEmpty(poiAddress)) ? View.VISIBLE : View.GONE);
            // 设置POI地址
            holder.binding.n.setText(poiAddress);
            holder.binding.l.setVisibility(View.GONE);
            holder.binding.v.setVisibility(View.GONE);
            holder.binding.p.setVisibility(View.GONE);
            holder.binding.s.setVisibility(View.GONE);
            holder.binding.g.setVisibility(View.GONE);
            holder.binding.A.setVisibility(View.GONE);

            if ("home_delivery".equals(bean.deliveryMode)) {
                holder.binding.x.setText(String.format("上门 %s", bean.warehouseState));

            } else {
                holder.binding.x.setText(bean.warehouseState);
            }
            holder.binding.x.setTextColor(ContextCompat.getColor(context, R.color.dispatch_tv_status_wait_out));
            // Unlike the other branches, this one prints the full date-time through formatMillis
            // instead of a day label.
            String time = DateUtils.formatMillis(bean.inTime, "yyyy-MM-dd HH:mm:ss");
            holder.binding.z.setText(String.format("入库时间: %s", time)); //入库时间
            holder.binding.d.setVisibility(View.GONE);
            holder.binding.i.setVisibility(View.GONE);

        } else {

            // v is the only extra view shown here, carrying the return reason; with no reason its
            // text is cleared.
            holder.binding.i.setVisibility(View.GONE);
            holder.binding.l.setVisibility(View.GONE);
            holder.binding.v.setVisibility(View.VISIBLE);
            holder.binding.p.setVisibility(View.GONE);
            holder.binding.s.setVisibility(View.GONE);
            holder.binding.A.setVisibility(View.GONE);

            if ("home_delivery".equals(bean.deliveryMode)) {
                holder.binding.x.setText(String.format("上门 %s", bean.warehouseState));
            } else {
                holder.binding.x.setText(bean.warehouseState);
            }
            holder.binding.x.setTextColor(ContextCompat.getColor(context, R.color.dispatch_tv_status_back));
            // The return time is read from outTime.
            String time = DateUtils.formatWithDayLabel(bean.outTime, "HH:mm:ss");
            holder.binding.z.setText(String.format("退回时间: %s", time)); //退回时间
            holder.binding.d.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(bean.returnReason)) {
                holder.binding.v.setText(String.format("退回原因：%s", bean.returnReason));
                holder.binding.v.setTextColor(ContextCompat.getColor(context, R.color.auto_orange_F77234));
            } else {
                holder.binding.v.setText("");
            }
        }

        // Runs after every branch, so the light bar view f depends only on the remark and not on
        // the warehouse state.
        holder.binding.f.setVisibility(!TextUtils.isEmpty(RemarkEntity.getLightBarCode(remarkEntity)) ? View.VISIBLE : View.GONE);
    }


    @Override
    public ItemViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View holder = inflater.inflate(R.layout.adapter_dispatch_new_dialog_manager_list, parent, false);
        // Overwrites the shared mask field on every holder creation; bindItemStatus reads it at
        // bind time.
        foregroundMask = parent.getContext().getDrawable(R.drawable.forground_mask);
        return new ItemViewHolder(holder);
    }

    /**
     * Takes effect only on rows bound afterwards; nothing here asks the list to redraw.
     */
    public void setHighlight(boolean enable, String keyword) {
        this.keyword = keyword;
        this.highlight = enable;
    }

    /**
     * Package-private so that MenuItemClickListener and OutboundClickListener can report through
     * it as well.
     */
    ActionListener<WarehouseBean> listener;

    public void setListener(ActionListener<WarehouseBean> listener) {
        this.listener = listener;

    }


    /**
     * Its tap handlers are attached once here and read the holder's bean field at tap time, not at
     * construction.
     */
    class ItemViewHolder extends BaseRecyclerAdapter.ViewHolder {
        private AdapterDispatchNewDialogManagerListBinding binding;
        private WarehouseBean bean;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // Taps are ignored while the adapter is disabled or the item is in "待退回"; otherwise
            // "详情" is reported.
            binding.k.setOnClickListener(view -> {
                if (disabled) {
                    return;
                }
                if ("待退回".equals(bean.warehouseState)) {
                    return;
                }
                dispatchAction("详情", bean);
            });
            binding.B.setOnClickListener(view -> {
                if (disabled) {
                    return;
                }
                // Selecting a freight-collect item during "批量出库" is refused with a toast, and no
                // "选择数据" is sent.
                if (operationType.equals("批量出库") && CustomerInfoManager.hasFreightCollectTag(bean)) {
                    ToastUtil.getInstance().showToast("到付件不支持一键出库");
                    return;
                }
                dispatchAction("选择数据", bean);
            });
            // b.g and b.a both report "查看更多", and only when the item groups more than one child.
            binding.b.g.setOnClickListener(view -> {

                if (bean.childCount > 1) {
                    dispatchAction("查看更多", bean);
                }
            });

            binding.b.a.setOnClickListener(view -> {
                if (bean.childCount > 1) {
                    dispatchAction("查看更多", bean);
                }
            });
            new MyLayoutManager().setAutoMeasureEnabled(true);
            // The nested list l gets an auto-measuring layout manager so it can size itself inside
            // the row.
            RecyclerView.LayoutManager myLayoutManager = new MyLayoutManager();
            myLayoutManager.setAutoMeasureEnabled(true);
            binding.l.setLayoutManager(myLayoutManager);
            // The spacing decoration with arguments 6 and dp_6 is added only when slot 0 has no
            // decoration, so spacing is not stacked.
            if (binding.l.getItemDecorationCount() > 0) {
                if (binding.l.getItemDecorationAt(0) == null) {
                    binding.l.addItemDecoration(new RecyclerViewItemDecoration(6, ViewUtils.getDimenPixelSize(R.dimen.dp_6)));
                }
            } else {
                binding.l.addItemDecoration(new RecyclerViewItemDecoration(6, ViewUtils.getDimenPixelSize(R.dimen.dp_6)));
            }
        }


        /**
         * 使用回调分发用户操作
         *
         * @param operation 用户操作
         * @param billCode  数据
         */
        private void dispatchAction(String operation, WarehouseBean billCode) {
            // With no listener or no bean, the operation is dropped silently.
            if (listener != null && billCode != null) {
                listener.onTextItem(operation, billCode);
            }
        }

    }

}
