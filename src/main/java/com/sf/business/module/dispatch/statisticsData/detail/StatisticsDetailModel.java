/*
 * Empty model for the detail screen; all behaviour comes from TaskExecutor.
 */
package com.sf.business.module.dispatch.statisticsData.detail;

import com.sf.frame.base.TaskExecutor;

public class StatisticsDetailModel extends TaskExecutor {
}
