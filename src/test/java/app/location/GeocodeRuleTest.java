package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melravan.api.maps.model.LatLng;
import com.sf.api.bean.location.LocationPoiResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import testsupport.AppRun;

/**
 * J101: the station-location screens turn a map point into its address through the map search
 * service (a host service whose stand-in answers from the point given); no point gives nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class GeocodeRuleTest {

    @Test
    public void pointIsTurnedIntoItsAddressAndNoPointIntoNothing() {
        LocationHelper helper = new LocationHelper(false);
        List<LocationPoiResultBean>[] found = new List[1];
        helper.regeocode(RuntimeEnvironment.getApplication(), new LatLng(22.54, 113.93)).subscribe(list -> found[0] = list);
        AppRun.idleUntil(() -> found[0] != null, 5000);
        assertEquals(1, found[0].size());
        assertEquals(22.54, found[0].get(0).getLatLonPoint().getLatitude(), 1e-9);
        assertTrue(found[0].get(0).address != null && !found[0].get(0).address.isEmpty());

        List<LocationPoiResultBean>[] none = new List[1];
        helper.regeocode(RuntimeEnvironment.getApplication(), null).subscribe(list -> none[0] = list);
        assertTrue(none[0].isEmpty());
    }
}
