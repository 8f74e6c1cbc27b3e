/*
 * Wraps the remote application-management calls of a system profile service, so callers can enable
 * or disable apps, allow unknown-source installs, set per-app network modes and grant runtime
 * permissions. The service binder comes from one of two places: a reflective ServiceManager lookup
 * in the no-argument constructor on Android 10 and later, or bindService with a Context, which
 * reports readiness to the InitListener. From that root binder the profile interface hands out
 * separate device-manager and application-manager binders, which are stored in fields that every
 * public method reads. Each public method first runs checkServiceAlive, then returns a default
 * when its stub is absent.
 */
package android.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import com.ubx.usdkplus.IApplicationManagerEx;
import com.ubx.usdkplus.IDeviceManagerEx;
import com.ubx.usdkplus.IProfileManagerPlus;

public class ApplicationManagerEx {

    /**
     * Set by the Context constructor or by bindService; whether it is null decides if
     * checkServiceAlive looks the service up directly or rebinds.
     */
    private Context mContext;
    /**
     * Root binder of the service; checkServiceAlive tests it for null or death, and
     * onServiceConnected links mDeathRecipient to it.
     */
    private IBinder mIBinder;
    private IProfileManagerPlus profileManagerPlus;
    private IDeviceManagerEx deviceManagerEx;
    private IApplicationManagerEx applicationManagerEx;
    private InitListener mListener;
    /**
     * Current binding, kept so that a later bindService call can unbind it before binding again.
     */
    private ServiceConnection mConnection;

