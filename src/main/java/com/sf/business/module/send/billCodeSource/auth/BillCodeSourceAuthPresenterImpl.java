/*
 * Drives the authorization screen for a single bill code source held in billCodeSource, which
 * loadData reads from the intent and every later step reads and updates. For brand code "SF" it
 * shows the switch panel and the footer text. For other brands it fills the account, password and
 * site fields and the auth button, and lays out the fields by brand when the source is not yet
 * enabled. The button and the switch either save the fields through the model or, if the source is
 * already enabled, ask for confirmation and then disable it. Success on either path sets a null
 * result and finishes the screen; failures show a dialog or a toast.
 */
package com.sf.business.module.send.billCodeSource.auth;

import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.home.personal.personalInformation.station.convenienceStore.ConvenienceStoreActivity;
import com.sf.business.module.home.personal.personalInformation.verified.station.StationVerifiedActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.billcode.cache.BillCodeSourceManager;
import app.util.ActivityRouter;
import app.util2.StringUtil2;

import java.util.List;

public class BillCodeSourceAuthPresenterImpl extends BillCodeSourceAuthPresenter {

    /**
     * Set by loadData and needed by every other method; the activity calls loadData during
     * onCreate, before any listener can fire.
     */
    private BillCodeSourceBean billCodeSource;

