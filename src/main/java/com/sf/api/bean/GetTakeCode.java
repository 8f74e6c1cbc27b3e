/*
 * Extends TaskExecutor and adds a take code and an auto-store value; toString prints both quoted.
 */
package com.sf.api.bean;

import com.sf.frame.base.TaskExecutor;

public class GetTakeCode extends TaskExecutor {
    public String takeCode;
    public String autoStore;

    @Override
    public String toString() {
        return "GetTakeCode{" +
                "takeCode='" + takeCode + '\'' +
                ", autoStore='" + autoStore + '\'' +
                '}';
    }
}
