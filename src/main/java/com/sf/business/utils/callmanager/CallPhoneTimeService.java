/*
 * Tracks one phone call in a started, unbound service and passes the result to CallRecordManager.
 * onCreate turns tracking on and registers CallStateListener for call-state changes.
 * onStartCommand copies the dialled number and the bill code from the intent extras into
 * CallRecordManager's static fields. When the call goes off-hook and then back to idle, the
 * listener starts the call-log read, stops this service and turns tracking off, and onDestroy then
 * unregisters the listener.
 */
package com.sf.business.utils.callmanager;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

public class CallPhoneTimeService extends Service {


    private CallStateListener callStateListener;
    private TelephonyManager telephonyManager;

    @Override
    public void onCreate() {
        super.onCreate();
        CallRecordManager.setCallTrackingEnabled(true);
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        callStateListener = new CallStateListener(this);
        // LISTEN_CALL_STATE delivers only call-state changes to onCallStateChanged. onDestroy
        // undoes this with LISTEN_NONE, so no telephony callback stays registered after the
        // service stops.
        telephonyManager.listen(callStateListener,PhoneStateListener.LISTEN_CALL_STATE);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callStateListener != null){
            if (telephonyManager != null) {
                telephonyManager.listen(callStateListener,PhoneStateListener.LISTEN_NONE);
            }
            callStateListener = null;
        }

    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null){
            String callNumber = intent.getStringExtra("intoData");
            String billCode = intent.getStringExtra("intoData2");
            // An empty or missing number keeps the number from an earlier start, so the call-log
            // row is then matched against that older number.
            if (!TextUtils.isEmpty(callNumber)){
                CallRecordManager.setCallerNumber(callNumber);
            }
            // The bill code is always overwritten, even with null, so a start without "intoData2"
            // clears the previous code and only the plain call-time upload runs.
            CallRecordManager.setBillCode(billCode);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    static class CallStateListener extends PhoneStateListener {
        private final Context context;
        /**
         * Set on OFFHOOK and cleared on the first IDLE after it, so an IDLE with no OFFHOOK before
         * it, such as the state reported right after registration, triggers nothing.
         */
        boolean wasOffHook = false;
        public CallStateListener(Context c) {
            context = c;
        }
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // 正在通话
                    wasOffHook = true;
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    // 通话结束
                    if(wasOffHook) {
                        wasOffHook = false;
                        // CallRecordManager defers the actual read with a posted delay, so
                        // stopping the service on the next line does not remove that already
                        // posted read.
                        CallRecordManager.queryCallLog(context);
                        // The context is the service only when the listener was built in onCreate;
                        // the check keeps the cast from failing for any other context.
                        if (context instanceof CallPhoneTimeService) {
                            ((CallPhoneTimeService) context).stopSelf();
                        }
                        // Clearing the flag makes a later stopCallTracking call skip a second read
                        // and upload for the same call.
                        CallRecordManager.setCallTrackingEnabled(false);

                        }

                    break;
            }
        }
    }
}
