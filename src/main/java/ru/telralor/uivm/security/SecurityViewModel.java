/*
 * Drives the security settings screen. A BehaviorRelay holds the current SecurityState, and items
 * maps every state it emits into the list of rows to show. Row taps and switch toggles arrive
 * through onTagClicked and onSwitchChanged as string tags matching those set in buildItems. They
 * then write settings to SecurityRepository, push a new state, or emit one-shot requests on
 * pinCodeRequest and qrAuthRequest. When the pin code flow reports back through the
 * BooleanPublishHolder, onSecurityTurnedOn rereads whether a code exists and pushes a state, which
 * rebuilds the list.
 */
package ru.telralor.uivm.security;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import app.chat.repository.AbTestRepository;
import app.chat.repository.SecurityRepository;
import app.events.BooleanPublishHolder;

import ru.telralor.app.R;
import ru.telralor.uivm.mvi.ui.BaseViewModel;
import ru.telralor.uivm.mvi.ui.EventRelay;

public final class SecurityViewModel extends BaseViewModel {
    private final SecurityRepository securityRepo;
    private final AbTestRepository abTestRepo;
    private final BehaviorRelay<SecurityState> stateSubject;
    private final Observable<List<SecurityItem>> items;
    private final EventRelay<Boolean> pinCodeRequest;
    private final EventRelay<Unit> qrAuthRequest;
    /**
     * Snapshot of the relay's first value, taken once in the constructor. Each later state is
     * derived from it, so showQrAuth and isFingerprintSupported keep their initial values for the
     * life of this object.
     */
    private final SecurityState currentState;

    public SecurityViewModel(SecurityRepository securityRepo, AbTestRepository abTestRepo, BooleanPublishHolder pinCodeSetPublisher, boolean isFingerprintSupported) {
        Intrinsics.checkNotNullParameter(securityRepo, "securityRepo");
        Intrinsics.checkNotNullParameter(abTestRepo, "abTestRepo");
        Intrinsics.checkNotNullParameter(pinCodeSetPublisher, "pinCodeSetPublisher");
        this.securityRepo = securityRepo;
        this.abTestRepo = abTestRepo;

        // Mask 1 forces showQrAuth to true despite the false argument, so the QR rows start
        // visible. isSecurityOn starts from whether the repository already holds a code.
        BehaviorRelay<SecurityState> relay = BehaviorRelay.createDefault(new SecurityState(false, isFingerprintSupported, securityRepo.hasCode(), 1, null));
        Intrinsics.checkNotNullExpressionValue(relay, "createDefault(\n        S\u2026TurnedOn,\n        )\n    )");
        this.stateSubject = relay;

        // hide() exposes the relay only as an Observable, so subscribers cannot push states. A new
        // subscriber gets the latest state at once because BehaviorRelay replays it.
        this.items = this.stateSubject.hide().map(state -> buildItems(this, state));

        this.pinCodeRequest = new EventRelay<>();
        this.qrAuthRequest = new EventRelay<>();

        SecurityState value = this.stateSubject.getValue();
        Intrinsics.checkNotNull(value);
        Intrinsics.checkNotNullExpressionValue(value, "state.value!!");
        this.currentState = value;

        // The subscription is made here so it exists before any pin code result arrives; its
        // handle goes to addDisposable rather than being kept in a field.
        Disposable disposable = pinCodeSetPublisher.getValues().subscribe(this::onSecurityTurnedOn);
        Intrinsics.checkNotNullExpressionValue(disposable, "pinCodeSetPublisher.obse\u2026this::onSecurityTurnedOn)");
        addDisposable(disposable);
    }

    /**
     * Builds the rows in a fixed order, and the tags given here are the strings the click and
     * switch handlers compare against. Switch positions for interval and fingerprint are read from
     * the repository at map time, not from the state. Example: QR shown, security on and
     * fingerprint unsupported gives six rows: QR link, QR info, security switch, security info,
     * interval switch, change-code link.
     */
    private static List<SecurityItem> buildItems(SecurityViewModel securityViewModel, SecurityState securityState) {
        Intrinsics.checkNotNullParameter(securityViewModel, "this$0");
        Intrinsics.checkNotNullParameter(securityState, "state");
        ArrayList<SecurityItem> arrayList = new ArrayList<>();
        if (securityState.getShowQrAuth()) {
            arrayList.add(new SecurityItem.LinkItem(R.drawable.ic_qr, R.string.use_qr_code, "tag qr auth"));
            arrayList.add(new SecurityItem.TextInfo(R.string.chosen_qr_code));
        }
        arrayList.add(new SecurityItem.SwitchItem(R.drawable.ic_profile_shield, R.string.use_code, securityState.isSecurityOn(), "tag use security"));
        arrayList.add(new SecurityItem.TextInfo(R.string.profile_security_info));
        if (securityState.isSecurityOn()) {
            arrayList.add(new SecurityItem.SwitchItem(R.drawable.ic_lock, R.string.no_code_interval, securityViewModel.securityRepo.isIntervalEnabled(), "tag use interval"));
            arrayList.add(new SecurityItem.LinkItem(R.drawable.ic_password, R.string.profile_security_change_code, "tag change code"));
            if (securityState.isFingerprintSupported()) {
                arrayList.add(new SecurityItem.SwitchItem(R.drawable.ic_fingerprints, R.string.use_touch, securityViewModel.securityRepo.isFingerprintEnabled(), "tag use fingerprint"));
            }
        }
        return arrayList;
    }

