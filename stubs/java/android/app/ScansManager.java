package android.app;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the scanner service of Urovo/N60 handsets (android.app.ScansManager, a vendor hidden
 * API got with getSystemService("scans")). The scan engine is a device: the stand-in keeps the
 * settings it is given, and scan hands the app a decoded code the way the device does, as an
 * "android.intent.action.result" broadcast with "barcode" and "phone", while the scanner is open.
 */
public class ScansManager {

    private final Context context;
    private boolean open;
    private int inputMode;

    public ScansManager(Context context) {
        this.context = context;
    }

    public void openScan(boolean open) {
        this.open = open;
    }

    /** 0: results come as broadcasts. */
    public void setInputMode(int inputMode) {
        this.inputMode = inputMode;
    }

    public void setDecodeTipAudio(boolean enable) {
    }

    public void setDecodeTipVibrator(boolean enable) {
    }

    public void setCheckOCRConfidence(boolean enable) {
    }

    public void setOcrPress(boolean press) {
    }

    /** The stand-in sends no picture with a code. */
    public boolean isReportImage() {
        return false;
    }

    public byte[] getImage() {
        return null;
    }

    /**
     * The device read a code (and maybe a phone number): the app is told while the scanner is open.
     */
    public void scan(String barcode, String phone) {
        if (open && inputMode == 0) {
            context.sendBroadcast(new Intent("android.intent.action.result")
                    .putExtra("barcode", barcode).putExtra("phone", phone));
        }
    }
}
