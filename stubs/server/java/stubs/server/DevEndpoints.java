package stubs.server;

import static stubs.server.Endpoints.fail;
import static stubs.server.Endpoints.ok;
import static stubs.server.Endpoints.text;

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
 * Stand-in for the app's backend, the paths of the station's devices and of its finance: device
 * bindings, lamp states and NVR in table "devices" (and "lampRecords"), money in table
 * "financeFlows" (one row per income, commission, withdrawal), from which every balance and sum is
 * computed; bank cards in "bankCards", e-sign agreements in "financeSignings", recharge orders in
 * "rechargeOrders" (left unpaid: payment happens outside, in the pay SDK).
 */
class DevEndpoints implements Endpoints.Part {
    private static final ZoneId ZONE = ZoneId.systemDefault();
    /** Single withdrawal cap and the withdrawal service charge rate. */
    private static final double MAX_WITHDRAW = 50000, FEE_RATE = 0.006;
    private final Store store;

    DevEndpoints(Store store) {
        this.store = store;
        // Seed rows carry "daysAgo" instead of a time, so they stay in the screens' current ranges.
        long now = System.currentTimeMillis();
        for (String name : new String[]{"financeFlows", "devices", "lampRecords"}) {
            for (JsonObject row : store.table(name)) {
                if (row.has("daysAgo")) {
                    row.addProperty("time", now - row.get("daysAgo").getAsLong() * 86400000L);
                    row.remove("daysAgo");
                }
            }
        }
    }

    @Override
    public Object handle(StationServer.Call call) {
        if (call.session == null) {
            return null;
        }
        String station = store.stationOf(call.session);
        JsonObject body = call.body;
        switch (call.path) {
            case "/ant-station/getStationDetail":
                return stationDetail(call.query.get("id"));
            case "/ant-finance/account/station/balance":
                return balances(station);
            case "/ant-finance/wallet/collectionAccount/courier/month":
                return collectionMonth(station, body);
            case "/ant-finance/wallet/collectionAccount/courier/page":
                return page(flows(station, body, "collection"), body, this::chargeRow);
            case "/ant-finance/wallet/day/group/detail":
                return incomeSummary(station, body);
            case "/ant-finance/wallet/townAgency/employee/statisticsDetail":
                return townAgency(station, body);
            case "/ant-finance/commission/station/day/group":
                return commissionDays(station, body);
            case "/ant-finance/commission/station/page":
                return page(flows(station, body, "commission"), body, this::commissionRow);
            case "/ant-finance/commission/station/day/group/detail":
                return commissionSummary(station, body);
            case "/ant-finance/account/station/details/page":
                return flowPage(station, body);
            case "/ant-finance/withdraw/station/bankCard/list":
                return ok(rows("bankCards", r -> station.equals(text(r, "stationId"))));
            case "/ant-finance/withdraw/station/binding/bankCard":
                return bindBankCard(station, text(body, "bankNum"));
            case "/ant-finance/withdraw/station/unbinding/bankCard":
                return store.table("bankCards").removeIf(r -> station.equals(text(r, "stationId"))
                        && text(body, "bankNum").equals(text(r, "bankNum"))) ? ok(true) : fail("ant-finance_400_B_112", "银行卡不存在");
            case "/ant-finance/withdraw/qualification/check":
                return qualification(station);
            case "/ant-finance/signing/station":
                return signStation(station);
            case "/ant-finance/withdraw/station/info/preQuery":
                return preQuery(station, call.query.get("accountType"));
            case "/ant-finance/withdraw/serviceChargesV2":
                return serviceCharges(Double.parseDouble(call.query.get("number")), "true".equals(call.query.get("commissionFlag")));
            case "/ant-finance/withdraw/commission":
                return withdraw(station, body, "CMS");
            case "/ant-finance/withdraw/station/not/commission":
                return withdraw(station, body, "YB");
            case "/ant-finance/account/recharge/yb/wxPay":
                return recharge(station, text(body, "amount"));
            case "/ant-station/listDeviceInfos":
                return ok(devices(station, text(body, "deviceType"), text(body, "manufacturer")));
            case "/ant-station/bindDevice":
                return bind(station, body);
            case "/ant-station/getDeviceDetail":
                return device(station, body) == null ? fail("ant-station_400_B_140", "设备不存在") : ok(device(station, body));
            case "/ant-station/updateDeviceInfo":
                return rename(station, body);
            case "/ant-station/listDevices":
                return ok(devices(station, text(body, "deviceType"), text(body, "manufacturer")));
            case "/ant-station/listGateMachineManufacturers":
                return ok(rows("manufacturers", r -> "gate_machine".equals(text(r, "deviceType"))));
            case "/ant-station/listWaybillQueryMachineManufacturers":
                return ok(rows("manufacturers", r -> "check_package".equals(text(r, "deviceType"))));
            case "/ant-station/openGateMachine":
                return openDoor(station, text(body, "snCode"));
            case "/ant-station/unbindDevice":
                return store.table("devices").remove(device(station, body)) ? ok(true) : fail("ant-station_400_B_140", "设备不存在");
            default:
                return null;
        }
    }

