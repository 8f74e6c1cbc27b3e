/*
 * Static helpers for the light-bar feature. Network calls are mapped by RxHelper.subscribeIoToMain
 * or by the blocking requestFlashLampStatus, which turn a failed response into an ExecuteException
 * that reaches the caller's observer. The helpers also translate the color codes "1" to "7" into
 * names, request strings and color resources. Per-user settings (the on/off flag and the saved
 * scan setting) are stored in KvSettings and JSON under keys built by
 * InWarehousingManager.getUserKey. The usability checks test a bar for being bound, offline or low
 * on battery, in that order. The static lists COLOR_VALUE and DEFAULT_TIME are shared by every
 * caller.
 */
package com.sf.business.module.data.manager;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.sf.api.bean.TurnOnLightBar;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.FlashLampColorEntity;
import com.sf.business.module.data.FlashLampLightDurationEntity;
import com.sf.business.module.data.FlashLampTurnInfoEntity;
import com.sf.business.module.data.ScanSettingEntity;
import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;
import androidx.annotation.NonNull;

import app.user.session.UserSession;
import app.util2.JsonUtils;
import app.util2.ToastUtil;
import app.voice.TtsManager;
import app.core.ActivityStack;
import app.shared.CollectionUtils;
import app.shared.KvSettings;
import app.shared.Logger;
import app.shared.NetworkUtils;
import app.shared.RxHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 灯条业务管理类
 */
public class FlashLampManager {
    private static final String TAG = "FlashLampManager";
    private static final String ANT_STATION_120_B_109 = "ant-station_120_B_109";
    /**
     * Seven color options with codes "1" to "7"; blue, green, red and yellow ("1", "2", "4", "6")
     * start selected, so getDefaultFlashLampColor yields "1,2,4,6" while these entries are
     * unchanged.
     */
    private static final List<FlashLampColorEntity> COLOR_VALUE = new ArrayList<>();
    private static final String FLASH_LAMP_SWITCH_STATUS = "FLASH_LAMP_SWITCH_STATUS";
    private static final String FLASH_LAMP_INIT_DATA = "FLASH_LAMP_INIT_DATA"; // 用于获取状态开关信息
    /**
     * Matches the value of the middle DEFAULT_TIME option ("120").
     */
    public static final String DEFAULT_FLASH_LAMP_LIGHT_DURATION = "120";
    /**
     * Duration choices in seconds; none starts selected.
     */
    private static final List<FlashLampLightDurationEntity> DEFAULT_TIME = new ArrayList<>();
    public static final String INIT_DURATION = "INIT_DURATION";
    public static final String INIT_COLOR = "INIT_COLOR";
    public static final String INIT_BUZZING = "INIT_BUZZING";
    public static final String INIT_MODEL_SWITCH = "INIT_MODEL_SWITCH";
    public static final String INIT_ALL = "INIT_ALL";
    /**
     * Value that the global "light_bar_model" config must hold for isOpenFlashLampSystemFunction
     * to report the feature as enabled.
     */
    private static final String FLASH_LAMP_FUNCTION_STATUS = "1";
    /**
     * Code-to-name table that must stay in step with COLOR_VALUE and with the switch in
     * getColorWithKey, or a code will show a name without a color or the reverse.
     */
    private static final HashMap<String, String> COLOR_VALUE_STRING = new HashMap<>();

