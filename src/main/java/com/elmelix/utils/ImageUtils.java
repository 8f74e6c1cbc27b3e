/*
 * Turns images, and barcode, QR or text template items, into printer data. Both
 * convertImageToCommand overloads decode a Base64 image with bytesToBufferedImage, the second
 * first rescaling it with resizeImage to a size given in 8-pixel units. convertImageToHex2 then
 * packs one bit per pixel as hex, which is wrapped in a CPCL "bytes:" or ZPL "^GFA" command. The
 * *ChangeImg methods build a new image item at the source item's position and size, holding a
 * Base64 image from BitMapUtils. Failures in the command path are logged and return an empty
 * string.
 */
package com.elmelix.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

import com.elmelix.cloudprint.InitConfig;
import com.elmelix.common.PrintConstance;
import com.elmelix.common.util.StringUtil;
import com.elmelix.lib.cloudprint.bean.TemplateItem;
import com.elmelix.lib.cloudprint.bean.TemplateItemTypeEnum;
import com.elmelix.log.PrintLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;

public class ImageUtils {

    /**
     * BitmapFactory returns null for bytes it can't decode; callers then fail on their first
     * Bitmap call and land in their catch blocks.
     */
    public static Bitmap bytesToBufferedImage(byte[] bytes) throws IOException {
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        Bitmap image = BitmapFactory.decodeStream(bais);

        return image;
    }

    /**
     * 条码转图片
     */
    public static TemplateItem code128AutoChangeImg(TemplateItem bean){
        // Only getters are called on bean, so the source item is left as it was.
        TemplateItem imgBean = new TemplateItem();
        imgBean.setType(TemplateItemTypeEnum.image.name());
        imgBean.setTop(bean.getTop());
        imgBean.setLeft(bean.getLeft());
        imgBean.setWidth(bean.getWidth());
        imgBean.setHeight(bean.getHeight());
        imgBean.setValueType(PrintConstance.IMAGE_BASE64_VALUES);
        int angle = 0;
        // Rotation 1 or 2 passes 90 degrees to ZXingUtils.creatBarcode; every other value passes
        // 0.
        if (bean.getRotation() == 2 || bean.getRotation() == 1) {
            angle = 90;
        }
        // Width and height are truncated to whole pixels before drawing.
        Bitmap bitMap = ZXingUtils.creatBarcode(InitConfig.getAppContext(), bean.getValue(), (int) bean.getWidth(), (int) bean.getHeight(), angle, false);
        imgBean.setValue(BitMapUtils.bitmapToBase64(bitMap));
        return imgBean;
    }

    /**
     * 将图片转换为命令
     */
    public static String convertImageToCommand(String base64, String commandType) {
        // Blank input, an undecodable image, a null commandType (the String switch throws) and any
        // other failure all end in an empty string.
        if (StringUtil.isBlank(base64)) {
            return "";
        }
        try {
            byte[] imgCache = Base64.decode(base64, Base64.NO_WRAP);
            System.out.println("2:" + System.currentTimeMillis());
            Bitmap bufferedImage = bytesToBufferedImage(imgCache);
            System.out.println("3:" + System.currentTimeMillis());
            int height = bufferedImage.getHeight();
            int width = bufferedImage.getWidth();
            int widthBytes;
            // Rows are packed 8 pixels per byte and a partial byte still counts: width 203 gives
            // 26 bytes per row.
            if (width % 8 > 0) {
                widthBytes = width / 8 + 1;
            } else {
                widthBytes = width / 8;
            }
            String imgStr = convertImageToHex2(bufferedImage);
            System.out.println("4:" + System.currentTimeMillis());
            String imgCommand;
            switch (commandType) {
                // CPCL and every unknown type share the form "bytes:<bytes per row> <rows> <hex>".
                case "CPCL":
                default:
                    imgCommand = "bytes:" + widthBytes + " " + height + " " + imgStr;
                    break;
                case "ZPL":
                    // Example: height 100 and widthBytes 26 give 2600.
                    int totalBytes = height * widthBytes;
                    imgCommand = "^GFA," + totalBytes + "," + totalBytes + "," + widthBytes + "," + imgStr;
                    break;
            }
            return imgCommand;
        } catch (Exception e) {
            PrintLogger.e("图片转指令异常", e);
        }
        return "";
    }

    /**
     * 将bufferedImage转化为hex字符串
     */
    public static String convertImageToHex(Bitmap bufferedImage) {
        int widthBytes = bufferedImage.getRowBytes();
        int height = bufferedImage.getHeight();

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Yields the hex of the JPEG-compressed file, not a 1-bit raster.
        bufferedImage.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        byte[] byteArray = bos.toByteArray();

        // Signum 1 keeps the value positive, and the width of two hex digits per byte restores
        // leading zero bytes that BigInteger drops.
        BigInteger bigInteger = new BigInteger(1, byteArray);
        String imgStr = String.format("%0" + (byteArray.length << 1) + "X", bigInteger);

        return imgStr;
    }

