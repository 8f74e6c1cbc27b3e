/*
 * Reports whether the active network is both available and connected, logging the result through
 * Logger.
 */
package app.shared;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {


    /**
     * 是否有网络
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = cm.getActiveNetworkInfo();

        // With no active network, getActiveNetworkInfo gives null, and the result is false.
        boolean isConnected = activeInfo != null && activeInfo.isAvailable() && activeInfo.isConnected();

        Logger.debug("NetCheckUtil", "isConnected:" + isConnected + " activeInfo = " + activeInfo);

        return isConnected;

    }


}
