package ru.telralor.uivm.pay;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;

import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.uivm.AppActivity;
import ru.telralor.uivm.AppTest;
import server.LocalServer;

/** The payments part's jobs from the start: AppActivity with the local server, a signed-in user. */
public abstract class PayAppTest extends AppTest {
    protected static final String USER = "u-pay";
    protected static LocalServer server;
    protected AppActivity activity;
    private org.robolectric.android.controller.ActivityController<AppActivity> controller;

    @Before
    public void signIn() throws Exception {
        server = LocalServer.start();
        MosruApp.appComponent.sessionInteractor().resetUser(USER);
    }

    @After
    public void down() {
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
    }

    /** Puts a charge of the user into the server's store. */
    protected static JsonObject charge(String json) {
        JsonObject charge = JsonParser.parseString(json).getAsJsonObject();
        charge.addProperty("user_id", USER);
        server.store().add("charges", charge);
        return charge;
    }

    protected AppActivity launch(String link) {
        if (controller != null) controller.pause().stop().destroy();
        controller = startApp(appIntent(link));
        activity = controller.get();
        return activity;
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    protected void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + PATIENCE_MS;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("not reached in " + PATIENCE_MS / 1000 + " s; "
                    + (activity == null ? "" : texts(activity.getWindow().getDecorView())));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The fragment shown on top: the activity's container, or the main fragment's tab. */
    protected Fragment top() {
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        return shown;
    }

    /** Taps the view showing the text (or its nearest clickable parent). */
    protected void tap(String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no view shows " + text + ": " + texts(activity.getWindow().getDecorView()));
        tap(view);
    }

    /** Opens the payments tab by tapping it in the bottom bar. */
    protected void openPaymentsTab() {
        launch(null);
        top().requireView().findViewById(R.id.tab_payments).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** True when a shown dialog (of any fragment) shows the text. */
    protected boolean dialogShows(String text) {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null && texts(dialog.getWindow().getDecorView()).contains(text)) return true;
        }
        return false;
    }

    /** Taps the view showing the text in a shown dialog (or its nearest clickable parent). */
    protected void tapInDialog(String text) {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            View view = dialog.isShowing() && dialog.getWindow() != null ? withText(dialog.getWindow().getDecorView(), text) : null;
            if (view == null) continue;
            tap(view);
            return;
        }
        List<String> shown = new ArrayList<>();
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) shown.addAll(texts(dialog.getWindow().getDecorView()));
        }
        throw new AssertionError("no dialog shows " + text + ": " + shown);
    }

    /** The view with the id in the last shown dialog that has one. */
    protected <T extends View> T dialogView(int id) {
        T found = null;
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null && dialog.getWindow().getDecorView().findViewById(id) != null) {
                found = dialog.getWindow().getDecorView().findViewById(id);
            }
        }
        return found;
    }

    protected boolean shows(String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }
}
