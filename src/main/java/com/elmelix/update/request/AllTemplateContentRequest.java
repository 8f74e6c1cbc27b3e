/*
 * Request body that pairs a list of template items with a system code.
 */
package com.elmelix.update.request;

import com.elmelix.db.annotation.Keep;

import java.util.List;

@Keep
public class AllTemplateContentRequest {
    /**
     * Stores the given list reference as is, without copying, so later changes to the caller's
     * list show through.
     */
    public AllTemplateContentRequest(List<TemplateItemRequest> templateInfoList, String sysCode) {
        this.templateInfoList = templateInfoList;
        this.sysCode = sysCode;
    }

    public List<TemplateItemRequest> templateInfoList;
    public String sysCode;

}