    static {
        COLOR_VALUE.add(new FlashLampColorEntity("蓝色", "1", true));
        COLOR_VALUE.add(new FlashLampColorEntity("绿色", "2", true));
        COLOR_VALUE.add(new FlashLampColorEntity("青色", "3", false));
        COLOR_VALUE.add(new FlashLampColorEntity("红色", "4", true));
        COLOR_VALUE.add(new FlashLampColorEntity("紫色", "5", false));
        COLOR_VALUE.add(new FlashLampColorEntity("黄色", "6", true));
        COLOR_VALUE.add(new FlashLampColorEntity("白色", "7", false));

        DEFAULT_TIME.add(new FlashLampLightDurationEntity("180s", "180", false));
        DEFAULT_TIME.add(new FlashLampLightDurationEntity("120s", "120", false));
        DEFAULT_TIME.add(new FlashLampLightDurationEntity("60s", "60", false));

        COLOR_VALUE_STRING.put("1", "蓝色");
        COLOR_VALUE_STRING.put("2", "绿色");
        COLOR_VALUE_STRING.put("3", "青色");
        COLOR_VALUE_STRING.put("4", "红色");
        COLOR_VALUE_STRING.put("5", "紫色");
        COLOR_VALUE_STRING.put("6", "黄色");
        COLOR_VALUE_STRING.put("7", "白色");

    }

    /**
     * 设置闪光灯站点是否开启
     *
     * @param body      请求参数
     * @param observer  请求响应
     */
    public static void flashLampOnOffOperation(TerminalEquipmentEntity.BatchOperateBody body,
                                         ExecuteObserver<FlashLampTurnInfoEntity> observer) {
        // Success is judged by the response's success flag and its data is passed on as is. The
        // station-specific code gets error code -100001 so the observer can tell it apart from
        // other failures, which get 0.
        RxHelper.subscribeIoToMain(
                ApiManager.getInstance()
                        .getStationApi()
                        .switchLightOnOffBySn(body).map(baseResultBean -> {
                    if (baseResultBean.success) {
                        return baseResultBean.data;
                    } else if (ANT_STATION_120_B_109.equals(baseResultBean.code)) {
                        throw new ExecuteException(-100001, baseResultBean.msg);
                    } else {
                        throw new ExecuteException(0, baseResultBean.msg);
                    }
                }),
                observer);
    }

    /**
     * 批量设置闪光灯站点是否开启
     *
     * @param body      请求参数
     * @param observer  请求响应
     */
    public static void flashLampOnOffWithBatch(TerminalEquipmentEntity.BatchOperateBody body,
            ExecuteObserver<FlashLampTurnInfoEntity> observer) {
        // Same mapping as flashLampOnOffOperation, but it calls the switchLightOnOff endpoint
        // instead of switchLightOnOffBySn.
        RxHelper.subscribeIoToMain(
                ApiManager.getInstance()
                        .getStationApi()
                        .switchLightOnOff(body).map(baseResultBean -> {
                    if (baseResultBean.success) {
                        return baseResultBean.data;
                    } else if (ANT_STATION_120_B_109.equals(baseResultBean.code)) {
                        throw new ExecuteException(-100001, baseResultBean.msg);
                    } else {
                        throw new ExecuteException(0, baseResultBean.msg);
                    }
                }),
                observer);
    }

    /**
     * 打开关闭灯条
     *
     * @param waybillCodes  单号集合
     * @param trunOn  true表示打开，false表示关闭
     * @param observer  请求响应
     */
    public static void flashLampOnOffWithWaybillCode(List<String> waybillCodes, boolean trunOn,
            ExecuteObserver<FlashLampTurnInfoEntity> observer) {
        TurnOnLightBar paramsBean = new TurnOnLightBar();
        paramsBean.billCodes = waybillCodes;
        paramsBean.trunOn = trunOn;
        RxHelper.subscribeIoToMain(
                ApiManager.getInstance()
                        .getEscrowWarehouseApi()
                        .turnOnLightBar(paramsBean)
                        .map(baseResultBean -> {
                            // Unlike the station calls, success here is decided by the response
                            // code "200", not by a success flag.
                            if ("200".equals(baseResultBean.code)) {
                                FlashLampTurnInfoEntity entity = new FlashLampTurnInfoEntity();
                                // With no data, an entity with default field values is still
                                // returned as a success.
                                if (baseResultBean.data != null) {
                                    entity.color = baseResultBean.data.color;
                                    // A non-numeric or null expireTime makes Long.parseLong throw
                                    // inside map, so the observer receives that exception through
                                    // onError instead of a result.
                                    entity.expireTime =
                                            Long.parseLong(baseResultBean.data.expireTime);
                                }
                                return entity;
                            } else {
                                // Note that this is -10001, not the -100001 used by the station
                                // on/off calls.
                                throw new ExecuteException(-10001, baseResultBean.msg);
                            }
                        }),
                observer);
    }

