/*
 * Shows the detail screen for one stored parcel and passes every user action to the presenter,
 * which calls back into the view methods here. onCreate binds the layout, and initView wires the
 * fixed click listeners before handing the launch intent to mPresenter.initData. showWarehouseInfo
 * then fills the card from a WarehouseBean, choosing texts, colours and visibility by warehouse
 * state, delivery mode, special tags, remark flags and the newest notice record. Through
 * showWarehouseResult it picks the action-button row: countdown buttons plus a more menu when the
 * remark carries a light bar code, plain tag buttons otherwise. Dialogs and popups are created on
 * first use, kept in fields and reused. On leaving, releaseLightBar publishes the current light
 * bar code on RxBus, and onDestroy cancels the countdown adapter's timers.
 */
package com.sf.business.module.dispatch.detail;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.notice.NoticeRecordBean;
import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.OperateRecordBean;
import com.sf.api.bean.scrowWarehouse.OutOrderDetail;
import com.sf.api.bean.scrowWarehouse.QueryOutOrder;
import com.sf.api.bean.scrowWarehouse.RemarkEntity;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.adapter.CountTimerBtnAdapter;
import com.sf.business.module.adapter.DispatchCallBtnDetailAdapter;
import com.sf.business.module.adapter.DispatchTagAdapter;
import com.sf.business.module.adapter.OperationRecordAdapter;
import com.sf.business.module.adapter.SpecialListAdapter;
import com.sf.business.module.data.CountTimerTagEntity;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.business.module.data.SpecialTagEntity;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.module.data.manager.FlashLampManager;
import com.sf.business.utils.dialog.AddRemarkDialog;
import com.sf.business.utils.dialog.BottomBillListDialog;
import com.sf.business.utils.dialog.BottomMenuDialog;
import com.sf.business.utils.dialog.DialogItemInfo;
import com.sf.business.utils.dialog.DispatchDetailMorePopup;
import com.sf.business.utils.dialog.DispatchManagerMorePopup;
import com.sf.business.utils.dialog.NoticeTemplateSelectDialog;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.business.utils.view.MyLayoutManager;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityDispatchDetailBinding;
import com.sf.tracer.ClickTracer;

import app.analytics.EventTracker;
import app.util.ActivityRouter;
import app.util2.DateUtils;
import com.sf.business.utils.watermask.WaterMaskUtils;
import app.util2.NoticeTypeUtils;
import app.util2.StringUtil2;
import app.util2.ToastUtil;
import app.util2.ViewUtils;
import app.shared.CollectionUtils;
import app.shared.KeyValueBox;
import app.shared.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 库存详情
 */
public class DispatchDetailActivity extends BaseMvpActivity<DispatchDetailPresenter> implements DispatchDetailView {

    /**
     * Set in onCreate before initView runs; every view method reads widgets through it, so none
     * may run before onCreate.
     */
    private ActivityDispatchDetailBinding binding;
    /**
     * Built once, on the first showOperateRecords call, with that call's list. Later calls only
     * notify a data change, so updated records must be placed in the list that was passed first.
     */
    private OperationRecordAdapter operationRecordAdapter;
    /**
     * Popup behind the more icon in the light-bar button row. It is created on the first click in
     * bindLightBarButtons and reused after that.
     */
    private DispatchManagerMorePopup callMenuDialog;
    /**
     * Popup anchored on ivMore. Its listener is set once, when it is created, and forwards the
     * tapped item's text to the presenter.
     */
    private DispatchDetailMorePopup popupMenuDialog;
    /**
     * Bottom list of pending packages, created in showPendingPackages. refreshPendingPackages
     * updates it only if it already exists.
     */
    private BottomBillListDialog outOrderDialog;
    /**
     * Created once in showNoticeTemplates and also registered in the inherited dialogs collection.
     */
    private NoticeTemplateSelectDialog noticeTemplateDialog;
    /**
     * Replaced on every bindLightBarButtons call. onDestroy cancels the timers of whichever
     * adapter the field holds last.
     */
    private CountTimerBtnAdapter countTimerBtnAdapter;
    /**
     * Bottom menu with the two out-warehouse actions. It is created once, and the details list for
     * each showing travels as its extra data.
     */
    private BottomMenuDialog deliverDialog;

    /**
     * Remark picker, created on the first showDictTypes call and closed through
     * dismissRemarkDialog.
     */
    private AddRemarkDialog remarkDialog;


