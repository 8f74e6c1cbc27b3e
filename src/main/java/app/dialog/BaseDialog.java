/*
 * Base for the app's styled alert dialogs. A subclass supplies a layout id and a click handler.
 * Construction then inflates that layout, binds the shared title and cancel/confirm views, and
 * shows, sizes and positions the window. Because getLayoutId and initView run from the
 * constructor, subclass overrides execute before the subclass's own field initializers. Static
 * helpers size any Dialog's window, set its keyboard focus, and dismiss single dialogs or a
 * tracked list.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sf.mylibrary.R;

import app.core.ActivityStack;
import app.util2.ToastUtil;

import java.util.List;

/**
 * 基础Dialog
 */
public abstract class BaseDialog extends AlertDialog {

    /**
     * Action codes passed to onItemClick by the bottom buttons.
     */
    public static final int ACTION_CANCEL = 0;
    public static final int ACTION_CONFIRM = 1;

    protected TextView tvTitle;
    /**
     * Window width and height as stored by initDialogWindow: pixels, or WRAP_CONTENT when the size
     * argument was zero or negative.
     */
    protected int[] display;
    /**
     * When false, the title view is never looked up and setTitleText throws.
     */
    private boolean isInitTitle = true;
    /**
     * When false, the button views are never looked up: the text/color setters throw and the
     * show/hide helpers return early.
     */
    private boolean isInitBottom = true;

    protected TextView btnCancel;
    protected TextView btnConfirm;
    private View bottomLine;

    /**
     * Defaults to 85% of the screen width with wrapped height, centered; on a 1080-pixel-wide
     * display the width becomes 918 pixels.
     */
    protected BaseDialog(Context context) {
        this(context, 0.85f, 0);
    }

    protected BaseDialog(Context context, float width, float height) {
        this(context, width, height, Gravity.CENTER);
    }

    protected BaseDialog(Context context, float width, float height, int gravity) {
        super(context, R.style.dialog_style);
        initView(context, width, height, gravity);
    }

    /**
     * With showInput false the window is made not focusable, so no soft keyboard can appear for
     * it.
     */
    protected BaseDialog(Context context, float width, float height, int gravity, boolean showInput) {
        super(context, R.style.dialog_style);
        initView(context, width, height, gravity, showInput);
    }

    /**
     * The flags are stored before initView so the base view lookup already honours them.
     */
    protected BaseDialog(Context context, float width, float height, int gravity, boolean hasTitle, boolean hasBottom) {
        super(context, R.style.dialog_style);
        this.isInitTitle = hasTitle;
        this.isInitBottom = hasBottom;
        initView(context, width, height, gravity);
    }

    private void initView(Context context, float width, float height, int gravity) {
        initView(context, width, height, gravity, true);
    }

    /**
     * Views are bound before the window is shown and sized, and initChildView runs last, once
     * display holds the final size; the dialog is already showing when the constructor returns.
     */
    private void initView(Context context, float width, float height, int gravity, boolean showInput) {
        View view = View.inflate(context, getLayoutId(), null);
        initView(view);
        display = initDialogWindow(this, view, width, height, gravity, showInput);
        initChildView(view);
    }

    /**
     * Called during construction, so an override must not depend on fields of the subclass.
     */
    protected abstract int getLayoutId();

    protected abstract void onItemClick(int action);

    protected void initChildView(View view) {
    }

