package com.sf.business.module.send;

import static com.sf.business.module.send.SendJobTest.awaitMessage;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testsupport.AppRun;

/**
 * 电商退货 shows the station's Douyin weighing tip once for the account (a class of its own:
 * the shown-once flag stays in the app's store for the other tests of a JVM).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class DouyinWeighingTipJobTest {

    @Test
    public void theTipShowsOnceForTheAccount() throws Exception {
        Activity returns = ReturnOrderJobTest.openReturns();
        Dialog tip = awaitMessage("电退包裹请先称重再揽收");
        AppRun.tap(AppRun.withText(tip.getWindow().getDecorView(), "我知道了"));
        assertFalse(tip.isShowing());

        returns = ReturnOrderJobTest.openReturns();
        assertNull(AppRun.settle(returns, 2000));
        assertFalse(AppRun.shows("电退包裹请先称重再揽收"));
    }
}
