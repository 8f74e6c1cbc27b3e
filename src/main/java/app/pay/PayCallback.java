package app.pay;

/**
 * Listener of PayManager: isProcess true while a payment is under way (msg is the text to show),
 * false once it has ended.
 */
public interface PayCallback {

    void onResult(boolean isProcess, String msg);
}
