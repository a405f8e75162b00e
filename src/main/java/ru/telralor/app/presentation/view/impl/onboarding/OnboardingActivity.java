/*
 * Runs a scripted, chat-style onboarding screen: an intro logo animation hands off to a chain of
 * steps in which incoming bot messages, outgoing user replies and images slide into a scrolling
 * container. Each step builds an AnimatorSet from the message factories, and the end of that set
 * fills in and reveals the two shared buttons, whose clicks pick the next step. Branches converge
 * on the ending step, where the user enters the app, or on the close button, which also finishes
 * onboarding. Analytics events are sent on open and finish, with the elapsed time and a completion
 * level drawn from two answer flags.
 */
package ru.telralor.app.presentation.view.impl.onboarding;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.RawRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.time.Duration;
import java.time.Instant;

import java.util.HashMap;

import app.feedback.EventReporter;
import app.ui.theme.ButtonTheme;

import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.presentation.view.impl.widget.card.calendar.AnimationEndListener;
import ru.telralor.app.presentation.view.impl.widget.message.TypingChatMessageView;
import ru.telralor.uivm.AppActivity;

/**
 * Steps must run on the main thread, since they add views and start animators directly.
 */
public class OnboardingActivity extends AppCompatActivity {

    /**
     * Package-private so OnboardingBinder can assign it; trackOnboardingOpened in onCreate uses it
     * right after injection, so it must be set by then.
     */
    EventReporter presenter;

    private View roundIconBg;
    private View squareIconBg;
    private View animLogo;
    private View logoInList;
    private View appNameLabel;

    private ViewGroup messageContainer;
    private ViewGroup buttonsContainer;
    private ScrollView scrollContainer;
    private Button firstButton;
    private Button secondButton;
    private ImageView closeButton;
    private TypingChatMessageView typingView;
    private LayoutInflater layoutInflater;
    /**
     * Set in onCreate to -500dp and +500dp, which places incoming messages off the left edge and
     * outgoing ones off the right before they slide to 0.
     */
    private float incomingOffset;
    private float outgoingOffset;
    /**
     * Set when the first step's buttons appear; buildAnalyticsParams measures completion time from
     * here.
     */
    private Instant startTime;

