/*
 * Turns template contents into label-printer command text, producing one CommandContent per
 * TemplateContent. For each content, parsedTemplateContent writes a page header sized from the
 * page, adds commands for each item through parsedTemplateItem, then adds any image commands held
 * back for the tail, then the closing commands. parsedTemplateItem chooses output by item type:
 * text, image, line, barcode, QR code or rectangle. Plain text goes through
 * convertTextFontTypeAndLineFeed, which picks magnification and line height and passes wrapped
 * pieces to dynamicText. Template coordinates become printer coordinates by multiplying by factors
 * between 7.2 and 7.8, truncated to int.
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

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CPCLCommand implements ICommand {

    /**
     * Prefix for every log message written by this class.
     */
    private static final String TAG = "CPCLCommand-";

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private CPCLCommand() {
    }

    public static CPCLCommand getInstance() {
        return SingletonHodler.instance;
    }

    /**
     * The JVM initializes this holder class once, on the first getInstance call, so every call
     * returns the same object.
     */
    private static class SingletonHodler {
        static private CPCLCommand instance = new CPCLCommand();
    }


    @Override
    public List<CommandContent> parsedTemplateContent(List<TemplateContent> templateContentList, String sysCode, String updateSysCode) {
        List<CommandContent> commandResultList = new ArrayList<>();
        // The list must be non-null, because size() is called on it before any other step.
        PrintLogger.d(TAG + ",待转换数据条数：" + templateContentList.size());
        for (TemplateContent contentItem : templateContentList) {
            CommandContent commandContent = new CommandContent();
            commandContent.setArea(contentItem.getArea());

            StringBuilder content = new StringBuilder();
            // Collects image commands that are moved behind all other items; it is appended after
            // the item loop and before the closing commands.
            StringBuilder imageContent = new StringBuilder();

            PrintLogger.d(TAG + "begin parsed:" + System.currentTimeMillis());
            // Page size uses a factor of 7.6, or 7.2 when cmdLvel is above 0; a page height of 100
            // gives 760 or 720, truncated by the int cast.
            double factorSpace = 7.6;
            int cmdlvel = contentItem.getPage().getCmdLvel();
            if (cmdlvel > 0) {
                factorSpace = 7.2;
            }
            int height = (int) (contentItem.getPage().getHeight() * factorSpace);
            int width = (int) (contentItem.getPage().getWidth() * factorSpace);
            content.append(start(height, width));

            for (TemplateItem item : contentItem.getItems()) {
                parsedTemplateItem(item, content, sysCode, imageContent);
            }

            // 移动图片指令
            content.append(imageContent.toString());
            // The closing commands must come last, after the tail images, so that everything is
            // inside the form before PRINT.
            content.append(end());

            PrintLogger.d(TAG + "end parsed:" + System.currentTimeMillis());
            commandContent.setContent(content.toString());
            commandResultList.add(commandContent);
        }
        return commandResultList;
    }

    /**
     * 模板开始
     *
     * @param height 高度
     * @param width  宽度
     * @return 模板开始
     */
    private static String start(int height, int width) {
        // A height of 760 and a width of 456 give "! 0 200 200 760 1" followed by "PAGE-WIDTH
        // 456".
        return String.format("! 0 200 200 %d 1\n" +
                "PAGE-WIDTH %d\n", height, width);
    }

    /**
     * 模板结束词
     *
     * @return 结束符
     */
    private static String end() {
        return "GAP-SENSE\n" +
                "FORM\n" +
                "PRINT\n";
    }

    private static void parsedTemplateItem(TemplateItem item, StringBuilder content, String sysCode
            , StringBuilder imageContent) {
        // All three conditions must hold: the type is image, the print service asks for tail
        // images, and the item itself allows it. The item then goes only to imageContent and gets
        // no normal processing.
        if ("image".equals(item.getType()) && InnerCloudPrintManager.getInstance().getPrintService().shouldCloudPrintImageCommandToTail() && item.shouldAppendImageTail()) {
            // 标志：图片指令后置处理
            PrintLogger.d(TAG + "[imageToTail]");
            imageCommandToTail(item, sysCode, imageContent);
            return;
        }
        // An alignment command is written before every item, so one item's alignment never carries
        // over to the next. Codes 0, 1 and 2 mean left, center and right, and any other value
        // falls back to left.
        switch (item.getHalignment()) {
            case 0:
                content.append(left());
                break;
            case 1:
                content.append(center());
                break;
            case 2:
                content.append(right());
                break;
            default:
                content.append(left());
        }
        // This changes the shared TemplateItem itself. Any later read of getLeft for this item,
        // including a second parse, sees 0.
        if (item.getHalignment() != 0) {
            item.setLeft(0.0);
        }

        if ("text".equals(item.getType())) {
            // With textScale 1, the large size applies when the text is no longer than
            // textLengthLarge, and the middle size applies when it is longer but no longer than
            // textLengthMiddle. With lengthLarge 4 and lengthMiddle 8, "ABC" gets the large size,
            // six characters get the middle size, and ten characters keep the base fontSize. A
            // zero large or middle size disables that step.
            int fontSize = item.getFontSize();
            if (item.getTextScale() == 1) {
                if (item.getFontSizeLarge() > 0 && item.getValue().length() <= item.getTextLengthLarge()) {
                    fontSize = item.getFontSizeLarge();
                } else if (item.getFontSizeMiddle() > 0 && item.getValue().length() > item.getTextLengthLarge() && item.getValue().length() <= item.getTextLengthMiddle()) {
                    fontSize = item.getFontSizeMiddle();
                }
            }
            content.append(setBold(item.getBold()));
            // 设背景透明度
            if (item.getTransparency() != 0 && item.getTransparency() != 255) {
                // The BKT size defaults to 24 with a 50-unit line step, and becomes 4 with a
                // 75-unit step when fontSize is 24 or more. A fontSize below 12 then forces 1x
                // magnification and a 30-unit step, so fontSize 10 gives size 24, a step of 30 and
                // SETMAG 1 1.
                int bktFontsize = 24;
                int newLine = 50;
                if (fontSize >= 24) {
                    bktFontsize = 4;
                    newLine = 75;
                }
                content.append(setBold(0));
                if (fontSize < 12) {
                    content.append(zoom(1, 1));
                    newLine = 30;
                } else {
                    content.append(zoom(2, 2));
                }

                content.append(background(item.getTransparency()));

                // Each newline-separated line becomes its own BKT command, shifted down by its
                // index times newLine; a blank line gives an empty string from bkt.
                String[] lines = item.getValue().split("\n");
                for (int i = 0; i < lines.length; i++) {
                    content.append(bkt(bktFontsize, 0, (int) (item.getLeft() * 7.6)
                            , (int) (item.getTop() * 7.2) + i * newLine, lines[i]));
                }
                // The background and magnification are reset so that later items are not drawn
                // with the background or the enlarged scale.
                content.append(background(0));
                content.append(zoom(1, 1));
            } else {
                convertTextFontTypeAndLineFeed(fontSize, item, content);
            }
        } else if ("image".equals(item.getType()) && !TextUtils.isEmpty(item.getValue())) {
            // Building the image command is handed to CommandDataEngine with sysCode; an empty
            // value writes nothing.
            String strImageDataPrint = CommandDataEngine.getIconContent(item, item.getValue(), sysCode, 0);
            content.append(strImageDataPrint);
        } else if ("line".equals(item.getType())) {
            // A black line is written as INVERSE-LINE: a vertical segment from top to top+height
            // at the left edge, with its last value set to width×7.6.
            if ("#000000".equalsIgnoreCase(item.getColor())) {
                content.append(black((int) (item.getLeft() * 7.6)
                        , (int) (item.getTop() * 7.2)
                        , (int) (item.getLeft() * 7.6)
                        , (int) ((item.getTop() + item.getHeight()) * 7.2)
                        , (int) (item.getWidth() * 7.6)));
            } else {
                // Lines of any other colour scale x by 7.8 rather than 7.6, run from the top-left
                // corner to the bottom-right corner, and have width 1.
                content.append(line((int) (item.getLeft() * 7.8)
                        , (int) (item.getTop() * 7.2)
                        , (int) ((item.getWidth() + item.getLeft()) * 7.8)
                        , (int) ((item.getHeight() + item.getTop()) * 7.2)
                        , 1));
            }
        } else if ("barcode".equals(item.getType())) {
            if ("code128Auto".equalsIgnoreCase(item.getCodeType())) {
                // The bar height is height×7.6, except that items shorter than 13 use fixed
                // heights. Height 10 gives 70 instead of 76, and height 4 gives 35.
                int height = (int) (item.getHeight() * 7.6);
                int narrow = 2;
                // Narrow, small items near the left edge (width under 48 and left under 8) get
                // narrow bars of 1 instead of 2.
                if (item.getWidth() < 48 && item.getLeft() < 8) {
                    narrow = 1;
                }

                if (item.getHeight() < 13) {
                    if (item.getHeight() <= 5) {
                        height = 35;
                    } else {
                        height = 70;
                    }
                }
                // A 15-character value uses narrow (1 or 2) and rounds y up with ceil. Other
                // lengths use 2 or 3 and truncate y. With width 40 and left 5, a 15-character
                // value gets 1, and any other length gets 2.
                if (item.getValue().length() == 15) {
                    content.append(barcode("B", "128", narrow, "2", height,
                            (int) Math.ceil(item.getLeft() * 7.6), (int) Math.ceil(item.getTop() * 7.2), item.getValue()));
                } else {
                    content.append(barcode("B", "128", item.getWidth() < 48 && item.getLeft() < 8 ? 2 : 3, "2", height,
                            (int) Math.ceil(item.getLeft() * 7.6), (int) (item.getTop() * 7.2), item.getValue()));
                }
            } else if ("qrcode".equalsIgnoreCase(item.getCodeType())) {
                // The QR cell width depends on the item width: 16 gives 3; 25 gives 10 for values
                // of at most 20 characters and 5 otherwise, including a null value; any other
                // width gives 4.
                if (16 == item.getWidth()) {
                    content.append(qrCode("2", "3", (int) (item.getLeft() * 7.6)
                            , (int) (item.getTop() * 7.2), item.getValue()));
                } else if (25 == item.getWidth()) {
                    if (item.getValue() != null && item.getValue().length() <= 20) {
                        content.append(qrCode("2", "10", (int) (item.getLeft() * 7.6)
                                , (int) (item.getTop() * 7.2), item.getValue()));
                    } else {
                        content.append(qrCode("2", "5", (int) (item.getLeft() * 7.6)
                                , (int) (item.getTop() * 7.2), item.getValue()));
                    }
                } else {
                    content.append(qrCode("2", "4", (int) (item.getLeft() * 7.6)
                            , (int) (item.getTop() * 7.2), item.getValue()));
                }
            }
        } else if ("rectangle".equals(item.getType()) && !"#000000".equalsIgnoreCase(item.getColor())) {
            // Only non-black rectangles are handled, as a BOX of thickness 1 from the top-left to
            // the bottom-right corner; black rectangles write nothing here.
            content.append(box((int) (item.getLeft() * 7.6)
                    , (int) (item.getTop() * 7.2)
                    , (int) ((item.getWidth() + item.getLeft()) * 7.6)
                    , (int) ((item.getHeight() + item.getTop()) * 7.2)
                    , 1));
        }

    }


    /**
     * 将底部的图片指令进行处理
     */
    private static void imageCommandToTail(TemplateItem item, String sysCode, StringBuilder content) {
        // This repeats the alignment handling of parsedTemplateItem, but writes into the tail
        // buffer that parsedTemplateContent appends after all items.
        switch (item.getHalignment()) {
            case 0:
                content.append(left());
                break;
            case 1:
                content.append(center());
                break;
            case 2:
                content.append(right());
                break;
            default:
                content.append(left());
        }
        // 非默认对齐模式，强制设置左边距为0
        if (item.getHalignment() != 0) {
            item.setLeft(0.0);
        }
        // The type is checked again, so a non-image item passed here writes only its alignment
        // command.
        if ("image".equals(item.getType()) && !TextUtils.isEmpty(item.getValue())) {
            String strImageDataPrint = CommandDataEngine.getIconContent(item, item.getValue(), sysCode, 0);
            content.append(strImageDataPrint);
        }
    }


    /**
     * Works out a character count per line and a line count from the item box and fontSize. It
     * then selects a font number, a line height and a SETMAG command, and gives each source line
     * to dynamicText, advancing the position after each one.
     */
    private static void convertTextFontTypeAndLineFeed(int fontSize, TemplateItem item, StringBuilder content) {
        String color = item.getColor();
        String value = item.getValue();
        int left = (int) (item.getLeft() * 7.6);
        int top = (int) (item.getTop() * 7.2);

        // Width and height are truncated to whole units before the per-line character count is
        // computed.
        double itemWidth = (int) item.getWidth();
        double itemHeight = (int) item.getHeight();
        // 单个中文字体大小
        double charWidth = fontSize * 0.38;
        int dotGraphRowNum = 24;
        int lineHeight = 24;
        int dotGraphLineNum = 0;
        // With width 40 and fontSize 10, charWidth is 3.8, so floor(40 / 3.8 × 2) gives 21. For
        // rotation 1 or 2 the height is used, because the text runs along it.
        int lineSize = (int) Math.floor(itemWidth / charWidth * 2);
        if (item.getRotation() == 1 || item.getRotation() == 2) {//旋转90，270是宽变高
            lineSize = (int) Math.floor(itemHeight / charWidth * 2);
        }
        // Font size bands: below 8 uses font 55, height 23 and 8 more characters per line, with no
        // SETMAG. 10–11 uses 1x, 12–15 uses 2x, 16–19 uses 3x, 20–23 uses 4x, 24 uses 5x, and 25
        // or more uses 6x5. Sizes 8 and 9 fall to the last branch: font 24, height 27, no SETMAG.
        if (fontSize < 8) {
            dotGraphRowNum = 55;
            lineHeight = 23;
            lineSize += 8; //正常提升单行数

        } else if (fontSize > 9 && fontSize < 12) {
            // 1倍字体
            dotGraphRowNum = 24;
            lineHeight = 40;
            content.append(zoom(1, 1));
        } else if (fontSize >= 12 && fontSize < 16) {
            // 2倍字体
            dotGraphRowNum = 55;
            lineHeight = 42;
            content.append(zoom(2, 2));
        } else if (fontSize >= 16 && fontSize < 20) {
            // 3倍字号
            dotGraphRowNum = 55;
            lineHeight = 50;
            content.append(zoom(3, 3));
        } else if (fontSize >= 20 && fontSize < 24) {
            // 4倍热敏字号
            lineHeight = 55;
            // Right-aligned text in the 20–23 band is magnified only 3x and keeps font 24.
            if (item.getHalignment() == 2) {
                content.append(zoom(3, 3));
            } else {
                dotGraphRowNum = 55;
                content.append(zoom(4, 4));
            }
        } else if (fontSize == 24) {
            // 5倍热敏字号
            dotGraphRowNum = 55;
            lineHeight = 75;
            content.append(zoom(5, 5));
        } else if (fontSize >= 25) {
            // 6倍热敏字号
            dotGraphRowNum = 55;
            lineHeight = 85;
            content.append(zoom(6, 5));
        } else {
            dotGraphRowNum = 24;
            lineHeight = 27;
        }
        String[] lines = value.split("\n");
        // The height is recomputed from the untruncated value and scaled, replacing the truncated
        // width-based use above.
        itemHeight = item.getHeight() * 7.2;
        double lineSpace = (double) lineHeight;
        // A height of 20 with lineHeight 40 gives round(144 / 40), which is 4 lines; rotations 1
        // and 2 measure width instead.
        dotGraphLineNum = (int) Math.round(itemHeight / lineSpace);
        // 旋转90、270时按宽度计算行数
        if (item.getRotation() == 1 || item.getRotation() == 2) {
            dotGraphLineNum = (int) Math.round((item.getWidth() * 7.2) / lineSpace);
        }
        // The limit is fixed from the starting top and covers dotGraphLineNum lines in total. For
        // rotation 3 it lies above top, because that text grows upward.
        int maxHeight = item.getRotation() == 3 ? top - lineHeight * dotGraphLineNum : top + lineHeight * dotGraphLineNum;//文本可打印的最大高度
        for (int i = 0; i < lines.length; i++) {
            // Each source line is cut into pieces by StringUtil.splitText, using the line count
            // and the per-line length.
            List<String> stringList = StringUtil.splitText(lines[i], dotGraphLineNum, lineSize);
            dynamicText(stringList, item, left, top, lineHeight, dotGraphRowNum, maxHeight, content);
            // The start point moves by the number of pieces times lineHeight, in the direction the
            // rotation writes. Rotations outside 0–3 leave the position unchanged.
            switch (item.getRotation()) {
                case 0:
                    top += stringList.size() * lineHeight;
                    break;
                case 1:
                    left += stringList.size() * lineHeight;
                    break;
                case 2:
                    left -= stringList.size() * lineHeight;
                    break;
                case 3:
                    top -= stringList.size() * lineHeight;
                    break;
            }
        }

        // Magnification is reset only for sizes above 9, which are exactly the bands that wrote a
        // SETMAG.
        if (fontSize > 9) {
            content.append(zoom(1, 1));
        }

        // White text gets an INVERSE-LINE over the whole item box, with the same geometry as a
        // black line item.
        if ("#FFFFFF".equalsIgnoreCase(color)) {
            content.append(black((int) (item.getLeft() * 7.6)
                    , (int) (item.getTop() * 7.2)
                    , (int) (item.getLeft() * 7.6)
                    , (int) ((item.getTop() + item.getHeight()) * 7.2)
                    , (int) (item.getWidth() * 7.6)));
        }


    }

    /**
     * liftPixels is the step between pieces. Only rotations 0 and 3 check maxHeight and skip blank
     * pieces; this check applies across source lines. With 4 allowed lines, a first line of 3
     * pieces moves top down by 3 steps, so only piece 0 of the next line is still written.
     */
    private static void dynamicText(List<String> stringList, TemplateItem item, int left, int top , int liftPixels, int dotGraphRowNum, int maxHeight, StringBuilder content) {
        // A null or empty list writes nothing.
        if (stringList == null || stringList.isEmpty()) {
            return;
        }
        int rotation = item.getRotation();
        for (int j = 0; j < stringList.size(); j++) {
            switch (rotation) {
                case 0:
                    if ((top + j * liftPixels) < maxHeight && StringUtil.isNotBlank(stringList.get(j))) {
                        content.append(String.format("TEXT %d 0 %d %d %s\n", dotGraphRowNum
                                , left
                                , top + j * liftPixels
                                , stringList.get(j)));
                    }
                    break;
                // Rotation 1 anchors y at the item's bottom edge (top + height×7.2) and steps x to
                // the right for each piece.
                case 1:
                    content.append(String.format("TEXT90 %d 0 %d %d %s\n", dotGraphRowNum
                            , left + j * liftPixels
                            , top + (int) ((item.getHeight() * 7.2))
                            , stringList.get(j)));
                    break;
                // Rotation 2 anchors x at the item's right edge and steps x to the left for each
                // piece.
                case 2:
                    content.append(String.format("TEXT270 %d 0 %d %d %s\n", dotGraphRowNum
                            , left - j * liftPixels + (int) ((item.getWidth() * 7.6))
                            , top
                            , stringList.get(j)));
                    break;
                case 3:
                    // Rotation 3 anchors at the right and bottom edges and steps y upward, keeping
                    // a piece only while it is still above maxHeight.
                    if ((top - j * liftPixels) > maxHeight && StringUtil.isNotBlank(stringList.get(j))) {
                        content.append(String.format("TEXT180 %d 0 %d %d %s\n", dotGraphRowNum
                                , left + (int) ((item.getWidth() * 7.6))
                                , top - j * liftPixels + (int) (item.getHeight() * 7.2)
                                , stringList.get(j)));
                    }
                    break;
                // Any other rotation value writes unrotated TEXT with no limit and no blank check.
                default:
                    content.append(String.format("TEXT %d 0 %d %d %s\n", dotGraphRowNum
                            , left
                            , top + j * liftPixels
                            , stringList.get(j)));
                    break;
            }
        }
    }

    /**
     * box命令
     */
    private static String box(int x1, int y1, int x2, int y2, int thickness) {
        return String.format("BOX %d %d %d %d %d\n", x1, y1, x2, y2, thickness);
    }

    /**
     * 文字背景
     */
    private static String background(int color) {
        return String.format("BACKGROUND %d\n", color);
    }

    /**
     * 文字命令
     */
    private static String text(int font, int size, int x, int y, String msg) {
        // Blank text gives an empty string, so no command is written.
        if (StringUtil.isBlank(msg)) {
            return "";
        }
        return String.format("TEXT %d %d %d %d %s\n", font, size, x, y, msg);
    }

    /**
     * 画二维码
     */
    private static String qrCode(String version, String cellWidth, int x, int y, String content) {
        // The value is written after "MA," on its own line, between the B QR header and ENDQR;
        // blank content gives an empty string.
        if (StringUtil.isBlank(content)) {
            return "";
        }
        return String.format("B QR %d %d M %s U %s\n" +
                "MA,%s\n" +
                "ENDQR\n", x, y, version, cellWidth, content);
    }


    /**
     * 条码
     */
    private static String barcode(String type, String codeType, int narrow, String wide, int height, int x, int y, String data) {
        // Blank data gives an empty string, so no barcode command is written.
        if (StringUtil.isBlank(data)) {
            return "";
        }
        return String.format("%s %s %d %s %d %d %d %s\n", type, codeType, narrow, wide, height, x, y, data);
    }

    /**
     * BKT文字
     */
    private static String bkt(int size, int font, int x, int y, String msg) {
        // Blank text gives an empty string; parsedTemplateItem relies on this to drop empty lines.
        if (StringUtil.isBlank(msg)) {
            return "";
        }
        return String.format("BKT %d %d %d %d %s\n", size, font, x, y, msg);
    }

    /**
     * 加粗文字
     */
    private static String setBold(int size) {
        return String.format("SETBOLD %d\n", size);
    }


    /**
     * 反向黑框
     */
    private static String black(int x1, int y1, int x2, int y2, int thickness) {
        // The fifth value is a thickness; callers pass the item width×7.6 so that one vertical
        // segment covers the whole box.
        return String.format("INVERSE-LINE %d %d %d %d %d\n", x1, y1, x2, y2, thickness);
    }

    /**
     * 线
     */
    private static String line(int x1, int y1, int x2, int y2, int width) {
        return String.format("LINE %d %d %d %d %d\n", x1, y1, x2, y2, width);
    }

    /**
     * 放大
     */
    public static String zoom(int horizontal, int vertical) {
        // Public, unlike the other builders; callers here pass 1–6 horizontally and 1–5
        // vertically.
        return String.format("SETMAG %d %d\n", horizontal, vertical);
    }

    /**
     * 中
     */
    private static String center() {
        return "CENTER\n";
    }

    /**
     * 图片
     */
    private static String image(int bx, int by, int width, int height, String data) {
        if (StringUtil.isBlank(data)) {
            return "";
        }
        return String.format("EG %d %d %d %d %s\n",
                bx, by, width, height, data);
    }

    /**
     * 左
     */
    private static String left() {
        return "LEFT\n";
    }

    /**
     * 右
     */
    private static String right() {
        return "RIGHT\n";
    }
}
