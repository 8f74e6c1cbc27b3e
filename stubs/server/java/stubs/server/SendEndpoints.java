package stubs.server;

import static stubs.server.Endpoints.fail;
import static stubs.server.Endpoints.ok;
import static stubs.server.Endpoints.page;
import static stubs.server.Endpoints.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.LinkedHashMap;

/**
 * Stand-in for the backend's paths of sending parcels: send orders (table "send_orders", rows in
 * the app's SendOrderBean form plus stationId and printed), the station's bill-code sources
 * ("bill_sources", BillTypeCodeSourceBean groups), the brands and their products and payments
 * ("express_brands", "bill_source_details"), reminder tasks
 * ("reminder_tasks"), customer addresses ("address_book"), quotations ("quotations"), the
 * region list ("canton_areas"), packing materials ("materials"), insured services
 * ("insurance_services") and the station's Douyin return records ("dy_return_results"), whose senders are verified in "realNames"; the cooperative couriers are the notice part's ("couriers").
 * The fee estimate follows the station's quotation for the brand and the consignee's province:
 * first-weight price, plus the continued-weight price for each started continued weight above the
 * first weight, plus the packing materials, plus the insured service's rate of a declared value (at
 * least its minimum fee). With no quotation for that province it answers e-order_102_B_131 (the
 * station's own price applies).
 * Paying by QR is a billing service: it hands out a payment link and nothing is ever paid.
 */
public class SendEndpoints implements Endpoints.Part {
    private final Store store;
    private int sequence = 1000;

    public SendEndpoints(Store store) {
        this.store = store;
        for (JsonObject order : store.table("send_orders")) {
            if (!order.has("orderTime")) {
                order.addProperty("orderTime", System.currentTimeMillis() - 3600_000L);
            }
        }
    }

    @Override
    public Object handle(StationServer.Call call) throws Exception {
        JsonObject body = call.body;
        switch (call.path) {
            case "/e-order/pageStationOrders":
                return page(orders(call.session, body), body);
            case "/e-order/countDouyinReturnOrders":
                return ok(orders(call.session, body).size());
            case "/e-order/pageReminderTasks":
                return page(reminderTasks(call.session, isTrue(body, "handled")), body);
            case "/e-order/handleReminderTask":
                return handleReminderTask(call.session, body);
            case "/e-order/searchStationOrders":
                return page(orders(call.session, body), body);
            case "/e-order/searchReturnOrders":
                return page(returnOrders(call.session, body), body);
            case "/e-order/listBillSources":
                return billSourceGroups(call.session);
            case "/ant-station/listBillSourceExpressBrands":
                return brands(call.session);
            case "/ant-station/saveBillSource":
                return saveBillSource(call.session, body);
            case "/ant-station/changeBillSourceStatus":
                return billSourceStatus(call.session, body);
            case "/ant-station/closeTopAuth":
                store.table("bill_sources").removeIf(b -> text(body, "authUserId") != null && text(body, "authUserId").equals(text(b, "authUserId")));
                return ok(null);
            case "/ant-station/getBillSourceOrderDetail":
                return billSourceDetail(call.query.get("sn"));
            case "/e-order/checkDouyinBusiness":
                return isTrue(store.station(store.stationOf(call.session)), "douyinReturnBusinessOpen")
                        ? ok(null) : fail("e-order_202_B_102", "驿站未开通抖音退货业务");
            case "/ant-station/openDouyinReturnBusiness":
                return openDouyinReturn(store.station(store.stationOf(call.session)));
            case "/e-order/batchCollectOrders":
                return batchCollect(call.session, body);
            case "/e-order/collectOrder":
                return collect(call.session, body);
            case "/e-order/getPaymentUrl":
                return paymentUrl(call.session, text(body, "orderCode"));
            case "/e-order/batchPaymentUrls":
                return batchPaymentUrl(call.session, body);
            case "/e-order/getPrintInstructions":
                return printInstructions(call.session, body);
            case "/ant-station/pageAddressBook":
                return page(addresses(call.session, text(body, "keyword")), body);
            case "/ant-station/saveCustomerAddress":
                return saveAddress(call.session, body);
            case "/ant-station/deleteAddresses":
                return deleteAddresses(call.session, body);
            case "/e-order/recognizeAddress":
                return recognize(text(body, "content"));
            case "/e-order/recognizeAddressOcr":
                return recognizePhoto(call.raw);
            case "/e-order/checkAddressAccessAbility":
                return accessAbility(body);
            case "/e-order/checkBusinessPeak":
                return businessPeak(body);
            case "/e-order/recommendValueAddedServices":
                return valueAddedServices(body);
            case "/e-order/recommendInsuranceFees":
                return insuranceServices(text(body, "productCode"));
            case "/e-order/queryMaterialList":
                return materialCategories(call.query.get("expressBrandCode"));
            case "/e-order/searchMaterialsByCode":
                return materialsByCode(body);
            case "/e-order/calculateOrderFee":
                return orderFee(call.session, body);
            case "/e-order/placeOrder":
                return placeOrder(call.session, body);
            case "/e-order/pageReturnOrders":
                return page(returnOrders(call.session, body), body);
            case "/e-order/getReturnOrderDetail":
                return found(order(call.session, call.query.get("orderCode")));
            case "/e-order/verifyMailingCode":
                return verifyMailingCode(call.session, body);
            case "/e-order/updateDouyinOrder":
                return updateReturnAddress(call.session, body);
            case "/e-order/collectDouyinOrder":
                return collectReturn(call.session, body);
            case "/e-order/submitDouyinOrder":
                return submitReturn(call.session, body);
            case "/e-order/verifyDouyinRealName":
                return verifyReturnSender(call.session, body);
            case "/e-order/collectReturnOrder":
                return collectVerifiedReturn(call.session, body);
            case "/e-order/verifyCancelCode":
                return verifyCancelCode(call.session, body);
            case "/e-order/getOrderDetail":
                return found(order(call.session, call.query.get("orderCode")));
            case "/e-order/preCheckOneMore":
                return oneMore(order(call.session, call.query.get("orderCode")));
            case "/e-order/getOrderByBillCode":
                return found(orderByBill(call.session, call.query.get("billCode")));
            case "/e-order/updateOrder":
                return updateOrder(call.session, body);
            case "/e-order/cancelOrder":
            case "/e-order/cancelOrderWithReason":
                return cancel(call.session, body);
            case "/e-order/listCancelReasons":
                return store.table("cancel_reasons");
            case "/e-order/getRouteDetails":
                return routes(call.session, call.query.get("billCode"));
            case "/e-order/sendByCode":
                return bySendCode(call.session, text(body, "requestContent"));
            case "/ant-station/getGlobalQuotationSummary":
                return quotationSummary(call.session);
            case "/ant-station/getGlobalQuotationDetail":
                return quotationDetail(call.session, text(body, "expressBrandCode"));
            case "/ant-station/deleteQuotationByExpressBrand":
                store.table("quotations").removeIf(q -> store.stationOf(call.session).equals(text(q, "stationId"))
                        && text(q, "expressBrandCode").equals(text(body, "expressBrandCode")));
                return ok(null);
            case "/ant-station/checkQuotationCreateOrUpdate":
                return checkQuotation(call.session, body);
            case "/ant-station/saveQuotations":
                return saveQuotations(call.session, com.google.gson.JsonParser.parseString(new String(call.raw, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonArray());
            case "/e-system/getCantonAreaTree":
                return ok(store.table("canton_areas"));
            case "/e-order/queryGoodAssociation":
                return goodAssociations(text(body, "goodType"));
            case "/e-order/calculateVolumetricFactor":
                return volumetricFactor(text(body, "expressBrandCode"));
            case "/e-system/listCantons":
                return ok(cantons(call.query.get("cantonId"), call.query.get("cantonAreaTypeId")));
            case "/e-system/verifyCantonArea":
                return verifyCantons(call.query.get("cantonName"), call.query.get("cantonCode"), call.query.get("divisionName"));
            case "/e-system/compareCantons":
                return ok(sameCanton(body.getAsJsonObject("baseCanton"), body.getAsJsonObject("compareCanton")));
            case "/ant-station/getStationGisInfo":
                return gisInfo(body);
            case "/e-beacon/station/dy/return/lastResult":
                return dyLastResult(call.session);
            case "/e-order/getDouyinBusinessStatus": // true once the station has opened its Douyin return business
                return ok(isTrue(store.station(store.stationOf(call.session)), "douyinReturnBusinessOpen"));
            case "/e-beacon/station/detail/V3":
                return stationDetailV3(store.station(store.stationOf(call.session)));
            case "/e-beacon/process/station/updateStationInfo/start":
                return updateStationInfo(store.station(store.stationOf(call.session)), body);
            case "/ant-station/createStation":
                return createStation(store.accountById(call.session.userId), body);
            case "/ant-station/bindSfEmployeeCode":
                return bindSfEmployee(store.accountById(call.session.userId), text(body, "employeeCode"));
            default:
                return null;
        }
    }

    /** The regions ("cantons") of a level (2 province ... 6 town) under a parent, or all of the level without one. */
    private List<JsonObject> cantons(String parentId, String level) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject canton : store.table("cantons")) {
            if (String.valueOf(level).equals(text(canton, "cantonLevel"))
                    && (parentId == null || parentId.isEmpty() || parentId.equals(text(canton, "parentCantonId")))) {
                list.add(canton);
            }
        }
        return list;
    }

