/*
 * String constants shared across the location module, mostly keys for step counts, step dates and
 * attitude sensor upload counts.
 */
package com.sf.lbs.sflocation.util

const val APP_NAME = "appName"

const val STEP_CURRENT_DAY = "gisStepCurrentDay"

const val STEP_TOTAL_STEP_NUM = "gisStepTotalStepNum"

const val STEP_SHUT_DOWN_STEP_NUM = "gisStepShutDownStepNum"

const val STEP_TODAY_NUM = "stepTodayNum"

const val STEP_LOCATION_SERVICE_STOP_DAY = "stepLocationServiceStopDay"

const val ATTITUDE_SENSOR_UPLOAD_COUNT = "attitude_sensor_upload_count"
