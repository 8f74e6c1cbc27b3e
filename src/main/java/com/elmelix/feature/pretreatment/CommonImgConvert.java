/*
 * Adds an entry to the data map for every .txt file found under the common icon resource cache
 * directory. apply finds that directory through InitConfig's context and ResInfoCache, then
 * saveFiled walks it recursively. Each entry's key is the file name without ".txt" and its value
 * is a folder prefix plus that name. The same map is changed in place and returned.
 */
package com.elmelix.feature.pretreatment;

import com.elmelix.cloudprint.InitConfig;
import com.elmelix.common.data.AbsDataProvider;
import com.elmelix.update.res.ResInfoCache;
import com.elmelix.utils.PLFileUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.Map;

public class CommonImgConvert implements FuncAdapter {

    private final AbsDataProvider dataProvider;

    public CommonImgConvert(AbsDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    @Override
    public Map<String, Object> apply(Map<String, Object> map) {
        // The directory comes from the shared resource cache, so the entries reflect whatever icon
        // files are currently downloaded there.
        File commonRes = PLFileUtil.getResCacheDirectory(InitConfig.getAppContext(), ResInfoCache.getCommonIconRes());
        saveFiled(commonRes, map, "");
        return map;
    }

    private FileFilter txtFilter = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            if (pathname.getName().endsWith(".txt")) {
                return true;
            } else {
                return false;
            }
        }
    };

    private void saveFiled(File file, Map<String, Object> map, String radicalName) {
        if (file.isDirectory()) {
            File[] filePts = file.listFiles();
            for (File filePt : filePts) {
                if (filePt.isDirectory()) {
                    // The prefix is only this subdirectory's own name, not its full path: a.txt
                    // inside dirA/dirB is stored as "a" → "dirB/a", and a top-level b.txt as "b" →
                    // "b".
                    saveFiled(filePt, map, filePt.getName() + "/");
                } else {
                    if (filePt != null && filePt.getName().endsWith(".txt")) {
                        String fileName = filePt.getName().replace(".txt", "");
                        // A name that occurs in more than one folder keeps whichever file the walk
                        // reaches last.
                        map.put(fileName, radicalName + fileName);
                    }
                }
            }
        }
    }

}
