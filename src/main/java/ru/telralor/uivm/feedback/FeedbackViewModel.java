/*
 * Backs a feedback form: the email, message and chosen topic are held in behavior relays,
 * attachments are tracked as a list of per-file upload states, and everything is submitted through
 * the repository. Topics are fetched on construction and published through topicsState, and the
 * profile email, when present, is emitted once as an event. Each attachment uploads on its own
 * subscription kept in attachmentJobs, and its result rewrites that Uri's entry in
 * attachmentsState. canSubmit recombines the fields and the attachment list on every change, while
 * sendFeedback reads the latest values, validates them, sends, and reports the outcome through
 * event relays and the event reporter.
 */
package ru.telralor.uivm.feedback;

import android.net.Uri;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.interactor.FeedbackRepository;
import app.interactor.SessionInteractor;
import app.feedback.EventReporter;
import base.core.app.feedback.resources.StringProvider;

import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.SubscribersKt;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import ru.welveria.ovsa.tool.TextTools;
import ru.telralor.app.R;
import ru.telralor.app.data.entity.impl.profile.UserProfileMetadata;
import ru.telralor.uivm.mvi.ui.BaseViewModel;
import ru.telralor.uivm.mvi.ui.EventRelay;
import ru.telralor.uivm.mvi.ui.StateRelay;

public final class FeedbackViewModel extends BaseViewModel {

    /**
     * Builds the view model from the four collaborators it holds; modelClass is ignored and a
     * FeedbackViewModel is always returned, cast to T.
     */
    public static final class FeedbackViewModelFactory implements ViewModelProvider.Factory {

        private final SessionInteractor sessionInteractor;
        private final FeedbackRepository interactor;
        private final EventReporter logUtils;
        private final StringProvider resourceManager;

        public FeedbackViewModelFactory(SessionInteractor sessionInteractor,
                                        FeedbackRepository interactor,
                                        EventReporter logUtils,
                                        StringProvider resourceManager) {
            this.sessionInteractor = sessionInteractor;
            this.interactor = interactor;
            this.logUtils = logUtils;
            this.resourceManager = resourceManager;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new FeedbackViewModel(sessionInteractor, interactor, logUtils, resourceManager);
        }
    }

    private final SessionInteractor sessionInteractor;

    private final FeedbackRepository interactor;

    private final EventReporter logUtils;

    private final StringProvider resourceManager;

    /**
     * One upload subscription per Uri, in insertion order; a new upload for the same Uri replaces
     * the stored job and disposes the old one.
     */
    private final Map<Uri, Disposable> attachmentJobs = new LinkedHashMap<>();

    /**
     * The three form relays start with no value, so getValue returns null until the matching
     * setter is first called.
     */
    private final BehaviorRelay<String> emailRelay = BehaviorRelay.create();

    private final BehaviorRelay<String> messageRelay = BehaviorRelay.create();

    private final BehaviorRelay<String> topicRelay = BehaviorRelay.create();

    private final StateRelay<FeedbackState> topicsState = new StateRelay<>();

    /**
     * Starts as an empty list rather than unset, so canSubmit has an attachment value from the
     * start.
     */
    private final StateRelay<List<FileState>> attachmentsState = new StateRelay<>(Collections.emptyList());

    private final StateRelay<Boolean> loadingState = new StateRelay<>();

    private final Observable<Boolean> canSubmit;

    private final EventRelay<String> emailEvent = new EventRelay<>();

    private final EventRelay<Unit> successEvent = new EventRelay<>();

    private final EventRelay<Unit> clearEvent = new EventRelay<>();

    private final EventRelay<Unit> closeEvent = new EventRelay<>();

    private final EventRelay<Uri> openAttachmentEvent = new EventRelay<>();

    private final EventRelay<String> errorEvent = new EventRelay<>();

    public FeedbackViewModel(SessionInteractor sessionInteractor, FeedbackRepository interactor, EventReporter logUtils, StringProvider resourceManager) {
        this.sessionInteractor = sessionInteractor;
        this.interactor = interactor;
        this.logUtils = logUtils;
        this.resourceManager = resourceManager;
        // combineLatest emits only once each of the four sources has produced a value, so
        // startWith(false) gives the view a disabled state until then; after that, any change to a
        // field or to the attachment list re-runs isFormReady.
        canSubmit = Observable.combineLatest(
                emailRelay.hide(),
                messageRelay.hide(),
                topicRelay.hide(),
                attachmentsState.observe(),
                this::isFormReady
        )
                .startWith(false);

        loadUserEmail();
        loadTopics();
    }

