/*
 * Formats bill numbers into space-separated groups, maps the device country to a numeric language
 * code, and tests strings for emptiness. In that test, the literal "null" and text made only of
 * ASCII blanks also count as empty.
 */
package com.elmelix.common.util;

import android.content.Context;

import com.elmelix.cloudprint.InitConfig;

public class CloudPrintUtils {


    public static String formatBillNumber(String billNo) {
        // isEmpty treats "null" and whitespace-only numbers as missing, so they format to "".
        if (isEmpty(billNo)) {
            return "";
        }

        // Fifteen-character numbers split 2-3-3-3-4, for example "123456789012345" becomes "12 345
        // 678 901 2345".
        if (15 == billNo.length()) {
            return billNo.substring(0, 2)
                    + " " + billNo.substring(2, 5)
                    + " " + billNo.substring(5, 8)
                    + " " + billNo.substring(8, 11)
                    + " " + billNo.substring(11, 15);
        }
        StringBuilder sb = new StringBuilder();

        // Other lengths group by threes with a shorter last group, so "12345678" gives "123 456
        // 78". Trim drops the trailing space.
        for (int i = 0; i < billNo.length(); i = i + 3) {
            int end = Math.min(i + 3, billNo.length());
            sb.append(billNo.substring(i, end)).append(' ');
        }
        return sb.toString().trim();
    }



    /**
     * Maps the device country to a language code. "US", "UK" and "GB" share "3", and every other
     * country falls back to "0".
     */
    public static String getLanguage() {
        // Depends on InitConfig having an application context; the country comes from the
        // configuration locale.
        Context context = InitConfig.getAppContext();
        String country = context.getResources().getConfiguration().locale.getCountry();
        if ("CN".equalsIgnoreCase(country)) {
            return "0";
        } else if ("HK".equalsIgnoreCase(country)) {
            return "1";
        } else if ("TW".equalsIgnoreCase(country)) {
            return "2";
        } else if ("US".equalsIgnoreCase(country)) {
            return "3";
        } else if ("UK".equalsIgnoreCase(country) || "GB".equalsIgnoreCase(country)) {
            return "3";
        }
        return "0";
    }

    public static boolean isEmpty(String str) {
        // The "null" comparison ignores case, so "NULL" is empty too.
        if (str == null || "".equals(str) || "null".equalsIgnoreCase(str)) {
            return true;
        }
        int length = str.length();
        int i = 0;
        while (i < length) {
            char c = str.charAt(i);
            // Only space, tab, CR and LF count as blank here, so text holding any other character,
            // including other whitespace, is not empty.
            if (!(c == ' ' || c == '\t' || c == '\r' || c == '\n')) {
                return false;
            }
            i++;
        }
        return true;
    }
}
