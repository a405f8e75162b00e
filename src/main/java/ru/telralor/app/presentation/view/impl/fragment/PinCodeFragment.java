/*
 * Shows a PIN entry screen with a ten-key pad, a row of five dots and an optional fingerprint
 * dialog, and serves as the view that a PinCodePresenter drives. Key releases, the forgot link,
 * the backspace and fingerprint icons and a fingerprint match each call one presenter method. The
 * presenter calls back into the view methods here to change the title, fill dots, shake and
 * vibrate, play key sounds, show dialogs or end the screen. The two boolean arguments set in
 * newInstance decide both how the screen starts in onViewCreated and which exit showRetryButton
 * takes. The fingerprint dialog and its cancellation signal are kept in fields so a later exit or
 * view teardown can close them.
 */
package ru.telralor.app.presentation.view.impl.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.bumptech.glide.Glide;

import app.chat.factory.ChatSocket;
import app.chat.notification.Notification;
import app.di.ViewInjector;
import app.events.BooleanPublishHolder;
import app.feedback.FingerprintHelper;
import app.mvp.view.ProfileView;
import app.mvp.view.ViewHelper;
import app.presenter.impl.PinCodePresenter;
import core.presenter.BasePresenter;
import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.activity.profile.SecurityActivity;
import ru.telralor.app.presentation.view.impl.fragment.base.InjectableFragment;
import ru.telralor.uivm.AppActivity;

public class PinCodeFragment extends InjectableFragment implements ProfileView {

