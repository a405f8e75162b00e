/*
 * Drives entry of a five-character code on a ProfileView, keeps the characters typed so far in
 * code and tells the view the current length after each change. When authorized, the first full
 * entry is remembered in savedCode, and a second full entry must match it before it is stored
 * through SecurityRepository. When not authorized, a full entry is compared with the stored code.
 * showWelcome removes the last character, and showOffline runs a logout with controls disabled
 * while it is in progress.
 */
package app.presenter.impl;

import android.os.Handler;

import app.chat.factory.SocketEvent;
import app.chat.repository.SecurityRepository;
import app.interactor.SessionInteractor;
import app.mvp.view.ProfileView;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;

public class PinCodePresenter extends BasePresenter<ProfileView> implements app.presenter.view.ProfileView {

    private final SessionInteractor profileRepository;
    private final SecurityRepository pinStorage;

    private Disposable logoutSubscription;
    /**
     * Set only by openProfile; it selects the new-code flow in showTitle and the screens chosen by
     * hideWelcome and showOnline.
     */
    private boolean authorized = false;
    private boolean codeSaved = false;
    private String code = "";
    private String savedCode = "";

    public PinCodePresenter(SessionInteractor profileRepository, SecurityRepository pinStorage) {
        this.profileRepository = profileRepository;
        this.pinStorage = pinStorage;
    }

    @Override
    public void openProfile() {
        authorized = true;
    }

    @Override
    public void attachView(ProfileView view) {
        super.attachView(view);
        // Any partly typed code is dropped on each attach, so the step indicator starts at zero.
        code = "";
        this.view.showStep(code.length());
    }

    @Override
    public void closeProfile() {
        view.showAvatar();
    }

    @Override
    public void onEvent(SocketEvent factory, Serializable data) {
        switch (factory) {
            // CHAT_NOTIFICATION events are ignored here; every other event goes to the base
            // handling.
            case CHAT_NOTIFICATION:
                break;
            default:
                super.onEvent(factory, data);
        }
    }

    @Override
    public void showWelcome() {
        if (!this.code.isEmpty()) {
            // Drops the last typed character, so "123" becomes "12". When that empties the code
            // the view gets showSaving; an already empty code is left unchanged.
            this.code = this.code.substring(0, this.code.length() - 1);
            if (this.code.length() == 0) {
                view.showSaving();
            }
        }

        view.showStep(code.length());
        view.showFields();
    }

    @Override
    public void hideWelcome() {
        if (!pinStorage.isFingerprintEnabled() || authorized) {
            view.showName();
        } else {
            view.showSuccess();
        }
    }

    @Override
    public void showSplash() {
        // Waits 500 ms before resuming input, and resumeCodeInput checks the view for null because
        // it may be detached by then.
        new Handler().postDelayed(() -> {
            resumeCodeInput();
        }, 500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // logoutSubscription is set only by showOffline, so it can still be null here.
        if (logoutSubscription != null && !logoutSubscription.isDisposed())
            logoutSubscription.dispose();
    }

    @Override
    public void showOffline() {
        // doOnSubscribe disables controls before the logout runs, and doFinally enables them again
        // after success, error or disposal.
        logoutSubscription = profileRepository.logout().doOnSubscribe(this::onCheckComplete)
                .doFinally(this::onCheckStarted)
                .subscribe(this::onVerified, this::onError);
    }

    private void resumeCodeInput() {
        if (view != null) view.showRetryButton();
    }

    private void onCheckStarted() {
        setControlsEnabled(true);
    }

    private void onCheckComplete(Disposable disposable) {
        setControlsEnabled(false);
    }

    private void onVerified(Boolean response) {
        if (response) {
            view.showPassword();
        } else {
            view.showSaved();
        }
    }

    private void onError(Throwable e) {
        e.printStackTrace();
        view.showSaved();
    }

    @Override
    public void showOnline() {
        if (authorized) {
            view.showRetryButton();
        } else {
            view.showValidation();
        }
    }

    @Override
    public void showTitle(String number) {
        code += number;
        view.showStep(code.length());
        view.showEmail();

        // A full code was entered: confirm a new code or check the stored one
        if (code.length() == 5) {
            if (authorized) {
                if (codeSaved) {
                    if (code.equals(savedCode)) {
                        pinStorage.setCode(savedCode);
                        view.showPhone();
                    } else {
                        view.showPicker();
                    }
                } else {
                    // First full entry in the authorized flow is remembered and the same code is
                    // expected next, so typing 12345 twice stores 12345 through setCode.
                    savedCode = "" + code;
                    codeSaved = true;
                    view.showCancel();
                }
            } else {
                if (code.equals(pinStorage.getCode())) {
                    view.showRetryButton();
                } else {
                    view.showEditor();
                }
            }

            // The buffer is cleared after every full entry, matched or not, so the next character
            // starts a new code.
            code = "";
            view.showStep(code.length());
            view.showSaving();
        } else {
            view.hideFields();
        }
    }
}
