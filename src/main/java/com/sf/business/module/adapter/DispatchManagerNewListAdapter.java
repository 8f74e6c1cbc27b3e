/*
 * Binds a list of WarehouseBean parcel records into RecyclerView rows and hands every user action
 * to one ActionListener as a text label plus the record. bindItem fills the fields every row
 * shares, then bindStatus uses warehouseState and the return fields to pick one of four branch
 * binders. Only the waiting-for-pickup branch builds a row of action buttons: plain ones, or
 * count-timer ones when the remark carries a light-bar code. Keyword highlighting, batch mode,
 * phone filter, read-only and hidden-action settings are kept in fields and read at bind time, so
 * callers set them before a refresh. Count-timer button adapters are kept in a map keyed by bill
 * code so releaseTimers can cancel them, and two network calls fetch a waybill image or a real
 * phone number.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.scrowWarehouse.RemarkEntity;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.http.ApiManager;
import com.sf.business.image.ReadBigImageActivity;
import com.sf.business.module.data.CountTimerTagEntity;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.business.module.data.QueryWaybillInWarehouseImage;
import com.sf.business.module.data.SpecialTagEntity;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.utils.dialog.BottomMenuDialog;
import com.sf.business.utils.dialog.DialogItemInfo;
import com.sf.business.utils.dialog.DispatchManagerMorePopup;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.business.utils.view.MyLayoutManager;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.frame.execute.DataCallback;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterDispatchNewManagerListBinding;
import com.sf.tracer.ClickTracer;

import app.shared.CollectionUtils;
import app.shared.KeyValueBox;
import app.shared.Logger;
import app.shared.RxBus;
import app.shared.RxHelper;
import app.analytics.EventTracker;
import app.customer.CustomerInfoManager;
import app.util.ActivityRouter;
import app.user.session.UserSession;
import app.util2.DateUtils;
import com.sf.business.utils.watermask.WaterMaskUtils;
import app.util2.NoticeTypeUtils;
import app.util2.StringUtil2;
import app.util2.ToastUtil;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The base adapter drives this class through createItemViewHolder, bindItem and getDataCount;
 * needFooter is passed straight to it.
 */
public class DispatchManagerNewListAdapter extends BaseRecyclerAdapter<DispatchManagerNewListAdapter.DispatchViewHolder> {
    /**
     * Held by reference, not copied. getDataCount reports its size (0 when null), and bindItem
     * indexes it by adapter position.
     */
    private List<WarehouseBean> warehouseList;
    /**
     * Created on the first out-of-stock menu and reused for every later record. The record travels
     * as the dialog's extra data, so the single onItemSelected override can reach whichever bean
     * was shown last.
     */
    private BottomMenuDialog itemMenuDialog;/*底部弹窗*/
    //高亮匹配到关键词
    private boolean useHtmlText;
    private String keyword;
    /**
     * Receives every row action as a (label, bean) pair; each call site checks for null, so taps
     * are dropped while no listener is set.
     */
    private ActionListener<WarehouseBean> actionListener;//操作监听
    /**
     * Shows the per-row check mark and its tap area; batchMode then decides whether the mark looks
     * enabled and whether a tap is accepted.
     */
    private boolean showCheckBox;

    /**
     * Used only on API 23 and above, where View.setForeground exists: rows whose warehouseState is
     * not "待出库" get foregroundDrawable laid over their content. Only the four-argument constructor
     * sets it.
     */
    private boolean foregroundEnabled = false;
    /**
     * Loaded from R.drawable.forground_mask whenever a holder is created; bindStatus applies this
     * one instance to every masked row.
     */
    private Drawable foregroundDrawable;


    /**
     * Defaults needFooter to true and leaves the foreground mask off.
     */
    public DispatchManagerNewListAdapter(Context context, List<WarehouseBean> warehouseList) {
        this(true, context, warehouseList);
    }

    public DispatchManagerNewListAdapter(boolean needFooter, boolean foregroundEnabled, Context context, List<WarehouseBean> warehouseList) {
        super(context, needFooter);
        this.warehouseList = warehouseList;
        this.foregroundEnabled = foregroundEnabled;
    }

    public DispatchManagerNewListAdapter(boolean needFooter, Context context, List<WarehouseBean> warehouseList) {
        super(context, needFooter);
        this.warehouseList = warehouseList;
    }


    /**
     * readOnly makes bindItem hide the edit icon, action buttons, more icon and return reason
     * after the status branch has run, and makes the content and check-area taps do nothing.
     */
    public DispatchManagerNewListAdapter(boolean needFooter, Context context, List<WarehouseBean> warehouseList, boolean readOnly) {
        super(context, needFooter);
        this.warehouseList = warehouseList;
        this.readOnly = readOnly;
    }

