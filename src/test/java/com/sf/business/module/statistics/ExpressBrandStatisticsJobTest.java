/*
 * Checks the screen that counts parcels in, out and returned by brand or by day, using parcel rows
 * written straight into the stub server's store. open builds the request and intent extras the way
 * the statistics screen's caller does and launches the screen. The first test follows a brand row
 * into its parcel list, then checks a day count and an empty range. The second test checks that a
 * row reused for another parcel while scrolling clears its notice channel icon.
 */
package com.sf.business.module.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sf.api.bean.scrowWarehouse.StatisticsWarehouseBean;
import com.sf.api.bean.scrowWarehouse.WarehouseStatisticsByExpress;
import com.sf.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalDate;

import stubs.server.StationServer;
import testsupport.AppRun;

/**
 * The parcels in, out and returned counted by brand and by day from the stored parcels, as the
 * business statistics open the screen (its export and brand taps); a row opens that brand's or day's
 * parcel list; a range with nothing in it shows the empty list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class ExpressBrandStatisticsJobTest {
    /**
     * One day in milliseconds.
     */
    private static final long DAY = 24L * 3600 * 1000;
    private final StationServer server = AppRun.server();
    /**
     * Taken once per test instance, so the parcel times and request ranges share one reference
     * point.
     */
    private final long now = System.currentTimeMillis();

    /**
     * Stores one parcel row for station 20001 with the given state; an outTime of 0 is used for
     * parcels not yet out.
     */
    private void parcel(String billCode, String brand, String state, long inTime, long outTime) {
        JsonObject row = new JsonObject();
        row.addProperty("billCode", billCode);
        row.addProperty("stationId", "20001");
        row.addProperty("expressBrandCode", brand);
        row.addProperty("customerName", "张三");
        row.addProperty("customerMobile", "13912345678");
        row.addProperty("warehouseStateCode", state);
        row.addProperty("inTime", inTime);
        row.addProperty("outTime", outTime);
        server.store().table("parcels").add(row);
    }

    /** The screen as ExpressStatisticsPresenter opens it: intoType 0 by brand, 1 by day. */
    private Activity open(int type, String brand, long start, boolean in, boolean out, boolean back) {
        WarehouseStatisticsByExpress.Request request = new WarehouseStatisticsByExpress.Request();
        request.startTime = start;
        // The end time sits a minute past now, so parcels stamped just before now fall inside the
        // range.
        request.endTime = now + 60000;
        request.expressBrandCode = brand;
        request.countInWarehouse = in;
        request.countOutWarehouse = out;
        request.countReturnWarehouse = back;
        // intoType picks the grouping, and intoData2 is the label prefix before each total.
        Intent intent = new Intent().putExtra("intoData", request).putExtra("intoType", type).putExtra("intoData2", "累计 ");
        return AppRun.launch(ExpressBrandStatisticsActivity.class, intent);
    }

    @Test
    public void countsByBrandAndByDayAndOpensTheParcels() throws Exception {
        AppRun.open(AppRun.loginAsSeed());
        parcel("SF1000000000001", "SF", "wait_out_warehouse", now - 1000, 0);
        parcel("SF1000000000002", "SF", "wait_out_warehouse", now - 2000, 0);
        parcel("YT1000000000003", "YTO", "wait_out_warehouse", now - 3000, 0);
        parcel("SF1000000000004", "SF", "already_out_warehouse", now - 3 * DAY, now - 4000);
        parcel("ZT1000000000005", "ZTO", "return_out_warehouse", now - 3 * DAY, now - DAY);

        // In-only counts from two days ago take the three waiting parcels; the other two came in
        // three days ago. That gives two brand rows, one with 2 parcels and one with 1.
        Activity byBrand = open(0, null, now - 2 * DAY, true, false, false);
        RecyclerView list = byBrand.findViewById(R.id.recyclerView);
        AppRun.idleUntil(() -> AppRun.rows(list) == 2, 10000);
        View screen = byBrand.getWindow().getDecorView();
        // The prefix ends in a space and the count follows a further space, so the total of 3
        // reads with two spaces.
        assertTrue(AppRun.contains(screen, "累计  3"));
        AppRun.screenshot(byBrand, "statistics-brand");
        AppRun.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rootLayout));
        Intent parcels = AppRun.awaitStarted(byBrand, 5000);
        StatisticsWarehouseBean bean = (StatisticsWarehouseBean) parcels.getSerializableExtra("intoData");
        // The first row is the brand with 2 parcels; its tap passes that brand, the in_warehouse
        // state and its own total.
        assertEquals("SF in_warehouse 累计  2", bean.expressBrandCode + " " + bean.warehouseState + " " + parcels.getStringExtra("intoData2"));
        Activity sf = AppRun.open(parcels);
        View sfList = sf.getWindow().getDecorView();
        RecyclerView sfRows = sf.findViewById(R.id.recyclerView);
        AppRun.idleUntil(() -> AppRun.rows(sfRows) == 2 && AppRun.contains(sfList, "顺丰速运 SF1000000000001"), 10000);
        assertTrue(!AppRun.contains(sfList, "YT1000000000003"));
        AppRun.screenshot(sf, "statistics-parcels");

        // Returns from four days ago take only the returned parcel, which went out one day ago, so
        // there is a single row dated yesterday.
        Activity byDay = open(1, null, now - 4 * DAY, false, false, true);
        RecyclerView days = byDay.findViewById(R.id.recyclerView);
        AppRun.idleUntil(() -> AppRun.rows(days) == 1, 10000);
        assertTrue(AppRun.contains(byDay.getWindow().getDecorView(), LocalDate.now().minusDays(1).toString()));
        AppRun.screenshot(byDay, "statistics-day");

        // nothing of that brand went out in the range: the list is empty and the total 0
        Activity none = open(1, "YTO", now - 4 * DAY, false, true, false);
        AppRun.idleUntil(() -> none.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE, 10000);
        assertTrue(AppRun.contains(none.getWindow().getDecorView(), "累计  0"));
    }

    @Test
    public void aNotNoticedParcelScrolledIntoARecycledRowShowsNoChannelIcon() {
        AppRun.open(AppRun.loginAsSeed());
        for (int i = 0; i < 20; i++) { // ten sent by WeChat, then ten not to be noticed
            // Each inTime is one millisecond older than the last, so the list order is fixed and
            // the twentieth parcel is the oldest.
            parcel("SF20000000000" + (10 + i), "SF", "wait_out_warehouse", now - 1000 - i, 0);
            JsonObject row = server.store().table("parcels").get(server.store().table("parcels").size() - 1);
            // The first ten have a notice channel set; the last ten are marked send_ban.
            row.addProperty("noticeType", i < 10 ? "wx" : "send_ban");
            row.addProperty("noticeStatus", "发送成功");
        }
        StatisticsWarehouseBean request = new StatisticsWarehouseBean();
        request.startTime = now - DAY;
        request.endTime = now + 60000;
        request.expressBrandCode = "SF";
        request.warehouseState = "in_warehouse";
        Activity sf = AppRun.launch(com.sf.business.module.dispatch.statisticsData.StatisticsDataActivity.class,
                new Intent().putExtra("intoData", request).putExtra("title", "顺丰速运").putExtra("intoData2", "累计 20"));
        RecyclerView rows = sf.findViewById(R.id.recyclerView);
        AppRun.idleUntil(() -> AppRun.rows(rows) == 20, 10000);
        // Scrolling 300 px per poll continues until position 19 is bound, by then to a holder
        // first used for an earlier parcel.
        AppRun.idleUntil(() -> { // scrolled down, the rows of the first parcels are bound again to the last
            rows.scrollBy(0, 300);
            return rows.findViewHolderForAdapterPosition(19) != null;
        }, 10000);
        View last = rows.findViewHolderForAdapterPosition(19).itemView.findViewById(R.id.noticeView);
        assertTrue(AppRun.contains(last, "不通知"));
        // The holder's old channel icon must be hidden once it shows a send_ban parcel.
        assertEquals(View.GONE, last.findViewById(R.id.ivCbvTopIcon).getVisibility());
    }
}
