package stubs.server;

import static stubs.server.Endpoints.fail;
import static stubs.server.Endpoints.ok;
import static stubs.server.Endpoints.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the backend's sign-out and release paths (ant-escrow): the parcels of table
 * "parcels" (rows in the app's WarehouseBean form, stored by the inbound part) are looked up by
 * waybill, pickup code or phone, and marked out with their time and way ("already_out_warehouse")
 * or returned ("return_out_warehouse"). A parcel tagged "command" goes out only with its secret key
 * (row field "secretKey") or the last 6 of the customer's ID ("idCardTail"); one tagged "cod" or
 * "freight_collect" only once table "payments" holds a paid row for it (the billing side answers
 * unpaid: only a test puts such a row there).
 */
class OutEndpoints implements Endpoints.Part {
    static final String IN_STOCK = "wait_out_warehouse";
    static final String OUT = "already_out_warehouse";
    static final String RETURNED = "return_out_warehouse";

    private final Store store;

    OutEndpoints(Store store) {
        this.store = store;
    }

    @Override
    public Object handle(StationServer.Call call) {
        JsonObject body = call.body;
        switch (call.path) {
            case "/ant-escrow/photo/photoGetWaybillInfo":
            case "/ant-escrow/warehouse/out/getWaybillInfo":
                return queryOutOrder(call.session, text(body, "billCode"));
            case "/ant-escrow/warehouse/out/normal":
            case "/ant-escrow/warehouse/out/special":
                return outOne(call.session, body, "normal_out_warehouse");
            case "/ant-escrow/warehouse/out/batch":
                return outBatch(call.session, body);
            case "/ant-escrow/warehouse/out/aioModel/normal":
                return outAio(call.session, body);
            case "/ant-escrow/warehouse/out/sign":
                return outOne(call.session, body, "sign_out_warehouse");
            case "/ant-escrow/warehouse/out/miniSignUrl":
                return miniSignUrl(call.session, body);
            case "/ant-escrow/warehouse/out/return":
                return returnOut(call.session, body);
            case "/ant-escrow/warehouse/detail":
                return detailOf(call.session, call.query.get("billCode"));
            case "/ant-escrow/warehouse/out/getMoreWaybillInfo":
                JsonObject row = parcel(call.session, text(body, "billCode"));
                return row == null ? fail("ant-escrow_102_B_100", "该件未入库") : ok(customerOrders(call.session, row));
            case "/ant-escrow/warehouse/noteWaybill":
                return note(call.session, body);
            case "/ant-escrow/warehouse/markOrCancelFreshTag":
                return markFresh(call.session, body);
            case "/ant-escrow/reservation/search":
                return reservations(call.session);
            case "/ant-escrow/reservation/ignore":
                return ignoreReservations(call.session, body);
            case "/e-system/getReturnReasons":
                return returnReasons();
            case "/ant-escrow/gardaRo/paymentUrl":
                return payUrl(call.session, call.query.get("billCode"));
            case "/ant-escrow/gardaRo/queryGardaRoStatus":
                return payStatus(call.query.get("billCode"));
            case "/ant-escrow/photo/photoOutWarehouse":
                return photoOut(call.session, body);
            case "/ant-escrow/photo/queryOutDeliverResultList":
                return deliverResults(call.session);
            case "/ant-escrow/photo/queryBuildDistributionByBill":
                return buildDistribution(call.session, parcel(call.session, text(body, "billCode")));
            case "/ant-escrow/warehouse/in/changeDeliveryModeBatch":
                return changeDeliveryMode(call.session, body);
            case "/ant-escrow/warehouse/getCallablePhone":
                return callablePhone(parcel(call.session, call.query.get("billCode")));
            case "/ant-escrow/warehouse/full/phone/number":
                JsonObject owner = parcel(call.session, call.query.get("billCode"));
                return owner == null ? fail("ant-escrow_102_B_100", "该件未入库") : ok(privacy(owner) ? masked(text(owner, "customerMobile")) : text(owner, "customerMobile"));
            case "/ant-escrow/warehouse/queryWaybillBillAddress":
                JsonObject addressed = parcel(call.session, text(body, "billCode"));
                return addressed == null ? fail("ant-escrow_102_B_100", "该件未入库") : ok(Map.of("billCode", text(addressed, "billCode"), "address", String.valueOf(text(addressed, "packageAddress"))));
            case "/ant-escrow/homeDelivery/saveBuilding":
                return saveBuilding(parcel(call.session, text(body, "billCode")), body);
            default:
                return null;
        }
    }

    /** Home-delivery sign at the door: each parcel goes out with its photos, or is listed as failed. */
    private Object photoOut(Store.Session session, JsonObject body) {
        List<Object> failed = new ArrayList<>();
        List<String> signed = new ArrayList<>();
        for (JsonElement element : body.getAsJsonArray("cmdList")) {
            JsonObject cmd = element.getAsJsonObject();
            String refusal = refusal(session, cmd);
            if (refusal == null) {
                markOut(parcel(session, text(cmd, "billCode")), cmd, "photo_out_warehouse");
                signed.add(text(cmd, "billCode"));
            } else {
                failed.add(Map.of("billCode", text(cmd, "billCode"), "errorCode", refusal.substring(0, refusal.indexOf(' ')),
                        "errorMsg", refusal.substring(refusal.indexOf(' ') + 1)));
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("totalCount", signed.size() + failed.size());
        result.put("successCount", signed.size());
        result.put("normalBillCodeList", signed);
        result.put("failedBillCodeList", failed);
        return ok(result);
    }

    /** A home-delivery parcel out with its courier, waiting for its customer's sign at the door. */
    private static boolean atTheDoor(JsonObject row) {
        return inStock(row) && "wait_sign".equals(text(row, "homeDeliveryState"));
    }

    /** The door sign's parcels, each as photoGetWaybillInfo answers it (the sign screen looks them up here first). */
    private Object deliverResults(Store.Session session) {
        List<Object> results = new ArrayList<>();
        for (JsonObject row : parcels(session)) {
            if (atTheDoor(row)) {
                results.add(customerOrders(session, row));
            }
        }
        return ok(results);
    }

    /**
     * The door sign's parcels in the building of this one, by floor and house, each house with its
     * customers: house 1204 is on floor 12, a house of two digits or fewer on floor 1.
     */
    private Object buildDistribution(Store.Session session, JsonObject current) {
        if (current == null) {
            return fail("ant-escrow_102_B_100", "该件未入库");
        }
        JsonObject building = houseInfo(current);
        Map<Integer, Map<String, List<JsonObject>>> floors = new java.util.TreeMap<>();
        for (JsonObject row : parcels(session)) {
            JsonObject house = houseInfo(row);
            if (building != null && house != null && atTheDoor(row) && text(house, "homeBuildInfo").equals(text(building, "homeBuildInfo"))) {
                String number = String.valueOf(text(row, "communityHouseNumber"));
                String digits = number.replaceAll("\\D", "");
                int floor = digits.length() > 2 ? Integer.parseInt(digits.substring(0, digits.length() - 2)) : 1;
                floors.computeIfAbsent(floor, f -> new LinkedHashMap<>()).computeIfAbsent(number, h -> new ArrayList<>()).add(row);
            }
        }
        List<Object> floorList = new ArrayList<>();
        floors.forEach((floor, houses) -> {
            List<Object> houseList = new ArrayList<>();
            houses.forEach((number, rows) -> {
                Map<String, Object> customers = new LinkedHashMap<>();
                rows.forEach(r -> customers.putIfAbsent(text(r, "customerMobile"), Map.of("customerName", String.valueOf(text(r, "customerName")),
                        "customerMobile", privacy(r) ? masked(text(r, "customerMobile")) : String.valueOf(text(r, "customerMobile")))));
                houseList.add(Map.of("houseNumber", number, "waybillCount", rows.size(), "customerList", customers.values()));
            });
            floorList.add(Map.of("floorName", String.valueOf(floor), "houseNumberList", houseList,
                    "waybillCount", houses.values().stream().mapToInt(List::size).sum()));
        });
        Map<String, Object> data = new LinkedHashMap<>();
        if (building != null) {
            for (String key : new String[]{"homeBuildInfo", "communityBuildingNumber", "communityUnitNumber"}) {
                data.put(key, text(building, key));
            }
        }
        data.put("floorList", floorList);
        return ok(data);
    }

    /** Where a parcel is delivered, as saveBuilding keeps it (HomeDeliverHouseInfoBean), or null without a building. */
    private static JsonObject houseInfo(JsonObject row) {
        if (text(row, "communityBuildingNumber") == null) {
            return null;
        }
        JsonObject house = new JsonObject();
        for (String key : new String[]{"stationId", "billCode", "communityName", "communityBuildingNumber", "communityUnitNumber", "communityHouseNumber"}) {
            if (row.has(key)) {
                house.add(key, row.get(key));
            }
        }
        String unit = text(row, "communityUnitNumber");
        house.addProperty("homeBuildInfo", (text(row, "communityName") == null ? "" : text(row, "communityName"))
                + text(row, "communityBuildingNumber") + "栋" + (unit == null || unit.isEmpty() ? "" : unit + "单元"));
        return house;
    }

    /** Parcels in stock change how they reach their customer (home delivery or pickup), with their new shelf and code; the others come back failed. */
    private Object changeDeliveryMode(Store.Session session, JsonObject body) {
        List<Object> failed = new ArrayList<>();
        for (JsonElement element : body.getAsJsonArray("cmdList")) {
            JsonObject cmd = element.getAsJsonObject();
            JsonObject row = parcel(session, text(cmd, "billCode"));
            if (row == null || !inStock(row)) {
                cmd.addProperty("errorMsg", row == null ? "该件未入库" : "该件已出库");
                failed.add(cmd);
                continue;
            }
            for (String key : new String[]{"deliveryMode", "shelfCode", "pickupCodeSuffix", "noticeType", "noticeSendType", "noticeTemplateCode"}) {
                if (text(cmd, key) != null) {
                    row.add(key, cmd.get(key));
                }
            }
            row.addProperty("pickupCode", (text(row, "shelfCode") == null ? "" : text(row, "shelfCode") + "-") + text(row, "pickupCodeSuffix"));
        }
        return ok(failed);
    }

    private static boolean privacy(JsonObject row) {
        return row.has("privacyWaybillFlag") && row.get("privacyWaybillFlag").getAsBoolean();
    }

    /** "13811112222" as "138****2222". */
    private static String masked(String mobile) {
        return mobile == null || mobile.length() < 7 ? "*" : mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /** The number to dial for a parcel's customer; a privacy waybill's is dialled through a virtual line. */
    private Object callablePhone(JsonObject row) {
        if (row == null) {
            return fail("ant-escrow_102_B_100", "该件未入库");
        }
        Map<String, Object> phone = new LinkedHashMap<>();
        phone.put("phone", String.valueOf(text(row, "customerMobile")));
        phone.put("isPrivacy", privacy(row));
        return ok(phone);
    }

    /** Keeps the community, building, unit and house a home-delivery parcel goes to. */
    private Object saveBuilding(JsonObject row, JsonObject body) {
        if (row == null) {
            return fail("ant-escrow_102_B_100", "该件未入库");
        }
        for (String key : new String[]{"communityName", "communityBuildingNumber", "communityUnitNumber", "communityHouseNumber"}) {
            if (body.has(key)) {
                row.add(key, body.get(key));
            }
        }
        return ok(true);
    }

    /** The station's parcels of table "parcels". */
    private List<JsonObject> parcels(Store.Session session) {
        String stationId = store.stationOf(session);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : store.table("parcels")) {
            if (stationId.equals(text(row, "stationId"))) {
                list.add(row);
            }
        }
        return list;
    }

    private JsonObject parcel(Store.Session session, String billCode) {
        for (JsonObject row : parcels(session)) {
            if (billCode != null && billCode.equalsIgnoreCase(text(row, "billCode"))) {
                return row;
            }
        }
        return null;
    }

    private static boolean inStock(JsonObject row) {
        return IN_STOCK.equals(text(row, "warehouseStateCode"));
    }

    private static boolean tagged(JsonObject row, String tag) {
        return row.has("specialTags") && row.getAsJsonArray("specialTags").toString().contains("\"" + tag + "\"");
    }

    /** The parcel asked for and the customer's other parcels still in stock (privacy waybills apart). */
    private Object queryOutOrder(Store.Session session, String billCode) {
        JsonObject current = parcel(session, billCode);
        if (current == null) {
            return fail("ant-escrow_102_B_100", "该件未入库");
        }
        if (!inStock(current)) {
            return fail("ant-escrow_102_B_101", "该件已出库");
        }
        return ok(customerOrders(session, current));
    }

    private Map<String, Object> customerOrders(Store.Session session, JsonObject current) {
        List<JsonObject> more = new ArrayList<>();
        List<JsonObject> privacy = new ArrayList<>();
        for (JsonObject row : parcels(session)) {
            if (row != current && inStock(row) && String.valueOf(text(current, "customerMobile")).equals(text(row, "customerMobile"))) {
                boolean isPrivacy = row.has("privacyWaybillFlag") && row.get("privacyWaybillFlag").getAsBoolean();
                (isPrivacy ? privacy : more).add(detail(row));
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("currentWaybill", detail(current));
        result.put("moreWaybills", more);
        result.put("privacyWaybills", privacy);
        result.put("privacyWaybillSize", privacy.size());
        result.put("customerMobile", text(current, "customerMobile"));
        result.put("haveMore", !more.isEmpty());
        result.put("houseInfoVO", houseInfo(current));
        return result;
    }

    /** A row in the app's OutOrderDetail form. */
    private static JsonObject detail(JsonObject row) {
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"billCode", "customerMobile", "customerName", "pickupCode", "pickupCodeSuffix",
                "shelfCode", "expressBrandCode", "specialTags", "remark"}) {
            if (row.has(key)) {
                detail.add(key, row.get(key));
            }
        }
        detail.addProperty("isPrivacyBill", row.has("privacyWaybillFlag") && row.get("privacyWaybillFlag").getAsBoolean());
        return detail;
    }

    private Object outOne(Store.Session session, JsonObject cmd, String way) {
        String refusal = refusal(session, cmd);
        if (refusal != null) {
            return fail(refusal.substring(0, refusal.indexOf(' ')), refusal.substring(refusal.indexOf(' ') + 1));
        }
        markOut(parcel(session, text(cmd, "billCode")), cmd, way);
        return ok(null);
    }

    /** Null when the parcel may go out, else "code message". */
    private String refusal(Store.Session session, JsonObject cmd) {
        JsonObject row = parcel(session, text(cmd, "billCode"));
        if (row == null) {
            return "ant-escrow_102_B_100 该件未入库";
        }
        if (!inStock(row)) {
            return "ant-escrow_102_B_101 该件已出库";
        }
        if (tagged(row, "command")) {
            String key = text(cmd, "commandCode"), id = text(cmd, "idNumCode");
            if (key == null && id == null) {
                return "ant-escrow_104_B_108 口令件，请验证密钥或身份证后6位";
            }
            if (!(key != null && key.equals(text(row, "secretKey")) || id != null && id.equalsIgnoreCase(text(row, "idCardTail")))) {
                return "ant-escrow_104_B_110 密钥或身份证号错误，请核对后重试";
            }
        }
        if ((tagged(row, "cod") || tagged(row, "freight_collect")) && !paid(text(row, "billCode"))) {
            return "ant-escrow_104_B_109 到付件，请先收款再出库";
        }
        return null;
    }

    /** Marks the parcel out now, with its way (a photo out when proof images come along) and the images sent. */
    private void markOut(JsonObject row, JsonObject cmd, String way) {
        if ("normal_out_warehouse".equals(way) && (filled(cmd, "outImageKeyList") || filled(cmd, "imageUploadCmds") || text(cmd, "outImageKey") != null)) {
            way = "photo_out_warehouse";
        }
        row.addProperty("warehouseStateCode", OUT);
        row.addProperty("warehouseState", "已出库");
        row.addProperty("outTime", store.now());
        row.addProperty("outType", way);
        for (String key : new String[]{"outSource", "outImageKey", "outImageKeyList", "imageUploadCmds", "deliveryMode",
                "outDescription", "otherSign", "otherSignName", "otherSignAddress", "signTypeCode", "signTypeName"}) {
            JsonElement value = cmd.get(key);
            if (value != null && !value.isJsonNull()) {
                row.add(key, value);
            }
        }
        if ("home_delivery".equals(text(cmd, "deliveryMode"))) { // a home-delivery parcel is signed by its customer
            row.addProperty("homeDeliveryState", "signed");
            row.addProperty("signTime", store.now());
        }
        record(row, way, "已出库");
    }

    private static boolean filled(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() && o.getAsJsonArray(key).size() > 0;
    }

    /** Adds an entry to the parcel's operation log, shown on its detail screen, and returns it. */
    JsonObject record(JsonObject row, String code, String name) {
        if (!row.has("operateRecords")) {
            row.add("operateRecords", new JsonArray());
        }
        JsonObject record = new JsonObject();
        record.addProperty("operateCode", code);
        record.addProperty("operateName", name);
        record.addProperty("operateTime", store.now());
        row.getAsJsonArray("operateRecords").add(record);
        return record;
    }

    /** Each command is tried on its own; the refused ones come back with their reason. */
    private Object outBatch(Store.Session session, JsonObject body) {
        JsonArray failed = new JsonArray();
        for (JsonElement e : body.has("cmdList") ? body.getAsJsonArray("cmdList") : new JsonArray()) {
            JsonObject cmd = e.getAsJsonObject();
            String refusal = refusal(session, cmd);
            if (refusal == null) {
                markOut(parcel(session, text(cmd, "billCode")), cmd, "normal_out_warehouse");
            } else {
                JsonObject f = new JsonObject();
                f.addProperty("billCode", text(cmd, "billCode"));
                f.addProperty("errorMsg", refusal.substring(refusal.indexOf(' ') + 1));
                failed.add(f);
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("failedBillCodes", failed);
        return ok(result);
    }

    /** The all-in-one kiosk's release: the parcels go out and the customer's others still in stock are told. */
    private Object outAio(Store.Session session, JsonObject body) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement code : body.has("billCodes") ? body.getAsJsonArray("billCodes") : new JsonArray()) {
            JsonObject cmd = body.deepCopy();
            cmd.addProperty("billCode", code.getAsString());
            String refusal = refusal(session, cmd);
            if (refusal != null) {
                String reason = refusal.substring(0, refusal.indexOf(' '));
                return fail("ant-escrow_102_B_101".equals(reason) ? "ant-escrow_104_B_117" : reason, refusal.substring(refusal.indexOf(' ') + 1));
            }
            out.add(parcel(session, code.getAsString()));
        }
        List<JsonObject> current = new ArrayList<>();
        for (JsonObject row : out) {
            markOut(row, body, "aio_out_warehouse");
            current.add(detail(row));
        }
        Map<String, Object> result = out.isEmpty() ? new LinkedHashMap<>() : customerOrders(session, out.get(0));
        result.put("currentWaybill", current);
        return ok(result);
    }

    /** The code the customer scans to sign on the phone; parcels that need a key or a payment can't be signed so. */
    private Object miniSignUrl(Store.Session session, JsonObject body) {
        JsonObject cmd = new JsonObject();
        cmd.addProperty("billCode", text(body, "billCode"));
        String refusal = refusal(session, cmd);
        if (refusal != null) {
            return fail(refusal.substring(0, refusal.indexOf(' ')), refusal.substring(refusal.indexOf(' ') + 1));
        }
        return ok("https://sign.example/mini?stationId=" + store.stationOf(session) + "&billCode=" + text(body, "billCode"));
    }

    /** The parcel goes back to its courier, with the reason given. */
    private Object returnOut(Store.Session session, JsonObject body) {
        JsonObject row = parcel(session, text(body, "billCode"));
        if (row == null || !inStock(row)) {
            return fail("ant-escrow_102_B_101", row == null ? "该件未入库" : "该件已出库");
        }
        row.addProperty("warehouseStateCode", RETURNED);
        row.addProperty("warehouseState", "已退回");
        row.addProperty("outTime", store.now());
        row.addProperty("outType", RETURNED);
        row.addProperty("returnReason", text(body, "outDescription"));
        record(row, RETURNED, "退件出库");
        return ok(null);
    }

    private Object detailOf(Store.Session session, String billCode) {
        JsonObject row = parcel(session, billCode);
        if (row == null) {
            return fail("ant-escrow_102_B_100", "未查询到该包裹");
        }
        JsonObject bean = row.deepCopy();
        bean.remove("secretKey");
        bean.remove("idCardTail");
        return ok(bean);
    }

    private Object note(Store.Session session, JsonObject body) {
        JsonObject row = parcel(session, text(body, "billCode"));
        if (row == null) {
            return fail("ant-escrow_102_B_100", "未查询到该包裹");
        }
        row.addProperty("note", text(body, "note"));
        record(row, "note", "添加备注");
        return ok(true);
    }

    /** MARK adds the "fresh" tag, any other operation takes it off. */
    private Object markFresh(Store.Session session, JsonObject body) {
        JsonObject row = parcel(session, text(body, "billCode"));
        if (row == null || !inStock(row)) {
            return fail("ant-escrow_102_B_101", "该件不在库，无法标记");
        }
        JsonArray tags = new JsonArray();
        for (JsonElement tag : row.has("specialTags") ? row.getAsJsonArray("specialTags") : new JsonArray()) {
            if (!"fresh".equals(tag.getAsString())) {
                tags.add(tag);
            }
        }
        if ("MARK".equals(text(body, "operateType"))) {
            tags.add("fresh");
        }
        row.add("specialTags", tags);
        return ok(true);
    }

    /**
     * Table "reservations" {stationId, billCode, customerMobile, customerName, subscribeType,
     * subscribeTypeName, subscribeDate, reservationAddress}: pickups customers booked, answered per
     * customer with the booked parcels still in stock.
     */
    private Object reservations(Store.Session session) {
        Map<String, Map<String, Object>> byCustomer = new LinkedHashMap<>();
        for (JsonObject booking : store.table("reservations")) {
            JsonObject row = parcel(session, text(booking, "billCode"));
            if (row == null || !inStock(row) || !store.stationOf(session).equals(text(booking, "stationId"))) {
                continue;
            }
            Map<String, Object> assembly = byCustomer.computeIfAbsent(text(booking, "customerMobile"), mobile -> {
                Map<String, Object> a = new LinkedHashMap<>();
                for (String key : new String[]{"customerMobile", "customerName", "subscribeType", "subscribeTypeName", "subscribeDate", "reservationAddress"}) {
                    a.put(key, booking.get(key));
                }
                a.put("waybillInfos", new ArrayList<JsonObject>());
                a.put("privacyWaybillNum", 0);
                return a;
            });
            JsonObject info = detail(row);
            info.addProperty("privacyFlag", info.get("isPrivacyBill").getAsBoolean());
            info.addProperty("expressBrandName", text(row, "expressBrandName"));
            if (info.get("privacyFlag").getAsBoolean()) {
                assembly.put("privacyWaybillNum", (Integer) assembly.get("privacyWaybillNum") + 1);
            }
            ((List<JsonObject>) assembly.get("waybillInfos")).add(info);
        }
        return ok(new ArrayList<>(byCustomer.values()));
    }

    private Object ignoreReservations(Store.Session session, JsonObject body) {
        String codes = body.has("billCodes") ? body.getAsJsonArray("billCodes").toString() : "[]";
        store.table("reservations").removeIf(booking -> store.stationOf(session).equals(text(booking, "stationId"))
                && codes.contains("\"" + text(booking, "billCode") + "\""));
        return ok(null);
    }

    /** The station's return reasons: dictionary entries of type "return_reason". */
    private Object returnReasons() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject dict : store.dicts) {
            if ("return_reason".equals(text(dict, "dictType"))) {
                list.add(dict);
            }
        }
        return ok(list);
    }

    private boolean paid(String billCode) {
        for (JsonObject payment : store.table("payments")) {
            if (String.valueOf(billCode).equals(text(payment, "billCode")) && "success".equals(text(payment, "paymentStatus"))) {
                return true;
            }
        }
        return false;
    }

    /** The collect-on-delivery amount of a parcel in stock, to be paid through the QR. */
    private Object payUrl(Store.Session session, String billCode) {
        JsonObject row = parcel(session, billCode);
        if (row == null || !inStock(row)) {
            return fail("ant-escrow_102_B_100", "该件未入库");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("paymentUrl", "https://pay.example/gardaRo?billCode=" + billCode);
        String amount = text(row, "freightCollectAmt") != null ? text(row, "freightCollectAmt") : text(row, "receivableAmt");
        data.put("amount", amount == null ? 0 : Double.parseDouble(amount));
        return ok(data);
    }

    private Object payStatus(String billCode) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("paymentStatus", paid(billCode) ? "success" : "wait_pay");
        data.put("paymentStatusName", paid(billCode) ? "已支付" : "未支付");
        return ok(data);
    }
}
