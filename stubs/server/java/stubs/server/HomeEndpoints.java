package stubs.server;

import static stubs.server.Endpoints.fail;
import static stubs.server.Endpoints.ok;
import static stubs.server.Endpoints.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for the app's backend: the paths of the home part (home shell and its start-up checks,
 * workbench, work messages, tasks, recruitment, home delivery, the station's and the user's own
 * information), done on the Store. Rows of a station carry its "stationId".
 */
class HomeEndpoints implements Endpoints.Part {
    private final Store store;

    HomeEndpoints(Store store) {
        this.store = store;
    }

    @Override
    public Object handle(StationServer.Call call) throws Exception {
        JsonObject body = call.body;
        String station = call.session == null ? null : store.stationOf(call.session);
        switch (call.path) {
            case "/ant-station/getQualificationControl":
                return qualification(call.session);
            case "/e-beacon/task/getToDo":
                return toDo(station);
            case "/ant-escrow/statistics/outline/today":
                return todayStatistics(station);
            case "/e-beacon/noticeMessage/app/getCarouselMessage":
                return carousel(station);
            case "/ant-notice/noticeMessage/getUnreadAmount":
                return unreadAmount(station);
            case "/e-beacon/advertising/validList":
                return page(rows("banners", station, b -> !bool(b, "disabled")
                        && text(b, "position").equals(orDefault(text(body, "position"), "banner"))), body);
            case "/e-beacon/advertising/readAdvertising":
                return readAdvertising(call.session.userId, station, body);
            case "/ant-station/listDevices":
                return ok(rows("devices", station, d -> same(d, body, "deviceType") && same(d, body, "manufacturer")));
            case "/e-order/countOrders":
                return ok(String.valueOf(rows("sendOrders", station, o -> same(o, body, "orderState")).size()));
            case "/e-beacon/user/ask/app/unread/count":
                return ok(rows("askOrders", station, a -> "processing".equals(text(a, "status"))).size());
            case "/ant-station/getAbnormalRemindInfo":
                return abnormalRemind(station);
            case "/e-beacon/noticeMessage/getMsgByCategory":
                return page(sorted(rows("workMessages", station, m -> same(m, body, "category")
                        && (!"unread".equals(text(body, "readStatus")) || "unread".equals(text(m, "status")))), "sendTime"), body);
            case "/e-beacon/noticeMessage/byCategory/getUnreadAmount":
                return ok(rows("workMessages", station, m -> same(m, body, "category") && "unread".equals(text(m, "status"))).size());
            case "/ant-notice/noticeMessage/detailByMessageId":
                return readMessages(station, List.of(text(body, "messageId")), true);
            case "/ant-notice/noticeMessage/read":
                return readMessages(station, strings(body.getAsJsonArray("messageIds")), false);
            case "/ant-station/getStationStatusInfo":
                return stationStatus(store.station(station));
            case "/ant-station/listCustomMine":
                return customMenus(station);
            case "/ant-station/updateEmployeeUserInfo":
                return updateUser(store.accountById(call.session.userId), body);
            case "/ant-station/quitStation":
                return quitStation(store.accountById(call.session.userId));
            case "/ant-station/getStationDetail":
                return stationDetail(store.station(station));
            case "/ant-station/updateStation":
                return updateStation(store.station(station), body);
            case "/ant-station/checkAbbreviationExists": // taken only when another station holds that short name
                return ok(first(store.stations, s -> !station.equals(text(s, "stationId")) && call.query.get("name").equals(text(s, "abbreviation"))) != null);
            case "/e-beacon/process/station/updateStationInfo/lastBusinessData":
                JsonObject audit = first(rows("stationInfoAudits", station, a -> true), a -> String.valueOf(call.query.get("processCode")).equals(text(a, "processCode")));
                return audit == null ? refuse("审核记录不存在") : ok(audit);
            case "/ant-station/isBuyOpeningGiftBag": // bought only once a paid order says so; nothing here pays one
                return ok(first(rows("giftBagOrders", station, o -> "paid".equals(text(o, "status"))), o -> true) != null);
            case "/ant-station/listTeamEmployees":
                return employees(station);
            case "/ant-station/getStationInfoByAuthorizationCode":
                return siteByCode(call.query.get("authorizationCode"));
            case "/ant-station/joinStation":
                return joinStation(store.accountById(call.session.userId), text(body, "authorizationCode"));
            case "/ant-escrow/warehouse/out/page":
                // the 已退回 tab asks for outType return_out_warehouse, the 已出库 tab for the other ways out
                boolean returned = "return_out_warehouse".equals(text(body, "outType"));
                return page(sorted(parcels(station, body, p -> number(p, "outTime") > 0
                        && returned == "return_out_warehouse".equals(text(p, "warehouseStateCode"))), "outTime"), body);
            case "/e-beacon/statistics/outRateSummaryExpressBrand":
                return outRateSummary(station, body.get("searchDate").getAsLong());
            case "/ant-escrow/signType/list":
                return ok(rows("signTypes", station, t -> true));
            case "/ant-escrow/signType/create":
                return addSignType(station, text(body, "signTypeName"));
            case "/ant-escrow/signType/delete":
                return ok(store.table("signTypes").removeIf(t -> station.equals(text(t, "stationId"))
                        && body.getAsJsonArray("signTypeIds").contains(t.get("recordId"))));
            case "/ant-escrow/homeDelivery/v2/queryHomeDeliveryCount":
                return homeDeliveryCount(station, body);
            case "/ant-escrow/warehouse/in/getNotHomeInWarehouseExpressBrandList": // the brands without a door route
                return ok(store.table("expressBrands").stream().filter(b -> b.has("homeDeliveryRoute") && !bool(b, "homeDeliveryRoute"))
                        .map(b -> text(b, "expressBrandCode")).collect(java.util.stream.Collectors.toList()));
            case "/ant-station/getHomeDeliveryKindPage":
                return buildCodes(station, body);
            case "/ant-station/getHomeDeliveryKindCount":
                return ok(Map.of("lastSevenDayHomeDeliveryCount", recentCustomers(station).size()));
            case "/ant-station/updateBuilding":
                return saveBuilding(station, body);
            case "/ant-escrow/warehouse/queryHomeDeliveryList":
                return homeDeliveryList(station, body);
            case "/ant-escrow/homeDelivery/dispatchBatch":
                return dispatchHomeDelivery(station, body);
            case "/e-system/listTasks":
                return page(rows("tasks", station, t -> true), body);
            case "/e-system/completeTask":
                return completeTask(station, text(body, "taskRecordId"));
            case "/ant-notice/template/homeDelivery/defaultTemplateList":
                return ok(templates("home_deliver"));
            case "/ant-notice/template/page": // the home-delivery scenes; the notice part answers the others
                return String.valueOf(text(body, "templateSceneType")).startsWith("home_")
                        ? page(templates(text(body, "templateSceneType")), body) : null;
            case "/ant-station/getConfigJson":
                JsonObject config = first(rows("stationConfigs", station, c -> call.query.get("key").equals(text(c, "configType"))), c -> true);
                return ok(config == null ? "" : config.get("configs").toString());
            case "/ant-station/saveConfig":
                return saveConfig(station, body);
            case "/ant-station/verifyRealName":
                return verifyRealName(call.session.userId, body);
            case "/ant-station/verifyStationRealName":
                return verifySenderRealName(store, body);
            case "/ant-station/updateRealNameAuthenticationApp":
                return updateRealName(store.accountById(call.session.userId), body);
            case "/e-uc/getCertificationInfo":
                return certification(call.session.userId);
            case "/ant-station/getEmployeeByWorkNo":
                return sfEmployee(call.query.get("workNo"));
            case "/ant-station/listRecommendedBusinessTypes":
                return ok(store.table("businessTypes"));
            case "/ant-station/completeStationBusiness":
                return saveBusinessType(store.station(station), body);
            case "/e-beacon/process/station/trading/v2/submit":
                return submitTrading(station, body);
            case "/e-beacon/process/station/trading/V2/lastResult":
                return ok(first(sorted(rows("tradingAudits", station, a -> true), "commitTime"), a -> true));
            default:
                return null;
        }
    }

