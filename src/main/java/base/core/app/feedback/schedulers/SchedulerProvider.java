package base.core.app.feedback.schedulers;

import io.reactivex.Scheduler;

/**
 * Schedulers handed to interactors and view models, so tests can run them on one thread.
 */
public interface SchedulerProvider {

    Scheduler io();

    Scheduler ui();

    Scheduler computation();
}
