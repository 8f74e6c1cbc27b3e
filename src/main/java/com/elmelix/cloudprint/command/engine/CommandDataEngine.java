/*
 * Chooses the printer language for a template list and builds its commands: empty or "1" printer
 * types go to the CPCL builder, all others to ZPL. For type "2" the image directory path is first
 * rewritten from the CPCL to the ZPL folder. getIconContent turns an image item into raw image
 * commands for either language and is called back from the command builders. Any exception during
 * building is logged and gives an empty list.
 */
package com.elmelix.cloudprint.command.engine;

import android.text.TextUtils;

import com.elmelix.cloudprint.command.CPCLCommand;
import com.elmelix.cloudprint.command.ZPLCommand;
import com.elmelix.common.bean.CommandContent;
import com.elmelix.common.util.CpclImageUtils;
import com.elmelix.common.util.ZplImageUtils;
import com.elmelix.lib.cloudprint.bean.TemplateContent;
import com.elmelix.lib.cloudprint.bean.TemplateItem;
import com.elmelix.log.PrintLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 指令转换管理center
 * cpcl或者zpl
 */
@Deprecated
public class CommandDataEngine {
    private static final String TAG = "CommandDataEngine-";

    /**
     * 拼接数据
     *
     * @param templateContentList 模板内容
     * @param imageLocalPath      图片本地路径
     * @param printerType         打印机类型
     * @param printerModel        打印机型号
     * @return 打印指令，异常时为空列表
     */
    public static List<CommandContent> getCommandContents(final List<TemplateContent> templateContentList,
                                                          String imageLocalPath, String printerType, String printerModel) {
        try {
            // The path is rewritten only for type "2"; other non-CPCL types reach ZPLCommand with
            // the original path.
            imageLocalPath = switchImageParent(imageLocalPath, printerType);
            if (TextUtils.isEmpty(printerType) || "1".equals(printerType)) {
                return CPCLCommand.getInstance().parsedTemplateContent(templateContentList, imageLocalPath, printerModel);
            } else {
                return ZPLCommand.getInstance().parsedTemplateContent(templateContentList, imageLocalPath, printerModel);
            }
        } catch (Exception e) {
            PrintLogger.e(TAG + "转换打印机指令异常", e);
            return new ArrayList<>();
        }
    }

    /**
     * 获取图片指令方法
     *
     * @param item  模板item
     * @param value 图片id log地址
     * @param type  打印机类型，0为cpcl，1为zpl
     * @return 图片指令，无法生成时为空串
     */
    public static String getIconContent(TemplateItem item, String value, String imageLocalPath, int type) {
        if (TextUtils.isEmpty(value)) {
            return "";
        } else {
            // Type 0 selects CPCL image data and 1 selects ZPL; any other type returns an empty
            // string. The value is trimmed before lookup.
            if (type == 0) {
                return CpclImageUtils.getRawImageData(item, value.trim(), imageLocalPath);
            } else if (type == 1) {
                return ZplImageUtils.getRawImageData(item, value.trim(), imageLocalPath);
            }
        }
        return "";
    }

    private static String switchImageParent(String imageLocalPath, String printerType) {
        if ("2".equals(printerType) && !TextUtils.isEmpty(imageLocalPath)) {//zpl
            try {
                // Replaces every occurrence of "cpclImages" in the path; a path without it is
                // returned unchanged.
                return imageLocalPath.replace("cpclImages", "zplImages");
            } catch (Exception e) {
                PrintLogger.d(TAG + "图片路径更新失败");
            }
        }
        return imageLocalPath;
    }

}
