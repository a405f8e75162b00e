/*
 * Checks that ClosedRoadsRepository keeps a closed road's details. One road is seeded into the
 * local server once for the class. The test fetches it by id, removes it from the server store,
 * and fetches it again. The details helper subscribes and then pumps the main looper until a value
 * or error arrives, so delivery on the main thread or on a background thread is picked up either
 * way.
 */
package app.map.closedroads.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.alrarex.network.ClosedRoadInfo;
import ru.telralor.uivm.AppTest;
import server.LocalServer;

/** A closed road's details, kept after the first answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ClosedRoadsRepositoryTest {
    private static LocalServer server;

    @BeforeClass
    public static void up() throws Exception {
        server = LocalServer.start();
        // Epoch seconds. The window runs from an hour before now to an hour after: a now of
        // 1000000 gives ts_from 996400 and ts_to 1003600, so the window always covers the moment
        // the test runs.
        long now = System.currentTimeMillis() / 1000;
        // JsonParser parses leniently, which accepts the unquoted keys and single-quoted strings.
        server.store().add("closed_roads", JsonParser.parseString("{id:'tv1',name:'Тверская',address:'Тверская, 1–5',ts_from:"
                + (now - 3600) + ",ts_to:" + (now + 3600) + ",lanes_closed:2,"
                + "geometry:{type:'LineString',coordinates:[[37.60,55.70],[37.61,55.71]]}}").getAsJsonObject());
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    @Test
    public void aClosedRoadsDetailsAreKept() {
        ClosedRoadInfo info = details("tv1");
        assertEquals("Тверская", info.getName());
        assertEquals(Integer.valueOf(2), info.getLanesClosed());

        // The details are kept: they are shown again even once the server no longer has the road.
        server.store().remove("closed_roads", "id", "tv1");
        assertEquals("Тверская", details("tv1").getName());
    }

    private static ClosedRoadInfo details(String id) {
        List<ClosedRoadInfo> got = new ArrayList<>();
        List<Throwable> failed = new ArrayList<>();
        // The two lists collect the value or the error from the subscribe callbacks; the loop
        // below waits until one of them is non-empty.
        ClosedRoadsRepository.INSTANCE.getClosedRoadInfo(id).subscribe(got::add, failed::add).isDisposed();
        long end = System.currentTimeMillis() + AppTest.PATIENCE_MS;
        // Fails once PATIENCE_MS has passed. Otherwise it runs the tasks queued on the main looper
        // and sleeps 10 ms before checking again.
        while (got.isEmpty() && failed.isEmpty()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // An error fails the test with the collected errors as its message; otherwise the first
        // value received is returned.
        assertTrue(String.valueOf(failed), failed.isEmpty());
        return got.get(0);
    }
}
