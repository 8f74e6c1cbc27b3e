/*
 * Hosts the home screen's four tab fragments in one container and passes tab clicks, permission
 * results, lifecycle events and the back key to a HomePresenter. Clicks on the binding views call
 * mPresenter.switchTab. The HomeView callbacks (showFragment, updateTabSelection, updateFloatView
 * and the dialog methods) are where results come back. showFragment adds each fragment once and
 * after that only hides and shows it. currentFragment is the shared state: switchFragment, onStart
 * and onStop all report visibility to it. Fragment state is stripped from both saved and restored
 * bundles, so a recreated activity holds no restored fragments beside the ones its fields create.
 */
package com.sf.business.module.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.jaeger.library.StatusBarUtil;
import com.sf.api.bean.home.MyTaskBean;
import com.sf.api.bean.userSystem.BannerBean;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.home.dispatchManager.DispatchManagerFragment;
import com.sf.business.module.home.personal.PersonalFragment;
import com.sf.business.module.home.webfragment.WebViewFragment;
import com.sf.business.module.home.workbench.WorkBenchFragment;
import com.sf.business.utils.dialog.AdvertiseDialog;
import com.sf.business.utils.dialog.TaskHomeDialog;
import com.sf.business.utils.dialog.InputDialog;
import com.sf.business.utils.view.floatview.FloatWindowManager;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.frame.base.BaseMvpFragment;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityHomeBinding;