    /**
     * Runs when the bound service process dies: it detaches itself, clears profileManagerPlus and
     * rebinds with the stored context and listener, so onServiceConnected later refreshes the
     * stubs and calls the listener again. If profileManagerPlus is already null it returns without
     * rebinding.
     */
    private IBinder.DeathRecipient mDeathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            if (profileManagerPlus == null)  {
                LogUtil.e( "profileManagerPlus is null" );
                return;
            }
            profileManagerPlus.asBinder().unlinkToDeath(mDeathRecipient, 0);
            profileManagerPlus = null;
            LogUtil.d( "binderDied" );
            Intent it = new Intent( "com.ubx.usdkplus.profileserviceplus" );
            it.setPackage( "com.ubx.usdk.profile" );
            bindService( mContext, mListener );
        }
    };

    /**
     * On API 29 (Q) and later the binder is fetched synchronously here; on older releases only a
     * stack trace is printed and nothing is connected, leaving the Context constructor plus
     * bindService as the way to connect there.
     */
    public ApplicationManagerEx() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getService();
        } else {
            try {
                throw new Exception("Android 9.0 and below can only be initialized using the ApplicationManagerEx(Context context) method");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores only the context; no binder exists until bindService runs, and until then each public
     * call prints the 'must be called first' stack trace and returns its default.
     */
    public ApplicationManagerEx(Context context) {
        mContext = context;
    }

    /**
     * Called at the start of each public method. When the root binder is null or no longer alive
     * it recovers in one of three ways: with no context it does a direct ServiceManager lookup;
     * with a context and listener it rebinds, which completes asynchronously, so the current call
     * proceeds with the stub fields as they stand; otherwise it only prints a stack trace.
     */
    private void checkServiceAlive() {
        if( mIBinder == null ||
                mIBinder.isBinderAlive() == false ) {
            if( mContext == null ) {
                LogUtil.e( "checkServiceAlive mContext is null getService" );
                getService();
            } else if( mListener != null ) {
                LogUtil.e( "checkServiceAlive bindService" );
                bindService( mContext, mListener );
            } else {
                try {
                    throw new Exception("The 'bindService' method must be called first");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Looks the service up by name through android.os.ServiceManager via reflection, because that
     * class is hidden from the public SDK; getService is static, so the receiver passed to invoke
     * is ignored. A null binder returns before any stub is replaced, each sub-binder is wrapped
     * only if one is returned, and any exception is printed rather than rethrown.
     */
    private void getService() {
        try {
            Class<?> c = Class.forName("android.os.ServiceManager");
            Object o = c.getMethod("getService", String.class).invoke(c, "USDKPlus");
            mIBinder = (IBinder) o;
            if( mIBinder == null ) return;
            profileManagerPlus = IProfileManagerPlus.Stub.asInterface( mIBinder );
            if( profileManagerPlus == null ) return;
            // 获取IDeviceManagerEx.aidl实现类
            IBinder deviceManagerExIBinder = profileManagerPlus.getDeviceManagerExIBinder();
            if( deviceManagerExIBinder != null ) {
                deviceManagerEx = IDeviceManagerEx.Stub.asInterface( deviceManagerExIBinder );
            }
            // 获取IApplicationManagerEx.aidl实现类
            IBinder applicationManagerExIBinder = profileManagerPlus.getApplicationManagerExIBinder();
            if( applicationManagerExIBinder != null ) {
                applicationManagerEx = IApplicationManagerEx.Stub.asInterface( applicationManagerExIBinder );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 设置是否允许安装未知源应用
     * @param enable true-允许安装未知源应用  false-不允许安装未知源应用
     */
    public void allowInstallFromUnknown(boolean enable) {
        // Without the application stub the call is skipped silently; a RemoteException is printed,
        // not passed to the caller.
        checkServiceAlive();
        if( applicationManagerEx == null ) return;
        try {
            applicationManagerEx.allowInstallFromUnknown( enable );
        } catch ( RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 如果需要使用deviceManager里的接口，可以通过传入会和service进行绑定
     * 请在调用已经实现过的方法之前调用次方法
     * @param context  context
     */
    public void bindService(Context context, InitListener listener) {
        // A null context is ignored, so the existing binding stays in place.
        if (context == null)
            return;
        // Unbinds the previous connection through the previous context before replacing it; the
        // IllegalArgumentException the platform throws for a connection that is not registered is
        // caught.
        if (mConnection != null) {
            try {
                mContext.unbindService(mConnection);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            mConnection = null;
        }
        mContext = context;
        mListener = listener;
        //唯一标识
        Intent it = new Intent( "com.ubx.usdkplus.profileserviceplus" );
        it.setPackage( "com.ubx.usdk.profile" );
        // BIND_AUTO_CREATE starts the service if needed; the stubs are filled in later on the main
        // thread by onServiceConnected, not before bindService returns.
        mContext.bindService(it, mConnection = new ServiceConnection() {
            // Left empty: a dead service is handled by mDeathRecipient and by the isBinderAlive
            // check in checkServiceAlive.
            @Override
            public void onServiceDisconnected(ComponentName name) {

            }

            @Override
            public void onServiceConnected (ComponentName name, IBinder service) {
                // The death link is made before the stubs are derived, so that if the service dies
                // after this point a rebind is triggered.
                mIBinder = service;
                try {
                    LogUtil.d( "bindService linkToDeath" );
                    mIBinder.linkToDeath(mDeathRecipient, 0);
                } catch (RemoteException e) {
                    LogUtil.e( "Unable to linkToDeath" + e );
                }
                try {
                    if( mIBinder == null ) {
                        LogUtil.e( "DeviceManager USDKProfileServicePlus is null" );
                        return;
                    }
                    profileManagerPlus = IProfileManagerPlus.Stub.asInterface( mIBinder );
                    if( profileManagerPlus == null ) {
                        LogUtil.e( "DeviceManager IProfileManagerPlus is null" );
                        return;
                    }

                    // 获取IDeviceManagerEx.aidl实现类
                    deviceManagerEx = IDeviceManagerEx.Stub.asInterface( profileManagerPlus.getDeviceManagerExIBinder() );

                    // 获取IApplicationManagerEx.aidl实现类
                    applicationManagerEx = IApplicationManagerEx.Stub.asInterface( profileManagerPlus.getApplicationManagerExIBinder() );
                    // Reached only when both sub-binders were requested without an exception; the
                    // listener is not called on any failure path.
                    mListener.onState(InitListener.STATUS.SUCCESS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, Context.BIND_AUTO_CREATE);
    }

    //ApplicationManagerEx 批量管理

    /**
     * 获取应用的运行状态（禁用/启用）
     * @param packagename   应用包名
     * @return 应用的运行状态（禁用/启用）
     */
    public boolean getApplicationEnabledSetting(String packagename) {
        checkServiceAlive();
        // Returns false both when the service reports false and when no stub is available.
        if( applicationManagerEx == null ) return false;
        try {
            return applicationManagerEx.getApplicationEnabledSetting( packagename );
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 一键启用所有禁用的应用（所有应用不包括系统应用和白名单里的应用）
     */
    public void enableAllDisabledApps() {
        checkServiceAlive();
        if( applicationManagerEx == null ) return;
        try {
            applicationManagerEx.enableAllDisabledApps();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * @brief 设置手机安全中心禁用的断网应用
     * @param[in] mode 0:只禁用移动网络 | 1:禁用全部网络 | 2:将禁用的断网应用全部禁用
     * @param[in] enable true-禁用成功  false-禁用失败
     * @return true 操作成功 false 操作失败
     */
    public boolean setMode(String packagename, int mode, boolean enable) {
        checkServiceAlive();
        // A missing stub or a remote failure also yields false, the same value as a refused
        // operation.
        if( applicationManagerEx == null ) return false;
        try {
            return applicationManagerEx.setMode(packagename, mode, enable);
        } catch ( RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 设置应用的启动状态(禁用/启用)
     * @param packagename   应用包名
     * @param enable    true-禁用   false-启用
     */
    public void setApplicationEnabledSetting(String packagename, boolean enable) {
        checkServiceAlive();
        if( applicationManagerEx == null ) return;
        try {
            applicationManagerEx.setApplicationEnabledSetting( packagename, enable );
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    /**
     * 批量设置应用的启动状态(禁用/启用)
     */
    public void setApplicationsEnabledSetting(String[] packagename, boolean enable) {
        checkServiceAlive();
        if( applicationManagerEx == null ) return;
        try {
            // The whole array goes over in one remote call rather than one call per package.
            applicationManagerEx.setApplicationsEnabledSetting( packagename, enable );
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * This one goes through the device-manager stub rather than the application stub, so it
     * depends on getDeviceManagerExIBinder having returned a binder.
     */
    public boolean grantRuntimePermission(String packagename, String permissionName) {
        checkServiceAlive();
        if( deviceManagerEx == null ) {
            return false;
        }
        try {
            return deviceManagerEx.grantRuntimePermission( packagename, permissionName );
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }
}
