package com.sf.api.bean;

import java.util.List;

/**
 * @ClassName TakePicListBean
 * @Description 获取运单拍照的详细信息
 *
 */

public class TakePicListBean {
    /**
     * imageKeys is null, not empty, when it is not set.
     */
    public String billCode;
    public List<String> imageKeys;
}
