/*
 * Exercises a send order's detail screen in Robolectric against the stub StationServer: each test
 * opens the send hub, reaches an order, drives it through taps, and then checks both the drawn
 * views and the order as the server stored it. Printing is captured by the Printer shadow,
 * registered in @Config. Its static stream receives every byte the app writes to a BluetoothSocket
 * during these tests, so pairPrinter runs before the printing test: it clears that stream and
 * binds a bonded device as the app's printer. Row lookup, text reading, waiting and server order
 * access come from helpers statically imported from SendJobTest; AppRun starts, taps and
 * screenshots activities.
 */
package com.sf.business.module.send;

import static com.sf.business.module.send.SendJobTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sf.business.module.data.BluetoothDeviceEntity;
import com.sf.business.module.send.send.SendActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivitySendDetailBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import print.bluetooth.BluetoothPrinterManager;
import stubs.server.StationServer;
import testsupport.AppRun;

/** A send order's detail, opened from the hub's list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp", shadows = SendDetailJobTest.Printer.class)
public class SendDetailJobTest {
    /**
     * The stub server whose stored orders the tests both seed and read back after UI actions.
     */
    private final StationServer server = AppRun.server();

    /** Stands in for the station's Bluetooth label printer: keeps the bytes the app sends it. */
    @Implements(BluetoothSocket.class)
    public static class Printer extends ShadowBluetoothSocket {
        /**
         * Static, so it outlives any one socket and collects output across connections; because it
         * also outlives a test, pairPrinter resets it before bytes are inspected.
         */
        public static final ByteArrayOutputStream received = new ByteArrayOutputStream();

        @Implementation
        @Override
        protected OutputStream getOutputStream() {
            // Every shadowed socket hands back this same stream, so whatever the print path writes
            // ends up in received rather than on a device.
            return received;
        }
    }

    /** A paired CC3 printer, bound in the app as its waybill printer. */
    private static void pairPrinter() {
        // The adapter is switched on and the device given a name and BOND_BONDED, so the address
        // the print manager is given below refers to a paired device the adapter knows by that
        // name.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("SFH-CC3-01");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        // The entity repeats the name and MAC of the shadowed device so the manager's default
        // printer resolves to it.
        BluetoothPrinterManager.getInstance().setDefaultDevice(new BluetoothDeviceEntity("SFH-CC3-01", "00:11:22:33:44:55"));
        Printer.received.reset();
    }

    /**
     * Taps the viewDetail control inside the given row (zero-based) of the hub's recyclerView,
     * waits with a 10000 limit for the hub to start an activity, and opens that intent as the
     * detail activity.
     */
    private static Activity openDetail(SendActivity hub, int row) {
        AppRun.tap(row(hub.findViewById(R.id.recyclerView), row, R.id.viewDetail));
        return AppRun.open(AppRun.awaitStarted(hub, 10000));
    }

    @Test
    public void collectsPrintsAndShowsThePaymentQrOfAnOrder() throws Exception {
        pairPrinter();
        Activity detail = openDetail(openHub(), 1);
        // The detail's layout is the first child of android.R.id.content; its data binding gives
        // typed access to the nested value-added and insurance bindings used below.
        ActivitySendDetailBinding view = DataBindingUtil.getBinding(((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0));
        // The order code is filled in after the detail loads, so the test waits for SO20001001
        // before any assertion reads the views.
        await(() -> "SO20001001".equals(text(view.orderCodeText)));
        AppRun.screenshot(detail, "send_detail");
        // 包装服务 is the row the detail fills and wires: it opens the packing screen; the input's row stays hidden
        assertFalse(view.valueAddedBinding.insuranceValueItem.isShown());
        // In the detail, tapping the name of extraServiceView (the 包装服务 row) must start the
        // packing material scan screen, checked by class name.
        AppRun.tap(view.valueAddedBinding.extraServiceView.findViewById(R.id.tvName));
        assertEquals("com.sf.business.module.send.sendmaterial.ScanSendMaterialsActivity", AppRun.awaitStarted(detail, 10000).getComponent().getClassName());
        // the order's insured services show as rows of their own, each with its select control drawn
        RecyclerView insured = view.insuranceBinding.insuranceRecyclerView;
        // The order carries exactly one insured service, so the list settles at one row.
        await(() -> count(insured) == 1);
        assertEquals("基础保价", text(row(insured, 0, R.id.tvInsuranceType)));
        // A positive checkbox height shows the select control is actually laid out, not just
        // present in the hierarchy.
        assertTrue(row(insured, 0, R.id.ckbox).getHeight() > 0 && row(insured, 0, R.id.linkEditDeclaredValue).isShown());
        // Scrolls the insurance list into view so the screenshot that follows includes it.
        insured.requestRectangleOnScreen(new android.graphics.Rect(0, 0, insured.getWidth(), insured.getHeight()), true);
        AppRun.screenshot(detail, "send_detail_insurance");

        // Picking a cooperative courier collects the order: the second row (index 1) of the
        // dialog's list is chosen, then commitView confirms, and the server order should move to
        // collect with that courier's empNo SF0001.
        AppRun.tap(view.cooperativeCourierButton);
        Dialog couriers = awaitDialog(R.id.commitView);
        AppRun.tap(row(couriers.findViewById(R.id.recyclerView), 1, R.id.rootLayout));
        AppRun.tap(couriers.findViewById(R.id.commitView));
        await(() -> "collect".equals(order(server, "SO20001001").get("orderState").getAsString()));
        assertEquals("SF0001", order(server, "SO20001001").get("empNo").getAsString());
        // The print button only shows once the order is collected, so the test waits for it before
        // tapping.
        await(() -> view.printWaybillButton.getVisibility() == android.view.View.VISIBLE);
        // a collected order's detail draws 操作日志 and 路由日志 side by side
        await(() -> view.routerLogTab.isShown() && view.routerLogTab.getWidth() > 0 && view.routerLogTab.getWidth() == view.operateLogTab.getWidth());

        AppRun.tap(view.printWaybillButton);
        await(() -> "打印成功".equals(toast()));
        // The captured bytes are decoded as GBK so the Chinese receiver name 王五 can be matched;
        // the label must also contain the billCode the server assigned.
        String label = new String(Printer.received.toByteArray(), Charset.forName("GBK"));
        assertTrue(label, label.contains(order(server, "SO20001001").get("billCode").getAsString()));
        assertTrue(label, label.contains("王五"));

        AppRun.tap(view.payFreightButton);
        // Paying freight shows a dialog with qrImage, while the server's paymentState stays
        // NOT_SUCCESS: opening the QR doesn't mark the order paid.
        Dialog qr = awaitDialog(R.id.qrImage);
        assertEquals("NOT_SUCCESS", order(server, "SO20001001").get("paymentState").getAsString());
        AppRun.screenshot(detail, "send_detail_collected");
    }

    @Test
    public void cancelsAWaitingOrderWithAReason() throws Exception {
        // a mother order of two 1.5 kg pieces measured with no light factor weighs their actual 3 kg
        Activity detail = openDetail(openHub(store -> {
            order(server, "SO20001002").addProperty("orderType", "mother");
            JsonObject goods = order(server, "SO20001002").getAsJsonObject("goodInfo");
            goods.addProperty("commodityNum", 2);
            goods.add("specificationList", JsonParser.parseString("[{\"actualWeight\":\"1.5\",\"num\":\"2\",\"length\":\"30\",\"width\":\"20\",\"height\":\"10\"}]"));
        }), 0);
        ActivitySendDetailBinding view = DataBindingUtil.getBinding(((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0));
        await(() -> "SO20001002".equals(text(view.orderCodeText)));
        // Goods text combines type, total weight and piece count: 文件, 3.0kg and 2件.
        assertEquals("文件/3.0kg/2件", text(view.goodsTypeText));

        AppRun.tap(view.cancelOrderButton);
        Intent cancelIntent = AppRun.awaitStarted(detail, 10000);
        Activity cancel = AppRun.open(cancelIntent);
        // The confirm button starts disabled and only works after a reason is chosen.
        assertEquals(false, cancel.findViewById(R.id.btnRight).isEnabled());
        // the bar's two buttons carry their words (the sign screen's option boxes stay hidden)
        assertFalse(cancel.findViewById(R.id.llOptions).isShown());
        assertEquals("确认取消", text(cancel.findViewById(R.id.btnRight)));
        // Selects the second reason (index 1) and waits for its selectIcon to show as selected;
        // that reason is what the server records as cancelReason.
        AppRun.tap(row(cancel.findViewById(R.id.rvList), 1, R.id.rootLayout));
        await(() -> row(cancel.findViewById(R.id.rvList), 1, R.id.selectIcon).isSelected());
        AppRun.screenshot(cancel, "send_cancel_reason");
        AppRun.tap(cancel.findViewById(R.id.btnRight));
        // The cancel screen finishes once the cancellation is accepted; only then are the server's
        // orderState and cancelReason checked.
        await(cancel::isFinishing);
        assertEquals("cancel", order(server, "SO20001002").get("orderState").getAsString());
        assertEquals("地址填写错误", order(server, "SO20001002").get("cancelReason").getAsString());
    }

    @Test
    public void aCustomersSendCodeOpensItsOrder() {
        SendActivity hub = openHub();
        // The scan-code entry opens a scan screen; ivEdit there brings up a dialog for typing the
        // send code by hand.
        AppRun.tap(hub.findViewById(R.id.cbvScanCodeSend));
        Activity scan = AppRun.open(AppRun.awaitStarted(hub, 10000));
        AppRun.tap(scan.findViewById(R.id.ivEdit));
        Dialog input = awaitDialog(R.id.civCode);
        ((com.sf.business.utils.view.CustomInputView) input.findViewById(R.id.civCode)).setInputText("SC900001");
        AppRun.tap(input.findViewById(R.id.tvConfirm));
        // An unknown code SC900001 produces a 寄件码无效 message that has to be dismissed before the
        // next try.
        awaitMessage("寄件码无效").dismiss();
        AppRun.tap(scan.findViewById(R.id.ivEdit));
        ((com.sf.business.utils.view.CustomInputView) input.findViewById(R.id.civCode)).setInputText("SC100200");
        AppRun.tap(input.findViewById(R.id.tvConfirm));
        Intent detail = AppRun.awaitStarted(scan, 10000);
        // A valid code SC100200 starts the detail with the matching SendOrderBean in the intoData
        // extra, whose orderCode is SO20001004.
        assertEquals("SO20001004", ((com.sf.api.bean.order.SendOrderBean) detail.getSerializableExtra("intoData")).orderCode);
    }
}
