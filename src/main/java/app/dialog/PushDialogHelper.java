/*
 * Shows the app-wide prompt dialog on the current activity and turns button presses into
 * navigation. The permission-settings tag finishes the activity, after opening app settings on
 * confirm, and the login tag logs out. Any other tag goes to the push handlers. These act only for
 * the push-jump tag and open the activity class named by a button of the PushDialog passed as
 * callback data. The public methods narrow down to createAndShowPromptDialog, filling in defaults
 * for centering and the do-not-show option.
 */
package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.helper.UserSessionHelper;
import com.sf.api.bean.push.PushDialog;

import app.analytics.EventTracker;
import app.core.ActivityStack;
import app.shared.CollectionUtils;
import app.shared.Logger;
import app.util2.ClassUtils;
import app.util2.SystemUtil;

/**
 * 全局push弹窗跳转辅助类
 */
public class PushDialogHelper {

    /**
     * Cancel always follows the first button. A ClassCastException from data that is not a
     * PushDialog propagates to the dialog callback, which logs it.
     */
    private static void handlePushCancel(String callbackTag, Object callbackData) {
        if ("推送弹框跳转".equals(callbackTag)) {
            PushDialog push = (PushDialog) callbackData;
            if (push == null) {
                return;
            }
            if (!CollectionUtils.isEmptyCollection(push.buttons) && !TextUtils.isEmpty(push.buttons.get(0).androidPage)) {
                // A null class skips navigation, but the tracking event below still fires because
                // the button names a page.
                Class<?> clazz = ClassUtils.forName(push.buttons.get(0).androidPage);
                if (clazz != null) {
                    Intent intent = new Intent(ActivityStack.getInstance().getCurrentActivity(), clazz);
                    // The first button's params go in under "intoData" even when null or empty.
                    intent.putExtra("intoData", push.buttons.get(0).params);
                    ActivityStack.getInstance().getCurrentActivity().startActivity(intent);
                }
                EventTracker.trackPushClick(push.extras);
            }
        }
    }

    /**
     * Confirm follows the second button when there are exactly two, otherwise the first: [A, B]
     * opens B, [A] opens A, and [A, B, C] opens A.
     */
    private static void handlePushConfirm(String callbackTag, Object callbackData) {
        if ("推送弹框跳转".equals(callbackTag)) {
            PushDialog push = (PushDialog) callbackData;
            if (push == null) {
                return;
            }
            if (!CollectionUtils.isEmptyCollection(push.buttons)) {
                if (!TextUtils.isEmpty(push.buttons.get(push.buttons.size() == 2 ? 1 : 0).androidPage)) {
                    Class<?> clazz = ClassUtils.forName(push.buttons.get(push.buttons.size() == 2 ? 1 : 0).androidPage);
                    if (clazz != null) {
                        Intent intent = new Intent(ActivityStack.getInstance().getCurrentActivity(), clazz);
                        // Unlike the cancel path, params are attached only when they are a
                        // non-empty collection.
                        if (!CollectionUtils.isEmptyCollection(push.buttons.get(push.buttons.size() == 2 ? 1 : 0).params)) {
                            intent.putExtra("intoData", push.buttons.get(push.buttons.size() == 2 ? 1 : 0).params);
                        }
                        ActivityStack.getInstance().getCurrentActivity().startActivity(intent);
                    }
                    EventTracker.trackPushClick(push.extras);
                }
            }
        }
    }


    /**
     * 提供统一的提醒弹出框展示(弹出框文案居中)
     *
     * @param title             提醒弹出框标题
     * @param message           提醒弹出框正文
     * @param confirmText       确认按钮文案
     * @param confirmColorId    确认按钮文案颜色id，eg:R.color.**
     * @param cancelText        取消按钮文案
     * @param cancelColorId     取消按钮文案颜色id，eg:R.color.**
     * @param callbackTag       回调tag
     * @param callbackData      回调数据-可被回调时使用
     * @param cancelable        是否可取消
     * @param closeVisible      是否显示关闭按钮
     */
    public static void showPromptDialog(String title, String message,
                                        String confirmText, int confirmColorId,
                                        String cancelText, int cancelColorId,
                                        String callbackTag, Object callbackData,
                                        boolean cancelable, boolean closeVisible) {
        // The message is always centered and no do-not-show option is attached.
        showPromptDialogWithOptions(title, message, confirmText, confirmColorId, cancelText, cancelColorId, callbackTag,
                callbackData, cancelable, closeVisible, true);
    }

    public static void showPromptDialogWithOptions(String title, String message,
                                                   String confirmText, int confirmColorId,
                                                   String cancelText, int cancelColorId,
                                                   String callbackTag, Object callbackData,
                                                   boolean cancelable, boolean closeVisible, boolean messageCentered) {
        createAndShowPromptDialog(title, message,
                confirmText, confirmColorId,
                cancelText, cancelColorId,
                callbackTag, callbackData,
                cancelable, closeVisible, messageCentered,
                false, null);
    }

    /**
     * attachNotShow shows the checkbox row and notShowKey names its stored flag. This method never
     * reads that flag, so callers decide whether to skip the dialog.
     */
    public static void createAndShowPromptDialog(String title, String message,
                                                 String confirmText, int confirmColorId,
                                                 String cancelText, int cancelColorId,
                                                 String callbackTag, Object callbackData,
                                                 boolean cancelable, boolean closeVisible, boolean messageCentered,
                                                 boolean attachNotShow, String notShowKey) {
        Activity currentActivity = ActivityStack.getInstance().getCurrentActivity();
        // Callbacks run after the dialog has dismissed itself and use the activity that was
        // current at creation; any exception, including a bad cast in the push handlers, is caught
        // and logged.
        PromptDialog dialog = new PromptDialog(currentActivity) {
            @Override
            protected void onDismissAction(String callbackTag, Object callbackData) {
                try {
                    if ("权限设置".equals(callbackTag)) {
                        currentActivity.finish();
                    } else if ("登录".equals(callbackTag)) {
                        UserSessionHelper.logout(currentActivity);
                    } else {
                        handlePushCancel(callbackTag, callbackData);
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
                    } else {
                        handlePushConfirm(callbackTag, callbackData);
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        };
        dialog.setMessageCentered(messageCentered);
        dialog.setButtons(title, confirmText, confirmColorId, cancelText, cancelColorId);
        dialog.setCallbackData(callbackTag, callbackData);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCloseVisible(closeVisible);
        dialog.setNotShowOption(attachNotShow, notShowKey);
        // Construction has already shown the dialog; this call is made only while the activity is
        // alive.
        if (currentActivity != null && !currentActivity.isFinishing()) {
            dialog.show();
        }
    }
}
