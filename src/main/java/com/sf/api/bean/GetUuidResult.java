/*
 * ApiResponse of String that adds a uuid field.
 */
package com.sf.api.bean;

import com.sf.frame.base.ApiResponse;

public class GetUuidResult extends ApiResponse<String> {
    public String uuid;
}
