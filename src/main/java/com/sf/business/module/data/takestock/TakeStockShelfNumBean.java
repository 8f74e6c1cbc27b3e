/*
 * Shelf count together with the shelf list; its RequestBody has no fields.
 */
package com.sf.business.module.data.takestock;

import java.util.List;

public class TakeStockShelfNumBean {

    public int amount;
    public List<TakeStockShelfBean> list;

    public static class RequestBody {

    }
}
