/*
 * Groups configured templates with resource package info, held both as one string and as a list.
 */
package com.elmelix.update.response;

import com.elmelix.db.annotation.Keep;

import java.util.List;

@Keep
public class TemplateAndResInfoBean {
    public List<TemplateInfoBean> configuredTemplates;
    public String resourcePkgInfo;
    public List<ResourcePkgInfos> resourcePkgInfos;
}