    private JsonObject canton(String name, String parentId) {
        for (JsonObject canton : store.table("cantons")) {
            if (name != null && name.equals(text(canton, "cantonName")) && (parentId == null || parentId.equals(text(canton, "parentCantonId")))) {
                return canton;
            }
        }
        return null;
    }

    /**
     * The known regions of a place's province, city and district names (the app sends them as
     * cantonName, cantonCode and divisionName), each level found under the one above it.
     */
    private Object verifyCantons(String province, String city, String district) {
        Map<String, Object> data = new LinkedHashMap<>();
        JsonObject parent = null;
        String[] names = {province, city, district};
        String[] levels = {"province", "city", "county"};
        for (int i = 0; i < names.length; i++) {
            parent = canton(names[i], parent == null ? null : text(parent, "cantonId"));
            if (parent == null) {
                break;
            }
            data.put(levels[i], parent);
        }
        return data.isEmpty() ? fail("e-system_400_B_120", "所在地区不存在") : ok(data);
    }

    /** Whether the province, city and district of two addresses agree (an address without a province agrees with any). */
    private static boolean sameCanton(JsonObject base, JsonObject other) {
        for (JsonObject address : new JsonObject[]{base, other}) {
            if (address == null || text(address, "provName") == null || text(address, "provName").isEmpty()) {
                return true;
            }
        }
        for (String key : new String[]{"provName", "cityName", "countyName"}) {
            if (!String.valueOf(text(base, key)).equals(String.valueOf(text(other, key)))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The map service's codes of an address: the district's area, the city's network and an AOI
     * of the detail address; an address outside the known regions, or without a detail, has none.
     */
    private Object gisInfo(JsonObject body) {
        JsonObject province = canton(text(body, "province"), null);
        JsonObject city = province == null ? null : canton(text(body, "city"), text(province, "cantonId"));
        JsonObject county = city == null ? null : canton(text(body, "county"), text(city, "cantonId"));
        JsonObject gis = new JsonObject();
        String address = text(body, "address");
        if (county != null && address != null && !address.isEmpty()) {
            gis.addProperty("areaCode", text(city, "adCode"));
            gis.addProperty("networkCode", text(city, "networkCode"));
            gis.addProperty("aoiAreaCode", text(county, "adCode"));
            gis.addProperty("aoiCode", text(county, "adCode") + "-" + Integer.toHexString(address.hashCode()));
        }
        return ok(gis);
    }

    /** The station as its editor reads it: the stored position under the editor's names locationLatitude/locationLongitude. */
    private Object stationDetailV3(JsonObject station) {
        JsonObject info = station.deepCopy();
        if (station.has("latitude") && station.has("longitude")) {
            info.add("locationLatitude", station.get("latitude"));
            info.add("locationLongitude", station.get("longitude"));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("stationInfo", info);
        data.put("infoAuditStatus", station.has("infoAuditStatus") ? text(station, "infoAuditStatus") : "AUDITSUCCESS");
        data.put("infoAuditProcessCode", text(station, "infoAuditProcessCode")); // its record: lastBusinessData
        return ok(data);
    }

    /** The editor's name, short name, region, detail address and position replace the station's (the ones sent). */
    private Object updateStationInfo(JsonObject station, JsonObject body) {
        for (String key : new String[]{"stationName", "abbreviation", "province", "city", "county", "street", "town", "address"}) {
            if (body.has(key) && !body.get(key).isJsonNull()) {
                station.add(key, body.get(key));
            }
        }
        if (body.has("locationLatitude") && body.has("locationLongitude")) {
            station.add("latitude", body.get("locationLatitude"));
            station.add("longitude", body.get("locationLongitude"));
        }
        return ok(null);
    }

    /** An account without a station opens one with a free name of 4-12 characters and becomes its manager. */
    private Object createStation(Store.Account account, JsonObject body) {
        String name = text(body, "stationName");
        if (name == null || name.length() < 4 || name.length() > 12) {
            return fail("ant-station_400_B_130", "驿站名称限4-12个字");
        }
        for (JsonObject station : store.stations) {
            if (name.equals(text(station, "stationName"))) {
                return fail("ant-station_400_B_131", "驿站名称已存在");
            }
        }
        if (account.stationId != null) {
            return fail("ant-station_400_B_132", "您已加入驿站");
        }
        JsonObject station = body.deepCopy();
        String id = String.valueOf(20001 + store.stations.size());
        station.addProperty("stationId", id);
        station.addProperty("stationCode", "S" + id);
        station.addProperty("authorizationCode", "JOIN" + id);
        station.addProperty("createTime", System.currentTimeMillis());
        station.addProperty("auditStatus", "auditing");
        if (body.has("locationLatitude") && body.has("locationLongitude")) {
            station.add("latitude", body.get("locationLatitude"));
            station.add("longitude", body.get("locationLongitude"));
        }
        store.stations.add(station);
        account.stationId = id;
        account.employeeId = store.nextEmployeeId();
        account.employeeCode = "E" + account.employeeId;
        account.employeeTypeCode = "admin";
        account.employeeTypeName = "管理员";
        boolean realName = false;
        for (JsonObject row : store.table("realNames")) {
            realName |= account.userId.equals(text(row, "userId"));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("realNameAdmin", realName);
        return ok(data);
    }

    /** The user's SF employee id: one of the SF staff the stand-in knows ("sf_employees"). */
    private Object bindSfEmployee(Store.Account account, String code) {
        for (JsonObject employee : store.table("sf_employees")) {
            if (text(employee, "employeeCode").equals(code)) {
                account.sfEmployeeCode = code;
                account.sfEmployeeName = text(employee, "employeeName");
                return ok(true);
            }
        }
        return fail("ant-station_400_B_150", "工号不存在，请核对后重新输入");
    }

    private List<JsonObject> stationRows(Store.Session session, String table) {
        String stationId = store.stationOf(session);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.table(table)) {
            if (stationId.equals(text(row, "stationId"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * The station's latest Douyin return record ("dy_return_results", DyLastResultBean rows); a
     * station with none is not a Douyin return station.
     */
    private Object dyLastResult(Store.Session session) {
        JsonObject latest = null;
        for (JsonObject row : stationRows(session, "dy_return_results")) {
            if (latest == null || row.get("submitTime").getAsLong() > latest.get("submitTime").getAsLong()) {
                latest = row;
            }
        }
        if (latest == null) {
            latest = new JsonObject();
            latest.addProperty("stationId", store.stationOf(session));
            latest.addProperty("dyReturnOrder", false);
        }
        return ok(latest);
    }

    /**
     * The station opens its Douyin return business: the station row keeps douyinReturnBusinessOpen,
     * which the hub's 电商退货 check reads; the answer is that setting in the station-config form.
     */
    private Object openDouyinReturn(JsonObject station) {
        station.addProperty("douyinReturnBusinessOpen", true);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("stationId", Long.valueOf(text(station, "stationId")));
        data.put("configType", "DOUYIN_RETURN");
        data.put("configKey", "douyinReturnBusinessOpen");
        data.put("configValue", "1");
        return ok(data);
    }

    /** The station's reminder tasks, the handled or the pending ones. */
    private List<JsonObject> reminderTasks(Store.Session session, boolean handled) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject task : stationRows(session, "reminder_tasks")) {
            if (isTrue(task, "handled") == handled) {
                rows.add(task);
            }
        }
        return rows;
    }

    /** A pending reminder task gets its handling result and remark and moves to the handled ones. */
    private Object handleReminderTask(Store.Session session, JsonObject body) {
        for (JsonObject task : reminderTasks(session, false)) {
            if (task.get("orderCode").getAsString().equals(text(body, "orderCode"))) {
                String result = text(body, "handleResult");
                task.addProperty("handled", true);
                task.addProperty("handleResultCode", result);
                task.addProperty("handleResultName", "sending".equals(result) ? "立即寄出" : result);
                task.addProperty("handleRemark", text(body, "handleRemark"));
                JsonObject order = order(session, text(body, "orderCode"));
                if (order != null) {
                    log(session, order, "remind", "待揽收提醒已处理：" + text(body, "handleRemark"));
                }
                return ok(null);
            }
        }
        return fail("e-order_102_B_201", "任务不存在或已处理");
    }

    private JsonObject order(Store.Session session, String orderCode) {
        for (JsonObject order : stationRows(session, "send_orders")) {
            if (orderCode != null && orderCode.equals(text(order, "orderCode"))) {
                return order;
            }
        }
        return null;
    }

    /** The station's orders matching the request's filters, newest first. */
    private List<JsonObject> orders(Store.Session session, JsonObject filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : stationRows(session, "send_orders")) {
            if (matches(order, filter)) {
                rows.add(0, order);
            }
        }
        return rows;
    }

    /** The e-commerce platforms' return orders the station takes in. */
    private List<JsonObject> returnOrders(Store.Session session, JsonObject filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : orders(session, filter)) {
            if (text(order, "orderSource").endsWith("_return")) {
                rows.add(order);
            }
        }
        return rows;
    }

    /** The customer's mailing code from the platform proves the return is theirs. */
    private Object verifyMailingCode(Store.Session session, JsonObject body) {
        JsonObject order = order(session, text(body, "orderCode"));
        if (order == null || !order.has("mailingCodeSecret") || !text(order, "mailingCodeSecret").equals(text(body, "mailingCode"))) {
            return fail("e-order_400_B_160", "寄件码错误，请核对后重新输入");
        }
        order.addProperty("mailingCodeVerified", true);
        log(session, order, "verify", "核销寄件码");
        return ok(true);
    }

    /** A verified return takes its goods and company; the customer then pays on the platform. */
    private Object submitReturn(Store.Session session, JsonObject body) {
        JsonObject order = order(session, text(body, "orderCode"));
        Object refused = unverified(order);
        if (refused != null) {
            return refused;
        }
        if (!knownDistrict(order.getAsJsonObject("consignorOrderAddress"))) {
            return fail("e-order_103_B_006", "寄件地址的区县不在所选城市内，请修改寄件地址");
        }
        if (!knownDistrict(order.getAsJsonObject("consigneeOrderAddress"))) {
            return fail("e-order_103_B_007", "收件地址的区县不在所选城市内，请修改收件地址");
        }
        String mobile = text(order.getAsJsonObject("consignorOrderAddress"), "mobile");
        if (HomeEndpoints.first(store.table("realNames"), r -> mobile != null && mobile.equals(text(r, "mobile")) && "pass".equals(text(r, "status"))) == null) {
            return fail("e-order_102_B_116", "寄件人未实名认证，请先完成实名认证");
        }
        if (body.has("goodInfo") && !body.get("goodInfo").isJsonNull()) {
            order.add("goodInfo", body.get("goodInfo"));
        }
        order.addProperty("submitFlag", true);
        order.addProperty("paymentState", "NOT_SUCCESS");
        log(session, order, "submit", "提交退货运单");
        return ok(true);
    }

    /**
     * A return's sender is verified by name and ID number under the station's sender check; the
     * verification is kept in "realNames" under the sender's mobile, and the order's sender takes the
     * name and is flagged verified.
     */
    private Object verifyReturnSender(Store.Session session, JsonObject body) {
        JsonObject order = order(session, text(body, "orderCode"));
        if (order == null) {
            return fail("e-order_102_B_004", "订单状态已变化");
        }
        Map<?, ?> result = (Map<?, ?>) HomeEndpoints.verifySenderRealName(store, body);
        if (!Boolean.TRUE.equals(result.get("success"))) {
            return result;
        }
        JsonObject sender = order.getAsJsonObject("consignorOrderAddress");
        JsonObject row = new JsonObject();
        row.addProperty("mobile", text(sender, "mobile"));
        row.addProperty("name", text(body, "identityCardName"));
        row.addProperty("idCardNo", text(body, "identityCardNum"));
        row.addProperty("status", "pass");
        store.table("realNames").add(row);
        sender.addProperty("name", text(body, "identityCardName"));
        sender.addProperty("realNameFlag", true);
        return ok(true);
    }

    /** An address whose city the stand-in knows ("cantons") names one of that city's districts; other cities aren't checked. */
    private boolean knownDistrict(JsonObject address) {
        JsonObject province = address == null ? null : canton(text(address, "province"), null);
        JsonObject city = province == null ? null : canton(text(address, "city"), text(province, "cantonId"));
        return city == null || canton(text(address, "county"), text(city, "cantonId")) != null;
    }

    /** A waiting return takes the sender's or the receiver's new province, city, county and detail (the side sent). */
    private Object updateReturnAddress(Store.Session session, JsonObject body) {
        JsonObject order = order(session, text(body, "orderCode"));
        if (order == null || !"init".equals(text(order, "orderState"))) {
            return fail("e-order_102_B_004", "订单状态已变化");
        }
        for (String side : new String[]{"consignor", "consignee"}) {
            if (text(body, side + "Province") != null) {
                JsonObject address = order.getAsJsonObject(side + "OrderAddress");
                for (String part : new String[]{"Province", "City", "County", "Address"}) {
                    address.add(part.toLowerCase(), body.get(side + part));
                }
            }
        }
        log(session, order, "update", "修改地址");
        return ok(true);
    }

    /** The refusal for a return that is no longer waiting or whose mailing code isn't verified, or null. */
    private static Object unverified(JsonObject order) {
        if (order == null || !"init".equals(text(order, "orderState"))) {
            return fail("e-order_102_B_004", "订单状态已变化");
        }
        return isTrue(order, "mailingCodeVerified") ? null : fail("e-order_400_B_161", "请先核销寄件码");
    }

    /** A return is collected only once its mailing code has been verified. */
    private Object collectReturn(Store.Session session, JsonObject body) {
        JsonObject order = order(session, text(body, "orderCode"));
        if (order == null || !"init".equals(text(order, "orderState"))) {
            return fail("e-order_102_B_004", "订单状态已变化");
        }
        if (!isTrue(order, "mailingCodeVerified") || !isTrue(order, "submitFlag")) {
            return fail("e-order_400_B_161", "请先核销寄件码并提交运单");
        }
        markCollected(order, body);
        log(session, order, "collect", "退货揽收");
        return ok(text(order, "billCode"));
    }

    /**
     * A DeWu or VIP return whose mailing code is verified is collected at once with the goods, fees
     * and bill source the station gives it; the answer is its new bill code.
     */
    private Object collectVerifiedReturn(Store.Session session, JsonObject body) {
        JsonObject order = order(session, text(body, "orderCode"));
        Object refused = unverified(order);
        if (refused != null) {
            return refused;
        }
        for (String key : new String[]{"goodInfo", "packingFeeList", "valueInsuranceFee"}) {
            if (body.has(key) && !body.get(key).isJsonNull()) {
                order.add(key, body.get(key));
            }
        }
        JsonObject source = body.has("orderBillSource") && body.get("orderBillSource").isJsonObject() ? body.getAsJsonObject("orderBillSource") : new JsonObject();
        if (text(source, "expressBrandCode") != null) {
            order.addProperty("expressBrandCode", text(source, "expressBrandCode"));
        }
        markCollected(order, source);
        log(session, order, "collect", "退货揽收");
        return ok(text(order, "billCode"));
    }

    /** A cancelled VIP return goes back to its customer once the customer's pickup (cancel) code is verified. */
    private Object verifyCancelCode(Store.Session session, JsonObject body) {
        JsonObject order = order(session, text(body, "orderCode"));
        if (order == null || !"cancel".equals(text(order, "orderState"))
                || !order.has("cancelCodeSecret") || !text(order, "cancelCodeSecret").equals(text(body, "cancelCode"))) {
            return fail("e-order_400_B_162", "取件码错误，请核对后重新输入");
        }
        order.addProperty("cancelCodeVerified", true);
        log(session, order, "verify", "核销取件码");
        return ok(true);
    }

    private static boolean matches(JsonObject order, JsonObject filter) {
        String logistic = text(filter, "orderLogisticState");
        String code = text(order, "orderLogisticStateCode");
        if ("sent".equals(logistic) ? code == null || "collect".equals(code) : logistic != null && !logistic.equals(code)) {
            return false;
        }
        String print = text(filter, "orderPrintState");
        if (print != null && !"all".equals(print) && ("printed".equals(print) != isTrue(order, "printed"))) {
            return false;
        }
        String payment = text(filter, "paymentState");
        if (payment != null && ("SUCCESS".equals(payment) != "SUCCESS".equals(text(order, "paymentState")))) {
            return false;
        }
        long time = order.get("orderTime").getAsLong();
        if (filter.has("timeStartInclude") && time < filter.get("timeStartInclude").getAsLong()
                || filter.has("timeEndExclude") && time >= filter.get("timeEndExclude").getAsLong()) {
            return false;
        }
        String search = text(filter, "searchInfo");
        if (search != null && !order.toString().contains(search)) {
            return false;
        }
        return same(filter, order, "orderState") && same(filter, order, "paymentType")
                && same(filter, order, "expressBrandCode") && same(filter, order, "orderSource");
    }

    /** A filter field that is absent or empty lets every row through. */
    private static boolean same(JsonObject filter, JsonObject row, String key) {
        String wanted = text(filter, key);
        return wanted == null || wanted.isEmpty() || wanted.equals(text(row, key));
    }

    static boolean isTrue(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() && row.get(key).getAsBoolean();
    }

    /** The station's bill-code sources in use, grouped by their type. */
    private Object billSourceGroups(Store.Session session) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject source : stationRows(session, "bill_sources")) {
            if (!isTrue(source, "enable")) {
                continue;
            }
            JsonObject group = groups.computeIfAbsent(text(source, "billSourceType"), type -> {
                JsonObject g = new JsonObject();
                for (String key : new String[]{"billSourceType", "billSourceTypeName", "authUserId", "authUsername"}) {
                    g.add(key, source.get(key));
                }
                g.addProperty("authExpired", isTrue(source, "authExpired"));
                g.add("list", new JsonArray());
                return g;
            });
            group.getAsJsonArray("list").add(source);
        }
        return ok(new ArrayList<>(groups.values()));
    }

    private JsonObject billSource(Store.Session session, String expressBrandCode) {
        for (JsonObject source : stationRows(session, "bill_sources")) {
            if ("logistics_company".equals(text(source, "billSourceType")) && expressBrandCode.equals(text(source, "expressBrandCode"))) {
                return source;
            }
        }
        return null;
    }

    /** Every brand, with the station's own account for it where it has one (enable tells whether it is in use). */
    private Object brands(Store.Session session) {
        List<JsonObject> brands = new ArrayList<>();
        for (JsonObject brand : store.table("express_brands")) {
            JsonObject source = billSource(session, text(brand, "expressBrandCode"));
            JsonObject row = source == null ? brand.deepCopy() : source.deepCopy();
            row.add("expressBrandName", brand.get("expressBrandName"));
            row.addProperty("billSourceType", "logistics_company");
            row.addProperty("enable", source != null && isTrue(source, "enable"));
            brands.add(row);
        }
        return ok(brands);
    }

    /**
     * Saves the station's account for a brand and puts it in use. SF needs the station's business
     * verification; the other brands need their account and key (ZTO and STO their site too).
     */
    private Object saveBillSource(Store.Session session, JsonObject body) {
        String brand = text(body, "expressBrandCode");
        if ("SF".equals(brand)) {
            if (!"auditPass".equals(text(store.station(store.stationOf(session)), "auditStatus"))) {
                return fail("ant-station_104_B_108", "驿站未完成经营认证");
            }
        } else if (empty(body, "apiAccount") || empty(body, "apiPasswd") || (("ZTO".equals(brand) || "STO".equals(brand)) && empty(body, "apiExpressSiteCode"))) {
            return fail("ant-station_400_B_140", "请填写完整的授权信息");
        }
        JsonObject source = billSource(session, brand);
        if (source == null) {
            source = new JsonObject();
            source.addProperty("stationId", store.stationOf(session));
            source.addProperty("stationBillSourceId", "BS" + sequence++);
            source.addProperty("billSourceType", "logistics_company");
            source.addProperty("billSourceTypeName", "快递公司账号");
            source.addProperty("expressBrandCode", brand);
            store.table("bill_sources").add(source);
        }
        for (String key : new String[]{"expressBrandName", "apiAccount", "apiPasswd", "apiExpressSiteCode"}) {
            if (!empty(body, key)) {
                source.add(key, body.get(key));
            }
        }
        source.addProperty("enable", true);
        return ok(null);
    }

    private Object billSourceStatus(Store.Session session, JsonObject body) {
        for (JsonObject source : stationRows(session, "bill_sources")) {
            if (text(source, "stationBillSourceId").equals(text(body, "stationBillSourceId"))) {
                source.addProperty("enable", isTrue(body, "enable"));
                return ok(null);
            }
        }
        return fail("ant-station_400_B_141", "单号源不存在");
    }

    private static boolean empty(JsonObject row, String key) {
        return text(row, key) == null || text(row, key).isEmpty();
    }

    private Object billSourceDetail(String expressBrandCode) {
        for (JsonObject detail : store.table("bill_source_details")) {
            if (detail.get("expressBrandCode").getAsString().equals(expressBrandCode)) {
                return ok(detail);
            }
        }
        return fail("ant-station_400_B_301", "该快递品牌暂不支持寄件");
    }

    /** Collects each listed order still waiting; the others are reported failed. */
    private Object batchCollect(Store.Session session, JsonObject body) {
        List<String> done = new ArrayList<>();
        List<String> failed = new ArrayList<>();
        for (JsonElement item : body.getAsJsonArray("items")) {
            String orderCode = text(item.getAsJsonObject(), "orderCode");
            JsonObject order = order(session, orderCode);
            if (order != null && "init".equals(text(order, "orderState"))) {
                markCollected(order, item.getAsJsonObject());
                log(session, order, "collect", "批量揽收");
                done.add(orderCode);
            } else {
                failed.add(orderCode);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("successfulItems", done);
        data.put("failedItems", failed);
        return ok(data);
    }

    private Object collect(Store.Session session, JsonObject body) {
        JsonObject order = order(session, text(body, "orderCode"));
        if (order == null || !"init".equals(text(order, "orderState"))) {
            return fail("e-order_102_B_004", "订单状态已变化，无法揽收");
        }
        markCollected(order, body);
        log(session, order, "collect", "揽收");
        return ok(null);
    }

    private void markCollected(JsonObject order, JsonObject request) {
        order.addProperty("orderState", "collect");
        order.addProperty("orderLogisticStateCode", "collect");
        order.addProperty("collectTime", System.currentTimeMillis());
        for (String key : new String[]{"empNo", "amountOnline", "account", "billSourceId", "billSourceType"}) {
            if (request.has(key) && !request.get(key).isJsonNull()) {
                order.add(key, request.get(key));
            }
        }
        if (!order.has("billCode")) {
            order.addProperty("billCode", text(order, "expressBrandCode") + (9_000_000_000L + sequence++));
        }
        JsonObject route = new JsonObject();
        route.addProperty("operationTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        route.addProperty("nodeName", "已揽收");
        route.addProperty("desc", "快递员已揽收");
        order.add("routes", new JsonArray());
        order.getAsJsonArray("routes").add(route);
    }

    /** Each change an operator makes to an order goes into its operation log. */
    private void log(Store.Session session, JsonObject order, String type, String description) {
        JsonObject record = new JsonObject();
        record.addProperty("operateName", description);
        record.addProperty("employeeMobile", store.accountById(session.userId).mobile);
        record.addProperty("operateType", type);
        record.addProperty("operateTime", System.currentTimeMillis());
        if (!order.has("operateLogList")) {
            order.add("operateLogList", new JsonArray());
        }
        order.getAsJsonArray("operateLogList").add(record);
    }

    /** A customer's send code (shown by the mini program) finds the order it was made for. */
    private Object bySendCode(Store.Session session, String code) {
        for (JsonObject order : stationRows(session, "send_orders")) {
            if (code != null && code.equalsIgnoreCase(text(order, "sendCode"))) {
                return ok(order);
            }
        }
        return fail("e-order_400_B_105", "寄件码无效或已过期");
    }

    /**
     * Sending again from a stored order: the new order starts from its two addresses and the
     * sender's ID number.
     */
    private static Object oneMore(JsonObject order) {
        if (order == null) {
            return fail("e-order_400_B_104", "订单不存在");
        }
        JsonObject again = new JsonObject();
        for (String key : new String[]{"orderCode", "consignorOrderAddress", "consigneeOrderAddress", "idCardNum"}) {
            again.add(key, order.get(key));
        }
        return ok(again);
    }

    private static Object found(JsonObject order) {
        return order == null ? fail("e-order_400_B_104", "订单不存在") : ok(order);
    }

    private JsonObject orderByBill(Store.Session session, String billCode) {
        for (JsonObject order : stationRows(session, "send_orders")) {
            if (billCode != null && billCode.equals(text(order, "billCode"))) {
                return order;
            }
        }
        return null;
    }

    private Object routes(Store.Session session, String billCode) {
        JsonObject order = orderByBill(session, billCode);
        return ok(order == null || !order.has("routes") ? new JsonArray() : order.get("routes"));
    }

    /** A waiting order takes the new brand, goods, product, payment and services; its fee is worked out again. */
    private Object updateOrder(Store.Session session, JsonObject body) {
        JsonObject order = order(session, text(body, "orderCode"));
        if (order == null || !"init".equals(text(order, "orderState"))) {
            return fail("e-order_102_B_004", "订单状态已变化，无法修改");
        }
        for (String key : new String[]{"expressBrandCode", "billSourceType", "billSourceId", "account", "paymentType", "goodInfo",
                "valueInsuranceFee", "packingFeeList", "freshInsuranceFee"}) {
            if (body.has(key) && !body.get(key).isJsonNull()) {
                order.add(key, body.get(key));
            }
        }
        if (body.has("productCode")) {
            order.add("expressProduct", product(text(body, "productCode")));
        }
        JsonObject feeRequest = order.deepCopy();
        for (String side : new String[]{"consignor", "consignee"}) {
            feeRequest.add(side + "Province", order.getAsJsonObject(side + "OrderAddress").get("province"));
        }
        feeRequest.add("weight", order.getAsJsonObject("goodInfo").get("weight"));
        Map<String, Object> fee = fee(session, feeRequest);
        if (fee != null) {
            order.addProperty("totalFee", (String) fee.get("totalFee"));
            order.add("costDetails", new com.google.gson.Gson().toJsonTree(fee.get("costDetails")));
        }
        log(session, order, "update", "修改订单");
        return ok(order);
    }

    /** A waiting order is cancelled, with the reason given. */
    private Object cancel(Store.Session session, JsonObject body) {
        JsonObject order = order(session, text(body, "orderCode"));
        if (order == null || !"init".equals(text(order, "orderState"))) {
            return fail("e-order_102_B_004", "订单已揽收或已取消，不能取消");
        }
        order.addProperty("orderState", "cancel");
        order.addProperty("cancelTime", System.currentTimeMillis());
        order.add("cancelTypeCode", body.get("cancelTypeCode"));
        order.add("cancelReason", body.get("cancelReason"));
        log(session, order, "cancel", "取消订单：" + (text(body, "cancelReason") == null ? "" : text(body, "cancelReason")));
        return ok(true);
    }

    private JsonObject product(String productCode) {
        JsonObject product = new JsonObject();
        product.addProperty("productCode", productCode);
        for (JsonObject detail : store.table("bill_source_details")) {
            for (JsonElement p : detail.getAsJsonArray("productList")) {
                if (text(p.getAsJsonObject(), "productCode").equals(productCode)) {
                    product = p.getAsJsonObject();
                }
            }
        }
        return product;
    }

    /** A payment link for a collected SF order paid now; it stays unpaid (nothing pays it). */
    private Object paymentUrl(Store.Session session, String orderCode) {
        JsonObject order = order(session, orderCode);
        if (order == null || !"collect".equals(text(order, "orderState"))) {
            return fail("e-order_102_B_104", "订单未揽收，暂不能支付");
        }
        order.addProperty("paymentState", "NOT_SUCCESS");
        return ok("https://pay.stand-in.invalid/qr?orderCode=" + orderCode + "&fee=" + text(order, "totalFee"));
    }

    /**
     * Batch pay: OrderApi.requestBatchPaymentUrl is marked order/station/paymentUrl/batch, but it is
     * a plain method that calls batchPaymentUrls, so that is the path the app sends.
     */
    private Object batchPaymentUrl(Store.Session session, JsonObject body) {
        double sum = 0;
        StringBuilder codes = new StringBuilder();
        for (JsonElement item : body.getAsJsonArray("items")) {
            String orderCode = text(item.getAsJsonObject(), "orderCode");
            JsonObject order = order(session, orderCode);
            if (order == null || !"collect".equals(text(order, "orderState"))) {
                return fail("e-order_102_B_104", "订单" + orderCode + "未揽收，暂不能支付");
            }
            order.addProperty("paymentState", "NOT_SUCCESS");
            sum += Double.parseDouble(text(order, "totalFee"));
            codes.append(codes.length() == 0 ? "" : ",").append(orderCode);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("paymentUrl", "https://pay.stand-in.invalid/qr?orderCodes=" + codes);
        data.put("feeAmount", String.format("%.2f", sum));
        return ok(data);
    }

    /**
     * One label per order: plain printer text with the waybill and both parties, or with cloud printing
     * asked for, those fields for the cloud-print template (CPCL); the order is marked printed.
     */
    private Object printInstructions(Store.Session session, JsonObject body) {
        List<Map<String, Object>> labels = new ArrayList<>();
        for (JsonElement code : body.getAsJsonArray("orderCodes")) {
            JsonObject order = order(session, code.getAsString());
            Map<String, Object> label = new LinkedHashMap<>();
            label.put("orderCode", code.getAsString());
            if (order == null || !order.has("billCode")) {
                label.put("errorMsg", "订单无运单号，请揽收后打印");
            } else {
                order.addProperty("printed", true);
                JsonObject from = order.getAsJsonObject("consignorOrderAddress");
                JsonObject to = order.getAsJsonObject("consigneeOrderAddress");
                if (body.has("enableCloudPrint") && body.get("enableCloudPrint").getAsBoolean()) {
                    JsonObject data = new JsonObject();
                    data.addProperty("waybillNo", text(order, "billCode"));
                    data.addProperty("toName", text(to, "name"));
                    data.addProperty("toPhone", text(to, "mobile"));
                    data.addProperty("toAddress", text(to, "address"));
                    data.addProperty("fromName", text(from, "name"));
                    data.addProperty("fromPhone", text(from, "mobile"));
                    label.put("cloudPrintInstruct", data.toString());
                    label.put("printerType", "1");
                    labels.add(label);
                    continue;
                }
                label.put("instruct", "! 0 200 200 600 1\r\nBARCODE 128 1 1 80 20 20 " + text(order, "billCode")
                        + "\r\nTEXT 24 0 20 120 " + text(to, "name") + " " + text(to, "mobile") + " " + text(to, "address")
                        + "\r\nTEXT 24 0 20 180 " + text(from, "name") + " " + text(from, "mobile")
                        + "\r\nPRINT\r\n");
            }
            labels.add(label);
        }
        return ok(labels);
    }

    private List<JsonObject> addresses(Store.Session session, String keyword) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject address : stationRows(session, "address_book")) {
            if (keyword == null || (text(address, "name") + text(address, "mobile") + text(address, "province")
                    + text(address, "city") + text(address, "county") + text(address, "address")).contains(keyword)) {
                rows.add(address);
            }
        }
        return rows;
    }

    /** A new address gets its id; one with an id replaces the stored one. */
    private Object saveAddress(Store.Session session, JsonObject body) {
        String id = text(body, "addressBookId");
        if (id == null || id.isEmpty()) {
            body.addProperty("addressBookId", "A" + sequence++);
        } else {
            store.table("address_book").removeIf(a -> id.equals(text(a, "addressBookId")) && store.stationOf(session).equals(text(a, "stationId")));
        }
        body.addProperty("stationId", store.stationOf(session));
        store.table("address_book").add(body);
        return ok(body);
    }

    private Object deleteAddresses(Store.Session session, JsonObject body) {
        List<String> ids = new ArrayList<>();
        body.getAsJsonArray("addressBookIdList").forEach(id -> ids.add(id.getAsString()));
        store.table("address_book").removeIf(a -> ids.contains(text(a, "addressBookId")) && store.stationOf(session).equals(text(a, "stationId")));
        return ok(true);
    }

    /**
     * Reads "name mobile province-city-county detail" from free text: the mobile is the run of 11
     * digits, the name the other word, the regions end in 省/自治区/市, 市/州, 区/县.
     */
    static Object recognize(String content) {
        java.util.regex.Matcher mobile = java.util.regex.Pattern.compile("1\\d{10}").matcher(content == null ? "" : content);
        if (!mobile.find()) {
            return fail("e-order_400_B_210", "未识别到手机号");
        }
        JsonObject address = new JsonObject();
        address.addProperty("mobile", mobile.group());
        String rest = content.replace(mobile.group(), " ").trim();
        java.util.regex.Matcher region = java.util.regex.Pattern
                .compile("(\\S+?(?:省|自治区|市))(\\S+?市|\\S+?州|\\S+?盟)?(\\S+?(?:区|县|旗))(\\S*)").matcher(rest);
        if (region.find()) {
            address.addProperty("province", region.group(1));
            address.addProperty("city", region.group(2) == null ? region.group(1) : region.group(2));
            address.addProperty("county", region.group(3));
            address.addProperty("address", region.group(4));
            rest = rest.replace(region.group(), " ");
        }
        address.addProperty("name", rest.trim().split("\\s+")[0]);
        return ok(address);
    }

    /**
     * An address read from a photo: the stand-in reads no text from pictures, so the text is the one
     * a test stored in the table "addressPhotos" for a photo of that width and height; it is then
     * read as typed text is.
     */
    private Object recognizePhoto(byte[] form) throws java.io.IOException {
        String head = new String(form, java.nio.charset.StandardCharsets.ISO_8859_1);
        int start = head.indexOf("\r\n\r\n");
        java.awt.image.BufferedImage photo = start < 0 ? null
                : javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(form, start + 4, form.length - start - 4));
        JsonObject row = photo == null ? null : Endpoints.pictureRow(store.table("addressPhotos"), photo);
        return row == null ? fail("e-order_400_B_211", "图片中未识别到地址") : recognize(text(row, "content"));
    }

    private List<String> provinces() {
        List<String> all = new ArrayList<>();
        for (JsonObject area : store.table("canton_areas")) {
            area.getAsJsonArray("belongCantons").forEach(c -> all.add(text(c.getAsJsonObject(), "cantonName")));
        }
        return all;
    }

    private String brandName(String expressBrandCode) {
        for (JsonObject brand : store.table("express_brands")) {
            if (text(brand, "expressBrandCode").equals(expressBrandCode)) {
                return text(brand, "expressBrandName");
            }
        }
        return expressBrandCode;
    }

    private List<JsonObject> quotations(Store.Session session, String expressBrandCode) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject q : stationRows(session, "quotations")) {
            if (expressBrandCode == null || expressBrandCode.equals(text(q, "expressBrandCode"))) {
                rows.add(q);
            }
        }
        return rows;
    }

    private int provinceCount(List<JsonObject> quotations) {
        int count = 0;
        for (JsonObject q : quotations) {
            count += q.getAsJsonArray("provinces").size();
        }
        return count;
    }

    /** Per brand that has quotations: how many of the provinces they cover. */
    private Object quotationSummary(Store.Session session) {
        Map<String, Map<String, Object>> brands = new LinkedHashMap<>();
        for (JsonObject q : quotations(session, null)) {
            String brand = text(q, "expressBrandCode");
            int chosen = provinceCount(quotations(session, brand));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("expressBrandCode", brand);
            row.put("expressBrandName", brandName(brand));
            row.put("chooseProvinceNum", chosen);
            row.put("totalProvinceNum", provinces().size());
            row.put("remainProvinceNum", provinces().size() - chosen);
            brands.put(brand, row);
        }
        return ok(new ArrayList<>(brands.values()));
    }

    private Object quotationDetail(Store.Session session, String brand) {
        List<JsonObject> rows = quotations(session, brand);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("expressBrandCode", brand);
        data.put("expressBrandName", brandName(brand));
        data.put("remainProvinceNum", provinces().size() - provinceCount(rows));
        data.put("orderQuotations", rows);
        return ok(data);
    }

    /** A quotation needs provinces no other quotation of its brand covers, and prices above zero. */
    private Object checkQuotation(Store.Session session, JsonObject body) {
        if (!body.has("provinces") || body.getAsJsonArray("provinces").size() == 0) {
            return fail("ant-station_400_B_150", "请选择省份");
        }
        if (number(body, "firstWeightPrice") <= 0 || number(body, "continuedWeightPrice") <= 0) {
            return fail("ant-station_400_B_151", "报价须大于0");
        }
        for (JsonObject other : quotations(session, text(body, "expressBrandCode"))) {
            if (text(other, "quotationId").equals(text(body, "quotationId"))) {
                continue;
            }
            for (JsonElement province : body.getAsJsonArray("provinces")) {
                if (other.getAsJsonArray("provinces").contains(province)) {
                    return fail("ant-station_400_B_152", province.getAsString() + "已有报价");
                }
            }
        }
        return ok(null);
    }

    /** Creates, updates and deletes the listed quotations, as each one's operateType says. */
    private Object saveQuotations(Store.Session session, JsonArray list) {
        for (JsonElement element : list) {
            JsonObject q = element.getAsJsonObject();
            String id = text(q, "quotationId");
            String type = text(q, "operateType");
            store.table("quotations").removeIf(old -> id != null && id.equals(text(old, "quotationId"))
                    && store.stationOf(session).equals(text(old, "stationId")));
            if (!"delete".equals(type)) {
                if (id == null || id.isEmpty()) {
                    q.addProperty("quotationId", "Q" + sequence++);
                }
                q.addProperty("stationId", store.stationOf(session));
                q.remove("localQuotationId");
                q.remove("operateType");
                store.table("quotations").add(q);
            }
        }
        return ok(null);
    }

    /** The goods names under a type, or whose name holds the typed words. */
    private Object goodAssociations(String goodType) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : store.table("good_associations")) {
            if (goodType != null && (goodType.equals(text(item, "firstCategory")) || text(item, "associationName").contains(goodType))) {
                items.add(item);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("goodAssociationItems", items);
        return ok(data);
    }

    private Object volumetricFactor(String expressBrandCode) {
        for (JsonObject detail : store.table("bill_source_details")) {
            if (detail.get("expressBrandCode").getAsString().equals(expressBrandCode)) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("volumetricFactor", detail.get("volumetricFactor").getAsInt());
                return ok(data);
            }
        }
        return fail("e-order_400_B_302", "未知的快递品牌");
    }

    /** Both addresses must name their province, city and county. */
    private static Object accessAbility(JsonObject body) {
        Map<String, Object> data = new LinkedHashMap<>();
        boolean complete = true;
        for (String side : new String[]{"consignor", "consignee"}) {
            for (String part : new String[]{"Province", "City", "County"}) {
                String value = text(body, side + part);
                complete &= value != null && !value.isEmpty();
            }
        }
        data.put("accessible", complete);
        data.put("extraMsg", complete ? null : "地址缺少省市区，快递员无法上门揽收");
        return ok(data);
    }

    /** Orders to a province listed in "peak_regions" are held back during its peak. */
    private Object businessPeak(JsonObject body) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("control", false);
        for (JsonObject region : store.table("peak_regions")) {
            if (text(region, "province").equals(text(body, "consigneeProvince"))) {
                data.put("control", true);
                data.put("extraMsg", text(region, "extraMsg"));
            }
        }
        return ok(data);
    }

