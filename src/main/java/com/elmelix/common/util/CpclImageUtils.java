/*
 * Produces CPCL "EG" graphics commands for template image items, or "" when no usable image text
 * is found. Image text comes from the item's base64 value, a cached or bundled icon file, a
 * per-country common icon cache, or UpdateSingleManager. The text is run through
 * ImageUtils.convertImageToCommand and then parseImgRawData. That step treats text starting with
 * "bytes:" as one image. It treats text starting with "{" as a JSON map of size-keyed variants and
 * picks the one whose area is closest to the item's box.
 */
package com.elmelix.common.util;

import android.text.TextUtils;

import com.elmelix.cloudprint.InitConfig;
import com.elmelix.cloudprint.MemorySysCode;
import com.elmelix.common.PrintConstance;
import com.elmelix.lib.cloudprint.bean.TemplateItem;
import com.elmelix.log.PrintLogger;
import com.elmelix.update.UpdateSingleManager;
import com.elmelix.update.res.ResInfoCache;
import com.elmelix.utils.ImageUtils;
import com.elmelix.utils.PLFileUtil;
import com.elmelix.utils.ServerUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Iterator;

import org.json.JSONObject;

public class CpclImageUtils {

    private static final String TAG = "CpclImageUtils-";
    public static String getInvRawImageData(TemplateItem parserInf, String value, String dir) {
        // millimetres to printer dots
        int x = (int) (parserInf.getLeft() * 7.6);
        int y = (int) (parserInf.getTop() * 7.2);
        // Width and height are truncated to whole numbers before conversion.
        int imgWidth = (int) parserInf.getWidth();
        int imgHeight = (int) parserInf.getHeight();
        String tempVal = value.trim();
        // Base64 items convert their own value; every other type is resolved as an icon name.
        if (parserInf.getValueType() == PrintConstance.IMAGE_BASE64_VALUES) {
            String imgStr = ImageUtils.convertImageToCommand(tempVal, imgWidth, imgHeight, "CPCL");
            return parseImgRawData(parserInf, x, y, imgStr);
        } else {
            // The icon path is built from ResInfoCache.getIconRes(), the trimmed value and a
            // ".txt" suffix.
            String iconType2 = ResInfoCache.getIconRes() + "/" + tempVal + ".txt";
            File file = PLFileUtil.getResCacheDirectory(InitConfig.getAppContext(), iconType2);
            String imgStr = "";
            try {
                // A cached file takes precedence. Without it the same name is opened from the app
                // assets under "icon/".
                InputStream inputStream = !file.exists() ?
                        InitConfig.getAppContext().getAssets().open("icon/" + tempVal + ".txt") :
                        new FileInputStream(file);
                imgStr = ImageUtils.convertImageToCommand(ServerUtils.readStreamToString(inputStream, "UTF-8"), imgWidth, imgHeight, "CPCL");
                return parseImgRawData(parserInf, x, y, imgStr);
            } catch (Exception e) {
                PrintLogger.d(TAG + String.format("[图片数据获取失败][value = %s, Exception = %s]", tempVal, e.getLocalizedMessage()));
                return "";
            }
        }
    }
    public static String getRawImageData(TemplateItem parserInf, String value, String dir) {
        // "CN" is the country folder unless dir supplies one.
        String countryDir = "CN";
        int x = (int) (parserInf.getLeft() * 7.6);
        int y = (int) (parserInf.getTop() * 7.2);
        String imgName = value.trim();

        try {
            if (!StringUtil.isEmpty(dir)) {
                // The last path segment of dir is taken as the country, so "images/TW" selects
                // "TW". Errors here are ignored and keep the default.
                String[] dirs = dir.split(File.separator);
                countryDir = dirs[dirs.length - 1];
            }
        } catch (Exception e) {
        }

        String iconType1 = ResInfoCache.getCommonIconRes() + File.separator + countryDir + File.separator + imgName + ".txt";
        File file = PLFileUtil.getResCacheDirectory(InitConfig.getAppContext(), iconType1);
        if (file.exists()) {
            try {
                int imgWidth = (int) parserInf.getWidth();
                int imgHeight = (int) parserInf.getHeight();
                // Positive cmdWidth and cmdHeight override the item's layout size for conversion.
                if (parserInf.getCmdWidth() > 0) {
                    imgWidth = (int) parserInf.getCmdWidth();
                }
                if (parserInf.getCmdHeight() > 0) {
                    imgHeight = (int) parserInf.getCmdHeight();
                }
                String imgStr = ImageUtils.convertImageToCommand(ServerUtils.readStreamToString(new FileInputStream(file), "UTF-8"), imgWidth, imgHeight, "CPCL");
                return parseImgRawData(parserInf, x, y, imgStr);
            } catch (FileNotFoundException e) {
                PrintLogger.d(TAG + String.format("[公共图片数据获取失败][value = %s, Exception = %s]", imgName, e.getLocalizedMessage()));
                return "";
            }
        } else {
            // The name "TC/phone" (case-insensitive) is read from the "cpclImages" folder. All
            // other names are looked up under dir.
            String realDir = imgName.equalsIgnoreCase("TC/phone") ? "cpclImages" + File.separator + imgName + ".txt" : dir + File.separator + imgName + ".txt";
            try {
                String imgStr = UpdateSingleManager.getInstance().getResFile(realDir, MemorySysCode.getSysCode()).data;
                // When nothing was fetched and the item uses default values, the name itself is
                // converted as image text. That result is used only if it is non-empty.
                if (StringUtil.isEmpty(imgStr) && parserInf.getValueType() == PrintConstance.IMAGE_DEFAULT_VALUES) {
                    String cmdStr = parseImgRawData(parserInf, x, y,
                            ImageUtils.convertImageToCommand(imgName, (int) parserInf.getWidth(), (int) parserInf.getHeight(), "CPCL"));
                    if (!StringUtil.isEmpty(cmdStr)) {
                        return cmdStr;
                    }
                }
                return parseImgRawData(parserInf, x, y, imgStr);
            } catch (Exception e) {
                PrintLogger.d(TAG + String.format("[图片数据获取失败][value = %s, Exception = %s]", imgName, e.getLocalizedMessage()));
                return "";
            }
        }
    }

