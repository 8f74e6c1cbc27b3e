/*
 * Gives native code and the Flutter method channel one shared place for HTTP. It is a lazily
 * created singleton that builds OkHttp clients on first use and hands out long-lived service
 * wrappers bound to the app's base URL. Flutter calls go through get2 or post2, which prefix the
 * base URL, send asynchronously on the long-timeout client and pass each reply to handleResponse,
 * which answers the MethodChannel.Result. Service getters check apiCache first and, on a miss,
 * wrap the default, short or a private client and store the wrapper, so each key yields the same
 * object afterwards. AppUrlConfig.getBaseUrl() is read only when a wrapper is first built, whereas
 * get2 and post2 read it on every call.
 */
package com.sf.api.http;

import app.core.AppUrlConfig;
import com.sf.api.client.AppVersionService;
import com.sf.api.client.BeaconService;
import com.sf.api.client.EscrowClient;
import com.sf.api.client.EscrowWarehouseApi;
import com.sf.api.client.FinanceClient;
import com.sf.api.client.LogisticsService;
import com.sf.api.client.MonitorService;
import com.sf.api.client.NoticeService;
import com.sf.api.client.OrderApi;
import com.sf.api.client.StationApiClient;
import com.sf.api.client.StatService;
import com.sf.api.client.StorageApi;
import com.sf.api.client.SystemApi;
import com.sf.api.client.TimeClient;
import com.sf.api.client.UploadClient;
import com.sf.api.client.UserCenterApi;
import com.sf.api.service.BusinessApi;
import com.sf.api.service.DevicePnpApi;
import com.sf.api.service.LogisticsApi;
import com.sf.api.service.ServerTimeService;
import com.sf.frame.execute.ErrorMessages;

import io.flutter.plugin.common.MethodChannel;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Process-wide holder of three lazily built OkHttp clients (default, long, short) and a cache of
 * service wrappers keyed by name, all built under the ApiManager.class lock; the cache getters
 * also hold the instance lock.
 */
public class ApiManager {
    /**
     * Client behind most wrappers, built with connect 5, read 10 and write 10 passed to
     * createClient. It stays null until getDefaultClient first runs; volatile lets the unlocked
     * check see a fully built client.
     */
    private volatile OkHttpClient defaultClient;
    /**
     * Long-timeout client (5, 30, 30), read directly by get2 and post2 after getLongClient has
     * built it.
     */
    private volatile OkHttpClient longClient;
    /**
     * Short-timeout client (2, 2, 2), used only by the escrowWarehouseTimeOutApi wrapper.
     */
    private volatile OkHttpClient shortClient;

    /**
     * Wrapper cache keyed by one fixed name per getter. It is a plain HashMap, so every read and
     * write goes through the synchronized getters that hold this instance's lock. Nothing in this
     * class removes entries.
     */
    private Map<String, Object> apiCache = new HashMap<>();

    /**
     * volatile so getInstance can test it without locking; it is only assigned inside the
     * ApiManager.class lock.
     */
    public static volatile ApiManager instance;

    private ApiManager() {
    }

    /**
     * Arguments are connect, read and write timeouts in that order. Every shared client is built
     * from here, each with a new SignInterceptor and NetworkLogInterceptor handed to
     * ServiceFactory.createClient.
     */
    private OkHttpClient.Builder newClientBuilder(int connectTimeOut, int readTimeOut, int writeTimeOut) {
        return ServiceFactory.createClient(connectTimeOut,
                readTimeOut,
                writeTimeOut,
                new SignInterceptor(),
                new NetworkLogInterceptor());
    }

    private OkHttpClient getDefaultClient(){
        // Double-checked locking: the unlocked test skips the lock once the client exists, and the
        // second test inside the lock stops two threads that both saw null from building two
        // clients.
        if (null == defaultClient) {
            synchronized (ApiManager.class){
                if (null == defaultClient) {
                    OkHttpClient.Builder builder = newClientBuilder(5, 10, 10);
                    defaultClient = builder.build();
                }
            }
        }

        return defaultClient;
    }

    private OkHttpClient getLongClient() {
        if (null == longClient) {
            synchronized (ApiManager.class){
                if (null == longClient) {
                    OkHttpClient.Builder builder = newClientBuilder(5, 30, 30);
                    longClient = builder.build();
                }
            }
        }

        return longClient;
    }