    /** The start-up gates, from the stored verification of the user and of the station. */
    private Object qualification(Store.Session session) {
        Store.Account account = store.accountById(session.userId);
        JsonObject station = store.station(account.stationId);
        JsonObject realName = first(store.table("realNames"), r -> account.userId.equals(text(r, "userId")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("employeeType", account.employeeTypeCode);
        data.put("realNameControl", realName == null);
        data.put("realNameForceControl", realName == null && bool(station, "realNameForce"));
        data.put("userCertificationControl", realName != null && !text(realName, "name").equals(account.realName));
        data.put("tradingInfoControl", !"auditPass".equals(text(station, "auditStatus")));
        data.put("onlineRegistrationControl", !"registered".equals(text(station, "registrationStatus")));
        data.put("disableType", text(station, "disableType"));
        data.put("disableReason", text(station, "disableReason"));
        return ok(data);
    }

    /** Open must-do and optional tasks and popups of the station. */
    private Object toDo(String station) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mustToDoTask", rows("tasks", station, t -> bool(t, "must") && open(t)));
        data.put("needToDoTask", rows("tasks", station, t -> !bool(t, "must") && open(t)));
        data.put("mustToDoPopupWindows", rows("popups", station, p -> bool(p, "must")));
        data.put("needToDoPopupWindows", rows("popups", station, p -> !bool(p, "must")));
        data.put("showCount", 1);
        return ok(data);
    }

    /** Marks the station's messages read; the detail path answers the message itself. */
    private Object readMessages(String station, List<String> ids, boolean detail) {
        List<JsonObject> found = rows("workMessages", station, m -> ids.contains(text(m, "messageId")));
        if (found.isEmpty()) {
            return refuse("消息不存在");
        }
        for (JsonObject message : found) {
            message.addProperty("status", "read");
        }
        return ok(detail ? found.get(0) : null);
    }

    static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            array.forEach(e -> list.add(e.getAsString()));
        }
        return list;
    }

    /** The station's opening, audit and business states as the station record holds them. */
    private Object stationStatus(JsonObject info) {
        JsonObject data = new JsonObject();
        for (String key : new String[]{"registrationStatus", "auditStatus", "sfBusinessStateCode", "sfBusinessStateName",
                "certificationStatus", "convenienceStatus", "viImageInfoState", "viImageInfoStateName"}) {
            if (info.has(key)) {
                data.add(key, info.get(key));
            }
        }
        // the status screen's codes for the stored audit and registration, the real name and the SF business
        data.addProperty("auditStatus", "auditPass".equals(text(info, "auditStatus")) ? "pass" : text(info, "auditStatus"));
        data.addProperty("registrationStatus", "registered".equals(text(info, "registrationStatus")) ? "pass_registration" : text(info, "registrationStatus"));
        data.addProperty("certificationStatus", info.has("stationCertification") ? "pass" : null);
        data.add("stationCertification", info.get("stationCertification"));
        data.add("stationSFBusiness", info.get("sfBusiness"));
        return ok(data);
    }

    /** The station's own menu entries of the Mine tab, grouped as stored, in their sort order. */
    private Object customMenus(String station) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        List<JsonObject> items = rows("customMenus", station, m -> true);
        items.sort(Comparator.comparingLong(m -> number(m, "sort")));
        for (JsonObject item : items) {
            groups.computeIfAbsent(text(item, "groupName"), g -> new JsonArray()).add(item);
        }
        List<Object> list = new ArrayList<>();
        groups.forEach((name, entries) -> {
            JsonObject group = new JsonObject();
            group.addProperty("groupName", name);
            group.add("mineCustoms", entries);
            list.add(group);
        });
        return ok(list);
    }

    private Object updateUser(Store.Account account, JsonObject body) {
        String nickName = text(body, "nickName");
        if (nickName != null && (nickName.isEmpty() || nickName.length() > 11)) {
            return refuse("昵称限1-11个字");
        }
        if (nickName != null) {
            account.nickName = nickName;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", account.userId);
        data.put("nickName", account.nickName);
        data.put("mobile", account.mobile);
        return ok(data);
    }

    /** The account leaves its station; the station's owner can't. */
    private Object quitStation(Store.Account account) {
        if ("admin".equals(account.employeeTypeCode)) {
            return refuse("驿站管理员不能退出驿站");
        }
        account.stationId = null;
        account.employeeId = null;
        return ok(null);
    }

    private Object stationDetail(JsonObject info) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("stationInfo", withBusinessTypeNames(info));
        data.put("auditStatus", text(info, "auditStatus"));
        data.put("locationSetStatus", info.has("latitude") && info.has("longitude"));
        data.put("infoAuditStatus", orDefault(text(info, "infoAuditStatus"), "AUDITSUCCESS"));
        data.put("infoAuditStatusName", orDefault(text(info, "infoAuditStatusName"), "审核通过"));
        return ok(data);
    }

    /** The station with the names of its stored store type and sub-type, as the business types name them. */
    private JsonObject withBusinessTypeNames(JsonObject info) {
        JsonObject shown = info.deepCopy();
        JsonObject type = first(store.table("businessTypes"), t -> String.valueOf(text(t, "businessType")).equals(text(info, "businessType")));
        if (type != null) {
            shown.addProperty("businessTypeName", text(type, "businessTypeName"));
            for (JsonElement sub : type.getAsJsonArray("businessSubType")) {
                if (String.valueOf(text(sub.getAsJsonObject(), "businessSubType")).equals(text(info, "businessSubType"))) {
                    shown.addProperty("businessSubTypeName", text(sub.getAsJsonObject(), "businessSubTypeName"));
                }
            }
        }
        return shown;
    }

    /** Changes the fields the app sends; a station name keeps to 4-12 characters. */
    private Object updateStation(JsonObject info, JsonObject body) {
        String name = text(body, "stationName");
        if (name != null && (name.length() < 4 || name.length() > 12)) {
            return refuse("驿站名称限4-12个字");
        }
        for (Map.Entry<String, JsonElement> field : body.entrySet()) {
            if (!field.getValue().isJsonNull() && !"stationId".equals(field.getKey())) {
                info.add(field.getKey(), field.getValue());
            }
        }
        return ok(info);
    }

    private Object employees(String station) {
        List<Object> list = new ArrayList<>();
        for (Store.Account account : store.accounts) {
            if (station.equals(account.stationId)) {
                Map<String, Object> employee = new LinkedHashMap<>();
                employee.put("employeeId", account.employeeId);
                employee.put("employeeCode", account.employeeCode);
                employee.put("name", account.realName);
                employee.put("mobile", account.mobile);
                employee.put("stationId", station);
                employee.put("employeeTypeCode", account.employeeTypeCode);
                employee.put("employeeTypeName", account.employeeTypeName);
                list.add(employee);
            }
        }
        return ok(list);
    }

    private JsonObject stationByCode(String code) {
        return first(store.stations, st -> code != null && code.equals(text(st, "authorizationCode")));
    }

    private Object siteByCode(String code) {
        JsonObject station = stationByCode(code);
        return station == null ? refuse("授权码无效，请向驿站老板确认") : ok(station);
    }

    /** An account without a station joins the station of the code as its clerk. */
    private Object joinStation(Store.Account account, String code) {
        JsonObject station = stationByCode(code);
        if (station == null) {
            return refuse("授权码无效，请向驿站老板确认");
        }
        if (account.stationId != null) {
            return refuse("您已加入驿站");
        }
        account.stationId = text(station, "stationId");
        account.employeeId = store.nextEmployeeId();
        account.employeeCode = "E" + account.employeeId;
        account.employeeTypeCode = "employee";
        account.employeeTypeName = "店员";
        return ok(true);
    }

    /**
     * The station's parcels in the state asked for, filtered as the inventory list asks: in and
     * out time ranges, brands, notice state and a search by phone, pickup code or waybill.
     */
    private List<JsonObject> parcels(String station, JsonObject body, Predicate<JsonObject> state) {
        List<String> brands = strings(body.getAsJsonArray("expressBrandCodes"));
        String search = text(body, "searchInfo");
        return rows("parcels", station, state.and(p -> within(p, "inTime", body, "inTimeStart", "inTimeEnd")
                && (number(p, "outTime") == 0 || within(p, "outTime", body, "outTimeStart", "outTimeEnd"))
                && (brands.isEmpty() || brands.contains(text(p, "expressBrandCode")))
                && same(p, body, "noticeStatus")
                && (search == null || search.isEmpty() || contains(p, "customerMobile", search)
                        || contains(p, "pickupCode", search) || contains(p, "billCode", search))));
    }

    private static boolean within(JsonObject row, String key, JsonObject body, String from, String to) {
        long value = number(row, key);
        return (!body.has(from) || value >= body.get(from).getAsLong()) && (!body.has(to) || value <= body.get(to).getAsLong());
    }

    private static boolean contains(JsonObject row, String key, String part) {
        String value = text(row, key);
        return value != null && value.contains(part);
    }

    /**
     * Home-delivery parcels ("homeDelivery": true) by their "homeDeliveryState": waiting to go
     * out (in stock, not yet dispatched), out with a courier waiting for the sign, signed in the
     * asked window.
     */
    private Object homeDeliveryCount(String station, JsonObject body) {
        List<JsonObject> parcels = rows("parcels", station, p -> homeDelivery(p));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("waitOutDispatchCount", Integer.parseInt(count(parcels, p -> number(p, "outTime") == 0
                && "wait_dispatch".equals(orDefault(text(p, "homeDeliveryState"), "wait_dispatch")))));
        data.put("waitOutSignCount", Integer.parseInt(count(parcels, p -> "wait_sign".equals(text(p, "homeDeliveryState")))));
        data.put("outWaybillCount", Integer.parseInt(count(parcels, p -> "signed".equals(text(p, "homeDeliveryState"))
                && within(p, "signTime", body, "signTimeStart", "signTimeEnd"))));
        return ok(data);
    }

    /** A parcel delivered to the door: stored by a scan-in for home delivery, or marked so. */
    private static boolean homeDelivery(JsonObject p) {
        return text(p, "deliveryMode") != null ? "home_delivery".equals(text(p, "deliveryMode")) : bool(p, "homeDelivery");
    }

    /** The customers of the station's home-delivery parcels of the last 7 days, by customer id. */
    private Map<String, JsonObject> recentCustomers(String station) {
        long since = System.currentTimeMillis() - 7 * 86400000L;
        Map<String, JsonObject> customers = new LinkedHashMap<>();
        for (JsonObject p : sorted(rows("parcels", station, x -> homeDelivery(x) && number(x, "inTime") >= since), "inTime")) {
            String mobile = orDefault(text(p, "customerMobile"), "");
            String id = orDefault(text(p, "customerName"), "") + mobile.substring(Math.max(0, mobile.length() - 4));
            if (!customers.containsKey(id)) {
                JsonObject customer = new JsonObject();
                customer.addProperty("stationId", station);
                customer.addProperty("customerId", id);
                customer.addProperty("customerName", text(p, "customerName"));
                customer.addProperty("customerMobile", mobile);
                customer.addProperty("packageAddress", text(p, "packageAddress"));
                JsonObject saved = first(rows("buildCodes", station, b -> id.equals(text(b, "customerId"))), b -> true);
                if (saved != null) {
                    for (String key : new String[]{"communityName", "communityBuildingNumber", "communityUnitNumber", "communityHouseNumber"}) {
                        customer.add(key, saved.get(key));
                    }
                }
                customers.put(id, customer);
            }
        }
        return customers;
    }

    private Object buildCodes(String station, JsonObject body) {
        Object page = page(new ArrayList<>(recentCustomers(station).values()), body);
        return ok(((Map<?, ?>) ((Map<?, ?>) page).get("data")).get("list"));
    }

    /** Keeps a customer's building, unit and house; the name, building and house are required. */
    private Object saveBuilding(String station, JsonObject body) {
        String id = text(body, "customerId");
        if (id == null || text(body, "customerName") == null || text(body, "communityBuildingNumber") == null
                || text(body, "communityHouseNumber") == null) {
            return refuse("请填写客户姓名、楼栋号和门牌号");
        }
        store.table("buildCodes").removeIf(b -> station.equals(text(b, "stationId")) && id.equals(text(b, "customerId")));
        body.addProperty("stationId", station);
        store.table("buildCodes").add(body);
        return ok(true);
    }

    /** The app's list states for the stored home-delivery state of a parcel. */
    private static String deliveryState(JsonObject p) {
        String state = orDefault(text(p, "homeDeliveryState"), "wait_dispatch");
        return "signed".equals(state) ? "already_out_warehouse" : "wait_dispatch".equals(state) ? "wait_out_dispatch" : "wait_out_sign";
    }

    /** Home-delivery parcels in the asked state, grouped by community ("未分组" without one). */
    private Object homeDeliveryList(String station, JsonObject body) {
        String state = text(body, "warehouseState"), sub = text(body, "warehouseSubState");
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject p : rows("parcels", station, x -> homeDelivery(x))) {
            String listState = deliveryState(p);
            boolean out = "already_out_warehouse".equals(listState);
            if (("already_out_warehouse".equals(state) != out) || (!out && sub != null && !sub.equals(listState))) {
                continue;
            }
            JsonObject row = p.deepCopy(); // with its list state, which picks the row's sign or dispatch button
            row.addProperty("warehouseSubStateCode", listState);
            groups.computeIfAbsent(orDefault(text(p, "communityName"), "未分组"), g -> new JsonArray()).add(row);
        }
        List<Object> groupList = new ArrayList<>();
        groups.forEach((name, list) -> {
            JsonObject group = new JsonObject();
            group.addProperty("groupName", name);
            group.add("list", list);
            groupList.add(group);
        });
        return ok(Map.of("groupList", groupList));
    }

    /** Parcels waiting to go out go to the courier: they wait for the customer's sign; the answer lists those that cannot. */
    private Object dispatchHomeDelivery(String station, JsonObject body) {
        List<Object> results = new ArrayList<>();
        for (JsonElement cmd : body.getAsJsonArray("cmdList")) {
            String bill = text(cmd.getAsJsonObject(), "billCode");
            JsonObject parcel = first(rows("parcels", station, p -> homeDelivery(p)), p -> String.valueOf(bill).equals(text(p, "billCode")));
            if (parcel == null || !"wait_out_dispatch".equals(deliveryState(parcel))) { // the answer lists the failed ones
                results.add(Map.of("billCode", String.valueOf(bill), "errorMsg", "包裹不在待派送状态"));
            } else {
                parcel.addProperty("homeDeliveryState", "wait_sign");
            }
        }
        return ok(results);
    }

    /** A task still to be done: waiting or under way. */
    static boolean open(JsonObject task) {
        return "to_be_completed".equals(text(task, "status")) || "doing".equals(text(task, "status"));
    }

    private Object completeTask(String station, String taskRecordId) {
        JsonObject task = first(rows("tasks", station, t -> true), t -> String.valueOf(taskRecordId).equals(text(t, "taskRecordId")));
        if (task == null || !open(task)) {
            return refuse("任务不存在或已完成");
        }
        task.addProperty("status", "completed");
        return ok(true);
    }

    /**
     * The day report by brand: the parcels in and out on the day asked, and of those in within the
     * three and the seven days up to it, the share out by that day's end ("50%").
     */
    private Object outRateSummary(String station, long searchDate) {
        long dayStart = java.time.Instant.ofEpochMilli(searchDate).atZone(ZoneId.systemDefault()).toLocalDate()
                .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long dayEnd = dayStart + 86400000L;
        Map<String, long[]> brands = new java.util.TreeMap<>(); // in, out, in 3 days, out of those, in 7 days, out of those
        for (JsonObject p : rows("parcels", station, p -> number(p, "inTime") < dayEnd && number(p, "inTime") >= dayStart - 6 * 86400000L)) {
            long in = number(p, "inTime");
            long out = number(p, "outTime");
            boolean outByEnd = out > 0 && out < dayEnd;
            long[] c = brands.computeIfAbsent(text(p, "expressBrandCode"), k -> new long[6]);
            c[0] += in >= dayStart ? 1 : 0;
            c[1] += outByEnd && out >= dayStart ? 1 : 0;
            c[2] += in >= dayStart - 2 * 86400000L ? 1 : 0;
            c[3] += in >= dayStart - 2 * 86400000L && outByEnd ? 1 : 0;
            c[4]++;
            c[5] += outByEnd ? 1 : 0;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, long[]> e : brands.entrySet()) {
            long[] c = e.getValue();
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("expressBrandCode", e.getKey());
            row.put("inWarehouseCount", c[0]);
            row.put("outWarehouseCount", c[1]);
            row.put("inWarehouseDateStr", LocalDate.ofInstant(java.time.Instant.ofEpochMilli(dayStart), ZoneId.systemDefault()).toString());
            row.put("outWarehouseRateThree", c[2] == 0 ? "0%" : Math.round(100.0 * c[3] / c[2]) + "%");
            row.put("outWarehouseRateSeven", Math.round(100.0 * c[5] / c[4]) + "%");
            list.add(row);
        }
        return ok(list);
    }

    /** Today's counts of the station, summed from its parcels, orders and tasks. */
    private Object todayStatistics(String station) {
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        JsonObject info = store.station(station);
        List<JsonObject> parcels = rows("parcels", station, p -> true);
        Predicate<JsonObject> inStock = p -> number(p, "outTime") == 0;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("inWarehouse", count(parcels, p -> number(p, "inTime") >= today));
        data.put("outWarehouse", count(parcels, p -> number(p, "outTime") >= today));
        data.put("warehouseRecently", count(parcels, inStock));
        data.put("retention", String.valueOf(new ListsEndpoints(store).retained(station).size()));
        data.put("failedNotice", count(parcels, inStock.and(p -> "send_failure".equals(text(p, "noticeStatus")))));
        data.put("needReturnNum", Integer.parseInt(count(parcels, inStock.and(p -> text(p, "returnType") != null))));
        data.put("routeUploadFailed", rows("routeRecords", station, r -> "failed".equals(text(r, "uploadStatus")) && number(r, "bizTime") >= today).size());
        data.put("reservation", String.valueOf(rows("reservations", station, r -> !"done".equals(text(r, "status"))).size()));
        data.put("toBeCompleteTaskNum", String.valueOf(rows("tasks", station, HomeEndpoints::open).size()));
        data.put("orderCount", String.valueOf(rows("sendOrders", station, o -> number(o, "createTime") >= today).size()));
        data.put("noticeBalance", info.has("noticeBalance") ? info.get("noticeBalance").getAsString() : "0");
        data.put("userAskProcessing", rows("askOrders", station, a -> "processing".equals(text(a, "status"))).size());
        return ok(data);
    }

    /** The newest message of each category, newest category first. */
    private Object carousel(String station) {
        Map<String, JsonObject> newest = new LinkedHashMap<>();
        for (JsonObject m : sorted(rows("workMessages", station, x -> true), "sendTime")) {
            newest.putIfAbsent(text(m, "category"), m);
        }
        List<Object> list = new ArrayList<>();
        for (JsonObject m : newest.values()) {
            JsonObject group = new JsonObject();
            group.addProperty("category", text(m, "category"));
            JsonArray messages = new JsonArray();
            messages.add(m);
            group.add("noticeMessageList", messages);
            list.add(group);
        }
        return ok(list);
    }

    private Object unreadAmount(String station) {
        int unread = rows("workMessages", station, m -> "unread".equals(text(m, "status"))).size();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", unread);
        data.put("messageUnReadTotal", unread);
        data.put("unReadNum", unread);
        return ok(data);
    }

    /** A banner the user opened, kept once per user and banner (table "advertisingReads"). */
    private Object readAdvertising(String userId, String station, JsonObject body) {
        String id = text(body, "advertisingId");
        if (first(rows("banners", station, b -> true), b -> id.equals(text(b, "advertisingId"))) == null) {
            return refuse("广告不存在");
        }
        store.table("advertisingReads").removeIf(r -> userId.equals(text(r, "userId")) && id.equals(text(r, "advertisingId")));
        JsonObject read = new JsonObject();
        read.addProperty("userId", userId);
        read.addProperty("advertisingId", id);
        read.addProperty("position", text(body, "position"));
        read.addProperty("readTime", System.currentTimeMillis());
        store.table("advertisingReads").add(read);
        return ok(true);
    }

    /** A station without a map position is asked to correct it. */
    private Object abnormalRemind(String station) {
        JsonObject info = store.station(station);
        Map<String, Object> data = new LinkedHashMap<>();
        boolean missing = !info.has("latitude") || !info.has("longitude");
        data.put("needRemind", missing);
        if (missing) {
            data.put("remindTitle", "门店定位异常");
            data.put("remindContent", "门店尚未设置地图定位，请更正门店定位");
        }
        return ok(data);
    }

    /** The notice templates of a scene (home_deliver: pickup notices; home_sign: sign notices), the same for every station. */
    private List<JsonObject> templates(String scene) {
        List<JsonObject> list = new ArrayList<>(store.table("noticeTemplates"));
        list.removeIf(t -> !scene.equals(text(t, "scene")));
        return list;
    }

    /** A station's settings of one type: the keys sent are kept over those stored before. */
    private Object saveConfig(String station, JsonObject body) {
        String type = text(body, "configType");
        if (type == null || !body.has("configs") || !body.get("configs").isJsonObject()) {
            return refuse("配置类型和配置不能为空");
        }
        JsonObject config = first(rows("stationConfigs", station, c -> type.equals(text(c, "configType"))), c -> true);
        if (config == null) {
            config = new JsonObject();
            config.addProperty("stationId", station);
            config.addProperty("configType", type);
            config.add("configs", new JsonObject());
            store.table("stationConfigs").add(config);
        }
        for (Map.Entry<String, JsonElement> e : body.getAsJsonObject("configs").entrySet()) {
            config.getAsJsonObject("configs").add(e.getKey(), e.getValue());
        }
        return ok(null);
    }

    /** The user's real name and ID number, kept with the ID-card photos uploaded for them. */
    private Object verifyRealName(String userId, JsonObject body) {
        for (String side : new String[]{"frontIdentityCard", "backIdentityCard"}) {
            String photo = "upload/identityCard/" + text(body, side);
            if (first(store.table("files"), f -> photo.equals(text(f, "name"))) == null) {
                return refuse("请先上传身份证正反面照片");
            }
        }
        store.table("realNames").removeIf(r -> userId.equals(text(r, "userId")));
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("name", text(body, "identityCardName"));
        row.addProperty("idCardNo", text(body, "identityCardNum"));
        row.addProperty("frontIdentityCard", text(body, "frontIdentityCard"));
        row.addProperty("backIdentityCard", text(body, "backIdentityCard"));
        row.addProperty("status", "pass");
        store.table("realNames").add(row);
        return ok(true);
    }

    /** A verified user's new real name and ID number, kept as verifyRealName keeps them; the account takes the name. */
    private Object updateRealName(Store.Account account, JsonObject body) {
        Object result = verifyRealName(account.userId, body);
        if (Boolean.TRUE.equals(((Map<?, ?>) result).get("success"))) {
            account.realName = text(body, "identityCardName");
        }
        return result;
    }

    /**
     * A sender's name and ID number: a number stored with another real name is refused (as the phone
     * change by certificate refuses a name not stored for it), unless the user confirms it (coverFlag).
     * The send part's Douyin sender check keeps this rule.
     */
    static Object verifySenderRealName(Store store, JsonObject body) {
        String number = String.valueOf(text(body, "identityCardNum"));
        JsonObject known = first(store.table("realNames"), r -> number.equalsIgnoreCase(text(r, "idCardNo")));
        if (known != null && !text(known, "name").equals(text(body, "identityCardName")) && !bool(body, "coverFlag")) {
            return fail("ant-station_111_B_102", "姓名与身份证号不一致，确认仍要提交吗？");
        }
        return ok(true);
    }

    /** The user's stored real name, ID number and ID-card photos. */
    private Object certification(String userId) {
        JsonObject realName = first(store.table("realNames"), r -> userId.equals(text(r, "userId")));
        if (realName == null) {
            return refuse("未实名认证");
        }
        JsonObject data = new JsonObject();
        data.addProperty("identityCardName", text(realName, "name"));
        data.addProperty("identityCardNum", text(realName, "idCardNo"));
        data.addProperty("frontIdentityCard", text(realName, "frontIdentityCard"));
        data.addProperty("backIdentityCard", text(realName, "backIdentityCard"));
        return ok(data);
    }

    /** The SF employee of a work number ("sf_employees"); none answers no one. */
    private Object sfEmployee(String workNo) {
        JsonObject employee = first(store.table("sf_employees"), e -> String.valueOf(workNo).equals(text(e, "employeeCode")));
        return ok(employee == null ? null : Map.of("empName", text(employee, "employeeName")));
    }

    /** The station's business type and sub-type, one of those the stand-in offers. */
    private Object saveBusinessType(JsonObject station, JsonObject body) {
        JsonObject type = first(store.table("businessTypes"), t -> text(t, "businessType").equals(text(body, "businessType")));
        if (type == null || text(body, "businessSubType") == null) {
            return refuse("请选择驿站大类和小类");
        }
        station.addProperty("businessType", text(body, "businessType"));
        station.addProperty("businessSubType", text(body, "businessSubType"));
        return ok(true);
    }

    /** A business verification sent for audit, with the shop's photos and video uploaded for it. */
    private Object submitTrading(String station, JsonObject body) {
        for (String media : new String[]{"doorHeadPhoto", "storePhoto1", "storeVideo"}) {
            String name = "upload/verified/" + text(body, media);
            if (first(store.table("files"), f -> name.equals(text(f, "name"))) == null) {
                return refuse("请先上传门头照片、店内照片和店内视频");
            }
        }
        JsonObject audit = new JsonObject();
        audit.addProperty("stationId", station);
        audit.addProperty("doorHeadPhoto", text(body, "doorHeadPhoto"));
        audit.addProperty("storePhoto", text(body, "storePhoto1"));
        audit.addProperty("storeVideo", text(body, "storeVideo"));
        audit.addProperty("commitTime", System.currentTimeMillis());
        audit.addProperty("state", "SUBMITTED");
        audit.addProperty("stateCode", "auditing");
        store.table("tradingAudits").add(audit);
        return ok(audit);
    }

    // ---------------------------------------------------------------- helpers on stored rows

    /** A sign type of the station's own (table "signTypes"). */
    private Object addSignType(String station, String name) {
        JsonObject type = new JsonObject();
        type.addProperty("stationId", station);
        type.addProperty("recordId", String.valueOf(System.nanoTime()));
        type.addProperty("signTypeName", name);
        store.table("signTypes").add(type);
        return ok(true);
    }

    List<JsonObject> rows(String table, String station, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : store.table(table)) {
            if ((station == null || station.equals(text(row, "stationId"))) && filter.test(row)) {
                list.add(row);
            }
        }
        return list;
    }

    static JsonObject first(List<JsonObject> list, Predicate<JsonObject> filter) {
        for (JsonObject row : list) {
            if (filter.test(row)) {
                return row;
            }
        }
        return null;
    }

    /** The rows of one page (pageNumber from 1), as the app's ListResult reads them. */
    static Object page(List<JsonObject> list, JsonObject body) {
        int number = body.has("pageNumber") ? Math.max(1, body.get("pageNumber").getAsInt()) : 1;
        int size = body.has("pageSize") && body.get("pageSize").getAsInt() > 0 ? body.get("pageSize").getAsInt() : 20;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list.subList(Math.min(list.size(), (number - 1) * size), Math.min(list.size(), number * size)));
        data.put("pageNumber", number);
        data.put("pageSize", size);
        data.put("total", list.size());
        return ok(data);
    }

    static List<JsonObject> sorted(List<JsonObject> list, String newestFirstBy) {
        list.sort(Comparator.comparingLong((JsonObject o) -> number(o, newestFirstBy)).reversed());
        return list;
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static long number(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsLong();
    }

    static String count(List<JsonObject> list, Predicate<JsonObject> filter) {
        return String.valueOf(list.stream().filter(filter).count());
    }

    /** A filter field of the request matches the row when the request leaves it out or names the same value. */
    static boolean same(JsonObject row, JsonObject body, String key) {
        String wanted = text(body, key);
        return wanted == null || wanted.isEmpty() || wanted.equals(text(row, key));
    }

    static String orDefault(String value, String fallback) {
        return value == null ? fallback : value;
    }

    static Object refuse(String msg) {
        return fail("400", msg);
    }
}
