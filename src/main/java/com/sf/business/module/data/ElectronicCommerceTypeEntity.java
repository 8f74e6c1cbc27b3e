/*
 * Caches the per-station return-order platform configuration in key-value storage. On store, a
 * fetched JSON array of key/value entries is parsed, stamped with the current time, wrapped and
 * saved as one string. On read, the wrapper is parsed back. isCacheExpiration treats a missing
 * cache, or one stored a day or more ago, as stale.
 */
package com.sf.business.module.data;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import app.user.session.UserSession;
import app.util2.JsonUtils;
import app.shared.KvSettings;
import app.shared.Logger;

import java.util.List;

public class ElectronicCommerceTypeEntity {
    private static final String TAG = "ElectronicCommerceTypeEntity";

    //电商平台 返单配置项 key字段
    public static final String RETURN_ORDER_PLATFORM = "return_order_platform";

    public static final String ELECTRONIC_COMMERCE_TYPE = "ElectronicCommerceType";

    //全部
    public static final String ALL = "all";

    //唯品会
    public static final String WEI_PIN_HUI = "vips_return";

    //得物
    public static final String DE_WU = "dw_return";

    //抖音
    public static final String DOU_YIN = "dy_return";

    //一天的时间
    public static final long ONE_DAY = 1000L * 60 * 60 * 24;

    public String key;

    public String value;

    /**
     * The station id prefix keeps one cache entry per station, so station 12 uses
     * "12_return_order_platform".
     */
    private static String getCacheKey() {
        return UserSession.getInstance().getUserStationId() + "_" + RETURN_ORDER_PLATFORM;
    }

    /**
     * 获取电商平台返单配置缓存（from kv）
     */
    public static ElectronicCommerceTypeCacheEntity getElectronicCommerceTypeCacheEntity() {
        String json = KvSettings.getInstance().getStringValue(getCacheKey(), "");
        Logger.info(TAG, "getPhotoReplaceOcrRecognizeEntity " + json);

        // A missing or empty entry yields null rather than a parse attempt.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        return JsonUtils.fromJson(json, ElectronicCommerceTypeCacheEntity.class);
    }

    /**
     * 查询电商平台返单种类配置后，处理缓存
     *
     * @param result 请求接口返回的原始数据 json字符串
     */
    public static void handleElectronicCommerceTypeEntityCache(String result) {
        Logger.info(TAG, "handleElectronicCommerceTypeEntityCache " + result);

        ElectronicCommerceTypeCacheEntity entity = new ElectronicCommerceTypeCacheEntity();
        // The timestamp marks when the entry was stored, which is the point isCacheExpiration
        // measures from.
        entity.cacheTimestamp = System.currentTimeMillis();
        // 只缓存集合数据 集合中为一个电商种类选择的配置信息
        entity.electronicCommerceTypeList = JsonUtils.fromJsonByType(result, new TypeToken<List<ElectronicCommerceTypeEntity>>() {
        }.getType());
        // The whole wrapper, timestamp included, is stored as a single JSON string under the
        // station's key.
        String json = JsonUtils.serialize(entity);
        KvSettings.getInstance().setStringValue(getCacheKey(), json);
    }

    /**
     * 判断缓存是否过期，一天
     *
     * @param cacheEntity 缓存实体
     * @return true 表示过期或缓存不存在
     */
    public static boolean isCacheExpiration(ElectronicCommerceTypeCacheEntity cacheEntity) {
        if (cacheEntity == null) {
            Logger.warn(TAG, "entity is empty");
            return true;
        }

        long time = System.currentTimeMillis() - cacheEntity.cacheTimestamp;

        Logger.info(TAG, "time = " + time);

        // ONE_DAY is 86,400,000 ms; a cache stored exactly that long ago already counts as
        // expired.
        return time >= ONE_DAY;
    }


    /**
     * Shape of the stored JSON: the store time plus the parsed list of entries.
     */
    public static class ElectronicCommerceTypeCacheEntity {
        //缓存的时间戳
        public long cacheTimestamp;
        //电商平台种类的配置信息
        public List<ElectronicCommerceTypeEntity> electronicCommerceTypeList;
    }
}
