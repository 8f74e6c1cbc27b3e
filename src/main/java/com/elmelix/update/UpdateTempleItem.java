/*
 * Pairs a template's server-side update info with its local record for the same code and sysCode,
 * in order to decide whether the template needs downloading and to build the download request.
 */
package com.elmelix.update;

import android.text.TextUtils;

import com.elmelix.update.bean.LocalTemplateBean;
import com.elmelix.update.request.TemplateItemRequest;
import com.elmelix.update.response.TemplateInfoBean;

import io.reactivex.annotations.NonNull;

public class UpdateTempleItem extends LocalTemplateItem {

    private final TemplateInfoBean updateInfo;

    public UpdateTempleItem(@NonNull TemplateInfoBean updateInfo, String sysCode) {
        super(updateInfo.templateCode, sysCode);
        this.updateInfo = updateInfo;
    }

    public TemplateItemRequest getItemUpdateInfo() {
        TemplateItemRequest itemInfo = new TemplateItemRequest();
        itemInfo.templateCode = this.updateInfo.templateCode;
        itemInfo.version = this.updateInfo.templateVersion;
        itemInfo.templateVersionType = "jinja";
        itemInfo.templateType = this.updateInfo.templateType;
        return itemInfo;
    }


    /**
     * Returns true when there is no local record or the two version strings differ under null-safe
     * equality. For example, server 5 against local 4 gives true, while equal strings give false.
     * A lower server version also counts as an update.
     */
    public boolean shouldUpdate() {
        LocalTemplateBean templateInfo = this.mLocalTemplateInfo;
        if (templateInfo == null) {
            return true;
        }
        return !TextUtils.equals(this.updateInfo.templateVersion, templateInfo.templateVersion);
    }
}
