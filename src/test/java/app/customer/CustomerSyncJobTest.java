package app.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.sf.greendao.entity.CustomerInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import data.db.GreenDaoManager;
import stubs.server.StationServer;
import testsupport.AppRun;
import testsupport.Parcels;

/**
 * J95: the station's customer book is synced into the local database when the workbench opens:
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
     * J95: the workbench fills the cache of what is in stock with the station's parcels and how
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

    /** J95: the labels printed while the workbench was away reach the server when it opens. */
    @Test
    public void workbenchUploadsThePrintRecords() {
        StationServer server = AppRun.server();
        android.content.Intent home = AppRun.loginAsSeed();
        PrintPointManager.getInstance().recordPrintPoint("SF1000000000201", "入库标签", "QR-386A", "QR-386A", "00:11:22:33:44:55");
        PrintPointManager.getInstance().recordPrintPoint("SF1000000000202", "入库标签", "QR-386A", "QR-386A", "00:11:22:33:44:55");
        AppRun.open(home);

        AppRun.idleUntil(() -> server.store().table("printPoints").size() == 2, 10000);
        assertEquals("SF1000000000202", server.store().table("printPoints").get(1).get("billCode").getAsString());
        assertEquals(0, GreenDaoManager.getInstance().getDaoSession().getPrintPointInfoBeanDao().count());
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