    private static String handleMultiImgData(TemplateItem parserInf, int x, int y, String raw) {
        // Candidate variants are compared against the item's width times height.
        int tagArea = (int) (parserInf.getWidth() * parserInf.getHeight());
        try {
            JSONObject object = new JSONObject(raw);
            Iterator<String> it = object.keys();
            int result = Integer.MAX_VALUE;
            String sizeKey = null;
            while (it.hasNext()) {
                String key = it.next();
                String[] arrKey = key.split("-");
                // Unrotated items only consider keys with at most two dash-separated parts.
                // Rotated items only consider keys with three or more parts.
                if ((parserInf.getRotation() == 0 && arrKey.length > 2) || (parserInf.getRotation() != 0 && arrKey.length < 3)) {
                    continue;
                }
                int sw = Integer.parseInt(arrKey[0]);
                int sh = Integer.parseInt(arrKey[1]);
                // The smallest area difference wins, and ties keep the first key seen. For a 40x30
                // box (1200), "30-30" (diff 300) beats "40-40" (diff 400).
                int tmp = Math.abs(sw * sh - tagArea);
                if (result > tmp) {
                    result = tmp;
                    sizeKey = key;
                }
            }
            String data = object.optString(sizeKey);
            return handleSingleImgData(x, y, data);
        } catch (Exception e) {
            PrintLogger.e(TAG + "[多个图片解析失败handleMultiImgData] [Exception = %s]", e);
        }
        return "";
    }

    private static String handleSingleImgData(int x, int y, String data) {
        // Drops the six-character "bytes:" prefix. The rest must split on spaces into exactly
        // three fields.
        data = data.substring(6);
        return imgDataConvert(x, y, data.split(" "));
    }

    private static String imgDataConvert(int x, int y, String[] arr) {
        // Anything but three fields with a non-blank third field produces "".
        if (arr != null && arr.length == 3 && !CloudPrintUtils.isEmpty(arr[2])) {
            StringBuilder res = new StringBuilder();
            // Output follows CPCL's EG order of width, height, x, y and data. Fields "10", "80"
            // and "ff…" at x=76, y=72 give "EG 10 80 76 72 ff…".
            res.append("EG")
                    .append(" ")
                    .append(arr[0])
                    .append(" ")
                    .append(arr[1])
                    .append(" ")
                    .append(x)
                    .append(" ")
                    .append(y)
                    .append(" ")
                    .append(arr[2])
                    .append("\n");
            return res.toString();
        }
        return "";
    }

    private static String parseImgRawData(TemplateItem parserInf, int x, int y, String raw) {
        if (TextUtils.isEmpty(raw)) {
            return "";
        }

        if (raw.startsWith("bytes:")) {
            return handleSingleImgData(x, y, raw);
        }

        if (raw.startsWith("{")) {
            return handleMultiImgData(parserInf, x, y, raw);
        }
        return "";
    }

}
