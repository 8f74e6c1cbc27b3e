/*
 * Manages one app-wide floating button and the search dialog it opens. initFloatView builds the
 * button once with the FloatingX library, then installs and shows it and hooks a click that
 * records an analytics event for the current page and calls showDialog. The dialog is created
 * lazily for the current activity, reused while it exists and dropped when it closes; the
 * remaining methods forward focus resets and activity results to it. All state lives in the lazily
 * created singleton.
 */
package com.sf.business.utils.view.floatview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.petterp.floatingx.FloatingX;
import com.petterp.floatingx.assist.helper.FxAppHelper;
import com.sf.business.module.dispatch.fastSign.ScanSignActivity;
import com.sf.business.module.dispatch.questionscan.ScanQuestionActivity;
import com.sf.business.module.dispatch.returnPartsOut.ReturnPartsOutActivity;
import com.sf.business.module.dispatch.scanningWarehousing.ScanningWarehousingActivity;
import com.sf.business.module.dispatch.scanningWarehousing.printSetting.TakeCodePrintActivity;
import com.sf.business.module.dispatch.scanningWarehousing.scanDirectEnter.ScanDirectEnterActivity;
import com.sf.business.module.home.HomeActivity;
import com.sf.business.module.home.workbench.homedeliver.HomeDeliverActivity;
import com.sf.business.module.home.workbench.homedeliver.deliverlist.HomeDeliverListActivity;
import com.sf.business.module.personalCenter.intercept.InterceptImportActivity;
import com.sf.business.utils.dialog.OutWarehouseSearchDialog;
import com.sf.mylibrary.R;

import app.analytics.EventTracker;
import app.core.ActivityStack;
import app.util2.ViewUtils;

public class FloatWindowManager {

    /**
     * volatile makes the double-checked locking in getInstance see a fully built instance from any
     * thread.
     */
    private static volatile FloatWindowManager instance;

    private FxAppHelper floatView;

    /**
     * Null when no search dialog exists; the dialog's close listener sets it back to null so the
     * next showDialog builds a fresh one.
     */
    private OutWarehouseSearchDialog dialog;

    private FloatWindowManager() {
    }