    /**
     * 翻译灯条 文字色值
     *
     * @param key key
     * @return txt
     */
    public static String getColorTextWithKey(String key) {
        // An unknown code, including null, gives "" instead of null; for example "4" gives the red
        // name and "9" gives "".
        if (!COLOR_VALUE_STRING.containsKey(key)) {
            return "";
        }
        return COLOR_VALUE_STRING.get(key);
    }

    /**
     * 获取灯条颜色
     *
     * @param colorFlag 颜色标记
     */
    public static int getColorWithKey(String colorFlag) {
        // Returns an Android color resource id, not an ARGB value. Empty, null and unknown codes
        // all fall back to the normal text color; for example "5" maps to R.color.color_800080.
        int intColor = R.color.home_text_normal_color;
        if (TextUtils.isEmpty(colorFlag)) {
            return intColor;
        }

        switch (colorFlag) {
            case "1":
                intColor = R.color.color_0000FF;
                break;
            case "2":
                intColor = R.color.color_00FF00;
                break;
            case "3":
                intColor = R.color.color_00FFFF;
                break;
            case "4":
                intColor = R.color.color_FF0000;
                break;
            case "5":
                intColor = R.color.color_800080;
                break;
            case "6":
                intColor = R.color.color_FFFF00;
                break;
            case "7":
                intColor = R.color.color_FFFFFF;
                break;
            default:
                intColor = R.color.home_text_normal_color;
                break;
        }
        return intColor;
    }

    /**
     * 获取默认的闪关灯颜色
     */
    public static String getDefaultFlashLampColor() {
        // Reflects the current selection flags of the shared COLOR_VALUE entries, which
        // getFlashLampColorEntities can change.
        return getFlashLampColor(COLOR_VALUE);
    }

    /**
     * 拿到默认的请求参数值
     */
    public static List<FlashLampColorEntity> getDefaultRequestRgbValue() {
        // Hands out the shared static list itself, so a caller that changes it changes it for
        // every caller.
        return COLOR_VALUE;
    }

    /**
     * 把要设置的颜色,转化成请求的颜色
     */
    public static String getFlashLampColor(List<FlashLampColorEntity> colorList) {
        // Joins the codes of the selected entries with commas, in list order. If codes 1, 4 and 6
        // are selected the result is "1,4,6"; if none are selected it is "".
        StringBuffer codeBuffer = new StringBuffer();
        for (int i = 0; i < colorList.size(); i++) {
            if (!colorList.get(i).isSelect()) {
                continue;
            }
            if (codeBuffer.length() > 0) {
                codeBuffer.append(",");
            }
            codeBuffer.append(colorList.get(i).getColorValue());
        }
        return codeBuffer.toString();
    }

    /**
     * 返回颜色列表处理:如果已存在本地,判断本地时候选中了,如果没有默认选中
     */
    public static List<FlashLampColorEntity> getFlashLampColorEntities() {
        // Only the list is copied; its elements are the same entity objects as in COLOR_VALUE. The
        // setSelect calls below therefore also change what getDefaultFlashLampColor and
        // getDefaultRequestRgbValue see afterwards.
        List<FlashLampColorEntity> colorEntities = new ArrayList<>(COLOR_VALUE);
        ScanSettingEntity scanSettingEntity = getScanSettingEntity();
        if (scanSettingEntity == null) {
            // With no saved setting, the entries keep whatever selection they currently have.
            return colorEntities;
        }

        for (FlashLampColorEntity savedColorEntity : colorEntities) {
            // Everything is cleared first so that only the saved codes end up selected.
            savedColorEntity.setSelect(false);
        }

        // For a saved value of "2,7", green and white end up selected. An empty saved string
        // splits to a single "" that matches no code, which leaves nothing selected.
        String[] strColorValues = scanSettingEntity.getLightBarColor().split(",");
        for (String strColorValue : strColorValues) {
            for (FlashLampColorEntity colorEntity : colorEntities) {
                if (colorEntity.getColorValue().equals(strColorValue)) {
                    colorEntity.setSelect(true);
                }
            }
        }
        return colorEntities;
    }

