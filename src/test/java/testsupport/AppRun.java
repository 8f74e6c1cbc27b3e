package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.sf.business.module.user.login.LoginActivity;
import com.sf.mylibrary.databinding.ActivityLoginBinding;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import app.core.AppUrlConfig;
import stubs.server.StationServer;

/**
 * Runs the app as its user would under Robolectric: the server stand-in on this machine, the
 * "AppBaseUrl" setting pointed at it, activities started from the intents the app itself sends.
 */
public final class AppRun {
    private static StationServer server;

    private AppRun() {
    }

    /**
     * The server stand-in, started once per test JVM and back at its seed data for each test; the
     * app's base URL points at it.
     */
    public static StationServer server() {
        try {
            if (server == null) {
                server = StationServer.start();
            } else {
                server.reset();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        AppUrlConfig.setBaseUrl(server.baseUrl());
        return server;
    }

    /** The server stand-in's data as it stands now (no reset): a test's own rows go in here. */
    public static stubs.server.Store store() {
        return server.store();
    }

    /** The text of the app's latest toast (ToastUtil shows its own view), or null when none was shown. */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast == null ? null : ((android.widget.TextView) toast.getView().findViewById(com.sf.mylibrary.R.id.tvToast)).getText().toString();
    }

    /**
     * Runs the main looper until the condition holds; network answers arrive on other threads. The
     * app's clock moves on as the test waits, so its delayed tasks and animations run too.
     */
    public static void idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in " + timeoutMs + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public static <A extends Activity> A launch(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Waits until the app starts another activity and returns the intent it sent. A permission
     * prompt on the way is answered as its user answers it: granted, and the screen goes on.
     */
    public static Intent awaitStarted(Activity from, long timeoutMs) {
        Intent[] found = new Intent[1];
        idleUntil(() -> (found[0] = started(from)) != null, timeoutMs);
        return found[0];
    }

    private static Intent started(Activity from) {
        while (true) {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent == null) {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (intent == null || !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                return intent;
            }
            String[] names = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
            shadowOf(from).receiveResult(intent, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Brings up the activity an intent of the app names. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Logs the seed account in from the login screen, as its user does, and returns the intent of
     * the home screen the app opens next.
     */
    public static Intent loginAsSeed() {
        server();
        LoginActivity login = launch(LoginActivity.class, new Intent());
        ActivityLoginBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0));
        binding.inputAccount.setInputText("13800000000");
        binding.inputPassword.setInputText("station123");
        binding.ivAgreementCheck.performClick();
        binding.btnLogin.performClick();
        return awaitStarted(login, 10000);
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        android.view.View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
