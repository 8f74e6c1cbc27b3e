/*
 * Holds one resource package's version and resource type.
 */
package com.elmelix.update.response;

public class ResourcePkgInfos {

    public String version;

    public String resourceType;
}
