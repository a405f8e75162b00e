/*
 * Seeds the test server's store, launches AppActivity and checks the cards of the home list and
 * what their taps start. find() lays the list out and searches it for a text, retrying through
 * await until the server's answer has filled it. click() climbs from that text to the view that
 * listens for clicks. Started intents are read back from Robolectric's shadow, so no screen really
 * opens.
 */
package ru.telralor.uivm.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ru.telralor.app.R;
import ru.telralor.uivm.AppActivity;
import ru.telralor.uivm.auth.AuthActivity;
import ru.telralor.uivm.profile.ProfileFragment;

/** The home tab: cards built from what the server holds, and where their taps lead. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends AppStartTestBase {

    @Test
    public void homeTabShowsTheServersWidgetsAndNews() throws Exception {
        // Added before launch so the first load can include it. The headline checked below is not
        // seeded here, so it must already be in the store.
        server.store().add("widgets", JsonParser.parseString(
                "{\"id\": 77, \"type\": \"record_widget\", \"title\": \"Запись к врачу\", \"text\": \"Завтра в 10:00\"}").getAsJsonObject());
        AppActivity activity = launch(launcher());

        assertNotNull(find(activity, "Запись к врачу"));
        assertNotNull(find(activity, "Открылись зимние катки"));
    }

    @Test
    public void newsCardOpensTheNewsPage() throws Exception {
        server.store().list("news").get(0).addProperty("url", "https://news.example/1");
        AppActivity activity = launch(launcher());

        click(find(activity, "Открылись зимние катки"));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://news.example/1", next.getDataString());
    }

    @Test
    public void signInCardAsksForSignInBeforeTheProfile() throws Exception {
        AppActivity activity = launch(launcher());

        // performClick is called on the found view itself rather than through click(), so this
        // view must carry the listener. The idle runs what the click posted.
        find(activity, activity.getString(R.string.home_auth_call_button)).performClick();
        ShadowLooper.idleMainLooper();

        Intent auth = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals("mos.mobile://settings", String.valueOf(auth.getParcelableExtra("arg deep link")));
        assertFalse(shown(activity) instanceof ProfileFragment);
    }

    /** The visible text view of the home list showing text, waiting for the server's answer. */
    private static View find(AppActivity activity, String text) {
        // A one-element array, because the lambda cannot assign to a local variable; it carries
        // the match out of await.
        View[] found = new View[1];
        await(text, () -> {
            RecyclerView list = activity.findViewById(R.id.rv_home);
            // RecyclerView makes row views only during layout. Each try therefore measures and
            // lays the list out at a fixed 1080 by 4000, so newly bound rows become children that
            // withText can search.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            found[0] = withText(list, text);
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps the list row holding the view. */
    private static void click(View view) {
        View row = view;
        // A text inside a card has no listener of its own. The walk stops at the first ancestor
        // that has one, or at the top view if none does.
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        row.performClick();
        ShadowLooper.idleMainLooper();
    }
}
