/*
 * Runs a first start with no onboarding done. AppActivity's first started intent must name
 * OnboardingActivity, and that intent builds the onboarding screen, where three answers are tapped
 * in order. After the last answer the test checks the chat text, the finish, the return to
 * AppActivity and the saved onboarding flag. tap() asserts the button's label before clicking, so
 * a step that offers a different answer fails at that step.
 */
package ru.telralor.uivm.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.onboarding.OnboardingActivity;
import ru.telralor.uivm.AppActivity;

/** First run: AppActivity hands over to the onboarding chat, whose answers lead back into the app for good. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest extends AppStartTestBase {

    @Test
    public void firstRunWalksTheOnboardingChatIntoTheApp() {
        AppActivity app = Robolectric.buildActivity(AppActivity.class, launcher()).setup().get();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());

        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, next).setup().get();
        tap(onboarding, R.id.btn_first, R.string.next);
        tap(onboarding, R.id.btn_first, R.string.next_time);
        tap(onboarding, R.id.btn_first, R.string.enter_the_app);

        // Joins every text under the chat container, one per line, so the assertion message shows
        // the whole chat if a message is missing.
        String chat = String.join("\n", texts(onboarding.findViewById(R.id.container)));
        assertTrue(chat, chat.contains(onboarding.getString(R.string.first_msg)) && chat.contains(onboarding.getString(R.string.end_message)));
        assertTrue(onboarding.isFinishing());
        assertEquals(AppActivity.class.getName(), shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());
        // The flag is read from a preferences file and a key both named onboarding_key. false is
        // the default when the flag was never written.
        assertTrue(context().getSharedPreferences("onboarding_key", Context.MODE_PRIVATE).getBoolean("onboarding_key", false));
    }

    /** Lets the step's messages play, then taps the button once it offers the given answer. */
    private static void tap(OnboardingActivity activity, int button, int answer) {
        // Advances the paused main looper and its clock by 15 seconds. This runs the step's
        // delayed messages, so the answer button is shown before it is checked.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        Button view = activity.findViewById(button);
        assertEquals(activity.getString(answer), view.getText().toString());
        assertEquals(View.VISIBLE, ((View) activity.findViewById(R.id.container_buttons)).getVisibility());
        view.performClick();
    }
}
