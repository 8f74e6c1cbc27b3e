/*
 * Drives the access-control flow from the device hub that `DeviceHubJobTest.openHub` opens,
 * against the `StationServer` stub and helpers shared from `WalletJobTest`, on a 360x720 dp
 * screen. The flow opens the bound-door list, which holds one door, and adds serial `GM2024001`.
 * Confirming first without a maker must toast a prompt, and a maker is then picked from
 * `SelectNewItemDialog`. The test expects two doors listed and the maker stored on the server
 * record. From the workbench menu it then opens remote door opening and tries each door in turn,
 * checking the toasts and the order of the server's `doorCommands` rows. `listIn` and `shownOn`
 * locate dialogs among those Robolectric has recorded.
 */
package com.sf.business.module.personalCenter.device;

import static com.sf.business.module.personalCenter.finance.WalletJobTest.binding;
import static com.sf.business.module.personalCenter.finance.WalletJobTest.idle;
import static com.sf.business.module.personalCenter.finance.WalletJobTest.toast;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sf.business.module.personalCenter.finance.WalletJobTest;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityAddAccessControlEquipmentBinding;
import com.sf.mylibrary.databinding.ActivityBoundDeviceListBinding;
import com.sf.mylibrary.databinding.ActivityDeviceManagermentNewBinding;
import com.sf.mylibrary.databinding.ActivityRemoteDoorOpeningBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.server.StationServer;
import testsupport.AppRun;

/** Access-control doors bound to the station, and the remote opening of one of them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class AccessControlJobTest {

    /** The list dialog on screen of the given type, its list laid out. */
    static RecyclerView listIn(Class<? extends Dialog> type, int listId) {
        // `getShownDialogs` also keeps dismissed dialogs, hence the `isShowing` filter. The reduce
        // keeps the last match, the most recently shown one, and `get` throws if none is showing.
        Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(d -> type.isInstance(d) && d.isShowing()).reduce((a, b) -> b).get();
        // Lets the RecyclerView lay out its rows so the caller's `getChildAt` finds them.
        idle(300);
        return dialog.findViewById(listId);
    }

    /** Whether a dialog is shown on the given screen. */
    static boolean shownOn(Dialog dialog, Activity screen) {
        android.content.Context context = dialog.getContext();
        // Unwraps `ContextWrapper` layers until it reaches the screen itself or a context that is
        // not a wrapper. For example, a themed wrapper over `add` unwraps to `add` and returns
        // true. A dialog of another activity unwraps past that activity to its non-wrapper base
        // and returns false.
        while (context instanceof android.content.ContextWrapper && context != screen) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context == screen;
    }

    @Test
    public void doorIsBoundWithItsMakerThenOpenedRemotely() throws Exception {
        Activity hub = DeviceHubJobTest.openHub();
        StationServer server = WalletJobTest.server;
        AppRun.tap(((ActivityDeviceManagermentNewBinding) binding(hub)).accessControlLayout);
        Activity list = AppRun.open(AppRun.awaitStarted(hub, 5000));
        ActivityBoundDeviceListBinding listBinding = binding(list);
        // The stub already has one bound door, so a count of one means the list has loaded.
        AppRun.idleUntil(() -> listBinding.refreshListLayout.recyclerView.getAdapter().getItemCount() == 1, 15000);
        AppRun.tap(listBinding.bottomLayout.btnConfirm);
        Activity add = AppRun.open(AppRun.awaitStarted(list, 5000));
        ActivityAddAccessControlEquipmentBinding addBinding = binding(add);

        addBinding.editInput.setText("GM2024001");
        // No maker is chosen yet, so confirm must only toast the select-manufacturer prompt.
        AppRun.tap(addBinding.layoutBottom.btnConfirm);
        assertEquals(add.getString(R.string.string_select_device_manufacturer), toast());
        // The makers' list opens once they have come from the server.
        AppRun.idleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && shownOn(d, add)
                && d instanceof com.sf.business.utils.dialog.SelectNewItemDialog) || !AppRun.tap(addBinding.layoutRight), 15000);
        AppRun.tap(listIn(com.sf.business.utils.dialog.SelectNewItemDialog.class, R.id.rlvItemList).getChildAt(0).findViewById(R.id.message));
        assertEquals("英达", addBinding.textViewFirst.getText().toString());
        AppRun.screenshot(add, "access-control-add");
        AppRun.tap(addBinding.layoutBottom.btnConfirm);
        // A successful save opens a fresh bound-door list, which must now hold both doors.
        Activity bound = AppRun.open(AppRun.awaitStarted(add, 15000));
        ActivityBoundDeviceListBinding boundBinding = binding(bound);
        AppRun.idleUntil(() -> boundBinding.refreshListLayout.recyclerView.getAdapter().getItemCount() == 2, 15000);
        // Extra idle time lets the two rows finish drawing before the screenshot.
        idle(1000);
        AppRun.screenshot(bound, "access-control-list");
        // The server-side record for the new serial, as `PrinterJobTest.device` returns it, must
        // carry the chosen maker's text.
        assertEquals("英达", PrinterJobTest.device(server, "GM2024001").get("manufacturerText").getAsString());

        // The workbench's "远程开门" with two doors: the user picks one; the offline one doesn't open.
        Activity remote = AppRun.open(AppRun.openMenu(DeviceHubJobTest.home, "远程开门"));
        ActivityRemoteDoorOpeningBinding remoteBinding = binding(remote);
        // Tapping the status text opens `BoundAccessControlDialog` with the bound doors.
        AppRun.tap(remoteBinding.textViewRemoteDoorOpenStatus);
        AppRun.idleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof com.sf.business.module.personalCenter.device.accesscontrolequipment.list.dialog.BoundAccessControlDialog), 15000);
        RecyclerView doors = listIn(com.sf.business.module.personalCenter.device.accesscontrolequipment.list.dialog.BoundAccessControlDialog.class, R.id.recyclerView);
        AppRun.screenshot(remote, "access-control-remote");
        AppRun.tap(doors.getChildAt(0).findViewById(R.id.rootLayout));
        Dialog picker = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.tvSecond) != null).findFirst().get();
        AppRun.tap(picker.findViewById(R.id.tvSecond));
        // The first row is the door that gets no answer, so the failure toast is expected.
        AppRun.idleUntil(() -> "开门失败，请重试".equals(toast()), 15000);
        AppRun.tap(doors.getChildAt(1).findViewById(R.id.rootLayout));
        AppRun.tap(picker.findViewById(R.id.tvSecond));
        AppRun.idleUntil(() -> "开门成功".equals(toast()), 15000);
        List<JsonObject> commands = server.store().table("doorCommands");
        // Both rows are joined into one string so a mismatch shows both commands in order: first
        // the unanswered door, then the one that opened.
        assertEquals("GM2023009 no answer, GM2024001 opened", commands.get(0).get("snCode").getAsString() + " " + commands.get(0).get("result").getAsString()
                + ", " + commands.get(1).get("snCode").getAsString() + " " + commands.get(1).get("result").getAsString());
    }
}
