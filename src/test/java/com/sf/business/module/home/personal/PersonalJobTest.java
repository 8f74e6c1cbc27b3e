/*
 * Robolectric tests that drive the home screen after a seeded login. Each test opens the home
 * intent, taps R.id.i and waits on view and store conditions through AppRun. It then checks the
 * texts shown and which activity each tap starts. The first test adds a custom menu and a banner
 * to the store tables before the screen opens, so the rows it later taps are there when the lists
 * load. The second removes the station's sfBusiness property inside the login callback and then
 * reads the marquee's notices.
 */
package com.sf.business.module.home.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.sf.api.bean.euc.StationStatusInfoBean;
import com.sf.business.module.adapter.layoutmanager.MyMarqueeViewFlipper;
import com.sf.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import testsupport.AppRun;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalJobTest {

    /**
     * Casts the found view to TextView and returns its text as a String; a missing id gives a
     * NullPointerException and a view of another type a ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String name(Intent intent) {
        // The greedy regex drops everything up to the last dot, so
        // com.sf.business.module.home.workbench.task.MyTaskActivity becomes MyTaskActivity; the
        // intent must name a component, or getComponent() returns null.
        return intent.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void mineTabShowsTheOwnerAndStationAndOpensItsEntries() throws Exception {
        // Rows are added after login but before the screen opens, so the tab's first loads already
        // see them.
        Intent home = AppRun.loginAsSeed();
        // beside the seed's menus, one whose page link the server left empty
        AppRun.store().table("customMenus").add(JsonParser.parseString("{stationId:'20001',groupName:'常用工具',name:'活动页',sort:7,"
                + "skipType:'to_h5',skipUrl:''}").getAsJsonObject());
        // and the tab's banner, which opens the tasks' page
        AppRun.store().table("banners").add(JsonParser.parseString("{stationId:'20001',advertisingId:7,position:'my_banner',title:'任务',"
                + "isSimple:true,skipType:'to_app',externalLinks:'com.sf.business.module.home.workbench.task.MyTaskActivity'}").getAsJsonObject());
        Activity homeScreen = AppRun.open(home);
        // R.id.i may not exist the moment the screen opens, so the tap waits for it.
        AppRun.idleUntil(() -> homeScreen.findViewById(R.id.i) != null, 5000);
        AppRun.tap(homeScreen.findViewById(R.id.i));
        // the tab's view comes once it is shown; the owner's details and the menus are two answers: wait for both
        AppRun.idleUntil(() -> homeScreen.findViewById(R.id.s) != null && homeScreen.findViewById(R.id.r).getVisibility() == View.VISIBLE
                && ((RecyclerView) homeScreen.findViewById(R.id.s)).findViewHolderForAdapterPosition(0) != null, 15000);
        // Read once the wait has seen its first holder, so position 0 is laid out.
        RecyclerView groups = homeScreen.findViewById(R.id.s);

        // These expected texts match the seeded owner and station; changing the seed breaks them.
        assertEquals("站长", text(homeScreen, R.id.B));
        assertEquals("13800000000", text(homeScreen, R.id.x));
        assertEquals("幸福小区驿站", text(homeScreen, R.id.A));
        assertEquals("驿站简称：幸福驿站", text(homeScreen, R.id.w));
        // Each group row holds its own inner RecyclerView; position 6 must be laid out before it
        // can be tapped, hence the extra wait.
        RecyclerView items = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemList);
        AppRun.idleUntil(() -> items.findViewHolderForAdapterPosition(6) != null, 5000);
        assertEquals("设备管理", ((TextView) items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.firstText)).getText().toString());
        // A toast rather than a new screen is expected here, which matches the added menu's empty
        // skipUrl; changing the seed menus or that row's sort value shifts which row sits at
        // position 6.
        AppRun.tap(items.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.secondLayout));
        assertEquals("暂不支持的链接", AppRun.toast());
        AppRun.tap(items.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.secondLayout));
        assertEquals("CustomerManagerActivity", name(AppRun.awaitStarted(homeScreen, 5000)));
        // The banner container is looked up inside PersonalFragment's own view; one child is
        // expected because one banner row was seeded.
        android.view.ViewGroup banner = AppRun.fragment(homeScreen, PersonalFragment.class).getView().findViewById(R.id.a);
        AppRun.idleUntil(() -> banner.getChildCount() == 1, 5000);
        AppRun.screenshot(homeScreen, "mine");
        // the station card's ground is one light tint to its corners, so it fills the card under its grey words
        android.graphics.Bitmap ground = ((android.graphics.drawable.BitmapDrawable) homeScreen.findViewById(R.id.t).getBackground()).getBitmap();
        // Samples the corner and the centre of the background bitmap: they must be equal, fully
        // opaque and of luminance above 0.75, so a gradient or a transparent edge fails; the
        // background must be a BitmapDrawable or the cast throws.
        int corner = ground.getPixel(0, 0);
        assertTrue(corner == ground.getPixel(ground.getWidth() / 2, ground.getHeight() / 2) && android.graphics.Color.alpha(corner) == 255
                && android.graphics.Color.luminance(corner) > 0.75f);
        // the banner opens its page, and the stand-in keeps it read by the owner
        AppRun.tap(banner.getChildAt(0));
        assertEquals("MyTaskActivity", name(AppRun.awaitStarted(homeScreen, 5000)));
        // The read record lands in advertisingReads some time after the tap, so the test waits for
        // the table to fill before reading row 0.
        AppRun.idleUntil(() -> !AppRun.store().table("advertisingReads").isEmpty(), 5000);
        assertEquals("10001", AppRun.store().table("advertisingReads").get(0).get("userId").getAsString());
        // the station card lets one tap a second through (ClickFilter): tap until its screen opens
        Intent[] station = new Intent[1];
        AppRun.idleUntil(() -> {
            AppRun.tap(homeScreen.findViewById(R.id.t));
            // The assignment inside the return keeps whatever settle gives back; the condition
            // holds on the first non-null Intent, so the tap repeats until then or until 5000 ms
            // pass.
            return (station[0] = AppRun.settle(homeScreen, 0)) != null;
        }, 5000);
        assertEquals("StationInformationActivity", name(station[0]));
        AppRun.tap(homeScreen.findViewById(R.id.u));
        assertEquals("PersonalInformationActivity", name(AppRun.awaitStarted(homeScreen, 5000)));
    }

    @Test
    public void aStationThatHasNotOpenedTheSfBusinessIsToldSoOnTheMineTab() {
        // The station is changed in the login callback, before the screen opens, so the first
        // status answer already lacks sfBusiness.
        Activity homeScreen = AppRun.open(AppRun.loginAsSeed(store -> store.station("20001").remove("sfBusiness")));
        AppRun.idleUntil(() -> homeScreen.findViewById(R.id.i) != null, 5000);
        AppRun.tap(homeScreen.findViewById(R.id.i));
        // the station's states come as one answer: its lines, the SF business one last with its red point
        AppRun.idleUntil(() -> homeScreen.findViewById(R.id.D) != null
                && !((MyMarqueeViewFlipper) homeScreen.findViewById(R.id.D)).getNotices().isEmpty(), 15000);
        java.util.List<StationStatusInfoBean.StationStatusVerticalBean> lines = ((MyMarqueeViewFlipper) homeScreen.findViewById(R.id.D)).getNotices();
        // The SF business line is read at the last index; the wait above ruled out an empty list,
        // so size() - 1 is at least 0.
        StationStatusInfoBean.StationStatusVerticalBean business = lines.get(lines.size() - 1);
        assertEquals("顺丰业务", business.pollContent);
        assertTrue(business.isShowPoint);
    }
}
