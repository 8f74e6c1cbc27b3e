/*
 * Turns template contents into ZPL label command strings, one per template area.
 * parsedTemplateContent opens each label with start, shifts each item's position by the page
 * width, and hands the item to parsedTemplateItem. That method scales template units to printer
 * dots and dispatches by item type to the text, line, barcode, QR and box builders, or to
 * CommandDataEngine for images. Image commands may go to a separate tail buffer, which is appended
 * after all other items and just before end closes the label. The class keeps no state besides its
 * single instance.
 */
package com.elmelix.cloudprint.command;

import android.text.TextUtils;

import com.elmelix.cloudprint.InnerCloudPrintManager;
import com.elmelix.cloudprint.command.engine.CommandDataEngine;
import com.elmelix.common.bean.CommandContent;
import com.elmelix.common.util.StringUtil;
import com.elmelix.lib.cloudprint.bean.TemplateContent;
import com.elmelix.lib.cloudprint.bean.TemplateItem;
import com.elmelix.log.PrintLogger;
import com.elmelix.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless ZPL implementation of ICommand, reached through getInstance.
 */
@Deprecated
public class ZPLCommand implements ICommand {
    private static final String TAG = "ZPLCommand-";

    /**
     * The holder class is initialized on the first getInstance call, so the instance is created
     * lazily and only once by the JVM's class-initialization rules.
     */
    private static class SingletonHodler {
        private static ZPLCommand instance = new ZPLCommand();
    }

    private ZPLCommand() {
    }

    public static ZPLCommand getInstance() {
        return SingletonHodler.instance;
    }

    /**
     * Builds the label header: start label, font 0 mapped to a TTF file, a character-set
     * selection, default font and label home at 0,0.
     */
    private String start(String printerModel) {
        String start = "^XA\n" +
                "^MMT\n" +
                "^CW0,E:MHEIGB18.TTF\n" +
                "^CI26\n";
        // Models whose name starts with "106SPBU" get ^CI14 instead of ^CI26; every other model,
        // including an empty one, gets ^CI26.
        if (!TextUtils.isEmpty(printerModel) && printerModel.startsWith("106SPBU")) {
            start = "^XA\n" +
                    "^MMT\n" +
                    "^CW0,E:MHEIGB18.TTF\n" +
                    "^CI14\n";
        }
        return start + String.format("^CF0^FS\n" +
                "^LH0,0\n");
    }

    private static String end() {
        return "^XZ";
    }

    /**
     * Rotation 1 maps to B and 2 maps to R here, the same mapping as in text(). Any value other
     * than 1 to 3 prints unrotated.
     */
    private static String barcode(int x, int y, int rotation, int moduleWidth, int height, String value) {
        char mapping = 'N';
        switch (rotation) {
            case 1:
                mapping = 'B';
                break;
            case 2:
                mapping = 'R';
                break;
            case 3:
                mapping = 'I';
                break;
            default:
        }
        // Builds a Code 128 field (^BC) after the module width (^BY); value is inserted unescaped,
        // so a ^ or ~ in it would start a new command.
        String barcode = "^FO%d,%d" +
                "^BY%d" +
                "^BC%c,%d,N,N,N,A" +
                "^FD%s^FS\n";
        return String.format(barcode, x, y, moduleWidth, mapping, height, value);
    }

    private static String box(int x, int y, int width, int height, int lineWidth, String color) {
        // A color of exactly "#000000" produces no box at all; any other color, including null,
        // draws a box with the given border thickness.
        if ("#000000".equals(color)) {
            return "";
        }
        String line = "^FO%d,%d" +
                "^GB%d,%d,%d" +
                "^FS\n";
        return String.format(line, x, y, width, height, lineWidth);
    }


