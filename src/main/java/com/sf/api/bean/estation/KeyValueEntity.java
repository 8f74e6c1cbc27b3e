/*
 * A plain pair of strings, key and value, with no equality or validation logic.
 */
package com.sf.api.bean.estation;

public class KeyValueEntity {
        public String key;//": "测试勿用",
        public String value;//": "17156"
}
