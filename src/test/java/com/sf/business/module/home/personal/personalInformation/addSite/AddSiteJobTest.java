/*
 * Robolectric tests that log in with an account that has no station and follow both ways to get
 * one. One test joins a station by an authorization code; the other creates a station with hours
 * and a map location. loginWithoutStation adds the account to the store before logging in. Each
 * test then drives the screens through AppRun taps and waits, and finally checks the store's
 * account and station records. pickTime and placeOnMap are steps the tests reuse. placeOnMap also
 * simulates a GPS fix and passes the map activity's result back to its caller with receiveResult.
 */
package com.sf.business.module.home.personal.personalInformation.addSite;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import com.contrarywind.view.WheelView;
import com.sf.business.utils.view.CustomInputView;
import com.sf.business.utils.view.CustomItemView;
import com.sf.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.server.Store;
import testsupport.AppRun;

@RunWith(RobolectricTestRunner.class)
public class AddSiteJobTest {

    /** A new clerk's account with no station yet logs in from the login screen. */
    private Intent loginWithoutStation() {
        // The account goes into the store before login so the credentials match; its stationId is
        // left unset, which the join test checks as null after a refused code.
        Store.Account clerk = new Store.Account();
        clerk.userId = "10002";
        clerk.userName = clerk.mobile = "13900000000";
        clerk.password = "clerk12345";
        clerk.nickName = clerk.realName = "王五";
        AppRun.server().store().accounts.add(clerk);
        return AppRun.login("13900000000", "clerk12345");
    }

