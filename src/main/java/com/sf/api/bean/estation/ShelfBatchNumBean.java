/*
 * Two int amounts, shelf storeys and shelves, both zero until set.
 */
package com.sf.api.bean.estation;

public  class ShelfBatchNumBean {
    public int shelfStoreyAmount;
    public int shelfAmount;
}
