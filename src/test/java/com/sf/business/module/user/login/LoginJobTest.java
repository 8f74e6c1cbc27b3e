package com.sf.business.module.user.login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.user.session.UserSession;
import testsupport.AppRun;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Test
    public void seedAccountLogsInAndHomeOpens() {
        Intent next = AppRun.loginAsSeed();

        assertEquals("com.sf.business.module.home.HomeActivity", next.getComponent().getClassName());
        assertEquals("20001", UserSession.getInstance().getStationId());
    }
}
