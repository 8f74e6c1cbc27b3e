package com.ubx.usdkplus;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the Urovo usdkplus AIDL interface IProfileManagerPlus (com.ubx.usdkplus, a vendor
 * device SDK). The vendor service is not on this device; Stub.asInterface answers only for a binder
 * of this process that implements the interface.
 */
public interface IProfileManagerPlus extends IInterface {

    IBinder getDeviceManagerExIBinder() throws RemoteException;

    IBinder getApplicationManagerExIBinder() throws RemoteException;

    IBinder getApplicationManagerIBinder() throws RemoteException;

    abstract class Stub extends Binder implements IProfileManagerPlus {
        private static final String DESCRIPTOR = "com.ubx.usdkplus.IProfileManagerPlus";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IProfileManagerPlus asInterface(IBinder obj) {
            IInterface local = obj == null ? null : obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IProfileManagerPlus ? (IProfileManagerPlus) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
