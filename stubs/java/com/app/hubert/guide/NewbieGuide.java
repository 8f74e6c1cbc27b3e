package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

/**
 * Stand-in for NewbieGuide (com.github.huburt-Hu:NewbieGuide): the entry to a guide over an activity.
 */
public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
