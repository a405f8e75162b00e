/*
 * Robolectric tests for the chat buttons that open a form and send its result back: a map picker
 * whose point goes out as a PLACE message, and a payment button that opens the checkout.
 * pickOnTheMap seeds two address answers on the server and posts a bot message with a
 * custom_location button. It then opens the chat by deep link, taps the button, waits for the map
 * and, when given a point, taps it and waits for that point's address. The three map tests build
 * on it. After tapping send they wait on located(), which filters the server's stored messages to
 * those carrying a location. The payment test returns to the chat twice by pausing and resuming
 * it, first unpaid and then paid, and checks the server's callback store after each return.
 */
package ru.telralor.uivm.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.mapview.MapView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.consultation.form.MapObject2;
import app.download.SessionStore;
import app.interactor.SessionInteractor;
import app.presenter.impl.LocationPresenter;

import ru.telralor.app.R;
import ru.telralor.app.app.environment.MosruApp;
import ru.telralor.app.execution.websocket.response.ProfileResponse;
import ru.telralor.app.presentation.view.impl.activity.ChatActionsActivity;
import ru.telralor.app.presentation.view.impl.widget.message.MyLocationChatMessageView;
import ru.telralor.uivm.pay.PayActivity;
import ru.telralor.uivm.pay.PayCheckoutData;

/** Forms a bot's button opens inside the chat: a location to send, a payment. */
@RunWith(RobolectricTestRunner.class)
public class ChatFormJobsTest extends ChatScreenBase {

    @Test
    public void aPointPickedOnTheMapIsSentAndShownWithItsMap() throws Exception {
        // pickOnTheMap has already tapped this point and waited for its address, so the form's
        // send button is ready when the test taps it.
        ChatActionsActivity chat = pickOnTheMap(new Point(55.7613, 37.6095));
        View root = chat.getWindow().getDecorView();
        // The send button is found by its string resource text; tapping it posts the picked point
        // to the server's messages store.
        tap(root, chat.getString(R.string.send));

        // The message reaches the server asynchronously, so the test waits for located() to be
        // non-empty before it reads the first entry.
        until(() -> !located().isEmpty());
        JsonObject sent = located().get(0).getAsJsonObject("message");
        assertEquals("PLACE", sent.get("message_context").getAsString());
        // With a tolerance of 1e-6 the latitude must be the tapped 55.7613, not the seeded
        // address's 55.7612, so a message that carried the address's coordinates would fail here.
        assertEquals(55.7613, sent.getAsJsonObject("location").get("latitude").getAsDouble(), 1e-6);
        // The sent point must also show in the chat as a MyLocationChatMessageView, found by the
        // depth-first search in ChatJobsTest.
        until(() -> ChatJobsTest.find(root, MyLocationChatMessageView.class) != null);
    }

    @Test
    public void aSentPointOpensOnTheMapWhereItWasPicked() throws Exception {
        ChatActionsActivity chat = pickOnTheMap(new Point(55.7613, 37.6095));
        View root = chat.getWindow().getDecorView();
        tap(root, chat.getString(R.string.send));
        until(() -> ChatJobsTest.find(root, MyLocationChatMessageView.class) != null);
        // Clicking the message's map image starts the map screen, whose intent carries the point
        // as a MapObject2 under argMapObject.
        ChatJobsTest.find(root, MyLocationChatMessageView.class).findViewById(R.id.view_chatMessage_mapImage).performClick();

        // getNextStartedActivity consumes the recorded intent, so each started screen can be read
        // this way only once.
        MapObject2 place = (MapObject2) shadowOf(chat).getNextStartedActivity().getSerializableExtra("argMapObject");
        assertEquals(55.7613, place.coordinate.latitude, 1e-6);
        assertEquals(37.6095, place.coordinate.longitude, 1e-6);
    }

    @Test
    public void aPointTappedBeforeTheDeviceLocatesIsTheOneSent() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Granting both location permissions lets the picker request updates, which the test then
        // observes through the shadow LocationManager.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Passing null leaves the map untapped inside pickOnTheMap, so the tap can come after
        // location updates have started.
        ChatActionsActivity chat = pickOnTheMap(null);
        // The picker starts locating once the permission is granted; the user taps before a fix.
        until(() -> shadowOf(manager).getLocationUpdateListeners().stream().anyMatch(l -> l instanceof LocationPresenter));
        // The user's tap lands before any fix exists; the test waits for the tapped point's
        // address before simulating one.
        ChatJobsTest.find(chat.getWindow().getDecorView(), MapView.class).getMap().tap(new Point(55.7613, 37.6095));
        until(() -> withText(chat.getWindow().getDecorView(), "Тверская улица, 13") != null);
        // The fix is at other coordinates (55.70, 37.50), so the assertion below shows that a fix
        // arriving after the tap does not replace the tapped point.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(55.70);
        fix.setLongitude(37.50);
        shadowOf(manager).simulateLocation(fix);
        // Idling the main looper delivers the simulated fix to the listener before send is tapped.
        ShadowLooper.idleMainLooper();
        tap(chat.getWindow().getDecorView(), chat.getString(R.string.send));

