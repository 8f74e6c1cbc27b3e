/*
 * Robolectric tests of the station screens reached from the home screen. They cover details and
 * contact, business hours, the status page, the base-info editor with its map picker, and the
 * standalone address screen. openFromMine and openStation give a shared way in, and pickHour,
 * pickPlace and keyboardOpensAndCloses are steps the tests chain. When a screen started for a
 * result finishes, the test passes its result intent back to the caller with receiveResult. The
 * order matters: first wait for isFinishing, then deliver. Each test seeds station state through
 * the login callback and checks both the screens and the store.
 */
package com.sf.business.module.home.personal.personalInformation.station;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melravan.api.maps.CameraUpdateFactory;
import com.melravan.api.maps.MapView;
import com.melravan.api.maps.model.LatLng;
import com.sf.api.bean.common.SelectAddressBean;
import com.sf.business.module.home.personal.personalInformation.station.address.AddressActivity;
import com.sf.business.utils.view.CustomItemNewView;
import com.sf.business.utils.view.CustomItemView;
import com.sf.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppRun;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StationInformationJobTest {

    /**
     * From the home screen's Mine tab, once it knows the owner, taps the entry until its screen
     * opens (the Mine tab lets one tap a second through) and brings that screen up.
     */
    private Activity openFromMine(Intent home, int entry) {
        Activity homeScreen = AppRun.open(home);
        AppRun.idleUntil(() -> homeScreen.findViewById(R.id.i) != null, 5000);
        AppRun.tap(homeScreen.findViewById(R.id.i));
        // The entry is tapped only once R.id.r exists and is visible.
        AppRun.idleUntil(() -> homeScreen.findViewById(R.id.r) != null && homeScreen.findViewById(R.id.r).getVisibility() == View.VISIBLE, 5000);
        // A one-element array carries the Intent out of the lambda, since captured locals must be
        // effectively final.
        Intent[] next = new Intent[1];
        AppRun.idleUntil(() -> {
            AppRun.tap(homeScreen.findViewById(entry));
            // The assignment inside the return keeps whatever settle gives back; the condition
            // holds on the first non-null Intent, which repeats the tap until then.
            return (next[0] = AppRun.settle(homeScreen, 0)) != null;
        }, 5000);
        return AppRun.open(next[0]);
    }

    private Activity openStation(Intent home) {
        Activity station = openFromMine(home, R.id.t);
        // An empty station name means the details have not arrived; callers get the screen only
        // once it is filled.
        AppRun.idleUntil(() -> !((TextView) station.findViewById(R.id.itemStationName)).getText().toString().isEmpty(), 5000);
        return station;
    }

    /** Picks an hour in the hours picker the item opens and confirms it. */
    private void pickHour(Activity screen, int item, int hour) {
        AppRun.tap(screen.findViewById(item).findViewById(R.id.etContent));
        // Only the hour wheel is set and the minute is left as it is, which is why 9 becomes 09:00
        // from an 08:00 start.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.wvHour)).setCurrentItem(hour);
        // The confirm sits in the title bar's right view, not in the dialog body.
        AppRun.tap(picker.findViewById(R.id.titleView).findViewById(R.id.llTabBarRightView));
    }

    @Test
    public void ownerSeesTheStationAndItsStoreTypeAndChangesItsContact() throws Exception {
        // All seed changes go in one callback, so they are in the store before the screen's first
        // load.
        Activity station = openStation(AppRun.loginAsSeed(store -> {
            store.station("20001").addProperty("businessType", "community");
            store.station("20001").addProperty("businessSubType", "sq_cs");
            // a change of its address waits for the audit, which keeps the record sent for it
            store.station("20001").addProperty("infoAuditStatus", "auditing");
            store.station("20001").addProperty("infoAuditStatusName", "审核中");
            store.station("20001").addProperty("infoAuditProcessCode", "P1");
            store.table("stationInfoAudits").add(JsonParser.parseString("{stationId:'20001',processCode:'P1',stationName:'幸福小区驿站',"
                    + "abbreviation:'幸福小站',province:'广东省',city:'深圳市',county:'南山区',address:'科技路3号'}").getAsJsonObject());
        }));

        assertEquals("幸福小区驿站", ((TextView) station.findViewById(R.id.itemStationName)).getText().toString());
        assertEquals("08:00-21:00", ((CustomItemView) station.findViewById(R.id.itemBusinessTime)).getText());
        assertEquals("已设置", ((CustomItemView) station.findViewById(R.id.itemLocation)).getText());
        // The type and subtype codes set at login show as two names joined by a hyphen.
        assertEquals("社区店-便利超市", ((CustomItemView) station.findViewById(R.id.itemBusinessType)).getText());
        AppRun.tap(station.findViewById(R.id.itemContactPerson).findViewById(R.id.etContent));
        Dialog editor = ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(R.id.etContent)).setText("李四");
        AppRun.tap(editor.findViewById(R.id.btnConfirm));
        // The test waits on the store until the contact is saved, then checks the row, so the
        // screen must refresh from that save.
        AppRun.idleUntil(() -> AppRun.store().station("20001").get("contactPerson").getAsString().equals("李四"), 5000);

        assertEquals("李四", ((CustomItemView) station.findViewById(R.id.itemContactPerson)).getText());

        // the base-info editor shows the record under audit and takes no change till it is done
        assertEquals("审核中", ((TextView) station.findViewById(R.id.tvAuditStatus)).getText().toString());
        AppRun.tap(station.findViewById(R.id.itemLocation).findViewById(R.id.etContent));
        Activity baseInfo = AppRun.open(AppRun.awaitStarted(station, 5000));
        // The abbreviation 幸福小站 comes only from the audit record, not the station's own 幸福驿站, so
        // this wait shows the editor read stationInfoAudits.
        AppRun.idleUntil(() -> "幸福小站".equals(((TextView) baseInfo.findViewById(R.id.etAbbreviation)).getText().toString()), 5000);
        assertEquals("广东省深圳市南山区科技路3号", ((TextView) baseInfo.findViewById(R.id.tvAddress)).getText().toString());
        AppRun.screenshot(baseInfo, "base-info-auditing");
        // Submit is refused while the station is auditing, and the toast is read at once.
        AppRun.tap(baseInfo.findViewById(R.id.btnSubmit));
        assertEquals("审核中，无法修改", AppRun.toast());
    }

    @Test
    public void ownerSetsTheBusinessHoursAndAnOpeningAfterTenIsRefused() {
        Activity station = openStation(AppRun.loginAsSeed());
        AppRun.tap(station.findViewById(R.id.itemBusinessTime).findViewById(R.id.etContent));
        // The hours intent is kept for the receiveResult call below.
        Intent hoursIntent = AppRun.awaitStarted(station, 5000);
        Activity hours = AppRun.open(hoursIntent);
        CustomItemView open = hours.findViewById(R.id.civOpenTime);
        assertEquals("08:00", open.getText());

        // Hour 11 is past the limit: a toast shows and the open time stays 08:00.
        pickHour(hours, R.id.civOpenTime, 11);
        assertEquals("开张时间不得晚于10点", AppRun.toast());
        assertEquals("08:00", open.getText());
        pickHour(hours, R.id.civOpenTime, 9);
        pickHour(hours, R.id.civCloseTime, 20);
        AppRun.tap(hours.findViewById(R.id.btnConfirm));
        AppRun.idleUntil(hours::isFinishing, 5000);
        // The row is checked only after the hours screen's result is delivered to the station
        // screen.
        shadowOf(station).receiveResult(hoursIntent, Activity.RESULT_OK, shadowOf(hours).getResultIntent());
        AppRun.idleUntil(() -> "09:00-20:00".equals(((CustomItemView) station.findViewById(R.id.itemBusinessTime)).getText()), 5000);

        assertEquals("09:00", AppRun.store().station("20001").get("openTime").getAsString());
        assertEquals("20:00", AppRun.store().station("20001").get("closeTime").getAsString());
    }

    @Test
    public void ownerSeesTheStationsAuditRealNameBusinessAndRegistrationStates() {
        Activity status = openFromMine(AppRun.loginAsSeed(), R.id.r);
        // All five rows are read only once tvSFBusiness is filled.
        AppRun.idleUntil(() -> !((TextView) status.findViewById(R.id.tvSFBusiness)).getText().toString().isEmpty(), 5000);

        assertEquals("已认证", ((CustomItemNewView) status.findViewById(R.id.civBusinessItem)).getText());
        assertEquals("张三 ******1234", ((CustomItemNewView) status.findViewById(R.id.civRealNameItem)).getText());
        assertEquals("代收点", ((TextView) status.findViewById(R.id.tvSFBusiness)).getText().toString());
        assertEquals("在营", ((TextView) status.findViewById(R.id.tvOpenStatus)).getText().toString());
        assertEquals("已通过", ((CustomItemNewView) status.findViewById(R.id.civRecordStatusLayout)).getText());
    }

    @Test
    public void aStationNotYetVerifiedIsSentToBuyTheOpeningPackItHasNotBought() throws Exception {
        // With auditStatus set to default, the business row shows 待认证, and tapping its name opens
        // the shop page.
        Activity status = openFromMine(AppRun.loginAsSeed(store -> store.station("20001").addProperty("auditStatus", "default")), R.id.r);
        CustomItemNewView audit = status.findViewById(R.id.civBusinessItem);
        AppRun.idleUntil(() -> "待认证".equals(audit.getText()), 5000);
        AppRun.screenshot(status, "status-unverified");
        AppRun.tap(audit.findViewById(R.id.tvName));
        Intent shop = AppRun.awaitStarted(status, 5000);

        assertEquals("com.sf.business.web.WebActivity", shop.getComponent().getClassName());
        // The WebLoadData extra under intoData must carry a url containing toBuy.
        assertEquals(true, ((com.sf.business.module.data.WebLoadData) shop.getSerializableExtra("intoData")).url.contains("toBuy"));
    }

    /**
     * With the places around the last point listed, closes the list, drags the map to a point and
     * confirms the place the picker found there (it selects the first one found).
     */
    private void pickPlace(Activity map, double latitude, double longitude) {
        RecyclerView places = map.findViewById(R.id.poiList).findViewById(R.id.recyclerView);
        AppRun.idleUntil(() -> places.getChildCount() > 0, 5000);
        // The mask is tapped only when it is visible; a map without it goes straight to the
        // reselect wait.
        if (map.findViewById(R.id.maskView).getVisibility() == View.VISIBLE) {
            AppRun.tap(map.findViewById(R.id.maskView));
        }
        AppRun.idleUntil(() -> map.findViewById(R.id.reselectLayout).getVisibility() == View.VISIBLE, 5000);
        ((MapView) map.findViewById(R.id.mapView)).getMap().moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(latitude, longitude)));
        // Mentions the search running on its own thread; this pause gives that search time before
        // reselect is tapped.
        AppRun.settle(map, 500); // the search runs on its own thread while the list is closed
        AppRun.tap(map.findViewById(R.id.reselectLayout));
    }

    /** The soft keyboard opens over the screen and closes again: the window's root outgrows its visible frame, then fits it. */
    private static void keyboardOpensAndCloses(Activity screen) {
        // Doubling the root's height and firing a global layout is taken as the keyboard opening;
        // restoring the height and firing again as it closing, which is when the short-name check
        // runs.
        View root = screen.getWindow().getDecorView();
        int width = root.getWidth(), height = root.getHeight();
        root.layout(0, 0, width, height * 2);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        root.layout(0, 0, width, height);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
    }

    @Test
    public void ownerMovesTheStationOnTheMapAndAPlaceInAnotherProvinceIsRefused() throws Exception {
        // Station 20002 holds 科技驿站, so that short name counts as taken for 20001.
        Activity station = openStation(AppRun.loginAsSeed(store -> store.stations.add(JsonParser.parseString(
                "{stationId:'20002',stationName:'科技园驿站',abbreviation:'科技驿站'}").getAsJsonObject())));
        AppRun.tap(station.findViewById(R.id.itemLocation).findViewById(R.id.etContent));
        Intent editorIntent = AppRun.awaitStarted(station, 5000);
        Activity editor = AppRun.open(editorIntent);
        AppRun.idleUntil(() -> ((TextView) editor.findViewById(R.id.tvAddress)).getText().length() > 0, 5000);
        // a short name another station holds is named taken when the keyboard closes on it; its own one is not
        EditText abbreviation = editor.findViewById(R.id.etAbbreviation);
        // Focus goes to the field first, so the keyboard close applies to it.
        abbreviation.requestFocus();
        abbreviation.setText("科技驿站");
        keyboardOpensAndCloses(editor);
        AppRun.idleUntil(() -> AppRun.shows("驿站简称【科技驿站】已被占用，\n请重新修改。"), 5000);
        AppRun.screenshot(editor, "abbreviation-taken");
        ShadowDialog.getLatestDialog().dismiss();
        abbreviation.setText("幸福驿站");
        keyboardOpensAndCloses(editor);
        AppRun.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000); // the lookup's loading closes
        // With the dialog closed, no text containing 已被占用 may be showing.
        assertEquals(false, AppRun.shows("已被占用"));
        // Location permissions are granted before the location row is tapped.
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppRun.tap(editor.findViewById(R.id.layoutLocation));
        Intent mapIntent = AppRun.awaitStarted(editor, 5000);
        Activity map = AppRun.open(mapIntent);

        // The first pick lies outside the station's province and is refused with a toast; the map
        // stays open for the second pick.
        pickPlace(map, 39.92, 116.44);
        assertEquals("当前定位不在门店省市范围内", AppRun.toast());
        pickPlace(map, 22.54, 113.95);
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rlvList) != null, 5000);
        ShadowDialog.getLatestDialog().cancel(); // the area picker opens on the place's verified region
        AppRun.tap(map.findViewById(R.id.detailAddressLayout));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etContent)).setText("科技路2号");
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        AppRun.tap(map.findViewById(R.id.submitButton));
        AppRun.idleUntil(map::isFinishing, 5000);
        // Results are handed back in two steps, in order: the map's result to the editor, then,
        // after submit, the editor's result to the station screen.
        shadowOf(editor).receiveResult(mapIntent, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        AppRun.tap(editor.findViewById(R.id.btnSubmit));
        AppRun.idleUntil(editor::isFinishing, 5000);
        shadowOf(station).receiveResult(editorIntent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        AppRun.idleUntil(() -> "科技路2号".equals(((TextView) station.findViewById(R.id.tvAddress)).getText().toString()), 5000);

        // Address, county and coordinates in the store all come from the map pick.
        JsonObject stored = AppRun.store().station("20001");
        assertEquals("科技路2号", stored.get("address").getAsString());
        assertEquals("南山区", stored.get("county").getAsString());
        assertEquals(22.54, stored.get("latitude").getAsDouble(), 0.01);
        assertEquals(113.95, stored.get("longitude").getAsDouble(), 0.01);
    }

    /**
     * Locating on the address screen takes the fix in place of the chosen address and shows so: the
     * old area leaves the screen, and a confirm is refused rather than returning the address without it.
     */
    @Test
    public void locatingOnTheAddressScreenShowsTheLocatedAddress() {
        // The server starts and the seed logs in, but this test opens AddressActivity directly
        // with launch, not through the home screen.
        AppRun.server();
        AppRun.loginAsSeed();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(113.93);
        fix.setTime(System.currentTimeMillis());
        // The fix is simulated before the screen launches, so btnLocation has a location to take.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Only province, city and address are set; the city row shows province and city joined.
        SelectAddressBean chosen = new SelectAddressBean();
        chosen.province = "广东省";
        chosen.city = "深圳市";
        chosen.address = "科技路2号";
        AddressActivity screen = AppRun.launch(AddressActivity.class, new Intent().putExtra("intoData2", chosen));
        TextView city = screen.findViewById(R.id.tvCity);
        assertEquals("广东省深圳市", city.getText().toString());

        AppRun.tap(screen.findViewById(R.id.btnLocation));
        // After locating, the city row empties, which shows the old area has left the screen.
        AppRun.idleUntil(() -> city.getText().length() == 0, 5000);
        AppRun.tap(screen.findViewById(R.id.btnConfirm));
        // Confirming without an area is refused with a toast.
        assertEquals("地址选择有误", AppRun.toast());
    }
}
