/*
 * Binds one parcel row in a grouped home-delivery list; its rows sit under the group headers bound
 * by HomeDeliverSpanProvider. convert fills the row's text, tags and buttons from the bean. It
 * uses selectMode to choose which timestamp to show, and the view type of the next row to choose
 * the row's corners and divider. Most taps go out as action strings to actionListener, or as a
 * position and bean to clickListener. The phone icon and the picture icon call the network
 * instead; their results either rebind the row or open an image viewer.
 */
package com.sf.business.module.adapter.homeDeliverAdapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sf.api.bean.deliver.HomeDeliverListDetailBean;
import com.sf.api.http.ApiManager;
import com.sf.business.image.ReadBigImageActivity;
import com.sf.business.module.adapter.ActionListener;
import com.sf.business.module.adapter.DispatchCallBtnAdapter;
import com.sf.business.module.adapter.DispatchTagAdapter;
import com.sf.business.module.adapter.SpecialListAdapter;
import com.sf.business.module.data.QueryWaybillInWarehouseImage;
import com.sf.business.module.data.SpecialTagEntity;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.business.utils.view.MyLayoutManager;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.frame.execute.DataCallback;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;
import com.sf.tracer.ClickTracer;

import app.util2.StringUtil2;
import app.util2.ToastUtil;
import app.util2.ViewUtils;
import app.util2.DateUtils;
import app.shared.CollectionUtils;
import app.shared.RxHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance binds every detail row, so its selectMode flag and two listeners are shared by all
 * of them.
 */
public class HomeDeliverDetailProvider extends BaseNodeProvider {

    /**
     * Read only while convert runs, so setSelectMode has no effect on rows already on screen until
     * the adapter rebinds them.
     */
    private boolean selectMode;
    /**
     * Each tap checks for null, so a row tapped before this is set does nothing.
     */
    private ActionListener<HomeDeliverListDetailBean> actionListener;
    private OnDetailSelectListener clickListener;

    @Override
    public int getLayoutId() {
        return R.layout.adapter_home_deliver_list_detail;
    }

