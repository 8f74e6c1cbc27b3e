package app.util2;

import com.sf.business.module.data.PopupMenuListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * App keys, read from the manifest meta-data (ConfigUtils): APP_ID, CHANNEL_ID, RSA_PUBLIC_KEY.
 */
public class AppConfig {

    /**
     * 云打印 appKey
     */
    public static String getAppId() {
        return getString("APP_ID");
    }

    /**
     * 云打印模板编码
     */
    public static String getChannelId() {
        return getString("CHANNEL_ID");
    }

    /**
     * The public key that StringUtil2.encrypt loads with RsaUtil.loadPublicKey.
     */
    public static String getRsaPublicKey() {
        return getString("RSA_PUBLIC_KEY");
    }

    /**
     * The inventory tab's 更多 menu: the batch actions, then 补录手机号 (DispatchManagerPresenter2
     * opens the privacy-phone screen for it).
     */
    public static List<PopupMenuListEntity> getPopupMenuItems() {
        List<PopupMenuListEntity> items = new ArrayList<>(PopupMenuItems.popupItems);
        items.add(new PopupMenuListEntity(false, "补录手机号"));
        return items;
    }

    /**
     * A numeric meta-data value comes back as its text; an unset one as null.
     */
    private static String getString(String key) {
        Object value = ConfigUtils.getValue(key);
        return value == null ? null : String.valueOf(value);
    }
}