    /** Insurance is advised for the valuable goods types. */
    private static Object valueAddedServices(JsonObject body) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("valueInsurance", java.util.Arrays.asList("手机", "二手手机", "电脑", "二手电脑", "白酒").contains(text(body, "goodType")));
        return ok(data);
    }

    /** The insured services ("insurance_services") offered for the order's product. */
    private Object insuranceServices(String productCode) {
        List<Map<String, Object>> services = new ArrayList<>();
        for (JsonObject service : store.table("insurance_services")) {
            if (service.getAsJsonArray("productCodes").contains(new com.google.gson.JsonPrimitive(String.valueOf(productCode)))) {
                Map<String, Object> fee = new LinkedHashMap<>();
                fee.put("vasCode", text(service, "vasCode"));
                fee.put("vasName", text(service, "vasName"));
                services.add(fee);
            }
        }
        return ok(services);
    }

    /** The brand's packing materials ("materials"), by category, as the app's MaterialListDetailNewBean. */
    private Object materialCategories(String expressBrandCode) {
        Map<String, JsonObject> categories = new LinkedHashMap<>();
        for (JsonObject row : store.table("materials")) {
            if (expressBrandCode == null || expressBrandCode.equals(text(row, "expressBrandCode"))) {
                categories.computeIfAbsent(text(row, "categoryName"), name -> {
                    JsonObject category = new JsonObject();
                    category.addProperty("categoryName", name);
                    category.add("packMaterials", new JsonArray());
                    return category;
                }).getAsJsonArray("packMaterials").add(material(row));
            }
        }
        return ok(new ArrayList<>(categories.values()));
    }

    /** The brand's materials whose codes were scanned or typed. */
    private Object materialsByCode(JsonObject body) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : store.table("materials")) {
            if (body.getAsJsonArray("materialCodes").contains(row.get("code"))
                    && (text(body, "expressBrandCode") == null || text(body, "expressBrandCode").equals(text(row, "expressBrandCode")))) {
                found.add(material(row));
            }
        }
        return found.isEmpty() ? fail("e-order_400_B_170", "未找到该包材，请核对编码") : ok(found);
    }

    private static JsonObject material(JsonObject row) {
        JsonObject material = new JsonObject();
        material.add("materialCode", row.get("code"));
        material.add("materialAbbrName", row.get("name"));
        material.add("materialFullName", row.get("name"));
        return material;
    }

    /** The fee rule of this class's description; null when no quotation covers the consignee's province. */
    private Map<String, Object> fee(Store.Session session, JsonObject body) {
        JsonObject quotation = null;
        for (JsonObject q : stationRows(session, "quotations")) {
            if (text(q, "expressBrandCode").equals(text(body, "expressBrandCode")) && q.has("provinces")
                    && q.getAsJsonArray("provinces").contains(body.get("consigneeProvince"))) {
                quotation = q;
            }
        }
        if (quotation == null) {
            return null;
        }
        double weight = number(body, "weight");
        if (body.has("lightFactor") && body.has("length") && body.has("width") && body.has("height")) {
            weight = Math.max(weight, number(body, "length") * number(body, "width") * number(body, "height") / number(body, "lightFactor"));
        }
        double freight = number(quotation, "firstWeightPrice");
        if (weight > number(quotation, "firstWeight")) {
            freight += Math.ceil((weight - number(quotation, "firstWeight")) / number(quotation, "continuedWeight")) * number(quotation, "continuedWeightPrice");
        }
        List<Map<String, String>> details = new ArrayList<>();
        details.add(cost("运费", freight));
        double packing = 0;
        if (body.has("packingFeeList") && body.get("packingFeeList").isJsonArray()) {
            for (JsonElement item : body.getAsJsonArray("packingFeeList")) {
                for (JsonObject material : store.table("materials")) {
                    if (text(material, "code").equals(text(item.getAsJsonObject(), "packMaterialCode"))) {
                        packing += number(material, "price") * number(item.getAsJsonObject(), "num");
                    }
                }
            }
            details.add(cost("包装费", packing));
        }
        double insurance = 0;
        JsonElement declared = body.has("valueInsuranceFee") && body.get("valueInsuranceFee").isJsonObject()
                ? body.getAsJsonObject("valueInsuranceFee").get("declaredValue") : null;
        if (declared != null && !declared.isJsonNull() && declared.getAsDouble() > 0) {
            JsonObject service = insuranceService(text(body.getAsJsonObject("valueInsuranceFee"), "vasCode"));
            insurance = Math.max(number(service, "minFee"), declared.getAsDouble() * number(service, "rate"));
            details.add(cost(text(service, "vasName"), insurance)); // the detail screen finds its service's cost by this name
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("costDetails", details);
        data.put("totalFee", String.format("%.2f", freight + packing + insurance));
        data.put("valueInsuranceAmount", insurance);
        return data;
    }

    /** The insured service of that code, or the first one (the plain insurance the old service screen asks for). */
    private JsonObject insuranceService(String vasCode) {
        for (JsonObject service : store.table("insurance_services")) {
            if (text(service, "vasCode").equals(vasCode)) {
                return service;
            }
        }
        return store.table("insurance_services").get(0);
    }

    private static Map<String, String> cost(String item, double amount) {
        Map<String, String> cost = new LinkedHashMap<>();
        cost.put("costIem", item);
        cost.put("amount", String.format("%.2f", amount));
        return cost;
    }

    static double number(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsDouble() : 0;
    }

    private Object orderFee(Store.Session session, JsonObject body) {
        Map<String, Object> fee = fee(session, body);
        return fee == null ? fail("e-order_102_B_131", "该地区暂无报价，以店主实际收费为准") : ok(fee);
    }

    /** Stores a waiting order in the app's SendOrderBean form; a sender must be verified by ID card. */
    private Object placeOrder(Store.Session session, JsonObject body) {
        for (String key : new String[]{"consignorName", "consignorMobile", "consigneeName", "consigneeMobile", "consigneeAddress",
                "expressBrandCode", "productCode", "goodType", "paymentType"}) {
            if (text(body, key) == null || text(body, key).isEmpty()) {
                return fail("e-order_400_B_100", "下单信息不完整：" + key);
            }
        }
        if (text(body, "idCardNum") == null || text(body, "idCardNum").isEmpty()) {
            return fail("e-order_400_B_101", "寄件人未实名，请先完成实名认证");
        }
        JsonObject order = new JsonObject();
        order.addProperty("stationId", store.stationOf(session));
        order.addProperty("orderCode", "SO" + store.stationOf(session) + sequence++);
        order.addProperty("orderState", "init");
        order.addProperty("orderTime", System.currentTimeMillis());
        order.addProperty("paymentState", "NOT_SUCCESS");
        for (String key : new String[]{"orderSource", "expressBrandCode", "paymentType", "billSourceId", "billSourceType", "account",
                "idCardNum", "uniqueId"}) {
            order.add(key, body.get(key));
        }
        for (String side : new String[]{"consignor", "consignee"}) {
            JsonObject address = new JsonObject();
            for (String part : new String[]{"Name", "Mobile", "Province", "City", "County", "Address"}) {
                address.add(part.toLowerCase(), body.get(side + part));
            }
            order.add(side + "OrderAddress", address);
        }
        JsonObject goods = new JsonObject();
        for (String key : new String[]{"goodType", "weight", "volume", "length", "width", "height"}) {
            goods.add(key, body.get(key));
        }
        order.add("goodInfo", goods);
        order.add("expressProduct", product(text(body, "productCode")));
        order.add("packingFeeList", body.get("packingFeeList"));
        order.add("valueInsuranceFee", body.get("valueInsuranceFee"));
        Map<String, Object> fee = fee(session, body);
        if (fee != null) {
            order.addProperty("totalFee", (String) fee.get("totalFee"));
            order.add("costDetails", new com.google.gson.Gson().toJsonTree(fee.get("costDetails")));
        }
        log(session, order, "create", "下单");
        store.table("send_orders").add(order);
        return ok(order);
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }
}
