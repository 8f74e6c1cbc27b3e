/*
 * Turns one express brand service on or off, with the status sent as a string flag.
 */
package com.sf.api.bean.estation;

public class UpdateExpressBrandServiceBean {
        public String expressBrandCode;//": "YTO",
        public String serviceCode;//": "HYPZRCBH",
        public String status;//": "1" 1是0否
}
