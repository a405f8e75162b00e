package ru.telralor.uivm.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ru.telralor.app.presentation.view.impl.activity.ChatActionsActivity;
import ru.telralor.uivm.AppActivity;
import server.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class ChatDeepLinkTest {
    private static LocalServer server;

    @BeforeClass
    public static void up() throws Exception {
        server = LocalServer.start().seed();
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    @Test
    public void deepLinkOpensChat() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        context.getSharedPreferences("onboarding_key", Context.MODE_PRIVATE).edit().putBoolean("onboarding_key", true).commit();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mos.mobile://chat?chatId=assistant")).setClass(context, AppActivity.class);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(context, AppActivity.class);
        org.robolectric.android.controller.ActivityController<AppActivity> c = Robolectric.buildActivity(AppActivity.class, launcher).setup();
        AppActivity app = c.get();
        for (int i = 0; i < 200 && ru.telralor.app.app.environment.MosruApp.getAppComponent().getChatListRepository().findItemById("assistant") == null; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(100); }
        System.out.println("CACHED " + ru.telralor.app.app.environment.MosruApp.getAppComponent().getChatListRepository().findItemById("assistant"));
        org.robolectric.shadows.ShadowLog.stream = System.out;
        c.pause().newIntent(link).resume();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(app).getNextStartedActivity();
        System.out.println("NEXT " + next);
        assertNotNull(next);
        assertEquals(ChatActionsActivity.class.getName(), next.getComponent().getClassName());
        ChatActionsActivity chat = Robolectric.buildActivity(ChatActionsActivity.class, next).setup().get();
        for (int i = 0; i < 50; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(100); }
        print(chat.getWindow().getDecorView(), "");
    }

    static void print(android.view.View view, String indent) {
        System.out.println(indent + view.getClass().getSimpleName() + " " + (view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "") + " vis=" + view.getVisibility()
            + (view instanceof android.widget.TextView ? " '" + ((android.widget.TextView) view).getText() + "'" : ""));
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent + "  ");
        }
    }
}
