/*
 * Drives the parcel detail screen against the test store. parcel builds a waiting row for station
 * 20001, and row finds a stored row by billCode. open starts the detail for a billCode and waits
 * until its waybill text shows it. pickMenu opens the 更多操作 popup, checks it fits on screen and
 * taps an item. The first test takes one parcel through route log, photo reshoot, remark and
 * direct out. It then resends a failed notice and returns a second parcel, and signs a third
 * without taking it out. The other tests cover a nameless parcel's masked mobile and editing the
 * phone.
 */
package com.sf.business.module.dispatch.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sf.business.module.dispatch.takepicture.TakeScanPictureModel;
import com.sf.business.module.data.deliver.ScanTakePicEntity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityDetailModifyBinding;
import com.sf.mylibrary.databinding.ActivityDispatchDetailBinding;

import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppRun;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DispatchDetailJobTest {

    /**
     * Every parcel built here shares the mobile 13900000001, shelf A1 and pickup code A1-0001;
     * only billCode varies.
     */
    private static JsonObject parcel(String billCode) {
        return JsonParser.parseString("{stationId:'20001',expressBrandCode:'SF',customerName:'李四',customerMobile:'13900000001',"
                + "warehouseStateCode:'wait_out_warehouse',warehouseState:'待出库',shelfCode:'A1',pickupCodeSuffix:'0001',"
                + "pickupCode:'A1-0001',inTime:1700000000000,billCode:'" + billCode + "'}").getAsJsonObject();
    }

    /**
     * Callers both read and add fields on the returned row, as the failed-notice setup does.
     * Returns null when no row matches.
     */
    private static JsonObject row(String billCode) {
        for (JsonObject row : AppRun.store().table("parcels")) {
            if (billCode.equals(row.get("billCode").getAsString())) {
                return row;
            }
        }
        return null;
    }

    /**
     * The intoData extra carries the billCode. The binding comes from the content view's first
     * child, and the wait on tvWaybill makes sure the detail has loaded before callers use it.
     */
    private static ActivityDispatchDetailBinding open(String billCode) {
        Activity detail = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), DispatchDetailActivity.class).putExtra("intoData", billCode));
        ActivityDispatchDetailBinding b = DataBindingUtil.getBinding(((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0));
        AppRun.idleUntil(() -> b.includeDetail.tvWaybill.getText().toString().contains(billCode), 10000);
        return b;
    }

    /**
     * Fails the test if the popup window's x is negative or the menu's right edge passes the
     * screen width. For example, x 600 with a 500 px menu on a 1080 px screen reaches 1100 and
     * fails.
     */
    private static void pickMenu(ActivityDispatchDetailBinding b, String item) {
        AppRun.tap(b.tvMoreAction);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppRun.idleUntil(() -> AppRun.withText(popup.getContentView(), item) != null, 5000);
        View menu = popup.getContentView().findViewById(R.id.lvAutoMenus); // as wide as its items, ending at its anchor, on screen
        int x = ((android.view.WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams()).x;
        assertTrue(x >= 0 && x + menu.getWidth() <= menu.getResources().getDisplayMetrics().widthPixels);
        AppRun.tap((View) AppRun.withText(popup.getContentView(), item).getParent());
    }

    @Test
    public void remarkOutAndReturnFromTheDetail() throws Exception {
        AppRun.open(AppRun.loginAsSeed());
        AppRun.store().table("parcels").add(parcel("SF2000000000001"));
        AppRun.store().table("parcels").add(parcel("SF2000000000002"));
        // the second parcel's notice failed: its detail offers to send it again
        row("SF2000000000002").add("sendNoticeRecords", JsonParser.parseString("[{noticeType:'sms',sendStatus:'发送失败',"
                + "content:'您的快递已到驿站',sendFailureReason:'号码停机'}]"));
        row("SF2000000000002").addProperty("noticeType", "sms");
        row("SF2000000000002").addProperty("noticeStatus", "发送失败");
        // A failed in_warehouse route upload for the first parcel. Its failure reason is the text
        // the route log wait looks for.
        JsonObject route = JsonParser.parseString("{stationId:'20001',billCode:'SF2000000000001',expressBrandCode:'SF',logisticStatusType:'in_warehouse',"
                + "bizTime:1700000000000,uploadStatus:'failed',uploadFailureReason:'网点编码异常'}").getAsJsonObject();
        AppRun.store().table("routeRecords").add(route);
        ActivityDispatchDetailBinding b = open("SF2000000000001");
        AppRun.screenshot((Activity) b.getRoot().getContext(), "out-detail");
        // a parcel waiting to go out: 更多操作 | 拍照出库 | 直接出库, each worded
        assertTrue(b.tvMoreAction.isShown() && b.tvPhotoOut.isShown() && b.tvDirectOut.isShown()
                && "拍照出库直接出库".equals("" + b.tvPhotoOut.getText() + b.tvDirectOut.getText()));

        // 路由日志 lists the parcel's route uploads
        AppRun.tap(b.tvRouteLog);
        AppRun.idleUntil(() -> AppRun.contains(b.getRoot(), "网点编码异常"), 10000);
        // 入库 is checked as the shown wording of the in_warehouse route status.
        assertTrue(AppRun.contains(b.getRoot(), "入库"));
        b.tvRouteLog.requestRectangleOnScreen(new android.graphics.Rect(0, 0, 1, 400), true); // scrolled to the log
        AppRun.screenshot((Activity) b.getRoot().getContext(), "detail_route_log");

        // 补拍底单: the photo taken is stored with the parcel and its log shows it
        pickMenu(b, "补拍底单");
        // The reshoot item starts a camera screen. Its result is simulated by putting one 40x30
        // photo into TakeScanPictureModel's static pictureList and returning RESULT_OK to the
        // detail for that same intent.
        Intent camera = AppRun.awaitStarted((Activity) b.getRoot().getContext(), 5000);
        ScanTakePicEntity photo = new ScanTakePicEntity();
        photo.bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        TakeScanPictureModel.pictureList = new ArrayList<>(List.of(photo));
        shadowOf((Activity) b.getRoot().getContext()).receiveResult(camera, Activity.RESULT_OK, new Intent());
        AppRun.idleUntil(() -> AppRun.contains(b.getRoot(), "补拍底单"), 10000);
        // One reshoot brings reshotCount on the stored row to 1.
        assertEquals(1, row("SF2000000000001").get("reshotCount").getAsInt());
        b.tvRouteLog.requestRectangleOnScreen(new android.graphics.Rect(0, 0, 1, 400), true);
        AppRun.screenshot((Activity) b.getRoot().getContext(), "detail_reshot");

        pickMenu(b, "添加备注");
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rvRemark) != null, 5000);
        Dialog remark = ShadowDialog.getLatestDialog();
        // Confirming before any remark is chosen shows the 请添加备注 toast. The choices load later, so
        // 其他 is awaited before it is tapped.
        AppRun.tap(remark.findViewById(R.id.btnAutoConfirm));
        assertEquals("请添加备注", AppRun.toast());
        AppRun.idleUntil(() -> AppRun.withText(remark.getWindow().getDecorView(), "其他") != null, 5000);
        View remarkCard = ((ViewGroup) remark.findViewById(android.R.id.content)).getChildAt(0), remarks = remark.findViewById(R.id.rvRemark);
        int[] listAt = new int[2], confirmAt = new int[2]; // a white card, 取消/确定 under the choices
        remarks.getLocationInWindow(listAt);
        remark.findViewById(R.id.btnAutoConfirm).getLocationInWindow(confirmAt);
        // The card needs a background, and the confirm button's top must be at or below the list's
        // bottom. For example, a list at y 200 that is 300 tall puts confirm at 500 or lower.
        assertTrue(remarkCard.getBackground() != null && confirmAt[1] >= listAt[1] + remarks.getHeight());
        AppRun.tap((View) AppRun.withText(remark.getWindow().getDecorView(), "其他").getParent());
        ((EditText) remark.findViewById(R.id.etRemark)).setText("放门卫室");
        AppRun.tap(remark.findViewById(R.id.btnAutoConfirm));
        // The free text typed after choosing 其他 comes back in the detail as 备注：放门卫室.
        AppRun.idleUntil(() -> b.includeDetail.tvNote.getText().toString().equals("备注：放门卫室"), 10000);

        AppRun.tap(b.tvDirectOut);
        // The direct-out confirmation is told apart from the remark dialog, which was the latest
        // shown dialog until now.
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != remark && ShadowDialog.getLatestDialog().isShowing(), 5000);
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnAutoConfirm));
        AppRun.idleUntil(() -> "已出库".equals(b.includeDetail.tvStatus.getText().toString()), 10000);
        // The shown status 已出库 and the stored state already_out_warehouse are both checked.
        assertEquals("already_out_warehouse", row("SF2000000000001").get("warehouseStateCode").getAsString());
        AppRun.screenshot((Activity) b.getRoot().getContext(), "out-detail-out");

        ActivityDispatchDetailBinding b2 = open("SF2000000000002");
        AppRun.screenshot((Activity) b2.getRoot().getContext(), "detail_notice_failed");
        TextView state = b2.includeDetail.tvNoticeStatus; // 短信发送失败 in its own colour
        // The second parcel was set up with a failed sms notice, so its status shows 短信发送失败 in a
        // colour other than the text's default one.
        assertTrue("短信发送失败".contentEquals(state.getText()) && state.getCurrentTextColor() != state.getTextColors().getDefaultColor());
        AppRun.tap(b2.includeNoticeFail.tvResend);
        // settle gives the resend sheet time to show. Its two buttons must read 短信通知 then 云呼通知, on
        // one row with sms left of call.
        AppRun.settle((Activity) b2.getRoot().getContext(), 1500);
        TextView sms = ShadowDialog.getLatestDialog().findViewById(R.id.actionButton), call = ShadowDialog.getLatestDialog().findViewById(R.id.cancelButton);
        assertTrue("短信通知云呼通知".equals("" + sms.getText() + call.getText()) && sms.getTop() == call.getTop() && sms.getRight() <= call.getLeft());
        assertTrue(((View) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerList).getParent()).getBackground() != null); // the sheet is white behind the templates
        AppRun.tap(sms);
        // Sending by sms must add exactly one row to the notices table. After that the detail
        // shows the new successful record and hides the failure panel.
        AppRun.idleUntil(() -> AppRun.store().table("notices").size() == 1, 15000);
        // 通知记录 shows the notice just sent, not the failed one with its 重新发送
        AppRun.idleUntil(() -> b2.tvNoticeTime.getText().toString().contains("短信发送成功"), 10000);
        assertEquals(View.GONE, b2.includeNoticeFail.llFailContent.getVisibility());
        pickMenu(b2, "退件出库");
        // 退件出库 asks for a reason. Picking 超时未取 sets return_out_warehouse and stores that reason on
        // the row.
        AppRun.pick("超时未取");
        AppRun.idleUntil(() -> "return_out_warehouse".equals(row("SF2000000000002").get("warehouseStateCode").getAsString()), 10000);
        assertEquals("超时未取", row("SF2000000000002").get("returnReason").getAsString());

        // the first parcel's detail opened again (its photo uploaded meanwhile): 查看图片 in its log shows the photo kept under the key the app wrote
        ActivityDispatchDetailBinding b3 = open("SF2000000000001");
        assertTrue(b3.tvMoreAction.isShown() && !b3.tvPhotoOut.isShown() && !b3.tvDirectOut.isShown()); // gone out: 更多操作 alone
        // Waits both for the photo to land in the files table and for a picture button to show in
        // the operation records.
        AppRun.idleUntil(() -> !AppRun.store().table("files").isEmpty() && !AppRun.shown(b3.rvOperateRecords, R.id.pictureButton).isEmpty(), 10000);
        AppRun.tap(AppRun.shown(b3.rvOperateRecords, R.id.pictureButton).get(0));
        Intent viewer = AppRun.awaitStarted((Activity) b3.getRoot().getContext(), 10000);
        // The viewer's first image URL must end with /files/upload followed by the row's first
        // imageKey, tying the shown picture to the stored key.
        assertTrue(viewer.getStringArrayListExtra("images").get(0).endsWith("/files/upload"
                + row("SF2000000000001").getAsJsonArray("imageKeys").get(0).getAsString()));

        // 仅签收不出库 with 短信通知客户 ticked: the parcel is signed and its customer told, first in 通知记录
        AppRun.store().table("parcels").add(parcel("SF2000000000003"));
        ActivityDispatchDetailBinding b4 = open("SF2000000000003");
        pickMenu(b4, "仅签收不出库");
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.rl_not) != null, 5000);
        Dialog sign = ShadowDialog.getLatestDialog();
        AppRun.tap(sign.findViewById(R.id.rl_not));
        AppRun.tap(sign.findViewById(R.id.btnAutoConfirm));
        // Signing only sets the state to signed, not already_out_warehouse. The detail is opened
        // again to read the new state and its notice.
        AppRun.idleUntil(() -> "signed".equals(row("SF2000000000003").get("warehouseStateCode").getAsString()), 10000);
        ActivityDispatchDetailBinding b5 = open("SF2000000000003");
        assertTrue(b5.tvMoreAction.isShown() && !b5.tvPhotoOut.isShown() && !b5.tvDirectOut.isShown()); // signed: 更多操作 alone
        AppRun.idleUntil(() -> b5.tvNoticeTime.getText().toString().contains("短信发送成功"), 10000);
        // The newest notice record is first in sendNoticeRecords, and its text carries the
        // parcel's pickup code, A1-0001.
        assertTrue(row("SF2000000000003").getAsJsonArray("sendNoticeRecords").get(0).getAsJsonObject().get("content").getAsString().contains("取件码A1-0001"));
    }

    /**
     * With customerName removed, the field shows only the mobile with its middle four digits
     * masked, so 13900000001 becomes 139****0001.
     */
    @Test
    public void anSfParcelWithNoNameShowsItsMaskedMobileAlone() throws Exception {
        AppRun.open(AppRun.loginAsSeed());
        JsonObject parcel = parcel("SF2200000000001");
        parcel.remove("customerName");
        AppRun.store().table("parcels").add(parcel);
        ActivityDispatchDetailBinding b = open("SF2200000000001");
        AppRun.idleUntil(() -> b.includeDetail.tvNameAndPhone.length() > 0, 10000);
        assertEquals("139****0001", b.includeDetail.tvNameAndPhone.getText().toString());
    }

    /**
     * Each of two parcels is edited in turn. A seven-digit number is refused with a toast. An
     * eleven-digit one is then saved to the store and shows in the detail once the modify screen's
     * result is handed back.
     */
    @Test
    public void theEditedPhoneIsSavedFromTheDetail() throws Exception {
        AppRun.open(AppRun.loginAsSeed());
        AppRun.store().table("parcels").add(parcel("SF2100000000001"));
        AppRun.store().table("parcels").add(parcel("SF2100000000002"));
        for (String billCode : new String[]{"SF2100000000001", "SF2100000000002"}) {
            ActivityDispatchDetailBinding b = open(billCode);
            Activity detail = (Activity) b.getRoot().getContext();
            AppRun.idleUntil(() -> "编辑".equals(b.titleBar.getTvRightText().getText().toString()), 5000);
            AppRun.tap((View) b.titleBar.getTvRightText().getParent());
            Intent edit = AppRun.awaitStarted(detail, 5000);
            Activity modify = AppRun.open(edit);
            ActivityDetailModifyBinding m = AppRun.binding(modify);
            m.inputPhone.getEtContent().setText("1391111");
            AppRun.tap(m.bottomBar.btnConfirm);
            assertEquals("请输入正确的电话号码", AppRun.toast());
            // substring(13) takes the billCode's last two digits, so the phones are 13911118801
            // and 13911118802, eleven digits each.
            String phone = "139111188" + billCode.substring(13);
            m.inputPhone.getEtContent().setText(phone);
            AppRun.screenshot(modify, "detail_modify");
            AppRun.tap(m.bottomBar.btnConfirm);
            AppRun.idleUntil(modify::isFinishing, 10000);
            assertEquals(phone, row(billCode).get("customerMobile").getAsString());
            // The modify screen's result code and intent are handed to the detail with
            // receiveResult, which is how the detail learns of the edit in this test.
            shadowOf(detail).receiveResult(edit, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
            // phone.substring(7) is the last four digits, 8801 or 8802, which the shown number
            // must end with.
            AppRun.idleUntil(() -> b.includeDetail.tvNameAndPhone.getText().toString().endsWith(phone.substring(7)), 10000);
        }
    }
}
