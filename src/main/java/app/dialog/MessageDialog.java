/*
 * Single-button message dialog that accumulates text: while it is showing, each new message is
 * appended on its own line instead of replacing the previous one.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class MessageDialog extends PromptDialog {

    private String message;

    /**
     * Pass the returned dialog back on later calls to append to it; only a newly created dialog is
     * added to dialogList.
     */
    public static MessageDialog showMessage(List<Dialog> dialogList,
                                            MessageDialog orderMessageDialog,
                                            Context currentActivity,
                                            String msg) {
        MessageDialog dialog = orderMessageDialog;
        if (dialog == null) {
            dialog = new MessageDialog(currentActivity);
            dialog.appendMessage(msg);
            dialogList.add(dialog);
        } else {
            dialog.appendMessage(msg);
        }
        dialog.show();
        return dialog;
    }

    public MessageDialog(Context context) {
        super(context, true);
        initDefaultButtons();
        setCancelable(true);
    }

    @Override
    public int hashCode() {
        // The hash follows the accumulated text, so it changes each time new text is stored.
        return message == null ? 0 : message.hashCode();
    }

    private void initDefaultButtons() {
        setCancel("确定");
    }

    /**
     * For example, if the dialog is showing with "A", appending "B" stores "A", a newline, then
     * "B", which setMessage renders as two lines. Empty input blanks the displayed text but keeps
     * the stored text.
     */
    public void appendMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            message = "";
        } else {
            if (this.isShowing() && !TextUtils.isEmpty(this.message)) {
                this.message = this.message + "\n" + message;
                message = this.message;
            } else {
                this.message = message;
            }
        }
        setMessage(message);
    }
}
