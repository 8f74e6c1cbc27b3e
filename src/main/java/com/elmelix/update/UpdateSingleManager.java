/*
 * Gives the whole process access to update work, split by system code. A lazily created singleton
 * keeps a map from sysCode to its own UpdateManager, created on first use. Each lookup, listener
 * setting and update request is routed to that manager, so listeners set for one sysCode hear only
 * that manager's events.
 */
package com.elmelix.update;

import com.elmelix.cloudprint.MemorySysCode;
import com.elmelix.common.data.ClassifyData;
import com.elmelix.update.listener.ResUpdateListener;
import com.elmelix.update.listener.TemplateUpdateListener;

import java.util.HashMap;

/*
 * @Description: 单例管理器
 */
public class UpdateSingleManager {

    // 内部类，用于生成单例
    private static class UpdateSingleManagerHolder {
        /**
         * The holder class loads on the first getInstance() call, so JVM class initialisation
         * builds the instance lazily and only once.
         */
        private static final UpdateSingleManager INSTANCE = new UpdateSingleManager();
    }

    /**
     * 获得单例的方法
     */
    public static UpdateSingleManager getInstance() {
        return UpdateSingleManagerHolder.INSTANCE;
    }

    /**
     * The map is static and shared by the instance; entries are never removed.
     */
    private static HashMap<String, UpdateManager> updateManagerHashMap = new HashMap<>();

    // 获取更新管理类
    private UpdateManager getUpdateManagerHashMap(String sysCode) {
        // Lookup-or-create: a sysCode not seen before gets a new UpdateManager stored under that
        // key, and a null sysCode is kept as its own key.
        if (updateManagerHashMap.containsKey(sysCode)) {
            return updateManagerHashMap.get(sysCode);
        } else {
            UpdateManager updateManager = new UpdateManager();
            updateManagerHashMap.put(sysCode, updateManager);
            return updateManager;
        }
    }

    public ClassifyData<String> getResFile(String resName, String sysCode) {
        return getUpdateManagerHashMap(sysCode).getResFile(resName);
    }


    public LocalTemplateItem getTmpContent(String templateCode, String sysCode) {
        return getUpdateManagerHashMap(sysCode).getTmpContent(templateCode, sysCode);
    }

    public void setResUpdateListener(ResUpdateListener resUpdateListener, String sysCode) {
        getUpdateManagerHashMap(sysCode).setResUpdateListener(resUpdateListener);
    }

    public void setTemplateUpdateListener(TemplateUpdateListener templateUpdateListener, String sysCode) {
        getUpdateManagerHashMap(sysCode).setTemplateUpdateListener(templateUpdateListener);
    }

    public void update(final String appVersion, final String sysCode) {
        // Records the sysCode being updated, then starts with the config query instead of calling
        // update() directly.
        MemorySysCode.setUpdateSysCode(sysCode);
        getUpdateManagerHashMap(sysCode).getUpdateConfig(appVersion, sysCode);
    }

}
