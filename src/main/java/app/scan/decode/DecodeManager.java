/*
 * Runs barcode and phone-number recognition on camera frames and reports each outcome to the
 * registered DecodeCallback listeners. startDecode and startPhoneDecode wrap decodeBarcode and
 * decodePhone in RxJava chains that run off the main thread and deliver on the main thread. Each
 * start method accepts a new frame only after the previous one of its kind has finished. Both
 * paths copy the caller's ScanParams into a reused task object and ask BarAndPhoneDecoder first;
 * the barcode path falls back to ZxingDecoder. initOcr prepares the engine before use and
 * releaseIfIdle tears it down, while checkPhone keeps state across frames to confirm a phone
 * number seen repeatedly while locked.
 */
package app.scan.decode;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.text.TextUtils;
import android.util.Log;

import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.scan.newDecoding.DecodeCallback;
import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.business.scan.newDecoding.ScanParams;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.frame.execute.RetryOnError;

import app.scan.decode.handler.BarAndPhoneDecoder;
import app.scan.decode.handler.DecodeHandler;
import app.scan.decode.handler.ZxingDecoder;
import app.util2.BitmapUtils;
import app.util2.ElapsedTimer;
import app.util2.ToastUtil;
import app.util2.Validator;
import app.util2.ViewUtils;
import app.shared.CollectionUtils;
import app.shared.RxHelper;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Vector;

/**
 * One process-wide instance, obtained through getInstance; all fields below are shared by every
 * caller.
 */
public class DecodeManager {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile DecodeManager instance;
    // 多监听者管理
    private final List<DecodeCallback> listeners = new Vector<>();
    /**
     * Measures the time from when checkPhone takes a new candidate number until that number is
     * confirmed; its elapsed text goes into DecodeResult.time.
     */
    private final ElapsedTimer secondRecognitionTimer = new ElapsedTimer("二次识别手机号");
    /**
     * Started before each segment-mode phone decode; its elapsed text is stored in
     * DecodeResult.doingTime.
     */
    private final ElapsedTimer phoneProcessTimer = new ElapsedTimer("处理手机号耗时");
    // 独立的解码处理器
    private final DecodeHandler barAndPhoneHandler = new BarAndPhoneDecoder();
    /**
     * QR reader used by decodeBarcode only when BarAndPhoneDecoder yields no barcode.
     */
    private final DecodeHandler zxingHandler = new ZxingDecoder();
    // RxJava 调度器
    private final io.reactivex.Scheduler decodeScheduler = io.reactivex.schedulers.Schedulers.single();
    /**
     * In RxJava 2, Schedulers.single() returns one shared single-thread scheduler, so this field
     * and decodeScheduler use the same thread and barcode and phone decodes never overlap.
     */
    private final io.reactivex.Scheduler ocrScheduler = io.reactivex.schedulers.Schedulers.single();
    /**
     * Reused target for every barcode frame: copyTask overwrites its fields but keeps the
     * frameData buffer from the first call, so a later frame shorter than that buffer makes
     * arraycopy throw and a longer one is truncated to its size.
     */
    private final ScanParams decodeTask = new ScanParams();
    /**
     * Same reuse as decodeTask, for the phone path, so the two paths never write into the same
     * frame buffer.
     */
    private final ScanParams phoneTask = new ScanParams();
    // 订阅管理
    private io.reactivex.disposables.Disposable decodeDisposable;
    /**
     * Not yet disposed while a phone decode is in flight; startPhoneDecode ignores new frames
     * until it is disposed.
     */
    private io.reactivex.disposables.Disposable phoneDisposable;
    /**
     * Not yet disposed while initOcr's work is pending; initOcr returns early in that case.
     */
    private io.reactivex.disposables.Disposable initDisposable;
    // 二次识别相关字段
    private String lastPhone;
    private int repeatCount;
    private boolean hasDecoded;
    /**
     * bitmap, imageBytes, frameWidth and frameHeight are holders that callers set and read through
     * the accessors; the decode paths here do not read them, and clearCache resets only the first
     * two.
     */
    private Bitmap bitmap;
    /**
     * Decides the retryCount chosen in applyScanMode and, for rotated frames, whether
     * decodeBarcode attaches raw NV21 bytes or a rotated Bitmap.
     */
    private boolean phoneMode;
    private byte[] imageBytes;
    private int frameHeight;
    private int frameWidth;

