/*
 * Holds one template's content, code, type and version.
 */
package com.elmelix.update.response;

import com.elmelix.db.annotation.Keep;

@Keep
public class TemplateBean {
    public String content;
    public String templateCode;
    public String templateType;
    public String version;
}