    /**
     * positiveAnswer is set only on the fifth-step branch, and partialAnswer after the first
     * "next" tap; getCompletionStatus checks them in that order.
     */
    private boolean positiveAnswer = false;
    private boolean partialAnswer = false;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, OnboardingActivity.class));
    }

    /**
     * Reached from the second step's "tell me" reply; offers a branch to the fourth step or
     * straight to the ending.
     */
    private void showThirdStep(@StringRes int selectedOptionOne) {
        AnimatorSet animator = new AnimatorSet();
        // Both factories add their views to the container at call time, so argument order is also
        // the on-screen order of the new messages.
        animator.playSequentially(
                createOutgoingMessageAnimator(selectedOptionOne),
                createTextMessageAnimator(R.string.third_msg)
        );
        animator.addListener(new EmptyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                firstButton.setText(R.string.what_else);
                secondButton.setText(R.string.next);
                showButtons();
                // The method references bind to this anonymous listener's private methods and
                // replace whatever click handlers the previous step set on the shared buttons.
                firstButton.setOnClickListener(this::onFirstClick);
                secondButton.setOnClickListener(this::onSecondClick);
            }

            private void onFirstClick(View v) {
                // Hiding the buttons first stops further taps while the next step's animation
                // plays.
                buttonsContainer.setVisibility(View.GONE);
                showFourthStep(R.string.what_else);
            }

            private void onSecondClick(View v) {
                buttonsContainer.setVisibility(View.GONE);
                showEndingStep(R.string.next);
            }
        });
        animator.start();
    }

    /**
     * Final step shared by every branch; plays the reply, a closing message and an image, then
     * offers a single button.
     */
    private void showEndingStep(@StringRes int selectedOption) {
        AnimatorSet animator = new AnimatorSet();
        animator.playSequentially(
                createOutgoingMessageAnimator(selectedOption),
                createTextMessageAnimator(R.string.end_message),
                createImageMessageAnimator(R.raw.rocketstarting)
        );
        animator.addListener(new EmptyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                firstButton.setText(R.string.enter_the_app);
                // secondButton stays hidden from here on, so only firstButton can be tapped.
                secondButton.setVisibility(View.GONE);
                showButtons();
                firstButton.setOnClickListener(this::onFirstClick);
            }

            private void onFirstClick(View v) {
                buttonsContainer.setVisibility(View.GONE);
                // The event is sent before completeOnboarding, which finishes the activity.
                trackOnboardingFinished();
                completeOnboarding();
            }
        });
        animator.start();
    }

    /**
     * Reached only from the fourth step; either reply leads to the ending and marks the run as a
     * full, positive completion.
     */
    private void showFifthStep(@StringRes int selectedOption) {
        AnimatorSet animator = new AnimatorSet();
        animator.playSequentially(
                createOutgoingMessageAnimator(selectedOption),
                createTextMessageAnimator(R.string.fifth_msg)
        );
        animator.addListener(new EmptyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                firstButton.setText(R.string.not_bad);
                secondButton.setText(R.string.go_next);
                showButtons();
                firstButton.setOnClickListener(this::onFirstClick);
                secondButton.setOnClickListener(this::onSecondClick);
            }

            private void onFirstClick(View v) {
                buttonsContainer.setVisibility(View.GONE);
                showEndingStep(R.string.not_bad);
                positiveAnswer = true;
            }

            private void onSecondClick(View v) {
                buttonsContainer.setVisibility(View.GONE);
                showEndingStep(R.string.go_next);
                positiveAnswer = true;
            }
        });
        animator.start();
    }

    /**
     * Stores a completion flag under the "onboarding_key" preferences file and key, then opens
     * AppActivity; apply() writes asynchronously and does not block the switch.
     */
    private void completeOnboarding() {
        getApplicationContext().getSharedPreferences("onboarding_key", MODE_PRIVATE)
                .edit()
                .putBoolean("onboarding_key", true)
                .apply();
        startActivity(new Intent(this, AppActivity.class));
        // Finishing removes onboarding from the back stack, so Back from AppActivity does not
        // return here.
        finish();
    }

    /**
     * Slides the app-name label in from the right over 1500ms, then plays the first bot message
     * and an image, and only afterwards shows the close button and a single "next" button.
     */
    private void showFirstStep() {
        appNameLabel.setTranslationX(outgoingOffset);
        appNameLabel.setVisibility(View.VISIBLE);
        ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(appNameLabel, "translationX", 0);
        firstAnimator.setDuration(1500);
        firstAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        AnimatorSet secondAnimator = createTextMessageAnimator(R.string.first_msg);
        ObjectAnimator thirdAnimator = createImageMessageAnimator(R.raw.milkspilling);

        AnimatorSet animator = new AnimatorSet();
        animator.playSequentially(
                firstAnimator,
                secondAnimator,
                thirdAnimator
        );
        animator.addListener(new EmptyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                firstButton.setText(R.string.next);
                // Only one choice exists here; the second step makes secondButton visible again.
                secondButton.setVisibility(View.GONE);
                showCloseButton();
                // Recorded at the same moment the close button appears, so any finish path has a
                // start time.
                startTime = Instant.now();
                showButtons();
                firstButton.setOnClickListener(this::onFirstClick);
            }

            private void onFirstClick(View v) {
                buttonsContainer.setVisibility(View.GONE);
                showSecondStep();
                // Any user who gets past the first screen counts as at least a partial completion.
                partialAnswer = true;
            }
        });
        animator.start();
    }

    /**
     * First real branch: "next time" jumps to the ending, while "tell me" continues to the third
     * step.
     */
    private void showSecondStep() {
        AnimatorSet animator = new AnimatorSet();
        animator.playSequentially(
                createOutgoingMessageAnimator(R.string.next),
                createTextMessageAnimator(R.string.second_msg)
        );
        animator.addListener(new EmptyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                firstButton.setText(R.string.next_time);
                secondButton.setText(R.string.tell_me);
                // Needed because the first step hid this button; steps three to five rely on it
                // staying visible.
                secondButton.setVisibility(View.VISIBLE);
                showButtons();
                firstButton.setOnClickListener(this::onFirstClick);
                secondButton.setOnClickListener(this::onSecondClick);
            }

            private void onFirstClick(View v) {
                buttonsContainer.setVisibility(View.GONE);
                showEndingStep(R.string.next_time);
            }

            private void onSecondClick(View v) {
                buttonsContainer.setVisibility(View.GONE);
                showThirdStep(R.string.tell_me);
            }
        });
        animator.start();
    }

    /**
     * Reached from the third step's "what else"; offers the fifth step or the ending.
     */
    private void showFourthStep(@StringRes int selectedOptionOne) {
        AnimatorSet animator = new AnimatorSet();
        animator.playSequentially(
                createOutgoingMessageAnimator(selectedOptionOne),
                createTextMessageAnimator(R.string.fourth_msg),
                createImageMessageAnimator(R.raw.cattyping)
        );
        animator.addListener(new EmptyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                firstButton.setText(R.string.is_that_it);
                secondButton.setText(R.string.got_it_thx);
                showButtons();
                firstButton.setOnClickListener(this::onFirstClick);
                secondButton.setOnClickListener(this::onSecondClick);
            }

            private void onFirstClick(View v) {
                buttonsContainer.setVisibility(View.GONE);
                showFifthStep(R.string.is_that_it);
            }

            private void onSecondClick(View v) {
                buttonsContainer.setVisibility(View.GONE);
                showEndingStep(R.string.got_it_thx);
            }
        });
        animator.start();
    }

    /**
     * The fade-out is started, but completeOnboarding finishes the activity at once, so the fade
     * may not be seen.
     */
    private void onCloseClick(View v) {
        trackOnboardingFinished();
        closeButton.animate().alpha(0).setDuration(225).setListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                closeButton.setVisibility(View.GONE);
            }
        }).start();
        completeOnboarding();
    }

    /**
     * The delayed scroll gives the newly visible buttons time to be laid out before the view
     * scrolls to the bottom.
     */
    private void showButtons() {
        buttonsContainer.setVisibility(View.VISIBLE);
        scheduleScroll(200);
    }

    /**
     * Alpha is reset to 0 before fading in, so the button appears smoothly over 225ms.
     */
    private void showCloseButton() {
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setAlpha(0);
        closeButton.animate()
                .alpha(1)
                .setDuration(225)
                .start();
    }

    /**
     * Inflates an incoming image bubble, starts Glide loading the raw resource with 8dp rounded
     * corners, and adds the view off-screen at once; the returned animator slides it to x=0 in
     * 600ms after a 300ms delay.
     */
    private ObjectAnimator createImageMessageAnimator(@RawRes int image) {
        ImageView imageView = (ImageView) layoutInflater.inflate(R.layout.item_onboarding_income_image, messageContainer, false);

        Glide.with(getApplicationContext())
                .load(image)
                .apply(RequestOptions
                        .diskCacheStrategyOf(DiskCacheStrategy.ALL)
                        .transform(new RoundedCorners((int) dpToPx(8)))
                )
                .into(imageView);

        // Unlike text bubbles, the image is not faded; it is only kept off-screen until the slide
        // runs.
        imageView.setTranslationX(incomingOffset);
        messageContainer.addView(imageView);
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "translationX", 0);
        animator.setStartDelay(300);
        animator.setDuration(600);
        return animator;
    }

    /**
     * Builds an incoming message that first shows the typing indicator and then replaces it with
     * the text. Example timeline: the indicator slides and fades in over 0–600ms, the text slides
     * and fades in over 2000–2600ms, and scrolls are queued at about 700ms and 3100ms.
     */
    private AnimatorSet createTextMessageAnimator(@StringRes int text) {
        TextView textView = (TextView) layoutInflater.inflate(R.layout.item_onboarding_income_text, messageContainer, false);

        textView.setText(text);
        textView.setAlpha(0);

        textView.setTranslationX(incomingOffset);
        // Removing and re-adding moves the single shared typing view to the end of the list, after
        // earlier messages; the text is then placed below it.
        messageContainer.removeView(typingView);
        messageContainer.addView(typingView);
        messageContainer.addView(textView);

        typingView.setTranslationX(incomingOffset);
        typingView.setVisibility(View.VISIBLE);

        ObjectAnimator appearSecondAnimation = ObjectAnimator.ofFloat(typingView, "translationX", 0);
        ObjectAnimator fadeSecondAnimation = ObjectAnimator.ofFloat(typingView, "alpha", 1);
        AnimatorSet typeAnimator = new AnimatorSet();
        typeAnimator.playTogether(appearSecondAnimation, fadeSecondAnimation);
        typeAnimator.setDuration(600);
        typeAnimator.addListener(new EmptyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                scheduleScroll(100);
            }
        });

        ObjectAnimator appearFirstAnimation = ObjectAnimator.ofFloat(textView, "translationX", 0);
        ObjectAnimator fadeFirstAnimation = ObjectAnimator.ofFloat(textView, "alpha", 1);
        AnimatorSet replaceAnimator = new AnimatorSet();
        replaceAnimator.playTogether(appearFirstAnimation, fadeFirstAnimation);
        replaceAnimator.setDuration(600);
        replaceAnimator.addListener(new EmptyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                scheduleScroll(500);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // At the moment the text starts to appear, the indicator is moved below the new
                // text and hidden, so it waits at the bottom for the next message.
                resetTypingView();
            }
        });

        // The text animation depends on both the 2000ms delay and typeAnimator, which start
        // together, so it begins at 2000ms, the later of the two.
        AnimatorSet animator = new AnimatorSet();
        animator.play(replaceAnimator)
                .after(2000)
                .after(typeAnimator);
        return animator;
    }

    private void resetTypingView() {
        messageContainer.removeView(typingView);
        messageContainer.addView(typingView);
        typingView.setVisibility(View.INVISIBLE);
    }

    /**
     * Posting through the container delays the scroll until after the pending layout pass, so
     * fullScroll sees the newly added child.
     */
    private void scheduleScroll(int delay) {
        messageContainer.postDelayed(this::scrollToBottom, delay);
    }

    private void scrollToBottom() {
        scrollContainer.fullScroll(ScrollView.FOCUS_DOWN);
    }

    /**
     * Adds the user's reply off the right edge, hidden, and returns a 600ms slide-and-fade that
     * starts after 300ms.
     */
    private AnimatorSet createOutgoingMessageAnimator(@StringRes int text) {
        TextView textView = (TextView) layoutInflater.inflate(R.layout.item_onboarding_outgoing_text, messageContainer, false);

        textView.setText(text);
        textView.setAlpha(0);

        textView.setTranslationX(outgoingOffset);
        messageContainer.addView(textView);
        // Takes the typing indicator out so it cannot sit below the outgoing reply; the next
        // incoming message adds it back at the end.
        messageContainer.removeView(typingView);

        ObjectAnimator appearAnimation = ObjectAnimator.ofFloat(textView, "translationX", 0);
        ObjectAnimator fadeAnimation = ObjectAnimator.ofFloat(textView, "alpha", 1);
        AnimatorSet appear = new AnimatorSet();
        appear.playTogether(appearAnimation, fadeAnimation);
        appear.setStartDelay(300);
        appear.setDuration(600);
        return appear;
    }

    /**
     * Shrinks a round background from scale 100 to 0 over 1000ms while a square background grows
     * from 0 to 1 between 650ms and 1000ms, then flies the logo to its list position over 400ms.
     * At the end, the static logo replaces the animated one and the chat begins.
     */
    private void playIntroAnimation() {
        roundIconBg.setScaleX(100);
        roundIconBg.setScaleY(100);
        squareIconBg.setScaleX(0);
        squareIconBg.setScaleY(0);

        AnimatorSet appearRoundIcon = new AnimatorSet();
        appearRoundIcon.playTogether(
                ObjectAnimator.ofFloat(roundIconBg, "scaleX", 0f),
                ObjectAnimator.ofFloat(roundIconBg, "scaleY", 0f)
        );
        appearRoundIcon.setDuration(1000);
        AnimatorSet appearSquareIcon = new AnimatorSet();
        appearSquareIcon.playTogether(
                ObjectAnimator.ofFloat(squareIconBg, "scaleX", 1f),
                ObjectAnimator.ofFloat(squareIconBg, "scaleY", 1f)
        );
        // A 650ms delay plus 350ms duration makes the square finish exactly as the round shrink
        // ends at 1000ms.
        appearSquareIcon.setStartDelay(650);
        appearSquareIcon.setDuration(350);

        AnimatorSet flyInAnimation = new AnimatorSet();

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float width = displayMetrics.widthPixels;
        // 24dp is subtracted from the screen height before the vertical centre is computed.
        float height = displayMetrics.heightPixels - dpToPx(24);

        // Example at density 3 on a 1080x2340 screen: startWidth = 540 - 48 - 96 = 396px and
        // startHeight = (2340 - 72) / 2 - 168 - 96 = 870px, so the logo moves by (-396, -870).
        float startWidth = width / 2
                - dpToPx(16) // start margin
                - dpToPx(64) / 2; // half icon size

        float startHeight = height / 2
                - dpToPx(56) // top margin
                - dpToPx(64) / 2; // half icon size

        ObjectAnimator flyX = ObjectAnimator.ofFloat(animLogo, "translationX", -startWidth);
        ObjectAnimator flyY = ObjectAnimator.ofFloat(animLogo, "translationY", -startHeight);
        flyInAnimation.setDuration(400);
        flyInAnimation.playTogether(
                flyX,
                flyY
        );

        AnimatorSet appearAnimator = new AnimatorSet();
        appearAnimator.playTogether(appearRoundIcon, appearSquareIcon);

        AnimatorSet animator = new AnimatorSet();
        animator.playSequentially(appearAnimator, flyInAnimation);
        animator.addListener(new EmptyAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Swapping in the static logo only after the flight prevents two logos from
                // showing at once.
                logoInList.setVisibility(View.VISIBLE);
                animLogo.setVisibility(View.GONE);

                showFirstStep();
            }
        });
        animator.start();
    }

    /**
     * Scales by display density; for example, 8dp at density 2.75 gives 22px.
     */
    public float dpToPx(float dp) {
        return dp * (getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        // Injection must come before trackOnboardingOpened, which calls presenter.
        MosruApp.appComponent.inject(this);
        trackOnboardingOpened();

        layoutInflater = LayoutInflater.from(this);
        roundIconBg = findViewById(R.id.img_icon_bg_round);
        squareIconBg = findViewById(R.id.img_icon_bg_square);
        animLogo = findViewById(R.id.anim_logo);
        logoInList = findViewById(R.id.img_logo_in_list);
        appNameLabel = findViewById(R.id.lbl_app_name);
        messageContainer = findViewById(R.id.container);
        buttonsContainer = findViewById(R.id.container_buttons);
        scrollContainer = findViewById(R.id.container_scroll);
        firstButton = findViewById(R.id.btn_first);
        secondButton = findViewById(R.id.btn_second);
        closeButton = findViewById(R.id.btn_close);
        // Removes the default elevation and press animation, so the themed text colours and
        // background drawable define the look.
        firstButton.setStateListAnimator(null);
        secondButton.setStateListAnimator(null);
        firstButton.setTextColor(ButtonTheme.createColorStates(getResources()));
        secondButton.setTextColor(ButtonTheme.createColorStates(getResources()));
        firstButton.setBackgroundDrawable(ButtonTheme.createButtonDrawable(getResources()));
        secondButton.setBackgroundDrawable(ButtonTheme.createButtonDrawable(getResources()));
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(this::onCloseClick);

        incomingOffset = dpToPx(-500);
        outgoingOffset = dpToPx(500);

        // Inflated without being attached; the message factories add and move this one instance
        // inside the container.
        typingView = (TypingChatMessageView) layoutInflater.inflate(R.layout.view_typing, messageContainer, false);
        typingView.startIndicatorAnimation();

        // Runs last, after every view field and both offsets are set, since the whole step chain
        // reads them.
        playIntroAnimation();
    }

    /**
     * Sent on both exits, the ending button and the close button, with duration and completion
     * parameters.
     */
    private void trackOnboardingFinished() {
        presenter.reportEventWithParams(
                "Онбординг",
                "Окончание онбординга",
                buildAnalyticsParams(),
                "view");
    }

    private void trackOnboardingOpened() {
        presenter.reportEventWithParams(
                "Онбординг",
                "Открытие экрана",
                new HashMap<>(),
                "view");
    }

    /**
     * Duration.getSeconds truncates, so a 95.8s run is reported as "95".
     */
    private HashMap<String, String> buildAnalyticsParams() {
        HashMap<String, String> params = new HashMap<>();
        Instant finish = Instant.now();
        params.put("Время прохождения", "" + Duration.between(startTime, finish).getSeconds());
        params.put("Полное прохождение", getCompletionStatus());
        return params;
    }

    /**
     * Gives "Да" if the fifth step was answered, "Частично" if only the first step was passed, and
     * "Нет" otherwise.
     */
    private String getCompletionStatus() {
        if (positiveAnswer) {
            return "Да";
        } else if (partialAnswer) {
            return "Частично";
        } else {
            return "Нет";
        }
    }

    /**
     * Stubs three callbacks with no-ops, so subclasses implement only onAnimationEnd.
     */
    private abstract class EmptyAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }
}
