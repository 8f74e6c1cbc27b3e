/*
 * Caches the per-station OCR settings in key-value storage: two "0"/"1" flags plus the time they
 * were stored. The handler parses the fetched JSON, stamps it and stores it, and the getter parses
 * it back. isCacheExpiration treats a missing entry, or one stored a day or more ago, as stale.
 * OPEN names the "1" value that turns a flag on.
 */
package com.sf.business.module.data;

import android.text.TextUtils;

import app.user.session.UserSession;
import app.util2.JsonUtils;
import app.shared.KvSettings;
import app.shared.Logger;

public class PhotoReplaceOcrRecognizeEntity {
    private static final String TAG = "PhotoReplaceOcrRecognizeEntity";

    public static final String PHOTO_REPLACE_OCR_RECOGNIZE = "photo_replace_ocr_recognize";
    public static final String OPEN = "1";

    //一天的时间
    public static final long ONE_DAY = 1000L * 60 * 60 * 24;

    /**
     * 同件操作时是否需要验证面单号;是否需要进行OCR识别。0-不需要 1-需要
     */
    public String billCodeCompare;

    //缓存的时间戳
    public long cacheTimestamp;

    /**
     * 历史录入订单号或运单号自动OCR识别；是否需要进行OCR识别。0-不需要 1-需要
     */
    public String ocrRecognize;

    private static String getCacheKey() {
        // The station id is followed directly by the constant, so station 12 gives
        // "12photo_replace_ocr_recognize" and each station keeps its own entry.
        return UserSession.getInstance().getUserStationId() + PHOTO_REPLACE_OCR_RECOGNIZE;
    }

    /**
     * 获取拍照OCR识别配置缓存（from kv）
     */
    public static PhotoReplaceOcrRecognizeEntity getPhotoReplaceOcrRecognizeEntity() {
        String json = KvSettings.getInstance().getStringValue(getCacheKey(), "");
        Logger.info(TAG, "getPhotoReplaceOcrRecognizeEntity " + json);

        if (TextUtils.isEmpty(json)) {
            return null;
        }

        return JsonUtils.fromJson(json, PhotoReplaceOcrRecognizeEntity.class);
    }

    /**
     * 查询拍照替单 OCR 识别后，处理缓存
     */
    public static void handlePhotoReplaceOcrRecognizeEntityCache(String result) {
        Logger.info(TAG, "handlePhotoReplaceOcrRecognizeEntityCache " + result);
        PhotoReplaceOcrRecognizeEntity entity = JsonUtils.fromJson(result, PhotoReplaceOcrRecognizeEntity.class);
        // The store time replaces any cacheTimestamp carried in the fetched JSON.
        entity.cacheTimestamp = System.currentTimeMillis();

        String json = JsonUtils.serialize(entity);
        KvSettings.getInstance().setStringValue(getCacheKey(), json);
    }

    /**
     * 判断缓存是否过期，一天
     *
     * @param entity 缓存实体
     */
    public static boolean isCacheExpiration(PhotoReplaceOcrRecognizeEntity entity) {
        if (entity == null) {
            Logger.warn(TAG, "entity is empty");
            return true;
        }

        long time = System.currentTimeMillis() - entity.cacheTimestamp;

        Logger.info(TAG, "time = " + time);

        // Same one-day rule: 86,400,000 ms or more since storing counts as expired.
        return time >= ONE_DAY;
    }
}
