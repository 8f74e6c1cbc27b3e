/*
 * Persists app settings in MMKV through a lazily created singleton. On first creation it moves any
 * entries left in two legacy SharedPreferences files into its two MMKV handles and empties those
 * files. Typed getters and setters all funnel into encodeValue and decodeValue, which pick the
 * MMKV call from the runtime type of the value or the default. Static helpers build per-user keys
 * by joining a fixed label with UserSession's user id, so those settings depend on who is logged
 * in when they are read or written.
 */
package app.shared;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import app.core.ActivityStack;
import app.user.session.UserSession;
import app.util2.DateUtils;
import app.util2.JsonUtils;

import java.util.HashMap;
import java.util.Set;

/**
 * sp存储
 */
public class KvSettings {
    private static final String MODULE_NAME = "moduleLibValue";
    private static final String SP_PROTRACT = "sp_protract";

    /**
     * Created by getInstance on first use, so the constructor's migration runs at that moment
     * rather than at app start.
     */
    private static KvSettings instance;

    /**
     * 公用sp
     */
    private final MMKV moduleStore;

    private final MMKV protractStore;

    private KvSettings(){
        // Same name as MODULE_NAME. The legacy file is imported and then cleared, so on later runs
        // getAll() is empty and the import is skipped. Without the clear, each first access per
        // process would import again and overwrite newer MMKV values with the old ones.
        moduleStore = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "moduleLibValue");
        SharedPreferences oldModuleStore = ActivityStack.getInstance().getApplication().getSharedPreferences(MODULE_NAME, Context.MODE_PRIVATE);
        if (!oldModuleStore.getAll().isEmpty()){
            moduleStore.importFromSharedPreferences(oldModuleStore);
            oldModuleStore.edit().clear().apply();
        }
        // Same migrate-once pattern as above, for the sp_protract file.
        protractStore = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, SP_PROTRACT);
        SharedPreferences oldSpProtract = ActivityStack.getInstance().getApplication().getSharedPreferences(SP_PROTRACT, Context.MODE_PRIVATE);
        if (!oldSpProtract.getAll().isEmpty()){
            protractStore.importFromSharedPreferences(oldSpProtract);
            oldSpProtract.edit().clear().apply();
        }
    }

    /**
     * Double-checked creation, locked on the MODULE_NAME string constant; every caller after the
     * first gets the same instance, with its migration already done.
     */
    public static KvSettings getInstance() {
        if(instance == null)
            synchronized (MODULE_NAME) {
                if(instance == null){
                    instance = new KvSettings();
                }
            }
        return instance;
    }

    public static boolean isSendVolumeSwitchOn(){
        // The deprecated accessors ignore their Context argument, so null is accepted here.
        return KvSettings.getInstance().getBoolean(null, "send_volume_switch", false);
    }

    public static void setSendVolumeSwitch(boolean on){
        KvSettings.getInstance().setBoolean(null, "send_volume_switch", on);
    }

    public static String getAutoPrintLabelKey(){
        // Plain concatenation with no separator: a user id of u1 yields u1AutoPrintLabel, unlike
        // the underscore-joined keys below.
        return UserSession.getInstance().getUserId() + "AutoPrintLabel";
    }

    public static void setAutoPrintLabel(boolean autoPrint){
        KvSettings.getInstance().setBooleanValue(getAutoPrintLabelKey(), autoPrint);
    }

    public static int getCurrentSearchType(){
        return KvSettings.getInstance().getInt(null, "current_search_type", 0);
    }

    public static void setCurrentSearchType(int searchType){
        KvSettings.getInstance().setInt(null, "current_search_type", searchType);
    }

    public static String getDeliverWaitLoadDataKey(){
        // Label first, user id second: user id u1 gives home_deliver_wait_load_data_u1.
        return String.format("%s_%s", "home_deliver_wait_load_data", UserSession.getInstance().getUserId());
    }

    public static String getDeliverSoundOpenKey(){
        return String.format("%s_%s", "home_deliver_sound_open", UserSession.getInstance().getUserId());
    }

    public static String getRegistrationControlSaveDateKey(){
        // Reverses the usual order and puts the user id before the label, e.g.
        // u1_RegistrationControl_save_date.
        return String.format("%s_%s", UserSession.getInstance().getUserId(), "RegistrationControl_save_date");
    }

    public static boolean shouldRemindPwd(){
        // Reads the epoch-millisecond time stored by saveRemindPwdDate for the current user; 0
        // means nothing was ever saved, so the reminder is due.
        long date = KvSettings.getInstance().getLong(null, String.format("%s_remindPwd", UserSession.getInstance().getUserId()), 0);
        if (date == 0){
            return true;
        }
        // Both instants pass through DateUtils.toDate with the same pattern before they are
        // compared. The reminder is due whenever daysBetween reports a nonzero gap and is held
        // back while it reports zero.
        return DateUtils.daysBetween(DateUtils.toDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"), DateUtils.toDate(date, "yyyy-MM-dd HH:mm:ss")) != 0;
    }

    public static void saveRemindPwdDate(boolean remind){
        // Writes the current time under the same per-user key that shouldRemindPwd reads, so the
        // next check compares against this moment.
        KvSettings.getInstance().setLong(null, String.format("%s_remindPwd", UserSession.getInstance().getUserId()), System.currentTimeMillis());
    }

    public String getSignTypeSelectedKey(){
        return String.format("%s_%s", "home_deliver_sign_type_selected", UserSession.getInstance().getUserId());
    }

    public String getOpenTemporaryKey(){
        return String.format("%s_%s", "OpenTemporary", UserSession.getInstance().getUserId());
    }

    public String getOpenTemporaryNewKey(){
        return String.format("%s_%s", "OpenTemporaryNew", UserSession.getInstance().getUserId());
    }

    public static String getCompanyAccount(String defaultCompanyAccount, String companyCode){
        // A non-empty argument wins over the stored value. Only when it is null or empty is the
        // saved account for this user and company read, with an empty string as the fallback.
        if (!TextUtils.isEmpty(defaultCompanyAccount)){
            return defaultCompanyAccount;
        }
        return KvSettings.getInstance().getString(null, String.format("save_company_account_%s_%s", UserSession.getInstance().getUserId(), companyCode), "");
    }

    public static String getCompanyAccountOrDefault(String def, String companyCode){
        // Opposite precedence to getCompanyAccount: the stored value wins, and def is returned
        // only when nothing non-empty is stored. For example, user u1 and company code C1 give the
        // key save_company_account_u1_C1.
        String value = KvSettings.getInstance().getString(null, String.format("save_company_account_%s_%s", UserSession.getInstance().getUserId(), companyCode), "");
        if(!TextUtils.isEmpty(value)){
            return value;
        }
        return def;
    }

    public static void saveCompanyAccount(String companyAccount, String companyCode){
        KvSettings.getInstance().setString(null, String.format("save_company_account_%s_%s", UserSession.getInstance().getUserId(), companyCode), companyAccount);
    }

    public String getDeliverNormalNoticeKey(){
        return String.format("%s_%s", "home_deliver_normal_notice", UserSession.getInstance().getUserId());
    }

    public static String getMsgUnreadSwitchKey(){
        return String.format("%s_%s", "msg_unread_switch", UserSession.getInstance().getUserId());
    }

    public static String getOnlySignNotTimeKey(){
        return String.format("%s_%s", "only_sign_not_time_key", UserSession.getInstance().getUserId());
    }

    /**
     * Not per user: the session clears it on logout, so the next login queries the template again.
     */
    public static String getOnlySignQueryDateKey(){
        return "only_sign_query_date";
    }

    public String getKeyboardQuickInputKey(){
        return String.format("%s_%s", "keyboard_quick_input", UserSession.getInstance().getUserId());
    }

    public String getFloorSortDescKey(){
        return String.format("%s_%s", "home_delivery_floor_sort_desc", UserSession.getInstance().getUserId());
    }

    public String getFilterTypeKey(int type){
        // Three-part key: type 2 for user u1 gives filterTypeDeliver_u1_2.
        return String.format("%s_%s_%s", "filterTypeDeliver", UserSession.getInstance().getUserId(), type);
    }

    public static String getPrintBluetoothKey(){
        // A single %s format returns the literal unchanged. This key and the two below carry no
        // user id, so all users on the device share them.
        return String.format("%s", "send_print_bluetooth");
    }

    public static String getDouyinWaitCollectDialogKey(){
        return "send_douyin_wait_collect_dialog";
    }

    public static String getTakeCodeRulerKey(){
        return "switch_take_code_ruler";
    }

    /**
     * 兼容原来的代码key-value存储
     * @param store
     * @param key
     * @param value
     * @param <T>
     * @return true-成功,false-失败
     */
    private <T> boolean encodeValue(MMKV store, String key, T value){
        // The branch is picked from the runtime class. An int passed through a generic setter
        // arrives boxed as Integer and reaches the int overload.
        if(value instanceof String){
            return store.encode(key, (String) value);
        }else if(value instanceof Integer){
            return store.encode(key, (Integer) value);
        }else if(value instanceof Boolean){
            return store.encode(key, (Boolean) value);
        }else if(value instanceof Float){
            return store.encode(key, (Float) value);
        }else if(value instanceof Long){
            return store.encode(key, (Long) value);
        }else if(value instanceof Double){
            return store.encode(key, (Double) value);
        }else if(value instanceof Set){
            // The cast is unchecked: the Set goes to MMKV's string-set encoder whatever its
            // element type.
            return store.encode(key, (Set<String>) value);
        }else if(value instanceof Parcelable){
            return store.encode(key, (Parcelable) value);
        }
        // Any other type, including null, is stored as a String: its toString(), or an empty
        // string for null. Reading it back needs a String default.
        return store.encode(key, value != null ? value.toString() : "");
    }

    /**
     * 兼容原来的代码key-value读取，默认兜底
     * @param store
     * @param key
     * @param defaultValue
     * @param <T>
     * @return 返回具体类型
     */
    public  <T> T decodeValue(MMKV store, String key, T defaultValue){
        // The decoder is chosen from the default's type, not from what was stored, so a value must
        // be read with a default of the type it was written with. A null default is treated as a
        // String request and yields null when the key is absent.
        if((defaultValue instanceof String) || defaultValue == null){
            return (T) store.decodeString(key, (String)defaultValue);
        }else if(defaultValue instanceof Integer){
            int v = store.decodeInt(key, (int) defaultValue);
            return (T)Integer.valueOf(v);
        }else if(defaultValue instanceof Boolean){
            return (T) Boolean.valueOf(store.decodeBool(key, (boolean) defaultValue));
        }else if(defaultValue instanceof Float){
            return (T)Float.valueOf(store.decodeFloat(key, (float) defaultValue));
        }else if(defaultValue instanceof Long){
            return (T)Long.valueOf(store.decodeLong(key, (long) defaultValue));
        }else if(defaultValue instanceof Double){
            return (T)Double.valueOf(store.decodeDouble(key, (double)defaultValue));
        }else if(defaultValue instanceof Parcelable){
            // The default only supplies the class to decode into; it is not passed on as a
            // fallback value.
            return (T) store.decodeParcelable(key, ((Parcelable) defaultValue).getClass());
        }
        // A default of any other type, such as a Set, ends here and gets null even when a value is
        // stored.
        return null;
    }

    @Deprecated
    public boolean setInt(Context context, String key, int value) {
        return encodeValue(moduleStore, key, value);
    }

    @Deprecated
    public int getInt(Context context, String key, int defaultValue) {
        return decodeValue(moduleStore, key, defaultValue);
    }

    @Deprecated
    public boolean setBoolean(Context context, String key, boolean value) {
        return encodeValue(moduleStore, key, value);
    }

    @Deprecated
    public boolean getBoolean(Context context, String key, boolean defaultValue) {
        return decodeValue(moduleStore, key, defaultValue);
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        return decodeValue(moduleStore, key, defaultValue);
    }

    public boolean setStringValue(String key, String value) {
        return encodeValue(moduleStore, key, value);
    }
    public boolean setBooleanValue(String key, boolean value) {
        return encodeValue(moduleStore, key, value);
    }

    public String getStringValue(String key, String defaultValue) {
        return decodeValue(moduleStore, key, defaultValue);
    }

    @Deprecated
    public boolean setString(Context context, String key, String value) {
        return encodeValue(moduleStore, key, value);
    }

    @Deprecated
    public String getString(Context context, String key, String defaultValue) {
        return decodeValue(moduleStore, key, defaultValue);
    }


    /**
     * The Protract methods use protractStore. Both fields open MMKV's default store (the second
     * argument is a crypt key, not a store id), so a key written here is also read through
     * getBoolean or getString; the print settings are written one way and read the other.
     */
    public void setProtractInt(Context context, String key, int value) {

        // The encode result is discarded, so the Protract setters report no success, unlike
        // setInt.
        encodeValue(protractStore, key, value);
    }

    public int getProtractInt(Context context, String key, int defaultValue) {

        return decodeValue(protractStore, key, defaultValue);
    }

    public void setProtractString(Context context, String key, String value) {
        encodeValue(protractStore, key, value);
    }

    public String getProtractString(Context context, String key, String defaultValue) {
        return decodeValue(protractStore, key, defaultValue);
    }

    public void setProtractBoolean(Context context, String key, boolean value) {
        encodeValue(protractStore, key, value);
    }

    public boolean getProtractBoolean(Context context, String key, boolean defaultValue) {
        return decodeValue(protractStore, key, defaultValue);
    }

    @Deprecated
    public boolean setLong(Context context, String key, long value) {
        return encodeValue(moduleStore, key, value);
    }

    @Deprecated
    public long getLong(Context context, String key, long defaultValue) {
        return decodeValue(moduleStore, key, defaultValue);
    }

    public void removeKeyFromStore(MMKV store, String key){
        // Checked first, so removing a missing key does nothing.
        if(store.contains(key)){
            store.remove(key);
        }
    }

    @Deprecated
    public boolean removeKey(Context context, String key) {
        // Clears the key through both handles and returns true in every case, whether or not the
        // key existed.
        removeKeyFromStore(moduleStore, key);
        removeKeyFromStore(protractStore, key);
        return true;
    }
    public boolean removeKeyValue(String key) {
        removeKeyFromStore(moduleStore, key);
        removeKeyFromStore(protractStore, key);
        return true;
    }

    public String getGlobalConfig(String key){
        // getGlobalConfigMap is called twice, so the stored JSON is read and parsed once for the
        // null check and again for the lookup. The result is null when no config is stored or the
        // key is absent.
        if(getGlobalConfigMap() == null){
            return null;
        }
        return getGlobalConfigMap().get(key);
    }

    public HashMap<String, String> getGlobalConfigMap(){
        String configJson = KvSettings.getInstance().getProtractString(ActivityStack.getInstance().getApplication(),  "app_global_config", "");
        if(TextUtils.isEmpty(configJson)){
            return null;
        }
        // The anonymous TypeToken subclass keeps the HashMap<String, String> generic type at
        // runtime, so the JSON parser builds that map type.
        return (HashMap<String, String>) JsonUtils.fromJsonByType(configJson, new com.google.gson.reflect.TypeToken<HashMap<String, String>>(){}.getType());
    }

}