    /**
     * 返回亮灯时长选项列表
     */
    public static List<FlashLampLightDurationEntity> getFlashLampTimeList() {
        return DEFAULT_TIME;
    }

    public static void getInitFlashLampDataFlag() {
        KvSettings.getInstance()
                .getBoolean(
                        ActivityStack.getInstance().getContext(),
                        InWarehousingManager.getUserKey(FLASH_LAMP_INIT_DATA),
                        true);
    }

    /**
     * Returns null when no scan setting has been saved for the current user.
     */
    public static ScanSettingEntity getScanSettingEntity() {
        return JsonUtils.loadObject(
                ActivityStack.getInstance().getContext(),
                InWarehousingManager.getUserKey("scanSetting"),
                ScanSettingEntity.class);
    }

    /**
     * 打开开关之前的校验
     */
    public static boolean isCanCheckSwitch() {
        // Switching is allowed only while InWarehousingManager's scan cache list is empty.
        return CollectionUtils.isEmptyCollection(
                InWarehousingManager.getDefault().getScanCacheList());
    }

    /**
     * 灯条可否使用
     *
     * @return str
     */
    public static String checkFlashLampUsable(@NonNull TerminalEquipmentEntity.LightBarManageEntity entity) {
        // 灯条已被绑定
        if (!TextUtils.isEmpty(entity.linkWaybill)) {
            // Checks run in the order bound, offline, low battery, and only the first failure is
            // reported. Each failure is logged, shown as a toast and spoken, and its message is
            // returned; "" means the bar is usable. requestFlashLampStatus applies the same three
            // checks in the same order.
            Logger.info(TAG, "灯条已被绑定，请扫描其他灯条");
            ToastUtil.getInstance().showToast("灯条已被绑定，请扫描其他灯条");
            TtsManager.getInstance().speakFlush("灯条已被绑定，请扫描其他灯条");
            return "此灯条已被绑定，请更换灯条";
        }

        // 2. 灯条在线状态校验
        if ("offline".equals(entity.onlineStatus)) {
            Logger.info(TAG, "灯条已离线，请扫描其他灯条");
            ToastUtil.getInstance().showToast("灯条已离线，请扫描其他灯条");
            TtsManager.getInstance().speakFlush("灯条已离线，请扫描其他灯条");
            return "此灯条已离线，请更换灯条";
        }

        // 3. 灯条电量校验
        if (entity.lowBatteryFlag) {
            Logger.info(TAG, "灯条低电量，请扫描其他灯条");
            ToastUtil.getInstance().showToast("灯条低电量，请扫描其他灯条");
            TtsManager.getInstance().speakFlush("灯条低电量，请扫描其他灯条");
            return "此灯条低电量，请更换灯条";
        }
        return "";
    }

    /**
     * 获取颜色列表是否为空
     */
    public static boolean isLightBarColorEmpty() {
        // Same load as getScanSettingEntity. A missing setting, as well as an empty color string,
        // counts as "no colors".
        ScanSettingEntity scanSettingEntity =
                JsonUtils.loadObject(
                        ActivityStack.getInstance().getContext(),
                        InWarehousingManager.getUserKey("scanSetting"),
                        ScanSettingEntity.class);
        if (scanSettingEntity == null) {
            return true;
        }
        return TextUtils.isEmpty(scanSettingEntity.getLightBarColor());
    }

