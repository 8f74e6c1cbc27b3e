/*
 * Carries two brand-code lists and a Boolean that stays null when unset.
 */
package com.sf.api.bean.estation;

import java.util.List;

public class BatchExpressBrand {
    public List<String> expressBrandCode;
    public List<String> expressBrandCodes;
    public Boolean quickOpenSyncLogistic;
}
