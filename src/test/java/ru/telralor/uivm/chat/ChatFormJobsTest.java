package ru.telralor.uivm.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.mapview.MapView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.telralor.app.R;
import ru.telralor.app.presentation.view.impl.activity.ChatActionsActivity;
import ru.telralor.app.presentation.view.impl.widget.message.MyLocationChatMessageView;

/** Forms a bot's button opens inside the chat: a location to send, a payment. */
@RunWith(RobolectricTestRunner.class)
public class ChatFormJobsTest extends ChatScreenBase {

    @Test
    public void aPointPickedOnTheMapIsSentAndShownWithItsMap() throws Exception {
        server.store().add("addresses", json("{\"formatted_address\":\"Тверская улица, 13\",\"lat\":55.7612,\"lng\":37.6094}"));
        botSays("Где случилось?", buttons(button("Указать на карте", "inline", "custom_location", "{\"message_context\":\"PLACE\"}")));
        ChatActionsActivity chat = openChat("mos.mobile://chat?chatId=" + CHAT);
        View root = chat.getWindow().getDecorView();
        tap(root, "Указать на карте");
        until(() -> ChatJobsTest.find(root, MapView.class) != null);
        ChatJobsTest.find(root, MapView.class).getMap().tap(new Point(55.7613, 37.6095));
        until(() -> withText(root, "Тверская улица, 13") != null);
        tap(root, chat.getString(R.string.send));

        until(() -> !located().isEmpty());
        JsonObject sent = located().get(0).getAsJsonObject("message");
        assertEquals("PLACE", sent.get("message_context").getAsString());
        assertEquals(55.7613, sent.getAsJsonObject("location").get("latitude").getAsDouble(), 1e-6);
        until(() -> ChatJobsTest.find(root, MyLocationChatMessageView.class) != null);
    }

    private static List<JsonObject> located() {
        return server.store().where("messages", m -> m.getAsJsonObject("message").has("location"));
    }
}
