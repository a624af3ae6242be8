/*
 * Hands each submitted entry to an executor task that delivers it to the owner's sink. While an
 * entry is in flight, its id sits in pending.
 */
package sync;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

import app.dispatch.DispatchTask;

/**
 * Delivers entries to its owner's sink on an executor; an entry's id stays in {@link #pending}
 * until DispatchTask 5 has handed it over.
 */
public class Registry {
    public final Owner owner;
    /**
     * Synchronized, because ids are added on the submitting thread and used by executor threads.
     */
    public final Set<Integer> pending = Collections.synchronizedSet(new HashSet<Integer>());
    public final Executor executor;

    public Registry(Sink sink, Executor executor) {
        this.owner = new Owner(sink);
        this.executor = executor;
    }

    public void submit(Entry entry) {
        // The id is added before the task is queued, so the task always finds its id pending.
        pending.add(entry.id);
        executor.execute(new DispatchTask(this, 5, entry));
    }

    /** Holds the sink the entries go to. */
    public static class Owner {
        /**
         * Typed Object, so whatever reads it must cast it back.
         */
        public Object sink;

        public Owner(Sink sink) {
            this.sink = sink;
        }
    }
}
