/*
 * Lists the keys of print document data: sender and receiver names, phones, addresses and
 * organisations, plus city codes and an encryption flag.
 */
package com.elmelix.common;

public interface PrintField {
    String sourceCityCode = "sourceCityCode";
    String destCityCode = "destCityCode";
    String toName = "toName";
    String toAddress = "toAddress";
    String toPhone = "toPhone";
    String fromName = "fromName";
    String fromPhone = "fromPhone";
    String fromAddress = "fromAddress";
    String toOrgName = "toOrgName";
    String fromOrgName = "fromOrgName";
    String encryptFlag = "encryptFlag";
}
