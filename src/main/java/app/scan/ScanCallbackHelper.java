/*
 * Registers one decode listener with the InfraredScanManager singleton when constructed, and
 * passes each decode result on to the consumer given through setCallback, after writing the
 * aloneDecodePhone flag onto it. Forwarding depends on callbackEnabled, which registration sets
 * and which enableCallback, disableCallback and release change. release disables forwarding,
 * removes the listener, stops scanning and clears the consumer. The static helpers only query the
 * manager for its device type and availability.
 */
package app.scan;

import com.sf.business.scan.newDecoding.DecodeCallback;
import com.sf.business.scan.newDecoding.DecodeResult;

import app.scan.infrared.InfraredScanManager;

/**
 * 向 {@link InfraredScanManager} 注册解码回调，并把解码结果转发给设置的回调
 */
public class ScanCallbackHelper {
    /**
     * The listener registered with the manager; release removes this same instance.
     */
    private DecodeCallback decodeCallback;
    /**
     * Consumer of forwarded results; onDecodeResult reads it once into a local, so clearing it in
     * release cannot null it between the check and the call.
     */
    private DecodeCallback callback;

    private boolean callbackEnabled;

    public ScanCallbackHelper() {
        initialize();
    }

    /**
     * Builds the forwarding listener once under a lock, so registration and removal see the same
     * object.
     */
    private DecodeCallback getDecodeCallback() {
        if (decodeCallback == null) {
            synchronized (ScanController.class) {
                if (decodeCallback == null) {
                    decodeCallback = new DecodeCallback() {
                        @Override
                        public void onError(int errorCode, String errorMsg) {
                        }

                        // Errors are ignored. Results are dropped while disabled or while no
                        // callback is set.
                        @Override
                        public void onDecodeResult(DecodeResult result) {
                            DecodeCallback target = callback;
                            if (callbackEnabled && target != null) {
                                // The flag is written when the result is delivered, so the
                                // consumer sees the value current at that moment.
                                result.isAloneDecodePhone = aloneDecodePhone;
                                target.onDecodeResult(result);
                            }
                        }
                    };
                }
            }
        }
        return decodeCallback;
    }

    public static String getEngineName() {
        return InfraredScanManager.getInstance().getDeviceType();
    }

    private void initialize() {
        registerDecodeCallback();
    }

    private void registerDecodeCallback() {
        callbackEnabled = true;
        InfraredScanManager.getInstance().addCallback(getDecodeCallback());
    }

    public static boolean isDecoderReady() {
        return InfraredScanManager.getInstance().isAvailable();
    }

    /**
     * Unregisters the decode callback, stops scanning, and clears the consumer reference.
     */
    public void release() {
        // Disabling first drops any result that arrives while scanning is being stopped.
        disableCallback();
        InfraredScanManager.getInstance().removeCallback(decodeCallback);
        InfraredScanManager.getInstance().stopScan();
        InfraredScanManager.getInstance().removeCallback(callback);
        if (callback != null) {
            callback = null;
        }
    }

    public void enableCallback() {
        callbackEnabled = true;
    }

    public void disableCallback() {
        callbackEnabled = false;
    }

    private boolean aloneDecodePhone;

    public void setAloneDecodePhone(boolean aloneDecodePhone) {
        this.aloneDecodePhone = aloneDecodePhone;
    }

    public void setDebugEnabled(boolean enabled) {
    }

    public void setTorchEnabled(boolean enabled) {
        InfraredScanManager.getInstance().setTorchEnabled(enabled);
    }

    /**
     * Takes effect on the next result; passing null stops forwarding.
     */
    public void setCallback(DecodeCallback callback) {
        this.callback = callback;
    }
}
