package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.Endpoints.fail;
import static stubs.server.Endpoints.ok;
import static stubs.server.Endpoints.text;

/**
 * Stand-in for the backend paths of inbound scanning, shelf codes, search, statistics, trace and
 * parent/child stations.
 *
 * Rows of store.table("parcels"), one per parcel a station holds or held, in the field names of the
 * app's WarehouseBean / InWarehouseBatchBean (com.sf.api.bean.scrowWarehouse), so a row is answered
 * to the app as it is stored:
 * <pre>
 *   billCode, stationId, stationName          waybill number, the station that holds it
 *   expressBrandCode, expressBrandName        brand (rows of table "expressBrands")
 *   customerMobile, customerName              the addressee's phone and name
 *   shelfCode, pickupCodeSuffix, pickupCode   shelf, pickup number, shelfCode-pickupCodeSuffix
 *   warehouseStateCode, warehouseState        wait_out_warehouse 待出库 | already_out_warehouse 已出库
 *                                             | return_out_warehouse 已退回
 *   inTime, outTime                           epoch millis (outTime 0 while in stock)
 *   noticeType, noticeSendType, noticeTemplateCode   how the customer is told (sms&wx | sms | send_ban)
 *   deliveryMode, courierUserId, courierName  station_delivery | home_delivery; who brought it
 *   operator                                  employeeId of who scanned it in
 * </pre>
 * Other tables: "expressBrands" {expressBrandId, expressBrandCode, expressBrandName, expressBrandIconUrl,
 * billPrefix}: the brands there are, a waybill's
 * brand told by its prefix; "stationBrands" {stationId, expressBrandCode}: the brands a station works with;
 * "waybills" {billCode, customerMobile, customerName}: receivers the network knows by waybill;
 * "shelves" {stationId, id, shelfCode, groupName}; "takeNums" {stationId,
 * key (shelf/rule), shelfNum, type, lastNum}: the last pickup number given out; "invalidBillRules":
 * waybill rules for the decoder (the settings, couriers and notice templates are the home and notice
 * parts' tables);
 * "waybillCollects": how each waybill's data was taken at inbound (scan, API, hand);
 * "juniorCodes" {stationId, authorizationCode, expireTime}: the code a station gave out for a parent to add
 * it as a junior (the station row then holds parentStationId and stationLevel level_two, the parent's
 * haveJuniorStationsFlag); a station row's stationSFBusiness {sfBusinessType, stateCode, sfNetworkCode,
 * sfEmployeeCode} is its SF business (a parent's town_agency, opened, lets it set its juniors' codes).
 */
@SuppressWarnings("unchecked")
class ScanEndpoints implements Endpoints.Part {
    static final String IN = "wait_out_warehouse";
    private final Store store;

    ScanEndpoints(Store store) {
        this.store = store;
    }

