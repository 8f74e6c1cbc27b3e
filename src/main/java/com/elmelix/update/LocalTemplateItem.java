/*
 * Resolves one template's code, version, type and content at construction time. It first asks the
 * template database for a row matching the template code and system code. Only when no row exists
 * does it parse the asset file cloudtemplates/<sys code>/<template code>.json, and that path uses
 * MemorySysCode.getSysCode() rather than the constructor's systemCode. If both sources fail, the
 * bean stays null: the getters then return "" and getTemplateContent returns null. isFromAssert
 * reports which source supplied the data.
 */
package com.elmelix.update;

import android.text.TextUtils;

import com.elmelix.cloudprint.MemorySysCode;
import com.elmelix.common.util.CloudFileUtils;
import com.elmelix.common.util.CloudPrintDataUtils;
import com.elmelix.db.TemplateDatabaseHelper;
import com.elmelix.db.bean.TemplateUpdateInfo;
import com.elmelix.log.PrintLogger;
import com.elmelix.update.bean.LocalTemplateBean;

import java.io.File;

/**
 * 本地模板信息，优先从数据库读取，数据库中没有则从assert中读取
 */
public class LocalTemplateItem {
    private static final String TAG = "LocalTemplateItem-";

    protected LocalTemplateBean mLocalTemplateInfo;
    protected String templateCode;
    /**
     * Stays false when the asset load also fails, so false alone does not mean the database row
     * was found.
     */
    private boolean isFromAssert = false;

    public LocalTemplateItem(String templateCode, String systemCode) {
        this.templateCode = templateCode;
        TemplateUpdateInfo queryInfo = TemplateDatabaseHelper.getInstance().queryTheTemplateInfo(templateCode, systemCode);
        if (queryInfo != null) {//本地数据库中有当前模板的信息
            mLocalTemplateInfo = convert(queryInfo);
            isFromAssert = false;
            PrintLogger.d("将从数据库中读取模板：" + templateCode);
        } else {//本地数据库中无当前模板的信息, 需要加载assert中的模板文件
            try {
                PrintLogger.d("将从 assert 中读取模板：" + templateCode);
                // An empty template code or a failed asset read hands "" to json2Bean. Any
                // exception from that is caught here, which leaves mLocalTemplateInfo null.
                mLocalTemplateInfo = CloudPrintDataUtils.json2Bean(getTemplateContent(MemorySysCode.getSysCode(), templateCode), LocalTemplateBean.class);
                isFromAssert = true;
            } catch (Exception e) {
                e.printStackTrace();
                PrintLogger.d("将从 assert 中读取模板失败：" + templateCode);
            }
        }
    }

    /**
     * Copies only code, version, content and type from the database row.
     */
    private LocalTemplateBean convert(TemplateUpdateInfo updateInfo) {
        LocalTemplateBean bean = new LocalTemplateBean();
        bean.templateCode = updateInfo.getTemplateCode();
        bean.templateVersion = updateInfo.getTemplateVersion();
        bean.templateContent = updateInfo.getContent();
        bean.templateType = updateInfo.getTemplateType();
        return bean;
    }

    /**
     * Returns "" rather than throwing, both for an empty code and for a read error.
     */
    private String getTemplateContent(String systemCode, String templateCode) {
        if (TextUtils.isEmpty(templateCode)) {
            return "";
        }

        String content;
        String fileName;
        String filePath = "cloudtemplates" + File.separator + systemCode
                + File.separator + templateCode + ".json";

        try {
            PrintLogger.d("读取模板文件：" + filePath);
            fileName = filePath;
            content = CloudFileUtils.getDataFromAssets(fileName);
            return content;

        } catch (Exception e) {
            PrintLogger.e(TAG + "[根据templateCode获取模板数据失败] [templateCode = " + templateCode, e);
            return "";
        }
    }

    //获取模板名称
    public String getName() {
        if (mLocalTemplateInfo != null) {
            return mLocalTemplateInfo.templateCode;
        }
        return "";
    }

    //获取模板类型
    public String getTemplateType() {
        if (mLocalTemplateInfo != null) {
            return mLocalTemplateInfo.templateType;
        }
        return "";
    }

    //获取模板版本号
    public String getVersion() {
        if (mLocalTemplateInfo != null) {
            return mLocalTemplateInfo.templateVersion;
        }
        return "";
    }

    //获取模板内容
    public String getTemplateContent() {
        if (mLocalTemplateInfo != null) {
            return mLocalTemplateInfo.templateContent;
        }
        PrintLogger.d("本地未找到对应的模板");
        return null;
    }

    public boolean isFromAssert() {
        return isFromAssert;
    }
}
