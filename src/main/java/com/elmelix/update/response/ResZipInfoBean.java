/*
 * Describes one downloadable resource package by version, md5, type and url, and checks whether
 * those fields are usable.
 */
package com.elmelix.update.response;

import android.text.TextUtils;

import com.elmelix.db.annotation.Keep;

@Keep
public class ResZipInfoBean {
    public String version;
    public String md5;
    public String resourceType;
    public String resourceUrl;

    /**
     * 校验数据合法性
     */
    public boolean isValidate() {
        // Rejects an empty url, md5 or version first; then only the exact, case-sensitive types
        // "image", "icon", "commonIcon" and "encrypt" pass.
        if (TextUtils.isEmpty(resourceUrl)) {
            return false;
        }

        if (TextUtils.isEmpty(md5)) {
            return false;
        }

        if (TextUtils.isEmpty(version)) {
            return false;
        }

        if (TextUtils.equals(resourceType, "image")
                || TextUtils.equals(resourceType, "icon")
                || TextUtils.equals(resourceType, "commonIcon")
                || TextUtils.equals(resourceType, "encrypt")) {
            return true;
        } else {
            return false;
        }
    }

}