    @Override
    public Object handle(StationServer.Call call) {
        JsonObject body = call.body;
        switch (call.path) {
            case "/ant-station/listExpressBrands":
                return ok(stationBrands(store.stationOf(call.session)));
            case "/e-system/pageExpressBrands":
                return ok(page(store.table("expressBrands"), body));
            case "/ant-station/listShelves":
                return ok(shelfGroups(store.stationOf(call.session)));
            case "/ant-station/createShelfNum":
                return addShelves(store.stationOf(call.session), Collections.singletonList(text(body, "shelfCode")));
            case "/ant-station/batchGenerateShelfNum":
                return addShelves(store.stationOf(call.session), batchShelfCodes(body));
            case "/ant-station/deleteShelfNum":
                for (JsonElement code : body.getAsJsonArray("shelfCodeList")) {
                    store.table("shelves").remove(find("shelves", "stationId", store.stationOf(call.session), "shelfCode", code.getAsString()));
                }
                return ok(true);
            case "/ant-station/getLastTakeNum":
                return ok(find("takeNums", "stationId", store.stationOf(call.session), "key", call.query.get("parcelMerchant") + "/" + call.query.get("brandCode")));
            case "/ant-station/saveLastTakeNum":
            case "/ant-station/saveLastTakeNumNoVersion":
                return saveTakeNum(store.stationOf(call.session), body);
            case "/e-logistics/rule/express/invalid/list":
                return ok(store.table("invalidBillRules"));
            case "/ant-escrow/analyzeData/waybill/collect":
                for (JsonElement item : body.getAsJsonArray("items")) {
                    store.table("waybillCollects").add(item.getAsJsonObject());
                }
                return ok(true);
            case "/ant-escrow/warehouse/search/v3":
                return ok(phoneTails(store.stationOf(call.session), text(body, "searchInfo")));
            case "/ant-escrow/warehouse/search/junior":
                return ok(juniorSearch(store.stationOf(call.session), text(body, "searchType"), text(body, "searchInfo")));
            case "/ant-escrow/warehouse/search/v2/all":
                return searchAll(store.stationOf(call.session), call.query.get("billCode"));
            case "/ant-escrow/warehouse/search/v2":
                return ok(search(store.stationOf(call.session), text(body, "searchType"), text(body, "searchInfo")));
            case "/ant-escrow/warehouse/waitOutByMobile/page":
            case "/ant-escrow/warehouse/outByMobile/page":
                return ok(page(byMobile(store.stationOf(call.session), text(body, "customerMobile"), call.path.contains("waitOut")), body));
            case "/ant-escrow/warehouse/in/encrypt/basicInfo":
            case "/ant-escrow/warehouse/in/receiver/info":
                return basicInfo(store.stationOf(call.session), body);
            case "/ant-escrow/warehouse/checkSliderVerify":
                store.table("scanLimits").removeIf(row -> store.stationOf(call.session).equals(text(row, "stationId")));
                return ok(true);
            case "/ant-escrow/warehouse/out/revoke/v2":
                return revokeOut(store.stationOf(call.session), body);
            case "/ant-escrow/warehouse/in/normal":
                return inWarehouse(call.session, body);
            case "/ant-escrow/statistics/warehouse/groupByExpress":
            case "/ant-escrow/statistics/warehouse/groupByDay":
                return ok(countBy(store.stationOf(call.session), body, call.path.endsWith("Day")));
            case "/ant-escrow/warehouse/statistics/page":
                String state = text(body, "warehouseState");
                return ok(page(counted(store.stationOf(call.session), !"normal_out_warehouse".equals(state) && !"return_out_warehouse".equals(state),
                        "return_out_warehouse".equals(state) ? state : "already_out_warehouse", body), body));
            case "/ant-station/listParentAndChildStations":
                return ok(juniors(store.stationOf(call.session)));
            case "/ant-station/getParentAndChildStationInfo":
                return ok(store.station(text(store.station(store.stationOf(call.session)), "parentStationId")));
            case "/ant-station/generateJuniorAuthorizationCode":
                return ok(juniorCode(store.stationOf(call.session)));
            case "/ant-station/addJuniorStation":
                return addJunior(store.stationOf(call.session), call.query.get("body"));
            case "/ant-station/deleteJuniorStation":
                for (JsonElement id : body.getAsJsonArray("juniorStationIds")) {
                    if (!juniors(store.stationOf(call.session)).contains(store.station(id.getAsString()))) {
                        return fail("ant-station_400_B_152", "该驿站不是您的下级驿站");
                    }
                }
                for (JsonElement id : body.getAsJsonArray("juniorStationIds")) {
                    store.station(id.getAsString()).remove("parentStationId");
                    store.station(id.getAsString()).remove("stationLevel");
                }
                store.station(store.stationOf(call.session)).addProperty("haveJuniorStationsFlag", !juniors(store.stationOf(call.session)).isEmpty());
                return ok(true);
            case "/ant-station/switchStationRelationLogin":
                return switchToJunior(call.session, text(body, "switchStationId"));
            case "/ant-station/getSfBusinessInfo":
                return ok(store.station(store.stationOf(call.session)).get("stationSFBusiness"));
            case "/ant-station/assignJuniorEmpNo":
                return assignEmployeeCode(store.stationOf(call.session), text(body, "juniorStationId"), text(body, "expressEmployeeCode"));
            case "/ant-escrow/moreWaybills/outWarehouse/list":
                return ok(outBetween(store.stationOf(call.session), body.get("outTimeStart").getAsLong(), body.get("outTimeEnd").getAsLong(), text(body, "outType")));
            default:
                return null;
        }
    }

