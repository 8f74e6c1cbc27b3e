/*
 * QR code screen with three tabs, each page a SendQrFragment built with its own tab index. The
 * ViewPager and the tab layout drive each other: a swipe moves the tab, and a tap on a tab moves
 * the page. After the tabs are set up, the presenter reads the intent and may call selectTab to
 * jump to the page it picks.
 */
package com.sf.business.module.personalCenter.personalSetting.qrCode;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sf.business.module.adapter.MyViewPageAdapter;
import com.sf.business.module.data.TabEntity;
import com.sf.business.module.personalCenter.personalSetting.qrCode.sendFragment.SendQrFragment;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityStationQrCodeNewBinding;

import java.util.ArrayList;

public class StationQrCodeActivity extends BaseMvpActivity<StationQrCodePresenter> implements StationQrCodeView {

    private ActivityStationQrCodeNewBinding binding;

    /**
     * One entry per tab title, added in the same order, so entry i belongs to title i.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Order sets the positions used by selectTab: 0 is send, 1 is pick-up and 2 is the last tab.
     */
    private final String[] tabTitles = {"扫码寄件", "扫码取件", "微信公众号"};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    @Override
    protected StationQrCodePresenter createPresenter() {
        return new StationQrCodePresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_station_qr_code_new);
        initView();
    }

    private void initView() {
        binding.tabBarView.setLeftClickListener(v -> finish());

        for (int i = 0; i < tabTitles.length; i++) {
            // Each fragment gets its tab position i as its argument, so fragment 0 belongs to
            // "扫码寄件".
            fragments.add(SendQrFragment.newInstance(i));
            tabEntities.add(new TabEntity(tabTitles[i], -1, -1));
        }
        binding.viewPager.setAdapter(new MyViewPageAdapter(getSupportFragmentManager(), fragments, tabTitles));
        binding.tabLayout.setTabData(tabEntities);

        // The limit equals the page count, 3, so all pages stay alive when the user switches away
        // from them.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the user swipes between pages.
                binding.tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        binding.tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The reverse link: tapping a tab moves the pager to the same position.
                binding.viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Shows the first tab as a default before the presenter applies the type from the intent.
        binding.tabLayout.setCurrentTab(0);
        // Runs last, because the presenter may call selectTab right away and that needs the pager
        // and tabs ready.
        mPresenter.initData(getIntent());
    }

    @Override
    public void showQrCode(Bitmap bitmap, boolean isAddLogo) {
    }

    @Override
    public void showPromptPanel(int footContentColorRes, int footBgRes, String firstPrompt, String secPrompt,
                                String content, int contentColorRes, int btnVisibleBgRes, String btnContent) {
    }

    @Override
    public void selectTab(boolean takeExpress, boolean isSendExpress, boolean isAddCourier) {
        // takeExpress wins first and gives 1; otherwise isSendExpress gives 0; otherwise the
        // result is 2. For example, (false, false, true) gives 2.
        int position = takeExpress ? 1 : (isSendExpress ? 0 : 2);
        binding.tabLayout.setCurrentTab(position);
        binding.viewPager.setCurrentItem(position);
    }
}
