/*
 * Normalises a template into PrintData. When GAP-SENSE is absent, every POSTFEED becomes
 * GAP-SENSE, or, if there is none, every PREFEED does.
 */
package print.template;

import com.sf.business.module.data.PrintLabelEntity;

import app.shared.Logger;

import java.util.List;

public class PrintDataConverter {

    public static PrintData convert(String regionCode, String template, List<PrintLabelEntity> printLabelEntities) throws Exception {
        String data = template;
        if (!data.contains("GAP-SENSE")) {
            if (data.contains("POSTFEED")) {
                data = data.replaceAll("POSTFEED", "GAP-SENSE");
            } else if (data.contains("PREFEED")) {
                data = data.replaceAll("PREFEED", "GAP-SENSE");
            }
        }

        // Only the first marker kind found is turned into CRLF, checked in this order: [lineFeed],
        // then the character 换, then a backslash followed by ww. In the last case all remaining
        // backslashes are removed too.
        if (data.contains("[lineFeed]")) {
            data = data.replaceAll("\\[lineFeed]", "\r\n");
        } else if (data.contains("换")) {
            data = data.replaceAll("换", "\r\n");
        } else if (data.contains("\\ww")) {
            data = data.replace("\\ww", "\r\n").replaceAll("\\\\", "");
        }

        PrintData printData = new PrintData();
        printData.setContent(data);
        Logger.debug("转换后的打印数据：" + printData.getContent());
        return printData;
    }
}