    /**
     * Sets Loading on subscribe, then Loaded with the repository's topics or Error on failure;
     * each call adds a new subscription, so reloadTopics after an error restarts the whole cycle.
     */
    private void loadTopics() {
        addDisposable(SubscribersKt.subscribeBy(
                interactor.loadThemes()
                .doOnSubscribe(disposable -> setState(this.topicsState, FeedbackState.Loading.INSTANCE)),
                it -> {
                    it.printStackTrace();
                    setState(this.topicsState, FeedbackState.Error.INSTANCE);
                    return Unit.INSTANCE;
                },
                topics -> {
                    setState(this.topicsState, new FeedbackState.Loaded(topics));
                    return Unit.INSTANCE;
                }
        ));
    }

    /**
     * Reports a failed send with the topic and the error text as parameters; an empty string is
     * passed when the response carried no error message.
     */
    private void logFeedbackSent(String topic, String error) {
        Map<String, String> params = new HashMap<>();
        params.put("Категория обращения", topic);
        params.put("Ошибка", error);
        logUtils.reportEventWithParams("Обратная связь",
                "Сообщение отправлено",
                params,
                "sent");
    }

    /**
     * Reports a successful send with only the topic as parameter.
     */
    private void logCategorySent(String category) {
        logUtils.reportEventParam("Обратная связь",
                "Сообщение отправлено",
                "Категория обращения",
                category,
                "sent");
    }

    private void logTermsClick() {
        logUtils.reportSimpleEvent("Обратная связь",
                "Условия соглашения",
                "click");
    }

    private void logScreenOpened(String source) {
        logUtils.reportEventParam("Обратная связь",
                "Открытие экрана",
                "Источник перехода",
                source,
                "view");
    }

    /**
     * Nothing is emitted when there is no profile or the profile has no email.
     */
    private void loadUserEmail() {
        UserProfileMetadata metadata = sessionInteractor.getUserProfile();
        if (metadata != null) {
            String email = metadata.getEmail();
            if (email != null) {
                // Sent as a one-off event rather than written to emailRelay, so it counts for
                // canSubmit and sendFeedback only after the view passes it back through setEmail.
                emitEvent(getEmailEvent(), email);
            }
        }

    }

    /**
     * Uploads one file and, when it finishes, moves that Uri's entry to the front of
     * attachmentsState as Failed or Loaded, dropping its older entry. Example: from [B,
     * A(Loading)], a successful upload of A gives [A(Loaded), B].
     */
    private void uploadAttachment(Uri uri) {
        Disposable disposable = SubscribersKt.subscribeBy(
                interactor.uploadFiles(Collections.singletonList(uri)),
                e -> {
                    e.printStackTrace();
                    List<FileState> current = this.attachmentsState.getValue();
                    // toMutableList copies the current list, so the relay receives a new list
                    // instead of the one it already holds.
                    List<FileState> list = current != null ? CollectionsKt.toMutableList(current) : null;
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.removeIf(it -> kotlin.jvm.internal.Intrinsics.areEqual(uri, it.getUri()));
                    list.add(0, new FileState.Failed(uri));
                    setState(attachmentsState, list);
                    return Unit.INSTANCE;
                },
                it -> {
                    List<FileState> current = this.attachmentsState.getValue();
                    List<FileState> list = current != null ? CollectionsKt.toMutableList(current) : null;
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.removeIf(item -> kotlin.jvm.internal.Intrinsics.areEqual(uri, item.getUri()));
                    // The first non-null link returned by the upload becomes the media link, or
                    // null when every returned link is null.
                    list.add(0, new FileState.Loaded(uri, CollectionsKt.firstOrNull(CollectionsKt.filterNotNull(it))));
                    setState(attachmentsState, list);
                    return Unit.INSTANCE;
                }
        );
        // If an earlier upload for this Uri is still stored, it is disposed here, so its result
        // can no longer overwrite the newer entry.
        Disposable previous = this.attachmentJobs.put(uri, disposable);
        if (previous != null) {
            previous.dispose();
        }
    }

