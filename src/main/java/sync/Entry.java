/*
 * Immutable id and payload handed to a Sink.
 */
package sync;

/** A value sent through a {@link Registry}, known by its id while pending. */
public class Entry {
    public final int id;
    public final Object value;

    public Entry(int id, Object value) {
        this.id = id;
        this.value = value;
    }
}
