/*
 * Backs the customer detail screen: it fills a working CustomerInfoEntity from the launching
 * Intent, edits it from the view's fields and tag taps, and sends it to the model to be created,
 * updated or deleted. loadCustomerData runs first and decides whether this is a new customer or an
 * existing one looked up by phone, which sets isNewCustomer and the titles. Save, back and delete
 * all end in view dialogs whose string tags come back through onDialogConfirm or onDialogCancel.
 * applyLabel keeps the single label and the notice type in step. After a successful save or
 * delete, a "customerOnFresh" event is published on RxBus.
 */
package com.sf.business.module.personalCenter.customerManager.detail;

import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.estation.CustomerCommunityBean;
import com.sf.api.bean.scrowWarehouse.AddressSFGetBean;
import com.sf.business.module.data.SpecialTagEntity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.greendao.entity.CustomerInfoEntity;
import com.sf.mylibrary.R;
import com.sf.tracer.ClickTracer;

import app.customer.CustomerInfoManager;
import app.shared.KeyValueBox;
import app.shared.RxBus;
import app.util2.DateUtils;
import app.util2.JsonUtils;
import app.util2.ToastUtil;
import app.util2.Validator;

public class CustomerDetailPresenter2 extends CustomerDetailPresenter {

    /**
     * Working copy that every handler writes into; it is sent to the model on save or delete and
     * compared against the model's original on back.
     */
    private CustomerInfoEntity customerInfo = new CustomerInfoEntity();
    /**
     * Set only in loadCustomerData; when true, saving always creates a record and stamps a create
     * time.
     */
    private boolean isNewCustomer;
    /**
     * 用户信息来源
     */
    private int sourceType = -1;

