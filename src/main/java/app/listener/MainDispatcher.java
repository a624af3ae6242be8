/*
 * Lazily created singleton wrapping a one-thread executor, so jobs posted from anywhere run one at
 * a time in the order posted.
 */
package app.listener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

// Runs posted jobs one after another on one background thread
public final class MainDispatcher
{
    /**
     * Created on the first getInstance call and never replaced.
     */
    private static MainDispatcher instance;

    public final ExecutorService executor;

    private MainDispatcher()
    {
        executor = Executors.newSingleThreadExecutor(new ThreadFactory()
        {
            @Override
            public Thread newThread(Runnable r)
            {
                Thread thread = new Thread(r, "MainDispatcher");
                // Daemon, so a pending job does not keep the process's JVM alive on shutdown.
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /**
     * synchronized so that two threads calling at the same time cannot create two dispatchers.
     */
    public static synchronized MainDispatcher getInstance()
    {
        if (instance == null)
        {
            instance = new MainDispatcher();
        }
        return instance;
    }

    public void post(Runnable job)
    {
        // A job that throws ends its worker thread, and the executor starts a new one for the next
        // job.
        executor.execute(job);
    }
}
