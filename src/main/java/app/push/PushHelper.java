/*
 * Connects the Umeng push SDK to the app by installing message and notification-click handlers,
 * registering the device, and switching push delivery on or off. Each incoming payload is parsed
 * into a PushReceiveBean, read aloud through TtsManager according to per-type voice settings, and
 * turned into RxBus events for instruction messages or button dialogs. Tapping a notification
 * opens a matching screen, but only when the session reports auto-login. Two static fields hold
 * state across calls: lastMsgId suppresses repeated dialogs, and pendingPushBeans keeps pushes
 * that arrive while a login-related screen is in front. setupHandlers must be called for any of
 * the handling to run, and registration success stores the token, enables push, then disables it
 * again if the global "unregister_notifications" flag is "1".
 */
package app.push;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.api.bean.push.PushDialog;
import com.sf.api.bean.push.PushReceiveBean;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.dispatch.appointmentTakeParts.AppointmentTakePartsActivity;
import com.sf.business.module.home.workbench.messageWorkBench.WorkMessageActivity;
import com.sf.business.module.parentAndChildStation.child.operation.OperationChildStationActivity;
import com.sf.business.module.personalCenter.device.light.manager.detail.FlashLampManagerDetailActivity;
import com.sf.business.module.send.detail.SendDetailActivity;
import com.sf.business.module.send.ec.ElectronicCommerceReturnActivity;
import com.sf.business.module.user.codeLogin.CodeLoginActivity;
import com.sf.business.module.user.forgetPwd.ForgetPwdActivity;
import com.sf.business.module.user.login.LoginActivity;
import com.sf.business.module.user.register.RegisterActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.api.UPushSettingCallback;
import com.umeng.message.entity.UMessage;