    /**
     * Reached only from the "deleteCustomer" dialog confirm, which in turn is only offered by the
     * title's right button on an existing customer.
     */
    private void deleteCustomer() {
        getView().showLoading("删除中...");
        getModel().deleteCustomer(customerInfo, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("已删除");
                getView().onFinish();
                // Notifies other screens holding customer lists to reload; the payload is null and
                // only the key matters.
                RxBus.getInstance().publish(new KeyValueBox("customerOnFresh", null));
            }
        });

    }

    /**
     * On success, the saved entity travels back to the caller as JSON under "intoData" before the
     * screen closes.
     */
    private void saveCustomer() {
        getView().showLoading("提交数据...");
        ExecuteObserver<Boolean> saveObserver = new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().showToastMessage(message);
                getView().dismissLoading();
            }

            @Override
            protected void onSuccess(Boolean resultData) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("操作成功");
                Intent result = new Intent();
                result.putExtra("intoData", JsonUtils.serialize(customerInfo));
                getView().setResult(result);
                getView().onFinish();
                RxBus.getInstance().publish(new KeyValueBox("customerOnFresh", null));
            }
        };
        // A missing server id forces creation even when isNewCustomer is false, so an entity with
        // no id can still be saved.
        if (isNewCustomer || customerInfo.getCustomerId() == null) {
            getModel().createCustomer(customerInfo, saveObserver);
        } else {
            getModel().updateCustomer(customerInfo, saveObserver);
        }
    }

    /**
     * The looked-up address is shown in the customer label slot; on failure the slot is cleared
     * with null rather than left showing stale text.
     */
    private void loadAddress(String addressKey) {
        getModel().queryAddress(addressKey, new ExecuteObserver<AddressSFGetBean>() {
            @Override
            protected void onSuccess(AddressSFGetBean addressBean) throws Exception {
                getView().setCustomerLabel(addressBean.address);
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().setCustomerLabel(null);
            }
        });
    }

    @Override
    public void onTagClick(int index, SpecialTagEntity tag) {
        // The model owns the tag list; after removal the full list is redrawn from it instead of
        // being patched in the view.
        getModel().removeTag(tag);
        //记录已删除的标签
        customerInfo.delAliases = getModel().getRemovedTagNames();
        getView().showSpecialTags(getModel().getTagList());
    }

    /**
     * Checks run in order, and the first failure shows a message and stops: an empty name, then an
     * invalid phone, then a unit number given without a building number. For example, unit "2"
     * with an empty building stops here, and nothing is copied or saved.
     */
    @Override
    void onSaveClick() {
        String customerName = getView().getName();
        String customerMobile = getView().getCustomerMobile();
        if (customerName.length() < 1) {
            getView().showToastMessage("请输入姓名");
        } else if (!Validator.isPhoneNumber(customerMobile)) {
            getView().showToastMessage("请输入正确的电话号码");
        } else {
            //填写了单元号时需填入楼栋号
            String customerUnitNumber = getView().getUnitNumber();
            String customerBuildingNumber = getView().getBuildingNumber();

            if (!TextUtils.isEmpty(customerUnitNumber) && TextUtils.isEmpty(customerBuildingNumber)) {
                ToastUtil.getInstance().showToastForce("请填写楼栋号");
                return;
            }

            customerInfo.setCustomerName(customerName);//姓名
            customerInfo.setCustomerMobile(customerMobile);//电话
            customerInfo.setComment(getView().getRemark());//备注
            // 用户界面未选择小区 - 不用传
            if (!"请选择小区/乡村".equals(getView().getCommunityName())) {
                customerInfo.setCommunityName(getView().getCommunityName());//小区
            }
            customerInfo.setCommunityBuildingNumber(getView().getBuildingNumber());//栋
            customerInfo.setCommunityUnitNumber(getView().getUnitNumber());//单元
            customerInfo.setCommunityHouseNumber(getView().getHouseNumber());//房号
            // Both times come from the server clock; an existing customer keeps the create time
            // copied in loadCustomerData.
            if (isNewCustomer) {
                customerInfo.setCreateTime(DateUtils.getServerTimeMillis());
            }
            customerInfo.setUpdateTime(DateUtils.getServerTimeMillis());
            saveCustomer();
        }
    }

    @Override
    void onTitleRightClick() {
        getView().showPromptDialog("温馨提示", "确定删除该用户？", "删除",
                R.color.send_tag_bg, "取消", R.color.auto_unable_text, "deleteCustomer", null);
    }

    @Override
    void loadCustomerData(Intent data) {
        // With intoType 1 the extras are the phone, the address key and the name; any other value
        // takes the blank new-customer branch.
        int intoType = data.getIntExtra("intoType", -1);
        sourceType = data.getIntExtra("intoData", -1);
        String intoTitle = "添加新客户";


        if (intoType == 1) {//intoData 手机号,intoData2 地址码,intoData3客户姓名
            String customerMobile = data.getStringExtra("intoData");
            String addressKey = data.getStringExtra("intoData2");
            String customerName = data.getStringExtra("intoData3");
            // Only the first local match by phone is used, so a number shared by several records
            // opens the first one found.
            CustomerInfoEntity oldCustomer = CustomerInfoManager.getInstance().findFirstByPhone(customerMobile);

            // The mobile field is locked only when an address key is present and the phone is
            // valid; otherwise it stays editable.
            if (!TextUtils.isEmpty(addressKey)) { //地址码开关
                if (Validator.isPhoneNumber(customerMobile)) {
                    getView().setMobileEditable(false);
                }
            }

            if (oldCustomer == null) {//新用户
                customerInfo.setCustomerMobile(customerMobile);
                customerInfo.setCustomerName(customerName);
                getView().setTitleBar(!TextUtils.isEmpty(addressKey) ? "修改楼栋码" : intoTitle, null);
                isNewCustomer = true;
            } else {//引用旧用户信息
                // The model keeps this original so that onBackClick can detect edits.
                getModel().setOriginalCustomer(oldCustomer);

                customerInfo.set_id(oldCustomer.get_id());
                customerInfo.setCustomerId(oldCustomer.getCustomerId());
                customerInfo.setCreateTime(oldCustomer.getCreateTime());
                customerInfo.setUpdateTime(oldCustomer.getUpdateTime());

                customerInfo.setCustomerMobile(oldCustomer.getCustomerMobile());//客户电话
                customerInfo.setCustomerName(oldCustomer.getCustomerName());//客户姓名
                customerInfo.setCustomerLabelName(oldCustomer.getCustomerLabelName());
                customerInfo.setCustomerLabelColor(oldCustomer.getCustomerLabelColor());

                customerInfo.setComment(oldCustomer.getComment());//备注
                customerInfo.setInNoticeType(oldCustomer.getInNoticeType());

                customerInfo.setCommunityName(oldCustomer.getCommunityName());//小区
                customerInfo.setCommunityBuildingNumber(oldCustomer.getCommunityBuildingNumber());//栋
                customerInfo.setCommunityUnitNumber(oldCustomer.getCommunityUnitNumber());//单元
                customerInfo.setCommunityHouseNumber(oldCustomer.getCommunityHouseNumber());//房号
                // Modify mode re-applies the stored label so that the tag buttons light up, while
                // keeping the stored notice type rather than the tag's default.
                applyLabel(customerInfo.getCustomerLabelName(), true, true);

                // The "删除" right-hand button is what leads to onTitleRightClick and the delete
                // dialog; a new customer gets none.
                getView().setTitleBar(TextUtils.isEmpty(addressKey) ? "客户详情" : "修改楼栋码", "删除");

                //自定义标签
                //a. 获取已选择/全部标签
                getModel().setTagList(getModel().parseTags(oldCustomer.getAliases()));
                //b. 显示
                getView().showSpecialTags(getModel().getTagList());
            }
            // Shown for both new and existing customers, so a new one opened with a phone and name
            // sees them pre-filled.
            getView().showCustomerInfo(customerInfo);
            if (!TextUtils.isEmpty(addressKey)) {//若有地址码 自动查询地址
                loadAddress(addressKey);
            }
        } else {//创建新用户
            isNewCustomer = true;
            // Replaces the field's entity so that no earlier state carries over into a blank
            // customer.
            customerInfo = new CustomerInfoEntity();

            // A click-mode toggle of the blacklist label also switches the notice type to
            // no_notice; every other source starts as a normal-notice customer.
            if (sourceType == 0) {
                onTagToggle("黑名单", true);
            } else {
                updateNoticeType("normal");
            }
            getView().setTitleBar(intoTitle, null);
        }
    }

    /**
     * Copies the same fields as onSaveClick but without validation, only to ask the model whether
     * anything differs from the original. If something changed, the "saveEdit" dialog either saves
     * through onSaveClick or just finishes through onDialogCancel.
     */
    @Override
    public void onBackClick() {
        customerInfo.setCustomerName(getView().getName());//姓名
        customerInfo.setCustomerMobile(getView().getCustomerMobile());//电话
        customerInfo.setComment(getView().getRemark());//备注
        if (!"请选择小区/乡村".equals(getView().getCommunityName())) {
            customerInfo.setCommunityName(getView().getCommunityName());//小区
        }
        customerInfo.setCommunityBuildingNumber(getView().getBuildingNumber());//栋
        customerInfo.setCommunityUnitNumber(getView().getUnitNumber());//单元
        customerInfo.setCommunityHouseNumber(getView().getHouseNumber());//房号
        boolean changed = getModel().isCustomerChanged(customerInfo);
        if (changed) {
            getView().showPromptDialog("温馨提示", "您对客户信息进行了修改，是否保存此次编辑？",
                    "保存并返回", R.color.auto_sky_blue, "直接返回", R.color.auto_unable_text, "saveEdit", null);
        } else {
            getView().onFinish();
        }
    }

    @Override
    @ClickTracer
    void onTagToggle(String tagName, boolean selected) {
        applyLabel(tagName, selected, false);
    }

    @Override
    public void switchCustomerType(boolean isNormalCustomer) {
        if (isNormalCustomer) {
            customerInfo.setInNoticeType("normal");
        } else {
            customerInfo.setInNoticeType("no_notice");
        }
        getView().setTypeSelected(isNormalCustomer);
    }

    @Override
    public void onCommunityItemSelected(String tag, CustomerCommunityBean bean) {
        // Dialog tags route events; only the community-choosing dialog records the choice in
        // CustomerInfoManager and refreshes the list.
        if (tag.equals("check_unit_dialog")) {
            CustomerInfoManager.getInstance().selectCommunity(bean);
            getView().refreshCommunityList();
            getView().setCommunityName(bean.communityName);
        }
    }

    @Override
    public void onCommunityConfirmed(String tag, CustomerCommunityBean bean, String name) {
        if (tag.equals("modify_unit_dialog")) {
            // The rename is applied only when the edited community is the one currently shown;
            // renaming any other entry leaves the displayed name alone.
            if (!bean.communityName.equals(getView().getCommunityName())) {//修改小区名字
                return;
            }
            getView().setCommunityName(name);
        }
    }

    @Override
    public void onDialogCancel(String tag, Object extra) {
        // The parent's handling runs first for every tag; the switch adds this screen's own
        // follow-ups.
        super.onDialogCancel(tag, extra);
        switch (tag) {
            case "saveEdit":
                getView().onFinish();
                break;
        }
    }


    @Override
    public void onDialogConfirm(String tag, Object extra) {
        // "saveEdit" reuses the full save path, so a validation failure leaves the screen open
        // with its message.
        super.onDialogConfirm(tag, extra);
        switch (tag) {
            case "deleteCustomer"://用户界面
                deleteCustomer();
                break;
            case "saveEdit":
                onSaveClick();
                break;
        }
    }

    @Override
    public void onCommunityClick() {
        getView().showCommunityPicker();
    }

    @Override
    protected CustomerDetailModel initModel() {
        return new CustomerDetailModel();
    }

    /**
     * Sets one label at a time: selecting writes the tag's name and color code, and deselecting
     * blanks both. The view is told which single button is on, so tags exclude each other. The
     * notice type then follows these rules. In modify mode the stored type is kept if non-empty,
     * else the tag's default. When selected by a click, the tag's default applies. When deselected
     * by a click, blacklist and home delivery fall back to normal, and the other tags leave it as
     * it is. Example: a click that clears the blacklist empties the label and sets normal.
     */
    void applyLabel(String tagName, boolean select, boolean isModifyMode) {
        final String defaultNoticeType = "normal"; // 默认通知类型 - 正常
        final String noNoticeType = "no_notice"; // 禁止发短信

        // 处理互斥的标签 (标红/标黄/黑名单/上门/需电联/丰巢)
        if ("标红".equals(tagName)) {
            if (select) {
                customerInfo.setCustomerLabelName(tagName);
                customerInfo.setCustomerLabelColor("RED");
            } else {
                customerInfo.setCustomerLabelName("");
                customerInfo.setCustomerLabelColor("");
            }
            // The four flags are the red, yellow, blacklist and home-delivery buttons, in that
            // order, matching the branches below.
            getView().setBasicTagSelection(select, false, false, false);
            // 标红 -> 通知类型为 normal
            if (isModifyMode) {
                updateNoticeType(!TextUtils.isEmpty(customerInfo.getInNoticeType()) ? customerInfo.getInNoticeType() : defaultNoticeType);
            } else if (select){ //点击才通知
                updateNoticeType(defaultNoticeType);
            }

        } else if ("标黄".equals(tagName)) {
            if (select) {
                customerInfo.setCustomerLabelName(tagName);
                customerInfo.setCustomerLabelColor("YELLOW");
            } else {
                customerInfo.setCustomerLabelName("");
                customerInfo.setCustomerLabelColor("");
            }
            getView().setBasicTagSelection(false, select, false, false);
            // 标黄 -> 通知类型为 normal
            if (isModifyMode) {
                updateNoticeType(!TextUtils.isEmpty(customerInfo.getInNoticeType()) ? customerInfo.getInNoticeType() : defaultNoticeType);
            } else if (select){ //点击才通知
                updateNoticeType(defaultNoticeType);
            }

        } else if ("黑名单".equals(tagName)) {
            if (select) {
                customerInfo.setCustomerLabelName(tagName);
                customerInfo.setCustomerLabelColor("BLACKLIST");
            } else {
                customerInfo.setCustomerLabelName("");
                customerInfo.setCustomerLabelColor("");
            }
            getView().setBasicTagSelection(false, false, select, false);
            // 黑名单 -> 通知类型为 no_notice
            if (isModifyMode) {
                updateNoticeType(!TextUtils.isEmpty(customerInfo.getInNoticeType()) ? customerInfo.getInNoticeType() : noNoticeType);
            } else if (select){ //点击才通知
                updateNoticeType(noNoticeType);
            } else {
                updateNoticeType(defaultNoticeType);
            }

        } else if ("上门".equals(tagName)) {
            if (select) {
                customerInfo.setCustomerLabelName(tagName);
                customerInfo.setCustomerLabelColor("HOME_DELIVERY");
            } else {
                customerInfo.setCustomerLabelName("");
                customerInfo.setCustomerLabelColor("");
            }
            getView().setBasicTagSelection(false, false, false, select);
            // 上门 -> 通知类型为 no_notice
            if (isModifyMode) {
                updateNoticeType(!TextUtils.isEmpty(customerInfo.getInNoticeType()) ? customerInfo.getInNoticeType() : noNoticeType);
            } else if (select){ //点击才通知
                updateNoticeType(noNoticeType);
            } else {
                updateNoticeType(defaultNoticeType);
            }

        } else if ("需电联".equals(tagName)) {
            if (select) {
                customerInfo.setCustomerLabelName(tagName);
                customerInfo.setCustomerLabelColor("need_call");
            } else {
                customerInfo.setCustomerLabelName("");
                customerInfo.setCustomerLabelColor("");
            }
            // The last two tags use the six-flag setter, where they take the fifth and sixth
            // positions and the first four flags are cleared.
            getView().setTagSelection(false, false, false, false, select, false);
            // 需电联 -> 通知类型为 normal
            if (isModifyMode) { // 如果是从老数据进来，优先使用老数据的通知类型
                String existingNotice = customerInfo.getInNoticeType();
                // 如果老数据有类型，则使用；否则使用默认值
                updateNoticeType(!TextUtils.isEmpty(existingNotice) ? existingNotice : defaultNoticeType);
            } else if (select) { // 用户点击了选择
                updateNoticeType(defaultNoticeType);
            }
        } else if ("丰巢".equals(tagName)) {
            if (select) {
                customerInfo.setCustomerLabelName(tagName);
                customerInfo.setCustomerLabelColor("feng_chao");
            } else {
                customerInfo.setCustomerLabelName("");
                customerInfo.setCustomerLabelColor("");
            }
            getView().setTagSelection(false, false, false, false, false, select);
            // 丰巢 -> 通知类型为 normal
            if (isModifyMode) { // 如果是从老数据进来，优先使用老数据的通知类型
                String existingNotice = customerInfo.getInNoticeType();
                // 如果老数据有类型，则使用；否则使用默认值
                updateNoticeType(!TextUtils.isEmpty(existingNotice) ? existingNotice : defaultNoticeType);
            } else if (select) { // 用户点击了选择
                updateNoticeType(defaultNoticeType);
            }
        } else {
            // 对于其他标签，或者加载时没有特殊标签
            if (isModifyMode) {
                updateNoticeType(!TextUtils.isEmpty(customerInfo.getInNoticeType()) ? customerInfo.getInNoticeType() : defaultNoticeType);
            } else if (select){ //点击才通知
                updateNoticeType(defaultNoticeType);
            }

        }
    }

    /**
     * Only "normal" and "no_notice" are recognised; any other string, including an empty or null
     * one, changes nothing.
     */
    void updateNoticeType(String type) {
        if ("normal".equals(type)) {//正常客户
            switchCustomerType(true);
        } else if ("no_notice".equals(type)) {//不通知
            switchCustomerType(false);
        }
    }
}
