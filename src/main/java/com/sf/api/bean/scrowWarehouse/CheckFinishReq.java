/*
 * Reports that a shelf count has finished, with the shelf code and the number counted.
 */
package com.sf.api.bean.scrowWarehouse;

import java.io.Serializable;

public class CheckFinishReq implements Serializable {
    public String shelfCode;

    public int checkCount; //盘点单品数量
}
