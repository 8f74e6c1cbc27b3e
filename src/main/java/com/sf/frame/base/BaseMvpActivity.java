/*
 * Base activity for MVP screens that ties a presenter to the activity lifecycle and implements the
 * shared view operations: loading, prompt, error, menu, QR-code and upgrade dialogs, toasts,
 * sound, navigation and runtime permissions. onCreate creates and attaches the presenter, onStart,
 * onStop and onActivityResult forward to it, and onDestroy dismisses dialogs before detaching and
 * destroying it. Dialogs created here are added to the dialogs list, which isShowDialog scans and
 * dismissAllDialog clears. The isVisible flag, set in onCreate and onResume and cleared in
 * onPause, makes the loading, prompt and error dialog methods return without showing anything.
 * Subclasses name permissions through onNeedPermissions and are told the outcome through
 * onPermissionHave and onPermissionResult.
 */
package com.sf.frame.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.user.login.LoginActivity;
import com.sf.business.utils.dialog.DialogItemInfo;
import com.sf.business.utils.dialog.UpgradeDialog;
import com.sf.business.utils.dialog.BottomMenuDialog;
import com.sf.business.utils.dialog.ScanQrCodePayDialog;
import com.sf.business.utils.view.floatview.FloatWindowManager;
import com.sf.business.web.WebActivity;
import com.sf.mylibrary.R;

