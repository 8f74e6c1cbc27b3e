/*
 * Holds the print settings for take-code and waybill labels and turns them into Bluetooth print
 * jobs. generateInstructions caches a template instruction fetched for the chosen printer model
 * and template, then fills it once per label. printOrders asks the e-order API for per-order
 * instructions and merges the local instructions with content the cloud SDK renders. It then sends
 * the result to the Bluetooth printer at deviceIndex. Changing the device or the template clears
 * the cached instruction, so the next generate call fetches it again. takeNumRules holds the shelf
 * rules from InWarehousingManager for the UI.
 */
package com.sf.business.module.dispatch.scanningWarehousing.printSetting;

import android.os.Build;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.sf.api.bean.estation.PrintTemplateBean;
import com.sf.api.bean.estation.PrintTemplateInstructionCombineBean;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.BluetoothDeviceEntity;
import com.sf.business.module.data.PrintLabelEntity;
import com.sf.business.module.data.PrintSFYunDataEntity;
import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.data.manager.TakeCodeManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.elmelix.cloudprint.CloudPrintManager;

import app.util2.DateUtils;
import app.util2.JsonUtils;
import app.util2.StringUtil2;
import app.core.ActivityStack;
import app.shared.CollectionUtils;
import app.shared.KvSettings;
import print.bluetooth.BluetoothPrinterManager;
import print.template.PrintDataBuilder;
import print.bluetooth.util.PrinterModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PrintSettingModel extends TaskExecutor {
    private PrintTemplateBean printTemplate;//当前用户选择的打印模版
    private int deviceIndex;//当前用户选择的打印机下标
    private List<TakeNumRuleEntity> takeNumRules;//货架码列表
    /**
     * When equal to template_type_shelfCode, labels fill only the shelf name. Any other value,
     * including null, uses the full take-code template.
     */
    private String templateType;
    /**
     * Cached instruction text. When it is null or empty, generateInstructions first fetches
     * instructionCombine from the server. setDeviceIndex and setPrintTemplate reset it to null.
     */
    private String printInstruction;

    //匹配打印模板，广告指令或非广告指令
    private PrintTemplateInstructionCombineBean instructionCombine;

    public int getDeviceIndex() {
        return deviceIndex;
    }

    public PrintTemplateBean getPrintTemplate() {
        return printTemplate;
    }

    public void setDeviceIndex(int deviceIndex) {
        printInstruction = null;//清空生成指令数据
        this.deviceIndex = deviceIndex;
    }

    public void setPrintTemplate(PrintTemplateBean printTemplate) {
        printInstruction = null;//清空生成指令数据
        this.printTemplate = printTemplate;
    }

    /**
     * Picks the ad or no-ad instruction from the first label's brand code alone. The whole batch
     * then uses that choice. This needs instructionCombine to be loaded, and labels must be
     * non-empty whenever a no-ad list exists.
     */
    private void resolveInstruction(List<PrintLabelEntity> labels) {
        List<String> noAd = instructionCombine.noAdExpressBrandCodes;
        if (noAd == null || noAd.size() <= 0) {//没有免广告品牌
            printInstruction = instructionCombine.includeAdPrintTemplate.instruction;
        } else {//有免广告品牌，则匹配
            boolean isNoAd = false;
            // A first label with no brand code gets the ad-free template.
            if (TextUtils.isEmpty(labels.get(0).expressBrandCode)) {
                isNoAd = true;
            } else {
                // Any match selects the ad-free template. For example, with a no-ad list [X, Y]
                // and brand Y, the no-ad instruction is used.
                for (String s : noAd) {
                    if (s.equals(labels.get(0).expressBrandCode)) {
                        isNoAd = true;
                    }
                }
            }
            if (isNoAd) {//不打印广告
                printInstruction = instructionCombine.printTemplate.instruction;
            } else {
                printInstruction = instructionCombine.includeAdPrintTemplate.instruction;
            }
        }
    }

    /**
     * Emits one string: the filled instruction for every label, joined in list order.
     */
    public void generateInstructions(List<PrintLabelEntity> labels,
                                     ExecuteObserver<String> observer) {
        execute(io.reactivex.Observable
                .just(TextUtils.isEmpty(printInstruction))
                .flatMap(aBoolean -> {
                    // aBoolean is true when nothing is cached. With a cached instruction, the
                    // network call is skipped and ad versus no-ad is resolved again from the
                    // stored instructionCombine.
                    if (!aBoolean) {
                        resolveInstruction(labels);
                        StringBuilder b = new StringBuilder();
                        for (PrintLabelEntity label :labels) {
                            // Shelf-code templates take only the shelf code. Other templates take
                            // the waybill, shelf code, take code, extra instruction and customer
                            // name.
                            if ("template_type_shelfCode".equals(templateType)) {
                                b.append(PrintDataBuilder.fillShelfName(
                                        printInstruction, label.shelfCode));
                            } else {
                                b.append(PrintDataBuilder.fillTemplate(
                                        printInstruction,
                                        label.waybill,
                                        label.shelfCode,
                                        label.takeCode,
                                        instructionCombine.extraInstruction,
                                        label.customerName));
                            }
                        }
                        return io.reactivex.Observable.just(b.toString());
                    } else {
                        // The printer model comes from the selected Bluetooth device's name, so
                        // the fetched template matches that printer.
                        String printerModel = PrinterModel.getPrinterModel(
                                BluetoothPrinterManager.getInstance()
                                        .getDeviceByType(getDeviceIndex()).name);
                        return ApiManager.getInstance().getStationApi()
                                .getPrintTemplateInstruction(printerModel, printTemplate.templateTypeId)
                                .map(printTemplateCombineBeanBaseResultBean -> {
                                    // Any code other than "200" fails the stream with -10001 and
                                    // the server message. printInstruction stays empty, so the
                                    // next call fetches again.
                                    if (!"200".equals(printTemplateCombineBeanBaseResultBean.code)) {
                                        throw new ExecuteException(
                                                -10001
                                                , printTemplateCombineBeanBaseResultBean.msg);
                                    }
                                    // Stores the combine, so later cached calls can choose ad or
                                    // no-ad for each new batch.
                                    instructionCombine = printTemplateCombineBeanBaseResultBean.data;
                                    resolveInstruction(labels);
                                    StringBuilder b = new StringBuilder();
                                    for (PrintLabelEntity label :labels) {
                                        if ("template_type_shelfCode".equals(templateType)) {
                                            b.append(PrintDataBuilder.fillShelfName(
                                                    printInstruction, label.shelfCode));
                                        } else {
                                            b.append(PrintDataBuilder.fillTemplate(
                                                    printInstruction,
                                                    label.waybill,
                                                    label.shelfCode,
                                                    label.takeCode,
                                                    instructionCombine.extraInstruction,
                                                    label.customerName));
                                        }
                                    }
                                    return b.toString();
                                });
                    }
                }), observer, false, true);
    }

    /**
     * Builds count labels whose serial runs from startSuffix upward. getRuleKind picks the
     * serial pattern: 1 gives "0000", 4 gives "00", anything else "000".
     */
    public List<PrintLabelEntity> buildLabelEntities(String takeCodeRule, String shelfCode,
                                                     String takeCodePrefix, int startSuffix, int count) {
        List<PrintLabelEntity> labels = new ArrayList<>();
        // The rule kind only chooses the serial pattern. The format of the take code itself
        // depends on the rule string checked inside the loop.
        int type = TakeCodeManager.getRuleKind(takeCodeRule);

        String ruleDES;
        switch (type) {
            case 1:
                ruleDES = "0000";
                break;
            case 4:
                ruleDES = "00";
                break;
            default:
                ruleDES = "000";
                break;
        }
        // num starts at startSuffix and rises by one per label, while i counts labels. For
        // example, startSuffix 7 and count 3 format serials 7, 8 and 9 with the chosen pattern.
        for (int num = startSuffix, i = 0; i < count; num++, i++) {
            PrintLabelEntity se = new PrintLabelEntity();
            se.shelfCode = shelfCode;
            // The take code is the prefix, then the layer digit from the shelf code, then the
            // serial.
            if ("shelf-weekday-layer-num".equals(takeCodeRule)) {//货架+周几+楼座+取件序号
                se.takeCode = takeCodePrefix + parseLayerNum(shelfCode)
                        + StringUtil2.formatInt(num, ruleDES);
            } else if ("shelf-layer-num".equals(takeCodeRule)) {//货架+楼座+取件序号
                // No prefix here: the layer digit, then the serial.
                se.takeCode = parseLayerNum(shelfCode)
                        + StringUtil2.formatInt(num, ruleDES);
            } else {
                // Any other rule uses the prefix and the serial only.
                se.takeCode = takeCodePrefix + StringUtil2.formatInt(num, ruleDES);
            }
            se.printTime = DateUtils.getServerTimeMillis();
            labels.add(se);
        }
        return labels;
    }

    /**
     * Returns the part after the dash only when the code splits into exactly two parts and that
     * part has at most one character. Every other case gives "0". For example, "A-3" gives "3",
     * "A-12" gives "0", "A-1-2" gives "0" (three parts) and "A3" gives "0".
     */
    private String parseLayerNum(String shelfCode) {
        if (!TextUtils.isEmpty(shelfCode) && shelfCode.contains("-")) {
            final String[] split = shelfCode.split("-");
            if (split.length == 2) {
                String layerNum = split[1];
                if (layerNum.length() > 1) {
                    return "0";
                } else {
                    return layerNum;
                }
            }
        }
        return "0";
    }

    /**
     * Builds a print request from the labels' order and waybill codes, the selected printer and
     * the three stored toggles. It fetches instructions, renders any cloud templates, then prints
     * printCount copies. The observer receives the Bluetooth print result.
     */
    public void printOrders(List<PrintLabelEntity> labels,
                            int printCount,
                            boolean isPrintWithoutCloud, ExecuteObserver<Boolean> observer) {

        SendOrderBean.PrintRequest request = new SendOrderBean.PrintRequest();

        // The set drops duplicate order codes. Waybills are kept as a list, duplicates included.
        Set<String> orderCodes = new HashSet<>();
        List<String> billCodes = new ArrayList<>();
        for (PrintLabelEntity item : labels) {
            if (!TextUtils.isEmpty(item.orderCode)) {
                orderCodes.add(item.orderCode);
            }
            if (!TextUtils.isEmpty(item.waybill)) {
                billCodes.add(item.waybill);
            }
        }
        // An empty waybill list is sent as null instead of an empty list.
        if (!CollectionUtils.isEmptyCollection(billCodes)) {
            request.billCodes = billCodes;
        } else {
            request.billCodes = null;
        }
        request.orderCodes = new ArrayList<>(orderCodes);
        request.printerModel = BluetoothPrinterManager.getInstance()
                .getDeviceByType(getDeviceIndex()).name;
        request.enablePrintExpressLogo = KvSettings.getInstance().getProtractBoolean(
                ActivityStack.getInstance().getApplication(),
                "app_wayBill_logo", false);
        // Cloud printing is requested only when this call does not disable it, the device runs
        // Android 6.0 (API 23) or later, and print_sf_yun is on (default true).
        request.enableCloudPrint = !isPrintWithoutCloud
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && KvSettings.getInstance().getProtractBoolean(
                ActivityStack.getInstance().getApplication()
                , "print_sf_yun", true);
        request.desensitizeSenderAndReceiver = KvSettings.getInstance().getProtractBoolean(
                ActivityStack.getInstance().getApplication()
                , "print_bill_privacy", false);
        //获取打印指令
        execute(ApiManager.getInstance().getEOrderApi().queryPrintTemplates(request)
                .flatMap(listBaseResultBean -> {
                    if ("200".equals(listBaseResultBean.code)) {
                        if (!CollectionUtils.isEmptyCollection(listBaseResultBean.data)) {
                            // A single entry with an errorMsg fails the whole request with -1999.
                            // With two or more entries, per-entry error messages are ignored.
                            if (listBaseResultBean.data.size() == 1 &&
                                    !TextUtils.isEmpty(listBaseResultBean.data.get(0).errorMsg)) {
                                throw new ExecuteException(-1999, listBaseResultBean.data.get(0).errorMsg);
                            }
                            //拼接打印指令
                            StringBuilder cDBuilder = new StringBuilder();
                            //拼接上传云打印的CloudPrintDataBean
                            PrintSFYunDataEntity.CloudPrintDataBean cloudPrintDataBean = new PrintSFYunDataEntity.CloudPrintDataBean();
                            List<PrintSFYunDataEntity.CloudDetailPrintDataBean> cloudDetailPrintDataBeans = new ArrayList<>();
                            for (SendOrderBean.PrintResponse printResponse : listBaseResultBean.data) {
                                // An entry with a direct instruction goes into the local builder.
                                // An entry with only a cloud instruction is parsed into a map and
                                // queued for cloud rendering. The command type is taken from the
                                // last such entry.
                                if (!TextUtils.isEmpty(printResponse.instruct)) {
                                    cDBuilder.append(printResponse.instruct);
                                } else if (!TextUtils.isEmpty(printResponse.cloudPrintInstruct)) {
                                    PrintSFYunDataEntity.CloudDetailPrintDataBean bean = new PrintSFYunDataEntity.CloudDetailPrintDataBean();
                                    bean.individualDataBean = JsonUtils.fromJsonByType(printResponse.cloudPrintInstruct,
                                            new HashMapTypeToken(this).getType());
                                    cloudDetailPrintDataBeans.add(bean);
                                    cloudPrintDataBean.commandType = printResponse.printerType;
                                }
                            }
                            cloudPrintDataBean.templateDatas = cloudDetailPrintDataBeans;
                            // The pair's first element is the local StringBuilder and its second
                            // is the cloud data bean. PrintCommandListener casts first back to
                            // StringBuilder.
                            return io.reactivex.Observable.<Pair>create(emitter -> emitter.onNext(new Pair<>(cDBuilder, cloudPrintDataBean)));
                        }
                    } else if ("e-order_300_B_401".equals(listBaseResultBean.code)) {
                        // Fails with 888 when cloud print is required. Otherwise this code, like
                        // any other non-200 code or a 200 with no data, reaches the -10001 failure
                        // below.
                        if (!isPrintWithoutCloud && KvSettings.getInstance().getProtractBoolean(
                                ActivityStack.getInstance().getApplication()
                                , "print_sf_yun", true)
                        ) {
                            throw new ExecuteException(888, listBaseResultBean.msg);
                        }
                    }
                    throw new ExecuteException(-10001
                            , listBaseResultBean.msg);
                })

                .flatMap(o -> {
                    // The cloud SDK is called only when at least one cloud template was collected.
                    // Otherwise the local instructions pass straight on.
                    if (o.second != null && !CollectionUtils.isEmptyCollection(((PrintSFYunDataEntity.CloudPrintDataBean)o.second).templateDatas)) {
                        return io.reactivex.Observable.create(emitter ->
                                CloudPrintManager.getCommandContentsNew(JsonUtils.toJson(o.second),
                                        new PrintCommandListener(this, emitter, o, isPrintWithoutCloud)));
                    } else {
                        return io.reactivex.Observable.create(emitter -> emitter.onNext(o.first));
                    }
                })
                .flatMap(content -> {
                    BluetoothDeviceEntity deviceEntity = BluetoothPrinterManager.getInstance()
                            .getDeviceByType(getDeviceIndex());
                    // Uses the first order code, so at least one label needs a non-empty
                    // orderCode. An empty or missing template name is sent as "".
                    return BluetoothPrinterManager.getInstance().printLabels(
                            deviceEntity.name,
                            deviceEntity.macAddress,
                            getPrintTemplate() == null
                                    || TextUtils.isEmpty(getPrintTemplate().templateName) ? ""
                                    : getPrintTemplate().templateName,
                            content.toString(),
                            printCount,
                            request.orderCodes.get(0),
                            labels);
                })
                , observer);
    }

    /**
     * Sends an already built instruction string straight to the selected Bluetooth printer, with
     * no request to the server.
     */
    void printDirectly(String printPreview,
                       String templateName,
                       int printCount,
                       String orderCode,
                       List<PrintLabelEntity> resends,
                       ExecuteObserver<Boolean> observer) {
        BluetoothDeviceEntity deviceEntity = BluetoothPrinterManager.getInstance()
                .getDeviceByType(getDeviceIndex());
        execute(BluetoothPrinterManager.getInstance().printLabels(
                deviceEntity.name,
                deviceEntity.macAddress,
                templateName,
                printPreview,
                printCount,
                orderCode,
                resends), observer, false, true);
    }

    /**
     * Rebuilds takeNumRules as new UI entries that copy only describe from the manager's cached
     * shelf list. The entry whose describe equals current's is marked selected. If the cached list
     * is empty, the previous rules are left in place.
     */
    public void loadTakeNumRules(TakeNumRuleEntity current) {
        if (takeNumRules == null) {
            takeNumRules = new ArrayList<>();
        }

        List<TakeNumRuleEntity> shelfCodeList = InWarehousingManager.getDefault().getShelfNumberList();
        if (!CollectionUtils.isEmptyCollection(shelfCodeList)) {
            takeNumRules.clear();
            for (TakeNumRuleEntity shelfNum : shelfCodeList) {
                TakeNumRuleEntity shelfNumUI = new TakeNumRuleEntity(shelfNum.describe);
                // When current is non-null, its describe must be non-null too.
                if (current != null && current.describe.equals(shelfNum.describe)) {
                    shelfNumUI.setSelected(true);
                }
                takeNumRules.add(shelfNumUI);
            }
        }
    }

    public List<TakeNumRuleEntity> getTakeNumRules() {
        return takeNumRules;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public String getTemplateType() {
        return templateType;
    }
    /**
     * Queries the shelf list through the manager. After it responds, takeNumRules is replaced with
     * the manager's cached entities themselves, not copies; an empty cache gives an empty list.
     * The query's value is then passed on to the observer.
     */
    public void loadShelfList(ExecuteObserver<Boolean> observer) {
        execute(InWarehousingManager.getDefault().queryShelfList(true, false)
                .map(b -> {
                    List<TakeNumRuleEntity> shelfCodeList = InWarehousingManager.getDefault().getShelfNumberList();
                    takeNumRules = new ArrayList<>();
                    if (!CollectionUtils.isEmptyCollection(shelfCodeList)) {
                        takeNumRules.addAll(shelfCodeList);
                    }
                    return b;
                }),observer);
    }
}