    /**
     * Argument key for the first newInstance flag; when true, onViewCreated calls openProfile and
     * relabels the forgot link, and showRetryButton takes the fingerprint-setting exit.
     */
    private static final String KEY_ARG_SET_NEW_CODE = "arg_set_new_code";
    /**
     * Argument key for the fingerprint flag, read only in showRetryButton, where it is either
     * handed to SecurityActivity or published through the holder.
     */
    private static final String KEY_ARG_NEED_TURN_FINGERPRINT_ON = "arg_need_turn_fingerprint_on";

    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.fingerprint)
    ImageView fingerprint;
    /**
     * Row holding the five dots; its translationX is what the shake animation moves.
     */
    @BindView(R.id.pins_container)
    LinearLayout pinsContainer;
    /**
     * The five dot images are redrawn by showStep as empty or filled.
     */
    @BindView(R.id.pin_1)
    ImageView pin1;
    @BindView(R.id.pin_2)
    ImageView pin2;
    @BindView(R.id.pin_3)
    ImageView pin3;
    @BindView(R.id.pin_4)
    ImageView pin4;
    @BindView(R.id.pin_5)
    ImageView pin5;
    @BindView(R.id.forgot)
    TextView forgot;
    /**
     * Hidden by showSaving when the view is created and shown again by hideFields.
     */
    @BindView(R.id.backspace)
    ImageView backspace;
    @BindView(R.id.container)
    ConstraintLayout container;
    /**
     * Receives the fingerprint flag in showRetryButton when the new-code path ends outside
     * SecurityActivity.
     */
    @Inject
    BooleanPublishHolder publisher;
    @Inject
    PinCodePresenter presenter;
    /**
     * Key cells; each gets the pressed background on touch down and the normal one on touch up in
     * its touch handler.
     */
    @BindView(R.id.number_0)
    ConstraintLayout number0;
    @BindView(R.id.number_1)
    ConstraintLayout number1;
    @BindView(R.id.number_2)
    ConstraintLayout number2;
    @BindView(R.id.number_3)
    ConstraintLayout number3;
    @BindView(R.id.number_4)
    ConstraintLayout number4;
    @BindView(R.id.number_5)
    ConstraintLayout number5;
    @BindView(R.id.number_6)
    ConstraintLayout number6;
    @BindView(R.id.number_7)
    ConstraintLayout number7;
    @BindView(R.id.number_8)
    ConstraintLayout number8;
    @BindView(R.id.number_9)
    ConstraintLayout number9;
    /**
     * Digit labels, turned white while their key is pressed and back to the pin digit color on
     * release.
     */
    @BindView(R.id.digit_0)
    TextView digit0;
    @BindView(R.id.digit_1)
    TextView digit1;
    @BindView(R.id.digit_2)
    TextView digit2;
    @BindView(R.id.digit_3)
    TextView digit3;
    @BindView(R.id.digit_4)
    TextView digit4;
    @BindView(R.id.digit_5)
    TextView digit5;
    @BindView(R.id.digit_6)
    TextView digit6;
    @BindView(R.id.digit_7)
    TextView digit7;
    @BindView(R.id.digit_8)
    TextView digit8;
    @BindView(R.id.digit_9)
    TextView digit9;
    /**
     * Letter labels exist only for keys 2 to 9, so the handlers for 0 and 1 recolor just the
     * digit.
     */
    @BindView(R.id.letters_2)
    TextView letters2;
    @BindView(R.id.letters_3)
    TextView letters3;
    @BindView(R.id.letters_4)
    TextView letters4;
    @BindView(R.id.letters_5)
    TextView letters5;
    @BindView(R.id.letters_6)
    TextView letters6;
    @BindView(R.id.letters_7)
    TextView letters7;
    @BindView(R.id.letters_8)
    TextView letters8;
    @BindView(R.id.letters_9)
    TextView letters9;

    /**
     * Last step of the shake chain: brings the dot row back to its resting offset of 0.
     */
    private void resetPinsPosition() {
        pinsContainer.animate().translationX(0).setDuration(50).start();
    }

    /**
     * Third step: swings the row to +50 pixels in 50 ms, then hands off to resetPinsPosition.
     */
    private void shakeRight() {
        pinsContainer.animate().translationX(50).setDuration(50).withEndAction(this::resetPinsPosition).start();
    }

    /**
     * Second step: swings from +50 to -50 pixels and chains to shakeRight; with the first leg in
     * showEditor the four 50 ms legs take about 200 ms.
     */
    private void shakeLeft() {
        pinsContainer.animate().translationX(-50).setDuration(50).withEndAction(this::shakeRight).start();
    }

    /**
     * Set in onViewCreated from the system service; stays null if the activity was gone then, and
     * showFields and showEmail then play nothing.
     */
    private AudioManager audioManager;

    /**
     * Latest fingerprint dialog from showAvatar; each call replaces it, and showRetryButton
     * dismisses it.
     */
    private AlertDialog dialog;

    /**
     * Signal for the current fingerprint listen, kept so onDestroyView can stop listening when the
     * view goes away.
     */
    private CancellationSignal cancellationSignal;

    /**
     * fromProfile is stored under the set-new-code key, and both flags are read back in
     * onViewCreated and showRetryButton.
     */
    public static PinCodeFragment newInstance(boolean fromProfile, boolean needTurnFingerprintOn) {
        // The flags go into the argument bundle, which the fragment framework restores when it
        // re-creates the fragment, so they outlive a plain constructor field.
        final PinCodeFragment fragment = new PinCodeFragment();
        final Bundle args = new Bundle();
        args.putBoolean(KEY_ARG_SET_NEW_CODE, fromProfile);
        args.putBoolean(KEY_ARG_NEED_TURN_FINGERPRINT_ON, needTurnFingerprintOn);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates with attachToRoot false because the fragment manager adds the returned view to the
     * container itself.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pin_code, container, false);
    }

    /**
     * This screen supplies no title text.
     */
    @Override
    public CharSequence getTitleText() {
        return null;
    }

    /**
     * Cancels any running fingerprint listen before the view is torn down, so callbacks stop
     * targeting views that are gone.
     */
    @Override
    public void onDestroyView() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
        super.onDestroyView();
    }

    /**
     * The same link reads as cancel on the new-code path (see onViewCreated); in both cases it
     * only forwards to presenter.showOnline.
     */
    @OnClick(R.id.forgot)
    void onClickForgot() {
        presenter.showOnline();
    }

    /**
     * Gives key 0 a pressed look on touch down and on touch up restores it and sends "0" to
     * presenter.showTitle. Returning true consumes every event of the gesture, which keeps
     * ACTION_UP arriving after ACTION_DOWN; move events fall through the switch with no effect.
     */
    @OnTouch
    boolean onTouchedNumber0(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                number0.setBackground(getResources().getDrawable(R.drawable.bg_pin_code_number_pressed));
                digit0.setTextColor(getResources().getColor(R.color.colorWhite));
                break;
            case MotionEvent.ACTION_UP:
                number0.setBackground(getResources().getDrawable(R.drawable.bg_pin_code_number));
                digit0.setTextColor(getResources().getColor(R.color.pin_digit));
                presenter.showTitle("0");
                break;
        }
        return true;
    }

    /**
     * Same pattern as key 0, sending "1"; key 1 has no letter label to recolor.
     */
    @OnTouch
    boolean onTouchedNumber1(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                number1.setBackground(getResources().getDrawable(R.drawable.bg_pin_code_number_pressed));
                digit1.setTextColor(getResources().getColor(R.color.colorWhite));
                break;
            case MotionEvent.ACTION_UP:
                number1.setBackground(getResources().getDrawable(R.drawable.bg_pin_code_number));
                digit1.setTextColor(getResources().getColor(R.color.pin_digit));
                presenter.showTitle("1");
                break;
        }
        return true;
    }

    /**
     * Same as key 0, but also whitens the letter label of key 2 while pressed and restores it on
     * release, then sends "2".
     */
    @OnTouch
    boolean onTouchedNumber2(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                number2.setBackground(getResources().getDrawable(R.drawable.bg_pin_code_number_pressed));
                digit2.setTextColor(getResources().getColor(R.color.colorWhite));
                letters2.setTextColor(getResources().getColor(R.color.colorWhite));
                break;
            case MotionEvent.ACTION_UP:
                number2.setBackground(getResources().getDrawable(R.drawable.bg_pin_code_number));
                digit2.setTextColor(getResources().getColor(R.color.pin_digit));
                letters2.setTextColor(getResources().getColor(R.color.pin_digit));
                presenter.showTitle("2");
                break;
        }
        return true;
    }

    /**
     * Keys 3 to 9 repeat the key 2 handler with their own views and digit, so a change to the
     * press styling must be copied into each handler.
     */
    @OnTouch
    boolean onTouchedNumber3(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                number3.setBackground(getResources().getDrawable(R.drawable.bg_pin_code_number_pressed));
                digit3.setTextColor(getResources().getColor(R.color.colorWhite));
                letters3.setTextColor(getResources().getColor(R.color.colorWhite));
                break;
            case MotionEvent.ACTION_UP:
                number3.setBackground(getResources().getDrawable(R.drawable.bg_pin_code_number));
                digit3.setTextColor(getResources().getColor(R.color.pin_digit));
                letters3.setTextColor(getResources().getColor(R.color.pin_digit));
                presenter.showTitle("3");
                break;
        }
        return true;
    }

    @OnTouch
    boolean onTouchedNumber4(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                number4.setBackground(getResources().getDrawable(R.drawable.bg_pin_code_number_pressed));
                digit4.setTextColor(getResources().getColor(R.color.colorWhite));
                letters4.setTextColor(getResources().getColor(R.color.colorWhite));
                break;
            case MotionEvent.ACTION_UP:
                number4.setBackground(getResources().getDrawable(R.drawable.bg_pin_code_number));
                digit4.setTextColor(getResources().getColor(R.color.pin_digit));
                letters4.setTextColor(getResources().getColor(R.color.pin_digit));
                presenter.showTitle("4");
                break;
        }
        return true;
    }

    @OnTouch
    boolean onTouchedNumber5(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                number5.setBackground(getResources().getDrawable(R.drawable.bg_pin_code_number_pressed));
                digit5.setTextColor(getResources().getColor(R.color.colorWhite));
                letters5.setTextColor(getResources().getColor(R.color.colorWhite));
                break;
            case MotionEvent.ACTION_UP:
                number5.setBackground(getResources().getDrawable(R.drawable.bg_pin_code_number));
                digit5.setTextColor(getResources().getColor(R.color.pin_digit));
                letters5.setTextColor(getResources().getColor(R.color.pin_digit));
                presenter.showTitle("5");
                break;
        }
        return true;
    }

    @OnTouch
    boolean onTouchedNumber6(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                number6.setBackground(getResources().getDrawable(R.drawable.bg_pin_code_number_pressed));
                digit6.setTextColor(getResources().getColor(R.color.colorWhite));
                letters6.setTextColor(getResources().getColor(R.color.colorWhite));
                break;
            case MotionEvent.ACTION_UP:
                number6.setBackground(getResources().getDrawable(R.drawable.bg_pin_code_number));
                digit6.setTextColor(getResources().getColor(R.color.pin_digit));
                letters6.setTextColor(getResources().getColor(R.color.pin_digit));
                presenter.showTitle("6");
                break;
        }
        return true;
    }

    @OnTouch
    boolean onTouchedNumber7(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                number7.setBackground(getResources().getDrawable(R.drawable.bg_pin_code_number_pressed));
                digit7.setTextColor(getResources().getColor(R.color.colorWhite));
                letters7.setTextColor(getResources().getColor(R.color.colorWhite));
                break;
            case MotionEvent.ACTION_UP:
                number7.setBackground(getResources().getDrawable(R.drawable.bg_pin_code_number));
                digit7.setTextColor(getResources().getColor(R.color.pin_digit));
                letters7.setTextColor(getResources().getColor(R.color.pin_digit));
                presenter.showTitle("7");
                break;
        }
        return true;
    }

    @OnTouch
    boolean onTouchedNumber8(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                number8.setBackground(getResources().getDrawable(R.drawable.bg_pin_code_number_pressed));
                digit8.setTextColor(getResources().getColor(R.color.colorWhite));
                letters8.setTextColor(getResources().getColor(R.color.colorWhite));
                break;
            case MotionEvent.ACTION_UP:
                number8.setBackground(getResources().getDrawable(R.drawable.bg_pin_code_number));
                digit8.setTextColor(getResources().getColor(R.color.pin_digit));
                letters8.setTextColor(getResources().getColor(R.color.pin_digit));
                presenter.showTitle("8");
                break;
        }
        return true;
    }

    /**
     * Last digit key; sends "9" on release.
     */
    @OnTouch
    boolean onTouchedNumber9(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                number9.setBackground(getResources().getDrawable(R.drawable.bg_pin_code_number_pressed));
                digit9.setTextColor(getResources().getColor(R.color.colorWhite));
                letters9.setTextColor(getResources().getColor(R.color.colorWhite));
                break;
            case MotionEvent.ACTION_UP:
                number9.setBackground(getResources().getDrawable(R.drawable.bg_pin_code_number));
                digit9.setTextColor(getResources().getColor(R.color.pin_digit));
                letters9.setTextColor(getResources().getColor(R.color.pin_digit));
                presenter.showTitle("9");
                break;
        }
        return true;
    }

    /**
     * Tints the fingerprint icon gray while pressed; on release it goes back to black and
     * presenter.closeProfile is called.
     */
    @OnTouch
    boolean onTouchedFingerprint(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                fingerprint.setColorFilter(getResources().getColor(R.color.pin_number_gray_pressed));
                break;
            case MotionEvent.ACTION_UP:
                fingerprint.setColorFilter(getResources().getColor(R.color.colorBlack));
                presenter.closeProfile();
                break;
        }
        return true;
    }

    /**
     * Tints the backspace icon gray while pressed; on release it goes back to black and
     * presenter.showWelcome is called.
     */
    @OnTouch
    boolean onTouchedBackspace(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                backspace.setColorFilter(getResources().getColor(R.color.pin_number_gray_pressed));
                break;
            case MotionEvent.ACTION_UP:
                backspace.setColorFilter(getResources().getColor(R.color.colorBlack));
                presenter.showWelcome();
                break;
        }
        return true;
    }

    /**
     * Sets the plain enter-code title and hides the fingerprint icon, undoing what showSuccess
     * makes visible.
     */
    @Override
    public void showName() {
        title.setText(R.string.pincode_title_enter_code);
        fingerprint.setVisibility(View.GONE);
    }

    /**
     * Vibrates and shakes the dots through showEditor first, even when no dialog can be shown,
     * then opens a dialog whose only button just closes it.
     */
    @Override
    public void showPicker() {
        showEditor();

        // The dialog builder needs a live activity, so a null or finishing one skips the dialog
        // but not the shake.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        new AlertDialog.Builder(getActivity())
                .setNegativeButton(R.string.pincode_wrong_confirm_negative, null)
                .setTitle(R.string.pincode_wrong_confirm_title)
                .setMessage(R.string.pincode_wrong_confirm_message)
                .show();
    }

    /**
     * Called from onViewCreated, so the backspace starts hidden until hideFields shows it.
     */
    @Override
    public void showSaving() {
        backspace.setVisibility(View.GONE);
    }

    /**
     * Opens the forgot confirmation; the positive button routes to confirmForgot and the negative
     * button only closes the dialog.
     */
    @Override
    public void showValidation() {

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.pincode_forgot_dialog_title)
                .setMessage(R.string.pincode_forgot_dialog_message)
                .setPositiveButton(R.string.pincode_forgot_dialog_positive, this::confirmForgot)
                .setNegativeButton(R.string.pincode_forgot_dialog_negative, null)
                .show();
    }

    /**
     * Has the DialogInterface.OnClickListener shape so it can be passed as a method reference; the
     * dialog and button index are ignored.
     */
    private void confirmForgot(DialogInterface dialog, int which) {
        presenter.showOffline();
    }

    /**
     * Posts the dialog build to the UI thread through runOnUiThread, so a call from another thread
     * still builds the dialog on the main thread.
     */
    @Override
    public void showSaved() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        getActivity().runOnUiThread(() -> showLogoutError());
    }

    /**
     * Has no activity check of its own and relies on the one in showSaved before it was posted.
     */
    private void showLogoutError() {
        new AlertDialog.Builder(getActivity())
                .setNegativeButton(R.string.cancel, null)
                .setTitle(R.string.logout_error_dialog_title)
                .setMessage(R.string.logout_error_dialog_message)
                .show();
    }

    /**
     * Returns early without a dialog when there is no live activity or FingerprintHelper reports
     * fingerprint unavailable.
     */
    @Override
    public void showAvatar() {
        if (getActivity() == null || getActivity().isFinishing() || !FingerprintHelper.isFingerprintAvailable(getActivity())) {
            return;
        }
        // Inflated with a null parent because the dialog supplies the parent layout through
        // setView.
        final View dialogLayout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_fingerprint, null, false);
        final TextView hintView = dialogLayout.findViewById(R.id.fingerprint_hint);
        // A fresh signal per call is both captured by the dismiss listener and stored in the
        // field, so closing the dialog or destroying the view each cancels this listen.
        final CancellationSignal signal = new CancellationSignal();
        this.cancellationSignal = signal;
        // Kept in a field so showRetryButton can dismiss it once the PIN step ends.
        this.dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.app_name)
                .setView(dialogLayout)
                .setNegativeButton(R.string.pincode_forgot_dialog_negative, null)
                .setOnDismissListener(d -> signal.cancel())
                .show();

        // Each result rewrites the hint text and color in the dialog; only a match goes on to
        // presenter.showSplash, while errors, help and failed reads leave the dialog open.
        final FingerprintManagerCompat.AuthenticationCallback callback = new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                super.onAuthenticationError(errMsgId, errString);
                // Callbacks can arrive after the fragment has left its activity, so resources are
                // read only while the activity is present and not finishing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                hintView.setTextColor(getActivity().getResources().getColor(R.color.text_label));
                hintView.setText(errString);
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                if (getActivity() == null) {
                    return;
                }
                // A read that did not match shows the failed text in red.
                hintView.setTextColor(getActivity().getResources().getColor(R.color.red));
                hintView.setText(R.string.fingerprint_auth_failed);
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                super.onAuthenticationHelp(helpMsgId, helpString);
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                hintView.setTextColor(getActivity().getResources().getColor(R.color.text_label));
                hintView.setText(helpString);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // A match shows the success text in green before handing over to the presenter.
                hintView.setTextColor(getActivity().getResources().getColor(R.color.green));
                hintView.setText(R.string.fingerprint_auth_success);
                presenter.showSplash();
            }
        };

        // Starts listening with no crypto object, flags 0 and a cancellation signal that is
        // cancelled when the dialog closes or the view is destroyed. Results arrive in the
        // callback above, which updates the hint in the dialog.
        FingerprintManagerCompat.from(getActivity())
                .authenticate(null, 0, signal, callback, null);
    }

    /**
     * Switches the title to the confirm-code prompt.
     */
    @Override
    public void showCancel() {
        title.setText(R.string.pincode_title_enter_code_confirm);
    }

    /**
     * Shows the title that offers the fingerprint, shows its icon and opens the fingerprint dialog
     * at once through showAvatar.
     */
    @Override
    public void showSuccess() {
        title.setText(R.string.pincode_title_enter_code_or_fingerprint);
        fingerprint.setVisibility(View.VISIBLE);
        showAvatar();
    }

    /**
     * Notifications are ignored on this screen.
     */
    @Override
    public void showError(Notification notification) {

    }

    /**
     * Plays the delete key sound at half volume, or nothing if audioManager was never set.
     */
    @Override
    public void showFields() {
        if (audioManager != null) {
            audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE, 0.5F);
        }
    }

    /**
     * Brings back the backspace hidden by showSaving.
     */
    @Override
    public void hideFields() {
        backspace.setVisibility(View.VISIBLE);
    }

    /**
     * Progress updates are ignored on this screen.
     */
    @Override
    public void setEnabled(boolean isIn, int progress) {

    }

    /**
     * Does nothing without an activity; otherwise it vibrates once and starts the four-leg shake
     * of the dot row.
     */
    @Override
    public void showEditor() {
        if (getActivity() != null) {
            Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            if (v != null) {
                // VibrationEffect needs API 26, so newer devices get a 500 ms one-shot at default
                // strength and older ones the plain 300 ms vibrate.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
                    v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                else
                    v.vibrate(300);
            }

            // First leg of the shake: +50 pixels in 50 ms, then shakeLeft to -50, shakeRight to
            // +50 and resetPinsPosition to 0.
            pinsContainer.animate().translationX(50).setDuration(50).withEndAction(this::shakeLeft).start();
        }
    }

    /**
     * Connection state handling is delegated to ViewHelper.bindAction.
     */
    @Override
    public void bindState(ChatSocket.ConnectionState connectionState) {
        ViewHelper.bindAction(this, connectionState);
    }

    /**
     * Plays the standard key sound at half volume, or nothing if audioManager is null.
     */
    @Override
    public void showEmail() {
        if (audioManager != null) {
            audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, 0.5F);
        }
    }

    /**
     * Requires the presenter to be injected and the views bound before it runs, since it touches
     * both.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Consumes every touch that reaches the root container, so taps on empty areas stop at
        // this screen instead of reaching views underneath.
        container.setOnTouchListener((v, event) -> true);

        // A missing bundle or key counts as false, which gives the entry path with the forgot
        // link.
        if (getArguments() != null && getArguments().getBoolean(KEY_ARG_SET_NEW_CODE, false)) {
            presenter.openProfile();
            forgot.setText(R.string.cancel);
        } else {
            forgot.setText(R.string.pincode_forgot);
        }

        showSaving();
        // Runs after the backspace is hidden and the forgot label is set.
        presenter.hideWelcome();

        // Without an activity the audio manager stays null and both key sound methods stay silent.
        if (getActivity() != null) {
            audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        }
    }

    /**
     * Takes the same exit as showRetryButton.
     */
    @Override
    public void showPhone() {
        showRetryButton();
    }

    /**
     * Starts AppActivity and then removes this fragment; closeScreen checks the activity again
     * before its transaction.
     */
    @Override
    public void showPassword() {
        if (getActivity() != null) {
            AppActivity.Companion.start(getContext());
            closeScreen();
        }
    }

    /**
     * Ends the PIN step. It closes any fingerprint dialog, which also cancels its listen through
     * the dismiss listener, then leaves by one of three routes chosen from the arguments and the
     * host activity.
     */
    @Override
    public void showRetryButton() {
        if (dialog != null && getActivity() != null && !getActivity().isFinishing()) {
            dialog.dismiss();
        }
        // New-code path: the fingerprint flag is passed on, either directly to the host or through
        // the publisher.
        if (getArguments() != null && getArguments().getBoolean(KEY_ARG_SET_NEW_CODE, false)) {
            // Inside SecurityActivity the flag goes straight to setFingerprintEnabled and the
            // fragment removes itself.
            if (getActivity() != null && getActivity() instanceof SecurityActivity) {
                ((SecurityActivity) getActivity()).setFingerprintEnabled(getArguments().getBoolean(KEY_ARG_NEED_TURN_FINGERPRINT_ON, false));
                closeScreen();
            } else {
                // With any other host the flag is published and the parent fragment manager's back
                // stack is popped instead of removing the fragment directly.
                publisher.publishValue(getArguments().getBoolean(KEY_ARG_NEED_TURN_FINGERPRINT_ON, false));
                getParentFragmentManager().popBackStack();
            }
        } else {
            // Entry path: removes the fragment and, when hosted by AppActivity, asks it to open
            // the next screen.
            if (getActivity() != null && !getActivity().isFinishing()) {
                closeScreen();
                if (getActivity() instanceof AppActivity) {
                    ((AppActivity) getActivity()).tryToOpenNextScreen();
                }
            }
        }
    }

    /**
     * Removes the fragment with fade animations set for enter, exit, pop enter and pop exit. It
     * uses commitAllowingStateLoss so a call after the activity saved its state does not throw.
     */
    private void closeScreen() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
                    .remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public void onLoggedOut() {
        //nothing to do here
    }

    /**
     * Resets all five dots to empty, then fills the first step of them, so a lower step also
     * clears dots. Example: step 3 fills dots 1 to 3 and leaves 4 and 5 empty; zero or less leaves
     * all empty and 5 or more fills all.
     */
    @Override
    public void showStep(int step) {
        Glide.with(this).load(R.drawable.ic_pin_empty).into(pin1);
        Glide.with(this).load(R.drawable.ic_pin_empty).into(pin2);
        Glide.with(this).load(R.drawable.ic_pin_empty).into(pin3);
        Glide.with(this).load(R.drawable.ic_pin_empty).into(pin4);
        Glide.with(this).load(R.drawable.ic_pin_empty).into(pin5);

        if (step > 0) {
            Glide.with(this).load(R.drawable.ic_pin_filled).into(pin1);
        }
        if (step > 1) {
            Glide.with(this).load(R.drawable.ic_pin_filled).into(pin2);
        }
        if (step > 2) {
            Glide.with(this).load(R.drawable.ic_pin_filled).into(pin3);
        }
        if (step > 3) {
            Glide.with(this).load(R.drawable.ic_pin_filled).into(pin4);
        }
        if (step > 4) {
            Glide.with(this).load(R.drawable.ic_pin_filled).into(pin5);
        }
    }

    /**
     * Connects this view to the injected presenter.
     */
    @Override
    protected void attachPresenter() {
        presenter.attachView(this);
    }

    @Override
    protected void bindComponent(ViewInjector viewInjector) {
        viewInjector.injectPinCode(this);
    }

    @Override
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    /**
     * Exposes the injected presenter to the base fragment.
     */
    @Override
    protected BasePresenter<?> getPresenter() {
        return presenter;
    }
}
