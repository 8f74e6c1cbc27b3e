/*
 * Robolectric tests that drive the home-delivery flow from the hub screen through the door-sign
 * screen and the scan-in screen, and check both what the screens show and what lands in AppRun's
 * store. Each test logs in as the seed user, adds parcel rows to the store, opens screens by
 * tapping, and waits on screen text or store fields before it asserts. The helpers build on each
 * other: typeInAtTheDoor returns a sign screen already holding two typed-in parcels, doorScreen
 * finds that screen's data binding, and takeDoorPhoto prepares a camera frame before it taps.
 * signClientAt changes the app-wide base URL, so a caller must set the old URL back afterwards.
 */
package com.sf.business.module.home.workbench.homedeliver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.google.gson.JsonParser;
import com.sf.business.module.home.workbench.homedeliver.TakeCodeDeliverSign.TakeCodeDeliverSignActivity;
import com.sf.business.module.home.workbench.homedeliver.TakeCodeDeliverSign.TakeCodeDeliverSignPresenter2;
import com.sf.business.module.dispatch.scanningWarehousing.ScanInJobTest;
import com.sf.business.module.dispatch.scanningWarehousing.scanDirectEnter.ScanDirectEnterActivity;
import com.sf.business.module.dispatch.scanningWarehousing.scanDirectEnter.ScanDirectEnterJobTest;
import com.sf.api.http.ApiManager;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityNewBaseScanBinding;
import com.sf.mylibrary.databinding.ActivityScanningWarehousingBinding;
import com.sf.mylibrary.databinding.ActivityDeliverTakeCodeBinding;
import com.sf.mylibrary.databinding.ActivityDeliverWaitLoadingBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.core.AppUrlConfig;
import app.scan.decode.DecodeManager;
import testsupport.AppRun;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class HomeDeliverJobTest {

    /**
     * Casts the found view to TextView, so the id must name a TextView on the given activity;
     * callers treat an empty result as nothing shown yet.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Five parcels at station 20001: SF1, with no homeDeliveryState, and SF2 count as waiting for
     * dispatch (2); SF3 waits for its sign (1); SF4 is signed and out (1); SF5 has no homeDelivery
     * flag and is counted nowhere.
     */
    @Test
    public void theHubCountsTheStationsHomeDeliveryParcels() {
        Intent home = AppRun.loginAsSeed();
        long now = System.currentTimeMillis();
        // Every parcel is given the current time as inTime, and SF4 is the only one with a nonzero
        // outTime and a signTime, which matches its signed state.
        String[] parcels = {"{billCode:'SF1',inTime:" + now + ",outTime:0,homeDelivery:true}",
                "{billCode:'SF2',inTime:" + now + ",outTime:0,homeDelivery:true,homeDeliveryState:'wait_dispatch'}",
                "{billCode:'SF3',inTime:" + now + ",outTime:0,homeDelivery:true,homeDeliveryState:'wait_sign'}",
                "{billCode:'SF4',inTime:" + now + ",outTime:" + now + ",homeDelivery:true,homeDeliveryState:'signed',signTime:" + now + "}",
                "{billCode:'SF5',inTime:" + now + ",outTime:0}"};
        for (String p : parcels) {
            // The replace puts stationId:'20001' after every '{'. Each literal has exactly one
            // brace, so each row gets one stationId.
            AppRun.store().table("parcels").add(JsonParser.parseString(p.replace("{", "{stationId:'20001',")).getAsJsonObject());
        }
        // Opens home from the login Intent, then the 送货上门 menu entry from it, then the hub
        // activity that entry starts.
        Activity hub = AppRun.open(AppRun.openMenu(AppRun.open(home), "送货上门"));
        // the hub's counts come with its answer
        AppRun.idleUntil(() -> !text(hub, R.id.tvOutWaybillCount).isEmpty() && !"0".equals(text(hub, R.id.tvOutWaybillCount)), 15000);

        assertEquals("2", text(hub, R.id.tvWaitOutDispatchCount));
        assertEquals("1", text(hub, R.id.tvWaitOutSignCount));
        assertEquals("1", text(hub, R.id.tvOutWaybillCount));
    }

    /** Stores two parcels waiting for their sign and types them in on the sign screen opened from the hub. */
    private static TakeCodeDeliverSignActivity typeInAtTheDoor() {
        // The login's Intent is not opened here, because the hub is launched directly below
        // instead of through home.
        AppRun.loginAsSeed();
        // Both bills share one customer and one address (幸福小区, building 1, unit 2, house 501),
        // which the sign test relies on when it expects both parcels at one house.
        for (String bill : new String[]{"SF1000000000001", "SF1000000000002"}) {
            AppRun.store().table("parcels").add(JsonParser.parseString("{stationId:'20001',billCode:'" + bill + "',customerName:'赵一',customerMobile:'13811112222',"
                    + "expressBrandCode:'SF',inTime:1,outTime:0,warehouseStateCode:'wait_out_warehouse',homeDelivery:true,homeDeliveryState:'wait_sign',"
                    + "communityName:'幸福小区',communityBuildingNumber:'1',communityUnitNumber:'2',communityHouseNumber:'501'}").getAsJsonObject());
        }
        Activity hub = AppRun.launch(HomeDeliverActivity.class, new Intent());
        // The tap starts the sign activity. awaitStarted takes the Intent started from the hub,
        // and open turns it into the running activity cast here.
        AppRun.tap(hub.findViewById(R.id.ivDeliverSign));
        TakeCodeDeliverSignActivity sign = (TakeCodeDeliverSignActivity) AppRun.open(AppRun.awaitStarted(hub, 3000));
        AppRun.settle(sign, 1000);
        String[] bills = {"SF1000000000001", "SF1000000000002"};
        // Each pass opens the entry dialog, types one bill, confirms it, and waits until the list
        // holds i + 1 rows, so the second bill is only entered after the first is listed.
        for (int i = 0; i < bills.length; i++) {
            AppRun.tap(doorScreen(sign).f);
            // The latest dialog is the one the tap just opened; its etInput field sits inside the
            // civCode view.
            Dialog input = ShadowDialog.getLatestDialog();
            ((EditText) input.findViewById(R.id.civCode).findViewById(R.id.etInput)).setText(bills[i]);
            AppRun.tap(input.findViewById(R.id.tvConfirm));
            // i is copied into a final local because the lambda below cannot capture a loop
            // variable that changes.
            int typed = i + 1;
            AppRun.idleUntil(() -> doorScreen(sign).r.getAdapter() != null && doorScreen(sign).r.getAdapter().getItemCount() == typed, 10000);
        }
        return sign;
    }

    /**
     * Starts at the view with id n and climbs its parents until one carries a data binding, then
     * returns that binding. Precondition: some ancestor of that view must be a bound layout root,
     * or the climb runs out of View parents.
     */
    private static ActivityDeliverTakeCodeBinding doorScreen(Activity sign) {
        View root = sign.findViewById(R.id.n);
        while (DataBindingUtil.getBinding(root) == null) {
            root = (View) root.getParent();
        }
        return DataBindingUtil.getBinding(root);
    }

    /** The camera hands the screen the frame it sees at the door (a plain grey picture), and the door photo is taken. */
    private static void takeDoorPhoto(TakeCodeDeliverSignActivity sign) {
        ((TakeCodeDeliverSignPresenter2) sign.mPresenter).getDecoder().lastFrame = new byte[64 * 48 * 3 / 2];
        // The decoder's frame holds 64 * 48 * 3 / 2 = 4608 bytes, so the width and height set here
        // must stay 64 and 48 to match that array.
        DecodeManager.getInstance().setFrameWidth(64);
        DecodeManager.getInstance().setFrameHeight(48);
        // The tap comes after the frame and its size are set, so the photo is taken from that
        // frame.
        AppRun.tap(doorScreen(sign).h);
    }

    /**
     * Signs the two typed-in parcels as 门卫 with a door photo. The first row ends up signed, and
     * the second row gets an outTime, signTypeName 门卫 and two imageUploadCmds.
     */
    @Test
    public void parcelsAreSignedAtTheDoorWithItsPhoto() {
        TakeCodeDeliverSignActivity sign = typeInAtTheDoor();
        ActivityDeliverTakeCodeBinding screen = doorScreen(sign);
        // typeInAtTheDoor already waited for two rows, so this holds at once.
        assertEquals(2, screen.r.getAdapter().getItemCount());
        // both wait at one house: the screen names it, and the building's floors count them
        AppRun.idleUntil(() -> "2件/共2件".equals(screen.x.getText().toString()), 5000);
        // The address joins the stored fields: 幸福小区 + building 1 with 栋 + unit 2 with 单元 + '-' +
        // house 501.
        assertEquals("幸福小区1栋2单元-501", screen.v.getText().toString());
        AppRun.tap(screen.a);
        AppRun.idleUntil(() -> AppRun.shows("5层 (共2单)"), 5000);
        // Confirming this dialog sets the sign way to 本人, which the test replaces with 门卫 further
        // on.
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnAutoConfirm));
        AppRun.idleUntil(() -> "签收方式：本人".equals(screen.z.getText().toString()), 5000);
        assertEquals(View.GONE, screen.s.getVisibility()); // the grid starts closed, as its arrow says
        AppRun.tap(screen.o); // the station's sign types, from its settings
        AppRun.idleUntil(() -> AppRun.withText(screen.s, "门卫") != null, 5000);
        assertTrue(screen.w.isShown() && "请按包裹实际的签收人选择签收方式".equals(screen.w.getText().toString())); // the tip, from the global config
        AppRun.tap(AppRun.withText(screen.s, "门卫"));
        assertEquals("签收方式：门卫", screen.z.getText().toString());
        // Signing before any photo is refused with the toast 请拍照, so takeDoorPhoto has to run
        // before the second tap.
        AppRun.tap(screen.n);
        assertEquals("请拍照", AppRun.toast());
        takeDoorPhoto(sign);
        AppRun.tap(screen.n);
        // Waiting first for the second row's outTime and then for the list to empty lets the
        // checks below read a finished sign.
        AppRun.idleUntil(() -> AppRun.store().table("parcels").get(1).get("outTime").getAsLong() > 0, 5000);
        AppRun.idleUntil(() -> screen.r.getAdapter().getItemCount() == 0, 5000);

        assertEquals(0, screen.r.getAdapter().getItemCount());
        assertEquals("signed", AppRun.store().table("parcels").get(0).get("homeDeliveryState").getAsString());
        assertEquals(2, AppRun.store().table("parcels").get(1).getAsJsonArray("imageUploadCmds").size());
        assertEquals("门卫", AppRun.store().table("parcels").get(1).get("signTypeName").getAsString());
    }

    /**
     * Adds 快递柜旁 as the station's own sign type, then checks it in the signTypes table and on the
     * screen. It then deletes the type and waits until both the table and the screen no longer
     * have it.
     */
    @Test
    public void theStationAddsASignTypeOfItsOwnAndDeletesIt() {
        TakeCodeDeliverSignActivity sign = typeInAtTheDoor();
        ActivityDeliverTakeCodeBinding screen = doorScreen(sign);
        AppRun.tap(screen.l); // none of its own yet: the name input opens at once
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.inputEdit)).setText("快递柜旁");
        AppRun.tap(input.findViewById(R.id.confirmButton));
        AppRun.tap(screen.o); // the grid of sign types, opened
        AppRun.waitFor(() -> AppRun.withText(screen.s, "快递柜旁") != null);
        assertEquals("快递柜旁", AppRun.store().table("signTypes").get(0).get("signTypeName").getAsString());

        AppRun.tap(screen.l); // now the list of its own types, each with its delete
        Dialog types = ShadowDialog.getLatestDialog();
        // The delete row is waited for rather than read at once, because the dialog's list may not
        // be filled yet when the tap returns.
        AppRun.waitFor(() -> types.findViewById(R.id.llDelete) != null);
        AppRun.tap(types.findViewById(R.id.llDelete));
        AppRun.waitFor(() -> AppRun.store().table("signTypes").isEmpty() && AppRun.withText(screen.s, "快递柜旁") == null);
    }

    /** Points the sign screen's short-timeout client at this address (a closed port: as when the network is down). */
    private static void signClientAt(String baseUrl) throws Exception {
        // Reflection reaches ApiManager's private apiCache map. The cached
        // escrowWarehouseTimeOutApi entry is removed before the base URL changes, so a client made
        // for the old URL is not reused. A renamed field throws, and throws Exception passes that
        // on.
        java.lang.reflect.Field cache = ApiManager.class.getDeclaredField("apiCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(ApiManager.getInstance())).remove("escrowWarehouseTimeOutApi");
        // This sets the base URL for the whole app, so it stays changed for every later call until
        // a caller sets it back.
        AppUrlConfig.setBaseUrl(baseUrl);
    }

    /**
     * Signs two parcels while the sign client points at a closed port, so both wait locally: the
     * screen count reaches 2 and the first row's outTime stays 0. The test then uploads them from
     * the waiting screen once the URL is back.
     */
    @Test
    public void signsMadeOfflineWaitAndAreUploadedLater() throws Exception {
        TakeCodeDeliverSignActivity sign = typeInAtTheDoor();
        takeDoorPhoto(sign);
        // online keeps the working URL so it can be set back after the failure.
        String online = AppUrlConfig.getBaseUrl();
        signClientAt("http://127.0.0.1:9");
        AppRun.tap(doorScreen(sign).n);
        // the signs fail to reach the closed port and wait: the screen counts them
        AppRun.idleUntil(() -> "2".equals(doorScreen(sign).B.getText().toString()), 10000);
        // The URL is put back before anything is uploaded, yet the count stays 2, because nothing
        // is sent until the user asks on the waiting screen.
        signClientAt(online);
        assertEquals("2", doorScreen(sign).B.getText().toString());
        assertEquals(0, AppRun.store().table("parcels").get(0).get("outTime").getAsLong());
        AppRun.tap(doorScreen(sign).p);
        Activity waiting = AppRun.open(AppRun.awaitStarted(sign, 3000));
        AppRun.settle(waiting, 1000);
        ActivityDeliverWaitLoadingBinding screen = AppRun.binding(waiting);
        AppRun.tap(screen.bottomOperationBinding.allCheckView); // both wait, chosen: the user unchooses them
        AppRun.tap(screen.bottomOperationBinding.confirmButton);
        // With no row chosen, confirm is refused with 请选择待上传的运单.
        assertEquals("请选择待上传的运单", AppRun.toast());
        // A second tap on the all-check chooses both rows again; settle lets that choice apply
        // before confirm.
        AppRun.tap(screen.bottomOperationBinding.allCheckView);
        AppRun.settle(waiting, 1000);
        AppRun.tap(screen.bottomOperationBinding.confirmButton);
        AppRun.idleUntil(() -> AppRun.store().table("parcels").get(1).get("outTime").getAsLong() > 0, 5000);
        // Waiting for the toast to change from the refusal makes sure the upload's own toast is
        // the one checked next.
        AppRun.idleUntil(() -> !AppRun.toast().equals("请选择待上传的运单"), 5000);

        assertEquals("全部签收成功", AppRun.toast());
        assertEquals("signed", AppRun.store().table("parcels").get(0).get("homeDeliveryState").getAsString());
    }

    /** Types a waybill in as its user does, and waits for its customer. */
    private static void typeIn(ActivityScanningWarehousingBinding screen, String bill) {
        // Focus, then text, then the search action copy a keyboard entry. The phone field filling
        // in is taken as the sign that the waybill's customer has come back.
        screen.ctvWaybill.getEtInput().requestFocus();
        screen.ctvWaybill.getEtInput().setText(bill);
        screen.ctvWaybill.getEtInput().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.idleUntil(() -> !screen.ctvPhone.getInputContent().isEmpty(), 10000);
    }

    /** Taps confirm at a user's pace: the button takes one tap a second. */
    private static void confirm(ActivityScanningWarehousingBinding screen) {
        // 1100 ms, a little over one second, keeps each tap past the button's limit; the time is
        // measured by the wall clock while the looper idles.
        long pause = System.currentTimeMillis() + 1100;
        AppRun.idleUntil(() -> System.currentTimeMillis() > pause, 5000);
        AppRun.tap(screen.layoutBottomOne.confirmButton);
    }

    /**
     * Scans two parcels in through the hub's scan-in setting. SF1234567890123 needs a shelf before
     * it is stored, and YT9876543210987 brings a no-door-route dialog whose cancel keeps it. A
     * fresh hub then counts both as waiting for dispatch.
     */
    @Test
    public void parcelsScannedInForDeliveryAreCountedOnTheHub() {
        // ScanInJobTest::stationBrands is passed to the login, so this run uses that test's
        // station brands.
        AppRun.settle(AppRun.open(AppRun.loginAsSeed(ScanInJobTest::stationBrands)), 1500);
        Activity hub = AppRun.launch(HomeDeliverActivity.class, new Intent());
        AppRun.tap(hub.findViewById(R.id.scanInfoSettingLayout));
        Activity setting = AppRun.open(AppRun.awaitStarted(hub, 3000));
        AppRun.settle(setting, 1500);
        AppRun.tap(setting.findViewById(R.id.btnConfirm));
        ScanDirectEnterActivity scan = (ScanDirectEnterActivity) AppRun.open(AppRun.awaitStarted(setting, 5000));
        // The scan activity's content holds a base binding, and its llContentView holds the
        // warehousing binding, so two getBinding calls are needed.
        ActivityNewBaseScanBinding base = DataBindingUtil.getBinding(((ViewGroup) scan.findViewById(android.R.id.content)).getChildAt(0));
        ActivityScanningWarehousingBinding screen = DataBindingUtil.getBinding(base.llContentView.getChildAt(0));
        typeIn(screen, "SF1234567890123");
        confirm(screen);
        // Confirming without a shelf is refused, and the check at store size 1 later shows that
        // nothing was stored then.
        assertEquals("请先选择对应货架", AppRun.toast());
        AppRun.tap(screen.takeCodeView.getTvShelfNum());
        // clickText is retried until shelf A shows in the dialog; the dialog must then close
        // before the next confirm.
        AppRun.idleUntil(() -> ScanDirectEnterJobTest.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "A"), 5000);
        AppRun.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000);
        confirm(screen);
        AppRun.idleUntil(() -> AppRun.store().table("parcels").size() == 1, 10000);
        typeIn(screen, "YT9876543210987");
        // 圆通 has no door route: the user keeps the parcel for delivery with the plain route
        AppRun.idleUntil(() -> AppRun.shows("该快递品牌暂不支持上门路由"), 5000);
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnAutoCancel));
        confirm(screen);
        AppRun.idleUntil(() -> AppRun.store().table("parcels").size() == 2, 10000);
        // A new hub instance is launched so the counts are fetched again after both scans.
        Activity again = AppRun.launch(HomeDeliverActivity.class, new Intent());
        AppRun.idleUntil(() -> !text(again, R.id.tvWaitOutDispatchCount).isEmpty() && !"0".equals(text(again, R.id.tvWaitOutDispatchCount)), 10000);

        // The second parcel, kept through the dialog's cancel, is still stored with deliveryMode
        // home_delivery.
        assertEquals("home_delivery", AppRun.store().table("parcels").get(1).get("deliveryMode").getAsString());
        assertEquals("2", text(again, R.id.tvWaitOutDispatchCount));
    }
}