    private OkHttpClient getShortClient() {
        if (null == shortClient) {
            synchronized (ApiManager.class) {
                if (null == shortClient) {
                    // Timeouts of 2 for connect, read and write make this the quickest client to
                    // give up on a slow server.
                    OkHttpClient.Builder builder = newClientBuilder(2, 2, 2);
                    shortClient = builder.build();
                }
            }
        }

        return shortClient;
    }

    public static ApiManager getInstance(){
        // Same double-checked pattern on the same ApiManager.class lock, so first-time builds of
        // the singleton, the clients and cache entries never run at the same time.
        if(null == instance){
            synchronized (ApiManager.class){
                if (null == instance)
                    instance = new ApiManager();
            }
        }

        return instance;
    }

    /**
     * A null result means nothing is read and no reply is sent. The body is read before the status
     * check, so it is consumed for every code. Only 200 answers with the raw body string. Any
     * other code still goes through success(), as a map of "code" and "message", so the Dart side
     * must tell a String from a Map. If reading the body throws, the exception is printed and the
     * result gets an error with code "-10001".
     */
    private void handleResponse(Response response, MethodChannel.Result result) {
        if (null != result) {
            // The code is captured before the body is read. For example, a 404 reply sends a map
            // with code 404 and ErrorMessages.getMessage(404) through success, not through error.
            int code = response.code();
            try {
                // string() reads the whole body into memory and closes it. Any exception raised
                // here lands in the catch below.
                String res = response.body().string();
                if (HttpURLConnection.HTTP_OK == code) {
                    result.success(res);
                } else {
                    Map body = new HashMap();
                    body.put("code", code);
                    body.put("message", ErrorMessages.getMessage(code));
                    result.success(body);
                }
            } catch (Exception e) {
                e.printStackTrace();
                result.error(String.valueOf(-10001), e.getMessage(), null);
            }
        }
    }

    /**
     * Clears pooled connections of the shared clients that have been built, and skips any client
     * still null, so this never creates a client. The private client inside the noBodyApi wrapper
     * is not reached.
     */
    public void evictConnections() {
        if (null != defaultClient){
            defaultClient.connectionPool().evictAll();
        }

        if (null != shortClient) {
            shortClient.connectionPool().evictAll();
        }

        if (null != longClient) {
            longClient.connectionPool().evictAll();
        }
    }

