/*
 * Base for profile tasks: passes context and executor to AsyncTaskBase and keeps a ProfileApi for
 * subclasses.
 */
package app.profile.task;

import java.util.concurrent.Executor;

import app.profile.api.ProfileApi;

import app.base.lib.core.context.TaskContext;
import app.base.lib.core.remote.task.AsyncTaskBase;

public abstract class ProfileApiTask<P, Res> extends AsyncTaskBase<P, Res> {

    /**
     * Set once in the constructor; subclasses reach it only through getApi.
     */
    private ProfileApi api;

    public ProfileApiTask(TaskContext context, Executor executor, ProfileApi api) {
        super(context, executor);
        this.api = api;
    }

    public ProfileApi getApi() {
        return api;
    }
}
