/*
 * Request holding one bill code for looking up its command information; Result holds the mailno,
 * commandType and wxUrl of the reply.
 */
package com.sf.api.bean.scrowWarehouse;

/**
 * Describe 查询口令信息
 */

public class QueryCommandOrderInfo {
    public String billCode;

    public static class Result {
        public String mailno;
        public String commandType;
        public String wxUrl;
    }
}
