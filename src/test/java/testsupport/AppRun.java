package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.app.Dialog;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sf.business.module.user.login.LoginActivity;
import com.sf.mylibrary.databinding.ActivityLoginBinding;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
    /** The screens opened so far: a new test first closes those an earlier test left open. */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    private AppRun() {
    }

    /**
     * The server stand-in, started once per test JVM and back at its seed data for each test; the
     * app's base URL points at it.
     */
    public static StationServer server() {
        for (org.robolectric.android.controller.ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // closed by the app itself or by an earlier test
            }
        }
        opened.clear();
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

    /** The stand-in's data as it is now (no reset), e.g. to add rows after loginAsSeed. */
    public static stubs.server.Store store() {
        return server.store();
    }

    /** Runs the main looper until the condition holds; network answers arrive on other threads. */
    public static void idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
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
        org.robolectric.android.controller.ActivityController<A> controller = Robolectric.buildActivity(type, intent);
        opened.add(controller);
        return controller.setup().get();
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

    /**
     * Runs the app for a while as its user waits on a screen (permission prompts granted); returns
     * the intent of a screen the app started meanwhile, or null.
     */
    public static Intent settle(Activity from, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            // the app's clock moves on too, so what it posts for later (animations, delays) runs
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Intent intent = started(from);
            if (intent != null || System.currentTimeMillis() > end) {
                return intent;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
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
            return launch(type, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Logs the seed account in from the login screen, as its user does, and returns the intent of
     * the home screen the app opens next; the stand-in starts from its seed data.
     */
    public static Intent loginAsSeed() {
        return loginAsSeed(store -> { });
    }

    /** As loginAsSeed(), with the stand-in's data first changed as the test needs. */
    public static Intent loginAsSeed(java.util.function.Consumer<stubs.server.Store> data) {
        data.accept(server().store());
        LoginActivity login = launch(LoginActivity.class, new Intent());
        ActivityLoginBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0));
        binding.inputAccount.setInputText("13800000000");
        binding.inputPassword.setInputText("station123");
        binding.ivAgreementCheck.performClick();
        binding.btnLogin.performClick();
        return awaitStarted(login, 10000);
    }

    /** Whether a showing dialog or the latest toast shows the text, as its user reads it. */
    public static boolean shows(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && contains(dialog.getWindow().getDecorView(), text)) {
                return true;
            }
        }
        Toast toast = ShadowToast.getLatestToast();
        return toast != null && (text.equals(ShadowToast.getTextOfLatestToast())
                || toast.getView() != null && contains(toast.getView(), text));
    }

    /** Whether the view, or a view inside it, shows the text. */
    public static boolean contains(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The binding of an activity's content view. */
    public static <B extends ViewDataBinding> B binding(Activity activity) {
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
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