    /**
     * Inflates the layout through data binding before initView, because initView dereferences the
     * binding for every listener it installs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dispatch_detail);
        initView();
    }


    /**
     * Installs the click handlers that do not depend on loaded data. mPresenter.initData is called
     * last, so any view method the presenter calls from it meets a fully wired screen.
     */
    private void initView() {
        binding.titleBar.setLeftClickListener(v -> {
            // Without a loaded model or warehouse bean, back just finishes. releaseLightBar reads
            // mPresenter.getModel().getWarehouse(), so it is only reached once both exist.
            if (mPresenter.getModel()==null||mPresenter.getModel().getWarehouse() == null) {
                finish();
                return;
            }
            releaseLightBar();
            finish();
        });

        // The waybill row is forced visible, and its debounced click copies the bill code through
        // the presenter.
        binding.includeDetail.llWaybillInfo.setVisibility(View.VISIBLE);
        binding.includeDetail.llWaybillInfo.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                mPresenter.copyBillCode();
            }
        });

        // Only the layout manager is set here; the adapter is attached when the first operation
        // records arrive.
        binding.rvOperateRecords.setLayoutManager(new CustomLinearLayoutManager(this, OrientationHelper.VERTICAL, false));

        // The normal notice row and the failure card both open the notice records. The resend link
        // calls sendSmsNotice directly.
        binding.llNoticeRecord.setOnClickListener(v -> mPresenter.viewNoticeRecords());
        binding.includeNoticeFail.llFailContent.setOnClickListener(v -> mPresenter.viewNoticeRecords());
        binding.includeNoticeFail.tvResend.setOnClickListener(v -> mPresenter.sendSmsNotice());

        binding.tvDirectOut.setOnClickListener(v -> onDirectOutClick());

        binding.tvPhotoOut.setOnClickListener(v -> onTakePhotoOutClick());

        // These handlers pass fixed Chinese labels to the presenter, which receives the exact
        // string to tell the actions and log tabs apart.
        binding.tvMoreAction.setOnClickListener(v -> mPresenter.onMenuItemClick("更多操作"));

        binding.tvOperateLog.setOnClickListener(v -> mPresenter.switchLogTab("操作日志"));

        binding.tvRouteLog.setOnClickListener(v -> mPresenter.switchLogTab("路由日志"));
        // Clears the right title text at start; showWarehouseInfo sets "编辑" later for waiting
        // items that are not in a cupboard. The right click calls editWarehouse whatever text is
        // shown.
        binding.titleBar.setRightContent(-1,"");
        binding.titleBar.setRightClickListener(v -> mPresenter.editWarehouse());
        mPresenter.initData(getIntent());
    }

    /**
     * 直接出库点击
     */
    private void onDirectOutClick() {
        // Logs the menu click, asks for location permission, and sends the "出库" action to the
        // presenter from inside the permission callback, so the action runs only after the request
        // returns.
        EventTracker.trackMenuClick("库存详情-直接出库");
        ActivityRouter.requestLocationPermission(this, "出库", null, isGranted -> {
            mPresenter.onMenuItemClick("出库");
        });
    }

    /**
     * 拍照出库点击
     */
    private void onTakePhotoOutClick() {
        // Same flow as the direct-out click, but sends the "拍照出库" action to the presenter.
        EventTracker.trackMenuClick("库存详情-拍照出库");
        ActivityRouter.requestLocationPermission(this, "拍照出库", null, isGranted -> {
            mPresenter.onMenuItemClick("拍照出库");
        });
    }

    /**
     * The returned instance becomes mPresenter, which every handler in this activity calls.
     */
    @Override
    protected DispatchDetailPresenter createPresenter() {
        return new DispatchDetailPresenter2();
    }

    /**
     * Rebuilds the whole detail card from the bean. The warehouseState text picks one of three
     * branches: "待出库" is waiting, "已出库" is out, and any other value is drawn as returned, with a
     * "退回时间" time. The shared tail then sets the note, name, pickup code, tags, action buttons,
     * courier, more icon, newest notice record and light bar icon.
     */
    @Override
    public void showWarehouseInfo(WarehouseBean bean, QueryOutOrder.Result result) {
        // Both send-status images are hidden on every call, and nothing in this method shows them
        // again.
        binding.includeDetail.ivSendStatus.setVisibility(View.GONE);
        binding.includeDetail.ivSendStatusBadge.setVisibility(View.GONE);

        showNoticeStatus(bean);
        binding.llContent.setVisibility(View.VISIBLE);
        binding.includeDetail.ivDetailMore.setVisibility(View.VISIBLE);
        // The listener is set again on each call and replaces the previous one; a debounced tap
        // toggles between masked and real phone.
        binding.includeDetail.ivDetailMore.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                mPresenter.toggleRealPhone();
            }
        });
        // Unknown brand codes give a null ExpressInfoBean, so an empty string is passed to
        // loadImage in place of an icon.
        ExpressInfoBean expressInfoBean = ExpressDataManager.getDefault().findExpressByCode(bean.expressBrandCode);
        ViewUtils.loadImage(this, binding.includeDetail.ivExpressIcon, expressInfoBean != null ? expressInfoBean.icon : "");
        // The remark is parsed once here, and the cupboard, cabinet address and exception tag
        // checks below all read this entity.
        RemarkEntity remarkEntity = RemarkEntity.getRemarkEntity(bean.remark);
        if ("待出库".equals(bean.warehouseState)) {
            binding.includeDetail.viewStatusPlaceholder.setVisibility(View.INVISIBLE);
            binding.includeDetail.rvActionButtons.setVisibility(View.VISIBLE);
            binding.includeDetail.tvStatusExtra.setVisibility(View.GONE);

            // Home delivery prefixes "上门" to the sub-state and adds the storage days when present.
            // For example, sub-state "X" with inWarehouseDay "3" gives "上门 X 在库3"; with an empty
            // day it gives "上门 X".
            if ("home_delivery".equals(bean.deliveryMode)) {

                if (TextUtils.isEmpty(bean.inWarehouseDay)) {
                    binding.includeDetail.tvStatus.setText(String.format("上门 %s", StringUtil2.nullToEmpty(bean.warehouseSubState)));
                } else {
                    binding.includeDetail.tvStatus.setText(String.format("上门 %s 在库%s", StringUtil2.nullToEmpty(bean.warehouseSubState), StringUtil2.nullToEmpty(bean.inWarehouseDay)));
                }
                binding.includeDetail.tvStatus.setTextColor(ContextCompat.getColor(this, R.color.auto_sky_blue));
                binding.tvMoreAction.setTextColor(ContextCompat.getColor(this, R.color.auto_sky_blue));
            } else {
                // In this branch warehouseState is "待出库", so the text is either "待出库" or, with
                // inWarehouseDay "3", "待出库 在库3".
                if (TextUtils.isEmpty(bean.inWarehouseDay)) {
                    binding.includeDetail.tvStatus.setText(String.format("%s", bean.warehouseState));
                } else {
                    binding.includeDetail.tvStatus.setText(String.format("%s 在库%s", StringUtil2.nullToEmpty(bean.warehouseState), StringUtil2.nullToEmpty(bean.inWarehouseDay)));
                }
                binding.includeDetail.tvStatus.setTextColor(ContextCompat.getColor(this, R.color.dispatch_tv_status_wait_out));
                binding.tvMoreAction.setTextColor(ContextCompat.getColor(this, R.color.unselect_text_color));
            }

            // Only the visibility of the retention label depends on retentionTime being non-empty;
            // its text is not set here.
            if (!TextUtils.isEmpty(bean.retentionTime)) {
                binding.includeDetail.tvRetention.setVisibility(View.VISIBLE);
            } else {
                binding.includeDetail.tvRetention.setVisibility(View.GONE);
            }

            // The cabinet address shows only when the remark marks a cupboard item and the address
            // is non-empty. Its text is set even while hidden.
            binding.includeDetail.tvCupboardTag.setVisibility(RemarkEntity.isStoreInTheExpressCupboard(remarkEntity) ? View.VISIBLE : View.GONE);
            String cabinetAddress = RemarkEntity.getCabinetAddress(remarkEntity);
            binding.includeDetail.tvCabinetAddress.setVisibility(RemarkEntity.isStoreInTheExpressCupboard(remarkEntity) && !TextUtils.isEmpty(cabinetAddress) ? View.VISIBLE : View.GONE);
            binding.includeDetail.tvCabinetAddress.setText(cabinetAddress);
            binding.includeDetail.tvExceptionTag.setVisibility(RemarkEntity.isHasExceptionTag(remarkEntity) ? View.VISIBLE : View.GONE);
            // Both out-button labels come from the bean rather than fixed strings.
            binding.tvDirectOut.setText(bean.wareOutText());
            binding.tvPhotoOut.setText(bean.wareOutTakePicText());

            String time = DateUtils.formatWithDayLabel(bean.inTime, "HH:mm:ss");
            binding.includeDetail.tvTime.setText(String.format("入库时间: %s", time));

            // Cupboard items get an empty right title text; other waiting items show "编辑".
            if (RemarkEntity.isStoreInTheExpressCupboard(remarkEntity)) {
                binding.titleBar.setRightContent(-1,"");
            } else {
                binding.titleBar.setRightContent(-1,"编辑" );
            }
            binding.titleBar.setRightTextColor(ContextCompat.getColor(getViewContext(), R.color.home_text_color));
            // Cupboard items hide both out buttons, so out actions for them are not reachable from
            // this row.
            binding.tvDirectOut.setVisibility(RemarkEntity.isStoreInTheExpressCupboard(remarkEntity) ? View.GONE : View.VISIBLE);
            binding.tvPhotoOut.setVisibility(RemarkEntity.isStoreInTheExpressCupboard(remarkEntity) ? View.GONE : View.VISIBLE);
        } else if ("已出库".equals(bean.warehouseState)) {
            binding.includeDetail.viewStatusPlaceholder.setVisibility(View.INVISIBLE);
            binding.includeDetail.rvActionButtons.setVisibility(View.VISIBLE);
            binding.includeDetail.rvSpecialTags.setVisibility(View.GONE);
            binding.includeDetail.tvStatusExtra.setVisibility(View.GONE);

            // The out time is used for both the sign time of home deliveries and the out time of
            // other deliveries.
            String time = DateUtils.formatWithDayLabel(bean.outTime, "HH:mm:ss");
            if ("home_delivery".equals(bean.deliveryMode)) {
                binding.includeDetail.tvStatus.setText("上门 已签收");
                binding.includeDetail.tvTime.setText(String.format("签收时间: %s", time));
                binding.tvMoreAction.setTextColor(ContextCompat.getColor(this, R.color.auto_sky_blue));
            } else {
                binding.includeDetail.tvStatus.setText(bean.warehouseState);
                binding.includeDetail.tvTime.setText(String.format("出库时间: %s", time));
            }
            binding.includeDetail.tvStatus.setTextColor(ContextCompat.getColor(this, R.color.dispatch_tv_status_has_warehouse_out));
            // A null right text removes the edit label for parcels that are already out.
            binding.titleBar.setRightContent(-1, null );

            binding.includeDetail.tvRetention.setVisibility(View.GONE);
            // Out parcels still show the cabinet address when the remark marks them as cupboard
            // items with an address.
            String cabinetAddress = RemarkEntity.getCabinetAddress(remarkEntity);
            binding.includeDetail.tvCabinetAddress.setVisibility(RemarkEntity.isStoreInTheExpressCupboard(remarkEntity) && !TextUtils.isEmpty(cabinetAddress) ? View.VISIBLE : View.GONE);
            binding.includeDetail.tvCabinetAddress.setText(cabinetAddress);
        } else {
            binding.includeDetail.viewStatusPlaceholder.setVisibility(View.INVISIBLE);
            binding.includeDetail.rvActionButtons.setVisibility(View.VISIBLE);
            binding.includeDetail.rvSpecialTags.setVisibility(View.GONE);
            binding.includeDetail.tvStatusExtra.setVisibility(View.GONE);

            if ("home_delivery".equals(bean.deliveryMode)) {
                binding.includeDetail.tvStatus.setText(String.format("上门 %s", bean.warehouseState));
                binding.tvMoreAction.setTextColor(ContextCompat.getColor(this, R.color.auto_sky_blue));
            } else {
                binding.includeDetail.tvStatus.setText(bean.warehouseState);
            }
            binding.includeDetail.tvStatus.setTextColor(ContextCompat.getColor(this, R.color.dispatch_tv_status_back));

            String time = DateUtils.formatWithDayLabel(bean.outTime, "HH:mm:ss");
            binding.includeDetail.tvTime.setText(String.format("退回时间: %s", time));

            binding.titleBar.setRightContent(-1,null );

            binding.includeDetail.tvRetention.setVisibility(View.GONE);
        }

        showNote(bean.note);

        // getNameAndPhone returns markup, which Html.fromHtml renders into styled text;
        // showCupboardState renders the same string again.
        binding.includeDetail.tvNameAndPhone.setText(Html.fromHtml(bean.getNameAndPhone()));
        // Parcels with an exception tag hide their pickup code.
        binding.includeDetail.tvPickupCode.setVisibility(RemarkEntity.isHasExceptionTag(remarkEntity) ? View.GONE : View.VISIBLE);
        binding.includeDetail.tvPickupCode.setText(StringUtil2.nullToEmpty(bean.pickupCode));
        binding.includeDetail.tvWaybill.setText(bean.getExpressNameAndWaybill());

        // A new horizontal layout manager is set on each call, before showWarehouseResult attaches
        // the button adapter.
        binding.includeDetail.rvActionButtons.setLayoutManager(new LinearLayoutManager(getViewContext(), LinearLayoutManager.HORIZONTAL, false));
        RecyclerView.LayoutManager layoutManager = new MyLayoutManager();
        layoutManager.setAutoMeasureEnabled(true);

        // The spacing decoration is added only when none is present, so repeated calls do not
        // stack gaps. The first call sees a count of 0 and adds one; the second sees a count of 1
        // with a non-null item at index 0 and adds nothing.
        if (binding.includeDetail.rvSpecialTags.getItemDecorationCount() > 0) {
            if (binding.includeDetail.rvSpecialTags.getItemDecorationAt(0) == null) {
                binding.includeDetail.rvSpecialTags.addItemDecoration(new RecyclerViewItemDecoration(6, ViewUtils.getDimenPixelSize(R.dimen.dp_6)));
            }
        } else {
            binding.includeDetail.rvSpecialTags.addItemDecoration(new RecyclerViewItemDecoration(6, ViewUtils.getDimenPixelSize(R.dimen.dp_6)));
        }
        binding.includeDetail.rvSpecialTags.setLayoutManager(layoutManager);

        // The single text tag follows a priority order: home_delivery, then need_call, then
        // feng_chao.
        showSpecialTag(binding.includeDetail.tvSpecialTag, bean);
        // b marks cash on delivery ("cod") and b1 marks freight collect. Both stay false when
        // specialTags is empty.
        boolean b = false;
        boolean b1 = false;
        List specialNewTagList = bean.getSpecialNewTagList();
        if (!CollectionUtils.isEmptyCollection(bean.specialTags)) {
            b = bean.specialTags.contains("cod");
            b1 = bean.specialTags.contains("freight_collect");
        }
        if(b) binding.includeDetail.tvCodTag.setVisibility(View.VISIBLE);
        else binding.includeDetail.tvCodTag.setVisibility(View.GONE);

        if(b1) binding.includeDetail.tvFreightCollectTag.setVisibility(View.VISIBLE);
        else binding.includeDetail.tvFreightCollectTag.setVisibility(View.GONE);

        // The receivable amount shows when either flag is set; a receivableAmt of 12.5, for
        // example, reads "应收 12.5元".
        if (b || b1) {
            binding.includeDetail.tvReceivableAmount.setVisibility(View.VISIBLE);
            binding.includeDetail.tvReceivableAmount.setText(String.format("应收 %s元", bean.receivableAmt));
        } else{
            binding.includeDetail.tvReceivableAmount.setVisibility(View.GONE);
        }
        // A fresh tag adapter is built on every call. This check decides the row's final
        // visibility, overriding the GONE set in the state branches above.
        if (!CollectionUtils.isEmptyCollection(specialNewTagList)) {
            binding.includeDetail.rvSpecialTags.setAdapter(new DispatchTagAdapter(this, specialNewTagList));
            binding.includeDetail.rvSpecialTags.setVisibility(View.VISIBLE);
        } else {
            binding.includeDetail.rvSpecialTags.setVisibility(View.GONE);
        }

        showWarehouseResult(bean, result);

        // The courier name and its label show or hide together.
        if (!TextUtils.isEmpty(bean.courierName)) {
            String s = String.format("%s", bean.courierName);
            binding.includeDetail.tvCourierName.setText(s);
            binding.includeDetail.tvCourierName.setVisibility(View.VISIBLE);
            binding.includeDetail.tvCourierLabel.setVisibility(View.VISIBLE);
        } else {
            binding.includeDetail.tvCourierName.setVisibility(View.GONE);
            binding.includeDetail.tvCourierLabel.setVisibility(View.GONE);
        }

        // The more icon depends on the state code field, not on the Chinese warehouseState text
        // used above.
        if ("wait_out_warehouse".equals(bean.warehouseStateCode)) {
            binding.ivMore.setVisibility(View.VISIBLE);
        } else {
            binding.ivMore.setVisibility(View.GONE);
        }

        // Only the first entry of sendNoticeRecords is shown. When the list is empty this whole
        // block is skipped, and tvNoNotice and the notice views keep whatever state they had
        // before.
        if (!CollectionUtils.isEmptyCollection(bean.sendNoticeRecords)) {
            binding.tvNoNotice.setVisibility(View.GONE);

            NoticeRecordBean noticeRecordBean = bean.sendNoticeRecords.get(0);
            String delayMsg = "";

            // A non-empty sendType marks a notice not yet sent. "send_delay" shows the planned
            // time with a "定时发送" suffix, and any other type shows "稍后发送". Either way the failure
            // card is hidden.
            if (!TextUtils.isEmpty(noticeRecordBean.sendType)) {
                if ("send_delay".equals(noticeRecordBean.sendType)) {
                    Long planSendTime = noticeRecordBean.planSendTime;
                    delayMsg = DateUtils.formatWithDayLabel(planSendTime.longValue(), "HH:mm定时发送 ");
                } else {
                    delayMsg = "稍后发送";
                }
                binding.includeNoticeFail.llFailContent.setVisibility(View.GONE);
                binding.llNoticeRecord.setVisibility(View.VISIBLE);

                binding.tvNoticeTime.setSelected(false);
                binding.tvNoticeTime.setTextColor(ViewUtils.getColor3(R.color.audit_text_color));
                binding.tvNoticeTime.setText(delayMsg);
                binding.ivNoticeFlag.setVisibility(View.GONE);
            } else {
                // With no sendType, the send status decides: a failure shows the failure card with
                // content, reason and channel icon, and any other status shows the normal row.
                if (NoticeTypeUtils.isSendFailure(noticeRecordBean.sendStatus)) {
                    binding.includeNoticeFail.llFailContent.setVisibility(View.VISIBLE);
                    binding.llNoticeRecord.setVisibility(View.GONE);

                    binding.includeNoticeFail.tvFailContent.setText(StringUtil2.nullToEmpty(noticeRecordBean.content));
                    binding.includeNoticeFail.tvFailReason.setText(StringUtil2.nullToEmpty(noticeRecordBean.getErrorMsgReason()));
                    showSendStatusIcon(noticeRecordBean);
                } else {
                    binding.includeNoticeFail.llFailContent.setVisibility(View.GONE);
                    binding.llNoticeRecord.setVisibility(View.VISIBLE);

                    // The channel name and status are appended to the pattern after "HH:mm", so
                    // they follow the send time in the displayed text.
                    String remarkInfo = DateUtils.formatWithDayLabel(noticeRecordBean.sendTime, "HH:mm " + NoticeTypeUtils.getNoticeChannelName(noticeRecordBean.noticeType)
                            + noticeRecordBean.sendStatus + " ");

                    binding.tvNoticeTime.setSelected(false);
                    binding.tvNoticeTime.setText(remarkInfo);
                    binding.ivNoticeFlag.setVisibility(View.GONE);
                }
            }
            // The time and content views are made visible after every branch, including the
            // failure branch where the normal row itself is hidden.
            binding.tvNoticeTime.setVisibility(View.VISIBLE);
            binding.tvNoticeContent.setText(StringUtil2.nullToEmpty(noticeRecordBean.content));
            binding.tvNoticeContent.setVisibility(View.VISIBLE);
        }
        //存在灯条码时才显示
        if (!TextUtils.isEmpty(RemarkEntity.getLightBarCode(remarkEntity))) {
            binding.includeDetail.ivLightBar.setVisibility(View.VISIBLE);
        } else {
            binding.includeDetail.ivLightBar.setVisibility(View.GONE);
        }
    }

    /**
     * Marks the cupboard icon selected when the parcel is stored and redraws the name and phone
     * from the given bean.
     */
    @Override
    public void showCupboardState(boolean hasStored, WarehouseBean warehouseBean) {
        binding.includeDetail.ivCupboardState.setSelected(hasStored);
        binding.includeDetail.tvNameAndPhone.setText(Html.fromHtml(warehouseBean.getNameAndPhone()));
    }

    /**
     * Chooses the failure icon from the record's noticeType: "call", "wx" and "alipay" each get
     * their own icon, and any other value, null included, gets the SMS icon.
     */
    private void showSendStatusIcon(NoticeRecordBean noticeRecordBean) {
        String sendType = noticeRecordBean.noticeType;
        if ("call".equals(sendType)) {
            binding.includeNoticeFail.ivFailIcon.setImageResource(R.drawable.svg_send_yh_fail);
        } else if ("wx".equals(sendType)) {
            binding.includeNoticeFail.ivFailIcon.setImageResource(R.drawable.svg_send_wx_fail);
        } else if ("alipay".equals(sendType)) {
            binding.includeNoticeFail.ivFailIcon.setImageResource(R.drawable.svg_send_alipay_fail);
        } else {
            binding.includeNoticeFail.ivFailIcon.setImageResource(R.drawable.svg_send_sms_fail);
        }
    }

    /**
     * The dialog is created once. onItemSelected reads the extra data at selection time, so it
     * gets the details list from the latest call and passes it to the presenter with item.phone.
     */
    @Override
    public void showOutOrderDetails(List<OutOrderDetail> details) {
        if (deliverDialog == null) {
            deliverDialog = new BottomMenuDialog(this) {
                @Override
                protected void onItemSelected(int index, DialogItemInfo item, Integer isaas) {
                    Object data = getExtraData();
                    mPresenter.onOutOrderAction(item.phone, (List<OutOrderDetail>) data);
                }
            };
        }
        List<DialogItemInfo> list = new ArrayList<>();
        //直接出库 action
        list.add(new DialogItemInfo(StringUtil2.getDirectActionLabel(mPresenter.getModel().getWarehouse().deliveryMode), "出库"));
        //拍照出库 action
        list.add(new DialogItemInfo(StringUtil2.getPhotoActionLabel(mPresenter.getModel().getWarehouse().deliveryMode), "拍照出库"));
        deliverDialog.setItems(list, 1);
        deliverDialog.setExtraData(details);
        deliverDialog.show();
    }

    /**
     * Creates the pending-package sheet on first use: one-key light sends the orders to
     * turnOnLightBars, and confirm runs oneKeyOutWarehouse. result is dereferenced here without a
     * null check, unlike in refreshPendingPackages.
     */
    @Override
    public void showPendingPackages(List<OutOrderDetail> details, QueryOutOrder.Result result, String title) {
        if (outOrderDialog == null) {
            outOrderDialog = new BottomBillListDialog(this) {
                @Override
                protected void stopTimers() {
                    super.stopTimers();
                }

                @Override
                protected void onOneKeyLight(List<OutOrderDetail> orders) {
                    mPresenter.turnOnLightBars(orders);
                }

                @Override
                protected void onOutConfirm() {
                    mPresenter.oneKeyOutWarehouse();
                }


            };
        }
        outOrderDialog.bindOrders(details, result.privacyWaybills, title,result);
        // The per-order callback is set again on each showing. "亮灯" wraps the single order in a
        // list for the batch light call, "直接出库" moves that one order out, and any other action is
        // ignored.
        outOrderDialog.setMaybeOrderCallback((action, orderDetail) -> {
            switch (action) {
                case "亮灯":
                    List<OutOrderDetail> singleList = new ArrayList<>();
                    singleList.add(orderDetail);
                    mPresenter.turnOnLightBars(singleList);
                    break;
                case "直接出库":
                    mPresenter.outWarehouseDetail(orderDetail);
                    break;
            }
        });
        outOrderDialog.onSelectIndex(15);
        outOrderDialog.setCancelable(true);
        outOrderDialog.show();
    }


    /**
     * On the first call this creates the adapter with the given list and attaches it; after that
     * it only signals a data change.
     */
    @Override
    public void showOperateRecords(List<OperateRecordBean> recordList) {
        if (operationRecordAdapter == null) {
            operationRecordAdapter = new OperationRecordAdapter(this, recordList);
            operationRecordAdapter.setListener((index, type, data) -> {
                // Record click types are 1 picture, 2 device, 3 track, 4 out-warehouse video and 5
                // auto-sign settings. Any other type is ignored.
                if (type == 1) {
                    mPresenter.viewBillImages(data);
                } else if (type == 2) {
                    mPresenter.showDeviceInfo(data);
                } else if (type == 3) {
                    mPresenter.traceParcel(data);
                } else if (type == 4) {
                    mPresenter.viewMonitorVideo(data);
                } else if (type == 5) {
                    openAutoSignSetting();
                }
            });
            binding.rvOperateRecords.setAdapter(operationRecordAdapter);
        } else {
            operationRecordAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the Flutter auto-sign settings page through FlutterBoost with an empty argument map.
     */
    @ClickTracer
    private void openAutoSignSetting() {
        Map<String, Object> arguments = new HashMap<>();
        FlutterBoostRouteOptions options = new FlutterBoostRouteOptions.Builder()
                .pageName("/flutter/user/auto_sign_setting")
                .arguments(arguments)
                .build();
        FlutterBoost.instance().open(options);
    }

    /**
     * Drives the two log tabs from the presenter: the left flag selects the operation log tab and
     * the right flag selects the route log tab.
     */
    @Override
    public void setLogTabSelected(boolean leftAble, boolean rightAble) {
        binding.tvOperateLog.setSelected(leftAble);
        binding.tvRouteLog.setSelected(rightAble);
    }

    /**
     * Reads the light bar code straight from the raw remark string. A non-empty code gives
     * countdown buttons plus the more menu; otherwise plain tag buttons are bound.
     */
    @Override
    public void showWarehouseResult(WarehouseBean bean, QueryOutOrder.Result result) {
        if (!TextUtils.isEmpty(RemarkEntity.getLightBarCode(bean.remark))) {
            bindLightBarButtons(bean, result);
        } else {
            bindNormalButtons(bean, result);
        }
    }

    /* ---------------------------------------------------------
     * 私有工具
     * --------------------------------------------------------- */
    /** 若有灯条码 -> 显示 CountTimer 按钮 */
    private void bindLightBarButtons(WarehouseBean bean, QueryOutOrder.Result result) {
        // A new adapter replaces the field on every call; each tag click goes to handleCallAction
        // together with the bean captured here.
        List<CountTimerTagEntity> list = buildCountTimerTags(bean, result);
        countTimerBtnAdapter = new CountTimerBtnAdapter(this, list) {
            @Override
            protected int getLayoutResId() {
                return R.layout.adapter_dispatch_list_call_btn;
            }
        };
        countTimerBtnAdapter.setListener(new CountTimerBtnAdapter.OnTagClickListener() {
            @Override
            @ClickTracer
            public void onTagClick(int position,String content) {
                handleCallAction(position, content, bean);
            }
        });
        binding.includeDetail.rvActionButtons.setAdapter(countTimerBtnAdapter);

        /* 调整左边距 */
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.includeDetail.rvActionButtons.getLayoutParams();
        lp.setMargins("待出库".equals(bean.warehouseState)
                ? WaterMaskUtils.dpToPx(this, 6) : 0, 0, 0, 0);
        binding.includeDetail.rvActionButtons.setLayoutParams(lp);

        // The more icon appears only for waiting parcels.
        binding.includeDetail.ivMoreAction.setVisibility("待出库".equals(bean.warehouseState)
                ? View.VISIBLE : View.GONE);
        binding.includeDetail.ivMoreAction.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // The popup is created on first click and reused. Its items and listener are rebuilt
                // from the bean on every click.
                if (callMenuDialog == null) {
                    callMenuDialog = new DispatchManagerMorePopup(DispatchDetailActivity.this);
                }
                callMenuDialog.setListener((pos, item) -> {
                    // Both labels share one case. The exception-tag check blocks only printing,
                    // with the same toast that handleCallAction uses.
                    switch (item.content) {
                        case "收件地址":
                        case "打取件码":
                            if ("打取件码".equals(item.content) && RemarkEntity.isHasExceptionTag(bean.remark)) {
                                ToastUtil.getInstance().showToast("请重投柜机或移库到货架再操作");
                                return;
                            }
                            if ("收件地址".equals(item.content)) {
                                EventTracker.trackMenuClick("库存详情-嘉远地址");
                                mPresenter.handleItemAction("收件地址", bean);
                            } else {
                                EventTracker.trackMenuClick("库存详情-打印取件码");
                                mPresenter.printTakeCode();
                            }
                            break;
                        case "换绑灯条":
                            EventTracker.trackMenuClick("库存详情-换绑灯条");
                            mPresenter.handleItemAction("换绑灯条", bean);
                            break;
                        default:
                            break;
                    }
                });
                callMenuDialog.setMenuItems(buildPopupMenuList(bean));
                callMenuDialog.showAnchor(binding.includeDetail.ivMoreAction);
            }
        });
    }

    /** 若无灯条码 -> 显示普通 tag 按钮 */
    private void bindNormalButtons(WarehouseBean bean, QueryOutOrder.Result result) {
        // Binds the plain tag buttons, resets the margin that light-bar mode may have set, and
        // hides the more icon, because that menu exists only in light-bar mode.
        List<SpecialTagEntity> list = buildSpecialTagList(bean, result);
        SpecialListAdapter adapter = new DispatchCallBtnDetailAdapter(this, list) {
            @Override
            protected int getLayoutId() {
                return R.layout.adapter_dispatch_call_btn_new;
            }
        };
        adapter.setListener((pos, content) -> handleCallAction(pos, content, bean));
        binding.includeDetail.rvActionButtons.setAdapter(adapter);

        /* 还原边距 */
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.includeDetail.rvActionButtons.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        binding.includeDetail.rvActionButtons.setLayoutParams(lp);

        binding.includeDetail.ivMoreAction.setVisibility(View.GONE);
    }

    /* ---------------------------------------------------------
     * 按钮内容创建
     * --------------------------------------------------------- */
    /** CountTimerTagEntity for 带灯条码情况下 */
    private List<CountTimerTagEntity> buildCountTimerTags(WarehouseBean bean, QueryOutOrder.Result r) {
        // hasMobile is false when the mobile is empty or exactly "*". Cupboard items get only the
        // call and pending-package buttons, both of which need a mobile. For other items, a
        // waiting parcel with a mobile and an expired light gives the order 打电话, 发短信, 亮灯, 待取包裹.
        List<CountTimerTagEntity> list = new ArrayList<>();
        boolean hasMobile = !"*".equals(bean.customerMobile) && !TextUtils.isEmpty(bean.customerMobile);
        RemarkEntity remarkEntity = RemarkEntity.getRemarkEntity(bean.remark);

        if (RemarkEntity.isStoreInTheExpressCupboard(remarkEntity)) {
            if(hasMobile)
            list.add(new CountTimerTagEntity("打电话", R.color.home_text_color, R.drawable.shape_cancel_normal_bg, true));
            if (hasMobile) {
                list.add(new CountTimerTagEntity("待取包裹", R.color.auto_orange_F77234,
                        R.drawable.orange_stroke_bg, true));
            }
        } else {
            if (hasMobile)
                list.add(new CountTimerTagEntity("打电话", R.color.home_text_color, R.drawable.shape_cancel_normal_bg, true));

            if ("待出库".equals(bean.warehouseState)) {
                list.add(new CountTimerTagEntity("发短信", R.color.home_text_color, R.drawable.shape_cancel_normal_bg, true));

                // The light button carries colours and a countdown only while the expiry is still
                // ahead. An expiry 60000 ms in the future gives diff 60000 and a timed button; 0
                // or less gives a plain one.
                long diff = RemarkEntity.getLightBarExpireTime(remarkEntity) - System.currentTimeMillis();
                if (diff > 0) {
                    list.add(new CountTimerTagEntity("亮灯", R.color.home_text_color, R.drawable.shape_cancel_normal_bg, true,
                            RemarkEntity.getLightColor(remarkEntity), RemarkEntity.getLightColorBg(remarkEntity), RemarkEntity.getLightColorText(remarkEntity), RemarkEntity.getLightBarExpireTime(remarkEntity)));
                } else {
                    list.add(new CountTimerTagEntity("亮灯", R.color.home_text_color, R.drawable.shape_cancel_normal_bg, true));
                }
            }
            if (hasMobile) {
                list.add(new CountTimerTagEntity("待取包裹", R.color.auto_orange_F77234,
                        R.drawable.orange_stroke_bg, true));
            }
        }
        return list;
    }

    /** 更多按钮菜单数据 */
    private List<PopupMenuListEntity> buildPopupMenuList(WarehouseBean bean) {
        // The first item is "收件地址" when the bean has an SF address, and "打取件码" otherwise. "换绑灯条"
        // is appended when a light bar code exists, which always holds in the light-bar mode that
        // uses this list.
        List<PopupMenuListEntity> list = new ArrayList<>();
        if (bean.hasSFAddress && bean.isSFAddress()) {
            list.add(new PopupMenuListEntity(false, "收件地址"));
        } else {
            list.add(new PopupMenuListEntity(false, "打取件码"));
        }
        if (!TextUtils.isEmpty(RemarkEntity.getLightBarCode(bean.remark))) {
            list.add(new PopupMenuListEntity(false, "换绑灯条"));
        }
        return list;
    }

    /* ---------------------------------------------------------
     * 点击处理
     * --------------------------------------------------------- */
    private void handleCallAction(int pos, String content, WarehouseBean bean) {
        // Dispatches on the button label, so the case strings must match those produced by the two
        // build methods. "地址" from the plain list runs the same action as "收件地址".
        switch (content) {
            case "打电话":
                EventTracker.trackMenuClick("库存详情-打电话");
                mPresenter.callCustomer();
                break;
            case "发短信":
                // A parcel with an exception tag cannot send a notice or print a pickup code; it
                // shows a toast and stops before tracking or calling the presenter.
                if (RemarkEntity.isHasExceptionTag(bean.remark)) {
                    ToastUtil.getInstance().showToast("请重投柜机或移库到货架再操作");
                    return;
                }
                EventTracker.trackMenuClick("库存详情-发通知");
                mPresenter.sendSmsNotice();
                break;
            case "打取件码":
                if ("打取件码".equals(content) && RemarkEntity.isHasExceptionTag(bean.remark)) {
                    ToastUtil.getInstance().showToast("请重投柜机或移库到货架再操作");
                    return;
                }
                EventTracker.trackMenuClick("库存详情-打印取件码");
                mPresenter.printTakeCode();
                break;
            case "收件地址":
            case "地址":
                EventTracker.trackMenuClick("库存详情-嘉远地址");
                mPresenter.handleItemAction("收件地址", bean);
                break;
            case "待取包裹":
                EventTracker.trackMenuClick("库存详情-待取包裹");
                mPresenter.onPendingPackageClick();
                break;
            case "亮灯":
                EventTracker.trackMenuClick("库存详情-亮灯");
                mPresenter.turnOnLightBar(bean);
                break;
            default:
                break;
        }
    }

    /**
     * Cancels the countdown timers of the last bound adapter before the base class tears the
     * activity down.
     */
    @Override
    protected void onDestroy() {
        if (countTimerBtnAdapter != null) countTimerBtnAdapter.cancelAllTimers();
        super.onDestroy();
    }

    /* ---------------------------------------------------------
     * 私有工具
     * --------------------------------------------------------- */
    private List<SpecialTagEntity> buildSpecialTagList(WarehouseBean bean, QueryOutOrder.Result r) {
        // For waiting parcels, non-cupboard items get SMS and print, and cupboard items get SMS
        // only when the remark allows it; other states get neither. Then come call, address and
        // pending package, each under its condition. For example, an out parcel with a mobile and
        // no SF address yields 打电话, 待取包裹.
        List<SpecialTagEntity> list = new ArrayList<>();
        boolean hasMobile = !"*".equals(bean.customerMobile) && !TextUtils.isEmpty(bean.customerMobile);

        if ("待出库".equals(bean.warehouseState)) {
            RemarkEntity remarkEntity = RemarkEntity.getRemarkEntity(bean.remark);
            if (!RemarkEntity.isStoreInTheExpressCupboard(remarkEntity)) {
                list.add(new SpecialTagEntity("发短信", R.color.home_text_color, R.drawable.shape_cancel_normal_bg, true));
                list.add(new SpecialTagEntity("打取件码", R.color.home_text_color, R.drawable.shape_cancel_normal_bg, true));
            } else {
                if (RemarkEntity.isCanSendSms(remarkEntity)) {
                    list.add(new SpecialTagEntity("发短信", R.color.home_text_color, R.drawable.shape_cancel_normal_bg, true));
                }
            }
        }

        if (hasMobile) {
            list.add(new SpecialTagEntity("打电话", R.color.home_text_color, R.drawable.shape_cancel_normal_bg, true));
        }

        if (bean.hasSFAddress && bean.isSFAddress()) {
            list.add(new SpecialTagEntity("地址", R.color.home_text_color, R.drawable.shape_cancel_normal_bg, true));
        }

        if (hasMobile) {
            list.add(new SpecialTagEntity("待取包裹", R.color.auto_orange_F77234, R.drawable.orange_stroke_bg, true, 0));
        }
        return list;
    }

    /**
     * Publishes the light bar code before letting the base class decide how to handle the key.
     */
    @Override
    public boolean onInterceptKeyDown() {
        releaseLightBar();
        return super.onInterceptKeyDown();
    }

    /**
     * Runs only when the flash lamp function is on. A missing warehouse bean is read as an empty
     * remark string, and the resulting code is published under a fixed key so that RxBus
     * subscribers can tell this event apart.
     */
    private void releaseLightBar() {
        if (FlashLampManager.isOpenFlashLampFunction()) {
            WarehouseBean bean = mPresenter.getModel().getWarehouse();
            String lightBarCode = RemarkEntity.getLightBarCode(bean == null ? "":bean.remark);
            //通过 RxBus 回传当前灯条码
            RxBus.getInstance().publish(new KeyValueBox("DISPATCH_DETAIL_ACTIVITY_REQUEST_CODE",lightBarCode));
        }
    }


    /**
     * Does nothing when the sheet was never shown. It rebinds the orders and closes the sheet when
     * the model has no order result or getMoreCount returns 0.
     */
    @Override
    public void refreshPendingPackages(List<OutOrderDetail> listLF, QueryOutOrder.Result result, String title) {
        if (outOrderDialog != null) {
            outOrderDialog.bindOrders(listLF, result == null ? null : result.privacyWaybills, title,result);
            if(mPresenter.getModel().getOrderResult()==null||mPresenter.getModel().getOrderResult().getMoreCount()==0)
                outOrderDialog.dismiss();
        }

    }

    /* ---------------------------------------------------------
     * 私有显示方法
     * --------------------------------------------------------- */

    private void showNoticeStatus(WarehouseBean bean) {
        // Shown only when type and status are both non-empty and the type is not banned. The type
        // maps to a channel name, defaulting to "短信". For example, "wx" with status "发送失败" reads
        // "微信发送失败" and is drawn selected.
        if (!TextUtils.isEmpty(bean.noticeType) && !TextUtils.isEmpty(bean.noticeStatus)
                && !NoticeTypeUtils.isSendBan(bean.noticeType)) {
            String noticeTypeText = "短信";
            if ("call".equals(bean.noticeType)) {
                noticeTypeText = "云呼";
            } else if ("wx".equals(bean.noticeType)) {
                noticeTypeText = "微信";
            } else if ("alipay".equals(bean.noticeType)) {
                noticeTypeText = "支付宝";
            }

            binding.includeDetail.tvNoticeStatus.setVisibility(View.VISIBLE);
            binding.includeDetail.tvNoticeStatus.setText(String.format("%s%s", noticeTypeText, StringUtil2.nullToEmpty(bean.noticeStatus)));
            binding.includeDetail.tvNoticeStatus.setSelected("发送失败".equals(bean.noticeStatus));
        } else {
            binding.includeDetail.tvNoticeStatus.setVisibility(View.GONE);
        }
    }


    /**
     * An empty or null note hides the view; otherwise the note is shown behind the "备注：" prefix.
     */
    private void showNote(String note) {
        if (TextUtils.isEmpty(note)) {
            binding.includeDetail.tvNote.setVisibility(View.GONE);
        } else {
            binding.includeDetail.tvNote.setVisibility(View.VISIBLE);
            binding.includeDetail.tvNote.setText(String.format("备注：%s", note));
        }
    }

    /**
     * Only the first matching tag in priority order is shown. A non-empty tag list without any of
     * the three tags hides the view, just as an empty list does.
     */
    private void showSpecialTag(TextView textView, WarehouseBean bean) {
        if (!CollectionUtils.isEmptyCollection(bean.specialTags)) {
            textView.setVisibility(View.VISIBLE);
            if (bean.specialTags.contains("home_delivery")) {
                textView.setBackgroundResource(R.drawable.bg_blue_round_r6_new);
                textView.setTextColor(ViewUtils.getColor3(R.color.auto_sky_blue));
                textView.setHintTextColor(ViewUtils.getColor3(R.color.auto_sky_blue));
                textView.setText("上门");
            } else if (bean.specialTags.contains("need_call")) {
                textView.setBackgroundResource(R.drawable.bg_orange_round_r6_new);
                textView.setTextColor(ViewUtils.getColor3(R.color.auto_white));
                textView.setHintTextColor(ViewUtils.getColor3(R.color.auto_white));
                textView.setText("需电联");
            } else if (bean.specialTags.contains("feng_chao")) {
                textView.setBackgroundResource(R.drawable.bg_green_round_r6_new);
                textView.setTextColor(ViewUtils.getColor3(R.color.auto_white));
                textView.setHintTextColor(ViewUtils.getColor3(R.color.auto_white));
                textView.setText("丰巢");
            } else {
                textView.setVisibility(View.GONE);
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * The popup and its listener are set up once; the menu items are replaced and the popup is
     * re-anchored on ivMore each time.
     */
    @Override
    public void showPopupMenus(List<PopupMenuListEntity> menuList) {
        if (popupMenuDialog == null) {
            popupMenuDialog = new DispatchDetailMorePopup(this);
            popupMenuDialog.setListener((pos, item) -> {
                mPresenter.onMenuItemClick(item.content);
            });
        }
        popupMenuDialog.setMenuItems(menuList);
        popupMenuDialog.showAnchor(binding.ivMore);
    }

    /**
     * Closes the remark dialog if it was ever created; a call before showDictTypes is a no-op.
     */
    @Override
    public void dismissRemarkDialog() {
        if (remarkDialog != null) {
            remarkDialog.dismiss();
        }
    }


    /**
     * The dialog is created once; every call replaces its list with the given dictionary entries
     * and shows it again.
     */
    @Override
    public void showDictTypes(List<DictTypeBean> dataList) {
        if (remarkDialog == null) {
            // Submitting first runs the dialog's own handling, then adds the chosen text as the
            // remark.
            remarkDialog = new AddRemarkDialog(this) {
                @Override
                public void submitRemark(String dicType) {
                    super.submitRemark(dicType);
                    mPresenter.addRemark(dicType);
                }
            };
        }
        remarkDialog.setRemarkList(dataList);
        remarkDialog.show();
    }

    /* ---------------------------------------------------------
     * 通知模板弹窗
     * --------------------------------------------------------- */
    @Override
    public void showNoticeTemplates(List<NoticeTemplateBean> templates,
                                    List<WarehouseBean> order) {
        // Created once and registered in dialogs; each call reloads the templates and orders with
        // a null first argument. Choosing a template sends a batch notice through the presenter.
        if (noticeTemplateDialog == null) {
            noticeTemplateDialog = new NoticeTemplateSelectDialog(this,true) {
                @Override
                protected void checkAdminAndEdit() {
                    super.checkAdminAndEdit();
                }

                @Override
                protected void onTemplateSelected(String type,
                                                  NoticeTemplateBean tpl,
                                                  List<WarehouseBean> orders) {
                    mPresenter.sendBatchNotice(type, tpl, orders);
                }
            };
            dialogs.add(noticeTemplateDialog);
        }
        noticeTemplateDialog.setData(null, templates, order);
        noticeTemplateDialog.show();
    }

}
