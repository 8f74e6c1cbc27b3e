/*
 * Builds and caches a table that maps each field name to resource paths keyed by code.
 * getMappingDic keys its cache by the current resource version. On a miss it loads the JSON
 * mapping file, turns it into nested maps with assembleDic, and then merges in files found in the
 * common icon directory. Fields with no code, and every icon key, are collected in a shared set
 * that callers read through getNonCodeFieldList. Subclasses supply template text through
 * getTemplateContent.
 */
package com.elmelix.common.data;

import android.text.TextUtils;

import com.elmelix.cloudprint.InitConfig;
import com.elmelix.cloudprint.MemorySysCode;
import com.elmelix.common.PrintConstance;
import com.elmelix.common.bean.ImgConfigBean;
import com.elmelix.common.util.CloudPrintDataUtils;
import com.elmelix.log.PrintLogger;
import com.elmelix.update.UpdateSingleManager;
import com.elmelix.update.res.ResInfoCache;
import com.elmelix.utils.PLFileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public abstract class AbsDataProvider {
    /**
     * Maps a resource version to its mapping table. Each new version string triggers a fresh load,
     * and no entry is ever removed here.
     */
    private final HashMap<String, ClassifyData<HashMap<String, HashMap<String, String>>>> mResCache = new HashMap<>();

    //没有code的字段名集合
    private final Set<String> nonCodeFieldList = new HashSet<>();

    /**
     * Returns the template text for a name, optionally combined with a custom-area template;
     * DataProvider is the implementation shown.
     */
    public abstract ClassifyData<String> getTemplateContent(String templateName, String customTemplateName);

    /**
     * Fills the cache for the current version so that a later getMappingDic call finds it.
     */
    public void preloadMapping() {
        getMappingDic();
    }

    /**
     * The lock is taken for every cache read. The map is checked again inside the lock so that two
     * callers missing together read the file only once. All providers share the DataProvider.class
     * lock.
     */
    public ClassifyData<HashMap<String, HashMap<String, String>>> getMappingDic() {
        // The version string chooses the cache slot, so each distinct version gets its own table.
        String version = ResInfoCache.getCurrentVersion();
        ClassifyData<HashMap<String, HashMap<String, String>>> dics;
        synchronized (DataProvider.class) {
            dics = mResCache.get(version);
        }

        if (dics == null) {
            synchronized (DataProvider.class) {
                dics = mResCache.get(version);
                // Another thread filled this slot while the current one waited for the lock, so
                // its table is returned without reading the file.
                if (dics != null) return dics;

                // Reads the mapping file for the current system code; its isUpdate flag is carried
                // into the cached result.
                ClassifyData<String> mappingEntity = UpdateSingleManager.getInstance().
                        getResFile(PrintConstance.MAPPING_PATH, MemorySysCode.getSysCode());
                // Each element of the JSON array becomes one ImgConfigBean.
                List<ImgConfigBean> list = CloudPrintDataUtils.json2Array(mappingEntity.data, ImgConfigBean.class);

                HashMap<String, HashMap<String, String>> result = assembleDic(list);

                dics = new ClassifyData<>(mappingEntity.isUpdate, result);
                mResCache.put(version, dics);
                PrintLogger.d("从文件中读取配置文件");
            }
        }
        PrintLogger.d("从缓存中读取配置文件");
        return dics;
    }

    /**
     * 组装协议中的对应关系表，并将common_icon存入
     */
    public HashMap<String, HashMap<String, String>> assembleDic(List<ImgConfigBean> configBeans) {
        HashMap<String, HashMap<String, String>> result = new HashMap<>();
        HashMap<String, String> child;
        String key, value;
        for (ImgConfigBean item : configBeans) {
            key = item.field;
            child = result.get(key);
            // Creates the inner map the first time a field is seen, so entries that share a field
            // collect in one map.
            if (child == null) {
                child = new HashMap<>();
                result.put(key, child);
            }
            value = item.code;
            // Example: the entries {field a, code X, path p1} and {field a, no code, path p2} give
            // a -> {x: p1, a: p2}, and a is added to nonCodeFieldList.
            if (TextUtils.isEmpty(value)) {
                nonCodeFieldList.add(key);
                value = key;
            }
            // Keys are lower-cased, so codes that differ only in case collide and the later entry
            // wins.
            child.put(value.toLowerCase(), item.resourcePath);//将value做成小写
        }

        // Icon files are merged after the JSON entries, so an icon with the same lower-case key
        // replaces the JSON path.
        changeCommonIcon(result);

        return result;
    }

    //将通用图标资源目录中的文件加入映射表
    private void changeCommonIcon(HashMap<String, HashMap<String, String>> result) {
        // Looks in the common icon resource directory, under the country code of Locale.CHINA
        // ("CN").
        File fileRoot = PLFileUtil.getResCacheDirectory(InitConfig.getAppContext(), ResInfoCache.getCommonIconRes() + File.separator + Locale.CHINA.getCountry());
        if (fileRoot.exists() && fileRoot.isDirectory()) {
            File[] files = fileRoot.listFiles();
            for (File file : files) {
                if (file.exists()) {
                    // A plain file sign.txt becomes field sign mapped to itself. A directory sign
                    // holding red.txt adds the code red with the value sign, separator, red.
                    String fieldName = file.getName().replace(".txt", "");
                    HashMap<String, String> child = result.get(fieldName);
                    if (child == null) {
                        child = new HashMap<>();
                        result.put(fieldName, child);
                    }

                    // Only .txt files one level down are used, and any deeper directories are
                    // ignored.
                    if (file.isDirectory()) {
                        File[] files1 = file.listFiles();
                        for (File file1 : files1) {
                            if (file1 != null && file1.exists() && file1.getName().endsWith(".txt")) {
                                String code = file1.getName().replace(".txt", "");
                                changeChildValues(child, code, fieldName + File.separator + code);
                            }
                        }
                    } else {
                        changeChildValues(child, fieldName, fieldName);
                    }
                }
            }
        }
    }

    /**
     * Records the key as code-less and stores it lower-cased with a path relative to the icon
     * directory. For a subdirectory entry, the code (not the field name) is what enters the set.
     */
    private void changeChildValues(HashMap<String, String> child, String key, String value) {
        if (!nonCodeFieldList.contains(key)) {
            nonCodeFieldList.add(key);
        }
        child.put(key.toLowerCase(), value);
    }

    /**
     * Returns the live set rather than a copy, so any change a caller makes affects later reads.
     */
    public Set<String> getNonCodeFieldList() {
        return nonCodeFieldList;
    }
}
