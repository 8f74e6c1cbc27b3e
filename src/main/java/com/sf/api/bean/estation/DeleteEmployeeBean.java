/*
 * Request body listing the ids of the employees to delete.
 */
package com.sf.api.bean.estation;

import java.util.List;

public class DeleteEmployeeBean {
    public static class Body {
        public List<Long> employeeIds;
    }
}
