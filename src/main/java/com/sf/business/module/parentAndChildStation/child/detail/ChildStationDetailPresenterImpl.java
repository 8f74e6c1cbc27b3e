/*
 * Runs the detail screen's logic. A menu tap must first pass the click throttle. If the child
 * station has no authorized info yet, the model switches the login to it before the page opens.
 * The station is written to UserSession just before routing, and onStart and onDestroy clear it
 * again. The employee code flow checks the cached or freshly fetched business record, then either
 * opens the edit dialog or explains why the code cannot be changed.
 */
package com.sf.business.module.parentAndChildStation.child.detail;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.estation.SFBusinessBean;
import com.sf.api.bean.estation.parentAndChild.ParentAndChildStationInfoBean;
import com.sf.business.module.dispatch.scanningWarehousing.ScanningWarehousingActivity;
import com.sf.business.module.parentAndChildStation.child.operation.OperationChildStationActivity;
import com.sf.business.module.personalCenter.expressBrand.ExpressBrandManagerActivity;
import com.sf.business.module.personalCenter.personalSetting.childsetting.ChildSettingActivity;
import com.sf.business.module.send.billCodeSource.manager.BillCodeSourceManagerActivity;
import com.sf.business.module.send.send.SendActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.user.session.UserSession;
import app.util.ActivityRouter;
import app.util2.SystemUtil;
import app.util2.Throttler;
import app.shared.MainHandler;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ChildStationDetailPresenterImpl extends ChildStationDetailPresenter {
    // 点击防抖控制器
    private final Throttler clickThrottle = new Throttler(1000L);

    /**
     * The last saved employee code. It stays empty until a save succeeds, and while it is empty
     * the station's own sfEmployeeCode prefills the dialog.
     */
    private String employeeCode;
    private void handleBusinessState( SFBusinessBean sfBusiness){
        // Only a town agency in state "opened" may edit the code. For example, type "town_agency"
        // with state "not_opened" gets the route hint, and any other type gets "暂不支持更换".
        if("town_agency".equals(sfBusiness.sfBusinessType) && "opened".equals(sfBusiness.stateCode)){ //乡镇代理且已开通 : 修改工号
           if(TextUtils.isEmpty(employeeCode)){
               employeeCode= getModel().getStation().stationSFBusiness.sfEmployeeCode;
           }
            getView().showEditCodeDialog(getModel().getStation(),employeeCode);
        }else if("not_opened".equals(sfBusiness.stateCode)&&"town_agency".equals(sfBusiness.sfBusinessType)){ //业务状态未开通
            getView().showToastMessage("下级驿站只能绑定上级路由，请开通上级路由");
        }else{
            getView().showToastMessage("暂不支持更换");
        }
    }

    @SuppressLint("CheckResult")
    private void onMenuSelected(String menuName) {
        // Stays null for "帮他入库", which does its own routing, so the shared routing block at the
        // end is skipped for that case.
        Intent intent = null;

        switch (menuName) {
            case "品牌管理":
                intent = new Intent(getView().getViewContext(), ExpressBrandManagerActivity.class);
                break;

            case "单号源管理":
                intent = new Intent(getView().getViewContext(), BillCodeSourceManagerActivity.class);
                break;

            case "寄件订单查询":
                intent = new Intent(getView().getViewContext(), SendActivity.class);
                intent.putExtra("intoData", true);
                break;

            case "统计分析":
                intent = new Intent(getView().getViewContext(), OperationChildStationActivity.class);
                intent.putExtra("intoType", "statisticalAnalysis");
                break;

            case "下级驿站设置":
                intent = new Intent(getView().getViewContext(), ChildSettingActivity.class);
                break;

            case "帮他入库":
                // This case writes the station to UserSession itself, because it opens its page
                // through its own routing and not through the shared block below.
                getView().setInterfaceVisible(true);
                UserSession.getInstance().setParentAndChildStation(getModel().getStation());
                // Location permission is requested only when needCheckLocationPermission() is true. Otherwise
                // the scan page opens directly.
                if (UserSession.getInstance().needCheckLocationPermission()) {
                    // Posted to the main handler, so the permission request starts on the main
                    // thread; request emits true only when both location permissions are granted.
                    MainHandler.post(() -> {
                        new RxPermissions(getView().getActivity())
                                .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                                        Manifest.permission.ACCESS_FINE_LOCATION)
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(granted -> {
                                    if (granted) {
                                        ActivityRouter.startRoutedActivity(getView().getActivity(),
                                                new Intent(getView().getViewContext(), ScanningWarehousingActivity.class));
                                    } else {
                                        // "开启定位" is the tag that onDialogConfirm and
                                        // onDialogCancel compare against: confirm opens the app
                                        // settings, and cancel still opens the scan page.
                                        getView().showPromptDialog(
                                                "请打开定位权限",
                                                "此功能需要您允许本App获取位置\n设置方法: 权限->位置信息",
                                                "去设置", R.color.auto_sky_blue,
                                                "暂不设置", R.color.auto_unable_text,
                                                "开启定位", null, true);
                                    }
                                });
                    });
                } else {
                    ActivityRouter.startRoutedActivity(getView().getViewContext(),
                            new Intent(getView().getViewContext(), ScanningWarehousingActivity.class));
                }
                break;

            case "查看库存":
                intent = new Intent(getView().getViewContext(), OperationChildStationActivity.class);
                intent.putExtra("intoType", "warehousingManager");
                break;

            default:
                // 未知菜单不处理
                return;
        }

        if (intent != null) {
            // Written to the session right before routing; onStart clears it again when this
            // screen comes back to the foreground.
            UserSession.getInstance().setParentAndChildStation(getModel().getStation());
            ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
        }
    }

    /**
     * Both callbacks are empty. The useful effect is that the model caches the record on success,
     * which later lets onEmployeeCodeClick skip the request.
     */
    private void loadBusinessInfo(){
        getModel().queryBusinessInfo(new ExecuteObserver<SFBusinessBean>() {
            @Override
            protected void onFail(int errorCode, String message) throws Exception {

            }
            @Override
            protected void onSuccess(SFBusinessBean data) throws Exception {

            }
        });

    }
    private void authorizeAndOpen(String menuName) {
        // 未授权时需先鉴权
        if(getModel().getStation()==null||getModel().getStation().childStationInfo==null||getModel().getStation().childStationInfo.stationInfoVO==null){
            getView().showLoading("站点授权中..."); // 显示加载框
            // The menu name is passed to the observer's constructor and read back with getData(),
            // so the label tapped before the request is the one opened after it.
            getModel().switchStation(new ExecuteObserver<ParentAndChildStationInfoBean>(menuName) {
                @Override
                protected void onSuccess(ParentAndChildStationInfoBean childStationInfo) throws Exception {
                    getView().dismissLoading();
                    // 授权成功塞入数据后，开始跳转页面
                    clickThrottle.reset();
                    onMenuSelected((String) getData());
                }

                @Override
                protected void onFail(int errorCode, String errorMsg) throws Exception {
                    getView().dismissLoading();
                    // 授权失败直接提示
                    getView().showErrorDialog(errorMsg);
                }
            });
        }else{
            clickThrottle.reset();
            onMenuSelected(menuName);
        }

    }

    @Override
    public void saveEmployeeCode(String employeeCode){
        getView().showLoading("");
      // The new code is carried as observer data, so onSuccess shows and caches exactly the value
      // that was sent.
      getModel().updateEmployeeCode(employeeCode, new ExecuteObserver<Boolean>(employeeCode){
          @Override
          protected void onFail(int errorCode, String message) throws Exception {
              getView().dismissLoading();
              getView().showToastMessage(message);
          }

          @Override
          protected void onSuccess(Boolean data) throws Exception {
            getView().dismissLoading();
            getView().showToastMessage("保存成功");
            // Refreshes the business line with the saved value; the next dialog is then prefilled
            // with it instead of the station's original sfEmployeeCode.
            getView().setEmployeeCode((String) getData());
            // 更新本地属性缓存，避免读旧值。
              ChildStationDetailPresenterImpl.this.employeeCode=(String) getData();
          }
      });

    }
    @Override
    void onOperationClick(String type) {
        // 点击防抖
        if (!clickThrottle.allow()) {
            return;
        }
        authorizeAndOpen(type);
    }

    @Override
    void handleIntent(Intent intent) {
        // The station arrives as the serializable extra "intoData". It is stored in the model
        // before it is shown, because later calls read the station id from there.
        ParentAndChildStationInfoBean station=(ParentAndChildStationInfoBean)intent.getSerializableExtra("intoData");
        getModel().setStation(station);
        getView().showStationInfo(station);
        // Fetches the business record ahead of time so that an employee code tap after it
        // completes needs no request.
        loadBusinessInfo();
    }

    @Override
    public void onEmployeeCodeClick() {
        // Uses the cached record once loadBusinessInfo has filled it. Otherwise it fetches the
        // record behind a loading dialog and continues with the record the model has just cached.
        if(getModel().getSfBusiness()!=null){
            handleBusinessState(getModel().getSfBusiness());
        }else{
            getView().showLoading("");
            getModel().queryBusinessInfo(new ExecuteObserver<SFBusinessBean>() {
                @Override
                protected void onSuccess(SFBusinessBean data) throws Exception {
                    getView().dismissLoading();
                    handleBusinessState(getModel().getSfBusiness());
                }
                @Override
                protected void onFail(int errorCode, String message) throws Exception {
                    getView().dismissLoading();
                    getView().showToastMessage(message);
                }
            });
        }

    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Removes the child station from UserSession when the screen is destroyed, so no session
        // entry outlives this screen.
        UserSession.getInstance().clearChildStation();
    }

    @Override
    protected ChildStationDetailModel initModel() {
        return new ChildStationDetailModel();
    }

    @Override
    public void onDialogCancel(String msg, Object data) {
        super.onDialogCancel(msg, data);
        // Only the location prompt's tag is handled here; cancelling that prompt still opens the
        // scan page without the permission.
        if ("开启定位".equals(msg)) {
            ActivityRouter.startRoutedActivity(getView().getViewContext(), new Intent(getView().getViewContext(), ScanningWarehousingActivity.class));
        }
    }

    @Override
    public void onDialogConfirm(String msg, Object data) {
        super.onDialogConfirm(msg, data);
        if ("开启定位".equals(msg)) {
            // 打开应用设置页
            SystemUtil.openAppSettings(getView().getViewContext());
        }
    }
    @Override
    public void onStart(){
        super.onStart();
        // Runs every time the screen comes to the foreground, including on return from a routed
        // page, so the station set before routing is dropped at that point.
        UserSession.getInstance().clearChildStation();
    }
}
