/*
 * Turns each template item into ZPL command text for a label printer. start() builds the header
 * and end() closes the label with ^XZ. In between, convertItem shifts the item's position and
 * hands it to the base class. The line, rectangle, image, barcode and text hooks then append
 * commands to the inherited wholeSB buffer, and some images go to imgSB instead. Positions are
 * scaled by BARDED_J horizontally and BARDED_Z vertically. Behaviour changes with printerType,
 * templateType and the page's cmdLvel, all read from shared state.
 */
package com.elmelix.feature.convert;

import android.text.TextUtils;

import com.elmelix.common.PrintConstance;
import com.elmelix.common.util.StringUtil;
import com.elmelix.common.util.ZplImageUtils;
import com.elmelix.lib.cloudprint.bean.TemplateContent;
import com.elmelix.lib.cloudprint.bean.TemplateItem;
import com.elmelix.log.PrintLogger;
import com.elmelix.utils.StringUtils;

import java.util.List;

public class ZPLConvert extends ICommandConvert {

    private final static String TAG = "ZPLConvert-";

    /**
     * Horizontal values are multiplied by BARDED_J and vertical ones by BARDED_Z, then truncated
     * to int. For example, a left of 10 becomes 78 and a top of 10 becomes 80.
     */
    private final static int BARDED_Z = 8;
    private final static double BARDED_J = 7.8;
    /**
     * A value starting with "106SPBU" selects a different header in start() and a larger offset in
     * convertItem.
     */
    private final String printerType;

    public ZPLConvert(TemplateContent templateContent, String path, String printerType, String templateType) {
        super(templateContent, path, templateType);
        this.printerType = printerType;
    }

    @Override
    void line(TemplateItem item) {
        // The colour decides whether line() draws a bar, a box edge or a diagonal, so the sign of
        // the scaled height matters there.
        wholeSB.append(line((int) (item.getLeft() * BARDED_J), (int) (item.getTop() * BARDED_Z),
                (int) (item.getWidth() * BARDED_J), (int) (item.getHeight() * BARDED_Z), item.getColor()));
    }

    @Override
    void rectangle(TemplateItem item) {
        // Draws with a border thickness of 1, so the rectangle comes out as an outline, not a
        // filled block.
        wholeSB.append(box((int) (item.getLeft() * BARDED_J), (int) (item.getTop() * BARDED_Z),
                (int) (item.getWidth() * BARDED_J), (int) (item.getHeight() * BARDED_Z), 1, item.getColor()));
    }

    @Override
    void image(TemplateItem item) {
        // shouldAppendImageTail decides whether the image goes to the separate imgSB buffer or
        // inline into wholeSB.
        if (shouldAppendImageTail(item)) {
            PrintLogger.d(TAG + "[imageToTail]");
            imgSB.append(getIconContent(item));
        } else {
            wholeSB.append(getIconContent(item));
        }
    }

    @Override
    String getIconContent(TemplateItem item) {
        // An empty value yields no command at all, so nothing is added for the item.
        if (TextUtils.isEmpty(item.getValue())) {
            return "";
        }
        // INDIVIDUAL templates and base64 values use the inverse raw-image helper without the
        // path. Other values are resolved against parentPath.
        if (TextUtils.equals(templateType, "INDIVIDUAL") || item.getValueType() == PrintConstance.IMAGE_BASE64_VALUES) {
            return ZplImageUtils.getInvRawImageData(item, item.getValue());
        } else {
            return ZplImageUtils.getRawImageData(item, item.getValue(), parentPath);
        }
    }

