/*
 * Generic prompt dialog with a title, an HTML-rendered scrolling message, confirm and cancel
 * buttons, an optional close icon and an optional do-not-show-again checkbox kept in key-value
 * settings. A button click dismisses the dialog, then calls onConfirmAction or onDismissAction
 * with the tag and data from setCallbackData; subclasses override these. If the countdown is
 * enabled before show, the confirm button stays disabled and counts down before it can be pressed.
 */
package app.dialog;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.mylibrary.R;

import app.core.ActivityStack;
import app.shared.KvSettings;
import app.shared.RxHelper;
import app.util2.RxTimer;
import app.util2.ViewUtils;

import io.reactivex.disposables.Disposable;

public class PromptDialog extends BaseDialog {

    TextView tvMessage;
    RelativeLayout rlClose;

    private String callbackTag;
    private Object callbackData;
    /**
     * Seconds left before confirm unlocks; reset to 5 each time a countdown starts.
     */
    private int countdownSeconds = 5;
    private boolean countdownEnabled = false;
    /**
     * Not disposed only while a countdown runs; startCountdown checks this to avoid starting a
     * second timer.
     */
    private Disposable countdownDisposable;
    /**
     * When true, the single visible button acts as confirm; set by setButtons.
     */
    private boolean cancelOnly;

    private RelativeLayout rlNotShow;

    private ImageView imgSelect;
    private String notShowKey;

    public PromptDialog(Context context) {
        this(context, false);
    }

    /**
     * Hides the confirm button when cancelOnly is true, but leaves the cancelOnly field false. The
     * dialog starts non-cancelable.
     */
    public PromptDialog(Context context, boolean cancelOnly) {
        super(context);
        if (cancelOnly) {
            goneConfirmLayout();
        }
        setCancelable(false);
    }

    /**
     * Default cancel handling stops any running countdown; an override replaces this unless it
     * calls super.
     */
    protected void onDismissAction(String callbackTag, Object callbackData) {
        if (RxHelper.isNotDisposed(countdownDisposable)) {
            RxHelper.dispose(countdownDisposable);
        }
    }

