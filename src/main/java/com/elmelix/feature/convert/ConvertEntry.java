/*
 * Turns a list of templates into printer commands, one CommandContent per template returned by
 * TableUtils.splitable. The command type on the business data chooses the converter: "2" for ZPL,
 * "3" for BPLA, and anything else CPCL with alignment offsets. Each converter is created fresh,
 * runs build once, and its output is stored with the template's area.
 */
package com.elmelix.feature.convert;

import android.text.TextUtils;

import com.elmelix.common.bean.CommandContent;
import com.elmelix.feature.BizDataToken;
import com.elmelix.lib.cloudprint.bean.TemplateContent;
import com.elmelix.utils.TableUtils;

import java.util.ArrayList;
import java.util.List;

public class ConvertEntry {
    /**
     * 對外模板轉換類
     * @param templateContentList 模板內容
     * @param bizDataToken 業務數據
     * @return 指令內容列表
     */
    public static List<CommandContent> convert(List<TemplateContent> templateContentList, BizDataToken bizDataToken) {
        List<CommandContent> commandContentList = new ArrayList<>();
        for (TemplateContent templateContent : TableUtils.splitable(templateContentList)) {
            commandContentList.add(convert(templateContent, bizDataToken));
        }
        return commandContentList;
    }

    /**
     * 對外模板轉換類(1封)
     * @param templateContent 模板內容
     * @param bizDataToken 業務數據
     * @return 指令內容
     */
    private static CommandContent convert(TemplateContent templateContent, BizDataToken bizDataToken) {
        ICommandConvert iCommandConvert;


        // A new converter is made per template because build appends to that instance's buffers.
        if (TextUtils.equals(bizDataToken.getCommandType(), "2")) {
            iCommandConvert = new ZPLConvert(templateContent, bizDataToken.getImgParentPath(), bizDataToken.getPrinterType(),templateContent.getTemplateType());
        } else if (TextUtils.equals(bizDataToken.getCommandType(), "3")) {
            iCommandConvert = new BPLAConvert(templateContent, bizDataToken.getImgParentPath(),templateContent.getTemplateType(), templateContent.getTemplateType());
        } else {
            iCommandConvert = new CPCLOffsetConvert(templateContent, bizDataToken.getImgParentPath(),templateContent.getTemplateType(), bizDataToken.isSFPrint());
        }

        String command = iCommandConvert.build();
        CommandContent commandContent = new CommandContent();
        commandContent.setContent(command);
        commandContent.setArea(templateContent.getArea());
        return commandContent;
    }

}