    private static String text(int x, int y, int size, int rotation, String color, String content) {
        char rotationCode = 'N';
        switch (rotation) {
            case 1:
                rotationCode = 'B';
                break;
            case 2:
                rotationCode = 'R';
                break;
            case 3:
                rotationCode = 'I';
                break;
            default:
                break;
        }
        // Blank content yields no field, but the rotation is still worked out first.
        if (StringUtil.isBlank(content)) {
            return "";
        }
        // The size is used for both height and width of the scalable font, so characters are
        // square in dots.
        return String.format("^FO%d,%d^A@%c,%d," + "%d" + "^FD%s^FS\n", x, y, rotationCode, size, size, content);
    }

    private static String dynamicText(int x, int y, int width, int height, String path, int fontSize, int halignment, int valignment, int rotation, String color, int transparency, String content) {
        StringBuilder textSb = new StringBuilder();
        // maxLength is both the line height and the assumed width of one character. Example:
        // fontSize 8 gives 24 dots; height 96 gives maxRow round(96/24)=4 and width 120 gives
        // maxContentRow round(120/24*2)=10.
        int maxLength = (fontSize * 3);
        int maxRow = new Double(Math.round(Double.valueOf(height) / (double) maxLength)).intValue();
        int maxContentRow = new Double(Math.round(Double.valueOf(width) / (double) maxLength * 2)).intValue();
        // For rotations 1 and 2 the text runs vertically, so width and height swap roles in the
        // row counts.
        if (rotation == 1 || rotation == 2) {
            maxRow = new Double(Math.round(Double.valueOf(width) / (double) maxLength)).intValue();
            maxContentRow = new Double(Math.round(Double.valueOf(height) / (double) maxLength * 2)).intValue();
        }
        int moveY = y;
        if (null != content && !content.isEmpty()) {
            // Valignment 1 centers the block using the full maxRow count, not the real line count;
            // with height 96, maxLength 24 and maxRow 4 the offset is 0 plus 5 dots.
            if (valignment == 1) {
                moveY = y + (height - (maxLength * maxRow)) / 2 + 5;
            }
            // Each newline-separated paragraph is wrapped separately by StringUtil.splitText, and
            // all lines share one running moveY.
            String[] contentList = content.split("\n");
            for (int index = 0; index < contentList.length; index++) {
                List<String> contents = StringUtil.splitText(contentList[index], maxRow, maxContentRow);
                for (int i = 0; i < contents.size(); i++) {
                    // 超出文本框高度的行不再输出
                    if (moveY <= y + height - maxLength && StringUtil.isNotBlank(contents.get(i))) {
                        String showContent = contents.get(i);
                        int xbegin = x;
                        if (halignment == 2) {
                            // Right alignment places the line's end at the box edge using length
                            // times maxLength; with x 0, width 120, maxLength 24 and 3 characters,
                            // xbegin is 48.
                            xbegin = x + width - (showContent.length() * maxLength);
                        }
                        // Transparency 0 or 255 prints a normal field; any value between goes
                        // through watermark with templateType "0" and no darkness suffix.
                        if (transparency == 0 || transparency == 255) {
                            textSb.append(text(xbegin, moveY, maxLength, rotation, color, showContent));
                        } else {
                            textSb.append(watermark(transparency, width, height, xbegin, moveY, "0", "", showContent));
                        }
                        moveY += maxLength;
                    }
                }
            }
            return textSb.toString();
        }
        return "";
    }

    /**
     * Builds a transparent-text field; only transparency, position, darkness and text reach the
     * output, and the font size is fixed per script.
     */
    public static String watermark(int transparency, int width, int height, int x, int y, String templateType, String darkness, String text) {
        int height1 = 80;
        int width1 = 80;
        // Text containing Chinese characters uses a 40-high, 50-wide font instead of 80 by 80.
        if (StringUtils.containsChinese(text)) {
            width1 = 50;
            height1 = 40;
        }
        return "^FQ" + transparency + "^FO" + x + "," + y + "^A0," + height1 + "," + width1 + darkness + "^FY" + text + " ^FS\n";
    }


