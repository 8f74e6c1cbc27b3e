/*
 * Holds only an employee name string, which is null until set.
 */
package com.sf.api.bean.estation;

public class SfEmployeeEntity {
        public String empName;
}