    @Override
    void barcode(TemplateItem item) {
        // 条形码
        if ("code128Auto".equalsIgnoreCase(item.getCodeType())) {
            // The automatic sizing path applies only when the page's cmdLvel is 0 and the item
            // gives no unit width. Otherwise sizes come from the item.
            if (templateContent.getPage().getCmdLvel() == 0 && item.getUnitWidth() == 0) {
                int height = (int) (item.getHeight() * 7.8);
                int unit = 3;
                // The module width depends on value length and item width. A 12-character value
                // gives 5 if the width is over 70, else 4. A 15-character value gives 4 only when
                // the width is over 70. All other cases keep 3.
                if (item.getValue().length() == 12) {
                    if (item.getWidth() > 70) {
                        unit = 5;
                    } else {
                        unit = 4;
                    }
                }
                if (item.getValue().length() == 15) {
                    if (item.getWidth() > 70) {
                        unit = 4;
                    }
                }
                // Heights under 13 snap to fixed bar heights: over 5 gives 70, otherwise 35. For
                // example, a height of 10 becomes 70 instead of 78.
                if (item.getHeight() < 13) {
                    if (item.getHeight() > 5) {
                        height = 70;
                    } else {
                        height = 35;
                    }
                }
                wholeSB.append(barcode((int) (item.getLeft() * BARDED_J), (int) (item.getTop() * BARDED_Z), item.getRotation(), unit, height, item.getValue()));
            } else {
                int height = (int) (item.getHeight() * BARDED_Z);
                int unitWidth = 3;
                // Unit widths 1 to 8 map to a module width one higher, 2 to 9. Any other value
                // keeps 3, so a unit width of 2 gives ^BY3.
                if (item.getUnitWidth() > 0 && item.getUnitWidth() < 9) {
                    unitWidth = item.getUnitWidth() + 1;
                }
                wholeSB.append(barcode((int) (item.getLeft() * BARDED_J), (int) (item.getTop() * BARDED_Z), item.getRotation(), unitWidth, height, item.getValue()));
            }
        } else if ("qrcode".equalsIgnoreCase(item.getCodeType())) {
            // The QR magnification is picked from the item width: exactly 16 gives 3, exactly 25
            // gives 5, and any other width gives 4.
            if (templateContent.getPage().getCmdLvel() == 0 && item.getUnitWidth() == 0) {
                String unitWidth = "4";
                if (item.getWidth() == 16) {
                    unitWidth = "3";
                } else if (item.getWidth() == 25) {
                    unitWidth = "5";
                }
                wholeSB.append(qrCode("2", unitWidth, (int) (item.getLeft() * BARDED_J), (int) (item.getTop() * BARDED_Z), item.getValue()));
            } else {
                int unitWidth = 5;
                // Here the unit width 1 to 8 is used directly as the magnification, and anything
                // else gives 5. Code types other than code128Auto and qrcode append nothing.
                if (item.getUnitWidth() > 0 && item.getUnitWidth() < 9) {
                    unitWidth = item.getUnitWidth();
                }
                wholeSB.append(qrCode("2", String.valueOf(unitWidth), (int) (item.getLeft() * BARDED_J), (int) (item.getTop() * BARDED_Z), item.getValue()));
            }
        }
    }

    @Override
    public String start() {
        StringBuilder builder = new StringBuilder();
        // ^XA opens the label, and the remaining lines set media mode, font assignment, character
        // set and label home.
        builder.append(String.format("^XA\n" + "^MMT\n" + "^CW0,E:MHEIGB18.TTF\n"));
        if (!TextUtils.isEmpty(printerType) && printerType.startsWith("106SPBU")) {
            builder.append("^CI14\n");
            builder.append(String.format("^CF0^FS\n" + "^LH0,0\n"));
        } else {
            // The page width is scaled by 7.85 for ^PW, so a width of 80 gives ^PW628. The 106SPBU
            // branch sets no print width.
            int pageWidth = (int) (templateContent.getPage().getWidth() * 7.85);
            builder.append("^CI26\n");
            builder.append(String.format("^CF0^FS\n" + "^LH0,0\n"));
            builder.append("^PW" + pageWidth + "\n");
        }
        return builder.toString();
    }

    @Override
    public String end() {
        return "^XZ";
    }

    @Override
    protected void convertItem(TemplateItem item) {
        // Mutates the item in place before conversion, so an item passed through twice would be
        // shifted twice. Pages up to 80 wide on 106SPBU printers move 16 right and 2 down. All
        // others move 1 right.
        if (templateContent.getPage().getWidth() <= 80
            && !TextUtils.isEmpty(printerType) && printerType.startsWith("106SPBU")) {
            item.setLeft(item.getLeft() + 16);
            item.setTop(item.getTop() + 2);
        } else {
            item.setLeft(item.getLeft() + 1);
        }
        super.convertItem(item);
    }

