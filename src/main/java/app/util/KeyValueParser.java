/*
 * Returns scanned text unchanged when Validator.isWaybillCodeUpper accepts it; otherwise it
 * returns the value of the first k5 field, or null when there is none or it has no colon.
 */
package app.util;

import android.text.TextUtils;

import app.util2.Validator;

public class KeyValueParser {
    public static String extractK5Value(String content) {
        if (Validator.isWaybillCodeUpper(content)) {
            return content;
        }
        if (!TextUtils.isEmpty(content) && content.contains("k5")) {
            // Uses the first comma piece that contains k5 anywhere. {"k5":"ABC123","k6":"x"} gives
            // the piece {"k5":"ABC123", whose part after the first colon is "ABC123", then ABC123
            // once quotes are removed. Only kVs[1] is used, so a value containing a colon is cut
            // at it.
            String[] strings = content.split(",");
            for (String str : strings) {
                if (str.contains("k5")) {
                    String[] kVs = str.split(":");
                    if (kVs.length < 2) {
                        return null;
                    }
                    return kVs[1].replace("\"", "").replace("'", "");
                }
            }
        }

        return null;
    }
}