    /**
     * 打开闪光灯功能需要满足条件，系统确认,用户确认 ,同时为 true才表示正式打开
     */
    public static boolean isOpenFlashLampFunction() {
        // All three gates must pass, checked in order: global config, then the user session's
        // light-station flag, then the user's local switch.
        if (!isOpenFlashLampSystemFunction()) {
            Logger.info(TAG, "Function Switch is close");
            return false;
        }

        if (!UserSession.getInstance().isLightStation()) {
            return false;
        }

        boolean isLocalOpen = isOpenFlashLampSwitch();
        Logger.info(TAG, String.format("Local Flash Lamp Switch = %s", isLocalOpen));
        return isLocalOpen;
    }

    /**
     * 设置面板界面 闪光灯开关是否开启
     */
    public static boolean isOpenFlashLampSwitch() {
        // Defaults to false when the user has never saved a value. The key is the same one written
        // by setFlashLampSwitchStatus and setInitFlashLampDataFlag.
        boolean isOpen =
                KvSettings.getInstance()
                        .getBoolean(
                                ActivityStack.getInstance().getContext(),
                                InWarehousingManager.getUserKey(FLASH_LAMP_INIT_DATA),
                                false);
        Logger.info(TAG, "request isOpen = " + isOpen);
        return isOpen;
    }

    /**
     * 读取系统配置中，闪光灯功能是否开启
     */
    public static boolean isOpenFlashLampSystemFunction() {
        String lightBarModel = KvSettings.getInstance().getGlobalConfig("light_bar_model");
        Logger.info(TAG, "lightBarModel = " + lightBarModel);
        return FLASH_LAMP_FUNCTION_STATUS.equals(lightBarModel);
    }

