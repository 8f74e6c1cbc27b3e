/*
 * Declares the first load from the Intent and the later reloads. Each takes the window as seconds
 * before and after.
 */
package com.sf.business.module.trace;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;
import com.sf.frame.base.TaskExecutor;

public abstract class PacketTracePresenter extends BasePresenter<PacketTraceView, TaskExecutor> {
    abstract void loadIntentData(Intent intent, int before, int after);

    abstract void reloadTrace(int before, int after);
}
