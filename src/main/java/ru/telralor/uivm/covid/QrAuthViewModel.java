/*
 * Handles one scanned QR code in one of two modes, fixed when the view model is built: a QR login,
 * or a vaccination check that sends the whole scanned text. Each request raises the loading state
 * on subscribe and lowers it when it ends, and its subscription goes to addDisposable. Results go
 * out as one-shot events: the login code on qrAuthResult and, inside a triple, on the shared
 * device-data relay; the check result on covidResult; and failures as a title and description pair
 * on errorDialog. Analytics go through QrAuthAnalytics.
 */
package ru.telralor.uivm.covid;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import org.jetbrains.annotations.NotNull;

import io.reactivex.disposables.Disposable;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.text.StringsKt;

import retrofit2.HttpException;
import app.events.DeviceDataListRelay;
import app.ext.TextLinksKt;
import app.feedback.EventReporter;
import app.feedback.OneTimeValue;
import base.core.app.feedback.resources.StringProvider;
import app.interactor.QrAuthInteractor;
import app.network.api.ApiException;

import com.google.zxing.Result;
import ru.telralor.app.R;
import ru.telralor.uivm.mvi.ui.BaseViewModel;
import ru.telralor.uivm.mvi.ui.EventRelay;
import ru.telralor.uivm.mvi.ui.StateRelay;
import ru.telralor.uivm.qr_auth.QrAuthAnalytics;

@SuppressWarnings({"RedundantSetter", "unused"})
public final class QrAuthViewModel extends BaseViewModel {

    private final QrAuthInteractor interactor;
    private final StringProvider resourceManager;
    private final DeviceDataListRelay qrCodePublisher;
    private final EventReporter logUtils;

    // Picks the branch in submitQrCode and stays fixed for the view model's lifetime.
    private final boolean qrAuthEnabled;

    // Starts false and is true only while a request is running.
    @NonNull
    private final StateRelay<Boolean> loading;

    // Holds title and description pairs. The title is null for the default error and for
    // vaccination-check errors.
    @NonNull
    private final EventRelay<Pair<String, String>> errorDialog;
    @NonNull
    private final EventRelay<String> covidResult;
    @NonNull
    private final EventRelay<String> qrAuthResult;

    public QrAuthViewModel(
            @NonNull final QrAuthInteractor interactor,
            @NonNull final StringProvider resourceManager,
            boolean qrAuthEnabled,
            @NonNull final DeviceDataListRelay qrCodePublisher,
            @NonNull final EventReporter logUtils
    ) {
        this.interactor = interactor;
        this.resourceManager = resourceManager;
        this.qrAuthEnabled = qrAuthEnabled;
        this.qrCodePublisher = qrCodePublisher;
        this.logUtils = logUtils;

        loading = new StateRelay<>(false);
        errorDialog = new EventRelay<>();
        covidResult = new EventRelay<>();
        qrAuthResult = new EventRelay<>();
    }

    // This is called with null only when the scanned text is not a login link. In that case the
    // default QR error strings are used and logged as a screen-open error. A non-null pair comes
    // from a failed login request and is logged as a scan error. In both cases the pair is then
    // emitted.
    private void showQrAuthDialog(@Nullable Pair<String, String> dialogData) {
        if (dialogData != null) {
            QrAuthAnalytics.logScanError(logUtils, dialogData.getFirst(), dialogData.getSecond());
        } else {
            dialogData = new Pair<>(
                resourceManager.getString(R.string.qr_auth_error_title),
                resourceManager.getString(R.string.qr_auth_error_desc)
            );

            QrAuthAnalytics.logScreenOpenError(logUtils, dialogData.getFirst(), dialogData.getSecond());
        }

        emitEvent(errorDialog, dialogData);
    }

    // Emits the generic error text with a null title and logs no analytics.
    public final void showDefaultError() {
        emitEvent(
            errorDialog,
            new Pair<>(
                null,
                resourceManager.getString(R.string.default_error_message)
            )
        );
    }

    @NotNull
    public final EventRelay<String> getQrAuthResult() {
        return qrAuthResult;
    }

    @NotNull
    public final EventRelay<String> getCovidResult() {
        return covidResult;
    }

    @NotNull
    public final StateRelay<Boolean> getLoading() {
        return loading;
    }

    @NotNull
    public final EventRelay<Pair<String, String>> getErrorDialog() {
        return errorDialog;
    }

    // Only logs the given title and description as a screen-open error; it emits no dialog event.
    public final void reportError(
            @NotNull String title,
            @NotNull String desc
    ) {
        QrAuthAnalytics.logScreenOpenError(logUtils, title, desc);
    }

