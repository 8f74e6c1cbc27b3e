package stubs.server;

import static stubs.server.Endpoints.fail;
import static stubs.server.Endpoints.ok;
import static stubs.server.Endpoints.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for the app's backend: the paths of the parcel lists, stock-take and transfer screens
 * (waiting, failed-notice, retained and returned parcels, problem parcels, shelf moves and checks,
 * route re-push, shuttle handover). Parcels are the rows of the shared "parcels" table in the
 * app's WarehouseBean form plus their "stationId"; a parcel waits in the station while its
 * warehouseStateCode is "wait_out_warehouse" (or not set) and it has no outTime, and its notice
 * state is kept both as the code the lists filter by (noticeStatusCode) and as the label the app
 * shows (noticeStatus); a row with no noticeStatusCode (as the home part stores them) is filtered
 * by its noticeStatus. Parcel edits and each brand's retention days (table "retentionConfigs") are
 * answered here too.
 */
class ListsEndpoints implements Endpoints.Part {
    static final long DAY = 24L * 3600 * 1000;
    /** Days a parcel may wait before it counts as retained, unless "retentionConfigs" says otherwise. */
    static final int RETENTION_DAYS = 3;
    private static final Map<String, String> NOTICE_LABELS = Map.of("notice_success", "发送成功",
            "send_failure", "发送失败", "wait_send", "等待发送", "send_draft", "通知草稿");
    private static final Map<String, String> ROUTE_LABELS = Map.of("in_warehouse", "入库", "out_warehouse", "出库",
            "return_out_warehouse", "退件出库");

    private final Store store;

    ListsEndpoints(Store store) {
        this.store = store;
    }

    @Override
    public Object handle(StationServer.Call call) {
        JsonObject body = call.body;
        if (System.getenv("LISTS_DEBUG") != null) System.out.println("LISTS " + call.path + " " + body);
        String station = call.session == null ? null : store.stationOf(call.session);
        switch (call.path) {
            case "/ant-escrow/warehouse/waitOut/page":
                return page(filter(waiting(station), body), body);
            case "/ant-escrow/warehouse/retention/page":
                return page(filter(retained(station), body), body);
            case "/ant-escrow/warehouse/retention/count":
                return ok(String.valueOf(filter(retained(station), body).size()));
            case "/ant-escrow/retention/config/station/list":
                return ok(ofStation(store.table("retentionConfigs"), station));
            case "/ant-escrow/retention/config/station/update":
                return saveRetentionDay(station, body);
            case "/ant-escrow/warehouse/detail/update":
                return updateParcel(station, body);
            case "/ant-escrow/warehouse/queryWaybillInWarehouseImage":
                return inWarehouseImages(call, station, text(body, "billCode"));
            case "/ant-escrow/warehouse/reshot":
                return reshot(station, body);
            case "/ant-escrow/warehouse/sign":
                return sign(station, body);
            case "/ant-escrow/notice/send/batch":
                return sendNotices(station, body);
            case "/ant-escrow/warehouse/waitOut/needAppend/page":
                return page(filter(parcels(station, row -> isWaiting(row) && needsPhone(row)), body), body);
            case "/ant-escrow/append/phone/generate":
                return appendPhoneLink(station, body);
            case "/ant-escrow/warehouse/searchNeedReturnPage/v2":
                return page(parcels(station, row -> isWaiting(row) && text(row, "returnType") != null), body);
            case "/ant-escrow/warehouse/check/scanExceptionBill":
                return problemParcel(station, text(body, "billCode"));
            case "/ant-escrow/warehouse/check/exceptionBillUpload":
                return uploadProblems(station, body);
            case "/ant-escrow/route/waybill/page":
                return page(routeRecords(station, body), body);
            case "/ant-escrow/route/waybill/lifecycle":
                return ok(routeLifecycle(station, call.query.get("billCode")));
            case "/ant-escrow/route/waybill/getTodayRouteRecordFailed":
                return todayRouteFailure(station);
            case "/ant-escrow/fallback/route/station/retry/v2":
                return rePushRoutes(station, body);
            case "/ant-escrow/warehouse/searchNeedReturn":
                return ok(parcels(station, row -> isWaiting(row) && text(row, "returnType") != null));
            case "/ant-escrow/warehouse/check/queryUnCheckAmount":
                return uncheckedAmount(station);
            case "/ant-escrow/warehouse/check/shelves":
                return shelvesWithStock(station);
            case "/ant-escrow/warehouse/check/info":
                return checkStock(station, text(body, "shelfCode"), text(body, "billCode"));
            case "/ant-escrow/warehouse/check/uncheck/list":
                return ok(uncheckedOf(station, text(body, "shelfCode"), strings(body, "checkedList")));
            case "/ant-escrow/warehouse/check/finish":
                return ok(null);
            case "/ant-escrow/warehouse/out/check":
                return outChecked(station, body);
            case "/ant-escrow/warehouse/check/queryWarehouseCount":
                return shelf(station, text(body, "shelfCode"));
            case "/ant-escrow/warehouse/check/waybillCheck":
                return checkWaybill(station, text(body, "shelfCode"), text(body, "billCode"));
            case "/ant-escrow/warehouse/check/queryShelfCheckList":
                return ok(filter(onShelf(station, text(body, "shelfCode"), false), body));
            case "/ant-escrow/warehouse/check/queryShelfChecked":
                return ok(filter(onShelf(station, text(body, "shelfCode"), true), body));
            case "/ant-escrow/warehouse/check/queryStationUnCheckedPage":
                return page(filter(parcels(station, row -> isWaiting(row) && !isChecked(row)), body), body);
            case "/ant-escrow/warehouse/move/batch":
                return moveParcels(station, body);
            case "/ant-escrow/shuttle/bus/task/page":
                return page(shuttleTasks(station), body);
            case "/ant-escrow/shuttle/bus/code/query":
            case "/ant-escrow/shuttle/storage/delivery/byCode":
                return handover(station, text(body, "handoverCode"));
            case "/ant-escrow/shuttle/bus/submit":
            case "/ant-escrow/shuttle/storage/delivery/submit":
                return submitHandover(station, body);
            case "/ant-escrow/shuttle/storage/order/submit":
                return handOverOrders(call.session, body);
            case "/ant-escrow/shuttle/bus/task/detail":
                return taskBags(station, call.query.get("taskCode"));
            case "/ant-escrow/shuttle/bus/task/bag/detail":
                return bagBills(station, call.query.get("bagCode"));
            case "/ant-escrow/shuttle/bus/waitHandover/count":
                return ok(String.valueOf(shuttleTasks(station).stream().filter(t -> "wait".equals(text(t, "status"))).count()));
            case "/ant-escrow/moreWaybills/customer/list":
                return ok(customersWithSeveral(station));
            case "/ant-station/listPrinterModelsByType":
                return ok(printerModels(text(body, "templateType")));
            case "/ant-station/getPrintInstructionCombine":
                return instructions(call.query.get("brandCode"), call.query.get("model"));
            default:
                return null;
        }
    }

