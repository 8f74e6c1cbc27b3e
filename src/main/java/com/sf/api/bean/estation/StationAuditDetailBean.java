/*
 * A serializable audit record for a station: identity fields, the license and photo fields, audit
 * and commit details, and the record and task codes, all kept as strings.
 */
package com.sf.api.bean.estation;

import java.io.Serializable;

public class StationAuditDetailBean implements Serializable {
    public String stationId;
    public String stationCode;
    public String stationName;
    public String state;
    public String businessLicense;
    public String storePhoto;
    public String doorHeadPhoto;
    /**
     * The times are plain strings here, so any parsing is left to the caller.
     */
    public String auditTime;
    public String auditPerson;
    public String auditDesc;
    public String commitTime;
    public String recordId;
    public String stateCode;
    public String taskCode;
}
