/*
 * Plain holder for four unread counters; each int stays 0 unless it is assigned.
 */
package com.sf.business.module.data;

public class WorkMessageUnreadEntity {

    /**
     * total : 23
     * messageUnReadTotal : 11
     * unReadNum : 11
     * boardMessageUnReadTotal : 12
     */
    public int total;
    public int messageUnReadTotal;
    public int unReadNum;
    public int boardMessageUnReadTotal;
}
