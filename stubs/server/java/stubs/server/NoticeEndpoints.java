/*
 * Answers each request path from rows kept in the shared Store: it picks the caller's station from
 * the session, uses rows() to narrow a table to that station and a filter, and then sorts or pages
 * the result. Balances are not stored but worked out on each call as credits minus the cost of SMS
 * records. Customer changes share one revision counter, which is first raised to the highest
 * stored revisionCode. Any path not listed in the switch gives null.
 */
package stubs.server;

import static stubs.server.Endpoints.fail;
import static stubs.server.Endpoints.ok;
import static stubs.server.Endpoints.page;
import static stubs.server.Endpoints.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.crypto.Cipher;

/**
 * Stand-in for the backend paths of the customer notices and the station settings parts: the SMS
 * account, notice records, drafts, templates and station messages (ant-notice, e-beacon), and the
 * settings, people, brands, intercepts and customers of the station (ant-station, ant-escrow,
 * e-uc). Rows are kept per station in the Store's tables:
 * noticeCredits (recharges paid, rewards, gifts: numbers > 0), noticeRecords (each notice sent;
 * an SMS costs 1, 2 when over 70 characters), noticeDrafts, noticeCombos, noticeRecharges (orders,
 * "unpaid" until paid), noticeTemplates (system ones have no station; a station's own are audited: auditing, pass, no_pass),
 * stationMessages, adActivities and adJoins, customers, communities (the station's 小区/乡村: communityId, communityName), expressRules (the offline bill-number rules: prefix, totalLength, regex, expressCode), expressBrands (all brands) and stationBrands, intercepts, printPoints (the
 * labels printed, as the app reports them); the app's cache of what is in stock is synced from the parcels. A seed row's "minutesAgo" sets its time from now.
 */
class NoticeEndpoints implements Endpoints.Part {
    private static final String[] TIME_FIELDS = {"detailsTime", "sendTime", "planSendTime", "createTime", "tradingTime"};
    private final Store store;

    NoticeEndpoints(Store store) {
        this.store = store;
        long now = System.currentTimeMillis();
        for (List<JsonObject> rows : store.tables.values()) {
            for (JsonObject row : rows) {
                if (row.has("minutesAgo")) {
                    long time = now - row.remove("minutesAgo").getAsLong() * 60000;
                    for (String field : TIME_FIELDS) {
                        if (row.has(field)) {
                            row.addProperty(field, time);
                        }
                    }
                }
            }
        }
    }

