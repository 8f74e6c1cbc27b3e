/*
 * An input filter that turns a full-width dash into an ASCII '-' and caps the field at maxLength
 * characters. It shows a toast with the limit whenever an insertion does not fully fit. The no-arg
 * constructor leaves maxLength at 0, which turns the cap off.
 */
package input.filter;

import android.text.InputFilter;
import android.text.Spanned;

import app.util2.ToastUtil;

/**
 * 字符数
 */

public class MaxLengthFilter implements InputFilter {

    private int maxLength = 0;

    public MaxLengthFilter() {
    }

    public MaxLengthFilter(int max) {
        maxLength = max;
    }

    @Override
    public CharSequence filter(CharSequence sourceText, int start,
                               int end, Spanned destText, int dstart, int dend) {
        // This return comes before the length check, so a typed full-width dash is inserted as '-'
        // even when the field is full.
        if (sourceText.equals("－")) {
            return "-";
        }

        if (maxLength != 0) {
            //最大超过没有
            int canUseNum = maxLength - (destText.length() - (dend - dstart));

            int addLength = end - start;
            if (canUseNum < addLength) {
                // The toast also fires when there is no room at all, in which case nothing is
                // inserted.
                ToastUtil.getInstance().showToast("最多不能超过" + maxLength + "位");
            }

            if (canUseNum <= 0) {
                return "";
            }
            //减去即可保留内容
            if (canUseNum >= addLength) {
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
