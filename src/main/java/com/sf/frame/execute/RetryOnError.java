/*
 * Provides a retryWhen handler that passes each upstream error to execute until maxRetries errors
 * have been seen. After that it re-emits the error, which ends the stream.
 */
package com.sf.frame.execute;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public abstract class RetryOnError implements Function<Observable<Throwable>, ObservableSource<?>> {
    private final int                 maxRetries;
    /**
     * This counter belongs to the instance and is never reset, so it is shared by every
     * subscription that uses the same instance.
     */
    private       int                 current;

    public RetryOnError(int retryCount) {
        this.maxRetries = retryCount;
    }

    @Override
    public ObservableSource<?> apply(@NonNull Observable<Throwable> throwableFlowable) throws Exception {
        return throwableFlowable.flatMap((Function<Throwable, ObservableSource<?>>) throwable -> {
            // With maxRetries 2, the first two errors go to execute and the third is re-emitted.
            if (++current <= maxRetries) {
                return execute(throwable);
            }
            return Observable.error(throwable);
        });
    }

    protected abstract Observable<?> execute(Throwable throwable) throws Exception;

}
