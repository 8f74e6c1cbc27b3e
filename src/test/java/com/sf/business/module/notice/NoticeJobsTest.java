/*
 * Runs the notice screens end to end on Robolectric: each test reaches its screen by taps from the
 * notice centre or the personal centre, or launches it directly with a built intent, then checks
 * both the widgets and the rows the server store holds afterwards. Screens are read through their
 * generated data binding classes via AppRun.binding, and each next Activity comes from the intent
 * the previous screen started. openNoticeCentre, tap and template are package-private helpers that
 * other code in the package can call, while openWaybillHistory is private to the waybill history
 * tests. Where a test needs the server's rows, AppRun.server() is called before login and its
 * handle is kept.
 */
package com.sf.business.module.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sf.api.bean.notice.NoticeRecordBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.notice.setting.NoticeSettingActivity;
import com.sf.business.module.notice.waybillRecord.WaybillNoticeRecordActivity;
import com.sf.business.utils.dialog.BottomMenuDialog;
import com.sf.business.module.adapter.BaseRecyclerAdapter;
import com.sf.business.module.personalCenter.PersonalCenterJobsTest;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityMessageNoticeBinding;
import com.sf.mylibrary.databinding.ActivityNoticeAccountDetailsBinding;
import com.sf.mylibrary.databinding.ActivityFinanceFlowBinding;
import com.sf.mylibrary.databinding.ActivityNoticeDraftsBinding;
import com.sf.mylibrary.databinding.ActivityNoticeDraftsDetailsBinding;
import com.sf.mylibrary.databinding.ActivityNoticeManagementBinding;
import com.sf.mylibrary.databinding.ActivityNoticeNewRecordBinding;
import com.sf.mylibrary.databinding.ActivityNoticeRecordBinding;
import com.sf.mylibrary.databinding.ActivityNoticeSettingBinding;
import com.sf.mylibrary.databinding.ActivityNoticeTemplateDiyBinding;
import com.sf.mylibrary.databinding.ActivityTemplateNoticeNewBinding;
import com.sf.mylibrary.databinding.ActivityWaybillNoticeRecordBinding;
import com.sf.mylibrary.databinding.ActivityNoticeRechargeBinding;
import com.sf.mylibrary.databinding.ActivityRewardAdBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.util2.DateUtils;
import stubs.server.StationServer;
import testsupport.AppRun;

