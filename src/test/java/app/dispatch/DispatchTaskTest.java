/*
 * Robolectric tests for DispatchTask, whose run performs one of several actions chosen by the
 * integer passed with a target and an argument: showing a popup, setting or unregistering activity
 * callbacks, a reflective stop call through ReflectCache, and adding a listener under a key. The
 * last test reaches the remaining kinds through Registry and EventBus. Each test builds its target
 * directly, runs the task on the test thread and checks the target's fields or the told list.
 * Public methods on this class act as the reflective targets and append to the same list.
 */
package app.dispatch;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Selector;
import compat.ActivityCallbacks;
import compat.ReflectCache;
import events.Event;
import events.EventBus;
import java.lang.reflect.Method;
import java.util.*;
import listener.ListenerList;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import support.Host;
import sync.Entry;
import sync.Registry;

@RunWith(RobolectricTestRunner.class)
public class DispatchTaskTest {
    /**
     * Records whatever the targets deliver (requests, stop arguments, entries, events) in order;
     * JUnit creates a new instance for each test, so each test starts with an empty list.
     */
    final List<Object> told = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    // 0: the queued task tells the request, shows the popup from an attached anchor and keeps it
    @Test
    public void overflowPopupShown() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View anchor = new View(activity);
        activity.setContentView(anchor);
        PopupPresenter presenter = new PopupPresenter(anchor);
        // The request is reported to told when the queued task runs, before the popup is shown.
        presenter.request = new views.ViewRequest(told::add);
        Popup popup = new Popup(new TextView(activity), anchor);
        // post queues the task; Host.idle then runs it on the main looper.
        presenter.post(popup);
        Host.idle(10);
        assertEquals(Arrays.asList(presenter.request), told);
        assertTrue(popup.isShowing());
        assertSame(popup, presenter.popup);
        assertNull(presenter.pendingTask);
        // This anchor is never attached to a window, so running the task stores no popup but still
        // clears pendingTask.
        PopupPresenter detached = new PopupPresenter(new View(activity));
        detached.pendingTask = new DispatchTask(detached, 0, popup);
        detached.pendingTask.run();
        assertNull(detached.popup);
        assertNull(detached.pendingTask);
        // A popup without an anchor is not shown, and the presenter keeps its earlier popup.
        Popup loose = new Popup(new TextView(activity), null);
        new DispatchTask(presenter, 0, loose).run();
        assertFalse(loose.isShowing());
        assertSame(popup, presenter.popup);
    }

    // 1, 2: the callbacks follow the activity they are given; once unregistered they hear nothing
    @Test
    public void activityCallbacksSetAndUnregistered() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityCallbacks callbacks = new ActivityCallbacks(null);
        app.registerActivityLifecycleCallbacks(callbacks);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        // Code 1 points the callbacks at this controller's activity, so the start that follows is
        // recorded.
        new DispatchTask(controller.get(), 1, callbacks).run();
        controller.start();
        assertTrue(callbacks.started);
        // Code 2 unregisters the callbacks from the application, so the later stop is not heard.
        new DispatchTask(callbacks, 2, app).run();
        controller.resume().pause().stop();
        assertFalse(callbacks.stopped);
    }

    /**
     * Public so that getMethod can find it as a reflective target.
     */
    public void stop(Object token, boolean save, String reason) {
        told.add(Arrays.asList(token, save, reason));
    }

    public void stop(Object token, boolean save) {
        told.add(Arrays.asList(token, save));
    }

    public void fail(Object token, boolean save) {
        // Always throws; the reflective call wraps the exception, which is why the test checks the
        // logged throwable's cause.
        throw new IllegalStateException();
    }

    // 3: the three-argument call with the hidden reason "", else the two-argument one; failures are logged
    @Test
    public void reflectiveCallWithFallback() throws Exception {
        Method three = ReflectCache.threeArgMethod, two = ReflectCache.twoArgMethod;
        try {
            // The static ReflectCache methods are swapped in for this test and restored in
            // finally.
            ReflectCache.threeArgMethod = getClass().getMethod("stop", Object.class, boolean.class, String.class);
            ReflectCache.twoArgMethod = getClass().getMethod("stop", Object.class, boolean.class);
            // With both methods set the three-argument one is used; with it cleared the
            // two-argument one runs instead.
            new DispatchTask("t", 3, this).run();
            ReflectCache.threeArgMethod = null;
            new DispatchTask("t", 3, this).run();
            assertEquals(Arrays.asList(Arrays.asList("t", false, ""), Arrays.asList("t", false)), told);
            // A failing target is logged instead of thrown, and told does not change.
            ReflectCache.twoArgMethod = getClass().getMethod("fail", Object.class, boolean.class);
            new DispatchTask("t", 3, this).run();
            ShadowLog.LogItem item = ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1);
            assertTrue(item.throwable.getCause() instanceof IllegalStateException);
            // With both methods cleared, nothing is called at all.
            ReflectCache.twoArgMethod = null;
            new DispatchTask("t", 3, this).run();
            assertEquals(2, told.size());
        } finally {
            ReflectCache.threeArgMethod = three;
            ReflectCache.twoArgMethod = two;
        }
    }

    // 4: the item joins the list under the hidden key "" once; no list, nothing; no item, the exception
    @Test
    public void listenerRegisteredUnderKey() {
        ListenerList listeners = new ListenerList(2);
        Selector item = new Selector(1);
        // No list exists for the key until listFor creates one, so this run adds nothing and the
        // map stays empty.
        new DispatchTask(listeners, 4, item).run();
        assertTrue(listeners.map.isEmpty());
        LinkedList<Object> list = listeners.listFor("");
        // Running the task twice still leaves a single copy of the item.
        new DispatchTask(listeners, 4, item).run();
        new DispatchTask(listeners, 4, item).run();
        assertEquals(Arrays.asList(item), list);
        assertThrows(IllegalArgumentException.class, () -> new DispatchTask(listeners, 4, null).run());
    }

    // 5, 6: an entry reaches the sink and leaves pending; a posted event is published, an empty queue throws
    @Test
    public void entriesDeliveredAndEventsPublished() {
        List<Runnable> queued = new ArrayList<>();
        // Entries are delivered to told, but only once the runnable passed to queued::add is run.
        Registry registry = new Registry(told::add, queued::add);
        Entry entry = new Entry(3, "v");
        registry.submit(entry);
        // The entry's key 3 stays pending until that runnable runs.
        assertEquals(Collections.singleton(3), registry.pending);
        queued.get(0).run();
        assertTrue(registry.pending.isEmpty());
        EventBus bus = new EventBus();
        bus.subscribe(told::add);
        Event event = new Event(1, "p");
        bus.post(event);
        assertEquals(Arrays.asList(entry, event), told);
        // A DispatchTask built from the bus alone throws IllegalStateException when its queue is
        // empty.
        assertThrows(IllegalStateException.class, new DispatchTask(bus)::run);
    }
}
