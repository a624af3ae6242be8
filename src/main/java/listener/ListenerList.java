/*
 * Keeps listeners grouped under string keys and holds a bounded FIFO queue of events. The map and
 * the queue methods lock on this object. register locks on the individual list instead, so adding
 * to one key's list never waits on the whole registry.
 */
package listener;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.LinkedList;

import events.Event;

/**
 * Listeners kept by key ({@link #map}: key to LinkedList), and a bounded queue of events waiting
 * to be published (DispatchTask 6 takes them with {@link #get()}).
 */
public class ListenerList {
    /**
     * Not thread-safe by itself; reach it through listFor, which locks this object.
     */
    public final HashMap<String, LinkedList<Object>> map = new HashMap<>();
    public final ArrayDeque<Event> events;
    public final int capacity;

    public ListenerList(int capacity) {
        this.capacity = capacity;
        this.events = new ArrayDeque<>(capacity);
    }

    /** The list of a key, made when missing. */
    public synchronized LinkedList<Object> listFor(String key) {
        LinkedList<Object> list = map.get(key);
        if (list == null) {
            list = new LinkedList<>();
            map.put(key, list);
        }
        return list;
    }

    /** Adds the item to the list once. */
    public static void register(LinkedList list, Object item) {
        synchronized (list) {
            // contains compares with equals in a linear scan, so an item equal to one already
            // present is not added again.
            if (!list.contains(item)) {
                list.add(item);
            }
        }
    }

    /** Queues an event; false when the queue is full. */
    public synchronized boolean add(Event event) {
        // A capacity of 0 rejects every event; when full, the new event is refused and the queued
        // ones are kept.
        if (events.size() >= capacity) {
            return false;
        }
        events.add(event);
        return true;
    }

    /** The oldest queued event, taken off the queue; null when none. */
    public synchronized Event get() {
        // poll returns null on an empty queue, so callers must handle null.
        return events.poll();
    }
}
