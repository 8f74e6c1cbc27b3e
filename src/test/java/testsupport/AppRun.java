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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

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
        try {
            // FileProvider keeps the folders of the first test that shared a file; each test has its own
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
            // ToastUtil's one instance keeps an earlier test's toast: each test starts with a new one
            java.lang.reflect.Field toasts = app.util2.ToastUtil.class.getDeclaredField("instance");
            toasts.setAccessible(true);
            toasts.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /**
     * Points an https host that an SDK names (its settings' host) at a stand-in on this machine's
     * port; other https hosts are unknown to the test's network. The mapping is kept in system
     * properties, as the JVM takes one URL handler factory for every test sandbox.
     */
    public static void serveHost(String host, int port) {
        System.setProperty("standin.host." + host, String.valueOf(port));
        try {
            java.net.URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new java.net.URLStreamHandler() {
                @Override
                protected java.net.URLConnection openConnection(java.net.URL u) throws java.io.IOException {
                    String standIn = System.getProperty("standin.host." + u.getHost());
                    if (standIn == null) {
                        throw new java.net.UnknownHostException(u.getHost());
                    }
                    return new java.net.URL("http", "127.0.0.1", Integer.parseInt(standIn), u.getFile()).openConnection();
                }
            });
        } catch (Error alreadySet) {
            // set by an earlier test: it reads the same properties
        }
    }

    /** Points the app's station client at this address (a closed port: as when the network is down), or back. */
    public static void stationApiAt(String baseUrl) throws Exception {
        java.lang.reflect.Field cache = com.sf.api.http.ApiManager.class.getDeclaredField("apiCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(com.sf.api.http.ApiManager.getInstance())).remove("stationApi");
        AppUrlConfig.setBaseUrl(baseUrl);
    }

    /** The stand-in's data as it is now (no reset), e.g. to add rows after loginAsSeed. */
    public static stubs.server.Store store() {
        return server.store();
    }

    /**
     * The text of the latest toast the app's ToastUtil showed (within its 2-second window it shows
     * its last toast view again with the new text, which Robolectric may not record), or "".
     */
    public static String toast() {
        try {
            java.lang.reflect.Field view = app.util2.ToastUtil.class.getDeclaredField("toastView");
            view.setAccessible(true);
            Object toastView = view.get(app.util2.ToastUtil.getInstance());
            java.lang.reflect.Field text = app.util2.ToastUtil.ToastView.class.getDeclaredField("messageView");
            text.setAccessible(true);
            return toastView == null ? "" : ((android.widget.TextView) text.get(toastView)).getText().toString();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first view under root showing exactly this text, or null. */
    public static android.view.View withText(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            android.view.View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the row showing this text in the list of the latest dialog (a menu of the app). */
    public static void pick(String item) {
        idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), item) != null, 5000);
        android.view.View row = withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
        while (!(row.getParent() instanceof android.widget.AdapterView)) {
            row = (android.view.View) row.getParent();
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
        tapRow(list, list.getPositionForView(row));
    }

    /**
     * Taps a view as its user does: fails when it isn't on screen or draws at 0 px (nothing to
     * tap), else clicks it. The app draws its pending frame first, as a user sees it.
     */
    public static boolean tap(View view) {
        return tapCell(() -> view);
    }

    /** As tap(view), the view looked up once the pending frame is drawn: a list's cell that a re-bind may replace. */
    public static boolean tapCell(java.util.function.Supplier<View> lookUp) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        View view = lookUp.get();
        if (view == null) {
            throw new AssertionError("not on screen, can't be tapped");
        }
        requireOnScreen(view, view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId()));
        return view.performClick();
    }

    /** Taps the row at this position of a list (ListView, GridView, ...) through the same check as tap. */
    public static void tapRow(android.widget.AdapterView<?> list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) {
            throw new AssertionError("row " + position + " of the list is not on screen, can't be tapped");
        }
        requireOnScreen(row, "row " + position + " of the list");
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    private static void requireOnScreen(View view, String name) {
        if (!view.isShown()) {
            throw new AssertionError("not shown, can't be tapped: " + name);
        }
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("0 px, nothing to tap: " + name + " " + view.getWidth() + "x" + view.getHeight());
        }
    }

    /** Runs the main looper until the condition holds; network answers arrive on other threads. */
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

    /**
     * The home screen's workbench menu grid as its user finds it: the workbench tab, its first-run
     * guide read through, the grid whole and opened out. The grid is whole once both answers that
     * decide its menus are in: the station's devices (远程开门) and its station info (灯条); the
     * workbench logs each as it shows the grid again. Coming back to the tab asks both again.
     */
    public static androidx.recyclerview.widget.RecyclerView workbenchMenus(Activity home) {
        boolean again = fragment(home, com.sf.business.module.home.workbench.WorkBenchFragment.class).isHidden();
        long doors = menuAnswers("远程开门");
        long lamps = menuAnswers("灯条");
        tap(((com.sf.mylibrary.databinding.ActivityHomeBinding) binding(home)).j);
        idleUntil(() -> {
            settle(home, 0); // answers the home screen's permission prompts
            // the first-run guide, read through: its 下一步, then its last page takes a tap anywhere
            View next = home.findViewById(com.sf.mylibrary.R.id.tvNext);
            View last = home.findViewById(com.sf.mylibrary.R.id.tvIknow);
            if (next != null && next.isShown() && next.getHeight() > 0) {
                tap(next);
            } else if (last != null && last.isShown()) {
                tap((View) last.getParent().getParent());
            }
            return menuAnswers("远程开门") > (again ? doors : 0) && menuAnswers("灯条") > (again ? lamps : 0);
        }, 15000);
        androidx.recyclerview.widget.RecyclerView menus = home.findViewById(com.sf.mylibrary.R.id.rvFunctionMenu);
        if (((com.sf.business.module.adapter.FunctionMenuAdapter) menus.getAdapter()).isCollapsed()) {
            tap(home.findViewById(com.sf.mylibrary.R.id.ivMenuToggle));
        }
        return menus;
    }

    /**
     * Taps the workbench menu showing this word (see workbenchMenus) and returns the intent of the
     * screen the app starts. The cell is looked up at the tap: the badge counts' answers re-bind the
     * grid too, and a re-bind hands the cells out anew.
     */
    public static Intent openMenu(Activity home, String word) {
        androidx.recyclerview.widget.RecyclerView menus = workbenchMenus(home);
        tapCell(() -> {
            for (int i = 0; i < menus.getChildCount(); i++) {
                if (word.contentEquals(((TextView) menus.getChildAt(i).findViewById(com.sf.mylibrary.R.id.tvName)).getText())) {
                    return menus.getChildAt(i).findViewById(com.sf.mylibrary.R.id.menuLayout);
                }
            }
            return null;
        });
        return awaitStarted(home, 15000);
    }

    private static long menuAnswers(String menu) {
        return org.robolectric.shadows.ShadowLog.getLogsForTag("YXD_WorkBenchPresenter").stream()
                .filter(line -> line.msg.endsWith("functionName = " + menu)).count();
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
        return login("13800000000", "station123");
    }

    /** Logs an account in from the login screen and returns the intent of the screen the app opens next. */
    public static Intent login(String account, String password) {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        ActivityLoginBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0));
        binding.inputAccount.setInputText(account);
        binding.inputPassword.setInputText(password);
        tap(binding.ivAgreementCheck);
        tap(binding.btnLogin);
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

    /** The screen's first fragment of the given type. */
    public static <F extends Fragment> F fragment(Activity screen, Class<F> type) {
        return type.cast(((FragmentActivity) screen).getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().get());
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

    /** The text of the latest toast the app showed (ToastUtil's own view or a plain one). */
    public static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        android.widget.TextView text = toast.getView() == null ? null : toast.getView().findViewById(com.sf.mylibrary.R.id.tvToast);
        return text != null ? text.getText().toString() : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /**
     * Like idleUntil, with the app's clock running: for lists that load at the end of their
     * pull-down animation and other delayed work.
     */
    public static void waitFor(BooleanSupplier condition) {
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return condition.getAsBoolean();
        }, 5000);
    }

    /** The rows of data (not the footer) a list of the app's adapters shows; -1 without one. */
    public static int rows(androidx.recyclerview.widget.RecyclerView list) {
        return list.getAdapter() == null ? -1 : ((com.sf.business.module.adapter.BaseRecyclerAdapter<?>) list.getAdapter()).getDataCount();
    }

    /** The views of an id under a root that are on screen, in the order drawn. */
    public static java.util.List<android.view.View> shown(android.view.View root, int id) {
        java.util.List<android.view.View> found = new java.util.ArrayList<>();
        if (root.getVisibility() == android.view.View.VISIBLE) {
            if (root.getId() == id) {
                found.add(root);
            }
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    found.addAll(shown(((ViewGroup) root).getChildAt(i), id));
                }
            }
        }
        return found;
    }
}
