/*
 * Holds flash lamp counts from the backend, reached only through plain getters and setters. The
 * six ints are independent. Nothing here keeps linkedCount plus unlinkedCount equal to count, and
 * no setter rejects negative values. The class is Serializable, so all six fields travel with the
 * object.
 */
package com.sf.api.bean.estation;

import java.io.Serializable;

public class FlashLampManagerEntity implements Serializable {
        /**
         * Every field is 0 until its setter runs, so an unset count reads as zero rather than
         * unknown.
         */
        private int count;//匹配的闪灯个数
        private int linkedCount;//已绑定的闪灯数
        private int unlinkedCount;//未绑定的闪灯数
        private int offlineCount;//离线闪灯数
        private int lowBatteryCount;//低电量的闪灯数
        private int retentionCount;//最高的保留天数，后端匹配的闪灯中使用到的最高保留天数

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getLinkedCount() {
            return linkedCount;
        }

        public void setLinkedCount(int linkedCount) {
            this.linkedCount = linkedCount;
        }

        public int getUnlinkedCount() {
            return unlinkedCount;
        }

        public void setUnlinkedCount(int unlinkedCount) {
            this.unlinkedCount = unlinkedCount;
        }

        public int getOfflineCount() {
            return offlineCount;
        }

        public void setOfflineCount(int offlineCount) {
            this.offlineCount = offlineCount;
        }

        public int getLowBatteryCount() {
            return lowBatteryCount;
        }

        public void setLowBatteryCount(int lowBatteryCount) {
            this.lowBatteryCount = lowBatteryCount;
        }

        public int getRetentionCount() {
            return retentionCount;
        }

        public void setRetentionCount(int retentionCount) {
            this.retentionCount = retentionCount;
        }

}
