/*
 * Listener for state changes; the argument's type is left to the sender.
 */
package observe;

/** Told of state changes; kept in a kind 26 DataHolder's set and taken out with removeListener. */
public interface StateObserver {
    void onStateChanged(Object state);
}
