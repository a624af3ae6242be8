/*
 * Keeps its subscribers in a copy-on-write list. publish delivers synchronously on the caller's
 * thread, in subscription order.
 */
package events;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import app.dispatch.DispatchTask;
import listener.ListenerList;

/**
 * A small event bus: {@link #publish(Event)} hands an event to every subscriber;
 * {@link #post(Event)} queues it in a DispatchTask 6 and runs that.
 */
public class EventBus {
    public final CopyOnWriteArrayList<Consumer<Event>> subscribers = new CopyOnWriteArrayList<>();

    public void subscribe(Consumer<Event> subscriber) {
        subscribers.add(subscriber);
    }

    public void publish(Event event) {
        // The loop iterates a snapshot, so subscribers added during delivery miss the current
        // event.
        for (Consumer<Event> subscriber : subscribers) {
            subscriber.accept(event);
        }
    }

    public void post(Event event) {
        // post runs the task at once on the calling thread rather than deferring it.
        DispatchTask task = new DispatchTask(this);
        ((ListenerList) task.argument).add(event);
        task.run();
    }
}
