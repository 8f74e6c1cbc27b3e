package app.util2;

import com.sf.mylibrary.R;

/**
 * No per-bank art ships with the app, so every bank shows the same icon and card background.
 */
public class BankIconUtils {

    public static int getBankIcon(String bankCode) {
        return R.drawable.ic_bank_card;
    }

    public static int getBankColor(String bankCode) {
        return R.drawable.bg_bank_card;
    }
}
