/*
 * Model for the verification host screen; it keeps no fields and adds no calls beyond
 * TaskExecutor.
 */
package com.sf.business.module.home.personal.personalInformation.verified.personal;

import java.util.ArrayList;

import com.sf.frame.base.TaskExecutor;

public class PersonalVerifiedModel extends TaskExecutor {

    public PersonalVerifiedModel() {
        new ArrayList<>();
        new ArrayList<>();
    }


}
