package app.util2;

import android.text.TextUtils;

import app.core.AppUrlConfig;

public class ImageUrls {

    /**
     * A relative icon path is put under the app's base URL; a full http(s) URL or an empty value
     * comes back unchanged.
     */
    public static String getFullImageUrl(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return AppUrlConfig.getBaseUrl() + (url.startsWith("/") ? "" : "/") + url;
    }

    /**
     * 存储 key 转成可加载的图片地址
     */
    public static String getCosImageUrl(String key) {
        return getFullImageUrl(key);
    }
}