    @Override
    public Object handle(StationServer.Call call) throws Exception {
        JsonObject body = call.body;
        String station = call.session == null ? null : store.stationOf(call.session);
        switch (call.path) {
            case "/ant-notice/account/balance":
                return ok(balance(station));
            case "/ant-notice/record/delay/count":
                return ok(rows("noticeDrafts", station, r -> true).size());
            case "/ant-notice/account/details/page":
                return page(accountDetails(station, longOf(body, "detailsTimeStart"), longOf(body, "detailsTimeEnd")), body);
            case "/ant-notice/combo/shelves/list":
                return ok(store.table("noticeCombos"));
            case "/ant-notice/account/recharge/wxPay/param":
                return createRechargeOrder(call.session, station, body);
            case "/ant-notice/account/recharge/details":
                return page(sorted(rows("noticeRecharges", station, r -> within(r, "tradingTime", body, "tradingTimeStart", "tradingTimeEnd")), "tradingTime"), body);
            case "/ant-notice/record/page":
                return page(sorted(rows("noticeRecords", station, r -> within(r, "sendTime", body, "sendTimeStart", "sendTimeEnd")
                        && matches(r, "customerMobile", text(body, "customerMobile"))
                        && matches(r, "billCode", text(body, "billCode"))
                        && (text(body, "sendStatus") == null || text(body, "sendStatus").equals(text(r, "sendStatus")))), "sendTime"), body);
            case "/ant-notice/record/send/feedback":
                return feedback(station, body);
            case "/ant-notice/record/delay/page":
                return page(sortedAscending(rows("noticeDrafts", station, r -> true), "planSendTime"), body);
            case "/ant-notice/record/delay/detail":
                return draftDetail(station, call.query.get("delayRecordId"));
            case "/ant-notice/record/delay/detail/edit/batch":
                return editDrafts(station, body.getAsJsonArray("cmdList"));
            case "/ant-notice/record/delay/detail/edit": {
                JsonArray one = new JsonArray();
                one.add(body);
                return editDrafts(station, one);
            }
            case "/ant-notice/noticeMessage/getAll":
                return page(sorted(rows("stationMessages", station, r -> text(body, "receiveType") == null
                        || text(body, "receiveType").equals(text(r, "receiveType"))), "sendTime"), body);
            case "/ant-notice/template/system/station/page":
                return page(rows("noticeTemplates", null, r -> !r.has("scene") && !r.has("stationId")), body);
            case "/ant-notice/template/page":
                return page(rows("noticeTemplates", null, r -> !r.has("scene") && !r.has("stationId")
                        || station.equals(text(r, "stationId")) && "pass".equals(text(r, "status"))), body);
            case "/ant-notice/template/station/list":
                return ok(ownTemplates(station));
            case "/ant-notice/template/station/template/label":
                return ok(store.table("noticeTags"));
            case "/e-beacon/process/station/noticeTemplate/create":
                return saveTemplate(station, null, body);
            case "/e-beacon/process/station/noticeTemplate/update":
                return saveTemplate(station, ownTemplate(station, text(body, "templateCode")), body);
            case "/e-beacon/process/station/noticeTemplate/delete": {
                JsonObject template = ownTemplate(station, text(body, "templateCode"));
                return template != null && store.table("noticeTemplates").remove(template) ? ok(true) : fail("e-beacon_400_B_102", "模板不存在");
            }
            case "/e-uc/changePassword":
                return changePassword(call.session, body);
            case "/ant-station/deregisterStation":
                return deregister(call.session, text(body, "code"));
            case "/ant-escrow/extraInfo/collect/waybillPrintInfo":
                for (JsonElement point : body.getAsJsonArray("cmdList")) {
                    point.getAsJsonObject().addProperty("stationId", station);
                    store.table("printPoints").add(point.getAsJsonObject());
                }
                return ok(null);
            case "/ant-escrow/warehouse/syncWarehouseChange":
                return ok(warehouseChanges(station, longOf(body, "revisionCode")));
            case "/app-version-rest/v/searchRevertVersion":
                return ok(olderVersion(text(body, "version")));
            case "/ant-station/pageCouriersV2": // those with an account, whose charges the finance screens filter by
                return page(rows("couriers", station, r -> text(r, "courierUserId") != null), body);
            case "/ant-station/pageAllCouriers":
                return page(rows("couriers", station, r -> text(body, "cooperativeStatusCode") == null
                        || text(body, "cooperativeStatusCode").equals(text(r, "cooperativeStatusCode"))), body);
            case "/ant-station/agreeCourierCooperation":
                return setCourierStatus(station, text(body, "cooperativeId"), "wait_audit", "in_cooperation");
            case "/ant-station/terminateCooperation":
            case "/ant-station/updateCooperationStatus":
                return setCourierStatus(station, text(body, "cooperativeId"), null, "terminated");
            case "/ant-station/listCooperativeExpressBrands":
                return ok(couriersByBrand(station));
            case "/ant-station/createCustomer":
                return saveCustomer(station, body, false);
            case "/ant-station/updateCustomer":
                return saveCustomer(station, body, true);
            case "/ant-station/collectCustomerInfo": {
                for (JsonElement customer : body.getAsJsonArray("customerInfoList")) {
                    saveCustomer(station, customer.getAsJsonObject(), true);
                }
                return ok(null);
            }
            case "/ant-station/deleteCustomers":
                revision = Math.max(revision, store.table("customers").stream().mapToLong(r -> r.get("revisionCode").getAsLong()).max().orElse(0));
                for (JsonElement id : body.getAsJsonArray("customerIds")) {
                    rows("customers", station, r -> text(r, "customerId").equals(id.getAsString())).forEach(r -> {
                        r.addProperty("deleted", true);
                        r.addProperty("revisionCode", ++revision);
                    });
                }
                return ok(null);
            case "/ant-station/listCommunities":
                return ok(rows("communities", station, r -> true));
            case "/ant-station/createCommunity":
                return saveCommunity(station, null, text(body, "communityName"));
            case "/ant-station/updateCommunity": {
                List<JsonObject> found = rows("communities", station, r -> text(r, "communityId").equals(text(body, "communityId")));
                return found.isEmpty() ? fail("ant-station_400_B_182", "小区不存在") : saveCommunity(station, found.get(0), text(body, "communityName"));
            }
            case "/ant-station/deleteCommunity": {
                List<String> ids = codes(body.getAsJsonArray("communityIdList"));
                store.table("communities").removeAll(rows("communities", station, r -> ids.contains(text(r, "communityId"))));
                return ok(null);
            }
            case "/ant-station/queryCount":
                return ok(rows("customers", station, r -> !r.has("deleted")).size());
            case "/ant-station/quickOpenExpressBrands":
                return ok(brands(body.getAsJsonArray("expressBrandCodes")).stream().filter(b -> !"EP00".equals(text(b, "expressBrandServiceCode")))
                        .map(b -> text(b, "expressBrandCode")).collect(java.util.stream.Collectors.toList()));
            case "/ant-station/createExpressBrands":
                return addBrands(station, body);
            case "/ant-station/deleteExpressBrands":
                store.table("stationBrands").removeAll(rows("stationBrands", station, r -> codes(body.getAsJsonArray("expressBrandCode")).contains(text(r, "expressBrandCode"))));
                return ok(null);
            case "/ant-station/listExpressBrandSettings":
                return ok(brandServices(station, call.query.get("expressBrandCode")));
            case "/ant-station/updateExpressBrandSettings": {
                List<JsonObject> brand = rows("stationBrands", station, r -> text(r, "expressBrandCode").equals(text(body, "expressBrandCode")));
                if (brand.isEmpty() || "EP00".equals(text(brand.get(0), "expressBrandServiceCode"))) {
                    return fail("ant-station_400_B_120", "该品牌未开通此服务");
                }
                brand.get(0).addProperty("serviceOpenStatus", text(body, "status"));
                return ok(null);
            }
            case "/ant-escrow/expressRule/list":
                return ok(store.table("expressRules"));
            case "/ant-escrow/intercept/page":
                return page(sorted(rows("intercepts", station, r -> true), "createTime"), body);
            case "/ant-escrow/intercept/create":
                for (String code : text(body, "billCodes").split(",")) {
                    if (rows("intercepts", station, r -> text(r, "billCode").equals(code)).isEmpty()) {
                        JsonObject intercept = new JsonObject();
                        intercept.addProperty("stationId", station);
                        intercept.addProperty("billCode", code);
                        intercept.addProperty("createTime", System.currentTimeMillis());
                        store.table("intercepts").add(intercept);
                    }
                }
                return ok(null);
            case "/ant-escrow/intercept/delete":
                store.table("intercepts").removeAll(rows("intercepts", station, r -> text(r, "billCode").equals(text(body, "billCode"))));
                return ok(null);
            case "/ant-escrow/intercept/clear":
                store.table("intercepts").removeAll(rows("intercepts", station, r -> true));
                return ok(null);
            case "/ant-station/deleteEmployee": {
                // the team is the station's accounts (HomeEndpoints lists them): a removed one leaves the station
                List<String> ids = codes(body.getAsJsonArray("employeeIds"));
                List<Store.Account> chosen = new ArrayList<>();
                store.accounts.stream().filter(a -> station.equals(a.stationId) && ids.contains(String.valueOf(a.employeeId))).forEach(chosen::add);
                if (chosen.stream().anyMatch(a -> "admin".equals(a.employeeTypeCode))) {
                    return fail("ant-station_400_B_130", "不能移除管理员用户");
                }
                chosen.forEach(a -> a.stationId = null);
                return ok(null);
            }
            case "/ant-station/viewActivity":
                return ok(adActivity(station));
            case "/ant-station/joinActivity":
                return joinActivity(station, text(body, "type"));
            default:
                return null;
        }
    }

