/*
 * A shelf in stock-taking, holding whether it was already checked and a warehouseCount string; it
 * extends TaskExecutor, is Serializable, and its RequestBody holds only a shelf code.
 */
package com.sf.business.module.data.takestock;

import com.sf.frame.base.TaskExecutor;

import java.io.Serializable;

public class TakeStockShelfBean extends TaskExecutor implements Serializable {
    public boolean alreadyCheck;
    public String shelfCode;
    public String warehouseCount;

    public static class RequestBody {
        public String shelfCode;
    }
}
