package app.util2;

import io.reactivex.disposables.b;
import io.reactivex.h;
import io.reactivex.r.f_2;
import io.reactivex.u.a;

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
    public static b interval(long millisecond, f_2<Long> observer) {
        // Each call builds a separate chain and returns the b produced by X. Nothing here keeps a
        // reference, so the caller must hold that value.
        return h
                .D(0L, millisecond, TimeUnit.MILLISECONDS)
                .b0(io.reactivex.v.a.b())
                .M(io.reactivex.android.b.a.a())
                .p(Objects.requireNonNull(a.e()))
                .X(observer);
    }

    /**
     * @param minObserver   循环的下边界
     * @param maxObserver   循环的上边界，不包含
     * @param millisecond 毫秒
     * @param observer     Observer
     * @return Disposable
     */
    public static b intervalRange(int minObserver, long maxObserver, long millisecond, f_2<Long> observer) {
        // millisecond fills both the fourth and fifth arguments of G, so the two always carry the
        // same value.
        return h
                .G(minObserver, maxObserver, millisecond, millisecond, TimeUnit.MILLISECONDS)
                .b0(io.reactivex.v.a.b())
                .M(io.reactivex.android.b.a.a())
                .p(Objects.requireNonNull(a.e()))
                .X(observer);
    }

    /**
     * @param maxObserver   循环的上边界，不包含
     * @param millisecond 毫秒
     * @param observer     Observer
     * @return Disposable
     */
    public static b intervalFromZero(long maxObserver,long millisecond, f_2<Long> observer) {
        // Fixes the lower bound at 0; the other arguments pass through unchanged.
        return intervalRange(0, maxObserver,millisecond, observer);
    }
}
