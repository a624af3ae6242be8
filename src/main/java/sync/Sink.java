/*
 * Receives each delivered entry.
 */
package sync;

/** Receives the entries a {@link Registry} delivers. */
public interface Sink {
    void accept(Entry entry);
}
