/*
 * Caches the base URL in a static field, loading it lazily from KvSettings under "AppBaseUrl" and
 * writing changes to both; relies on ActivityStack's context being set.
 */
package app.core;

import android.text.TextUtils;

import app.shared.KvSettings;

public class AppUrlConfig {
    private static String baseUrl;

    public static String getBaseUrl() {
        // An empty cache forces a reload, so an empty stored URL is re-read on every call.
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = KvSettings.getInstance().getString(ActivityStack.getInstance().getContext(),"AppBaseUrl","");
        }
        return baseUrl;
    }

    public static void setBaseUrl(String baseUrl) {
        AppUrlConfig.baseUrl = baseUrl;
        KvSettings.getInstance().setString(ActivityStack.getInstance().getContext(),"AppBaseUrl",AppUrlConfig.baseUrl);
    }
}
