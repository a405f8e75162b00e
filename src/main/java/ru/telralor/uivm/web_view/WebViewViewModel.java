/*
 * View model that carries file-chosen results from the activity back to the web view screen. Calls
 * to publish push a result into the injected FileChosenRelay. The subscription made in the
 * constructor re-emits each relayed result on the results event relay, where observers receive it.
 * onCleared disposes that subscription. The nested factory builds each instance around the same
 * injected relay.
 */
package ru.telralor.uivm.web_view;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import app.events.FileChosenRelay;
import app.events.FileChosenResult;

import ru.telralor.uivm.mvi.ui.BaseViewModel;
import ru.telralor.uivm.mvi.ui.EventRelay;

public final class WebViewViewModel extends BaseViewModel {

    private final FileChosenRelay publisher;
    @NotNull
    private final EventRelay<FileChosenResult> results;
    @Nullable
    private Disposable subscription;

    /**
     * Target of the relay subscription: it re-emits each relayed result as an event on the results
     * relay.
     */
    private static final void onFileChosen(WebViewViewModel viewModel, FileChosenResult r) {
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        EventRelay<FileChosenResult> results = viewModel.results;
        Intrinsics.checkNotNullExpressionValue(r, "it");
        viewModel.emitEvent(results, r);
    }

    @NotNull
    public final EventRelay<FileChosenResult> getResults() {
        return this.results;
    }

    /**
     * Called from the activity's onActivityResult; the result comes back through the subscription,
     * not directly.
     */
    public final void publish(@NotNull FileChosenResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        this.publisher.accept(result);
    }

    @Override
    protected void onCleared() {
        // Stops listening to the relay once the view model is cleared, so the relay no longer
        // calls into it.
        Disposable subscription = this.subscription;
        if (subscription != null) {
            subscription.dispose();
        }

        super.onCleared();
    }

    public WebViewViewModel(@NotNull FileChosenRelay webViewFileChosenPublisher) {
        super();
        Intrinsics.checkNotNullParameter(webViewFileChosenPublisher, "webViewFileChosenPublisher");
        this.publisher = webViewFileChosenPublisher;
        this.results = new EventRelay<>();
        // Subscribes at construction, so results published at any time during the view model's
        // life reach the results relay.
        this.subscription = this.publisher.subscribe(result -> onFileChosen(this, result));
    }

    public static final class ViewModelFactory implements ViewModelProvider.Factory {

        private final FileChosenRelay publisher;

        @Override
        public <T extends ViewModel> T create(@NotNull Class<T> modelClass) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            // Builds a WebViewViewModel whatever class is requested, so it is meant only for that
            // view model.
            return (T) (new WebViewViewModel(this.publisher));
        }

        public ViewModelFactory(@NotNull FileChosenRelay webViewFileChosenPublisher) {
            super();
            Intrinsics.checkNotNullParameter(webViewFileChosenPublisher, "webViewFileChosenPublisher");
            this.publisher = webViewFileChosenPublisher;
        }

    }
}