    @Override
    public DispatchViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the layout params resolve.
        View view = inflater.inflate(R.layout.adapter_dispatch_new_manager_list, parent, false);
        // Reassigned on each holder creation from the same resource; bindStatus always reads the
        // latest instance.
        foregroundDrawable = parent.getContext().getDrawable(R.drawable.forground_mask);
        return new DispatchViewHolder(view);
    }

    private boolean readOnly;
    /**
     * Hides the action button row and the more icon and blocks the content tap. Unlike readOnly,
     * it leaves the check-area tap working.
     */
    private boolean hideActions;
    /**
     * Compared with "批量通知" and "批量出库" to decide whether a row can be selected. The check-area
     * click calls batchMode.equals directly, so it must be set through setBatchConfig before the
     * check area is shown.
     */
    private String batchMode;

    /**
     * Only stores the values; visible rows change on their next bind. keyword is also sent on the
     * RxBus event when the switch-search-type entry in the header is tapped.
     */
    public void setHtmlKeyword(boolean useHtmlText, String keyword) {
        this.keyword = keyword;
        this.useHtmlText = useHtmlText;
    }

    public void setListener(ActionListener<WarehouseBean> actionListener) {
        this.actionListener = actionListener;
    }


    /**
     * Takes effect on the next bind. showCheckBox false hides both the mark and its tap area, and
     * batchMode is still read by the check-area click.
     */
    public void setBatchConfig(boolean showCheckBox, String batchMode) {
        this.showCheckBox = showCheckBox;
        this.batchMode = batchMode;
    }


    public void setHideActions(boolean hideActions) {
        this.hideActions = hideActions;
    }

    /**
     * When it equals "手机号尾号", the first row shows the switch-search-type entry in its header;
     * every other row hides it.
     */
    private String phoneFilter;

    public void setPhoneFilter(String phoneFilter) {
        this.phoneFilter = phoneFilter;
    }

    /**
     * Swaps the reference without any notify call, so the caller has to trigger a refresh for rows
     * to rebind.
     */
    public void setWarehouseList(List<WarehouseBean> warehouseList) {
        this.warehouseList = warehouseList;
    }

    @Override
    public void bindItem(@NonNull DispatchViewHolder holder, int position) {
        // position indexes the list directly, so the list must hold at least getDataCount() items.
        // The holder keeps the bean because its click listeners are wired once in the constructor
        // and must act on the record currently bound.
        WarehouseBean warehouseBean = warehouseList.get(position);
        holder.warehouseBean = warehouseBean;

        // When the brand code is unknown, the icon URL falls back to an empty string instead of
        // passing null to loadImage.
        ExpressInfoBean expressInfoBean = ExpressDataManager.getDefault().findExpressByCode(warehouseBean.expressBrandCode);
        ViewUtils.loadImage(context, holder.binding.ivExpressIcon, expressInfoBean != null ? expressInfoBean.icon : "");
        // The reveal icon appears only when a masked mobile exists. Its selected state mirrors
        // isShowRealPhone, so the notifyItemChanged in togglePhone redraws it.
        holder.binding.ivShowPhone.setVisibility(TextUtils.isEmpty(warehouseBean.customerMobile) ? View.GONE : View.VISIBLE);
        holder.binding.ivShowPhone.setSelected(warehouseBean.isShowRealPhone);
        // The lambda captures the bind-time position, and togglePhone uses it to refresh the row.
        holder.binding.ivShowPhone.setOnClickListener(view -> {
            togglePhone(position, warehouseBean);
        });
        RemarkEntity remarkEntity = RemarkEntity.getRemarkEntity(warehouseBean.remark);
        // The pickup code is hidden whenever the parsed remark carries an exception tag, in both
        // the highlighted and plain branches below.
        holder.binding.tvPickupCode.setVisibility(RemarkEntity.isHasExceptionTag(remarkEntity) ? View.GONE : View.VISIBLE);

        // Both branches set the same three texts; nullToEmpty keeps a missing pickup code from
        // being shown as "null".
        if (useHtmlText) {
            String expressText = StringUtil2.highlightMatch(keyword, warehouseBean.getExpressNameAndWaybill());
            holder.binding.tvExpressWaybill.setText(Html.fromHtml(expressText));
            String splitText = StringUtil2.highlightMatch(keyword, warehouseBean.getAdapterNameAndPhone());
            holder.binding.tvNameAndPhone.setText(Html.fromHtml(splitText));
            String takeCode = StringUtil2.highlightMatch(keyword, StringUtil2.nullToEmpty(warehouseBean.pickupCode));
            holder.binding.tvPickupCode.setText(Html.fromHtml(takeCode));
        } else {
            holder.binding.tvExpressWaybill.setText(warehouseBean.getExpressNameAndWaybill());
            holder.binding.tvNameAndPhone.setText(warehouseBean.getAdapterNameAndPhone());
            holder.binding.tvPickupCode.setText(StringUtil2.nullToEmpty(warehouseBean.pickupCode));
        }

        // Looks up the brand URL once and caches it on the bean, so later binds of the same record
        // skip the lookup.
        if (null == warehouseBean.expressBrandUrl) {
            warehouseBean.expressBrandUrl = ExpressDataManager.getDefault().findExpressUrlByCode(warehouseBean.expressBrandCode);
        }
        // Check-mark rules: in "批量出库" a cabinet-stored record always gets the disabled image. In
        // "批量通知" a record with a cabinet or exception tag gets the disabled image unless it can
        // send SMS. Every other record gets the selectable selector, set to its isSelected state.
        // The check-area click repeats these rules so the picture and the behaviour agree.
        if (showCheckBox) {
            holder.binding.ivCheck.setVisibility(View.VISIBLE);
            // 批量通知时，入柜或有异常的件不可选（能发短信的除外）
            boolean disable = (RemarkEntity.isHasExceptionTag(remarkEntity) || RemarkEntity.isStoreInTheExpressCupboard(remarkEntity))
                    && "批量通知".equals(batchMode);
            boolean canSendSms = RemarkEntity.isCanSendSms(remarkEntity);
            if (RemarkEntity.isStoreInTheExpressCupboard(remarkEntity) && "批量出库".equals(batchMode)) {
                holder.binding.ivCheck.setImageResource(R.drawable.svg_check_enable);
            } else {
                if (disable && !canSendSms) {
                    holder.binding.ivCheck.setImageResource(R.drawable.svg_check_enable);
                } else {
                    holder.binding.ivCheck.setImageResource(R.drawable.check_rectangle_new_selector);
                    holder.binding.ivCheck.setSelected(warehouseBean.isSelected());
                }
            }
            // The edit icon is hidden in both branches, and again in read-only mode.
            holder.binding.ivEdit.setVisibility(View.GONE);
            holder.binding.viewCheckArea.setVisibility(View.VISIBLE);
        } else {
            holder.binding.ivCheck.setVisibility(View.GONE);
            holder.binding.viewCheckArea.setVisibility(View.GONE);
            holder.binding.ivEdit.setVisibility(View.GONE);
        }

        // Header shown only for a non-empty prompt. View-more appears only when childCount > 1;
        // for example, 3 shows it and 1 hides it. The header tap listeners test the same
        // condition.
        if (!TextUtils.isEmpty(warehouseBean.heardPromptText)) {
            holder.binding.layoutHeader.tvPromptText.setText(warehouseBean.heardPromptText);
            holder.binding.layoutHeader.llHeader.setVisibility(View.VISIBLE);
            if (warehouseBean.childCount > 1) {
                holder.binding.layoutHeader.ivViewMoreArrow.setVisibility(View.VISIBLE);
                holder.binding.layoutHeader.tvViewMore.setVisibility(View.VISIBLE);
            } else {
                holder.binding.layoutHeader.ivViewMoreArrow.setVisibility(View.GONE);
                holder.binding.layoutHeader.tvViewMore.setVisibility(View.GONE);
            }
        } else {
            holder.binding.layoutHeader.llHeader.setVisibility(View.GONE);
        }

        // Only the row at position 0 can show the switch-search-type entry, and only under the
        // "手机号尾号" phone filter.
        if (position == 0) {
            holder.binding.layoutHeader.tvSwitchSearchType.setVisibility("手机号尾号".equals(phoneFilter) ? View.VISIBLE : View.GONE);
        } else {
            holder.binding.layoutHeader.tvSwitchSearchType.setVisibility(View.GONE);
        }
        // Reset on every bind because bindReturnTypeItem makes the bar INVISIBLE and holders are
        // recycled between states.
        holder.binding.llBottomBar.setVisibility(View.VISIBLE);
        // Must run before the read-only block below, which overrides some of the visibilities this
        // call sets.
        bindStatus(holder, warehouseBean);

        // Station name shown only when present, hidden otherwise so a recycled row does not keep
        // an old name.
        if (!TextUtils.isEmpty(warehouseBean.stationName)) {
            holder.binding.tvStationName.setVisibility(View.VISIBLE);
            holder.binding.tvStationName.setText(warehouseBean.stationName);
        } else {
            holder.binding.tvStationName.setVisibility(View.GONE);
        }

        // Placed after bindStatus so these hides override whatever the status branch made visible.
        if (readOnly) {//只读模式，需要屏蔽一些操作
            holder.binding.ivEdit.setVisibility(View.GONE);
            holder.binding.viewRightSpace.setVisibility(View.INVISIBLE);
            holder.binding.rvActionButtons.setVisibility(View.GONE);
            holder.binding.ivMore.setVisibility(View.GONE);
            holder.binding.tvReturnReason.setVisibility(View.GONE);
        }
        // Debounced so a quick double tap does not start two image queries.
        holder.binding.ivWaybillImage.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                onPhotoClick(position, warehouseBean);
            }
        });
    }

    /**
     * Hiding the real number takes effect at once. Showing it uses the cached customerRealMobile
     * when present, otherwise it fetches the number. A null reply or a reply still containing "*"
     * leaves the state unchanged and shows the private-number toast; a failed request shows its
     * message.
     */
    @ClickTracer
    private void togglePhone(int pos, WarehouseBean warehouseBean) {
        // Hiding takes no network call; notifyItemChanged with a null payload rebinds the whole
        // row, and bindItem then reads the new isShowRealPhone.
        if (warehouseBean.isShowRealPhone) {
            warehouseBean.isShowRealPhone = false;
            notifyItemChanged(pos, null);
        } else {
            // A number fetched earlier is kept on the bean as customerRealMobile, so later reveals
            // skip the request.
            if (!TextUtils.isEmpty(warehouseBean.customerRealMobile)) {
                warehouseBean.isShowRealPhone = true;
                notifyItemChanged(pos, null);
            } else {
                loadRealPhone(warehouseBean.billCode, new DataCallback() {
                    @Override
                    public void onData(Object data) {
                        // A reply that is still masked, for example one like "138****0000",
                        // contains "*" and so goes to the private-number toast without changing
                        // any state. A null reply goes there too.
                        if (null != data && data instanceof String && !((String) data).contains("*")) {
                            warehouseBean.isShowRealPhone = true;
                            warehouseBean.customerRealMobile = (String) data;
                            notifyItemChanged(pos, null);
                        } else {
                            ToastUtil.getInstance().showToastForce("该号码为隐私号码");
                        }
                    }
                });
            }
        }
    }

    /**
     * Order matters: notice text, foreground mask and new-customer tag first; then the three
     * cabinet and exception views are reset to GONE, because only some branches turn them back on.
     */
    private void bindStatus(DispatchViewHolder holder, WarehouseBean item) {
        bindNotice(item, holder);
        // View.setForeground exists only from API 23 (M), so older devices get no mask at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            holder.binding.clContent.setForeground(foregroundEnabled && !"待出库".equals(item.warehouseState) ? foregroundDrawable : null);
        }
        // The new-customer label needs a non-empty specialTags list that contains "new_people";
        // every other case hides it.
        if (CollectionUtils.isEmptyCollection(item.specialTags)) {
            holder.binding.tvNewPeople.setVisibility(View.GONE);
        } else {
            if (item.specialTags.contains("new_people")) {
                holder.binding.tvNewPeople.setVisibility(View.VISIBLE);
            } else {
                holder.binding.tvNewPeople.setVisibility(View.GONE);
            }
        }
        holder.binding.tvCabinet.setVisibility(View.GONE);
        holder.binding.tvExceptionTag.setVisibility(View.GONE);
        holder.binding.tvCabinetAddress.setVisibility(View.GONE);
        // Dispatch order: "待出库", then "已出库", then any record with a returnType or returnTypeName.
        // Everything else is bound as returned; for example, a state of "待退回" with both return
        // fields empty goes to bindReturnedItem.
        if ("待出库".equals(item.warehouseState)) {
            bindWaitOutItem(holder, item);
        } else if ("已出库".equals(item.warehouseState)) {
            bindOutItem(holder, item);
        } else if (!TextUtils.isEmpty(item.returnType) || !TextUtils.isEmpty(item.returnTypeName)) {
            bindReturnTypeItem(holder, item);
        } else {
            bindReturnedItem(holder, item);
        }


        // The light-bar icon depends only on whether the raw remark yields a light-bar code,
        // whatever branch ran above.
        holder.binding.ivLightBar.setVisibility(TextUtils.isEmpty(RemarkEntity.getLightBarCode(item.remark)) ? View.GONE : View.VISIBLE);
    }

    /**
     * Three cases. When both the type and the status are present, the text is the channel name
     * followed by the status, and it is selected when the status is "发送失败". Otherwise a banned
     * type shows "不通知". Otherwise the view is hidden.
     */
    private void bindNotice(WarehouseBean bean, DispatchViewHolder holder) {
        if (!TextUtils.isEmpty(bean.noticeType) && !TextUtils.isEmpty(bean.noticeStatus)) {
            String typeStr = NoticeTypeUtils.getNoticeChannelName(bean.noticeType);
            holder.binding.tvNoticeStatus.setVisibility(View.VISIBLE);
            holder.binding.tvNoticeStatus.setText(String.format("%s%s", typeStr, StringUtil2.nullToEmpty(bean.noticeStatus)));
            holder.binding.tvNoticeStatus.setSelected("发送失败".equals(bean.noticeStatus));
        } else if (NoticeTypeUtils.isSendBan(bean.noticeType)) {
            holder.binding.tvNoticeStatus.setVisibility(View.VISIBLE);
            holder.binding.tvNoticeStatus.setText("不通知");
            holder.binding.tvNoticeStatus.setSelected(false);
        } else {
            holder.binding.tvNoticeStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Returned row: actions, tags and money fields are hidden and the return-reason line is shown.
     */
    private void bindReturnedItem(DispatchViewHolder holder, WarehouseBean warehouseBean) {
        holder.binding.viewRightSpace.setVisibility(View.INVISIBLE);
        holder.binding.rvActionButtons.setVisibility(View.GONE);
        holder.binding.ivMore.setVisibility(View.GONE);
        holder.binding.rvSpecialTags.setVisibility(View.GONE);
        holder.binding.tvReturnReason.setVisibility(View.VISIBLE);
        holder.binding.tvCod.setVisibility(View.GONE);
        holder.binding.tvFreightCollect.setVisibility(View.GONE);
        holder.binding.tvReceivableAmount.setVisibility(View.GONE);

        bindNote(warehouseBean.note, holder.binding);
        // Home-delivery records get a "上门 " prefix before the state text; other records show the
        // state alone.
        if ("home_delivery".equals(warehouseBean.deliveryMode)) {
            holder.binding.tvStatus.setText(String.format("上门 %s", warehouseBean.warehouseState));
        } else {
            holder.binding.tvStatus.setText(warehouseBean.warehouseState);
        }
        holder.binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.dispatch_tv_status_back));
        // outTime serves as the return time here and is formatted with a day label plus HH:mm:ss.
        String time = DateUtils.formatWithDayLabel(warehouseBean.outTime, "HH:mm:ss");
        holder.binding.tvTime.setText(String.format("退回时间: %s", time));
        // With no reason, the line stays visible but empty, and its text colour is set only when a
        // reason exists.
        if (TextUtils.isEmpty(warehouseBean.returnReason)) {
            holder.binding.tvReturnReason.setText("");
        } else {
            holder.binding.tvReturnReason.setText(String.format("退回原因：%s", warehouseBean.returnReason));
            holder.binding.tvReturnReason.setTextColor(ContextCompat.getColor(context, R.color.auto_orange_F77234));
        }
        holder.binding.tvRetention.setVisibility(View.GONE);
    }


    /**
     * Picked-up row: same hidden set as the returned row, but no return reason, and a cabinet
     * address when there is one.
     */
    private void bindOutItem(DispatchViewHolder holder, WarehouseBean warehouseBean) {
        holder.binding.viewRightSpace.setVisibility(View.INVISIBLE);
        holder.binding.rvActionButtons.setVisibility(View.GONE);
        holder.binding.ivMore.setVisibility(View.GONE);
        holder.binding.rvSpecialTags.setVisibility(View.GONE);
        holder.binding.tvReturnReason.setVisibility(View.GONE);
        holder.binding.tvCod.setVisibility(View.GONE);
        holder.binding.tvFreightCollect.setVisibility(View.GONE);
        holder.binding.tvReceivableAmount.setVisibility(View.GONE);
        bindNote(warehouseBean.note, holder.binding);
        //入库后放在智能柜
        RemarkEntity remarkEntity = RemarkEntity.getRemarkEntity(warehouseBean.remark);
        // The address shows only for a cabinet-stored record with a non-empty address; the text is
        // set either way.
        String cabinetAddress = RemarkEntity.getCabinetAddress(remarkEntity);
        boolean showCabinet = RemarkEntity.isStoreInTheExpressCupboard(remarkEntity) && !TextUtils.isEmpty(cabinetAddress);
        holder.binding.tvCabinetAddress.setVisibility(showCabinet ? View.VISIBLE : View.GONE);
        holder.binding.tvCabinetAddress.setText(cabinetAddress);
        String time = DateUtils.formatWithDayLabel(warehouseBean.outTime, "HH:mm:ss");
        // Home delivery shows a fixed "上门 已签收" with a sign time; other records show their state
        // with an out time. Both read outTime.
        if ("home_delivery".equals(warehouseBean.deliveryMode)) {
            holder.binding.tvStatus.setText("上门 已签收");
            holder.binding.tvTime.setText(String.format("签收时间: %s", time));
        } else {
            holder.binding.tvStatus.setText(warehouseBean.warehouseState);
            holder.binding.tvTime.setText(String.format("出库时间: %s", time));
        }
        holder.binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.dispatch_tv_status_has_warehouse_out));
        holder.binding.tvRetention.setVisibility(View.GONE);
    }

    /**
     * Return-type row: the bottom bar is INVISIBLE, so it keeps its space, and the edit icon is
     * also hidden.
     */
    private void bindReturnTypeItem(DispatchViewHolder holder, WarehouseBean warehouseBean) {
        holder.binding.llBottomBar.setVisibility(View.INVISIBLE);
        holder.binding.viewRightSpace.setVisibility(View.INVISIBLE);
        holder.binding.rvActionButtons.setVisibility(View.GONE);
        holder.binding.ivMore.setVisibility(View.GONE);
        holder.binding.rvSpecialTags.setVisibility(View.GONE);
        holder.binding.tvReturnReason.setVisibility(View.GONE);
        holder.binding.tvCod.setVisibility(View.GONE);
        holder.binding.tvFreightCollect.setVisibility(View.GONE);
        holder.binding.ivEdit.setVisibility(View.GONE);
        holder.binding.tvReceivableAmount.setVisibility(View.GONE);
        // Passing an empty note hides tvNote whatever the record's own note holds.
        bindNote("", holder.binding);
        if ("home_delivery".equals(warehouseBean.deliveryMode)) {
            holder.binding.tvStatus.setText(String.format("上门 %s", warehouseBean.returnTypeName));
        } else {
            holder.binding.tvStatus.setText(warehouseBean.returnTypeName);
        }
        // This branch reads the cabinet flags from waybillRemark through overloads that take the
        // remark directly; the other branches parse remark first.
        holder.binding.tvCabinet.setVisibility(RemarkEntity.isStoreInTheExpressCupboard(warehouseBean.waybillRemark) ? View.VISIBLE : View.GONE);
        String cabinetAddress = RemarkEntity.getCabinetAddress(warehouseBean.waybillRemark);
        holder.binding.tvCabinetAddress.setVisibility(RemarkEntity.isStoreInTheExpressCupboard(warehouseBean.waybillRemark) && !TextUtils.isEmpty(cabinetAddress) ? View.VISIBLE : View.GONE);
        holder.binding.tvCabinetAddress.setText(cabinetAddress);

        holder.binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.dispatch_tv_status_wait_out));
        // Uses the full yyyy-MM-dd date from inTime, unlike the day-label format of the other
        // branches.
        String time = DateUtils.formatMillis(warehouseBean.inTime, "yyyy-MM-dd HH:mm:ss");
        holder.binding.tvTime.setText(String.format("入库时间: %s", time));
        holder.binding.tvRetention.setVisibility(View.GONE);
    }

    /*入库后未出库*/
    private void bindWaitOutItem(DispatchViewHolder holder, WarehouseBean waitOutWarehouse) {
        // A null record leaves the row as bindStatus left it.
        if (waitOutWarehouse == null) {
            return;
        }
        holder.binding.viewRightSpace.setVisibility(View.INVISIBLE);
        holder.binding.tvReturnReason.setVisibility(View.GONE);
        bindNote(waitOutWarehouse.note, holder.binding);
        RemarkEntity remarkEntity = RemarkEntity.getRemarkEntity(waitOutWarehouse.remark);
        // Status text is built as "[上门 ]state[ 在库days]"; for example, sub-state "A" with
        // inWarehouseDay "3" on home delivery gives "上门 A 在库3". Home delivery uses
        // warehouseSubState and sky blue, while other modes use warehouseState and the wait-out
        // colour.
        if ("home_delivery".equals(waitOutWarehouse.deliveryMode)) {
            if (TextUtils.isEmpty(waitOutWarehouse.inWarehouseDay)) {
                holder.binding.tvStatus.setText(String.format("上门 %s", StringUtil2.nullToEmpty(waitOutWarehouse.warehouseSubState)));
            } else {
                holder.binding.tvStatus.setText(String.format("上门 %s 在库%s", StringUtil2.nullToEmpty(waitOutWarehouse.warehouseSubState), StringUtil2.nullToEmpty(waitOutWarehouse.inWarehouseDay)));
            }
            holder.binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.auto_sky_blue));
        } else {
            if (TextUtils.isEmpty(waitOutWarehouse.inWarehouseDay)) {
                holder.binding.tvStatus.setText(String.format("%s", StringUtil2.nullToEmpty(waitOutWarehouse.warehouseState)));
            } else {
                holder.binding.tvStatus.setText(String.format("%s 在库%s", StringUtil2.nullToEmpty(waitOutWarehouse.warehouseState), StringUtil2.nullToEmpty(waitOutWarehouse.inWarehouseDay)));
            }
            holder.binding.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.dispatch_tv_status_wait_out));
        }
        // Retention label shown only when retentionTime is non-empty.
        holder.binding.tvRetention.setVisibility(TextUtils.isEmpty(waitOutWarehouse.retentionTime) ? View.GONE : View.VISIBLE);
        holder.binding.tvCabinet.setVisibility(RemarkEntity.isStoreInTheExpressCupboard(remarkEntity) ? View.VISIBLE : View.GONE);
        String cabinetAddress = RemarkEntity.getCabinetAddress(remarkEntity);
        holder.binding.tvCabinetAddress.setVisibility(RemarkEntity.isStoreInTheExpressCupboard(remarkEntity) && !TextUtils.isEmpty(cabinetAddress) ? View.VISIBLE : View.GONE);
        holder.binding.tvCabinetAddress.setText(cabinetAddress);
        // Exception label follows the parsed remark, and so does the pickup-code hiding in
        // bindItem.
        holder.binding.tvExceptionTag.setVisibility(RemarkEntity.isHasExceptionTag(remarkEntity) ? View.VISIBLE : View.GONE);
        String time = DateUtils.formatWithDayLabel(waitOutWarehouse.inTime, "HH:mm:ss");
        holder.binding.tvTime.setText(String.format("入库时间: %s", time));
        bindSpecialTagView(holder.binding.tvSpecialTag, waitOutWarehouse);
        // "cod" and "freight_collect" tags each show their label. If either is present, the
        // receivable amount is shown, with a missing amount printed through nullToZero.
        boolean isShowCod = false;
        boolean isShowFC = false;
        if (!CollectionUtils.isEmptyCollection(waitOutWarehouse.specialTags)) {
            if (waitOutWarehouse.specialTags.contains("cod")) {
                isShowCod = true;
            }
            if (waitOutWarehouse.specialTags.contains("freight_collect")) {
                isShowFC = true;
            }
        }
        holder.binding.tvCod.setVisibility(isShowCod ? View.VISIBLE : View.GONE);
        holder.binding.tvFreightCollect.setVisibility(isShowFC ? View.VISIBLE : View.GONE);
        if (isShowCod || isShowFC) {
            holder.binding.tvReceivableAmount.setVisibility(View.VISIBLE);
            holder.binding.tvReceivableAmount.setText(String.format("应收 %s元", StringUtil2.nullToZero(waitOutWarehouse.receivableAmt)));
        } else {
            holder.binding.tvReceivableAmount.setVisibility(View.GONE);
        }

        // A new DispatchTagAdapter is set on every bind with a non-empty list; an empty or null
        // list hides the tag row.
        List taskTags = waitOutWarehouse.getSpecialNewTagList();
        if (CollectionUtils.isEmptyCollection(taskTags)) {
            holder.binding.rvSpecialTags.setVisibility(View.GONE);
        } else {
            holder.binding.rvSpecialTags.setAdapter(new DispatchTagAdapter(context, taskTags));
            holder.binding.rvSpecialTags.setVisibility(View.VISIBLE);
        }
        // A light-bar code switches the button row to count-timer buttons plus the more menu;
        // otherwise plain buttons are used and the more icon is hidden.
        if (!TextUtils.isEmpty(RemarkEntity.getLightBarCode(remarkEntity))) {
            bindCountTimerButtons(holder, waitOutWarehouse);
        } else {
            bindSpecialButtons(holder, waitOutWarehouse);
        }
    }

    //出库
    private void showOutDialog(WarehouseBean bean) {
        // Built once, on first use; a later call only replaces the items and the extra data.
        if (itemMenuDialog == null) {
            itemMenuDialog = new BottomMenuDialog(context) {
                @Override
                protected void onItemSelected(int which, DialogItemInfo item, Integer integer) {
                    // The extra data is set just before show, so the selection always refers to
                    // the bean of the latest call. The item's phone field is forwarded as the
                    // action label.
                    Object extraData = getExtraData();
                    if (actionListener != null && extraData != null) {
                        actionListener.onTextItem(item.phone, (WarehouseBean) extraData);
                    }
                }
            };
        }
        List<DialogItemInfo> items = new ArrayList<>();
        items.add(new DialogItemInfo(bean.wareOutText(), "出库"));
        items.add(new DialogItemInfo((bean.wareOutTakePicText()), "拍照出库"));
        // The signature/scan sign-off entry is added only with the sign-out permission and for the two
        // brand codes checked.
        if (UserSession.getInstance().canSignOut() && ("SF".equals(bean.expressBrandCode) || "FWSY".equals(bean.expressBrandCode))) {
            items.add(new DialogItemInfo("签字/扫码签收", "签字/扫码签收"));
        }
        itemMenuDialog.setItems(items, 1);
        itemMenuDialog.setExtraData(bean);
        itemMenuDialog.show();
    }

    /**
     * Cabinet-stored records get only "发短信" (when SMS is allowed) and "打电话". Other records get an
     * address or print entry, "发短信", an optional "打电话" and the out-of-stock tag. For example, a
     * non-cabinet record with sfAddress false and an unmasked mobile gives four buttons: "打取件码",
     * "发短信", "打电话" and the out-of-stock tag.
     */
    private List<SpecialTagEntity> buildSpecialTags(boolean sfAddress, WarehouseBean itemDetail) {
        List<SpecialTagEntity> tags = new ArrayList<>();
        RemarkEntity remarkEntity = RemarkEntity.getRemarkEntity(itemDetail.remark);
        if (RemarkEntity.isStoreInTheExpressCupboard(remarkEntity)) {//入柜
            if (RemarkEntity.isCanSendSms(remarkEntity)) {
                tags.add(new SpecialTagEntity("发短信", R.color.home_text_color, R.drawable.shape_cancel_normal_bg, true));
            }
            // A mobile that is exactly "*" counts as unavailable, just like an empty one, so no
            // call button is added.
            if (!"*".equals(itemDetail.customerMobile) && !TextUtils.isEmpty(itemDetail.customerMobile)) {
                tags.add(new SpecialTagEntity("打电话", R.color.home_text_color, R.drawable.shape_cancel_normal_bg, true));
            }
            return tags;
        }
        if (sfAddress) {
            tags.add(new SpecialTagEntity("收件地址", R.color.home_text_color, R.drawable.shape_cancel_normal_bg, true));
        } else {
            tags.add(new SpecialTagEntity("打取件码", R.color.home_text_color, R.drawable.shape_cancel_normal_bg, true));
        }
        tags.add(new SpecialTagEntity("发短信", R.color.home_text_color, R.drawable.shape_cancel_normal_bg, true));

        if (!"*".equals(itemDetail.customerMobile) && !TextUtils.isEmpty(itemDetail.customerMobile)) {
            tags.add(new SpecialTagEntity("打电话", R.color.home_text_color, R.drawable.shape_cancel_normal_bg, true));
        }

        tags.add(new SpecialTagEntity(itemDetail.wareOutTagText(), R.color.auto_orange_F77234, R.drawable.orange_stroke_bg, true));
        return tags;
    }

    /**
     * 带灯条的件
     */
    private List<CountTimerTagEntity> buildCountTimerTags(boolean sfAddress, WarehouseBean bean) {
        // Same shape as buildSpecialTags but with a light button and no address or print entry,
        // which moves into the more popup; cabinet-stored records get only the call button.
        List<CountTimerTagEntity> tags = new ArrayList<>();
        RemarkEntity remarkEntity = RemarkEntity.getRemarkEntity(bean.remark);
        if (RemarkEntity.isStoreInTheExpressCupboard(remarkEntity)) {//入柜
            if (!"*".equals(bean.customerMobile) && !TextUtils.isEmpty(bean.customerMobile)) {
                tags.add(new CountTimerTagEntity("打电话", R.color.home_text_color, R.drawable.shape_cancel_normal_bg, true));
            }
            return tags;
        }
        tags.add(new CountTimerTagEntity("发短信", R.color.home_text_color, R.drawable.shape_cancel_normal_bg, true));
        if (!"*".equals(bean.customerMobile) && !TextUtils.isEmpty(bean.customerMobile)) {
            tags.add(new CountTimerTagEntity("打电话", R.color.home_text_color, R.drawable.shape_cancel_normal_bg, true));
        }
        // Remaining time in milliseconds until the light bar expires. For example, an expiry
        // 10,000 ms ahead gives 10000 and a countdown button carrying the light colours and expiry
        // time. Zero or less gives a plain "亮灯" button.
        long countTime = RemarkEntity.getLightBarExpireTime(remarkEntity) - System.currentTimeMillis();
        if (countTime > 0) {
            tags.add(new CountTimerTagEntity("亮灯", R.color.home_text_color, R.drawable.shape_cancel_normal_bg, true,
                    RemarkEntity.getLightColor(remarkEntity),
                    RemarkEntity.getLightColorBg(remarkEntity),
                    RemarkEntity.getLightColorText(remarkEntity), RemarkEntity.getLightBarExpireTime(remarkEntity)));
        } else {
            tags.add(new CountTimerTagEntity("亮灯", R.color.home_text_color, R.drawable.shape_cancel_normal_bg, true));
        }
        tags.add(new CountTimerTagEntity(bean.wareOutTagText(), R.color.auto_orange_F77234, R.drawable.orange_stroke_bg, true));
        return tags;
    }

    /**
     * 弹窗内容
     */
    private List<PopupMenuListEntity> buildPopupItems(WarehouseBean item) {
        // Always one entry ("收件地址" when hasSFAddress, else "打取件码"), plus "换绑灯条" when the remark
        // has a light-bar code.
        List<PopupMenuListEntity> tags = new ArrayList<>();
        if (item.hasSFAddress) {
            tags.add(new PopupMenuListEntity(false, "收件地址"));
        } else {
            tags.add(new PopupMenuListEntity(false, "打取件码"));
        }
        if (!TextUtils.isEmpty(RemarkEntity.getLightBarCode(item.remark))) {
            tags.add(new PopupMenuListEntity(false, "换绑灯条"));
        }
        return tags;
    }

    /**
     * Count-timer adapters are keyed by billCode, so rebinding the same bill replaces its entry.
     * A replaced entry has its timers cancelled; the rest are stopped by releaseTimers.
     */
    private HashMap<String, CountTimerBtnAdapter> countTimerAdapters = new HashMap<>();

    @ClickTracer
    private void onPhotoClick(int pos, WarehouseBean bean) {
        // pos is not used; the image query is keyed by bill code alone.
        loadWaybillImage(bean.billCode);
    }

    private void loadWaybillImage(String billCode) {
        QueryWaybillInWarehouseImage.Body body = new QueryWaybillInWarehouseImage.Body(billCode);
        ExecuteObserver<QueryWaybillInWarehouseImage> observer = new ExecuteObserver<QueryWaybillInWarehouseImage>() {
            @Override
            protected void onSuccess(QueryWaybillInWarehouseImage bean) throws Exception {
                // Covers a null body and an empty URL list with the same toast; a null data field
                // was already turned into an error in the map step.
                if (bean == null || CollectionUtils.isEmptyCollection(bean.imageUrls)) {
                    ToastUtil.getInstance().showToastForce("本单无底单图片");
                    return;
                }
                // Opens the viewer at the first image.
                ReadBigImageActivity.intoActivity(context, (ArrayList) bean.imageUrls, 0);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                ToastUtil.getInstance().showToastForce(msg);
            }
        };
        RxHelper.subscribeIoToMain(ApiManager.getInstance()
                .getEscrowWarehouseApi()
                .queryWaybillInWarehouseImage(body)
                .map(resultBean -> {
                    // Unsuccessful replies and null data both throw ExecuteException with code
                    // -10001, so they arrive as stream errors carrying the message rather than as
                    // values.
                    if (resultBean.success) {
                        if (resultBean.data == null) {
                            throw new ExecuteException(-10001, "本单无底单图片");
                        }
                        return resultBean.data;
                    } else {
                        throw new ExecuteException(-10001, resultBean.msg);
                    }
                }), observer);
    }

    /**
     * On failure the error message is shown and the callback is not called.
     */
    private void loadRealPhone(String billCode, DataCallback dataCallback) {
        ExecuteObserver<String> observer = new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String bean) throws Exception {
                if (dataCallback != null) {
                    dataCallback.onData(bean);
                }
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                ToastUtil.getInstance().showToastForce(msg);
            }
        };

        // A successful reply is passed on even when its data is null; togglePhone treats null as a
        // private number.
        RxHelper.subscribeIoToMain(ApiManager.getInstance().getEscrowWarehouseApi().fetchStringByCode(billCode)
                .map(resultBean -> {
                    if (resultBean.success) {
                        return resultBean.data;
                    } else {
                        throw new ExecuteException(-10001, resultBean.msg);
                    }
                }), observer);

    }

    /**
     * Listeners are wired once per holder and read warehouseBean, which bindItem replaces on each
     * bind. callDialog is created by bindCountTimerButtons and reused across binds.
     */
    class DispatchViewHolder extends BaseRecyclerAdapter.ViewHolder {
        private AdapterDispatchNewManagerListBinding binding;
        private WarehouseBean warehouseBean;
        private DispatchManagerMorePopup callDialog;


        public DispatchViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // Without a binding the constructor returns before any listener or decoration is set
            // up.
            if (null == binding) {
                Logger.info("viewBinding is null");
                return;
            }
            // Opens the detail action unless the adapter is read-only or hides actions; rows in
            // state "待退回" ignore the tap.
            binding.clContent.setOnClickListener(v -> {
                if (!readOnly && !hideActions) {
                    if ("待退回".equals(warehouseBean.warehouseState)) {
                        return;
                    }
                    notifyAction("详情", warehouseBean);
                }
            });
            // Repeats the check-mark rules of bindItem and shows a toast for each blocked case. In
            // "批量出库" it also refuses freight-collect records, then reports "选择数据" so the caller
            // can toggle the selection.
            binding.viewCheckArea.setOnClickListener(v -> {
                if (readOnly) {
                    return;
                }
                RemarkEntity remarkEntity = RemarkEntity.getRemarkEntity(warehouseBean.remark);
                if (RemarkEntity.isStoreInTheExpressCupboard(remarkEntity) && "批量出库".equals(batchMode)) {
                    ToastUtil.getInstance().showToast(context.getResources().getString(R.string.string_store_in_the_express_cupboard_tip));
                    return;
                }
                boolean disable = (RemarkEntity.isStoreInTheExpressCupboard(remarkEntity) || RemarkEntity.isHasExceptionTag(remarkEntity))
                        && "批量通知".equals(batchMode);
                boolean canSendSms = RemarkEntity.isCanSendSms(remarkEntity);
                if (disable && !canSendSms) {
                    ToastUtil.getInstance().showToast(context.getResources().getString(R.string.string_store_in_the_express_cupboard_tip));
                    return;
                }
                if (batchMode.equals("批量出库") && CustomerInfoManager.hasFreightCollectTag(warehouseBean)) {
                    ToastUtil.getInstance().showToast("到付件不支持一键出库");
                    return;
                }
                notifyAction("选择数据", warehouseBean);
            });
            // Both header views report "查看更多" only when the group has more than one child,
            // matching the view-more visibility set in bindItem.
            binding.layoutHeader.tvPromptText.setOnClickListener(v -> {
                if (warehouseBean.childCount > 1) {
                    notifyAction("查看更多", warehouseBean);
                }
            });
            binding.layoutHeader.tvViewMore.setOnClickListener(v -> {
                if (warehouseBean.childCount > 1) {
                    notifyAction("查看更多", warehouseBean);
                }
            });
            // Publishes a "switch_search_type" event carrying 0 and the current keyword.
            binding.layoutHeader.tvSwitchSearchType.setOnClickListener(v -> RxBus.getInstance().publish(new KeyValueBox("switch_search_type", Integer.valueOf(0), keyword)));
            RecyclerView.LayoutManager layoutManager = new MyLayoutManager();
            layoutManager.setAutoMeasureEnabled(true);
            binding.rvSpecialTags.setLayoutManager(layoutManager);
            // Adds the spacing decoration only when slot 0 is empty, so the tag row never gets a
            // second one.
            if (binding.rvSpecialTags.getItemDecorationCount() > 0) {
                if (binding.rvSpecialTags.getItemDecorationAt(0) == null) {
                    binding.rvSpecialTags.addItemDecoration(new RecyclerViewItemDecoration(6, ViewUtils.getDimenPixelSize(R.dimen.dp_6)));
                }
            } else {
                binding.rvSpecialTags.addItemDecoration(new RecyclerViewItemDecoration(6, ViewUtils.getDimenPixelSize(R.dimen.dp_6)));
            }
        }

        /**
         * 把点击事件转给外部监听
         */
        private void notifyAction(String action, WarehouseBean entity) {
            // Drops the action when there is no listener or no bound record.
            if (null != actionListener && null != entity) {
                actionListener.onTextItem(action, entity);
            }
        }

    }

    /**
     * Cancels the timers of every adapter still in the map but keeps the entries; the map is
     * replaced only entry by entry in bindCountTimerButtons.
     */
    public void releaseTimers() {
        if (countTimerAdapters == null) return;
        for (CountTimerBtnAdapter countTimer : countTimerAdapters.values()) {
            if (countTimer != null) {
                countTimer.cancelAllTimers();
            }
        }
    }

    /*列表的按钮*/
    private void bindSpecialButtons(DispatchViewHolder holder, WarehouseBean bean) {
        // The address entry appears only when the record both has an address and passes
        // isSFAddress(); otherwise the print entry is used.
        List<SpecialTagEntity> callPhoneList = buildSpecialTags(bean.hasSFAddress && bean.isSFAddress(), bean);
        // A new adapter is made on every bind, and its listener captures this bean, so taps always
        // act on the record bound last.
        SpecialListAdapter adapter = new DispatchCallBtnAdapter(context, callPhoneList) {
            @Override
            protected int getLayoutId() {
                return R.layout.adapter_dispatch_list_call_btn;
            }
        };
        adapter.setListener((data, item) -> {
            handleTagAction(data, item, bean);
        });
        holder.binding.rvActionButtons.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.binding.rvActionButtons.setAdapter(adapter);
        holder.binding.rvActionButtons.setVisibility(hideActions ? View.GONE : View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.binding.rvActionButtons.getLayoutParams();//修改左边的边距
        // Plain buttons sit flush left; the count-timer row uses a 6 dp left margin instead.
        layoutParams.setMargins(0, 0, 0, 0);
        holder.binding.rvActionButtons.setLayoutParams(layoutParams);
        holder.binding.ivMore.setVisibility(View.GONE);


    }

    private void bindCountTimerButtons(DispatchViewHolder holder, WarehouseBean bean) {
        // Uses the same address rule as bindSpecialButtons to build the count-timer list.
        List<CountTimerTagEntity> callPhoneList = buildCountTimerTags(bean.hasSFAddress && bean.isSFAddress(), bean);
        CountTimerBtnAdapter adapter = new CountTimerBtnAdapter(context, callPhoneList) {
            @Override
            protected int getLayoutResId() {
                return R.layout.adapter_dispatch_list_call_btn;
            }
        };
        adapter.setListener((data, item) -> {
            handleTagAction(data, item, bean);
        });
        holder.binding.rvActionButtons.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.binding.rvActionButtons.setAdapter(adapter);
        // put returns the adapter previously stored for this bill code; cancelling its timers
        // keeps a replaced adapter from ticking. The identity check skips the case where the same
        // adapter is stored again.
        CountTimerBtnAdapter previous = countTimerAdapters.put(bean.billCode, adapter);
        if (previous != null && previous != adapter) {
            previous.cancelAllTimers();
        }
        holder.binding.rvActionButtons.setVisibility(hideActions ? View.GONE : View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.binding.rvActionButtons.getLayoutParams();//修改左边的边距
        // 6 dp left margin, converted to pixels for the current display.
        layoutParams.setMargins(WaterMaskUtils.dpToPx(context, 6), 0, 0, 0);
        holder.binding.rvActionButtons.setLayoutParams(layoutParams);
        holder.binding.ivMore.setVisibility(hideActions ? View.GONE : View.VISIBLE);
        // The popup is made once per holder, but its listener is replaced on each bind so it
        // captures the current bean.
        if (holder.callDialog == null) {
            holder.callDialog = new DispatchManagerMorePopup(context);
        }
        holder.callDialog.setListener((position, item) -> {
            switch (item.content) {
                case "收件地址":
                case "打取件码":
                    // Printing the pickup code is refused while the remark carries an exception
                    // tag; the address entry has no such check.
                    if ("打取件码".equals(item.content)) {
                        if (RemarkEntity.isHasExceptionTag(bean.remark)) {
                            ToastUtil.getInstance().showToast("请重投柜机或移库到货架再操作");
                            break;
                        }
                    }
                    if (actionListener != null) {
                        if ("收件地址".equals(item.content)) {
                            EventTracker.trackMenuClick("库存列表-顺丰地址");
                            actionListener.onTextItem("收件地址", bean);
                        } else {
                            EventTracker.trackMenuClick("库存列表-打印取件码");
                            actionListener.onTextItem("打印取件码", bean);
                        }

                    }
                    break;
                case "换绑灯条":
                    if (actionListener != null) {
                        EventTracker.trackMenuClick("库存列表-换绑灯条");
                        actionListener.onTextItem("换绑灯条", bean);
                    }
                    break;
            }
        });
        // Popup items are built at tap time, so they reflect the bean's remark as it is at that
        // moment.
        holder.binding.ivMore.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                holder.callDialog.setMenuItems(buildPopupItems(bean));
                holder.callDialog.showAnchor(holder.binding.ivMore);
            }
        });
    }

    /**
     * Two steps: the label maps to an index, then the index picks the action. A label with no case
     * keeps index -1 and falls to default, which handles the out-of-stock tag. For example, "打取件码"
     * maps to 4, passes the exception check, and is reported as "打印取件码"; "收件地址" maps to 2 and is
     * reported unchanged.
     */
    private void handleTagAction(int data, final String item, WarehouseBean bean) {
        int index = -1;
        switch (item) {
            case "打印取件码":
                index = 3;
                break;
            case "亮灯":
                index = 5;
                break;
            case "发短信":
                index = 1;
                break;
            case "打电话":
                index = 0;
                break;
            case "打取件码":
                index = 4;
                break;
            case "收件地址":
                index = 2;
                break;
        }
        switch (index) {
            case 0:
                EventTracker.trackMenuClick("库存列表-打电话");
                if (actionListener != null) {
                    actionListener.onTextItem("拨打电话", bean);
                }
                break;
            case 1:
                // SMS is refused for records with an exception tag and is not tracked in that
                // case.
                if (RemarkEntity.isHasExceptionTag(bean.remark)) {
                    ToastUtil.getInstance().showToast("请重投柜机或移库到货架再操作");
                    break;
                }
                EventTracker.trackMenuClick("库存列表-发短信");
                if (actionListener != null) {
                    actionListener.onTextItem("发送短信", bean);
                }
                break;
            case 2:
            case 3:
            case 4:
                // Of the three labels sharing this case, only the print-code one is blocked by an
                // exception tag.
                if ("打取件码".equals(item)) {
                    if (RemarkEntity.isHasExceptionTag(bean.remark)) {
                        ToastUtil.getInstance().showToast("请重投柜机或移库到货架再操作");
                        break;
                    }
                }
                if (actionListener != null) {
                    if ("收件地址".equals(item)) {
                        EventTracker.trackMenuClick("库存列表-顺丰地址");
                        actionListener.onTextItem("收件地址", bean);
                    } else {
                        EventTracker.trackMenuClick("库存列表-打印取件码");
                        actionListener.onTextItem("打印取件码", bean);
                    }

                }
                break;
            case 5:
                if (actionListener != null) {
                    EventTracker.trackMenuClick("库存列表-亮灯");
                    actionListener.onTextItem("亮灯", bean);
                }
                break;
            default:
                // Only the record's own out-of-stock text triggers checkout; any other unknown
                // label is just logged.
                if (item.equals(bean.wareOutTagText())) {
                    EventTracker.trackMenuClick("库存列表-出库");
                    // When scanSignEnabled is set, the checkout is refused with a toast. Otherwise
                    // location permission is requested first, and the dialog opens only from the
                    // permission result callback.
                    if (UserSession.getInstance().scanSignEnabled) {
                        ToastUtil.getInstance().showToast("无权限，如需操作，请联系驿站老板");
                    } else {
                        // The cast requires the adapter's context to be a BaseMvpActivity.
                        ActivityRouter.requestLocationPermission(((BaseMvpActivity) context), "开启定位-出库", bean, result -> showOutDialog(bean));
                    }
                } else {
                    Logger.debug("DispatchManagerNewListAdapter", "tagName = " + item + " wareOutTagText = " + bean.wareOutTagText());
                }
                break;
        }
    }

    /**
     * 标签
     */
    private void bindSpecialTagView(TextView view, WarehouseBean waitOutWarehouse) {
        // Priority is home_delivery, then need_call, then feng_chao, and only one label is shown.
        // For example, tags ["need_call", "feng_chao"] show "需电联", and a list holding only other
        // tags hides the view.
        if (CollectionUtils.isEmptyCollection(waitOutWarehouse.specialTags)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);

        if (waitOutWarehouse.specialTags.contains("home_delivery")) {
            view.setBackgroundResource(R.drawable.bg_blue_round_r6_new);
            view.setTextColor(ViewUtils.getColor3(R.color.auto_sky_blue));
            view.setHintTextColor(ViewUtils.getColor3(R.color.auto_sky_blue));
            view.setText("上门");
        } else if (waitOutWarehouse.specialTags.contains("need_call")) {
            view.setBackgroundResource(R.drawable.bg_orange_round_r6_new);
            view.setTextColor(ViewUtils.getColor3(R.color.auto_white));
            view.setHintTextColor(ViewUtils.getColor3(R.color.auto_white));
            view.setText("需电联");
        } else if (waitOutWarehouse.specialTags.contains("feng_chao")) {
            view.setBackgroundResource(R.drawable.bg_green_round_r6_new);
            view.setTextColor(ViewUtils.getColor3(R.color.auto_white));
            view.setHintTextColor(ViewUtils.getColor3(R.color.auto_white));
            view.setText("丰巢");
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * An empty or null note hides the line; otherwise it is shown with the "备注：" prefix.
     */
    private void bindNote(String note, AdapterDispatchNewManagerListBinding binding) {
        if (TextUtils.isEmpty(note)) {
            binding.tvNote.setVisibility(View.GONE);
        } else {
            binding.tvNote.setVisibility(View.VISIBLE);
            binding.tvNote.setText(String.format("备注：%s", note));
        }
    }

    @Override
    public int getDataCount() {
        if (warehouseList == null) {
            return 0;
        } else {
            return warehouseList.size();
        }
    }
}
