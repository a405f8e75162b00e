package app.base.lib.core.remote.task;

import java.io.IOException;
import java.util.concurrent.Executor;

import app.base.lib.core.context.TaskContext;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A request that runs on the executor and delivers its result through the task context.
 * A new run cancels nothing by itself: callers cancel the previous one first.
 */
public abstract class AsyncTaskBase<P, R> {

    private final TaskContext context;
    private final Executor executor;
    private Disposable running;

    public AsyncTaskBase(TaskContext context, Executor executor) {
        this.context = context;
        this.executor = executor;
    }

    protected abstract Observable<R> createObservable(P params);

    /** Runs the call on the current thread and returns its body; a failed call throws. */
    protected <T> T execute(Call<T> call) throws IOException {
        Response<T> response = call.execute();
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code() + " " + response.message());
        }
        return response.body();
    }

    public void run(P params, Consumer<? super R> onResult, Consumer<? super Throwable> onError) {
        running = createObservable(params)
                .subscribeOn(Schedulers.from(executor))
                .observeOn(context.getResultScheduler())
                .subscribe(onResult, onError);
    }

    public void cancel() {
        if (running != null) {
            running.dispose();
            running = null;
        }
    }
}
