/*
 * Renders dispatch-list rows from a WarehouseBean list that the adapter holds by reference.
 * bindItem fills the waybill, name and phone, pickup code, brand logo, selection box and header
 * prompt. It then calls bindStatus, which picks either the wait-out layout or the state layout.
 * The click listeners are attached once in the view holder and read the holder's bean at click
 * time. The operate dialog is built on first use and reused for every row; it carries the tapped
 * row through its extra data.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.business.module.data.SpecialTagEntity;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.utils.dialog.BottomMenuDialog;
import com.sf.business.utils.dialog.DialogItemInfo;
import com.sf.business.utils.view.MyLayoutManager;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterDispatchManagerListBinding;

import app.customer.CustomerInfoManager;
import app.user.session.UserSession;
import app.util2.NoticeTypeUtils;
import app.util2.StringUtil2;
import app.util2.ToastUtil;
import app.util2.ViewUtils;
import app.util2.DateUtils;
import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds WarehouseBean rows for the dispatch list. Rows waiting to go out show a notice icon and
 * tags, and every other row shows its state text. User actions go to the ActionListener as
 * string keys such as "详情", "拨打电话", "选择数据" or a dialog item key.
 */
public class DispatchManagerListAdapter extends BaseRecyclerAdapter<DispatchManagerListAdapter.WarehouseViewHolder> {

    /**
     * Null counts as zero rows in getDataCount, but bindItem indexes the list directly, so binding
     * needs a non-null list.
     */
    private List<WarehouseBean> warehouseList;
    /**
     * When true, bindItem passes keyword to StringUtil2.highlightMatch and renders the returned
     * string as HTML instead of plain text.
     */
    private boolean highlightKeyword;
    private ActionListener<WarehouseBean> itemClickListener;
    private String keyword;
    /**
     * Controls whether the selection box and the full-row click overlay are shown; both are hidden
     * together when false.
     */
    private boolean selectable;
    /**
     * bindStatus compares this with "in_warehouse" to show the in time, and with
     * "return_out_warehouse" to show the return reason. The default empty string matches neither,
     * so non-wait rows show their out time.
     */
    private String mode = ""; //当前的查询模式；
    /**
     * Read by both selection click handlers; the value "批量出库" makes them refuse freight-collect
     * rows.
     */
    private String outboundMode;//出库模式
    /**
     * Built on the first showOperateDialog call and kept for the adapter's lifetime; each show
     * swaps in the tapped bean.
     */
    private BottomMenuDialog operateDialog;

    public DispatchManagerListAdapter(Context context, List<WarehouseBean> warehouseList) {
        // Delegates with showFooter set to true.
        this(true, context, warehouseList);
    }

    public DispatchManagerListAdapter(boolean showFooter, Context context, List<WarehouseBean> warehouseList) {
        super(context, showFooter);
        this.warehouseList = warehouseList;
    }

    @Override
    public int getDataCount() {
        return warehouseList == null ? 0 : warehouseList.size();
    }

    @Override
    public void bindItem(@NonNull WarehouseViewHolder holder, int position) {
        WarehouseBean bean = warehouseList.get(position);
        // The holder's click listeners were created in its constructor and read this field, so it
        // must be updated on every bind or clicks would report a previous row.
        holder.bean = bean;
        if (highlightKeyword) {
            String newContent = StringUtil2.highlightMatch(keyword, bean.getExpressNameAndWaybill());
            holder.binding.layoutContent.tvWaybill.setText(Html.fromHtml(newContent));
        } else {
            holder.binding.layoutContent.tvWaybill.setText(bean.getExpressNameAndWaybill());
        }
        holder.binding.layoutContent.tvNamePhone.setText(Html.fromHtml(bean.getAdapterNameAndPhone()));
        holder.binding.layoutContent.tvPickupCode.setText(StringUtil2.nullToEmpty(bean.pickupCode));
        // The logo URL is looked up from the brand code only once and written back onto the bean,
        // so later binds of the same bean skip the lookup.
        if (bean.expressBrandUrl == null) {
            bean.expressBrandUrl = ExpressDataManager.getDefault().findExpressUrlByCode(bean.expressBrandCode);
        }
        ViewUtils.loadImage(context, holder.binding.layoutContent.ivBrand, bean.expressBrandUrl);
        if (selectable) {
            holder.binding.rlSelectView.setVisibility(View.VISIBLE);
            holder.binding.ivSelect.setSelected(bean.isSelected());
            holder.binding.vClick.setVisibility(View.VISIBLE);
        } else {
            holder.binding.rlSelectView.setVisibility(View.GONE);
            holder.binding.vClick.setVisibility(View.GONE);
        }
        //显示提示文案
        if (!TextUtils.isEmpty(bean.heardPromptText)) {
            holder.binding.tvTitle.setText(bean.heardPromptText);
            holder.binding.tvTitle.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tvTitle.setVisibility(View.GONE);
        }
        // Runs last because it switches between the two content layouts that the fields above sit
        // beside.
        bindStatus(holder, bean);
    }

