/*
 * Tracks one image through upload: its local and compressed paths, the resulting key and URL, an
 * isUpload flag that starts false, a no-compress switch and a size limit of 100 kb by default.
 */
package com.sf.business.module.data;

import java.io.Serializable;

public class UploadImageData implements Serializable {

    /**
     * 照片路径
     */
    public String cosKey;

    /**
     * 本地照片路径
     */
    public String imagePath;
    /**
     * 默认压缩后照片路径
     */
    public String filePath;
    /**
     * 照片URL
     */
    public String imageUrl;
    /**
     * IM上传目录子库
     */
    public String dirPath;

    /**
     * 是否已上传
     */
    public boolean isUpload = false;

    /**
     * 是否不要压缩
     */
    public boolean isNotCompress;

    /**
     * 上传类型
     */
    public String loadType;
    /**
     * 上传资源类型
     */
    public String loadSourceType;

    /**
     * 最大上传图片大小 kb
     */
    public int maxUploadSize = 100;
}
