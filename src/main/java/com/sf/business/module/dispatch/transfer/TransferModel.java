/*
 * Holds the transfer screen's scanned list and printing state, and wraps the network, printer and
 * take-code calls the presenter runs through TaskExecutor.execute. checkStock queries the escrow
 * warehouse API and fails on a non-200 reply or on a waybill already in inventoryList. For
 * printing, setTemplate clears the cached instruction, printLabels fetches the printer's template
 * instruction whenever that cache is empty and then fills it once per label, and sendToPrinter
 * sends the result to the Bluetooth device chosen by page size. fetchLastNum and saveTakeCode pass
 * shelf and rule data to the take-code managers.
 */
package com.sf.business.module.dispatch.transfer;

import android.text.TextUtils;

import com.sf.api.bean.estation.PrintTemplateBean;
import com.sf.api.bean.estation.PrintTemplateInstructionCombineBean;
import com.sf.api.bean.scrowWarehouse.CheckStockReq;
import com.sf.api.bean.scrowWarehouse.CheckStockRes;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.BluetoothDeviceEntity;
import com.sf.business.module.data.PrintLabelEntity;
import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.data.manager.TakeCodeManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import print.bluetooth.BluetoothPrinterManager;
import print.template.PrintDataBuilder;
import print.bluetooth.util.PrinterModel;

import java.util.List;
import java.util.Vector;

public class TransferModel extends TaskExecutor {


    /**
     * A Vector shared by reference through getInventoryList, so the presenter and the list view
     * see the same instance.
     */
    public List<CheckStockRes> inventoryList = new Vector<>();


    private PrintTemplateBean template;
    /**
     * Filled only by a successful instruction fetch in printLabels; the cached path reuses it.
     */
    private PrintTemplateInstructionCombineBean templateCombine;
    /**
     * Cached print instruction; empty means the next printLabels call fetches it first.
     */
    private String instruction;
    private String templateType;
    private int currentPage;
    /**
     * Also used as the key to pick the Bluetooth printer device.
     */
    private int pageSize;

    /**
     * Chooses the ad-free template when the brand list is non-empty and the first label's brand is
     * blank or listed, else the ad template; with codes ["A","B"], brand "B" takes printTemplate
     * and "C" takes includeAdPrintTemplate. Needs a non-empty data list and a loaded
     * templateCombine.
     */
    private void buildInstruction(List<PrintLabelEntity> data) {
        List<String> len = templateCombine.noAdExpressBrandCodes;
        boolean useTemplate = false;
        if (len != null && len.size() > 0) {
            if (TextUtils.isEmpty(data.get(0).expressBrandCode)) {
                useTemplate = true;
            } else
                for (String code : len) {
                    if (code.equals(data.get(0).expressBrandCode))
                        useTemplate = true;
                }
        }
        if (useTemplate) {
            instruction = templateCombine.printTemplate.instruction;
        } else {
            instruction = templateCombine.includeAdPrintTemplate.instruction;
        }
    }

    public List<CheckStockRes> getInventoryList() {
        return inventoryList;
    }

    public int getCurrentPage() {
        return currentPage;
    }
    public void printLabels(List<PrintLabelEntity> data, ExecuteObserver<String> callback) {
        // 指令为空时先拉取模板指令，否则直接拼装打印数据
        execute(io.reactivex.Observable.just(TextUtils.isEmpty(instruction)).flatMap(isEmpty -> {
            if (isEmpty) {
                // The printer model comes from the name of the device registered for the current
                // page size, and the instruction is fetched for that model and the template's type
                // id.
                String printerModel = PrinterModel.getPrinterModel(BluetoothPrinterManager.getInstance().getDeviceByType(getPageSize()).name);
                return ApiManager.getInstance()
                        .getStationApi().getPrintTemplateInstruction(printerModel, template.templateTypeId)
                        .map(bean -> {
                            // Only code "200" counts as success; any other reply fails the task
                            // with the server message.
                            if ("200".equals(bean.code)) {
                                this.templateCombine = bean.data;
                                buildInstruction(data);
                                StringBuilder builder = new StringBuilder();
                                for (PrintLabelEntity datum : data) {
                                    // The shelf-code template fills only the shelf name; every
                                    // other template gets waybill, shelf, take code, extra
                                    // instruction and customer name.
                                    if ("template_type_shelfCode".equals(templateType)) {
                                        builder.append(PrintDataBuilder.fillShelfName(instruction,
                                                datum.shelfCode));
                                    } else {
                                        builder.append(PrintDataBuilder.fillTemplate
                                                (instruction, datum.waybill
                                                        , datum.shelfCode, datum.takeCode,
                                                        templateCombine.extraInstruction, datum.customerName));
                                    }
                                }
                                return builder.toString();
                            } else {
                                throw new ExecuteException(-10001, bean.msg);
                            }
                        });
            }
            // Cached path: the ad choice is made again from this batch's first label, using
            // templateCombine from the last fetch.
            buildInstruction(data);
            StringBuilder builder = new StringBuilder();
            for (PrintLabelEntity datum : data) {
                if ("template_type_shelfCode".equals(templateType)) {
                    builder.append(PrintDataBuilder.fillShelfName(instruction, datum.shelfCode));
                } else {
                    builder.append(PrintDataBuilder.fillTemplate(instruction, datum.waybill
                            , datum.shelfCode, datum.takeCode, templateCombine.extraInstruction, datum.customerName));
                }
            }
            return io.reactivex.Observable.just(builder.toString());
        }), callback, false, true);
    }

