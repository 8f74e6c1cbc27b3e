/*
 * One entry of AllTemplateContentRequest: template code, type, version and version type.
 */
package com.elmelix.update.request;

import com.elmelix.db.annotation.Keep;

@Keep
public class TemplateItemRequest {
    public String version;
    public String templateType;
    public String templateCode;
    public String templateVersionType;
}
