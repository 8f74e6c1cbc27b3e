/*
 * Fills the hiring post form reached through the home menu entry 人员招聘, checks its first validation
 * toast, submits it and follows it to the QR poster screen. The submit stores a draft under a key
 * ending in the seed station id, and the poster's texts are built from the same field values, so
 * the phone, hours and pay typed in are checked again there. Native graphics mode makes views
 * actually draw, which the screenshot and the poster's save to a file need.
 */
package com.sf.business.module.home.workbench.recruitment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;


import com.sf.business.utils.view.CustomInputView;
import com.sf.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.shared.KvSettings;
import testsupport.AppRun;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecruitmentJobTest {

    /**
     * Reads the newest toast's text from the tvToast view inside its custom layout rather than
     * from a plain text toast; it throws if no toast has been shown yet.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast)).getText().toString();
    }

    @Test
    public void aHiringPostIsCheckedSavedAndOpensItsPoster() throws Exception {
        Activity home = AppRun.open(AppRun.loginAsSeed());
        Activity post = AppRun.open(AppRun.openMenu(home, "人员招聘"));

        ((CustomInputView) post.findViewById(R.id.civName)).setInputText("幸福驿站");
        // With only the name filled, submit stops at the phone check, so the phone is validated
        // before the address, headcount, hours and pay, which are also still empty.
        AppRun.tap(post.findViewById(R.id.btnConfirm));
        assertEquals("请填写手机号", toast());
        ((CustomInputView) post.findViewById(R.id.civPhone)).setInputText("13800000000");
        ((EditText) post.findViewById(R.id.tvAddressContent)).setText("幸福路1号");
        ((CustomInputView) post.findViewById(R.id.civPeopleNum)).setInputText("2");
        ((CustomInputView) post.findViewById(R.id.civWorkTime)).setInputText("8");
        ((EditText) post.findViewById(R.id.tvLowMoney)).setText("4000");
        ((EditText) post.findViewById(R.id.tvHighMoney)).setText("6000");
        ((EditText) post.findViewById(R.id.etInstruction)).setText("负责包裹入库与出库");
        // Tapping the payment type field opens a picker dialog, and the right-hand action in that
        // dialog's title bar confirms its current choice.
        AppRun.tap(post.findViewById(R.id.civPaymentType).findViewById(R.id.etContent));
        AppRun.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.llTabBarRightView));
        AppRun.tap(post.findViewById(R.id.btnConfirm));

        // A complete form starts the poster activity; its class is compared by its full name as a
        // string.
        Intent posterIntent = AppRun.awaitStarted(post, 5000);
        assertEquals("com.sf.business.module.home.workbench.recruitmentShare.RecruitmentQrCodeActivity",
                posterIntent.getComponent().getClassName());
        // The draft key ends in the seed station id 20001, and the stored string must contain both
        // the address and the upper pay value.
        String draft = KvSettings.getInstance().getString(post, "recruitment_save_data-20001", "");
        assertTrue(draft, draft.contains("幸福路1号") && draft.contains("6000"));

        Activity poster = AppRun.open(posterIntent);
        AppRun.settle(poster, 500);
        AppRun.screenshot(poster, "recruitment_poster");
        // The hours value 8 and the pay values 4000 and 6000 are joined into a single line on the
        // poster.
        assertEquals("工作8小时/天，月薪4000~6000", ((TextView) poster.findViewById(R.id.tv_work_time)).getText().toString());
        assertEquals("有意请联系：13800000000", ((TextView) poster.findViewById(R.id.tv_tell)).getText().toString());
        // The WeChat share is tapped before the save; nothing is asserted about the share itself.
        AppRun.tap(poster.findViewById(R.id.tvShareWechat));
        AppRun.tap(poster.findViewById(R.id.tvSave));
        AppRun.idleUntil(() -> AppRun.toast().startsWith("已保存至手机："), 5000);
        // The save toast is the prefix 已保存至手机： followed by a file path; cutting off the prefix
        // leaves that path, and the file it names must not be empty.
        assertTrue(new java.io.File(AppRun.toast().substring("已保存至手机：".length())).length() > 0);
    }
}