    /**
     * 通过 sn 码来获取 灯条屏幕的可用状态信息
     *
     * @param snCode    灯条 sn 码
     * @param observer  返回请求监听
     * @return boolean  true不可用，false可用
     */
    @SuppressLint("CheckResult")
    public static boolean requestFlashLampStatus(
            String snCode, ExecuteObserver<List<TerminalEquipmentEntity.LightBarManageEntity>> observer) {
        // Blocks the calling thread until the response has been mapped or the request has failed.
        // Every branch of the mapping step below counts the latch down before it returns or
        // throws, and a failed request does so in doOnError on the io thread, as the error handler
        // runs on the main thread that may be the one waiting. So exactly one release is needed.
        // Extra countDown calls later have no effect once the count is zero.
        final CountDownLatch latch = new CountDownLatch(1);
        // Written by whichever branch runs and read by the caller after the latch opens; true
        // means the bar is not usable.
        final AtomicBoolean isFlag = new AtomicBoolean(false);
        TerminalEquipmentEntity.SnCodeBody snCodeBody = new TerminalEquipmentEntity.SnCodeBody();
        snCodeBody.snCode = snCode;
        // The request is sent before the network check below, so it is issued even when the device
        // is offline.
        ApiManager.getInstance()
                .getStationApi()
                .getLightBarManage(snCodeBody)
                .map(
                        baseResultBean -> {
                            // Any code other than "200" marks the bar unusable and turns into an
                            // error for the observer.
                            if (!"200".equals(baseResultBean.code)) {
                                isFlag.set(true);
                                latch.countDown();
                                throw new ExecuteException(-10001, baseResultBean.msg);
                            }

                            // An empty result means no bar was found for this sn, which is treated
                            // as unusable but still passed to onNext.
                            if (CollectionUtils.isEmptyCollection(baseResultBean.data)) {
                                isFlag.set(true);
                                latch.countDown();
                                return baseResultBean.data;
                            }

                            // Only the first returned entry is checked. It fails on a bound
                            // waybill, an "offline" status or low battery, in that order;
                            // otherwise it is usable.
                            TerminalEquipmentEntity.LightBarManageEntity lightBarManageEntity =
                                    baseResultBean.data.get(0);
                            if (!TextUtils.isEmpty(lightBarManageEntity.linkWaybill)) {
                                isFlag.set(true);
                                latch.countDown();
                                return baseResultBean.data;
                            }

                            if ("offline".equals(lightBarManageEntity.onlineStatus)) {
                                isFlag.set(true);
                                latch.countDown();
                                return baseResultBean.data;
                            }

                            if (lightBarManageEntity.lowBatteryFlag) {
                                isFlag.set(true);
                                latch.countDown();
                                return baseResultBean.data;
                            }
                            isFlag.set(false);
                            latch.countDown();
                       return baseResultBean.data;
                        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnError(
                        throwable -> {
                            isFlag.set(true);
                            latch.countDown();
                        })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        baseResultBean -> {
                            if (observer != null) {
                                try {
                                    // If the observer throws from onNext, the failure is
                                    // redirected to its onError. Any exception from onError itself
                                    // is only printed and logged.
                                    observer.onNext(baseResultBean);
                                } catch (Throwable throwable) {
                                    isFlag.set(true);
                                    latch.countDown();
                                    try {
                                        observer.onError(throwable);
                                    } catch (Throwable onError) {
                                        onError.printStackTrace();
                                        Logger.info(TAG, " onNext " + onError.toString());
                                    }
                                }
                            }

                        },
                        throwable -> {
                            isFlag.set(true);
                            latch.countDown();
                            if (observer != null) {
                                try {
                                    observer.onError(throwable);
                                } catch (Throwable onError) {
                                    onError.printStackTrace();
                                    Logger.info(TAG, " throwable " + throwable.toString());
                                }
                            }
                        });
        // With no connection the method returns true right away without waiting on the latch.
        if (!NetworkUtils.isNetworkConnected(ActivityStack.getInstance().getContext())) {
            ToastUtil.getInstance().showToast("网络异常");
            isFlag.set(true);
            return isFlag.get();
        }
        try {
            latch.await();
        } catch (InterruptedException e) {
            // An interrupt ends the wait early, and the flag's current value is returned.
            Logger.info(TAG, e.toString());
            latch.countDown();
        } finally {
            // Counting down here has no effect on this call's outcome, because the wait has
            // already ended.
            latch.countDown();
        }
        return isFlag.get();
    }

    public static void onRequestFlashLampStatusException() {
    }

    /**
     * 设置灯条开关刷新存储
     *
     * @param isOpen  boolean
     */
    public static void setFlashLampSwitchStatus(boolean isOpen) {
        // Persists the user's switch under the per-user key that isOpenFlashLampSwitch reads.
        Logger.info(TAG, "update isOpen = " + isOpen);
        KvSettings.getInstance()
                .setBoolean(
                        ActivityStack.getInstance().getContext(),
                        InWarehousingManager.getUserKey(FLASH_LAMP_INIT_DATA),
                        isOpen);
    }

    public static void setInitFlashLampDataFlag() {
        // Writes true under the same key as setFlashLampSwitchStatus, so calling this turns the
        // user's switch on.
        KvSettings.getInstance()
                .setBoolean(
                        ActivityStack.getInstance().getContext(),
                        InWarehousingManager.getUserKey(FLASH_LAMP_INIT_DATA),
                        true);
    }

    /**
     * 根据单号开启灯条
     *
     * @param waybillCodes  单号集合
     * @param observer 请求结果监听
     */
    public static void turnOnLightBar(
            List<String> waybillCodes,
            ExecuteObserver<TurnOnLightBar.Result> observer) {
        // Unlike flashLampOnOffWithWaybillCode, trunOn is not set and the response data is passed
        // on unconverted.
        TurnOnLightBar paramsBean = new TurnOnLightBar();
        paramsBean.billCodes = waybillCodes;
        RxHelper.subscribeIoToMain(
                ApiManager.getInstance()
                        .getEscrowWarehouseApi()
                        .turnOnLightBar(paramsBean)
                        .map(baseResultBean -> {
                            if ("200".equals(baseResultBean.code)) {
                                return baseResultBean.data;
                            } else {
                                throw new ExecuteException(-10001, baseResultBean.msg);
                            }
                        }),
                observer);
    }
}
