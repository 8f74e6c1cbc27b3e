/*
 * Integer codes selecting first-letter or full-name search over POIs or addresses.
 */
package com.melravan.api.services.localsearch;

public class SearchType {
    public static final int SEARCH_TYPE_ADDRFIRSTLETTER = 1;
    public static final int SEARCH_TYPE_ADDRNAME = 3;
    public static final int SEARCH_TYPE_POIFIRSTLETTER = 0;
    public static final int SEARCH_TYPE_POINAME = 2;
}