    /**
     * Runs inside the constructor; a subclass that overrides it and stores views must not give
     * those fields explicit initializers, or the initializers would overwrite them right after
     * this returns.
     */
    protected void initView(View view) {
        if (isInitTitle) {
            tvTitle = view.findViewById(R.id.tvAutoTitle);
        }
        if (isInitBottom) {
            btnCancel = view.findViewById(R.id.btnAutoCancel);
            btnConfirm = view.findViewById(R.id.btnAutoConfirm);
            bottomLine = view.findViewById(R.id.autoBottomLine);
            // Both buttons report through onItemClick, which each subclass decides how to handle.
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(ACTION_CANCEL);
                }
            });
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(ACTION_CONFIRM);
                }
            });
        }
    }

    public static int[] initDialogWindow(Dialog dialog, View view, float width, float height, int gravity) {
        return initDialogWindow(dialog, view, width, height, gravity, true);
    }

    /**
     * The dialog is shown first and the content view, focus flags, size, gravity and animation are
     * applied to its window afterwards, so callers always get a visible dialog back.
     */
    public static int[] initDialogWindow(Dialog dialog, View view, float width, float height, int gravity, boolean showInput) {
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(view);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        if (showInput) {
            // 清除其它属性(展示键盘)
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        } else {
            // Without keyboard support the window is flagged not focusable.
            addWindowSettings(window);
        }
        // Screen size in pixels from the default display feeds the fractional width and height
        // below.
        Display d = ((WindowManager) dialog.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        d.getSize(size);
        // set width
        if (width > 1) {
            // Values above 1 are absolute pixels, values in (0, 1] are a fraction of the screen,
            // and 0 or less means wrap content; a width of exactly 1.0 is therefore full screen
            // width, not one pixel.
            windowParams.width = (int) width;
        } else if (width > 0) {
            windowParams.width = (int) (size.x * width);
        } else {
            windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        //set height
        if (height > 1) {
            windowParams.height = (int) height;
        } else if (height > 0) {
            // For example, 0.5 on a 1920-pixel-tall screen gives 960.
            windowParams.height = (int) (size.y * height);
        } else {
            windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        // Bottom dialogs slide up; right-gravity dialogs are pinned to the bottom-right corner and
        // slide in from the right; every other gravity scales in.
        if (gravity == Gravity.BOTTOM) {
            window.setWindowAnimations(R.style.dialog_slide_bottom_anim);
        } else if (gravity == Gravity.RIGHT) {
            gravity = Gravity.RIGHT | Gravity.BOTTOM;
            window.setWindowAnimations(R.style.dialog_slide_right_anim);
        } else {
            window.setWindowAnimations(R.style.dialog_scale_anim);
        }
        windowParams.gravity = gravity;
        window.setAttributes(windowParams);
        // Returns the stored layout values, which may be WRAP_CONTENT rather than a measured size.
        return new int[]{windowParams.width, windowParams.height};
    }

    /**
     * 将该window设置为不获取焦点
     */
    public static void addWindowSettings(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Does nothing for null or already hidden dialogs.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Each showing dialog is dismissed only while the top activity exists and is not finishing.
     * The list is emptied in every case, so dialogs skipped here are no longer tracked.
     */
    public static void clearAllDialog(List<Dialog> dialogs) {
        Activity currentActivity = ActivityStack.getInstance().getTopActivity();
        if (dialogs != null && !dialogs.isEmpty()) {
            for (Dialog d : dialogs) {
                if (isShowing(d) && currentActivity != null && !currentActivity.isFinishing()) {
                    d.dismiss();
                }
            }
        }
        if (dialogs != null) {
            dialogs.clear();
        }
    }

    public static boolean isShowing(Dialog dialog) {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    /**
     * Clears only the alt-focusable flag; a window made not focusable by addWindowSettings stays
     * that way.
     */
    public void showInput() {
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Hiding either button also hides the shared divider line; showConfirmLayout brings the line
     * back with confirm but does not restore cancel.
     */
    public void goneCancelLayout() {
        if (!isInitBottom) {
            return;
        }
        btnCancel.setVisibility(View.GONE);
        bottomLine.setVisibility(View.GONE);
    }

    public void goneConfirmLayout() {
        if (!isInitBottom) {
            return;
        }
        btnConfirm.setVisibility(View.GONE);
        bottomLine.setVisibility(View.GONE);
    }

    public void showConfirmLayout() {
        if (!isInitBottom) {
            return;
        }
        btnConfirm.setVisibility(View.VISIBLE);
        bottomLine.setVisibility(View.VISIBLE);
    }

    /**
     * An empty or null title hides the view and still sets the empty text; a later non-empty title
     * does not make a hidden title visible again.
     */
    public void setTitleText(String title) {
        if (!isInitTitle) {
            throw new RuntimeException("isInitTitle is false");
        }
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        }
        tvTitle.setText(title);
    }

    /**
     * Empty text hides the confirm button and then still applies it with the default color; a
     * later non-empty call does not unhide the button.
     */
    public void setConfirm(String confirm) {
        if (TextUtils.isEmpty(confirm)) {
            btnConfirm.setVisibility(View.GONE);
        }
        setConfirm(confirm, R.color.auto_black);
    }

    public void setCancel(String cancel) {
        if (TextUtils.isEmpty(cancel)) {
            btnCancel.setVisibility(View.GONE);
        }
        setCancel(cancel, R.color.home_text_color_66);
    }

    /**
     * Unlike the show and hide helpers, these setters throw when the bottom buttons were not
     * initialised.
     */
    public void setCancel(String cancelText, int cancelColorId) {
        if (!isInitBottom) {
            throw new RuntimeException("isInitBottom is false");
        }
        btnCancel.setText(cancelText);
        btnCancel.setTextColor(getContext().getResources().getColor(cancelColorId));
    }

    public void setCancel(String cancelText, int cancelColorId, int bgDrawableId) {
        if (!isInitBottom) {
            throw new RuntimeException("isInitBottom is false");
        }
        btnCancel.setText(cancelText);
        btnCancel.setBackgroundResource(bgDrawableId);
        btnCancel.setTextColor(getContext().getResources().getColor(cancelColorId));
    }

    public void setConfirm(String confirmText, int confirmColorId) {
        if (!isInitBottom) {
            throw new RuntimeException("isInitBottom is false");
        }
        btnConfirm.setText(confirmText);
        btnConfirm.setTextColor(getContext().getResources().getColor(confirmColorId));
    }

    public void setConfirm(String confirmText, int confirmColorId, int bgDrawableId) {
        if (!isInitBottom) {
            throw new RuntimeException("isInitBottom is false");
        }
        btnConfirm.setText(confirmText);
        btnConfirm.setTextColor(getContext().getResources().getColor(confirmColorId));
        btnConfirm.setBackgroundResource(bgDrawableId);
    }

    /**
     * Silently ignored when the bottom buttons were never bound.
     */
    public void setConfirmBold(boolean bold) {
        if (btnConfirm != null) {
            btnConfirm.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    protected void showToastMessage(String msg) {
        ToastUtil.getInstance().showToast(msg);
    }
}
