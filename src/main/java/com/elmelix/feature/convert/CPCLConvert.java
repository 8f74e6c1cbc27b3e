/*
 * Turns template items into CPCL printer command text. start() emits the page header, the
 * overridden item methods append one or more commands per item to the inherited wholeSB (or imgSB
 * for tail images), and end() closes the label. Millimetre positions from TemplateItem are scaled
 * to dots, mostly by 7.6 for x and 7.2 for y. Text goes through a table that picks a CPCL font,
 * magnification and line pitch, then wraps and clips lines according to rotation. The static
 * helpers each format one command; most return an empty string for blank data, so callers can
 * append the result without checking.
 */
package com.elmelix.feature.convert;

import android.text.TextUtils;

import com.elmelix.common.PrintConstance;
import com.elmelix.common.util.CpclImageUtils;
import com.elmelix.common.util.StringUtil;
import com.elmelix.lib.cloudprint.bean.TemplateContent;
import com.elmelix.lib.cloudprint.bean.TemplateItem;

import java.util.List;

public class CPCLConvert extends ICommandConvert {
    /**
     * Compared only with "1" in end(); any other value, including null, selects the ending without
     * PRINTSF.
     */
    private String isSFPrint;

    public CPCLConvert(TemplateContent templateContent, String parentPath, String templateType, String isSFPrint) {
        super(templateContent, parentPath, templateType);
        this.isSFPrint = isSFPrint;
    }

    private static String Vbarcode(String code128, String code, int small, String w1, int codeWidth, int codeLeft, int codeTop, String data) {
        String whole = "";
        if (StringUtil.isBlank(data)) {
            return whole;
        } else {
            whole = String.format("%s %s %d %s %d %d %d %s\n", code128, code, small, w1, codeWidth, codeTop, codeLeft, data);
        }
        return whole;
    }

    private static String background(int transparency) {
        return String.format("BACKGROUND %d\n", transparency);
    }

    /**
     * Writes one BKT text line. Blank text yields an empty string, so the caller can loop over
     * split lines and append every result.
     */
    private static String bkt(int fontSize, int i, int left, int top, String name) {
        String str = "";
        if (StringUtil.isBlank(name)) {
            return str;
        }
        str = String.format("BKT %d %d %d %d %s\n", fontSize, i, left, top, name);
        return str;
    }

    /**
     * Emits INVERSE-LINE from (x1,y1) to (x2,y2), with the last argument as thickness. Callers
     * pass a vertical segment whose thickness is the item width, so it covers the item's whole
     * rectangle.
     */
    private static String black(int x1, int y1, int x2, int y2, int top) {
        String str = "";
        str = String.format("INVERSE-LINE %d %d %d %d %d\n", x1, y1, x2, y2, top);
        return str;
    }

    private static String box(int left, int top, int x1, int y1, int x2) {
        String str = "";
        str = String.format("BOX %d %d %d %d %d\n", left, top, x1, y1, x2);
        return str;
    }

    /**
     * Builds the three-line QR block: status goes after M (model), statusFactor after U (unit
     * size), and the data after MA,. The first int is written as the x position, and callers pass
     * the left offset there. Blank data gives an empty string.
     */
    private static String qrCode(String status, String statusFactor, int top, int left, String qrcode) {
        if (StringUtil.isBlank(qrcode)) {
            return "";
        }
        return String.format("B QR %d %d M %s U %s\nMA,%s\nENDQR\n", top, left, status, statusFactor, qrcode);
    }


