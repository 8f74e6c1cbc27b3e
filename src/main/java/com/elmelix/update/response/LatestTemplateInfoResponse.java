/*
 * Carries a list of templates and a success flag.
 */
package com.elmelix.update.response;

import com.elmelix.db.annotation.Keep;

import java.util.List;

@Keep
public class LatestTemplateInfoResponse {
    public List<TemplateBean> obj;
    public boolean success;
}
