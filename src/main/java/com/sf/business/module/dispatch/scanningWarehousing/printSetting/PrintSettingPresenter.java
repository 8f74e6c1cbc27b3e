/*
 * Drives the print-setting screen for pickup codes, shelf codes and waybills, and the intoType
 * read in initData chooses its behaviour. initData stores the type and labels and sets title and
 * template per type. printTrigger checks the printer and template, then branches: waybill types go
 * through the model's printOrders with a retry without cloud on 888, type 0 builds labels from the
 * entered start code and count, and types 1 and 2 print the passed labels. The selected
 * pickup-code rule and shelf are kept in fields and cross-checked whenever either changes. Results
 * from the template and shelf-editing screens come back through onActivityResult.
 */
package com.sf.business.module.dispatch.scanningWarehousing.printSetting;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.estation.PrintTemplateBean;
import com.sf.business.module.data.BluetoothDeviceEntity;
import com.sf.business.module.data.PrintLabelEntity;
import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.data.manager.StationSettingManager;
import com.sf.business.module.data.manager.TakeCodeManager;
import com.sf.business.module.dispatch.shelfCode.ShelfCodeSettingActivity;
import com.sf.business.module.home.workbench.pickupCodePrinting.printTemplate.PrintTemplateActivity;
import com.sf.business.module.personalCenter.print.search.SearchPrintDeviceActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.util2.StringUtil2;
import app.util2.ToastUtil;
import app.util2.ViewUtils;
import app.shared.KeyValueBox;
import app.shared.CollectionUtils;
import app.shared.RxBus;
import app.shared.KvSettings;
import print.bluetooth.BluetoothPrinterManager;

import java.util.ArrayList;
import java.util.List;

public class PrintSettingPresenter extends AbstractPrintSettingPresenter {
       /** 0、1=取件码打印，2=货架号打印，3=运单打印，4=批量运单打印 */
    private int intoType;
    /**
     * 数据 ，需要打印的数据
     */
    private List<PrintLabelEntity> printLabelList;
    /**
     * 取件码类型列表
     */
    private List<TakeNumRuleEntity> takeNumRuleList;
    /**
     * 选中的取件码规则
     */
    private TakeNumRuleEntity selectedRule;

    /**
     * 货架 选中的规则
     */
    private TakeNumRuleEntity shelfRule;

    @Override
    public void onStart() {
        super.onStart();
        // Waybill types show the default Bluetooth device; the other types look up the device
        // registered for their own intoType. Both show empty text when no device is found.
        if (3 == intoType || 4 == intoType) {
            BluetoothDeviceEntity deviceEntity = BluetoothPrinterManager.getInstance().getDefaultDevice();
            if (deviceEntity != null) {
                getView().setTakeCodeText(StringUtil2.nullToEmpty(deviceEntity.name));
            } else {
                getView().setTakeCodeText("");
            }
        } else {
            BluetoothDeviceEntity deviceEntity = BluetoothPrinterManager.getInstance().getDeviceByType(intoType);
            if (deviceEntity != null) {
                getView().setTakeCodeText(StringUtil2.nullToEmpty(deviceEntity.name));
            } else {
                getView().setTakeCodeText("");
            }
        }
    }

    @Override
    void refreshPrintData() {
        // Rules cached in the model open the dialog at once; otherwise they are loaded first, and
        // the dialog opens on success.
        if (getModel().getTakeNumRules() != null) {
            getView().showRuleDialog(getModel().getTakeNumRules());
        } else {
            loadPrintData();
        }
    }

    @Override
    void showTakeNumRules() {
        // takeNumRuleList is filled only for type 0, so the other types pass null.
        getView().navigateToRulePage(takeNumRuleList, selectedRule);

    }

    @Override
    protected PrintSettingModel initModel() {
        return new PrintSettingModel();
    }


    @Override
    void initData(Intent intent) {
        // The type and label list must be read before setupTemplateByType, whose waybill branch
        // scans printLabelList; a missing type defaults to 0.
        intoType = intent.getIntExtra("intoType", 0);
        printLabelList = (List<PrintLabelEntity>) intent.getSerializableExtra("intoData");
        setupTemplateByType(intoType);
        getModel().setDeviceIndex(intoType);
        PrintTemplateBean tempTemplate = (PrintTemplateBean) intent.getSerializableExtra("intoData2");
        // Pickup-code types fall back to the stored default template when the caller passed none;
        // the other types stay without a template until one is chosen.
        if (null == tempTemplate && (intoType == 0 || intoType == 1)) {
            tempTemplate = InWarehousingManager.getDefault().getPrintTemplateBean();
        }
        if (null != tempTemplate) {
            getModel().setPrintTemplate(tempTemplate);
            getView().showPrintInfo(tempTemplate.templateName, tempTemplate.previewPhotoUrl);
        }
        StationSettingManager.getInstance().initAlterPermission();

    }

