package com.ubx.usdkplus;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the Urovo usdkplus AIDL interface IDeviceManagerEx (com.ubx.usdkplus, a vendor
 * device SDK). The vendor service is not on this device; Stub.asInterface answers only for a binder
 * of this process that implements the interface.
 */
public interface IDeviceManagerEx extends IInterface {

    String getSystemCongfig(String sysconfig) throws RemoteException;

    void setSystemConfig(String key, String value) throws RemoteException;

    void controlUSBOnlyMtp(boolean enable) throws RemoteException;

    void controlCamera(boolean enable) throws RemoteException;

    void enableMount(boolean enable) throws RemoteException;

    boolean sendSystemBroadcast(Intent intent) throws RemoteException;

    boolean grantRuntimePermission(String packageName, String permissionName) throws RemoteException;

    abstract class Stub extends Binder implements IDeviceManagerEx {
        private static final String DESCRIPTOR = "com.ubx.usdkplus.IDeviceManagerEx";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDeviceManagerEx asInterface(IBinder obj) {
            IInterface local = obj == null ? null : obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IDeviceManagerEx ? (IDeviceManagerEx) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
