/*
 * Asks for runtime permissions through RxPermissions, bound to the activity given at construction.
 * That activity must be a FragmentActivity, because the constructor casts it to one.
 */
package app.permission;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

/**
 * 运行时权限申请，交给 RxPermissions
 */
public class PermissionRequest {
    private final RxPermissions rxPermissions;

    public PermissionRequest(Activity activity) {
        rxPermissions = new RxPermissions((FragmentActivity) activity);
    }

    /**
     * Emits once: true only when every permission is granted.
     */
    public Observable<Boolean> request(String... permissions) {
        return rxPermissions.request(permissions);
    }
}