    public void get2(String url, Object params, MethodChannel.Result result){
        // Called only so that longClient is built, since the field is read directly further down.
        getLongClient();
        // Base and path are joined with nothing between them, so url must be the path part. A base
        // ending in / and a path starting with / give a double slash.
        url = String.format("%s%s", AppUrlConfig.getBaseUrl(), url);
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        // enqueue runs the call on OkHttp's dispatcher threads, so both callbacks, and with them
        // result, run off the calling thread.
        longClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (null != request) {
                    // Connection failures, timeouts and cancelled calls arrive here and reach Dart
                    // as error "-10001". handleResponse uses the same code when reading a body
                    // fails.
                    result.error(String.valueOf(-10001), e.getMessage(), null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handleResponse(response, result);
            }
        });
    }

    public void post2(String url, String params, MethodChannel.Result result){
        getLongClient();
        // params is sent as the JSON body exactly as given; it is not parsed or checked here.
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), params);
        url = String.format("%s%s", AppUrlConfig.getBaseUrl(), url);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // Same path as get2: the call is queued on longClient and the reply goes to handleResponse
        // on a dispatcher thread.
        longClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (null != request){
                    result.error(String.valueOf(-10001), e.getMessage(), null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                handleResponse(response, result);
            }
        });
    }

    /**
     * The instance lock covers the whole check-and-put, so two callers cannot both miss and build
     * two wrappers. The inner ApiManager.class lock also keeps the build apart from client
     * creation and getInstance.
     */
    public synchronized StatService getAntStatApi (){
        StatService _api;
        String key = "AntStatApi";
        if (!apiCache.containsKey(key)) {
            synchronized (ApiManager.class) {
                // getDefaultClient takes the ApiManager.class lock already held here; Java
                // monitors are reentrant, so this does not block.
                _api = new StatService(AppUrlConfig.getBaseUrl(), getDefaultClient());
                apiCache.put(key, _api);
            }
        } else {
            // The cast matches because only this getter writes under this key.
            _api = (StatService)apiCache.get(key);
        }

        return _api;
    }

    public synchronized AppVersionService getAppVersionApi () {
        AppVersionService _api;
        String key = "AppVersionApi";
        if (!apiCache.containsKey(key)) {
            synchronized (ApiManager.class) {
                _api = new AppVersionService(AppUrlConfig.getBaseUrl(), getDefaultClient());
                apiCache.put(key, _api);
            }
        } else {
            _api = (AppVersionService)apiCache.get(key);
        }

        return _api;
    }

    public synchronized BusinessApi getEBeaconApi (){
        // The wrapper is built as a BeaconService but returned as BusinessApi, so callers see only
        // BusinessApi's methods.
        BeaconService _api;
        String key = "EBeanconApi";
        if (!apiCache.containsKey(key)) {
            synchronized (ApiManager.class) {
                _api = new BeaconService(AppUrlConfig.getBaseUrl(), getDefaultClient());
                apiCache.put(key, _api);
            }
        } else {
            _api = (BeaconService) apiCache.get(key);
        }

        return _api;
    }

    public synchronized LogisticsApi getELogisticsApi () {
        // Built as LogisticsService and returned as LogisticsApi.
        LogisticsService _api;
        String key = "ELogisticsApi";
        if (!apiCache.containsKey(key)) {
            synchronized (ApiManager.class) {
                _api = new LogisticsService(AppUrlConfig.getBaseUrl(), getDefaultClient());
                apiCache.put(key, _api);
            }
        } else {
            _api = (LogisticsService) apiCache.get(key);
        }

        return _api;
    }

    public synchronized DevicePnpApi getEMonitorApi () {
        // Built as MonitorService and returned as DevicePnpApi.
        MonitorService _api;
        String key = "EMonitorApi";
        if (!apiCache.containsKey(key)) {
            synchronized (ApiManager.class) {
                _api = new MonitorService(AppUrlConfig.getBaseUrl(), getDefaultClient());
                apiCache.put(key, _api);
            }
        } else {
            _api = (MonitorService) apiCache.get(key);
        }

        return _api;
    }

    public synchronized NoticeService getENoticeApi () {
        NoticeService _api;
        String key = "eNoticeApi";
        if (!apiCache.containsKey(key)) {
            synchronized (ApiManager.class) {
                _api = new NoticeService(AppUrlConfig.getBaseUrl(), getDefaultClient());
                apiCache.put(key, _api);
            }
        } else {
            _api = (NoticeService) apiCache.get(key);
        }

        return _api;
    }

    public synchronized OrderApi getEOrderApi () {
        OrderApi _api;
        String key = "EOrderApi";
        if (!apiCache.containsKey(key)) {
            synchronized (ApiManager.class) {
                _api = new OrderApi(AppUrlConfig.getBaseUrl(), getDefaultClient());
                apiCache.put(key, _api);
            }
        } else {
            _api = (OrderApi) apiCache.get(key);
        }

        return _api;
    }

    public synchronized StorageApi getEStorageApi () {
        StorageApi _api;
        String key = "eStorageApi";
        if (!apiCache.containsKey(key)) {
            synchronized (ApiManager.class) {
                _api = new StorageApi(AppUrlConfig.getBaseUrl(), getDefaultClient());
                apiCache.put(key, _api);
            }
        } else {
            _api = (StorageApi) apiCache.get(key);
        }

        return _api;
    }

    public synchronized UserCenterApi getEUcApi () {
        UserCenterApi _api;
        String key = "eUcApi";
        if (!apiCache.containsKey(key)) {
            synchronized (ApiManager.class) {
                _api = new UserCenterApi(AppUrlConfig.getBaseUrl(), getDefaultClient());
                apiCache.put(key, _api);
            }
        } else {
            _api = (UserCenterApi) apiCache.get(key);
        }

        return _api;
    }

    public synchronized EscrowWarehouseApi getEscrowWarehouseApi () {
        EscrowWarehouseApi _api;
        String key = "escrowWarehouseApi";
        if (!apiCache.containsKey(key)) {
            synchronized (ApiManager.class) {
                _api = new EscrowWarehouseApi(AppUrlConfig.getBaseUrl(), getDefaultClient());
                apiCache.put(key, _api);
            }
        } else {
            _api = (EscrowWarehouseApi) apiCache.get(key);
        }

        return _api;
    }

    public synchronized EscrowClient getEscrowWarehouseTimeOutApi () {
        EscrowClient _api;
        String key = "escrowWarehouseTimeOutApi";
        if (!apiCache.containsKey(key)) {
            synchronized (ApiManager.class) {
                // The only wrapper on shortClient, so its calls fail after timeouts of 2 where the
                // default client would still wait.
                _api = new EscrowClient(AppUrlConfig.getBaseUrl(), getShortClient());
                apiCache.put(key, _api);
            }
        } else {
            _api = (EscrowClient) apiCache.get(key);
        }

        return _api;
    }

    public synchronized FinanceClient getFinanceApi () {
        FinanceClient _api;
        String key = "FinanceApi";
        if (!apiCache.containsKey(key)) {
            synchronized (ApiManager.class) {
                _api = new FinanceClient(AppUrlConfig.getBaseUrl(), getDefaultClient());
                apiCache.put(key, _api);
            }
        } else {
            _api = (FinanceClient) apiCache.get(key);
        }

        return _api;
    }

    public synchronized ServerTimeService getNetTimeApi () {
        // Built as TimeClient and returned as ServerTimeService.
        TimeClient _api;
        String key = "GetNetTimeApi";
        if (!apiCache.containsKey(key)) {
            synchronized (ApiManager.class) {
                _api = new TimeClient(AppUrlConfig.getBaseUrl(), getDefaultClient());
                apiCache.put(key, _api);
            }
        } else {
            _api = (TimeClient) apiCache.get(key);
        }

        return _api;
    }

    public synchronized UploadClient getNoBodyApi () {
        UploadClient _api;
        String key = "noBodyApi";
        if (!apiCache.containsKey(key)) {
            synchronized (ApiManager.class) {
                // Builds a client of its own (10, 10, 30) through the three-argument createClient,
                // so the SignInterceptor and NetworkLogInterceptor from newClientBuilder are not
                // passed here. The client is held only by the wrapper, so evictConnections never
                // touches it.
                OkHttpClient client = ServiceFactory.createClient(10, 10, 30)
                        .build();
                _api = new UploadClient(AppUrlConfig.getBaseUrl(), client);
                apiCache.put(key, _api);
            }
        } else {
            _api = (UploadClient) apiCache.get(key);
        }

        return _api;
    }

    public synchronized StationApiClient getStationApi () {
        StationApiClient _api;
        String key = "stationApi";
        if (!apiCache.containsKey(key)) {
            synchronized (ApiManager.class) {
                _api = new StationApiClient(AppUrlConfig.getBaseUrl(), getDefaultClient());
                apiCache.put(key, _api);
            }
        } else {
            _api = (StationApiClient) apiCache.get(key);
        }

        return _api;
    }

    public synchronized SystemApi getSystemApi () {
        SystemApi _api;
        String key = "systemApi";
        if (!apiCache.containsKey(key)) {
            synchronized (ApiManager.class) {
                _api = new SystemApi(AppUrlConfig.getBaseUrl(), getDefaultClient());
                apiCache.put(key, _api);
            }
        } else {
            _api = (SystemApi) apiCache.get(key);
        }

        return _api;
    }

    /**
     * Names the callers use for wrappers above: the send-order, cancel and Douyin-status calls are
     * e-order (OrderApi); warehouse, statistics, shuttle, address and waybill-source calls are
     * ant-escrow (EscrowWarehouseApi); customer calls are ant-station (StationApiClient).
     */
    public OrderApi getSendOrderService() {
        return getEOrderApi();
    }

    public OrderApi getOrderApi() {
        return getEOrderApi();
    }

    public OrderApi getPersonalApi() {
        return getEOrderApi();
    }

    public EscrowWarehouseApi getDataService() {
        return getEscrowWarehouseApi();
    }

    public EscrowWarehouseApi getWarehouseApi() {
        return getEscrowWarehouseApi();
    }

    public EscrowWarehouseApi getAddressService() {
        return getEscrowWarehouseApi();
    }

    public EscrowWarehouseApi getWaybillSourceApi() {
        return getEscrowWarehouseApi();
    }

    public StationApiClient getCustomerService() {
        return getStationApi();
    }
}
