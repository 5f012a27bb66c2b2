package alsanor.com.service.utils.async_task_thread_pool;

import android.os.AsyncTask;

/**
 * A background task of the lists' rows; it may be run on an AsyncTaskThreadPool and cancelled
 * when its row is reused.
 */
public abstract class AsyncTaskEx<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
