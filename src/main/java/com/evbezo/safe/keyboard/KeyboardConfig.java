/*
 * Holds the keyboard's default settings and result codes as static fields, and a per-keyboard
 * settings object whose instance fields start from those defaults. Each instance field copies its
 * static counterpart when an object is built, so a static value changed beforehand shows up in
 * later instances but not in ones that already exist. Some statics, such as the show delay, the
 * debug switch and the done background, have no instance copy and are read only through the class.
 */
package com.evbezo.safe.keyboard;

import android.widget.ImageView;

import java.util.ArrayList;

public class KeyboardConfig {
    public static int errorCodeEncrypt = 800002;
    public static int errorCodeInit = 800003;
    public static int errorCodeKeyboard = 800004;
    public static int errorCodeDisplay = 800005;

    public static String logTag = "MyKeyboardLog";
    public static int errorCodeGeneral = 800800;
    public static int errorCodeSecure = 820000;
    public static int successCode = 800000;
    public static int errorCodeNetwork = 810000;
    public static int errorCodeArgs = 800001;
    public static int errorCodeTimeout = 800006;
    public static int keyboardBackgroundColorRes = R.color.keyboardBackColor;
    public static int deleteIconRes = R.mipmap.img_key_board_delete;
    public static int capitalDefaultIconRes = R.drawable.icon_capital_default;
    public static int capitalSelectedIconRes = R.drawable.icon_capital_selected;
    public static int capitalLockedIconRes = R.drawable.icon_capital_selected_lock;
    public static int compKeyBackgroundRes = R.drawable.keyboard_comp_key_bg;
    public static int normalKeyBackgroundRes = R.drawable.keyboard_normal_key_bg;
    public static int simpleKeyBackgroundRes = R.drawable.keyboard_simple_key_bg;
    public static int keyboardContainerLayoutRes = R.layout.layout_keyboard_container;
    public static int keyboardViewIdRes = R.id.safeKeyboardViewId;
    public static int whiteColorRes = R.color.white;
    public static int keyboardIconRes = R.mipmap.img_key_board;
    public static int doneBackgroundRes = R.drawable.bg_keyboard_done_layout_trans;
    public static ImageView.ScaleType defaultScaleType = ImageView.ScaleType.CENTER_CROP;
    public static boolean debugEnabled = false;
    public static long shortDelayMs = 50;
    public static long mediumDelayMs = 100;
    public static long fadeDelayMs = 50;
    public static long hideDelayMs = 50;
    public static long showDelayMs = 50;
    public static String title = "智能加密安全软键盘";
    public static String defaultKeyName = "SExample";
    public static int shieldIconRes = R.drawable.shield;
    /**
     * Instance fields are filled from the statics when the object is built, so changing a static
     * later does not reach objects that already exist.
     */
    public int deleteIcon = deleteIconRes;
    public int capitalLockedIcon = capitalLockedIconRes;
    /**
     * Never set here, so it stays null until the caller assigns a list.
     */
    public ArrayList<String> keyList;
    public ImageView.ScaleType scaleType = defaultScaleType;
    public int backgroundColor = keyboardBackgroundColorRes;
    public int capitalDefaultIcon = capitalDefaultIconRes;
    public int capitalSelectedIcon = capitalSelectedIconRes;
    public int compKeyBackground = compKeyBackgroundRes;
    public int normalKeyBackground = normalKeyBackgroundRes;
    public int simpleKeyBackground = simpleKeyBackgroundRes;
    public int containerLayout = keyboardContainerLayoutRes;
    public int keyboardViewId = keyboardViewIdRes;
    public String defaultName = defaultKeyName;
    public int keyboardIcon = keyboardIconRes;
    public long shortDelay = shortDelayMs;
    public long mediumDelay = mediumDelayMs;
    public long fadeDelay = fadeDelayMs;
    public long hideDelay = hideDelayMs;
    /**
     * Starts false for every new instance.
     */
    public boolean visible = false;

    /**
     * Returns a fresh instance each time, with every copied field taken from the static values
     * current at that moment; nothing is cached or shared.
     */
    public static KeyboardConfig create() {
        return new KeyboardConfig();
    }

}
