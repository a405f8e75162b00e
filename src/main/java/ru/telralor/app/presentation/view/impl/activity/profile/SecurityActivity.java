/*
 * Security settings screen built on the profile base, with swipe refresh turned off. Card events
 * arrive in onEvent. Link and switch cards are matched by their string id and either call the
 * presenter or open a full-screen PinCodeFragment, and a third event type starts fingerprint
 * enrollment. The awaitingFingerprint flag spans the trip to system settings: onResume enables the
 * fingerprint setting only once a fingerprint is really available. Back press removes an open pin
 * fragment instead of leaving the screen. presenter.showConnected runs on create, on every resume
 * and when the pin fragment closes.
 */
package ru.telralor.app.presentation.view.impl.activity.profile;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import core.presenter.BasePresenter;
import app.di.ViewInjector;
import app.card.model.LinkCardAction;
import app.card.model.SwitchCardAction;
import app.ext.FragmentNavKt;
import app.ext.NavAnim;
import app.presenter.view.ConnectionView;
import app.mvp.view.LoadingView;
import app.feedback.FingerprintHelper;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.fragment.PinCodeFragment;
import ru.telralor.uivm.covid.CovidVaccinationFragment;

public class SecurityActivity extends BaseProfileActivity implements LoadingView {

    /**
     * Kept so that back press can remove exactly the fragment this screen added.
     */
    private PinCodeFragment pinCodeFragment;

    // Set when the user is sent off to enroll a fingerprint; checked again on return.
    private boolean awaitingFingerprint = false;

    /**
     * Set by SecurityActivityInjector, and it must be set by the time super.onCreate returns,
     * since onCreate calls it right after.
     */
    ConnectionView presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swipe to refresh is turned off on this screen, and any spinner already showing is
        // cleared.
        swipe.setRefreshing(false);
        swipe.setEnabled(false);
        presenter.showConnected();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared only on success, so if no fingerprint was added it stays set and
        // each later resume checks again.
        if (awaitingFingerprint && FingerprintHelper.isFingerprintAvailable(this)) {
            presenter.setMicEnabled(true);
            awaitingFingerprint = false;
        }
        presenter.showConnected();
    }

    @Override
    protected void injectComponent(ViewInjector component) {
        super.injectComponent(component);
        component.injectSecurity(this);
    }

    @Override
    protected void initViews() {
        presenter.attachView(this);
    }

    public void setFingerprintEnabled(boolean enabled) {
        // Goes through the same presenter call as the autolock switch.
        presenter.setSoundEnabled(enabled);
    }

    @Override
    public void showSpinner() {
        // Puts a new CovidVaccinationFragment, created with true, into the container view using
        // the open animation.
        FragmentNavKt.replaceFragment(getSupportFragmentManager(), CovidVaccinationFragment.Companion.newInstance(true), NavAnim.OPEN, null, R.id.container);
    }

    @Override
    public void onEvent(int type, Object data) {
        switch (type) {
            // Type 347 is a link card, 348 a switch card and 368 a fingerprint enrollment request,
            // and unknown card ids within each type are ignored.
            case 347:
                LinkCardAction linkCardAction = (LinkCardAction) data;
                switch (linkCardAction.getId()) {
                    case "profile.security.qr_authorization":
                        presenter.showNoNetwork();
                        break;
                    case "profile.security.change_code":
                        showPinCode(false);
                        break;
                }
                break;
            case 348:
                SwitchCardAction switchCardAction = (SwitchCardAction) data;
                switch (switchCardAction.getId()) {
                    case "profile.security.autolock":
                        presenter.setSoundEnabled(switchCardAction.isEnabled());
                        break;
                    case "profile.security.fingerprint":
                        presenter.setMicEnabled(switchCardAction.isEnabled());
                        break;
                    case "profile.security.state":
                        // Turning the state switch on asks for a new code with the fingerprint
                        // prompt flag set; turning it off goes to the presenter.
                        if (switchCardAction.isEnabled()) {
                            showPinCode(true);
                        } else {
                            presenter.showConnecting();
                        }
                        break;
                }
                break;
            case 368:
                // On API 28 (P) and above the system fingerprint enrollment screen opens directly;
                // older versions get a dialog that points to the general settings.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    startActivity(new Intent(Settings.ACTION_FINGERPRINT_ENROLL));
                } else {
                    showFingerprintDialog();
                }
                // The flag is set on both paths, even if the dialog is then cancelled, so the next
                // resume rechecks fingerprint availability.
                awaitingFingerprint = true;
                break;
        }
    }

    private void showFingerprintDialog() {
        // Skipped while the activity is finishing, so no dialog is shown on a closing window.
        if (!isFinishing()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.security_fingerprint_dialog_title)
                    .setMessage(R.string.security_fingerprint_dialog_message)
                    .setNegativeButton(R.string.security_fingerprint_dialog_negative, null)
                    .setPositiveButton(R.string.security_fingerprint_dialog_positive, this::openSystemSettings)
                    .show();
        }
    }

    private void openSystemSettings(DialogInterface dialog, int which) {
        startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    private void showPinCode(boolean firstPinInput) {
        Bundle args = new Bundle();
        // Always asks to set a new code, and the fingerprint flag is true only when the state
        // switch starts the flow.
        args.putBoolean("arg_set_new_code", true);
        args.putBoolean("arg_need_turn_fingerprint_on", firstPinInput);

        pinCodeFragment = new PinCodeFragment();
        pinCodeFragment.setArguments(args);

        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
                .replace(android.R.id.content, pinCodeFragment, "PinCodeFragment")
                .commit();
    }

    @Override
    protected BasePresenter<?> getPresenter() {
        return presenter;
    }

    @Override
    public void onBackPressed() {
        // Both checks must pass: the tag shows that a pin fragment is attached, and the field
        // gives the instance to remove.
        if (getSupportFragmentManager().findFragmentByTag("PinCodeFragment") != null && pinCodeFragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
                    .remove(pinCodeFragment)
                    .commit();
            getSupportFragmentManager().popBackStack();
            // Refreshes the presenter's state after leaving pin entry, as onResume also does.
            presenter.showConnected();
        } else {
            super.onBackPressed();
        }
    }
}
