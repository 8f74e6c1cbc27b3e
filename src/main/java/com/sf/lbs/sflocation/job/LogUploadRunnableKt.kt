/*
 * Declares the top-level TAG that LogUploadRunnable uses for its log output.
 */
@file:JvmName("LogUploadRunnableKt")

package com.sf.lbs.sflocation.job

const val TAG = "LogUploadRunnable"
