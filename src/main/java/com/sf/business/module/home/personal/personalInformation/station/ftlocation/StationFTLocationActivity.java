/*
 * Map screen for choosing a station's location: the user moves the map under a pin, picks from a
 * list of nearby or searched places, chooses the area in a region dialog and edits a detail
 * address before submitting. The activity is the map's LocationSource, so the map calls activate
 * and deactivate, and location fixes come back through onLocationUpdated. Decisions sit in the
 * presenter, which drives this screen through the StationFTLocationView callbacks. While the
 * bottom search panel shows, map gestures are off. Hiding it turns them on, so that user camera
 * moves can trigger a reverse geocode and a fresh place search.
 */
package com.sf.business.module.home.personal.personalInformation.station.ftlocation;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.estation.StationBaseInfoBean;
import com.sf.api.bean.location.LocationPoiResultBean;
import com.sf.api.bean.userSystem.AddressAreaBean;
import com.sf.business.module.adapter.LocationAddressInfoAdapter;
import com.sf.business.module.data.CustomStationAreaEntity;
import com.sf.business.utils.dialog.CustomStationAreaDialog;
import com.sf.business.utils.floatingeditor.FloatEditorInputDialog;
import com.sf.business.utils.floatingeditor.InputCheckRule;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityStationFtLocationBinding;
import com.melravan.api.maps.CameraUpdateFactory;
import com.melravan.api.maps.LocationSource;
import com.melravan.api.maps.MapController;
import com.melravan.api.maps.model.BitmapDescriptorFactory;
import com.melravan.api.maps.model.CameraPosition;
import com.melravan.api.maps.model.LatLng;
import com.melravan.api.maps.model.MyLocationStyle;
import com.melravan.api.services.core.LatLonPoint;

import app.location.LocationInfo;
import app.util2.ToastUtil;
import app.util2.ViewUtils;
import app.shared.Logger;

import java.util.ArrayList;
import java.util.List;

public class StationFTLocationActivity extends BaseMvpActivity<StationFTLocationPresenter> implements StationFTLocationView, LocationSource {
    /**
     * Package-private so that the listener classes in this package can reach the views, e.g.
     * FadeOutAnimationListener hides tipView through it.
     */
    ActivityStationFtLocationBinding binding;

    private LocationAddressInfoAdapter poiAdapter;
    private MapController mapController;
    /**
     * Handed over by the map in activate and cleared in deactivate; while it is null, location
     * fixes are not passed to the map's my-location layer.
     */
    private OnLocationChangedListener locationListener;

    private final String[] locationPermissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Computed once, 300 ms after initView, and reused by showSearchPanel; it stays 0 until then.
     */
    private int panelOffset;   /* 搜索面板位移量 */

    private FloatEditorInputDialog floatingEditor;
    private CustomStationAreaDialog areaDialog;

    private LocationManager locationManager;

