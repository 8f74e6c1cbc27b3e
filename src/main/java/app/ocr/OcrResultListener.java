/*
 * Callback through which a scan hands each OcrResult to its consumer.
 */
package app.ocr;

public interface OcrResultListener {
    void onResult(OcrResult result);
}
