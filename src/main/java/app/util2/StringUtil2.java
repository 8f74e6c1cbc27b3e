/*
 * Static string helpers that clean, parse, abbreviate, mask, format and highlight text for
 * display; most return the input or a fixed default when it is null or empty. The coefficient pair
 * reads and writes a per-station integer in KvSettings, keyed by whether the sender and receiver
 * provinces differ. appendAccessToken adds the session token to selected URLs. Encryption goes
 * through RsaUtil with the configured public key, and phone decoding goes through AesUtil. The
 * highlight methods return HTML font tags in fixed colours.
 */
package app.util2;

import android.text.TextUtils;

import app.core.ActivityStack;
import app.shared.KvSettings;
import app.shared.Logger;
import app.shared.SystemUtils2;
import app.user.session.UserSession;

import com.sf.api.bean.mini.CustomerAddressBean;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.api.http.AesUtil;
import com.sf.api.http.RsaUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class StringUtil2 {
    /**
     * Strips every non-ASCII character and every whitespace character in one regex pass, e.g. "AB
     * 12中" becomes "AB12"; null or empty input is returned unchanged.
     */
    public static String removeNonAsciiAndWhitespace(String code) {
        if (TextUtils.isEmpty(code)) {
            return code;
        }
        //清除所有非ASCII的字符和空白字符
        return code.replaceAll("[^\\x00-\\x7F]|[\\s]", "");
    }

    /**
     * Keeps the third and fourth dash-separated parts of prefix and puts v1 and v2 in front, e.g.
     * ("A-B-C-D", "x", "y") gives "x-y-C-D". prefix needs at least four parts or the array access
     * throws; an empty prefix yields null.
     */
    public static String buildSplitCode(String prefix, String v1, String v2) {
        if (TextUtils.isEmpty(prefix)) {
            return null;
        }
        String[] waybillArray = prefix.split("-");
        prefix = String.format("%s-%s-%s-%s", v1, v2, waybillArray[2], waybillArray[3]);
        return prefix;
    }

    /**
     * Writes to the outside-province key only when both addresses exist with non-empty, differing
     * provinces; every other case, a null item included, falls through to the inside-province key.
     * getCoefficient uses the same test, so a read lands on the key written here.
     */
    public static void saveCoefficient(SendOrderBean item, int coefficient) {
        if (item != null) {
            CustomerAddressBean consignorOrderAddress = item.consignorOrderAddress;
            if (consignorOrderAddress != null
                    && item.consigneeOrderAddress != null
                    && !TextUtils.isEmpty(consignorOrderAddress.province)
                    && !TextUtils.isEmpty(item.consigneeOrderAddress.province)
                    && !item.consignorOrderAddress.province.equals(item.consigneeOrderAddress.province)
            ) {
                // The key joins the fixed name with the user's station id, so each station keeps
                // its own value.
                KvSettings.getInstance().setProtractInt(null, String.format("%s_%s", "coefficient_outside_province", UserSession.getInstance().getUserStationId()), coefficient);
                return;
            }
        }
        KvSettings.getInstance().setProtractInt(null, String.format("%s_%s", "coefficient_inside_province", UserSession.getInstance().getUserStationId()), coefficient);
    }

    /**
     * Null or empty text becomes "0" first and gives 0; any other non-integer text still throws
     * NumberFormatException.
     */
    public static int toInt(String value) {
        value = StringUtil2.nullToZero(value);
        return Integer.parseInt(value);
    }

    /**
     * Same empty-to-zero rule as toInt, parsed as a double.
     */
    public static double toDouble(String value) {
        value = StringUtil2.nullToZero(value);
        return Double.parseDouble(value);
    }

    /**
     * Rounds through BigDecimal using an int rounding-mode constant, e.g. ("2.345", 2,
     * ROUND_HALF_UP) gives 2.35; empty input, or text BigDecimal rejects, returns 0.
     */
    public static double roundToDouble(String data, int scale, int roundingMode) {
        if (TextUtils.isEmpty(data)) {
            return 0;
        }
        double val = 0;
        try {
            BigDecimal bigDecimal = new BigDecimal(data);
            BigDecimal rounded = bigDecimal.setScale(scale, roundingMode);
            val = rounded.doubleValue();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return val;
    }

    /**
     * Null maps to an empty string rather than "null".
     */
    public static String integerToString(Integer i) {
        if (i == null) {
            return "";
        }
        return String.valueOf(i);
    }

    public static String nullToEmpty(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    public static String nullToZero(String v) {
        return TextUtils.isEmpty(v) ? "0" : v;
    }

    /**
     * Home-delivery waybills get the photo sign-for label; any other type, null included, gets the
     * photo check-out label.
     */
    public static String getPhotoActionLabel(String waybillType) {
        return "home_delivery".equals(waybillType) ? "拍照签收" : "拍照出库";
    }

    public static String getDirectActionLabel(String waybillType) {
        return "home_delivery".equals(waybillType) ? "直接签收" : "直接出库";
    }

    /**
     * Cuts to the first four characters plus "..." only when longer than four, e.g. "abcdef" gives
     * "abcd...".
     */
    public static String truncateToFour(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        } else {
            if (data.length() > 4) {
                data = String.format("%s...", data.substring(0, 4));
            }
            return data;
        }
    }

    /**
     * Past eight characters, keeps the first three and the last four around "...", e.g.
     * "1234567890" gives "123...7890".
     */
    public static String abbreviateKeepLastFour(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        } else {
            if (data.length() > 8) {
                int endIndex = data.length() - 4;
                data = String.format("%s...%s", data.substring(0, 3), data.substring(endIndex));
            }
            return data;
        }
    }

    /**
     * Same scheme with a thirteen-character threshold and the last nine kept, e.g.
     * "ABCDEFGHIJKLMN" gives "ABC...FGHIJKLMN".
     */
    public static String abbreviateKeepLastNine(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        } else {
            if (data.length() > 13) {
                int endIndex = data.length() - 9;
                data = String.format("%s...%s", data.substring(0, 3), data.substring(endIndex));
            }
            return data;
        }
    }

    /**
     * Uses the same province test as saveCoefficient; when nothing was saved it defaults to 6000
     * for differing provinces and 12000 otherwise.
     */
    public static int getCoefficient(SendOrderBean item) {
        if (item != null) {
            CustomerAddressBean consignorOrderAddress = item.consignorOrderAddress;
            if (consignorOrderAddress != null
                    && item.consigneeOrderAddress != null
                    && !TextUtils.isEmpty(consignorOrderAddress.province)
                    && !TextUtils.isEmpty(item.consigneeOrderAddress.province)
                    && !item.consignorOrderAddress.province.equals(item.consigneeOrderAddress.province)
            ) {
                return KvSettings.getInstance().getProtractInt(null, String.format("%s_%s", "coefficient_outside_province", UserSession.getInstance().getUserStationId()), 6000);
            }
        }
        return KvSettings.getInstance().getProtractInt(null, String.format("%s_%s", "coefficient_inside_province", UserSession.getInstance().getUserStationId()), 12000);
    }

    /**
     * Compares by numeric value ignoring scale, so "1.0" against "1.00" gives 0; null or
     * non-numeric text throws.
     */
    public static int compareNumbers(String value1, String value2) {
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        return b1.compareTo(b2);
    }

    /**
     * Replaces chars from start (inclusive) to end (exclusive), then trims, e.g. ("abcdef", 1, 3,
     * "X") gives "aXdef"; empty input or start not below end returns str untouched.
     */
    public static String replaceRange(String str, int start, int end, String replaceString) {
        if (!TextUtils.isEmpty(str) && start < end) {
            StringBuilder sb = new StringBuilder(str);
            sb.replace(start, end, replaceString);
            str = sb.toString().trim();
        }
        return str;
    }

    /**
     * Locale.ROOT symbols keep "." as the decimal separator whatever the device locale, e.g.
     * (3.14159, "0.00") gives "3.14".
     */
    public static String formatDouble(double data, String format) {
        DecimalFormat df = new DecimalFormat(format, DecimalFormatSymbols.getInstance(Locale.ROOT));
        return df.format(data);
    }

    /**
     * Unlike formatDouble this uses the default locale's symbols, e.g. (7, "00") gives "07".
     */
    public static String formatInt(int data, String format) {
        DecimalFormat df = new DecimalFormat(format);
        return df.format(data);
    }

    /**
     * Drops the last four characters and appends 万 without rounding, e.g. "123456" gives "12万". A
     * minus sign raises the length threshold by one, so "-12345" gives "-1万" while "-1234" and
     * "9999" stay unchanged.
     */
    public static String toWanUnit(String str) {
        if (TextUtils.isEmpty(str)) {
            return "0";
        }
        boolean isNegative = str.contains("-");
        boolean needsUnit = false;
        if (isNegative) {
            needsUnit = str.length() > 5;
        } else {
            needsUnit = str.length() >= 5;
        }
        if (needsUnit) {
            int endIndex = str.length() - 4;
            str = String.format("%s万", str.substring(0, endIndex));
        }
        return str;
    }

    /**
     * 安全的除法，除数为0时提示并返回1
     */
    public static int divideSafely(String dividend, String divisor, RoundingMode roundingMode, int scale) {
        // Divides at the given scale, then truncates with intValue, e.g. ("10", "4", HALF_UP, 1)
        // gives 2.5 and then 2. A zero divisor raises ArithmeticException, which shows a toast and
        // yields 1; non-numeric text throws NumberFormatException, which this catch does not
        // cover.
        int result;
        try {
            BigDecimal b1 = new BigDecimal(dividend);
            BigDecimal b2 = new BigDecimal(divisor);
            result = b1.divide(b2, scale, roundingMode).intValue();

            Logger.info("StringUtil", String.format("dividend = %s, divisor = %s, result = %s", dividend, divisor, result));
        } catch (ArithmeticException e) {
            ToastUtil.getInstance().showToast("除数不能为0");
            result = 1;
        }
        return result;
    }

    /**
     * Prefixes the ciphertext with an {encrypt} marker; if encryption fails, the result is the
     * bare marker, because encrypt then returns an empty string.
     */
    public static String encryptWrapped(String val) {
        return String.format("{encrypt}%s", StringUtil2.encrypt(val));
    }

    /**
     * Any exception from key loading or encryption is logged and becomes an empty string instead
     * of propagating.
     */
    public static String encrypt(String val) {
        try {
            return RsaUtil.encryptRsa(val, RsaUtil.loadPublicKey(AppConfig.getRsaPublicKey()));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("加密失败");
            return "";
        }
    }

    /**
     * An empty key or empty value is passed back untouched; otherwise the value is AES-decrypted,
     * and only a masked form keeping the first character is logged.
     */
    public static String decodeRealPhone(String realPhone, String aesKey) {
        if (TextUtils.isEmpty(aesKey)) {
            return realPhone;
        }
        if (TextUtils.isEmpty(realPhone)) {
            return realPhone;
        }
        realPhone = AesUtil.decryptWaybill(realPhone, aesKey);
        Logger.error(String.format("getScanViewRealPhone:%s", maskAfterFirstChar(realPhone)));
        return realPhone;
    }

    /**
     * Child-station logins take the token from the parent-and-child station record, other logins
     * take the session token. Only urlType=1 links and the two login-gateway hosts get the token
     * and the app version name appended; any other URL, and an empty one, is returned as is.
     */
    public static String appendAccessToken(String url){
        if(!TextUtils.isEmpty(url)){
            String accessToken = "";
            if (UserSession.getInstance().isChildStationLogin()) {
                accessToken = UserSession.getInstance().getParentAndChildStation().token;
            } else {
                accessToken = UserSession.getInstance().getToken();
            }
            if (url.contains("urlType=1")) {
                //urlType=1的url需要带上accessToken
                String separator = (url.endsWith("&") || url.endsWith("?")) ? "" : "&";
                url = String.format("%s%saccessToken=%s&versionCode=%s", url, separator, accessToken, SystemUtils2.getVersionName(ActivityStack.getInstance().getContext()));
            } else if (url.contains("https://login-staging.example") || url.contains("https://login-gateway.example")) {
                // A login-gateway link may have no query yet, so ? opens one unless a ? is already
                // present, in which case the & rule above applies.
                String separator = "?";
                if (url.contains("?")) {
                    separator = (url.endsWith("&") || url.endsWith("?")) ? "" : "&";
                }
                url = String.format("%s%saccessToken=%s&versionCode=%s", url, separator, accessToken, SystemUtils2.getVersionName(ActivityStack.getInstance().getContext()));
            }
        }
        return url;
    }

    /**
     * True when the text parses as a number, integers included: "15" and "1.5" pass.
     */
    public static boolean isNumber(String str) {
        // Double.parseDouble also accepts forms such as "1e3" and "NaN", so those count as
        // numbers; a null string is caught and gives false.
        try {
            Double.parseDouble(str);
            return true;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    /***
     * 是否是小数
     */
    public static boolean isValidDecimal(String str) {
        // Trims, then walks the characters once, tracking the dot and the digits before and after
        // it. E.g. "-1.50" passes, while "1.", ".5", "1" and "1.2.3" fail.
        if (str == null || str.isEmpty()) return false;

        // Trim leading/trailing spaces
        str = str.trim();

        boolean hasIntegerDigit = false;
        boolean hasFractionDigit = false;
        boolean hasDot = false;

        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);

            // Handle optional sign at the first character
            if (c == '-' || c == '+') {
                if (i != 0) return false; // Invalid if sign is not at the start
                continue;
            }

            if (c == '.') {
                if (hasDot) return false; // Only one dot allowed
                hasDot = true;
                continue;
            }

            if (Character.isDigit(c)) {
                if (hasDot) {
                    hasFractionDigit = true;
                } else {
                    hasIntegerDigit = true;
                }
                continue;
            }

            // If we encounter any invalid character, return false
            return false;
        }

        // Requires one dot with digits on both sides
        return hasDot && hasIntegerDigit && hasFractionDigit;
    }

    public static String nullToDash(String str) {
        return TextUtils.isEmpty(str) ? "-" : str;
    }

    /**
     * Puts separator only between items, then trims the whole result, so outer spaces of the first
     * and last items are lost; an empty list gives "".
     */
    public static String joinWithSeparator(List<String> list, String separator) {
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            str.append(list.get(i));
            if (i != list.size() - 1) {
                str.append(separator);
            }
        }
        return str.toString().trim();
    }

    /**
     * Any leading part by which str is longer than pre is wrapped in one tag; the rest is compared
     * with pre position by position, and each differing char gets its own tag. E.g. ("12345",
     * "346") colours "12" and then "5". str must not be null when pre is non-empty.
     */
    public static String highlightDiffChars(String str, String pre) {
        if (TextUtils.isEmpty(pre)) {
            return str;
        }
        StringBuilder sb = new StringBuilder();

        String color = "#FF510D";
        if (str.length() > pre.length()) {
            int endIndex = str.length() - pre.length();

            String preStr = str.substring(0, endIndex); //截取前数
            sb.append(String.format("<font color='%s'>", color));
            sb.append(preStr);
            sb.append("</font>");

            str = str.substring(endIndex);
        }

        char[] chars = str.toCharArray();
        char[] preChars = pre.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            if (preChars[i] != chars[i]) {
                sb.append(String.format("<font color='%s'>", color));
                sb.append(chars[i]);
                sb.append("</font>");
            } else {
                sb.append(chars[i]);
            }
        }
        return sb.toString().trim();
    }

    /**
     * Wraps every occurrence of prefix in a colour tag, not only a leading one.
     */
    public static String highlightMatch(String prefix, String str) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(prefix)) {
            return str;
        }
        String color = "#FF510D";
        if (str.contains(prefix)) {
            str = str.replace(prefix, String.format("<font color='%s'>%s</font>", color, prefix));
        }
        return str;
    }

    /**
     * Colours postfix only when str ends with it, joining the unmatched head to the tagged tail.
     */
    public static String highlightSuffix(String postfix, String str) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(postfix)) {
            return str;
        }
        String color = "#FF510D";
        if (str.endsWith(postfix)) {
            int strLen = str.length();
            int postfixLen = postfix.length();
            postfix = String.format("<font color='%s'>%s</font>", color, postfix);
            return String.format("%s%s", str.substring(0, strLen - postfixLen), postfix);
        }
        return str;
    }

    /**
     * Like highlightMatch, with another colour and bold tags around each occurrence.
     */
    public static String highlightBold(String prefix, String str) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(prefix)) {
            return str;
        }
        String color = "#FAAD14";
        if (str.contains(prefix)) {
            str = str.replace(prefix, String.format("<b><font color='%s'>%s</font></b>", color, prefix));
        }
        return str;
    }

    /**
     * Replaces only the character at index 1 with *, e.g. "张三丰" gives "张*丰". The length check runs
     * before trim, so " a" trims to "a" and comes back unmasked.
     */
    public static String maskSecondChar(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (str.length() == 1) {
            return str;
        }
        str = str.trim();
        StringBuilder sb = new StringBuilder();
        char[] chars = str.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            if (i == 1) {
                sb.append("*");
            } else {
                sb.append(chars[i]);
            }
        }
        return sb.toString();
    }

    /**
     * Keeps the first character and turns each later one into *, e.g. "abc" gives "a**".
     */
    public static String maskAfterFirstChar(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (str.length() == 1) {
            return str;
        }
        str = str.trim();
        StringBuilder sb = new StringBuilder();
        char[] chars = str.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            if (i >= 1) {
                sb.append("*");
            } else {
                sb.append(chars[i]);
            }
        }
        return sb.toString();
    }

    /**
     * Replaces characters 3 to 6 with four *, e.g. "12345678901" gives "123****8901"; input
     * shorter than seven is returned unchanged, and null throws.
     */
    public static String maskPhone(String strPhone) {
        if (strPhone.length() < 7) {
            return strPhone;
        }
        return strPhone.substring(0, 3) + "****" + strPhone.substring(7);
    }

    /**
     * Same masking as maskPhone.
     */
    public static String maskMobile(String strPhone) {
        if (strPhone.length() < 7) {
            return strPhone;
        }
        return strPhone.substring(0, 3) + "****" + strPhone.substring(7);
    }

    /**
     * Empty input is returned untouched; otherwise regex and replaceStr follow String.replaceAll
     * syntax, so $ and \ in replaceStr are special.
     */
    public static String replaceByRegex(String str, String regex, String replaceStr) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }

        return str.replaceAll(regex, replaceStr);
    }
}
