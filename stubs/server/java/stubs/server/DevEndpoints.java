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
 * "rechargeOrders" (left unpaid: payment happens outside, in the pay SDK); the team's join code (on
 * the station), its members' menu permissions ("permissionMenus", those turned off in "disabledPermissions").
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
            case "/ant-finance/signing/terminate/isNotice": // a signed agreement is signed again after a phone change
                return ok(signed(station));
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
            case "/ant-station/listGateMachineManufacturers":
                return ok(rows("manufacturers", r -> "gate_machine".equals(text(r, "deviceType"))));
            case "/ant-station/listWaybillQueryMachineManufacturers":
                return ok(rows("manufacturers", r -> "check_package".equals(text(r, "deviceType"))));
            case "/ant-station/openGateMachine":
                return openDoor(station, text(body, "snCode"));
            case "/ant-station/batchBindDevices":
                return bindAll(station, body);
            case "/ant-station/batchUnbindDevices":
                return ok(store.table("devices").removeIf(r -> station.equals(text(r, "stationId")) && matches(r, body, "deviceType")
                        && body.getAsJsonArray("snCodes").contains(r.get("snCode"))));
            case "/ant-station/pageDevices":
                return page(filter(devices(station, text(body, "deviceType"), null), r -> text(body, "snCode") == null
                        || text(r, "snCode").contains(text(body, "snCode"))), body, this::terminal);
            case "/ant-station/getTerminalDetail":
                return device(station, body) == null ? fail("ant-station_400_B_140", "设备不存在") : ok(lampDetail(device(station, body)));
            case "/ant-station/filterLightBars":
                return ok(unbound(body.getAsJsonArray("snCodes")));
            case "/ant-station/searchUnboundLightBars":
                return ok(nearbyLamps(station));
            case "/ant-station/switchLightOnOff":
                return switchLamps(station, body, lamps(station, text(body, "batchType"), body));
            case "/ant-station/switchLightOnOffBySn":
                return switchLamps(station, body, filter(lamps(station, "all", new JsonObject()), r -> text(r, "snCode").equals(text(body, "snCode"))
                        || body.has("snCodes") && body.getAsJsonArray("snCodes").contains(r.get("snCode"))));
            case "/ant-station/listLightBarsBySn":
                return ok(filter(lamps(station, "all", new JsonObject()), r -> text(r, "snCode").equals(text(body, "snCode"))).stream().map(this::lampState).toArray());
            case "/ant-escrow/lightBar/turnOnLightBar":
                body.addProperty("operateType", body.has("trunOn") && body.get("trunOn").getAsBoolean() ? "on" : "off");
                body.addProperty("forceOpen", true);
                return switchLamps(station, body, filter(lamps(station, "linked", new JsonObject()), r -> body.getAsJsonArray("billCodes").contains(r.get("linkWaybill"))));
            case "/ant-escrow/stationDeviceManage/lightBar/statisticsCount":
                return lampCounts(station);
            case "/ant-escrow/stationDeviceManage/lightBar/statisticsDetail":
                return page(lamps(station, text(body, "statisticsType"), body), body, this::lampState);
            case "/ant-escrow/lightBar/changeBind":
                return moveLink(station, text(body, "billCode"), text(body, "lightBarCode"));
            case "/e-monitor/pnp/device/checkStationBindPageProp":
                return pnp(station);
            case "/ant-station/getStationNvrDetail":
                return nvrDetail(station);
            case "/ant-station/addNvrChannel":
                return channels(station, body.get("channelNumCount").getAsInt());
            case "/ant-station/updateNvrChannel":
                return renameChannel(station, text(body, "channelNum"), text(body, "channelName"));
            case "/ant-station/updateNvr":
                return updateNvr(station, body);
            case "/ant-station/getNvrRtspLive":
            case "/ant-station/getNvrRtspBack":
                return rtsp(station, body, call.path.endsWith("Back"));
            case "/ant-station/generate":
                return employeeCode(store.station(station));
            case "/ant-station/getEmployeeDetail":
                return employee(station, call.query.get("staffId"));
            case "/ant-station/updateEmployeeDetail":
                return updateEmployee(station, body);
            case "/ant-station/unbindDevice":
                if ("monitor".equals(text(body, "deviceType"))) {
                    store.table("nvrChannels").removeIf(r -> station.equals(text(r, "stationId")));
                }
                return store.table("devices").remove(device(station, body)) ? ok(true) : fail("ant-station_400_B_140", "设备不存在");
            default:
                return null;
        }
    }

    // ---- finance ----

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

    /** Binds a device by its SN to the station; an SN is bound to one station at a time. A monitor (NVR) is known by its address, one per station. */
    private Object bind(String station, JsonObject body) {
        if ("monitor".equals(text(body, "deviceType")) && text(body, "snCode") == null) {
            if (nvr(station) != null) {
                return fail("ant-station_400_B_144", "驿站已绑定监控设备");
            }
            body.addProperty("snCode", text(body, "ip") + ":" + text(body, "port"));
        }
        String sn = text(body, "snCode");
        if (sn == null || sn.trim().isEmpty() || text(body, "deviceType") == null) {
            return fail("ant-station_400_B_141", "设备SN不能为空");
        }
        if (!rows("devices", r -> sn.equals(text(r, "snCode"))).isEmpty()) {
            return fail("ant-station_400_B_142", "该设备已被绑定");
        }
        JsonObject device = body.deepCopy();
        device.addProperty("stationId", station);
        for (JsonObject maker : makers()) {
            if (text(maker, "key").equals(text(body, "manufacturer"))) {
                device.addProperty("manufacturerText", text(maker, "value"));
            }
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

    // ---- monitors (NVR and its cameras' channels, table "nvrChannels") ----

    private JsonObject nvr(String station) {
        List<JsonObject> found = devices(station, "monitor", null);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Whether the station's monitors go through the outsourced plug-and-play scheme (field "monitorPnp" of the station). */
    private Object pnp(String station) {
        boolean outsourced = store.station(station).has("monitorPnp") && store.station(station).get("monitorPnp").getAsBoolean();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("outSourceValid", outsourced);
        data.put("pnpMode", outsourced);
        data.put("localDeviceMode", false);
        return ok(data);
    }

    private Object nvrDetail(String station) {
        JsonObject nvr = nvr(station);
        if (nvr == null) {
            return fail("ant-station_120_B_100", "驿站未绑定监控设备");
        }
        JsonObject manage = new JsonObject();
        for (String key : new String[]{"stationId", "name", "deviceId", "snCode", "accessTime", "deviceType"}) {
            manage.add(key, nvr.get(key));
        }
        JsonObject device = new JsonObject();
        for (String key : new String[]{"deviceId", "stationId", "supplier", "ip", "port", "userName", "password"}) {
            device.add(key, nvr.get(key));
        }
        JsonObject data = new JsonObject();
        data.add("deviceManage", manage);
        data.add("deviceNvr", device);
        com.google.gson.JsonArray channels = new com.google.gson.JsonArray();
        rows("nvrChannels", r -> station.equals(text(r, "stationId"))).forEach(channels::add);
        data.add("deviceNvrChannels", channels);
        return ok(data);
    }

    /** The NVR's cameras: channels 1..count, named by their number until renamed. */
    private Object channels(String station, int count) {
        JsonObject nvr = nvr(station);
        if (nvr == null) {
            return fail("ant-station_120_B_100", "驿站未绑定监控设备");
        }
        if (count < 1 || count > 32) {
            return fail("ant-station_400_B_145", "摄像头数量限1-32个");
        }
        store.table("nvrChannels").removeIf(r -> station.equals(text(r, "stationId")));
        for (int i = 1; i <= count; i++) {
            JsonObject channel = new JsonObject();
            channel.addProperty("stationId", station);
            channel.add("deviceId", nvr.get("deviceId"));
            channel.addProperty("channelNum", String.valueOf(i));
            channel.addProperty("channelName", "摄像头" + i);
            store.table("nvrChannels").add(channel);
        }
        return ok(true);
    }

    private Object renameChannel(String station, String number, String name) {
        List<JsonObject> found = rows("nvrChannels", r -> station.equals(text(r, "stationId")) && text(r, "channelNum").equals(number));
        if (found.isEmpty() || name == null || name.isEmpty() || name.length() > 10) {
            return fail("ant-station_400_B_146", found.isEmpty() ? "摄像头不存在" : "摄像头名称限1-10个字");
        }
        found.get(0).addProperty("channelName", name);
        return ok(true);
    }

    private Object updateNvr(String station, JsonObject body) {
        JsonObject nvr = nvr(station);
        if (nvr == null) {
            return fail("ant-station_120_B_100", "驿站未绑定监控设备");
        }
        for (String key : new String[]{"ip", "port", "userName", "password", "supplier"}) {
            if (text(body, key) != null) {
                nvr.addProperty(key, text(body, key));
            }
        }
        return ok(true);
    }

    /** The RTSP address of a camera on the station's NVR (Hikvision's form), live or for the time range asked. */
    private Object rtsp(String station, JsonObject body, boolean playback) {
        JsonObject nvr = nvr(station);
        String number = text(body, "channelNum");
        if (nvr == null || rows("nvrChannels", r -> station.equals(text(r, "stationId")) && text(r, "channelNum").equals(number)).isEmpty()) {
            return fail("ant-station_400_B_146", "摄像头不存在");
        }
        String url = String.format("rtsp://%s:%s@%s:%s/Streaming/%s/%s01", text(nvr, "userName"), text(nvr, "password"),
                text(nvr, "ip"), text(nvr, "port"), playback ? "tracks" : "Channels", number);
        if (playback) {
            java.time.format.DateTimeFormatter format = java.time.format.DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'").withZone(java.time.ZoneOffset.UTC);
            url += "?starttime=" + format.format(java.time.Instant.ofEpochMilli(body.get("startTime").getAsLong()))
                    + "&endtime=" + format.format(java.time.Instant.ofEpochMilli(body.get("endTime").getAsLong()));
        }
        return ok(url);
    }

    // ---- team ----

    /** A fresh six-character code for joining the station (the join reads the station's code), good for 10 minutes. */
    private Object employeeCode(JsonObject station) {
        String code = Long.toString(store.now() % 2176782336L, 36).toUpperCase();
        station.addProperty("authorizationCode", ("000000" + code).substring(code.length()));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("stationName", text(station, "stationName"));
        data.put("expireTime", store.now() + 10 * 60000L);
        data.put("authorizationCode", text(station, "authorizationCode"));
        return ok(data);
    }

    private Store.Account member(String station, String employeeId) {
        return store.accounts.stream().filter(a -> station.equals(a.stationId) && String.valueOf(a.employeeId).equals(employeeId)).findFirst().orElse(null);
    }

    /** A member's detail with the station's menu permissions (table "permissionMenus"), those in "disabledPermissions" off. */
    private Object employee(String station, String employeeId) {
        Store.Account account = member(station, employeeId);
        if (account == null) {
            return fail("ant-station_400_B_170", "员工不存在");
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("employeeId", account.employeeId);
        detail.put("employeeCode", account.employeeCode);
        detail.put("nickName", account.nickName);
        detail.put("realName", account.realName);
        detail.put("employeeMobile", account.mobile);
        detail.put("employeeTypeCode", account.employeeTypeCode);
        detail.put("employeeTypeName", account.employeeTypeName);
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject menu : store.table("permissionMenus")) {
            JsonObject group = groups.computeIfAbsent(text(menu, "groupName"), name -> {
                JsonObject g = new JsonObject();
                g.addProperty("groupName", name);
                g.add("items", new com.google.gson.JsonArray());
                return g;
            });
            JsonObject item = menu.deepCopy();
            item.remove("groupName");
            item.addProperty("enable", disabled(account, text(menu, "permissionId")).isEmpty());
            group.getAsJsonArray("items").add(item);
        }
        detail.put("permissions", new ArrayList<>(groups.values()));
        return ok(detail);
    }

    private List<JsonObject> disabled(Store.Account account, String permissionId) {
        return rows("disabledPermissions", r -> String.valueOf(account.employeeId).equals(text(r, "employeeId")) && permissionId.equals(text(r, "permissionId")));
    }

    /** Saves a member's nickname and turns the permissions sent on or off. */
    private Object updateEmployee(String station, JsonObject body) {
        Store.Account account = member(station, text(body, "employeeId"));
        if (account == null || "admin".equals(account.employeeTypeCode)) {
            return fail("ant-station_400_B_171", account == null ? "员工不存在" : "管理员拥有所有权限");
        }
        if (text(body, "nickName") != null) {
            account.nickName = text(body, "nickName");
        }
        if (body.has("permissionItems")) {
            for (JsonElement item : body.getAsJsonArray("permissionItems")) {
                String id = text(item.getAsJsonObject(), "permissionId");
                store.table("disabledPermissions").removeAll(disabled(account, id));
                if (!item.getAsJsonObject().get("enable").getAsBoolean()) {
                    JsonObject row = new JsonObject();
                    row.addProperty("employeeId", String.valueOf(account.employeeId));
                    row.addProperty("permissionId", id);
                    store.table("disabledPermissions").add(row);
                }
            }
        }
        return employee(station, text(body, "employeeId"));
    }

    // ---- light bars ----

    private Object bindAll(String station, JsonObject body) {
        List<JsonElement> sns = new ArrayList<>();
        body.getAsJsonArray("snCodes").forEach(sns::add);
        if (sns.isEmpty()) {
            return fail("ant-station_400_B_141", "设备SN不能为空");
        }
        for (JsonElement sn : sns) {
            if (!rows("devices", r -> sn.getAsString().equals(text(r, "snCode"))).isEmpty()) {
                return fail("ant-station_400_B_142", sn.getAsString() + "已被绑定");
            }
        }
        for (JsonElement sn : sns) {
            JsonObject one = new JsonObject();
            one.addProperty("deviceType", text(body, "deviceType"));
            one.addProperty("manufacturer", text(body, "manufacturer"));
            one.addProperty("snCode", sn.getAsString());
            bind(station, one);
        }
        return ok(true);
    }

    /** The SNs of the list that no station has bound. */
    private List<String> unbound(com.google.gson.JsonArray sns) {
        List<String> free = new ArrayList<>();
        for (JsonElement sn : sns) {
            if (rows("devices", r -> sn.getAsString().equals(text(r, "snCode"))).isEmpty()) {
                free.add(sn.getAsString());
            }
        }
        return free;
    }

    /** The unbound light bars that the station's base stations hear (table "lampsNearby"). */
    private List<String> nearbyLamps(String station) {
        com.google.gson.JsonArray heard = new com.google.gson.JsonArray();
        for (JsonObject base : devices(station, "light_bar_station", null)) {
            for (JsonObject lamp : rows("lampsNearby", r -> text(base, "snCode").equals(text(r, "baseStationSn")))) {
                heard.add(text(lamp, "snCode"));
            }
        }
        return unbound(heard);
    }

    private static int days(JsonObject lamp) {
        return lamp.has("time") && lamp.has("linkWaybill") ? (int) ((System.currentTimeMillis() - lamp.get("time").getAsLong()) / 86400000L) : 0;
    }

    private static boolean lowBattery(JsonObject lamp) {
        return lamp.has("batteryPercent") && lamp.get("batteryPercent").getAsInt() < 20;
    }

    /**
     * The station's light bars of a kind: all, linked (to a parcel's waybill), unlinked, offline,
     * lowBattery, retention (linked 3 days or more, or as many days as asked); a search value
     * matches the SN or the waybill.
     */
    private List<JsonObject> lamps(String station, String kind, JsonObject body) {
        String search = text(body, "searchValue");
        int minDays = 3;
        if (body.has("inWarehouseDays") && body.getAsJsonArray("inWarehouseDays").size() > 0) {
            minDays = Integer.MAX_VALUE;
            for (JsonElement day : body.getAsJsonArray("inWarehouseDays")) {
                minDays = Math.min(minDays, day.getAsInt());
            }
        }
        int retention = minDays;
        return filter(devices(station, "light_bar", null), r -> (search == null || text(r, "snCode").contains(search)
                || search.equals(text(r, "linkWaybill"))) && (kind == null || "all".equals(kind)
                || "linked".equals(kind) && r.has("linkWaybill") || "unlinked".equals(kind) && !r.has("linkWaybill")
                || "offline".equals(kind) && !"online".equals(text(r, "onlineStatus")) || "lowBattery".equals(kind) && lowBattery(r)
                || "retention".equals(kind) && r.has("linkWaybill") && days(r) >= retention));
    }

    private Object lampCounts(String station) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("count", lamps(station, "all", new JsonObject()).size());
        data.put("linkedCount", lamps(station, "linked", new JsonObject()).size());
        data.put("unlinkedCount", lamps(station, "unlinked", new JsonObject()).size());
        data.put("offlineCount", lamps(station, "offline", new JsonObject()).size());
        data.put("lowBatteryCount", lamps(station, "lowBattery", new JsonObject()).size());
        data.put("retentionCount", lamps(station, "retention", new JsonObject()).size());
        return ok(data);
    }

    /** A light bar's state, in the app's LightBarManageEntity form. */
    private Map<String, Object> lampState(JsonObject lamp) {
        Map<String, Object> state = new LinkedHashMap<>();
        for (String key : new String[]{"deviceId", "snCode", "deviceType", "name", "onlineStatus", "onlineStatusName", "linkWaybill", "stationId", "batteryPercent", "lightState"}) {
            state.put(key, text(lamp, key));
        }
        state.put("lowBatteryFlag", lowBattery(lamp));
        state.put("inWarehouseDay", lamp.has("linkWaybill") ? String.valueOf(days(lamp)) : null);
        state.put("retentionDay", lamp.has("linkWaybill") ? String.valueOf(days(lamp)) : null);
        return state;
    }

    /** A bound device in the app's TerminalEquipmentEntity form; a light bar carries its state. */
    private JsonObject terminal(JsonObject device) {
        JsonObject entity = device.deepCopy();
        if ("light_bar".equals(text(device, "deviceType"))) {
            entity.add("lightBarManage", new com.google.gson.Gson().toJsonTree(lampState(device)));
        }
        return entity;
    }

    private JsonObject lampDetail(JsonObject lamp) {
        JsonObject entity = terminal(lamp);
        com.google.gson.JsonArray records = new com.google.gson.JsonArray();
        List<JsonObject> own = rows("lampRecords", r -> text(lamp, "snCode").equals(text(r, "snCode")));
        for (int i = own.size() - 1; i >= 0; i--) {
            records.add(own.get(i));
        }
        entity.add("lightBarRecords", records);
        return entity;
    }

    /**
     * Turns the light bars on or off and keeps a record per bar. Offline bars can't be reached:
     * the app is told so and may ask again with forceOpen to switch the others.
     */
    private Object switchLamps(String station, JsonObject body, List<JsonObject> lamps) {
        String operate = text(body, "operateType");
        boolean force = body.has("forceOpen") && body.get("forceOpen").getAsBoolean();
        if (lamps.isEmpty()) {
            return fail("ant-station_400_B_150", "没有可操作的灯条");
        }
        if (!force && lamps.stream().anyMatch(r -> !"online".equals(text(r, "onlineStatus")))) {
            return fail("ant-station_120_B_109", "部分灯条离线，无法操作");
        }
        long now = System.currentTimeMillis();
        for (JsonObject lamp : lamps) {
            if ("online".equals(text(lamp, "onlineStatus"))) {
                lamp.addProperty("lightState", operate);
                JsonObject record = new JsonObject();
                record.addProperty("stationId", station);
                record.addProperty("snCode", text(lamp, "snCode"));
                record.addProperty("operateType", 3);
                record.addProperty("operateTitle", "on".equals(operate) ? "亮灯" : "灭灯");
                record.addProperty("operateTypeTitle", "on".equals(operate) ? "亮灯" : "灭灯");
                record.addProperty("billCode", text(lamp, "linkWaybill"));
                record.addProperty("lightColor", "on".equals(operate) ? "green" : null);
                record.addProperty("lastUpdateTime", now);
                store.table("lampRecords").add(record);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("color", "green");
        data.put("expireTime", now / 1000 + 120);
        return ok(data);
    }

    /** Moves a parcel's waybill from the light bar it is linked to onto another, free one of the station. */
    private Object moveLink(String station, String billCode, String sn) {
        List<JsonObject> from = filter(lamps(station, "linked", new JsonObject()), r -> text(r, "linkWaybill").equals(billCode));
        List<JsonObject> to = filter(lamps(station, "all", new JsonObject()), r -> text(r, "snCode").equals(sn));
        if (from.isEmpty()) {
            return fail("ant-escrow_400_B_160", "该运单未绑定灯条");
        }
        if (to.isEmpty()) {
            return fail("ant-escrow_400_B_161", "灯条未绑定到本驿站");
        }
        if (to.get(0).has("linkWaybill")) {
            return fail("ant-escrow_400_B_162", "该灯条已绑定其他运单");
        }
        to.get(0).addProperty("linkWaybill", billCode);
        to.get(0).add("time", from.get(0).get("time"));
        from.get(0).remove("linkWaybill");
        return ok(true);
    }

    /** The device makers: table "manufacturers" and the lists of makers in the app's global configs. */
    private List<JsonObject> makers() {
        List<JsonObject> makers = new ArrayList<>(store.table("manufacturers"));
        for (JsonObject dict : store.dicts) {
            if (text(dict, "dictLabel").endsWith("_manufacturer")) {
                for (JsonElement maker : com.google.gson.JsonParser.parseString(text(dict, "dictValue")).getAsJsonArray()) {
                    makers.add(maker.getAsJsonObject());
                }
            }
        }
        return makers;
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
