/*
 * Base for the printer-language converters. build writes the start header, walks the template
 * items, dispatches each one to the subclass's item method, then appends tail images and the end
 * sequence. Subclasses write into the shared wholeSB and imgSB. Tables are expanded into plain
 * items, minor-language text and some barcodes are turned into images first, and item types other
 * than image, text, line, barcode and rectangle are ignored.
 */
package com.elmelix.feature.convert;

import android.text.TextUtils;

import com.elmelix.cloudprint.InnerCloudPrintManager;
import com.elmelix.common.util.StringUtil;
import com.elmelix.lib.cloudprint.bean.TemplateContent;
import com.elmelix.lib.cloudprint.bean.TemplateItem;
import com.elmelix.utils.ImageUtils;
import com.elmelix.utils.TableUtils;

import java.util.List;

public abstract class ICommandConvert {

    /**
     * Main command buffer. build appends to it and returns its content, so a second build on the
     * same instance adds to the earlier output.
     */
    protected StringBuilder wholeSB = new StringBuilder();
    /**
     * 追加到指令尾部的图片命令
     */
    protected StringBuilder imgSB = new StringBuilder();

    /**
     * This field is static, so every constructor call replaces it for all instances; any converter
     * builds from the content passed to the most recently constructed one.
     */
    protected static TemplateContent templateContent;
    protected String parentPath;//图片打印时需要
    protected String templateType;

    public ICommandConvert(TemplateContent templateContent, String parentPath, String templateType) {
        ICommandConvert.templateContent = templateContent;
        this.parentPath = parentPath;
        this.templateType = templateType;
    }

    /**
     * 轉換command
     * @return command
     */
    public String build() {
        wholeSB.append(start());

        List<TemplateItem> items = templateContent.getItems();
        for (TemplateItem item : items) {
            String type = item.getType();

            //table
            if (TextUtils.equals(type, "table")) {
                for (TemplateItem templateItem : TableUtils.changeTable(item)) {
                    convertItem(templateItem);
                }
                continue;
            }

            // 小语种文本转为图片
            if (TextUtils.equals(type, "text") && item.getMinorLanguage() == 1) {
                convertItem(ImageUtils.textChangeImg(item));
                continue;
            }
            // With cmdLvel above 0 and barcode scale 1, code128Auto and qrcode barcodes are drawn
            // as images; other code types under this condition are skipped.
            if (!StringUtil.isEmpty(item.getValue()) && TextUtils.equals(type, "barcode") && item.getScale() == 1 && templateContent.getPage().getCmdLvel() > 0) {
                if ("code128Auto".equalsIgnoreCase(item.getCodeType())) {
                    convertItem(ImageUtils.code128AutoChangeImg(item));
                } else if ("qrcode".equalsIgnoreCase(item.getCodeType())) {
                    convertItem(ImageUtils.qrcodeChangeImg(item));
                }
                continue;
            }
            convertItem(item);
        }
        // Tail images follow all other items and come before the end sequence.
        wholeSB.append(imgSB.toString());
        return wholeSB.append(end()).toString();
    }

    protected void convertItem(TemplateItem item) {
        int itemType = -1;
        switch (item.getType()) {
            case "image":
                itemType = 0;
                break;
            case "text":
                itemType = 1;
                break;
            case "line":
                itemType = 2;
                break;
            case "barcode":
                itemType = 3;
                break;
            case "rectangle":
                itemType = 4;
                break;
        }
        switch (itemType) {
            case 0:
                image(item);
                break;
            case 1:
                text(item);
                break;
            case 2:
                line(item);
                break;
            case 3:
                barcode(item);
                break;
            case 4:
                rectangle(item);
                break;
        }
    }

    /**
     * True only when both the print service setting and the item ask for tail placement.
     */
    protected boolean shouldAppendImageTail(TemplateItem item){
        return InnerCloudPrintManager.getInstance().getPrintService().shouldCloudPrintImageCommandToTail() && item.shouldAppendImageTail();
    }

    abstract void barcode(TemplateItem item);

    abstract String end();

    abstract String getIconContent(TemplateItem item);

    abstract void image(TemplateItem item);

    abstract void line(TemplateItem item);

    abstract void rectangle(TemplateItem item);

    abstract String start();

    abstract void text(TemplateItem item);

}
