/*
 * Runs the withdrawal screen. handleIntent stores the account type from the intent, then loads the
 * pre-query info with the allowed and per-withdrawal amounts, and loads the bank cards. While the
 * user types, onInputChanged tidies the text, checks it against those limits and asks the model
 * for the service charge. onConfirm repeats the checks and then either submits at once or, when
 * the fee breakdown is shown, raises a prompt whose confirm key 确认提现 brings control back through
 * onDialogConfirm to submit. The chosen card is kept in selectedCard and also stored in
 * UserSession, where chooseBankCard reads it back.
 */
package com.sf.business.module.personalCenter.finance.withdrawal;

import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.finance.BankCardBean;
import com.sf.api.bean.finance.WithdrawConfirmBean;
import com.sf.api.bean.finance.WithdrawInfoPreQueryBean;
import com.sf.api.bean.finance.WithdrawServiceChargesBean;
import com.sf.business.module.notice.recharge.RechargeSuccessActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.user.session.UserSession;
import app.util.ActivityRouter;
import app.util2.DateUtils;
import app.util2.StringUtil2;
import app.util2.SystemUtil;
import app.shared.CollectionUtils;

import java.util.Date;
import java.util.List;

public class WithdrawPresenter extends WithdrawalPresenter {
    /**
     * Card the money goes to. onBankCardSelected sets it, and chooseBankCard can restore it from
     * UserSession; it stays null until one of them runs, and onConfirm refuses to go on while it
     * is null.
     */
    private BankCardBean selectedCard;

    @Override
    protected WithdrawalModel initModel() {
        return new WithdrawalModel();
    }

    @Override
    void onTipClick() {

    }

    @Override
    void onFillAllowedAmountClick() {
        // Does nothing while the model holds no pre-query info.
        WithdrawInfoPreQueryBean preQueryBean = getModel().getPreQueryInfo();
        if (preQueryBean != null) {
            // Fills the field with the whole allowed amount, formatted with the 0.00 pattern.
            getView().setInputText(StringUtil2.formatDouble(preQueryBean.allowedWithdrawalAmount, "0.00"));
        }
    }

    @Override
    void onConfirm() {
        WithdrawInfoPreQueryBean preQueryBean = getModel().getPreQueryInfo();
        String inputContent = getView().getInputContent();
        // Empty input counts as 0, so it fails the amount check below and shows the enter-amount
        // toast.
        double amount = 0;
        if (!TextUtils.isEmpty(inputContent)) {
            amount = Double.parseDouble(inputContent);
        }

        // The checks run in order: card, positive amount, allowed balance, then the per-withdrawal
        // cap. Only the first failure is reported.
        if (selectedCard == null) {
            getView().showToastMessage("请先选择银行卡");
            return;
        }

        if (amount <= 0) {
            getView().showToastMessage("请输入提现金额");
            return;
        }

        // The hint and label set in loadWithdrawInfo show these two limits to the user. For
        // example, with allowed 500 and max 200, an input of 300 passes this check and fails the
        // next one.
        if (amount > preQueryBean.allowedWithdrawalAmount) {
            getView().showToastMessage("已超出可提现金额");
            return;
        }

        if (amount > preQueryBean.maxAmount) {
            getView().showToastMessage("已超出单次可提现金额上限");
            return;
        }

        // While the fee breakdown is on screen the user must confirm through this dialog first.
        // Its confirm key 确认提现 leads to onDialogConfirm, which builds the same request.
        if (getView().isFeeShown()) {
            // The font tag colours the received amount, so the dialog has to render the message as
            // HTML.
            String message = String.format("个税新规下,\n本次提现预计服务费%s元，\n预计需缴纳个税%s元，\n预计实际到账<font color='#F63C36'>%s元</font>，\n请确认是否提现？",
                    getView().getFeeAmount(), getView().getTaxAmount(), getView().getReceivedAmount());
            getView().showPromptDialog("", message, "确认提现", R.color.audit_text_color,
                    "取消", R.color.home_text_color_66, "确认提现", null);
            return;
        }

        // With no fees shown, the request goes out at once with the card number and the parsed
        // amount.
        WithdrawConfirmBean requestBean = new WithdrawConfirmBean();
        requestBean.bankNum = selectedCard.bankNum;
        requestBean.numbers = amount;

        submitWithdraw(requestBean);
    }

    @Override
    void onBankCardSelected(String layKey, BankCardBean cardBean) {
        selectedCard = cardBean;
        // Also stored in the session, so a later chooseBankCard(false) restores this card instead
        // of falling back to the first one.
        UserSession.getInstance().selectBankCard(cardBean);

        getView().showBankCard(cardBean);
    }

    @Override
    void handleIntent(Intent intent) {
        // The intoType extra becomes the account type, which submitWithdraw and queryServiceCharge
        // compare with CMS.
        String accountType = intent.getStringExtra("intoType");
        getModel().setAccountType(accountType);
        loadWithdrawInfo();
        // Passing false means that on success the card is restored or defaulted; no picker is
        // opened.
        loadBankCards(false);
    }

