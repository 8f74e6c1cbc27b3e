/*
 * Builds a ZPL print fragment for one image element of a template. The image data comes from the
 * element's own value, from a cached .txt file, or from a resource file fetched through
 * UpdateSingleManager. It then goes through ImageUtils.convertImageToCommand where needed, and
 * parseImgRawData positions it. Data starting with "^GF" is a single graphic field placed at the
 * element's left/top. Data starting with "{" is a JSON map of size variants, from which
 * getNearestImage picks the one whose area is closest to the element. Most lookup failures are
 * logged and give an empty string rather than an exception.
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
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ZplImageUtils {

    /**
     * Prefix for every log message written by this class.
     */
    private static final String TAG = "ZplImageUtils-";

    /**
     * When valueType is IMAGE_BASE64_VALUES, data itself is converted. Otherwise data names a .txt
     * file in the icon resource cache whose UTF-8 text is converted. Either way the command is
     * sized to the element's width and height, truncated to int, and then positioned by
     * parseImgRawData. Any exception is logged and gives "".
     */
    public static String getInvRawImageData(final TemplateItem templateItem, String data) {
        data = data.trim();
        int templateWidth = (int) templateItem.getWidth();
        int templateHeight = (int) templateItem.getHeight();
        data = data.trim();
        final int valueType = templateItem.getValueType();
        if (valueType == PrintConstance.IMAGE_BASE64_VALUES) { // value 本身即图片数据
            String imgCmd = ImageUtils.convertImageToCommand(data, templateWidth, templateHeight, "ZPL");
            return parseImgRawData(templateItem, templateItem.getWidth(), templateItem.getHeight(), imgCmd);
        }
        // For data "logo" the file is the icon resource folder plus "/logo.txt".
        File file = PLFileUtil.getResCacheDirectory(InitConfig.getAppContext(),
            ResInfoCache.getIconRes() + "/" + data + ".txt");
        try {
            FileInputStream fis = new FileInputStream(file);
            String imgBase64Data = ServerUtils.readStreamToString(fis, "UTF-8");
            String imgCmd = ImageUtils.convertImageToCommand(imgBase64Data, templateWidth, templateHeight, "ZPL");
            return parseImgRawData(templateItem, templateItem.getWidth(), templateItem.getHeight(), imgCmd);
        } catch (Exception e) {
            PrintLogger.d(TAG + String.format("[图片数据获取失败] [value = %s, Exception = %s]", data, e.getLocalizedMessage()));
            return "";
        }
    }

    /**
     * Lookup order: first a cached common icon under a folder named after the last segment of
     * templatePath, then a resource file fetched through UpdateSingleManager. Last, for
     * IMAGE_DEFAULT_VALUES items whose resource is empty, the value itself is converted to an
     * image.
     */
    public static String getRawImageData(final TemplateItem templateItem, String value,
        String templatePath) {
        value = value.trim();
        // Folder used when templatePath is empty or splitting it throws.
        String commonImageSuffix = "CN";
        try {
            if (!StringUtil.isEmpty(templatePath)) {
                // With "/" as separator, "tpl/EN" gives s = ["tpl", "EN"], so the common file
                // becomes commonIconRes/EN/value.txt.
                String[] s = templatePath.split(File.separator);
                commonImageSuffix = s[s.length - 1];
            }
        } catch (Exception e) {
        }
        String commonFilePath =
            ResInfoCache.getCommonIconRes() + File.separator + commonImageSuffix + File.separator + value + ".txt";
        File file = PLFileUtil.getResCacheDirectory(InitConfig.getAppContext(), commonFilePath);
        if (file.exists()) {//公共的图片数据优先从缓存中获取
            try {
                int templateWidth = (int) templateItem.getWidth();
                int templateHeight = (int) templateItem.getHeight();
                // A positive cmdWidth/cmdHeight overrides only the conversion size, e.g. width 40
                // with cmdWidth 60 converts at 60. Placement and variant selection still use
                // getWidth/getHeight.
                int convertWidth =
                    templateItem.getCmdWidth() > 0 ? (int) templateItem.getCmdWidth() : templateWidth;
                int convertHeight =
                    templateItem.getCmdHeight() > 0 ? (int) templateItem.getCmdHeight() : templateHeight;
                FileInputStream fis = new FileInputStream(file);
                String imgBase64Data = ServerUtils.readStreamToString(fis, "UTF-8");
                String imgCmd = ImageUtils.convertImageToCommand(imgBase64Data, convertWidth, convertHeight,
                    "ZPL");
                return parseImgRawData(templateItem, templateItem.getWidth(), templateItem.getHeight(),
                    imgCmd);
            } catch (FileNotFoundException e) {
                PrintLogger.d(TAG + String.format("[公共图片数据获取失败][value = %s, Exception = %s]", value,
                    e.getLocalizedMessage()));
                return "";
            }
        }
        String imgFile;
        // "TC/phone", matched ignoring case, is read from the zplImages folder. Every other value
        // is resolved relative to templatePath.
        if (value.equalsIgnoreCase("TC/phone")) {
            imgFile = "zplImages" + File.separator + value + ".txt";
        } else {
            imgFile = templatePath + File.separator + value + ".txt";
        }
        try {
            // Any exception from the lookup or from reading .data is caught below, logged, and
            // gives "".
            String imgBase64Data = UpdateSingleManager.getInstance()
                .getResFile(imgFile, MemorySysCode.getSysCode()).data;
            if (StringUtil.isEmpty(imgBase64Data)) {
                // 无资源文件时，valueType 为 10086 则尝试将 value 本身转为图片
                int valueType = templateItem.getValueType();
                if (valueType == PrintConstance.IMAGE_DEFAULT_VALUES) {
                    int width = (int) templateItem.getWidth();
                    int height = (int) templateItem.getHeight();
                    String imgCmd = ImageUtils.convertImageToCommand(value, width, height, "ZPL");
                    String zplCmd = parseImgRawData(templateItem, templateItem.getWidth(), templateItem.getHeight(),
                            imgCmd);
                    // If converting the value gives nothing, the code falls through and passes the
                    // empty resource data on, which yields "".
                    if (!StringUtil.isEmpty(zplCmd)) {
                        return zplCmd;
                    }
                }
            }
            // Resource data is passed as-is, not converted, so it must already be a "^GF" command
            // or a JSON variant map to produce output.
            return parseImgRawData(templateItem, templateItem.getWidth(), templateItem.getHeight(), imgBase64Data);
        } catch (Exception e) {
            PrintLogger.d(TAG + String.format("[图片数据获取失败] [value = %s, Exception = %s]", value, e.getLocalizedMessage()));
            return "";
        }
    }

    /**
     * Places the closest-sized variant from a JSON map. Only a result starting with "^GF" is used;
     * anything else, including an empty string, gives "".
     */
    private static String handleMultiImgData(final TemplateItem templateItem, double width, double height,
        String rawData) {
        String imgCmd = getNearestImage(templateItem.getRotation(), width, height, rawData);
        if (imgCmd.startsWith("^GF")) {
            // Template units are scaled to dots with different factors per axis, e.g. left 10, top
            // 10 gives x = 78, y = 80.
            return image((int) (templateItem.getLeft() * 7.8),
                (int) (templateItem.getTop() * 8.0),
                imgCmd);
        }
        return "";
    }

    /**
     * Uses the same scaling as the multi-variant path, so both kinds of data land at the same
     * position for the same element.
     */
    private static String handleSingleImgData(double left, double top, String rawData) {
        return image((int) (left * 7.8), (int) (top * 8.0), rawData);
    }

    /**
     * For x = 78, y = 80 and "^GFA,…" this returns "^FO78,80^GFA,…^FS" followed by a newline. A
     * blank command gives "" so no empty field is emitted.
     */
    private static String image(int x, int y, String imgCmd) {
        if (StringUtil.isBlank(imgCmd)) {
            return "";
        }
        return String.format("^FO%d,%d%s^FS\n", x, y, imgCmd);
    }

    /**
     * Dispatches on the first characters of rawData. Empty data or any other prefix gives "".
     */
    private static String parseImgRawData(final TemplateItem templateItem, double width, double height,
        String rawData) {
        if (TextUtils.isEmpty(rawData)) {
            return "";
        }
        if (rawData.startsWith("^GF")) {
            return handleSingleImgData(templateItem.getLeft(), templateItem.getTop(), rawData);
        } else if (rawData.startsWith("{")) {
            return handleMultiImgData(templateItem, width, height, rawData);
        }
        return "";
    }

    /**
     * Keys are "height-width" for unrotated images and carry a third part for rotated ones, and
     * the third part is not read. Key sets are filtered by rotation. With width 40 and height 30
     * the target area is 1200: key "30-40" has offset 0 and beats "25-50" (area 1250, offset 50).
     * On equal offsets, the first key met is kept because the comparison is strict. A non-numeric
     * size part throws NumberFormatException, which the JSONException catch does not handle.
     */
    public static String getNearestImage(int rotation, double width, double height, String rawData) {
        // Area is truncated to int, so fractional sizes compare by their whole-number product.
        int expectedVolume = (int) (width * height);
        try {
            JSONObject multiImgJson = new JSONObject(rawData);
            Iterator<String> multiImgKeys = multiImgJson.keys();
            // Starting at MAX_VALUE lets the first matching key always be taken.
            int minOffset = Integer.MAX_VALUE;
            String key = null;
            while (multiImgKeys.hasNext()) {
                String nextKey = multiImgKeys.next();
                String[] size = nextKey.split("-");
                if (rotation == 0 && (size.length > 2)) {
                    continue;
                } else if (rotation != 0 && (size.length < 3)) {
                    continue;
                }
                int tempWidth = Integer.parseInt(size[1]);
                int tempHeight = Integer.parseInt(size[0]);
                int tempVolume = tempHeight * tempWidth;
                int offset = Math.abs(tempVolume - expectedVolume);
                if (minOffset > offset) {
                    minOffset = offset;
                    key = nextKey;
                }
            }
            // 获取匹配的图片信息
            return multiImgJson.optString(key);
        } catch (JSONException e) {
            PrintLogger.e(TAG + "[多个图片解析失败handleMultiImgData][Exception = %s]", e);
        }
        return "";
    }
}
