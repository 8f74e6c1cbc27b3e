/*
 * Reads an asset file bundled with the app into a UTF-8 string, using the context held by
 * InitConfig.
 */
package com.elmelix.common.util;

import com.elmelix.cloudprint.InitConfig;
import com.elmelix.utils.ServerUtils;

import java.io.IOException;

/**
 * 读取 assets 中随 SDK 发布的模板和资源
 */
public class CloudFileUtils {

    public static String getDataFromAssets(String fileName) throws IOException {
        // A missing asset makes open throw IOException, which passes straight to the caller.
        return ServerUtils.readStreamToString(InitConfig.getAppContext().getAssets().open(fileName), "UTF-8");
    }
}