    private List<JsonObject> stationBrands(String stationId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject link : store.table("stationBrands")) {
            JsonObject brand = brand(text(link, "expressBrandCode"));
            if (stationId.equals(text(link, "stationId")) && brand != null) {
                // the brand with the station's own fields of it (its sync's serviceOpenStatus)
                JsonObject row = brand.deepCopy();
                for (Map.Entry<String, JsonElement> e : link.entrySet()) {
                    if (!row.has(e.getKey())) {
                        row.add(e.getKey(), e.getValue());
                    }
                }
                list.add(row);
            }
        }
        return list;
    }

    JsonObject brand(String code) {
        for (JsonObject brand : store.table("expressBrands")) {
            if (brand.get("expressBrandCode").getAsString().equals(code)) {
                return brand;
            }
        }
        return null;
    }

    /** The brand whose waybill prefix the code starts with (the longest prefix wins). */
    private JsonObject brandOfBill(String billCode) {
        JsonObject found = null;
        for (JsonObject brand : store.table("expressBrands")) {
            String prefix = text(brand, "billPrefix");
            if (prefix != null && billCode.startsWith(prefix) && (found == null || prefix.length() > text(found, "billPrefix").length())) {
                found = brand;
            }
        }
        return found;
    }

    private List<Map<String, Object>> shelfGroups(String stationId) {
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject shelf : store.table("shelves")) {
            if (stationId.equals(text(shelf, "stationId"))) {
                groups.computeIfAbsent(String.valueOf(text(shelf, "groupName")), k -> new ArrayList<>()).add(shelf);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : groups.entrySet()) {
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("groupName", e.getKey());
            group.put("shelfCodeList", e.getValue());
            list.add(group);
        }
        return list;
    }

    /** Adds a station's shelves; a code it has already is refused and nothing is added. */
    private Object addShelves(String stationId, List<String> codes) {
        for (String code : codes) {
            if (find("shelves", "stationId", stationId, "shelfCode", code) != null) {
                return fail("ant-station_104_B_120", "货架号" + code + "已存在");
            }
        }
        for (String code : codes) {
            JsonObject shelf = new JsonObject();
            shelf.addProperty("stationId", stationId);
            shelf.addProperty("id", String.valueOf(store.table("shelves").size() + 1));
            shelf.addProperty("shelfCode", code);
            shelf.addProperty("groupName", "默认分组");
            store.table("shelves").add(shelf);
        }
        return ok(true);
    }

    /** Shelves numbered 1..shelfAmount, each with storeys 1..shelfStoreyAmount: "1-1", "1-2", ... */
    private static List<String> batchShelfCodes(JsonObject body) {
        List<String> codes = new ArrayList<>();
        for (int shelf = 1; shelf <= body.get("shelfAmount").getAsInt(); shelf++) {
            for (int storey = 1; storey <= body.get("shelfStoreyAmount").getAsInt(); storey++) {
                codes.add(shelf + "-" + storey);
            }
        }
        return codes;
    }

    /** Keeps the last pickup number a station gave out per shelf and numbering rule. */
    private Object saveTakeNum(String stationId, JsonObject body) {
        String key = String.valueOf(text(body, "shelfCode")) + "/" + text(body, "pickupCodeGenerateWay");
        JsonObject row = find("takeNums", "stationId", stationId, "key", key);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("stationId", stationId);
            row.addProperty("key", key);
            row.add("shelfNum", body.get("shelfCode"));
            row.add("type", body.get("pickupCodeGenerateWay"));
            store.table("takeNums").add(row);
        }
        row.add("lastNum", body.get("lastNum"));
        return ok(null);
    }

    /**
     * What the network knows of a waybill being scanned in: its brand (told by the waybill prefix,
     * or the one the app names), and the receiver when known. A parcel the station holds already,
     * or of a brand it doesn't work with, is refused.
     */
    private Object basicInfo(String stationId, JsonObject body) {
        String billCode = text(body, "billCode");
        if (tooFast(stationId)) {
            return fail("ant-escrow_100_B_101", "扫描过于频繁，请完成滑块验证");
        }
        JsonObject parcel = find("parcels", "stationId", stationId, "billCode", billCode);
        if (parcel != null && IN.equals(text(parcel, "warehouseStateCode"))) {
            return fail("ant-escrow_102_B_101", "运单" + billCode + "已在库，货架号" + text(parcel, "shelfCode") + "-" + text(parcel, "pickupCodeSuffix"));
        }
        if (parcel != null && "already_out_warehouse".equals(text(parcel, "warehouseStateCode"))
                && store.now() - ListsEndpoints.number(parcel, "outTime") < ListsEndpoints.DAY) {
            return fail("ant-escrow_104_B_101", "运单" + billCode + "近期已出库，是否撤销出库");
        }
        JsonObject brand = text(body, "expressBrandCode") != null ? brand(text(body, "expressBrandCode")) : brandOfBill(billCode);
        if (brand == null || find("stationBrands", "stationId", stationId, "expressBrandCode", text(brand, "expressBrandCode")) == null) {
            return fail("ant-escrow_103_B_102", "该运单的快递品牌未合作，请先添加快递品牌");
        }
        JsonObject data = new JsonObject();
        data.addProperty("billCode", billCode);
        data.add("expressBrandCode", brand.get("expressBrandCode"));
        data.add("expressBrandName", brand.get("expressBrandName"));
        JsonObject receiver = find("waybills", "billCode", billCode, null, null);
        if (receiver != null) {
            data.add("customerMobile", receiver.get("customerMobile"));
            data.add("customerName", receiver.get("customerName"));
        }
        return ok(data);
    }

    /** Stores each parcel of the batch as in stock at the station; those it holds already fail. */
    private Object inWarehouse(Store.Session session, JsonObject body) {
        String stationId = store.stationOf(session);
        JsonObject station = store.station(stationId);
        int success = 0;
        JsonArray failed = new JsonArray();
        for (JsonElement e : body.getAsJsonArray("cmdList")) {
            JsonObject cmd = e.getAsJsonObject();
            String billCode = text(cmd, "billCode");
            JsonObject parcel = find("parcels", "stationId", stationId, "billCode", billCode);
            if (parcel != null && IN.equals(text(parcel, "warehouseStateCode"))) {
                cmd.addProperty("errorMsg", "运单已在库");
                failed.add(cmd);
                continue;
            }
            if (parcel == null) {
                parcel = new JsonObject();
                store.table("parcels").add(parcel);
            }
            for (String key : new String[]{"billCode", "expressBrandCode", "expressBrandName", "customerMobile", "customerName",
                    "shelfCode", "pickupCodeSuffix", "imageKey", "noticeType", "noticeSendType", "noticeTemplateCode", "deliveryMode", "courierUserId", "courierName"}) {
                parcel.add(key, cmd.get(key));
            }
            if (text(cmd, "deliveryMode") == null && text(body, "deliveryMode") != null) { // a batch scanned in for home delivery
                parcel.addProperty("deliveryMode", text(body, "deliveryMode"));
            }
            parcel.addProperty("stationId", stationId);
            parcel.add("stationName", station.get("stationName"));
            parcel.addProperty("pickupCode", (text(cmd, "shelfCode") == null ? "" : text(cmd, "shelfCode") + "-") + text(cmd, "pickupCodeSuffix"));
            parcel.addProperty("warehouseStateCode", IN);
            parcel.addProperty("warehouseState", "待出库");
            parcel.addProperty("inTime", System.currentTimeMillis());
            parcel.addProperty("outTime", 0);
            parcel.addProperty("operator", store.accountById(session.userId).employeeId);
            success++;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("successNum", success);
        result.put("failedNum", failed.size());
        result.put("failedList", failed);
        return ok(result);
    }

    /** The station's customers whose phone ends with the digits typed, with the parcels they have in stock. */
    private List<Map<String, Object>> phoneTails(String stationId, String tail) {
        Map<String, Map<String, Object>> byPhone = new LinkedHashMap<>();
        for (JsonObject parcel : rows("parcels", "stationId", stationId)) {
            String mobile = text(parcel, "customerMobile");
            if (mobile == null || tail == null || !mobile.endsWith(tail)) {
                continue;
            }
            Map<String, Object> customer = byPhone.computeIfAbsent(mobile, k -> new LinkedHashMap<>());
            customer.put("customerMobile", mobile);
            customer.put("customerRealMobile", mobile);
            customer.put("customerName", text(parcel, "customerName"));
            customer.putIfAbsent("billCode", text(parcel, "billCode"));
            customer.putIfAbsent("waitOutCount", 0);
            customer.putIfAbsent("pickupCodeList", new ArrayList<String>());
            if (IN.equals(text(parcel, "warehouseStateCode"))) {
                customer.put("waitOutCount", (Integer) customer.get("waitOutCount") + 1);
                ((List<String>) customer.get("pickupCodeList")).add(text(parcel, "pickupCode"));
            }
        }
        return new ArrayList<>(byPhone.values());
    }

    /**
     * Parcels found by phone tail, waybill tail, pickup-code tail or name: those in stock grouped by the
     * customer's phone, and those gone out.
     */
    private Map<String, Object> search(String stationId, String type, String info) {
        Map<String, Map<String, Object>> waiting = new LinkedHashMap<>();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject parcel : rows("parcels", "stationId", stationId)) {
            String field = String.valueOf(type).startsWith("mobile") ? "customerMobile" : "bill_code_fuzzy_search".equals(type) ? "billCode"
                    : "pickup_code_suffix_search".equals(type) ? "pickupCode" : "customerName";
            String value = text(parcel, field);
            if (info == null || value == null || !("customerName".equals(field) ? value.contains(info) : value.endsWith(info))) {
                continue;
            }
            if (!IN.equals(text(parcel, "warehouseStateCode"))) {
                out.add(parcel);
                continue;
            }
            Map<String, Object> group = waiting.computeIfAbsent(text(parcel, "customerMobile"), k -> new LinkedHashMap<>());
            group.put("customerMobile", text(parcel, "customerMobile"));
            group.putIfAbsent("searchedItems", new ArrayList<JsonObject>());
            ((List<JsonObject>) group.get("searchedItems")).add(parcel);
            group.put("waitOutWaybillCount", byMobile(stationId, text(parcel, "customerMobile"), true).size());
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("stationName", store.station(stationId).get("stationName").getAsString());
        result.put("waitOutWarehouseList", new ArrayList<>(waiting.values()));
        result.put("outWarehouseList", out);
        return result;
    }

    /**
     * All parcels of the customer of the parcel with this waybill, in the station or one of its juniors
     * (a group's 查看更多), as the search above answers them.
     */
    private Object searchAll(String stationId, String billCode) {
        JsonObject parcel = null;
        for (JsonObject row : rows("parcels", "billCode", billCode)) {
            if (stationId.equals(text(row, "stationId")) || juniors(stationId).contains(store.station(text(row, "stationId")))) {
                parcel = row;
            }
        }
        if (parcel == null || text(parcel, "customerMobile") == null) {
            return fail("ant-escrow_400_B_104", "运单" + billCode + "不在本站");
        }
        return ok(search(text(parcel, "stationId"), "mobile_fuzzy_search", text(parcel, "customerMobile")));
    }

    /**
     * Counts the station's inbound look-ups of this minute (table "scanLimits"); past the station's
     * inScanLimitPerMinute each is refused until the user passes the slider check.
     */
    private boolean tooFast(String stationId) {
        JsonElement limit = store.station(stationId).get("inScanLimitPerMinute");
        JsonObject row = find("scanLimits", "stationId", stationId, null, null);
        if (row == null || store.now() - row.get("windowStart").getAsLong() >= 60_000L && !row.has("sliderRequired")) {
            store.table("scanLimits").remove(row);
            row = new JsonObject();
            row.addProperty("stationId", stationId);
            row.addProperty("windowStart", store.now());
            row.addProperty("count", 0);
            store.table("scanLimits").add(row);
        }
        row.addProperty("count", row.get("count").getAsInt() + 1);
        if (limit != null && row.get("count").getAsInt() > limit.getAsInt()) {
            row.addProperty("sliderRequired", true);
        }
        return row.has("sliderRequired");
    }

    /** A parcel gone out by mistake is put back in stock, and its log shows the revoke. */
    private Object revokeOut(String stationId, JsonObject body) {
        JsonObject parcel = find("parcels", "stationId", stationId, "billCode", text(body, "billCode"));
        if (parcel == null || !"already_out_warehouse".equals(text(parcel, "warehouseStateCode"))) {
            return fail("ant-escrow_104_B_102", "运单" + text(body, "billCode") + (parcel == null ? "不在本站" : "未出库，无需撤销"));
        }
        parcel.addProperty("warehouseStateCode", IN);
        parcel.addProperty("warehouseState", "待出库");
        parcel.addProperty("outTime", 0);
        new OutEndpoints(store).record(parcel, "revoke_out_warehouse", "撤销出库");
        return ok(parcel);
    }

    /** The search above in each child station (a station whose parentStationId is this one) with parcels found. */
    private List<Map<String, Object>> juniorSearch(String stationId, String type, String info) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject child : store.stations) {
            if (stationId.equals(text(child, "parentStationId"))) {
                Map<String, Object> found = search(text(child, "stationId"), type, info);
                if (!((List<?>) found.get("waitOutWarehouseList")).isEmpty() || !((List<?>) found.get("outWarehouseList")).isEmpty()) {
                    list.add(found);
                }
            }
        }
        return list;
    }

    /** The stations whose parentStationId is this one. */
    private List<JsonObject> juniors(String stationId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject station : store.stations) {
            if (stationId.equals(text(station, "parentStationId"))) {
                list.add(station);
            }
        }
        return list;
    }

    /** A new 6-digit code, good for 10 minutes, that a parent station types to add this one as its junior. */
    private JsonObject juniorCode(String stationId) {
        store.table("juniorCodes").removeIf(row -> stationId.equals(text(row, "stationId")));
        JsonObject code = new JsonObject();
        code.addProperty("stationId", stationId);
        code.addProperty("authorizationCode", String.format("%06d", new java.util.Random().nextInt(1000000)));
        code.addProperty("expireTime", store.now() + 10 * 60 * 1000L);
        store.table("juniorCodes").add(code);
        return code;
    }

    /** Makes the station whose code is typed a junior of this one; the code is used up. */
    private Object addJunior(String stationId, String code) {
        JsonObject found = find("juniorCodes", "authorizationCode", code, null, null);
        if (found == null || found.get("expireTime").getAsLong() < store.now()) {
            return fail("ant-station_400_B_150", "授权码无效或已过期，请让下级驿站重新获取");
        }
        JsonObject junior = store.station(text(found, "stationId"));
        if (stationId.equals(text(junior, "stationId")) || text(junior, "parentStationId") != null) {
            return fail("ant-station_400_B_151", "该驿站不能添加为下级驿站");
        }
        store.table("juniorCodes").remove(found);
        junior.addProperty("parentStationId", stationId);
        junior.addProperty("stationLevel", "level_two");
        store.station(stationId).addProperty("haveJuniorStationsFlag", true);
        return ok(null);
    }

    /** A login of the same user acting in one of the station's juniors. */
    private Object switchToJunior(Store.Session session, String juniorId) {
        JsonObject junior = store.station(String.valueOf(juniorId));
        if (junior == null || !store.stationOf(session).equals(text(junior, "parentStationId"))) {
            return fail("ant-station_400_B_152", "该驿站不是您的下级驿站");
        }
        Store.Session login = store.openSession(store.accountById(session.userId));
        login.stationId = juniorId;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", session.userId);
        data.put("accessToken", login.accessToken);
        data.put("refreshToken", login.refreshToken);
        return ok(data);
    }

    /** Sets the SF employee code a junior works under (its stationSFBusiness); the juniors are answered. */
    private Object assignEmployeeCode(String stationId, String juniorId, String code) {
        JsonObject junior = store.station(String.valueOf(juniorId));
        if (junior == null || !stationId.equals(text(junior, "parentStationId"))) {
            return fail("ant-station_400_B_152", "该驿站不是您的下级驿站");
        }
        if (!junior.has("stationSFBusiness")) {
            junior.add("stationSFBusiness", new JsonObject());
        }
        junior.getAsJsonObject("stationSFBusiness").addProperty("sfEmployeeCode", code);
        return ok(juniors(stationId));
    }

    /** A customer's parcels at the station, in stock or gone out. */
    private List<JsonObject> byMobile(String stationId, String mobile, boolean inStock) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject parcel : rows("parcels", "stationId", stationId)) {
            if (String.valueOf(mobile).equals(text(parcel, "customerMobile")) && inStock == IN.equals(text(parcel, "warehouseStateCode"))) {
                list.add(parcel);
            }
        }
        return list;
    }

    /**
     * A station's parcels in, out or returned (the flag the body sets) within its time range (inTime,
     * or outTime for out and return), of its brand if it names one, counted by brand or by day
     * (yyyy-MM-dd): {amount, dataList [{countItem, countValue}]}.
     */
    private Map<String, Object> countBy(String stationId, JsonObject body, boolean byDay) {
        boolean in = body.has("countInWarehouse") && body.get("countInWarehouse").getAsBoolean();
        String state = body.has("countReturnWarehouse") && body.get("countReturnWarehouse").getAsBoolean() ? "return_out_warehouse" : "already_out_warehouse";
        Map<String, Integer> counts = new java.util.TreeMap<>();
        List<JsonObject> parcels = counted(stationId, in, state, body);
        for (JsonObject parcel : parcels) {
            long time = parcel.get(in ? "inTime" : "outTime").getAsLong();
            String item = byDay ? java.time.Instant.ofEpochMilli(time).atZone(java.time.ZoneId.systemDefault()).toLocalDate().toString() : text(parcel, "expressBrandCode");
            counts.merge(item, 1, Integer::sum);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("countItem", e.getKey());
            row.put("countValue", e.getValue());
            list.add(row);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("amount", parcels.size());
        result.put("dataList", list);
        return result;
    }

    /** A station's parcels in (by inTime), or in that out state (by outTime), within startTime..endTime, of expressBrandCode if given. */
    private List<JsonObject> counted(String stationId, boolean in, String state, JsonObject body) {
        String brand = text(body, "expressBrandCode");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject parcel : rows("parcels", "stationId", stationId)) {
            long time = parcel.has(in ? "inTime" : "outTime") ? parcel.get(in ? "inTime" : "outTime").getAsLong() : 0;
            if ((in || state.equals(text(parcel, "warehouseStateCode"))) && (brand == null || brand.equals(text(parcel, "expressBrandCode")))
                    && time >= body.get("startTime").getAsLong() && time <= body.get("endTime").getAsLong()) {
                list.add(parcel);
            }
        }
        return list;
    }

    /** The parcels that went out between two times (the way given, or any), by customer (the trace around an operation). */
    private List<Map<String, Object>> outBetween(String stationId, long start, long end, String outType) {
        Map<String, Map<String, Object>> byMobile = new LinkedHashMap<>();
        for (JsonObject parcel : rows("parcels", "stationId", stationId)) {
            long out = parcel.has("outTime") ? parcel.get("outTime").getAsLong() : 0;
            if (out != 0 && out >= start && out <= end && (outType == null || outType.equals(text(parcel, "outType")))) {
                Map<String, Object> customer = byMobile.computeIfAbsent(text(parcel, "customerMobile"), m -> new LinkedHashMap<>());
                customer.put("customerMobile", text(parcel, "customerMobile"));
                customer.putIfAbsent("customerName", text(parcel, "customerName"));
                ((List<JsonObject>) customer.computeIfAbsent("searchedItems", k -> new ArrayList<>())).add(parcel);
                customer.put("waybillCount", ((List<?>) customer.get("searchedItems")).size());
            }
        }
        return new ArrayList<>(byMobile.values());
    }

    /** The page of rows a {pageNumber, pageSize} body asks for, as the app's ListResult. */
    static Map<String, Object> page(List<JsonObject> rows, JsonObject body) {
        int number = body.has("pageNumber") ? body.get("pageNumber").getAsInt() : 1;
        int size = body.has("pageSize") ? body.get("pageSize").getAsInt() : 20;
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", rows.subList(Math.min(rows.size(), (number - 1) * size), Math.min(rows.size(), number * size)));
        page.put("pageNumber", number);
        page.put("pageSize", size);
        page.put("total", rows.size());
        return page;
    }

    /** The rows of a table whose field holds the value given. */
    private List<JsonObject> rows(String table, String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : store.table(table)) {
            if (String.valueOf(value).equals(text(row, key))) {
                list.add(row);
            }
        }
        return list;
    }

    /** The first row of a table whose fields hold the values given (a null key is not checked). */
    private JsonObject find(String table, String key, String value, String key2, String value2) {
        for (JsonObject row : store.table(table)) {
            if (String.valueOf(value).equals(text(row, key)) && (key2 == null || String.valueOf(value2).equals(text(row, key2)))) {
                return row;
            }
        }
        return null;
    }
}