    // ---- parcels

    List<JsonObject> parcels(String station, Predicate<JsonObject> which) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : store.table("parcels")) {
            if (station != null && station.equals(text(row, "stationId")) && which.test(row)) {
                list.add(row);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject row) -> number(row, "inTime")).reversed());
        return list;
    }

    List<JsonObject> waiting(String station) {
        return parcels(station, ListsEndpoints::isWaiting);
    }

    static boolean isWaiting(JsonObject row) {
        String state = text(row, "warehouseStateCode");
        return (state == null || "wait_out_warehouse".equals(state)) && number(row, "outTime") == 0;
    }

    JsonObject parcel(String station, String billCode) {
        for (JsonObject row : parcels(station, r -> true)) {
            if (text(row, "billCode").equals(billCode)) {
                return row;
            }
        }
        return null;
    }

    /** Waiting parcels in the station for longer than their brand's retention days. */
    List<JsonObject> retained(String station) {
        long now = System.currentTimeMillis();
        return parcels(station, row -> isWaiting(row) && now - number(row, "inTime") >= retentionDays(row) * DAY);
    }

    private int retentionDays(JsonObject parcel) {
        for (JsonObject config : ofStation(store.table("retentionConfigs"), text(parcel, "stationId"))) {
            if (String.valueOf(text(config, "expressBrandCode")).equals(text(parcel, "expressBrandCode"))) {
                return Integer.parseInt(text(config, "retentionDay"));
            }
        }
        return RETENTION_DAYS;
    }

    /** The station's retention days of one brand (table "retentionConfigs": stationId, expressBrandCode, retentionDay). */
    private Object saveRetentionDay(String station, JsonObject body) {
        for (JsonObject config : ofStation(store.table("retentionConfigs"), station)) {
            if (String.valueOf(text(config, "expressBrandCode")).equals(text(body, "expressBrandCode"))) {
                config.addProperty("retentionDay", text(body, "retentionDay"));
                return ok(true);
            }
        }
        return fail("ant-escrow_400_B_101", "品牌" + text(body, "expressBrandCode") + "无保留天数配置");
    }

    /** The edit of a parcel's customer, address, label and brand: each field the request sets is stored. */
    private Object updateParcel(String station, JsonObject body) {
        JsonObject row = parcel(station, text(body, "billCode"));
        if (row == null) {
            return fail("ant-escrow_102_B_100", "未查询到该包裹");
        }
        for (String key : new String[]{"customerMobile", "customerName", "communityName", "communityBuildingNumber",
                "communityUnitNumber", "communityHouseNumber", "customerLabelColor", "expressBrandCode"}) {
            if (set(body, key)) {
                row.add(key, body.get(key));
            }
        }
        for (JsonObject brand : store.table("expressBrands")) {
            if (String.valueOf(text(brand, "expressBrandCode")).equals(text(body, "expressBrandCode"))) {
                row.addProperty("expressBrandName", text(brand, "expressBrandName"));
            }
        }
        return ok(true);
    }

    /** The filters of the app's WarehouseBean.Request that are set. */
    static List<JsonObject> filter(List<JsonObject> rows, JsonObject request) {
        String notice = text(request, "noticeStatus");
        String noticeType = text(request, "noticeType");
        String search = text(request, "searchInfo");
        String tag = text(request, "specialTag");
        List<String> brands = strings(request, "expressBrandCodes");
        JsonArray days = request.has("inWarehouseDays") && request.get("inWarehouseDays").isJsonArray()
                ? request.getAsJsonArray("inWarehouseDays") : new JsonArray();
        int minDays = Integer.MAX_VALUE;
        for (JsonElement day : days) {
            minDays = Math.min(minDays, day.getAsInt());
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : rows) {
            long inTime = number(row, "inTime");
            if ((notice != null && !notice.isEmpty() && !notice.equals(text(row, text(row, "noticeStatusCode") != null ? "noticeStatusCode" : "noticeStatus")))
                    || (noticeType != null && !noticeType.isEmpty() && !noticeType.equals(text(row, "noticeType")))
                    || (!brands.isEmpty() && !brands.contains(text(row, "expressBrandCode")))
                    || (set(request, "inTimeStart") && inTime < number(request, "inTimeStart"))
                    || (set(request, "inTimeEnd") && inTime > number(request, "inTimeEnd"))
                    || (!days.isEmpty() && daysIn(row) < minDays)
                    || (tag != null && !tag.isEmpty() && !"retention".equals(tag) && !strings(row, "specialTags").contains(tag))
                    || (search != null && !search.isEmpty() && !matches(row, search))) {
                continue;
            }
            list.add(row);
        }
        return list;
    }

    /** A search matches a bill code, a customer mobile or a pickup code, in whole or at its end. */
    static boolean matches(JsonObject row, String search) {
        for (String key : new String[]{"billCode", "customerMobile", "pickupCode"}) {
            String value = text(row, key);
            if (value != null && value.endsWith(search)) {
                return true;
            }
        }
        return false;
    }

    static long daysIn(JsonObject row) {
        return (System.currentTimeMillis() - number(row, "inTime")) / DAY;
    }

    /** One page of rows as the app's ListResult; a parcel row comes with its days in the station. */
    static Object page(List<?> rows, JsonObject request) {
        int number = set(request, "pageNumber") ? (int) number(request, "pageNumber") : 1;
        int size = set(request, "pageSize") ? (int) number(request, "pageSize") : 20;
        List<Object> list = new ArrayList<>();
        for (int i = (number - 1) * size; i < Math.min(rows.size(), number * size); i++) {
            Object row = rows.get(i);
            if (row instanceof JsonObject && ((JsonObject) row).has("inTime")) {
                JsonObject copy = ((JsonObject) row).deepCopy();
                copy.addProperty("inWarehouseDay", daysIn(copy) + "天");
                row = copy;
            }
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("total", rows.size());
        data.put("pageNumber", number);
        data.put("pageSize", size);
        return ok(data);
    }

    // ---- outbound actions on the lists

    static void markOut(JsonObject row, String state, String label, JsonObject cmd) {
        row.addProperty("warehouseStateCode", state);
        row.addProperty("warehouseState", label);
        row.addProperty("outTime", cmd != null && number(cmd, "scanTime") > 0 ? number(cmd, "scanTime") : System.currentTimeMillis());
    }

    /**
     * Signed for without taking the parcel out: the parcel leaves the waiting lists as signed. With
     * smsNotice the customer is told, in the words of the first template that the template list offers.
     */
    private Object sign(String station, JsonObject body) {
        for (String billCode : strings(body, "billCodeList")) {
            JsonObject row = parcel(station, billCode);
            if (row == null || !isWaiting(row)) {
                return fail("ant-escrow_400_B_101", "运单" + billCode + (row == null ? "不存在" : "已出库"));
            }
        }
        String template = HomeEndpoints.bool(body, "smsNotice")
                ? text(HomeEndpoints.first(store.table("noticeTemplates"), t -> !t.has("scene") && !t.has("stationId")), "code") : null;
        for (String billCode : strings(body, "billCodeList")) {
            JsonObject row = parcel(station, billCode);
            markOut(row, "signed", "已签收", null);
            if (template != null) {
                JsonObject cmd = new JsonObject();
                cmd.addProperty("billCode", billCode);
                cmd.addProperty("templateCode", template);
                sendNotice(station, row, "sms", cmd);
            }
        }
        return ok(null);
    }

    /**
     * Each notice is recorded as sent, first among its parcel's notice records (sendNoticeRecords,
     * in the form of table noticeRecords), and its parcel's notice state becomes a success.
     */
    private Object sendNotices(String station, JsonObject body) {
        for (JsonElement e : body.getAsJsonArray("noticeSendCmdList")) {
            JsonObject cmd = e.getAsJsonObject();
            JsonObject row = parcel(station, text(cmd, "billCode"));
            if (row == null) {
                return fail("ant-notice_400_B_101", "运单" + text(cmd, "billCode") + "不存在");
            }
            sendNotice(station, row, text(cmd, "customerChoseSendNoticeType"), cmd);
        }
        return ok(null);
    }

    /**
     * A notice sent for a parcel: the parcel's notice reads sent, in its type; the command is kept in
     * table notices; its record goes first among the parcel's notice records (sendNoticeRecords).
     */
    private void sendNotice(String station, JsonObject row, String noticeType, JsonObject cmd) {
        row.addProperty("noticeType", noticeType);
        setNotice(row, "notice_success");
        cmd.addProperty("stationId", station);
        store.table("notices").add(cmd);
        JsonArray records = new JsonArray();
        records.add(noticeRecord(row, cmd));
        if (row.has("sendNoticeRecords")) {
            records.addAll(row.getAsJsonArray("sendNoticeRecords"));
        }
        row.add("sendNoticeRecords", records);
    }

    /** The record of a notice sent for a parcel: the text of its template (by code) with the parcel's brand, pickup code and bill tail. */
    private JsonObject noticeRecord(JsonObject row, JsonObject cmd) {
        String billCode = text(row, "billCode"), brand = text(row, "expressBrandName"), content = null;
        JsonObject known = brand == null ? new ScanEndpoints(store).brand(text(row, "expressBrandCode")) : null;
        if (known != null) {
            brand = text(known, "expressBrandName");
        }
        JsonObject template = HomeEndpoints.first(store.table("noticeTemplates"), t -> String.valueOf(text(t, "code")).equals(text(cmd, "templateCode")));
        if (template != null) {
            content = text(template, "content").replace("[快递品牌]", String.valueOf(brand))
                    .replace("[取件码]", String.valueOf(text(row, "pickupCode")))
                    .replace("[单号后4位]", billCode.substring(Math.max(0, billCode.length() - 4)));
        }
        JsonObject record = new JsonObject();
        record.addProperty("sendRecordId", System.nanoTime());
        record.addProperty("billCode", billCode);
        record.addProperty("customerMobile", text(row, "customerMobile"));
        record.addProperty("expressBrandCode", text(row, "expressBrandCode"));
        record.addProperty("expressBrandName", brand);
        record.addProperty("noticeType", text(row, "noticeType"));
        record.addProperty("sendStatus", "发送成功");
        record.addProperty("content", content);
        record.addProperty("sendTime", System.currentTimeMillis());
        return record;
    }

    static void setNotice(JsonObject row, String code) {
        row.addProperty("noticeStatusCode", code);
        row.addProperty("noticeStatus", NOTICE_LABELS.get(code));
    }

    /** A parcel of the station named as a problem; an intercepted one is flagged for the user to decide. */
    private Object problemParcel(String station, String billCode) {
        JsonObject row = parcel(station, billCode);
        if (row == null) {
            return fail("ant-escrow_400_B_104", "运单" + billCode + "不在本站");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        boolean intercepted = "return_intercept".equals(text(row, "returnType"));
        result.put("success", true);
        result.put("code", intercepted ? "scan-core_301_ B_107" : "200");
        result.put("msg", intercepted ? "该件为拦截件，请退回快递员" : "成功");
        result.put("data", row);
        return result;
    }

    /** Each problem parcel is recorded with its type; bills not in the station come back as failed. */
    private Object uploadProblems(String station, JsonObject body) {
        List<Map<String, Object>> failed = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray("itemList")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject row = parcel(station, text(item, "billCode"));
            if (row == null) {
                failed.add(Map.of("billCode", text(item, "billCode"), "errorMsg", "运单不在本站"));
                continue;
            }
            row.addProperty("exceptionType", text(item, "exceptionType"));
            item.addProperty("stationId", station);
            store.table("problemParcels").add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("successNum", body.getAsJsonArray("itemList").size() - failed.size());
        data.put("failedNum", failed.size());
        data.put("failedList", failed);
        return ok(data);
    }

    // ---- stock-take: a waiting parcel counts as checked once it was checked today

    static boolean isChecked(JsonObject row) {
        return number(row, "checkTime") >= System.currentTimeMillis() / DAY * DAY;
    }

    private List<JsonObject> onShelf(String station, String shelfCode, boolean checked) {
        return parcels(station, row -> isWaiting(row) && isChecked(row) == checked
                && String.valueOf(shelfCode).equals(String.valueOf(text(row, "shelfCode"))));
    }

    /** The shelves holding waiting parcels that pass the test, with their count and whether all are checked. */
    private List<Map<String, Object>> shelves(String station, Predicate<JsonObject> which) {
        Map<String, Map<String, Object>> byShelf = new java.util.TreeMap<>();
        for (JsonObject row : waiting(station)) {
            if (!which.test(row)) {
                continue;
            }
            Map<String, Object> shelf = byShelf.computeIfAbsent(String.valueOf(text(row, "shelfCode")), code -> new LinkedHashMap<>());
            shelf.put("shelfCode", text(row, "shelfCode"));
            shelf.merge("warehouseCount", 1, (a, b) -> (Integer) a + 1);
            shelf.put("alreadyCheck", isChecked(row) && !Boolean.FALSE.equals(shelf.get("alreadyCheck")));
        }
        return new ArrayList<>(byShelf.values());
    }

    private Object uncheckedAmount(String station) {
        List<Map<String, Object>> shelves = shelves(station, row -> !isChecked(row));
        int amount = 0;
        for (Map<String, Object> shelf : shelves) {
            amount += (Integer) shelf.get("warehouseCount");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("amount", amount);
        data.put("list", shelves);
        return ok(data);
    }

    private Object shelf(String station, String shelfCode) {
        for (Map<String, Object> shelf : shelves(station, row -> true)) {
            if (String.valueOf(shelfCode).equals(String.valueOf(shelf.get("shelfCode")))) {
                return ok(shelf);
            }
        }
        return fail("ant-escrow_400_B_105", "货架" + shelfCode + "暂无在库包裹");
    }

    /** The shelves holding waiting parcels; the total counts the parcels. */
    private Object shelvesWithStock(String station) {
        @SuppressWarnings("unchecked")
        Map<String, Object> answer = (Map<String, Object>) page(shelves(station, row -> true), new JsonObject());
        @SuppressWarnings("unchecked")
        Map<String, Object> data = (Map<String, Object>) answer.get("data");
        data.put("total", waiting(station).size());
        return answer;
    }

    /** The older shelf check: a bill of the station's stock, on the shelf checked when one is named. */
    private Object checkStock(String station, String shelfCode, String billCode) {
        JsonObject row = parcel(station, billCode);
        if (row == null || !isWaiting(row)) {
            return fail("ant-escrow_400_B_107", "运单" + billCode + "不在库");
        }
        if (shelfCode != null && !shelfCode.equals(text(row, "shelfCode"))) {
            return fail("ant-escrow_400_B_108", "运单" + billCode + "不在货架" + shelfCode + "，在货架" + text(row, "shelfCode"));
        }
        row.addProperty("checkTime", System.currentTimeMillis());
        return ok(row);
    }

    /** Waiting parcels of the shelf (or of every shelf) not among the checked bills. */
    private List<JsonObject> uncheckedOf(String station, String shelfCode, List<String> checked) {
        return parcels(station, row -> isWaiting(row) && !checked.contains(text(row, "billCode"))
                && (shelfCode == null || shelfCode.equals(text(row, "shelfCode"))));
    }

    /** Unchecked parcels taken out after a check: each must still wait in the station. */
    private Object outChecked(String station, JsonObject body) {
        for (JsonElement e : body.getAsJsonArray("cmdList")) {
            JsonObject row = parcel(station, text(e.getAsJsonObject(), "billCode"));
            if (row == null || !isWaiting(row)) {
                return fail("ant-escrow_400_B_109", "运单" + text(e.getAsJsonObject(), "billCode") + "已出库");
            }
        }
        for (JsonElement e : body.getAsJsonArray("cmdList")) {
            markOut(parcel(station, text(e.getAsJsonObject(), "billCode")), "already_out_warehouse", "已出库", e.getAsJsonObject());
        }
        return ok(true);
    }

    /**
     * Without a bill the whole shelf is checked. A bill is checked where it stands; the answer
     * tells whether that is the shelf being taken stock of.
     */
    private Object checkWaybill(String station, String shelfCode, String billCode) {
        if (billCode == null) {
            for (JsonObject row : onShelf(station, shelfCode, false)) {
                row.addProperty("checkTime", System.currentTimeMillis());
            }
            return ok(null);
        }
        JsonObject row = parcel(station, billCode);
        if (row == null || !isWaiting(row)) {
            return fail("ant-escrow_400_B_106", "运单" + billCode + (row == null ? "不在本站" : "已出库"));
        }
        boolean here = String.valueOf(shelfCode).equals(String.valueOf(text(row, "shelfCode")));
        if (here) {
            row.addProperty("checkTime", System.currentTimeMillis());
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("billCode", billCode);
        data.put("expressBrandCode", text(row, "expressBrandCode"));
        data.put("expressBrandName", text(row, "expressBrandName"));
        data.put("shelfCode", text(row, "shelfCode"));
        data.put("checkoutShelfCode", shelfCode);
        data.put("currentShelf", here);
        return ok(data);
    }

    private static List<JsonObject> ofStation(List<JsonObject> rows, String station) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : rows) {
            if (String.valueOf(station).equals(text(row, "stationId"))) {
                list.add(row);
            }
        }
        return list;
    }

    /**
     * Parcels moved to another shelf take the new shelf and pickup code; one that is no longer
     * waiting comes back as failed. A notice type other than send_ban tells the customer again.
     */
    private Object moveParcels(String station, JsonObject body) {
        List<Map<String, Object>> failed = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray("cmdList")) {
            JsonObject cmd = e.getAsJsonObject();
            JsonObject row = parcel(station, text(cmd, "billCode"));
            if (row == null || !isWaiting(row)) {
                failed.add(Map.of("billCode", text(cmd, "billCode"), "errorMsg", row == null ? "运单不在本站" : "运单已出库"));
                continue;
            }
            String suffix = text(cmd, "pickupCodeSuffix");
            row.addProperty("shelfCode", text(cmd, "shelfCode"));
            row.addProperty("pickupCodeSuffix", suffix);
            row.addProperty("pickupCode", text(cmd, "shelfCode") == null ? suffix : text(cmd, "shelfCode") + "-" + suffix);
            String noticeType = text(cmd, "noticeType");
            if (noticeType != null && !"send_ban".equals(noticeType)) {
                sendNotice(station, row, noticeType, cmd);
            }
        }
        return ok(failed);
    }

    // ---- shuttle handover: tasks of table shuttleTasks, each with its handover code and bags of bills

    private List<JsonObject> shuttleTasks(String station) {
        List<JsonObject> tasks = ofStation(store.table("shuttleTasks"), station);
        for (JsonObject task : tasks) { // the counts a task's row and detail show, from its bags: real bags, loose bills, all bills
            int bags = 0, loose = 0, bills = 0;
            for (JsonElement b : task.getAsJsonArray("bags")) {
                boolean virtual = HomeEndpoints.bool(b.getAsJsonObject(), "virtualBagFlag");
                int count = b.getAsJsonObject().getAsJsonArray("billCodes").size();
                bags += virtual ? 0 : 1;
                loose += virtual ? count : 0;
                bills += count;
            }
            task.addProperty("realBagNum", String.valueOf(bags));
            task.addProperty("virtualBillNum", String.valueOf(loose));
            task.addProperty("billCount", String.valueOf(bills));
        }
        tasks.sort(Comparator.comparingLong((JsonObject task) -> number(task, "taskTime")).reversed());
        return tasks;
    }

    private JsonObject taskBy(String station, String key, String value) {
        for (JsonObject task : shuttleTasks(station)) {
            if (String.valueOf(value).equals(text(task, key))) {
                return task;
            }
        }
        return null;
    }

    /** The bags of a task still waiting to be handed over, found by its handover code. */
    private Object handover(String station, String handoverCode) {
        JsonObject task = taskBy(station, "handoverCode", handoverCode);
        if (task == null || "complete".equals(text(task, "status"))) {
            return fail("ant-escrow_400_B_110", task == null ? "交接码无效" : "该任务已交接");
        }
        JsonObject data = new JsonObject();
        for (String key : new String[]{"taskCode", "orgCode", "cityCode", "handoverCode"}) {
            data.add(key, task.get(key));
        }
        JsonArray bags = new JsonArray(); // a bag handed over in full leaves; one with bills left keeps its handed bills marked
        for (JsonElement b : task.getAsJsonArray("bags")) {
            if (billsLeft(b.getAsJsonObject()) > 0) {
                bags.add(b);
            }
        }
        data.add("bags", bags);
        return ok(data);
    }

    /**
     * The handed-over bags and bills are marked; the task completes once all of its bills are
     * handed over, else it is in progress ("doing"), with its count of bills handed over.
     */
    private Object submitHandover(String station, JsonObject body) {
        JsonObject task = taskBy(station, "taskCode", text(body, "taskCode"));
        if (task == null || "complete".equals(text(task, "status"))) {
            return fail("ant-escrow_400_B_111", task == null ? "交接任务不存在" : "该任务已交接");
        }
        for (JsonElement e : body.getAsJsonArray("bags")) {
            List<String> bills = strings(e.getAsJsonObject(), "billCodes");
            for (JsonElement b : task.getAsJsonArray("bags")) {
                JsonObject bag = b.getAsJsonObject();
                if (!text(bag, "bagCode").equals(text(e.getAsJsonObject(), "bagCode"))) {
                    continue;
                }
                if (!set(bag, "handoverTime")) { // a bag handed over earlier keeps its first handover time
                    bag.addProperty("handoverTime", System.currentTimeMillis());
                }
                for (JsonElement bill : bag.getAsJsonArray("billCodes")) {
                    if (bills.contains(text(bill.getAsJsonObject(), "billCode"))) {
                        bill.getAsJsonObject().addProperty("isHandover", true);
                    }
                }
            }
        }
        int handed = 0, left = 0;
        for (JsonElement b : task.getAsJsonArray("bags")) {
            handed += b.getAsJsonObject().getAsJsonArray("billCodes").size() - billsLeft(b.getAsJsonObject());
            left += billsLeft(b.getAsJsonObject());
        }
        task.addProperty("status", left == 0 ? "complete" : "doing");
        task.addProperty("statusName", left == 0 ? "已交接" : "交接中");
        task.addProperty("handoverBillCount", handed);
        task.addProperty("lastUpdateTime", System.currentTimeMillis());
        return ok(true);
    }

    /** The bills of a bag not yet handed over. */
    private static int billsLeft(JsonObject bag) {
        int left = 0;
        for (JsonElement bill : bag.getAsJsonArray("billCodes")) {
            left += HomeEndpoints.bool(bill.getAsJsonObject(), "isHandover") ? 0 : 1;
        }
        return left;
    }

    private Object taskBags(String station, String taskCode) {
        JsonObject task = taskBy(station, "taskCode", taskCode);
        if (task == null) {
            return fail("ant-escrow_400_B_111", "交接任务不存在");
        }
        List<Map<String, Object>> bags = new ArrayList<>();
        for (JsonElement b : task.getAsJsonArray("bags")) {
            JsonObject bag = b.getAsJsonObject();
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("bagCode", text(bag, "bagCode"));
            detail.put("virtualBagFlag", bag.has("virtualBagFlag") && bag.get("virtualBagFlag").getAsBoolean());
            detail.put("billCount", String.valueOf(bag.getAsJsonArray("billCodes").size()));
            // a bag handed over with bills left is in progress
            String status = !set(bag, "handoverTime") ? "wait" : billsLeft(bag) == 0 ? "complete" : "doing";
            detail.put("handoverStatus", status);
            detail.put("handoverStatusName", Map.of("wait", "待交接", "complete", "已交接", "doing", "交接中").get(status));
            detail.put("handoverTime", number(bag, "handoverTime"));
            bags.add(detail);
        }
        return ok(bags);
    }

    private Object bagBills(String station, String bagCode) {
        for (JsonObject task : shuttleTasks(station)) {
            for (JsonElement b : task.getAsJsonArray("bags")) {
                if (String.valueOf(bagCode).equals(text(b.getAsJsonObject(), "bagCode"))) {
                    return ok(b.getAsJsonObject().get("billCodes"));
                }
            }
        }
        return fail("ant-escrow_400_B_112", "包号" + bagCode + "不存在");
    }

    /** The station's route upload records of one parcel state, filtered as asked, newest first. */
    private List<JsonObject> routeRecords(String station, JsonObject request) {
        String brand = text(request, "expressBrandCode");
        String state = text(request, "routeUploadState");
        List<String> failureTypes = strings(request, "uploadFailureTypeList");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject record : store.table("routeRecords")) {
            long bizTime = number(record, "bizTime");
            if (station.equals(text(record, "stationId"))
                    && String.valueOf(text(request, "logisticStatusType")).equals(text(record, "logisticStatusType"))
                    && (!set(request, "bizTimeStartInclude") || bizTime >= number(request, "bizTimeStartInclude"))
                    && (!set(request, "bizTimeEndExclude") || bizTime < number(request, "bizTimeEndExclude"))
                    && (brand == null || brand.isEmpty() || brand.equals(text(record, "expressBrandCode")))
                    && (state == null || state.isEmpty() || state.equals(text(record, "uploadStatus")))
                    && (failureTypes.isEmpty() || failureTypes.contains(text(record, "uploadFailureType")))) {
                list.add(record);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject record) -> number(record, "bizTime")).reversed());
        return list;
    }

    /** The parcel state of today's first failed upload, for the workbench's count to open on. */
    private Object todayRouteFailure(String station) {
        long today = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli(); // as the workbench counts
        for (JsonObject record : store.table("routeRecords")) {
            if (station.equals(text(record, "stationId")) && "failed".equals(text(record, "uploadStatus"))
                    && number(record, "bizTime") >= today) {
                return ok(Map.of("logisticStatusType", text(record, "logisticStatusType")));
            }
        }
        return ok(new JsonObject());
    }

    /** Failed uploads are pushed again and now stand as uploaded. */
    private Object rePushRoutes(String station, JsonObject body) {
        for (JsonElement e : body.getAsJsonArray("cmdList")) {
            JsonObject cmd = e.getAsJsonObject();
            for (JsonObject record : store.table("routeRecords")) {
                if (station.equals(text(record, "stationId")) && text(cmd, "billCode").equals(text(record, "billCode"))
                        && String.valueOf(text(cmd, "logisticStatusType")).equals(text(record, "logisticStatusType"))) {
                    record.addProperty("uploadStatus", "success");
                    record.addProperty("uploadTime", System.currentTimeMillis());
                    record.remove("uploadFailureReason");
                    record.remove("uploadFailureType");
                }
            }
        }
        return ok(null);
    }

    /** A parcel's route uploads, oldest first, each with its parcel state's name. */
    private List<JsonObject> routeLifecycle(String station, String billCode) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject record : store.table("routeRecords")) {
            if (station.equals(text(record, "stationId")) && String.valueOf(billCode).equals(text(record, "billCode"))) {
                JsonObject copy = record.deepCopy();
                copy.addProperty("logisticStatusTypeName", ROUTE_LABELS.getOrDefault(text(record, "logisticStatusType"), "其他"));
                list.add(copy);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject record) -> number(record, "bizTime")));
        return list;
    }

    /** A parcel's photos: the one taken at inbound, then those added from its detail; keys never uploaded have no address. */
    private Object inWarehouseImages(StationServer.Call call, String station, String billCode) {
        JsonObject row = parcel(station, billCode);
        if (row == null) {
            return fail("ant-escrow_102_B_100", "未查询到该包裹");
        }
        List<String> keys = strings(row, "imageKeys");
        if (text(row, "imageKey") != null) {
            keys.add(0, text(row, "imageKey"));
        }
        List<String> urls = new ArrayList<>();
        for (String key : keys) {
            String file = store.fileName(key);
            if (file != null) {
                urls.add(call.base + StationServer.FILES + file);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("billCode", billCode);
        data.put("imageType", "in_warehouse");
        data.put("imageUrls", urls);
        return ok(data);
    }

    /** Photos added from a parcel's detail (补拍底单) join its inbound photo, counted in reshotCount; its log shows them. */
    private Object reshot(String station, JsonObject body) {
        JsonObject row = parcel(station, text(body, "billCode"));
        if (row == null || strings(body, "imageKeys").isEmpty()) {
            return fail("ant-escrow_102_B_100", row == null ? "未查询到该包裹" : "请先拍照");
        }
        JsonArray keys = row.has("imageKeys") ? row.getAsJsonArray("imageKeys") : new JsonArray();
        keys.addAll(body.getAsJsonArray("imageKeys"));
        row.add("imageKeys", keys);
        row.addProperty("reshotCount", keys.size());
        new OutEndpoints(store).record(row, "reshot", "补拍底单").add("operateImageKeys", body.get("imageKeys"));
        return ok(true);
    }

    /**
     * Bills scanned for the shuttle to take (送件): each must be a send order the station has
     * collected and not yet handed over; they are then marked handed over.
     */
    private Object handOverOrders(Store.Session session, JsonObject body) {
        List<JsonObject> orders = new ArrayList<>();
        for (String billCode : strings(body, "billCodes")) {
            JsonObject found = null;
            for (JsonObject order : ofStation(store.table("send_orders"), store.stationOf(session))) {
                if (billCode.equals(text(order, "billCode")) && "collect".equals(text(order, "orderState")) && !set(order, "shuttleHandoverTime")) {
                    found = order;
                }
            }
            if (found == null) {
                return fail("ant-escrow_400_B_113", "运单" + billCode + "不是本站待交接的寄件");
            }
            orders.add(found);
        }
        if (orders.isEmpty()) {
            return fail("ant-escrow_400_B_113", "请扫描单号");
        }
        for (JsonObject order : orders) {
            order.addProperty("shuttleHandoverTime", System.currentTimeMillis());
        }
        return ok(true);
    }

    /** A parcel held under a temporary or virtual number waits for its customer's real mobile. */
    static boolean needsPhone(JsonObject row) {
        List<String> tags = strings(row, "specialTags");
        return tags.contains("temporary_number") || tags.contains("virtual_mobile");
    }

    /** A link the customers of the chosen parcels open to give their mobile; kept with its bills. */
    private Object appendPhoneLink(String station, JsonObject body) {
        JsonArray bills = new JsonArray();
        for (JsonElement e : body.getAsJsonArray("list")) {
            JsonObject row = parcel(station, text(e.getAsJsonObject(), "billCode"));
            if (row == null || !needsPhone(row)) {
                return fail("ant-escrow_400_B_130", "运单" + text(e.getAsJsonObject(), "billCode") + "无需补录手机号");
            }
            bills.add(text(row, "billCode"));
        }
        JsonObject link = new JsonObject();
        link.addProperty("stationId", station);
        link.addProperty("code", String.format("%06d", store.table("phoneAppendLinks").size() + 1));
        link.add("billCodes", bills);
        store.table("phoneAppendLinks").add(link);
        return ok("https://help.example/append-phone?code=" + text(link, "code"));
    }

    /** Customers with more than one parcel waiting, by mobile, with their count. */
    private List<Map<String, Object>> customersWithSeveral(String station) {
        Map<String, Map<String, Object>> byMobile = new LinkedHashMap<>();
        for (JsonObject row : waiting(station)) {
            Map<String, Object> customer = byMobile.computeIfAbsent(text(row, "customerMobile"), mobile -> new LinkedHashMap<>());
            customer.put("customerMobile", text(row, "customerMobile"));
            customer.putIfAbsent("customerName", text(row, "customerName"));
            customer.merge("packageNum", 1, (a, b) -> (Integer) a + 1);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> customer : byMobile.values()) {
            if ((Integer) customer.get("packageNum") > 1) {
                list.add(customer);
            }
        }
        return list;
    }

    // ---- JSON

    static boolean set(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull();
    }

    static long number(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        if (o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                list.add(e.getAsString());
            }
        }
        return list;
    }

    // ---- label templates (table "labelTemplates": one row per printer model and template)

    /** The templates of a type, grouped by the printer model they are made for. */
    private List<JsonObject> printerModels(String templateType) {
        Map<String, JsonObject> models = new LinkedHashMap<>();
        for (JsonObject row : store.table("labelTemplates")) {
            if (!String.valueOf(templateType).equals(text(row, "templateType"))) {
                continue;
            }
            JsonObject model = models.computeIfAbsent(text(row, "printerModel"), name -> {
                JsonObject m = new JsonObject();
                m.addProperty("printerModel", name);
                m.add("list", new JsonArray());
                return m;
            });
            JsonObject template = new JsonObject();
            for (String key : new String[]{"templateTypeId", "templateDimension", "templateName", "templateType", "previewPhotoUrl"}) {
                template.add(key, row.get(key));
            }
            model.getAsJsonArray("list").add(template);
        }
        return new ArrayList<>(models.values());
    }

    /** A template's instructions for a printer model: with and without the ad line. */
    private Object instructions(String printerModel, String templateTypeId) {
        for (JsonObject row : store.table("labelTemplates")) {
            if (text(row, "printerModel").equals(printerModel) && text(row, "templateTypeId").equals(templateTypeId)) {
                JsonObject plain = new JsonObject();
                plain.add("instruction", row.get("instruction"));
                JsonObject withAd = new JsonObject();
                withAd.add("instruction", row.get("adInstruction"));
                JsonObject combine = new JsonObject();
                combine.add("printTemplate", plain);
                combine.add("includeAdPrintTemplate", withAd);
                combine.add("noAdExpressBrandCodes", row.get("noAdBrands"));
                return ok(combine);
            }
        }
        return fail("ant-station_400_B_160", "该打印机不支持此模板");
    }
}
