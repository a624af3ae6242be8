/*
 * Callback for a changed ViewRequest.
 */
package views;

/** Told when a view request changes (for the overflow popup: it is about to be shown). */
public interface ViewListener {
    void onChanged(ViewRequest request);
}
