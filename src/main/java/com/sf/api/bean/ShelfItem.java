/*
 * Shelf entry with its code, the count now being stored and a selection flag.
 */
package com.sf.api.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class ShelfItem implements Serializable {
    public String shelfCode;//	货架编码	string
    public String warehouseCount;//正在入库数量
    public boolean alreadyCheck;//标识是否被选中

    /**
     * A null or empty shelfCode gives 空货架; otherwise 货架 is put in front, so A1 gives 货架A1.
     */
    public String getTileName() {
        if (TextUtils.isEmpty(shelfCode)) {
            return "空货架";
        } else {
            return "货架" + shelfCode;
        }
    }
}