    @Test
    public void aClerkJoinsAStationByItsCodeAndAWrongCodeIsRefused() {
        Activity addSite = AppRun.open(loginWithoutStation());
        AppRun.tap(addSite.findViewById(R.id.btnJoinSite));
        Activity join = AppRun.open(AppRun.awaitStarted(addSite, 5000));
        CustomInputView code = join.findViewById(R.id.civAuthCode);

        // A code that matches no station must leave stationId null, as asserted right after the
        // wait.
        code.setInputText("NOSUCH");
        AppRun.tap(join.findViewById(R.id.btnConfirm));
        AppRun.idleUntil(() -> AppRun.shows("授权码无效，请向驿站老板确认"), 5000);
        assertEquals(null, AppRun.store().accountById("10002").stationId);
        // The error dialog is dismissed so that the next getLatestDialog read finds the join
        // prompt, not this one.
        ShadowDialog.getLatestDialog().dismiss();
        code.setInputText("JOIN20001");
        Store.Account colleague = new Store.Account(); // joined the station the moment before
        colleague.userId = "10003";
        colleague.userName = colleague.mobile = "13900000001";
        colleague.stationId = "20001";
        // An explicit employeeId already in use on 20001 lets the final distinct count show that
        // the joining clerk was given a different one.
        colleague.employeeId = 30004L;
        AppRun.store().accounts.add(colleague);
        AppRun.tap(join.findViewById(R.id.btnConfirm));
        // Both a showing dialog and its title view are required, since the latest dialog could
        // still be the dismissed error dialog.
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.tvAutoTitle) != null, 5000);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("加入驿站", ((TextView) prompt.findViewById(R.id.tvAutoTitle)).getText().toString());
        AppRun.tap(prompt.findViewById(R.id.btnAutoConfirm));
        Intent home = AppRun.awaitStarted(join, 10000);

        assertEquals("com.sf.business.module.home.HomeActivity", home.getComponent().getClassName());
        // The join writes the station to the account in the store, not only on screen.
        assertEquals("20001", AppRun.store().accountById("10002").stationId);
        // each member keeps an id of his own (removing one takes out no other)
        assertEquals(3, AppRun.store().accounts.stream().filter(a -> "20001".equals(a.stationId)).map(a -> a.employeeId).distinct().count());
    }

    /** Sets the hour and minute wheels of the time picker the item opens and confirms them. */
    private void pickTime(Activity screen, int item, int hour, int minute) {
        // The tap goes to the item's inner etContent, not to the item, to open the picker.
        AppRun.tap(screen.findViewById(item).findViewById(R.id.etContent));
        // The picker is taken as the latest dialog. Wheels are gathered in depth-first order, so
        // index 0 is the hour and index 1 the minute only while the layout keeps that order.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<WheelView> wheels = new ArrayList<>();
        collectWheels(picker, wheels);
        // setCurrentItem takes an index; the values passed equal the shown hour and minute, e.g. 8
        // and 30 give the 08:30 checked at the end of the creation test.
        wheels.get(0).setCurrentItem(hour);
        wheels.get(1).setCurrentItem(minute);
        AppRun.tap(AppRun.withText(picker, "确定"));
    }

    private void collectWheels(View view, List<WheelView> wheels) {
        // A pre-order walk checks a view before its children, and the loop's instanceof test
        // guards the cast, so leaf views end the recursion.
        if (view instanceof WheelView) {
            wheels.add((WheelView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectWheels(((ViewGroup) view).getChildAt(i), wheels);
        }
    }

    /**
     * With the phone at a spot, the location row opens the map: the user takes the first place
     * near it, picks the region in the area dialog, types the detail address and saves; the map
     * screen's answer goes back to the screen that opened it.
     */
    private void placeOnMap(Activity from, View row, String detail) {
        // Permissions are granted and the fix is simulated before the row is tapped, so the map
        // screen can list places near the fix.
        shadowOf(from.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.54);
        here.setLongitude(113.95);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) from.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        AppRun.tap(row);
        // The map intent is kept because receiveResult at the end must be given the same request.
        Intent mapIntent = AppRun.awaitStarted(from, 5000);
        Activity map = AppRun.open(mapIntent);
        RecyclerView places = map.findViewById(R.id.poiList).findViewById(R.id.recyclerView);
        AppRun.idleUntil(() -> places.getChildCount() > 0, 5000);
        AppRun.tap(places.getChildAt(0).findViewById(R.id.addressLayout));
        AppRun.tap(map.findViewById(R.id.closePanelView)); // no mask over a new station's map: the panel's handle closes it
        AppRun.idleUntil(() -> map.findViewById(R.id.reselectLayout).getVisibility() == View.VISIBLE, 5000);
        AppRun.tap(map.findViewById(R.id.reselectLayout));
        // the place's region, verified, fills the area and the area picker opens on it: closed as it is
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rlvList) != null, 5000);
        // Cancelling keeps the region the chosen place filled in; the assert below checks that
        // region.
        ShadowDialog.getLatestDialog().cancel();
        assertEquals("广东省深圳市南山区", ((TextView) map.findViewById(R.id.countyText)).getText().toString());
        AppRun.tap(map.findViewById(R.id.detailAddressLayout));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etContent)).setText(detail);
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        AppRun.tap(map.findViewById(R.id.submitButton));
        // The map must finish first so its result intent is set before it is handed back.
        AppRun.idleUntil(map::isFinishing, 5000);
        shadowOf(from).receiveResult(mapIntent, Activity.RESULT_OK, shadowOf(map).getResultIntent());
    }

    @Test
    public void aNewOwnerCreatesAStationPlacedOnTheMapAndATooLongShortNameIsRefused() {
        Activity addSite = AppRun.open(loginWithoutStation());
        AppRun.tap(addSite.findViewById(R.id.btnCreateSite));
        Activity create = AppRun.open(AppRun.awaitStarted(addSite, 5000));
        ((EditText) create.findViewById(R.id.etStationName)).setText("阳光花园驿站");
        ((CustomItemView) create.findViewById(R.id.etContactPerson)).setText("王五");
        // Times are picked before the map step; the stored openTime is checked as 08:30 later.
        pickTime(create, R.id.tvOpenTime, 8, 30);
        pickTime(create, R.id.tvCloseTime, 21, 0);
        placeOnMap(create, create.findViewById(R.id.llLocation), "阳光路8号");
        // The address row joins the region from the map with the typed detail.
        assertEquals("广东省深圳市南山区阳光路8号", ((TextView) create.findViewById(R.id.tvAddress)).getText().toString());

        ((EditText) create.findViewById(R.id.etAbbreviation)).setText("阳光花园驿站");
        AppRun.tap(create.findViewById(R.id.btnSubmit));
        // The six-character short name is over the five-character limit, and the refusal is a
        // toast read without waiting.
        assertEquals("驿站简称不得超过5个字", AppRun.toast());
        ((EditText) create.findViewById(R.id.etAbbreviation)).setText("阳光");
        AppRun.settle(create, 1100); // the submit button takes one tap a second
        AppRun.tap(create.findViewById(R.id.btnSubmit));
        Intent home = AppRun.awaitStarted(create, 10000);

        assertEquals("com.sf.business.module.home.HomeActivity", home.getComponent().getClassName());
        // The new station is found through the clerk's stationId, so this lookup fails if creation
        // left it unset.
        JsonObject station = AppRun.store().station(AppRun.store().accountById("10002").stationId);
        assertEquals("阳光花园驿站", station.get("stationName").getAsString());
        assertEquals("南山区", station.get("county").getAsString());
        assertEquals("08:30", station.get("openTime").getAsString());
        // Latitude is compared to the simulated fix within 0.01.
        assertEquals(22.54, station.get("latitude").getAsDouble(), 0.01);
    }
}
