/*
 * Holds a mutable listener to tell about this request.
 */
package views;

/** A request on a view (the popup presenter's), with the listener told when it changes. */
public class ViewRequest {
    public ViewListener listener;

    public ViewRequest(ViewListener listener) {
        this.listener = listener;
    }
}
