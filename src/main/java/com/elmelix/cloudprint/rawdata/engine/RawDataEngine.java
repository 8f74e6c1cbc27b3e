/*
 * Turns a JSON print request into assembled TemplateContent pages. createTempBizData parses the
 * request, reads commandType, printerType and commonDataBean, and picks a chunk count with
 * splitRawBizData. combineTempData then either processes everything as one chunk or hands off to
 * combineTempDataMultiChunk, which splits templateDatas into contiguous index ranges. Each chunk
 * runs combineTempDataSingleChunk on its own new thread. There, each entry's individualDataBean is
 * processed, merged with its template through TemplateEngine and parsed into TemplateContent
 * objects, and single-page master entries gain supplementary parts through appendToMaster. Chunk
 * results come back on the Android main thread, are stored by chunk index and joined in order once
 * all have arrived, then handed to the listener.
 */
package com.elmelix.cloudprint.rawdata.engine;

import android.text.TextUtils;

import com.elmelix.cloudprint.InnerCloudPrintManager;
import com.elmelix.cloudprint.MemorySysCode;
import com.elmelix.common.bean.CombineDataEntity;
import com.elmelix.common.bean.RawDataEntity;
import com.elmelix.common.data.AbsDataProvider;
import com.elmelix.common.data.ClassifyData;
import com.elmelix.common.engine.TemplateEngine;
import com.elmelix.common.util.CloudPrintDataUtils;
import com.elmelix.lib.cloudprint.bean.TemplateContent;
import com.elmelix.log.PrintLogger;

import io.reactivex.annotations.NonNull;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 原始业务数据解析处理引擎
 */
public class RawDataEngine {
    private static final String TAG = "RawDataEngine-";

    /**
     * Chooses the path: a chunk count of 1 or less processes the whole array as chunk 0 over [0,
     * length), otherwise the work is split; either way the caller gets one Observable that emits
     * one CombineDataEntity per chunk.
     */
    public static Observable<CombineDataEntity> combineTempData(JSONArray templateDataArray, JSONObject rawDataJsoObj,
            JSONObject commonDataBeanJsonObj, int chunk, AbsDataProvider dataProvider, String commandType) {
        Observable<CombineDataEntity> h;
        if (chunk <= 1) {
            h = combineTempDataSingleChunk(0, templateDataArray, rawDataJsoObj, commonDataBeanJsonObj, 0,
                    templateDataArray.length(), dataProvider, commandType);
        } else {
            h = combineTempDataMultiChunk(
                    templateDataArray,
                    rawDataJsoObj,
                    commonDataBeanJsonObj,
                    chunk,
                    dataProvider,
                    commandType
            );
        }
        return h;
    }

    /**
     * 业务数据拆分并处理
     *
     * @param templateDataArray 模板
     * @param rawDataJsoObj json对象
     * @param commonDataBeanJsonObj 公共数据
     * @param chunk 块数量
     * @return 各块组装结果合并后的数据流
     */
    public static Observable<CombineDataEntity> combineTempDataMultiChunk(JSONArray templateDataArray, JSONObject rawDataJsoObj,
            JSONObject commonDataBeanJsonObj, int chunk, AbsDataProvider dataProvider, String commandType) {
        Observable[] observables = new Observable[chunk];
        int length = templateDataArray.length();
        // Integer division; the remainder length % chunk is added only to the last chunk's end.
        int chunkSize = length / chunk;
        int startIndex = 0;
        // Ranges are half-open [startIndex, endIndex) and each start equals the previous end, so
        // no entry is skipped or repeated. For length 100 and chunk 2, chunkSize is 50: chunk 0
        // covers 0..50 (51 entries) and chunk 1 covers 51..99 (49 entries).
        for (int i = 0; i < chunk; i++) {
            if (i == 0) {
                startIndex = 0;
            } else {
                // 开始索引 = 上个Chunk的结束索引 + 1;
                startIndex = (i * chunkSize + 1);
            }
            int endIndex;
            if (i == (chunk - 1)) {
                // The last chunk ends at chunk * chunkSize + remainder, which equals length, so
                // entries left over by the integer division land here; for length 130 and chunk 3,
                // chunkSize is 43 and the last end is 129 + 1 = 130.
                endIndex = ((i + 1) * chunkSize) + (length % chunk);
            } else {
                endIndex = ((i + 1) * chunkSize + 1);
            }
            PrintLogger.d(TAG + String.format("[业务数据拆分][i = %d, startIndex = %d, endIndex = %d, length = %d, chunk = %d]",
                    i, startIndex, endIndex, length, chunkSize));
            Observable<CombineDataEntity> observable = combineTempDataSingleChunk(i, templateDataArray, rawDataJsoObj,
                    commonDataBeanJsonObj, startIndex, endIndex, dataProvider, commandType);
            observables[i] = observable;
        }
        // mergeArray subscribes to all chunks at once; since each runs on its own thread, results
        // arrive in completion order rather than chunk order, which is why each result carries its
        // index.
        return Observable.mergeArray(observables);
    }

