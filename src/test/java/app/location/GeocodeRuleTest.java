/*
 * Exercises LocationHelper in three ways: reverse geocoding of a LatLng through an Rx stream the
 * test subscribes to, a device location reading reported through the helper's callback, and
 * StationFTLocationActivity filling its address list from a point it gets as JSON. Each result is
 * caught in a one-slot array written by the subscriber or callback and read by the test thread.
 * The device test feeds the same reading to every location provider, so the result does not depend
 * on which provider locate() uses.
 */
package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melravan.api.maps.model.LatLng;
import com.sf.api.bean.estation.StationBaseInfoBean;
import com.sf.business.module.home.personal.personalInformation.station.ftlocation.StationFTLocationActivity;
import com.sf.mylibrary.R;
import com.sf.api.bean.location.LocationPoiResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import app.util2.JsonUtils;

import testsupport.AppRun;

/**
 * The station-location screens turn a map point into its address through the map search
 * service (a host service whose stand-in answers from the point given); no point gives nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class GeocodeRuleTest {

    @Test
    public void pointIsTurnedIntoItsAddressAndNoPointIntoNothing() {
        LocationHelper helper = new LocationHelper(false);
        // Java cannot create an array of a generic type, so a raw List array is used as the slot;
        // the unchecked assignment is harmless because only the subscriber writes it.
        List<LocationPoiResultBean>[] found = new List[1];
        helper.regeocode(RuntimeEnvironment.getApplication(), new LatLng(22.54, 113.93)).subscribe(list -> found[0] = list);
        AppRun.idleUntil(() -> found[0] != null, 5000);
        // One point yields exactly one result, and that result keeps the latitude it was asked
        // about, to within 1e-9.
        assertEquals(1, found[0].size());
        assertEquals(22.54, found[0].get(0).getLatLonPoint().getLatitude(), 1e-9);
        assertTrue(found[0].get(0).address != null && !found[0].get(0).address.isEmpty());

        List<LocationPoiResultBean>[] none = new List[1];
        // With a null point the next line checks at once, with no wait, so the empty list must be
        // delivered during subscribe; if it came later, none[0] would still be null and the check
        // would throw a NullPointerException.
        helper.regeocode(RuntimeEnvironment.getApplication(), null).subscribe(list -> none[0] = list);
        assertTrue(none[0].isEmpty());
    }

    /** A device fix (WGS-84) is reported in the map's GCJ-02 coordinates, some 500 m east and 300 m south of it in Shenzhen. */
    @Test
    public void deviceFixIsReportedInTheMapsCoordinates() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Every provider gets the same reading at 22.54, 113.93 stamped now, so an old-reading
        // check cannot drop it.
        for (String provider : manager.getAllProviders()) {
            Location fix = new Location(provider);
            fix.setLatitude(22.54);
            fix.setLongitude(113.93);
            fix.setTime(System.currentTimeMillis());
            shadowOf(manager).simulateLocation(fix);
        }
        LocationHelper helper = new LocationHelper(false);
        LocationInfo[] found = new LocationInfo[1];
        helper.setCallback((success, info, location) -> found[0] = info);
        // The assertions follow locate() with no idling, so the callback must run before locate()
        // returns for found[0] to be set.
        helper.locate();
        // Expected shift in degrees: latitude 22.54 to about 22.537 (−0.003), longitude 113.93 to
        // about 113.935 (+0.005), each checked within 0.001.
        assertEquals(22.537, found[0].latitude, 0.001);
        assertEquals(113.935, found[0].longitude, 0.001);
    }

    /** The station-location screen, opened from the station's info with its point, lists that point's address. */
    @Test
    public void stationLocationScreenListsTheAddressOfItsPoint() {
        AppRun.server();
        AppRun.loginAsSeed();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationInfo point = new LocationInfo();
        point.city = "深圳市";
        point.latLng = new LatLng(22.54, 113.93);
        // The point travels as a JSON string under "intoData", and an empty StationBaseInfoBean
        // goes under "intoData2_extra".
        StationFTLocationActivity screen = AppRun.launch(StationFTLocationActivity.class,
                new Intent().putExtra("intoData", JsonUtils.serialize(point)).putExtra("intoData2_extra", new StationBaseInfoBean()));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        AppRun.idleUntil(() -> {
            // Each check moves the main looper's clock on by 100 ms, so work the screen posts with
            // a delay gets run while the list fills.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        }, 10000);
        // A RecyclerView makes no view holders until it is measured and laid out; without these
        // two calls findViewHolderForAdapterPosition(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView address = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.addressText);
        assertTrue(address.getText().length() > 0);
    }
}
