/*
 * Shows map markers for a set of area codes fetched from a web service. update validates the
 * options, stores them and posts the token and codes as JSON. The OkHttp callback parses the reply
 * off the main thread and decrypts each code's position. It then hands the resulting map to a
 * main-looper Handler, which replaces the current markers and may move the camera to fit them.
 * Load success or failure reaches the listener through the same Handler, and the volatile
 * destroyed flag, checked in the callback and in every posted task, stops further work after
 * destroy.
 */
package com.melravan.api.maps.overlay;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;

import androidx.annotation.NonNull;

import com.melravan.api.maps.CameraUpdateFactory;
import com.melravan.api.maps.MapController;
import com.melravan.api.maps.model.BitmapDescriptorFactory;
import com.melravan.api.maps.model.LatLng;
import com.melravan.api.maps.model.LatLngBounds;
import com.melravan.api.maps.model.Marker;
import com.melravan.api.maps.model.MarkerOptions;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AoiMarkerOverlay {

    private final Handler handler;
    private final MapController mapController;
    /**
     * Markers this overlay currently has on the map; refilled by showAoiMarkers and emptied by
     * clearMarkers.
     */
    private final List<Marker> markers;
    private Options options;
    /**
     * Volatile because destroy writes it while the OkHttp callback thread and tasks posted to the
     * main looper read it.
     */
    private volatile boolean destroyed;


    public AoiMarkerOverlay(MapController mapController) {
        this.markers = new ArrayList<>();
        // Bound to the main looper so marker changes and listener calls posted from the network
        // thread run on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.mapController = mapController;
    }

    private void notifyLoadFailed() {
        notifyDataLoad(false);
    }

    public void destroy() {
        destroyed = true;
        this.clearMarkers();
        // Nulling options also silences a listener call already queued, since notifyDataLoad
        // re-reads options when its task runs.
        this.options = null;
    }

    public void update(Options options) {
        if (destroyed) {
            throw new IllegalStateException("Can not update destroyed aoi marker layer");
        }
        if (options == null) {
            throw new NullPointerException("Options is null");
        }
        // Each check throws before this.options is replaced, so a rejected call leaves the
        // previous options and markers in place.
        if (!Patterns.WEB_URL.matcher(options.url).matches()) {
            throw new IllegalArgumentException("Aoi data url is invalid");
        }
        if (options.markerIconResId == 0) {
            throw new IllegalArgumentException("Maker icon res id not set");
        }
        if (TextUtils.isEmpty(options.accessToken)) {
            throw new IllegalArgumentException("Api access token is empty");
        }
        if (options.aoiCodes == null || options.aoiCodes.isEmpty()) {
            throw new IllegalArgumentException("Aoi codes  is empty");
        }

        this.options = options;
        this.requestAoiData();
    }

    private void requestAoiData() {
        MediaType mediaType = MediaType.parse("application/json");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", this.options.accessToken);
            // Codes go as one comma-joined string, so a list [A1, B2] is sent as "A1,B2".
            jsonObject.put("codes", joinAoiCodes());
            RequestBody requestBody = RequestBody.create(mediaType, jsonObject.toString());
            // enqueue runs the call asynchronously and invokes the callback on an OkHttp worker
            // thread, not the main thread.
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(options.url).post(requestBody).build();
            Callback callback = new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    e.printStackTrace();
                    notifyLoadFailed();
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    // A reply arriving after destroy is dropped without notifying anyone; closing
                    // it releases the connection.
                    if (destroyed) {
                        response.close();
                        return;
                    }
                    if (response.isSuccessful() && response.body() != null) {
                        // string() reads and closes the body; an empty body falls through to the
                        // failure path below.
                        String json = response.body().string();
                        if (!TextUtils.isEmpty(json)) {
                            handleResponse(json);
                            return;
                        }
                    }
                    response.close();
                    notifyLoadFailed();
                }
            };
            client.newCall(request).enqueue(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String joinAoiCodes() {
        return TextUtils.join(",", this.options.aoiCodes);
    }

    private void showAoiMarkers(HashMap<String, LatLng> aoiCode2Position) {
        // Removes markers from any earlier update so repeated updates replace rather than
        // accumulate them.
        this.clearMarkers();
        Set<String> keys = aoiCode2Position.keySet();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (String aoiCode : keys) {
            this.addMarker(aoiCode, aoiCode2Position.get(aoiCode));
            LatLng position = aoiCode2Position.get(aoiCode);
            if (position != null) {
                builder.include(position);
            }
        }
        // Guards against options cleared by destroy; addMarker makes the same check for each
        // marker.
        if (this.options == null) {
            return;
        }
        if (this.options.moveCameraToBounds) {
            // Fits the camera to the bounds of all included positions, with boundsPadding around
            // them.
            this.mapController.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),
                    this.options.boundsPadding));
        }
    }

    private void addMarker(String aoiCode, LatLng position) {
        if (this.options == null) {
            return;
        }
        Marker marker = mapController.addMarker(new MarkerOptions()
                .position(position)
                .zIndex(this.options.zIndex)
                .icon(BitmapDescriptorFactory.fromResource(this.options.markerIconResId)));
        // Attaches the code so anything holding only the Marker can read it back through
        // AoiMarker.getAoiCode.
        marker.setObject(new AoiMarker(aoiCode));
        this.markers.add(marker);
    }

    private void handleResponse(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int status = jsonObject.getInt("status");
            // Read before the status test, so a reply missing result.data throws and is reported
            // as a failure by the catch below even when status is nonzero.
            JSONObject dataJsonObject = jsonObject.getJSONObject("result").getJSONObject("data");
            if (status != 0) {
                this.notifyLoadFailed();
            } else {
                HashMap<String, LatLng> aoiCode2Position = new HashMap<>();
                Iterator<String> iterator = dataJsonObject.keys();
                while (iterator.hasNext()) {
                    String aoiCode = iterator.next();
                    LatLng position = decodePosition(dataJsonObject.getString(aoiCode));
                    // A code whose position fails to decode is logged and skipped; the other codes
                    // still get markers.
                    if (position != null) {
                        aoiCode2Position.put(aoiCode, position);
                    } else {
                        Log.v("AoiMarkerOverlay", String.format("Position of aoiCode:%s is invalid",
                                aoiCode));
                    }
                }
                final HashMap<String, LatLng> positions = aoiCode2Position;
                // This task and the one from notifyDataLoad go to the same Handler in order, so
                // the listener's success call runs after the markers are shown.
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed) {
                            return;
                        }
                        showAoiMarkers(positions);
                    }
                });
                this.notifyDataLoad(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.notifyLoadFailed();
        }
    }

    /**
     * Decrypts one Base64 position with AES in CBC mode, then reads the text between the first '('
     * and the first ')'. For example a decrypted "(120.5 30.2)" splits into 120.5 and 30.2 and
     * yields LatLng(30.2, 120.5). Any decryption or parse error, or text lacking either
     * parenthesis, returns null.
     */
    private LatLng decodePosition(String encodedPosition) {
        if (TextUtils.isEmpty(encodedPosition)) {
            return null;
        }
        byte[] bytes = Base64.decode(encodedPosition, Base64.DEFAULT);
        try {
            // Base64-encoded AES key, also used as the IV
            byte[] keyByte = {77, 68, 65, 119, 77, 68, 65, 119, 77, 68, 65, 119, 77, 68, 65, 119, 77, 68, 65, 119, 77, 65, 61, 61};
            // Without padding the ciphertext length must be a multiple of the 16-byte block;
            // otherwise doFinal throws IllegalBlockSizeException, which is caught and gives null.
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            // The array holds Base64 text; it is decoded here and its bytes, passed through a
            // String, feed both SecretKeySpec and IvParameterSpec.
            byte[] decode1 = Base64.decode(new String(keyByte), Base64.DEFAULT);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(new String(decode1).getBytes(),
                            "AES"), new IvParameterSpec(new String(decode1).getBytes()));
            byte[] decode = cipher.doFinal(bytes);
            String position = new String(decode);
            int startIndex = position.indexOf("(");
            int endIndex = position.indexOf(")");
            if (startIndex != -1 && endIndex != -1) {
                String posStr = position.substring(startIndex + 1, endIndex);
                String[] lonAndLat = posStr.split(" ");
                // Inside the parentheses longitude comes first, so token 1 becomes the latitude;
                // fewer than two tokens or a non-number throws, is caught below and yields null.
                return new LatLng(Double.parseDouble(lonAndLat[1]), Double.parseDouble(lonAndLat[0]));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * destroyed and options are checked when the posted task runs on the main thread, not when it
     * is posted.
     */
    private void notifyDataLoad(final boolean successful) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (options != null && options.dataLoadListener != null) {
                    options.dataLoadListener.onDataLoad(successful);
                }
            }
        });
    }

    /**
     * Destroys each marker on the map before emptying the list so none remain on the map
     * untracked.
     */
    private void clearMarkers() {
        for (Marker marker : this.markers) {
            marker.destroy();
        }
        this.markers.clear();
    }

    public static class AoiMarker {
        private final String aoiCode;

        public AoiMarker(String aoiCode) {
            this.aoiCode = aoiCode;
        }

        public String getAoiCode() {
            return this.aoiCode;
        }
    }

    /**
     * Settings built by chaining; the fields are package-private and read directly by the overlay,
     * and update rejects a set lacking a valid url, a nonzero icon id, a token or codes.
     */
    public static class Options {
        String url;
        String accessToken;
        List<String> aoiCodes;
        OnAoiDataLoadListener dataLoadListener;
        int markerIconResId;
        int zIndex;
        int boundsPadding;
        boolean moveCameraToBounds;

        public Options accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Options aoiCodes(List<String> aoiCodes) {
            this.aoiCodes = aoiCodes;
            return this;
        }

        public Options boundsPadding(int padding) {
            this.boundsPadding = padding;
            return this;
        }

        /**
         * Sets whether showAoiMarkers moves the camera to fit the markers.
         */
        public Options constraintMap(boolean constraint) {
            this.moveCameraToBounds = constraint;
            return this;
        }

        public Options markerIconResId(int resId) {
            this.markerIconResId = resId;
            return this;
        }

        public Options onAoiDataLoadListener(OnAoiDataLoadListener listener) {
            this.dataLoadListener = listener;
            return this;
        }

        public Options url(String url) {
            this.url = url;
            return this;
        }

        public Options zIndex(int index) {
            this.zIndex = index;
            return this;
        }
    }

    /**
     * Called on the main thread with true once the markers are queued for display, or false after
     * a network, HTTP, empty-body, nonzero-status or parse failure.
     */
    public interface OnAoiDataLoadListener {
        void onDataLoad(boolean successful);
    }
}
