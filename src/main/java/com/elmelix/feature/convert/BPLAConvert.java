package com.elmelix.feature.convert;

import android.text.TextUtils;
import android.util.Log;

import com.elmelix.common.PrintConstance;
import com.elmelix.common.util.StringUtil;
import com.elmelix.common.util.ZplImageUtils;
import com.elmelix.lib.cloudprint.bean.TemplateContent;
import com.elmelix.lib.cloudprint.bean.TemplateItem;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class BPLAConvert extends ICommandConvert {
    private static final String TAG = "BPLAConvert-";
    private final String printerType;
    private static final String keySTX = "\u0002";
    private static final String keyEnter = "\r\n";
    private static final String verOffset = "0020";
    private final int pageHeight;// 纸张高

    public BPLAConvert(TemplateContent templateContent, String path, String printerType, String templateType) {
        super(templateContent, path, templateType);
        this.printerType = printerType;
        pageHeight = templateContent.getPage().getHeight() * 10;
    }

    @Override
    protected void convertItem(TemplateItem bod) {
        super.convertItem(bod);
    }

    @Override
    void barcode(TemplateItem bod) {
        if ("code128Auto".equalsIgnoreCase(bod.getCodeType())) {
            int barCodeHeight = (int) (10 * bod.getHeight());
            wholeSB.append(barcode((int) (bod.getLeft() * 10), (int) (bod.getTop() * 10),
                    bod.getRotation(), bod.getUnitWidth(), barCodeHeight, bod.getValue()));
        } else if ("qrcode".equalsIgnoreCase(bod.getCodeType())) {
            wholeSB.append(qrCode(bod.getUnitWidth(),(int) (bod.getLeft() * 10), (int) (bod.getTop() * 10),
                    (int) (bod.getHeight() * 10), bod.getValue()));
        }
    }

    @Override
    void line(TemplateItem bod) {
        wholeSB.append(line((int) (bod.getLeft() * 10), (int) (bod.getTop() * 10),
                (int) (bod.getWidth() * 10), (int) (bod.getHeight() * 10),bod.getColor()));
    }

    @Override
    void image(TemplateItem bod) {

    }

    @Override
    void rectangle(TemplateItem item) {
        wholeSB.append(box((int) (item.getLeft() * 10), (int) (item.getTop() * 10),
                (int) (item.getWidth() * 10), (int) (item.getHeight() * 10), 1, item.getColor()));

    }

    @Override
    void text(TemplateItem bod) {
        int fontSize = bod.getFontSize();
        if (bod.getTextScale() == 1) {
            if (bod.getFontSizeLarge() > 0 && bod.getValue().length() <= bod.getTextLengthLarge()) {
                fontSize = bod.getFontSizeLarge();
            } else if (bod.getFontSizeMiddle() > 0 && bod.getValue().length() > bod.getTextLengthLarge() &&
                    bod.getValue().length() <= bod.getTextLengthMiddle()) {
                fontSize = bod.getFontSizeMiddle();
            }
        }
        if(fontSize >= 8 && fontSize < 12) {
            wholeSB.append("#A9P10" + keyEnter);
        }
        wholeSB.append(dynamicText((int) (bod.getLeft() * 10), (int) (bod.getTop() * 10),
                (int) (bod.getWidth() * 10), (int) (bod.getHeight() * 10),
                bod.getFontName(), fontSize,
                bod.getHalignment(), bod.getValignment(), bod.getRotation(), bod.getColor(),
                bod.getTransparency(), bod.getValue()));
        if(fontSize >= 8 && fontSize < 12) {
            wholeSB.append("#A9P08" + keyEnter);
        }

    }

    @Override
    String getIconContent(TemplateItem bod) {
        if (TextUtils.isEmpty(bod.getValue())) {
            return "";
        }

        if (TextUtils.equals(templateType, "INDIVIDUAL") || bod.getValueType() == PrintConstance.IMAGE_BASE64_VALUES) {
            return ZplImageUtils.getInvRawImageData(bod, bod.getValue());
        }

        return ZplImageUtils.getRawImageData(bod, bod.getValue(), parentPath);
    }

    @Override
    public String start() {

        int width = templateContent.getPage().getWidth() * 10;
        int height = templateContent.getPage().getHeight() * 10;

        // 全局配置指令
        String ss = String.format(keySTX + "m" + "\r\n");
        ss += keySTX + "Kw" + String.format("%04d", width) + "\r\n";
        ss += keySTX + "c" + String.format("%04d", height) + "\r\n";
        ss += keySTX + "L" + "\r\n";
        ss += "R" + verOffset + "\r\n";
        ss += "#A9P08" + "\r\n";

        return ss;
    }

    private String barcode(int left, int top, int rotation, int barWidth, int height, String value) {
        String diff = "1"; // 方向
        switch (rotation) {
            case 1:
                diff = "2";
                break;
            case 2:
                diff = "3";
                break;
            case 3:
                diff = "4";
                break;
        }
        return diff + "e" + String.valueOf(barWidth * 11) + String.format("%03d", height) +
                String.format("%04d", pageHeight - top - height) + String.format("%04d", left) + "B" + value + keyEnter;
    }

    /**
     * BPLA QrCode
     */
    private String qrCode(int mag, int x, int y, int height, String value) {
        String t = "0" + mag;

        String value0 = "";
        try {
            value0 = new String(value.getBytes("GB2312"), "iso-8859-1");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "WifiPrinter-printQRCode" + e);
            value0 = "";
        }

        String qrCodeSB = "1v00000";
        qrCodeSB += String.format("%04d", pageHeight - y - height);
        qrCodeSB += String.format("%04d", x);
        qrCodeSB += t; // mag
        qrCodeSB += "20";
        qrCodeSB += String.format("%04d", value0.length() + 3) + "QA," + value + keyEnter;

        return qrCodeSB;
    }

    private String line(int left, int top, int width, int height, String color) {
        if (width == 0) {
            width += 3;
        }
        if (height == 0) {
            height += 3;
        }
        String graphics = "1X11000";
        graphics += String.format("%04d", pageHeight - top - height);
        graphics += String.format("%04d", left);
        graphics += "l";
        graphics += String.format("%04d", width);
        graphics += String.format("%04d", height) + keyEnter;
        return graphics;
    }

    private String box(int left, int top, int width, int height, int lineSize, String color) {

        if (width == 0) {
            width += 1;
        }
        if (height == 0) {
            height += 1;
        }
        String graphics = "1X11000";
        graphics += String.format("%04d", pageHeight - top - height);
        graphics += String.format("%04d", left);
        graphics += "b";
        graphics += String.format("%04d", width);
        graphics += String.format("%04d", height);
        graphics += String.format("%04d", lineSize);
        graphics += String.format("%04d", lineSize) + keyEnter;
        return graphics;
    }

    private String text(int x, int y, int fontSize, int rotation, String fontName, String textContent) {
        if (StringUtil.isBlank(textContent)) {
            return "";
        }

        String diff = "1"; // 方向
        switch (rotation) {
            case 1:
                diff = "2";
                break;
            case 2:
                diff = "3";
                break;
            case 3:
                diff = "4";
                break;
        }
        int offset = 30;
        String font = "B05";
        String character = "4";
        String space = "2";
        if (fontSize < 8) {
            character = "1";
            space = "1";
        } else if (fontSize < 12) {
            character = "1";
            space = "1";
            offset = 40;
        } else if (fontSize < 16) {
            character = "2";
            offset = 55;
            font = "P06";
        } else if (fontSize < 20) {
            character = "2";
            offset = 95;
        } else if (fontSize < 24) {
            space = character = "3";
            offset = 110;
        } else if (fontSize < 40) {
            space = character = "4";
            offset = 180;
        } else {
            space = character = "5";
            offset = 230;
        }

        return diff + "9" + character + space + font + String.format("%04d", pageHeight - y - offset) +
                String.format("%04d", x) + textContent + keyEnter;
    }

    private String dynamicText(int x, int y, int width, int height, String fontName, int fontSize,
                                      int halign, int valign, int rotation, String fontColor, int transpartent, String textContent) {
        StringBuilder zpl = new StringBuilder();
        int textSize = fontSize * 3;
        // 一行存放字符数
        int col = new Double(Math.round(height / (double) textSize)).intValue();
        // 存放字符行数
        int row = new Double(Math.round(width / (double) textSize * 2)).intValue();
        // rotation 为 1、2 时，颠倒一下行列
        if (rotation == 1 || rotation == 2) {
            col = new Double(Math.round(width / (double) textSize)).intValue();
            row = new Double(Math.round(height / (double) textSize * 2)).intValue();
        }
        if (textContent == null || textContent.isEmpty()) {
            return "";
        }

        int currentY = y;
        // 垂直居中
        if (valign == 1) {
            currentY = y + (height - textSize * col) / 2 + 5;
        }
        // 从首行起算是否超出文本框，居中只移动行，不丢行
        int bottom = currentY + height - textSize;
        // 总共打印的内容
        String[] strs = textContent.split("\n");
        for (int i = 0; i < strs.length; ++i) {
            // 当前打印的内容，该控件内所有字符串
            String newText = null;
            List<String> splitText = StringUtil.splitText(strs[i], col, row);
            for (int q = 0; q < splitText.size(); q++) {
                if (currentY <= bottom) {
                    newText = splitText.get(q);
                    if (StringUtil.isNotBlank(newText)) {
                        //水平居左：
                        int currentX = x;
                        //水平居右：
                        if (halign == 2) {
                            currentX = x + width - newText.length() * textSize;
                        }
                        zpl.append(text(currentX, currentY, fontSize, rotation, fontColor, newText));
                        currentY += textSize;
                    }
                }
            }

        }
        return zpl.toString();
    }

    private static String image(int x, int y, String values) {
        if (StringUtil.isBlank(values)) {
            return "";
        }
        return String.format("^FO%d,%d%s^FS\n", x, y, values);
    }

    @Override
    public String end() {
        return "E\r\n";
    }
}