    public final void submitQrCode(@NonNull final Result result) {
        final Disposable disposable;

        if (qrAuthEnabled) {
            // A code that is not a login redirect is rejected before any request is made, so
            // loading never turns on and nothing is registered with addDisposable.
            if (!TextLinksKt.isLoginRedirect(result.getText())) {
                showQrAuthDialog(null);

                return;
            }

            // The code parameter is extracted from the same scanned text here and again at each
            // use in the success handler.
            disposable = interactor
                .qrAuth(
                    TextLinksKt.extractCodeParam(result.getText())
                )
                .doOnSubscribe(disp -> setState(loading, true))
                // hides the loading state once the request is over
                .doFinally(() -> setState(loading, false))
                .subscribe(
                    (response) -> {
                        QrAuthAnalytics.logScanned(logUtils, false);

                        // The response, the code and false go together as a one-time value on the
                        // shared relay, before the code is emitted on qrAuthResult.
                        qrCodePublisher.accept(
                            new OneTimeValue<>(
                                new Triple<>(
                                    response,
                                    TextLinksKt.extractCodeParam(result.getText()),
                                    false
                                )
                            )
                        );

                        emitEvent(
                            qrAuthResult,
                            TextLinksKt.extractCodeParam(result.getText())
                        );
                    },
                    (ex) -> {
                        ex.printStackTrace();

                        // The error message maps to a pair of string resources: the first gives
                        // the title and the second the description. The mapping runs twice with
                        // the same message.
                        final String title = resourceManager.getString(
                            TextLinksKt.getQrAuthErrorRes(
                                ex.getMessage()
                            ).getFirst()
                        );

                        final String description = resourceManager.getString(
                            TextLinksKt.getQrAuthErrorRes(
                                ex.getMessage()
                            ).getSecond()
                        );

                        showQrAuthDialog(new Pair<>(title, description));
                    }
                );
        } else {
            // The whole scanned text goes to the check, with no link test first.
            disposable = interactor
                .covidVaccination(result.getText())
                .doOnSubscribe(disp -> setState(loading, true))
                // hides the loading state once the request is over
                .doFinally(() -> setState(loading, false))
                .subscribe(
                    (response) -> emitEvent(covidResult, response.getResult()),
                    (ex) -> {
                        ex.printStackTrace();

                        // Chooses the description in order: a non-blank ApiException message as it
                        // is, then the server error text for HTTP 500, then the default message.
                        // For example, an HTTP 404 or an ApiException with a blank message gets
                        // the default.
                        emitEvent(
                            errorDialog,
                            new Pair<>(
                                null,
                                ex instanceof ApiException && ex.getMessage() != null && !StringsKt.isBlank(ex.getMessage())
                                    ? ex.getMessage()
                                    : ex instanceof HttpException && ((HttpException) ex).code() == 500
                                    ? resourceManager.getString(R.string.server_error)
                                    : resourceManager.getString(R.string.default_error_message)
                            )
                        );
                    }
                );
        }

        // Both branches reach this line; only the early return for a non-login code skips it,
        // since no subscription exists then.
        addDisposable(disposable);
    }

    // qrAuthEnabled starts false and is read only in create. setQrAuthEnabled must therefore be
    // called before a view model is created, and later calls do not affect view models already
    // built.
    public static final class Factory implements ViewModelProvider.Factory {

        private final QrAuthInteractor interactor;
        private final StringProvider resourceManager;
        private final DeviceDataListRelay qrCodePublisher;
        private final EventReporter logUtils;

        private boolean qrAuthEnabled;

        public Factory(
                @NonNull final QrAuthInteractor interactor,
                @NonNull final StringProvider resourceManager,
                @NonNull final DeviceDataListRelay qrCodePublisher,
                @NonNull final EventReporter logUtils
        ) {
            this.interactor = interactor;
            this.resourceManager = resourceManager;
            this.qrCodePublisher = qrCodePublisher;
            this.logUtils = logUtils;
        }

        public final void setQrAuthEnabled(boolean in) {
            qrAuthEnabled = in;
        }

        /**
         * Ignores modelClass and always builds a QrAuthViewModel, so a request for another class
         * fails with a ClassCastException where the result is used.
         */
        @NotNull
        @Override
        public <T extends ViewModel> T create(@NotNull Class<T> modelClass) {
            return (T) new QrAuthViewModel(
                    interactor,
                    resourceManager,
                    qrAuthEnabled,
                    qrCodePublisher,
                    logUtils
            );
        }
    }

}
