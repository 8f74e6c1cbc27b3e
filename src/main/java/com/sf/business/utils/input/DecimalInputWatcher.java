/*
 * Caps the number of characters a user can type after the decimal point and rewrites a few
 * malformed starts as they are typed. Each edit is checked in onTextChanged, and a bad value is
 * replaced in the watched EditText with the cursor moved to its end.
 */
package com.sf.business.utils.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class DecimalInputWatcher implements TextWatcher {
    //精度
    private final int decimalPlaces;
    private final EditText editText;

    public DecimalInputWatcher(EditText editText, int decimalPlaces) {
        this.editText = editText;
        this.decimalPlaces = decimalPlaces;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //0. 00 .0  0. 0.0  0.000  1.100 .
        String text = s.toString();
        // Any text that starts with 0, is longer than one character and has no point collapses to
        // "0", e.g. "05" becomes "0"; a leading "." becomes "0.".
        if (text.startsWith("0") && text.length() > 1 && !text.contains(".")) {
            editText.setText("0");
            editText.setSelection(1);
        } else if (text.startsWith(".")) {
            editText.setText("0.");
            editText.setSelection(2);
        } else if (text.contains(".")) {
            // Despite its name, dotCount is the number of characters after the first point; with
            // decimalPlaces 2, "1.234" gives 5 - 2 = 3, so newLength is 4 and the text becomes
            // "1.23".
            int dotCount = text.length() - (text.indexOf(".") + 1);
            if (dotCount > decimalPlaces) {
                int newLength = text.length() - (dotCount - decimalPlaces);
                String replaceText = text.substring(0, newLength);
                editText.setText(replaceText);
                editText.setSelection(newLength);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
