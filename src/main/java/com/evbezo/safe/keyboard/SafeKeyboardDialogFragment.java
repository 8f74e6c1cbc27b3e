/*
 * Shows an edit text and two buttons in a full-screen dialog and, when the "use_safe" argument is
 * true, attaches a SafeKeyboardController to that edit text. The views are found in onCreateView,
 * the controller is built from them in onViewCreated, and it is released in onDestroyView. Every
 * close goes through the dialog's dismiss override: a button press marks the close as confirmed so
 * the dialog shuts at once, while any other dismiss first hides a keyboard that is showing and
 * leaves the dialog open.
 */
package com.evbezo.safe.keyboard;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.Objects;

public class SafeKeyboardDialogFragment extends DialogFragment {
    private LinearLayout keyboardPlace;
    private SafeKeyboardController keyboard;
    private View rootView, scrollLayout;
    private EditText editText;
    private Button confirmButton;
    private Button cancelButton;
    /**
     * Set by either button and cleared again inside dismiss, so it lets exactly one dismiss call
     * go straight through.
     */
    private boolean confirmed;

    /**
     * Both buttons behave the same way: they mark the close as confirmed and then dismiss. Nothing
     * happens if the dialog does not exist yet.
     */
    private void bindButtons() {
        cancelButton.setOnClickListener(v -> {
            Dialog dialog = getDialog();
            if (dialog != null) {
                confirmed = true;
                dialog.dismiss();
            }
        });

        confirmButton.setOnClickListener(v -> {
            Dialog dialog = getDialog();
            if (dialog != null) {
                confirmed = true;
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before onCreateDialog builds the dialog, because the dialog is
        // created with getTheme().
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragment_FullScreen);
        confirmed = false;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(Objects.requireNonNull(getContext()), getTheme()) {
            @Override
            public void dismiss() {
                // The flag is cleared before closing. Otherwise a later dismiss would skip the
                // keyboard check.
                if (confirmed) {
                    confirmed = false;
                    super.dismiss();
                    return;
                }

                // A visible keyboard is hidden first instead of closing the dialog
                if (keyboard != null && keyboard.isShowing(false)) {
                    keyboard.hideKeyboard();
                    return;
                }

                // Reached when the close is not confirmed and there is no keyboard, or it is not
                // showing.
                super.dismiss();
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_dialog_fragment, container, false);
        keyboardPlace = view.findViewById(R.id.safe_keyboard_place);
        rootView = view.findViewById(R.id.dialog_fragment_root);
        scrollLayout = view.findViewById(R.id.safe_keyboard_dialog_scroll_layout);
        editText = view.findViewById(R.id.safe_keyboard_safe_edit);
        confirmButton = view.findViewById(R.id.safe_keyboard_dialog_confirm);
        cancelButton = view.findViewById(R.id.safe_keyboard_dialog_cancel);
        // Must run after the button lookups above; before that the fields are null.
        bindButtons();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Nulling the field after release means that a dismiss arriving later does not touch a
        // released controller.
        if (keyboard != null) {
            keyboard.release();
            keyboard = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Done in onStart because the dialog's window exists only by then; this sizes the
                // window to fill the screen.
                window.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The fragment's arguments must be set before it is shown. If the "use_safe" key is
        // missing, Bundle returns false and no controller is created.
        boolean isUsingSafe = getArguments().getBoolean("use_safe");
        if (isUsingSafe) {
            // Uses the views found in onCreateView, which has already run at this point.
            keyboard = new SafeKeyboardController(view.getContext(), keyboardPlace, rootView, scrollLayout);
            keyboard.putEditText(editText);
        }
        super.onViewCreated(view, savedInstanceState);
    }
}
