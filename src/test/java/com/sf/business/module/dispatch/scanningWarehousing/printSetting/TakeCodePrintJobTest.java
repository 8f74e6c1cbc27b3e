/*
 * Prints pickup-code labels through a Robolectric-shadowed bluetooth printer. It enables the
 * shadow adapter, makes a bonded classic device, and announces it to the device search screen with
 * an ACTION_FOUND broadcast. It then picks a template on the template screen and hands that
 * screen's result back to the print screen by hand. printerSide reaches the connected socket
 * through private fields, and the test compares every byte sent against three expected label
 * blocks decoded as GBK.
 */
package com.sf.business.module.dispatch.scanningWarehousing.printSetting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.sf.business.module.dispatch.scanningWarehousing.scanDirectEnter.ScanDirectEnterJobTest;
import com.sf.mylibrary.databinding.ActivityPrintTemplateBinding;
import com.sf.mylibrary.databinding.ActivitySearchPrintDeviceBinding;
import com.sf.mylibrary.databinding.ActivityTakeCodePrintBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.StationServer;
import testsupport.AppRun;

/**
 * Pickup-code labels, opened from the workbench menu "取件码": a bluetooth printer is
 * connected, a label template of its model chosen, and a run of numbered labels printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class TakeCodePrintJobTest {
    private final StationServer server = AppRun.server();

    @Test
    public void labelsArePrintedWithTheChosenTemplate() throws Exception {
        // The shadow adapter is switched on before the print screen opens.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Activity home = AppRun.open(AppRun.loginAsSeed());
        Activity print = AppRun.open(AppRun.openMenu(home, "取件码"));
        ActivityTakeCodePrintBinding binding = AppRun.binding(print);

        // Printing before a printer is chosen is refused.
        AppRun.tap(binding.layoutBottomOne.btnConfirm);
        AppRun.idleUntil(() -> "请先设置打印机".equals(AppRun.toast()), 5000);

        AppRun.tap(binding.civPrintDevice.getTvName());
        Activity search = AppRun.open(AppRun.awaitStarted(print, 5000));
        ActivitySearchPrintDeviceBinding searchBinding = AppRun.binding(search);
        // A named, bonded, classic device is built at a fixed address. The search list shows it as
        // name-address.
        BluetoothDevice printer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(printer).setName("SFH-CC3-0001");
        shadowOf(printer).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        search.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        AppRun.idleUntil(() -> ScanDirectEnterJobTest.clickText(searchBinding.rvFound, "SFH-CC3-0001-00:11:22:33:44:55"), 5000);
        // Connecting can take up to 15 s before the success toast.
        AppRun.idleUntil(() -> "连接成功".equals(AppRun.toast()), 15000);
        search.finish();
        // Back on the print screen, which shows the printer connected for it.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnStart(print);
        assertEquals("SFH-CC3-0001", binding.civPrintDevice.getText());

        AppRun.tap(binding.civPrintPageSize.getTvName());
        // The intent is kept so that receiveResult at 390 can match the template screen's result
        // to it.
        Intent chooseIntent = AppRun.awaitStarted(print, 5000);
        Activity choose = AppRun.open(chooseIntent);
        ActivityPrintTemplateBinding chooseBinding = AppRun.binding(choose);
        // The templates of the printer's model are offered; the user takes the second.
        AppRun.idleUntil(() -> ScanDirectEnterJobTest.clickText(chooseBinding.recyclerViewFirst, "取件码带日期"), 10000);
        AppRun.screenshot(choose, "take-code-template");
        AppRun.tap(chooseBinding.layoutBottomOne.btnConfirm);
        // Delivers the template screen's result code and intent to the print screen, as the
        // framework would on return.
        shadowOf(print).receiveResult(chooseIntent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());

        // Three labels from the shown start number 0001.
        binding.ctvPrintCount.getEtContent().setText("3");
        AppRun.tap(binding.layoutBottomOne.btnConfirm);
        AppRun.idleUntil(() -> "打印成功".equals(AppRun.toast()), 15000);
        AppRun.screenshot(print, "take-code-printed");
        // Reads everything the socket has received so far in one call.
        byte[] sent = new byte[printerSide().available()];
        printerSide().read(sent);
        StringBuilder labels = new StringBuilder();
        for (String code : new String[]{"0001", "0002", "0003"}) {
            // Each label is the same command block with only its code changing, and each line ends
            // in CRLF.
            labels.append("! 0 200 200 400 1\r\nTEXT 4 0 30 40 ").append(code).append("\r\nTEXT 7 0 30 200 DATE\r\nPRINT\r\n");
        }
        assertEquals(labels.toString(), new String(sent, "GBK"));
        assertEquals("取件码带日期", binding.tvTemplateName.getText().toString());
    }

    /** The printer end of the app's bluetooth connection: what the app's code sends arrives here. */
    private static java.io.InputStream printerSide() throws Exception {
        // Follows private fields from the manager instance: printer, then its connection, then its
        // socket. The shadow socket's output sink gives the bytes the app wrote.
        Object printer = field(print.bluetooth.BluetoothPrinterManager.getInstance(), "printer");
        android.bluetooth.BluetoothSocket socket = (android.bluetooth.BluetoothSocket) field(field(printer, "connection"), "socket");
        return shadowOf(socket).getOutputStreamSink();
    }

    /**
     * getDeclaredField looks only at the object's own class, not its superclasses. A missing name
     * throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
