/*
 * Model for the convenience-store screen; it adds nothing to TaskExecutor.
 */
package com.sf.business.module.home.personal.personalInformation.station.convenienceStore;

import com.sf.frame.base.TaskExecutor;

public class ConvenienceStoreModel extends TaskExecutor {
}
