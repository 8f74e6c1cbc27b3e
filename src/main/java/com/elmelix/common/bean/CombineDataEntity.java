/*
 * Carries one numbered group of template contents, with an optional template version.
 */
package com.elmelix.common.bean;

import com.elmelix.db.annotation.Keep;
import com.elmelix.lib.cloudprint.bean.TemplateContent;

import java.util.List;

@Keep
public class CombineDataEntity {
    /**
     * The index is stored as given; this class never checks its range.
     */
    public int index;
    public List<TemplateContent> templateContents;
    public String tempVersion;

    public CombineDataEntity(int index, List<TemplateContent> templateContents, String tempVersion) {
        this.index = index;
        this.templateContents = templateContents;
        this.tempVersion = tempVersion;
    }

    /**
     * Leaves tempVersion null, so use the three-argument form when the version is known.
     */
    public CombineDataEntity(int index, List<TemplateContent> templateContents) {
        this.index = index;
        this.templateContents = templateContents;
    }
}