    @Override
    void onInputChanged(String input) {
        WithdrawInfoPreQueryBean preQueryBean = getModel().getPreQueryInfo();

        // Until the pre-query info has loaded, input is neither tidied nor checked.
        if (preQueryBean == null) {
            return;
        }

        // Drops a leading zero when the next character is not a decimal point, keeping only that
        // second character: 05 becomes 5 with the cursor after it, while 0.5 is left alone.
        if (input.toString().startsWith("0") && input.toString().trim().length() > 1) {
            if (!input.toString().substring(1, 2).equals(".")) {
                getView().setInputText(input.subSequence(1, 2).toString());
                getView().setSelection(1);
                return;
            }
        }
        // 小数点在最前面的时候
        if (input.toString().startsWith(".")) {
            // Any text that starts with a point is replaced by 0., with the cursor after the
            // point.
            getView().setInputText("0.");
            getView().setSelection(2);
            return;
        }
        // 小数点后的输入保留2位
        if (input.toString().contains(".")) {
            // subNum counts the digits after the point. For 12.345 it is 3, so the text is cut at
            // the point index plus 3, giving 12.34.
            int subNum = input.length() - 1 - input.toString().indexOf(".");
            if (subNum > 2) {
                input = (String) input.toString().subSequence(0, input.toString().indexOf(".") + 2 + 1);
                getView().setInputText(input);
                getView().setSelection(input.length());
            }
        }

        // Empty input clears the warning and disables confirm.
        if (TextUtils.isEmpty(input)) {
            getView().showWarning(false, "");
            getView().setConfirmEnabled(false);
        } else {
            double amount = Double.parseDouble(input);

            // Above ten million the last character is removed, so 100000000 becomes 10000000.
            if (amount > 10000000) {
                String content = (String) input.toString().subSequence(0, input.length() - 1);
                getView().setInputText(content);
                getView().setSelection(content.length());
            }

            // Over either limit, the warning shows and the method returns before the fee query and
            // before confirm is set, so the button keeps its earlier state.
            if (amount > preQueryBean.allowedWithdrawalAmount) {
                getView().showWarning(true, "提现金额超限");
                return;
            }

            if (amount > preQueryBean.maxAmount) {
                getView().showWarning(true, "提现金额超限");
                return;
            }

            // The fee query is asynchronous; its result later updates the fee breakdown or the
            // warning line.
            queryServiceCharge(amount);

            getView().setConfirmEnabled(amount > 0);
        }
    }

    @Override
    void onSelectBankCard() {
        // Reuses the cards already in the session; otherwise it fetches them and opens the picker
        // once they arrive.
        if (UserSession.getInstance().isBankCardsLoaded()) {
            chooseBankCard(true);
        } else {
            loadBankCards(true);
        }
    }

    @Override
    public void onDialogConfirm(String layKey, Object bean) {
        // The superclass handles the dialog first, then the key picks the action here.
        super.onDialogConfirm(layKey, bean);
        if ("签约".equals(layKey)) {
            openSign();

        } else if ("确认提现".equals(layKey)) {
            // Reads the field and the selected card again at confirm time, so the amount sent is
            // whatever the field holds when the dialog is confirmed.
            String inputContent = getView().getInputContent();
            double amount = 0;
            if (!TextUtils.isEmpty(inputContent)) {
                amount = Double.parseDouble(inputContent);
            }

            WithdrawConfirmBean requestBean = new WithdrawConfirmBean();
            requestBean.bankNum = selectedCard.bankNum;
            requestBean.numbers = amount;

            submitWithdraw(requestBean);
        }
    }