    // ---- finance ----

    private Object stationDetail(String stationId) {
        JsonObject station = store.station(stationId);
        if (station == null) {
            return fail("ant-station_400_B_101", "驿站不存在");
        }
        JsonObject data = new JsonObject();
        data.add("stationInfo", station);
        data.add("stationCertification", station.get("stationCertification"));
        return ok(data);
    }

    /** Settled rows only: a pending collection ("doing") or commission ("unconfirmed", "abnormal") is not yet money. */
    private static boolean settled(JsonObject flow) {
        String status = text(flow, "status");
        return "success".equals(status) || "confirmed".equals(status);
    }

    private double sum(List<JsonObject> rows) {
        double sum = 0;
        for (JsonObject row : rows) {
            sum += row.get("numbers").getAsDouble();
        }
        return Math.round(sum * 100) / 100.0;
    }

    private double balance(String station, String account) {
        return sum(rows("financeFlows", r -> station.equals(text(r, "stationId")) && account.equals(text(r, "account")) && settled(r)));
    }

    private Object balances(String station) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String account : new String[]{"YB", "CMS"}) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("type", account);
            row.put("balance", balance(station, account));
            list.add(row);
        }
        return ok(list);
    }

    /** The station's flows of a kind, in the body's time range and filters, newest first. */
    private List<JsonObject> flows(String station, JsonObject body, String kind) {
        List<JsonObject> list = rows("financeFlows", r -> station.equals(text(r, "stationId")) && kind.equals(text(r, "kind"))
                && inRange(r, body) && matches(r, body, "courierUserId") && matches(r, body, "source")
                && matches(r, body, "status") && matches(r, "status", body, "settlementStatus"));
        list.sort(Comparator.comparingLong((JsonObject r) -> r.get("time").getAsLong()).reversed());
        return list;
    }

    private static boolean inRange(JsonObject row, JsonObject body) {
        long time = row.get("time").getAsLong();
        return (!body.has("searchTimeStart") || time >= body.get("searchTimeStart").getAsLong())
                && (!body.has("searchTimeEnd") || time <= body.get("searchTimeEnd").getAsLong());
    }

    private static boolean matches(JsonObject row, JsonObject body, String key) {
        return matches(row, key, body, key);
    }

    private static boolean matches(JsonObject row, String rowKey, JsonObject body, String key) {
        return text(body, key) == null || text(body, key).equals(text(row, rowKey));
    }

    private static long dayOf(JsonObject row) {
        return LocalDate.ofInstant(java.time.Instant.ofEpochMilli(row.get("time").getAsLong()), ZONE).atStartOfDay(ZONE).toInstant().toEpochMilli();
    }

    private Object collectionMonth(String station, JsonObject body) {
        Map<Long, Map<String, List<JsonObject>>> days = new LinkedHashMap<>();
        List<JsonObject> flows = flows(station, body, "collection");
        for (JsonObject flow : flows) {
            days.computeIfAbsent(dayOf(flow), k -> new LinkedHashMap<>())
                    .computeIfAbsent(text(flow, "courierUserId") + "/" + text(flow, "cooperativeMode"), k -> new ArrayList<>()).add(flow);
        }
        List<Map<String, Object>> dayList = new ArrayList<>();
        for (Map.Entry<Long, Map<String, List<JsonObject>>> day : days.entrySet()) {
            List<Map<String, Object>> couriers = new ArrayList<>();
            List<JsonObject> all = new ArrayList<>();
            for (List<JsonObject> rows : day.getValue().values()) {
                JsonObject first = rows.get(0);
                Map<String, Object> courier = new LinkedHashMap<>();
                courier.put("numbers", sum(rows));
                if (!"collection_fee".equals(text(first, "cooperativeMode"))) {
                    courier.put("receivingNumbers", sum(filter(rows, r -> "收件收入".equals(text(r, "typeName")))));
                    courier.put("deliveryNumbers", sum(filter(rows, r -> "派件收入".equals(text(r, "typeName")))));
                }
                courier.put("cooperativeMode", text(first, "cooperativeMode"));
                courier.put("courierUserId", text(first, "courierUserId"));
                courier.put("courierName", text(first, "courierName"));
                courier.put("courierMobile", text(first, "courierMobile"));
                couriers.add(courier);
                all.addAll(rows);
            }
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("operateDate", day.getKey());
            group.put("sumNumbers", sum(all));
            group.put("replaceFeeVOList", couriers);
            dayList.add(group);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sumNumbers", sum(filter(flows, DevEndpoints::settled)));
        data.put("pendingSumNumbers", sum(filter(flows, r -> !settled(r))));
        data.put("dayFeeVOList", dayList);
        return ok(data);
    }

    private Map<String, Object> chargeRow(JsonObject flow) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("tradingTime", flow.get("time").getAsLong());
        row.put("tradingNum", text(flow, "tradingNum"));
        row.put("billCode", text(flow, "billCode"));
        row.put("expressBrandCode", text(flow, "expressBrandCode"));
        row.put("numbers", String.valueOf(flow.get("numbers").getAsDouble()));
        row.put("type", text(flow, "typeName"));
        row.put("status", text(flow, "status"));
        row.put("settlementStatus", text(flow, "status"));
        row.put("statusName", settled(flow) ? "结算完成" : "结算中");
        row.put("numbersStatus", settled(flow) ? "1" : "0");
        row.put("numbersStatusName", settled(flow) ? "已入账" : "待入账");
        return row;
    }

    private Object incomeSummary(String station, JsonObject body) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("incomeAmount", String.format("%.2f", sum(flows(station, body, "collection"))));
        return ok(data);
    }

    private Object townAgency(String station, JsonObject body) {
        List<JsonObject> flows = filter(flows(station, body, "collection"), r -> "town_agency".equals(text(r, "cooperativeMode")));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject flow : flows) {
            rows.add(chargeRow(flow));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sumNumbers", String.format("%.2f", sum(filter(flows, DevEndpoints::settled))));
        data.put("pendingSumNumbers", String.format("%.2f", sum(filter(flows, r -> !settled(r)))));
        data.put("detailsVOList", rows);
        return ok(data);
    }

    /** Commission by day: how many parcels were dispatched (source 20) and sent (source 10). */
    private Object commissionDays(String station, JsonObject body) {
        Map<Long, int[]> days = new LinkedHashMap<>();
        for (JsonObject flow : flows(station, body, "commission")) {
            int[] counts = days.computeIfAbsent(dayOf(flow), k -> new int[2]);
            counts["20".equals(text(flow, "source")) ? 0 : 1]++;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Long, int[]> day : days.entrySet()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("operateDate", day.getKey());
            row.put("dispatchCount", day.getValue()[0]);
            row.put("sendCount", day.getValue()[1]);
            list.add(row);
        }
        return ok(pageOf(list, body).get("list"));
    }

    private Map<String, Object> commissionRow(JsonObject flow) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : new String[]{"orderCode", "billCode", "expressBrandCode", "remark", "source", "status", "tradingNum", "abnormalReason"}) {
            row.put(key, text(flow, key));
        }
        row.put("operateDate", flow.get("time").getAsLong());
        row.put("availWithdrawDate", flow.get("time").getAsLong() + 7 * 86400000L);
        row.put("numbers", flow.get("numbers").getAsDouble());
        row.put("statusName", "confirmed".equals(text(flow, "status")) ? "已生效" : "abnormal".equals(text(flow, "status")) ? "异常" : "未生效");
        return row;
    }

    private Object commissionSummary(String station, JsonObject body) {
        List<JsonObject> flows = flows(station, body, "commission");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("count", flows.size());
        data.put("confirmAmount", sum(filter(flows, DevEndpoints::settled)));
        data.put("unConfirmAmount", sum(filter(flows, r -> !settled(r))));
        return ok(data);
    }

    private Object flowPage(String station, JsonObject body) {
        List<JsonObject> flows = rows("financeFlows", r -> station.equals(text(r, "stationId")) && text(body, "type").equals(text(r, "account"))
                && settled(r) && inRange(r, body));
        flows.sort(Comparator.comparingLong((JsonObject r) -> r.get("time").getAsLong()).reversed());
        return page(flows, body, flow -> {
            Map<String, Object> row = new LinkedHashMap<>();
            for (String key : new String[]{"typeName", "tradingNum", "remark", "bankName", "bankCard", "withdrawTax"}) {
                row.put(key, text(flow, key));
            }
            row.put("detailsTime", flow.get("time").getAsLong());
            row.put("numbers", String.format("%+.2f", flow.get("numbers").getAsDouble()));
            return row;
        });
    }

    /** A card number's bank is told by its first six digits (table "bankBins"). */
    private Object bindBankCard(String station, String bankNum) {
        if (bankNum == null || !bankNum.matches("\\d{16,19}")) {
            return fail("ant-finance_400_B_110", "银行卡号格式错误");
        }
        if (!rows("bankCards", r -> bankNum.equals(text(r, "bankNum"))).isEmpty()) {
            return fail("ant-finance_400_B_111", "该银行卡已绑定");
        }
        List<JsonObject> bins = rows("bankBins", r -> bankNum.startsWith(text(r, "bin")));
        if (bins.isEmpty()) {
            return fail("ant-finance_400_B_113", "暂不支持该银行");
        }
        JsonObject card = new JsonObject();
        card.addProperty("stationId", station);
        card.addProperty("bankNum", bankNum);
        card.addProperty("bankCode", text(bins.get(0), "bankCode"));
        card.addProperty("bankName", text(bins.get(0), "bankName"));
        store.table("bankCards").add(card);
        return ok(true);
    }

    private boolean signed(String station) {
        return !rows("financeSignings", r -> station.equals(text(r, "stationId")) && "signed".equals(text(r, "status"))).isEmpty();
    }

    /** Withdrawal needs a certified station, a signed agreement and a bound card, checked in that order. */
    private Object qualification(String station) {
        JsonElement certification = store.station(station).get("stationCertification");
        if (certification == null || certification.isJsonNull()) {
            return fail("ant-finance_300_B_109", "驿站未认证");
        }
        if (!signed(station)) {
            return fail("ant-finance_300_B_110", "驿站未签约");
        }
        if (rows("bankCards", r -> station.equals(text(r, "stationId"))).isEmpty()) {
            return fail("ant-finance_300_B_111", "未绑定银行卡");
        }
        return ok(true);
    }

    /** Opens (or reopens) the station's agreement; the third party's page marks it signed once the user signs there. */
    private Object signStation(String station) {
        List<JsonObject> open = rows("financeSignings", r -> station.equals(text(r, "stationId")));
        JsonObject signing = open.isEmpty() ? new JsonObject() : open.get(0);
        if (open.isEmpty()) {
            signing.addProperty("stationId", station);
            signing.addProperty("status", "unsigned");
            signing.addProperty("signUrl", "https://esign.invalid/sign?station=" + station + "&id=" + System.nanoTime());
            store.table("financeSignings").add(signing);
        }
        return ok(text(signing, "signUrl"));
    }

    private Object preQuery(String station, String account) {
        double pending = sum(rows("financeFlows", r -> station.equals(text(r, "stationId")) && account.equals(text(r, "account")) && !settled(r)));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("allowedWithdrawalAmount", balance(station, account));
        data.put("frozenAmount", pending);
        data.put("maxAmount", MAX_WITHDRAW);
        return ok(data);
    }

    private Object serviceCharges(double amount, boolean commission) {
        double fee = Math.round(amount * FEE_RATE * 100) / 100.0;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("feeAmount", String.format("%.2f", fee));
        data.put("feeTaxPoint", String.format("%.1f%%", FEE_RATE * 100));
        data.put("taxPoint", "0%");
        data.put("taxAmount", "0.00");
        data.put("receivedAmount", String.format("%.2f", amount - fee));
        data.put("trial", commission);
        return ok(data);
    }

    private Object withdraw(String station, JsonObject body, String account) {
        double amount = body.get("numbers").getAsDouble();
        List<JsonObject> cards = rows("bankCards", r -> station.equals(text(r, "stationId")) && text(r, "bankNum").equals(text(body, "bankNum")));
        if (!signed(station)) {
            return fail("ant-finance_300_B_110", "驿站未签约");
        }
        if (cards.isEmpty()) {
            return fail("ant-finance_300_B_111", "未绑定银行卡");
        }
        if (amount <= 0 || amount > MAX_WITHDRAW || amount > balance(station, account)) {
            return fail("ant-finance_300_B_112", "提现金额超出可提现余额");
        }
        long now = System.currentTimeMillis();
        if (!rows("financeFlows", r -> station.equals(text(r, "stationId")) && "withdraw".equals(text(r, "kind"))
                && r.get("numbers").getAsDouble() == -amount && now - r.get("time").getAsLong() < 300000).isEmpty()) {
            return fail("ant-finance_300_B_119", "5分钟内已提现过该金额");
        }
        JsonObject flow = new JsonObject();
        flow.addProperty("stationId", station);
        flow.addProperty("account", account);
        flow.addProperty("kind", "withdraw");
        flow.addProperty("typeName", "提现");
        flow.addProperty("numbers", -amount);
        flow.addProperty("time", now);
        flow.addProperty("status", "success");
        flow.addProperty("tradingNum", "W" + now);
        flow.addProperty("bankName", text(cards.get(0), "bankName"));
        flow.addProperty("bankCard", text(cards.get(0), "bankNum"));
        flow.addProperty("withdrawTax", String.format("%.2f", Math.round(amount * FEE_RATE * 100) / 100.0));
        store.table("financeFlows").add(flow);
        return ok(true);
    }

    /** A WeChat pay order for the wallet; it stays unpaid until the pay service reports it paid. */
    private Object recharge(String station, String amount) {
        double value;
        try {
            value = Double.parseDouble(amount);
        } catch (RuntimeException e) {
            value = 0;
        }
        if (value <= 0) {
            return fail("ant-finance_400_B_120", "充值金额错误");
        }
        JsonObject order = new JsonObject();
        order.addProperty("stationId", station);
        order.addProperty("orderId", "R" + System.nanoTime());
        order.addProperty("amt", amount);
        order.addProperty("status", "unpaid");
        store.table("rechargeOrders").add(order);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderId", text(order, "orderId"));
        data.put("amt", amount);
        data.put("ccy", "CNY");
        data.put("channelType", "wechat");
        data.put("goodsName", "钱包充值");
        data.put("requestTime", String.valueOf(System.currentTimeMillis()));
        return ok(data);
    }

    // ---- devices ----

    /** The station's bound devices of a type (and maker, when given), oldest first. */
    private List<JsonObject> devices(String station, String type, String manufacturer) {
        return rows("devices", r -> station.equals(text(r, "stationId")) && type.equals(text(r, "deviceType"))
                && (manufacturer == null || manufacturer.equals(text(r, "manufacturer"))));
    }

    /** A bound device of the station by its SN (and type, when given). */
    private JsonObject device(String station, JsonObject body) {
        List<JsonObject> found = rows("devices", r -> station.equals(text(r, "stationId")) && text(body, "snCode") != null
                && text(body, "snCode").equals(text(r, "snCode")) && matches(r, body, "deviceType"));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Binds a device by its SN to the station; an SN is bound to one station at a time. */
    private Object bind(String station, JsonObject body) {
        String sn = text(body, "snCode");
        if (sn == null || sn.trim().isEmpty() || text(body, "deviceType") == null) {
            return fail("ant-station_400_B_141", "设备SN不能为空");
        }
        if (!rows("devices", r -> sn.equals(text(r, "snCode"))).isEmpty()) {
            return fail("ant-station_400_B_142", "该设备已被绑定");
        }
        JsonObject device = body.deepCopy();
        device.addProperty("stationId", station);
        for (JsonObject maker : rows("manufacturers", r -> text(r, "key").equals(text(body, "manufacturer")))) {
            device.addProperty("manufacturerText", text(maker, "value"));
        }
        device.addProperty("deviceId", nextDeviceId());
        device.addProperty("accessTime", System.currentTimeMillis());
        device.addProperty("onlineStatus", "online");
        device.addProperty("onlineStatusName", "在线");
        store.table("devices").add(device);
        return ok(device);
    }

    /** Sends the open command to a bound door; an offline door doesn't answer, so it isn't opened. */
    private Object openDoor(String station, String sn) {
        JsonObject door = null;
        for (JsonObject row : devices(station, "gate_machine", null)) {
            if (row.get("snCode").getAsString().equals(sn)) {
                door = row;
            }
        }
        if (door == null) {
            return fail("ant-station_400_B_140", "设备不存在");
        }
        JsonObject command = new JsonObject();
        command.addProperty("stationId", station);
        command.addProperty("snCode", sn);
        command.addProperty("command", "open");
        command.addProperty("time", System.currentTimeMillis());
        boolean online = "online".equals(text(door, "onlineStatus"));
        command.addProperty("result", online ? "opened" : "no answer");
        store.table("doorCommands").add(command);
        return ok(online);
    }

    private long nextDeviceId() {
        long max = 40000;
        for (JsonObject row : store.table("devices")) {
            max = Math.max(max, row.get("deviceId").getAsLong());
        }
        return max + 1;
    }

    private Object rename(String station, JsonObject body) {
        JsonObject device = device(station, body);
        if (device == null) {
            return fail("ant-station_400_B_140", "设备不存在");
        }
        String name = text(body, "name");
        if (name == null || name.isEmpty() || name.length() > 10) {
            return fail("ant-station_400_B_143", "设备名称限1-10个字");
        }
        device.addProperty("name", name);
        return ok(true);
    }

    // ---- shared ----

    private List<JsonObject> rows(String table, Predicate<JsonObject> where) {
        return filter(store.table(table), where);
    }

    private static List<JsonObject> filter(List<JsonObject> rows, Predicate<JsonObject> where) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : rows) {
            if (where.test(row)) {
                list.add(row);
            }
        }
        return list;
    }

    private <T> Object page(List<JsonObject> rows, JsonObject body, java.util.function.Function<JsonObject, T> map) {
        List<T> list = new ArrayList<>();
        for (JsonObject row : rows) {
            list.add(map.apply(row));
        }
        return ok(pageOf(list, body));
    }

    /** The page asked for (pageNumber from 1, pageSize) of a list, in the app's ListResult form. */
    private static Map<String, Object> pageOf(List<?> all, JsonObject body) {
        int number = body.has("pageNumber") ? body.get("pageNumber").getAsInt() : 1;
        int size = body.has("pageSize") ? body.get("pageSize").getAsInt() : all.size();
        int from = Math.min(all.size(), (number - 1) * size);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", all.subList(from, Math.min(all.size(), from + Math.max(size, 0))));
        data.put("pageNumber", number);
        data.put("pageSize", size);
        data.put("total", all.size());
        return data;
    }
}
