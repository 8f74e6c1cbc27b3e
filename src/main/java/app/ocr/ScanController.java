/*
 * Interface for a scanning component: takes a listener, starts, stops, switches flash and returns
 * a result string.
 */
package app.ocr;

import android.content.Context;

public interface ScanController {

    void setListener(OcrResultListener listener);

    void start();

    void stop();

    void setFlashOn(boolean isOpen);

    void init(Context context);

    String getResult();
}