        until(() -> !located().isEmpty());
        assertEquals(55.7613, located().get(0).getAsJsonObject("message").getAsJsonObject("location").get("latitude").getAsDouble(), 1e-6);
    }

    /** Opens the chat's map picker and, given a point, taps it and waits for its address. */
    private ChatActionsActivity pickOnTheMap(Point point) throws Exception {
        // This answer is the address the tapped point resolves to; the picker tests wait for its
        // text before sending.
        server.store().add("addresses", json("{\"formatted_address\":\"Тверская улица, 13\",\"lat\":55.7612,\"lng\":37.6094}"));
        // The map opens on the city centre, whose address comes first: the tapped point's is another.
        server.store().add("addresses", json("{\"formatted_address\":\"Красная площадь, 1\",\"lat\":55.7539,\"lng\":37.6208}"));
        // The button's message_context PLACE is what the sent message must carry back in its
        // message_context field.
        botSays("Где случилось?", buttons(button("Указать на карте", "inline", "custom_location", "{\"message_context\":\"PLACE\"}")));
        ChatActionsActivity chat = openChat("mos.mobile://chat?chatId=" + CHAT);
        View root = chat.getWindow().getDecorView();
        tap(root, "Указать на карте");
        // Waiting for the MapView in the chat window shows that the picker form has opened.
        until(() -> ChatJobsTest.find(root, MapView.class) != null);
        // A null point returns the chat with the picker open and nothing chosen.
        if (point != null) {
            ChatJobsTest.find(root, MapView.class).getMap().tap(point);
            until(() -> withText(root, "Тверская улица, 13") != null);
        }
        return chat;
    }

    @Test
    public void aPaymentOpensTheCheckoutAndOnlyAPaidOneIsAnsweredInTheChat() throws Exception {
        // Signed in as the sign-in leaves it: the session names the user, the profile is cached.
        SessionInteractor session = MosruApp.getAppComponent().sessionInteractor();
        session.resetUser("u-chat");
        session.updateUserProfile(new Gson().fromJson("{\"error_code\":0,\"result\":{\"groups\":[],"
                + "\"user_metadata\":[{\"type\":\"email\",\"value\":\"ivan@example.org\"}]}}", ProfileResponse.class));
        // The payment_data holds payment_sum 1500.0 and payment_params; both must come back in the
        // callback's control_value, and callback_data PAID becomes its callback field.
        botSays("Оплатите пошлину", buttons(button("Оплатить", "inline", "payment", "{\"callback_data\":\"PAID\",\"payment_data\":"
                + "{\"payment_subject_title\":\"Госпошлина за паспорт\",\"payment_subject_short_title\":\"Пошлина\","
                + "\"payment_sum\":1500.0,\"payment_params\":\"uin=1881\"}}")));
        ChatActionsActivity chat = openChat("mos.mobile://chat?chatId=" + CHAT);
        tap(chat.getWindow().getDecorView(), "Оплатить");
        // The tap starts PayActivity at once, so the intent is read without waiting.
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        PayCheckoutData checkout = (PayCheckoutData) next.getSerializableExtra("argPayCheckoutData");
        // The checkout is built from the button: its source is the chat's label, and its first
        // payment entry carries the button's sum and full subject title, not the short one.
        assertEquals("Чат", checkout.getSource());
        assertEquals(1500.0, checkout.getPaymentDataList().get(0).getPayment().getPaymentInfo().getPaymentSum(), 0.001);
        assertEquals("Госпошлина за паспорт", checkout.getPaymentDataList().get(0).getPayment().getPaymentInfo().getPaymentTitle());

        // Back unpaid (the gateway stand-in declines): nothing goes to the chat.
        opened.get(0).pause().resume();
        // Pausing and resuming the chat acts as the return from the checkout; idling the looper
        // runs what the resume posts.
        ShadowLooper.idleMainLooper();
        // The fixed 300 ms gives a late callback time to reach the server, so an empty callbacks()
        // shows that the unpaid return sent nothing.
        Thread.sleep(300);
        assertTrue(callbacks().isEmpty());

        // Paid (only a test may say so): the payment's result is the button's answer.
        tap(chat.getWindow().getDecorView(), "Оплатить");
        // The enabled flag and scale are set before the second resume, with the scale equal to the
        // button's payment_sum, so this return is handled as paid.
        SessionStore.Companion.setEnabled(true);
        SessionStore.Companion.setScale(1500.0);
        opened.get(0).pause().resume();
        until(() -> !callbacks().isEmpty());
        // The callback's data is a JSON string nested in callback_query, so it is parsed a second
        // time to read its fields.
        JsonObject paid = json(server.store().list("callback_queries").get(0).getAsJsonObject("callback_query").get("data").getAsString());
        assertEquals("PAID", paid.get("callback").getAsString());
        assertEquals(1500.0, paid.getAsJsonObject("control_value").get("payment_sum").getAsDouble(), 0.001);
        assertEquals("uin=1881", paid.getAsJsonObject("control_value").get("payment_params").getAsString());
        // Exactly one callback shows that the unpaid return added none and the paid return added
        // one.
        assertEquals(1, callbacks().size());
    }

    /**
     * Returns the stored messages whose message object has a location field, in the store's order.
     */
    private static List<JsonObject> located() {
        return server.store().where("messages", m -> m.getAsJsonObject("message").has("location"));
    }
}
