package com.sf.business.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sf.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppRun;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeJobTest {

    @Test
    public void homeOpens() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Activity home = AppRun.open(AppRun.loginAsSeed());
        System.out.println("STARTED " + AppRun.settle(home, 3000));
        AppRun.screenshot(home, "home-1");
        home.findViewById(R.id.tvNext).performClick();
        home.findViewById(R.id.tvIknow).performClick();
        System.out.println("STARTED " + AppRun.settle(home, 3000));
        AppRun.screenshot(home, "home-2");
        dump(home.getWindow().getDecorView(), "");
        for (Dialog d : ShadowDialog.getShownDialogs()) { System.out.println("DIALOG " + d + " " + d.isShowing()); if (d.isShowing()) dump(d.getWindow().getDecorView(), " "); }
    }

    static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        System.out.println("DUMP" + indent + v.getClass().getSimpleName() + (v.getId() > 0 ? " " + v.getResources().getResourceEntryName(v.getId()) : "") + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + " ");
    }
}