    private void setupTemplateByType(int intoType) {
        switch (intoType) {
            case 0: {
                getView().setProgressVisible(true);
                // Selects the first custom rule, so this list must hold at least one rule for type
                // 0.
                takeNumRuleList = InWarehousingManager.getDefault().getCustomTakeCodeRuleList();
                selectTakeNumRule(takeNumRuleList.get(0));
                getModel().setTemplateType("template_type_pickupCode");
                getView().setTitle("打印取件码");
                break;
            }
            case 1: {
                getModel().setTemplateType("template_type_pickupCode");
                getView().setTitle("打印取件码");
                break;
            }
            case 2: {
                getModel().setTemplateType("template_type_shelfCode");
                getView().setTitle("打印货架号");
                break;
            }
            case 3:
            case 4: {
                // showCloud becomes true only if at least one label has expressBrandCode "SF"; an
                // empty or null list leaves it false.
                boolean showCloud = false;
                if (!CollectionUtils.isEmptyCollection(printLabelList)) {
                    for (PrintLabelEntity label : printLabelList) {
                        if ("SF".equals(label.expressBrandCode)) {
                            showCloud = true;
                            break;
                        }
                    }
                }
                getView().updateButtonsVisibility(false, showCloud);
                getView().setTitle("打印运单");
                break;
            }
        }
    }

