/*
 * Carries one template version's identifiers, display name, version text, pilot flag, version type
 * and content, with plain getters and setters and no validation; a field that is never set stays
 * null, and pilot stays false.
 */
package com.elmelix.lib.cloudprint.bean;

import com.elmelix.db.annotation.Keep;

@Keep
public class TemplateVersionInfo {
    private String templateCode;
    private String templateId;
    private String templateVersionId;
    private String version;
    private String name;
    /**
     * Held as a raw string; nothing here parses it, so any structure inside is up to the caller.
     */
    private String content;
    /**
     * The getter follows the boolean naming form isPilot rather than getPilot.
     */
    private boolean pilot;
    private String templateVersionType;

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTemplateVersionId() {
        return templateVersionId;
    }

    public String getTemplateVersionType() {
        return templateVersionType;
    }

    public String getVersion() {
        return version;
    }

    public boolean isPilot() {
        return pilot;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPilot(boolean pilot) {
        this.pilot = pilot;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTemplateVersionId(String templateVersionId) {
        this.templateVersionId = templateVersionId;
    }

    public void setTemplateVersionType(String templateVersionType) {
        this.templateVersionType = templateVersionType;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Builds the text by concatenation, so null fields print as "null"; the full content string is
     * included, which makes the output as long as the content. templateVersionType is not part of
     * it.
     */
    @Override
    public String toString() {
        return "TemplateBean{" +
                "content='" + content + '\'' +
                ", name='" + name + '\'' +
                ", pilot=" + pilot +
                ", templateCode='" + templateCode + '\'' +
                ", templateId='" + templateId + '\'' +
                ", templateVersionId='" + templateVersionId + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
