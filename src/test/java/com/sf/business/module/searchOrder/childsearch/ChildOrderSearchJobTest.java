/*
 * Drives the app in Robolectric as parent station 20001. The test seeds a logged-in store with two
 * junior stations, one unrelated station and five parcels, then opens the workbench's 上下级驿站 menu
 * and checks that only the juniors are listed. It then opens 查件 from that list and checks two
 * things on the search screen: an empty query is refused with a toast, and the phone tail 0008
 * lists exactly the parcels held at the two juniors, whatever their warehouse state.
 */
package com.sf.business.module.searchOrder.childsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sf.business.module.parentAndChildStation.child.ChildStationActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityDispatchOrderChildSearchBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import testsupport.AppRun;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChildOrderSearchJobTest {

    /**
     * Builds one parcel row by concatenating JSON text, with station, bill code, mobile and state
     * varying and the shelf, pickup code and in-time fixed. Values are inserted unescaped, so they
     * must not contain a single quote.
     */
    private static JsonObject parcel(String station, String billCode, String mobile, String state) {
        return JsonParser.parseString("{stationId:'" + station + "',expressBrandCode:'SF',customerName:'李四',customerMobile:'" + mobile + "',"
                + "warehouseStateCode:'" + state + "',shelfCode:'A1',pickupCodeSuffix:'0001',pickupCode:'A1-0001',"
                + "inTime:1700000000000,billCode:'" + billCode + "'}").getAsJsonObject();
    }

    @Test
    public void aParentFindsItsChildStationsParcelsByPhoneTail() throws Exception {
        Activity home = AppRun.open(AppRun.loginAsSeed(store -> {
            // Station 20001 is flagged as having juniors, and 20002 and 20003 name it as their
            // parent.
            store.station("20001").addProperty("haveJuniorStationsFlag", true);
            store.stations.add(JsonParser.parseString("{stationId:'20002',stationName:'阳光驿站',parentStationId:'20001'}").getAsJsonObject());
            store.stations.add(JsonParser.parseString("{stationId:'20003',stationName:'月亮驿站',parentStationId:'20001'}").getAsJsonObject());
            // Station 20004 has no parentStationId, so it must stay off both the station list and
            // the search results.
            store.stations.add(JsonParser.parseString("{stationId:'20004',stationName:'别家驿站'}").getAsJsonObject());
            // All five parcels share the mobile 13900000008, so the tail 0008 matches every row
            // and only station filtering can exclude any.
            store.table("parcels").add(parcel("20002", "SF4000000000001", "13900000008", "wait_out_warehouse"));
            store.table("parcels").add(parcel("20002", "SF4000000000002", "13900000008", "wait_out_warehouse"));
            // This parcel is already out of the warehouse, yet the assertions below still expect
            // it among the results.
            store.table("parcels").add(parcel("20003", "SF4000000000003", "13900000008", "already_out_warehouse"));
            store.table("parcels").add(parcel("20004", "SF4000000000004", "13900000008", "wait_out_warehouse"));
            store.table("parcels").add(parcel("20001", "SF4000000000005", "13900000008", "wait_out_warehouse"));
        }));
        // the workbench's 上下级驿站 lists the station's two juniors, and 查件 there searches them
        Activity children = AppRun.open(AppRun.openMenu(home, "上下级驿站"));
        assertEquals(ChildStationActivity.class, children.getClass());
        // Two rows are expected, one for 20002 and one for 20003.
        AppRun.idleUntil(() -> AppRun.rows(children.findViewById(R.id.refreshList).findViewById(R.id.recyclerView)) == 2, 10000);
        assertTrue(AppRun.contains(children.getWindow().getDecorView(), "月亮驿站"));
        assertFalse(AppRun.contains(children.getWindow().getDecorView(), "别家驿站"));
        AppRun.tap(AppRun.withText(children.getWindow().getDecorView(), "查件"));
        // awaitStarted yields the intent that 查件 fired, and open launches that intent as the
        // search activity.
        Activity search = AppRun.open(AppRun.awaitStarted(children, 5000));
        ActivityDispatchOrderChildSearchBinding b = AppRun.binding(search);

        // searching with nothing typed is refused
        AppRun.tap(b.titleTextView);
        assertEquals("请先输入内容", AppRun.lastToast());

        EditText input = b.searchInputView.getEtInput();
        input.setText("0008");
        AppRun.tap(b.tertiaryTopBarView);
        // Three rows are expected: 20002's two parcels plus 20003's one, with 20001's own parcel
        // and 20004's excluded.
        AppRun.idleUntil(() -> AppRun.rows(b.refreshListBinding.recyclerView) == 3, 10000);
        // This extra second of looper time lets the list finish laying out before its text is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = search.getWindow().getDecorView();
        AppRun.screenshot(search, "child-search");
        assertTrue(AppRun.contains(screen, "SF4000000000001") && AppRun.contains(screen, "SF4000000000003"));
        assertFalse(AppRun.contains(screen, "SF4000000000004") || AppRun.contains(screen, "SF4000000000005"));
        assertTrue(AppRun.contains(screen, "阳光驿站") && AppRun.contains(screen, "月亮驿站"));
        AppRun.screenshot(search, "child-search");
    }
}
