/*
 * Runs a profile autocomplete search, sending the pair's first value as the search string, the
 * second as the option type and a limit of 10. A non-null result list is emitted once and then the
 * stream completes; a missing response or list, or any exception, ends it with onError.
 * createObservable defers the request until subscription.
 */
package app.profile.task;

import android.util.Log;
import android.util.Pair;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;
import java.util.concurrent.Executor;

import app.profile.api.ProfileApi;
import app.profile.api.response.ProfileAutocompleteResponse;

import app.base.lib.core.context.TaskContext;

import retrofit2.Call;

import ru.telralor.app.data.entity.impl.profile.NameValue;

public class ProfileAutocompleteTask extends ProfileApiTask<Pair<String, String>, List<NameValue>> {

    /**
     * Static and non-final, so any change applies to every instance; it becomes the limit query
     * parameter.
     */
    private static int pageLimit = 10;

    public ProfileAutocompleteTask(TaskContext taskContext, Executor executor, ProfileApi api) {
        super(taskContext, executor, api);
    }

    private void fetchAutocomplete(Pair<String, String> searchParams, ObservableEmitter<List<NameValue>> emitter) {
        try {
            // A null pair throws NullPointerException here, which the catch below forwards to
            // onError.
            Call<ProfileAutocompleteResponse> callResult = getApi().searchProfiles(searchParams.first, searchParams.second, pageLimit);
            ProfileAutocompleteResponse response = execute(callResult);
            // A missing response or result array counts as failure, while an empty array is still
            // emitted as a success.
            if (response != null && response.getResults() != null) {
                emitter.onNext(response.getResults());
                emitter.onComplete();
            } else {
                Log.e("LoadProfileAutocomplete", "null response");
                emitter.onError(new IllegalStateException("null response"));
            }
        } catch (Exception e) {
            // Request and execute failures are printed, then reach subscribers only through
            // onError.
            e.printStackTrace();
            emitter.onError(e);
        }
    }

    @Override
    protected Observable<List<NameValue>> createObservable(Pair<String, String> params) {
        // The lambda captures params, so every subscription repeats the same search.
        return Observable.create(e -> fetchAutocomplete(params, e));
    }
}
