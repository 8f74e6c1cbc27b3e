/*
 * Holds one parsed print job and the values derived from it. Getters read the parsed fields, while
 * the common data map and the waybill number are computed once and cached. tempVersion holds
 * whatever AssembleUnit stored last, and split cuts the item list into chunks for parallel
 * assembly.
 */
package com.elmelix.feature;

import android.text.TextUtils;

import com.elmelix.common.util.CloudPrintDataUtils;
import com.elmelix.feature.bean.FullBizData;
import com.elmelix.feature.bean.ItemBizData;
import com.elmelix.log.PrintLogger;
import com.elmelix.utils.CollectionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BizDataToken {
    private static final String TAG = "BizDataToken-";

    private String tempVersion;

    private String masterWaybillNo = "";
    private FullBizData bizDataObject;
    private volatile Map<String, Object> commonDataMap;

    private Map<String, String> documentData;

    /**
     * If parsing fails the field stays null and isAvailable returns false; getters that read it
     * would then throw NullPointerException.
     */
    public BizDataToken(String data) {
        try {
            bizDataObject = CloudPrintDataUtils.json2Bean(data, FullBizData.class);
        } catch (Exception e) {
            PrintLogger.e(TAG + "业务数据解析异常, data : " + data);
            PrintLogger.e(TAG + "业务数据解析异常 ", e);
        }
    }

    public BizDataToken(FullBizData fullBizData) {
        bizDataObject = fullBizData;
    }

    /**
     * Chunk count is 1 for up to 40 items, otherwise one per 40 whole items, capped at 8. For
     * example, 100 items give min(2, 8) = 2, and 400 items give min(10, 8) = 8.
     */
    private int divider(List<ItemBizData> datas) {
        if (datas.size() <= 40) {
            return 1;
        }
        return Math.min(datas.size() / 40, 8);
    }

    /**
     * Uses the zplImages folder when the command type is "2", otherwise cpclImages, with the
     * language code as the subfolder.
     */
    private String makeCPC(String country) {
        if (TextUtils.equals(getCommandType(), "2")) {
            return "zplImages" + File.separator + country;
        }
        return "cpclImages" + File.separator + country;
    }

    public String getCommandType() {
        return bizDataObject.commandType;
    }

    public String getCommonData() {
        return bizDataObject.commonDataBean;
    }

    /**
     * Converts the common data JSON only once, using double-checked locking on the volatile field
     * so concurrent workers share one map.
     */
    public Map<String, Object> getCommonDataMap() throws JSONException {
        if (commonDataMap == null) {
            synchronized (BizDataToken.class) {
                if (commonDataMap != null) {
                    return commonDataMap;
                }
                commonDataMap = CloudPrintDataUtils.jsonToObjectHashMap(bizDataObject.commonDataBean);
            }
        }
        return commonDataMap;
    }

    public Map<String, String> getDocumentData() {
        return documentData;
    }

    public String getEncryptFlag() {
        return bizDataObject.encryptFlag;
    }

    /**
     * languageTC "true" wins over languageEN "true"; otherwise, or when the common data does not
     * parse, the result is CN. For example, command type "2" with languageEN "true" gives
     * zplImages/EN.
     */
    public String getImgParentPath() {
        try {
            JSONObject jsonObj = new JSONObject(bizDataObject.commonDataBean);
            if (jsonObj.has("languageTC") &&
                    "true".equalsIgnoreCase(
                            jsonObj.optString("languageTC"))) {
                return makeCPC("TC");
            }
            if (jsonObj.has("languageEN") &&
                    "true".equalsIgnoreCase(
                            jsonObj.optString("languageEN"))) {
                return makeCPC("EN");
            }
            return makeCPC("CN");
        } catch (Exception e) {
            PrintLogger.e("[云打印数据解析出错] [e]", e);
            return makeCPC("CN");
        }
    }

    /**
     * Cached after the first non-empty lookup, falling back to branchWaybillNo. If both keys are
     * empty, the lookup is repeated on each call.
     */
    public String getMasterWaybillNo() throws JSONException {
        if (TextUtils.isEmpty(masterWaybillNo)) {
            masterWaybillNo = (String) getCommonDataMap().get("masterWaybillNo");
            if (TextUtils.isEmpty(masterWaybillNo)) {
                masterWaybillNo = (String) getCommonDataMap().get("branchWaybillNo");
            }
        }
        return masterWaybillNo;
    }

    public String getPrinterType() {
        return bizDataObject.printerType;
    }

    public String getSysCode() {
        return bizDataObject.sysCode;
    }

    public String getTempVersion() {
        return tempVersion;
    }

    public boolean isAvailable() {
        return bizDataObject != null;
    }

    public String isSFPrint() {
        return bizDataObject.isSFPrint;
    }

    public void setDocumentData(Map<String, String> mapData) {
        documentData = mapData;
    }

    public void setTempVersion(String tempVersion) {
        this.tempVersion = tempVersion;
    }

    /**
     * Returns subList views that share the item list's storage. Every chunk holds size / divider
     * items except the last, which takes the remainder. For example, 95 items give divider 2 and
     * units 47, so the chunks are [0,47) and [47,95). An empty or missing list gives no chunks.
     */
    public List<List<ItemBizData>> split() {
        List<List<ItemBizData>> splitChunk = new ArrayList<>();
        List<ItemBizData> queue = bizDataObject.templateDatas;
        if (CollectionUtil.isEmpty(queue)) {
            return splitChunk;
        }

        int divider = divider(queue);
        int units = queue.size() / divider;
        for (int i = 0, checked = 0; i < divider; i++) {
            if (i == divider - 1) {
                splitChunk.add(queue.subList(checked, queue.size()));
            } else {
                splitChunk.add(queue.subList(checked, checked + units));
                checked += units;
            }
        }
        return splitChunk;
    }
}
