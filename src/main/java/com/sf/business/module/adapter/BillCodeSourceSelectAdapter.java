/*
 * Binds bill code source entries into selectable card rows, grouping consecutive entries of the
 * same billSourceType into one visual card. bindItem compares each entry with its neighbours in
 * the shared list to set the group title, action text, guide view, divider and rounded background.
 * The row icon is looked up from the express brand code through ExpressDataManager, and the select
 * mark mirrors the entry's isSelected(). View holders keep the last bound position and entry, so
 * their click listeners, registered once, can report a row tap as button id 0 and a TOP action tap
 * as id 1 to the listener from setItemListener.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterBillCodeSourceSelectBinding;
import com.sf.tracer.ClickTracer;

import app.util2.StringUtil2;
import app.util2.ViewUtils;

import java.util.List;

public class BillCodeSourceSelectAdapter extends BaseRecyclerAdapter<BillCodeSourceSelectAdapter.BillCodeSourceSelectViewHolder> {
    /**
     * Held by reference; neighbour lookups at position - 1 and position + 1 rely on this list
     * matching what the adapter was last notified of.
     */
    private final List<BillCodeSourceBean> bills;           //面单号列表
    private ItemClickListener<BillCodeSourceBean> itemListener;

    public BillCodeSourceSelectAdapter(Context context, List<BillCodeSourceBean> bills) {
        super(context, false);
        this.bills = bills;
    }

    /**
     * Group title: fixed labels for logistics_company and facilitator_source, and
     * billSourceTypeName for B2B. Every other non-empty type, TOP included, falls to the default
     * branch, which uses the name alone when emptyTop is set and otherwise the name with an ID.
     * For example, name "X", empty authUsername and authUserId "42" give "X (ID: 42)". An empty
     * type gives an empty title.
     */
    private String getBillSourceLabel(BillCodeSourceBean item) {
        if (TextUtils.isEmpty(item.billSourceType)) {
            return "";
        }
        String text;
        switch (item.billSourceType) {
            case "logistics_company":
                text = "快递公司自有单号";
                break;
            case "facilitator_source":
                text = "上级代理面单";
                break;
            case "B2B":
                text = item.billSourceTypeName;
                break;
            default:
                if (item.emptyTop) {
                    text = item.billSourceTypeName;
                } else {
                    text = String.format("%s (ID: %s)", StringUtil2.nullToEmpty(item.billSourceTypeName),
                            TextUtils.isEmpty(item.authUsername) ? item.authUserId : item.getSubAuthUseName());
                }
                break;
        }
        return text;
    }

    //item按钮被点击
    @ClickTracer
    private void notifyItemClick(int position, String btnId, BillCodeSourceBean item) {
        // btnId must be a numeric string, since it goes through Integer.parseInt; the holder
        // passes "0" or "1" and checks itemListener beforehand.
        itemListener.onPositionItem(position, Integer.parseInt(btnId), item);
    }

    @Override
    public int getDataCount() {
        // A null list is treated as empty.
        return bills != null ? bills.size() : 0;
    }

    @Override
    public void bindItem(@NonNull BillCodeSourceSelectViewHolder holder, int position) {
        BillCodeSourceBean item = bills.get(position);
        // Kept on the holder so the listeners bound once in the constructor see the row currently
        // shown.
        holder.position = position;
        holder.bean = item;

        holder.binding.tvName.setText(item.getText());
        // The icon comes from a lookup by expressBrandCode rather than from the entry itself.
        String icon = ExpressDataManager.getDefault().findExpressUrlByCode(item.expressBrandCode);
        ViewUtils.loadImage(context, holder.binding.ivIcon, icon);
        // An empty remaining count reads as unlimited.
        if (TextUtils.isEmpty(item.billCodeRemain)) {
            holder.binding.tvRemain.setText("(不限)");
        } else {
            holder.binding.tvRemain.setText(String.format("(剩余%s票)", item.billCodeRemain));
        }
        // For TOP, the action text and its colour follow the account state: a guide with the guide
        // view for emptyTop, otherwise a re-bind prompt when authExpired or an unbind prompt, with
        // the site name and code in the account line.
        if ("TOP".equals(item.billSourceType)) {
            if (item.emptyTop) {
                holder.binding.tvAction.setTextColor(ContextCompat.getColor(context, R.color.auto_sky_blue));
                holder.binding.tvAction.setText("操作指引");
                holder.binding.guideView.setVisibility(View.VISIBLE);
            } else {
                holder.binding.tvAccount.setText(String.format("%s：%s",
                        StringUtil2.nullToEmpty(item.apiExpressSiteName), StringUtil2.nullToEmpty(item.apiExpressSiteCode)));
                if (item.authExpired) {
                    holder.binding.tvAction.setTextColor(ContextCompat.getColor(context, R.color.send_tag_bg));
                    holder.binding.tvAction.setText("已过期, 请重新绑定");
                } else {
                    holder.binding.tvAction.setTextColor(ContextCompat.getColor(context, R.color.home_text_color_66));
                    holder.binding.tvAction.setText("解绑账号");
                }
                holder.binding.guideView.setVisibility(View.GONE);
            }
        } else {
            holder.binding.guideView.setVisibility(View.GONE);
            // The SF brand shows a fixed placeholder card number; every other brand shows
            // apiAccount.
            if ("SF".equals(item.expressBrandCode)) {
                holder.binding.tvAccount.setText("月结卡号：--");
            } else {
                holder.binding.tvAccount.setText(String.format("商家账号：%s", StringUtil2.nullToEmpty(item.apiAccount)));
            }
        }
        // The select mark is applied on every bind from the entry; this adapter never changes
        // isSelected itself, so a new selection needs the entry updated and the row rebound.
        holder.binding.ivSelect.setSelected(item.isSelected());
        //面单获取方式
        holder.binding.tvSourceTitle.setText(getBillSourceLabel(item));
        // 显示标题
        if (position == 0) {
            // The first row always opens a group with its title. The action text shows only for
            // TOP, and each layout branch sets title, action, divider and background together so
            // recycled holders do not keep old state.
            holder.binding.tvSourceTitle.setVisibility(View.VISIBLE);
            if ("TOP".equals(item.billSourceType)) {
                holder.binding.tvAction.setVisibility(View.VISIBLE);
            } else {
                holder.binding.tvAction.setVisibility(View.GONE);
                holder.binding.guideView.setVisibility(View.GONE);
            }
            //当前是最后一个,或者下一个不是同一组, 底部不显示连接
            if (position == bills.size() - 1) {
                holder.binding.divider.setVisibility(View.GONE);
                holder.binding.itemLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_white_bg));
            } else if (!TextUtils.equals(item.billSourceType, bills.get(Math.min(position + 1, bills.size() - 1)).billSourceType)
                    || position + 1 < bills.size() - 1 && bills.get(position + 1).showSimpleTitle) {
                // The next row has a different type or, when it is not the last row, sets
                // showSimpleTitle, so this row is a complete card on its own. The Math.min index
                // cannot go out of range here, because the single-row case returned above.
                holder.binding.divider.setVisibility(View.GONE);
                holder.binding.itemLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_white_bg));
            } else {            //当前是第一个,下一个是一组, 底部显示连接
                holder.binding.divider.setVisibility(View.VISIBLE);
                holder.binding.itemLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_top_corner_white_bg));
            }
        } else {
            if (position > 0 && position != bills.size() - 1) { //中间部分正常展示分割线,
                // Middle row. With && binding tighter than ||, this row becomes a standalone
                // titled card either when showSimpleTitle is set or when its type differs from
                // both neighbours, as with the B in [A, B, C].
                if (!TextUtils.equals(item.billSourceType, bills.get(position - 1).billSourceType) &&
                        !TextUtils.equals(item.billSourceType, bills.get(position + 1).billSourceType) || item.showSimpleTitle) {
                    holder.binding.tvSourceTitle.setVisibility(View.VISIBLE);
                    if ("TOP".equals(item.billSourceType)) {
                        holder.binding.tvAction.setVisibility(View.VISIBLE);
                    } else {
                        holder.binding.tvAction.setVisibility(View.GONE);
                        holder.binding.guideView.setVisibility(View.GONE);
                    }
                    holder.binding.divider.setVisibility(View.GONE);
                    holder.binding.itemLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_white_bg));
                } else if (TextUtils.equals(item.billSourceType, bills.get(position - 1).billSourceType) &&
                        (!bills.get(position - 1).showSimpleTitle || item.showSimpleTitle)) {
                    // 与上一个同组, 根据下一个是否同组决定底部连接
                    if (TextUtils.equals(item.billSourceType, bills.get(position + 1).billSourceType) &&
                            (!bills.get(position + 1).showSimpleTitle || item.showSimpleTitle)) {
                        // Same type as a previous row that did not stand alone, and the next row
                        // continues the group. This row is a middle piece: no title, a divider,
                        // and square corners.
                        holder.binding.tvSourceTitle.setVisibility(View.GONE);
                        holder.binding.tvAction.setVisibility(View.GONE);
                        // Rows without a title hide the guide view even for an emptyTop TOP entry,
                        // so the guide only appears on the row that carries the group title.
                        holder.binding.guideView.setVisibility(View.GONE);
                        holder.binding.divider.setVisibility(View.VISIBLE);
                        holder.binding.itemLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_0_corner_white_bg));
                    } else {
                        // The next row breaks the group, so this row closes the card with bottom
                        // corners.
                        holder.binding.tvSourceTitle.setVisibility(View.GONE);
                        holder.binding.tvAction.setVisibility(View.GONE);
                        holder.binding.guideView.setVisibility(View.GONE);
                        holder.binding.divider.setVisibility(View.GONE);
                        holder.binding.itemLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_bottom_corner_white_bg));
                    }
                } else {
                    // The type differs from the previous row but matches the next, or the previous
                    // row stood alone through showSimpleTitle, so this row opens a card. For
                    // example, with types [A, B, B], row 1 opens it and row 2 closes it.
                    holder.binding.tvSourceTitle.setVisibility(View.VISIBLE);
                    if ("TOP".equals(item.billSourceType)) {
                        holder.binding.tvAction.setVisibility(View.VISIBLE);
                    } else {
                        holder.binding.tvAction.setVisibility(View.GONE);
                        holder.binding.guideView.setVisibility(View.GONE);
                    }
                    holder.binding.divider.setVisibility(View.VISIBLE);
                    holder.binding.itemLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_top_corner_white_bg));
                }
            } else if (position > 0 && position == bills.size() - 1) { // 当前是最后一个
                // The last row gets its own titled card if its type differs from the previous row,
                // or if the previous row set showSimpleTitle and this one does not. Otherwise it
                // closes the previous group.
                if (!TextUtils.equals(item.billSourceType, bills.get(position - 1).billSourceType) ||
                        (!item.showSimpleTitle && bills.get(position - 1).showSimpleTitle)) {
                    holder.binding.tvSourceTitle.setVisibility(View.VISIBLE);
                    if ("TOP".equals(item.billSourceType)) {
                        holder.binding.tvAction.setVisibility(View.VISIBLE);
                    } else {
                        holder.binding.tvAction.setVisibility(View.GONE);
                        holder.binding.guideView.setVisibility(View.GONE);
                    }
                    holder.binding.divider.setVisibility(View.GONE);
                    holder.binding.itemLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_white_bg));
                } else {
                    holder.binding.tvSourceTitle.setVisibility(View.GONE);
                    holder.binding.tvAction.setVisibility(View.GONE);
                    holder.binding.guideView.setVisibility(View.GONE);
                    holder.binding.divider.setVisibility(View.GONE);
                    holder.binding.itemLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_bottom_corner_white_bg));
                }
            } else {
                holder.binding.divider.setVisibility(View.GONE);
            }
        }
        // Runs after the layout pass, so it has the final word on these views. An entry without
        // data shows only the empty placeholder, with the select mark, icon and texts hidden.
        if (item.hasData()) {
            holder.binding.emptyView.setVisibility(View.GONE);
            holder.binding.ivSelect.setVisibility(View.VISIBLE);
            holder.binding.ivIcon.setVisibility(View.VISIBLE);
            holder.binding.tvName.setVisibility(View.VISIBLE);
            holder.binding.tvAccount.setVisibility(View.VISIBLE);
            holder.binding.tvRemain.setVisibility(View.VISIBLE);
        } else {
            holder.binding.emptyView.setVisibility(View.VISIBLE);
            holder.binding.ivSelect.setVisibility(View.GONE);
            holder.binding.ivIcon.setVisibility(View.GONE);
            holder.binding.tvName.setVisibility(View.GONE);
            holder.binding.tvAccount.setVisibility(View.GONE);
            holder.binding.tvRemain.setVisibility(View.GONE);
        }
    }

    @Override
    public BillCodeSourceSelectViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated without attaching it to the parent; the holder binds it and wires
        // the clicks.
        View view = inflater.inflate(R.layout.adapter_bill_code_source_select, parent, false);
        return new BillCodeSourceSelectViewHolder(view);
    }

    public void setItemListener(ItemClickListener<BillCodeSourceBean> itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Keeps the binding and the position and entry from the latest bind; both listeners read them
     * at tap time.
     */
    class BillCodeSourceSelectViewHolder extends ViewHolder {
        private AdapterBillCodeSourceSelectBinding binding;
        private int position;
        private BillCodeSourceBean bean;

        public BillCodeSourceSelectViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // A row tap is reported for any source type as long as the entry has an
            // expressBrandCode, with button id 0; entries without one are ignored.
            binding.itemLayout.setOnClickListener(v -> {
                if (itemListener != null && bean != null) {
                    if (TextUtils.isEmpty(bean.expressBrandCode)) {
                        return;
                    }
                    notifyItemClick(position, "0", bean);
                }
            });
            // An action tap is reported only for TOP entries, as button id 1.
            binding.tvAction.setOnClickListener(v -> {
                if (itemListener != null && bean != null && "TOP".equals(bean.billSourceType)) {
                    notifyItemClick(position, "1", bean);
                }
            });
        }
    }
}
