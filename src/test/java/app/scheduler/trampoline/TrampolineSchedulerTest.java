/*
 * Checks that the trampoline scheduler holds work scheduled from inside a running task until that
 * task returns. It also checks that delayed work runs in due-time order while the caller waits,
 * and that disposed work is dropped. Each test records task names in the log list and compares the
 * final order. The asserts can run straight after the outer schedule call because that call
 * returns only once the queued work has run.
 */
package app.scheduler.trampoline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TrampolineSchedulerTest {
    /**
     * A new list for every test, because JUnit creates a new instance for each test method.
     */
    private final List<String> log = new ArrayList<>();

    @Test
    public void nestedWorkRunsAfterTheCurrentTaskInOrder() {
        Scheduler.Worker w = TrampolineScheduler.instance.createWorker();
        w.schedule(() -> {
            log.add("a");
            // This is queued rather than run inline, so "b" is logged before "c" and "d".
            w.schedule(() -> log.add("c"));
            w.schedule(() -> log.add("d"));
            log.add("b");
        });
        assertEquals(Arrays.asList("a", "b", "c", "d"), log);
    }

    @Test
    public void delayedWorkRunsByDueTime() {
        Scheduler.Worker w = TrampolineScheduler.instance.createWorker();
        long start = System.currentTimeMillis();
        w.schedule(() -> {
            // This is scheduled first but is due last. The queue runs "now" first, then "soon" at
            // 20 ms, then "late" at 60 ms.
            w.schedule(() -> log.add("late"), 60, TimeUnit.MILLISECONDS);
            w.schedule(() -> log.add("soon"), 20, TimeUnit.MILLISECONDS);
            w.schedule(() -> log.add("now"));
        });
        // This call runs after the worker's queue has drained and waits another 10 ms, so at least
        // 60 + 10 = 70 ms pass.
        TrampolineScheduler.instance.scheduleDirect(() -> log.add("direct"), 10, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("now", "soon", "late", "direct"), log);
        assertTrue(System.currentTimeMillis() - start >= 70);
    }

    @Test
    public void disposedWorkIsDropped() {
        Scheduler.Worker w = TrampolineScheduler.instance.createWorker();
        w.schedule(() -> {
            Disposable d = w.schedule(() -> log.add("cancelled"));
            w.schedule(() -> log.add("kept"));
            // Disposing d drops "cancelled". The worker is then disposed from inside a queued
            // task, so "after dispose" and the later "late" never run.
            d.dispose();
            w.schedule(() -> w.dispose());
            w.schedule(() -> log.add("after dispose"));
        });
        w.schedule(() -> log.add("late"));
        assertEquals(Arrays.asList("kept"), log);
        assertTrue(w.isDisposed());
    }
}
