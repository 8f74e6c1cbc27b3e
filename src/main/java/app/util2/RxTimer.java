package app.util2;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * <h3>功能描述:</h3>
 * RxTimer 使用封装，使使用更便捷
 */
public class RxTimer {

    /**
     * 定时触发的定时器
     *
     * @param millisecond 毫秒
     * @param observer    Observer
     * @return Disposable
     */
    public static Disposable interval(long millisecond, Consumer<Long> observer) {
        // Each call builds a separate chain and returns the Disposable produced by subscribe. Nothing here keeps a
        // reference, so the caller must hold that value.
        return Observable
                .interval(0L, millisecond, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(Objects.requireNonNull(RxJavaPlugins.getErrorHandler()))
                .subscribe(observer);
    }

    /**
     * @param start   循环的下边界
     * @param count   发射的个数
     * @param millisecond 毫秒
     * @param observer     Observer
     * @return Disposable
     */
    public static Disposable intervalRange(int start, long count, long millisecond, Consumer<Long> observer) {
        // millisecond fills both the fourth and fifth arguments of intervalRange, so the two always carry the
        // same value.
        return Observable
                .intervalRange(start, count, millisecond, millisecond, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(Objects.requireNonNull(RxJavaPlugins.getErrorHandler()))
                .subscribe(observer);
    }

    /**
     * @param count   循环的上边界，不包含
     * @param millisecond 毫秒
     * @param observer     Observer
     * @return Disposable
     */
    public static Disposable intervalFromZero(long count,long millisecond, Consumer<Long> observer) {
        // Fixes the lower bound at 0; the other arguments pass through unchanged.
        return intervalRange(0, count,millisecond, observer);
    }
}