    /**
     * Appends one TEXT command per wrapped line, stepping fontWidth dots along the axis that
     * matches the item rotation: 0 steps down, 1 right, 2 left and 3 up. Only rotations 0 and 3
     * clip against textLimitTop and skip blank lines; 1 and 2 emit every line. Example for
     * rotation 0 with top 72, fontWidth 40 and textLimitTop 192: lines land at 72, 112 and 152,
     * and a fourth line at 192 is dropped.
     */
    private static void dynamicText(List<String> list, TemplateItem item, int left, int top, int fontWidth, int fontSize, int textLimitTop, StringBuilder wholeSB) {
        String str;
        if (null == list || list.isEmpty()) {
            return;
        }
        int i = item.getRotation();
        int k;
        for (int j = 0; j < list.size(); j++) {
            switch (i) {
                case 0:
                    k = top + j * fontWidth; // 正向
                    if (k < textLimitTop && StringUtil.isNotBlank(list.get(j))) {
                        str = String.format("TEXT %d 0 %d %d %s\n", fontSize, left, k, list.get(j));
                        wholeSB.append(str);
                    }
                    break;
                case 1:
                    k = left + j * fontWidth; // 顺时针旋转90度
                    // Clockwise text is anchored at the bottom of the box, so the item height in
                    // dots is added to y.
                    str = String.format("TEXT90 %d 0 %d %d %s\n", fontSize, k, (top + (int) (item.getHeight() * 7.2)), list.get(j));
                    wholeSB.append(str);
                    break;
                case 2:
                    k = left - j * fontWidth; // 逆时针旋转90度
                    // The item width in dots is added to x, so counter-clockwise text starts at
                    // the box's right side.
                    str = String.format("TEXT270 %d 0 %d %d %s\n", fontSize, (k + (int) (item.getWidth() * 7.6)), top, list.get(j));
                    wholeSB.append(str);
                    break;
                case 3:
                    k = top - j * fontWidth; // 文本旋转180度
                    // This leaves only the switch and the loop continues, but k only shrinks for
                    // later j, so every remaining line is skipped too.
                    if (k <= textLimitTop) {
                        break;
                    }
                    if (StringUtil.isNotBlank(list.get(j))) {
                        // Upside-down text is anchored at the opposite corner of the box, offset
                        // by its width and height in dots.
                        str = String.format("TEXT180 %d 0 %d %d %s\n", fontSize, (left + (int) (item.getWidth() * 7.6)), (k + (int) (item.getHeight() * 7.2)),
                                list.get(j));
                        wholeSB.append(str);
                    }
                    break;
                default:
                    // Rotation values outside 0..3 draw unrotated lines with no clipping.
                    str = String.format("TEXT %d 0 %d %d %s\n", fontSize, left, top + j * fontWidth, list.get(j));
                    wholeSB.append(str);
            }
        }
    }