    /**
     * Private so getInstance is the only way to obtain an instance.
     */
    private DecodeManager() {
    }

    /**
     * 根据OCR识别地址开关设置扫描模式
     *
     * @param task 扫描任务对象
     */
    private void applyAddressScanMode(ScanParams task) {
        // The flag is read again on every call, so a change applies from the next frame.
        boolean enabled = InWarehousingManager.getDefault().isOcrRecognitionAddressFlag();
        if (enabled) {
            // These values reach the SDK as the first argument of DetectAndOcr in
            // BarAndPhoneDecoder.
            task.retryCount = 31;
        }
        else if (!enabled) {
            task.retryCount = 23;
        }
    }

    private void applyScanMode(ScanParams task) {
        // Outside phone mode the barcode path passes 1. In phone mode it uses the same
        // flag-dependent value as the segment phone path.
        if (!phoneMode) {
            task.retryCount = 1;
        } else {
            applyAddressScanMode(task);
        }
    }

    /**
     * Copies dest.length bytes, not src.length. A reused buffer must be no longer than src or
     * arraycopy throws; a shorter one gets a truncated copy.
     */
    private byte[] copyBytes(byte[] src, byte[] buffer) {
        byte[] dest = buffer;
        if (dest == null) {
            dest = new byte[src.length];
        }
        System.arraycopy(src, 0, dest, 0, dest.length);
        return dest;
    }

    private ScanParams copyTask(ScanParams src, ScanParams dest) {
        // If dest still has no frame buffer after copyFrom, one of src's length is allocated;
        // otherwise the existing buffer is reused.
        dest.copyFrom(src);
        if (dest.frameData == null) {
            dest.frameData = new byte[src.frameData.length];
        }
        // As in copyBytes, dest.frameData.length bytes are copied. A reused buffer longer than
        // src.frameData makes arraycopy throw, and a shorter one truncates the frame.
        System.arraycopy(src.frameData, 0, dest.frameData, 0, dest.frameData.length);
        return dest;
    }

