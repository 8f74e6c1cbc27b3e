package stubs.server;

import static stubs.server.Endpoints.fail;
import static stubs.server.Endpoints.ok;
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
 * ("express_brands", "bill_source_details"), cooperative couriers ("couriers"), reminder tasks
 * ("reminder_tasks"), customer addresses ("address_book"), quotations ("quotations") and the
 * region list ("canton_areas").
 * The fee estimate follows the station's quotation for the brand and the consignee's province:
 * first-weight price, plus the continued-weight price for each started continued weight above the
 * first weight, plus the packing materials, plus 0.5% of a declared value (at least 1 yuan). With
 * no quotation for that province it answers e-order_102_B_131 (the station's own price applies).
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
    public Object handle(StationServer.Call call) {
        JsonObject body = call.body;
        switch (call.path) {
            case "/e-order/pageStationOrders":
                return page(orders(call.session, body), body);
            case "/e-order/countDouyinReturnOrders":
                return ok(orders(call.session, body).size());
            case "/e-order/pageReminderTasks":
                return page(stationRows(call.session, "reminder_tasks"), body);
            case "/e-order/listBillSources":
                return ok(stationRows(call.session, "bill_sources"));
            case "/ant-station/listBillSourceExpressBrands":
                return ok(store.table("express_brands"));
            case "/ant-station/getBillSourceOrderDetail":
                return billSourceDetail(call.query.get("sn"));
            case "/ant-station/listCooperativeExpressBrands":
                return ok(stationRows(call.session, "couriers"));
            case "/e-order/checkDouyinBusiness":
                return ok(null);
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
            default:
                return null;
        }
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

    static Object page(List<JsonObject> rows, JsonObject body) {
        int number = body.has("pageNumber") ? body.get("pageNumber").getAsInt() : 1;
        int size = body.has("pageSize") ? body.get("pageSize").getAsInt() : 20;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", rows.subList(Math.min(rows.size(), (number - 1) * size), Math.min(rows.size(), number * size)));
        data.put("pageNumber", number);
        data.put("pageSize", size);
        data.put("total", rows.size());
        return ok(data);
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
            return fail("e-order_102_B_120", "订单状态已变更，无法揽收");
        }
        markCollected(order, body);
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

    /** One label per order: plain printer text with the waybill and both parties; the order is marked printed. */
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
                label.put("instruct", "! 0 200 200 600 1\r\nBARCODE 128 1 1 80 20 20 " + text(order, "billCode")
                        + "\r\nTEXT 24 0 20 120 " + text(to, "name") + " " + text(to, "mobile") + " " + text(to, "address")
                        + "\r\nTEXT 24 0 20 180 " + text(from, "name") + " " + text(from, "mobile")
                        + "\r\nPRINT\r\n");
            }
            labels.add(label);
        }
        return ok(labels);
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }
}
