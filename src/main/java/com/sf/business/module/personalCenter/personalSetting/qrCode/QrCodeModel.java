/*
 * Builds QR code bitmaps inside observables and runs them through TaskExecutor.execute, which
 * hands the result to the caller's observer. Both generators make a square image whose side is the
 * pixel size of the dp_420 dimension. One variant puts the launcher icon in the middle as a logo.
 * executeObservable runs any string observable through the same executor.
 */
package com.sf.business.module.personalCenter.personalSetting.qrCode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.barcode.BarcodeBitmaps;
import app.util2.ViewUtils;
import app.core.ActivityStack;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class QrCodeModel extends TaskExecutor {
    public void generateQrCode(String qrContent, ExecuteObserver<Bitmap> executeObserver) {
        Observable<Bitmap> observable = Observable.create((ObservableEmitter<Bitmap> emitter) -> {
            int qrSize = ViewUtils.getDimenPixelSize(R.dimen.dp_420);
            // Emits one bitmap from the given content; the size is worked out inside the
            // observable, so it is read when the observable runs.
            emitter.onNext(BarcodeBitmaps.createQrCodeBitmap(qrContent, qrSize, qrSize));
        });

        execute(observable, executeObserver);
    }

    public void generateQrCodeWithLogo(String qrContent, ExecuteObserver<Bitmap> executeObserver) {
        Observable<Bitmap> observable = Observable.create((ObservableEmitter<Bitmap> emitter) -> {
            int qrSize = ViewUtils.getDimenPixelSize(R.dimen.dp_420);
            // The logo is the launcher icon, decoded with the resources of the context that
            // ActivityStack provides.
            Bitmap bitmap = BitmapFactory.decodeResource(ActivityStack.getInstance().getContext().getResources(), R.mipmap.ic_launcher);
            emitter.onNext(BarcodeBitmaps.createQrCodeWithLogo(qrContent, qrSize, qrSize, bitmap));
        });

        execute(observable, executeObserver);
    }

    public void executeObservable(Observable<String> observable, ExecuteObserver<String> executeObserver) {
        execute(observable, executeObserver);
    }
}
