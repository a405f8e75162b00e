/*
 * Wraps clinic-related ApiService calls: posting a selection to a path chosen by the caller, and
 * loading clinic items and their actions. Both list loaders unwrap the response's result and turn
 * a null result into an ApiException carrying the response's error code and message, so
 * subscribers get a failure instead of a null list.
 */
package app.interactor;

import io.reactivex.Single;

import java.util.List;

import kotlin.text.StringsKt;

import app.form.Control;
import app.network.api.ApiException;
import app.network.api.ApiService;
import app.request.ItemDetails;
import app.request.ItemRequest;
import app.request.ItemSummary;
import base.core.app.feedback.schedulers.SchedulerProvider;
import app.selection.Selection;

import ru.telralor.app.data.entity.impl.message.button.action.data.inner.multiSelection.StepResponse;

/**
 * Clinic endpoints. Each call subscribes on io and delivers on the ui scheduler.
 */
public final class VetClinicInteractor {
    private final ApiService api;
    private final SchedulerProvider schedulers;

    public VetClinicInteractor(ApiService api, SchedulerProvider schedulers) {
        this.api = api;
        this.schedulers = schedulers;
    }

    public final Single<StepResponse> loadMultiSelection(String path, Selection data) {
        // The path is passed through as given, and the StepResponse is emitted unchanged, with no
        // result check.
        return api.postByPath(path, data)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui());
    }

    /**
     * Strips every square bracket from the list's toString. For example, [1, 2] gives "1, 2", and
     * an element whose own text contains brackets loses them too.
     */
    public final <T> String listToString(List<? extends T> list) {
        return list.toString().replace("[", "").replace("]", "");
    }

    public final Single<List<ItemDetails>> loadClinics(final ItemSummary data) {
        return api.loadVetClinicList(data)
                .map((response) -> {
                    List<ItemDetails> list = response.getResult();
                    if (list != null) {
                        return list;
                    } else {
                        // Throwing inside map ends the Single with this exception as its error.
                        throw new ApiException(response.getErrorCode(), response.getErrorMessage(), null, 4, null);
                    }
                })
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui());
    }

    public final Single<List<Control>> loadActions(final ItemRequest data) {
        return api.loadVetClinicActions(data)
                .map((response) -> {
                    List<Control> list = response.getResult();
                    if (list != null) {
                        return list;
                    } else {
                        // Same null-result rule as in loadClinics, using this response's error
                        // code and message.
                        throw new ApiException(response.getErrorCode(), response.getErrorMessage(), null, 4, null);
                    }
                })
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui());
    }
}
