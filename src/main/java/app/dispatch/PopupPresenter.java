/*
 * Defers showing an overflow Popup by posting a DispatchTask to the anchor view's message queue.
 */
package app.dispatch;

import android.view.View;

import views.ViewRequest;

/**
 * Shows an overflow popup from an anchor view. {@link #post(Popup)} queues DispatchTask 0, which
 * tells the request's listener, shows the popup when the anchor is attached, and keeps it in {@link #popup}.
 */
public class PopupPresenter {
    public ViewRequest request;
    public View anchorView;
    public Popup popup;
    public Runnable pendingTask;

    public PopupPresenter(View anchorView) {
        this.anchorView = anchorView;
    }

    public void post(Popup overflow) {
        // The same task object is kept in pendingTask and also posted, so the field always refers
        // to the most recently queued task.
        pendingTask = new DispatchTask(this, 0, overflow);
        // View.post runs the task later on the UI thread, after the current work in the queue.
        anchorView.post(pendingTask);
    }
}