    private void loadPrintData() {
        // Loads the shelf list and then opens the rule dialog with the model's rules; a failure
        // shows the error message instead.
        getView().showLoading("加载数据...");
        getModel().loadShelfList(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().showToastMessage(errMsg);
                getView().dismissLoading();
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                getView().showRuleDialog(getModel().getTakeNumRules());
            }
        });
    }

    @Override
    void chooseDevice() {
        Intent intent = new Intent(getView().getViewContext(), SearchPrintDeviceActivity.class);
        // The result of this screen comes back under request 100, which onActivityResult has no
        // branch for.
        intent.putExtra("intoData", intoType);
        // The printer chosen there may be another model, so the generated instruction is dropped.
        getModel().setDeviceIndex(intoType);
        getView().intoActivity(100, intent);
    }

    @Override
    void editTemplate() {
        // Template editing needs a printer registered for this type.
        if (null == BluetoothPrinterManager.getInstance().getDeviceByType(intoType)) {
            ToastUtil.getInstance().showToast("请先选择打印机");
            return;
        }
        Intent intent = new Intent(getView().getViewContext(), PrintTemplateActivity.class);
        // Keys are crossed here: intoData2 carries the int type, intoData the current template
        // (possibly null), and intoType the template type string; the result returns under request
        // 106.
        intent.putExtra("intoData2", intoType);
        intent.putExtra("intoData", getModel().getPrintTemplate());
        intent.putExtra("intoType", getModel().getTemplateType());
        getView().intoActivity(106, intent);
    }

    @Override
    void printTrigger() {
        // Checks run in this order: printer, then the waybill types, which need no template, then
        // the template for types 0 to 2; type 0 validates the form, while types 1 and 2 print the
        // passed labels as given.
        if (null == BluetoothPrinterManager.getInstance().getDeviceByType(intoType)) {
            getView().showToastMessage("请先设置打印机");
            return;
        }
        if (intoType == 3) {
            // Type 3 prints only the first passed label.
            printSingleLabel(printLabelList.get(0));
            return;
        }
        if (intoType == 4) {
            printBills(printLabelList);
            return;
        }
        if (getModel().getPrintTemplate() == null) {
            getView().showToastMessage("请先设置打印尺寸");
            return;
        }
        if (intoType == 0) {
            validateAndPrint();
            return;
        }
        queryPrintInstructions(printLabelList);
    }
    /**
     * 确认打印
     */
    private void validateAndPrint() {
        String shelf = getView().getShelfNum();
        String takeCodeRemark = getView().getTakeCodeRemark();
        String takeCodeNum = getView().getTakeCodeContent();
        // A shelf is required only when the selected rule needs one; for type 0,
        // setupTemplateByType has already set selectedRule.
        if (InWarehousingManager.isNeedShelf(selectedRule.type) && TextUtils.isEmpty(shelf)) {
            getView().showToastMessage("请先选择对应货架");
            return;
        }
        if (TextUtils.isEmpty(takeCodeNum)) {
            getView().showToastMessage("请输入开始打印取件码内容");
            return;
        }
        // Both numbers go through Integer.parseInt, so non-numeric text throws
        // NumberFormatException; the count must be at least 1, while the start code only has to be
        // non-empty.
        if (TextUtils.isEmpty(takeCodeRemark) || Integer.parseInt(takeCodeRemark) <= 0) {
            getView().showToastMessage("请输入需要打印数量");
            return;
        }
        // E.g. start code 12 and count 3 pass 12 and 3 to the model, together with the rule type,
        // shelf and date taken from the view.
        List<PrintLabelEntity> buildLabels = getModel().buildLabelEntities(selectedRule.type, shelf, getView().getDate(), Integer.parseInt(takeCodeNum), Integer.parseInt(takeCodeRemark));
        queryPrintInstructions(buildLabels);
    }

    @Override
    public void setWayBillLogoEnabled(boolean enabled) {
        // Updates the checkbox, then persists "app_wayBill_logo", the key CloudPrintHelper reads
        // when it builds a print request.
        getView().setAppLogoChecked(enabled);
        KvSettings.getInstance().setBoolean(getView().getViewContext(), "app_wayBill_logo", enabled);
    }

    @Override
    public void setPrivacyEnabled(boolean enabled) {
        // Persists "print_bill_privacy", which CloudPrintHelper reads when it builds a print
        // request.
        getView().setBillPrivacyChecked(enabled);
        KvSettings.getInstance().setBoolean(getView().getViewContext(), "print_bill_privacy", enabled);
    }

    @Override
    public void setSfYunEnabled(boolean enabled) {
        // Persists "print_sf_yun"; where CloudPrintHelper reads this key, an unset value counts as
        // on.
        getView().setCloudPrintChecked(enabled);
        KvSettings.getInstance().setBoolean(getView().getViewContext(), "print_sf_yun", enabled);
    }

    /**
     * 查询打印指令
     */
    private void queryPrintInstructions(List<PrintLabelEntity> list) {
        getView().showLoading("查询打印指令...");
        // The list is handed to the observer and read back through getData() when the instruction
        // arrives.
        getModel().generateInstructions(list, new ExecuteObserver<String>(list) {
            @Override
            protected void onSuccess(String instruction) throws Exception {
                getView().dismissLoading();
                String orderCode = "";
                if (!CollectionUtils.isEmptyCollection(list)) {
                    // The code passed to the printer depends on type: take code for 0 and 1, shelf
                    // code for 2, order code for 3, and empty for 4 or an empty list.
                    switch (intoType) {
                        case 0:
                        case 1:
                            orderCode = ((List<PrintLabelEntity>) getData()).get(0).takeCode;
                            break;
                        case 2:
                            orderCode = ((List<PrintLabelEntity>) getData()).get(0).shelfCode;
                            break;
                        case 3:
                            orderCode = ((List<PrintLabelEntity>) getData()).get(0).orderCode;
                            break;
                        case 4:
                            break;
                    }
                }
                startPrinting(instruction, orderCode, (List<PrintLabelEntity>) getData());
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().showToastMessage(errMsg);
                getView().dismissLoading();
            }
        });
    }

    private void printBillsWithoutCloud(List<PrintLabelEntity> list) {
        // Retry path after error 888: the same list goes out with cloud disabled, and the loading
        // indicator from printBills, still showing, is dismissed here.
        getModel().printOrders(list, intoType, true, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(errMsg);
            }

            @Override
            protected void onSuccess(Boolean result) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(result ? "打印成功" : "打印失败，请重新打印");
            }
        });
    }

    private void printSingleLabel(PrintLabelEntity label) {
        List<PrintLabelEntity> printList = new ArrayList<>();
        printList.add(label);
        // Wraps one label into a list, so single and batch waybills share printBills.
        printBills(printList);
    }

    /**
     * 打印 快递单
     */
    private void printBills(List<PrintLabelEntity> list) {
        getView().showLoading("打印运单...");
        getModel().printOrders(list, intoType, false, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                // Error 888 keeps the loading indicator up and retries without cloud; other codes
                // end the attempt with their message.
                if(errCode==888){
                    printBillsWithoutCloud(list);
                }else{
                    getView().dismissLoading();
                    getView().showToastMessage(errMsg);
                }
            }

            @Override
            protected void onSuccess(Boolean result) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(result ? "打印成功" : "打印失败，请重新打印");
            }
        });
    }

    private void startPrinting(String instruction, String takeCode, List<PrintLabelEntity> printLabels) {
        getView().showLoading("开始打印...");
        // Reads the template name, so a template must be set; printTrigger checks this before
        // every path that reaches here.
        getModel().printDirectly(instruction, getModel().getPrintTemplate().templateName, intoType, takeCode, printLabels, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().showToastMessage(errMsg);
                getView().dismissLoading();
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("打印成功");
                // Type 0 keeps the screen open after success; every other type closes it.
                if (intoType != 0) {
                    getView().onFinish();
                }
            }
        });
    }


    @Override
    void onShelfAction(String type, TakeNumRuleEntity shelfNum) {
        if ("确认货架".equals(type)) {
            // A shelf whose layer does not support the selected rule type is rejected with a
            // toast; the check is skipped while no rule is chosen.
            if (null != selectedRule && InWarehousingManager.getDefault().isLayerNot(shelfNum, selectedRule.type)) {
                ToastUtil.getInstance().showToastForce(ViewUtils.getStringRes(R.string.layer_take_code_shelf_support));
                return;
            }
            // Shelves are compared by their describe text, and the view changes only when that
            // text differs.
            if (null == shelfRule || !shelfRule.describe.equals(shelfNum.describe)) {
                shelfRule = shelfNum;
                getView().setShelfNumText(shelfNum.describe);
            }
        } else if ("编辑货架".equals(type)) {
            //编辑货架界面
            getView().intoActivity(105, new Intent(getView().getViewContext(),
                    ShelfCodeSettingActivity.class));
        }
    }

    @Override
    void selectTakeNumRule(TakeNumRuleEntity takeCodeType) {
        // Reselecting a rule of the same type does nothing; otherwise the selected flag moves from
        // the old rule to the new one.
        if (selectedRule == null || !selectedRule.type.equals(takeCodeType.type)) {
            takeCodeType.setSelected(true);
            if (selectedRule != null) {
                selectedRule.setSelected(false);
            }
            selectedRule = takeCodeType;
            // Shows the number that TakeCodeManager returns for this rule type, called with 1 and
            // false, as the start code.
            String number = TakeCodeManager.getTakeCodeAccumulationNumber(takeCodeType.type, 1, false);
            getView().setShelfAndTakeCode(takeCodeType.type, number);

            //确认选择取件码，判断是否已经选择货架 || 货架是否支持了当前的取件码
            if (InWarehousingManager.isNeedShelf(takeCodeType.type) && shelfRule != null) {
                boolean isNotSupport = InWarehousingManager.getDefault().isNotLayerShelfNum(shelfRule.describe, takeCodeType.type);
                if (isNotSupport) {
                    shelfRule = null;
                    getView().setShelfNumText("");
                } else {
                    getView().setShelfNumText(shelfRule.describe);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only on RESULT_OK.
        if (Activity.RESULT_OK == resultCode) {
            if (106 == requestCode) {
                PrintTemplateBean tempTemplate = (PrintTemplateBean) data.getSerializableExtra("intoData");
                if (null != tempTemplate) {
                    // Pickup-code types save the template as the stored default and publish
                    // "UPDATE_TEMPLATE" on RxBus; the other types return it to their caller in the
                    // result intent under intoData.
                    if (intoType == 0 || intoType == 1) {
                        InWarehousingManager.getDefault().setPrintTemplateBean(tempTemplate);
                        RxBus.getInstance().publish(new KeyValueBox("UPDATE_TEMPLATE"));
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("intoData", tempTemplate);
                        getView().setResult(intent);
                    }
                    getModel().setPrintTemplate(tempTemplate);
                    getView().showPrintInfo(tempTemplate.templateName, tempTemplate.previewPhotoUrl);
                }
            }
            if (requestCode == 105) {
                // After shelf editing, the rules are reloaded with the current shelf and the
                // dialog opens again at once.
                getModel().loadTakeNumRules(shelfRule);
                getView().showRuleDialog(getModel().getTakeNumRules());
            }
        }
    }

}