    /**
     * 执行组装单块
     *
     * @param index 当前块索引
     * @param templateDataArray 模板
     * @param rawDataJsoObj json对象
     * @param commonDataBeanJsonObj 公共数据
     * @param startIndex 开始位置
     * @param endIndex 结束位置
     * @return 单块组装结果数据流
     */
    public static Observable<CombineDataEntity> combineTempDataSingleChunk(int index, JSONArray templateDataArray,
            JSONObject rawDataJsoObj, JSONObject commonDataBeanJsonObj, int startIndex, int endIndex,
            AbsDataProvider dataProvider, String commandType) {
        // Nothing is read until a subscriber arrives; each chunk then emits one CombineDataEntity
        // on success or one error, without calling onComplete, so createTempBizData counts emitted
        // results instead of waiting for completion.
        Observable<CombineDataEntity> observable = Observable.create(new ObservableOnSubscribe<CombineDataEntity>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<CombineDataEntity> emitter) {
                long start = System.currentTimeMillis();
                List<TemplateContent> tempContents = new ArrayList<>(); // 内部组装模板数据
                // Overwritten by every entry, so the chunk reports the template version of the
                // last entry it processed.
                String tempVersion = "";
                JSONObject jsonObject;
                try {
                    // Any exception here ends the loop for this chunk and the chunk reports an
                    // error instead of emitting a partial result.
                    for (int i = startIndex; i < endIndex; i++) {
                        jsonObject = templateDataArray.optJSONObject(i);
                        JSONObject individualDataBeanObject = jsonObject.optJSONObject("individualDataBean");
                        String rawBizData = individualDataBeanObject.toString();
                        // The common data is serialized again for each entry and passed to
                        // processRawBizData alongside that entry's own individualDataBean.
                        String commonDataBeanJson = commonDataBeanJsonObj.toString();
                        String processedData = RawDataUtil.processRawBizData(rawBizData, commonDataBeanJson,
                                dataProvider, commandType);
                        String areas = jsonObject.optString("areas");
                        String templateCode = jsonObject.optString("templateCode");
                        // Template lookup by templateCode with an empty second argument; its data
                        // field is cast to String below and its isUpdate flag feeds the tracking
                        // call.
                        ClassifyData data = dataProvider.getTemplateContent(templateCode, "");

                        tempVersion = data.temVersion;
                        TemplateContent firstTemplateContent;
                        // 1.2 使用 模板 组装 业务数据
                        traceCloudPrint(data.isUpdate, rawDataJsoObj, jsonObject, commonDataBeanJsonObj);
                        String rawTemplate = (String) data.data;
                        String combineTemplate = TemplateEngine.combineRawDataWithRawTemplate(areas,
                                rawTemplate, processedData, templateCode);
                        // The combined text may be one JSON object (one page) or an array (several
                        // pages); nextValue only decides which, and json2Bean or json2Array then
                        // builds the beans from the same string.
                        JSONTokener tokener = new JSONTokener(combineTemplate);
                        Object result = tokener.nextValue();
                        firstTemplateContent = null;
                        if (result instanceof JSONObject) { // 一个小单
                            TemplateContent contentBean = CloudPrintDataUtils.json2Bean(combineTemplate,
                                    TemplateContent.class);
                            firstTemplateContent = contentBean;
                            tempContents.add(contentBean);
                        } else if (result instanceof JSONArray) {
                            List<TemplateContent> contentList = CloudPrintDataUtils.json2Array(combineTemplate,
                                    TemplateContent.class);
                            // The first page of an array result is the one that supplementary
                            // parts are appended to.
                            firstTemplateContent = contentList.get(0);
                            tempContents.addAll(contentList);
                        }
                        // 主联且为单页时拼接多联
                        if (TextUtils.equals(areas, "master") && firstTemplateContent.getPage().isOnePage == 1) {
                            // Only master entries whose first page is one page get supplementary
                            // parts; other areas and multi-page masters keep the pages produced
                            // above.
                            PrintLogger.d(TAG + "处理多联拼接.");
                            // 多联拼接
                            List<String> supplementaryBillList = Arrays.asList("additional", "stub", "receipt",
                                    "custom");
                            // The raw template is fetched again with the same arguments as for the
                            // master, and each supplementary segment is cut out of that text.
                            ClassifyData tempData = dataProvider.getTemplateContent(templateCode,
                                    "");
                            if (!TextUtils.isEmpty((CharSequence) tempData.data)) {
                                // Segments are searched in this order, so their items join the
                                // master page as additional, stub, receipt, custom; a type with no
                                // segment in the template is skipped.
                                for (String type : supplementaryBillList) {
                                    // 多联模板
                                    String areaTemplate = TemplateEngine.findTempleSegment(type,
                                            (String) tempData.data);
                                    if (TextUtils.isEmpty(areaTemplate)) {
                                        continue;
                                    }
                                    // 多联模板 + 小单数据 组装，注意多联模板只匹配上多联数据
                                    String merge = TemplateEngine.mergeTemplateAndData(areaTemplate, type,
                                            processedData, templateCode);
                                    // Each segment is merged with the same processed entry data as
                                    // the master. A failure in one supplementary part is only
                                    // printed, so the remaining parts and the entry itself still
                                    // go through and the chunk does not fail.
                                    try {
                                        Object nextValue = new JSONTokener(merge).nextValue();
                                        appendToMaster(firstTemplateContent, nextValue, merge);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    PrintLogger.e(TAG + "[执行块] exception = ", e);
                    emitter.tryOnError(e);
                    return;
                }
                PrintLogger.d(TAG + String.format(
                        "[single chunk cost]threadname = %s, index = %d, startIndex = %d, endIndex = %d, interval = %s, tempContents.size = %d",
                        Thread.currentThread().getName(), index, startIndex, endIndex,
                        (System.currentTimeMillis() - start) + "ms", tempContents.size()));

                // 图片结束标识，即补齐图片结束标识
                for (TemplateContent tempContent : tempContents) {
                    // Runs after every entry of the chunk is done, so pages that received
                    // supplementary items are flagged too.
                    tempContent.setImageEndFlag();
                }

                emitter.onNext(new CombineDataEntity(index, tempContents, tempVersion));
            }
        });
        // Schedulers.newThread gives each chunk a dedicated thread, so up to eight chunks (the cap
        // in splitRawBizData) build in parallel.
        return observable.subscribeOn(Schedulers.newThread());
    }

    /**
     * 判断当前面单是合单还是单面单
     *
     * @param tempContents 面单数据数据
     * @return 是否是合单
     */
    private static boolean isFullContent(List<TemplateContent> tempContents) {
        // Returns true for an empty list or when the first page's isOnePage is anything other than
        // 1; only the first element is checked.
        if (tempContents.isEmpty()) {
            return true;
        }

        return tempContents.get(0).getPage().isOnePage != 1;
    }

    /**
     * 附联解析结果
     *
     * @param masterTemplateContent 主联解析结果
     * @param nextValue json对象
     * @param merge 附联模板+面单数据组装数据
     */
    private static void appendToMaster(TemplateContent masterTemplateContent, Object nextValue, String merge) {
        // Only the items lists move: the master keeps its own page settings and the parsed
        // supplementary beans are dropped afterwards. An object contributes its items, an array
        // contributes each element's items in array order, and any other value adds nothing.
        if (nextValue instanceof JSONObject) {
            // 处理一小联的多联面单
            TemplateContent tempContentBean = CloudPrintDataUtils.json2Bean(merge, TemplateContent.class);
            masterTemplateContent.getItems().addAll(tempContentBean.getItems());
        } else if (nextValue instanceof JSONArray) {
            // 一小联有多个模板，处理一小联的多联面单
            List<TemplateContent> tempTemplateContents = CloudPrintDataUtils.json2Array(merge,
                    TemplateContent.class);
            for (TemplateContent templateContent : tempTemplateContents) {
                masterTemplateContent.getItems().addAll(templateContent.getItems());
            }
        }
    }

    /**
     * 上传云打印模板点击行为，用于统计云打印点击次数
     *
     * @param isUpdate 是否使用在线模板
     * @param rawDataJsoObj json对象
     * @param jsonObject json对象
     * @param commonDataBeanJsonObj json对象
     */
    public static void traceCloudPrint(boolean isUpdate, JSONObject rawDataJsoObj, JSONObject jsonObject, JSONObject commonDataBeanJsonObj) {
        // Sends two tracking events through the print service for one template entry. The waybill
        // number is masterWaybillNo when present and non-empty, otherwise branchWaybillNo,
        // otherwise an empty string.
        try {
            String sysCode = rawDataJsoObj.optString("sysCode");
            String templateCode = jsonObject.optString("templateCode");
            String waybillNo = "";
            if(commonDataBeanJsonObj.has("masterWaybillNo") && !TextUtils.isEmpty(commonDataBeanJsonObj.optString("masterWaybillNo"))){
                waybillNo = commonDataBeanJsonObj.optString("masterWaybillNo");
            }else if(commonDataBeanJsonObj.has("branchWaybillNo") && !TextUtils.isEmpty(commonDataBeanJsonObj.optString("branchWaybillNo"))){
                waybillNo = commonDataBeanJsonObj.optString("branchWaybillNo");
            }
            Map<String, String> fyEventTrackParams1 = new HashMap<String,String>();
            fyEventTrackParams1.put("masterWaybillNo", waybillNo);
            fyEventTrackParams1.put("os","1");
            fyEventTrackParams1.put("templateCode", templateCode);
            fyEventTrackParams1.put("sysCode", sysCode);
            InnerCloudPrintManager.getInstance().getPrintService().fyEventTrack("25014", "使用云打印", fyEventTrackParams1);

            // The second event reuses the same map without the waybill number and adds isOnlineScp
            // as "1" or "0" from isUpdate.
            fyEventTrackParams1.remove("masterWaybillNo");
            fyEventTrackParams1.put("isOnlineScp", isUpdate ? "1" : "0");
            InnerCloudPrintManager.getInstance().getPrintService().fyEventTrack("10209", "使用在线云打印模板打印", fyEventTrackParams1);
        } catch (Exception e) {
            // An exception here is only logged, so a tracking failure does not abort the chunk
            // that called this method.
            PrintLogger.d(String.format("[云打印埋点数据上传失败] [rawDataJsoObj = %s, jsonObject = %s, commonDataBeanJsonObj = %s]", rawDataJsoObj, jsonObject, commonDataBeanJsonObj));
        }
    }

    /**
     * 将单号、模板以及面单数据协议字段整理成解析后的模板内容数据
     *
     * @param rawBizData 外部业务数据
     * @param dataProvider 在线打印模板数据提供器
     * @param listener 业务数据与模板组装结果回调入口
     */
    public static void createTempBizData(
            String rawBizData, AbsDataProvider dataProvider,
            CombineTempBizDataListener listener
    ) {
        // Every exit reports through the listener: onFail for empty input, unparsable JSON, a
        // missing templateDatas array or a failed chunk, and onSuccess once all chunks are joined.
        // When parsing succeeds, the method returns before the listener is called, because chunks
        // report asynchronously.
        RawDataEntity rawDataEntity = new RawDataEntity();
        if (TextUtils.isEmpty(rawBizData)) {
            rawDataEntity.imgParentPath = "";
            listener.onFail("外部传入业务数据为空");
            return;
        }

        JSONObject rawDataJsoObj;
        try {
            rawDataJsoObj = new JSONObject(rawBizData);
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onFail("外部传入数据 JSON 解析异常");
            return;
        }

        // Runs once here, before any chunk thread starts calling getTemplateContent.
        dataProvider.preloadMapping();
        // 解析并校验 sysCode
        String sysCode = rawDataJsoObj.optString("sysCode");
        // A mismatching sysCode is only logged; processing continues with the request as given.
        if (!TextUtils.equals(sysCode, MemorySysCode.getSysCode())) {
            PrintLogger.e("不支持当前的系统编码" + sysCode + ",请检查是否和初始化系统编码一致");
        }

        String commandType = "";
        if (rawDataJsoObj.has("commandType")) {
            commandType = rawDataJsoObj.optString("commandType");
        }

        String printerType = "";
        if (rawDataJsoObj.has("printerType")) {
            printerType = rawDataJsoObj.optString("printerType");
        }

        // 1. 获取业务数据相关
        // 1.1 获取业务数据
        JSONObject commonDataBeanJsonObj = rawDataJsoObj.optJSONObject("commonDataBean");
        // 1.2 图片父路径获取
        rawDataEntity.imgParentPath = RawDataUtil.getImgParentPath(commonDataBeanJsonObj);

        // An empty array is not rejected: it yields one chunk over [0, 0) and an onSuccess with no
        // template contents.
        JSONArray templateDataArray = rawDataJsoObj.optJSONArray("templateDatas");
        if (templateDataArray == null) {
            listener.onFail("外部传入数据缺少模板数据");
            return;
        }

        // 1.2 业务数据拆分
        final int chunk = splitRawBizData(templateDataArray);
        CombineDataEntity[] combineDataEntities = new CombineDataEntity[chunk];
        // Counts down once per chunk result, and reaching zero means every slot of
        // combineDataEntities is filled. With chunk 3 it goes 3, 2, 1, 0, and only the third
        // result triggers the join.
        final AtomicInteger count = new AtomicInteger(chunk);
        PrintLogger.d(TAG + String.format("[cost monitor][length = %d, split = %d]", templateDataArray.length(), chunk));
        String finalCommandType = commandType;
        String finalPrinterType = printerType;
        combineTempData(templateDataArray, rawDataJsoObj, commonDataBeanJsonObj, chunk, dataProvider, commandType)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(combineDataEntity -> {
                    // Results are observed on the Android main thread, so the array writes and
                    // counter updates happen on one thread even though chunks finish on different
                    // threads.
                    PrintLogger.d(TAG + String.format(
                            "[costMonitor]threadname = %s, index = %d, innerTempContents = %d, count = %d",
                            Thread.currentThread().getName(), combineDataEntity.index, combineDataEntity.templateContents.size(), count.get()));
                    try {
                        // Storing by chunk index restores the original templateDatas order,
                        // whichever chunk finished first.
                        combineDataEntities[combineDataEntity.index] = combineDataEntity;
                        if (count.decrementAndGet() == 0) {
                            // Joining in index order concatenates the pages, and tempVersion ends
                            // up as the last chunk's value.
                            for (CombineDataEntity data : combineDataEntities) {
                                rawDataEntity.templateContents.addAll(data.templateContents);
                                rawDataEntity.tempVersion = data.tempVersion;
                            }
                            rawDataEntity.commandType = finalCommandType;
                            rawDataEntity.printerType = finalPrinterType;
                            listener.onSuccess(rawDataEntity);
                        }
                    } catch (Exception e) {
                        PrintLogger.e(TAG + String.format("[costMonitor fail 1]threadname = %s, e = %s", Thread.currentThread().getName(), e), e);
                        // If storing or joining throws, the listener still gets onSuccess with
                        // whatever pages were already added.
                        listener.onSuccess(rawDataEntity);
                    }
                }, e -> {
                    PrintLogger.e(TAG + String.format("[costMonitor fail 2]threadname = %s, e = %s", Thread.currentThread().getName(), e), e);
                    // An error from any chunk, including an exception while parsing an entry, ends
                    // the merged stream and reaches the caller as onFail with the exception
                    // message. onSuccess is then not called, because the failed chunk never
                    // decremented the counter.
                    listener.onFail(e.getMessage());
                });
    }

    /**
     * 根据业务数据分配处理线程数量
     */
    public static int splitRawBizData(JSONArray templateDataArray) {
        // A null array gives 0, which combineTempData would treat as one chunk; createTempBizData
        // rejects null before calling this.
        if (templateDataArray == null){
            return 0;
        }
        // Up to 40 entries use one chunk; beyond that there is one chunk per 40 entries, capped at
        // 8: 41 entries give 41/40 = 1, 100 give 2, and 400 give 10, capped to 8.
        if(templateDataArray.length() <= 40){
            return 1;
        }
        return Math.min((templateDataArray.length()/40), 8);
    }

    /**
     * 外界组装协议字段与模板后对外输出业务数据
     *
     */
    public interface CombineTempBizDataListener {

        /**
         * 组装成功
         *
         * @param rawDataEntity 组装结果实体
         */
        void onSuccess(RawDataEntity rawDataEntity);

        /**
         * 组装失败
         *
         * @param msg 失败消息反馈
         */
        void onFail(String msg);
    }
}
