/*
 * Defines the operations a presenter calls on its screen: toasts, loading and prompt dialogs,
 * navigation, result setting, sound, upgrade dialogs with progress, APK install, QR dialogs and a
 * context.
 */
package com.sf.frame.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.sf.business.utils.dialog.DialogItemInfo;

import app.dialog.LoadingDialog;

import java.util.List;

public interface BaseView {

    LoadingDialog  getProgressDialog();

    void showToastMessage(final String msg);

    void showErrorDialog(final String msg);

    void showErrorDialog(String title, String content, String cancelText);

    void showErrorDialog(String title, String content, String cancelText, int cancelColorId);

    void playSound(final String storageType);

    void setResult(final Intent intent);

    void onFinish();

    void showLoading(final String msg);

    void dismissLoading();

    void intoActivity(final Intent intent);

    /**
     * BasePresenter passes 550 for the camera and expects that key back as the requestCode in
     * onActivityResult.
     */
    void intoActivity(int key, Intent intent);

    void showPromptDialog(String title, String content, String confirmButtonText,  String cancelButtonText, Object data);

    void showPromptDialog(String title, String content, String confirmButtonText, int confirmColorId, String cancelButtonText, Object data);

    void showPromptDialog(String title, String content, String confirmButtonText, int confirmColorId, String cancelButtonText, int cancelColorId, String confirmAction, Object data);

    void showPromptDialog(String title, String content, String confirmButtonText, int confirmColorId, String cancelButtonText, int cancelColorId, String confirmAction, Object data, boolean isShowClose);
    void showPromptDialog(String title, String content, String confirmButtonText, int confirmColorId, String cancelButtonText, int cancelColorId, String confirmAction, Object data, boolean isShowClose, boolean isCancelable);

    void showPromptDialog(String title, String content, String confirmButtonText, int confirmColorId, String cancelButtonText, int cancelColorId, String confirmAction, Object data, boolean isShowClose, boolean isCancelable, boolean isMessageCentered);

    /**
     * selectNums matches the parameter of the same name in onBottomItemSelected, where null
     * becomes a limit of 6.
     */
    void showMenuDialog(List<DialogItemInfo> lists, Integer selectNums);

    /**
     * BasePresenter casts this to Activity for permission requests and the picker, so
     * implementations must return an Activity.
     */
    Context getViewContext();

    /**
     * enableCancel is true when the upgrade type is 0; the action comes back to the presenter's
     * dialog callbacks.
     */
    void showUpgradeDialog(String action, String title, String upgradeContent, String confirmText, String cancelText, boolean updateProgress, boolean enableCancel);

    /**
     * action replaces the dialog's action key, and progress runs from 0 to 100 as sent by the
     * presenter.
     */
    void updateUpgradeProgress(String action, String message1, int progress, String message2);

    void goneUpgradeDialog();

    void installApk(String path);

    void showQrCodeDialog(String title, String hint, String content, Bitmap bitmap, String btnText);

    boolean isShowDialog();
}