    /**
     * Sets up the place list as a plain vertical list with refresh and load-more both off;
     * search-box events other than type 1 are ignored.
     */
    private void initPoiList() {
        binding.poiList.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getViewContext(), RecyclerView.VERTICAL, false));

        RecyclerViewItemDecoration itemDecoration = new RecyclerViewItemDecoration(RecyclerView.VERTICAL, 1);
        binding.poiList.recyclerView.addItemDecoration(itemDecoration);

    /* 禁止刷新 */
        binding.poiList.refreshLayout.setEnableRefresh(false);
        binding.poiList.refreshLayout.setEnableLoadMore(false);

    /* 类型1为搜索 */
    binding.searchView.setSearchTextListener((type, s) -> {
      if (type == 1) {
        mPresenter.searchKeyword(s);
      }
    });
    }

    /**
     * Run from onCreate and again by checkGpsStatus, and each run switches map gestures back off;
     * it only logs and returns when the map could not be obtained.
     */
    private void initMap() {
        if (mapController == null) {
            Logger.info("StationFTLocationActivity", "mMapController is null");
            return;
        }

        mapController.setLocationSource(this);
        mapController.setMyLocationEnabled(true);
        mapController.getUiSettings().setZoomControlsEnabled(true);  /* 缩放按钮 */
        mapController.getUiSettings().setAllGesturesEnabled(false);   /* 禁止手动拖动地图 */

        /* 设置定位模式 */
        mapController.setMyLocationType(1);
        /* 设置定位图标样式 */
        MyLocationStyle locationStyle = new MyLocationStyle();
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.b_poi_h));
        locationStyle.radiusFillColor(Color.argb(38, 255, 0, 0));
        locationStyle.strokeColor(Color.argb(222, 255, 0, 0));
        locationStyle.strokeWidth(2f);
        mapController.setMyLocationStyle(locationStyle);

        /* 地图加载完成回调 */
        mapController.setOnMapLoadedListener(() -> Logger.info("StationFTLocationActivity", "onMapLoaded() callback called"));
    }

    /**
     * Builds the floating editor once, registers it in dialogs, and reuses it; each call refills
     * it with the given content, title, tag, rule and hint before showing it.
     */
    private void showEditDialog(String content, String titleText, String type, final InputCheckRule checkRule, String hintText) {
        if (floatingEditor == null) {
            floatingEditor = new FloatEditorInputDialog(this);
            // Only the detail-address tag is saved; the editor is dismissed whatever the tag.
            floatingEditor.setListener((EtString, tagtype) -> {
        /* 更新点位详细地址 */
                if ("station_detail_address".equals(tagtype))
                    mPresenter.saveDetailAddress(EtString);
                floatingEditor.dismiss();
            });
            dialogs.add(floatingEditor);
        }

        floatingEditor.showWithHint(content, titleText, type, checkRule, hintText);
        floatingEditor.setTipColor(ViewUtils.getColor3(R.color.send_tag_bg));
        floatingEditor.show();
    }

    /**
     * Wires the controls, hands the launching intent to the presenter and schedules three posted
     * layout steps; it needs binding, so onCreate calls it after setContentView.
     */
    private void initView() {
        binding.backButton.setOnClickListener(v -> finish());

    /* 重新选择位置(返回到搜索面板) */
        binding.reselectLayout.setOnClickListener(v -> mPresenter.onMapPanelClick());

    /* 点击定位按钮(移动到当前位置) */
        binding.locateButton.setOnClickListener(v -> mPresenter.onInitLocation());

        initPoiList();
        mPresenter.loadIntent(getIntent());

        // Every camera change is logged, but the reverse geocode of the new centre and a place
        // search with argument 0 start only when the presenter reports the move as user-made.
        binding.mapView.getMap().setOnCameraChangeListener(new MapController.OnCameraChangeListener() {
      @Override
      public void onCameraChange(CameraPosition cameraPosition) {
        Logger.info("StationFTLocationActivity", "onCameraChange() callback called");
      }

      @Override
      public void onCameraChangeFinish(CameraPosition cameraPosition) {
        Logger.info("StationFTLocationActivity", String.format("onCameraChangeFinish() %s", cameraPosition.toString()));
        if (mPresenter.isMapUserMoved()) {
          mPresenter.reverseGeocode(cameraPosition.target);

          mPresenter.searchPoi(0);
        }
      }
    });

    /* 5秒后淡出标签提示 */
        binding.tipView.postDelayed(() -> {
            // Goes from full to zero opacity over 1000 ms; the listener then sets the view to
            // GONE.
            AlphaAnimation appearAnimation = new AlphaAnimation(1f, 0f);
            appearAnimation.setDuration(1000);
            appearAnimation.setAnimationListener(new FadeOutAnimationListener(this));
            binding.tipView.startAnimation(appearAnimation);
        }, 5000);

    /* 面板高度为屏幕的70% */
        binding.panelLayout.post(() -> {
            // Posted so it runs after layout; e.g. a 2000 px tall screen gives a 1400 px panel,
            // and the int cast drops any fraction.
            int height = (int) (ViewUtils.getScreenHeight() * 0.7);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.panelLayout.getLayoutParams();
            layoutParams.height = height;
            binding.panelLayout.setLayoutParams(layoutParams);
        });

    /* 搜索面板显示时，移动地图和标志 */
        binding.markerLayout.postDelayed(() -> {
            // Reads on-screen positions 300 ms after initView, by which time the panel-height
            // change posted above has run.
            final int locationTop[] = new int[2];
            binding.topLayout.getLocationOnScreen(locationTop);

            final int panelTop[] = new int[2];
            binding.panelLayout.getLocationOnScreen(panelTop);

            final int pinTop[] = new int[2];
            binding.pinView.getLocationOnScreen(pinTop);

            // top is the bottom edge of topLayout on screen. Example: topLayout at y 0 with height
            // 100 gives top 100; panel top 700 and pin top 500 then give 600 / 2 - 400 / 2 = 100,
            // so the marker slides down 100 px. Integer division drops odd halves.
            int top = locationTop[1] + binding.topLayout.getHeight();
            panelOffset = (panelTop[1] - top) / 2 - (pinTop[1] - top) / 2;


            ObjectAnimator animator = ObjectAnimator.ofFloat(binding.markerLayout, "translationY", 0F, panelOffset);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animator);
            animatorSet.setDuration(200);
            animatorSet.addListener(new PanelAnimatorListener(this));
            animatorSet.start();
        }, 300);

    /* 收起搜索面板 */
        binding.maskView.setOnClickListener(v -> hidePanel());
        binding.closePanelView.setOnClickListener(v -> hidePanel());

    /* 选择所在地区 */
        binding.areaLayout.setOnClickListener(v -> {
            // An empty city in the presenter's selected address blocks the area picker with a
            // prompt.
            if (TextUtils.isEmpty(mPresenter.getSelectedAddress().city)) {
                ToastUtil.getInstance().showToast("请选择所在地区");
                return;
            }
            //判断dialog是否已经 显示
            if (isAreaDialogShowing()) {
                // An existing dialog is shown again as it is; new area data is requested only
                // after clearAreaDialog has dropped it.
                showAreaDialog();
                return;
            }
            mPresenter.requestAreaData();
        });

        /* 设置详细地址 */
        binding.detailAddressLayout.setOnClickListener(view -> showEditDialog(binding.detailAddressText.getText().toString(), ViewUtils.getStringRes(R.string.station_address_modify_hint), "station_detail_address", new InputCheckRule(0, 50), "请填写详细地址"));

        /* 提交 */
        binding.submitButton.setOnClickListener(v -> mPresenter.onSubmitClick());
    }

    @Override
    public void showSearchPanel() {
        // Animating the panel from 0 to 0 puts it back at rest, undoing hidePanel's downward
        // shift, while the marker moves down by panelOffset.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(binding.panelLayout, "translationY", 0F, 0F);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(binding.markerLayout, "translationY", 0F, panelOffset);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator2, animator1);
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                /* 动画前显示面板 */
                binding.panelLayout.setVisibility(View.VISIBLE);
                binding.reselectLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Gestures go off only once the panel is fully up; then the presenter is told that
                // the panel is shown.
                mapController.getUiSettings().setAllGesturesEnabled(false);

                mPresenter.onSearchPanelShown();
            }
        });

        /* 开始移动动画 */
        animatorSet.start();
        // The mask shows as the animation starts, and a tap on it calls hidePanel.
        binding.maskView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLocationPin(LatLonPoint latLonPoint) {
        if (binding.locationMarker.getVisibility() != View.VISIBLE) {
            binding.locationMarker.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isAreaDialogShowing() {
        // True whenever the dialog object exists, even after it is dismissed; only clearAreaDialog
        // makes this false.
        if (areaDialog != null) {
            return true;
        }
        return false;
    }

    @Override
    public void showDetailAddress(String addressName) {
        binding.detailAddressText.setText(addressName);
    }

    @Override
    public void showAreaPicker(int level, List<AddressAreaBean> items, List<AddressAreaBean> selectedItems) {
        // Built once with the presenter hooks; later calls reuse it with the new level and items.
        if (areaDialog == null) {
      /* 用户选定区域 */
            areaDialog = new CustomStationAreaDialog(this, 5) {
        @Override
        protected void onRegionsConfirmed(ArrayList<CustomStationAreaEntity> regions) {
          mPresenter.saveAreas(regions);
          mPresenter.onAreaConfirmed();
        }

        @Override
        protected void requestLevelData(int nextLevel, Long parentId) {
          mPresenter.onAreaItemSelected(nextLevel, parentId);
        }
      };
        }

        // The region lock follows the model's station-opened flag and is set again on every call.
        areaDialog.setRegionLocked(mPresenter.getModel().isStationOpened());
        areaDialog.showRegions(level, items, selectedItems);
        areaDialog.show();
    }


    @Override
    protected StationFTLocationPresenter createPresenter() {
        return new StationFTLocationPresenterImpl();
    }

    /**
     * 检查GPS状态
     */
    @Override
    public void checkGpsStatus() {
        Logger.info("StationFTLocationActivity", "reCheckGprsEnabledStatus");
        // Stops here when the presenter reports GPS as off; otherwise the map is set up again and
        // moved to the current location.
        if (!mPresenter.checkGpsEnabled(locationManager)) {
            return;
        }

        initMap();
        mPresenter.onInitLocation(); //移动到当前位置
    }

    /**
     * 显示所在区域的区
     */
    @Override
    public void showCountyName(String areaName) {
        binding.countyText.setText(areaName);
    }

    @Override
    public void finishRefresh() {
        // Only load-more is finished, since initPoiList turns refresh off.
        binding.poiList.refreshLayout.finishLoadMore();
    }

    /**
     * 定位SDK初始化时调用
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The map calls this after initMap's setLocationSource(this); the stored callback is what
        // onLocationUpdated feeds.
        locationListener = onLocationChangedListener;
        mPresenter.startLocation();
    }

    /**
     * 移动地图到指定位置
     */
    @Override
    public void moveCameraTo(LatLonPoint latLonPoint, float locationCount) {
        binding.mapView.getMap().getMaxZoomLevel();
        // The zoom is fixed at 17.5, the same level onLocationUpdated uses.
        binding.mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()), 17.5f));
    }

    @Override
    public void setLocateButtonVisible(boolean visible) {
        binding.locateButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 隐藏搜索面板
     */
    @Override
    public void hidePanel() {
        // The mask hides at once; the panel slides down by its own height while the marker returns
        // to 0. When the slide ends, the panel is GONE, the reselect bar shows and gestures come
        // on, so camera moves reach the presenter.
        binding.maskView.setVisibility(View.GONE);

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(binding.markerLayout, "translationY", 0F, 0F);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(binding.panelLayout, "translationY", 0F, binding.panelLayout.getHeight());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator1, animator2);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.panelLayout.setVisibility(View.GONE);
                binding.reselectLayout.setVisibility(View.VISIBLE);
                /* 打开地图拖动手势 */
                mapController.getUiSettings().setAllGesturesEnabled(true);
            }
        });
        /* 开始移动动画 */
        animatorSet.start();
    }

    @Override
    public void onLocationUpdated(final LocationInfo info, Location location, boolean activateCamera) {
        // A fix goes to the map only when both the map callback and info exist.
        if (locationListener != null) {
            if (info != null) {
                locationListener.onLocationChanged(location);
            }
        }

        // activateCamera chooses between centring the map on info's coordinates at zoom 17.5 and
        // asking the presenter for places near the current map.
        if (activateCamera) {
            mapController.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(info.latitude, info.longitude), 17.5f));
        } else {
            mPresenter.searchNearby(mapController);  /*  请求附近位置信息  */
        }
    }


    @Override
    public void deactivate() {
        // Also called from onPause, so location stops whenever the screen leaves the foreground.
        locationListener = null;
        mPresenter.stopLocation();
    }

    @Override
    public void onStateChanged(boolean fromState, boolean toState) {
    }

    /**
     * 添加数据到地址列表
     */
    @Override
    public void showPoiList(List<LocationPoiResultBean> matchAddress) {
        // The adapter is built on the first call only and keeps that first list; later changes
        // show through notifyPoiChanged.
        if (poiAdapter == null) {
            poiAdapter = new LocationAddressInfoAdapter(this, matchAddress);
            binding.poiList.recyclerView.setAdapter(poiAdapter);

            // Row clicks go to the presenter unchanged.
            poiAdapter.setOnItemClickListener((position, type, data) -> mPresenter.onPoiItemClick(position, type, data));
        }
    }

    /**
     * 清空所在地区窗口框数据
     */
    @Override
    public void clearAreaDialog() {
        // Dropping the reference makes isAreaDialogShowing false, so the next area click requests
        // fresh data and builds a new dialog.
        areaDialog = null;
    }

    /**
     * 刷新地址列表
     */
    @Override
    public void notifyPoiChanged() {
        if (poiAdapter != null) {
            poiAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取所在详细地址项信息
     */
    @Override
    public String getDetailAddress() {
        return binding.detailAddressText.getText().toString();
    }

    @Override
    public void showAreaDialog() {
        // Expects areaDialog to exist; the area click handler calls this only after
        // isAreaDialogShowing has returned true.
        areaDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /* 获取LocationManager实例 */
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        /* 动态申请权限 */
        onNeedPermissions(locationPermissions);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_station_ft_location);

        // The map view gets every lifecycle call forwarded: onCreate here, and onResume, onPause,
        // onDestroy and onSaveInstanceState below.
        binding.mapView.onCreate(savedInstanceState);

    /* 初始化地图 */
        try {
            // Any exception here is printed, and onCreate still goes on to initView.
            if (mapController == null) {
                mapController = binding.mapView.getMap();
                initMap();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        initView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.mapView.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.mapView.onPause();

        deactivate();  //停止定位
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.mapView.onResume();
        // GPS is checked again each time the screen returns to the foreground.
        mPresenter.checkGpsEnabled(locationManager);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        binding.mapView.onSaveInstanceState(outState);
    }

    @Override
    public void setTownName(String townName) {
        binding.townText.setText(townName);
    }

    @Override
    public void showBaseInfo(StationBaseInfoBean info) {
        if (info != null) {
            binding.countyText.setText(info.getCounty());
            // The not-selected label shows only when a county exists but the town is empty; e.g.
            // county set and town "" gives the label, while no county and no town leaves the town
            // text empty.
            binding.townText.setText(!TextUtils.isEmpty(info.getCounty()) && TextUtils.isEmpty(info.getTown()) ? "暂不选择" : info.getTown());
            binding.detailAddressText.setText(info.address);
        }
    }

}
