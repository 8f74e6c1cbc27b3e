/*
 * Model for the delivery list screen; it adds no requests of its own.
 */
package com.sf.business.module.home.workbench.homedeliver.deliverlist;

import com.sf.frame.base.TaskExecutor;

public class HomeDeliverListModel extends TaskExecutor {

    public HomeDeliverListModel() {

    }

}