    public static String convertImageToHex2(Bitmap bitmap) {
        StringBuffer hexString = new StringBuffer();

        int widthPixel, rgbPixels;
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();

        // k counts bits in the current byte, and grey holds them most significant first.
        int k = 0;
        char[] grey = {'0', '0', '0', '0', '0', '0', '0', '0'};
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                widthPixel = bitmap.getPixel(j, i);
                // Sums red, green and blue (0 to 765), ignoring alpha; above 450 gives a '0' bit,
                // else '1', so grey 200 (sum 600) is 0 and grey 150 (sum 450) is 1.
                rgbPixels = (widthPixel >> 16) & 0xFF;
                rgbPixels += (widthPixel >> 8) & 0xFF;
                rgbPixels += (widthPixel) & 0xFF;
                if (rgbPixels > 450)
                    grey[k] = '0';
                else
                    grey[k] = '1';
                k++;
                // A byte is flushed after 8 pixels or at a row's last pixel, so rows never share a
                // byte: width 10 gives 2 bytes, the second holding pixels 8 and 9 then six zero
                // bits.
                if (k == 8 || j == width - 1) {
                    k = 0;
                    String binary = new String(grey);
                    int haxInt = Integer.parseInt(binary, 2);
                    String haxStr = "";
                    // Pads values below 16 so every byte is two hex digits.
                    if (haxInt > 15) {
                        haxStr = Integer.toString(haxInt, 16).toUpperCase();
                    } else {
                        haxStr = "0" + Integer.toString(haxInt, 16).toUpperCase();
                    }
                    hexString.append(haxStr);
                    grey = new char[]{'0', '0', '0', '0', '0', '0', '0', '0'};
                }
            }
        }
        return hexString.toString();
    }


    /**
     * 二维码转图片
     */
    public static TemplateItem qrcodeChangeImg(TemplateItem bean) {
        TemplateItem imgBean = new TemplateItem();
        imgBean.setType(TemplateItemTypeEnum.image.name());
        imgBean.setTop(bean.getTop());
        imgBean.setLeft(bean.getLeft());
        imgBean.setWidth(bean.getWidth());
        imgBean.setHeight(bean.getHeight());
        imgBean.setValueType(PrintConstance.IMAGE_BASE64_VALUES);
        // The QR bitmap is always 180 by 180 pixels, whatever the item's width and height.
        Bitmap bitMap = ZXingUtils.createQRImage(bean.getValue(), 180, 180);
        imgBean.setValue(BitMapUtils.bitmapToBase64(bitMap));
        return imgBean;
    }

    /**
     * 按指定宽高缩放图片
     */
    public static Bitmap resizeImage(Bitmap image, int w, int h) throws IOException {
        Bitmap BfImage = image;
        int width = image.getWidth();
        int height = image.getHeight();
        // Scales by w/width and h/height as floats, stretching to w by h pixels without keeping
        // the aspect ratio; filtering is on.
        Matrix matrix = new Matrix();
// 按照固定大小对图片进行缩放
        matrix.postScale((float)  w/ width,  (float)h / height);
// 用经过压缩的参数对原始图片进行处理
        return Bitmap.createBitmap(BfImage, 0, 0, width, height, matrix, true);
    }

    /**
     * 文字转图片
     */

    public static TemplateItem textChangeImg(TemplateItem bean) {
        TemplateItem imgBean = new TemplateItem();
        imgBean.setType(TemplateItemTypeEnum.image.name());
        imgBean.setTop(bean.getTop());
        imgBean.setLeft(bean.getLeft());
        imgBean.setWidth(bean.getWidth());
        imgBean.setHeight(bean.getHeight());
        imgBean.setValueType(PrintConstance.IMAGE_BASE64_VALUES);
        // BitMapUtils.getBase64Img receives height before width, then the font size.
        imgBean.setValue(BitMapUtils.getBase64Img(bean.getValue(), (int) bean.getHeight(), (int) bean.getWidth(), bean.getFontSize()));
        return imgBean;
    }

    /**
     * 按指定宽高（字节数）将图片转换为命令
     */
    public static String convertImageToCommand(String base64Img, double w, double h,String commandType) {

        final int BYTE_SIZE = 8;
        // w and h count 8-pixel units, must be positive and are rounded: w 25.4 and h 10 give a
        // 200 by 80 pixel image with 25 bytes per row.
        if (StringUtil.isBlank(base64Img) || w <= 0 || h <= 0 ) {
            return "";
        }
        int wBtye = (int) Math.round(w);
        int hBtye = (int) Math.round(h);
        try {
            byte[] imgCache = Base64.decode(base64Img, Base64.NO_WRAP);
            Bitmap bufferedImage = bytesToBufferedImage(imgCache);
            // Resizes only when the decoded image differs from that size.
            if (bufferedImage.getWidth() != wBtye * BYTE_SIZE || bufferedImage.getHeight() != hBtye * BYTE_SIZE) {
                bufferedImage = resizeImage(bufferedImage, wBtye * BYTE_SIZE, hBtye * BYTE_SIZE);
            }
            String imgStr = convertImageToHex2(bufferedImage);
            String imgCommand;
            switch (commandType) {
                case "CPCL":
                    // CPCL and unknown types give "bytes:<w> <h*8> <hex>", such as "bytes:25 80
                    // ..." for the example above.
                    imgCommand = "bytes:" + wBtye + " " + (hBtye * BYTE_SIZE) + " " + imgStr;
                    break;
                case "ZPL":
                    // Total bytes are rows times bytes per row: 10 * 8 * 25 = 2000.
                    int totalBytes = hBtye * wBtye * BYTE_SIZE;
                    imgCommand = "^GFA," + totalBytes + "," + totalBytes + "," + wBtye+ "," + imgStr;
                    break;
                default:
                    imgCommand = "bytes:" + wBtye + " " + (hBtye * BYTE_SIZE) + " " + imgStr;
            }
            return imgCommand;
        } catch (Exception e) {
            PrintLogger.e("图片转指令异常", e);
        }
        return "";
    }

}
