package app.location;

import android.location.Location;

/**
 * On failure, both info and location are null.
 */
public interface LocationCallback {
    /**
     * description：定位结果回调
     *
     * @param isSuccess 是否定位成功
     * @param info      定位结果
     * @param location  原生定位结果
     * @return void
     */
    void onLocateResult(boolean isSuccess, LocationInfo info, Location location);
}
