/*
 * Message object for the event bus, identified by an int id with an optional payload.
 */
package app.listener;

// An event on the EventBus: 33221 carries a scanned text (payload) to load, 332341 a video went full screen
public final class AnalyticsEvent
{
    public final int id;
    /**
     * Not final, so the sender can attach the payload after construction.
     */
    public Object payload;

    public AnalyticsEvent(int id)
    {
        this.id = id;
    }
}
