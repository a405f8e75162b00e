/*
 * Feeds ConnectionStatusView socket states through setModel and reads its visibility, advancing
 * the paused main-looper clock by a second where an animation must finish. DISCONNECTED and
 * CONNECTING are expected to show it with the connecting text. CONNECTED is expected to hide it
 * after the slide-up, and an offline state during that slide-up to keep it shown.
 */
package ru.welveria.ovsa.presentation.view.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.chat.factory.ChatSocket;
import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.widget.common.ConnectionStatusView;

/**
 * The chat's connection banner: it slides in while the socket is offline and leaves once it is
 * connected again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConnectionStatusViewTest {

    @Test
    public void bannerShownWhileOfflineAndHiddenOnceConnected() {
        // The banner starts GONE.
        ConnectionStatusView banner = hiddenBanner();

        banner.setModel(ChatSocket.ConnectionState.DISCONNECTED);
        // Checked without idling, so the banner must turn visible as soon as the slide-in starts.
        assertEquals(View.VISIBLE, banner.getVisibility());
        TextView status = banner.findViewById(R.id.view_connection_status);
        // The text comes from the string resource, so it holds in any locale.
        assertEquals(banner.getContext().getString(R.string.connecting_process), status.getText().toString());

        // A second offline state while shown changes nothing.
        banner.setModel(ChatSocket.ConnectionState.CONNECTING);
        assertEquals(View.VISIBLE, banner.getVisibility());

        banner.setModel(ChatSocket.ConnectionState.CONNECTED);
        // A second of looper time runs the 225 ms slide-up to its end, when the banner should be
        // GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void bannerStaysShownWhenOfflineAgainDuringItsSlideUp() {
        ConnectionStatusView banner = hiddenBanner();
        banner.setModel(ChatSocket.ConnectionState.DISCONNECTED);
        // Lets the slide-in finish first, so CONNECTED starts a slide-up from the fully shown
        // banner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Connected for a moment, then offline again before the 225 ms slide-up ends.
        banner.setModel(ChatSocket.ConnectionState.CONNECTED);
        // No looper time passes between the two calls, so this lands inside the slide-up.
        banner.setModel(ChatSocket.ConnectionState.DISCONNECTED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the clock runs past the interrupted slide-up, the banner must still show.
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    /** The banner, hidden, as an activity's content. */
    private static ConnectionStatusView hiddenBanner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Built in code, so no inflater calls onFinishInflate. It is called by hand through the
        // BaseConstraintLayout cast, which this test's package may reach even though the method is
        // protected.
        ConnectionStatusView banner = new ConnectionStatusView(activity, null);
        ((BaseConstraintLayout) banner).onFinishInflate();
        // Hidden first, so the first offline state has something to reveal.
        banner.setVisibility(View.GONE);
        activity.setContentView(banner);
        return banner;
    }
}
