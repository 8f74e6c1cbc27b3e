/*
 * Shows the personal screen and turns its taps into analytics events, activity launches or
 * presenter calls. createView binds the layout, initView wires the listeners, and initData hands
 * control to the presenter, which pushes data back through the PersonalView methods implemented
 * here. Two flags written by those methods gate clicks: donateEnabled decides whether binding.c
 * reacts and isMasterAccount decides whether binding.t reacts. Every binding access assumes
 * createView has already run.
 */
package com.sf.business.module.home.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sf.api.bean.estation.CustomMineBean;
import com.sf.api.bean.euc.StationStatusInfoBean;
import com.sf.api.bean.euc.UserInfoBean;
import com.sf.api.bean.userSystem.BannerBean;
import com.sf.business.module.adapter.CustomMineAdapter;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.home.personal.personalInformation.personal.PersonalInformationActivity;
import com.sf.business.module.home.personal.personalInformation.station.StationInformationActivity;
import com.sf.business.module.home.personal.personalInformation.station.statusinfo.StationStatusInformationActivity;
import com.sf.business.module.personalCenter.aboutSetting.AboutSettingActivity;
import com.sf.business.module.personalCenter.personalSetting.qrCode.StationQrCodeActivity;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.business.web.WebActivity;
import com.sf.frame.base.BaseMvpFragment;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.FragmentPersonalBinding;
import com.sf.tracer.ClickTracer;
import com.youth.banner.loader.ImageLoader;

import app.analytics.EventTracker;
import app.util.ActivityRouter;
import app.util2.RoundedCornerTransformation;
import app.util2.StringUtil2;
import app.util2.ViewUtils;
import app.shared.ClickFilter;
import app.shared.CollectionUtils;
import app.shared.SystemUtils2;

import java.util.List;

