/*
 * Holds one station configuration entry as type, key and value strings. The nested Body wraps only
 * the station id, which its constructor sets.
 */
package com.sf.api.bean.estation;

import java.io.Serializable;

public class OpenDouyinReturnBusinessBean implements Serializable {
        public Long stationId;
        public String configType;//": "PICKUP",
        public String configKey;//": "returnCodeNo",
        /**
         * The value stays a string even when it is numeric, as in the sample "1".
         */
        public String configValue;//": "1",

        public static class Body{
                public Long stationId;

                public Body(Long stationId) {
                        this.stationId = stationId;
                }
        }

}