    // <editor-fold desc="SMS account">

    /** Credits less the SMS sent; a monthly-settled station is never short. */
    private Map<String, Object> balance(String station) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("balance", String.valueOf(balanceOf(station)));
        JsonObject s = store.station(station);
        data.put("noticeAccountMonthly", s != null && s.has("noticeAccountMonthly") && s.get("noticeAccountMonthly").getAsBoolean());
        return data;
    }

    private long balanceOf(String station) {
        long balance = 0;
        for (JsonObject credit : rows("noticeCredits", station, r -> true)) {
            balance += credit.get("numbers").getAsLong();
        }
        for (JsonObject record : rows("noticeRecords", station, r -> true)) {
            balance -= cost(record);
        }
        return balance;
    }

    /** An SMS costs one message for each 70 characters begun; other channels cost none. */
    private static long cost(JsonObject record) {
        String type = text(record, "noticeType");
        if (type == null || !type.contains("sms") || "发送失败".equals(text(record, "sendStatus"))) {
            return 0;
        }
        String content = text(record, "content");
        return content == null || content.length() <= 70 ? 1 : 2;
    }

    /** Credits and SMS spent, newest first, each with the balance it left. */
    private List<JsonObject> accountDetails(String station, Long start, Long end) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject credit : rows("noticeCredits", station, r -> true)) {
            all.add(detail(credit.get("detailsTime").getAsLong(), text(credit, "type"), text(credit, "typeName"), credit.get("numbers").getAsLong()));
        }
        for (JsonObject record : rows("noticeRecords", station, r -> cost(r) > 0)) {
            all.add(detail(record.get("sendTime").getAsLong(), "send", "短信通知", -cost(record)));
        }
        all.sort(Comparator.comparingLong(r -> r.get("detailsTime").getAsLong()));
        long balance = 0;
        for (JsonObject row : all) {
            balance += Long.parseLong(text(row, "numbers"));
            row.addProperty("accountBalance", String.valueOf(balance));
        }
        List<JsonObject> shown = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            long time = all.get(i).get("detailsTime").getAsLong();
            if ((start == null || time >= start) && (end == null || time <= end)) {
                shown.add(all.get(i));
            }
        }
        return shown;
    }

    private static JsonObject detail(long time, String type, String typeName, long numbers) {
        JsonObject row = new JsonObject();
        row.addProperty("detailsTime", time);
        row.addProperty("type", type);
        row.addProperty("typeName", typeName);
        row.addProperty("numbers", String.valueOf(numbers));
        return row;
    }

    /** An order for the chosen combo at its price, unpaid until the payment says otherwise. */
    private Object createRechargeOrder(Store.Session session, String station, JsonObject body) {
        JsonObject combo = null;
        for (JsonObject c : store.table("noticeCombos")) {
            if (c.get("noticeComboId").getAsLong() == body.get("comboId").getAsLong()) {
                combo = c;
            }
        }
        if (combo == null || !text(combo, "noticeComboDiscountCost").equals(text(body, "amount"))) {
            return fail("ant-notice_400_B_201", "套餐不存在或价格已变更，请刷新后重试");
        }
        Store.Account account = store.accountById(session.userId);
        JsonObject order = new JsonObject();
        order.addProperty("stationId", station);
        order.addProperty("tradingNumber", "R" + System.nanoTime());
        order.addProperty("tradingTime", System.currentTimeMillis());
        order.addProperty("detailsTime", System.currentTimeMillis());
        order.addProperty("employeeName", account.realName);
        order.addProperty("employeeMobile", account.mobile);
        order.addProperty("amount", Double.parseDouble(text(combo, "noticeComboDiscountCost")));
        order.addProperty("numbers", text(combo, "noticeComboNumbers"));
        order.addProperty("tradingRemark", text(combo, "noticeComboName"));
        order.addProperty("status", "unpaid");
        order.addProperty("statusName", "待支付");
        store.table("noticeRecharges").add(order);
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("orderId", text(order, "tradingNumber"));
        param.put("amt", text(combo, "noticeComboDiscountCost"));
        param.put("ccy", "CNY");
        param.put("channelType", "wx");
        param.put("goodsName", text(combo, "noticeComboName"));
        param.put("orderBeginTime", String.valueOf(order.get("tradingTime").getAsLong()));
        return ok(param);
    }

    /** Today's and all-time joins and free SMS, and what each activity still allows today. */
    private Map<String, Object> adActivity(String station) {
        long today = System.currentTimeMillis() / 86400000L;
        int joinToday = 0, joinAll = 0, smsToday = 0, smsAll = 0;
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject activity : store.table("adActivities")) {
            int joined = 0;
            for (JsonObject join : rows("adJoins", station, r -> text(r, "type").equals(text(activity, "type")))) {
                int sms = activity.get("freeMsmNumber").getAsInt();
                joinAll++;
                smsAll += sms;
                if (join.get("createTime").getAsLong() / 86400000L == today) {
                    joined++;
                    joinToday++;
                    smsToday += sms;
                }
            }
            JsonObject record = activity.deepCopy();
            record.addProperty("joinNumber", joined);
            record.addProperty("canJoinNumber", activity.get("dailyLimit").getAsInt() - joined);
            records.add(record);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("joinNumberSum", joinToday);
        data.put("joinNumberAddSum", joinAll);
        data.put("freeMsmNumberSum", smsToday);
        data.put("freeMsmNumberAddSum", smsAll);
        data.put("activityRecords", records);
        return data;
    }

    /** A watched ad within today's limit credits its free SMS. */
    private Object joinActivity(String station, String type) {
        for (JsonObject record : castList(adActivity(station).get("activityRecords"))) {
            if (text(record, "type").equals(type)) {
                if (record.get("canJoinNumber").getAsInt() <= 0) {
                    return fail("ant-station_400_B_301", "今日次数已用完");
                }
                JsonObject join = new JsonObject();
                join.addProperty("stationId", station);
                join.addProperty("type", type);
                join.addProperty("createTime", System.currentTimeMillis());
                store.table("adJoins").add(join);
                store.table("noticeCredits").add(credit(station, "reward", "广告奖励", record.get("freeMsmNumber").getAsLong()));
                return ok(true);
            }
        }
        return fail("ant-station_400_B_300", "活动不存在");
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> castList(Object o) {
        return (List<JsonObject>) o;
    }

    private static JsonObject credit(String station, String type, String typeName, long numbers) {
        JsonObject credit = detail(System.currentTimeMillis(), type, typeName, numbers);
        credit.addProperty("stationId", station);
        return credit;
    }

    // </editor-fold>

    // <editor-fold desc="Records and drafts">

    private Object feedback(String station, JsonObject body) {
        for (JsonObject record : rows("noticeRecords", station, r -> true)) {
            if (record.get("sendRecordId").getAsLong() == body.get("sendRecordId").getAsLong()) {
                record.addProperty("feedbackCode", text(body, "feedbackCode"));
                return ok(null);
            }
        }
        return fail("ant-notice_400_B_101", "通知记录不存在");
    }

    private JsonObject draft(String station, String id) {
        for (JsonObject draft : rows("noticeDrafts", station, r -> true)) {
            if (text(draft, "delayRecordId").equals(id)) {
                return draft;
            }
        }
        return null;
    }

    private Object draftDetail(String station, String id) {
        JsonObject draft = draft(station, id);
        if (draft == null) {
            return fail("ant-notice_400_B_102", "草稿不存在");
        }
        JsonObject detail = draft.deepCopy();
        JsonArray templates = new JsonArray();
        JsonObject template = new JsonObject();
        template.addProperty("noticeType", text(draft, "customerChoseSendNoticeType"));
        template.addProperty("noticeTemplateName", "通知内容");
        template.addProperty("content", text(draft, "content"));
        templates.add(template);
        detail.add("noticeTemplateContent", templates);
        return ok(detail);
    }

    /**
     * Each command sends its draft now ("send_now") or moves its send time; a send the balance
     * can't pay for is refused before any draft changes.
     */
    private Object editDrafts(String station, JsonArray commands) {
        List<JsonObject> sends = new ArrayList<>();
        long needed = 0;
        for (JsonElement e : commands) {
            JsonObject cmd = e.getAsJsonObject();
            JsonObject draft = draft(station, text(cmd, "delayRecordId"));
            if (draft == null) {
                return fail("ant-notice_400_B_102", "草稿不存在");
            }
            if ("send_now".equals(text(cmd, "delayType"))) {
                JsonObject record = record(draft);
                needed += cost(record);
                sends.add(record);
            }
        }
        if (needed > 0 && !balance(station).get("noticeAccountMonthly").equals(true) && needed > balanceOf(station)) {
            return fail("1040102", "短信余额不足，请充值");
        }
        for (JsonElement e : commands) {
            JsonObject cmd = e.getAsJsonObject();
            JsonObject draft = draft(station, text(cmd, "delayRecordId"));
            if ("send_now".equals(text(cmd, "delayType"))) {
                store.table("noticeDrafts").remove(draft);
            } else {
                draft.addProperty("delayTypeCode", text(cmd, "delayType"));
                draft.add("planSendTime", cmd.get("planSendTime"));
            }
        }
        store.table("noticeRecords").addAll(sends);
        return ok(true);
    }

    /** The record of a notice sent now from a draft. */
    private JsonObject record(JsonObject draft) {
        JsonObject record = new JsonObject();
        for (String key : new String[]{"stationId", "billCode", "customerMobile", "expressBrandCode", "expressBrandName", "content"}) {
            record.add(key, draft.get(key));
        }
        record.addProperty("sendRecordId", System.nanoTime());
        record.addProperty("noticeType", text(draft, "customerChoseSendNoticeType"));
        record.addProperty("sendStatus", "发送成功");
        record.addProperty("sendTime", System.currentTimeMillis());
        record.addProperty("operateTime", System.currentTimeMillis());
        return record;
    }

    // </editor-fold>

    // <editor-fold desc="Templates">

    private static final String[][] AUDIT = {{"auditing", "审核中"}, {"pass", "审核通过"}, {"no_pass", "审核未通过"}};

    /** The station's own templates, grouped by audit status. */
    private List<JsonObject> ownTemplates(String station) {
        List<JsonObject> groups = new ArrayList<>();
        for (String[] status : AUDIT) {
            JsonArray list = new JsonArray();
            rows("noticeTemplates", station, r -> status[0].equals(text(r, "status"))).forEach(list::add);
            if (list.size() > 0) {
                JsonObject group = new JsonObject();
                group.addProperty("status", status[0]);
                group.addProperty("statusName", status[1]);
                group.add("list", list);
                groups.add(group);
            }
        }
        return groups;
    }

    private JsonObject ownTemplate(String station, String code) {
        for (JsonObject template : rows("noticeTemplates", station, r -> true)) {
            if (text(template, "code").equals(code)) {
                return template;
            }
        }
        return null;
    }

    /** A new or changed template of the station's own goes (back) to audit; titles are unique. */
    private Object saveTemplate(String station, JsonObject template, JsonObject body) {
        String title = text(body, "templateTitle"), content = text(body, "templateContent");
        if (title == null || title.isEmpty() || content == null || content.isEmpty()) {
            return fail("e-beacon_400_B_100", "模板标题和内容不能为空");
        }
        for (JsonObject other : rows("noticeTemplates", station, r -> title.equals(text(r, "title")))) {
            if (other != template) {
                return fail("e-beacon_400_B_101", "模板标题已存在");
            }
        }
        if (template == null) {
            template = new JsonObject();
            template.addProperty("stationId", station);
            template.addProperty("code", "T" + System.nanoTime());
            store.table("noticeTemplates").add(template);
        }
        int words = content.length();
        for (JsonObject tag : store.table("noticeTags")) {
            String code = text(tag, "code");
            for (int i = content.indexOf(code); i >= 0; i = content.indexOf(code, i + 1)) {
                words += tag.get("words").getAsInt() - code.length();
            }
        }
        template.addProperty("title", title);
        template.addProperty("content", content);
        template.addProperty("originalContent", content);
        template.addProperty("estimateWords", String.valueOf(words));
        template.addProperty("status", AUDIT[0][0]);
        template.addProperty("statusName", AUDIT[0][1]);
        template.remove("statusRemark");
        return ok(true);
    }

    // </editor-fold>

    // <editor-fold desc="Customers">

    /** Every change to a customer takes the next revision, so a sync can ask for what came after. */
    private long revision;

    /**
     * A new customer's mobile must be new to the station; an update (or an import) changes the
     * customer of that id or mobile, or adds it.
     */
    private Object saveCustomer(String station, JsonObject body, boolean update) {
        String mobile = text(body, "customerMobile");
        JsonObject customer = null;
        for (JsonObject row : rows("customers", station, r -> !r.has("deleted"))) {
            if (row.get("customerId").getAsString().equals(text(body, "customerId")) || row.get("customerMobile").getAsString().equals(mobile)) {
                customer = row;
            }
        }
        if (customer != null && !update) {
            return fail("ant-station_400_B_170", "该手机号已是驿站客户");
        }
        revision = Math.max(revision, store.table("customers").stream().mapToLong(r -> r.get("revisionCode").getAsLong()).max().orElse(0));
        if (customer == null) {
            customer = new JsonObject();
            customer.addProperty("stationId", station);
            customer.addProperty("customerId", 100000 + store.table("customers").size() + 1);
            store.table("customers").add(customer);
        }
        for (String key : new String[]{"customerName", "customerMobile", "comment", "customerLabelName", "customerLabelColor", "inNoticeType",
                "collectSource", "confidenceFlag", "aliases", "communityName", "communityBuildingNumber", "communityUnitNumber", "communityHouseNumber", "createTime", "updateTime"}) {
            if (body.has(key)) {
                customer.add(key, body.get(key));
            }
        }
        customer.addProperty("revisionCode", ++revision);
        return ok(customer);
    }

    /** A new community (row null) takes the next id; a station's community names are unique. */
    private Object saveCommunity(String station, JsonObject row, String name) {
        if (name == null || name.trim().isEmpty()) {
            return fail("ant-station_400_B_180", "请输入小区/乡村");
        }
        for (JsonObject other : rows("communities", station, r -> name.trim().equals(text(r, "communityName")))) {
            if (other != row) {
                return fail("ant-station_400_B_181", "该小区已存在");
            }
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty("stationId", station);
            row.addProperty("communityId", store.table("communities").stream().mapToLong(r -> r.get("communityId").getAsLong()).max().orElse(0) + 1);
            store.table("communities").add(row);
        }
        row.addProperty("communityName", name.trim());
        return ok(row);
    }

    // </editor-fold>

    // <editor-fold desc="Express brands">

    private static List<String> codes(JsonArray codes) {
        List<String> list = new ArrayList<>();
        codes.forEach(c -> list.add(c.getAsString()));
        return list;
    }

    /** The brands of the codes, as all stations may choose them (table expressBrands). */
    private List<JsonObject> brands(JsonArray codes) {
        List<String> wanted = codes(codes);
        return rows("expressBrands", null, b -> wanted.contains(text(b, "expressBrandCode")));
    }

    /**
     * The station takes the brands it has not yet; a brand with logistics sync (not service EP00)
     * has it open ("0", as the list reads it) when asked to open it at once, else closed ("1").
     */
    private Object addBrands(String station, JsonObject body) {
        List<JsonObject> chosen = brands(body.getAsJsonArray("expressBrandCode"));
        if (chosen.isEmpty()) {
            return fail("ant-station_400_B_121", "请选择快递品牌");
        }
        boolean open = body.has("quickOpenSyncLogistic") && body.get("quickOpenSyncLogistic").getAsBoolean();
        for (JsonObject brand : chosen) {
            if (rows("stationBrands", station, r -> text(r, "expressBrandCode").equals(text(brand, "expressBrandCode"))).isEmpty()) {
                JsonObject added = brand.deepCopy();
                added.addProperty("stationId", station);
                added.addProperty("serviceOpenStatus", open && !"EP00".equals(text(brand, "expressBrandServiceCode")) ? "0" : "1");
                store.table("stationBrands").add(added);
            }
        }
        return ok(null);
    }

    /** The station brand's logistics-sync service (none for an inbound-only brand). */
    private List<Map<String, Object>> brandServices(String station, String code) {
        List<Map<String, Object>> services = new ArrayList<>();
        for (JsonObject brand : rows("stationBrands", station, r -> text(r, "expressBrandCode").equals(code) && !"EP00".equals(text(r, "expressBrandServiceCode")))) {
            Map<String, Object> service = new LinkedHashMap<>();
            service.put("serviceCode", "EP01");
            service.put("serviceName", text(brand, "expressBrandServiceName"));
            service.put("serviceOpenStatus", "0".equals(text(brand, "serviceOpenStatus")) ? "OPEN" : "NON_OPEN");
            services.add(service);
        }
        return services;
    }

    // </editor-fold>

    // <editor-fold desc="Couriers">

    private static final Map<String, String> COURIER_STATUS = Map.of("wait_audit", "待审核", "in_cooperation", "合作中", "terminated", "已解除");

    /** Moves a courier's cooperation on: only one waiting may be agreed to; any but an ended one may end. */
    private Object setCourierStatus(String station, String id, String from, String to) {
        for (JsonObject courier : rows("couriers", station, r -> text(r, "cooperativeId").equals(id))) {
            String status = text(courier, "cooperativeStatusCode");
            if (from != null ? !from.equals(status) : to.equals(status)) {
                return fail("ant-station_400_B_160", "快递员合作状态已变更，请刷新");
            }
            courier.addProperty("cooperativeStatusCode", to);
            courier.addProperty("cooperativeStatusName", COURIER_STATUS.get(to));
            return ok(true);
        }
        return fail("ant-station_400_B_161", "快递员不存在");
    }

    /** The couriers in cooperation, by the brand they deliver. */
    private List<JsonObject> couriersByBrand(String station) {
        Map<String, JsonObject> brands = new LinkedHashMap<>();
        for (JsonObject courier : rows("couriers", station, r -> "in_cooperation".equals(text(r, "cooperativeStatusCode")))) {
            JsonObject brand = brands.computeIfAbsent(text(courier, "expressBrandCode"), code -> {
                JsonObject b = new JsonObject();
                b.addProperty("expressBrandCode", code);
                b.add("courierVOS", new JsonArray());
                return b;
            });
            brand.getAsJsonArray("courierVOS").add(courier);
        }
        return new ArrayList<>(brands.values());
    }

    // </editor-fold>

    // <editor-fold desc="Account">

    /** The old password must match; the app itself goes back to the login. */
    private Object changePassword(Store.Session session, JsonObject body) throws Exception {
        Store.Account account = store.accountById(session.userId);
        if (!account.password.equals(decrypt(text(body, "oldPwd")))) {
            return fail("e-uc_400_B_130", "原密码错误");
        }
        account.password = decrypt(text(body, "newPwd"));
        return ok(null);
    }

    /** With the SMS code sent to its mobile, the account is closed: it and its sessions go. */
    private Object deregister(Store.Session session, String code) {
        Store.Account account = store.accountById(session.userId);
        if (code == null || !code.equals(store.smsCodes.get(account.mobile))) {
            return fail("ant-station_400_B_150", "验证码错误");
        }
        store.smsCodes.remove(account.mobile);
        store.accounts.remove(account);
        store.sessions.values().removeIf(s -> s.userId.equals(account.userId));
        return ok(null);
    }

    /**
     * The station's parcels put in or taken out after the app's last revision (a parcel's revision
     * is the time of its latest change), for the app's cache of what is in stock.
     */
    private Map<String, Object> warehouseChanges(String station, Long since) {
        List<Map<String, Object>> changed = new ArrayList<>();
        for (JsonObject p : rows("parcels", station, r -> true)) {
            long revision = Math.max(p.has("inTime") ? p.get("inTime").getAsLong() : 0, p.has("outTime") ? p.get("outTime").getAsLong() : 0);
            if (since == null || revision > since) {
                Map<String, Object> item = new LinkedHashMap<>();
                for (String key : new String[]{"billCode", "pickupCodeSuffix", "shelfCode", "stationId"}) {
                    item.put(key, text(p, key));
                }
                item.put("state", text(p, "warehouseStateCode"));
                item.put("revisionCode", String.valueOf(revision));
                changed.add(item);
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("revisionCode", String.valueOf(store.now()));
        result.put("waybillInfoSimpleVOS", changed);
        return result;
    }

    /** The newest stored release below the app's own version: the one to roll back to. */
    private JsonObject olderVersion(String current) {
        JsonObject found = null;
        for (JsonObject version : store.appVersions) {
            boolean patch = version.has("patch") && version.get("patch").getAsBoolean();
            if (!patch && current != null && compare(text(version, "version"), current) < 0
                    && (found == null || compare(text(version, "version"), text(found, "version")) > 0)) {
                found = version;
            }
        }
        return found;
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** Undoes the app's RsaUtil, as the login does ("{encrypt}" dropped first). */
    private String decrypt(String value) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(store.rsaPrivateKey))));
        return new String(cipher.doFinal(Base64.getDecoder().decode(value.replace("{encrypt}", ""))), StandardCharsets.UTF_8);
    }

    // </editor-fold>

    // <editor-fold desc="Rows, filters and pages">

    private List<JsonObject> rows(String table, String station, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : store.table(table)) {
            if ((station == null || station.equals(text(row, "stationId"))) && filter.test(row)) {
                found.add(row);
            }
        }
        return found;
    }

    /** Newest first. */
    private static List<JsonObject> sorted(List<JsonObject> rows, String timeField) {
        rows.sort(byTime(timeField).reversed());
        return rows;
    }

    /** The next to come first (drafts by the time they are to be sent). */
    private static List<JsonObject> sortedAscending(List<JsonObject> rows, String timeField) {
        rows.sort(byTime(timeField));
        return rows;
    }

    private static Comparator<JsonObject> byTime(String timeField) {
        return Comparator.comparingLong(r -> r.has(timeField) && !r.get(timeField).isJsonNull() ? r.get(timeField).getAsLong() : 0);
    }

    private static boolean within(JsonObject row, String field, JsonObject body, String startKey, String endKey) {
        Long start = longOf(body, startKey), end = longOf(body, endKey);
        long time = row.has(field) ? row.get(field).getAsLong() : 0;
        return (start == null || time >= start) && (end == null || time <= end);
    }

    /** A search text matches a field that contains it (phone tails, waybill tails). */
    private static boolean matches(JsonObject row, String field, String search) {
        return search == null || search.isEmpty() || (text(row, field) != null && text(row, field).contains(search));
    }

    static Long longOf(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsLong() : null;
    }

    // </editor-fold>
}