public class PersonalFragment
        extends BaseMvpFragment<PersonalPresenter>
        implements PersonalView {

    /**
     * Set true only by showAccountAmounts and reset by showWalletAmount. binding.c's click handler
     * returns early while it is false.
     */
    private boolean donateEnabled = false;
    private FragmentPersonalBinding binding;
    private CustomMineAdapter mineAdapter;
    /**
     * Written by showUserInfo when the employee type name equals the administrator label. Until
     * user info arrives it stays false and binding.t taps do nothing.
     */
    private boolean isMasterAccount = false;

    @Override
    public void showWalletAmount(String walletAmount) {
        // Used when only one amount is available: binding.c shows "--" and its click is disabled
        // until showAccountAmounts runs.
        binding.b.setContent(walletAmount);
        binding.c.setContent("--");
        donateEnabled = false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter.init(savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        //设置高度
        binding.C.post(new Runnable() {
            @Override
            public void run() {
                // This runs inside a posted Runnable, after the view is attached and laid out. The
                // cast assumes binding.C sits in a RelativeLayout. The added 16 is in raw pixels,
                // so a 72 px status bar gives a height of 88 px.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.C.getLayoutParams();
                params.height = SystemUtils2.getStatusBarHeight(getViewContext()) + 16;
                binding.C.setLayoutParams(params);
            }
        });
        // The vertical layout manager serves the custom menu list that showCustomMenus fills.
        binding.s.setLayoutManager(new CustomLinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        binding.i.setOnClickListener(v -> showQrCode());
        binding.u.setOnClickListener(v -> {
            EventTracker.trackMenuClick("我的-个人信息");
            startActivity(new Intent().setClass(getViewContext(), PersonalInformationActivity.class));
        });
        binding.k.setOnClickListener(v -> {
            EventTracker.trackMenuClick("我的-在线客服");
            Intent intent = new Intent(getViewContext(), WebActivity.class);
            // The web page is described by the WebLoadData preset for online service, passed under
            // the intoData extra.
            intent.putExtra("intoData", WebLoadData.getClause(WebLoadData.TYPE.ONLINE_SERVICE));
            ActivityRouter.startRoutedActivity(activity, intent);
        });
        binding.e.setViewClickListener(viewId -> {
            if (ClickFilter.isFastClick()) return;
            EventTracker.trackMenuClick("我的-设置");
            presenter.openSettings();
        });
        // binding.e and binding.m both open settings with the same event name, and each is guarded
        // by the fast-click filter.
        binding.m.setOnClickListener(v -> {
            if(ClickFilter.isFastClick()) return;
            EventTracker.trackMenuClick("我的-设置");
            presenter.openSettings();
        });
        binding.d.setViewClickListener(viewId -> {
            if (ClickFilter.isFastClick()) return;
            EventTracker.trackMenuClick("我的-关于");
            startActivity(new Intent(getViewContext(), AboutSettingActivity.class));
        });
        binding.b.setOnClickListener(v -> {
            if (ClickFilter.isFastClick()) return;
            EventTracker.trackMenuClick("我的-钱包");
            presenter.openAccountDetail("钱包");
        });
        binding.c.setOnClickListener(v -> {
            // No detail page opens while donateEnabled is false, that is, after showWalletAmount
            // or before any amounts arrive. Unlike most handlers here, this one has no fast-click
            // check.
            if (!donateEnabled) return;

            EventTracker.trackMenuClick("我的-佣金");
            presenter.openAccountDetail("佣金");
        });
        binding.t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickFilter.isFastClick()) return;
                // Only administrators reach the store information page. For other users the tap is
                // ignored without tracking.
                if (isMasterAccount) {
                    StationInformationActivity.startActivity(getActivity());
                    EventTracker.trackMenuClick("我的-我的店铺");
                }
            }
        });
        // No fast-click filter, so each tap starts another copyStationCode.
        binding.f.setOnClickListener(v -> presenter.copyStationCode());
        binding.r.setOnClickListener(v -> {
            if (ClickFilter.isFastClick()) return;
            openStationStatus();
        });
        // Each banner item is cast to BannerBean, so only BannerBean lists may be passed to
        // binding.a.setImages. Simple banners use a bundled image instead of showPicUrl. Both kinds get
        // dp_5 rounded corners.
        binding.a.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                BannerBean bannerBean = (BannerBean) path;
                if (!bannerBean.isSimple) {
                    ViewUtils.loadRoundedImage(context, imageView, bannerBean.showPicUrl, -1, ViewUtils.getDimenPixelSize(R.dimen.dp_5));
                } else {
                    Glide.with(context)
                            .load(R.mipmap.img_workbench_simple_banner)
                            .apply(new RequestOptions().transform(new RoundedCornerTransformation(context, ViewUtils.getDimenPixelSize(R.dimen.dp_5))))
                            .dontAnimate()
                            .into(imageView);
                }
            }
        });
        // The clicked position is forwarded unchanged for the presenter to resolve.
        binding.a.setOnBannerListener(position -> presenter.onBannerClick(position));
    }

    /**
     * 显示个人信息
     *
     * @param userInfo 用户信息
     */
    @Override
    public void showUserInfo(UserInfoBean userInfo) {
        // A null userInfo leaves every view unchanged, including isMasterAccount.
        if (userInfo != null) {
            binding.x.setText(StringUtil2.nullToEmpty(userInfo.mobile));
            binding.B.setText(TextUtils.isEmpty(userInfo.nickName) ? "--" : userInfo.nickName);
            binding.q.setVisibility(View.VISIBLE);
            // The administrator branch shows binding.r and uses the master icons. Any other type
            // name, including null, takes the second branch. binding.g is hidden in both branches.
            if ("管理员".equals(userInfo.employeeTypeName)) {
                binding.h.setBackgroundResource(R.mipmap.icon_master);
                binding.j.setImageResource(R.mipmap.img_head_master);
                binding.t.setBackground(ContextCompat.getDrawable(getViewContext(), R.mipmap.img_person_station_top));
                binding.r.setVisibility(View.VISIBLE);
                binding.g.setVisibility(View.GONE);
                binding.i.setImageResource(R.mipmap.img_person_send_code_bg);
                isMasterAccount = true;
            } else {
                binding.h.setBackgroundResource(R.mipmap.icon_normal_person);
                binding.j.setImageResource(R.mipmap.img_head_user);
                binding.t.setBackground(ContextCompat.getDrawable(getViewContext(), R.mipmap.img_person_station_top_payment));
                binding.r.setVisibility(View.GONE);
                binding.g.setVisibility(View.GONE);
                binding.i.setImageResource(R.mipmap.img_person_send_code_blue_bg);
                isMasterAccount = false;
            }
            binding.A.setText(userInfo.stationName);
            // A missing abbreviation becomes a dash through nullToDash, while a missing station
            // code becomes empty.
            binding.w.setText(String.format("驿站简称：%s", StringUtil2.nullToDash(userInfo.abbreviation)));
            binding.z.setText(String.format("门店编号: %s", StringUtil2.nullToEmpty(userInfo.stationCode)));
            binding.f.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // The binding stored here is the one that initView and every show method write to, so it
        // must exist before they run.
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_personal, container, false));
        return binding.getRoot();
    }

    /**
     * 创建Presenter
     */
    @NonNull
    @Override
    protected PersonalPresenter createPresenter() {
        // The concrete presenter is PersonalPresenter2. This fragment relies only on the abstract
        // methods of PersonalPresenter.
        return new PersonalPresenter2();
    }

    @ClickTracer
    private void showQrCode() {
        EventTracker.trackMenuClick("我的-查看二维码");
        Intent intent = new Intent(getViewContext(), StationQrCodeActivity.class);
        // The QR page receives a fixed intoType extra and is started through ActivityRouter rather
        // than startActivity.
        intent.putExtra("intoType", "扫码寄");

        ActivityRouter.startRoutedActivity(activity, intent);
    }

    @ClickTracer
    private void openStationStatus() {
        // Shared by the binding.r click and by every item click on the binding.D notices.
        StationStatusInformationActivity.startActivity(getActivity());
    }

    /**
     * Empties binding.D and halts its animation. It is called from onStop, so showStationStatus
     * must push the notices again for them to reappear.
     */
    public void clearStationFlipper() {
        binding.D.removeAllViews();
        binding.D.clearAnimation();
        binding.D.stopFlipping();
    }

    @Override
    public void setProgressVisible(boolean visible) {
        if (visible) {
            binding.p.setVisibility(View.VISIBLE);
        } else {
            binding.p.setVisibility(View.GONE);

        }
    }

    @Override
    public void showCustomMenus(List<CustomMineBean> list) {
        if (CollectionUtils.isEmptyCollection(list)) {
            //没有自定义菜单不显示
            binding.o.setVisibility(View.VISIBLE);
            binding.s.setVisibility(View.GONE);
        } else {
            binding.o.setVisibility(View.GONE);
            binding.s.setVisibility(View.VISIBLE);

            // The adapter and its click listener are created once. Later lists replace its groups
            // and trigger a full refresh instead of building a new adapter. Each item click goes
            // to MineItemNavigator with the hosting activity.
            if (mineAdapter == null) {
                mineAdapter = new CustomMineAdapter(getViewContext(), list);
                mineAdapter.setListener((p1, p2, item) ->
                        MineItemNavigator.handleMineItemClick(getActivity(), item));
                binding.s.setAdapter(mineAdapter);
            } else {
                mineAdapter.setGroups(list);
                mineAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs after super.onStop, so the flipper is stopped whenever the fragment leaves the
        // foreground.
        clearStationFlipper();
    }

    @Override
    public void showAccountAmounts(String ybBalance, String cmsBalance) {
        binding.b.setContent(ybBalance);
        binding.c.setContent(cmsBalance);
        // With both amounts present, this enables binding.c clicks. It is the counterpart of
        // showWalletAmount.
        donateEnabled = true;
    }

    @Override
    public void showStationStatus(List<StationStatusInfoBean.StationStatusVerticalBean> statusItems) {
        // Flipping is stopped before the new notices are loaded. The item listener ignores the
        // index and always opens the status page.
        if (binding.D.isFlipping()) {
            binding.D.stopFlipping();
        }
        binding.D.showNotices(statusItems);
        binding.D.setOnItemClickListener(index -> openStationStatus());
    }

    @Override
    public void showBanners(List<BannerBean> banners) {
        // The banner view is hidden for a null or empty list. start() is called after each new list is
        // set.
        if (CollectionUtils.isEmptyCollection(banners)) {
            binding.a.setVisibility(View.GONE);
        } else {
            binding.a.setVisibility(View.VISIBLE);
            binding.a.setImages(banners);
            binding.a.start();
        }
    }
}