    /**
     * Renders a text item at the already chosen point size. It picks font, pitch and SETMAG from
     * the table below, wraps each paragraph to the box and lays the lines out by rotation.
     */
    private static void convertTextFontTypeAndLineFeed(int fontsize, TemplateItem item, StringBuilder wholeSB) {
        String str;
        String textColor = item.getColor();
        String textValue = item.getValue();
        int left = (int) (item.getLeft() * 7.6); // 用点表示的距左边距
        int top = (int) (item.getTop() * 7.2); // 用点表示的距上边距
        int tableWidth = (int) item.getWidth(); // 用毫米表示的区域宽度

        int tableH = (int) item.getHeight();
        double mincharWidth = fontsize * 0.38; // 最小字符宽度
        // Characters per line are the box width divided by 0.38 per point, doubled. Example:
        // fontsize 10 and a 40 mm box give 40 / 3.8 * 2 = 21.05, so 21 characters.
        int textWidth1 = (int) Math.floor(tableWidth / mincharWidth * 2); // 按字体大小自适应

        int fontWidth = 0; // 行间距
        int fontSize = 0; // TEXT命令字体
        // Sideways text wraps along the box height instead.
        if (item.getRotation() == 1 || item.getRotation() == 2) {
            textWidth1 = (int) Math.floor(tableH / mincharWidth * 2);
        }

        // Maps point size to CPCL font number, line pitch in dots and magnification. Sizes 8 and 9
        // reach the final else (font 24, pitch 27, no SETMAG), while 10 and 11 get pitch 40 with
        // SETMAG 1 1.
        if (fontsize >= 8) {
            fontSize = 24;
            fontWidth = 55;
            if (fontsize > 9 && fontsize < 12) {
                fontSize = 24;
                fontWidth = 40;
                wholeSB.append(zoom(1, 1));
            } else if (fontsize >= 12 && fontsize < 16) {
                fontSize = 55;
                fontWidth = 42;
                wholeSB.append(zoom(2, 2));
            } else if (fontsize >= 16 && fontsize < 20) {
                fontSize = 55;
                fontWidth = 50;
                wholeSB.append(zoom(3, 3));
            } else if (fontsize >= 20 && fontsize < 24) {
                // Right-aligned items (halignment 2) in this band keep font 24 at magnification 3;
                // others use font 55 at magnification 4. Both keep the default pitch of 55.
                if (item.getHalignment() == 2) {
                    wholeSB.append(zoom(3, 3));
                } else {
                    fontSize = 55;
                    wholeSB.append(zoom(4, 4));
                }
            } else if (fontsize == 24) {
                fontSize = 55;
                fontWidth = 75;
                wholeSB.append(zoom(5, 5));
            } else if (fontsize >= 25 && fontsize < 40) {
                fontSize = 55;
                fontWidth = 85;
                wholeSB.append(zoom(6, 5));
            } else if (fontsize >= 40) {
                fontSize = 24;
                fontWidth = 85;
                wholeSB.append(zoom(5, 5));
            } else {
                fontSize = 24;
                fontWidth = 27;
            }
        } else {
            // Below 8 points, font 55 is used unmagnified and 8 extra characters are allowed per
            // line.
            fontSize = 55;
            fontWidth = 23;
            textWidth1 = textWidth1 + 8;
        }

        String[] textArray = textValue.split("\n");
        double h = item.getHeight() * 7.2; // mm to dots
        // Number of lines that fit in the box height. Example: a 10 mm box is 72 dots, and with
        // pitch 40 that is 1.8, rounded to 2 lines.
        int textHeight = (int) Math.round(h / fontWidth);

        if (item.getRotation() == 1 || item.getRotation() == 2) {
            double w = item.getWidth() * 7.2; // mm to dots
            textHeight = (int) Math.round(w / fontWidth);
        }

        // The limit stays fixed across all paragraphs, so once earlier paragraphs fill the box,
        // later ones in rotations 0 and 3 are clipped. Rotation 3 stacks upward, so its limit lies
        // above top.
        int textLimitTop = item.getRotation() == 3 ? top - fontWidth * textHeight : top + fontWidth * textHeight;
        for (int i = 0; i < textArray.length; i++) {
            List<String> textList = StringUtil.splitText(textArray[i], textHeight, textWidth1);
            dynamicText(textList, item, left, top, fontWidth, fontSize, textLimitTop, wholeSB);
            // Advances the start position by the lines just written, so the next paragraph follows
            // on.
            switch (item.getRotation()) {
                case 0:
                    top += textList.size() * fontWidth;
                    break;
                case 1:
                    left += textList.size() * fontWidth;
                    break;
                case 2:
                    left -= textList.size() * fontWidth;
                    break;
                case 3:
                    top -= textList.size() * fontWidth;
                    break;
            }
        }
        // Every size above 9 set a SETMAG, so magnification is returned to 1 1 for later commands.
        if (fontsize > 9) {
            wholeSB.append(zoom(1, 1));
        }

        // White text is drawn normally and then the item's area is inverted, so the glyphs show
        // white on black.
        if ("#FFFFFF".equalsIgnoreCase(textColor)) {
            str = black((int) (item.getLeft() * 7.6), (int) (item.getTop() * 7.2), (int) (item.getLeft() * 7.6),
                    (int) ((item.getTop() + item.getHeight()) * 7.2), (int) (item.getWidth() * 7.6));
            wholeSB.append(str);
        }

    }

    /**
     * Formats a barcode command: cmdCode (B or VB), symbology, narrow bar width, ratio, height, x,
     * y and data. Blank data gives an empty string.
     */
    private static String barcode(String cmdCode, String type, int narrow, String ratio, int height,
                                  int left, int top, String data) {
        String str = "";
        if (StringUtil.isBlank(data)) {
            return str;
        }
        str = String.format("%s %s %d %s %d %d %d %s\n", cmdCode, type, narrow, ratio, height, left, top, data);
        return str;
    }

    private static String setBold(int bold) {
        String str = "";
        str = String.format("SETBOLD %d\n", bold);
        return str;
    }

    private static String zoom(int width, int height) {
        return String.format("SETMAG %d %d\n", width, height);
    }

