/*
 * Callback for a resource update: success with a version, or failure with a code and message.
 */
package com.elmelix.update.listener;

public interface ResUpdateListener {
    void onResUpdateSuccess(String currentVersion);

    void onResUpdateFail(int code, String message);
}
