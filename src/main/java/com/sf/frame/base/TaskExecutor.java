/*
 * Runs RxJava requests for a screen and routes each result to its ExecuteObserver. execute
 * registers the observer under its hashCode, can add the ResultChecker step and wraps the stream
 * in TokenRefreshRetry. It then subscribes on the io scheduler and delivers on the Android main
 * thread. The first result or error removes the observer from the map, so each entry is looked up
 * once. All subscriptions end up in one CompositeDisposable, which onDestroy clears.
 */
package com.sf.frame.base;

import android.app.Activity;
import android.util.SparseArray;

import app.core.ActivityStack;

import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.frame.execute.ResultObserver;
import com.sf.frame.execute.TokenRefreshRetry;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * 描    述：管理，当前任务的执行。
 */

public class TaskExecutor {
    /**
     * Subscriptions are added here at subscribe time when ResultObserver's isEnabled() is true;
     * otherwise they are added through removeTask when the result arrives.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Keyed by observer hashCode; registering an observer with the same hashCode replaces the
     * earlier entry.
     */
    private SparseArray<ExecuteObserver<?>> executeArray = new SparseArray<>();

    /**
     * Description: 移除当前任务，并返回它的回调；未被容器管理时，把订阅交给容器处理
     */
    private ExecuteObserver<?> removeTask(int hashCode, Disposable disposable, boolean callbackFlag) {
        ExecuteObserver<?> observer = executeArray.get(hashCode);
        if (observer != null) {
            executeArray.remove(hashCode);
        }

        // When the flag is false, the subscription was not added at subscribe time, so it is added
        // now and gets disposed at onDestroy.
        if (!callbackFlag) {
            disposables.add(disposable);
        }

        return observer;
    }

    protected <T> void execute(Observable<T> observable, ExecuteObserver<T> observer) {
        // The shorter overloads default callbackFlag, retryFlag and checkFlag to true.
        execute(observable, observer, true);
    }

    protected <T> void execute(Observable<T> observable, ExecuteObserver<T> observer, boolean callbackFlag) {
        execute(observable, observer, callbackFlag, true);
    }

    protected <T> void execute(Observable<T> observable, ExecuteObserver<T> observer, boolean callbackFlag, boolean retryFlag) {
        execute(observable, observer, callbackFlag, retryFlag, true);
    }

    protected <T> void execute(Observable<T> observable, ExecuteObserver<T> observer, boolean callbackFlag,
                               boolean retryFlag, boolean checkFlag) {
        final int hashCode = observer.hashCode();
        executeArray.put(hashCode, observer);

        Observable<T> temp = observable;
        if (checkFlag) {
            // The check runs before retryWhen, so a rejected response code also reaches
            // TokenRefreshRetry.
            temp = (Observable<T>) temp.map(ResultChecker.instance);
        }

        temp = temp.retryWhen(new TokenRefreshRetry(1));
        // retryFlag goes to ResultObserver, and the flag given to removeTask below comes from its
        // isEnabled().
        temp.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<T>(hashCode, retryFlag) {
            @Override
            public void handleError(Throwable e, int hashCode, Disposable disposable) {
                ExecuteObserver<T> observer = (ExecuteObserver<T>) removeTask(hashCode, disposable, isEnabled());

                // For codes -10104 or 401 with a BaseMvpActivity on top, that activity's login
                // dialog is shown and the observer's onError is skipped; otherwise the observer
                // gets the error, and anything it throws is only printed.
                if (e instanceof ExecuteException && (((ExecuteException) e).getCode() == -10104 || ((ExecuteException) e).getCode() == 401)) {
                    Activity activity = ActivityStack.getInstance().getTopActivity();
                    if (activity instanceof BaseMvpActivity) {
                        ((BaseMvpActivity) activity).loginInvalidDialog();
                        return;
                    }
                }

                try {
                    observer.onError(e);
                } catch (Throwable observerError) {
                    observerError.printStackTrace();
                }
            }

            @Override
            public void handleNext(T t, int hashCode, Disposable disposable) {
                try {
                    ExecuteObserver<T> observer = (ExecuteObserver<T>) removeTask(hashCode, disposable, isEnabled());
                    if (observer != null) {
                        observer.onNext(t);
                    }
                } catch (Throwable throwable) {
                    // An exception thrown by the observer's onNext goes to this subscriber's own
                    // onError instead of escaping the callback.
                    onError(throwable);
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                if (isEnabled()) {
                    disposables.add(disposable);
                }
            }
        });
    }

    public void onDestroy() {
        stopExecuteTask();
        // Clearing disposes the held subscriptions while leaving the container usable.
        if (!disposables.isDisposed()) {
            disposables.clear();
        }
    }

    /**
     * Results still arriving find no observer; the requests themselves are cancelled only at
     * onDestroy, as nothing starts them again when a stopped screen resumes.
     */
    public void stopExecuteTask() {
        executeArray.clear();
    }
}