    @Override
    void text(TemplateItem item) {
        int fontSize = item.getFontSize();
        // With textScale 1, short values get bigger fonts. If the large limit is 6 and the middle
        // limit is 12, a 5-character value uses fontSizeLarge, and a 9-character value uses
        // fontSizeMiddle.
        if (item.getTextScale() == 1) {
            if (item.getFontSizeLarge() > 0 && item.getValue().length() <= item.getTextLengthLarge()) {
                fontSize = item.getFontSizeLarge();
            } else if (item.getFontSizeMiddle() > 0
                && item.getValue().length() > item.getTextLengthLarge() && item.getValue().length() <= item.getTextLengthMiddle()) {
                fontSize = item.getFontSizeMiddle();
            }
        }
        // White text is drawn by turning on reverse printing over a solid bar as thick as the
        // field height, so the text shows inverted against it.
        if ("#FFFFFF".equals(item.getColor())) {
            wholeSB.append(
                String.format("^LRY^FO%d,%d^GB%d,0,%d^FS\n", (int) (item.getLeft() * BARDED_J), (int)(item.getTop() * BARDED_Z),
                    (int) (item.getWidth() * BARDED_J), (int)(item.getHeight() * BARDED_Z)));
        }
        // The text top gets one extra BARDED_Z, pushing it one scaled unit below the item's top.
        wholeSB.append(dynamicText((int) (item.getLeft() * BARDED_J), (int)(item.getTop() * BARDED_Z + BARDED_Z),
            (int) (item.getWidth() * BARDED_J), (int)(item.getHeight() * BARDED_Z),
            item.getFontName(), fontSize, item.getHalignment(), item.getValignment(), item.getRotation(),
            item.getColor(), item.getTransparency(), item.getValue()));
        // Reverse printing must be switched off again, or later fields would print inverted too.
        if ("#FFFFFF".equals(item.getColor())) {
            wholeSB.append(String.format("^LRN"));
        }
    }

    private static String dynamicText(int left, int top, int width, int height, String fontName,
                                      int fontSize, int halign, int valign, int rotation, String color, int transparency, String text) {
        StringBuilder builder = new StringBuilder();
        // One row takes three times the font size. For font size 8, the row height is 24, so a
        // height of 80 gives round(3.33) = 3 rows and a width of 120 gives round(10) = 10
        // characters per row.
        int lineHeight = fontSize * 3;
        int rows = new Double(Math.round((double) height / lineHeight)).intValue();
        int singleThanRowLength = new Double(Math.round((double) width / lineHeight * 2.0)).intValue();
        // For rotations 1 and 2 the text runs vertically, so width and height swap roles in the
        // row and length counts.
        if (rotation == 1 || rotation == 2) {
            rows = new Double(Math.round((double) width / lineHeight)).intValue();
            singleThanRowLength = new Double(Math.round((double) height / lineHeight * 2.0)).intValue();
        }
        if (text == null || text.isEmpty()) {
            return "";
        }
        int newTop = top;
        // Vertical centring adds half the leftover space plus 5. With height 80 and 3 rows of 24,
        // the top moves down by 9.
        if (valign == 1) {
            newTop = top + (height - lineHeight * rows) / 2 + 5;
        }
        // The fit check is measured from the first row, so centring moves the rows but drops none.
        int bottom = newTop + height - lineHeight;
        // Explicit newlines start new paragraphs, and each one is split separately into rows of at
        // most singleThanRowLength.
        String[] array = text.split("\n");
        for (int i = 0; i < array.length; i++) {
            List<String> list = StringUtil.splitText(array[i], rows, singleThanRowLength);
            for (int j = 0; j < list.size(); j++) {
                // 判断是不是超出了文本框
                if (newTop <= bottom) {
                    if (StringUtil.isNotBlank(list.get(j))) {
                        String data = list.get(j);
                        // A transparency other than 0 or 255 renders the row through watermark()
                        // instead of the normal text command.
                        if (transparency != 0 && transparency != 255) {
                            builder.append(watermark(transparency, width, height, left, newTop, "0", "", data));
                        } else {
                            // The row height is passed as the font size, so ^A@ gets height and
                            // width of three times the item's font size.
                            builder.append(text(left, newTop, height, width, lineHeight, rotation,
                                color, data));
                        }
                        // Each row moves the origin by one row height in the rotation's direction.
                        // For rotations 1 and 2 only left changes, so the bottom check never drops
                        // their rows.
                        if (rotation == 0) {
                            newTop = newTop + lineHeight;
                        } else if (rotation == 1) {
                            left = left + lineHeight;
                        } else if (rotation == 2) {
                            left = left - lineHeight;
                        } else if (rotation == 3) {
                            newTop = newTop - lineHeight;
                        }
                    }
                }
            }
        }
        return builder.toString();
    }

    private static String box(int left, int top, int width, int height, int borderWidth, String color) {
        if ("#000000".equals(color)) {
            return "";
        }
        // Outline box whose border thickness is borderWidth.
        return String.format("^FO%d,%d^GB%d,%d,%d^FS\n", left, top, width, height, borderWidth);
    }