    private static String line(int x0, int y0, int x1, int y1, int width) {
        return String.format("LINE %d %d %d %d %d\n", x0, y0, x1, y1, width);
    }

    /**
     * Handles only code128Auto and qrcode; other code types and blank values append nothing. When
     * cmdLvel is 0 and the item has no unit width, sizes follow fixed rules based on the box.
     * Otherwise the item's unit width (1 to 8) is used, with a default for other values.
     */
    @Override
    public void barcode(TemplateItem item) {
        String str;
        String cmdCode = "B";
        if (StringUtil.isBlank(item.getValue())) {
            return;
        }
        if ("code128Auto".equalsIgnoreCase(item.getCodeType())) {
            // In the fixed rules, heights below 13 mm snap to 35 dots (5 mm or less) or 70 dots;
            // taller boxes use height times 7.6.
            if (templateContent.getPage().getCmdLvel() == 0 && item.getUnitWidth() == 0) {
                int barcodeLength = item.getValue().length(); // code128条码字符串长度
                int t = (int) (item.getHeight() * 7.6); // 单位：毫米转化为点（一毫米等于7.6个点）
                int small = 2; // code128 条码宽小
                // Boxes narrower than 48 mm that start within 8 mm of the left edge get a narrower
                // bar.
                if (item.getWidth() < 48 && item.getLeft() < 8) {
                    small = 1;
                }
                if (item.getHeight() < 13) {
                    if (item.getHeight() <= 5) {
                        t = 35;
                    } else {
                        t = 70;
                    }
                }

                // 15-character values use narrow width 2 (or 1 in the small-box case) and others 3
                // (or 2). Example: a 12-character value in a 40 mm box at left 5 mm gives width 2.
                // Only the 15-character branch rounds y up.
                if (barcodeLength == 15) { // 15条码
                    str = barcode(cmdCode, "128", small, "2", t,
                            (int) Math.ceil(item.getLeft() * 7.6),
                            (int) Math.ceil(item.getTop() * 7.2),
                            item.getValue());
                    wholeSB.append(str);
                } else {
                    small = 3;
                    if (item.getWidth() < 48 && item.getLeft() < 8) {
                        small = 2;
                    }
                    str = barcode(cmdCode, "128", small, "2", t,
                            (int) Math.ceil(item.getLeft() * 7.6),
                            (int) (item.getTop() * 7.2),
                            item.getValue());
                    wholeSB.append(str);
                }
            } else {
                int t = (int) (item.getHeight() * 7.6);
                int codeWidth = (int) Math.ceil(item.getLeft() * 7.6);//条码左边距（点）
                int codeTop = (int) Math.ceil(item.getTop() * 7.2);//条码上边距（点）
                // Rotated barcodes switch to VB. y is moved down by the box height in dots, and
                // the bar length is taken from the box width.
                if (item.getRotation() == 2 || item.getRotation() == 1) { //条形码旋转
                    cmdCode = "VB";
                    codeTop = (int) Math.ceil(item.getTop() * 7.2) + (int) (item.getHeight() * 7.6);
                    t = (int) (item.getWidth() * 7.6);
                }

                // 条形码模块宽度
                int moduleWidth = 2;
                // Unit widths 1 to 8 are used as given; any other value keeps 2.
                if (item.getUnitWidth() > 0 && item.getUnitWidth() < 9) {
                    moduleWidth = item.getUnitWidth();
                }

                str = barcode(cmdCode, "128", moduleWidth, "2", t, codeWidth, codeTop, item.getValue());
                wholeSB.append(str);
            }
        } else if ("qrcode".equalsIgnoreCase(item.getCodeType())) {
            // The fixed QR rules pick the unit size from the exact box width: 16 mm gives 3; 25 mm
            // gives 10 for values up to 20 characters and 5 for longer ones; any other width gives
            // 4.
            if (templateContent.getPage().getCmdLvel() == 0 && item.getUnitWidth() == 0) {
                if (16.0 == item.getWidth()) {
                    str = qrCode("2", "3", (int) (item.getLeft() * 7.6), (int) (item.getTop() * 7.2),
                            item.getValue());
                    wholeSB.append(str);
                } else if (25.0 == item.getWidth()) {
                    if (item.getValue() != null && item.getValue().length() <= 20) {
                        str = qrCode("2", "10", (int) (item.getLeft() * 7.6), (int) (item.getTop() * 7.2),
                                item.getValue());
                        wholeSB.append(str);
                    } else {
                        str = qrCode("2", "5", (int) (item.getLeft() * 7.6), (int) (item.getTop() * 7.2),
                                item.getValue());
                        wholeSB.append(str);
                    }
                } else {
                    str = qrCode("2", "4", (int) (item.getLeft() * 7.6), (int) (item.getTop() * 7.2),
                            item.getValue());
                    wholeSB.append(str);
                }
            } else {
                // 二维码模块宽度
                int b = 5;
                // Unit widths 1 to 8 are used directly; other values fall back to 5.
                if (item.getUnitWidth() > 0 && item.getUnitWidth() < 9) {
                    b = item.getUnitWidth();
                }

                str = qrCode("2", String.valueOf(b), (int) (item.getLeft() * 7.6), (int) (item.getTop() * 7.2),
                        item.getValue());
                wholeSB.append(str);
            }
        }
    }

