/*
 * Starts one LocalServer for the whole class and stops it afterwards. Each test first adds records
 * to the server's store under a collection name, then reaches the server through the app's own
 * clients. The chat test sends a message over Socket.IO and expects the stored answer with the
 * matching keyword, then asks for history and expects two entries. The dataset test expects the
 * map API to return only the objects of the dataset it asked for.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.alrarex.network.DatasetDetails;
import app.alrarex.network.MapApiClient;
import app.chat.factory.SocketEvent;
import app.chat.repository.impl.ContourPreferences;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.telralor.uivm.AppTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocalServerTest {
    /**
     * Static, because JUnit's class-level hooks are static. Both tests share this server and its
     * store.
     */
    private static LocalServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = LocalServer.start();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void chatMessageIsAnsweredFromHeldAnswersAndKeptInHistory() throws Exception {
        JsonObject answer = new JsonObject();
        answer.addProperty("chat_id", "c1");
        answer.addProperty("keyword", "паспорт");
        answer.addProperty("text", "Паспорт оформляют в МФЦ");
        // The message sent below carries the same chat_id and contains this keyword.
        server.store().add("chat_answers", answer);

        IO.Options options = new IO.Options();
        // The path must match the server's socket path. forceNew makes a fresh manager, so no
        // connection from another client is reused.
        options.path = "/sio4";
        options.forceNew = true;
        // contour() gives the base URL, and the chat namespace is appended to it.
        Socket socket = IO.socket(ContourPreferences.contour() + "/chat_v1", options);
        // Both handlers add to one queue, so each poll takes the next reply of either kind, in
        // order of arrival.
        BlockingQueue<Object> replies = new ArrayBlockingQueue<>(4);
        socket.on(SocketEvent.SEND_MESSAGE.getResponse(), args -> replies.add(args[0]));
        socket.on(SocketEvent.GET_MESSAGE_HISTORY.getResponse(), args -> replies.add(args[0]));
        // connect is asynchronous. The client buffers emits made before the connection is open.
        socket.connect();
        socket.emit(SocketEvent.SEND_MESSAGE.getRequest(), new JSONObject(
                "{\"chat_id\":\"c1\",\"message\":{\"chat_id\":\"c1\",\"text\":\"Где получить паспорт?\"}}"));
        // poll returns null after PATIENCE_MS with no reply, and the reads that follow then throw,
        // failing the test.
        JSONObject reply = (JSONObject) replies.poll(AppTest.PATIENCE_MS, TimeUnit.MILLISECONDS);
        assertEquals("Паспорт оформляют в МФЦ", reply.getJSONObject("message").getString("text"));

        socket.emit(SocketEvent.GET_MESSAGE_HISTORY.getRequest(), new JSONObject("{\"chat_id\":\"c1\",\"limit\":10}"));
        JSONObject history = (JSONObject) replies.poll(AppTest.PATIENCE_MS, TimeUnit.MILLISECONDS);
        assertEquals(2, history.getJSONArray("message_list").length());
        // contains is case-sensitive. Only the question has "паспорт" in lower case, because the
        // stored answer begins with a capital, so entry 1 must be the question.
        assertTrue(history.getJSONArray("message_list").getJSONObject(1).getJSONObject("message").getString("text").contains("паспорт"));
        socket.close();
    }

    @Test
    public void datasetObjectsComeFromWhatTheServerHolds() {
        // Category 1 holds dataset 7.
        server.store().add("od_categories", JsonParser.parseString(
                "{\"id\":1,\"name\":\"Спорт\",\"datasets\":[{\"id\":7,\"category_id\":1,\"name\":\"Катки\"}]}").getAsJsonObject());
        server.store().add("od_objects", JsonParser.parseString(
                "{\"id\":70,\"dataset_id\":7,\"name\":\"Каток в парке\",\"address\":[\"ул. Парковая, 1\"],"
                        + "\"coordinates\":[{\"latitude\":\"55.75\",\"longitude\":\"37.61\"}]}").getAsJsonObject());
        // Belongs to dataset 8, so it must be left out of dataset 7's objects.
        server.store().add("od_objects", JsonParser.parseString(
                "{\"id\":80,\"dataset_id\":8,\"name\":\"Бассейн\"}").getAsJsonObject());

        // blockingFirst waits on the test thread for the first emission and rethrows an error as
        // an exception.
        DatasetDetails details = MapApiClient.INSTANCE.getApi().getMapItems(7).blockingFirst();

        // Only object 70 has dataset_id 7.
        assertEquals(1, details.getObjects().size());
        assertEquals("Каток в парке", details.getObjects().get(0).getName());
    }
}
