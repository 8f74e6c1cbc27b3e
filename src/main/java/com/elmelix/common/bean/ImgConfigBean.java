/*
 * One mapping entry parsed from JSON: a field, an optional code and a resource path.
 */
package com.elmelix.common.bean;

import com.elmelix.db.annotation.Keep;

@Keep
public class ImgConfigBean {
    public String field;
    public String code;
    public String resourcePath;
}