    /**
     * Both endings sense the gap, end the form and print; PRINTSF is included only when isSFPrint
     * is "1".
     */
    @Override
    public String end() {
        String end = "GAP-SENSE\nFORM\nPRINTSF\nPRINT\n";
        if ("1".equals(isSFPrint)) {
            end = "GAP-SENSE\nFORM\nPRINTSF\nPRINT\n";
        } else {
            end = "GAP-SENSE\nFORM\nPRINT\n";
        }
        return end;
    }

    /**
     * Empty values give an empty string. INDIVIDUAL templates and base64 values use
     * getInvRawImageData, and all others use getRawImageData; both resolve against parentPath.
     */
    @Override
    public String getIconContent(TemplateItem item) {
        if (TextUtils.isEmpty(item.getValue())) {
            return "";
        }
        if (TextUtils.equals(templateType, "INDIVIDUAL") || item.getValueType() == PrintConstance.IMAGE_BASE64_VALUES) {
            return CpclImageUtils
                    .getInvRawImageData(item, item.getValue(),
                            parentPath);
        } else {
            return CpclImageUtils.getRawImageData(item, item.getValue(),
                    parentPath);
        }
    }

    /**
     * Tail images go to imgSB, which build appends after every other item, so they come after the
     * rest of the commands.
     */
    @Override
    public void image(TemplateItem item) {
        if (shouldAppendImageTail(item)) {
            imgSB.append(getIconContent(item));
        } else {
            wholeSB.append(getIconContent(item));
        }
    }

    /**
     * Black lines become an INVERSE-LINE over the box. Other colours become a 1-dot LINE from the
     * box's top-left to bottom-right corner, with x scaled by 7.8 when cmdLvel is 0 and by 7.6
     * otherwise.
     */
    @Override
    public void line(TemplateItem item) {
        String lineValue = "";
        if ("#000000".equalsIgnoreCase(item.getColor())) {
            lineValue = black((int) (item.getLeft() * 7.6), (int) (item.getTop() * 7.2),
                    (int) (item.getLeft() * 7.6), (int) ((item.getTop() + item.getHeight()) * 7.2),
                    (int) (item.getWidth() * 7.6));
        } else {
            if (templateContent.getPage().getCmdLvel() == 0) {
                lineValue = line((int) (item.getLeft() * 7.8), (int) (item.getTop() * 7.2),
                        (int) ((item.getWidth() + item.getLeft()) * 7.8),
                        (int) ((item.getHeight() + item.getTop()) * 7.2), 1);
            } else {
                lineValue = line((int) (item.getLeft() * 7.6), (int) (item.getTop() * 7.2),
                        (int) ((item.getWidth() + item.getLeft()) * 7.6),
                        (int) ((item.getHeight() + item.getTop()) * 7.2), 1);
            }
        }
        wholeSB.append(lineValue);
    }

