package com.sf.business.module.personalCenter.device;

import static com.sf.business.module.personalCenter.finance.WalletJobTest.binding;
import static com.sf.business.module.personalCenter.finance.WalletJobTest.idle;
import static com.sf.business.module.personalCenter.finance.WalletJobTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityDeviceBindBinding;
import com.sf.mylibrary.databinding.ActivityDeviceDetailBinding;
import com.sf.mylibrary.databinding.ActivityDeviceListBinding;
import com.sf.mylibrary.databinding.ActivityDeviceManagermentNewBinding;
import com.sf.mylibrary.databinding.ActivitySearchPrinterBindBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.server.StationServer;
import com.sf.business.module.personalCenter.finance.WalletJobTest;
import com.sf.business.module.personalCenter.finance.WithdrawalJobTest;
import testsupport.AppRun;

/** Station devices bound by their SN (bar guns here): bind, list, rename, unbind; and bluetooth printers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class PrinterJobTest {

    /** The printer end of the app's bluetooth connection: what the app's code sends arrives here. */
    static java.io.InputStream printerSide() throws Exception {
        Object printer = field(print.bluetooth.BluetoothPrinterManager.getInstance(), "printer");
        android.bluetooth.BluetoothSocket socket = (android.bluetooth.BluetoothSocket) field(field(printer, "connection"), "socket");
        return shadowOf(socket).getOutputStreamSink();
    }

    /** The stand-in's record of a bound device, by its SN (null when not bound). */
    public static JsonObject device(StationServer server, String sn) {
        return server.store().table("devices").stream().filter(d -> sn.equals(d.get("snCode").getAsString())).findFirst().orElse(null);
    }

    static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** A bluetooth device nearby, as the system reports it while the phone searches. */
    static BluetoothDevice found(Activity screen, String name, String mac) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        screen.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        return device;
    }

    @Test
    public void bluetoothPrinterIsPairedConnectedBoundAndPrints() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Activity hub = DeviceHubJobTest.openHub();
        StationServer server = WalletJobTest.server;
        AppRun.tap(((ActivityDeviceManagermentNewBinding) binding(hub)).printerLayout);
        Activity search = AppRun.open(AppRun.awaitStarted(hub, 5000));
        ActivitySearchPrinterBindBinding searchBinding = binding(search);
        BluetoothDevice printer = found(search, "SFH-CC3-0001", "00:11:22:33:44:55");
        found(search, "XT423-0002", "00:11:22:33:44:66");
        idle(500);
        assertEquals(2, searchBinding.rvSearch.getAdapter().getItemCount());

        AppRun.tap(searchBinding.rvSearch.getChildAt(0).findViewById(R.id.rootLayout));
        AppRun.idleUntil(() -> "打印机未配对，请先配对".equals(toast()), 15000);
        // The phone pairs with the printer and reports it paired.
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        search.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        AppRun.idleUntil(() -> "连接成功".equals(toast()), 15000);
        assertEquals("00:11:22:33:44:55", print.bluetooth.BluetoothPrinterManager.getInstance().getCurrentDevice().macAddress);

        AppRun.tap(searchBinding.bottomLayout.btnConfirm);
        Activity bind = AppRun.open(AppRun.awaitStarted(search, 5000));
        ActivityDeviceBindBinding bindBinding = binding(bind);
        bindBinding.deviceSnEdit.setText("CC3SN0001");
        AppRun.tap(bindBinding.bottomOneLayout.btnConfirm);
        AppRun.idleUntil(bind::isFinishing, 15000);
        JsonObject bound = device(server, "CC3SN0001");
        assertEquals("printer", bound.get("deviceType").getAsString());
        assertEquals("SFH-CC3-0001-4455", bound.get("name").getAsString());

        print.bluetooth.BluetoothPrinterManager.getInstance().printLabel("SFH-CC3-0001", "00:11:22:33:44:55",
                "SF1000000000101", "! 0 200 200 210 1[lineFeed]TEXT 4 0 30 40 A-1-0101[lineFeed]PRINT[lineFeed]", 0, "test").blockingFirst();
        byte[] sent = new byte[200];
        int n = printerSide().read(sent);
        AppRun.screenshot(search, "printer");
        assertEquals("! 0 200 200 210 1\r\nTEXT 4 0 30 40 A-1-0101\r\nPRINT\r\n", new String(sent, 0, n, "GBK"));
    }

    /** A template whose line breaks are written \ww keeps its words: only the marks become line breaks. */
    @Test
    public void wwLineBreaksLeaveTheWordsAlone() throws Exception {
        assertEquals("TEXT 4 0 30 40 new\r\nPRINT\r\n",
                print.template.PrintDataConverter.convert(null, "TEXT 4 0 30 40 new\\wwPRINT\\ww", null).getContent());
    }

    @Test
    public void barGunsAreBoundBySnListedRenamedAndUnbound() throws Exception {
        Activity hub = DeviceHubJobTest.openHub();
        StationServer server = WalletJobTest.server;
        AppRun.tap(((ActivityDeviceManagermentNewBinding) binding(hub)).bagunDeviceLayout);
        Activity list = AppRun.open(AppRun.awaitStarted(hub, 5000));
        ActivityDeviceListBinding listBinding = binding(list);
        AppRun.tap(listBinding.bottomOneLayout.btnConfirm);
        Activity bind = AppRun.open(AppRun.awaitStarted(list, 5000));
        ActivityDeviceBindBinding bindBinding = binding(bind);

        bindBinding.deviceSnEdit.setText("BG2024001");
        assertFalse(bindBinding.bottomOneLayout.btnConfirm.isEnabled());
        bindBinding.deviceNameEdit.setText("前台巴枪");
        AppRun.screenshot(bind, "bar-gun-bind");
        AppRun.tap(bindBinding.bottomOneLayout.btnConfirm);
        AppRun.idleUntil(bind::isFinishing, 15000);
        assertEquals("前台巴枪", device(server, "BG2024001").get("name").getAsString());

        // The same SN again is refused by the server.
        AppRun.tap(listBinding.bottomOneLayout.btnConfirm);
        ActivityDeviceBindBinding again = binding(AppRun.open(AppRun.awaitStarted(list, 5000)));
        again.deviceSnEdit.setText("BG2024001");
        again.deviceNameEdit.setText("后台巴枪");
        AppRun.tap(again.bottomOneLayout.btnConfirm);
        AppRun.idleUntil(() -> "该设备已被绑定".equals(toast()), 15000);

        listBinding.refreshListLayout.refreshLayout.autoRefresh();
        AppRun.idleUntil(() -> listBinding.refreshListLayout.recyclerView.getChildCount() == 1, 15000);
        idle(1000);
        AppRun.screenshot(list, "bar-gun-list");
        AppRun.tap(listBinding.refreshListLayout.recyclerView.getChildAt(0).findViewById(R.id.tvOperate));
        Activity detail = AppRun.open(AppRun.awaitStarted(list, 5000));
        ActivityDeviceDetailBinding detailBinding = binding(detail);
        AppRun.idleUntil(() -> "BG2024001".equals(detailBinding.deviceSnItem.getText()), 15000);
        AppRun.tap(detailBinding.deviceNameItem.findViewById(R.id.tvName));
        android.app.Dialog rename = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof com.sf.business.utils.floatingeditor.FloatEditorInputDialog).findFirst().get();
        ((EditText) rename.findViewById(R.id.etContent)).setText("收银台巴枪");
        AppRun.tap(rename.findViewById(R.id.btnConfirm));
        AppRun.idleUntil(() -> "修改成功".equals(toast()), 15000);
        assertEquals("收银台巴枪", device(server, "BG2024001").get("name").getAsString());
        AppRun.screenshot(detail, "bar-gun-detail");

        AppRun.tap(detailBinding.titleView.findViewById(R.id.llTabBarRightView));
        WithdrawalJobTest.confirmPrompt();
        AppRun.idleUntil(detail::isFinishing, 15000);
        assertEquals(null, device(server, "BG2024001"));
    }
}
