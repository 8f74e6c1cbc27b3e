/*
 * Keeps the address being edited in one bean, fills the view from it, and sends recognition and
 * save requests through the model. The bean can come from the intent, from text recognition of
 * typed or clipboard text, or from image recognition after cropping. The station fill button and
 * the area picker can also change it. submit validates the view's fields, saves, and returns the
 * saved bean to the caller as the "intoData" result. For a new address a one-shot flag lets a
 * timer tick read the clipboard and offer its address in a dialog.
 */
package com.sf.business.module.send.address.edit;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.mini.CustomerAddressBean;
import com.sf.business.module.data.CustomStationAreaEntity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.greendao.entity.CustomerInfoEntity;

import app.customer.CustomerInfoManager;
import app.user.session.UserSession;
import app.util2.ImageUtils2;
import app.util2.Validator;
import app.util2.StringUtil2;
import app.util2.SystemUtil;
import app.util2.RxTimer;
import app.shared.CollectionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddressEditPresenterImpl extends AddressEditPresenter {

    /**
     * fillAddress replaces the whole bean, so any area picked before a recognition is overwritten
     * by the recognized bean's area fields.
     */
    private CustomerAddressBean address;
    /**
     * Set only for a new address and cleared by the first timer tick that sees it, so the
     * automatic clipboard read happens at most once per screen, even though each onResume
     * schedules a timer.
     */
    private boolean needClipboardCheck;
    /**
     * -1 when the intent has no such extra; the value 2 shows the station fill button.
     */
    private int intoType;

    @Override
    protected AddressEditModel initModel() {
        return new AddressEditModel();
    }

    @Override
    public void scheduleClipboardCheck() {
        // Ticks through RxTimer starting immediately. Because readIntent runs in onCreate before
        // onResume, the flag is already set for a new address when the first tick checks it.
        RxTimer.intervalFromZero(1L, 100L, aLong -> {
            if (needClipboardCheck) {
                needClipboardCheck = false;
                recognizeClipboard();
            }
        });
    }

    /**
     * Automatic path: non-empty clipboard text is recognized with auto = true, so there is no
     * loading indicator or error dialog, and a success asks the user through showClipboardDialog.
     */
    private void recognizeClipboard() {
        String text = SystemUtil.getClipboardText(getView().getViewContext());
        if (!TextUtils.isEmpty(text)) {
            recognizeText(text, true);
        }
    }

    @Override
    public void recognizeFromClipboard(boolean auto) {
        String text = SystemUtil.getClipboardText(getView().getViewContext());
        if (!TextUtils.isEmpty(text)) {
            recognizeText(text, auto);
        }
    }

    private void recognizeText(String textInput, boolean auto) {
        if (!auto) getView().showLoading("智能填写中...");
        // auto is stored in the observer and read back with getData(). It decides the loading
        // indicator, whether a result is confirmed in a dialog or filled at once, and whether
        // failures are shown.
        getModel().recognizeByText(textInput, new ExecuteObserver<CustomerAddressBean>(auto) {
            @Override
            protected void onSuccess(CustomerAddressBean data) throws Exception {
                getView().dismissLoading();
                // A result whose detail address and name/phone are both blank, ignoring spaces, is
                // dropped silently.
                if(TextUtils.isEmpty(data.getDetailAddress().replace(" ",""))
                    && TextUtils.isEmpty(data.getNameAndPhone().replace(" ",""))){
                    return;
                }

                boolean isAuto = (Boolean) getData();
                if (isAuto) {
                    getView().showClipboardDialog("是否使用剪切板地址", data);
                } else {
                    fillAddress(data);
                }
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().dismissLoading();
                boolean isAuto = (Boolean) getData();
                if (!isAuto) {
                    getView().showErrorDialog(errMsg);
                }
            }
        });
    }

    private void saveAddress(CustomerAddressBean newAddress) {
        getView().showLoading("加载数据...");
        // On success the saved bean goes back as the "intoData" extra and the screen finishes. On
        // failure the screen stays open with an error dialog.
        getModel().saveAddress(newAddress, new ExecuteObserver<CustomerAddressBean>() {
            @Override
            protected void onSuccess(CustomerAddressBean data) throws Exception {
                getView().dismissLoading();
                Intent intent = new Intent();
                intent.putExtra("intoData", data);
                getView().setResult(intent);
                getView().onFinish();
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(errMsg);
            }
        });
    }

    private void showAddress() {
        getView().setNameText(address.name);
        getView().setAddressText(address.address);
        getView().setMobileText(address.mobile);

        // Joins the parts with no separator, treating null as empty: province "A", city null,
        // county "C" gives "AC".
        getView().setAreaText(String.format("%s%s%s", StringUtil2.nullToEmpty(address.province), StringUtil2.nullToEmpty(address.city), StringUtil2.nullToEmpty(address.county)));
    }

    @Override
    public void selectArea(final int level, Long areaCode) {
        // Only the first level shows a loading indicator; deeper levels load inside the open
        // picker.
        if (1 == level) {
            getView().showLoading("加载数据...");
        }
        // The API is asked for level + 1 under areaCode, null at the top. The original level
        // travels in the observer's data and is what the picker receives.
        getModel().fetchAreas(areaCode, level + 1, new ExecuteObserver<Boolean>(level) {
            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().dismissLoading();
                getView().showAreaPicker((Integer) getData(), getModel().getAreas());
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(errMsg);
            }
        });
    }

    @Override
    void submit() {
        String name = getView().getName();
        String mobile = getView().getMobile();
        String addressDetail = getView().getAddressDetail();
        // Checks run in order and stop at the first failure: name, phone format via
        // Validator.isPhoneLike, detail address, then all three area parts on the bean. Typed
        // values are copied into the bean only when every check passes.
        if (TextUtils.isEmpty(name)) {
            getView().showToastMessage("请输入姓名");
        } else if (!Validator.isPhoneLike(mobile)) {
            getView().showToastMessage("请输入正确的手机或座机号码");
        } else if (TextUtils.isEmpty(addressDetail)) {
            getView().showToastMessage("请输入详细地址");
        } else if (TextUtils.isEmpty(address.province) || TextUtils.isEmpty(address.city) || TextUtils.isEmpty(address.county)) {
            getView().showToastMessage("请先选择省市区");
        } else {
            address.mobile = mobile;
            address.name = name;
            address.address = addressDetail;
            saveAddress(address);
        }
    }

    @Override
    void showMenu() {
        getView().showMenuDialog(ImageUtils2.getImagePickOptions(),null);
    }

    @Override
    protected void onPictureResult(String tempImagePath) {
        // Keeps the crop output path; onActivityResult uses it when request 552 returns RESULT_OK.
        imagePath = ImageUtils2.startCrop((Activity) getView().getViewContext(), tempImagePath);
    }

    private String imagePath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 552) {
            recognizeImageFile(imagePath);
        }
    }

    private void recognizeImageFile(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        File photoFile = new File(imagePath);
        // A missing file, or one under 1024 bytes, is ignored with no message.
        if (!photoFile.exists() || photoFile.length() < 1024) {
            return;
        }
        getView().showLoading("解析地址...");
        getModel().recognizeImage(photoFile, new ExecuteObserver<CustomerAddressBean>() {
            @Override
            protected void onSuccess(CustomerAddressBean data) throws Exception {
                getView().dismissLoading();
                fillAddress(data);
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(errMsg);
            }
        });
    }

    @Override
    void recognizeInput(String input) {
        // Text of five characters or fewer is not sent: "abcde" is skipped, "abcdef" is recognized
        // with loading and errors shown.
        if (input.length() > 5) {
            recognizeText(input, false);
        }
    }

    @Override
    void fillAddress(CustomerAddressBean newAddress) {
        address = newAddress;
        showAddress();
    }

    @Override
    public void onSuggestionSelected(CustomerInfoEntity customerInfoEntity, String phoneTextNumberReplaceHtml) {
        // Nothing changes if the chosen customer's number already matches the field. Otherwise the
        // number is shown with the popup's highlight HTML, and the name is filled only when the
        // name field is empty, so a typed name is kept.
        if (!customerInfoEntity.getCustomerMobile().equals(getView().getMobile())) {
            getView().setMobileHtml(customerInfoEntity.getCustomerMobile(), phoneTextNumberReplaceHtml);
            if (TextUtils.isEmpty(getView().getName())) {
                getView().setNameText(customerInfoEntity.getCustomerName());
            }
        }
    }

    @Override
    void readIntent(Intent intent) {
        intoType = intent.getIntExtra("intoType", -1);
        // An "intoData" extra means editing: the fields are filled and that bean is what submit
        // later saves. Without it a fresh bean is used and the clipboard check is armed.
        address = (CustomerAddressBean) intent.getSerializableExtra("intoData");
        if (address != null) {
            showAddress();
            getView().setTitle("编辑地址");
        } else {
            address = new CustomerAddressBean();
            needClipboardCheck = true;
            getView().setTitle("新增地址");// 新增地址
        }
        if (intoType == 2) {
            getView().showFillButton(UserSession.getInstance().getDetailAddress());
        }
    }

    @Override
    public void applyStationArea(ArrayList<CustomStationAreaEntity> selectAreaList) {
        if(address == null){
            address = new CustomerAddressBean();
        }
        // Index 0 must exist; city and county are set only when the list has them. A third entry
        // titled with the do-not-select option clears the county to "" with code "0", which then
        // fails submit's area check.
        address.province = selectAreaList.get(0).title;
        address.provinceCode = selectAreaList.get(0).id + "";
        if (selectAreaList.size() > 1) {
            address.city = selectAreaList.get(1).title;
            address.cityCode = selectAreaList.get(1).id + "";
        }
        if (selectAreaList.size() >= 3) {
            //切换时 需要把县清空
            if (!"暂不选择".equals(selectAreaList.get(2).title)) {
                address.county = selectAreaList.get(2).title;
                address.countyCode = selectAreaList.get(2).id + "";
            } else {
                address.county = "";
                address.countyCode = "0";
            }
        }
    }

    @Override
    public void refreshArea() {
        // The text comes from the bean's updateProvince, not from the format showAddress uses.
        getView().setAreaText(address.updateProvince());
    }

    @Override
    public void searchSuggestions(String phoneInput, boolean itemClick) {
        // Fewer than four characters hides the popup without a query. For example "138" hides it,
        // while "1380" queries the local customer store and shows or hides based on whether
        // anything matched.
        if (phoneInput.length() >= 4) {
            List<CustomerInfoEntity> customerList = CustomerInfoManager.getInstance().queryLimitedByPhone(phoneInput);
            if (!CollectionUtils.isEmptyCollection(customerList)) {
                getView().showSuggestions(phoneInput, customerList);
            } else {
                getView().hideSuggestions();
            }
        } else {
            getView().hideSuggestions();
        }
    }
}
