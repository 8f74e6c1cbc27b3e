/*
 * Tests withdrawal from the wallet. The first test passes the wallet's two gates in turn: an
 * unsigned agreement, whose sign link goes to the clipboard, and then a missing bank card, added
 * through the card screens. The second test writes a signed agreement and a card straight into the
 * server's store, then checks the amount limit and the withdraw flow that gets recorded. Both
 * tests change rows of server.store().table(...) between taps and expect the next tap to see the
 * change. confirmPrompt is the shared step that answers a prompt dialog.
 */
package com.sf.business.module.personalCenter.finance;

import static com.sf.business.module.personalCenter.finance.WalletJobTest.binding;
import static com.sf.business.module.personalCenter.finance.WalletJobTest.idle;
import static com.sf.business.module.personalCenter.finance.WalletJobTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityAddBankCardBinding;
import com.sf.mylibrary.databinding.ActivityBankCardListBinding;
import com.sf.mylibrary.databinding.ActivityCollectionChargeBinding;
import com.sf.mylibrary.databinding.ActivityWithdrawalBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.server.StationServer;
import testsupport.AppRun;

/** Withdrawal from the wallet, after the e-sign agreement and a bound bank card. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class WithdrawalJobTest {

    /** Confirms the prompt dialog on screen (through its only button when it has one) and returns its message. */
    public static String confirmPrompt() {
        // The filter keeps dialogs still showing that have a confirm button, and the reduce keeps
        // the last of them; get() throws if there are none, so callers first wait for such a
        // dialog.
        Dialog prompt = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.btnAutoConfirm) != null)
                .reduce((first, second) -> second).get();
        String message = ((android.widget.TextView) prompt.findViewById(R.id.tvAutoMessage)).getText().toString();
        android.view.View confirm = prompt.findViewById(R.id.btnAutoConfirm);
        // If the confirm button is hidden, btnAutoCancel is tapped instead, because then it is the
        // prompt's only button.
        AppRun.tap(confirm.isShown() ? confirm : prompt.findViewById(R.id.btnAutoCancel));
        return message;
    }

    @Test
    public void withdrawalAsksForTheAgreementThenABankCard() throws Exception {
        StationServer server = AppRun.server();
        Activity wallet = WalletJobTest.openFromMine(true);
        ActivityCollectionChargeBinding walletBinding = binding(wallet);

        AppRun.tap(walletBinding.llWithdrawal);
        // confirmPrompt throws when no prompt is showing, so the wait comes first.
        AppRun.idleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.btnAutoConfirm) != null), 15000);
        assertTrue(confirmPrompt().contains("请您先完成签约"));
        List<JsonObject> signings = server.store().table("financeSignings");
        // The app copies the sign link to the clipboard after the prompt, so the clip is awaited
        // before it is read.
        AppRun.idleUntil(() -> ((ClipboardManager) wallet.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip(), 15000);
        String signUrl = ((ClipboardManager) wallet.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        // Matching the first financeSignings row's signUrl shows that the clipboard holds the link
        // from that stored signing.
        assertEquals(signings.get(0).get("signUrl").getAsString(), signUrl);
        // The user signs on the e-sign provider's page, which reports the agreement signed.
        signings.get(0).addProperty("status", "signed");

        // With the row now marked signed, the second tap gets past the agreement check; waiting
        // for a message containing "绑定银行卡" keeps the wait from matching any other prompt.
        AppRun.tap(walletBinding.llWithdrawal);
        AppRun.idleUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.btnAutoConfirm) != null
                && ((android.widget.TextView) d.findViewById(R.id.tvAutoMessage)).getText().toString().contains("绑定银行卡")), 15000);
        // Confirming this prompt opens the bank card list.
        confirmPrompt();
        Activity cards = AppRun.open(AppRun.awaitStarted(wallet, 15000));
        ActivityBankCardListBinding cardsBinding = binding(cards);
        AppRun.tap(cardsBinding.rlAddView);
        Activity add = AppRun.open(AppRun.awaitStarted(cards, 15000));
        ActivityAddBankCardBinding addBinding = binding(add);

        // A number this short leaves the confirm button disabled; tapping it anyway produces the
        // error toast.
        addBinding.civBankCard.getEtContent().setText("6222 0212");
        assertTrue(!addBinding.tvConfirm.isEnabled());
        AppRun.tap(addBinding.tvConfirm);
        assertEquals("请输入正确的银行卡号", toast());

        // With a full-length number the add screen saves the card and finishes, and the first
        // bankCards row then holds the bank name asserted below.
        addBinding.civBankCard.getEtContent().setText("6222021234567890123");
        AppRun.tap(addBinding.tvConfirm);
        AppRun.idleUntil(add::isFinishing, 15000);
        JsonObject card = server.store().table("bankCards").get(0);
        assertEquals("工商银行", card.get("bankName").getAsString());

        // With the agreement signed and a card bound, the tap starts WithdrawalActivity; only the
        // intent's class is checked, and the activity is not opened.
        AppRun.tap(walletBinding.llWithdrawal);
        Intent next = AppRun.awaitStarted(wallet, 15000);
        assertEquals("com.sf.business.module.personalCenter.finance.withdrawal.WithdrawalActivity", next.getComponent().getClassName());
    }

    @Test
    public void withdrawalTakesNoMoreThanTheBalanceToTheBoundCard() throws Exception {
        StationServer server = AppRun.server();
        Activity wallet = WalletJobTest.openFromMine(true);
        // The signed agreement and the card are written after the wallet opens but before the
        // withdrawal tap, so the check on that tap finds both.
        JsonObject signing = new JsonObject();
        signing.addProperty("stationId", "20001");
        signing.addProperty("status", "signed");
        server.store().table("financeSignings").add(signing);
        JsonObject card = new JsonObject();
        card.addProperty("stationId", "20001");
        card.addProperty("bankNum", "6227001234567890");
        card.addProperty("bankCode", "CCB");
        card.addProperty("bankName", "建设银行");
        server.store().table("bankCards").add(card);
        AppRun.tap(((ActivityCollectionChargeBinding) binding(wallet)).llWithdrawal);
        Activity withdrawal = AppRun.open(AppRun.awaitStarted(wallet, 15000));
        ActivityWithdrawalBinding withdrawalBinding = binding(withdrawal);
        AppRun.idleUntil(() -> withdrawalBinding.tvBankName.length() > 0 && withdrawalBinding.tvAmountLabel.length() > 0, 15000);
        // The card number is masked to its first four and last four digits.
        assertEquals("建设银行 6227****7890", withdrawalBinding.tvBankName.getText().toString());

        // An amount of 20 is above what can be withdrawn: the warning shows at once, and confirm
        // answers with a toast instead of submitting.
        withdrawalBinding.amountInputView.setInputText("20");
        assertEquals("提现金额超限", withdrawalBinding.tvWarning.getText().toString());
        AppRun.tap(withdrawalBinding.btnConfirm);
        assertEquals("已超出可提现金额", toast());

        withdrawalBinding.amountInputView.setInputText("5");
        // With 5 the warning becomes the 预计到账 text, which may need an answer first, hence the
        // wait.
        AppRun.idleUntil(() -> withdrawalBinding.tvWarning.getText().toString().startsWith("预计到账"), 15000);
        idle(500);
        AppRun.screenshot(withdrawal, "withdrawal");
        AppRun.tap(withdrawalBinding.btnConfirm);
        Intent done = AppRun.awaitStarted(withdrawal, 15000);
        assertEquals("com.sf.business.module.notice.recharge.RechargeSuccessActivity", done.getComponent().getClassName());
        // The withdraw flow is recorded with a negative amount and the full, unmasked card number.
        JsonObject flow = server.store().table("financeFlows").stream().filter(f -> "withdraw".equals(f.get("kind").getAsString())).findFirst().get();
        assertEquals(-5.0, flow.get("numbers").getAsDouble(), 0);
        assertEquals("6227001234567890", flow.get("bankCard").getAsString());
    }
}
