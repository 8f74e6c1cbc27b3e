package com.elmelix.cloudprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.google.gson.JsonObject;
import com.elmelix.common.util.CloudPrintDataUtils;
import com.elmelix.feature.convert.ZPLConvert;
import com.elmelix.lib.cloudprint.bean.TemplateContent;
import com.elmelix.update.LocalTemplateItem;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.business.module.data.BluetoothDeviceEntity;
import com.sf.business.module.dispatch.scanningWarehousing.printSetting.TakeCodePrintActivity;
import com.sf.business.module.send.SendDetailJobTest;
import com.sf.business.module.send.detail.SendDetailActivity;
import com.sf.mylibrary.databinding.ActivitySendDetailBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.Charset;
import java.util.concurrent.atomic.AtomicBoolean;

import print.bluetooth.BluetoothPrinterManager;
import stubs.server.CloudPrintServer;
import stubs.server.StationServer;
import testsupport.AppRun;

/**
 * Opening the take-code print screen (workbench "取件码") with cloud printing on starts the
 * cloud-print SDK, which fetches the print system's templates from the template server stand-in
 * into its local database, and a template again when the server has a newer version; a waybill
 * printed from an order's detail is then built by the SDK from its template and the order's data.
 * The SDK's content host is the stand-in here (the test's network knows no other https host), and
 * the device carries the SDK's native engine library (no host build of it exists).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SendDetailJobTest.Printer.class)
public class CloudPrintJobTest {
    private static CloudPrintServer cloud;

    private static StationServer startCloud() throws Exception {
        StationServer server = AppRun.server();
        if (cloud == null) {
            cloud = new CloudPrintServer(AppRun::store);
        }
        AppRun.serveHost("content.example", cloud.port());
        java.lang.reflect.Field so = CloudPrintService.class.getDeclaredField("isSoSupportMobile");
        so.setAccessible(true);
        ((AtomicBoolean) so.get(null)).set(true);
        AppRun.loginAsSeed();
        return server;
    }

    @Test
    public void takeCodeScreenFetchesTemplatesAndAgainWhenNewer() throws Exception {
        StationServer server = startCloud();
        AppRun.launch(TakeCodePrintActivity.class, new Intent());
        AppRun.idleUntil(() -> "3".equals(stored("takeCode76x70")) && "1".equals(stored("takeCode76x130")), 10000);

        JsonObject newer = server.store().table("printTemplates").get(0);
        newer.addProperty("version", "2");
        AppRun.launch(TakeCodePrintActivity.class, new Intent());
        AppRun.idleUntil(() -> "2".equals(stored("takeCode76x130")), 10000);
        assertEquals("3", stored("takeCode76x70"));
    }

    @Test
    public void aWaybillIsPrintedFromItsCloudTemplate() throws Exception {
        StationServer server = startCloud();
        AppRun.launch(TakeCodePrintActivity.class, new Intent());
        AppRun.idleUntil(() -> "1".equals(stored("station-label")), 10000);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        BluetoothPrinterManager.getInstance().setDefaultDevice(new BluetoothDeviceEntity("SFH-CC3-01", "00:11:22:33:44:55"));
        SendDetailJobTest.Printer.received.reset();

        // the receiver typed a backslash and quotes into the address: the label shows it as typed
        server.store().table("send_orders").stream().filter(o -> "SO20001003".equals(o.get("orderCode").getAsString())).findFirst().get()
                .getAsJsonObject("consigneeOrderAddress").addProperty("address", "文三路5栋\\2单元\"东门\"");
        SendOrderBean order = new SendOrderBean();
        order.orderCode = "SO20001003";
        Activity detail = AppRun.launch(SendDetailActivity.class, new Intent().putExtra("intoData", order));
        ActivitySendDetailBinding view = DataBindingUtil.getBinding(((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0));
        AppRun.idleUntil(() -> view.printWaybillButton.getVisibility() == android.view.View.VISIBLE, 10000);
        AppRun.tap(view.printWaybillButton);
        AppRun.idleUntil(() -> SendDetailJobTest.Printer.received.size() > 0, 10000);

        String label = new String(SendDetailJobTest.Printer.received.toByteArray(), Charset.forName("GBK"));
        assertTrue(label, label.contains("SF9000000001") && !label.contains("BARCODE 128"));
        assertTrue(label, label.contains("王五"));
        assertTrue(label, label.contains("文三路5栋\\2单元\"东门\""));
        assertTrue(server.store().table("send_orders").stream().anyMatch(o -> "SO20001003".equals(o.get("orderCode").getAsString()) && o.has("printed")));
    }

    @Test
    public void aZplLabelKeepsEveryTextRowThatFitsAndATableWithOnlyItsHeader() {
        // Four 24-dot rows (font 8) in a 96-dot box (height 12): all four print; so do three
        // vertically centred rows in an 80-dot box (height 10).
        String text = "AAAAAAAAAAAAAAAAAAAAAAAAAA" + "BBBBBBBBBBBBBBBBBBBBBBBBBB" + "CCCCCCCCCCCCCCCCCCCCCCCCCC" + "DDDDDDDDDDDDDDDDDDDDDDDDDD";
        TemplateContent label = CloudPrintDataUtils.json2Bean("{\"page\":{\"width\":76,\"height\":130},\"items\":["
                + "{\"type\":\"text\",\"width\":40,\"height\":12,\"fontSize\":8,\"value\":\"" + text + "\"},"
                + "{\"type\":\"text\",\"top\":15,\"width\":40,\"height\":10,\"fontSize\":8,\"valignment\":1,\"value\":\"" + text.substring(26) + "\"},"
                + "{\"type\":\"table\",\"top\":30,\"width\":40,\"height\":10,\"rowCount\":1,\"colCount\":1,\"showHead\":1,"
                + "\"headRow\":{\"cells\":[{\"type\":\"text\",\"width\":40,\"height\":10,\"fontSize\":8,\"value\":\"品名\"}]}}]}", TemplateContent.class);

        String zpl = new ZPLConvert(label, "", "", "STANDARD").build();

        assertTrue(zpl, zpl.contains("^FDDDDDDDDDDDDDDDDDDDDDDDDDDD^FS") && zpl.indexOf("^FDDDDD") != zpl.lastIndexOf("^FDDDDD"));
        assertTrue(zpl, zpl.contains("品名"));
    }

    private static String stored(String templateCode) {
        return new LocalTemplateItem(templateCode, "YOUR_SYS_CODE").getVersion();
    }
}