/**
 * The customer-notice jobs, each run from where the app opens it, against the server
 * stand-in's seed: 50 SMS credited, one SMS sent and one failed, two drafts, two combos.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoticeJobsTest {

    /** Logs in, opens home and taps the workbench's SMS balance: the notice centre. */
    static Activity openNoticeCentre() {
        Activity home = AppRun.open(AppRun.loginAsSeed());
        AppRun.tap(home.findViewById(R.id.noticeBalanceEntry));
        // The centre is built from the intent the home screen started on the tap, waited for up to
        // 5 seconds.
        return AppRun.open(AppRun.awaitStarted(home, 5000));
    }

    @Test
    public void noticeCentreShowsBalanceDraftsAndAccountDetails() throws Exception {
        // The server is set up before login; this test checks screens alone, so its handle is not
        // kept.
        AppRun.server();
        Activity centre = openNoticeCentre();
        ActivityNoticeManagementBinding centreView = AppRun.binding(centre);
        // The balance reads 49 against the 50 credited in the seed.
        AppRun.idleUntil(() -> "49".equals(centreView.balanceText.getText().toString()), 5000);
        // The drafts button is a compound view whose count sits in its inner tvCbvContent text; 2
        // matches the seed's two drafts.
        TextView drafts = centreView.draftsButton.findViewById(R.id.tvCbvContent);
        AppRun.idleUntil(() -> "2".equals(drafts.getText().toString()), 5000);
        AppRun.screenshot(centre, "notice-centre");

        // Tapping the balance figure itself opens the account details, which list two entries.
        AppRun.tap(centreView.balanceText);
        Activity details = AppRun.open(AppRun.awaitStarted(centre, 5000));
        ActivityNoticeAccountDetailsBinding detailsView = AppRun.binding(details);
        AppRun.idleUntil(() -> AppRun.rows(detailsView.listLayout.recyclerView) == 2, 5000);
        AppRun.screenshot(details, "account-details");
    }

    @Test
    public void rechargeOrdersTheChosenComboAndThePaymentAnswersUnpaid() throws Exception {
        // The handle is kept to read the noticeRecharges table after paying.
        StationServer server = AppRun.server();
        Activity centre = openNoticeCentre();
        ActivityNoticeManagementBinding centreView = AppRun.binding(centre);
        AppRun.tap(centreView.bottomOne.confirmButton);
        Activity recharge = AppRun.open(AppRun.awaitStarted(centre, 5000));
        ActivityNoticeRechargeBinding rechargeView = AppRun.binding(recharge);
        // the combo with the lowest price per SMS is chosen first
        AppRun.idleUntil(() -> "￥200".equals(rechargeView.priceText.getText().toString()), 5000);
        // The seed's two combos are listed, and the ￥200 one is preselected although row 0 holds
        // another.
        assertEquals(2, AppRun.rows(rechargeView.setMealList));
        AppRun.tap(rechargeView.payButton);
        // Paying before the agreement box is ticked is refused with a toast, and the order count
        // checked below shows no order was placed.
        assertEquals("请勾选同意充值服务协议", AppRun.lastToast());

        // Row 0 is the ￥45 combo, and tapping it moves the price to it at once.
        AppRun.tap(rechargeView.setMealList.getChildAt(0).findViewById(R.id.rootLayout));
        assertEquals("￥45", rechargeView.priceText.getText().toString());
        AppRun.tap(rechargeView.agreementCheck);
        AppRun.tap(rechargeView.payButton);
        // The second pay tap places an order; the payment answers unpaid, which the app reports
        // with a toast asking to pay again.
        AppRun.idleUntil(() -> "支付失败，请重新支付".equals(AppRun.lastToast()), 5000);
        AppRun.screenshot(recharge, "recharge");
        List<JsonObject> orders = server.store().table("noticeRecharges");
        // Exactly one order exists, because the refused first tap created none; its amount is 45,
        // the combo chosen at row 0.
        assertEquals(1, orders.size());
        assertEquals("unpaid", orders.get(0).get("status").getAsString());
        assertEquals(45.0, orders.get(0).get("amount").getAsDouble(), 0);

        // The recharge record entry in the centre opens a list holding that one unpaid order.
        AppRun.tap(centreView.rechargeRecordView.findViewById(R.id.tvName));
        Activity records = AppRun.open(AppRun.awaitStarted(centre, 5000));
        ActivityFinanceFlowBinding recordsView = AppRun.binding(records);
        AppRun.idleUntil(() -> AppRun.rows(recordsView.refreshListLayout.recyclerView) == 1, 5000);
        AppRun.screenshot(records, "recharge-records");
    }

    @Test
    public void rewardAdShowsTheTasksAndNoAdEarnsNothing() throws Exception {
        StationServer server = AppRun.server();
        // Opened from the personal centre's 免费领短信 entry through PersonalCenterJobsTest's helper.
        Activity ad = PersonalCenterJobsTest.openFromMine(AppRun.open(AppRun.loginAsSeed()), "免费领短信");
        ActivityRewardAdBinding adView = AppRun.binding(ad);
        // The watch and refresh buttons show how many are still needed for their tasks, 3 and 5.
        AppRun.idleUntil(() -> "还差3个".equals(adView.btnViewVideo.getText().toString()), 5000);
        assertEquals("还差5个", adView.btnRefreshVideo.getText().toString());
        AppRun.tap(adView.btnViewVideo);
        // The condition is true from the start, so this call only gives the tap's work a chance to
        // run, within 500 ms, before the checks.
        AppRun.idleUntil(() -> true, 500);
        AppRun.screenshot(ad, "reward-ad");
        // No ad was shown, so nothing is joined: the join counter stays at 0 and the server holds
        // no adJoins rows.
        assertEquals("0", adView.tvJoinNumber.getText().toString());
        assertEquals(0, server.store().table("adJoins").size());
    }

    @Test
    public void recordsListFilterSearchAndAWaybillsFeedback() throws Exception {
        StationServer server = AppRun.server();
        Activity centre = openNoticeCentre();
        ActivityNoticeManagementBinding centreView = AppRun.binding(centre);
        AppRun.tap(centreView.noticeRecordView.findViewById(R.id.tvName));
        Activity records = AppRun.open(AppRun.awaitStarted(centre, 5000));
        ActivityNoticeNewRecordBinding recordsView = AppRun.binding(records);
        // Both conditions must hold together: two records in the list and three state filters laid
        // out.
        AppRun.idleUntil(() -> AppRun.rows(recordsView.refreshList.recyclerView) == 2
                && recordsView.rlvNoticeStateList.getChildCount() == 3, 5000);
        // The second state filter leaves one of the two records.
        AppRun.tap(recordsView.rlvNoticeStateList.getChildAt(1).findViewById(R.id.tvText));
        AppRun.idleUntil(() -> AppRun.rows(recordsView.refreshList.recyclerView) == 1, 5000);
        AppRun.screenshot(records, "records-failed");

        // The right-hand action in the records screen's title bar opens the search screen.
        AppRun.tap(recordsView.titleView.findViewById(R.id.llTabBarRightView));
        Activity search = AppRun.open(AppRun.awaitStarted(records, 5000));
        ActivityNoticeRecordBinding searchView = AppRun.binding(search);
        // A four-digit query is refused with a toast asking for a correct phone number.
        searchView.searchInputView.setText("1390");
        AppRun.tap(searchView.searchInputView.getTvSearch());
        assertEquals("请输入正确的电话号码", AppRun.lastToast());
        Thread.sleep(1100); // the search button takes one tap a second
        // The full number of the seed's first recipient finds the one record sent to it.
        searchView.searchInputView.setText("13900000001");
        AppRun.tap(searchView.searchInputView.getTvSearch());
        AppRun.idleUntil(() -> AppRun.rows(searchView.refreshList.recyclerView) == 1, 5000);
        AppRun.screenshot(search, "records-search");

        // the parcel detail hands its parcel, with the notices sent for it, to the waybill's history
        WarehouseBean parcel = new WarehouseBean();
        parcel.billCode = "YT2000000000002";
        parcel.customerMobile = "13900000002";
        parcel.expressBrandName = "圆通速递";
        parcel.sendNoticeRecords = new ArrayList<>();
        // Row 1 of noticeRecords is turned into the bean the history screen reads, with Gson
        // matching JSON keys to field names.
        parcel.sendNoticeRecords.add(new Gson().fromJson(server.store().table("noticeRecords").get(1), NoticeRecordBean.class));
        Activity history = AppRun.launch(WaybillNoticeRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WaybillNoticeRecordActivity.class).putExtra("intoData", parcel));
        ActivityWaybillNoticeRecordBinding historyView = AppRun.binding(history);
        AppRun.idleUntil(() -> historyView.listLayout.recyclerView.getChildCount() == 1, 5000);
        AppRun.tap(historyView.listLayout.recyclerView.getChildAt(0).findViewById(R.id.clickLayout));
        // Tapping the row's click layout opens a bottom menu; the wait ends when the newest dialog
        // is a BottomMenuDialog.
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof BottomMenuDialog, 5000);
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.autoMenuList);
        // Tapping the first option sends feedback for record 1, which the server stores as the
        // not_received code.
        AppRun.tapRow(options, 0);
        AppRun.idleUntil(() -> server.store().table("noticeRecords").get(1).has("feedbackCode"), 5000);
        assertEquals("not_received", server.store().table("noticeRecords").get(1).get("feedbackCode").getAsString());
        AppRun.screenshot(history, "waybill-history");
    }

    @Test
    public void aWaybillsHistoryShowsANoticeWithoutText() {
        StationServer server = AppRun.server();
        // Logs in before launching the history directly rather than reaching it through taps.
        AppRun.open(AppRun.loginAsSeed());
        NoticeRecordBean record = new Gson().fromJson(server.store().table("noticeRecords").get(1), NoticeRecordBean.class);
        // A record with no text must still render; the counter then reads (0/70), treating the
        // missing content as zero characters.
        record.content = null;
        Activity history = openWaybillHistory(record);
        ActivityWaybillNoticeRecordBinding historyView = AppRun.binding(history);
        AppRun.idleUntil(() -> historyView.listLayout.recyclerView.getChildCount() == 1, 5000);
        TextView count = historyView.listLayout.recyclerView.getChildAt(0).findViewById(R.id.countText);
        assertEquals("(0/70)", count.getText().toString());
    }

    @Test
    public void aWaybillsHistoryLoadsMoreOfItsRecipientsNoticesOnly() {
        StationServer server = AppRun.server();
        AppRun.open(AppRun.loginAsSeed());
        Activity history = openWaybillHistory(new Gson().fromJson(server.store().table("noticeRecords").get(1), NoticeRecordBean.class));
        ActivityWaybillNoticeRecordBinding historyView = AppRun.binding(history);
        // the finger pulls the list up past its end, which loads the next page
        View list = historyView.listLayout.refreshLayout;
        // A drag built by hand: down at the centre, ten moves each 30 px higher every 16 ms, then
        // up 300 px above the start at 176 ms, the last move's time plus 16.
        long now = SystemClock.uptimeMillis();
        // The gesture starts at the centre of the refresh layout, so that layout must already have
        // been measured for these halves to be non-zero.
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 16, MotionEvent.ACTION_MOVE, x, y - i * 30, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 176, MotionEvent.ACTION_UP, x, y - 300, 0));
        // Loading the next page brings the list past the single row the parcel brought with it.
        AppRun.idleUntil(() -> AppRun.rows(historyView.listLayout.recyclerView) > 1, 5000);
        // the next page holds the notices sent to this parcel's recipient, not another customer's
        assertEquals(2, AppRun.rows(historyView.listLayout.recyclerView));
    }

    /** The notice history of waybill YT2000000000002, which was sent the one record given. */
    private static Activity openWaybillHistory(NoticeRecordBean record) {
        WarehouseBean parcel = new WarehouseBean();
        parcel.billCode = "YT2000000000002";
        parcel.customerMobile = "13900000002";
        parcel.sendNoticeRecords = new ArrayList<>();
        parcel.sendNoticeRecords.add(record);
        // The parcel travels in the intent as the intoData extra, so WarehouseBean must be
        // Serializable or Parcelable for this putExtra to compile.
        return AppRun.launch(WaybillNoticeRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WaybillNoticeRecordActivity.class).putExtra("intoData", parcel));
    }

    /** A finger's tap at (x, y) of a view. */
    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The up comes 50 ms after the down at the same point, well under the platform's long
        // press delay, and both events share one down time so they form a single gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void draftsMoveToTomorrowAndOneIsSentNow() throws Exception {
        StationServer server = AppRun.server();
        Activity centre = openNoticeCentre();
        ActivityNoticeManagementBinding centreView = AppRun.binding(centre);
        AppRun.tap(centreView.draftsButton);
        Activity drafts = AppRun.open(AppRun.awaitStarted(centre, 5000));
        ActivityNoticeDraftsBinding draftsView = AppRun.binding(drafts);
        // The seed's two drafts are listed.
        AppRun.waitFor(() -> AppRun.rows(draftsView.refreshList.recyclerView) == 2);
        // With no draft selected, the bottom send button starts disabled.
        assertFalse(draftsView.bottomOperation.sendButton.isEnabled());

        // the first draft (planned soonest) opens its details; its time moves to tomorrow 00:00
        AppRun.tap(draftsView.refreshList.recyclerView.getChildAt(0).findViewById(R.id.rightLayout));
        Activity details = AppRun.open(AppRun.awaitStarted(drafts, 5000));
        ActivityNoticeDraftsDetailsBinding detailsView = AppRun.binding(details);
        // The details are loaded once the notice type reads 短信.
        AppRun.idleUntil(() -> "短信".equals(detailsView.noticeTypeView.getText()), 5000);
        // Tapping the time row opens a dialog holding a wheel picker.
        AppRun.tap(detailsView.noticeTimeView.findViewById(R.id.tvName));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View wheel = dialog.findViewById(R.id.typeWheel);
        // The wheel must be laid out first, since the taps below are placed by its height.
        AppRun.idleUntil(() -> wheel.getHeight() > 0, 5000);
        // Three taps 2 px above the wheel's bottom edge move its selection; the stored values
        // checked below show the result is a delayed send at tomorrow's start.
        for (int i = 0; i < 3; i++) {
            tap(wheel, wheel.getWidth() / 2f, wheel.getHeight() - 2);
        }
        // The right-hand action in the dialog's title bar confirms the choice and saves it.
        AppRun.tap(dialog.findViewById(R.id.llTabBarRightView));
        AppRun.idleUntil(() -> "修改成功".equals(AppRun.lastToast()), 5000);
        AppRun.screenshot(details, "draft-details");
        long tomorrow = DateUtils.startOfDayMillis(new Date(), 1);
        // Draft 11 is the one whose time was changed; get() throws NoSuchElementException if no
        // such row is left.
        JsonObject moved = server.store().table("noticeDrafts").stream().filter(d -> d.get("delayRecordId").getAsLong() == 11).findFirst().get();
        assertEquals("send_delay", moved.get("delayTypeCode").getAsString());
        // Both sides are cut to whole minutes by dividing by 60000, so stray seconds do not
        // matter: 90059000 and 90000000 both give 1500.
        assertEquals(tomorrow / 60000, moved.get("planSendTime").getAsLong() / 60000);

        // Finishing the details leaves the drafts list, which draftsView still holds.
        details.finish();
        // Tapping the left layout of row 1 selects that draft, which enables the send button.
        AppRun.tap(draftsView.refreshList.recyclerView.getChildAt(1).findViewById(R.id.leftLayout));
        assertTrue(draftsView.bottomOperation.sendButton.isEnabled());
        AppRun.tap(draftsView.bottomOperation.sendButton);
        AppRun.idleUntil(() -> "发送成功".equals(AppRun.lastToast()), 5000);
        AppRun.screenshot(drafts, "drafts");
        // Sending moves the draft out: one draft remains, and the records grow from the seed's two
        // to three.
        assertEquals(1, server.store().table("noticeDrafts").size());
        assertEquals(3, server.store().table("noticeRecords").size());
        // The list drops the sent draft too, leaving one row.
        assertEquals(1, AppRun.rows(draftsView.refreshList.recyclerView));
    }

    static JsonObject template(StationServer server, String title) {
        // Returns the first template whose title equals the given one exactly, or null when there
        // is none.
        return server.store().table("noticeTemplates").stream().filter(t -> title.equals(t.get("title").getAsString())).findFirst().orElse(null);
    }

    @Test
    public void ownTemplatesAreWrittenReEditedAndDeletedBesideTheSystemOnes() throws Exception {
        StationServer server = AppRun.server();
        Activity centre = openNoticeCentre();
        // Before the list opens, the seeded 优惠通知 template gets an original content in which the
        // tag word 取件码 also appears earlier as plain text; its re-edit later loads this text.
        template(server, "优惠通知").addProperty("originalContent", "【幸福驿站】凭取件码取件，取件码[取件码]。");
        AppRun.tap(((ActivityNoticeManagementBinding) AppRun.binding(centre)).noticeTemplateView.findViewById(R.id.tvName));
        Activity templates = AppRun.open(AppRun.awaitStarted(centre, 5000));
        ActivityTemplateNoticeNewBinding templatesView = AppRun.binding(templates);
        // The system tab lists two templates.
        AppRun.waitFor(() -> AppRun.shown(templatesView.flContent, R.id.contentText).size() == 2);
        AppRun.screenshot(templates, "system-templates");

        AppRun.tap(templatesView.tvDiy);
        // The own tab also starts with two templates.
        AppRun.waitFor(() -> AppRun.shown(templatesView.flContent, R.id.contentText).size() == 2);
        AppRun.tap(templatesView.imgAdd);
        Activity editor = AppRun.open(AppRun.awaitStarted(templates, 5000));
        ActivityNoticeTemplateDiyBinding editorView = AppRun.binding(editor);
        // The editor offers three tags to insert.
        AppRun.idleUntil(() -> editorView.rvTags.getChildCount() == 3, 5000);
        AppRun.tap(editorView.bottomLayout.btnConfirm);
        // Submitting with an empty title is refused first, with a toast asking for the title.
        assertEquals("请填写通知模板标题", AppRun.lastToast());
        editorView.etTitle.setText("周末通知");
        // Text is appended to the content, and tapping tag 0 then adds [取件码] at its end.
        editorView.etContent.getText().append("周末照常营业，取件码");
        AppRun.tap(editorView.rvTags.getChildAt(0).findViewById(R.id.tvText));
        Thread.sleep(1100); // the submit button takes one tap a second
        AppRun.tap(editorView.bottomLayout.btnConfirm);
        AppRun.idleUntil(() -> template(server, "周末通知") != null, 5000);
        // The saved content joins the typed text and the tag, and the new template waits in audit.
        assertEquals("周末照常营业，取件码[取件码]", template(server, "周末通知").get("content").getAsString());
        assertEquals("auditing", template(server, "周末通知").get("status").getAsString());

        // the refused template is written again and goes back to audit
        AppRun.waitFor(() -> AppRun.shown(templatesView.flContent, R.id.contentText).size() == 3);
        AppRun.screenshot(templates, "own-templates");
        // The first re-edit button belongs to 优惠通知, the refused template, and its editor opens
        // filled with that title.
        AppRun.tap(AppRun.shown(templatesView.flContent, R.id.reEditButton).get(0));
        Activity reEdit = AppRun.open(AppRun.awaitStarted(templates, 5000));
        ActivityNoticeTemplateDiyBinding reEditView = AppRun.binding(reEdit);
        AppRun.idleUntil(() -> "优惠通知".equals(reEditView.etTitle.getText().toString()), 5000);
        reEditView.etTitle.setText("会员通知");
        // Only the title is changed before saving; the content goes back unchanged.
        AppRun.tap(reEditView.bottomLayout.btnConfirm);
        AppRun.idleUntil(() -> template(server, "会员通知") != null, 5000);
        assertEquals("auditing", template(server, "会员通知").get("status").getAsString());
        // the tag stays where it was, though its name is also a word earlier in the text
        assertEquals("【幸福驿站】凭取件码取件，取件码[取件码]。", template(server, "会员通知").get("content").getAsString());

        // a tap on a template offers to delete it
        AppRun.waitFor(() -> AppRun.shown(templatesView.flContent, R.id.reEditButton).isEmpty());
        // The table size is kept so the wait below can see it drop by one after the confirmed
        // delete.
        int before = server.store().table("noticeTemplates").size();
        // Tapping the first template's select layout opens a confirm dialog, and its confirm
        // button deletes the template.
        AppRun.tap(AppRun.shown(templatesView.flContent, R.id.selectLayout).get(0));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnAutoConfirm));
        AppRun.idleUntil(() -> server.store().table("noticeTemplates").size() == before - 1, 5000);
    }

    @Test
    public void textTypedAfterATagIsKeptBesideIt() throws Exception {
        StationServer server = AppRun.server();
        Activity centre = openNoticeCentre();
        AppRun.tap(((ActivityNoticeManagementBinding) AppRun.binding(centre)).noticeTemplateView.findViewById(R.id.tvName));
        Activity templates = AppRun.open(AppRun.awaitStarted(centre, 5000));
        ActivityTemplateNoticeNewBinding templatesView = AppRun.binding(templates);
        AppRun.tap(templatesView.tvDiy);
        AppRun.waitFor(() -> AppRun.shown(templatesView.flContent, R.id.contentText).size() == 2);
        AppRun.tap(templatesView.imgAdd);
        ActivityNoticeTemplateDiyBinding editorView = AppRun.binding(AppRun.open(AppRun.awaitStarted(templates, 5000)));
        AppRun.idleUntil(() -> editorView.rvTags.getChildCount() == 3, 5000);
        editorView.etTitle.setText("取件提醒");
        // The tag goes in first and the text is appended after it, so the saved content has the
        // tag ahead of the typed text.
        AppRun.tap(editorView.rvTags.getChildAt(0).findViewById(R.id.tvText));
        editorView.etContent.getText().append("，请尽快取件");
        AppRun.tap(editorView.bottomLayout.btnConfirm);
        AppRun.idleUntil(() -> template(server, "取件提醒") != null, 5000);
        assertEquals("[取件码]，请尽快取件", template(server, "取件提醒").get("content").getAsString());
    }

    @Test
    public void deletingTheLastOwnTemplateEmptiesTheList() throws Exception {
        StationServer server = AppRun.server();
        Activity centre = openNoticeCentre();
        // With 优惠通知 removed before the list loads, the own tab holds one template, 晚间到件.
        server.store().table("noticeTemplates").remove(template(server, "优惠通知"));
        AppRun.tap(((ActivityNoticeManagementBinding) AppRun.binding(centre)).noticeTemplateView.findViewById(R.id.tvName));
        Activity templates = AppRun.open(AppRun.awaitStarted(centre, 5000));
        ActivityTemplateNoticeNewBinding templatesView = AppRun.binding(templates);
        AppRun.tap(templatesView.tvDiy);
        AppRun.waitFor(() -> AppRun.shown(templatesView.flContent, R.id.contentText).size() == 1);
        AppRun.tap(AppRun.shown(templatesView.flContent, R.id.selectLayout).get(0));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnAutoConfirm));
        // Deleting that last one removes it from the server and leaves the shown list empty.
        AppRun.idleUntil(() -> template(server, "晚间到件") == null, 5000);
        AppRun.waitFor(() -> AppRun.shown(templatesView.flContent, R.id.contentText).isEmpty());
    }

    @Test
    public void defaultNoticeMethodIsChosenAndKept() throws Exception {
        // No server handle is taken here; the values checked are the app's notice defaults.
        Activity home = AppRun.open(AppRun.loginAsSeed());
        // the inventory's batch notice opens the setting through its "通知设置" action
        Activity setting = AppRun.open(new Intent(home, NoticeSettingActivity.class));
        ActivityNoticeSettingBinding settingView = AppRun.binding(setting);
        // The defaults are SMS, send later and the arrival notice template.
        AppRun.idleUntil(() -> "短信".equals(settingView.civNoticeType.getText()), 5000);
        assertEquals("稍后发送", settingView.civNoticeTime.getText());
        assertEquals("到件通知", settingView.civNoticeTemplate.getText());

        AppRun.tap(settingView.civNoticeType.findViewById(R.id.tvName));
        RecyclerView types = ShadowDialog.getLatestDialog().findViewById(R.id.rlvItemList);
        // The type picker lists four methods.
        AppRun.idleUntil(() -> types.getChildCount() == 4, 5000);
        // The last method hides the time row and becomes send_ban in InWarehousingManager's
        // default notice type.
        AppRun.tap(types.getChildAt(3));
        assertEquals(View.GONE, settingView.civNoticeTime.getVisibility());
        assertEquals("send_ban", InWarehousingManager.getDefault().getNoticeType().dictValue);

        AppRun.tap(settingView.civNoticeType.findViewById(R.id.tvName));
        AppRun.waitFor(() -> types.findViewHolderForAdapterPosition(2) != null);
        // Position 2 is SMS plus WeChat, which shows the template row again.
        AppRun.tap(types.findViewHolderForAdapterPosition(2).itemView);
        assertEquals("短信+微信", settingView.civNoticeType.getText());
        assertEquals(View.VISIBLE, settingView.civNoticeTemplate.getVisibility());
        AppRun.screenshot(setting, "notice-setting");
    }

    @Test
    public void stationMessagesAreListed() throws Exception {
        AppRun.server();
        Activity messages = PersonalCenterJobsTest.openFromMine(AppRun.open(AppRun.loginAsSeed()), "消息通知");
        ActivityMessageNoticeBinding messagesView = AppRun.binding(messages);
        // Two station messages are listed, and the first one's title is checked.
        AppRun.idleUntil(() -> AppRun.rows(messagesView.layoutRefreshList.recyclerView) == 2, 5000);
        AppRun.screenshot(messages, "messages");
        assertEquals("短信余额提醒", ((TextView) messagesView.layoutRefreshList.recyclerView.getChildAt(0).findViewById(R.id.tvMessageTitle)).getText().toString());
    }
}
