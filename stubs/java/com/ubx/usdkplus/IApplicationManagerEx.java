package com.ubx.usdkplus;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the Urovo usdkplus AIDL interface IApplicationManagerEx (com.ubx.usdkplus, a vendor
 * device SDK). The vendor service is not on this device; Stub.asInterface answers only for a binder
 * of this process that implements the interface.
 */
public interface IApplicationManagerEx extends IInterface {

    void allowInstallFromUnknown(boolean enable) throws RemoteException;

    boolean getApplicationEnabledSetting(String packageName) throws RemoteException;

    void enableAllDisabledApps() throws RemoteException;

    boolean setMode(String packageName, int mode, boolean enable) throws RemoteException;

    void setApplicationEnabledSetting(String packageName, boolean enable) throws RemoteException;

    void setApplicationsEnabledSetting(String[] packageNames, boolean enable) throws RemoteException;

    abstract class Stub extends Binder implements IApplicationManagerEx {
        private static final String DESCRIPTOR = "com.ubx.usdkplus.IApplicationManagerEx";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IApplicationManagerEx asInterface(IBinder obj) {
            IInterface local = obj == null ? null : obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IApplicationManagerEx ? (IApplicationManagerEx) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
