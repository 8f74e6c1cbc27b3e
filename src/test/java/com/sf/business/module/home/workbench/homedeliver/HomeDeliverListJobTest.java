/*
 * Tests the hub's lists of home-delivery parcels: the list grouped by community, sending a parcel
 * out, signing, calling the customer, and turning a parcel over to pickup. openSignList stores
 * wait_sign parcels and opens the list from allLayout. tapOnFirstParcel expands the first
 * community group and taps a button found by its text on the first parcel row. Both are public and
 * are reused by BuildCodeJobTest. Results are read from AppRun's store and from the list's dataNum
 * text.
 */
package com.sf.business.module.home.workbench.homedeliver;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityEnterWarehousingListBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppRun;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class HomeDeliverListJobTest {

    @Test
    public void parcelsWaitingToGoOutListByCommunityAndGoOutWithTheCourier() {
        AppRun.loginAsSeed();
        long now = System.currentTimeMillis();
        // Only SF2 to SF4 lack a customerMobile; all four carry homeDelivery, but SF4 already has
        // a state.
        for (String p : new String[]{"{billCode:'SF1',customerName:'赵一',customerMobile:'13811112222',communityName:'幸福小区',inTime:" + now + ",outTime:0,homeDelivery:true}",
                "{billCode:'SF2',customerName:'钱二',communityName:'幸福小区',inTime:" + now + ",outTime:0,homeDelivery:true}",
                "{billCode:'SF3',customerName:'孙三',communityName:'阳光花园',inTime:" + now + ",outTime:0,homeDelivery:true}",
                "{billCode:'SF4',customerName:'李四',communityName:'阳光花园',inTime:" + now + ",outTime:0,homeDelivery:true,homeDeliveryState:'wait_sign'}"}) {
            AppRun.store().table("parcels").add(JsonParser.parseString(p.replace("{", "{stationId:'20001',")).getAsJsonObject());
        }
        Activity hub = AppRun.launch(HomeDeliverActivity.class, new Intent());
        AppRun.tap(hub.findViewById(R.id.waitSignLayout));
        Activity list = AppRun.open(AppRun.awaitStarted(hub, 5000));
        RecyclerView groups = list.findViewById(R.id.recyclerView);
        AppRun.waitFor(() -> groups.findViewHolderForAdapterPosition(0) != null);

        // one row per community: 幸福小区 with two parcels, 阳光花园 with the one not yet out
        assertEquals(2, groups.getAdapter().getItemCount());
        // the first parcel goes out with the courier: it then waits for its customer's sign
        tapOnFirstParcel(list, "派送");
        // Presence of the field is awaited, because the first row had no homeDeliveryState before
        // it was sent out.
        AppRun.idleUntil(() -> AppRun.store().table("parcels").get(0).has("homeDeliveryState"), 5000);
        // The count falls from 3 to 2 as SF1 leaves the parcels waiting to go out.
        AppRun.waitFor(() -> AppRun.contains(list.findViewById(R.id.dataNum), "包裹数 2"));

        assertEquals("wait_sign", AppRun.store().table("parcels").get(0).get("homeDeliveryState").getAsString());
        assertEquals("包裹数 2", ((TextView) list.findViewById(R.id.dataNum)).getText().toString());
    }

    /**
     * Logs in, stores a parcel of 幸福小区 waiting for its sign (with the given fields added) per
     * argument, and opens the hub's list of parcels waiting for their sign.
     */
    public static Activity openSignList(String... parcels) {
        // Each argument is pasted just before the closing brace, so it must be empty or start with
        // a comma. An argument may repeat a default field such as customerMobile to give it
        // another value.
        AppRun.loginAsSeed();
        for (int i = 0; i < parcels.length; i++) {
            // The bill is SF100000000000 followed by i + 1, so bills run SF1000000000001,
            // SF1000000000002 and so on; a tenth argument would add a digit.
            AppRun.store().table("parcels").add(JsonParser.parseString("{stationId:'20001',billCode:'SF100000000000" + (i + 1) + "',customerName:'赵一',customerMobile:'13811112222',"
                    + "communityName:'幸福小区',inTime:1,outTime:0,warehouseStateCode:'wait_out_warehouse',homeDelivery:true,homeDeliveryState:'wait_sign'" + parcels[i] + "}").getAsJsonObject());
        }
        Activity hub = AppRun.launch(HomeDeliverActivity.class, new Intent());
        // The tap on allLayout starts the list activity this helper returns once its first row is
        // drawn.
        AppRun.tap(hub.findViewById(R.id.allLayout));
        Activity list = AppRun.open(AppRun.awaitStarted(hub, 5000));
        AppRun.waitFor(() -> ((RecyclerView) list.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    /** Expands the first community of the list and taps a button of its first parcel. */
    public static void tapOnFirstParcel(Activity list, String button) {
        RecyclerView groups = list.findViewById(R.id.recyclerView);
        // Tapping rlNum on the group at position 0 expands it, so the first parcel row is expected
        // at position 1, right under its group.
        AppRun.tap(groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlNum));
        // The button text is awaited too, because the buttons in a row depend on the parcel; a row
        // without a mobile has no 打电话, for example.
        AppRun.waitFor(() -> groups.findViewHolderForAdapterPosition(1) != null
                && AppRun.withText(groups.findViewHolderForAdapterPosition(1).itemView, button) != null);
        AppRun.tap(AppRun.withText(groups.findViewHolderForAdapterPosition(1).itemView, button));
    }

    @Test
    public void aParcelWaitingForItsSignIsSignedOutAlsoWithoutAPhoneToCall() {
        // without a mobile the row has no 打电话, and 签收 takes its place in the row
        Activity list = openSignList(",customerMobile:''", "");
        // Of the two stored parcels, signing one leaves 包裹数 1.
        tapOnFirstParcel(list, "签收");
        // 直接签收 is picked from the offered choices before the confirm dialog appears.
        AppRun.pick("直接签收");
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnAutoConfirm) != null, 3000);
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnAutoConfirm));
        AppRun.idleUntil(() -> AppRun.store().table("parcels").get(0).get("outTime").getAsLong() > 0, 5000);
        AppRun.waitFor(() -> AppRun.contains(list.findViewById(R.id.dataNum), "包裹数 1"));

        assertEquals("signed", AppRun.store().table("parcels").get(0).get("homeDeliveryState").getAsString());
        assertEquals("包裹数 1", ((TextView) list.findViewById(R.id.dataNum)).getText().toString());
    }

    @Test
    public void theCustomerIsCalledFromTheList() {
        Activity list = openSignList(",customerMobile:'13833334444'", "");
        tapOnFirstParcel(list, "打电话");
        AppRun.pick("13833334444");

        // The dial Intent has to carry the number given to openSignList, as a tel: URI.
        assertEquals("tel:13833334444", AppRun.awaitStarted(list, 3000).getData().toString());
    }

    @Test
    public void aParcelIsTurnedOverToPickupAtTheStation() {
        // Gives the first parcel brand SF, shelf A and pickupCodeSuffix 2001 before it is turned
        // over to pickup.
        Activity list = openSignList(",expressBrandCode:'SF',shelfCode:'A',pickupCodeSuffix:'2001'", "");
        tapOnFirstParcel(list, "转自提");
        Activity transfer = AppRun.open(AppRun.awaitStarted(list, 3000));
        AppRun.settle(transfer, 1500);
        ActivityEnterWarehousingListBinding screen = AppRun.binding(transfer);
        AppRun.tap(screen.bottomBar.confirmButton);
        AppRun.idleUntil(transfer::isFinishing, 5000);

        assertEquals("成功", AppRun.toast());
        assertEquals("station_delivery", AppRun.store().table("parcels").get(0).get("deliveryMode").getAsString());
    }
}
