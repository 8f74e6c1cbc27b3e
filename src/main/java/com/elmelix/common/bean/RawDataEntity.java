/*
 * Gathers the inputs for one print job: template and printer types, command type, image path,
 * document data, template version and template contents.
 */
package com.elmelix.common.bean;

import com.elmelix.db.annotation.Keep;
import com.elmelix.lib.cloudprint.bean.TemplateContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Keep
public class RawDataEntity {
    public String templateType;
    public String printerType;
    public String commandType = "";
    public String imgParentPath;
    public Map<String, String> documentData;
    public String tempVersion;
    public List<TemplateContent> templateContents = new ArrayList<>();

    /**
     * Appends to the existing list instead of replacing it, so repeated calls build up groups in
     * call order.
     */
    public void addItemGroup(List<TemplateContent> tc) {
        templateContents.addAll(tc);
    }
}
