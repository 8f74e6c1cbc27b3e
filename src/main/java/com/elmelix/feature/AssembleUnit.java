/*
 * Turns one business item into printable template content. make fetches the item's template from
 * the data provider and preprocesses the item data, using a separate handler for the "INDIVIDUAL"
 * template type. It then sends two tracking events and merges data and template through
 * TemplateEngine. The JSON result, either one object or an array, becomes TemplateContent entries
 * appended to the caller's list. For the "master" area on a one-page template, assembleMasterItems
 * then merges the extra segments of the same template into the first new entry. Both methods write
 * the template version into the shared BizDataToken.
 */
package com.elmelix.feature;

import android.text.TextUtils;

import com.elmelix.cloudprint.InnerCloudPrintManager;
import com.elmelix.common.PrintConstance;
import com.elmelix.common.data.AbsDataProvider;
import com.elmelix.common.data.ClassifyData;
import com.elmelix.common.engine.TemplateEngine;
import com.elmelix.common.exception.PrintException;
import com.elmelix.common.util.CloudPrintDataUtils;
import com.elmelix.common.util.StringUtil;
import com.elmelix.feature.bean.ItemBizData;
import com.elmelix.feature.pretreatment.PreHandleEntry;
import com.elmelix.lib.cloudprint.bean.TemplateContent;
import com.elmelix.lib.cloudprint.bean.TemplateItem;
import com.elmelix.log.PrintLogger;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AssembleUnit {
    private static final String TAG = "AssembleUnit-";
    private final BizDataToken bizDataToken;
    private final AbsDataProvider dataProvider;

    public AssembleUnit(BizDataToken token, AbsDataProvider provider) {
        bizDataToken = token;
        dataProvider = provider;
    }

    /**
     * Adds the items of one merged segment to source. The parsed value only decides the shape: res
     * is parsed again, into one TemplateContent for an object or a list for an array. Each item
     * list is then appended in order, and any other value adds nothing.
     */
    private void appendToMaster(TemplateContent source, Object object, String res, String templateCode) {
        if (object instanceof JSONObject) {
            TemplateContent attachObject = CloudPrintDataUtils.json2Bean(res, TemplateContent.class);
            // with a custom template code, image items get value type 10086
            if (!StringUtil.isEmpty(templateCode)) {
                for (TemplateItem item : attachObject.getItems()) {
                    if (TextUtils.equals(item.getType(), "image")) {
                        item.setValueType(PrintConstance.IMAGE_DEFAULT_VALUES);
                    }
                }
            }
            source.getItems().addAll(attachObject.getItems());
        } else if (object instanceof JSONArray) {
            List<TemplateContent> attachArrObject = CloudPrintDataUtils.json2Array(res, TemplateContent.class);
            for (TemplateContent attachItem : attachArrObject) {
                if (!StringUtil.isEmpty(templateCode)) {
                    for (TemplateItem item : attachItem.getItems()) {
                        if (TextUtils.equals(item.getType(), "image")) {
                            item.setValueType(PrintConstance.IMAGE_DEFAULT_VALUES);
                        }
                    }
                }
                source.getItems().addAll(attachItem.getItems());
            }
        }
    }

    /**
     * Looks up the same template again and merges each segment it contains with the combined item
     * data. Segments are tried in the fixed list order, so items land in master as additional,
     * stub, receipt, custom; a segment the template lacks is skipped.
     */
    private void assembleMasterItems(
        String template, String customCode, String cominedPrintData,
        TemplateContent master, AbsDataProvider dataProvider) {
        String segment = null;

        List<String> segments = Arrays.asList(
            "additional",
            "stub",
            "receipt",
            "custom"
        );

        ClassifyData tmpClassify = dataProvider.getTemplateContent(template, customCode);
        String tmp = (String) tmpClassify.data;
        if (TextUtils.isEmpty(tmp)) {
            return;
        }
        // Overwrites the version make stored with the one from this second lookup.
        bizDataToken.setTempVersion(tmpClassify.temVersion);

        for (String tag : segments) {
            segment = TemplateEngine.findTempleSegment(tag, tmp);
            if (TextUtils.isEmpty(segment)) {
                continue;
            }
            String res = TemplateEngine.mergeTemplateAndData(segment, tag, cominedPrintData, template);

            JSONTokener jsonTokener = new JSONTokener(res);
            // A segment whose merged text fails to parse is only printed, and the remaining
            // segments still run.
            try {
                Object value = jsonTokener.nextValue();
                appendToMaster(master, value, res, customCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True for an empty list, or when the first entry's isOnePage is anything but 1; only the
     * first entry is checked.
     */
    private boolean isFullContent(List<TemplateContent> supplement) {
        if (supplement.isEmpty()) {
            return true;
        }
        return supplement.get(0).getPage().isOnePage != 1;
    }

    /**
     * Throws PrintException when no template data comes back. Entries are appended to supplement
     * and never replaced, so one list passed over many items collects them in item order. An
     * object result adds one entry and an array adds all of its entries, each tagged with the
     * template type.
     */
    public void make(ItemBizData itemBizData, List<TemplateContent> supplement) throws JSONException, PrintException {
        TemplateContent source = null;
        String areas = itemBizData.areas;
        String templateCode = itemBizData.templateCode;
        String customCode = itemBizData.customTemplateCode;

        ClassifyData classify = dataProvider.getTemplateContent(templateCode, customCode);
        if (classify.data == null) {
            PrintLogger.e(TAG + "模板编码：templateCode = " + templateCode + ",获取失败。");
            throw new PrintException("模板获取失败");
        }
        String string = classify.temType;

        bizDataToken.setTempVersion(classify.temVersion);
        String combinePrintData;
        // Exact, case-sensitive match; any other type, null included, goes to the general handler,
        // which also receives the data provider.
        if (TextUtils.equals(classify.temType, "INDIVIDUAL")) {
            combinePrintData = PreHandleEntry.handleIndividual(itemBizData, bizDataToken);
        } else {
            combinePrintData = PreHandleEntry.handle(itemBizData, bizDataToken, dataProvider);
        }
        // Tracking runs before the merge, and its failures are caught inside so they never stop
        // assembly.
        traceCloudPrint(classify.isUpdate, templateCode, bizDataToken.getCommonData());
        new Date().getTime();
        String res = TemplateEngine.combineRawDataWithRawTemplate(areas, (String) classify.data, combinePrintData, templateCode);
        new Date().getTime();
        // A blank result or the text "null" in any case is only logged: nothing is added and no
        // exception is raised.
        if (TextUtils.isEmpty(res) || "null".equalsIgnoreCase(res)) {
            PrintLogger.e(TAG + "数据合并异常：areas " + areas + ",template " + templateCode);
        } else {
            JSONTokener jsonTokener = new JSONTokener(res);
            Object tmpObject = jsonTokener.nextValue();
            if (tmpObject instanceof JSONObject) {
                source = CloudPrintDataUtils.json2Bean(res, TemplateContent.class);
                source.setTemplateType(string);
                supplement.add(source);

            } else if (tmpObject instanceof JSONArray) {
                List<TemplateContent> suppArr = CloudPrintDataUtils.json2Array(res, TemplateContent.class);
                for (TemplateContent iterator : suppArr) {
                    iterator.setTemplateType(string);
                }
                // With an array result, the first element is the one that can receive master
                // segments.
                source = suppArr.get(0);
                supplement.addAll(suppArr);
            }

            // Extra segments are merged only for the "master" area when isOnePage equals 1, and
            // they go into the items of source.
            if (TextUtils.equals(areas, "master")) {
                if (source.getPage().isOnePage == 1) {
                    PrintLogger.d(TAG + "处理多联拼接.");
                    assembleMasterItems(templateCode, customCode, combinePrintData, source, dataProvider);
                }
            }
        }
    }

    /**
     * Sends two tracking events for this template use. The waybill value is masterWaybillNo when
     * present and non-empty, else branchWaybillNo, else an empty string. The second event reuses
     * the same map without the waybill key and adds isOnlineScp as "1" or "0". Any exception, such
     * as common data that is not a JSON object, is logged and swallowed.
     */
    private void traceCloudPrint(boolean isOnline, String templateCode, String data) {
        try {
            JSONObject json = new JSONObject(data);
            String waybillNo = "";
            if (json.has("masterWaybillNo") && !TextUtils.isEmpty(json.optString("masterWaybillNo"))) {
                waybillNo = json.optString("masterWaybillNo");
            } else if (json.has("branchWaybillNo") && !TextUtils.isEmpty(json.optString("branchWaybillNo"))) {
                waybillNo = json.optString("branchWaybillNo");
            }
            Map<String, String> params = new HashMap<>();
            params.put("masterWaybillNo", waybillNo);
            params.put("os", "1");
            params.put("templateCode", templateCode);
            params.put("sysCode", bizDataToken.getSysCode());
            InnerCloudPrintManager.getInstance().getPrintService().fyEventTrack("25014", "\u4F7F\u7528\u4E91\u6253\u5370", params);

            params.remove("masterWaybillNo");
            params.put("isOnlineScp", isOnline ? "1" : "0");
            InnerCloudPrintManager.getInstance().getPrintService().fyEventTrack("10209", "使用在线云打印模板打印", params);
        } catch (Exception e) {
            PrintLogger.e(TAG + "云打印埋点数据上传失败", e);
        }
    }
}
