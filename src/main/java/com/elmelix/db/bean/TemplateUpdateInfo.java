/*
 * Row of the template-update table, mapped through Column annotations at positions 0 to 7, with
 * templateCode marked NotNull and Unique. The two factories build records from the two sources a
 * template can come from. obtainFromAsset stores bundled JSON content with STATE_UPDATED.
 * obtainFromUpdateInfo records a server-announced code and version with blank content and
 * STATE_NEED_UPDATED. Both stamp systemCode from MemorySysCode at call time, and neither sets id,
 * extra or templateType, so id stays -1 and the other two stay null.
 */
package com.elmelix.db.bean;

import com.elmelix.cloudprint.MemorySysCode;
import com.elmelix.db.annotation.Column;
import com.elmelix.db.annotation.Id;
import com.elmelix.db.annotation.Keep;
import com.elmelix.db.annotation.NotNull;
import com.elmelix.db.annotation.Unique;
import com.elmelix.update.response.TemplateInfoBean;

import io.reactivex.annotations.NonNull;

@Keep
public class TemplateUpdateInfo {

    /**
     * Holds -1 until setId assigns a row id.
     */
    @Id
    @Column(indexInDb = 0 ,nameInDb = "_id")
    private long id = -1;

    @Column(indexInDb = 1 ,nameInDb = "templateCode")
    @NotNull
    @Unique
    private String templateCode;

    @Column(indexInDb = 2 ,nameInDb = "templateVersion")
    private String templateVersion;

    @Column(indexInDb = 3 ,nameInDb = "content")
    private String content;

    /**
     * Holds one of the two STATE_ constants when built by the factories below.
     */
    @Column(indexInDb = 4 ,nameInDb = "state")
    private int state;

    @Column(indexInDb = 5 ,nameInDb = "systemCode")
    private String systemCode;

    @Column(indexInDb = 6 ,nameInDb = "extra")
    private String extra;

    @Column(indexInDb = 7 ,nameInDb = "templateType")
    private String templateType;

    public static final int STATE_UPDATED = 1; //资产区内置数据
    public static final int STATE_NEED_UPDATED = 2; //未下载


    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public long getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public String getSystemCode() {
        return systemCode;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public String getTemplateType() {
        return templateType;
    }

    public String getTemplateVersion() {
        return templateVersion;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public void setTemplateVersion(String templateVersion) {
        this.templateVersion = templateVersion;
    }

    /**
     * templateVersion is left null, since only the code and the JSON content are known for an
     * asset template.
     */
    public static TemplateUpdateInfo obtainFromAsset(String templateCode, String jsonString) {
        TemplateUpdateInfo templateUpdateInfo = new TemplateUpdateInfo();
        templateUpdateInfo.setSystemCode(MemorySysCode.getSysCode());
        templateUpdateInfo.setTemplateCode(templateCode);
        templateUpdateInfo.setContent(jsonString);
        templateUpdateInfo.setState(TemplateUpdateInfo.STATE_UPDATED);
        return templateUpdateInfo;
    }

    /**
     * Content is set blank, because only the code and version are known from the update info. The
     * state marks the template as not yet downloaded.
     */
    public static TemplateUpdateInfo obtainFromUpdateInfo(@NonNull TemplateInfoBean templateInfoBean) {
         TemplateUpdateInfo templateUpdateInfo  = new TemplateUpdateInfo();
         templateUpdateInfo.setSystemCode(MemorySysCode.getSysCode());
         templateUpdateInfo.setTemplateCode(templateInfoBean.templateCode);
         templateUpdateInfo.setTemplateVersion(templateInfoBean.templateVersion);
         templateUpdateInfo.setContent("");
         templateUpdateInfo.setState(TemplateUpdateInfo.STATE_NEED_UPDATED);
         return templateUpdateInfo;
    }
}
