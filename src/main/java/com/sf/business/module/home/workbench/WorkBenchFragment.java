/*
 * Drives the workbench home screen as the view half of an MVP pair whose presenter is a
 * HomeWorkbenchPresenter. createView inflates and binds the layout, initView wires the header
 * buttons, grids, banner and menu toggle, and initData hands control to presenter.initWorkbench.
 * From then on the presenter pushes data back through the show* callbacks. Most taps go back to
 * the presenter through onQuickAction, onMenuClick, onBannerClick or onMessageClick, while a few
 * start activities directly. The menu and branch-number adapters are created on first data and
 * reused, and the message flipper is started and stopped by presenter callbacks.
 */
package com.sf.business.module.home.workbench;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hubert.guide.core.Controller;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sf.api.bean.beacon.CarouseMsgBean;
import com.sf.api.bean.scrowWarehouse.TodayStatisticsBean;
import com.sf.api.bean.userSystem.BannerBean;
import com.sf.api.bean.userSystem.functionMenu.FunctionMenuBean;
import com.sf.api.bean.userSystem.homeNum.HomeBranchNumBean;
import com.sf.business.module.adapter.FunctionMenuAdapter;
import com.sf.business.module.adapter.HomeBranchNumAdapter;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.data.WorkMessageEntity;
import com.sf.business.module.home.HomeActivity;
import com.sf.business.module.notice.noticeManagement.NoticeManagementActivity;
import com.sf.business.module.parentAndChildStation.child.operation.OperationChildStationActivity;
import com.sf.business.module.scanBarcode.ScanBarcodeActivity;
import com.sf.business.module.searchOrder.dispatchSearch.DispatchOrderSearchActivity;
import com.sf.business.utils.view.CustomGridLayoutManager;
import com.sf.business.web.WebActivity;
import com.sf.frame.base.BaseMvpFragment;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.FragmentWorkBenchBinding;
import com.sf.tracer.ClickTracer;
import com.youth.banner.loader.ImageLoader;

import app.analytics.EventTracker;
import app.util.ActivityRouter;
import app.util2.StringUtil2;
import app.util2.ViewUtils;
import app.util2.RoundedCornerTransformation;
import app.shared.SystemUtils2;
import app.shared.KeyValueBox;
import app.shared.CollectionUtils;
import app.shared.Logger;
import app.shared.RxBus;

import java.util.ArrayList;
import java.util.List;

public class WorkBenchFragment extends BaseMvpFragment<WorkBenchPresenter> implements WorkbenchView {