    private static String line(int x, int y, int width, int height, String color) {
        char mapping = 'B';
        // B is kept for a blank color; any non-blank color other than "#000000" switches to W.
        if (!"#000000".equals(color) && !StringUtil.isBlank(color)) {
            mapping = 'W';
        }
        String line;
        // For black, width is the line length and height becomes the border thickness of a
        // zero-height box.
        if ("#000000".equals(color)) {
            line = "^FO%d,%d" +
                    "^GB%d,0,%d" +
                    "^FS\n";
            return String.format(line, x, y, width, height);
        }
        // A zero width or height means a straight line: a box of the given size with thickness 1
        // and the chosen color.
        if (width == 0 || height == 0) {
            line = "^FO%d,%d" +
                    "^GB%d,%d,%d,%c" +
                    "^FS\n";
            return String.format(line, x, y, width, height, 1, mapping);
        }
        // 斜线：高度为正向左倾斜，为负向右倾斜
        char mapping1 = 'L';
        // Height 0 has already returned above, so R is reached only for negative heights. The
        // height is passed to ^GD as its absolute value.
        if (height <= 0) {
            mapping1 = 'R';
        }

        line = "^FO%d,%d" +
                "^GD%d,%d,%d,%c,%c" +
                "^FS\n";
        return String.format(line, x, y, width, Math.abs(height), 1, mapping, mapping1);
    }


    /**
     * Builds a QR field (^BQ) with the given model and magnification; the ^FD prefix before the
     * value is a fixed string.
     */
    private static String qrCode(String model, String magnification, int x, int y, String value) {
        String code = "^FO%d,%d" +
                "^BQ,%s,%s" +
                "^FDD03040C,LA,%s^FS\n";
        return String.format(code, x, y, model, magnification, value);
    }

    private static String image(int x, int y, String value) {
        if (StringUtil.isBlank(value)) {
            return "";
        }
        return String.format("^FO%d,%d" + "%s" + "^FS\n", x, y, value);
    }

    /**
     * Appends the commands for one item to builder, or to tailBuilder for images the print service
     * and item both mark for the tail. Horizontal values are scaled by 7.8 and vertical ones by
     * 8.0 and cast down, so left 10 becomes x 78. Unknown types and barcode code types add
     * nothing.
     */
    private static void parsedTemplateItem(TemplateItem item, StringBuilder builder, String imageParent, StringBuilder tailBuilder) {
        // 打印服务要求时，图片指令追加到模板末尾
        if ("image".equals(item.getType()) && InnerCloudPrintManager.getInstance()
                .getPrintService().shouldCloudPrintImageCommandToTail() && item.shouldAppendImageTail()) {
            PrintLogger.d(TAG + "[imageToTail]");
            imageCommandToTail(item, imageParent, tailBuilder);

        } else {
            if ("text".equals(item.getType())) {
                int textSize = item.getFontSize();
                // The large font is used only when textScale is 1, a large size is set and the
                // value fits within textLengthLarge characters; a null value would throw here.
                if (item.getTextScale() == 1 && item.getFontSizeLarge() > 0 && item.getValue().length() <= item.getTextLengthLarge()) {
                    textSize = item.getFontSizeLarge();
                }
                // White text prints reversed over a filled box the size of the text box.
                if ("#FFFFFF".equals(item.getColor())) {
                    builder.append(String.format("^LRY^FO%d,%d^GB%d,0,%d^FS\n", (int) (item.getLeft() * 7.8), (int) (item.getTop() * 8.0), (int) (item.getWidth() * 7.8), (int) (item.getHeight() * 8.0)));
                }
                // Text is placed 8 dots lower than other item types.
                builder.append(dynamicText((int) (item.getLeft() * 7.8), (int) (item.getTop() * 8.0 + 8.0), (int) (item.getWidth() * 7.8), (int) (item.getHeight() * 8.0), item.getFontName(), textSize, item.getHalignment(), item.getValignment(), item.getRotation(), item.getColor(), item.getTransparency(), item.getValue()));
                if ("#FFFFFF".equals(item.getColor())) {
                    // Turns reverse printing off again so later fields print normally.
                    builder.append(String.format("^LRN"));
                }
            } else if ("image".equals(item.getType()) && !TextUtils.isEmpty(item.getValue())) {
                builder.append(CommandDataEngine.getIconContent(item, item.getValue(), imageParent, 1));

            } else if ("line".equals(item.getType())) {
                builder.append(line((int) (item.getLeft() * 7.8), (int) (item.getTop() * 8.0), (int) (item.getWidth() * 7.8), (int) (item.getHeight() * 8.0), item.getColor()));
            } else if ("barcode".equals(item.getType())) {
                if ("code128Auto".equalsIgnoreCase(item.getCodeType())) {
                    // Code 128 height uses the 7.8 factor rather than 8.0, and for template
                    // heights under 13 it is replaced by a fixed 35 dots (height 5 or less) or 70
                    // dots.
                    int height = (int) (item.getHeight() * 7.8);
                    int barWidth = 3;
                    // Bar width depends on value length: 12 characters give 5 if width is over 70,
                    // else 4; 15 characters give 4 or 3; any other length gives 3.
                    if (item.getValue().length() == 12) {
                        barWidth = item.getWidth() > 70 ? 5 : 4;
                    } else if (item.getValue().length() == 15) {
                        barWidth = item.getWidth() > 70 ? 4 : 3;
                    }
                    if (item.getHeight() < 13) {
                        if (item.getHeight() <= 5) {
                            height = 35;
                        } else {
                            height = 70;
                        }
                    }
                    builder.append(barcode((int) (item.getLeft() * 7.8), (int) (item.getTop() * 8.0), item.getRotation(), barWidth, height, item.getValue()));
                } else if ("qrcode".equalsIgnoreCase(item.getCodeType())) {
                    String size = "4";
                    // Magnification is 3 for width exactly 16, 5 for exactly 25 and 4 otherwise.
                    if (item.getWidth() == 16.0) {
                        size = "3";
                    } else if (item.getWidth() == 25.0) {
                        size = "5";
                    }
                    builder.append(qrCode("2", size, (int) (item.getLeft() * 7.8), (int) (item.getTop() * 8.0), item.getValue()));
                }
            } else if ("rectangle".equals(item.getType())) {
                builder.append(box((int) (item.getLeft() * 7.8), (int) (item.getTop() * 8.0), (int) (item.getWidth() * 7.8), (int) (item.getHeight() * 8.0), 1, item.getColor()));
            }
        }
    }