    /**
     * 依据出库状态显示时间、标签与状态信息
     */
    private void bindStatus(WarehouseViewHolder holder, WarehouseBean bean) {
        // Only rows in the wait-out state get the notice icon and tags. Every other state code
        // falls to the grey state text.
        if ("wait_out_warehouse".equals(bean.warehouseStateCode)) {
            holder.binding.layoutContent.llWaitOut.setVisibility(View.VISIBLE);
            holder.binding.layoutContent.llState.setVisibility(View.GONE);
            String inTimeStr = DateUtils.formatMillis(bean.inTime, "HH:mm");
            holder.binding.layoutContent.tvTime.setText(inTimeStr);

            // Must run before the tag block, because the truncation check below reads the notice
            // view's visibility that this call sets.
            bindNoticeIcon(bean, holder);

            List<SpecialTagEntity> list = bean.getSpecialTagList();
            if (!CollectionUtils.isEmptyCollection(list)) {
                // Tags are cut only when there are more than two and the notice view is showing.
                // Example: four tags with a visible notice put tags 0 and 1 in rvTag, tag 2 in
                // tvMoreTag, and tag 3 is not shown. With the notice hidden, all four go to rvTag.
                if (list.size() > 2 && holder.binding.layoutContent.noticeView.getVisibility() != View.GONE) {
                    List<SpecialTagEntity> showList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        if (i < 2) {
                            showList.add(list.get(i));
                        }
                    }
                    holder.binding.layoutContent.rvTag.setAdapter(new SpecialListAdapter(context, showList));
                    holder.binding.layoutContent.rvTag.setVisibility(View.VISIBLE);
                    // The third tag keeps its own name, text colour and background resource in the
                    // single tvMoreTag view.
                    holder.binding.layoutContent.tvMoreTag.setText(list.get(2).tagName);
                    holder.binding.layoutContent.tvMoreTag.setTextColor(ViewUtils.getColor3(list.get(2).textColor));
                    holder.binding.layoutContent.tvMoreTag.setBackgroundResource(list.get(2).background);
                    holder.binding.layoutContent.tvMoreTag.setVisibility(View.VISIBLE);
                } else {
                    // A new SpecialListAdapter is set on every bind; the tag list's layout manager
                    // is set once in the holder.
                    holder.binding.layoutContent.rvTag.setAdapter(new SpecialListAdapter(context, list));
                    holder.binding.layoutContent.rvTag.setVisibility(View.VISIBLE);
                    holder.binding.layoutContent.tvMoreTag.setVisibility(View.GONE);
                }
            } else {
                holder.binding.layoutContent.rvTag.setVisibility(View.GONE);
                holder.binding.layoutContent.tvMoreTag.setVisibility(View.GONE);
            }
        } else {
            holder.binding.layoutContent.llWaitOut.setVisibility(View.GONE);
            holder.binding.layoutContent.llState.setVisibility(View.VISIBLE);
            // Shows the bean's state text in the disabled-text colour resource.
            holder.binding.layoutContent.tvState.setText(bean.warehouseState);
            holder.binding.layoutContent.tvState.setTextColor(ViewUtils.getColor3(R.color.auto_unable_text));
            if ("in_warehouse".equals(mode)) {
                String inTimeStr = DateUtils.formatMillis(bean.inTime, "HH:mm");
                holder.binding.layoutContent.tvTime.setText(inTimeStr);
            } else {
                String outTimeStr = DateUtils.formatMillis(bean.outTime, "HH:mm");
                holder.binding.layoutContent.tvTime.setText(outTimeStr);
            }

            // Cleared in every other case so a recycled holder does not keep another row's reason.
            if ("return_out_warehouse".equals(mode) && !TextUtils.isEmpty(bean.returnReason)) {
                holder.binding.layoutContent.tvReturnReason.setText(String.format("退回原因：%s", bean.returnReason));
            } else {
                holder.binding.layoutContent.tvReturnReason.setText("");
            }
        }
    }

    private void showOperateDialog(WarehouseBean bean) {
        // When this session flag is set, a no-permission toast is shown and the method returns
        // before the dialog is created or shown.
        if (UserSession.getInstance().scanSignEnabled) {
            ToastUtil.getInstance().showToast("无权限，如需操作，请联系驿站老板");
            return;
        }
        if (operateDialog == null) {
            // Because one dialog serves every row, the callback takes the bean from the dialog's
            // extra data, not from a captured variable. It forwards the chosen item's phone field
            // as the action key.
            operateDialog = new BottomMenuDialog(context) {
                @Override
                protected void onItemSelected(int position, DialogItemInfo item, Integer index) {
                    Object extraData = getExtraData();
                    if (itemClickListener != null && extraData != null) {
                        itemClickListener.onTextItem(item.phone, (WarehouseBean) extraData);
                    }
                }
            };
            List<DialogItemInfo> dataList = new ArrayList<>(2);

            dataList.add(new DialogItemInfo("直接出库", "出库"));
            dataList.add(new DialogItemInfo("拍照出库", "拍照出库"));

            operateDialog.setItems(dataList, 1);
        }

        // Set on every call before show, so the callback acts on the row that was just tapped.
        operateDialog.setExtraData(bean);
        operateDialog.show();
    }

    private void bindNoticeIcon(WarehouseBean bean, WarehouseViewHolder holder) {
        if (TextUtils.isEmpty(bean.noticeType) || TextUtils.isEmpty(bean.noticeStatus)) {
            // The icon is hidden when either the notice type or the notice status is empty.
            holder.binding.layoutContent.noticeView.setVisibility(View.GONE);
        } else {
            // For a no-notice type the bean's own status is overwritten and the icon is hidden, so a
            // recycled holder does not keep another row's channel icon.
            if (NoticeTypeUtils.isSendBan(bean.noticeType)) {
                bean.noticeStatus = "不通知";
                holder.binding.layoutContent.noticeView.setIcon(-1);
            } else if ("call".equals(bean.noticeType)) {
                holder.binding.layoutContent.noticeView.setIcon(R.drawable.send_yh_selector);
            } else if ("wx".equals(bean.noticeType)) {
                holder.binding.layoutContent.noticeView.setIcon(R.drawable.send_wx_selector);
            } else if ("alipay".equals(bean.noticeType)) {
                holder.binding.layoutContent.noticeView.setIcon(R.drawable.send_alipay_selector);
            } else {
                holder.binding.layoutContent.noticeView.setIcon(R.drawable.send_sms_selector);
            }
            holder.binding.layoutContent.noticeView.setVisibility(View.VISIBLE);
            // The prompt shows the status text, which is "不通知" for the no-notice type.
            holder.binding.layoutContent.noticeView.setPrompt(StringUtil2.nullToEmpty(bean.noticeStatus));
            // The view is selected only for the "发送失败" status, so failed sends take the selected
            // state of the icon selectors.
            holder.binding.layoutContent.noticeView.setSelected("发送失败".equals(bean.noticeStatus));
        }

    }

    @Override
    public WarehouseViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_dispatch_manager_list, parent, false);
        return new WarehouseViewHolder(itemView);
    }

    public void setItemClickListener(ActionListener<WarehouseBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Takes effect on the next bind; the adapter is not refreshed here.
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    class WarehouseViewHolder extends BaseRecyclerAdapter.ViewHolder {
        private AdapterDispatchManagerListBinding binding;
        private WarehouseBean bean;

        public WarehouseViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // Each lambda reads the holder's bean field when clicked. dispatchClick drops the
            // click while that field is still null before the first bind.
            binding.rootLayout.setOnClickListener(v -> dispatchClick("详情", bean));
            binding.layoutContent.tvNamePhone.setOnClickListener(v -> dispatchClick("拨打电话", bean));
            // This handler and the vClick handler below do the same thing. In batch mode a
            // freight-collect row gets a toast and is not reported as selected.
            binding.rlSelectView.setOnClickListener(view -> {
                if (outboundMode.equals("批量出库") && CustomerInfoManager.hasFreightCollectTag(bean)) {
                    ToastUtil.getInstance().showToast("到付件不支持一键出库");
                    return;
                }
                dispatchClick("选择数据", bean);
            });
            binding.vClick.setOnClickListener(view -> {
                if (outboundMode.equals("批量出库") && CustomerInfoManager.hasFreightCollectTag(bean)) {
                    ToastUtil.getInstance().showToast("到付件不支持一键出库");
                    return;
                }
                dispatchClick("选择数据", bean);
            });
            // Opens the shared operate dialog for this row, subject to the permission check in
            // showOperateDialog.
            binding.layoutContent.tvOperate.setOnClickListener(v -> showOperateDialog(bean));
            // The tag list's layout manager is set once per holder, while its adapter is replaced
            // on every bind.
            RecyclerView.LayoutManager layoutManager = new MyLayoutManager();
            layoutManager.setAutoMeasureEnabled(true);
            binding.layoutContent.rvTag.setLayoutManager(layoutManager);

        }

        /**
         * Clicks are passed on only when both a listener and a bound bean exist.
         */
        private void dispatchClick(String key, WarehouseBean bean) {
            if (itemClickListener != null && bean != null) {
                itemClickListener.onTextItem(key, bean);
            }
        }
    }

}
