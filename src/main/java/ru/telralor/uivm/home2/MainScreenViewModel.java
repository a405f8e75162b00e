/*
 * Holds one Boolean state relay for the main screen's payments badge and keeps it current from
 * three event streams plus an on-demand load. The constructor subscribes to the counter relay, the
 * profile-change signal and the A/B fetch signal, and passes each subscription to addDisposable. A
 * true counter value writes a badge of false to storage through the interactor and publishes
 * false. A profile change for an authorized user calls loadMainScreen, whose success publishes the
 * stored value and whose failure publishes false. The nested factory builds the view model from
 * the same five dependencies.
 */
package ru.telralor.uivm.home2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.disposables.Disposable;

import kotlin.Unit;

import app.events.BooleanRelayHolder;
import app.events.UnitRelay;
import app.events.UnitSignal;
import app.interactor.MainScreenInteractor;
import app.interactor.SessionInteractor;

import ru.telralor.uivm.mvi.ui.BaseViewModel;
import ru.telralor.uivm.mvi.ui.StateRelay;

/**
 * The paymentsLoaded relay publishes the badge flag for the main screen, fed from the shared
 * counter relay, profile changes, the stored badge and the A/B group's fetch.
 */
public final class MainScreenViewModel extends BaseViewModel {
    private final MainScreenInteractor mainScreenInteractor;
    private final BooleanRelayHolder paymentCounterPublisher;
    /**
     * Created empty in the constructor; onAbTestFetched treats a null current value as not set yet
     * and emits nothing in that case.
     */
    private final StateRelay<Boolean> paymentsLoaded;
    private final SessionInteractor sessionInteractor;
    private final UnitSignal userProfileChangedPublisher;

    /**
     * Keeps the five constructor arguments so a ViewModelProvider can build the view model through
     * the no-argument create call.
     */
    public static final class MainScreenViewModelFactory implements ViewModelProvider.Factory {
        private final MainScreenInteractor mainScreenInteractor;
        private final BooleanRelayHolder paymentCounterPublisher;
        private final SessionInteractor sessionInteractor;
        private final UnitSignal userProfileChangedPublisher;
        private final UnitRelay aBTestFetchedPublisher;

        public MainScreenViewModelFactory(MainScreenInteractor mainScreenInteractor, BooleanRelayHolder paymentCounterPublisher, SessionInteractor sessionInteractor, UnitSignal userProfileChangedPublisher, UnitRelay aBTestFetchedPublisher) {
            this.mainScreenInteractor = mainScreenInteractor;
            this.paymentCounterPublisher = paymentCounterPublisher;
            this.sessionInteractor = sessionInteractor;
            this.userProfileChangedPublisher = userProfileChangedPublisher;
            this.aBTestFetchedPublisher = aBTestFetchedPublisher;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Each call builds a new view model from the stored dependencies.
            return (T) new MainScreenViewModel(this.mainScreenInteractor, this.paymentCounterPublisher, this.sessionInteractor, this.userProfileChangedPublisher, this.aBTestFetchedPublisher);
        }
    }

    /**
     * aBTestFetchedPublisher is only subscribed to here and is not kept as a field.
     */
    public MainScreenViewModel(MainScreenInteractor mainScreenInteractor, BooleanRelayHolder paymentCounterPublisher, SessionInteractor sessionInteractor, UnitSignal userProfileChangedPublisher, UnitRelay aBTestFetchedPublisher) {
        super();
        this.mainScreenInteractor = mainScreenInteractor;
        this.paymentCounterPublisher = paymentCounterPublisher;
        this.sessionInteractor = sessionInteractor;
        this.userProfileChangedPublisher = userProfileChangedPublisher;
        this.paymentsLoaded = new StateRelay<>();
        // Every counter value goes through onPaymentCounterChanged, which both writes the flag and
        // may update storage.
        Disposable paymentCounterDisposable = paymentCounterPublisher.getValues().subscribe(value -> onPaymentCounterChanged(this, value));
        addDisposable(paymentCounterDisposable);
        Disposable userProfileDisposable = userProfileChangedPublisher.subscribe(unit -> onUserProfileChanged(this, unit));
        addDisposable(userProfileDisposable);
        // The badge also takes the A/B group's flag (MainFragment reads the stored group), so a
        // badge answered before the group is given again once the group is fetched.
        Disposable abTestDisposable = aBTestFetchedPublisher.subscribe(unit -> onAbTestFetched(this));
        addDisposable(abTestDisposable);
    }

    /**
     * Re-emits the current value unchanged, so observers get it again; when nothing has been
     * published yet, it emits nothing.
     */
    private static final void onAbTestFetched(MainScreenViewModel viewModel) {
        Boolean badge = viewModel.paymentsLoaded.getValue();
        if (badge != null) {
            viewModel.setState(viewModel.paymentsLoaded, badge);
        }
    }

    /**
     * The value must not be null, since the if unboxes it. Example: true stores a badge of false
     * for the user and publishes false, while false skips the storage write and publishes true.
     */
    private static final void onPaymentCounterChanged(MainScreenViewModel viewModel, Boolean paymentsLoadedSuccess) {
        if (paymentsLoadedSuccess) {
            viewModel.updatePaymentCounterVisibility(paymentsLoadedSuccess);
        }
        viewModel.setState(viewModel.paymentsLoaded, !paymentsLoadedSuccess);
    }

    // Reloads the payments badge for an authorized user whenever the profile changes
    private static final void onUserProfileChanged(MainScreenViewModel viewModel, Unit unit) {
        if (viewModel.sessionInteractor.isAuthorized()) {
            viewModel.loadMainScreen();
        }
    }

    /**
     * Publishes the stored badge exactly as the interactor returned it.
     */
    private static final void onMainScreenDataLoaded(MainScreenViewModel viewModel, Boolean it) {
        StateRelay<Boolean> stateRelay = viewModel.paymentsLoaded;
        viewModel.setState(stateRelay, it);
    }

    /**
     * Any load failure publishes false; the error itself is not inspected.
     */
    private static final void onMainScreenLoadError(MainScreenViewModel viewModel, Throwable error) {
        viewModel.setState(viewModel.paymentsLoaded, Boolean.FALSE);
    }

    /**
     * Stores the inverse of the argument, and its only caller passes true, so the stored badge is
     * false. Without a user id, nothing is written.
     */
    private final void updatePaymentCounterVisibility(boolean paymentsLoaded) {
        String userId = this.sessionInteractor.getSession().getUserId();
        if (userId == null) {
            return;
        }
        // The write runs in the background; its disposable is tracked like the other
        // subscriptions.
        Disposable disposable = this.mainScreenInteractor.setPaymentsBadge(!paymentsLoaded, userId).subscribe();
        addDisposable(disposable);
    }

    /**
     * Also called from onUserProfileChanged. Without a user id, no request is made and the current
     * state is left as it is.
     */
    public final void loadMainScreen() {
        String userId = this.sessionInteractor.getSession().getUserId();
        if (userId == null) {
            return;
        }
        // The success value goes to onMainScreenDataLoaded and any error goes to
        // onMainScreenLoadError, so either outcome updates the badge.
        Disposable disposable = this.mainScreenInteractor.getPaymentsBadge(userId).subscribe(
                value -> onMainScreenDataLoaded(this, value),
                error -> onMainScreenLoadError(this, error));
        addDisposable(disposable);
    }

    /**
     * Exposes the relay itself, so the screen observes every value set by the handlers above.
     */
    public final StateRelay<Boolean> getPaymentsLoaded() {
        return this.paymentsLoaded;
    }
}
