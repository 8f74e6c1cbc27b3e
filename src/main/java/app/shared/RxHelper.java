/*
 * Subscribes RxJava Observables on chosen schedulers and forwards their values and errors to an
 * optional ExecuteObserver, keeping exceptions thrown by the observer out of RxJava. An exception
 * from onNext is redirected to onError, and one from onError is only printed. dispose and
 * isNotDisposed both accept null and act on the returned Disposable.
 */
package app.shared;

import com.sf.frame.execute.ExecuteObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RxHelper {

    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public static <T> Disposable subscribe(io.reactivex.Observable<T> upstream) {
        // With a null observer every value and error is dropped. The error consumer is still
        // installed, so a failing upstream does not reach RxJava's global error handler, and the
        // work still runs on an io thread.
        return subscribeIoToMain(upstream, null);
    }

    public static <T> Disposable subscribeIoToMain(io.reactivex.Observable<T> upstream, ExecuteObserver<T> observer) {
        // Upstream work runs on an io thread, and the observer callbacks run on the Android main
        // thread.
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        value -> {
                            if (observer != null) {
                                try {
                                    observer.onNext(value);
                                } catch (Throwable t) {
                                    try {
                                        observer.onError(t);
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        },
                        throwable -> {
                            if (observer != null) {
                                try {
                                    observer.onError(throwable);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                );
    }

    public static <T> Disposable subscribeIoToIo(io.reactivex.Observable<T> upstream, ExecuteObserver<T> observer) {
        // Same error handling as subscribeIoToMain, but the second scheduler call gets
        // Schedulers.io() instead of AndroidSchedulers.mainThread().
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        value -> {
                            if (observer != null) {
                                try {
                                    // Callbacks here run on an io thread, so the observer must not
                                    // touch Android views.
                                    observer.onNext(value);
                                } catch (Throwable t) {
                                    try {
                                        observer.onError(t);
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        },
                        throwable -> {
                            if (observer != null) {
                                try {
                                    observer.onError(throwable);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                );
    }

    public static <T> Disposable subscribeMainToMain(io.reactivex.Observable<T> upstream, final ExecuteObserver<T> observer) {
        // The subscription itself happens on the main thread, so any upstream work that blocks
        // will block the UI.
        return upstream.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                value -> {
                    if (observer != null) {
                        try {
                            observer.onNext(value);
                        } catch (Throwable t) {
                            try {
                                observer.onError(t);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                throwable -> {
                    if (observer != null) {
                        try {
                            observer.onError(throwable);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    public static boolean isNotDisposed(Disposable disposable) {
        // Same test that dispose uses: true only for a non-null handle that is not yet disposed.
        return disposable != null && !disposable.isDisposed();
    }
}
