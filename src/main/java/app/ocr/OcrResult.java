/*
 * Holds one OCR hit: a code, a phone kept only when Validator.isMobileOrMasked accepts it, and
 * public text, image and timing fields that callers fill in.
 */
package app.ocr;

import android.graphics.Bitmap;

import app.shared.Logger;
import app.util2.Validator;

public class OcrResult {
    public String code;
    public String phone;
    public String text;
    public Bitmap image;
    public long startTime, endTime;

    public OcrResult(String code, String phone) {
        this.code = code;
        // A rejected phone is logged and the field stays null.
        if (Validator.isMobileOrMasked(phone)) {
            this.phone = phone;
        } else {
            Logger.error(String.format("CKDevice -- OCR识别数据:phone:%s 不合规则", phone));
        }
    }

    public OcrResult(String code) {
        this.code = code;
    }
}
