/*
 * Holds a page number and page size as nullable Integers for paged requests.
 */
package com.sf.api.bean;

import java.io.Serializable;

public class BasePageQueryBean implements Serializable {
    /** 当前页数 */
    public Integer pageNumber;
    /** 当前页尺寸 */
    public Integer pageSize;
}