import app.analytics.AnalyticsEvent;
import app.analytics.EventTracker;
import app.shared.Logger;
import app.util.ActivityRouter;
import app.util2.ChannelUtils;
import app.util2.SystemUtil;
import app.util2.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class HomeActivity extends BaseMvpActivity<HomePresenter> implements HomeView {


    /**
     * Each tab fragment is created by the first showFragment call for its tab and kept while the
     * activity lives. Null means it has not been added to the container yet.
     */
    private WorkBenchFragment workBenchFragment;
    private DispatchManagerFragment dispatchManagerFragment;
    private WebViewFragment webViewFragment;
    private PersonalFragment personalFragment;
    /**
     * The fragment shown last. It gets onViewStart/onViewStop from tab switches and
     * from onStart/onStop.
     */
    private BaseMvpFragment<?> currentFragment;
    private ActivityHomeBinding binding;
    /**
     * Each dialog is built once, registered in the inherited dialogs list and reused. Later show
     * calls only refresh its content.
     */
    private AdvertiseDialog bannerDialog;
    private TaskHomeDialog taskDialog;
    private InputDialog stationNameDialog;

    /**
     * Starts this activity through ActivityRouter with the given flags as boolean extras. The
     * intent becomes getIntent(), which initView hands to mPresenter.handleIntent. The overloads
     * differ only in how many of intoData, intoData2 and intoData3 they set, and an unset key is
     * absent from the intent.
     */
    public static void startActivity(Context fromContext, boolean intoData) {
        Intent intent = new Intent(fromContext, HomeActivity.class);
        intent.putExtra("intoData", intoData);
        ActivityRouter.startRoutedActivity(fromContext, intent);
    }

    public static void startActivity(Context fromContext, boolean intoData, boolean intoData2) {
        Intent intent = new Intent(fromContext, HomeActivity.class);
        intent.putExtra("intoData", intoData);
        intent.putExtra("intoData2", intoData2);
        ActivityRouter.startRoutedActivity(fromContext, intent);
    }

    public static void startActivity(Context fromContext, boolean intoData, boolean intoData2, boolean intoData3) {
        Intent intent = new Intent(fromContext, HomeActivity.class);
        intent.putExtra("intoData", intoData);
        intent.putExtra("intoData2", intoData2);
        intent.putExtra("intoData3", intoData3);
        ActivityRouter.startRoutedActivity(fromContext, intent);
    }

    /**
     * Adds the requested tab's fragment to llFragmentView if needed and shows it, all in one
     * transaction. Example: the first call with 2 adds dispatchManagerFragment, hides the current
     * fragment and commits. A later call with 2 only hides the current fragment and shows that one
     * again.
     */
    @Override
    public void showFragment(int tabIndex) {
        // An index outside 1 to 4 matches no case, so this transaction is never committed and
        // nothing changes. checkAppVersion still runs.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // Set only when the fragment is created in this call, which makes switchFragment skip
        // onViewStart for it.
        boolean isHummer = false;
        switch (tabIndex) {
            case 1://首页
                // The menu click is tracked even when the tab is already showing.
                EventTracker.trackMenuClick("首页");

                if (workBenchFragment == null) {
                    workBenchFragment = new WorkBenchFragment();
                    ft.add(R.id.llFragmentView, workBenchFragment);
                    isHummer = true;
                }
                switchFragment(ft, isHummer, workBenchFragment);
                break;
            case 2://库存列表
                EventTracker.trackMenuClick("库存列表");
                if (dispatchManagerFragment == null) {
                    dispatchManagerFragment = new DispatchManagerFragment();
                    ft.add(R.id.llFragmentView, dispatchManagerFragment);
                    isHummer = true;
                }
                switchFragment(ft, isHummer, dispatchManagerFragment);
                break;
            case 3://统计
                EventTracker.trackMenuClick("统计");

                if (webViewFragment == null) {
                    // Unlike the other tabs, tab 3 is a web fragment built from WebLoadData's
                    // WEB_BUSINESS entry.
                    webViewFragment = WebViewFragment.newInstanceWithFlag(WebLoadData.getClause(WebLoadData.TYPE.WEB_BUSINESS), true);
                    ft.add(R.id.llFragmentView, webViewFragment);
                    isHummer = true;
                }
                switchFragment(ft, isHummer, webViewFragment);
                break;
            case 4://我的
                EventTracker.trackMenuClick("我的");

                if (personalFragment == null) {
                    personalFragment = new PersonalFragment();
                    ft.add(R.id.llFragmentView, personalFragment);
                    isHummer = true;
                }
                switchFragment(ft, isHummer, personalFragment);
                break;
        }
        mPresenter.checkAppVersion();
    }

    /**
     * 将当前显示的Fragment隐藏,显示上需要显示的Fragment
     *
     * @param ft
     * @param hide
     */
    private void switchFragment(FragmentTransaction ft, boolean hide, BaseMvpFragment<?> showFragment) {
        // Reselecting the current tab still hides it and shows it again, and onViewStop
        // fires first.
        if (currentFragment != null) {
            currentFragment.onViewStop();
            ft.hide(currentFragment);
        }
        currentFragment = showFragment;
        // commitAllowingStateLoss lets a switch commit after onSaveInstanceState without an
        // exception. The fragment state it could lose is stripped in onSaveInstanceState anyway.
        ft.show(currentFragment).commitAllowingStateLoss();
        // A fragment added in this same transaction gets no onViewStart here. Only a
        // fragment being shown again does.
        if (!hide) {
            currentFragment.onViewStart();
        }
    }


    /**
     * Requested in onCreate through onNeedPermissions. A granted result reaches
     * onPermissionResult, which starts the guide.
     */
    private final String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.INTERNET};


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Do not restore the fragments' saved state
        if (savedInstanceState != null) {
            // Without this, FragmentManager would restore the old tab fragments while the four
            // fields are still null, and showFragment would add a second instance on top of them.
            // It must run before super.onCreate, which is where the restore happens.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        // binding must be set before initView, which attaches listeners to its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        onNeedPermissions(permissions);
        initView();

        // Makes the status bar fully translucent with light mode. setStatusBarColor is overridden
        // empty so the base class does not repaint it.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);

        // The CPU model is sent as a cpu_amb event and logged on every onCreate. Any exception is
        // logged and swallowed so startup goes on.
        try {
            String cpu = ChannelUtils.getCpuModel();
            Map<String, String> values = new HashMap<>();
            values.put("cpu", cpu);
            EventTracker.sendEvent(new AnalyticsEvent("cpu_amb"), values);
            Logger.error(String.format("cpu:%s", cpu));
        } catch (Exception e) {
            Logger.error(e, "cpu");
        }

    }

    private void initView() {

        // Clicking binding.j shows the float view before requesting tab 1. The other three clicks
        // detach it first.
        binding.j.setOnClickListener(v -> {
            FloatWindowManager.getInstance().showFloatView();
            mPresenter.switchTab(1);
        });

        //-------------拿到的权限-------------
        binding.g.setOnClickListener(v -> {
            String moduleName = "InventoryViewController";
            // A true result from checkPermission blocks the action: a toast is shown, and neither
            // the float view nor the tab changes. The binding.i click for tab 4 has no such check.
            if (ActivityRouter.checkPermission(moduleName)) {
                ToastUtil.getInstance().showToast("无权限，如需操作，请联系驿站老板");
                return;
            }
            FloatWindowManager.getInstance().detachFloatView();
            mPresenter.switchTab(2);
        });
        binding.f.setOnClickListener(v -> {
            String moduleName = "StatisticsVC";
            if (ActivityRouter.checkPermission(moduleName)) {
                ToastUtil.getInstance().showToast("无权限，如需操作，请联系驿站老板");
                return;
            }
            FloatWindowManager.getInstance().detachFloatView();
            mPresenter.switchTab(3);
        });

        binding.i.setOnClickListener(v -> {
            FloatWindowManager.getInstance().detachFloatView();
            mPresenter.switchTab(4);
        });
        // Runs after every listener is set and receives the launch intent.
        mPresenter.handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only calls super. A later intent is neither stored with setIntent nor passed to
        // handleIntent, so getIntent() keeps returning the first one.
        super.onNewIntent(intent);
    }

    @Override
    public void updateFloatView(int tab) {
        // Tab 1 attaches the float view and every other value detaches it.
        if (tab == 1) {
            FloatWindowManager.getInstance().initFloatView();
        } else {
            FloatWindowManager.getInstance().detachFloatView();
        }
    }

    @Override
    public ImageView getWorkBenchIcon() {
        // updateTabSelection styles this same view as tab 1's icon.
        return binding.d;
    }

    @Override
    @NonNull
    protected HomePresenter createPresenter() {
        // HomePresenter is abstract, so the concrete presenter is always HomePresenter2.
        return new HomePresenter2();
    }

    @Override
    public void updateTabSelection(int tab) {
        // Exactly one icon/label pair is selected for tabs 1 to 4, and any other value deselects
        // all four. The pairs are d/n for tab 1, b/l for tab 2, a/k for tab 3 and c/m for tab 4.
        setTabStyle(binding.d, binding.n, tab == 1);
        setTabStyle(binding.b, binding.l, tab == 2);
        setTabStyle(binding.a, binding.k, tab == 3);
        setTabStyle(binding.c, binding.m, tab == 4);
    }

    /**
     * Sets the selected state on both views and makes the label bold only when flag is true.
     */
    private void setTabStyle(ImageView iv, TextView tv, boolean flag) {
        iv.setSelected(flag);
        tv.setSelected(flag);
        if (flag) {
            tv.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            tv.setTypeface(Typeface.DEFAULT);
        }
    }

    @Override
    public void showStationNameDialog(String stationName) {
        if (stationNameDialog == null) {
            // The subclass sends the confirmed text to submitStationName. Because the dialog is
            // created once, later calls reuse the same dialog and handler.
            stationNameDialog = new InputDialog(HomeActivity.this) {
                @Override
                public void onInputConfirmed(String stationName) {
                    mPresenter.submitStationName(stationName);
                }
            };
            dialogs.add(stationNameDialog);
        }
        stationNameDialog.setDescription("您的驿站名称不符合驿加易管控要求，请修改");
        stationNameDialog.setSubTitle("");
        // The current name is prefilled, and 12 matches the upper bound given in the hint.
        stationNameDialog.showInput("输入驿站名称(限4-12个字)", stationName, 12, 1);
        stationNameDialog.setConfirmText("保存", R.color.auto_sky_blue);
        stationNameDialog.setCancelable(false);
        stationNameDialog.show();
    }

    /**
     * Left empty, so onPermissionResult with a true status is the only path in this class that
     * calls startGuide.
     */
    @Override
    protected void onPermissionHave() {
    }


    @Override
    protected void onPermissionResult(int requestCode, boolean status) {
        super.onPermissionResult(requestCode, status);
        // A denied request skips the guide.
        if (!status) {
            return;
        }
        mPresenter.startGuide();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key-down is consumed (the method returns true) and handed to SystemUtil.goToHome,
        // so default back handling does not run for it here. Other keys go to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            SystemUtil.goToHome(HomeActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void setStatusBarColor(int colorId, boolean whiteMode) {
    }

    @Override
    public void showBannerDialog(BannerBean bannerBean) {
        if (bannerDialog == null) {
            // Built once. The click handler confirms the banner with the presenter and then
            // dismisses the dialog, and setBanner below refreshes the banner on every call.
            bannerDialog = new AdvertiseDialog(getViewContext()) {
                @Override
                public void onBannerClick(BannerBean bannerBean) {
                    mPresenter.confirmBanner(bannerBean);
                    bannerDialog.dismiss();
                }
            };
            dialogs.add(bannerDialog);
        }
        bannerDialog.setBanner(bannerBean);
        bannerDialog.setCancelable(false);
        bannerDialog.show();
    }

    @Override
    public void installApk(String fileName) {
        // Only delegates to the base activity, as the upgrade overrides below do.
        super.installApk(fileName);
    }

    @Override
    public void showTaskDialog(MyTaskBean task) {
        if (taskDialog == null) {
            // The constructor gets the first task, but updateTask below sets the task on every
            // call, including the first.
            taskDialog = new TaskHomeDialog(this, task) {
                @Override
                public void onTaskClick(MyTaskBean task) {
                    mPresenter.submitTask(task);
                }
            };
            dialogs.add(taskDialog);
        }
        taskDialog.updateTask(task);
        // Only tasks with notMust true can be cancelled. HomeModel.loadMyTasks sets notMust to
        // true only on the need-to-do task it keeps.
        taskDialog.setCancelable(task.notMust);
        taskDialog.show();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Do not save the fragments' state
        if (outState != null) {
            // Pairs with onCreate: no fragment state is saved, so none can be restored.
            outState.remove("android:support:fragments");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (currentFragment != null) {
            // Pairs with onStop, so the visible fragment is told each time the activity becomes
            // visible again.
            currentFragment.onViewStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the float view for the presenter's current tab on every resume: tab 1 attaches
        // it and any other tab detaches it.
        updateFloatView(mPresenter.getTabState());
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (null != currentFragment) {
            currentFragment.onViewStop();
        }
    }

    @Override
    public void showUpgradeDialog(String appMarketUrl, String appVersion, String apkMD5, String upgradeApkUrl, String upgradeContentString, boolean forceUpgrade, boolean isDownloaded) {
        super.showUpgradeDialog(appMarketUrl, appVersion, apkMD5, upgradeApkUrl, upgradeContentString, forceUpgrade, isDownloaded);
    }

    @Override
    public void updateUpgradeProgress(String appMarketUrl, String appVersion, int downloadPercentage, String downloadContentString) {
        super.updateUpgradeProgress(appMarketUrl, appVersion, downloadPercentage, downloadContentString);
    }

    @Override
    public void goneUpgradeDialog() {
        super.goneUpgradeDialog();
    }


    @Override
    public Activity getHostActivity() {
        // Lets the presenter reach the activity through HomeView.
        return this;
    }
}
