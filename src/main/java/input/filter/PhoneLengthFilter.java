/*
 * Handles the dash and the length cap the same way as the other filters, but without a toast. It
 * adds one special case for a limit of 12: text inserted at the very start that begins with "1"
 * gets one character less room.
 */
package input.filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public class PhoneLengthFilter implements InputFilter {

    private int maxLength = 0;

    public PhoneLengthFilter(int max) {
        maxLength = max;
    }

    @Override
    public CharSequence filter(CharSequence sourceText, int start,
                               int end, Spanned destText, int dstart, int dend) {
        if (sourceText.equals("－")) {
            return "-";
        }

        if (maxLength != 0) {
            //最大超过没有
            int canUseNum = maxLength - (destText.length() - (dend - dstart));

            //第一个字符是1时，少保留一位
            if (maxLength == 12 && (canUseNum - 1) < (end - start) && !TextUtils.isEmpty(sourceText)
                    && dstart == 0 && sourceText.toString().startsWith("1")) {
                // For example, with max 12, an empty field and a 14-char paste starting with "1":
                // canUseNum is 12, and 11 < 14, so 11 chars are kept. Math.max keeps the end at or
                // after start, so a field with no room yields an empty result.
                int sourceEndIndex = Math.max(start, start + (canUseNum - 1));
                return sourceText.subSequence(start, sourceEndIndex);
            }

            if (canUseNum <= 0) {
                return "";
            }
            //减去即可保留内容
            if (canUseNum >= end - start) {
                return null;
            }//保留多少内容
            else {
                return sourceText.subSequence(start, start + canUseNum);
            }
        } else if (maxLength == 0) {
            return null;
        }

        return null;
    }
}
