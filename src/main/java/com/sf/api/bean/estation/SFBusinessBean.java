/*
 * A serializable SF business record for a station: employee code, business type and name, network
 * code, state fields and convenience codes as strings, plus an update time.
 */
package com.sf.api.bean.estation;

import java.io.Serializable;

public class SFBusinessBean implements Serializable {
        public String sfEmployeeCode;
        public String sfBusinessType;//": "代收点1",
        public String sfBusinessTypName;//": "代收点1",
        public String sfNetworkCode;//": "710BGQ00-30",
        public String stateCode;//": "1",
        public String stateName;//": "在营",
        public String stateRemark;//": "无",
        /**
         * Holds several codes in one comma-separated string, as in the sample.
         */
        public String convenienceCode;//": "367,506",
        /**
         * A boxed Long, so it can stay null when absent.
         */
        public Long lastUpdateTime;//": 1645507323000
}