    /**
     * True only when each string is non-null and contains a non-whitespace character; for example,
     * a message of two spaces fails.
     */
    private boolean isFilled(String email, String message, String topic) {
        return !(email == null || StringsKt.isBlank(email)
                || message == null || StringsKt.isBlank(message)
                || topic == null || StringsKt.isBlank(topic));
    }

    // Ready to send when all fields are filled and no attachment is still uploading or has failed
    private boolean isFormReady(String email, String message, String topic, List<? extends FileState> files) {
        return isFilled(email, message, topic) &&
                !files.stream().anyMatch(it -> it instanceof FileState.Loading) &&
                !files.stream().anyMatch(it -> it instanceof FileState.Failed);
    }

    /**
     * Emits false first, then true only while the form is filled and every attachment is Loaded.
     */
    public final Observable<Boolean> getCanSubmit() {
        return canSubmit;
    }

    public final StateRelay<FeedbackState> getTopicsState() {
        return topicsState;
    }

    public final StateRelay<List<FileState>> getAttachmentsState() {
        return attachmentsState;
    }

    public final StateRelay<Boolean> getLoadingState() {
        return loadingState;
    }

    /**
     * Carries the profile email found at construction.
     */
    public final EventRelay<String> getEmailEvent() {
        return emailEvent;
    }

    public final EventRelay<Unit> getSuccessEvent() {
        return successEvent;
    }

    public final EventRelay<Unit> getClearEvent() {
        return clearEvent;
    }

    public final EventRelay<Uri> getOpenAttachmentEvent() {
        return openAttachmentEvent;
    }

    public final EventRelay<Unit> getCloseEvent() {
        return closeEvent;
    }

    public final EventRelay<String> getErrorEvent() {
        return errorEvent;
    }

    /**
     * Null until setTopic has been called.
     */
    public final String getCurrentTopic() {
        return this.topicRelay.getValue();
    }

    public final void reloadTopics() {
        loadTopics();
    }

    public final void setEmail(String email) {
        emailRelay.accept(email);
    }

    public final void setMessage(String message) {
        messageRelay.accept(message);
    }

    public final void setTopic(String topic) {
        topicRelay.accept(topic);
    }

    /**
     * A null source is ignored and nothing is logged.
     */
    public final void trackScreenSource(String source) {
        if (source != null) {
            logScreenOpened(source);
        }
    }

    /**
     * Files the repository reports as too large are rejected with an error message and never enter
     * the list. Otherwise the Uri is put first as Loading, replacing any earlier entry, before the
     * upload starts, so canSubmit stays false while it runs.
     */
    public final void addAttachment(Uri uri) {
        if (this.interactor.isFileTooLarge(uri)) {
            emitEvent(errorEvent, this.resourceManager.getString(R.string.feedback_attach_exceed));
        } else {
            List<FileState> current = this.attachmentsState.getValue();
            List<FileState> list = current != null ? CollectionsKt.toMutableList(current) : null;
            if (list == null) {
                list = new ArrayList<>();
            }
            list.removeIf(it -> kotlin.jvm.internal.Intrinsics.areEqual(it.getUri(), uri));
            list.add(0, new FileState.Loading(uri));
            setState(attachmentsState, list);
            uploadAttachment(uri);
        }
    }

    /**
     * Retries an upload in place: unlike addAttachment, the entry keeps its position and only its
     * state changes to Loading. The Uri must already be in the list, because its index is used for
     * the swap.
     */
    public final void replaceAttachment(Uri uri) {
        List<FileState> current = this.attachmentsState.getValue();
        List<FileState> list = current != null ? CollectionsKt.toMutableList(current) : null;
        if (list == null) {
            list = new ArrayList<>();
        }
        FileState found = null;
        for (FileState elem : list) {
            if (kotlin.jvm.internal.Intrinsics.areEqual(elem.getUri(), uri)) {
                found = elem;
                break;
            }
        }
        int index = CollectionsKt.indexOf(list, found);

        list.remove(index);
        list.add(index, new FileState.Loading(uri));
        setState(this.attachmentsState, list);
        uploadAttachment(uri);
    }