    @Override
    public int getItemViewType() {
        // The value 1 matches the next-row check below and in HomeDeliverSpanProvider, which
        // returns 0 from its own getItemViewType(). Changing either value changes which rows get rounded corners
        // and dividers.
        return 1;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, BaseNode item) {
        TextView tvNameAndPhone = holder.findView(R.id.tvNameAndPhone);
        TextView tvTakeCode = holder.findView(R.id.tvTakeCode);
        TextView tvExpressNameAndWaybill = holder.findView(R.id.tvExpressNameAndWaybill);
        TextView tvHouseDetail = holder.findView(R.id.tvHouseDetail);
        TextView tvPhoneStatus = holder.findView(R.id.tvPhoneStatus);
        TextView tvTime = holder.findView(R.id.tvTime);
        ImageView ivSelect = holder.findView(R.id.ivSelect);
        ImageView imgNew = holder.findView(R.id.imgNew);
        TextView tvGoHome = holder.findView(R.id.tvGoHome);

        ImageView imgPhoneStatus = holder.findView(R.id.imgPhoneStatus);
        ImageView ivPic = holder.findView(R.id.ivPic);

        RecyclerView rlvSpecialList = holder.findView(R.id.rlvSpecialList);

        RecyclerView rvDeliverLeaveCharge = holder.findView(R.id.rvDeliverLeaveCharge);
        RecyclerView rvLeaveChargeEnd = holder.findView(R.id.rvLeaveChargeEnd);

        RelativeLayout vClick = holder.findView(R.id.v_click);
        RelativeLayout rootView = holder.findView(R.id.rootView);
        RelativeLayout rlSelect = holder.findView(R.id.rlSelect);
        RelativeLayout rlRootView = holder.findView(R.id.rl_rootView);

        TextView tvEndHint = holder.findView(R.id.tvEndHint);
        TextView tvDeliverDesc = holder.findView(R.id.tvDeliverDesc);
        View line = holder.findView(R.id.line);

        // The adapter must send only HomeDeliverListDetailBean nodes to this provider; any other
        // node type fails this cast.
        HomeDeliverListDetailBean itemBean = (HomeDeliverListDetailBean) item;

        tvNameAndPhone.setText(itemBean.getAdapterNameAndPhone());
        tvExpressNameAndWaybill.setText(itemBean.getExpressNameAndWaybill());
        // A null pickup code is shown as empty text rather than the word null.
        tvTakeCode.setText(StringUtil2.nullToEmpty(itemBean.pickupCode));

        // The same address length later decides how many tags fit on the first tag row in
        // setupTagRows.
        if (!TextUtils.isEmpty(itemBean.communityDetailAddress)) {
            tvHouseDetail.setVisibility(View.VISIBLE);
            tvHouseDetail.setText(itemBean.communityDetailAddress);
        } else {
            tvHouseDetail.setVisibility(View.GONE);
        }

        // The collection check guards against a null tag list before contains is called.
        if (!CollectionUtils.isEmptyCollection(itemBean.specialTags) && itemBean.specialTags.contains("new_people")) {
            imgNew.setVisibility(View.VISIBLE);
        } else {
            imgNew.setVisibility(View.GONE);
        }

        bindSpecialTag(tvGoHome, itemBean);

        if (TextUtils.isEmpty(itemBean.note)) {
            tvDeliverDesc.setVisibility(View.GONE);
        } else {
            tvDeliverDesc.setVisibility(View.VISIBLE);
            tvDeliverDesc.setText(String.format("备注：%s", itemBean.note));
        }

        // "called" gets the gray look with the server's description. Any other non-empty status
        // gets the default look with its description. An empty status shows the fixed 未电联 label.
        if (!TextUtils.isEmpty(itemBean.phoneCallStatus)) {
            tvPhoneStatus.setText(itemBean.phoneCallStatusDesc);
            tvPhoneStatus.setVisibility(View.VISIBLE);
            switch (itemBean.phoneCallStatus) {
                case "called":
                    tvPhoneStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.home_text_color));
                    tvPhoneStatus.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.dispatch_leave_charge_new_gray_tag_bg));
                    break;
                default:
                    tvPhoneStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.deliver_phone_status_text_color));
                    tvPhoneStatus.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.dispatch_leave_charge_new_bg));
                    break;
            }
        } else {
            tvPhoneStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.deliver_phone_status_text_color));
            tvPhoneStatus.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.dispatch_leave_charge_new_bg));
            tvPhoneStatus.setText("未电联");
        }

        // Select mode shows the selection box, the tap area and the action buttons, and labels the
        // row with the in time. Normal mode hides them all and uses the out time.
        if (selectMode) {
            ivSelect.setVisibility(View.VISIBLE);
            rlSelect.setVisibility(View.VISIBLE);
            ivSelect.setSelected(itemBean.isSelected());
            vClick.setVisibility(View.VISIBLE);
            rlvSpecialList.setVisibility(View.VISIBLE);
            tvTime.setText(String.format("%s", DateUtils.formatWithDayLabel(itemBean.inTime, "HH:mm:ss")));
        } else {
            ivSelect.setVisibility(View.GONE);
            rlSelect.setVisibility(View.GONE);
            vClick.setVisibility(View.GONE);
            rlvSpecialList.setVisibility(View.GONE);
            tvTime.setText(String.format("%s", DateUtils.formatWithDayLabel(itemBean.outTime, "HH:mm:ss")));
        }

        // The position is read once here to style the row. For example, with 5 rows this row at
        // index 4 is last, so it gets the divider, the end hint and bottom corners. At index 2
        // with a type-1 row at index 3, it gets square corners and no divider, so it joins the
        // next parcel.
        int position = getAdapter().getItemPosition(itemBean);
        if (position == getAdapter().getData().size() - 1) {
            //是最后一个
            line.setVisibility(View.VISIBLE);
            tvEndHint.setVisibility(View.VISIBLE);
            rlRootView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_bottom_corner_white_bg));
        } else if (getAdapter().getItemViewType(position + 1) == 1) {
            //下一个也是子类布局
            line.setVisibility(View.GONE);
            tvEndHint.setVisibility(View.GONE);
            rlRootView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_0_corner_white_bg));
        } else {
            //下一个是父类布局
            line.setVisibility(View.VISIBLE);
            tvEndHint.setVisibility(View.GONE);
            rlRootView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_bottom_corner_white_bg));
        }

        // The position is looked up again when tapped, because expanding or collapsing groups can
        // move this row after it was bound.
        vClick.setOnClickListener(v -> {
            if (clickListener != null) {
                int position1 = getAdapter().getItemPosition(itemBean);
                clickListener.onItemSelect(position1, itemBean);
            }
        });

        // A tap on the row body opens the parcel's details through actionListener, in both modes.
        rootView.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onTextItem("go_to_deliver_detail", itemBean);
            }
        });

        ivSelect.setOnClickListener(v -> {
            if (clickListener != null) {
                int position1 = getAdapter().getItemPosition(itemBean);
                clickListener.onItemSelect(position1, itemBean);
            }
        });

        imgPhoneStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapter().getItemPosition(itemBean);
                // togglePhoneVisibility rebinds this row by the position read at tap time.
                togglePhoneVisibility(position, itemBean);
            }
        });

        // The debounced listener keeps quick repeat taps from sending several image requests.
        ivPic.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                int position = HomeDeliverDetailProvider.this.getAdapter().getItemPosition(itemBean);
                onPictureClick(position, itemBean);
            }
        });

        // A new button adapter is built on every bind, so the buttons always match this bean's
        // phone and state.
        setupSpecialList(rlvSpecialList, itemBean);

        setupTagRows(rvDeliverLeaveCharge, rvLeaveChargeEnd, itemBean);
    }

    /**
     * Loads the stored waybill images for billCode and opens them full screen, starting at the
     * first image.
     */
    private void showBillImage(String billCode) {
        RxHelper.subscribeIoToMain(ApiManager.getInstance().getEscrowWarehouseApi().queryWaybillInWarehouseImage(new QueryWaybillInWarehouseImage.Body(billCode))
            .map(result -> {
                // A failed result and an empty payload are both thrown as ExecuteException with
                // code -10001, so neither one reaches onSuccess.
                if (!result.success) {
                    throw new ExecuteException(-10001, result.msg);
                }
                if (result.data == null) {
                    throw new ExecuteException(-10001, "本单无底单图片");
                }
                return result.data;
            }), new ExecuteObserver<QueryWaybillInWarehouseImage>() {
            @Override
            protected void onSuccess(QueryWaybillInWarehouseImage data) throws Exception {
                // The image list is checked again here, because a payload with no URLs still
                // counts as success.
                if (data == null || CollectionUtils.isEmptyCollection(data.imageUrls)) {
                    ToastUtil.getInstance().showToastForce("本单无底单图片");
                } else {
                    // The raw cast requires imageUrls to be an ArrayList at runtime; any other
                    // List type would throw here.
                    ReadBigImageActivity.intoActivity(HomeDeliverDetailProvider.this.getContext(), (ArrayList) data.imageUrls, 0);
                }

            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                ToastUtil.getInstance().showToastForce(message);
            }
        });
    }

    /**
     * A failed request shows its message; the callback is not called.
     */
    private void fetchRealPhone(String mailNo, DataCallback listener) {
        RxHelper.subscribeIoToMain(ApiManager.getInstance().getEscrowWarehouseApi().fetchStringByCode(mailNo)
            .map(result -> {
                if (!result.success) {
                    throw new ExecuteException(-10001, result.msg);
                }
                // A successful result with null data still reaches the callback; the onData in
                // togglePhoneVisibility treats null as a private number.
                return result.data;
            }), new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String data) throws Exception {
                if (listener != null) {
                    listener.onData(data);
                }
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                ToastUtil.getInstance().showToastForce(message);
            }
        });
    }

    /**
     * onTagClick dispatches by index, and 0 and 1 are always the two fixed buttons. With a usable
     * mobile the list is [转自提, 修改楼栋码, 打电话, 派送 or 签收], four buttons; without one, three.
     */
    private List<SpecialTagEntity> buildSpecialTags(HomeDeliverListDetailBean itemBean) {
        List<SpecialTagEntity> specialTags = new ArrayList<>();
        specialTags.add(new SpecialTagEntity("转自提", R.color.home_text_color, R.drawable.shape_cancel_normal_bg, true));
        specialTags.add(new SpecialTagEntity("修改楼栋码", R.color.home_text_color, R.drawable.shape_cancel_normal_bg, true));

        // A mobile that is empty or just "*" gets no call button, which shifts the last button
        // from index 3 to 2.
        if (!"*".equals(itemBean.customerMobile) && !TextUtils.isEmpty(itemBean.customerMobile)) {
            specialTags.add(new SpecialTagEntity("打电话", R.color.home_text_color, R.drawable.shape_cancel_normal_bg, true));
        }
        // The label follows warehouseSubStateCode, while the action taken on tap is chosen from
        // warehouseState and warehouseStateCode.
        if ("wait_out_dispatch".equals(itemBean.warehouseSubStateCode)) {
            specialTags.add(new SpecialTagEntity("派送", R.color.auto_white, R.drawable.round_blue_bg, true));
        } else {
            specialTags.add(new SpecialTagEntity("签收", R.color.auto_white, R.drawable.round_blue_bg, true));
        }
        return specialTags;
    }

    private void setupSpecialList(RecyclerView recyclerView, HomeDeliverListDetailBean itemBean) {
        RecyclerView.LayoutManager layoutManager = new MyLayoutManager();
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        // A spacing decoration is added when the view has none yet, so a recycled row does not add
        // another one on each bind.
        if (recyclerView.getItemDecorationCount() > 0) {
            if (recyclerView.getItemDecorationAt(0) == null) {
                recyclerView.addItemDecoration(new RecyclerViewItemDecoration(4, ViewUtils.getDimenPixelSize(R.dimen.dp_12)));
            }
        } else {
            recyclerView.addItemDecoration(new RecyclerViewItemDecoration(4, ViewUtils.getDimenPixelSize(R.dimen.dp_12)));
        }
        List<SpecialTagEntity> specialTags = buildSpecialTags(itemBean);
        SpecialListAdapter specialListAdapter = new DispatchCallBtnAdapter(getContext(), specialTags) {
            @Override
            protected int getLayoutId() {
                return R.layout.adapter_deliver_call_btn;
            }
        };
        specialListAdapter.setListener(new SpecialListAdapter.OnSpecialTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // Without a call button the 派送/签收 button stands at index 2.
                switch (position == 2 && !"打电话".equals(text) ? 3 : position) {
                    case 0:
                        if (actionListener != null) {
                            actionListener.onTextItem("trance_station_delivery", itemBean);
                        }
                        break;
                    case 1:
                        if (actionListener != null) {
                            actionListener.onTextItem("modify_house_num", itemBean);
                        }
                        break;
                    case 2:
                        if (actionListener != null) {
                            actionListener.onTextItem("拨打电话", itemBean);
                        }
                        break;
                    case 3:
                        // Only the wait_out_warehouse state with the wait_out_dispatch code sends
                        // deliver_dispatch. Every other combination of these two fields sends
                        // deliver_signed.
                        if ("wait_out_warehouse".equals(itemBean.warehouseState) && "wait_out_sign".equals(itemBean.warehouseStateCode)) {
                            if (actionListener != null) {
                                actionListener.onTextItem("deliver_signed", itemBean);
                            }
                        } else if ("wait_out_warehouse".equals(itemBean.warehouseState) && "wait_out_dispatch".equals(itemBean.warehouseStateCode)) {
                            if (actionListener != null) {
                                actionListener.onTextItem("deliver_dispatch", itemBean);
                            }
                        } else {
                            if (actionListener != null) {
                                actionListener.onTextItem("deliver_signed", itemBean);
                            }
                        }
                        break;
                }
            }
        });
        recyclerView.setAdapter(specialListAdapter);
    }

    @ClickTracer
    private void togglePhoneVisibility(int position, HomeDeliverListDetailBean itemBean) {
        // notifyItemChanged with a null payload makes the adapter rebind the whole row through
        // convert, which redraws the phone text.
        if (itemBean.isShowRealPhone) {
            itemBean.isShowRealPhone = false;
            getAdapter().notifyItemChanged(position, null);
        } else {
            // A real number already cached on the bean is shown without a network request.
            if (!TextUtils.isEmpty(itemBean.customerRealMobile)) {
                itemBean.isShowRealPhone = true;
                getAdapter().notifyItemChanged(position, null);
            } else {
                // The real number is looked up by the bean's billCode. If the request fails, the
                // callback is not called and the flag stays off.
                fetchRealPhone(itemBean.billCode, new DataCallback() {
                    @Override
                    public void onData(Object o) {
                        // Any answer still containing "*" is treated as masked, so the flag stays
                        // off and the row is not rebound.
                        if (o == null || !(o instanceof String) || ((String) o).contains("*")) {
                            ToastUtil.getInstance().showToastForce("该号码为隐私号码");
                        } else {
                            itemBean.isShowRealPhone = true;
                            itemBean.customerRealMobile = (String) o;
                            getAdapter().notifyItemChanged(position, null);
                        }
                    }
                });
            }
        }
    }

    /**
     * Only one badge is shown, picked in the order home_delivery, need_call, feng_chao. If the tag
     * list has none of these, or is null or empty, the badge is hidden.
     */
    private void bindSpecialTag(TextView tvGoHome, HomeDeliverListDetailBean itemBean) {
        if (!CollectionUtils.isEmptyCollection(itemBean.specialTags)) {
            tvGoHome.setVisibility(View.VISIBLE);
            if (itemBean.specialTags.contains("home_delivery")) {
                tvGoHome.setBackgroundResource(R.drawable.bg_blue_round_r6_new);
                tvGoHome.setTextColor(ViewUtils.getColor3(R.color.auto_sky_blue));
                tvGoHome.setHintTextColor(ViewUtils.getColor3(R.color.auto_sky_blue));
                tvGoHome.setText("上门");
            } else if (itemBean.specialTags.contains("need_call")) {
                tvGoHome.setBackgroundResource(R.drawable.bg_orange_round_r6_new);
                tvGoHome.setTextColor(ViewUtils.getColor3(R.color.auto_white));
                tvGoHome.setHintTextColor(ViewUtils.getColor3(R.color.auto_white));
                tvGoHome.setText("需电联");
            } else if (itemBean.specialTags.contains("feng_chao")) {
                tvGoHome.setBackgroundResource(R.drawable.bg_green_round_r6_new);
                tvGoHome.setTextColor(ViewUtils.getColor3(R.color.auto_white));
                tvGoHome.setHintTextColor(ViewUtils.getColor3(R.color.auto_white));
                tvGoHome.setText("丰巢");
            } else {
                tvGoHome.setVisibility(View.GONE);
            }
        } else {
            tvGoHome.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the overflow tags in a flow layout with the plain DispatchTagAdapter item layout,
     * unlike the first row's adapter_dispatch_tag_new.
     */
    private void setupTagList(RecyclerView recyclerView, List<SpecialTagEntity> tags) {
        recyclerView.setVisibility(View.VISIBLE);
        RecyclerView.LayoutManager layoutManager = new MyLayoutManager();
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        if (recyclerView.getItemDecorationCount() > 0) {
            if (recyclerView.getItemDecorationAt(0) == null) {
                recyclerView.addItemDecoration(new RecyclerViewItemDecoration(6, ViewUtils.getDimenPixelSize(R.dimen.dp_6)));
            }
        } else {
            recyclerView.addItemDecoration(new RecyclerViewItemDecoration(6, ViewUtils.getDimenPixelSize(R.dimen.dp_6)));
        }
        DispatchTagAdapter tagAdapter = new DispatchTagAdapter(getContext(), tags);
        recyclerView.setAdapter(tagAdapter);
    }

    private void setupTagRows(RecyclerView leaveChargeStart, RecyclerView leaveChargeEnd, HomeDeliverListDetailBean itemBean) {
        leaveChargeStart.setLayoutManager(new CustomLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The list is read for its size right away, so getSpecialNewTagList must not return null.
        List<SpecialTagEntity> tags = itemBean.getSpecialNewTagList();
        int size = tags.size();
        if (size == 0) {
            leaveChargeStart.setVisibility(View.GONE);
            leaveChargeEnd.setVisibility(View.GONE);
        } else {
            leaveChargeStart.setVisibility(View.VISIBLE);
            // Longer addresses leave less room on the first row. Over 14 characters, one tag goes
            // there. From 9 to 13 characters, three tags. Otherwise, including an empty address or
            // exactly 14 characters, four tags. The rest go to the second row. For example, 6 tags
            // with a 10-character address give 3 tags on the first row and 3 on the second.
            if (!TextUtils.isEmpty(itemBean.communityDetailAddress) && itemBean.communityDetailAddress.length() > 14) {
                if (size > 1) {
                    //显示一个标签+尾标签
                    List<SpecialTagEntity> subList = tags.subList(0, 1);
                    leaveChargeStart.setAdapter(new DispatchTagAdapter(getContext(), subList) {
                        @Override
                        protected int getLayoutId() {
                            return R.layout.adapter_dispatch_tag_new;
                        }
                    });
                    setupTagList(leaveChargeEnd, tags.subList(1, tags.size()));
                } else {
                    //显示一行
                    leaveChargeStart.setAdapter(new DispatchTagAdapter(getContext(), tags) {
                        @Override
                        protected int getLayoutId() {
                            return R.layout.adapter_dispatch_tag_new;
                        }
                    });
                    // The second row is hidden when every tag fits on the first, so a recycled row
                    // shows no leftover tags.
                    leaveChargeEnd.setVisibility(View.GONE);
                }
            } else if (!TextUtils.isEmpty(itemBean.communityDetailAddress) && itemBean.communityDetailAddress.length() > 8 && itemBean.communityDetailAddress.length() < 14) {
                if (size > 3) {
                    //显示三个标签+尾标签
                    List<SpecialTagEntity> subList = tags.subList(0, 3);
                    leaveChargeStart.setAdapter(new DispatchTagAdapter(getContext(), subList) {
                        @Override
                        protected int getLayoutId() {
                            return R.layout.adapter_dispatch_tag_new;
                        }
                    });
                    setupTagList(leaveChargeEnd, tags.subList(3, tags.size()));
                } else {
                    //显示一行
                    leaveChargeStart.setAdapter(new DispatchTagAdapter(getContext(), tags) {
                        @Override
                        protected int getLayoutId() {
                            return R.layout.adapter_dispatch_tag_new;
                        }
                    });
                    leaveChargeEnd.setVisibility(View.GONE);
                }
            } else {
                if (size > 4) {
                    //显示4个标签+尾标签
                    List<SpecialTagEntity> subList = tags.subList(0, 4);
                    leaveChargeStart.setAdapter(new DispatchTagAdapter(getContext(), subList) {
                        @Override
                        protected int getLayoutId() {
                            return R.layout.adapter_dispatch_tag_new;
                        }
                    });
                    setupTagList(leaveChargeEnd, tags.subList(4, tags.size()));
                } else {
                    //显示一行
                    leaveChargeStart.setAdapter(new DispatchTagAdapter(getContext(), tags) {
                        @Override
                        protected int getLayoutId() {
                            return R.layout.adapter_dispatch_tag_new;
                        }
                    });
                    leaveChargeEnd.setVisibility(View.GONE);
                }
            }
        }
    }

    @ClickTracer
    private void onPictureClick(int position, HomeDeliverListDetailBean itemBean) {
        // Only the bill code is used to load the images.
        showBillImage(itemBean.billCode);
    }

    public void setActionListener(ActionListener<HomeDeliverListDetailBean> actionListener) {
        this.actionListener = actionListener;
    }

    public void setClickListener(OnDetailSelectListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Receives the row's adapter position, looked up at tap time, along with the bean whose
     * selection box was tapped.
     */
    public interface OnDetailSelectListener {
        void onItemSelect(int position, HomeDeliverListDetailBean item);
    }
}
