/*
 * Drives the hub's 报价单 screens against the StationServer store's quotations table. The first test
 * opens the first brand, whose summary reads 已选2/9省, and adds a region price. Confirming without
 * provinces is refused with a toast; two provinces are then picked and prices entered. The region
 * result is handed back to the detail, and saving the detail must write a second quotation row
 * with those values. The second test deletes the brand's quotation from the detail's title bar and
 * expects the table to be empty.
 */
package com.sf.business.module.send;

import static com.sf.business.module.send.SendJobTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sf.business.module.send.send.SendActivity;
import com.sf.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.StationServer;
import testsupport.AppRun;

/** Price quotations by region and brand, from the hub's 报价单. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class QuotationJobTest {
    private final StationServer server = AppRun.server();

    @Test
    public void quotesTwoMoreProvincesForABrand() throws Exception {
        SendActivity hub = openHub();
        AppRun.tap(hub.findViewById(R.id.cbvQuotation));
        Activity list = AppRun.open(AppRun.awaitStarted(hub, 10000));
        RecyclerView brands = list.findViewById(R.id.recyclerView);
        // Row 0's province summary is read before anything is added.
        assertEquals("已选2/9省", text(row(brands, 0, R.id.provinceText)));
        AppRun.screenshot(list, "send_quotations");

        AppRun.tap(row(brands, 0, R.id.rootView));
        Activity detail = AppRun.open(AppRun.awaitStarted(list, 10000));
        row(detail.findViewById(R.id.recyclerView), 0, R.id.priceDesText);
        AppRun.tap(detail.findViewById(R.id.tvAdded));
        Intent regionIntent = AppRun.awaitStarted(detail, 10000);
        Activity region = AppRun.open(regionIntent);
        AppRun.tap(region.findViewById(R.id.btnConfirm));
        await(() -> "请设置省份".equals(toast()));

        AppRun.tap(region.findViewById(R.id.civProvince).findViewById(R.id.tvName));
        Dialog provinces = awaitDialog(R.id.rvList);
        // Row 1 of the picker holds its own nested list of provinces, and the taps below go into
        // that inner list.
        RecyclerView east = (RecyclerView) row(provinces.findViewById(R.id.rvList), 1, R.id.recyclerList);
        // Taps the inner rows at index 1 and then index 2; the store check below expects 江苏省 then
        // 上海市, in that order.
        AppRun.tap(row(east, 1, R.id.tvText));
        AppRun.tap(row(east, 2, R.id.tvText));
        AppRun.tap(provinces.findViewById(R.id.btnRight));
        ((EditText) region.findViewById(R.id.etFirstWeightPrice)).setText("10");
        ((EditText) region.findViewById(R.id.etContinuedWeightPrice)).setText("1.5");
        AppRun.screenshot(region, "send_region_price");
        AppRun.tap(region.findViewById(R.id.btnConfirm));
        await(region::isFinishing);
        // Hands the region screen's result back to the detail by hand, after which the detail
        // should show a second price row at index 1.
        shadowOf(detail).receiveResult(regionIntent, shadowOf(region).getResultCode(), shadowOf(region).getResultIntent());
        row(detail.findViewById(R.id.recyclerView), 1, R.id.provinceText);
        AppRun.screenshot(detail, "send_quotation_detail");

        AppRun.tap(detail.findViewById(R.id.layoutBottom));
        await(detail::isFinishing);
        // Index 1 is the new row. The second test shows the store starts with exactly one
        // quotation, since deleting it leaves 0.
        JsonObject added = server.store().table("quotations").get(1);
        // provinces is stored as a JSON array, so it is compared as its serialized text.
        assertEquals("[\"江苏省\",\"上海市\"]", added.get("provinces").toString());
        // A delta of 0 works here because 10 and 1.5 are exact in binary floating point.
        assertEquals(10.0, added.get("firstWeightPrice").getAsDouble(), 0);
        assertEquals(1.5, added.get("continuedWeightPrice").getAsDouble(), 0);
    }

    @Test
    public void theDetailsDeleteInTheTitleBarRemovesTheBrandsQuotation() throws Exception {
        SendActivity hub = openHub();
        AppRun.tap(hub.findViewById(R.id.cbvQuotation));
        Activity list = AppRun.open(AppRun.awaitStarted(hub, 10000));
        AppRun.tap(row(list.findViewById(R.id.recyclerView), 0, R.id.rootView));
        Activity detail = AppRun.open(AppRun.awaitStarted(list, 10000));
        android.widget.TextView delete = detail.findViewById(R.id.tvTabBarRightText);
        assertEquals("删除", delete.getText().toString());
        AppRun.tap(detail.findViewById(R.id.llTabBarRightView));
        // Deleting asks for confirmation, and only the dialog's confirm button removes the row.
        AppRun.tap(awaitDialog(R.id.btnAutoConfirm).findViewById(R.id.btnAutoConfirm));
        await(detail::isFinishing);
        assertEquals(0, server.store().table("quotations").size());
    }
}
