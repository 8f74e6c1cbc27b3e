package com.melvozo.ant;

import android.app.Activity;
import android.content.Intent;

import static org.robolectric.Shadows.shadowOf;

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
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        Activity screen = AppRun.launch(type, launcher);
        for (int i = 1; screen != null && i <= 10; i++) {
            Activity shown = screen;
            try {
                AppRun.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                        || shadowOf(shown).peekNextStartedActivity() != null, 5000);
            } catch (AssertionError stays) {
                // the screen waits for its user
            }
            screen = AppRun.next(shown);
            if (screen == shown) {
                i--;
                continue;
            }
            System.out.println("StartApp: screen " + i + " " + shown.getClass().getName()
                    + " -> " + AppRun.screenshot(shown, String.format("%02d-%s", i, shown.getClass().getSimpleName())));
        }
    }
}
