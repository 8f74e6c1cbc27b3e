/*
 * Collects icon names from .txt files in the icon resource cache directory and from the assets
 * "icon" folder, then merges them into one name-to-name map. It stores that map as the sole
 * element of a list under customIcon_list and returns the whole input map serialized to JSON.
 */
package com.elmelix.feature.pretreatment;

import com.elmelix.cloudprint.InitConfig;
import com.elmelix.common.util.CloudPrintDataUtils;
import com.elmelix.update.res.ResInfoCache;
import com.elmelix.utils.PLFileUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 转换单独的图片
 */
public class IndividualImgConvert implements Function<Map<String, Object>, String> {
    /**
     * Matches on the file name suffix only; directories named like "x.txt" would also pass.
     */
    private FileFilter txtFilter = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            return pathname.getName().endsWith(".txt");
        }
    };

    @Override
    public String apply(Map<String, Object> map) {
        File resCacheDirectory = PLFileUtil.getResCacheDirectory(InitConfig.getAppContext(), ResInfoCache.getIconRes());
        List<Map<String, String>> iconList = new ArrayList<>();
        Map<String, String> customIcon_list = new HashMap<>();
        //从共享目录获取
        if (resCacheDirectory.isDirectory()) {
            File[] files = resCacheDirectory.listFiles(txtFilter);
            for (File file : files) {
                if (file != null && file.getName() != null) {
                    // Replace removes every ".txt" in the name, not only the suffix: "a.txt"
                    // becomes "a".
                    String iconName = file.getName().replace(".txt", "");
                    // Name is both key and value, so an icon found in both sources appears once.
                    customIcon_list.put(iconName, iconName);
                }
            }
        }
        //从assets目录获取
        try {
            // Asset names aren't filtered by suffix; names without ".txt" are kept unchanged. Any
            // failure here is swallowed, leaving just the cached-directory names.
            String[] assetsIcons = InitConfig.getAppContext().getAssets().list("icon");
            if (assetsIcons != null && assetsIcons.length > 0) {
                for (String fileName : assetsIcons) {
                    String iconName = fileName.replace(".txt", "");
                    customIcon_list.put(iconName, iconName);
                }
            }
        } catch (Exception ignore) {
        }
        iconList.add(customIcon_list);
        map.put("customIcon_list", iconList);
        return CloudPrintDataUtils.mapObj2Json(map);
    }
}
