/*
 * Serializable holder for one app's upgrade state and download details; the two-argument
 * constructor fills only name and version.
 */
package com.sf.api.bean.upgrade;

import java.io.Serializable;

public class UpgradeInfo implements Serializable {

    public String appName;
    public String appVersion;
    //是否需要升级
    public boolean isUpdate;
    public String url;
    //文件路径
    public String filePath;
    //文件名称
    public String fileName;
    //版本号
    public String version;
    //是否需要重启
    public boolean needRestart;
    // 1 常规升级 2 强制升级 3 禁用
    public int upgradeType;
    //下载详情
    public DownloadInfo downloadInfo;
    //升级内容
    public String upgradeContent;

    public UpgradeInfo() {
    }

    /**
     * Every other field keeps its Java default, null, false or 0, until it is set.
     */
    public UpgradeInfo(String appName, String appVersion) {
        this.appName = appName;
        this.appVersion = appVersion;
    }
}
