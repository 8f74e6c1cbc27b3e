package app.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.module.home.workbench.homedeliver.HomeDeliverActivity;
import com.sf.mylibrary.R;
import com.sf.greendao.entity.CustomerInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.core.AppUrlConfig;
import app.shared.KvSettings;

import data.db.GreenDaoManager;
import stubs.server.StationServer;
import testsupport.AppRun;
import testsupport.Parcels;

/**
 * The station's customer book is synced into the local database when the workbench opens:
 * the customers the server holds for the station arrive, one it has deleted goes.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerSyncJobTest {

    @Test
    public void workbenchSyncsTheCustomerBook() {
        StationServer server = AppRun.server();
        android.content.Intent home = AppRun.loginAsSeed();
        server.store().table("customers").add(customer(1, "李四", "13911110001", false));
        server.store().table("customers").add(customer(2, "王五", "13911110002", false));
        server.store().table("customers").add(customer(3, "赵六", "13911110003", true));
        AppRun.open(home);

        AppRun.idleUntil(() -> CustomerInfoManager.getInstance().findFirstByPhone("13911110002") != null, 10000);
        CustomerInfoEntity first = CustomerInfoManager.getInstance().findFirstByPhone("13911110001");
        assertEquals("李四", first.getCustomerName());
        assertNull(CustomerInfoManager.getInstance().findFirstByPhone("13911110003"));
    }

    /**
     * After an update, the first sync drops the rows kept from the earlier version and asks
     * for the whole book again, not just what changed after the revision stored with them.
     */
    @Test
    public void workbenchRefetchesTheWholeBookAfterAnUpdate() {
        StationServer server = AppRun.server();
        android.content.Intent home = AppRun.loginAsSeed();
        server.store().table("customers").add(customer(1, "李四", "13911110001", false));
        CustomerInfoEntity kept = new CustomerInfoEntity();
        kept.setCustomerMobile("13911110009");
        kept.setStationId("20001");
        GreenDaoManager.getInstance().getDaoSession().getCustomerInfoEntityDao().insert(kept);
        KvSettings.getInstance().setProtractBoolean(RuntimeEnvironment.getApplication(), "hasNewAlreadyUpdate", true);
        KvSettings.getInstance().setLong(RuntimeEnvironment.getApplication(), "customer_query_last_version-20001", 500L);
        KvSettings.getInstance().setProtractBoolean(RuntimeEnvironment.getApplication(), "isCustomerDBUpdate", false);
        AppRun.open(home);

        AppRun.idleUntil(() -> CustomerInfoManager.getInstance().findFirstByPhone("13911110001") != null, 10000);
        assertNull(CustomerInfoManager.getInstance().findFirstByPhone("13911110009"));
    }

    /**
     * The workbench fills the cache of what is in stock with the station's parcels and how
     * each stands; another station's parcel stays out of it.
     */
    @Test
    public void workbenchPullsTheStationsStock() {
        android.content.Intent home = AppRun.loginAsSeed();
        Parcels.add("SF1000000000101", "13911110001", "A1", 0);
        JsonObject out = Parcels.add("SF1000000000102", "13911110002", "A2", 1);
        out.addProperty("warehouseStateCode", "already_out_warehouse");
        out.addProperty("outTime", System.currentTimeMillis());
        Parcels.add("SF1000000000103", "13911110003", "A1", 0).addProperty("stationId", "20002");
        AppRun.open(home);

        CheckWaitingOutManager stock = CheckWaitingOutManager.getInstance();
        AppRun.idleUntil(() -> stock.findByBillCode("SF1000000000102") != null, 10000);
        assertEquals("already_out_warehouse", stock.findByBillCode("SF1000000000102").getStorageState());
        assertEquals("SF1000000000101", stock.queryInfoByTakeCode("A1", null, "101").get(0).getBillCode());
        assertNull(stock.findByBillCode("SF1000000000103"));
    }

    /** A parcel the server has given a new pickup code is found by that code after the next pull. */
    @Test
    public void theStockPullTakesANewPickupCode() {
        android.content.Intent home = AppRun.loginAsSeed();
        AppRun.open(home);
        CheckWaitingOutManager stock = CheckWaitingOutManager.getInstance();
        // pulled as the workbench pulls (a call made while a pull runs is skipped); each change is
        // newer than the last pull's revision
        JsonObject parcel = Parcels.add("SF1000000000104", "13911110004", "A1", 0);
        parcel.addProperty("inTime", AppRun.store().now() + 1);
        AppRun.idleUntil(() -> {
            stock.pullWarehouseData();
            return stock.findByBillCode("SF1000000000104") != null;
        }, 10000);

        parcel.addProperty("pickupCodeSuffix", "777");
        parcel.addProperty("inTime", AppRun.store().now() + 1);
        AppRun.idleUntil(() -> {
            stock.pullWarehouseData();
            return stock.queryInfoByTakeCode("A1", null, "777") != null;
        }, 10000);
    }

    /** The labels printed while the workbench was away reach the server when it opens. */
    @Test
    public void workbenchUploadsThePrintRecords() {
        StationServer server = AppRun.server();
        android.content.Intent home = AppRun.loginAsSeed();
        PrintPointManager.getInstance().recordPrintPoint("SF1000000000201", "入库标签", "QR-386A", "QR-386A", "00:11:22:33:44:55");
        PrintPointManager.getInstance().recordPrintPoint("SF1000000000202", "入库标签", "QR-386A", "QR-386A", "00:11:22:33:44:55");
        AppRun.open(home);

        // stored by the stand-in, then cleared locally once its answer is back
        AppRun.idleUntil(() -> server.store().table("printPoints").size() == 2
                && GreenDaoManager.getInstance().getDaoSession().getPrintPointInfoBeanDao().count() == 0, 10000);
        assertEquals("SF1000000000202", server.store().table("printPoints").get(1).get("billCode").getAsString());
    }

    /**
     * The offline bill-number rules fill when the home-delivery hub opens; at the door with the
     * network down, a scanned bill of another brand is told by them (continue or scan again), an
     * unknown one only fails.
     */
    @Test
    public void homeDeliveryKeepsTheOfflineBillRules() throws Exception {
        StationServer server = AppRun.server();
        AppRun.loginAsSeed();
        server.store().table("expressRules").add(rule("YT", 15, "YTO"));
        server.store().table("expressRules").add(rule("JT", 0, "JTSD"));
        Activity hub = AppRun.launch(HomeDeliverActivity.class, new Intent());
        AppRun.idleUntil(() -> "YTO".equals(ExpressDataManager.getDefault().getOffLineExpress("YT1000000000001")), 5000);
        assertEquals("JTSD", ExpressDataManager.getDefault().getOffLineExpress("JT10001"));
        assertNull(ExpressDataManager.getDefault().getOffLineExpress("YT10001"));

        AppRun.tap(hub.findViewById(R.id.ivDeliverSign));
        Activity sign = AppRun.open(AppRun.awaitStarted(hub, 3000));
        AppRun.settle(sign, 1000);
        String online = AppUrlConfig.getBaseUrl();
        lookUpsAt("http://127.0.0.1:9");
        AppRun.tap(sign.findViewById(R.id.f));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.civCode).findViewById(R.id.etInput)).setText("YT1000000000001");
        AppRun.tap(input.findViewById(R.id.tvConfirm));
        AppRun.settle(sign, 2000);
        lookUpsAt(online);
        TextView prompt = ShadowDialog.getLatestDialog().findViewById(R.id.tvAutoMessage);
        assertTrue(prompt.getText().toString().contains("网络异常，请核查后重新扫描或继续签收"));
    }

    /** Points the sign screen's short-timeout client at this address (a closed port: as when the network is down). */
    private static void lookUpsAt(String baseUrl) throws Exception {
        java.lang.reflect.Field cache = ApiManager.class.getDeclaredField("apiCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(ApiManager.getInstance())).remove("escrowWarehouseTimeOutApi");
        AppUrlConfig.setBaseUrl(baseUrl);
    }

    private static JsonObject rule(String prefix, int totalLength, String expressCode) {
        JsonObject r = new JsonObject();
        r.addProperty("prefix", prefix);
        r.addProperty("totalLength", totalLength);
        r.addProperty("expressCode", expressCode);
        return r;
    }

    private static JsonObject customer(long id, String name, String mobile, boolean deleted) {
        JsonObject c = new JsonObject();
        c.addProperty("customerId", id);
        c.addProperty("customerName", name);
        c.addProperty("customerMobile", mobile);
        c.addProperty("stationId", "20001");
        c.addProperty("revisionCode", 100 + id);
        c.addProperty("deleted", deleted);
        return c;
    }
}
