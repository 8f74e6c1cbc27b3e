/*
 * Forwards device-management requests (system configuration reads and writes, camera, USB storage,
 * USB mode and system broadcasts) to a remote device-manager interface of a system profile
 * service. The root binder comes from one of two places: a reflective ServiceManager lookup in the
 * no-argument constructor on Android 10 and later, or bindService with a Context, whose connection
 * callback fills the stub fields and notifies the InitListener. Every public method calls
 * checkServiceAlive first to recover a missing or dead binder. It then forwards to the
 * device-manager stub and returns an empty string, false or nothing when that stub is absent or
 * the remote call throws.
 */
package android.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import com.ubx.usdkplus.IApplicationManager;
import com.ubx.usdkplus.IDeviceManagerEx;
import com.ubx.usdkplus.IProfileManagerPlus;

/**
 * 设备管理的JAVA层接口
 *
 */
public class DeviceManagerEx {

    /**
     * When null, checkServiceAlive uses the reflective lookup; when set together with mListener,
     * it rebinds instead.
     */
    private Context mContext;
    /**
     * Root binder, tested by checkServiceAlive and watched by mDeathRecipient once bound.
     */
    private IBinder mIBinder;
    private IProfileManagerPlus profileManagerPlus;
    /**
     * Target of every public method; it stays null when the profile interface returns no
     * device-manager binder, which makes each method return its default.
     */
    private IDeviceManagerEx deviceManagerEx;
    private IApplicationManager applicationManagerEx;
    private InitListener mListener;
    /**
     * Kept so that bindService can unbind the earlier connection before creating a new one.
     */
    private ServiceConnection mConnection;

    /**
     * On service death this unlinks itself, clears profileManagerPlus and rebinds with the saved
     * context and listener; a second notification finding profileManagerPlus already null does
     * nothing.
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
     * Android 10 (Q) and later can reach the service synchronously through ServiceManager; earlier
     * releases only print a stack trace and stay unconnected.
     */
    public DeviceManagerEx() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getService();
        } else {
            try {
                throw new Exception("Android 9.0 and below can only be initialized using the DeviceManagerEx(Context context) method");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * No connection is made here; the caller still has to call bindService before the methods can
     * reach the service.
     */
    public DeviceManagerEx(Context context) {
        mContext = context;
    }

    /**
     * Recovery when the binder is null or dead: a direct lookup if there is no context, an
     * asynchronous rebind if a listener was registered, otherwise just a printed stack trace. A
     * rebind does not refresh the stubs before this call continues.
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
     * Reflection reaches the hidden ServiceManager.getService; a null result returns before the
     * stubs change, and any failure is printed and swallowed.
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
            // 获取IApplicationManager.aidl实现类
            IBinder applicationManagerExIBinder = profileManagerPlus.getApplicationManagerIBinder();
            if( applicationManagerExIBinder != null ) {
                applicationManagerEx = IApplicationManager.Stub.asInterface( applicationManagerExIBinder );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 如果需要使用deviceManager里的接口，可以通过传入会和service进行绑定
     * 请在调用已经实现过的方法之前调用次方法
     * @param context  context
     */
    public void bindService(Context context, InitListener listener) {
        // A null context leaves the current connection untouched.
        if (context == null)
            return;
        // The old connection is released through the old context first; an
        // IllegalArgumentException for an unregistered connection is caught.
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
        mConnection = new ServiceConnection() {
            // Nothing to do here; death is detected through mDeathRecipient and isBinderAlive.
            @Override
            public void onServiceDisconnected(ComponentName name) {

            }

            @Override
            public void onServiceConnected (ComponentName name, IBinder service) {
                // Linking the death recipient first means a service crash after this point rebinds
                // automatically.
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

                    // 获取IApplicationManager.aidl实现类
                    applicationManagerEx = IApplicationManager.Stub.asInterface( profileManagerPlus.getApplicationManagerIBinder() );
                    // The listener hears SUCCESS only after both sub-binders were requested
                    // without an exception.
                    mListener.onState(InitListener.STATUS.SUCCESS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mContext.bindService(it, mConnection, Context.BIND_AUTO_CREATE);
    }

    //设备管理  start
    /**
     * 获取系统配置内容，如SystemProperties
     * @param sysconfig 系统配置关键字
     * @return System内容
     */
    public String getSystemCongfig(String sysconfig) {
        checkServiceAlive();
        // An empty string stands in for both a missing stub and a remote failure.
        if( deviceManagerEx == null ) {
            return "";
        }

        try {
            return deviceManagerEx.getSystemCongfig( sysconfig );
        } catch (RemoteException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 修改系统配置内容，如SystemProperties
     * @param key 关键字
     * @param value 值
     */
    public void setSystemConfig(String key, String value) {
        checkServiceAlive();
        if( deviceManagerEx == null ) {
            return;
        }

        try {
            deviceManagerEx.setSystemConfig( key, value );
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 控制USB充电时只允许充电而不能进入系统
     * @param enable  true-允许 | false-不允许
     */
    public void controlUSBOnlyMtp(boolean enable) {
        // Like the other setters, this returns nothing, so a missing stub or a failed remote call
        // is not reported to the caller.
        checkServiceAlive();
        if( deviceManagerEx == null ) {
            return;
        }
        try {
            deviceManagerEx.controlUSBOnlyMtp( enable );
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启或则关闭相机
     * @param enable   true-允许使用相机   false-禁用相机
     */
    public void controlCamera(boolean enable) {
        checkServiceAlive();
        if( deviceManagerEx == null ) {
            return;
        }
        try {
            deviceManagerEx.controlCamera( enable );
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否开启USB存储设备
     * @param enable  true：开启  false:关闭
     */
    public void enableMount(boolean enable) {
        checkServiceAlive();
        if( deviceManagerEx == null ) {
            return;
        }
        try {
            deviceManagerEx.enableMount( enable );
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送系统广播
     * @param intent  系统广播内容intent
     * @return true-发送广播成功, false-发送广播失败
     */
    public boolean sendSystemBroadcast(Intent intent) {
        // Returns false when no device-manager stub is available, when the remote side reports
        // failure, or when a RemoteException is thrown.
        checkServiceAlive();
        if( deviceManagerEx == null ) {
            return false;
        }
        try {
            return deviceManagerEx.sendSystemBroadcast( intent );
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

}
