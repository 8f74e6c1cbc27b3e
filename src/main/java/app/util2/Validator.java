package app.util2;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 号码、单号、证件等格式校验；null 与空串一律不合格
 */
public class Validator {
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    /**
     * Area code (0 then a non-zero digit, 3–4 digits), optional "-", 7–8 digit local number.
     */
    private static final Pattern LANDLINE = Pattern.compile("0[1-9]\\d{1,2}-?\\d{7,8}");
    /**
     * 隐私号：前三后四，中间四位 *，如 138****1234
     */
    private static final Pattern MASKED_MOBILE = Pattern.compile("1\\d{2}\\*{4}\\d{4}");
    /**
     * 虚拟号：11 位号码加 "-" 与 4 位分机号，如 17012345678-1234
     */
    private static final Pattern MOBILE_WITH_SUFFIX = Pattern.compile("1\\d{10}-\\d{4}");
    /**
     * Waybill numbers are longer than an 11-digit phone; shelf codes have at most 5 characters.
     */
    private static final Pattern WAYBILL = Pattern.compile("[A-Z0-9]{12,30}");
    private static final Pattern LIGHT_BAR = Pattern.compile("[A-Za-z0-9]{6,11}");
    private static final Pattern CODE = Pattern.compile("[A-Za-z0-9]+");
    private static final Pattern DIGITS = Pattern.compile("[0-9]+");
    private static final Pattern ID_CARD = Pattern.compile("\\d{17}[0-9Xx]");
    private static final Pattern BANK_CARD = Pattern.compile("\\d{16,19}");
    private static final Pattern IP = Pattern.compile("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");
    private static final Pattern CHINESE_OR_PUNCTUATION = Pattern.compile(".*[\\u4e00-\\u9fa5\\p{P}].*");

    private static boolean matches(Pattern pattern, String s) {
        return !TextUtils.isEmpty(s) && pattern.matcher(s).matches();
    }

    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    public static boolean isMobile(String s) {
        return matches(MOBILE, s);
    }

    public static boolean isPlainMobile(String s) {
        return isMobile(s);
    }

    private static boolean isLandline(String s) {
        return matches(LANDLINE, s);
    }

    public static boolean isMobileOrLandline(String s) {
        return isMobile(s) || isLandline(s);
    }

    public static boolean isMobileOrLandlineBitwise(String s) {
        return isMobile(s) | isLandline(s);
    }

    public static boolean isPhoneNumber(String s) {
        return isMobileOrLandline(s);
    }

    public static boolean isContactNumber(String s) {
        return isMobileOrLandline(s);
    }

    public static boolean isPhoneLike(String s) {
        return isMobileOrLandline(s);
    }

    public static boolean isPhoneComplete(String s) {
        return isMobileOrLandline(s);
    }

    public static boolean isMaskedMobile(String s) {
        return matches(MASKED_MOBILE, s);
    }

    /**
     * An 11-character mobile that keeps its leading 1 and has at least one digit masked with *.
     */
    public static boolean isMaskedPrefixed(String s) {
        return !TextUtils.isEmpty(s) && s.length() == 11 && s.startsWith("1") && s.contains("*")
                && s.matches("[0-9*]+");
    }

    public static boolean isMobileOrMasked(String s) {
        return isMobile(s) || isMaskedPrefixed(s);
    }

    public static boolean isMobileWithSuffix(String s) {
        return matches(MOBILE_WITH_SUFFIX, s);
    }

    /**
     * True when the number ends in the four plain digits that a masked or virtual number keeps.
     */
    public static boolean hasMaskedTail(String s) {
        return !TextUtils.isEmpty(s) && s.length() >= 4 && matches(DIGITS, s.substring(s.length() - 4));
    }

    /**
     * Each character of masked is either * or the same character of mobile.
     */
    public static boolean matchesMaskedMobile(String masked, String mobile) {
        if (TextUtils.isEmpty(masked) || mobile == null || masked.length() != mobile.length()) {
            return false;
        }
        for (int i = 0; i < masked.length(); i++) {
            if (masked.charAt(i) != '*' && masked.charAt(i) != mobile.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the phone, * matching any character, appears inside the code, i.e. the phone was
     * read off the waybill number.
     */
    public static boolean containsMaskedPhone(String code, String phone) {
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(phone)) {
            return false;
        }
        String regex = Pattern.quote(phone).replace("*", "\\E.\\Q");
        return Pattern.compile(regex).matcher(code).find();
    }

    public static boolean isSameCode(String a, String b) {
        return !TextUtils.isEmpty(a) && a.equals(b);
    }

    /**
     * Upper-case letters and digits; lower-case input is judged after upper-casing.
     */
    public static boolean isWaybillCodeUpper(String s) {
        return !TextUtils.isEmpty(s) && matches(WAYBILL, s.toUpperCase());
    }

    public static boolean isCodeNumber(String s) {
        return matches(CODE, s);
    }

    /**
     * Longer than a shelf code (at most 5) and shorter than a waybill number (at least 12).
     */
    public static boolean isLightBarCode(String s) {
        return matches(LIGHT_BAR, s);
    }

    public static boolean isStationCode(String s) {
        return matches(CODE, s);
    }

    public static boolean isDigits(String s) {
        return matches(DIGITS, s);
    }

    public static boolean isBankCardNumber(String s) {
        return matches(BANK_CARD, s);
    }

    /**
     * 18 位居民身份证号，末位校验码按 GB 11643 计算
     */
    public static boolean isIdCard(String s) {
        if (!matches(ID_CARD, s)) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (s.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(s.charAt(17));
    }

    public static boolean isIpAddress(String s) {
        return matches(IP, s);
    }

    /**
     * 8–32 位，须同时含大写字母、小写字母、数字和特殊字符
     */
    public static boolean isValidPassword(String s) {
        return !TextUtils.isEmpty(s) && s.length() >= 8 && s.length() <= 32
                && s.matches(".*[A-Z].*") && s.matches(".*[a-z].*") && s.matches(".*\\d.*")
                && s.matches(".*[^A-Za-z0-9].*");
    }

    public static boolean containsChineseOrPunctuation(String s) {
        return matches(CHINESE_OR_PUNCTUATION, s);
    }
}