    protected void onConfirmAction(String callbackTag, Object callbackData) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.auto_dialog_common_prompt;
    }

    public void setCloseVisible(boolean visible) {
        if (rlClose != null) {
            rlClose.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        tvMessage = view.findViewById(R.id.tvAutoMessage);
        rlClose = view.findViewById(R.id.rl_close);
        rlNotShow = view.findViewById(R.id.rl_not);
        imgSelect = view.findViewById(R.id.img_select);
        tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
        rlClose.setOnClickListener(v -> dismiss());
        rlNotShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the stored flag under "custom_dialog_not_show" plus notShowKey and
                // mirrors the new value in the check image.
                boolean selected = KvSettings.getInstance().getBoolean(ActivityStack.getInstance().getContext(), "custom_dialog_not_show" + notShowKey, false);
                imgSelect.setSelected(!selected);
                KvSettings.getInstance().setBoolean(ActivityStack.getInstance().getContext(), "custom_dialog_not_show" + notShowKey, !selected);
            }
        });
    }

    /**
     * Empty confirm text switches to cancel-only mode: the confirm button is hidden and the cancel
     * button then triggers onConfirmAction.
     */
    public void setButtons(String titleText, String confirmText, int confirmColorId, String cancelText, int cancelColorId) {
        setTitleText(titleText);
        if (TextUtils.isEmpty(confirmText)) {
            cancelOnly = true;
            goneConfirmLayout();
        } else {
            cancelOnly = false;
            setConfirm(confirmText, confirmColorId);
            showConfirmLayout();
        }
        setCancel(cancelText, cancelColorId);
    }

    public void setMessageCentered(boolean messageCentered) {
        if (messageCentered) {
            tvMessage.setGravity(Gravity.CENTER);
        } else {
            tvMessage.setGravity(Gravity.LEFT);
        }
    }

    public void setMessage(String message) {
        // Null or empty becomes an empty string before onMessageSet, so the hook never receives
        // null.
        if (TextUtils.isEmpty(message)) {
            message = "";
        }
        onMessageSet(message);
        tvMessage.setText(toHtml(message));
    }

    public void setPlainMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            message = "";
        }
        onMessageSet(message);
        tvMessage.setText(message);
    }

    protected void onMessageSet(String message) {
    }

    /**
     * The key is appended to the settings key the checkbox writes; visible false hides the row.
     */
    public void setNotShowOption(boolean visible, String key) {
        notShowKey = key;
        rlNotShow.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCountdownEnabled(boolean enabled) {
        this.countdownEnabled = enabled;
    }

    @Override
    protected void onItemClick(int action) {
        // 只有取消按钮时，点击按确认处理
        if (ACTION_CONFIRM == action || cancelOnly) {
            // Confirm is gated on the confirm button being enabled, so during a countdown a
            // confirm click does nothing and the dialog stays open. In cancel-only mode this check
            // reads the hidden confirm button.
            if (btnConfirm.isEnabled()) {
                this.dismiss();
                onConfirmAction(callbackTag, callbackData);
            }
        } else {
            // The dialog is dismissed before the callback, so the callback runs with the dialog
            // already closed.
            this.dismiss();
            onDismissAction(callbackTag, callbackData);
        }
    }

    public void setCallbackData(String callbackTag, Object callbackData) {
        this.callbackTag = callbackTag;
        this.callbackData = callbackData;
    }

    public void setConfirmButton(String text, boolean enabled, int colorId) {
        // Text goes through setConfirm(String), so empty text hides the button.
        setConfirm(text);
        btnConfirm.setEnabled(enabled);
        btnConfirm.setTextColor(ViewUtils.getColor3(colorId));
    }

    private void startCountdown() {
        if (RxHelper.isNotDisposed(countdownDisposable)) {
            return;
        }
        countdownSeconds = 5;
        // Each callback while showing decrements the count: starting from 5, the label reads 4s,
        // 3s, 2s, 1s, and at 0 the button is enabled with the plain label. Callbacks while hidden
        // return early and do not advance the count.
        countdownDisposable = RxTimer.intervalRange(1, countdownSeconds, 1000L, aLong -> {
            if (!isShowing()) {
                return;
            }
            countdownSeconds--;
            if (countdownSeconds == 0) {
                setConfirmButton("确认开启", true, R.color.auto_sky_blue);
            } else {
                setConfirmButton(String.format("确认开启 %ss", countdownSeconds), false, R.color.send_tab_unselect_text_color);
            }
        });
    }

    public void cancelCountdown() {
        if (RxHelper.isNotDisposed(countdownDisposable)) {
            RxHelper.dispose(countdownDisposable);
        }
    }

    /**
     * Newlines become <br/> so line breaks survive HTML parsing: "a", LF, "b" becomes "a<br/>b".
     * If the text contains any CRLF pair, only those pairs are replaced, and lone LF characters
     * are left as they are.
     */
    private Spanned toHtml(String message) {
        if (message.contains("\r\n")) {
            message = message.replaceAll("\r\n", "<br/>");
        } else if (message.contains("\n")) {
            message = message.replaceAll("\n", "<br/>");
        }
        return Html.fromHtml(message);
    }

    @Override
    public void show() {
        // BaseDialog's constructor also calls show, at which point countdownEnabled is still
        // false, so the countdown only starts on a later show after setCountdownEnabled(true).
        super.show();
        if (countdownEnabled) {
            startCountdown();
            // startCountdown resets the count to 5 first, so the initial label reads 5s; if a
            // countdown is already running, the label shows its current count instead.
            setConfirmButton(String.format("确认开启 %ss", countdownSeconds), false, R.color.send_tab_unselect_text_color);
        }
    }
}