    public final Observable<List<SecurityItem>> getItems() {
        return this.items;
    }

    public final EventRelay<Unit> getQrAuthRequest() {
        return this.qrAuthRequest;
    }

    public final EventRelay<Boolean> getPinCodeRequest() {
        return this.pinCodeRequest;
    }

    /**
     * Only the QR tag and the change-code tag do anything; any other tag returns without emitting.
     * The pin code request carries false here, which separates a code change from the true sent
     * when security is switched on.
     */
    public final void onTagClicked(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        EventRelay eventRelay;
        Object event;
        if (Intrinsics.areEqual(tag, "tag qr auth")) {
            eventRelay = this.qrAuthRequest;
            event = Unit.INSTANCE;
        } else if (!Intrinsics.areEqual(tag, "tag change code")) {
            return;
        } else {
            eventRelay = this.pinCodeRequest;
            event = Boolean.FALSE;
        }
        emitEvent(eventRelay, event);
    }

    /**
     * Fingerprint is enabled before the state push because the push rebuilds the list, and
     * buildItems reads isFingerprintEnabled from the repository at that moment. Mask 3 keeps the
     * first two flags from currentState, so only isSecurityOn changes, and it is taken from
     * hasCode rather than from isTurnedOn.
     */
    public final void onSecurityTurnedOn(boolean isTurnedOn) {
        if (isTurnedOn) {
            this.securityRepo.setFingerprintEnabled(true);
        }
        BehaviorRelay<SecurityState> behaviorSubject = this.stateSubject;
        SecurityState newState = SecurityState.copyWithDefaults(this.currentState, false, false, this.securityRepo.hasCode(), 3, null);
        behaviorSubject.accept(newState);
    }

    public final void onSwitchChanged(String tag, boolean isChecked) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        // Dispatch is by hashCode first, and each case re-checks the string with equals so that a
        // different tag with the same hash falls through to a plain return.
        switch (tag.hashCode()) {
            case -1730457787:
                if (!tag.equals("tag use fingerprint")) {
                    return;
                }
                this.securityRepo.setFingerprintEnabled(isChecked);
                return;
            case 1699545604:
                if (!tag.equals("tag use interval")) {
                    return;
                }
                this.securityRepo.setIntervalEnabled(isChecked);
                return;
            case 2078250111:
                if (!tag.equals("tag use security")) {
                    return;
                }
                // Turning security on does not change the state here. It requests a pin code with
                // true, and the state flips only when onSecurityTurnedOn later sees the stored
                // code. Turning it off clears the repository and pushes a state with isSecurityOn
                // false.
                if (isChecked) {
                    emitEvent(this.pinCodeRequest, Boolean.TRUE);
                    return;
                }
                this.securityRepo.clear();
                BehaviorRelay<SecurityState> behaviorSubject = this.stateSubject;
                SecurityState newState = SecurityState.copyWithDefaults(this.currentState, false, false, isChecked, 3, null);
                behaviorSubject.accept(newState);
                return;
            default:
                return;
        }
    }

    public static final class SecurityViewModelFactory implements ViewModelProvider.Factory {
        /**
         * Starts false and is read only when create runs, so setFingerprintSupported must be
         * called before the ViewModel is created for the value to take effect.
         */
        private boolean fingerprintSupported;
        private final SecurityRepository securityRepo;
        private final AbTestRepository abTestRepo;
        private final BooleanPublishHolder pinCodeSetPublisher;

        public SecurityViewModelFactory(SecurityRepository securityRepo, AbTestRepository abTestRepo, BooleanPublishHolder pinCodeSetPublisher) {
            Intrinsics.checkNotNullParameter(securityRepo, "securityRepo");
            Intrinsics.checkNotNullParameter(abTestRepo, "abTestRepo");
            Intrinsics.checkNotNullParameter(pinCodeSetPublisher, "pinCodeSetPublisher");
            this.securityRepo = securityRepo;
            this.abTestRepo = abTestRepo;
            this.pinCodeSetPublisher = pinCodeSetPublisher;
        }

        public final void setFingerprintSupported(boolean fingerprintSupported) {
            this.fingerprintSupported = fingerprintSupported;
        }

        @Override // androidx.lifecycle.ViewModelProvider.Factory
        public <T extends ViewModel> T create(Class<T> modelClass) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            // modelClass is not inspected; a SecurityViewModel is built from the stored
            // dependencies and cast to T.
            return (T) new SecurityViewModel(this.securityRepo, this.abTestRepo, this.pinCodeSetPublisher, this.fingerprintSupported);
        }
    }
}
