/*
 * An Android input filter that drops an insertion when the whole inserted text equals one of a few
 * bracket, newline, carriage return or space strings. Otherwise it trims the insertion so the
 * field stays within maxLength characters, and a maxLength of 0 turns the cap off.
 */
package input.filter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.ArrayList;
import java.util.List;

/**
 * 禁用字符过滤器
 */
public class ForbiddenCharFilter implements InputFilter {

    private int maxLength = 0;

    public ForbiddenCharFilter(int max) {
        maxLength = max;
    }

    List<String> state = new ArrayList<>();

    /**
     * 过滤输入的字符串
     *
     * @param source 代表即将输入的字符串信息
     * @param start  代表即将输入的字符串的开始位置 这里为0
     * @param end    代表即将输入的字符串的结束位置 这里为1
     * @param dest   代表输入之前text中已有的字符串信息
     * @param dstart 代表光标开始的位置
     * @param dend   代表光标结束的位置
     * @return 返回即将输入的字符串
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // The check matches the entire inserted text, not the single characters in it. So "a["
        // passes, while a lone "[" or " " is removed.
        if (isForbidden(source)) {
            return "";
        }


        if (maxLength != 0) {
            //最大超过没有
            int canUseNum = maxLength - (dest.length() - (dend - dstart));

            if (canUseNum <= 0) {
                return "";
            }
            //减去即可保留内容
            if (canUseNum >= end - start) {
                // Returning null tells the framework to keep the source unchanged.
                return null;
            }//保留多少内容
            else {
                // With 4 chars of room and 6 chars pasted, only the first 4 are kept.
                return source.subSequence(start, start + canUseNum);
            }
        } else if (maxLength == 0) {
            return null;
        }

        return null;
    }


    private boolean isForbidden(CharSequence source) {

        if (source.equals("[")
                || source.equals("]")
                || source.equals("\n")
                || source.equals("\r")
                || source.equals("【")
                || source.equals("】")
                || source.equals("[]")
                || source.equals("【】")
                || source.equals(" "))
            return true;

        return false;
    }
}
