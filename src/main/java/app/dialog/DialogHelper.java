/*
 * Builds and shows a centered prompt dialog on the current activity. Its button callbacks handle
 * two fixed tags themselves and forward every other tag to a caller-supplied listener. The
 * permission-settings tag finishes the activity on either button, opening the app settings first
 * on confirm. The login tag logs the user out on either button.
 */
package app.dialog;

import android.app.Activity;

import app.core.ActivityStack;
import app.shared.Logger;
import app.util2.SystemUtil;

import com.sf.api.helper.UserSessionHelper;

/**
 * 通用弹窗辅助类
 * 处理登录、权限设置等通用回调，其余交给监听回调
 */
public class DialogHelper {

    /**
     * Receives "onCancel" or "onConfirm" as the action, plus the tag and data the dialog was
     * given.
     */
    public interface DialogButtonListener {
        void onButtonClick(String action, String callbackTag, Object callbackData);
    }

    /**
     * @param title          提示弹窗标题
     * @param message        提示弹窗正文
     * @param confirmText    确认按钮文案
     * @param confirmColorId 确认按钮文案颜色id，eg:R.color.**
     * @param cancelText     取消按钮文案
     * @param cancelColorId  取消按钮文案颜色id，eg:R.color.**
     * @param callbackTag    回调tag
     * @param callbackData   回调数据-可被回调时使用
     * @param cancelable     是否可取消
     * @param listener       监听回调
     */
    public static void showPromptDialogWithListener(String title, String message,
                                                    String confirmText, int confirmColorId,
                                                    String cancelText, int cancelColorId,
                                                    String callbackTag, Object callbackData,
                                                    boolean cancelable,
                                                    DialogButtonListener listener) {
        Activity currentActivity = ActivityStack.getInstance().getCurrentActivity();
        // Both overrides replace PromptDialog's defaults and run after the dialog has dismissed
        // itself; any exception thrown there, including from the listener, is caught and logged.
        PromptDialog dialog = new PromptDialog(currentActivity) {
            @Override
            protected void onDismissAction(String callbackTag, Object callbackData) {
                try {
                    if ("权限设置".equals(callbackTag)) {
                        currentActivity.finish();
                    } else if ("登录".equals(callbackTag)) {
                        UserSessionHelper.logout(currentActivity);
                    } else if (null != listener) {
                        // With a null listener, other tags simply close the dialog.
                        listener.onButtonClick("onCancel", callbackTag, callbackData);
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
            }

            @Override
            protected void onConfirmAction(String callbackTag, Object callbackData) {
                try {
                    if ("权限设置".equals(callbackTag)) {
                        //跳转到系统应用设置
                        SystemUtil.openAppSettings(currentActivity);
                        currentActivity.finish();
                    } else if ("登录".equals(callbackTag)) {
                        UserSessionHelper.logout(currentActivity);
                    } else if (null != listener) {
                        listener.onButtonClick("onConfirm", callbackTag, callbackData);
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }

            }
        };
        // The close icon and the do-not-show row are hidden here, so the user closes the dialog
        // with its buttons, or with back when cancelable is true.
        dialog.setMessageCentered(true);
        dialog.setButtons(title, confirmText, confirmColorId, cancelText, cancelColorId);
        dialog.setCallbackData(callbackTag, callbackData);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCloseVisible(false);
        dialog.setNotShowOption(false, null);
        // Construction has already shown the dialog through BaseDialog; this call is made only
        // while the activity is alive.
        if (currentActivity != null && !currentActivity.isFinishing()) {
            dialog.show();
        }
    }

}
