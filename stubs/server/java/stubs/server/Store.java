package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's backend: the data the server keeps, in memory, seeded from seed.json.
 * Tests read it through StationServer.store().
 */
public class Store {

    public static class Account {
        public String userId, userName, mobile, password, nickName, realName, stationId;
        public Long employeeId;
        public String employeeCode, employeeTypeCode, employeeTypeName;
        public String sfEmployeeCode, sfEmployeeName;
        public List<String> devices = new ArrayList<>();
    }

    public static class Session {
        public String accessToken, refreshToken, userId;
        /** The junior station a parent's switched login acts in (else the account's station). */
        public String stationId;
        public boolean expired;
    }

    public String signKey, rsaPublicKey, rsaPrivateKey;
    public List<Account> accounts = new ArrayList<>();
    public List<JsonObject> stations = new ArrayList<>();
    public List<JsonObject> dicts = new ArrayList<>();
    public List<JsonObject> appVersions = new ArrayList<>();

    /** Kept by the server while it runs. */
    public final Map<String, Session> sessions = new HashMap<>();
    public final Map<String, String> captchas = new HashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    public final List<JsonObject> deviceInfos = new ArrayList<>();
    public final List<JsonObject> pushTokens = new ArrayList<>();
    public final List<JsonObject> activationRequests = new ArrayList<>();
    /** The other parts' data: rows by table name, seeded from seed.json's "tables". */
    public Map<String, List<JsonObject>> tables = new HashMap<>();

    public static Store load(Path seed) throws IOException {
        try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Store.class);
        }
    }

    /** How far the server's clock runs ahead of this machine's, in ms (a test may set it). */
    public long clockOffset;

    public long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /**
     * The name of the uploaded file a key stands for (files are kept under upload/PROJECT/KEY), the
     * key as the app writes it, with or without its leading '/'; null for a key never uploaded.
     */
    public String fileName(String key) {
        if (key == null) {
            return null;
        }
        String path = "/" + key.replaceFirst("^/+", "");
        for (JsonObject file : table("files")) {
            if (file.get("name").getAsString().endsWith(path)) {
                return file.get("name").getAsString();
            }
        }
        return null;
    }

    /** An employee id above every stored one, for a new station's owner or a joining member. */
    public long nextEmployeeId() {
        return 1 + accounts.stream().mapToLong(a -> a.employeeId == null ? 30000L : a.employeeId).max().getAsLong();
    }

    /** The station of the account a session belongs to. */
    public String stationOf(Session session) {
        return session.stationId != null ? session.stationId : accountById(session.userId).stationId;
    }

    public Account accountByName(String name) {
        for (Account account : accounts) {
            if (account.userName.equals(name) || account.mobile.equals(name)) {
                return account;
            }
        }
        return null;
    }

    public Account accountById(String userId) {
        for (Account account : accounts) {
            if (account.userId.equals(userId)) {
                return account;
            }
        }
        return null;
    }

    public JsonObject station(String stationId) {
        for (JsonObject station : stations) {
            if (station.get("stationId").getAsString().equals(stationId)) {
                return station;
            }
        }
        return null;
    }

    public Session openSession(Account account) {
        Session session = new Session();
        session.accessToken = UUID.randomUUID().toString();
        session.refreshToken = UUID.randomUUID().toString();
        session.userId = account.userId;
        sessions.put(session.accessToken, session);
        return session;
    }

    public Session sessionByRefreshToken(String refreshToken) {
        for (Session session : sessions.values()) {
            if (session.refreshToken.equals(refreshToken)) {
                return session;
            }
        }
        return null;
    }

    /** Marks every access token issued so far as expired (refresh tokens stay valid). */
    public void expireAccessTokens() {
        for (Session session : sessions.values()) {
            session.expired = true;
        }
    }
}
