/*
 * Supplies template text by name and caches each result after the first database lookup. When a
 * custom template name is given and matches the main template's prefix, the custom-area content is
 * merged in. It is either appended, or it replaces everything from the main template's custom
 * macro onward.
 */
package com.elmelix.common.data;

import android.text.TextUtils;

import com.elmelix.cloudprint.MemorySysCode;
import com.elmelix.common.PrintConstance;
import com.elmelix.common.util.StringUtil;
import com.elmelix.log.PrintLogger;
import com.elmelix.update.LocalTemplateItem;
import com.elmelix.update.UpdateSingleManager;

import java.util.HashMap;

public class DataProvider extends AbsDataProvider {

    private static final String TAG = "DataProvider-";
    /**
     * Keyed by the main template name alone, so a later call with a different custom name returns
     * whatever was cached first.
     */
    private final HashMap<String, ClassifyData<String>> mTemplateCache = new HashMap<>();

    @Override
    public ClassifyData<String> getTemplateContent(String type, String customTemplate) {
        ClassifyData<String> tempContent = mTemplateCache.get(type);

        if (tempContent != null) {
            PrintLogger.d(TAG + "从缓存中读取模板文件");
            return tempContent;
        }
        PrintLogger.d(TAG + "[getTemplateContent] 查询数据库模板 ");
        LocalTemplateItem content = UpdateSingleManager.getInstance().getTmpContent(type, MemorySysCode.getSysCode());
        String temContentStr = content.getTemplateContent();
        if (!StringUtil.isEmpty(customTemplate)) {
            String[] split = customTemplate.split("_custom_");
            // Example: "A_custom_B_2" splits into "A" and "B_2". Since "B_2" has an underscore,
            // the name is trimmed to "A_custom_B", keeping only the part before the first
            // underscore.
            if (split.length >= 2 && split[1].split("_").length > 1)
                customTemplate = split[0] + "_custom_" + split[1].split("_")[0];
            //自定义区模板名需以主模板名中系统编码之前的部分开头
            if (customTemplate.startsWith(type.substring(0, type.indexOf(MemorySysCode.getSysCode())))) {
                // The custom-area template is fetched with the same system code as the main
                // template.
                LocalTemplateItem customTemContent = UpdateSingleManager.getInstance().getTmpContent(customTemplate, MemorySysCode.getSysCode());
                // Only templates whose type is CUSTOMAREA are merged; any other type is logged and
                // skipped.
                if (TextUtils.equals(customTemContent.getTemplateType(), PrintConstance.CUSTOMAREA_TYPE)) {
                    // Example: the main text "H{%- macro custom() %}old" with the custom text "C"
                    // becomes "HC". Without the marker, the custom text goes at the end.
                    if (temContentStr.contains("{%- macro custom() %}")) {
                        temContentStr = temContentStr.substring(0, temContentStr.indexOf("{%- macro custom() %}")) + customTemContent.getTemplateContent();
                    } else {
                        temContentStr += customTemContent.getTemplateContent();
                    }
                } else {
                    PrintLogger.d(TAG + "模板编码：" + customTemplate + "非自定义区模板");
                }
            } else {
                PrintLogger.d(TAG + "自定义区" + customTemplate + "不匹配" + type + "模板");
            }
        }
        // isUpdate is true when the item did not come from bundled assets. The version and type
        // always come from the main template, even after custom text has been merged.
        tempContent = new ClassifyData<>(!content.isFromAssert(), temContentStr, content.getVersion(), content.getTemplateType());

        mTemplateCache.put(type, tempContent);

        PrintLogger.d(TAG + String.format("Template name is %s,version is %s,TemplateType is %s,", content.getName(), content.getVersion(), content.getTemplateType()));
        return tempContent;
    }
}
