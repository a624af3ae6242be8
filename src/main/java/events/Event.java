/*
 * Pairs an event id with any payload, which may be null; both fields are final.
 */
package events;

/** An event published on an {@link EventBus}: its id and payload. */
public class Event {
    public final int id;
    public final Object payload;

    public Event(int id, Object payload) {
        this.id = id;
        this.payload = payload;
    }
}
