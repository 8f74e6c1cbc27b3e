/*
 * Plain holder for a built-in template: public code, type, content and version strings.
 */
package com.elmelix.update.bean;

import com.elmelix.db.annotation.Keep;

/**
 * 描述：本地内置模板
 */
@Keep
public class LocalTemplateBean {
    public String templateCode;
    public String templateType;
    public String templateContent;
    public String templateVersion;
}
