/*
 * Package-private callback for the end of a download, which receives the version or the failure
 * details along with the resource listener and content loader in use.
 */
package com.elmelix.update.res;

import com.elmelix.update.listener.ResUpdateListener;
import com.elmelix.update.request.APIContentLoader;

interface OnDownloadListener {

    void onDownloadComplete(String currentVersion, ResUpdateListener listener, APIContentLoader upLoader);

    void onDownloadFail(int code, String message, ResUpdateListener resListener, APIContentLoader upLoader);
}
