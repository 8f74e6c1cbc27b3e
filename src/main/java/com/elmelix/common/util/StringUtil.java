/*
 * String helpers for printer data. They cover hex and byte conversion, packing 0/1 bitmaps into
 * bytes, spotting Chinese text, and measuring and splitting text. The measuring and splitting
 * helpers count characters at or above 256 as two columns.
 */
package com.elmelix.common.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
    public static String byte2HexStr(byte[] b) {
        String stmp = "";
        String result = "";
        for (int n = 0; n < b.length; n++) {
            // Masking with 0xFF maps negative bytes to 0..255, and single digits get a leading
            // zero, so {-1, 10} gives "ff0a".
            stmp = (Integer.toHexString(b[n] & 0xFF));
            if (stmp.length() == 1)
                result = result + "0" + stmp;
            else
                result = result + stmp;
        }
        return result;
    }

    public static boolean containsChinese(String str) {
        if (isEmpty(str)) {
            return false;
        }
        // Matches CJK ideographs from U+4E00 to U+9FA5 plus the full-width punctuation listed.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5\\！\\，\\。\\（\\）\\《\\》\\“\\”\\？\\：\\；\\【\\】]");
        Matcher m = p.matcher(str);
        return m.find();
    }


    public static int[] convert01ArrayToIntArray(int[][] bitmapRawData) {
        // Output length is the total cell count divided by 8, taking row width from the first row.
        int[] imgIntArr = new int[(bitmapRawData.length * bitmapRawData[0].length) / 8];
        int n = 0, m = 0, sum = 0;
        for (int i = 0; i < bitmapRawData.length; i++) {
            for (int j = 0; j < bitmapRawData[0].length; j++) {
                // Bits fill each byte from the most significant end, so a row 1,0,1,0,0,0,0,0
                // packs to 128+32=160.
                sum += bitmapRawData[i][j] * (128 >> m);
                m++;
                // A byte is stored each time the column index reaches a multiple of 8.
                if ((j + 1) % 8 == 0) {
                    imgIntArr[n++] = sum;
                    m = 0;
                    sum = 0;
                }
            }
        }
        return imgIntArr;
    }


    public static int getStringLength(String str) {
        if (isEmpty(str)) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            // Characters below 256 count one unit, others two, and the total is halved rounding
            // up. "ab中" gives 4 units, so 2.
            if (str.charAt(i) < 256) {
                length++;
            } else {
                length++;
                length++;
            }
        }
        return (int)Math.ceil(length / 2.0);
    }

    public static int[] hexStr2Int(String str) {
        int[] achar = new int[str.length() / 2];
        // Reads two hex digits per value, so "0aff" gives {10, 255}.
        for (int i = 0, j = 0; i < str.length(); i++, j++) {
            achar[j] = Integer.parseInt(str.charAt(i) + "" + str.charAt(++i), 16);
        }
        return achar;
    }

    public static String intArrayToHexStr(int[] array) {
        StringBuilder str = new StringBuilder();
        String tmp;
        for (int j = 0; j < array.length; j++) {
            // %02x pads to two lowercase digits; values above 255 produce more.
            tmp = String.format("%02x", array[j]);
            str.append(tmp);
        }
        return str.toString();
    }

    public static String intToBinaryStr(int value) {
        String str = Integer.toBinaryString(value);
        // Pads to at least eight binary digits; a negative int already has 32.
        while (str.length() < 8) {
            str = "0" + str;
        }
        return str;
    }

    public static boolean isBlank(final CharSequence cs) {
        if (cs == null || cs.length() == 0) {
            return true;
        }
        final int strLen = cs.length();
        for (int i = 0; i < strLen; i++) {
            // Uses Character.isWhitespace, so any Unicode whitespace counts as blank here.
            if (Character.isWhitespace(cs.charAt(i)) == false) {
                return false;
            }
        }
        return true;
    }

    public static boolean isEmpty(final CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static boolean isNotBlank(final CharSequence cs) {
        return !isBlank(cs);
    }

    public static boolean isNotEmpty(final CharSequence cs) {
        return !isEmpty(cs);
    }

    public static boolean isNumeric(String strNum) {
        if (StringUtil.isBlank(strNum)) {
            return false;
        }
        // With matches(), the whole string must be digits; blank input was rejected above.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(strNum);
        return matcher.matches();
    }



    /**
     * Cuts text into pieces whose weighted width reaches limit, returning at most line pieces.
     */
    public static List<String> splitText(String text, int line, int limit) {

        int count = 0;
        int en = 0;
        int cn = 0;

        List<String> result = new ArrayList<>();
        StringBuilder str = new StringBuilder();

        for (int i = 0; i < text.length(); i++) {

            if (text.charAt(i) < 256) {
                en++;
            } else {
                cn++;
            }

            str.append(text.charAt(i));

            count = cn * 2 + en;
            // A piece closes once its width reaches limit, so a two-unit character can push it one
            // past. With limit 3, "ab中c" yields "ab中" and "c".
            if (count >= limit) {
                result.add(str.toString());
                str.delete(0, str.length());

                // After line pieces the loop stops. The builder was just cleared, so the rest of
                // the text is dropped.
                if (result.size() >= line) {
                    break;
                }

                count = 0;
                en = 0;
                cn = 0;
            }
        }

        // A trailing piece shorter than limit is still kept.
        if (str.length() != 0) {
            result.add(str.toString());
        }

        return result;
    }


}