    public int getPageSize() {
        return pageSize;
    }

    public PrintTemplateBean getTemplate() {
        return template;
    }

    public void fetchLastNum(boolean isASide, String shelfCode, TakeNumRuleEntity rule, String ruleForm, ExecuteObserver<Boolean>
            observer) {
        // Only the shelf code and rule reach the manager query.
        execute(InWarehousingManager.getDefault().getLastNum(shelfCode, rule),
                observer);
    }

    //单号是否已经存在
    public boolean isBillScanned(String billCode) {
        // Linear scan of the list by bill code; billCode must be non-null.
        for (CheckStockRes datum : inventoryList) {
            if (billCode.equals(datum.billCode)) {
                return true;
            }
        }
        return false;
    }


    void sendToPrinter(String copies, String temp, int pages, String shelfNum, List<PrintLabelEntity> data, ExecuteObserver<Boolean> observer) {
        BluetoothDeviceEntity btInfo = BluetoothPrinterManager.getInstance().getDeviceByType(getPageSize());
        // Uses the same page-size device as printLabels and passes copies, template text, pages
        // and shelf through unchanged.
        execute(BluetoothPrinterManager.getInstance().printLabels(btInfo.name, btInfo.macAddress, temp, copies, pages, shelfNum, data), observer, false, true);
    }

    void loadShelfList(ExecuteObserver<Boolean> observer) {
        execute(InWarehousingManager.getDefault().queryShelfList(true, true), observer);
    }

    void saveTakeCode(String shelfCode, TakeNumRuleEntity rule, String ruleForm, Long sysUserId, String takeCode, ExecuteObserver<Boolean> observer) {
        // Codes of two characters or fewer are saved as-is; longer ones are cut to the first
        // character for "shelf-weekday-num" or the first two for nature-and-date rules, e.g.
        // "A-3-12" becomes "A" under "shelf-weekday-num". rule must be non-null when the code is
        // longer than two characters.
        if (!TextUtils.isEmpty(takeCode) && takeCode.length() > 2) {
            if ("shelf-weekday-num".equals(rule.type)) {
                takeCode = takeCode.substring(0, 1);
            } else if (InWarehousingManager.isNatureAndDate(rule)) {
                takeCode = takeCode.substring(0, 2);
            }
        }
        execute(TakeCodeManager.getDefault().saveTakeCode(shelfCode, rule, ruleForm, sysUserId, takeCode), observer);
    }

    public void setCurrentPage(int pageIndex) {
        this.currentPage = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTemplate(PrintTemplateBean template) {
        // Clearing the instruction forces printLabels to fetch it again for the new template.
        this.instruction = null;
        this.template = template;
    }




    void checkStock(String billCode, ExecuteObserver<CheckStockRes> observer) {
        CheckStockReq req = new CheckStockReq();
        req.billCode = billCode;
        execute(
                ApiManager.getInstance().getEscrowWarehouseApi()
                        .checkStock(req)
                        .map(bean -> {
                            if (TextUtils.equals(bean.code, "200")) {
                                // The duplicate check uses the bill code the server returns, not
                                // the one sent, and rejects it with a fixed message.
                                if (isBillScanned(bean.data.billCode)) {
                                    throw new ExecuteException(-10001,
                                            "该单号已扫描，请勿重复扫描");
                                }
                                return bean.data;
                            } else {
                                throw new ExecuteException(-10001, bean.msg);
                            }
                        }),
                observer);
    }


}
