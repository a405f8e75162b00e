/*
 * Boots the app under Robolectric against a seeded local server and prints a plain-text picture of
 * the first screen it reaches. It marks onboarding done unless the onboarding property is
 * "pending", builds a launcher or deep-link intent, and takes AppActivity through setup. For chat
 * links it then waits for the chat list. It idles the main looper and reports the activity, any
 * activity it started, and the visible texts and tab bar of its window. The server is stopped in
 * finally even when a step throws.
 */
package ru.telralor.uivm;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.navigation.NavigationBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ru.telralor.app.app.environment.MosruApp;
import server.LocalServer;

/**
 * The start command (see README): boots MosruApp under Robolectric with the local server running,
 * launches AppActivity from the launcher intent, or from the deep link given as -Dlink=..., and
 * prints what the screen shows. -Donboarding=pending starts as a first run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The server is started and seeded before any activity exists, so it is already up when
        // the app's first requests go out.
        LocalServer server = LocalServer.start().seed();
        try {
            Context context = ApplicationProvider.getApplicationContext();
            // Any value other than "pending" marks onboarding done, including a missing property;
            // -Donboarding=done still skips the first run. commit() writes synchronously, so the
            // flag is stored before the activity reads it.
            if (!"pending".equals(System.getProperty("onboarding"))) {
                context.getSharedPreferences("onboarding_key", Context.MODE_PRIVATE).edit().putBoolean("onboarding_key", true).commit();
            }
            // The empty default is what selects the launcher intent below.
            String link = System.getProperty("link", "");
            Intent intent = link.isEmpty()
                    ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            // An explicit class makes the deep link go to AppActivity instead of being resolved
            // through intent filters.
            intent.setClass(context, AppActivity.class);
            // setup() runs the activity through create, start, post-create, resume and becoming
            // visible.
            FragmentActivity activity = Robolectric.buildActivity(AppActivity.class, intent).setup().get();
            // A chat link waits for the chat list, which the local server answers on its own threads (AppActivity.onEvent).
            if (intent.getData() != null && "chat".equals(intent.getData().getHost())) {
                AppTest.await("the chat list", () -> MosruApp.getAppComponent().getChatListRepository().load() != null);
            }
            // Advances the looper clock by two seconds, so delayed posts run before anything is
            // printed.
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);

            // peek leaves the intent queued; for example, a link handed on to another screen
            // prints as "started: <class> <uri>".
            Intent next = org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity();
            System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
            if (next != null) {
                // An explicit intent shows its class name; an implicit one shows its action
                // instead.
                System.out.println("   started: " + (next.getComponent() != null ? next.getComponent().getClassName() : next.getAction()) + (next.getData() != null ? " " + next.getData() : ""));
            }
            print(activity.getWindow().getDecorView(), "   ");
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the views depth first with the same indent at every level, so the output is a flat
     * list. A hidden view hides its whole subtree.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped so blank labels add no lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof NavigationBarView) {
            Menu menu = ((NavigationBarView) view).getMenu();
            StringBuilder tabs = new StringBuilder(indent + "[tabs]");
            for (int i = 0; i < menu.size(); i++) {
                // Each title gets a leading " *" when checked and " " otherwise; a first tab A
                // checked and a second tab B print as "   [tabs] *A B".
                tabs.append(menu.getItem(i).isChecked() ? " *" : " ").append(menu.getItem(i).getTitle());
            }
            System.out.println(tabs);
            // The bar's children are not visited, so its tab labels are not printed a second time
            // as plain texts.
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
