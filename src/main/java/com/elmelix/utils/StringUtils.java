package com.elmelix.utils;

import android.os.Build;

import com.elmelix.common.util.StringUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class StringUtils {
    /** The SDK version sent with the config query and the usage reports. */
    public static final String SDK_VERSION = "1.0.0";
    /** The template codes the placeholder merge can render on Android 5.1 and below; none known. */
    public static final List<String> TEMPLATE_CODES = new ArrayList<>();

    /**
     * The request signature: HmacSHA256 of body + reqTime under the app key, in lower-case hex.
     */
    public static String signature(String body, String reqTime, String appKey) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(appKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] digest = mac.doFinal((body + reqTime).getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    public static int getSDKVersionNumber() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean containsChinese(String text) {
        return StringUtil.containsChinese(text);
    }

    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