    /**
     * Only non-black rectangles are output, as a 1-dot BOX from top-left to bottom-right; black
     * rectangles append nothing.
     */
    @Override
    public void rectangle(TemplateItem item) {
        String str = "";
        if (!"#000000".equalsIgnoreCase(item.getColor())) {
            str = box((int) (item.getLeft() * 7.6), (int) (item.getTop() * 7.2),
                    (int) ((item.getWidth() + item.getLeft()) * 7.6),
                    (int) ((item.getHeight() + item.getTop()) * 7.2), 1);
            wholeSB.append(str);

        }
    }

    /**
     * Emits the CPCL header line (offset 0, 200 by 200 resolution, label height, quantity 1)
     * followed by the page width. Page size is scaled by 7.2 when cmdLvel is above 0 and by 7.6
     * otherwise. Example: a 100 mm high page at cmdLvel 0 gives height 760.
     */
    @Override
    public String start() {
        String str = "";
        int l = 0;
        int w = 0;
        if (templateContent.getPage().getCmdLvel() > 0) {
            l = (int) (templateContent.getPage().getHeight() * 7.2); // dots
            w = (int) (templateContent.getPage().getWidth() * 7.2); // dots
        } else {
            l = (int) (templateContent.getPage().getHeight() * 7.6); // dots
            w = (int) (templateContent.getPage().getWidth() * 7.6); // dots
        }
        str = String.format("! 0 200 200 %d 1\nPAGE-WIDTH %d\n", l, w);
        return str;
    }


    /**
     * Chooses the point size and sets bold, then draws either transparent BKT text or regular text
     * through convertTextFontTypeAndLineFeed.
     */
    @Override
    public void text(TemplateItem item) {
        String str;
        int fontSize = item.getFontSize();
        int scale = item.getTextScale();
        // With textScale 1, short values get the large size and mid-length ones the middle size,
        // each only if that size is positive. Example: large length 10, middle length 20 and a
        // 15-character value select the middle size.
        if (scale == 1) {
            int valueLength = item.getValue().length();
            int topLength = item.getTextLengthLarge();         // S级字符长度
            int middleLength = item.getTextLengthMiddle();         // M级字符长度
            int LargeFontSize = item.getFontSizeLarge();       // 根据S级字符长度缩放文字大小
            int middleFontSize = item.getFontSizeMiddle();       // 根据M级字符长度缩放文字大小
            if (LargeFontSize > 0 && valueLength <= topLength) {
                fontSize = LargeFontSize;
            } else if (middleFontSize > 0 && valueLength > topLength && valueLength <= middleLength) {
                fontSize = middleFontSize;
            }
        }
        int bold = item.getBold();
        String boldValue = setBold(bold);
        wholeSB.append(boldValue);
        // Transparency 0 or 255 takes the regular text path; any other value draws BKT lines under
        // a BACKGROUND setting.
        int transparency = item.getTransparency();
        // 背景透明度,bkt字体文字透明形式；
        if (transparency != 0 && transparency != 255) {
            int intervalWidth = 50;      // 行间距；
            int fontWidth = 24;      // bkt字体
            // From 24 points, the BKT font argument becomes 4 with a 75-dot line step; below 12
            // points the step drops to 30 and magnification stays 1.
            if (fontSize >= 24) {                 // 字号设置 >= 24
                fontWidth = 4;
                intervalWidth = 75;
            }
            // Bold is cleared before the BKT output.
            wholeSB.append(setBold(0));
            if (fontSize < 12) {
                intervalWidth = 30;
                wholeSB.append(zoom(1, 1));
            } else {
                wholeSB.append(zoom(2, 2));
            }
            wholeSB.append(background(transparency));
            // Each line of the value is placed intervalWidth dots below the previous one.
            // BACKGROUND and SETMAG are reset afterwards so later commands are unaffected.
            String[] lines = item.getValue().split("\n");
            for (int i = 0; i < lines.length; i++) {
                str = bkt(fontWidth, 0, (int) (item.getLeft() * 7.6),
                        (int) (item.getTop() * 7.2) + i * intervalWidth, lines[i]);
                wholeSB.append(str);
            }
            wholeSB.append(background(0));
            wholeSB.append(zoom(1, 1));
        } else {
            convertTextFontTypeAndLineFeed(fontSize, item, wholeSB);
        }
    }

}
