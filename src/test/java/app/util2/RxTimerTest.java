/*
 * Checks that RxTimer.intervalFromZero(3, 100, consumer) delivers ticks 0, 1 and 2, in that order,
 * to the consumer.
 */
package app.util2;

import static org.junit.Assert.assertEquals;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

public class RxTimerTest {

    @After
    public void tearDown() {
        // Resetting both plugin sets keeps the scheduler and error overrides from leaking into
        // later tests.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void intervalFromZeroEmitsEachTickOnTheMainScheduler() {
        TestScheduler clock = new TestScheduler();
        // The interval then runs on virtual time, which moves only when advanceTimeBy is called.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setErrorHandler(error -> { });
        RxAndroidPlugins.setInitMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        List<Long> ticks = new ArrayList<>();

        RxTimer.intervalFromZero(3, 100, ticks::add);
        // One virtual second covers ten 100-unit periods, but only three ticks are expected, so
        // the first argument caps the count.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);

        assertEquals(Arrays.asList(0L, 1L, 2L), ticks);
    }
}