    /**
     * Adds the image command to the tail buffer; empty image values add nothing.
     */
    private static void imageCommandToTail(TemplateItem item, String imageParent, StringBuilder builder) {
        if ("image".equals(item.getType()) && !TextUtils.isEmpty(item.getValue())) {
            builder.append(CommandDataEngine.getIconContent(item, item.getValue(), imageParent, 1));
        }
    }

    @Override
    public List<CommandContent> parsedTemplateContent(List<TemplateContent> templateContentList, String imageParent, String printerModel) {
        List<CommandContent> contentList = new ArrayList<>();
        // Each TemplateContent becomes one complete label, keeping its area.
        for (TemplateContent templateContent : templateContentList) {
            CommandContent commandContent = new CommandContent();
            commandContent.setArea(templateContent.getArea());
            StringBuilder builder = new StringBuilder();
            StringBuilder tailBuilder = new StringBuilder();
            PrintLogger.d(TAG + "begin parsed:" + System.currentTimeMillis());
            builder.append(start(printerModel));
            for (TemplateItem item : templateContent.getItems()) {
                // 按纸张宽度偏移打印起点
                if (templateContent.getPage().getWidth() <= 80) {
                    item.setLeft(item.getLeft() + 16);
                    item.setTop(item.getTop() + 2);
                } else {
                    item.setLeft(item.getLeft() + 1);
                }
                parsedTemplateItem(item, builder, imageParent, tailBuilder);
            }
            // Tail images go after all other fields but before the label end, so they print on top
            // of the earlier content.
            builder.append(tailBuilder.toString());
            builder.append(end());
            PrintLogger.d(TAG + "end parsed:" + System.currentTimeMillis());
            commandContent.setContent(builder.toString());
            contentList.add(commandContent);
        }
        return contentList;
    }

}
