package stubs.server;

import com.google.gson.JsonObject;

import java.util.Base64;

/**
 * Stand-in for the app's backend: the paths of the shared screens and the background work (app
 * upgrade downloads, photo uploads, call reports, offline caches, logs, location tracking, cloud
 * print templates), done on the Store's tables.
 */
class SdkEndpoints implements Endpoints.Part {
    private final Store store;

    SdkEndpoints(Store store) {
        this.store = store;
    }

    @Override
    public Object handle(StationServer.Call call) {
        if (call.path.startsWith(StationServer.FILES)) {
            return file(call.path.substring(StationServer.FILES.length()));
        }
        return null;
    }

    /** A stored file's bytes (table "files": name and base64 content), or no answer. */
    private Object file(String name) {
        for (JsonObject f : store.table("files")) {
            if (name.equals(Endpoints.text(f, "name"))) {
                return Base64.getDecoder().decode(Endpoints.text(f, "content"));
            }
        }
        return null;
    }
}