import app.core.ActivityStack;
import app.shared.CollectionUtils;
import app.shared.KeyValueBox;
import app.shared.KvSettings;
import app.shared.Logger;
import app.shared.RxBus;
import app.user.session.UserSession;
import app.util.ActivityRouter;
import app.util2.JsonUtils;
import app.voice.TtsManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PushHelper {

  /**
   * Log tag shared by every Logger.info call in this class.
   */
  private static final String TAG = "PushHelper";

  /**
   * Message id of the most recent dialog request. Only the immediately preceding id is remembered,
   * so ids arriving as A, B, A produce three dialog events, while A, A produces one.
   */
  private static String lastMsgId;
  /**
   * Keyed by message id and filled only while a login, register, code-login or forgot-password
   * screen is current. Nothing here removes entries, and getPendingPushBeans hands out this same
   * map instance.
   */
  private static Map<String, PushReceiveBean> pendingPushBeans = new HashMap<>();

  /**
   * 弹显示自定义通知弹窗
   *
   * @param entity : 相关数据
   * @param msgId  : 消息id
   */
  public static void showCustomDialog(PushReceiveBean entity, String msgId) {
    // When lastMsgId is still null or empty, the duplicate check is skipped and the dialog always
    // proceeds.
    if (!TextUtils.isEmpty(lastMsgId) && lastMsgId.equals(msgId)) {
      //同一条消息不重复弹窗
      return;
    }
    lastMsgId = msgId;
    PushDialog pushDialog = new PushDialog();
    // Without a body, title and content keep whatever defaults PushDialog has.
    if (entity.body != null) {
      pushDialog.title = entity.body.title;
      pushDialog.content = entity.body.text;
    }
    // The anonymous TypeToken subclass keeps the generic List element type, so Gson can build
    // ParamsBean objects from the JSON text in extra.buttons.
    Type type = new TypeToken<List<PushDialog.ParamsBean>>() {
    }.getType();
    // entity.extra must be non-null here. Both callers return early when it is null, and they only
    // reach this method when buttons is non-empty.
    ArrayList<PushDialog.ParamsBean> tagBeans = (ArrayList<PushDialog.ParamsBean>) JsonUtils.fromJsonByType(entity.extra.buttons, type);
    // A null or empty parse result leaves pushDialog.buttons at its default and does not replace
    // it with an empty list.
    if (!CollectionUtils.isEmptyCollection(tagBeans)) {
      pushDialog.buttons = tagBeans;
    }
    // The push type travels with the dialog so that subscribers can tell which kind of message
    // produced it.
    pushDialog.extras = entity.extra.pushMessageType;
    Activity currentActivity = ActivityStack.getInstance().getCurrentActivity();
    // The push is stored for later retrieval through getPendingPushBeans, and the dialog event
    // below is still published in this case.
    if (currentActivity instanceof LoginActivity || currentActivity instanceof RegisterActivity ||
            currentActivity instanceof CodeLoginActivity || currentActivity instanceof ForgetPwdActivity) {
      //处于登录相关页面时暂存该推送
      pendingPushBeans.put(msgId, entity);
    }
    // The dialog is not shown here. It is sent as an RxBus event under the key
    // "pushCustomMsgDialog" for whichever subscriber displays it.
    RxBus.getInstance().publish(new KeyValueBox("pushCustomMsgDialog", pushDialog));
  }

  public static Map<String, PushReceiveBean> getPendingPushBeans() {
    return pendingPushBeans;
  }

  /**
   * 处理点击通知栏后的推送数据
   */
  private static void handleNotificationClick(JSONObject json, UMessage uMessage) throws Throwable {
    // Runs after super.launchApp in the click handler. A null bean or missing extra means the tap
    // only opens the app.
    PushReceiveBean entity = JsonUtils.fromJson(json.toString(), PushReceiveBean.class);
    if (entity == null) {
      return;
    }
    if (entity.extra == null) {
      return;
    }
    // Every routed branch below opens its screen only when isAutoLogin is true.
    // FLAG_ACTIVITY_NEW_TASK is set because the context from ActivityStack is not guaranteed to be
    // an Activity.
    if ("reversion_remind".equals(entity.extra.pushMessageType)) {
      if (UserSession.getInstance().isAutoLogin()) {
        Context context = ActivityStack.getInstance().getContext();
        Intent intent = new Intent(context, AppointmentTakePartsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityRouter.startRoutedActivity(context, intent);
      }
    } else if ("return_order_remind".equals(entity.extra.pushMessageType) ||
            "dy_order_remind".equals(entity.extra.pushMessageType) ||
            "vips_order_remind".equals(entity.extra.pushMessageType)) {
      if (UserSession.getInstance().isAutoLogin()) {
        Context context = ActivityStack.getInstance().getContext();
        Intent intent = new Intent(context, ElectronicCommerceReturnActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only return_order_remind picks an intoType from platform. For example, platform
        // "dw_return" gives intoType "dw_return", while an unknown platform or the dy/vips order
        // types start the screen with no intoType.
        if ("return_order_remind".equals(entity.extra.pushMessageType) &&
                "dy_return".equals(entity.extra.platform)) {
          intent.putExtra("intoType", "dy_return");
        } else if ("return_order_remind".equals(entity.extra.pushMessageType) &&
                "dw_return".equals(entity.extra.platform)) {
          intent.putExtra("intoType", "dw_return");
        }else if ("return_order_remind".equals(entity.extra.pushMessageType) &&
                "vips_return".equals(entity.extra.platform)) {
          intent.putExtra("intoType", "vips_return");
        }
        ActivityRouter.startRoutedActivity(context, intent);
      }
    } else if ("order_remind".equals(entity.extra.pushMessageType)) {
      if (UserSession.getInstance().isAutoLogin()) {
        Context context = ActivityStack.getInstance().getContext();
        Intent intent = new Intent(context, SendDetailActivity.class);
        // The detail screen receives a bean carrying only orderCode, under the "intoData" key.
        SendOrderBean sendOrderBean = new SendOrderBean();
        sendOrderBean.orderCode = entity.extra.orderCode;
        intent.putExtra("intoData", sendOrderBean);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityRouter.startRoutedActivity(context, intent);
      }
    } else if ("station_light_bar_low_battery_remind".equals(entity.extra.pushMessageType)) {      // 设备预警
      // This type routes only when androidPage equals the detail activity's fully qualified class
      // name. Any other value ignores the tap.
      if (!"com.sf.business.module.personalCenter.device.light.manager.detail.FlashLampManagerDetailActivity".equals(entity.extra.androidPage)) {
        return;
      }
      if (UserSession.getInstance().isAutoLogin()) {
        Context context = ActivityStack.getInstance().getContext();
        Intent intent = new Intent(context, FlashLampManagerDetailActivity.class);
        // defaultSelectedIndex is passed as a boxed Integer under "index". Any exception from this
        // parse is caught and printed by launchApp.
        intent.putExtra("index", Integer.valueOf(entity.extra.defaultSelectedIndex));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityRouter.startRoutedActivity(context, intent);
      }
    } else if ("station_fresh_urge_remind".equals(entity.extra.pushMessageType)) {      // 站点业务通知
      // The inventory routing requires androidPage to be exactly "inventoryList".
      if (!"inventoryList".equals(entity.extra.androidPage)) {
        return;
      }
      if (UserSession.getInstance().isAutoLogin()) {
        Context context = ActivityStack.getInstance().getContext();
        Intent intent = new Intent(context, OperationChildStationActivity.class);
        // The child station screen opens with the fixed values 3 and "warehousingManager", plus
        // the tag, state and in-time range taken from the push, which act as list filters.
        intent.putExtra("intoData2", 3);
        intent.putExtra("intoType", "warehousingManager");
        intent.putExtra("intoData2_extra", entity.extra.specialTag);
        intent.putExtra("state", entity.extra.state);
        intent.putExtra("inTimeEnd", entity.extra.inTimeEnd);
        intent.putExtra("inTimeStart", entity.extra.inTimeStart);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityRouter.startRoutedActivity(context, intent);
      }
    } else if ("station_gate_machine_remind".equals(entity.extra.pushMessageType)) {      // 设备预警
      if (UserSession.getInstance().isAutoLogin()) {
        Context context = ActivityStack.getInstance().getContext();
        Intent intent = new Intent(context, WorkMessageActivity.class);
        // The work message screen opens with the fixed extras true and 0. No field from the push
        // is passed on.
        intent.putExtra("intoData2", true);
        intent.putExtra("intoType", 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityRouter.startRoutedActivity(context, intent);
      }
    } else {
      // Any other type can only show a dialog. Because the notification path already requested one
      // with the same msg_id, this request is dropped when that message is still the last one
      // handled.
      if (!TextUtils.isEmpty(entity.extra.buttons)) {
        // 弹显示自定义通知弹窗
        showCustomDialog(entity, uMessage.msg_id);
      }
    }
  }

  /**
   * 处理纯透传推送信息
   *
   * @param json 推送信息体
   */
  private static void handleCustomMessage(JSONObject json) {
    // Handles pass-through messages. Speech and instruction handling are independent steps, so one
    // message can trigger both.
    PushReceiveBean entity = JsonUtils.fromJson(json.toString(), PushReceiveBean.class);
    if (entity == null) {
      return;
    }
    // 语音播报
    if (entity.extra != null && entity.extra.pushMessageType != null) {
      // The null check above is required because switching on a null String throws
      // NullPointerException. An empty type still reaches the default branch here, unlike in
      // handleNotificationMessage.
      switch (entity.extra.pushMessageType) {
        //预约取件提醒
        case "reversion_remind":
          // Each category is gated by its own InWarehousingManager setting. Types without a case
          // always speak a non-empty voice_message.
          if (InWarehousingManager.getDefault().getPushBookPickUpVoiceMode()) {
            if (!TextUtils.isEmpty(entity.extra.voice_message)) {
              TtsManager.getInstance().speakFlush(entity.extra.voice_message);
            }
          }
          break;
        //新订单提醒
        case "order_remind":
        case "dy_order_remind":
        case "return_order_remind":
        case "vips_order_remind":
          if (InWarehousingManager.getDefault().getPushNewOrderVoiceMode()) {
            if (!TextUtils.isEmpty(entity.extra.voice_message)) {
              TtsManager.getInstance().speakFlush(entity.extra.voice_message);
            }
          }
          break;
        case "dy_pay_success_remind":
          if (InWarehousingManager.getDefault().getPushPayVoiceMode()) {
            if (!TextUtils.isEmpty(entity.extra.voice_message)) {
              TtsManager.getInstance().speakFlush(entity.extra.voice_message);
            }
          }
          break;
        default:
          if (!TextUtils.isEmpty(entity.extra.voice_message)) {
            TtsManager.getInstance().speakFlush(entity.extra.voice_message);
          }
          break;
      }
    }

    // 指令消息
    if ("custom".equals(entity.display_type) && entity.extra != null && !TextUtils.isEmpty(entity.extra.instruct)) {
      switch (entity.extra.instruct) {
        case "app_version_update":
          // 应用版本更新，需要重新调用获取版本升级接口
          RxBus.getInstance().publish(new KeyValueBox("app_version_update"));
          break;
        case "app_log_upload":
          // 应用日志上传
          RxBus.getInstance().publish(new KeyValueBox("app_log_upload"));
          break;
      }
    }
  }

  /**
   * 消息显示推送信息
   *
   * @param json     推送信息体
   * @param uMessage
   */
  private static void handleNotificationMessage(JSONObject json, UMessage uMessage) throws Throwable {
    // Unlike custom messages, a missing extra stops everything here, and an empty pushMessageType
    // skips speech entirely but still allows the dialog.
    PushReceiveBean entity = JsonUtils.fromJson(json.toString(), PushReceiveBean.class);
    if (entity == null) {
      return;
    }
    if (entity.extra == null) {
      return;
    }
    // 语音播报
    if (!TextUtils.isEmpty(entity.extra.pushMessageType)) {
      switch (entity.extra.pushMessageType) {
        //预约取件提醒
        case "reversion_remind":
          if (InWarehousingManager.getDefault().getPushBookPickUpVoiceMode()) {
            if (!TextUtils.isEmpty(entity.extra.voice_message)) {
              TtsManager.getInstance().speakFlush(entity.extra.voice_message);
            }
          }
          break;
        //新订单提醒
        case "order_remind":
        case "dy_order_remind":
        case "return_order_remind":
        case "vips_order_remind":
          if (InWarehousingManager.getDefault().getPushNewOrderVoiceMode()) {
            if (!TextUtils.isEmpty(entity.extra.voice_message)) {
              TtsManager.getInstance().speakFlush(entity.extra.voice_message);
            }
          }
          break;
        case "dy_pay_success_remind":
          if (InWarehousingManager.getDefault().getPushPayVoiceMode()) {
            if (!TextUtils.isEmpty(entity.extra.voice_message)) {
              TtsManager.getInstance().speakFlush(entity.extra.voice_message);
            }
          }
          break;
        default:
          if (!TextUtils.isEmpty(entity.extra.voice_message)) {
            TtsManager.getInstance().speakFlush(entity.extra.voice_message);
          }
          break;
      }
    }
    // The dialog is requested as soon as the notification arrives, which records msg_id in
    // lastMsgId before any tap happens.
    if (!TextUtils.isEmpty(entity.extra.buttons)) {
      // 弹显示自定义通知弹窗
      showCustomDialog(entity, uMessage.msg_id);
    }
  }

  /**
   * 处理友盟推送信息
   *
   * @param agent 推送信息系统句柄
   */
  public static void setupHandlers(PushAgent agent) {
    // 设置通知栏显示数量为0
    agent.setDisplayNotificationNumber(0);

    // 设置消息处理函数
    agent.setMessageHandler(new UmengMessageHandler() {
      @Override
      public void dealWithCustomMessage(Context context, UMessage uMessage) {
        // The SDK's default handling runs first. The try block keeps parsing or speech errors from
        // propagating out of the SDK callback.
        super.dealWithCustomMessage(context, uMessage);
        Logger.info(TAG, "notification receiver safe:" + uMessage.getRaw().toString());
        try {
          handleCustomMessage(uMessage.getRaw());
        } catch (Throwable throwable) {
          throwable.printStackTrace();
        }
      }

      @Override
      public void dealWithNotificationMessage(Context context, UMessage uMessage) {
        // The SDK default behaviour is kept, and the app-side handling adds speech and the dialog
        // on top of it.
        super.dealWithNotificationMessage(context, uMessage);
        Logger.info(TAG, "notification receiver:" + uMessage.getRaw().toString());
        try {
          handleNotificationMessage(uMessage.getRaw(), uMessage);
        } catch (Throwable throwable) {
          throwable.printStackTrace();
        }
      }

      @Override
      public Notification getNotification(Context context, UMessage uMessage) {
        // Returns the SDK's default notification unchanged.
        return super.getNotification(context, uMessage);
      }
    });

    // 设置消息栏点击事件处理函数
    agent.setNotificationClickHandler(new UmengNotificationClickHandler() {
      @Override
      public void dismissNotification(Context context, UMessage uMessage) {
        // Dismissing a notification is only logged and has no app-side effect.
        super.dismissNotification(context, uMessage);
        Logger.info(TAG, "click dismissNotification:" + uMessage.getRaw().toString());
      }

      @Override
      public void launchApp(Context context, UMessage uMessage) {
        // Of the three click callbacks, only launchApp routes to app screens. dismissNotification
        // and openActivity just log.
        super.launchApp(context, uMessage);
        Logger.info(TAG, "click launchApp:" + uMessage.getRaw().toString());
        try {
          handleNotificationClick(uMessage.getRaw(), uMessage);
        } catch (Throwable throwable) {
          throwable.printStackTrace();
        }
      }

      @Override
      public void openActivity(Context context, UMessage uMessage) {
        super.openActivity(context, uMessage);
        Logger.info(TAG, "click openActivity:" + uMessage.getRaw().toString());
      }

    });
  }

  /**
   * 关闭友盟推送通知
   */
  public static void disablePush() {
    // The result arrives asynchronously and is only logged. errCode and errDesc are not recorded.
    PushAgent pushAgent = PushAgent.getInstance(ActivityStack.getInstance().getContext());
    pushAgent.disable(new UPushSettingCallback() {
      @Override
      public void onSuccess() {
        Logger.info(TAG, "关闭消息推送成功");
      }

      @Override
      public void onFailure(String errCode, String errDesc) {
        Logger.info(TAG, "关闭消息推送失败");
      }
    });
  }

  /**
   * 开启友盟推送通知
   */
  public static void enablePush() {
    // Mirrors disablePush: the outcome is only logged and nothing is retried on failure.
    PushAgent pushAgent = PushAgent.getInstance(ActivityStack.getInstance().getContext());
    pushAgent.enable(new UPushSettingCallback() {
      @Override
      public void onSuccess() {
        Logger.info(TAG, "开启消息推送成功");
      }

      @Override
      public void onFailure(String errCode, String errDesc) {
        Logger.info(TAG, "开启消息推送失败");
      }
    });
  }

  /**
   * 注册推送服务
   *
   * @param agent 推送系统句柄
   */
  public static void registerPush(PushAgent agent) {
    // Registration completes asynchronously. On success the device token is stored under
    // "uPushDeviceToken" before push is enabled.
    agent.register(new UPushRegisterCallback() {
      @Override
      public void onSuccess(String deviceToken) {
        Logger.info(TAG, "notification 注册成功：deviceToken：--> " + deviceToken);
        KvSettings.getInstance().setString(ActivityStack.getInstance().getContext(), "uPushDeviceToken", deviceToken);
        enablePush();
        //判断是否关闭推送
        String unregisterToken = KvSettings.getInstance().getGlobalConfig("unregister_notifications");
        // Only the exact value "1" leads to the disable request, issued after the enable request.
        // A null, empty or any other value leaves push enabled.
        if (!TextUtils.isEmpty(unregisterToken) && "1".equals(unregisterToken)) {
          disablePush();
        }
      }

      @Override
      public void onFailure(String errCode, String errDesc) {
        Logger.info(TAG, "notification 注册失败：--> code:" + errCode + ", desc:" + errDesc);
      }
    });
  }

  /**
   * 注册推送服务
   *
   * @param agent 推送系统句柄
   */
  public static void registerPushWithCallback(PushAgent agent, UPushRegisterCallback pushCallback) {
    // Performs the same steps as registerPush, then forwards the outcome to pushCallback, which
    // may be null.
    agent.register(new UPushRegisterCallback() {
      @Override
      public void onSuccess(String deviceToken) {
        Logger.info(TAG, "notification 注册成功：deviceToken：--> " + deviceToken);
        KvSettings.getInstance().setString(ActivityStack.getInstance().getContext(), "uPushDeviceToken", deviceToken);
        enablePush();
        //判断是否关闭推送
        String unregisterToken = KvSettings.getInstance().getGlobalConfig("unregister_notifications");
        if (!TextUtils.isEmpty(unregisterToken) && "1".equals(unregisterToken)) {
          disablePush();
        }
        // The caller's onSuccess runs after the enable and disable requests are issued, not after
        // they complete.
        if (pushCallback != null) {
          pushCallback.onSuccess(deviceToken);
        }
      }

      @Override
      public void onFailure(String errCode, String errDesc) {
        Logger.info(TAG, "notification 注册失败：--> code:" + errCode + ", desc:" + errDesc);
        // Failures are logged first, then forwarded unchanged to the caller's callback.
        if (pushCallback != null) {
          pushCallback.onFailure(errCode, errDesc);
        }
      }
    });
  }
}
