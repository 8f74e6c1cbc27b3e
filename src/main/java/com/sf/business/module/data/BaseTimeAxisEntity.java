/*
 * Serializable contract for a time-axis entry that gives its status and details text.
 */
package com.sf.business.module.data;

import java.io.Serializable;

public interface BaseTimeAxisEntity extends Serializable {

    String getStatus();

    String getDetails();
}