import app.util.ActivityRouter;
import app.user.session.UserSession;
import app.util2.SystemUtil;
import app.util2.ToastUtil;
import app.voice.SoundPlayer;
import app.core.ActivityStack;
import app.shared.CollectionUtils;
import app.shared.Logger;
import app.shared.MainHandler;
import app.shared.SystemUtils2;
import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.dialog.PromptDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMvpActivity<P extends BasePresenter> extends FragmentActivity implements BaseView {

    private static final String TAG = "BaseMvpActivity";

    /**
     * Set from createPresenter in onCreate; when it is null the lifecycle forwarding is skipped.
     */
    public P mPresenter;
    /**
     * Registry of dialogs created by this activity, scanned by isShowDialog and cleared by
     * dismissAllDialog in onDestroy.
     */
    protected List<Dialog> dialogs = new ArrayList<>();
    /**
     * Becomes true once every requested permission is granted, which stops onStart from checking
     * again on later starts.
     */
    private boolean isAuthorized;
    /**
     * True after onCreate and onResume, false after onPause; also forced true after an activity
     * result or a refused permission request so a dialog can still appear.
     */
    private boolean isVisible;
    protected MessageDialog errorDialog;
    private LoadingDialog progressDialog;
    protected BottomMenuDialog menuDialog;
    protected PromptDialog promptDialog;
    public UpgradeDialog upgradeDialog;
    private ScanQrCodePayDialog qrCodeDialog;

    /**
     * Supplied by a subclass through onNeedPermissions; null or empty means onStart requests
     * nothing.
     */
    private String[] needPermissionArray;

    /**
     * 初始化Presenter
     */
    private void initPresenter() {
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }


    /**
     * 初始化 View
     */
    protected void onInitView() {
    }

    /**
     * 创建view相关的presenter
     *
     * @return mPresenter
     */
    protected abstract P createPresenter();

    /**
     * 是否需要寻求权限
     */
    private boolean isNeedRequestPermission() {
        return needPermissionArray != null && needPermissionArray.length > 0 && !isAuthorized;
    }
    /**
     * Clears the child station from the user session, opens the login screen with intoType 1 and
     * finishes this activity; reached from either prompt button when the action is 登录.
     */
    private void onReturnLogin() {
        UserSession.getInstance().clearChildStation();
        Intent temp = new Intent(getViewContext(), LoginActivity.class);
        temp.putExtra("intoType", 1);
        startActivity(temp);
        finish();
    }

    /**
     * 寻求权限
     */
    private void requestPermission() {
        //寻求权限
        boolean isDeny = false;
        // Only permissions not yet granted are collected, so asking for three with one already
        // granted requests the other two.
        List<String> temp = new ArrayList<>();
        for (String tempItem : needPermissionArray) {
            if (ContextCompat.checkSelfPermission(this, tempItem)
                    != PackageManager.PERMISSION_GRANTED) {
                //权限没有打开
                isDeny = true;
                temp.add(tempItem);
            }
        }

        if (isDeny) {
            // Request code 1 is fixed; onPermissionResult(1, false) fires right away to report
            // that a request was sent, before the user answers, and the answer arrives later in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, temp.toArray(new String[0]), 1);
            onPermissionResult(1, false);
        } else {
            // With everything already granted the subclass is notified, and isAuthorized keeps
            // later onStart calls from checking again.
            onPermissionHave();
            isAuthorized = true;
        }
    }

    /**
     * 清理所有对话框
     */
    public void dismissAllDialog() {
        // Exceptions from clearing are printed and swallowed so onDestroy carries on.
        try {
            BaseDialog.clearAllDialog(dialogs);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 隐藏加载中对话框
     */
    @Override
    public void dismissLoading() {
        if (!this.isFinishing()) {
            BaseDialog.dismissDialog(progressDialog);
        }
    }

    @Override
    public LoadingDialog getProgressDialog(){
        return progressDialog;
    }

    protected int getStatusBarColor() {
        return R.color.auto_white;
    }

    @Override
    public void goneUpgradeDialog() {
        Logger.info(TAG, "goneUpgradeDialog");
        // The upgrade dialog is dismissed, removed from the registry and dropped, so the next
        // showUpgradeDialog builds a new one for the current activity.
        BaseDialog.dismissDialog(upgradeDialog);
        if (dialogs != null) {
            dialogs.remove(upgradeDialog);
        }
        upgradeDialog = null;
    }

    @Override
    public void installApk(String apkPath) {
        ToastUtil.getInstance().showToastForce("请安装程序包");
        // The installer starts 500 ms after the toast, posted on the main handler and given the
        // application context.
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SystemUtils2.installApk(BaseMvpActivity.this.getApplicationContext(), apkPath);
            }
        }, 500);

    }

    @Override
    public void intoActivity(Intent intent) {
        startActivity(intent);
    }

    /**
     * 是否已有授权权限
     */
    public boolean isAuthorized() {
        return isAuthorized;
    }

    /**
     * 当前页面是否可见
     *
     * @return true 可见
     */
    public boolean isInterfaceVisible() {
        return this.isVisible;
    }

    /**
     * 是否有任意的对话框显示
     */
    @Override
    public boolean isShowDialog() {
        // The floating search dialog of FloatWindowManager also counts as a showing dialog.
        if (!CollectionUtils.isEmptyCollection(dialogs)) {
            // Returns true at the first registered dialog that is showing; the upgrade dialog and
            // the floating window manager are checked after the list.
            for (Dialog dialogTempItem : dialogs) {
                if (BaseDialog.isShowing(dialogTempItem)) {
                    return true;
                }
            }
        }
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            return true;
        }
        return FloatWindowManager.getInstance().isDialogShowing();
    }

    public void loginInvalidDialog() {
        // The callback key 登录 is what the prompt's button handlers compare against to route to
        // onReturnLogin; confirm text is null, cancel text is 登录, and isCancel false is passed to
        // setCancelable.
        showPromptDialog("温馨提示", "登录失效，请重新登录", null, -1, "登录", R.color.auto_enable_text, "登录", null, false);
    }

    /**
     * 前往迁移说明页面
     */
    protected void lookMigrationDes() {
        // Opens WebActivity with a WebLoadData extra under intoData holding the upgrade-notes
        // title and page address.
        WebLoadData webLoadData = new WebLoadData();
        webLoadData.title = "升级说明";
        webLoadData.url = "https://help.example/web/#/h5/update";
        Intent temp = new Intent(getViewContext(), WebActivity.class);
        temp.putExtra("intoData", webLoadData);
        intoActivity(temp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onActivityResult runs before onResume, so the page is marked visible first; otherwise
        // dialogs the presenter shows in response would be suppressed.
        this.setInterfaceVisible(true);
        if (mPresenter != null) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
        // Results with request code 155 that carry intoData are also forwarded to the floating
        // window manager.
        if (requestCode == 155
                && data != null && data.hasExtra("intoData")) {
            FloatWindowManager.getInstance().dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(TAG, "进入页面：" + this.getClass().getSimpleName());
        isVisible = true;
        // The presenter is attached before onInitView, so subclass view setup can already use
        // mPresenter.
        initPresenter();
        onInitView();
        setStatusBarColor(getStatusBarColor(), this.isStatusBarDarkColor());
    }

    protected boolean isStatusBarDarkColor() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before super.onDestroy so none stays attached to the window being
        // torn down.
        dismissAllDialog();
        super.onDestroy();
        Logger.info(TAG, "离开页面：" + this.getClass().getSimpleName());
        if (upgradeDialog != null) {
            goneUpgradeDialog();
        }

        // The view is detached before the presenter's onDestroy, so the presenter no longer refers
        // to this activity while it cleans up.
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onFinish() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back-key down press is offered to onInterceptKeyDown; returning true there
        // consumes it.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && onInterceptKeyDown()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 已拥有全部所需权限时回调
     */
    protected void onPermissionHave() {
    }

    /**
     * 获取权限请求结果
     *
     * @param code  0 权限已全部授予，1 已发起权限请求
     * @param state 权限是否通过
     */
    protected void onPermissionResult(int code, boolean state) {

    }

    /**
     * 需要开启哪些应用权限
     *
     * @param permissions 需要授权的权限数组
     */
    protected void onNeedPermissions(String[] permissions) {
        // A null array is ignored, leaving any earlier list in place.
        if (permissions != null) {
            needPermissionArray = permissions;
        }
    }

    public boolean onInterceptKeyDown() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // One denied entry fails the whole request; an empty grantResults array leaves isAllow
        // true.
        boolean isAllow = true;
        //检查权限集合
        for (int granResult : grantResults) {
            if (granResult != PackageManager.PERMISSION_GRANTED) {
                //权限没打开
                isAllow = false;
                break;
            }
        }

        if (isAllow) {
            //权限开启成功
            isAuthorized = true;
            onPermissionResult(0, true);
        } else {
            //权限开启失败
            isVisible = true;
            // Visibility is forced on because showPromptDialog returns early when the page is
            // marked invisible; the 权限设置 key makes confirm open app settings and either button
            // finish the activity.
            showPromptDialog("温馨提示",
                    "已禁用权限，请手动授予",
                    "设置", "权限设置", null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isVisible = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter starts before permissions are checked, and the check repeats on every
        // start until isAuthorized is set.
        if (this.mPresenter != null) {
            this.mPresenter.onStart();
        }
        if (isNeedRequestPermission()) {
            //获取权限
            requestPermission();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.onStop();
        }
    }

    @Override
    public void playSound(String text) {
        SoundPlayer.getInstance().playSound(text);
    }

    /**
     * 设置页面显示
     *
     * @param visible 状态
     */
    public void setInterfaceVisible(boolean visible) {
        this.isVisible = visible;
    }

    @Override
    public void setResult(Intent intent) {
        setResult(RESULT_OK, intent);
    }

    /**
     * 设置状态栏 颜色
     *
     * @param colorRes 颜色资源id
     */
    protected void setStatusBarColor(int colorRes, boolean appearanceLightStatusBars) {
        SystemUtil.setStatusBarStyle(getWindow(), colorRes, appearanceLightStatusBars);
    }

    /**
     * 展示错误对话框
     */
    @Override
    public void showErrorDialog(String message) {
        //如果activity不可见，则不需要弹出对话框
        if (!this.isInterfaceVisible()) {
            return;
        }
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        // showMessage gets the registry and the previous error dialog and returns the one to keep
        // for the next call.
        errorDialog = MessageDialog.showMessage(dialogs, errorDialog, topActivity, message);
    }

    /**
     * 显示加载中对话框
     */
    @Override
    public void showLoading(String message) {
        //如果activity不可见，则不需要弹出对话框
        if (!this.isInterfaceVisible()) {
            return;
        }
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        // One loading dialog is reused; later calls only replace its message.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this, message);
            dialogs.add(progressDialog);
        } else {
            progressDialog.updateMessage(message);
        }
        // The dialog belongs to this activity but is shown only when the stack's top activity
        // exists and is not finishing.
        if (topActivity != null && !topActivity.isFinishing()) {
            progressDialog.show();
        }
    }

    @Override
    public void showMenuDialog(List<DialogItemInfo> datas, Integer data) {
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        if (menuDialog == null) {
            // Built once with the top activity at the first call and reused; a chosen item goes to
            // mPresenter.onBottomItemSelected with the item and the extra Integer.
            menuDialog = new BottomMenuDialog(topActivity) {
                @Override
                protected void onItemSelected(int position, DialogItemInfo data, Integer data2) {
                    mPresenter.onBottomItemSelected(data, data2);
                }
            };
            dialogs.add(menuDialog);
        }
        menuDialog.setItems(datas, data);

        if (topActivity != null && !topActivity.isFinishing()) {
            menuDialog.show();
        }
    }

    @Override
    public void showPromptDialog(String title, String message, String confirmText, String callbackPara, Object callBackData) {
        // The shorter overloads fill in defaults step by step: enabled-text color for confirm, 取消
        // as cancel text, cancellable true, close button hidden, message centered, and finally
        // isNotShow false with no notShowAction in the thirteen-argument version.
        showPromptDialog(title, message, confirmText, R.color.auto_enable_text, callbackPara, callBackData);
    }

    @Override
    public void showQrCodeDialog(String title, String desc, String orderNum, Bitmap bitmap, String qrcode) {
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        if (qrCodeDialog == null) {
            qrCodeDialog = new ScanQrCodePayDialog(topActivity) {
                @Override
                public void onActionClick(String action) {
                    // Any action from the QR-code dialog goes to the presenter as a confirm with
                    // null data.
                    mPresenter.onDialogConfirm(action, null);
                }
            };
            dialogs.add(qrCodeDialog);
        }
        qrCodeDialog.showPayInfo(title,desc,orderNum,bitmap,qrcode);

        if (topActivity != null && !topActivity.isFinishing()) {
            qrCodeDialog.show();
        }

    }

    @Override
    public void showToastMessage(String message) {
        ToastUtil.getInstance().showToast(message);
    }

    @Override
    public void showUpgradeDialog(String title,
                                  String newVersion,
                                  String desc,
                                  String versionDesc,
                                  String upgradeUrl,
                                  boolean downloadStatus,
                                  boolean cancelState) {
        Logger.info(TAG, "showUpgradeDialog");
        if (upgradeDialog == null) {
            // Built with the current activity rather than the top one; its dismiss listener
            // removes it from the registry and clears the field, so the next call creates a new
            // one.
            upgradeDialog = new UpgradeDialog(ActivityStack.getInstance().getCurrentActivity()) {
                @Override
                public void onAction(boolean action, String actionPara) {
                    if (action) {
                        mPresenter.onDialogConfirm(actionPara, null);
                    } else {
                        mPresenter.onDialogCancel(actionPara, null);
                    }
                }

                @Override
                public void onDismissListener() {
                    if (dialogs != null) {
                        dialogs.remove(upgradeDialog);
                    }
                    upgradeDialog = null;
                }
            };
            dialogs.add(upgradeDialog);
        }
        upgradeDialog.updateData(title, newVersion, desc, versionDesc, upgradeUrl, downloadStatus, cancelState);
        // Shown without the visibility or finishing checks the other dialog methods make.
        upgradeDialog.show();
    }

    @Override
    public void updateUpgradeProgress(@NonNull String btnTitle,
                                      @NonNull String btnCounterTitle,
                                      int progress1to100,
                                      String title) {
        // Progress updates are dropped while the upgrade dialog is not showing.
        if (BaseDialog.isShowing(upgradeDialog)) {
            upgradeDialog.updateUpgradeProgress(
                    btnTitle,
                    btnCounterTitle,
                    progress1to100,
                    title);
        }
    }

    @Override
    public void intoActivity(int type, Intent temp) {
        // Routing is left to ActivityRouter with this activity, via getViewContext, as the caller.
        ActivityRouter.startRoutedActivityForResult((Activity) this.getViewContext(), type, temp);
    }

    @Override
    public void showPromptDialog(String title, String message, String confirmText, int confirmColor, String callbackPara, Object callBackData) {
        showPromptDialog(title, message, confirmText, confirmColor, "取消", R.color.auto_enable_text, callbackPara, callBackData);
    }

    @Override
    public void showPromptDialog(String title, String message, String confirmText, int confirmColor, String cancelText, int cancelTextColor, String callbackPara, Object callBackData) {
        showPromptDialog(title, message, confirmText, confirmColor, cancelText, cancelTextColor, callbackPara, callBackData, true);
    }

    @Override
    public void showErrorDialog(String message, String cancelText, String title, int cancelColor) {
        if (!this.isInterfaceVisible()) {
            return;
        }
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        // A new MessageDialog is made on each call and added to the registry even if the top
        // activity is missing or finishing and it is not shown.
        MessageDialog confirmDialog = new MessageDialog(topActivity);
        confirmDialog.appendMessage(message);
        confirmDialog.setCancel(cancelText, cancelColor);
        confirmDialog.setTitleText(title);
        if (topActivity != null && !topActivity.isFinishing()) {
            confirmDialog.show();
        }
        dialogs.add(confirmDialog);
    }

    @Override
    public void showPromptDialog(String title, String message, String confirmText, int confirmColor, String cancelText, int cancelTextColor, String callbackPara, Object callBackData, boolean isCancel) {
        showPromptDialog(title, message, confirmText, confirmColor, cancelText, cancelTextColor, callbackPara, callBackData, isCancel, false, true);
    }

    @Override
    public void showPromptDialog(String title, String message, String confirmText, int confirmColor, String cancelText, int cancelTextColor, String callbackPara, Object callBackData, boolean isCancel, boolean isCloseShow) {
        showPromptDialog(title, message, confirmText, confirmColor, cancelText, cancelTextColor, callbackPara, callBackData, isCancel, isCloseShow, true);
    }

    @Override
    public void showPromptDialog(String title, String message, String confirmText, int confirmColor, String cancelText, int cancelTextColor, String callbackPara, Object callBackData, boolean isCancel, boolean isCloseShow, boolean isCenter){
        showPromptDialog(title, message, confirmText, confirmColor, cancelText, cancelTextColor, callbackPara, callBackData, isCancel, isCloseShow, isCenter, false, null);
    }

    public void showPromptDialog(String title, String message, String confirmText, int confirmColor, String cancelText, int cancelTextColor, String callbackPara, Object callBackData, boolean isCancel, boolean isCloseShow, boolean isCenter, boolean isNotShow, String notShowAction) {
        //如果activity不可见，则不需要弹出对话框
        if (!this.isInterfaceVisible()) {
            return;
        }
        // Created once with the current activity and reused; each call rewrites centering, title,
        // buttons, callback data, message and flags before showing.
        Activity topActivity = ActivityStack.getInstance().getCurrentActivity();
        if (promptDialog == null) {
            promptDialog = new PromptDialog(topActivity) {
                @Override
                protected void onDismissAction(String action, Object callback) {
                    // On dismiss, 权限设置 only finishes the activity while confirm first opens the
                    // app settings screen; 登录 returns to login; other actions go to the presenter,
                    // and any exception is logged, not rethrown.
                    try {
                        if ("权限设置".equals(action)) {
                            finish();
                        } else if ("登录".equals(action)) {
                            onReturnLogin();
                        } else {
                            mPresenter.onDialogCancel(action, callback);
                        }
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                }

                @Override
                protected void onConfirmAction(String action, Object callback) {
                    try {
                        if ("权限设置".equals(action)) {
                            SystemUtil.openAppSettings(getViewContext());
                            finish();
                        }else if ("登录".equals(action)) {
                            onReturnLogin();
                        } else {
                            mPresenter.onDialogConfirm(action, callback);
                        }
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                }
            };
            dialogs.add(promptDialog);
        }
        promptDialog.setMessageCentered(isCenter);
        promptDialog.setButtons(title, confirmText, confirmColor, cancelText, cancelTextColor);
        promptDialog.setCallbackData(callbackPara, callBackData);
        promptDialog.setMessage(message);
        promptDialog.setCancelable(isCancel);
        promptDialog.setCloseVisible(isCloseShow);
        promptDialog.setNotShowOption(isNotShow,notShowAction);

        if (topActivity != null && !topActivity.isFinishing()) {
            promptDialog.show();
        }
    }

    public void showLoading(String message, boolean enableCancel) {
        //如果activity不可见，则不需要弹出对话框
        if (!this.isInterfaceVisible()) {
            return;
        }
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this, message);
            dialogs.add(progressDialog);
        } else {
            progressDialog.updateMessage(message);
        }
        // Same steps as showLoading(String), but also sets whether the dialog can be cancelled,
        // and that setting stays on the reused dialog.
        progressDialog.setCancelable(enableCancel);
        if (topActivity != null && !topActivity.isFinishing()) {
            progressDialog.show();
        }
    }

    @Override
    public void showErrorDialog(String title, String message, String cancelText) {
        if (!this.isInterfaceVisible()) {
            return;
        }
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        MessageDialog confirmDialog = new MessageDialog(topActivity);
        confirmDialog.appendMessage(message);
        confirmDialog.setCancel(cancelText);
        confirmDialog.setTitleText(title);
        if (topActivity != null && !topActivity.isFinishing()) {
            confirmDialog.show();
        }
        dialogs.add(confirmDialog);
    }

    @Override
    public Context getViewContext() {
        // Returns the activity itself, which is what allows intoActivity(int, Intent) to cast it
        // to Activity.
        return this;
    }
}
