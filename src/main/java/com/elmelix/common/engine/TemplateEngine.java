/*
 * Builds printable text by cutting the named macro block for an area out of a template and merging
 * it with JSON data. combineRawDataWithRawTemplate calls findTempleSegment first and then
 * mergeTemplateAndData, falling back to the whole template when no block is found.
 * mergeTemplateAndData picks its path by SDK version. On API 22 or lower, only codes listed in
 * StringUtils.TEMPLATE_CODES are served, by plain {{key}} substitution. Newer devices hand the
 * block plus a call to the macro to the shared static printHelper.
 */
package com.elmelix.common.engine;

import android.os.Build;
import android.text.TextUtils;

import com.elmelix.log.PrintLogger;
import com.elmelix.utils.StringUtils;
import com.elmelix.zfprint.PrintHelper;

import java.util.Iterator;
import java.util.regex.Matcher;

import org.json.JSONObject;

public class TemplateEngine {
    public  static PrintHelper printHelper= new PrintHelper();
    private static final String TAG = "TemplateEngine-";
    public static String combineRawDataWithRawTemplate(String area ,String rawTemplate,String data,String templateCode){
        String tempSegment;
        try {

            // A null or empty segment means the macro for this area was not located, so the whole
            // template is merged instead.
            tempSegment = findTempleSegment(area,rawTemplate);
            if (TextUtils.isEmpty(tempSegment)) {
                tempSegment = rawTemplate;
            }
            return mergeTemplateAndData(tempSegment, area, data, templateCode);
        } catch (Exception ex) {
            // Any failure while slicing or merging is logged, and the merge is retried once with
            // the untouched raw template.
            PrintLogger.e(TAG + "combine exception = %s", ex);
            return mergeTemplateAndData(rawTemplate, area, data, templateCode);
        }
    }

    public static String findTempleSegment(String area,String template) {
        String seg;
        // The marker is 16 characters long, so adding this to its index keeps the closing marker
        // inside the slice.
        int end_mark_length = "{%- endmacro -%}".length();
        try {
            String macro = "{%- macro " + area + "() %}";
            // Example: for template "x{%- macro a() %}B{%- endmacro -%}y" and area "a", the slice
            // runs from the header up to just after "-%}", so "x" and "y" are dropped. A missing
            // header gives index -1, which makes substring throw, so the catch returns null.
            int start = template.indexOf(macro);
            seg = template.substring(start);
            int end = seg.indexOf("{%- endmacro -%}") + end_mark_length;
            seg = seg.substring(0, end);
        } catch (Exception e) {
            PrintLogger.e(TAG + "未找到指定联模板 " + area, e);
            PrintLogger.e(TAG + "area " + area);
            seg = null;
        }
        return seg;
    }


    public static String mergeTemplateAndData(String TEMPLATE, String area,
                                               String DATA,String templateCode) {
        String result;
        // LOLLIPOP_MR1 is API 22, so devices at or below it never reach printHelper.
        if (StringUtils.getSDKVersionNumber()<=Build.VERSION_CODES.LOLLIPOP_MR1){
            if (StringUtils.TEMPLATE_CODES.contains(templateCode)){
                result = mergeTemplateAndDataForLowVersion(TEMPLATE,area,DATA);
            } else {
                result = "";
                PrintLogger.e(TAG+"Android低版本无法支持该模板解析");
            }
        } else {
            // The appended "{{ area() }}" invokes the macro, so the output is the macro's
            // expansion rather than its definition.
            String complete_template = TEMPLATE+"{{ " + area + "() }}";
            result =printHelper.stringFromJNI(complete_template, DATA);
        }
        // Debug output includes the full data and result, so it can be large.
        if (PrintLogger.isDebug()) {
            PrintLogger.d("============begin merge ====================");
            PrintLogger.d("area =  " + area);
            PrintLogger.d("data = " + DATA);
            PrintLogger.d("result = " + result);
            PrintLogger.d("============end merge ====================");
        }
        return result;
    }

    /**
     * Replaces each exact "{{key}}" (no inner spaces) with the key's value as a string. Keys are
     * handed to replaceAll, so regex characters in a key are interpreted rather than taken
     * literally; values are inserted literally. Any failure returns "".
     */
    private static String mergeTemplateAndDataForLowVersion(String template,String area,String data){
        String  templateData = "";
        try {
            // body starts at a fixed offset after the macro header
            templateData = template.substring(21,template.indexOf("{%- endmacro -%}"));
            JSONObject dataJSON = new JSONObject(data);
            Iterator<String> it = dataJSON.keys();
            while (it.hasNext()){
                String key = it.next();
                // The contains check only skips keys absent from the body. Replacement still needs
                // the exact "{{key}}" form.
                if(templateData.contains(key)){
                    templateData = templateData.replaceAll("\\{\\{"+key+"\\}\\}",Matcher.quoteReplacement(dataJSON.optString(key)));
                }
            }
        } catch (Exception e){
            return "";
        }
        return templateData;
    }

}
