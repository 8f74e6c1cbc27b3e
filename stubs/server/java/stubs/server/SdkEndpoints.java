package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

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
    public Object handle(StationServer.Call call) throws Exception {
        if (call.path.startsWith(StationServer.FILES)) {
            String name = call.path.substring(StationServer.FILES.length());
            return call.raw.length > 0 ? keepFile(name, call.raw) : file(name);
        }
        switch (call.path) {
            case "/e-storage/getCosUploadUrl":
                return uploadUrl(call);
            case "/e-storage/getCosDownloadUrl":
                return Endpoints.ok(downloadUrl(call, Endpoints.text(call.body, "cosKey")));
            case "/e-storage/getCosDownloadUrls":
                List<Map<String, Object>> urls = new ArrayList<>();
                for (JsonElement key : call.body.getAsJsonArray("cosKeys")) {
                    Map<String, Object> url = key.isJsonNull() ? Map.of() : downloadUrl(call, key.getAsString());
                    if (url.containsKey("cosUrl")) {
                        urls.add(url);
                    }
                }
                return Endpoints.ok(urls);
            case "/e-storage/reportUploadResult":
                store.table("imageResults").add(call.body);
                return Endpoints.ok(true);
            case "/e-storage/reportBatchUploadResults":
                for (JsonElement result : call.body.getAsJsonArray("uploadImageResultCmdList")) {
                    store.table("imageResults").add(result.getAsJsonObject());
                }
                return Endpoints.ok(true);
            case "/ant-escrow/analyzeData/waybill/call":
                call.body.addProperty("stationId", store.stationOf(call.session));
                store.table("callRecords").add(call.body);
                return Endpoints.ok(true);
            case "/ant-escrow/warehouse/changePhoneStatusBatchNew":
                return phoneStatus(call);
            case "/ant-station/syncCustomerDelta":
                return customerDelta(store.stationOf(call.session), Long.parseLong(call.query.getOrDefault("startTime", "0")));
            case "/e-system/getTrackingList":
                return Endpoints.ok(store.table("tracerConfigs"));
            case "/gis-track/config":
                return store.table("trackConfigs").isEmpty() ? null : store.table("trackConfigs").get(0);
            case "/gis-track/track/add":
                return trackPoints(new String(call.raw, StandardCharsets.UTF_8));
            case "/gis-track/track/col":
                return trackCollect(new String(call.raw, StandardCharsets.UTF_8));
            default:
                return null;
        }
    }

    /** Marks each parcel's call: an answered outgoing call is "called", one not answered is not. */
    private Object phoneStatus(StationServer.Call call) {
        String station = store.stationOf(call.session);
        List<Map<String, Object>> results = new ArrayList<>();
        for (JsonElement e : call.body.getAsJsonArray("cmdList")) {
            JsonObject cmd = e.getAsJsonObject();
            String bill = Endpoints.text(cmd, "billCode");
            String status = Endpoints.text(cmd, "phoneCallStatus");
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("billCode", bill);
            JsonObject parcel = null;
            for (JsonObject p : store.table("parcels")) {
                if (bill != null && bill.equals(Endpoints.text(p, "billCode")) && (!p.has("stationId") || station.equals(Endpoints.text(p, "stationId")))) {
                    parcel = p;
                }
            }
            if (parcel == null || status == null) {
                result.put("errorMsg", parcel == null ? "运单不存在" : "通话状态为空");
            } else {
                parcel.addProperty("phoneCallStatus", status);
                parcel.addProperty("phoneCallStatusDesc", "called".equals(status) ? "已通话" : "未接通");
                result.put("phoneCallStatus", status);
                result.put("phoneCallStatusDesc", Endpoints.text(parcel, "phoneCallStatusDesc"));
            }
            results.add(result);
        }
        return Endpoints.ok(results);
    }

    /**
     * The station's customers changed after the given revision (table "customers", each with its
     * revisionCode; "deleted" ones go in delCustomers), and the newest revision.
     */
    private Object customerDelta(String station, long since) {
        List<JsonObject> changed = new ArrayList<>(), deleted = new ArrayList<>();
        long revision = since;
        for (JsonObject c : store.table("customers")) {
            long code = c.get("revisionCode").getAsLong();
            if (station.equals(Endpoints.text(c, "stationId")) && code > since) {
                (c.has("deleted") && c.get("deleted").getAsBoolean() ? deleted : changed).add(c);
                revision = Math.max(revision, code);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("revisionCode", revision);
        data.put("customers", Map.of("list", changed, "total", changed.size()));
        data.put("delCustomers", Map.of("list", deleted, "total", deleted.size()));
        return Endpoints.ok(data);
    }

    /**
     * The tracking SDK's upload (form "requestArgs=" + its JSON): each point of "pt" is kept in
     * table "trackPoints" with the courier (un) and branch (bn) it came from; the answer counts them.
     */
    private Object trackPoints(String form) {
        JsonObject args = com.google.gson.JsonParser.parseString(form.substring(form.indexOf('=') + 1)).getAsJsonObject();
        JsonArray points = args.getAsJsonArray("pt");
        for (JsonElement e : points) {
            JsonObject point = e.getAsJsonObject();
            point.addProperty("un", Endpoints.text(args, "un"));
            point.addProperty("bn", Endpoints.text(args, "bn"));
            store.table("trackPoints").add(point);
        }
        return Map.of("result", Map.of("len", points.size()));
    }

    /** A record the tracking SDK collects (its form's "args": a location status, steps, scans), kept in table "trackCollects". */
    private Object trackCollect(String form) throws Exception {
        String args = java.net.URLDecoder.decode(form.substring(form.indexOf('=') + 1), "UTF-8");
        store.table("trackCollects").add(com.google.gson.JsonParser.parseString(args).getAsJsonObject());
        return Map.of("result", true);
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

    /** The address of an uploaded file (kept under upload/PROJECT/KEY) by its key; no address for a key never uploaded. */
    private Map<String, Object> downloadUrl(StationServer.Call call, String cosKey) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cosKey", cosKey);
        String file = store.fileName(cosKey);
        if (file != null) {
            data.put("cosUrl", call.base + StationServer.FILES + file);
        }
        return data;
    }

    /** An upload PUT to the address handed out: the file is kept under its path. */
    private Object keepFile(String name, byte[] content) {
        store.table("files").removeIf(f -> name.equals(Endpoints.text(f, "name")));
        JsonObject f = new JsonObject();
        f.addProperty("name", name);
        f.addProperty("content", Base64.getEncoder().encodeToString(content));
        store.table("files").add(f);
        return new byte[0];
    }

    /** The address a file is put to, once the request's own sign (StorageApi's) checks out. */
    private Object uploadUrl(StationServer.Call call) throws Exception {
        JsonObject body = call.body;
        String sign = md5Hex("key=" + store.signKey + "&randomFlag=" + Endpoints.text(body, "randomFlag")
                + "&cosKey=" + Endpoints.text(body, "cosKey") + "&projectName=" + Endpoints.text(body, "projectName")
                + "&timestamp=" + Endpoints.text(body, "timestamp") + "&");
        if (!sign.equals(call.query.get("signKey"))) {
            return Endpoints.fail("e-storage_400_B_101", "签名错误");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cosKey", Endpoints.text(body, "cosKey"));
        data.put("cosUrl", StationServer.FILES + "upload/" + Endpoints.text(body, "projectName") + "/" + Endpoints.text(body, "cosKey"));
        return Endpoints.ok(data);
    }

    private static String md5Hex(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
