/*
 * Pairs a resource type with a version; the no-argument constructor leaves both fields null.
 */
package com.elmelix.update.response;

import com.elmelix.db.annotation.Keep;

@Keep
public class ResUpdateInfoBean {
    public String resourceType;
    public String version;

    public ResUpdateInfoBean(String resourceType, String version) {
        this.resourceType = resourceType;
        this.version = version;
    }

    public ResUpdateInfoBean() { }
}
