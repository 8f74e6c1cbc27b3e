package com.melvozo.ant;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import testsupport.AppRun;

/**
 * The README's start command (mvn test -Dtest=StartApp): the app comes up from its manifest with
 * the server stand-in running, opens its launcher activity and goes on as it would; each screen it
 * shows is saved as target/screens/NN-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppRun.server();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (int i = 1; intent != null && intent.getComponent() != null && i <= 10; i++) {
            Activity screen = AppRun.open(intent);
            try {
                intent = AppRun.awaitStarted(screen, 5000);
            } catch (AssertionError waitsForItsUser) {
                intent = null;
            }
            System.out.println("StartApp: screen " + i + " " + screen.getClass().getName()
                    + " -> " + AppRun.screenshot(screen, String.format("%02d-%s", i, screen.getClass().getSimpleName())));
        }
    }
}