    /**
     * 确认提现
     */
    private void submitWithdraw(WithdrawConfirmBean requestBean) {
        getView().showLoading("提交数据...");

        getModel().confirmWithdraw(requestBean, new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                Intent intent = new Intent(getView().getViewContext(), RechargeSuccessActivity.class);
                // The success screen is started with intoType 1.
                intent.putExtra("intoType", 1);
                // Only CMS accounts with the fee breakdown shown pass a breakdown to the success
                // screen. It is built from the values now displayed plus the current time.
                if ("CMS".equals(getModel().getAccountType()) && getView().isFeeShown()) {
                    WithdrawServiceChargesBean chargesBean = new WithdrawServiceChargesBean();
                    // Holds the requested amount as text; 300 becomes 300.0 through
                    // String.valueOf.
                    chargesBean.setWithdrawFee(String.valueOf(requestBean.numbers));
                    chargesBean.setFeeAmount(getView().getFeeAmount());
                    chargesBean.setTaxAmount(getView().getTaxAmount());
                    chargesBean.setReceivedAmount(getView().getReceivedAmount());
                    chargesBean.setBankCard(getView().getBankName());
                    chargesBean.setWithdrawTime(DateUtils.formatDate(new Date(), "yyyy/MM/dd HH:mm:ss"));
                    intent.putExtra("intoData", chargesBean);
                }
                ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
                // Closes this screen after starting the success screen.
                getView().onFinish();
            }

            @Override
            protected void onFail(int errno, String errmsg) throws Exception {
                getView().dismissLoading();
                // -300110 opens a dialog whose confirm key 签约 makes onDialogConfirm call openSign.
                // -300119 shows the server message with a single button. Any other code shows an
                // error dialog.
                if (errno == -300110) {
                    getView().showPromptDialog("尊敬的用户", errmsg, null, -1,
                            "去签约", R.color.auto_sky_blue, "签约", null);
                } else if (errno == -300119) {
                    getView().showPromptDialog("", errmsg, "确定", R.color.auto_sky_blue, "时限提示", null);
                } else {
                    getView().showErrorDialog(errmsg);
                }
            }
        });
    }

    /**
     * 选择银行卡
     */
    private void chooseBankCard(boolean showDialog) {
        List<BankCardBean> bankCards = UserSession.getInstance().getBankCards();
        // A missing or empty list prompts the user to bind a card instead.
        if (!CollectionUtils.isEmptyCollection(bankCards)) {
            if (showDialog) {
                getView().showBankCardDialog(bankCards);
            } else {
                // Without the picker, the session's selected card is restored. If there is none,
                // the first card is selected through onBankCardSelected, which also stores it in
                // the session.
                if ((selectedCard = UserSession.getInstance().getSelectedBankCard()) != null) {
                    getView().showBankCard(selectedCard);
                } else {
                    onBankCardSelected("选择", bankCards.get(0));
                }
            }

        } else {
            getView().showPromptDialog("提示", "您还没有绑定银行卡，请绑卡后再来操作！",
                    "去绑卡", "绑定银行卡", null);
        }
    }

    /**
     * 加载银行卡
     */
    private void loadBankCards(final boolean showDialog) {
        getView().showLoading("加载数据...");

        // showDialog is handed to the observer and read back through getData in onSuccess,
        // carrying the caller's choice across the async call.
        getModel().requestBankCards(new ExecuteObserver<Boolean>(showDialog) {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                chooseBankCard((Boolean) getData());
            }

            @Override
            protected void onFail(int errno, String errmsg) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(errmsg);
            }
        });
    }

    /**
     * 请求提现信息
     */
    private void loadWithdrawInfo() {
        getView().showLoading("加载数据...");
        getModel().requestPreQueryInfo(new ExecuteObserver<WithdrawInfoPreQueryBean>() {
            @Override
            protected void onSuccess(WithdrawInfoPreQueryBean preQueryBean) throws Exception {
                getView().dismissLoading();

                // The frozen-amount tip appears only when that amount is positive.
                if (preQueryBean.frozenAmount > 0) {
                    getView().showTip(String.format("有%s元不可提现", preQueryBean.frozenAmount));
                }
                // The second argument is true only when some amount can be withdrawn.
                getView().setInputHint(String.format("可提现%s元", preQueryBean.allowedWithdrawalAmount),
                        preQueryBean.allowedWithdrawalAmount > 0);
                getView().setAmountLabel(String.format("单次不能超过%s元", preQueryBean.maxAmount));
            }

            @Override
            protected void onFail(int errno, String errmsg) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(errmsg);
            }
        });
    }

    /**
     * 查询提现服务费
     */
    private void queryServiceCharge(final double amount) {
        getModel().requestServiceCharges(amount, new ExecuteObserver<WithdrawServiceChargesBean>() {
            @Override
            protected void onSuccess(WithdrawServiceChargesBean serviceCharge) throws Exception {
                // CMS accounts with a trial result get the full breakdown. Otherwise the warning
                // line shows the amount minus the fee: 300 with a fee of 2 shows 预计到账298.0元. A
                // missing fee leaves the figure blank.
                if ("CMS".equals(getModel().getAccountType()) && serviceCharge.isTrial()) {
                    getView().showServiceCharges(serviceCharge);
                } else {
                    String receipts = TextUtils.isEmpty(serviceCharge.getFeeAmount()) ? "" : String.valueOf(amount - Double.parseDouble(serviceCharge.getFeeAmount()));
                    getView().showWarning(false, String.format("预计到账%s元", receipts));
                }
            }

            // A failed fee query leaves the screen as it was.
            @Override
            protected void onFail(int errno, String errmsg) throws Exception {

            }
        });
    }

    /**
     * 签约：获取链接并打开
     */
    private void openSign() {
        getView().showLoading("获取数据...");

        getModel().fetchSignUrl(new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String url) throws Exception {
                getView().dismissLoading();

                // Opens the returned link in the browser.
                SystemUtil.openInBrowser(getView().getViewContext(), url);
            }

            @Override
            protected void onFail(int errno, String errmsg) throws Exception {
                getView().dismissLoading();
                // Failures here show as a toast rather than the error dialog the other loads use.
                getView().showToastMessage(errmsg);
            }
        });
    }
}
