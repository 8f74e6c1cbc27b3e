/*
 * Provides an RxJava Observer that keeps the subscription's Disposable. It forwards each item and
 * error to abstract handlers, together with the retry count and the enabled flag given at
 * construction.
 */
package com.sf.frame.execute;

import androidx.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ResultObserver<T> implements Observer<T> {
    private Disposable disposable;
    private int        retryCount;
    private boolean    enabled;

    public ResultObserver(int count, boolean canTry) {
        retryCount = count;
        enabled = canTry;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        disposable = d;
    }

    public void onNext(T object) {
        // Passes null as the Disposable if onSubscribe has not run yet or the stream has already
        // completed.
        handleNext(object, retryCount, disposable);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        handleError(e, retryCount, disposable);
    }

    @Override
    public void onComplete() {
        // After completion the stored Disposable is dropped, so any later handler call receives
        // null.
        disposable = null;
    }

    public abstract void handleNext(T t, int retryCount, Disposable disposable);

    public abstract void handleError(Throwable e, int retryCount, Disposable disposable);
}
