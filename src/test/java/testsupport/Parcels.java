package testsupport;

import com.google.gson.JsonObject;

/**
 * Parcels of the seed station put into the server stand-in's "parcels" table, in the WarehouseBean
 * form the inbound scan stores them in, as if scanned in some days ago; of parcels added with the
 * same days, the one added first is the latest in (the lists show it first).
 */
public final class Parcels {
    private static long added;

    private Parcels() {
    }

    public static JsonObject add(String billCode, String mobile, String shelfCode, int daysIn) {
        JsonObject row = new JsonObject();
        row.addProperty("stationId", "20001");
        row.addProperty("billCode", billCode);
        row.addProperty("customerMobile", mobile);
        row.addProperty("customerName", "客户" + mobile.substring(mobile.length() - 4));
        row.addProperty("shelfCode", shelfCode);
        row.addProperty("pickupCode", shelfCode + "-" + billCode.substring(billCode.length() - 3));
        row.addProperty("pickupCodeSuffix", billCode.substring(billCode.length() - 3));
        row.addProperty("expressBrandCode", "SF");
        row.addProperty("expressBrandName", "顺丰速运");
        row.addProperty("inTime", System.currentTimeMillis() - daysIn * 24L * 3600 * 1000 - 60000 - 1000 * added++);
        row.addProperty("warehouseStateCode", "wait_out_warehouse");
        row.addProperty("warehouseState", "待出库");
        AppRun.store().table("parcels").add(row);
        return row;
    }
}