    /**
     * 获取单例实例
     *
     * @return DecodeManager实例
     */
    public static DecodeManager getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (DecodeManager.class) {
                if (instance == null) {
                    instance = new DecodeManager();
                }
            }
        }
        return instance;
    }

    public static Bitmap yuvToBitmap(byte[] nv21, int width, int height) {
        // A zero size falls back to defaults: with width 0, height 0 and a screen height of 0 the
        // frame is treated as 720 by 1280, while a nonzero screen height replaces the 1280.
        if (width == 0) {
            width = 720;
        }
        if (height == 0) {
            height = ViewUtils.getScreenHeight();
            if (height == 0) {
                height = 1280;
            }
        }

        if (nv21 != null && nv21.length > 0) {
            // The NV21 frame is compressed to an in-memory JPEG at quality 100 and decoded back,
            // turning the YUV bytes into a Bitmap.
            YuvImage yuvImage = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            yuvImage.compressToJpeg(new Rect(0, 0, width
                    , height), 100, stream);
            // The decode requests Bitmap.Config.ALPHA_8, a single 8-bit channel per pixel.
            Bitmap bitmap = BitmapUtils.decodeByteArrayWithConfig(stream.toByteArray(), yuvImage.getWidth(), yuvImage.getHeight(), Bitmap.Config.ALPHA_8);

            // The unrotated intermediate is recycled as soon as the 90-degree rotated copy exists,
            // so only the rotated bitmap leaves this method.
            Bitmap rotated = BitmapUtils.rotateBitmap(bitmap, 90.0F, bitmap.getWidth(), bitmap.getHeight());
            bitmap.recycle();
            return rotated;
        }
        // Null or empty frame data yields null.
        return null;
    }

    /**
     * 清理Bitmap和图像字节数组的缓存
     */
    public void clearCache() {
        bitmap = null;
        imageBytes = null;
    }

    public void setPhoneMode(boolean phoneMode) {
        this.phoneMode = phoneMode;
    }

    /**
     * 添加监听器
     *
     * @param listener 扫描结果监听器
     */
    public void addListener(DecodeCallback listener) {
        // The contains check keeps a listener from being registered twice, so each one is notified
        // once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 设置当前Bitmap对象
     *
     * @param bitmap 要设置的Bitmap对象
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setImageBytes(byte[] imageBytes) {
        this.imageBytes = imageBytes;
    }

    /**
     * 设置帧高度
     *
     * @param frameHeight 帧的高度值
     */
    public void setFrameHeight(int frameHeight) {
        this.frameHeight = frameHeight;
    }

    /**
     * 设置帧宽度
     *
     * @param frameWidth 帧的宽度值
     */
    public void setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
    }

    /**
     * 设置分词规则
     *
     * @param segmentRule 分词规则字符串
     */
    public void setSegmentRule(String segmentRule) {
        // Takes effect only once the shared WaybillDecoder exists: loadBuildInfo ignores the rule
        // before init2 or getAuthStatus has created it, and after release.
        if (barAndPhoneHandler != null) {
            ((BarAndPhoneDecoder) barAndPhoneHandler).loadBuildInfo(segmentRule);
        }
    }

    /**
     * 设置非法单号规则
     *
     * @param illegalRule 非法单号规则字符串
     */
    public void setIllegalBillRule(String illegalRule) {
        // Like setSegmentRule, ignored until the decoder instance has been created.
        if (barAndPhoneHandler != null) {
            ((BarAndPhoneDecoder) barAndPhoneHandler).loadBillRule(illegalRule);
        }
    }

    /**
     * 检查手机号是否需要进行二次确认
     *
     * @param locked 当前是否已锁定
     * @param result 解析结果
     * @return 如果通过二次确认返回手机号，否则返回null
     */
    public String checkPhone(boolean locked, DecodeResult result) {
        // When not locked, the phone is passed through unchanged and no cross-frame state is
        // touched.
        if (!locked) {
            return result.phone;
        }
        // Trace from a fresh state: phone A returns null and stores A (repeatCount 1); A again
        // returns A with decodeCount 2 and the timer text; further A frames return A with
        // decodeCount 1; then B resets repeatCount to 1, restarts the timer and returns null, and
        // the next B returns B with decodeCount 2.
        if (result != null && Validator.isMobileOrMasked(result.phone)) {
            repeatCount++;
            if (result.phone.equals(lastPhone)) {
                if (hasDecoded) {
                    result.decodeCount = 1;
                } else {
                    result.decodeCount = repeatCount;
                    result.time = secondRecognitionTimer.getElapsedText();
                }
                hasDecoded = true;
                return lastPhone;
            }
            // A different number replaces the candidate. The counter and timer restart only if the
            // previous candidate was confirmed or a barcode was decoded; otherwise repeatCount
            // keeps growing across changing numbers.
            lastPhone = result.phone;
            if (hasDecoded) {
                repeatCount = 1;
                secondRecognitionTimer.start();
                hasDecoded = false;
            }
        }
        // Null means not yet confirmed; invalid numbers also end here without changing any state.
        return null;
    }


    /**
     * 执行条形码和手机号码解码的核心方法
     *
     * @param task 扫描参数对象，包含图像数据、预览尺寸等信息
     * @return 解码结果 DecodeResult 对象
     */
    public Observable<DecodeResult> decodeBarcode(ScanParams task) {
        return Observable.just(task).map(source -> {
            // The caller's frameData is read here, on the worker thread, not when decodeBarcode is
            // called, so it must stay unchanged until this copy has run.
            ScanParams params = decodeTask;
            copyTask(source, params);
            applyScanMode(params);
            DecodeResult result = barAndPhoneHandler.decode(params);
            // When the primary engine gives no barcode, ZXing tries a QR code. If a primary result
            // exists, its phone and address fields are kept and only the barcode comes from ZXing.
            if (result == null || TextUtils.isEmpty(result.barcode)) {
                DecodeResult zxingResult = zxingHandler.decode(params);
                if (result != null) {
                    result.barcode = zxingResult.barcode;
                } else {
                    result = zxingResult;
                }
            }
            if (result == null || TextUtils.isEmpty(result.barcode)) {
                // Thrown inside map, this reaches startDecode's error handler, which notifies
                // listeners of a failure.
                throw new ExecuteException(3, "单号解析失败");
            }
            // Marks a successful decode so the next new phone number in checkPhone restarts its
            // counter and timer.
            hasDecoded = true;
            // Image data is attached only for rotated frames: phone mode copies the raw NV21 bytes
            // and the preview size into the result, and other modes convert the frame to a rotated
            // Bitmap.
            if (params.isRotated) {
                if (phoneMode) {
                    result.imgData = copyBytes(params.frameData, result.imgData);
                    result.width = params.previewWidth;
                    result.height = params.previewHeight;
                } else {
                    result.bitmap = yuvToBitmap(params.frameData, params.previewWidth, params.previewHeight);
                }
            }
            return result;
        });
    }

    public Observable<DecodeResult> decodePhone(ScanParams task, boolean isSegment) {
        return Observable.just(task).map(source -> {
            // Plain mode: one decode with retryCount 1, and only a confirmed mobile or masked
            // number is returned.
            if (!isSegment) {
                ScanParams params = phoneTask;
                copyTask(source, params);
                params.retryCount = 1;
                DecodeResult result = barAndPhoneHandler.decode(params);
                if (result != null && (Validator.isMobileOrMasked(result.phone) || !TextUtils.isEmpty(result.virtualOcrPhone))) {
                    // While locked, checkPhone returns null until the same number is seen twice,
                    // so the check below fails and the frame ends in the error path.
                    result.phone = checkPhone(params.isLocked, result);
                    if (Validator.isMobileOrMasked(result.phone)) {
                        Log.e("小明", result.phone);
                        result.isAloneDecodePhone = params.isCentered;
                        return result;
                    }
                }
            } else {
                // Segment mode: retryCount follows the address flag, and a frame is also accepted
                // when only virtualOcrPhone is set, even if checkPhone returned null for phone.
                ScanParams params = phoneTask;
                copyTask(source, params);
                applyAddressScanMode(params);
                phoneProcessTimer.start();
                DecodeResult result = barAndPhoneHandler.decode(params);

                if (result != null && (Validator.isMobileOrMasked(result.phone) || !TextUtils.isEmpty(result.virtualOcrPhone))) {
                    result.phone = checkPhone(params.isLocked, result);
                    if (Validator.isMobileOrMasked(result.phone) || !TextUtils.isEmpty(result.virtualOcrPhone)) {
                        Log.e("小明", String.format("phone:%s,virtualPhone:%s", result.phone, result.virtualOcrPhone));
                        result.isAloneDecodePhone = params.isCentered;
                        result.doingTime = phoneProcessTimer.getElapsedText();
                        return result;
                    }
                }
            }
            // Reached whenever no result qualifies; startPhoneDecode turns it into a failure
            // notification.
            throw new ExecuteException(3, "解析失败");
        });
    }

    /**
     * 重新校验解码器授权
     *
     * @return 授权校验结果，解码器不可用时返回-1
     */
    public int getAuthStatus() {
        // Re-runs signatureVerify on each call, creating the decoder if needed and updating the
        // shared authorized flag; only code 100 counts as authorized.
        return barAndPhoneHandler != null ? ((BarAndPhoneDecoder) barAndPhoneHandler).checkAuthorization() : -1;
    }

    /**
     * 获取当前的Bitmap对象
     *
     * @return 当前的Bitmap对象
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * 获取当前的图像字节数组
     *
     * @return 当前的图像字节数组
     */
    public byte[] getImageBytes() {
        return imageBytes;
    }

    /**
     * 获取帧高度
     *
     * @return 帧的高度值
     */
    public int getFrameHeight() {
        return frameHeight;
    }

    /**
     * 获取帧宽度
     *
     * @return 帧的宽度值
     */
    public int getFrameWidth() {
        return frameWidth;
    }

    /**
     * 启动异步条形码扫描
     *
     * @param task 扫描任务对象
     */
    public void startDecode(ScanParams task) {
        // With no listeners the frame is dropped. While a decode is still in flight, new frames
        // are also dropped rather than queued, so at most one barcode decode runs at a time.
        if (listeners.isEmpty() || RxHelper.isNotDisposed(decodeDisposable)) {
            return;
        }
        // Results are delivered on the main thread. Each handler disposes its own subscription,
        // which lets the next startDecode call through.
        decodeDisposable = decodeBarcode(task).subscribeOn(decodeScheduler).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(result -> {
            notifyListeners(true, result, "解析成功");
            RxHelper.dispose(decodeDisposable);
        }, throwable -> {
            notifyListeners(false, null, "解析失败");
            RxHelper.dispose(decodeDisposable);
        });
    }

    /**
     * 启动异步手机号码扫描
     *
     * @param task    扫描任务对象
     * @param segment 是否按地址识别模式解析
     */
    public void startPhoneDecode(ScanParams task, boolean segment) {
        // Same gating as startDecode but tracked by phoneDisposable, so one barcode decode and one
        // phone decode can be pending at once.
        if (!listeners.isEmpty() && barAndPhoneHandler != null) {
            if (RxHelper.isNotDisposed(phoneDisposable)) {
                return;
            }
            phoneDisposable = decodePhone(task, segment).subscribeOn(ocrScheduler).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(result -> {
                notifyListeners(true, result, "解析成功");
                RxHelper.dispose(phoneDisposable);
            }, throwable -> {
                notifyListeners(false, null, "解析失败");
                RxHelper.dispose(phoneDisposable);
            });
        }
    }

    /**
     * With force false nothing happens. With force true all work is cancelled, but the engines are
     * released only when no listener remains, so a registered listener keeps them loaded.
     */
    public void releaseIfIdle(boolean force) {
        if (force) {
            disposeAll();
            // 只有在listeners为空时才释放资源
            if (CollectionUtils.isEmptyCollection(listeners)) {
                if (barAndPhoneHandler != null) {
                    barAndPhoneHandler.release();
                }
                if (zxingHandler != null) {
                    zxingHandler.release();
                }
            }
        }
    }

    /**
     * 初始化OCR（光学字符识别）和条形码解析功能的核心方法
     * 该方法负责初始化底层的运单解码引擎
     */
    public void initOcr(boolean phoneMode) {
        // phoneMode is updated even when an earlier initialisation is still running and this call
        // returns early.
        this.phoneMode = phoneMode;
        if (RxHelper.isNotDisposed(initDisposable)) {
            return;
        }
        //初始化功能模块
        initDisposable = RxHelper.subscribeIoToMain(Observable.<String>create(emitter -> {
                    try {
                        // 未授权或模型未加载时初始化解码器
                        if (!barAndPhoneHandler.isReady() || !barAndPhoneHandler.isModelLoaded()) {
                            barAndPhoneHandler.init2();
                        }
                        emitter.onNext("OCR初始化成功");
                    } catch (Throwable e) {
                        e.printStackTrace();
                        // Any throwable becomes ExecuteException code 1 with a fixed message,
                        // which is what retryWhen sees.
                        emitter.onError(new ExecuteException(1, "OCR-初始化失败"));
                    }
                }).retryWhen(new RetryOnError(1) {//重试一次机会
                    @Override
                    protected Observable<String> execute(Throwable throwable) throws Exception {
                        Thread.sleep(1000);
                        return Observable.just("");
                    }
                }),
                new ExecuteObserver<String>() {
                    @Override
                    protected void onSuccess(String message) throws Exception {

                        // 通知上层某个功能解码&识别初始化成功
                        notifyListeners(false, null, "初始化成功");
                        RxHelper.dispose(initDisposable);

                    }

                    @Override
                    protected void onFail(int code, String error) throws Exception {

                        // 通知上层某个功能解码&识别初始化失败
                        notifyListeners(false, null, error);
                        // The failure message is also shown as a toast.
                        ToastUtil.getInstance().showToast(error);
                        RxHelper.dispose(initDisposable);

                    }
                });
    }

    /**
     * 通知所有监听器
     *
     * @param success 操作结果
     * @param result  扫描结果
     * @param message 消息内容
     */
    public void notifyListeners(boolean success, DecodeResult result, String message) {
        // Listeners are called in registration order. Every non-success call, including status
        // messages, carries code 3.
        if (!listeners.isEmpty()) {
            for (DecodeCallback listener : listeners) {
                if (success) {
                    listener.onDecodeResult(result);
                } else {
                    listener.onError(3, message);
                }
            }
        }
    }

    /**
     * 取消当前正在进行的所有异步任务
     * 包括条形码扫描、OCR识别和模型初始化的订阅取消
     */
    public void disposeAll() {
        // After disposal the start methods and initOcr accept new work again.
        RxHelper.dispose(decodeDisposable);
        RxHelper.dispose(phoneDisposable);
        RxHelper.dispose(initDisposable);
    }

    /**
     * 移除监听器
     *
     * @param listener 要移除的监听器
     */
    public void removeListener(DecodeCallback listener) {
        // Null is ignored. Removing the last listener makes the start methods drop frames and lets
        // releaseIfIdle(true) release the engines.
        if (listener != null) {
            listeners.remove(listener);
        }
    }
}
