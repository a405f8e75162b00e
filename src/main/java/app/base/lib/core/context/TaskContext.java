package app.base.lib.core.context;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Where a task delivers its results: the main thread unless another scheduler is given.
 */
public class TaskContext {

    private final Scheduler resultScheduler;

    public TaskContext() {
        this(AndroidSchedulers.mainThread());
    }

    public TaskContext(Scheduler resultScheduler) {
        this.resultScheduler = resultScheduler;
    }

    public Scheduler getResultScheduler() {
        return resultScheduler;
    }
}