    /**
     * Set in createView; every other method reads views through it, so all of them depend on
     * createView having run first.
     */
    private FragmentWorkBenchBinding binding;
    /**
     * Stays null until the first showFunctionMenus call; the menu toggle in initView acts on
     * whatever this holds at click time.
     */
    private FunctionMenuAdapter functionMenuAdapter;
    /**
     * Created by the first showBranchNumbers call; showAskOrdersPoint checks it for null because
     * it can run before any branch data arrives.
     */
    private HomeBranchNumAdapter homeBranchNumAdapter;

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_work_bench, container, false));
        SystemUtils2.applyGrayFilter(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    protected void initView(View view) {
        EventTracker.trackMenuClick("首页");
        // The background image is loaded through Glide only on Android 9 (API 28) and later; older
        // devices keep whatever the layout declares for ivBackground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Glide.with(getViewContext()).load(R.mipmap.workbench_new_bg1).into(binding.ivBackground);
        }
        binding.inboundEntry.setOnClickListener(v -> {
            startLocationInbound();
        });
        // Posted so it runs after the view is attached, when the spacer is sized to the status bar
        // height. The cast requires the spacer's parent to be a LinearLayout.
        binding.statusBarView.post(() -> {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.statusBarView.getLayoutParams();
            layoutParams.height = SystemUtils2.getStatusBarHeight(getViewContext());
            binding.statusBarView.setLayoutParams(layoutParams);
        });
        // Inbound and outbound entries both go through a location-permission request before their
        // presenter action runs.
        binding.outboundEntry.setOnClickListener(v -> enableLocationOutbound());
        // The icon and the text entry behave the same: both track the same event and open system
        // notices through showSystemNotice.
        binding.messageIcon.setOnClickListener(v -> {
            presenter.trackEvent("消息");
            showSystemNotice();
        });
        binding.messageEntry.setOnClickListener(v -> {
            presenter.trackEvent("消息");
            showSystemNotice();
        });
        binding.searchEntry.setOnClickListener(v -> {
            presenter.trackEvent("搜索");
            startDispatchOrderSearch();
        });
        binding.scanEntry.setOnClickListener(v -> {
            presenter.trackEvent("搜索扫描");
            startScanWaybill();
        });
        binding.operationChildStationEntry.setOnClickListener(v -> openOperationChildStation());
        binding.warehousingChildStationEntry.setOnClickListener(v -> openWarehousingChildStation());
        binding.todaySendEntry.setOnClickListener(v -> openTodayClauseWeb());
        binding.noticeBalanceEntry.setOnClickListener(v -> startNoticeManagement());
        binding.rvFunctionMenu.setHasFixedSize(true);
        // Five columns for the function menu; the branch-number grid below uses four.
        LinearLayoutManager layoutManager = new CustomGridLayoutManager(getViewContext(), 5);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.rvFunctionMenu.setLayoutManager(layoutManager);
        // Flips the adapter between collapsed and expanded, then swaps the arrow: down while
        // collapsed, up while expanded.
        binding.ivMenuToggle.setOnClickListener(v -> {
            // 切换收起展开
            functionMenuAdapter.toggleCollapsed();
            int icon = functionMenuAdapter.isCollapsed() ? R.drawable.svg_down_arrow : R.drawable.svg_up_arrow;
            binding.ivMenuToggle.setImageDrawable(getResources().getDrawable(icon));
        });
        binding.rvBranchNum.setLayoutManager(new CustomGridLayoutManager(getViewContext(), 4));
        // The banner passes each item of the list given to setImages as path, so path is a
        // BannerBean from showBanners, not a URL.
        binding.banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                BannerBean bannerBean = (BannerBean) path;
                // Simple banners use a bundled image, while others load showPicUrl; both get the
                // same dp_5 corner radius.
                if (!bannerBean.isSimple) {
                    //其他banner的图片url 才需要处理加载逻辑
                    ViewUtils.loadRoundedImage(context, imageView, bannerBean.showPicUrl, -1, ViewUtils.getDimenPixelSize(R.dimen.dp_5));
                } else {
                    //本地图片
                    Glide.with(context).load(R.mipmap.img_workbench_simple_banner).apply(new RequestOptions().transform(new RoundedCornerTransformation(context, ViewUtils.getDimenPixelSize(R.dimen.dp_5)))).dontAnimate().into(imageView);
                }
            }
        });
        // Only the position is passed; the presenter maps it back to its own banner list.
        binding.banner.setOnBannerListener((position) -> {
            presenter.onBannerClick(position);
        });
        binding.reloadEntry.setOnClickListener(v -> {
            presenter.openAskOrders();
        });
    }

    @Override
    protected void initData(Bundle bundle) {
        // Control passes to the presenter here; the show* methods below are its way back into the
        // view.
        presenter.initWorkbench(bundle);
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void showTodayStatistics(TodayStatisticsBean todayClauseBean) {
        // nullToEmpty turns missing counts into blank text, while noticeBalance is instead
        // formatted with toWanUnit.
        binding.tvInWarehouse.setText(StringUtil2.nullToEmpty(todayClauseBean.inWarehouse));
        binding.tvOutWarehouse.setText(StringUtil2.nullToEmpty(todayClauseBean.outWarehouse));
        binding.tvOrderCount.setText(StringUtil2.nullToEmpty(todayClauseBean.orderCount));
        binding.tvNoticeBalance.setText(StringUtil2.toWanUnit(todayClauseBean.noticeBalance));
    }

    @Override
    public void showWorkMessages(List<WorkMessageEntity> data, boolean showCarouseMsg) {
        // The list is only forwarded to the presenter; no view is touched here.
        presenter.setWorkMessages(data);
    }

    @Override
    public void showFunctionMenus(List<FunctionMenuBean> newDatas) {
        Logger.info("WorkBenchFragment", "menuBeanList size = " + newDatas.size());
        // The adapter is built once and reused by later calls. On the first call, the data is
        // passed both to the constructor and to setData.
        if (functionMenuAdapter == null) {
            functionMenuAdapter = new FunctionMenuAdapter(getViewContext(), newDatas) {
                @Override
                protected void onMenuClick(int position, FunctionMenuBean menu) {
                    // Menu taps forward only the bean; the position is dropped.
                    presenter.onMenuClick(menu);
                }
            };
            binding.rvFunctionMenu.setAdapter(functionMenuAdapter);
        }
        functionMenuAdapter.setData(newDatas);
        functionMenuAdapter.notifyDataSetChanged();
    }

    @Override
    public void showBranchNumbers(ArrayList<HomeBranchNumBean> branchNumDatas) {
        // The grid is made visible on every call, whatever the list holds.
        binding.rvBranchNum.setVisibility(View.VISIBLE);
        if (homeBranchNumAdapter == null) {
            homeBranchNumAdapter = new HomeBranchNumAdapter(getViewContext(), branchNumDatas) {
                @Override
                protected void onItemClick(int position, HomeBranchNumBean bean) {
                    // Branch items reuse onQuickAction with their action string, the same entry
                    // point used by the header buttons.
                    presenter.onQuickAction(bean.action);
                }
            };
            binding.rvBranchNum.setAdapter(homeBranchNumAdapter);
        } else {
            homeBranchNumAdapter.setData(branchNumDatas);
        }
        homeBranchNumAdapter.notifyDataSetChanged();
    }

    @Override
    public void showAskOrdersPoint(boolean show) {
        // refreshingView follows the flag, and the branch grid is redrawn when its adapter exists.
        binding.refreshingView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (homeBranchNumAdapter != null) {
            homeBranchNumAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The presenter receives the raw flag, which is true when the fragment is being hidden.
        presenter.onVisibilityChanged(hidden);
    }

    @SuppressLint("CheckResult")
    @ClickTracer
    private void enableLocationOutbound() {
        // The host activity must be a HomeActivity, or the cast throws. The callback calls
        // onQuickAction without checking the value of granted.
        ActivityRouter.requestLocationPermission(((HomeActivity) getHostActivity()), "开启定位-出库", null, granted -> {
            presenter.onQuickAction("快速签收");
        });
    }

    @ClickTracer
    private void startDispatchOrderSearch() {
        Intent intent = new Intent(getViewContext(), DispatchOrderSearchActivity.class);
        intent.putExtra("intoType", 1);
        ActivityRouter.startRoutedActivity(getViewContext(), intent);
    }

    @ClickTracer
    private void startNoticeManagement() {
        Intent intent = new Intent(getViewContext(), NoticeManagementActivity.class);
        // Launched with plain startActivity, unlike the entries that go through
        // ActivityRouter.startRoutedActivity; the event is tracked after the launch.
        startActivity(intent);
        presenter.trackEvent("通知余额");
    }

    @ClickTracer
    private void openOperationChildStation() {
        // Opens the same activity as the warehousing entry below, told apart only by mode 1 here
        // and 2 there.
        OperationChildStationActivity.startActivity(getViewContext(), 1);
    }

    @ClickTracer
    private void openWarehousingChildStation() {
        OperationChildStationActivity.startActivity(getViewContext(), 2);
    }

    @ClickTracer
    private void openTodayClauseWeb() {
        Intent intent = new Intent(getViewContext(), WebActivity.class);
        // The page to load comes from WebLoadData.getClause for the TODAY_SEND type and is passed
        // under the "intoData" key.
        intent.putExtra("intoData", WebLoadData.getClause(WebLoadData.TYPE.TODAY_SEND));
        ActivityRouter.startRoutedActivity(getViewContext(), intent);
        presenter.trackEvent("今日寄件");
    }

    @ClickTracer
    private void showSystemNotice() {
        // System notices are opened as a quick action handled by the presenter, not by starting an
        // activity here.
        presenter.onQuickAction("\u7cfb\u7edf\u901a\u77e5\u6d88\u606f");
    }

    @Override
    public void showBanners(List<BannerBean> new_banners) {
        // A null or empty list hides the banner; otherwise the images are replaced and the
        // carousel is started.
        if (CollectionUtils.isEmptyCollection(new_banners) || new_banners.size() == 0) {
            binding.banner.setVisibility(View.GONE);
        } else {
            binding.banner.setVisibility(View.VISIBLE);
            binding.banner.setImages(new_banners);
            binding.banner.start();
        }
    }

    @ClickTracer
    private void startScanWaybill() {
        Intent scanIntent = new Intent(getViewContext(), ScanBarcodeActivity.class);
        scanIntent.putExtra("intoData", "\u626b\u63cf\u8fd0\u5355");
        scanIntent.putExtra("intoData2", "\u8bf7\u626b\u63cf\u8fd0\u5355\u6761\u7801");
        // Started through intoActivity with request code 110, carrying two fixed text extras.
        intoActivity(110, scanIntent);
    }

    @SuppressLint("CheckResult")
    @ClickTracer
    public void startLocationInbound() {
        // Follows the same pattern as enableLocationOutbound: a HomeActivity host is required, and
        // the inbound quick action runs from the callback whatever granted holds.
        ActivityRouter.requestLocationPermission(((HomeActivity) getHostActivity()), "开启定位-入库", null, granted -> {
            presenter.onQuickAction("派件入仓");
        });
    }

    @Override
    public void showRefreshComplete() {
        // Stopping the flipper here pairs with hideLoading and startCarousel, which start it
        // again.
        binding.messageFlipper.stopFlipping();
    }

    @Override
    public void showUnreadCount(int unreadCount) {
        // Counts above 99 read "99+", counts from 1 to 99 show the number, and zero or negative
        // hides the badge. For example, 150 shows "99+" and 7 shows "7".
        if (unreadCount > 0) {
            if (unreadCount > 99) {
                binding.tvUnreadCount.setText("99+");
            } else {
                binding.tvUnreadCount.setText(unreadCount + "");
            }
            binding.tvUnreadCount.setVisibility(View.VISIBLE);
        } else {
            binding.tvUnreadCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCarouselMessages(List<CarouseMsgBean> beansList) {
        // The single card is used only when there is exactly one bean holding exactly one notice
        // message. Every other shape, including a null or empty list, goes to the flipper; for
        // example, one bean with two messages still scrolls.
        if (CollectionUtils.isEmptyCollection(beansList)
                || beansList.size() != 1
                || beansList.get(0).noticeMessageList == null
                || beansList.get(0).noticeMessageList.size() != 1) {
            //显示多条和空
            binding.singleNotice.noticeContainer.setVisibility(View.GONE);
            binding.messageFlipper.setVisibility(View.VISIBLE);
            binding.messageFlipper.showNotices(beansList);
            // The click listener is set again on each call; a click tracks the event, then hands
            // the item to the presenter.
            binding.messageFlipper.setOnItemClickListener((view, data) -> {
                presenter.trackEvent("消息滚动条");
                presenter.onMessageClick(data);
            });
        } else {
            //显示一条
            binding.singleNotice.noticeContainer.setVisibility(View.VISIBLE);
            binding.messageFlipper.setVisibility(View.GONE);
            showSingleNotice(beansList);
        }

    }

    private void showSingleNotice(List<CarouseMsgBean> beansList) {
        // Relies on the caller's check that the list has one bean with exactly one notice message,
        // so get(0) is in range.
        CarouseMsgBean bean = beansList.get(0);
        binding.singleNotice.noticeContainer.setOnClickListener((v) -> {
            presenter.trackEvent("消息滚动条");
            presenter.onMessageClick(bean.noticeMessageList.get(0));
        });
        // The dot shows only when the status is exactly "unread"; any other value, including null,
        // hides it.
        boolean isUnread = "unread".equals(bean.noticeMessageList.get(0).status);
        binding.singleNotice.unreadDot.setVisibility(isUnread ? View.VISIBLE : View.GONE);
        binding.singleNotice.tvCategory.setText(bean.noticeMessageList.get(0).categoryDesc);
        binding.singleNotice.tvTitle.setText(bean.noticeMessageList.get(0).title);
        binding.singleNotice.tvSendTime.setText(bean.noticeMessageList.get(0).sendTimeDesc);
    }

    @Override
    public void refreshFunctionMenus() {
        if (functionMenuAdapter != null) {
            functionMenuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showNewbieGuide() {
        // The guide shows only while the stored "guide1" value in the "NewbieGuide" preferences is
        // below 1; this method reads that value but never writes it.
        SharedPreferences preferences = getHostActivity().getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        int guide1 = preferences.getInt("guide1", 0);
        boolean isFirst = guide1 >= 1;
        if (!isFirst) {
            com.app.hubert.guide.core.Builder builder = com.app.hubert.guide.NewbieGuide.with(getHostActivity());
            // The label is the same string as the preference key read above.
            builder.setLabel("guide1");

            com.app.hubert.guide.model.GuidePage guide0 = com.app.hubert.guide.model.GuidePage.newInstance();
            // Page one is left through tvNext; because everywhere-cancel is off, tapping the mask
            // does not dismiss it.
            guide0.setLayoutRes(R.layout.layout_workbench_guide0, R.id.tvNext);
            guide0.setOnLayoutInflatedListener((v, controller) -> {
                // Aligns the illustration with the anchor by setting its top margin to the
                // anchor's on-screen y; for example, an anchor at y 640 gives topMargin 640. The
                // cast requires ivPic1 to sit in a RelativeLayout.
                int[] location = new int[2];
                binding.firstGuideAnchor.getLocationOnScreen(location);
                Logger.debug("location = " + location[0] + ", " + location[1]);
                ImageView ivPic1 = v.findViewById(R.id.ivPic1);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivPic1.getLayoutParams();
                layoutParams.topMargin = location[1];
                ivPic1.setLayoutParams(layoutParams);
            });
            guide0.setEverywhereCancelable(false);
            guide0.setBackgroundColor(getResources().getColor(R.color.guide_mask_bg_color));
            builder.addGuidePage(guide0);

            com.app.hubert.guide.model.GuidePage guide = com.app.hubert.guide.model.GuidePage.newInstance();
            // The second page closes through tvIknow or, since it is cancelable everywhere, by a
            // tap anywhere on the mask.
            guide.setLayoutRes(R.layout.layout_workbench_guide, R.id.tvIknow);
            guide.setOnLayoutInflatedListener((v, controller) -> {
                int[] location = new int[2];
                binding.secondGuideAnchor.getLocationOnScreen(location);
                Logger.debug("location = " + location[0] + ", " + location[1]);
                ImageView ivPic = v.findViewById(R.id.ivPic);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivPic.getLayoutParams();
                layoutParams.topMargin = location[1];
                ivPic.setLayoutParams(layoutParams);
            });
            guide.setEverywhereCancelable(true);
            guide.setBackgroundColor(getResources().getColor(R.color.guide_mask_bg_color));
            builder.addGuidePage(guide);

            builder.setOnGuideChangedListener(new com.app.hubert.guide.listener.OnGuideChangedListener() {
                @Override
                public void onRemoved(Controller controller) {
                    RxBus.getInstance().publish(new KeyValueBox("guide_event_finished"));
                }

                @Override
                public void onShowed(Controller controller) {
                }
            });
            builder.show();
        } else {
            RxBus.getInstance().publish(new KeyValueBox("guide_event_finished"));
        }
    }

    @NonNull
    @Override
    protected WorkBenchPresenter createPresenter() {
        // This is the only place the concrete presenter type is named; the rest of the fragment
        // uses the WorkBenchPresenter contract.
        return new HomeWorkbenchPresenter();
    }

    @Override
    public void hideLoading() {
        // The end of a load also resumes the message carousel.
        binding.messageFlipper.startFlipping();
    }

    @Override
    public void startCarousel() {
        binding.messageFlipper.startFlipping();
    }

    @Override
    public void stopCarousel() {
        binding.messageFlipper.stopFlipping();
    }
}
