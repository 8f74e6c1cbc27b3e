package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend: the work of each path the start and the user jobs call, done on
 * the Store. Answers are {success, code, msg, data}; a refusal carries the server code the app
 * reads and the message it shows.
 */
class Endpoints {
    private final Store store;
    private final Gson gson = new Gson();
    private final Random random = new Random();

    /** The paths of the other parts of the app, each in a class of its own named in parts.txt. */
    private final List<Part> parts = new ArrayList<>();

    /** A part's paths: answers a call of its own, or null for a path that isn't its. */
    interface Part {
        Object handle(StationServer.Call call) throws Exception;
    }

    Endpoints(Store store) {
        this.store = store;
        try {
            for (String name : java.nio.file.Files.readAllLines(java.nio.file.Paths.get("stubs/server/parts.txt"))) {
                if (!name.isBlank() && !name.startsWith("#")) {
                    parts.add((Part) Class.forName(name.trim()).getDeclaredConstructor(Store.class).newInstance(store));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    Object handle(StationServer.Call call) throws Exception {
        JsonObject body = call.body;
        switch (call.path) {
            case "/gw/date":
                return store.now();
            case "/e-uc/login":
                return login(body);
            case "/e-uc/refreshToken":
                return refreshToken(body);
            case "/e-uc/logout":
                // Ends the login with the tokens refreshed from it.
                store.sessions.values().removeIf(s -> s.userId.equals(call.session.userId));
                return ok(null);
            case "/e-uc/createCaptcha":
            case "/ant-notice/captcha/create":
                return createCaptcha();
            case "/ant-notice/verify/code/send":
            case "/e-uc/sendVerifyCode":
            case "/e-uc/sendRegisterVerifyCode":
                return sendSmsCode(body);
            case "/e-uc/bindDeviceNoCode":
                return bindDevice(body);
            case "/e-uc/bindDevice":
                return unbindDevice(body);
            case "/e-uc/forgetPassword":
                return forgetPassword(body);
            case "/e-uc/registerByMobileRealName":
                return register(body);
            case "/e-uc/changeMobile":
                return changeMobile(call.session, body);
            case "/e-uc/changeMobileByCertificate":
                return changeMobileByCertificate(body);
            case "/e-storage/recognizeIdentityCard":
                return recognizeIdentityCard(body);
            case "/ant-station/getLoginStationInfo":
                return loginStationInfo(call.session);
            case "/ant-station/getUserInfo":
                return userInfo(store.accountById(call.query.get("id")));
            case "/ant-station/uploadDeviceInfo":
                return keep(store.deviceInfos, call.session, body, "deviceId");
            case "/ant-station/activateStation":
                return activateStation(call.session, body);
            case "/ant-notice/umeng/bindDeviceToken":
                keep(store.pushTokens, call.session, body, "deviceId");
                return ok(null);
            case "/e-system/getDictWhitelist":
            case "/e-system/getDictData":
                return dicts(call.query.get("dictType"));
            case "/app-version-rest/v/searchVersion":
            case "/app-version-rest/v/queryHotFlag":
                return newerVersion(body, call.path.endsWith("queryHotFlag"));
            default:
                for (Part part : parts) {
                    Object answer = part.handle(call);
                    if (answer != null) {
                        return answer;
                    }
                }
                return null;
        }
    }

    private Object login(JsonObject body) throws Exception {
        Store.Account account = store.accountByName(text(body, "username"));
        if (account == null || !account.password.equals(decrypt(text(body, "password")))) {
            return fail("e-uc_401_B_201", "账号或密码错误");
        }
        String deviceId = text(body, "deviceId");
        if (!account.devices.isEmpty() && !account.devices.contains(deviceId)) {
            return fail("e-uc_401_B_206", "当前设备为新设备，请验证手机号后登录");
        }
        if (account.devices.isEmpty() && deviceId != null) {
            account.devices.add(deviceId);
        }
        return ok(tokens(account, store.openSession(account)));
    }

    private Object refreshToken(JsonObject body) {
        Store.Session old = store.sessionByRefreshToken(text(body, "refresh_token"));
        if (old == null) {
            return fail("e-uc_401_B_103", "登录已失效，请重新登录");
        }
        // The old access token stays good until it expires, as signed tokens do: calls already on
        // their way with it, and a second refresh racing this one, still succeed.
        Store.Account account = store.accountById(old.userId);
        Store.Session session = store.openSession(account);
        session.stationId = old.stationId; // a login switched into a junior stays in it
        return ok(tokens(account, session));
    }

    private Map<String, Object> tokens(Store.Account account, Store.Session session) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", account.userId);
        data.put("userName", account.userName);
        data.put("mobile", account.mobile);
        data.put("nickName", account.nickName);
        data.put("realName", account.realName);
        data.put("accessToken", session.accessToken);
        data.put("refreshToken", session.refreshToken);
        data.put("isWeakPassword", account.password.length() < 8);
        return data;
    }

    private Object createCaptcha() throws Exception {
        String code = String.format("%04d", random.nextInt(10000));
        String captchaId = UUID.randomUUID().toString();
        store.captchas.put(captchaId, code);
        BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 80, 30);
        g.setColor(Color.BLACK);
        g.drawString(code, 20, 20);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("captchaId", captchaId);
        data.put("img", Base64.getEncoder().encodeToString(png.toByteArray()));
        return ok(data);
    }

    /** A picture code, when sent, must match the one issued; the SMS code is then kept for the mobile. */
    private Object sendSmsCode(JsonObject body) {
        String captchaId = text(body, "captchaId");
        if (captchaId != null) {
            String expected = store.captchas.remove(captchaId);
            if (expected == null || !expected.equals(text(body, "captchaCode"))) {
                return fail("e-uc_400_B_110", "图形验证码错误");
            }
        }
        String mobile = text(body, "mobile");
        if ("register".equals(text(body, "type")) && store.accountByName(mobile) != null) {
            return fail("e-uc_400_B_120", "该手机号已注册");
        }
        store.smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
        return ok(null);
    }

    private boolean takeSmsCode(String mobile, String code) {
        return code != null && code.equals(store.smsCodes.get(mobile)) && store.smsCodes.remove(mobile) != null;
    }

    private Object bindDevice(JsonObject body) {
        Store.Account account = store.accountByName(text(body, "mobile"));
        // an account's first device is bound without a code (as right after registering)
        boolean first = account != null && account.devices.isEmpty() && text(body, "verifyCode") == null;
        if (account == null || !first && !takeSmsCode(account.mobile, text(body, "verifyCode"))) {
            return fail("e-uc_400_B_111", "验证码错误");
        }
        if (!account.devices.contains(text(body, "deviceId"))) {
            account.devices.add(text(body, "deviceId"));
        }
        return ok(null);
    }

    private Object unbindDevice(JsonObject body) {
        Store.Account account = store.accountByName(text(body, "mobile"));
        if (account == null) {
            return fail("e-uc_400_B_112", "账号不存在");
        }
        account.devices.remove(text(body, "deviceId"));
        return ok(null);
    }

    private Object forgetPassword(JsonObject body) throws Exception {
        Store.Account account = store.accountByName(text(body, "mobile"));
        // an account's first device is bound without a code (as right after registering)
        boolean first = account != null && account.devices.isEmpty() && text(body, "verifyCode") == null;
        if (account == null || !first && !takeSmsCode(account.mobile, text(body, "verifyCode"))) {
            return fail("e-uc_400_B_111", "验证码错误");
        }
        account.password = decrypt(text(body, "password"));
        return ok(null);
    }

    private Object register(JsonObject body) throws Exception {
        String mobile = text(body, "mobile");
        if (store.accountByName(mobile) != null) {
            return fail("e-uc_400_B_120", "该手机号已注册");
        }
        if (!takeSmsCode(mobile, text(body, "verifyCode"))) {
            return fail("e-uc_400_B_111", "验证码错误");
        }
        Store.Account account = new Store.Account();
        account.userId = String.valueOf(10001 + store.accounts.size());
        account.userName = mobile;
        account.mobile = mobile;
        account.password = decrypt(text(body, "password"));
        account.realName = text(body, "identityCardName");
        account.nickName = account.realName;
        store.accounts.add(account);
        JsonObject realName = new JsonObject();
        realName.addProperty("userId", account.userId);
        realName.addProperty("name", account.realName);
        realName.addProperty("idCardNo", text(body, "identityCardNum"));
        realName.addProperty("frontIdentityCard", text(body, "frontIdentityCard"));
        realName.addProperty("backIdentityCard", text(body, "backIdentityCard"));
        realName.addProperty("status", "pass");
        store.table("realNames").add(realName);
        return ok(null);
    }

    /**
     * The ID-card reader: it reads the uploaded picture and answers what the card in it says, as a
     * test stored it in the table "idCards" for a picture of that width and height.
     */
    private Object recognizeIdentityCard(JsonObject body) throws Exception {
        String key = text(body, text(body, "frontIdentityCard") != null ? "frontIdentityCard" : "backIdentityCard");
        BufferedImage picture = null;
        for (JsonObject file : store.table("files")) {
            if (key != null && text(file, "name").endsWith("/" + key)) {
                picture = ImageIO.read(new java.io.ByteArrayInputStream(Base64.getDecoder().decode(text(file, "content"))));
            }
        }
        if (picture == null) {
            return fail("e-storage_400_B_120", "图片不存在，请重新上传");
        }
        JsonObject card = pictureRow(store.table("idCards"), picture);
        if (card != null) {
            JsonObject data = card.deepCopy();
            data.remove("width");
            data.remove("height");
            return ok(data);
        }
        return fail("e-storage_400_B_121", "身份证无法识别，请重新上传");
    }

    /** The row a test stored in a reader's table for a picture of this width and height, or null. */
    static JsonObject pictureRow(List<JsonObject> rows, BufferedImage picture) {
        for (JsonObject row : rows) {
            if (row.get("width").getAsInt() == picture.getWidth() && row.get("height").getAsInt() == picture.getHeight()) {
                return row;
            }
        }
        return null;
    }

    private Object changeMobile(Store.Session session, JsonObject body) {
        Store.Account account = store.accountById(session.userId);
        String mobile = text(body, "mobile");
        if (store.accountByName(mobile) != null) {
            return fail("e-uc_400_B_120", "该手机号已注册");
        }
        if (!takeSmsCode(mobile, text(body, "verifyCode"))) {
            return fail("e-uc_400_B_111", "验证码错误");
        }
        account.mobile = mobile;
        account.userName = mobile;
        return ok(null);
    }

    /**
     * A user who can't get the old phone's SMS proves who he is by his ID card: the stored real name
     * of the old phone's account must match. The new phone takes the SMS code and this device is bound.
     */
    private Object changeMobileByCertificate(JsonObject body) {
        Store.Account account = store.accountByName(text(body, "oldMobile"));
        JsonObject realName = null;
        for (JsonObject r : store.table("realNames")) {
            if (account != null && account.userId.equals(text(r, "userId"))) {
                realName = r;
            }
        }
        if (realName == null || !text(realName, "name").equals(text(body, "identityCardName"))
                || !text(realName, "idCardNo").equalsIgnoreCase(String.valueOf(text(body, "identityCardNum")))) {
            return fail("e-uc_400_B_140", "身份信息与账号实名信息不一致");
        }
        String mobile = text(body, "changeMobile");
        if (store.accountByName(mobile) != null) {
            return fail("e-uc_400_B_120", "该手机号已注册");
        }
        if (!takeSmsCode(mobile, text(body, "verifyCode"))) {
            return fail("e-uc_400_B_111", "验证码错误");
        }
        account.mobile = mobile;
        account.userName = mobile;
        if (!account.devices.contains(text(body, "deviceId"))) {
            account.devices.add(text(body, "deviceId"));
        }
        return ok(null);
    }

    private Object loginStationInfo(Store.Session session) {
        Store.Account account = store.accountById(session.userId);
        JsonObject station = store.stationOf(session) == null ? null : store.station(store.stationOf(session));
        if (station == null) {
            return fail("ant-station_100_B_101", "当前账号未加入驿站，请先创建或加入驿站");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", account.userId);
        data.put("stationId", store.stationOf(session));
        data.put("employeeId", account.employeeId);
        data.put("employeeCode", account.employeeCode);
        data.put("mobile", account.mobile);
        data.put("canSignOut", true);
        // the menus the admin turned off for this member (his detail, DevEndpoints)
        JsonArray disabled = new JsonArray();
        for (JsonObject off : store.table("disabledPermissions")) {
            store.table("permissionMenus").stream().filter(menu -> String.valueOf(account.employeeId).equals(text(off, "employeeId"))
                    && text(menu, "permissionId").equals(text(off, "permissionId"))).forEach(disabled::add);
        }
        data.put("disabledPermissions", disabled);
        data.put("stationAddTemplate", station.has("stationAddTemplate") && station.get("stationAddTemplate").getAsBoolean());
        data.put("specialHomeDeliveryFlag", station.has("specialHomeDeliveryFlag") && station.get("specialHomeDeliveryFlag").getAsBoolean());
        data.put("lightStationFlag", station.has("lightStationFlag") && station.get("lightStationFlag").getAsBoolean());
        data.put("stationInfoVO", station);
        return ok(data);
    }

    private Object userInfo(Store.Account account) {
        if (account == null) {
            return fail("ant-station_400_B_100", "用户不存在");
        }
        JsonObject station = account.stationId == null ? null : store.station(account.stationId);
        JsonObject data = gson.toJsonTree(account).getAsJsonObject();
        data.remove("password");
        data.remove("devices");
        if (station != null) {
            data.add("stationCode", station.get("stationCode"));
            data.add("stationName", station.get("stationName"));
            data.add("abbreviation", station.get("abbreviation"));
            data.add("convenienceType", station.get("convenienceType"));
        }
        return ok(data);
    }

    /** Keeps the latest body per user and key (one device info or push token per device). */
    private Object keep(List<JsonObject> list, Store.Session session, JsonObject body, String key) {
        body.addProperty("userId", session.userId);
        list.removeIf(o -> session.userId.equals(text(o, "userId")) && String.valueOf(text(o, key)).equals(String.valueOf(text(body, key))));
        list.add(body);
        return ok(body);
    }

    private Object activateStation(Store.Session session, JsonObject body) {
        Store.Account account = store.accountById(session.userId);
        JsonObject station = account.stationId == null ? null : store.station(account.stationId);
        if (station == null || !station.has("disabled") || !station.get("disabled").getAsBoolean()) {
            return fail("ant-station_400_B_130", "驿站未停用，无需申请激活");
        }
        body.addProperty("stationId", account.stationId);
        body.addProperty("status", "auditing");
        store.activationRequests.add(body);
        return ok(true);
    }

    private Object dicts(String dictType) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject dict : store.dicts) {
            if (dict.get("dictType").getAsString().equals(dictType)) {
                list.add(dict);
            }
        }
        return ok(list);
    }

    /** The newest stored version above the app's own, or no data when there is none. */
    private Object newerVersion(JsonObject body, boolean patch) {
        String current = text(body, patch ? "resourceNo" : "version");
        JsonObject newest = null;
        for (JsonObject version : store.appVersions) {
            boolean isPatch = version.has("patch") && version.get("patch").getAsBoolean();
            if (isPatch == patch && compare(text(version, "version"), current) > 0
                    && (newest == null || compare(text(version, "version"), text(newest, "version")) > 0)) {
                newest = version;
            }
        }
        return ok(newest);
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = (b == null ? "0" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** Undoes the app's RsaUtil (a "{encrypt}" mark, when present, is dropped first). */
    private String decrypt(String value) throws Exception {
        if (value == null) {
            return null;
        }
        value = value.replace("{encrypt}", "");
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(store.rsaPrivateKey))));
        try {
            return new String(cipher.doFinal(Base64.getDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** The page of rows a {pageNumber, pageSize} body asks for, as the app's ListResult. */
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

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("success", true);
        result.put("code", "200");
        result.put("msg", "成功");
        result.put("data", data);
        return result;
    }

    static Map<String, Object> fail(String code, String msg) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("success", false);
        result.put("code", code);
        result.put("msg", msg);
        result.put("data", null);
        return result;
    }
}