    /**
     * Cancels a running upload for the Uri, then drops its entry from the list; the job itself
     * stays in attachmentJobs until a new upload for the same Uri or onCleared.
     */
    public final void removeAttachment(Uri uri) {
        Disposable job = this.attachmentJobs.get(uri);
        if (job != null && !job.isDisposed()) {
            Disposable it = this.attachmentJobs.get(uri);
            if (it != null) {
                it.dispose();
            }
        }
        List<FileState> current = this.attachmentsState.getValue();
        List<FileState> list = current != null ? CollectionsKt.toMutableList(current) : null;
        if (list == null) {
            list = new ArrayList<>();
        }
        list.removeIf(it -> kotlin.jvm.internal.Intrinsics.areEqual(it.getUri(), uri));
        setState(this.attachmentsState, list);
    }

    /**
     * Logs the terms click, then signals clearEvent to the view.
     */
    public final void onTermsClicked() {
        logTermsClick();
        emitEvent(clearEvent, Unit.INSTANCE);
    }

    public final void emitClose() {
        emitEvent(this.closeEvent, Unit.INSTANCE);
    }

    public final void openAttachment(Uri uri) {
        emitEvent(this.openAttachmentEvent, uri);
    }

    /**
     * Returns silently if any field was never set. An email that fails TextTools.isValidEmail
     * produces an error event, while blank fields return with no event. Only Loaded attachments
     * contribute media links, so Loading or Failed entries are left out of the request.
     */
    public final void sendFeedback() {
        String email = emailRelay.getValue();
        if (email == null) {
            return;
        }
        String message = messageRelay.getValue();
        if (message == null) {
            return;
        }
        String topic = topicRelay.getValue();
        if (topic == null) {
            return;
        }
        if (!TextTools.isValidEmail(email)) {
            emitEvent(errorEvent, resourceManager.getString(R.string.feedback_email_empty_error));
            return;
        }
        if (!isFilled(email, message, topic)) {
            return;
        }
        List<FileState> value = attachmentsState.getValue();
        List<String> mediaLinks = null;
        if (value != null) {
            mediaLinks = value.stream()
                    .filter(it -> it instanceof FileState.Loaded)
                    .map(it -> ((FileState.Loaded)it).getMediaLink())
                    .collect(Collectors.toList());
        }
        // The request runs on the io scheduler and results arrive on the main thread; loadingState
        // is true from subscription until doFinally runs, whether the request succeeds or fails.
        Disposable disposable = SubscribersKt.subscribeBy(
                interactor.sendFeedback(email, topic, message, mediaLinks).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(__ -> setState(loadingState, true))
                .doFinally(() -> setState(loadingState, false))
        , errorResponse -> {
            errorResponse.printStackTrace();
            // Uses toString when the throwable has no message, so the log always gets some error
            // text; the user is shown the generic default message instead.
            logFeedbackSent(topic, errorResponse.getMessage() != null ? errorResponse.getMessage() : errorResponse.toString());
            String errorMessage = resourceManager.getString(R.string.default_error_message);
            emitEvent(getErrorEvent(), errorMessage);
            return Unit.INSTANCE;
        }, response -> {
            // A non-null result means success; otherwise the server's error message is shown, or
            // the default message when it is null, and the failure is logged in both cases.
            if (response.getResult() != null) {
                logCategorySent(topic);
                emitEvent(successEvent, Unit.INSTANCE);
            } else {
                String errorMessage = response.getErrorMessage();
                if (errorMessage != null) {
                    logFeedbackSent(topic, errorMessage);
                    emitEvent(errorEvent, errorMessage);
                } else {
                    logFeedbackSent(topic, "");
                    String message1 = resourceManager.getString(R.string.default_error_message);
                    emitEvent(getErrorEvent(), message1);
                }
            }
            return Unit.INSTANCE;
        });
        addDisposable(disposable);
    }

    /**
     * Upload jobs are held in attachmentJobs instead of being passed to addDisposable, so they are
     * disposed here; jobs that are already disposed are skipped.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        for (Disposable job : this.attachmentJobs.values()) {
            if (!job.isDisposed()) {
                job.dispose();
            }
        }
    }
}
