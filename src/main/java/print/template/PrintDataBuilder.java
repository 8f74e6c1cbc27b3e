/*
 * Builds printer command text from a template. createPrintData checks the printer model and hands
 * the template to PrintDataConverter. fillTemplate substitutes the date, the takeCode2 instruction
 * section and the ${...} placeholders, and fillShelfName fills ${shelfName} alone.
 */
package print.template;

import android.text.TextUtils;

import com.sf.api.bean.estation.PrintTemplateBean;
import com.sf.business.module.data.PrintLabelEntity;

import app.shared.CollectionUtils;
import app.util2.DateUtils;
import app.util2.JsonUtils;
import app.util2.StringUtil2;
import print.bluetooth.util.PrinterModel;

import java.util.List;

public class PrintDataBuilder {

    public static PrintData createPrintData(String printerName, String reginocdeName, String template, List<PrintLabelEntity> printLabelEntities) throws Exception {
        // getPrinterModel returns the name itself when no prefix matches, so the model is empty
        // only for an empty name; in that case null is returned instead of PrintData.
        String printerModel = PrinterModel.getPrinterModel(printerName);
        PrintData printData = null;
        if (!TextUtils.isEmpty(printerModel)) {
            printData = PrintDataConverter.convert(reginocdeName, template, printLabelEntities);
        }
        return printData;
    }

    /**
     * 按 takeCode2 的长度，用附加指令中对应的内容替换 [takeCode2_START]...[takeCode2_END] 区段；
     * 没有对应内容时只去掉这两个标记
     */
    private static String replaceTakeCode2(String template, String takeCode2, String extraInstruction) {
        // Both markers must be present; otherwise the template is returned untouched.
        if (template.contains("[takeCode2_START]") && template.contains("[takeCode2_END]")) {
            if (!TextUtils.isEmpty(extraInstruction)) {
                PrintTemplateBean.ExtraInstruction instructionObj = JsonUtils.fromJson(extraInstruction, PrintTemplateBean.ExtraInstruction.class);
                // The lookup key is the decimal length of takeCode2, so a five-character code
                // looks up "5"; takeCode2 must not be null here.
                int length = takeCode2.length();
                if (instructionObj == null || CollectionUtils.isEmptyMap(instructionObj.takeCode2) || instructionObj.takeCode2.get("" + length) == null) {
                    template = template.replace("[takeCode2_START]", "").replace("[takeCode2_END]", "");
                } else {
                    // The section runs from the first start marker through the end of the first
                    // end marker, and every copy of that exact text is replaced.
                    String section = template.substring(template.indexOf("[takeCode2_START]"), template.indexOf("[takeCode2_END]") + "[takeCode2_END]".length());
                    template = template.replace(section, instructionObj.takeCode2.get("" + length));
                }
            } else {
                template = template.replace("[takeCode2_START]", "").replace("[takeCode2_END]", "");
            }
        }

        return template;
    }

    public static String fillShelfName(String template, String shelfName) {
        // copyValueOf yields a new String equal to template, and replaceAll then fills every
        // ${shelfName}.
        String characters = String.copyValueOf(template.toCharArray());
        String regex = "\\$\\{shelfName\\}";
        String newText = characters.replaceAll(regex, shelfName);

        return newText;
    }

    public static String fillTemplate(String template,
                                      String waybillNo,
                                      String takeCode1,
                                      String takeCode2,
                                      String extraInstruction,
                                      String customerName) {
        String characters = String.copyValueOf(template.toCharArray());

        characters = characters.replaceAll("\\$\\{date\\}", DateUtils.formatNow("MM/d HH:mm:ss"));

        // The section is swapped in before the placeholders are filled, so any ${...} placeholders
        // inside the inserted instruction text are filled as well.
        characters = replaceTakeCode2(characters, takeCode2, extraInstruction);

        characters = characters.replaceAll("\\$\\{takeCode1\\}", StringUtil2.nullToEmpty(takeCode1));

        characters = characters.replaceAll("\\$\\{takeCode2\\}", StringUtil2.nullToEmpty(takeCode2));

        characters = characters.replaceAll("\\$\\{waybillNo\\}", StringUtil2.nullToEmpty(waybillNo));

        characters = characters.replaceAll("\\$\\{customerName\\}", StringUtil2.nullToEmpty(customerName));

        return characters;
    }
}