    public static FloatWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }

    //隐藏但不消除悬浮窗
    public void hideFloatView() {
        if (floatView != null) {
            // hideFloatView and detachFloatView make the same call: the button is detached from
            // whichever activity is on top of the stack, not destroyed.
            FloatingX.control().detach(ActivityStack.getInstance().getCurrentActivity());

        }
    }

    //将悬浮窗与当前activity分离，并不将悬浮窗消除
    public void detachFloatView() {
        if (floatView != null) {
            FloatingX.control().detach(ActivityStack.getInstance().getCurrentActivity());

        }
    }

    //初始化悬浮窗
    public void initFloatView() {
        // The builder runs only once; later calls reuse the built helper but still install and
        // show it and set the click listener again.
        if (floatView == null) {
            // The values given to setX and setY depend on the screen, e.g. on a 1080x1920 screen where
            // dp_64 and dp_60 resolve to 64 and 60 px: x gets 1016 and y gets 1920 - 480 = 1440.
            floatView = FxAppHelper.builder()
                    .setLayout(R.layout.layout_float_view)
                    .setEnableAllInstall(false)
                    .setEnableScrollOutsideScreen(false)
                    .addInstallWhiteClass(HomeActivity.class, ScanningWarehousingActivity.class
                            , ScanDirectEnterActivity.class, ScanSignActivity.class
                            , ReturnPartsOutActivity.class
                            , TakeCodePrintActivity.class
                            , InterceptImportActivity.class
                            , ScanQuestionActivity.class
                            , HomeDeliverListActivity.class
                            , HomeDeliverActivity.class
                    )
                    .setEnableAnimation(true)
                    .setEnableAssistDirection(true)
                    //右 --》 左
                    .setX(ViewUtils.getScreenWidth() - ViewUtils.getDimenPixelSize(R.dimen.dp_64))
                    //下 --》上
                    .setY(ViewUtils.getScreenHeight() - ViewUtils.getDimenPixelSize(R.dimen.dp_60)* 8)
                    .setMoveEdge(6f)
                    .setEdgeOffset(60f)
                    .setEnableEdgeAdsorption(true)
                    .enableFx()
                    .build();
        }
        // setEnableAllInstall(false) together with the white-class list ties the button to the
        // listed activities.
        FloatingX.install(floatView);
        showFloatView();
        // Clicking is enabled before the listener is set; the listener looks up the current
        // activity at click time, so the dialog opens over whichever page is showing.
        FloatingX.control().getConfigControl().setEnableClick(true);
        FloatingX.control().setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击的时候，埋点
                reportCurrentPage();
                //展示搜索框
                FloatWindowManager.getInstance().showDialog(ActivityStack.getInstance().getCurrentActivity());
            }
        });

    }

    private void reportCurrentPage(){
        // Matching is on the simple class name; names without a case, such as the two
        // home-delivery screens on the whitelist, send no event.
        String className = ActivityStack.getInstance().getCurrentActivity().getClass().getSimpleName();
        switch (className){
            case "HomeActivity":
                //放大镜 主页面 点击
                EventTracker.trackMenuClick("首页-放大镜");
                break;
            case "ScanningWarehousingActivity":
                //放大镜 入库 点击
                EventTracker.trackMenuClick("入库-放大镜");
                break;
            case "ScanSignActivity":
                //放大镜 出库 点击
                EventTracker.trackMenuClick("放大镜-出库");
                break;
            case "ReturnPartsOutActivity":
                //放大镜 退件出库 点击
                EventTracker.trackMenuClick("退件出库-放大镜");
                break;
            case "ScanDirectEnterActivity":
                //边扫边入 放大镜
                EventTracker.trackMenuClick("边扫边入-放大镜");
                break;
            case "TakeCodePrintActivity":
                //放大镜 打印取件码 点击
                EventTracker.trackMenuClick("放大镜-打印取件码");
                break;
            case "InterceptImportActivity":
                //拦截件 放大镜 点击
                EventTracker.trackMenuClick("拦截件-放大镜");
                break;
            case "ScanQuestionActivity":
                //问题件 放大镜 点击
                EventTracker.trackMenuClick("问题件-放大镜");
                break;
        }
    }

    public boolean isDialogShowing() {
        if (dialog != null) {
            return dialog.isPopupShowing();
        }
        // With no dialog created yet, nothing can be showing.
        return false;
    }

    //将onActivityResult结果传给搜索弹窗
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        if (dialog != null) {
            // The input is shown before the result is handed on; with no dialog the result is
            // dropped.
            dialog.showInput();
            dialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void pauseDialog() {
        if (dialog != null) {
            // Only the dialog's input focus is reset; the dialog object and its state stay in
            // place.
            dialog.resetInputFocus();
        }
    }

    public void showFloatView() {
        if (floatView != null) {
            FloatingX.control().show();
        }
    }

    public void showDialog(Activity activity) {
        if (dialog == null){
            // The first call ties the dialog to the given activity and registers a close listener
            // that clears the field.
            dialog = new OutWarehouseSearchDialog(activity);
            dialog.setCloseListener(new OutWarehouseSearchDialog.CloseListener() {
                @Override
                public void onClose() {
                    dialog = null;
                }
            });
        }else{
            // An existing dialog is re-pointed to the new activity and its input focus reset,
            // keeping its state instead of building a new one.
            dialog.setActivity(activity);
            pauseDialog();
        }

        // The input is shown only when the popup is not already up, so repeated clicks leave an
        // open popup as it is.
        if(!dialog.isPopupShowing()){
            dialog.showInput();
        }
    }


}
