package com.ubx.usdkplus;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the Urovo usdkplus AIDL interface IApplicationManager (com.ubx.usdkplus, a vendor
 * device SDK). The vendor service is not on this device; Stub.asInterface answers only for a binder
 * of this process that implements the interface.
 */
public interface IApplicationManager extends IInterface {

    abstract class Stub extends Binder implements IApplicationManager {
        private static final String DESCRIPTOR = "com.ubx.usdkplus.IApplicationManager";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IApplicationManager asInterface(IBinder obj) {
            IInterface local = obj == null ? null : obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IApplicationManager ? (IApplicationManager) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
