/*
 * Generic request and result shapes for submitting scans: a scan source with a typed item list,
 * and a result carrying success and failure counts plus the failed items.
 */
package com.sf.business.module.data.scanproblem;

import java.util.List;
import java.util.Objects;

public class ScanRequestBean<T> {
    public String scanSource;
    public List<T> itemList;

    public static class ScanFailItem {
        public String billCode;
        public String errorMsg;
        public boolean forceFlag;

        /**
         * Equality and hash use billCode only, so two failure items for the same bill count as
         * duplicates in sets or list removal even when errorMsg or forceFlag differ.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // The exact getClass check means a subclass instance is never equal to a plain
            // ScanFailItem.
            if (o == null || ScanFailItem.class != o.getClass()) return false;
            ScanFailItem that = (ScanFailItem) o;
            return Objects.equals(billCode, that.billCode);
        }

        @Override
        public int hashCode() {
            return Objects.hash(billCode);
        }
    }

    public static class ScanResult {
        public int successNum;
        public int failedNum;
        public List<ScanFailItem> failedList;
    }
}
