/*
 * Holds one shelf code, an array of codes and a boxed existence-check flag that may be null.
 */
package com.sf.api.bean.estation;

public class ShelfNumBean {
        public String shelfCode;//": "B"
        public String[] shelfCodeList;
        public Boolean existenceCheckFlag;

}
