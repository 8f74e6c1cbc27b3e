/*
 * Opens an activity of the host app by explicit component name to run an update check, logging
 * instead of throwing if the launch fails.
 */
package com.sf.lbs.sflocation.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.sf.lbs.api.util.CommUtil;

public class UpdateChecker {

    private static final String TAG = "UpdateChecker";

    private final Context context;

    public UpdateChecker(Context context) {
        this.context = context;
    }

    public void check() {
        try {
            Intent intent = new Intent();
            // Needed because the context passed in may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(new ComponentName(context.getPackageName(), "com.sf.lbs.sflocation.activity.UpdateCheckerHostActivity"));
            context.startActivity(intent);
        } catch (Exception e) {
            CommUtil.d(context, TAG, "异常-check：" + CommUtil.getStackTrace(e));
        }
    }
}
