/*
 * Base fragment that carries a screen's MVP wiring and its shared dialogs. onAttach keeps the host
 * activity. onActivityCreated builds the view, creates and attaches the presenter from
 * createPresenter, then runs initData. onDestroy detaches the presenter and destroys it. Dialog
 * actions and activity results go to the presenter, while the presenter drives the screen through
 * the BaseView methods here. Every dialog the fragment builds is kept in one list so all can be
 * checked or closed together, and several show calls are skipped while interfaceVisible is false.
 */
package com.sf.frame.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sf.business.module.user.login.LoginActivity;
import com.sf.business.utils.dialog.BottomMenuDialog;
import com.sf.business.utils.dialog.DialogItemInfo;
import com.sf.business.utils.dialog.ScanQrCodePayDialog;
import com.sf.business.utils.view.floatview.FloatWindowManager;
import com.sf.mylibrary.R;

import app.util.ActivityRouter;
import app.util2.SystemUtil;
import app.util2.ToastUtil;
import app.voice.SoundPlayer;
import app.shared.CollectionUtils;
import app.shared.Logger;
import app.dialog.BaseDialog;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.dialog.PromptDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述：MVP、fragment的、基类
 */

public abstract class BaseMvpFragment<P extends BasePresenter> extends Fragment implements BaseView {
    protected final static String TAG = "BaseMvpFragment";

    /**
     * Set in onAttach from the attach context; results, dialogs and finish calls all go through
     * it.
     */
    protected Activity activity;
    /**
     * Created in onActivityCreated after initView, so initView runs before any presenter exists;
     * the null checks in onViewStart, onViewStop and onDestroy cover the time before that.
     */
    public P presenter;
    /**
     * Each dialog built here is added, so dismissAllDialog and isShowDialog see them all; reused
     * dialogs are added only when first created, while each titled error dialog adds a new entry
     * per call.
     */
    protected List<Dialog> dialogs = new ArrayList<>();

    protected LoadingDialog progressDialog;
    protected MessageDialog errorDialog;
    protected PromptDialog promptDialog;
    protected BottomMenuDialog menuDialog;
    protected ScanQrCodePayDialog qrCodeDialog;

    /**
     * False until onActivityCreated finishes and again after onViewStop; while false, showLoading,
     * showErrorDialog and the full showPromptDialog return without showing anything.
     */
    private boolean interfaceVisible;

