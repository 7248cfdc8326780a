/*
 * Runs scheduled work on the thread that asks for it. Direct scheduling runs the task at once,
 * after blocking the caller for any delay, and returns a disposable that cancels nothing. Each
 * worker keeps a priority queue ordered by due time and then by sequence number. The call that
 * finds wip at zero drains the queue on its own thread, while calls made during the drain only
 * enqueue, so a worker runs one task at a time. Delayed worker tasks are wrapped in
 * SleepingRunnable, which sleeps until the due time once the task reaches the head of the queue.
 */
package app.scheduler.trampoline;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Executes tasks on the caller's thread immediately but in a serialized fashion.
 */
public final class TrampolineScheduler extends Scheduler {
    /**
     * Shared singleton; getInstance returns this same object.
     */
    public static final TrampolineScheduler instance = new TrampolineScheduler();

    public static TrampolineScheduler getInstance() {
        return instance;
    }

    @Override
    public Scheduler.Worker createWorker() {
        return new TrampolineWorker();
    }

    @Override
    public Disposable scheduleDirect(Runnable run) {
        // RxJavaPlugins.onSchedule lets a registered hook wrap the task before it runs here on the
        // caller's thread.
        RxJavaPlugins.onSchedule(run).run();
        return EmptyDisposable.INSTANCE;
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        try {
            // Blocks the caller for the whole delay; a delay of zero or less does not sleep.
            unit.sleep(delay);
            RxJavaPlugins.onSchedule(run).run();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            RxJavaPlugins.onError(ex);
        }
        return EmptyDisposable.INSTANCE;
    }

    public static final class TimedRunnable implements Comparable<TimedRunnable> {
        public final Runnable runnable;
        public final long time;
        public final int count;

        public volatile boolean disposed;

        public TimedRunnable(Runnable runnable, Long time, int count) {
            this.runnable = runnable;
            this.time = time;
            this.count = count;
        }

        /**
         * The earlier due time wins. Equal times fall back to the sequence number, so tasks due at
         * 1000 with counts 3 and 4 run in the order 3, then 4.
         */
        @Override
        public int compareTo(TimedRunnable o) {
            int result = ObjectHelper.compare(time, o.time);
            if (result == 0) {
                return ObjectHelper.compare(count, o.count);
            }
            return result;
        }
    }

    public static final class TrampolineWorker extends Scheduler.Worker {

        /**
         * Shared by the draining thread and by any thread that schedules or cancels, so a
         * thread-safe queue is used.
         */
        public final PriorityBlockingQueue<TimedRunnable> queue = new PriorityBlockingQueue<TimedRunnable>();

        /**
         * Counts enqueue calls not yet accounted for by the drain loop. The call that raises it
         * from 0 becomes the drainer.
         */
        public final AtomicInteger wip = new AtomicInteger();

        /**
         * Supplies TimedRunnable.count, which breaks ties between equal due times.
         */
        public final AtomicInteger counter = new AtomicInteger();

        /**
         * Once set, enqueue drops new tasks and a running drain clears the queue.
         */
        public volatile boolean disposed;

        @Override
        public Disposable schedule(Runnable action) {
            return enqueue(action, now(TimeUnit.MILLISECONDS));
        }

        @Override
        public Disposable schedule(Runnable action, long delayTime, TimeUnit unit) {
            // Due time in milliseconds: now 1000 plus a 500 ms delay gives 1500.
            long time = now(TimeUnit.MILLISECONDS) + unit.toMillis(delayTime);
            // The due time is also the queue priority, so this task sorts after any task due
            // before 1500.
            return enqueue(new SleepingRunnable(action, this, time), time);
        }

        public Disposable enqueue(Runnable action, long time) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            final TimedRunnable timedRunnable = new TimedRunnable(action, time, counter.incrementAndGet());
            queue.add(timedRunnable);

            // Only the call that raises wip from 0 drains. A task that schedules another while
            // running just raises wip and gets the cancel handle below.
            if (wip.getAndIncrement() == 0) {
                int missed = 1;

                for (; ; ) {

                    if (disposed) {
                        queue.clear();
                        return EmptyDisposable.INSTANCE;
                    }

                    final TimedRunnable polled = queue.poll();
                    if (polled == null) {
                        // On an empty poll, the calls this loop has accounted for are subtracted.
                        // Example: a running task schedules one more, so wip is 2. After both
                        // tasks run, the first empty poll leaves wip at 1 and the loop polls
                        // again; the second brings wip to 0 and the drainer returns.
                        missed = wip.addAndGet(-missed);
                        if (missed == 0) {
                            return EmptyDisposable.INSTANCE;
                        }
                        continue;
                    }

                    // A task cancelled after being polled is skipped by its disposed flag.
                    if (!polled.disposed) {
                        polled.runnable.run();
                    }
                }
            }
            // Reached only by calls that did not drain, whose task may still be queued; disposing
            // the handle cancels it.
            return Disposables.fromRunnable(new RemoveFromQueueTask(timedRunnable));
        }

        @Override
        public void dispose() {
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        public final class RemoveFromQueueTask implements Runnable {
            public final TimedRunnable timed;

            public RemoveFromQueueTask(TimedRunnable timed) {
                this.timed = timed;
            }

            @Override
            public void run() {
                // The task is marked first, so a drain that already polled it still skips it.
                timed.disposed = true;
                queue.remove(timed);
            }
        }
    }

    public static final class SleepingRunnable implements Runnable {
        public final Runnable runnable;
        public final TrampolineWorker worker;
        public final long execTime;

        public SleepingRunnable(Runnable runnable, TrampolineWorker worker, long execTime) {
            this.runnable = runnable;
            this.worker = worker;
            this.execTime = execTime;
        }

        @Override
        public void run() {
            // The task is skipped if the worker was disposed before the task's turn came.
            if (worker.disposed) {
                return;
            }

            long timeNow = worker.now(TimeUnit.MILLISECONDS);

            // Sleeps only for the remaining time: due 1500 and now 1200 means 300 ms. A task
            // already past due runs at once.
            if (execTime > timeNow) {
                try {
                    Thread.sleep(execTime - timeNow);
                } catch (InterruptedException e) {
                    // The interrupt flag is restored, the error is reported, and the task is
                    // dropped.
                    Thread.currentThread().interrupt();
                    RxJavaPlugins.onError(e);
                    return;
                }
            }

            // Checked again, because the worker may have been disposed while this thread slept.
            if (!worker.disposed) {
                runnable.run();
            }
        }
    }
}
