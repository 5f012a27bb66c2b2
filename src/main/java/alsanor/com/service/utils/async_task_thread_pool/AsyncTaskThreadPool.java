package alsanor.com.service.utils.async_task_thread_pool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * An executor for AsyncTaskEx work (run with executeOnExecutor): core and most threads, and
 * how many seconds a spare thread may stay idle. Threads start only when work arrives.
 */
public class AsyncTaskThreadPool extends ThreadPoolExecutor {

    public AsyncTaskThreadPool(int corePoolSize, int maximumPoolSize, int keepAliveSeconds) {
        super(corePoolSize, maximumPoolSize, keepAliveSeconds, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
    }
}