    /*创建Presenter*/
    @NonNull
    protected abstract P createPresenter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createView(inflater, container);
    }

    protected abstract View createView(@NonNull LayoutInflater inflater,
                                       @Nullable ViewGroup container);

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.info(TAG, "进入页面：" + this.getClass().getSimpleName());
        // Order matters: the view is set up first, and initData runs only once the presenter
        // exists, so it may call into it.
        initView(getView());
        attachPresenter();
        initData(savedInstanceState);
        // Set only after setup, so dialogs requested during initView or initData are dropped
        // unless onViewStart already ran.
        this.interfaceVisible = true;
    }

    protected abstract void initView(View view);

    protected abstract void initData(Bundle savedInstanceState);

    private void attachPresenter() {
        presenter = createPresenter();
        presenter.attachView(this);
    }

    @CallSuper
    public void onViewStart() {
        if (presenter != null) {
            presenter.onStart();
        }
        this.interfaceVisible = true;
    }

    @CallSuper
    public void onViewStop() {
        // Closes any loading dialog before the presenter stops; later showLoading calls are
        // ignored until onViewStart.
        dismissLoading();
        if (presenter != null) {
            presenter.onStop();
        }
        this.interfaceVisible = false;
    }

    public boolean isInterfaceVisible() {
        return interfaceVisible;
    }

    @Override
    public void setResult(Intent data) {
        // Always reports RESULT_OK on the host activity; the fragment itself keeps no result.
        activity.setResult(Activity.RESULT_OK, data);
    }

    @Override
    public void intoActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void intoActivity(int requestCode, Intent intent) {
        // Routed through ActivityRouter with the host activity, not through
        // Fragment.startActivityForResult.
        ActivityRouter.startRoutedActivityForResult(getActivity(), requestCode, intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the presenter, whatever the request code.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the context is an Activity; any other Context type throws ClassCastException
        // here.
        activity = (Activity) context;
    }

    @Override
    public void playSound(String content) {
        SoundPlayer.getInstance().playSound(content);
    }


    @Override
    public void showLoading(String info) {
        if (!isInterfaceVisible()) return;

        // Created once and then reused: showLoading("A") followed by showLoading("B") leaves one
        // dialog, reading B.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(activity, info);
            dialogs.add(progressDialog);
        } else {
            progressDialog.updateMessage(info);
        }
        progressDialog.show();
    }

    @Override
    public void dismissLoading() {
        BaseDialog.dismissDialog(progressDialog);
    }

    @Override
    public void showErrorDialog(String info) {
        if (!isInterfaceVisible())  return;

        // Hands the previous dialog and the list to MessageDialog.showMessage and keeps what it
        // returns for the next call.
        errorDialog = MessageDialog.showMessage(dialogs, errorDialog, activity, info);
    }

    @Override
    public void showErrorDialog(String msgInfo, String btnText, String title, int textColor) {
        if (!isInterfaceVisible())  return;

        // Unlike the one-argument form, this builds a new dialog on every call and adds each one
        // to dialogs.
        MessageDialog dialog = new MessageDialog(activity);
        dialog.appendMessage(msgInfo);
        dialog.setCancel(btnText, textColor);
        dialog.setTitleText(title);
        dialog.show();
        dialogs.add(dialog);
    }

    @Override
    public void showErrorDialog(String title, String msgInfo, String btnText) {
        if (!isInterfaceVisible())  return;

        MessageDialog dialog = new MessageDialog(activity);
        dialog.appendMessage(msgInfo);
        dialog.setCancel(btnText);
        dialog.setTitleText(title);
        dialog.show();
        dialogs.add(dialog);
    }

    @Override
    public void showMenuDialog(List<DialogItemInfo> list, Integer target) {
        // No visibility check here; the menu is built once, and its selections go to the presenter
        // with the target passed in.
        if (menuDialog == null) {
            menuDialog = new BottomMenuDialog(activity) {
                @Override
                protected void onItemSelected(int position, DialogItemInfo item, Integer data) {
                    presenter.onBottomItemSelected(item, data);
                }
            };
            dialogs.add(menuDialog);
        }

        menuDialog.setItems(list, target);
        menuDialog.show();
    }

    @Override
    public void showPromptDialog(String title, String message, String cancel, String callbackTag,
                                 Object callbackData) {
        // Each shorter overload fills one default and calls the next: cancel colour
        // R.color.auto_black, confirm text "取消" in auto_black, single true, visible false, gravity
        // true, then showCountDown false and a null countKey.
        showPromptDialog(title, message, cancel, R.color.auto_black, callbackTag, callbackData);
    }

    @Override
    public void showPromptDialog(String title, String message, String cancel, int cancelTextColor, String callbackTag,
                                 Object callbackData) {
        showPromptDialog(title, message, cancel, cancelTextColor, "取消", R.color.auto_black, callbackTag, callbackData);
    }

    @Override
    public void showPromptDialog(String title, String message, String cancel, int cancelTextColor, String confirm,
                                 int confirmTextColor, String callbackTag, Object callbackData) {
        showPromptDialog(title, message, cancel, cancelTextColor, confirm, confirmTextColor, callbackTag,
                callbackData, true);
    }

    @Override
    public void showPromptDialog(String title, String message, String cancel, int cancelTextColor, String confirm,
                                 int confirmTextColor, String callbackTag, Object callbackData, boolean single) {
        showPromptDialog(title, message, cancel, cancelTextColor, confirm, confirmTextColor, callbackTag, callbackData, single, false);
    }


    @Override
    public void showPromptDialog(String title, String message, String cancel, int cancelTextColor, String confirm,
                                 int confirmTextColor, String callbackTag, Object callbackData, boolean single, boolean visible) {
        showPromptDialog(title, message, cancel, cancelTextColor, confirm, confirmTextColor, callbackTag, callbackData, single, visible, true);
    }

    @Override
    public void showPromptDialog(String title, String message, String cancel, int cancelTextColor, String confirm, int confirmTextColor, String callbackTag, Object callbackData, boolean single, boolean visible, boolean gravity) {
        showPromptDialog(title, message, cancel, cancelTextColor, confirm, confirmTextColor, callbackTag, callbackData, single, visible, gravity, false, null);
    }

    /**
     * Final overload that every other one reaches, and the only one that checks visibility.
     */
    public void showPromptDialog(String title, String message, String cancel, int cancelTextColor, String confirm,
                                 int confirmTextColor, String callbackTag, Object callbackData,
                                 boolean single, boolean visible, boolean gravity, boolean showCountDown, String countKey) {
        if (!isInterfaceVisible())  return;

        // The single PromptDialog is reused, so each show overwrites the title, buttons, message
        // and callback tag and data left by the previous one.
        if (promptDialog == null) {
            promptDialog = new PromptDialog(activity) {
                @Override
                protected void onDismissAction(String tag, Object data) {
                    try {
                        // The "权限设置" tag finishes the host activity, "登录" opens LoginActivity and
                        // finishes it, and any other tag goes to the presenter; exceptions are
                        // only logged, so a failing handler does not escape the dialog callback.
                        if ("权限设置".equals(tag)) {
                            activity.finish();
                        } else if ("登录".equals(tag)) {
                            Intent intent = new Intent(getViewContext(), LoginActivity.class);
                            startActivity(intent);
                            onFinish();
                        } else {
                            presenter.onDialogCancel(tag, data);
                        }
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                }

                @Override
                protected void onConfirmAction(String tag, Object data) {
                    try {
                        // On confirm, "权限设置" also opens the app settings before finishing.
                        if ("权限设置".equals(tag)) {
                            SystemUtil.openAppSettings(getViewContext());
                            activity.finish();
                        } else if ("登录".equals(tag)) {
                            Intent intent = new Intent(getViewContext(), LoginActivity.class);
                            startActivity(intent);
                            onFinish();
                        } else {
                            presenter.onDialogConfirm(tag, data);
                        }
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                }
            };
            dialogs.add(promptDialog);
        }

        promptDialog.setMessageCentered(gravity);
        promptDialog.setButtons(title, cancel, cancelTextColor, confirm, confirmTextColor);
        promptDialog.setCallbackData(callbackTag, callbackData);
        promptDialog.setMessage(message);
        // single decides whether the dialog can be cancelled, visible shows the close control and
        // gravity centres the message.
        promptDialog.setCancelable(single);
        promptDialog.setCloseVisible(visible);
        promptDialog.show();

    }

    /**
     * 显示二维码支付的对话框
     */
    @Override
    public void showQrCodeDialog(String sDialog, String sName, String sMark, Bitmap bm, String money) {
        // Built once with getViewContext(), the host activity, and shown without a visibility
        // check; every action goes to the presenter's onDialogConfirm with null data.
        if (qrCodeDialog == null) {
            qrCodeDialog = new ScanQrCodePayDialog(getViewContext()) {
                @Override
                public void onActionClick(String action) {
                    presenter.onDialogConfirm(action, null);
                }
            };
            dialogs.add(qrCodeDialog);
        }

        qrCodeDialog.showPayInfo(sDialog, sName, sMark, bm, money);
        qrCodeDialog.show();
    }

    @Override
    public void showToastMessage(String message) {
        ToastUtil.getInstance().showToast(message);
    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    @Override
    public void onDestroy() {
        // Dialogs are closed before the fragment tears down, then the presenter is detached from
        // this view before its own onDestroy runs.
        dismissAllDialog();
        super.onDestroy();

        Logger.info("BaseMvpFragment", "离开页面：" + this.getClass().getSimpleName());

        if (presenter != null) {
            presenter.detachView();
            presenter.onDestroy();
        }
    }

    /**
     * Description:销毁所有的Dialog弹窗
     */
    public void dismissAllDialog() {
        BaseDialog.clearAllDialog(dialogs);
    }

    @Override
    public LoadingDialog getProgressDialog() {
        // Null until the first showLoading that passes the visibility check.
        return progressDialog;
    }

    @Override
    public void installApk(String path) {
    }

    @Override
    public void showUpgradeDialog(String newVersionName, String updateInfo, String confirmText, String cancelText,
                                  String tag, boolean isForce, boolean notification) {

    }

    @Override
    public void goneUpgradeDialog() {

    }

    @Override
    public void updateUpgradeProgress(String title, String info, int percent, String tag) {

    }

    @Override
    public void onFinish() {
        // Finishes the whole host activity, not just this fragment.
        activity.finish();
    }

    /**
     * 判断，dialog是否在显示。
     * @return 任意一个在显示，返回true；否则false。
     */
    @Override
    public boolean isShowDialog() {
        // True as soon as any listed dialog is showing; an empty list or no showing dialog falls
        // through to the FloatWindowManager check.
        if (!CollectionUtils.isEmptyCollection(dialogs)) {
            for (Dialog dialog : dialogs) {
                if (BaseDialog.isShowing(dialog)) {
                    return true;
                }
            }
        }

        return FloatWindowManager.getInstance().isDialogShowing();
    }
}