    /**
     * 关闭授权
     */
    private void closeAuthorization() {
        getView().showLoading("提交数据...");
        // Only the id and false are sent, and the cached copy in BillCodeSourceManager is removed
        // only after the server confirms.
        getModel().setAuthEnabled(billCodeSource.stationBillSourceId, false, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(msg);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("已关闭");
                if ("SF".equals(billCodeSource.expressBrandCode)) {//设置授权开关为关闭状态
                    getView().setAuthSwitch(false, "已关闭");
                }
                BillCodeSourceManager.getInstance().removeBillCodeSource(billCodeSource);
                getView().setResult(null);
                getView().onFinish();
            }
        });
    }

    /**
     * 保存授权
     */
    private void saveAuthorization() {
        getView().showLoading("提交数据...");

        // Each view value overwrites the bean only when it is non-empty, so a blank field keeps
        // the stored value; for example, an empty password field leaves apiPasswd as it was
        // loaded.
        if (!TextUtils.isEmpty(getView().getApiAccount())) {
            billCodeSource.apiAccount = getView().getApiAccount();
        }
        if (!TextUtils.isEmpty(getView().getApiExpressSiteCode())) {
            billCodeSource.apiExpressSiteCode = getView().getApiExpressSiteCode();
        }
        if (!TextUtils.isEmpty(getView().getApiPasswd())) {
            billCodeSource.apiPasswd = getView().getApiPasswd();
        }

        // Every save marks the source as type "logistics_company" before sending the whole bean.
        billCodeSource.billSourceType = "logistics_company";
        getModel().enableAuth(billCodeSource, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                // The numeric codes come from enableAuth. Each dialog's fifth argument is the
                // string onDialogConfirm matches to open the binding or verification screen.
                if (104109 == code) {
                    getView().showPromptDialog("提示", "您还没有绑定顺丰便利店编码，请绑定后再来操作！",
                            "去绑定", R.color.auto_sky_blue, "绑定顺丰编码", null);
                } else if (104108 == code) {
                    getView().showPromptDialog("提示", "您还没有完成驿站经营认证，请先完成认证后再来操作！",
                            "去认证", R.color.auto_sky_blue, "经营认证", null);
                } else {
                    getView().showErrorDialog(msg);
                }
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("保存成功");
                if ("SF".equals(billCodeSource.expressBrandCode)) {//设置授权开关为开启状态
                    getView().setAuthSwitch(true, "已开启");
                }
                getView().setResult(null);
                getView().onFinish();
            }
        });
    }

    /**
     * 显示快递品牌说明
     */
    private void showExpressBrandLabel() {
        getModel().queryExpressDictTypes(new ExecuteObserver<List<DictTypeBean>>() {
            @Override
            protected void onSuccess(List<DictTypeBean> dictTypeBeans) throws Exception {
                // Takes the first dictionary entry whose dictValue equals the brand code. A null
                // label becomes empty and each "@" becomes a line break, so "a@b" shows as two
                // lines. If no entry matches, the notice keeps its current text.
                for (DictTypeBean typeBean : dictTypeBeans) {
                    if (!TextUtils.isEmpty(typeBean.dictValue)
                            && billCodeSource.expressBrandCode.equals(typeBean.dictValue)) {
                        getView().setNoticeText(StringUtil2.replaceByRegex( StringUtil2.nullToEmpty(typeBean.dictLabel), "@", "\n"));
                        break;
                    }
                }
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
            }
        });
    }

    /**
     * 显示顺丰授权说明
     */
    private void showExpressBrandFooter() {
        getModel().queryExpressDictTypes(new ExecuteObserver<List<DictTypeBean>>() {
            @Override
            protected void onSuccess(List<DictTypeBean> dictTypeBeans) throws Exception {
                // Does the same lookup as the notice, but the text goes to the footer, which
                // loadData requests only for brand "SF".
                for (DictTypeBean typeBean : dictTypeBeans) {
                    if (!TextUtils.isEmpty(typeBean.dictValue)
                            && billCodeSource.expressBrandCode.equals(typeBean.dictValue)) {
                        getView().setFooterText(StringUtil2.replaceByRegex( StringUtil2.nullToEmpty(typeBean.dictLabel), "@", "\n"));
                        break;
                    }
                }
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
            }
        });
    }

    /**
     * 根据快递品牌动态显示字段
     */
    private void showFieldsByBrand() {
        // Expects a non-null brand code, because a switch on null throws NullPointerException.
        // Only the listed codes get fields; any other code hides the whole auth info panel.
        switch (billCodeSource.expressBrandCode) {
            case "SF":
                getView().setAccountFieldVisible(true, "月结卡号（选填）", "请输入月结卡账号");
                getView().setSiteFieldVisible(false, null, null);
                getView().setPasswordFieldVisible(false, null, null);
                break;
            case "YTO":
                getView().setAccountFieldVisible(true, "商家代码", "请输入商家代码");
                // The site field is hidden here, so the activity does not apply the label and hint
                // passed in.
                getView().setSiteFieldVisible(false, "网点", "请输入网点");
                getView().setPasswordFieldVisible(true, "商家密钥", "请输入密钥");
                break;
            case "ZTO":
                getView().setSiteFieldVisible(true, "网点", "请输入网点");
                getView().setAccountFieldVisible(true, "合作方代码", "请输入合作方代码");
                getView().setPasswordFieldVisible(true, "合作方密钥", "请输入密钥");
                break;
            case "STO":
                getView().setAccountFieldVisible(true, "客户名称", "请输入客户名称");
                getView().setSiteFieldVisible(true, "网点", "请输入网点");
                getView().setPasswordFieldVisible(true, "客户密码", "请输入密码");
                break;
            case "YD":
                getView().setAccountFieldVisible(true, "合作商ID", "请输入合作商ID");
                getView().setSiteFieldVisible(false, null, null);
                getView().setPasswordFieldVisible(true, "密码", "请输入密码");
                break;
            case "FWSY":
                getView().setSiteFieldVisible(false, null, null);
                getView().setAccountFieldVisible(true, "账户名称", "请输入账户名称");
                getView().setPasswordFieldVisible(true, "账户密码", "请输入账户密码");
                break;
            case "JTSD":
                getView().setAccountFieldVisible(true, "客户编码", "请输入客户编码");
                getView().setSiteFieldVisible(false, null, null);
                getView().setPasswordFieldVisible(true, "密码", "请输入密码");
                break;
            default:
                getView().hideAuthInfoPanel();
                break;
        }
    }


    @Override
    void onAuthButtonClick() {
        // A null enable counts as not enabled, so a new source goes straight to saving without a
        // dialog.
        if (billCodeSource.enable != null && billCodeSource.enable) {
            // The fifth argument "关闭授权" is the string onDialogConfirm checks before it calls
            // closeAuthorization.
            getView().showPromptDialog("温馨提示", "是否确认关闭授权？", "关闭授权", R.color.auto_sky_blue, "关闭授权", null);
        } else {
            saveAuthorization();
        }
    }

    @Override
    void loadData(Intent intent) {
        // The extra "intoData" must hold a BillCodeSourceBean; without it the next line fails on
        // null.
        billCodeSource = ((BillCodeSourceBean) intent.getSerializableExtra("intoData"));

        getView().setTitle(billCodeSource.expressBrandName + "单号源");

        if ("SF".equals(billCodeSource.expressBrandCode)) {
            getView().setSfAuthPanelVisible(true);
            showExpressBrandFooter();
            if (billCodeSource.enable != null && billCodeSource.enable) {
                getView().setAuthSwitch(true, "已开启");
            } else {
                getView().setAuthSwitch(false, "已关闭");
            }
        } else {//其他
            getView().setSfAuthPanelVisible(false);
            // For brands other than "SF", stored values are shown with null turned into empty
            // text, so the fields never display "null".
            getView().loadIcon(billCodeSource.getIconUrl());
            getView().setApiAccount(StringUtil2.nullToEmpty(billCodeSource.apiAccount));
            getView().setApiPasswd(StringUtil2.nullToEmpty(billCodeSource.apiPasswd));
            getView().setApiExpressSiteCode(StringUtil2.nullToEmpty(billCodeSource.apiExpressSiteCode));
            // When the source is already enabled, only the button changes to the close label; the
            // field layout and the notice text are set up only for a source not yet enabled.
            if (billCodeSource.enable != null && billCodeSource.enable) {
                getView().setAuthButton(true, "关闭授权");
            } else {
                getView().setAuthButton(true, "开启授权");
                showFieldsByBrand();
                showExpressBrandLabel();
            }
        }
    }

    @Override
    protected BillCodeSourceAuthModel initModel() {
        return new BillCodeSourceAuthModel();
    }

    @Override
    public void onDialogConfirm(String left, Object object) {
        // The base handler runs first. The string compared here is the fifth argument given to
        // showPromptDialog in this class.
        super.onDialogConfirm(left, object);
        if ("关闭授权".equals(left)) {//关闭授权
            closeAuthorization();
        } else if ("绑定顺丰编码".equals(left)) {
            Intent intent = new Intent(getView().getViewContext(), ConvenienceStoreActivity.class);
            ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
        } else if ("经营认证".equals(left)) {
            Intent intent = new Intent(getView().getViewContext(), StationVerifiedActivity.class);
            ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
        }
    }

    @Override
    public void onAuthToggle(boolean isChecked) {
        // The decision follows the stored enable flag, as for the button; confirming the dialog
        // then closes the authorization.
        if (billCodeSource.enable != null && billCodeSource.enable) {
            getView().showPromptDialog("温馨提示", "是否确认关闭授权？", "关闭授权", R.color.auto_sky_blue, "关闭授权", null);
        } else {
            saveAuthorization();
        }
    }
}
