/*
 * Identifies the handheld. getDeviceId reads system properties through reflection, picking the
 * property by model prefix; for HHT7A and HHT8 models it drops a value that isMostlySymbols
 * rejects. The result is never null, since a missing, unreadable or rejected value becomes an
 * empty string.
 */
package app.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceInfo {

    public static String getDeviceId() {
        if (DeviceInfo.isHht7aDevice() || DeviceInfo.isHht8Device()) {
            String value = SystemPropertyReader.getProperty("gsm.scril.sf");
            // 查看是否大部分是特殊字符

            return isMostlySymbols(value) ? "" : (!TextUtils.isEmpty(value) ? value : "");
        }
        else {
            String value = SystemPropertyReader.getProperty("gsm.seuic.customid");
            // Falls back to a second property when the first is empty or could not be read.
            if (TextUtils.isEmpty(value)) {
                value = SystemPropertyReader.getProperty("persist.radio.custsn");
            }
            return !TextUtils.isEmpty(value) ? value : "";
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    private static boolean isCjkChar(char paramChar) {
        Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(paramChar);
        // True for the three CJK ideograph blocks plus general punctuation, CJK symbols and
        // punctuation, and halfwidth and fullwidth forms.
        return (unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || unicodeBlock == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || unicodeBlock == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || unicodeBlock == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS);
    }

    public static boolean isHht7aDevice() {
        return Build.MODEL.startsWith("HHT7A");
    }

    public static boolean isMostlySymbols(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // 去掉字符串中的空白和标点
        Pattern p = Pattern.compile("\\s*|\t*|\r*|\n*");
        Matcher m = p.matcher(str);
        String strNoBlank = m.replaceAll("");
        String strNoBlankAndSymbol = strNoBlank.replaceAll("\\p{P}", "");
        String s = strNoBlankAndSymbol.trim();
        char[] chars = s.toCharArray();
        // A value made only of whitespace and punctuation counts as mostly symbols.
        if (chars == null || chars.length == 0) {
            return true;
        }
        int nOtherChar = 0;
        int nChars = 0;
        // Letters and digits, CJK ideographs included, are skipped, so the ratio is taken over the
        // remaining characters only. "ABCDEFGH~" has one such character outside the listed blocks,
        // so 1/1 > 0.4 and the result is true.
        for (char aChar : chars) {
            if (Character.isLetterOrDigit(aChar)) {
                continue;
            }
            else {
                if (!isCjkChar(aChar)) {
                    nOtherChar++;
                }
                nChars++;
            }
        }

        // Every remaining character was a letter or digit.
        if (nChars == 0) {
            return false;
        }
        if ((float) nOtherChar / (float) nChars > 0.4) {
            return true;
        }

        return false;
    }

    public static boolean isHht8Device() {
        return Build.MODEL.startsWith("HHT8");
    }

    public static class SystemPropertyReader {

        /**
         * 反射获取指定属性值
         */
        public static String getProperty(String property) {
            String value = null;
            try {
                // SystemProperties is not public SDK API, so it is reached by reflection. get(key,
                // "") returns an empty string for an unset key, while a reflection failure is
                // logged and leaves null.
                Class<?> clazz = Class.forName("android.os.SystemProperties");
                Method method = clazz.getDeclaredMethod("get", String.class, String.class);
                value = (String) (method.invoke(null, property, ""));
            }
            catch (Exception e) {
                Log.e("SystemProp", "getProperties: --> " + e);
            }
            return value;
        }
    }
}
