/*
 * Process-wide event bus over a serialized PublishSubject. publish forwards any object, but only
 * while someone is subscribed. subscribe delivers only KeyValueBox events to a BusSubscriber on
 * the Android main thread. It catches exceptions thrown by the subscriber's callbacks, so one
 * failing event does not end the subscription. Each subscription lasts until its returned
 * Disposable is disposed.
 */
package app.shared;

import com.sf.frame.execute.ExecuteObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {

    private volatile static RxBus instance;
    private final Subject<Object> subject;


    private RxBus() {
        // toSerialized makes onNext safe to call from several threads at once, which a bare
        // PublishSubject does not guarantee.
        subject = PublishSubject.create().toSerialized();
    }


    public static RxBus getInstance() {
        if (null == instance) {
            synchronized (RxBus.class) {
                if (null == instance) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }


    @SuppressWarnings("all")
    public boolean hasSubscribers() {
        return subject.hasObservers();
    }

    @SuppressWarnings("all")
    public void publish(Object o) {
        // Events published while nobody is subscribed are dropped, and PublishSubject replays
        // nothing, so later subscribers never see them.
        if (hasSubscribers()) {
            subject.onNext(o);
        }
    }


    public Disposable subscribe(BusSubscriber subscriber) {
        // ofType drops every non-KeyValueBox object. observeOn moves delivery to the main thread,
        // while subscribeOn only affects where the subscription is made.
        return subject.ofType(KeyValueBox.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KeyValueBox>() {
                    @Override
                    public void accept(KeyValueBox value) throws Exception {
                        try {
                            subscriber.onNext(value);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        try {
                            subscriber.onError(error);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                    }
                });
    }

    @SuppressWarnings("all")
    public static abstract class BusSubscriber extends ExecuteObserver<KeyValueBox> {

        @Override
        protected void onFail(int code, String message) throws Exception {

        }
    }
}
