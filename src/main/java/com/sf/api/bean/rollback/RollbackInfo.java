/*
 * Holds the data for rolling an app back to an earlier version: app name and version, rollback
 * type and target version, notes, download URL, restart need, download info, and local file name
 * and path.
 */
package com.sf.api.bean.rollback;

import com.sf.api.bean.upgrade.DownloadInfo;

public class RollbackInfo {
    public String appName;

    public String appVersion;

    /**
     * Sets only the app name and version; every other field keeps its default (0, false or null).
     */
    public RollbackInfo(String appName, String appVersion) {
        this.appName = appName;
        this.appVersion = appVersion;
    }

    /**
     * Leaves every field at its default, so the fields can be filled one by one after
     * construction.
     */
    public RollbackInfo() {
    }

    /**
     * 回退类型
     */
    public int upgradeType;
    /**
     * 回退版本
     */
    public String version;

    /** 更新说明 */
    public String upgradeContent;

    public boolean isUpdate;
    /**
     * 回退url
     */
    public String url;

    public boolean needRestart;

    public DownloadInfo downloadInfo;

    /**
     * 回退保存名称
     */
    public String fileName;
    /**
     * 回退文件路径
     */
    public String filePath;
}
