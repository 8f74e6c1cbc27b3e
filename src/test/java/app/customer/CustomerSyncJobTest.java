package app.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.sf.greendao.entity.CustomerInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StationServer;
import testsupport.AppRun;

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
