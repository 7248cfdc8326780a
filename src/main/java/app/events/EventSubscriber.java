/*
 * Keeps a list of subscriptions, each a payload class, an executor and a handler. publish walks
 * the list and queues the handler on its executor for every subscription whose class matches the
 * payload.
 */
package app.events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Hands each published event to the handlers subscribed to its payload's class, on their executors.
 */
public class EventSubscriber {
    public interface Handler {
        void handle(Event event);
    }

    public static class Event {
        private final Object payload;

        public Event(Object payload) {
            this.payload = payload;
        }

        public Object getPayload() {
            return payload;
        }
    }

    private static class Subscription {
        final Class<?> type;
        final Executor executor;
        final Handler handler;

        Subscription(Class<?> type, Executor executor, Handler handler) {
            this.type = type;
            this.executor = executor;
            this.handler = handler;
        }
    }

    /**
     * A copy-on-write list: publish iterates a snapshot, so subscribing during a publish does not
     * disturb it, and the new handler sees only later events.
     */
    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();

    public void subscribe(Class<?> type, Executor executor, Handler handler) {
        subscriptions.add(new Subscription(type, executor, handler));
    }

    public void publish(Event event) {
        for (Subscription subscription : subscriptions) {
            // isInstance matches subclasses, so a payload reaches subscriptions for any of its
            // supertypes. A null payload matches none, and subscribing twice delivers the event
            // twice.
            if (subscription.type.isInstance(event.getPayload())) {
                subscription.executor.execute(() -> subscription.handler.handle(event));
            }
        }
    }
}
