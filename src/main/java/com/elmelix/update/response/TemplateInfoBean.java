/*
 * Describes one configured template by its code, name, type and version.
 */
package com.elmelix.update.response;

import com.elmelix.db.annotation.Keep;

@Keep
public class TemplateInfoBean {
    public String templateCode;

    public String templateName;

    public String templateType;

    public String templateVersion;
}
