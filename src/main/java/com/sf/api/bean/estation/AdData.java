/*
 * Groups an ad request body, which takes its type through the constructor, with a response of
 * counter totals and a list of per-activity records.
 */
package com.sf.api.bean.estation;

import java.util.List;

public class AdData {


    public static class Body {
        public String type;

        public Body(String adType) {
            this.type = adType;
        }
    }

    public static class Resp {
        /**
         * All counters here and in ActivityRecords are primitive ints, so missing values read as
         * 0.
         */
        public int joinNumberSum;
        public int joinNumberAddSum;
        public int canJoinNumber;
        public int freeMsmNumberSum;
        public int freeMsmNumberAddSum;
        public List<ActivityRecords> activityRecords;
    }

    public static class ActivityRecords {
        public int joinNumber;
        public String typeName;
        /**
         * The trailing comment lists four ad kinds, but the field accepts any string.
         */
        public String type;//AD_RULE("${context}/static/img/doublerule.png", "to-html"),AD("", "advertisement"),AD_RECORD("", "advertisement-record"),THREE_AD("", "three-ad")
        public int freeMsmNumber;
        public int canJoinNumber;
    }
}
