/*
 * ApiResponse of String that adds the url and file name of a photo.
 */
package com.sf.api.bean;

import com.sf.frame.base.ApiResponse;

/**
 * @ClassName ImageResult
 * @Description 通过拍照返回的结果
 */

public class ImageResult extends ApiResponse<String> {
    public String url;
    public String fileName;
}