    private static String line(int left, int top, int width, int height, String color) {
        int direct = 'L';
        char lineColor;
        // A blank colour counts as black. Any other non-black colour draws in white.
        if ("#000000".equals(color) || StringUtil.isBlank(color)) {
            lineColor = 'B';
        } else {
            lineColor = 'W';
        }
        // Black lines become a ^GB bar whose thickness is the height, giving a filled strip width
        // wide.
        if ("#000000".equals(color)) {
            return String.format("^FO%d,%d^GB%d,0,%d^FS\n", left, top, width, height);
        }
        // Zero width or height is drawn as a one-dot-bordered box, which collapses to a straight
        // line.
        if (width == 0 || height == 0) {
            return String.format("^FO%d,%d^GB%d,%d,%d,%c^FS\n", left, top, width, height, 1, lineColor);
        }
        // Other sizes draw a diagonal with ^GD. A positive height leans L, and a negative height
        // is flipped positive and leans R, so -20 becomes a height of 20 with R.
        if (height > 0) {
            return String.format("^FO%d,%d^GD%d,%d,%d,%c,%c^FS\n", left, top, width, height, 1, lineColor, direct);
        } else {
            direct = 'R';
            return String.format("^FO%d,%d^GD%d,%d,%d,%c,%c^FS\n", left, top, width, -height, 1, lineColor, direct);
        }
    }

    private static String image(int left, int top, String content) {
        if (StringUtil.isBlank(content)) {
            return "";
        }
        return String.format("^FO%d,%d%s^FS\n", left, top, content);
    }

    private static String text(int left, int top, int height, int width, int fontSize, int rotation, String color, String text) {
        char text_rotation = 'N';
        if (rotation == 1) {
            text_rotation = 'B';
            // Rotated text is moved so it ends at the far edge of the box, clamped at 0. With top
            // 100, height 200, length 5 and font 24, the top becomes 100 + 200 - 120 = 180.
            if (top + height - StringUtil.getStringLength(text) * fontSize < 0) {
                top = 0;
            } else {
                top = top + height - StringUtil.getStringLength(text) * fontSize;
            }
        } else if (rotation == 2) {
            text_rotation = 'R';
            if (left + width - StringUtil.getStringLength(text) * fontSize < 0) {
                left = 0;
            } else {
                left = left + width - StringUtil.getStringLength(text) * fontSize;
            }
        } else if (rotation == 3) {
            text_rotation = 'I';
            if (left + width - StringUtil.getStringLength(text) * fontSize < 0) {
                left = 0;
            } else {
                left = left + width - StringUtil.getStringLength(text) * fontSize;
            }
            if (top + height - StringUtil.getStringLength(text) * fontSize < 0) {
                top = 0;
            } else {
                top = top + height - StringUtil.getStringLength(text) * fontSize;
            }
        }
        // A blank row yields no command, even after the position has been adjusted.
        if (StringUtil.isBlank(text)) {
            return "";
        }
        return String.format("^FO%d,%d^A@%c,%d,%d^FD%s^FS\n", left, top, text_rotation, fontSize, fontSize, text);
    }

    // 条形码 -- Code 128
    private static String barcode(int left, int top, int rotation, int modWidth, int height, String content) {
        // Rotation 1 maps to B and 2 to R here, the same mapping as in text().
        int barcode = 'N';
        if (rotation == 1) {
            barcode = 'B';
        } else if (rotation == 2) {
            barcode = 'R';
        } else if (rotation == 3) {
            barcode = 'I';
        }
        // ^BY sets the module width, and ^BC prints Code 128 with no interpretation line, no line
        // above, no check digit, and automatic mode A.
        return String.format("^FO%d,%d^BY%d^BC%c,%d,N,N,N,A^FD%s^FS\n", left, top, modWidth, barcode, height, content);
    }

    // 二维码 -- QR code
    private static String qrCode(String model, String magnification, int left, int top, String content) {
        // The model and magnification are passed as strings after ^BQ, and the field data carries
        // a fixed prefix ahead of the content.
        return String.format("^FO%d,%d^BQ,%s,%s^FDD03040C,LA,%s^FS\n", left, top, model, magnification, content);
    }

    // 文字透明度
    public static String watermark(int transparency, int width, int height,
                                   int left, int top, String rotation, String reverseColor, String text) {
        int fontHeight = 80;
        int fontWidth = 80;
        // Text containing Chinese uses a smaller 40-by-50 font instead of 80-by-80.
        if (StringUtils.containsChinese(text)) {
            fontHeight = 40;
            fontWidth = 50;
        }
        StringBuilder commandBuilder = new StringBuilder();
        // reverseColor is appended directly after the font size, and a space is added after the
        // text before ^FS.
        commandBuilder.append("^FQ" + transparency + "^FO" + left + "," + top + "^A0," + fontHeight + "," + fontWidth + reverseColor + "^FY" + text + " ^FS\n");
        return commandBuilder.toString();
    }

}
